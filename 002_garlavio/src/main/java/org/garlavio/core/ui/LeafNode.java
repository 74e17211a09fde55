/*
 * Node subclass built from a Question and an int kind; isBranch always returns false.
 */
package org.garlavio.core.ui;

import org.garlavio.core.source.Question;

public class LeafNode extends Node implements Cloneable {
	public LeafNode(Question value, int kind) {
		super(value, kind);
	}

	public static void main(String[] args) {
	}
	
	/**
	 * Callers such as NodeTree.removeBranches and findParentBranch use this false answer to treat
	 * the node as a leaf.
	 */
	public boolean isBranch() {
		return false;
	}
}
