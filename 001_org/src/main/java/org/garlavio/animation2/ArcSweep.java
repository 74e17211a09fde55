/*
 * Draws an arc that grows in steps from 45 degrees until it closes, and on later calls draws a
 * full circle in its width-by-height box at once.
 */
package org.garlavio.animation2;

import java.awt.Color;
import java.awt.Graphics;
import java.util.Date;

public class ArcSweep extends AnimatedElement {
	private static final int START_ANGLE = 45;
	private static final int STEP_ANGLE = 14;
	
	public ArcSweep(int w, int h, Color clr) {
		super(clr);
		width = w;
		height = h;
	}
	
	public void animate(Graphics g, int x, int y) {
		// finalize
		if (finished)  {
			// if this takes up any time, override "drawComplete" method.
			drawComplete(g,x,y);
			return;
		}
		
		// draw
		bindGraphics(g);
		
		int startCount = 0;
		long startTime;
		long curtime;
		Date startDate;
		Date curDate;
		
		startDate = new Date();
		startTime = startDate.getTime();
		curtime = startTime;
		// milliseconds between arc steps
		int waitTime = 26;
		int i = 0;
		while (i<26) {
			
			curDate = new Date();
			curtime = curDate.getTime();

			
			// Draws one step every 26 ms: step n draws an extent of 14*n degrees, so step 26
			// reaches 364 degrees and ends the loop after about 676 ms.
			if (curtime > startTime + startCount * waitTime) {
				startCount++;
				
				
				graphics.drawArc(x,y,height,width,START_ANGLE,STEP_ANGLE*startCount);
			}
			i = startCount;
		}
		finished = true;
	}
	
	public void drawComplete(Graphics g, int x, int y) {
		bindGraphics(g);
		graphics.drawArc(x,y,width,height,0,360);
	}
}
