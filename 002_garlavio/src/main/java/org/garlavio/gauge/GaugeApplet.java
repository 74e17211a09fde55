package org.garlavio.gauge;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.util.Vector;

import javax.swing.JApplet;

import unnamed.StringDecoder;

public class GaugeApplet extends JApplet {

	String label = "";
	String caption = "";

	int width;
	int height;
	// width and height of the circle and spiral box

	int margin;

	int cursorY;
	// the horizontal position at which the next element will be drawn

	int baseY;
	// the vertical position at which every element is drawn

	private Vector elements;
	// instances of classes derived from class Element, drawn one after
	// another from left to right on every repaint

	private Circle circle;
	private SpiralBox spiralBox;
	private TypewriterText textElement;
	private RotatedArc dialOne;
	private SpiralBox translucentBox;
	private RotatedArc dialTwo;

	private Element current;

	Color green;
	Color yellow;
	Color red;

	Color greenTranslucent;
	Color yellowTranslucent;
	Color redTranslucent;

	Color blue;

	Font titleFont;
	Font smallFont;

	private static final long serialVersionUID = 1L;

	public GaugeApplet() {
		width = 80;
		height = 80;
		titleFont = new Font(StringDecoder.unscramble(""), Font.BOLD, 20);
		smallFont = new Font(StringDecoder
				.unscramble(""), Font.ITALIC, 12);
		margin = 80;
		cursorY = 0;
		baseY = 50;
		green = new Color(58, 180, 41);
		yellow = new Color(244, 244, 0);
		red = new Color(226, 38, 29);
		greenTranslucent = new Color(58, 180, 41, 75);
		yellowTranslucent = new Color(244, 244, 0, 76);
		redTranslucent = new Color(226, 38, 29, 76);
		blue = new Color(1, 92, 206, 150);

	}

	public void paint(Graphics g) {
		int i = 0;
		while (i < elements.size()) {
			current = (Element) (elements.elementAt(i));
			current.animate(g, cursorY, baseY);
			cursorY = cursorY + current.getWidth(g) + 10;
			i++;
		}
		cursorY = 0;
	}

	public void init() {
		elements = new Vector(0, 1);
		circle = new Circle(width, height, Color.red);
		elements.addElement(circle);
		spiralBox = new SpiralBox(width, height, blue);
		elements.addElement(spiralBox);
		textElement = new TypewriterText(caption, smallFont, Color.black);
		elements.addElement(textElement);
		dialOne = new RotatedArc(StringDecoder.unscramble(""), StringDecoder.unscramble(
				""), blue);
		elements.addElement(dialOne);
		translucentBox = new SpiralBox(58, 113, greenTranslucent);
		elements.addElement(translucentBox);
		dialTwo = new RotatedArc(StringDecoder.unscramble(""), StringDecoder.unscramble(""),
				blue);

		elements.addElement(dialTwo);
	}
}
