/*
 * Builds a row of animated drawing elements in init and draws them left to right in paint, each at
 * height gap and placed after the previous element's reported width plus 10 pixels. An element's
 * first animate call blocks until its drawing sequence ends and then sets its finished flag. So
 * the first paint plays the elements one after another, and later paints show their finished
 * pictures.
 */
package org.garlavio.animation2;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.util.Vector;

import javax.swing.JApplet;

import unnamed.StringDecoder;

public class AnimationApplet extends JApplet {
	private static final long serialVersionUID = 1L;
	Font titleFont = new Font(StringDecoder.xorDecode(""), Font.BOLD, 20);
	Font smallFont = new Font(StringDecoder.xorDecode(""), Font.ITALIC, 12);
	int boxSize=80, size = 80;
	int cursorX=80, offsetX=0;
	int gap = 50;
	Color greenColor = new Color(58,180,41), yellowColor = new Color(244,244,0),redColor = new Color(226,38,29);
	Color greenTranslucent = new Color(58,180,41,75),yellowTranslucent = new Color(244,244,0,76),redTranslucent = new Color(226,38,29,76);
	Color blueColor = new Color(1,92,206,150);
	String caption = "";
	String textInput = "";
	private SpiralLine spiralLine;
	private Vector items;
	private SpiralLine spiralBlue;
	private SpinnerIcon spinnerBottom;
	private ArcSweep arcSweep;
	private TextTyper textLine;
	private SpinnerIcon spinner;
	private AnimatedElement current;
	
	public void paint(Graphics g) {
		// Placement follows the order init adds the elements: with the first two 80 pixels wide,
		// the second starts at x=90 and the third at x=180.
		for (int i = 0; i < items.size(); i++) {
			current = (AnimatedElement)items.elementAt(i);
			current.animate(g, offsetX, gap);
			offsetX += current.getWidth(g)+10;
		}
		// Resetting the offset makes the next paint start again at the left edge instead of
		// continuing from where this pass ended.
		offsetX = 0;
	}

	public void init() {
		items= new Vector(0,1);
		
		arcSweep = new ArcSweep(boxSize,size,Color.red);
		items.addElement(arcSweep);
		spiralLine = new SpiralLine(boxSize,size,blueColor);
		items.addElement(spiralLine);
		textLine = new TextTyper(textInput,smallFont,Color.black);
		items.addElement(textLine);
		spinner = new SpinnerIcon(StringDecoder.xorDecode(""),StringDecoder.xorDecode(""),blueColor);
		items.addElement(spinner);
		spiralBlue = new SpiralLine(58,113,greenTranslucent);
		items.addElement(spiralBlue);
		spinnerBottom = new SpinnerIcon(StringDecoder.xorDecode(""),StringDecoder.xorDecode(""),blueColor);
		items.addElement(spinnerBottom);
	}
	
	
	
}
