package org.garlavio.answer.view;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JPanel;

import org.garlavio.config.SessionSettings;

/**
 * A bordered panel that, depending on its state, shows a green or a
 * red mark.
 */

public class MarkerPanel extends JPanel
{
   private static final int GAP = 2;

	/**
	 * The height of the panel
	 */

	private int height;

	/**
	 * The width of the pane
	 */

	private int width;

	/**
	 * The current state of the display
	 */

	private int state;

	/**
	 * Draws the border and the mark for the current state.
	 */

	public void paintComponent(Graphics g) 
	{
		height = (int) getBounds().getHeight();
		width  = (int) getBounds().getWidth();
	
		g.setColor(Color.black);

		g.drawLine( 0, 0, width, 0 );
		g.drawLine( 0, 0, 0, height );
		g.drawLine( width, 0, width, height );
		g.drawLine( 0, height, width, height );

		switch (state) 
			{
			case 1:	
				if (  1 ==  SessionSettings.feedbackTypeDefault )
					drawGreenMark( g ); 
				break;
			case 3:
				if (  1 ==  SessionSettings.feedbackTypeDefault )
					drawRedMark( g );
				break;
		    }
	}

	public static void main( String[] args ) 
	{
	}	

	/**
	  * Draws a green mark on the panel.
	  */

	private void drawGreenMark(Graphics g) 
	{
		Color old = g.getColor();
		g.setColor( Color.green.brighter().brighter().brighter() );
			
		int y = g.getClipBounds().getSize().height/2;
		int y0 = y - 8;
		int y1 = y + 8;

		g.fillPolygon
			( new int[]{ 0, 2, 10, 7 },
			  new int[]{ y+1, y-1, y1-1, y1+1 }, 4 );

		g.fillPolygon
			( new int[]{ 7, 10, 18, 16 }, new int[]{ y1+1, y1-1, y0+1, y0-1 }, 4 );

			
		g.setColor( old );
			
		return;
	}

	public MarkerPanel(int width, int height) 
	{
		setBackground(Color.WHITE);
		
		this.width = width;
		this.height = height;
		
		setSize(this.width,this.height);
		
		state = 0;
	}
		

    public void setState(int state) 
	{
		if ( state >=0 && state < 6 ) this.state = state;
	}
	
	/**
	  * draws a red mark on the panel
	  */

	private void drawRedMark(Graphics g) 
	{
		Color old = g.getColor();
		
		g.setColor( Color.red );
		
		int y = g.getClipBounds().getSize().height/2;
		int y0 = y - height/2;
		int y1 = y + height/2;
		int[] yPoints = new int[]{ y0+1, y0-1, y1-1, y1+1 };
		int[] xPoints = new int[]{ 0, 2, width, width - 2 };
		
		g.fillPolygon( xPoints, yPoints, 4 );
		
		yPoints = new int[]{ y0-1, y0+1, y1+1, y1-1 };
		xPoints = new int[]{ width - 2, width, 2, 0 };
		
		g.fillPolygon( xPoints, yPoints, 4 );		
		
		g.setColor( old );
		
		return;
	}
}
// eof
