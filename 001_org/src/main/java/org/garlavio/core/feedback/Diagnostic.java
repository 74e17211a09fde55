package org.garlavio.core.feedback;

import java.util.Vector;

import org.garlavio.core.instruction.Instruction2;
import org.garlavio.core.items.ExerciseItem;

/**
 * <code>Diagnostic</code> is a diagnostic, or an expected-answer item: a
 * category (kind label), a name (the text it is about), a message and a line
 * or id, with the trace steps that explain it.<p>
 */
public class Diagnostic extends ExerciseItem
{
	/** matches any label, text or description in a target entry */
	public static final String WILDCARD = "*";

	/** the default, empty diagnostic */
	public static final Diagnostic PLACEHOLDER = new Diagnostic("", "", "", -1);
	public static final Diagnostic TYPES = PLACEHOLDER;

	protected String targetLabel = "";
	protected String targetText = "";
	protected String description = "";
	protected String wildcard = WILDCARD;
	protected int id = -1;
	protected Vector messages = new Vector(2, 1);

	public Diagnostic()
	{
		kind = -1;
	}

	public Diagnostic(String category, String name, String text, int line)
	{
		targetLabel = category;
		targetText = name;
		description = text;
		kind = id = line;
	}

	public Diagnostic(String category, String name, String text)
	{
		this(category, name, text, -1);
	}

	public String getCategory()
	{
		return targetLabel;
	}

	public String getLabel() { return getCategory(); }
	public String getMessage() { return getDescription(); }

	public void setCategory(String category)
	{
		targetLabel = category;
	}

	public String getText()
	{
		return targetText;
	}

	public String getName() { return getText(); }

	public String getDescription()
	{
		return description;
	}

	public void setLine(int line)
	{
		kind = id = line;
	}

	/** the trace steps that explain this diagnostic */
	public Vector getMessages()
	{
		return messages;
	}

	public Vector getItems() { return getMessages(); }

	public void addInstruction(Instruction2 step)
	{
		messages.addElement(step);
	}

	public void setValue(Instruction2 step) { addInstruction(step); }

	/** same category, name and message */
	public boolean matches(Diagnostic other)
	{
		return other != null
			&& targetLabel.equals(other.targetLabel)
			&& targetText.equals(other.targetText)
			&& description.equals(other.description);
	}

	/** the given response is of this kind, label and text (case ignored) */
	public boolean isSatisfiedBy(Diagnostic response)
	{
		return response != null && id == response.getKind()
			&& targetLabel.equalsIgnoreCase(response.getLabel())
			&& targetText.equalsIgnoreCase(response.getText());
	}

	public void print()
	{
		System.out.println(toString());
	}

	public String toString()
	{
		return targetLabel + " " + targetText + " " + description + " " + id;
	}

	public Object clone()
	{
		Diagnostic copy = (Diagnostic) super.clone();
		copy.messages = (Vector) messages.clone();
		return copy;
	}
}
