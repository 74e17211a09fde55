package org.garlavio.data;

import java.util.Vector;

import org.garlavio.core.feedback.Diagnostic;
import org.garlavio.feedback.Completable;

import unnamed.StringDecoder;

/**
 * Verifies the correctness of the student response.
 *
 */

public class Feedback extends Diagnostic implements Completable {

    /* Specify a default, empty answer instance. */
	public static final Feedback NONE =
			new Feedback(StringDecoder.xorDecode(""), "", StringDecoder.xorDecode(""), -1);

	/* Answer completion status. */
	private int status;

	/* Default constructor - status defaults to 0. */
	public Feedback() { status = 0; }

	/* Return the completion status. */
	public int getStatus() { return status; }

	/* Whether the entry is chosen (added to a response list) or withdrawn (removed from it). */
	private boolean selected = true;

	public void setSelected(boolean selected) { this.selected = selected; }

	public boolean isValid() { return selected; }

	/* The name (menu entry or error name) and the message (option or answer) the user chose. */
	public void setText(String name) { targetText = name; }

	public void setDescription(String message) { description = message; }

	/* A chosen line: any entry on that line answers until its kind, name and message are chosen. */
	public void chooseLine(int line) {
		setLine(line);
		targetLabel = targetText = description = wildcard;
	}

	/* Once the entry is handed on, the menu state takes the next option afresh. */
	public void commit() {
		description = "";
		status = 0;
	}

	/* A response list walks past the entries before the given one: those that are not the same selection. */
	public boolean isBefore(Feedback other) { return !matches(other); }

	/* Verify whether the entry is complete. */
	public boolean isComplete() {
		if (1 == status) { return true; }
		return false;
	}

	/* Print diagnostic status. */
	public void print() {
		super.print();
		if (status == 1) { System.out.println(StringDecoder.xorDecode("")); }
		else { System.out.println(StringDecoder.xorDecode("")); }
	}

	/* Provide display text for this item. */
	public String describe() {

		/* no text when the part before the colon is empty */
		if (description.substring(0, description.indexOf(':')).equals("")) { return ""; }

		/* normal description */
		return (targetText + StringDecoder.xorDecode("")
				+ id + StringDecoder.xorDecode("")
				+ description.substring(description.indexOf(':') + 1).trim());
	}

	/**
	 * Construct an identified response item.
	 *
	 * @param  kind  the identifier, or type indicator.
	 * @param  text  the accepted response.
	 * @param  hint  the feedback message.
	 */
	public Feedback(String kind, String text, String hint, int kind_id) {
		super(kind, text, hint, kind_id);
	}

	/**
	 * Set the status to 1 if any item of the response vector
	 * satisfies this entry, to 3 otherwise.
	 *
	 ************************************************/
	public void assess(Vector response_vector) {

		int i = 0;
		int size = response_vector.size();

		for (i = 0; i < size; i++) {

			if (isSatisfiedBy((Diagnostic)response_vector.elementAt(i))) {
				status = 1; return;
			}
		}

		status = 3;
	}

	/* Check whether the candidate matches this entry's kind, label,
	 * text and description, where a wildcard accepts anything.
	 ***********************************************************/
	private boolean matchesTarget(Diagnostic candidate) {

		/* case (1) : no object type */
		if (-1 == id) { return true; }

		/* case (2) : check initial element */
		if (id == candidate.getKind()) {

			if (targetLabel.equals(wildcard)) { return true; }
			if (!targetLabel.equalsIgnoreCase(candidate.getLabel())) { return false; }

			if (targetText.equals(wildcard)) { return true; }
			if (!targetText.equalsIgnoreCase(candidate.getText())) { return false; }

			if (description.equals(wildcard)) { return true; }
			if (!description.equalsIgnoreCase(candidate.getDescription())) { return false; }

			return true;
		}

		return false;
	}

	/**
	 * Verify if this input corresponds to an acceptable response.
	 *
	 * Returns 0 if this entry has no object type, 1 if an
	 * entry of the vector matches, 3 otherwise.
	 *
	 *************************************************/
	public int evaluate(Vector response_vector) {

		int i = 0;
		int size = response_vector.size();

		/* no object type */
		if (-1 == id) {  return 0; }

		for (i = 0; i < size; i++) {
			if (matchesTarget((Diagnostic)response_vector.elementAt(i))) {
				return 1;
			}
		}

		return 3;
	}

	/**
	 * Clone this answer instance - Implementation of Cloneable interface.
	 *
	 */
	public Object clone() {
		Feedback new_feedback = null;
		try { new_feedback = (Feedback)(super.clone()); }
		catch (InternalError ie) {
			System.out.println(ie);
			throw new InternalError(StringDecoder.xorDecode(""));
		}
		return new_feedback;
	}

	public static void main(String args[]) {
	}
}
