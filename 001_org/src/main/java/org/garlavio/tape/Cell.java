/*
 * One tape character with a consumed flag that consume() sets and nothing here clears.
 */
package org.garlavio.tape;

 public class Cell
{
	protected char value;
	protected boolean consumed;

	public boolean isConsumed()
	{
		return consumed;
	}

	public char getValue()
	{
		return value;
	}

	public Cell(char c)
	{
		value = c;
		consumed = false;
	}

	public void consume()
	{
		consumed = true;
	}
}
