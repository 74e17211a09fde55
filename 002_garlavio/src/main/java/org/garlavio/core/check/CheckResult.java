package org.garlavio.core.check;

import java.util.Vector;

/**
 * <code>CheckResult</code> is the outcome of checking one entry (its name and
 * the text given for it): whether it is accepted, the accepted value, the
 * message lines that tell what is wrong, notes, hints and the results of the
 * parts it was checked through.<p>
 */
public class CheckResult
{
	protected String name;
	protected String input;
	protected String value = "";
	protected String header = "";
	protected boolean valid = true;
	protected boolean accepted = false;
	protected Vector lines = new Vector();
	protected Vector notes = new Vector();
	protected Vector hints = new Vector();
	protected Vector children = new Vector();

	public CheckResult(String name, String input)
	{
		this.name = name;
		this.input = input;
	}

	/** Accepts the entry with the given value. */
	public void accept(String value)
	{
		this.value = value;
		accepted = true;
	}

	public void setAccepted(String value) { accept(value); }
	public void markCorrect(String value) { accept(value); }
	public void setExpected(String value) { accept(value); }
	public void setValue(String value) { accept(value); }
	public void setLabel(String value) { accept(value); }
	public void setText(String value) { accept(value); }
	public void setName(String value) { accept(value); }

	/** Rejects the entry, adding a line that tells why. */
	public void reject(String message)
	{
		valid = false;
		lines.addElement(message);
	}

	public void fail(String message) { reject(message); }
	public void warn(String message) { reject(message); }
	public void markIncorrect(String message) { reject(message); }
	public void setError(String message) { reject(message); }
	public void addError(String message) { reject(message); }
	public void addWarning(String message) { reject(message); }
	public void addLine(String message) { reject(message); }
	public void addMessage(String message) { reject(message); }

	/** Rejects the entry with this message in place of earlier lines. */
	public void setMessage(String message)
	{
		lines.removeAllElements();
		reject(message);
	}

	public void setHeader(String header)
	{
		valid = false;
		this.header = header;
	}

	public void addNote(String note)
	{
		notes.addElement(note);
	}

	public void setDetail(String note) { addNote(note); }

	public void addHint(String hint)
	{
		hints.addElement(hint);
	}

	public void setChildren(Vector children)
	{
		this.children = children;
	}

	public boolean isValid()
	{
		return valid;
	}

	public boolean isCorrect()
	{
		return accepted && valid;
	}

	public boolean isOk() { return isCorrect(); }
	public boolean isMatch() { return isCorrect(); }
	public boolean isComplete() { return isCorrect(); }

	public boolean hasMoreHints()
	{
		return !hints.isEmpty();
	}

	public Vector getHints()
	{
		return hints;
	}

	/** the value accepted */
	public String getMatched()
	{
		return value;
	}

	/** the text entered */
	public String getInput()
	{
		return input;
	}

	/** The header, the message lines and the notes, one a line. */
	public String getMessage()
	{
		StringBuffer text = new StringBuffer(header);
		Vector all = new Vector(lines);
		all.addAll(notes);
		for (int i = 0; i < all.size(); i++)
		{
			if (text.length() > 0)
				text.append('\n');
			text.append((String) all.elementAt(i));
		}
		return text.toString();
	}
}
