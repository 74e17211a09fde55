package org.garlavio.expr.node2;

import org.garlavio.datatype.DataValue;
import org.garlavio.layout.tree.TreeNode;

/**
 * Leaf of an expression tree that stands for a fixed value: an operand
 * already worked out, put in place of a subtree.
 */
public class Marker2 extends TreeNode {

	public Marker2(DataValue value) {
		label = value;
		text = value.getText();
	}
}
