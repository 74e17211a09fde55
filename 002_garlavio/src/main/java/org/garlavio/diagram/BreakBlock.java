/*
 * Text box for a statement after which flow does not continue: it is terminal and never open.
 */
package org.garlavio.diagram;

import java.awt.FontMetrics;

public class BreakBlock extends TextBlock {
	public boolean isTerminal() {
		return true;
	}

	public static void main(String[] args) {

	}

	public boolean isOpen() {
		return false;
	}

	public BreakBlock(int x, int y, String code, FontMetrics fm) {
		super(x, y, code, fm);
	}

}
