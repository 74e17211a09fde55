package org.garlavio.exam;

import java.util.Vector;

import org.garlavio.core.feedback.ErrorMessage;

import unnamed.StringDecoder;

/**
 * An answer the student chose (an error on a line, or a menu option), checked
 * against the diagnostics of the program: its category (kind), name (title),
 * message (text) and line, where the wildcard accepts anything.
 */
public class Selection extends ErrorMessage {

	/** matches any category, name or message */
	public static final String WILDCARD = "*";

	/* the default answer: the program is correct */
	public static final Selection CORRECT =
			new Selection(StringDecoder.unscramble(""), "", StringDecoder.unscramble(""), -1);

	/* completion status: 0 not checked, 1 matched, 3 not matched */
	private int status;

	/* whether the entry is chosen (added to the attempts) or withdrawn (removed from them) */
	private boolean shown = true;

	public Selection() {
		super("", "", "", -1);
	}

	/**
	 * @param kind the category
	 * @param title the name the answer is about
	 * @param text the message
	 * @param line the line, or -1 for none
	 */
	public Selection(String kind, String title, String text, int line) {
		super(kind, title, text, line);
	}

	public void setShown(boolean shown) { this.shown = shown; }

	public boolean isAdd() { return shown; }

	public void setCategory(String category) { kind = category; }

	public void setItem(String name) { title = name; }

	public void setCommand(String message) { text = message; }

	public void setIndex(int line) { index = line; }

	/* a chosen line: any diagnostic on that line answers until its category, name and message are chosen */
	public void setLine(int line) {
		index = line;
		kind = title = text = WILDCARD;
	}

	/* once the entry is handed on, the menu state takes the next option afresh */
	public void reset() {
		text = "";
		status = 0;
	}

	/* the attempts walk past the entries before the given one: those that are not the same selection */
	public boolean matchesAnswer(Selection other) { return !sameAs(other); }

	public boolean isComplete() { return 1 == status; }

	public void print() {
		System.out.println(toString());
		if (status == 1) { System.out.println(StringDecoder.unscramble("")); }
		else { System.out.println(StringDecoder.unscramble("")); }
	}

	/* the display text: none when the part before the colon is empty */
	public String getLabel() {
		int colon = text.indexOf(':');
		if (colon < 0 || text.substring(0, colon).equals("")) { return ""; }
		return title + StringDecoder.unscramble("") + index + StringDecoder.unscramble("")
				+ text.substring(colon + 1).trim();
	}

	/* status 1 if a diagnostic of the vector is of this line, category and name, 3 otherwise */
	public void storeSuggestions(Vector diagnostics) {
		for (int i = 0; i < diagnostics.size(); i++) {
			ErrorMessage d = (ErrorMessage) diagnostics.elementAt(i);
			if (index == d.getType() && kind.equalsIgnoreCase(d.getCategory()) && title.equalsIgnoreCase(d.getText())) {
				status = 1;
				return;
			}
		}
		status = 3;
	}

	private boolean matchesTarget(ErrorMessage d) {
		if (-1 == index) { return true; }
		if (index != d.getType()) { return false; }
		if (kind.equals(WILDCARD)) { return true; }
		if (!kind.equalsIgnoreCase(d.getCategory())) { return false; }
		if (title.equals(WILDCARD)) { return true; }
		if (!title.equalsIgnoreCase(d.getText())) { return false; }
		if (text.equals(WILDCARD)) { return true; }
		return text.equalsIgnoreCase(d.getDetail());
	}

	/* 0 if this entry has no line, 1 if a diagnostic of the vector matches it, 3 otherwise */
	public int evaluate(Vector diagnostics) {
		if (-1 == index) { return 0; }
		for (int i = 0; i < diagnostics.size(); i++) {
			if (matchesTarget((ErrorMessage) diagnostics.elementAt(i))) { return 1; }
		}
		return 3;
	}
}
