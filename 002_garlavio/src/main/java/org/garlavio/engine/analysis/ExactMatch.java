package org.garlavio.engine.analysis;

/**
 * <code>ExactMatch</code> is what the scan returns where no token matches the
 * head of the text, with the message that says so.<p>
 */
public class ExactMatch extends Analysis
{
	public ExactMatch(String text, String message)
	{
		super(text, message);
	}
}
