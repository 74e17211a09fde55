/*
 * Panel whose getHeight returns the stored height field, not the laid-out size; onText does
 * nothing here.
 */
package org.garlavio.markup;

import java.awt.Color;

import javax.swing.JPanel;

public class SizedPanel extends JPanel {
	protected int height;
	public int getHeight() {
		return height;
	}
	// Panel that reports a stored height
	public SizedPanel(Color background) {
		setBackground(background);
	}
	public void onText(String text) {
	}
}
