/*
 * Holds a processor together with an attempt count that starts at zero and only increases, and a
 * limit that starts at 5 and can be changed.
 */
package org.garlavio.core.ui;

import org.garlavio.core.compile.BaseProcessor;

public class AttemptCounter
{
	private BaseProcessor question;
	private int limit, count;

	public BaseProcessor getQuestion()
	{
		return question;
	}

	public void incrementCount()
	{
		count++;
	}

	public int getLimit()
	{
		return limit;
	}

	public static void main(String[] args)
	{
	}

	public AttemptCounter(BaseProcessor baseProcessor)
	{
		question = baseProcessor;
		count = 0;
		limit = 5;
	}

	public int getCount()
	{
		return count;
	}

	public void setLimit(int limit)
	{
		this.limit = limit;
	}

}
