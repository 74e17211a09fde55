package org.garlavio.attribute;

/**
 * <code>Segment</code> is a keyword or operator token; it keeps the category
 * it was read as, the text shown for it with its prefix, suffix and spacing,
 * and the line it stands on.<p>
 */
public class Segment extends Attribute
{
	protected String category = "";
	protected String prefix = "";
	protected String suffix = "";
	protected String spacing = "";
	protected int line = -1;

	public Segment(String name)
	{
		super(name);
	}

	public Segment(String name, String message)
	{
		super(name, message);
	}

	public Segment(String name, String message, int line)
	{
		super(name, message);
		this.line = line;
	}

	public String getCategory()
	{
		return category;
	}

	public String getOperatorType() { return getCategory(); }

	public void setText(String text) { setFeedback(text); }
	public void setHint(String text) { setFeedback(text); }
	public void setResultText(String text) { setFeedback(text); }
	public void setOperandText(String text) { setFeedback(text); }

	public void setPrefix(String prefix)
	{
		this.prefix = prefix;
	}

	public void setSuffix(String suffix)
	{
		this.suffix = suffix;
	}

	public void setSpacing(String spacing)
	{
		this.spacing = spacing;
	}

	public int getLine()
	{
		return line;
	}
}
