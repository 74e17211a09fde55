/*
 * Swing panel that builds one diagram tree from a fixed source text and paints it: the constructor
 * creates the root through NodeFactory and places it at (20, 20), and each repaint draws the tree
 * plus the root's class name, or a fixed message if painting throws.
 */
package org.garlavio.diagram;

import java.awt.FontMetrics;
import java.awt.Graphics;

import javax.swing.JFrame;
import javax.swing.JPanel;

import unnamed.StringDecoder;

public class DiagramPanel2 extends JPanel {
	private static final long serialVersionUID = 1L;
	private Box2 root;
	/**
	 * Field initialisers run before the constructor body, so these metrics exist when the root is
	 * built.
	 */
	private FontMetrics metrics = this.getFontMetrics(this.getFont());

	public static void main(String[] args) {
		JFrame f = new JFrame(StringDecoder.unscramble(""));
		f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		f.setExtendedState(JFrame.MAXIMIZED_BOTH);
		f.setContentPane(new DiagramPanel2());
		f.setVisible(true);
	}

	public DiagramPanel2() {
		String text = StringDecoder.unscramble("");
		root = NodeFactory.createNode(text, metrics);
		root.setPosition(20, 20);
	}

	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		
		try {

			root.paintContent(g, metrics);
			String rootName = root.getClass().getName();
			g.drawString(rootName, 10, 20);
		} catch (Exception exc) {
			g.drawString(StringDecoder.unscramble(""), 40, 40);
		}
	}

}
