package org.garlavio.a.f.a.popup;

import org.garlavio.tree.Document;
import org.garlavio.scoring.widget.AbstractWidget;
import org.garlavio.scoring.widget.TreeNode;

/**
 * Widget that shows a document as a tree of popup nodes.
 */
public class PopupNodeFactory extends AbstractWidget {
	
	public PopupNodeFactory (Document document ) {
		super (document) ;
		
	}
	
	protected TreeNode createView(Document document) {
		return new PopupNode(null, document.getRoot()) ;
	}
	
	public static void main(String[] args) {
	}
}
