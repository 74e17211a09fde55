/*
 * Opens a maximised window whose panel builds a single flowchart element from a fixed source
 * string through ElementFactory. The panel paints that element at (20, 20) and writes the
 * element's class name at the top left.
 */
package org.garlavio.flowchart;

import java.awt.FontMetrics;
import java.awt.Graphics;

import javax.swing.JFrame;
import javax.swing.JPanel;

import unnamed.StringDecoder;

public class DemoPanel extends JPanel
{
	private Box2 root;

	public static void main(String[] args)
	{
		JFrame frame = new JFrame(StringDecoder.xorDecode(""));
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setExtendedState(JFrame.MAXIMIZED_BOTH);
		DemoPanel panel = new DemoPanel();
		frame.setContentPane(panel);
		frame.setVisible(true);
	}

	public DemoPanel()
	{
		String txt = StringDecoder.xorDecode("");
		root = ElementFactory.create(txt, metrics);
		root.setPosition(20, 20);
	}

	@Override
	public void paintComponent(Graphics g)
	{
		super.paintComponent(g);

		try
		{
			root.paint(g, metrics);
			Class cls = root.getClass();
			String clsName = cls.getName();
			g.drawString(clsName, 10, 20);
		}
		catch (Exception e)
		{
			// Any exception while painting is replaced by a fixed message at (40, 40).
			g.drawString(StringDecoder.xorDecode(""), 40, 40);
		}
	}

	private static final long serialVersionUID = 1L;

	/**
	 * Field initialisers run before the constructor body, so metrics already holds the panel
	 * font's metrics when root is built.
	 */
	private FontMetrics metrics = getFontMetrics(getFont());
}
