/*
 * Draws a rectangular spiral outward from the centre of its box, one ring every 20 ms, and on
 * later calls fills the whole box. The legs of the spiral depend on whether the box is taller,
 * wider or square, and each case ends by setting finished.
 */
package org.garlavio.animation2;

import java.awt.Color;
import java.awt.Graphics;
import java.util.Date;

public class SpiralLine extends AnimatedElement {
	public SpiralLine(int w, int h, Color clr) {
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
		
		int width_inc, height_inc;
		int curX, curY;
		
		// milliseconds between spiral steps
		int waitTime = 20;
		
		// For a tall box the first vertical leg is height-width long, so the spiral covers the
		// extra height; for 58 by 113 the legs start at 55 and 1, and the start point is (x+29,
		// y+83).
		if (height > width) {
			// increment data
			width_inc = 1;
			height_inc = height-width;
			curX = x + width/2;
			curY = y + height_inc/2 + height/2;
			
			startDate = new Date();
			curtime = startTime = startDate.getTime();
			graphics.drawLine(curX,curY,curX,curY);
			// Runs width/2+1 rounds, which is 30 for width 58. Each round draws up, right, down
			// and left legs, and each leg's length grows by one after it is used.
			for (int i=startCount;i<=width/2;i=startCount) {
				curDate = new Date();
				curtime = curDate.getTime();
				if (curtime>startTime+(startCount*waitTime)) {
					startCount++;
									
					//1. draw up
					graphics.drawLine(curX,curY-1,curX,curY-height_inc);
					
					curY -= height_inc;
					height_inc++;
					
					//2. draw right
					graphics.drawLine(curX+1,curY,curX+width_inc,curY);
					curX += width_inc;
					width_inc++;
					
					//3. draw down
					graphics.drawLine(curX,curY+1,curX,curY+height_inc);
					
					curY+=height_inc;
					height_inc++;
					
					//4. draw left
					graphics.drawLine(curX-1,curY,curX-width_inc,curY);
					
					curX-=width_inc;
					width_inc++;
				}
			}
			finished = true;
		}
		else if (width > height) {
			// increment data
			width_inc = width-height;
			height_inc = 1;
			// A wide box mirrors the tall case, with horizontal legs starting at width-height and
			// the number of rounds set by height/2.
			curX = x - (width_inc)/2 + width/2;
			curY = y + height/2;
			System.out.println(curX);
			
			startDate = new Date();
			curtime = startTime = startDate.getTime();
			graphics.drawLine(curX,curY,curX,curY);
			for (int i=startCount;i<=height/2;i=startCount) {
				curDate = new Date();
				curtime = curDate.getTime();
				if (curtime>startTime+(startCount*waitTime)) {
					startCount++;
					
					//1. draw right
					graphics.drawLine(curX+1,curY,curX+width_inc,curY);
					curX += width_inc;
					width_inc++;
					//2. draw up
					graphics.drawLine(curX,curY-1,curX,curY-height_inc);
					
					curY -= height_inc;
					height_inc++;
					//3. draw left
					graphics.drawLine(curX-1,curY,curX-width_inc,curY);
					
					curX-=width_inc;
					width_inc++;
					//4. draw down
					graphics.drawLine(curX,curY+1,curX,curY+height_inc);
					
					curY+=height_inc;
					height_inc++;
				}
			}
			finished = true;
		}
		else if (width == height) {
			// increment data
			width_inc = 2;
			// In a square box the legs come in pairs of equal length, starting at 2 and growing by
			// one per pair; an 80 by 80 box runs 41 rounds.
			curX = x+width/2;
			curY = y+height/2;
			
			startDate = new Date();
			curtime = startTime = startDate.getTime();
			
			// Draws two unit segments and moves the point one down and one left, so the first up
			// leg starts beside the centre.
			graphics.drawLine(curX,curY++,curX,curY);
			graphics.drawLine(curX-1,curY,--curX,curY);
			
			for (int i=startCount;i<=height/2;i=startCount) {
				curDate = new Date();
				curtime = curDate.getTime();
				if (curtime>startTime+(startCount*waitTime)) {
					startCount++;
				
					//draw up
					graphics.drawLine(curX,curY-1,curX,curY-=width_inc);
				
					//draw right
					graphics.drawLine(curX+1,curY,curX+=width_inc,curY);
					width_inc++;
				
					//draw down
					graphics.drawLine(curX,curY+1,curX,curY+=width_inc);
				
					//draw left
					graphics.drawLine(curX-1,curY,curX-=width_inc,curY);
					width_inc++;
				}	
			}
			finished = true;
		}
	}
	
	/**
	 * Once finished, the spiral is replaced by a solid block covering its whole box.
	 */
	public void drawComplete(Graphics g, int x, int y) {
		bindGraphics(g);
		graphics.fillRect(x, y, width, height);
	}
}
