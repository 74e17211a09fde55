/*
 * Holds one Section tree parsed from a line list. The constructor calls createRoot, so a subclass
 * can choose the root type, and toLines renders the tree back to indented lines starting at depth
 * 0.
 */
package org.garlavio.tree;

import java.util.Vector;

import unnamed.Officer;

/**
 * A tree of sections built from lines.
 *
 */
public class Document {

	protected Section root;

  	public Document(Vector lines) {
    	root = createRoot(lines);
  	}

	protected Section createRoot(Vector lines) {
		return new Section(null, lines);
	}

	public Section getRoot() {
		return root;
	}

	public void printTree() {
		if (root == null) {
			System.out.println(Officer.get(""));
		} else {
			root.print();
		}
	}

	public static void main(String[] args) {
	}

	public Vector toLines() {
		Vector contents;

		contents = new Vector();
		root.render(contents, 0);

		return(contents);
	} // toLines()
}
