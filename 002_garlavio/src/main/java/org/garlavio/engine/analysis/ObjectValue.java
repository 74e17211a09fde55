package org.garlavio.engine.analysis;

import org.garlavio.core.ui.Suggester;

/**
 * <code>ObjectValue</code> is a name token. It is looked up in the word lists:
 * it is closed when found there as written, and defined when found there in
 * some form; the content is the entry found.<p>
 */
public class ObjectValue extends OperandToken
{
	protected String content;
	protected boolean defined = true;

	public ObjectValue(String text)
	{
		super(text);
		content = Suggester.findIndex(text);
		if (content.equals("")) {
			valid = false;
			content = Suggester.indexOfIgnoreCase(text);
			if (content.equals("")) {
				content = Suggester.findMatch(text);
				if (content.equals(""))
					defined = false;
			}
			appendText(text);
		}
	}

	public boolean isClosed()
	{
		return valid;
	}

	public boolean isDefined()
	{
		return defined;
	}

	public boolean isValid()
	{
		return valid || defined;
	}

	public String getContent()
	{
		return content;
	}

	public void setContent(String content)
	{
		this.content = content;
	}
}
