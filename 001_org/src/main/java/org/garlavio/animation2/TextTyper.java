/*
 * Types its text one character every 50 ms along the given baseline, and on later calls draws the
 * whole string at once.
 */
package org.garlavio.animation2;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.util.Date;

public class TextTyper extends AnimatedElement {
	private String text;
	private Font font;

	public TextTyper(String text, Font font, Color clr) {
		super(clr);
		this.text = text;
		this.font = font;
	}

	public void animate(Graphics g, int x, int y) {
		bindGraphics(g);
		// Metrics are set up before the finished check and only on the first call, so from the
		// first animate onward width and height give this text's size in its font.
		initMetrics(graphics,font,text);
		
		// finalize
		if (finished)  {
			// if this takes up any time, override "drawComplete" method.
			drawComplete(g,x,y);
			return;
		}
		
		// draw
		graphics.setFont(font);
		
		int startLoop, curLoop;
		startLoop = curLoop = 0;
		
		char cur = '\n';
		int cursorX = 0;
		
		long startTime;
		long curtime;
		Date startDate;
		Date curDate;
		
		startDate = new Date();
		startTime = startDate.getTime();
		curtime = startTime;
		int waitTime = 50;
		
		while (curLoop<text.length()) {
			
			curDate = new Date();
			curtime = curDate.getTime();

			// only typeset if enough time has passed
			if (curtime > startTime + startLoop * waitTime) {
				// Character n is drawn no earlier than n*50 ms after the start, placed after the
				// summed widths of the characters before it; empty text skips the loop and
				// finishes at once.
				cur = text.charAt(curLoop);
				graphics.drawString((cur)+"",x+cursorX,y);
				
				// incremement char width
				cursorX += metrics.charWidth(cur);
				
				startLoop++;
			}
			curLoop = startLoop;
		}
		
		// final object state: inactive
		finished = true;
	}
	
	public void drawComplete(Graphics g, int x, int y) {
		bindGraphics(g);
		initMetrics(graphics,font,text);

		graphics.drawString(text,x,y);
	}
	
}
