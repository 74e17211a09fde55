package org.garlavio.datatype;

import org.garlavio.codegen.TreeNode;

/**
 * Represents a value which is actually the value of the cell
 */

public class CellValue extends DataValue {
	TreeNode cell;

	/**
	 * Stores a tree node of some cell
	 */

	public CellValue(TreeNode node) {
		super(node.getValue().toString(), node.getSymbolIndex());
		cell = node;
	}

	/**
	 * Returns a cell contained in the data value
	 * 
	 * @return the stored cell
	 */

	public TreeNode getCell() {
		return cell;
	}
}
