package org.garlavio.core.feedback;

import java.util.Vector;

import org.garlavio.core.answer.Answer;
import org.garlavio.core.trace.Instruction;

/**
 * <code>ErrorMessage</code> is a diagnostic: its category (kind), its title
 * (the text it is about), its message text and line, with the trace steps
 * that explain it.<p>
 */
public class ErrorMessage extends Answer
{
	/** the default, empty message */
	public static final ErrorMessage DEFAULT = new ErrorMessage("", "", "", -1);

	protected String kind;
	protected String title;
	protected String text;
	protected Vector instructions = new Vector(2, 1);

	public ErrorMessage(String kind, String title, String text, int line)
	{
		this.kind = kind;
		this.title = title;
		this.text = text;
		index = line;
	}

	public ErrorMessage(String kind, String title, String text)
	{
		this(kind, title, text, -1);
	}

	public String getCategory()
	{
		return kind;
	}

	public String getMessage() { return getDetail(); }

	public String getText()
	{
		return title;
	}

	public String getDetail()
	{
		return text;
	}

	/** the trace steps that explain this message */
	public Vector getInstructions()
	{
		return instructions;
	}

	public void addInstruction(Instruction step)
	{
		instructions.addElement(step);
	}

	/** same category */
	public boolean isSameKind(ErrorMessage other)
	{
		return other != null && kind.equals(other.kind);
	}

	/** same category, title and text */
	public boolean sameAs(ErrorMessage other)
	{
		return isSameKind(other) && title.equals(other.title) && text.equals(other.text);
	}

	public String toString()
	{
		return kind + " " + title + " " + text + " " + index;
	}

	public Object clone()
	{
		ErrorMessage copy = (ErrorMessage) super.clone();
		copy.instructions = (Vector) instructions.clone();
		return copy;
	}
}
