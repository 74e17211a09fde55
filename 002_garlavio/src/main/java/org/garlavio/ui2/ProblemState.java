/*
 * Holds a problem's text and a done flag, which starts false; only markDone() changes it, and only
 * to true.
 */
package org.garlavio.ui2;

/**
 * ProblemState.java
 */

class ProblemState {
	
	private String text;
	private boolean done;
	
	
	public boolean isDone()
	{
		return done;
	}
	
	/**
	 * Creates a new <code>ProblemState</code> instance.
	 *
	 *
	 */
	public ProblemState(String text) 
	{
		this.text = text;
		done= false;
	}

	public String getText()
	{
		return text;
	}

	public void markDone()
	{
		done= true;
	}
}
