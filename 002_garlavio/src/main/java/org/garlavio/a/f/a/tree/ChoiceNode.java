/*
 * A tree node that toggles its children when a click lands on it, and otherwise passes the click
 * down to its children.
 */
package org.garlavio.a.f.a.tree;

import org.garlavio.tree.Section;
import org.garlavio.scoring.widget.Connector;
import org.garlavio.scoring.widget.LabelHit;
import org.garlavio.scoring.widget.TreeNode;

/**
 * Tree node that toggles its children when its label is hit.
 */
public class ChoiceNode extends TreeNode {
	
	/**
	 * Inside this node, every child flips: active ones get expandToLevel(-1) and an unhighlighted
	 * connector, inactive ones expandToLevel(0) and a highlighted one. The connector at links
	 * index i belongs to the child at children index i.
	 */
	public LabelHit getHitInfo ( int x, int y ) {
		if (contains(x,y)) {
			int size = getChildCount();
			for (int i = 0; i < size ; i++) {
				TreeNode node = (TreeNode) children.elementAt (i) ;
				if (node.isActive ()) {
					node.expandToLevel (-1) ;
					((Connector) links.elementAt (i)).setHighlighted (false);
				} else {
					node.expandToLevel (0) ;
					((Connector) links.elementAt (i)).setHighlighted (true);
				}
			}
			return new LabelHit ( true, model.getTitle()) ;
		} else {
			// Outside this node the children are searched in order, and the first child that
			// reports a hit wins.
			int size = getChildCount ();
			for (int i = 0; i < size ; i++) {
				TreeNode node = (TreeNode) children.elementAt (i) ;
				LabelHit hit = node.getHitInfo (x,y) ;
				if (hit.isHit()) {
					return hit ;
				}
			}
		}
		return new LabelHit ( false, null) ;
	}
	
	public ChoiceNode (TreeNode parent, Section item) {
		super (parent,item);
	}
	
	protected TreeNode createNode( TreeNode parent, Section item) {
		return new ChoiceNode (parent,item);
	}
	
	public static void main(String[] args) {
	}
}
