/*
 * Draws an icon made of a 45-degree wedge at the bottom of a circle with a stem below it, turned
 * about the circle's centre by a per-instance angle. The constructor picks the size and the
 * reported bounds from its two strings. The first animate call grows the stem one line at a time,
 * draws the arc outline shrinking toward its centre, then draws the filled icon through
 * drawComplete and sets finished. Later calls only draw the filled icon.
 */
package org.garlavio.animation2;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.geom.Arc2D;
import java.util.Date;

import unnamed.StringDecoder;

public class SpinnerIcon extends AnimatedElement {
	private static final int DEFAULT_STROKE = 1;
	private int size;
	public static final int MODE_SPIN = 1;
	private double angle; // rotation in multiples of pi
	private String position;
	private String variant;
	private static final int ARC_EXTENT = 45;
	
	public SpinnerIcon(String size, String position, Color clr) {
		super(clr);
		variant = size;
		this.position=position;
		if (size==StringDecoder.xorDecode("")) {
			this.size = 50;
		} else if (size==StringDecoder.xorDecode("")) {
			this.size = 100;
		} else if (size==StringDecoder.xorDecode("")) {
			this.size = 150;
		} else {
			System.out.println(StringDecoder.xorDecode(""));
			this.size = 100;
		}
		// With size 100 this gives height 150 and width 25; the position branches below may rework
		// both.
		height = this.size/2+this.size*1;
		width = this.size/4;
		
		// rotation and bounding size by position
		if (position==StringDecoder.xorDecode("")) {
			angle=0;
		} else if (position==StringDecoder.xorDecode("")) {
			angle=0.25;
			// Diagonal positions scale the height first and then derive the width from the new
			// height: 150 becomes 111, and then the width becomes 83.
			height = (int)(height*0.707)+5;
			width = (int)(height*0.707)+5;
		} else if (position==StringDecoder.xorDecode("")) {
			angle=0.5;
			// Sideways positions use the old height as the width and four times size as the
			// height, for example 150 by 400 for size 100.
			width = height;
			height = this.size*4;
		} else if (position==StringDecoder.xorDecode("")) {
			angle = 0.75;
			
			height = (int)(height*0.707)+5;
			width = (int)(height*0.707)+5;
		} else if (position==StringDecoder.xorDecode("")) {
			angle = 1;
			
		} else if (position==StringDecoder.xorDecode("")) {
			angle=1.25;
			height = (int)(height*0.707)+5;
			width = (int)(height*0.707)+5;
		} else if (position==StringDecoder.xorDecode("")) {
			angle=1.5;
			width = height;
			height = this.size*4;
		} else if (position==StringDecoder.xorDecode("")) {
			angle = 1.75;
			height = (int)(height*0.707)+5;
			width = (int)(height*0.707)+5;
		}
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
		
		// For size 100 the arc square sits at (x-50, y+50) and is 100 wide, and the stem is 16
		// wide and 100 tall, centred, with its top 98 below the square's top.
		int xpos,ypos,arcw,stemw,stemh,stemx,stemy;
		xpos = x - size/2;
		ypos = y + size/2;
		arcw = size;
		stemw = size/6;
		stemh = size*1;
		stemx = size/2 - stemw/2 + xpos;
		stemy = size - 2 +ypos;
		
		int startCount = 0;

		
		// draw initial stem
		int curX = stemx,curY = stemy + stemh;
		
		// The rotation pivots on the arc square's centre and changes the transform of the Graphics
		// passed in, which later elements also draw with.
		graphics.rotate(3.14*angle,xpos+size/2,ypos+size/2);
		graphics.drawLine(curX,curY,curX+stemw,curY);
		long startTime = new Date().getTime();
		long curtime = startTime;
		int rotateTime = 10;
		int i = curY;
		while (i>stemy) {
			curtime = (new Date()).getTime();
			if (curtime > startTime + startCount * rotateTime) {
				graphics.drawLine(stemx,curY,curX+stemw,curY);
				curY--;
				startCount++;
			}
			i = curY;
		}
		// draw the partial arc
		double xarc = xpos, yarc = ypos, warc = arcw;
		int startAngle=247, arcAngle=ARC_EXTENT;
		Arc2D arc = new Arc2D.Float(Arc2D.PIE);
		arc.setArc(xarc, yarc, warc, warc, startAngle, arcAngle, Arc2D.OPEN);
		
		graphics.draw(arc);
		
		Date startDate = new Date();
		startTime = startDate.getTime();
		curtime = startTime;
		startCount = 0;
	
		// shrink the arc towards its center until it vanishes
		double j = warc;
		while (j>0) {

			curtime = (new Date()).getTime();
	
			if (curtime > startTime + startCount * rotateTime) {

				arc.setArc(xarc, yarc, warc, warc, startAngle, arcAngle, Arc2D.OPEN);
				graphics.draw(arc);
				// Each step takes 2/√2 off the width and moves the corner by half of that, so the
				// arc stays centred while it collapses; size 100 takes about 71 steps of 10 ms.
				warc-=2/Math.sqrt(2);
				xarc+=1/Math.sqrt(2);
				yarc+=1/Math.sqrt(2);
				startCount++;
			}
			
			j = warc;
		}
		
		// Brings the total turn applied here to 3.14*2 radians before drawComplete applies and
		// reverses its own rotation.
		graphics.rotate(3.14*(2-angle),xpos+size/2,ypos+size/2);
		// inactivate
		drawComplete(graphics,x,y);
		finished = true;
	}
	
	public void drawComplete(Graphics g, int x, int y) {
		bindGraphics(g);
		// draw overall icon
		int xpos,ypos,arcw,arch,stemw,stemh,stemx,stemy;
		xpos = x - size/2;
		ypos = y + size/2;
		arcw = arch = size;
		stemw = size/6;
		stemh = size*1;
		stemx = size/2 - stemw/2 + xpos;
		stemy = size - 2 +ypos;
		graphics.rotate(3.14*angle,xpos+size/2,ypos+size/2);
		graphics.fillArc(xpos,ypos,arcw,arch, 247,ARC_EXTENT);
		graphics.fillRect(stemx,stemy,stemw,stemh);
		graphics.rotate(3.14*(2-angle),xpos+size/2,ypos+size/2);
	}
}
