package org.garlavio.engine.analysis;

/**
 * <code>Analysis</code> is a token read from the head of an entry: its text
 * (the lexeme), whether it was read as valid, and the message gathered for it.<p>
 */
public class Analysis
{
	protected String text;
	protected boolean valid;
	protected String message = "";

	/** a valid token */
	public Analysis(String text)
	{
		this.text = text;
		this.valid = true;
	}

	/** a token with a message: not valid as it stands */
	public Analysis(String text, String message)
	{
		this.text = text;
		this.valid = false;
		this.message = message;
	}

	/** the lexeme */
	public String getText()
	{
		return text;
	}

	public String getToken() { return getText(); }
	public String getValue() { return getText(); }
	public String getName() { return getText(); }
	public String getForm() { return getText(); }

	/** the message gathered for this token */
	public String getMessage()
	{
		return message;
	}

	public String describe() { return getMessage(); }

	public void setText(String message)
	{
		this.message = message;
	}

	public void setNote(String message) { setText(message); }

	/** appends to the message */
	public void appendText(String more)
	{
		message = message + more;
	}

	/** true when the token was read as valid: nothing to report */
	public boolean isEmpty()
	{
		return valid;
	}

	public boolean isValid() { return isEmpty(); }

	public boolean isLiteral()
	{
		return false;
	}

	public String toString()
	{
		return text;
	}
}
