package org.garlavio.diagram;

import java.awt.FontMetrics;

/** A statement that ends the flow of its block; a case whose block ends with it does not fall through. */
public class DoWhileNode extends TextBlock {
	public DoWhileNode(int x, int y, String code, FontMetrics fm) {
		super(x, y, code, fm);
	}

	public boolean isOpen() {
		return false;
	}
}
