package org.garlavio.answer.view;

import java.util.Vector;

/**
 * A card deck panel that holds a level between 0 and 5.
 */

public class ScoreTracker extends org.garlavio.ui.panels.CardDeckPanel
{
	/**
	 * Current level.
	 */

	private int level;

	/**
	 * Set the current level on the panel.
	 */

	public void setLevel( int level )
	{
		if (level >= 0 && level < 6) 
			this.level = level;
	}

	/**
	 * Public constructor for the class. The size arguments are not
	 * used.
	 */

	public ScoreTracker(int width, int height) 
	{
		// Create and initialize the card deck class.

		Vector markers = new Vector(2,1);
	
		setPanels(markers);

		// Set the initial level.
		
		level = 0;
	}

	public static void main( String[] args ) 
	{
	}	
}
// eof
