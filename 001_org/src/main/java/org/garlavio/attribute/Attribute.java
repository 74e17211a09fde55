package org.garlavio.attribute;

/**
 * <code>Attribute</code> is a token of the lexer: its lexeme, whether it was
 * read as valid (open), and the messages gathered while reading it.<p>
 */
public class Attribute
{
	protected String name;
	protected boolean open;
	protected String message = "";

	/** a valid token */
	public Attribute(String name)
	{
		this.name = name;
		this.open = true;
	}

	/** a token with a message: not valid as it stands */
	public Attribute(String name, String message)
	{
		this.name = name;
		this.open = false;
		this.message = message;
	}

	/** the lexeme */
	public String getName()
	{
		return name;
	}

	public String getName3() { return getName(); }
	public String getContent() { return getName(); }
	public String getLexeme() { return getName(); }
	public String getToken() { return getName(); }
	public String getValue() { return getName(); }
	public String getTokenText() { return getName(); }

	public String getLabel()
	{
		return name;
	}

	/** the messages gathered for this token */
	public String getText()
	{
		return message;
	}

	public String getErrorMessage() { return getText(); }

	public void setFeedback(String message)
	{
		this.message = message;
	}

	/** appends a message */
	public void addValue(String more)
	{
		message = message + more;
	}

	public boolean isOpen()
	{
		return open;
	}

	/** reads the token again as the given lexeme: valid, with no messages */
	public void restart(String name)
	{
		this.name = name;
		this.open = true;
		this.message = "";
	}

	public String toString()
	{
		return name;
	}
}
