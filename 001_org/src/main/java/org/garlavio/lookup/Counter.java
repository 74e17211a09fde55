package org.garlavio.lookup;

import org.garlavio.expr.node.BaseHandler;

/**
* A counter with a limit, tied to an owner.
*/
public class Counter
{
	private int count;
	private	int limit;
	private BaseHandler owner;
	
	/**
	 * Get the count value
	 * @return an int value
	 */
	public int getCount()
	{
		return count;
	}
	
	/**
	 * Testing method.
	 * @param args command-line arguments.
	 */
	public static void main(String[]	args)
	{
	}
	
	/**
	 * Construct a Counter with the given owner.
	 * @param owner the owner.
	 */
	public Counter(BaseHandler owner)
	{
		super();
		this.owner = owner; count = 0; limit = 5;
	}
	
	/**
	 * Increment the count.
	 */
	public void increment()
	{
		++this.count;
	}
	
	/**
	 * Get the limit.
	 * @return an int value.
	 */
	public int getLimit()
	{
		return limit;
	}
	
	/**
	 * Set the limit.
	 * @param limit the limit to set. 
	 */
	public void setLimit(int limit)
	{
		this.limit = limit;
	}
	
	/**
	 * Get the owner
	 * @return a BaseHandler object.
	 */
	public BaseHandler getOwner()
	{
		return owner;
	}
}
