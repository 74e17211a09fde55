package org.garlavio.answer.view;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.geom.Rectangle2D;
import java.util.StringTokenizer;

import org.garlavio.report.message.Message;

import unnamed.StringDecoder;

/**
 * A piece of message text drawn at an origin. The text may span
 * several lines.
 */

public class TextItem
{
	/**
	 * The text that is to be viewed
	 */

	protected Message text;

	/**
	 * The most recent location of the line of text
	 * containing this instance. 
	 */

	protected int originX, originY;

	/**
	 * True if the entry has been selected by a mouse
	 */

	protected boolean highlighted;

	public static void main( String[] args ) 
	{
	}

	/**
	 * @return the Y coordinate of the line's origin
	 */

	public int getOriginY()
	{
		return originY;
	}

	/**
	 * Draws the text at the given origin and advances the origin's x
	 * past the drawn text. A line break moves the origin to the start
	 * of the next line.
	 */

	public void draw( Point origin, Graphics surface )
	{
		// Fetch the text once and keep it in a local variable.

		String line = text.getText();

		// The height of the string to be printed is fixed and found
		// by computing the metrics for the font being used.

		int Hspace = metrics.getHeight();

		// Save the origin.
		
		originX = origin.x;
		originY = origin.y;
		
		if (  line.indexOf( '\n' ) < 0 )
			{
				// Calculate bounding box and border
				// and draw the string.

				Rectangle2D bounds = metrics.getStringBounds(line,surface);
				if (  highlighted ) 
					surface.drawRect
						(origin.x,
						 origin.y-Hspace+metrics.getMaxDescent(),
						 (int) bounds.getWidth(),
						 (int) bounds.getHeight() );

				surface.drawString(line,origin.x,origin.y);
				
				origin.x += (int) bounds.getWidth();				
			}

		// Handle multi-line text. Tokenize the lines, returning the
		// delimiters as tokens too.

		else
			{
				StringTokenizer Lines
					= new StringTokenizer(line,
												 StringDecoder.xorDecode(""),
												 true );
				
				while ( Lines.hasMoreTokens() )
					{
						line = Lines.nextToken();
						
						if ( line.equals( StringDecoder.xorDecode("") ) ) 
							{
								origin.x = 0;
								origin.y += Hspace;
							}
						else 
							{					
								if ( highlighted ) 
									{
										Rectangle2D bounds
											= metrics.getStringBounds(line,surface);

										surface.drawRect
											(origin.x,
											 origin.y-Hspace+metrics.getMaxDescent(),
											 (int) bounds.getWidth(),
											 (int) bounds.getHeight() );
									}

								surface.drawString(line,origin.x,origin.y);
							}
					}

				origin.x += (int) metrics.getStringBounds(line,surface).getWidth();
			}
	}

	/**
	 * Creates an item whose origin is not yet set.
	 */

	public TextItem( Message text,
					 Font   textFont,
					 FontMetrics metrics )
	{
		this(text,-1,-1,textFont,metrics);
	}

	/**
	 * Internal constructor that also sets the origin for later drawing.
	 */

	private TextItem( Message text,
							int originX, int originY,
							Font textFont,
							FontMetrics metrics )
	{
		this.text = text;

		this.font = textFont;

		this.metrics = metrics;

		this.originX = originX;
		this.originY = originY;
	}

	/**
	 * @return the X coordinate of the line's origin;
	 */

	public int getOriginX()
	{
		return originX;
	}

	private Font font;
	private FontMetrics metrics;

	/**
	 * Set the origin for the renderer.
	 */

	public void setPosition( int x, int y )
	{
		this.originX = x;
		this.originY = y;
	}

	/**
	 *  Set highlighted state of entry.
	 */

	public void setHighlighted(boolean state)
	{
		highlighted = state;
	}

	/**
	 * Called to move the displayed string
	 */

	public void move(int dx, int dy)
	{
		originX += dx;
		originY += dy;
	}

	/**
	 * @return true if the entry has been selected by mouse event.
	 */

	public boolean isHighlighted()
	{
		return highlighted;
	}

	/**
	 *  Check to see if the clicked mouse location is within the field.
	 */
    
	public boolean contains(int mouseX, int mouseY, Graphics surface)
	{
		String line = text.getText();

		int Hspace = metrics.getHeight();
		
		if (  line.indexOf( '\n' ) < 0 ) 
			{
				Rectangle2D bounds = metrics.getStringBounds(line,surface);
				if (	mouseX >= originX			&&
						mouseX <= originX + (int) bounds.getWidth() &&
						mouseY >= originY - Hspace	&& 
						mouseY <= originY)
					return true;
				
				return false;
			}

		// Handle multi-line text.

		StringTokenizer Lines
			= new StringTokenizer(text.getText(),
										 StringDecoder.xorDecode(""),
										 true );

		Rectangle2D bounds = null;
		int newX = originX;
		int newY = originY;
				
		while ( Lines.hasMoreTokens() )
			{
				line = Lines.nextToken();
						
				if ( line.equals( StringDecoder.xorDecode("") ) ) 
					{
						newX = 0;
						newY += Hspace;
					}
				else 
					{					
						bounds = metrics.getStringBounds(line,surface);
						
						if ( mouseX >= newX							&&
							 mouseX <= newX + (int) bounds.getWidth()	&&
							 mouseY >= newY - Hspace					&& 
							 mouseY <= newY )
							return true;
					}
			}

		return false;
	}

	/**
	 * The content item 
	 */

	public Message getItem()
	{
		return text;
	}

	/**
	 * @return the content of the item.
	 */

	public String getText()
	{
		return text.getText();
	}

	/**
	 * @return the number of line breaks in this text item.
	 */

	public int getLineCount()
	{
		int count = 0;

		String line = text.getText();
	
		int startPos = 0;

		while (true)
			{
				startPos = line.indexOf('\n',startPos)+1;

				if (startPos > 0)
					count++;
				else
					break;
			}
		return count;	
	}
}
// eof
