package org.garlavio.engine.analysis;

/**
 * <code>Marker</code> is a number literal; it can take in the unary sign read
 * just before it, and is then marked.<p>
 */
public class Marker extends Analysis
{
	protected boolean marked;

	public Marker(String digits)
	{
		super(digits);
	}

	public boolean isMarked()
	{
		return marked;
	}

	public boolean isActive() { return isMarked(); }
	public boolean isFlagged() { return isMarked(); }

	/** takes the minus sign before the digits into the literal */
	public void clear()
	{
		if (!marked) {
			text = "-" + text;
			marked = true;
		}
	}

	public boolean isLiteral()
	{
		return true;
	}
}
