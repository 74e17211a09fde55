/*
 * Text box for a statement that ends flow: it reports itself terminal and never open, so nothing
 * leaves it.
 */
package org.garlavio.diagram;

import java.awt.FontMetrics;

public class ReturnBlock extends TextBlock {
	public boolean isTerminal() {
		return true;
	}

	public static void main(String[] args) {

	}

	public ReturnBlock(int x, int y, String code, FontMetrics fm) {
		super(x, y, code, fm);
	}

	public boolean isOpen() {
		return false;
	}

}
