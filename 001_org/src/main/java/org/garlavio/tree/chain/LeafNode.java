/*
 * Chooses one box from cacheEntries as the child of a single-node group and builds the text from
 * the child's value. buildChain sorts the boxes into three bins by where their center and mid x
 * fall between textX and rightEdge. It takes the last box of the first non-empty bin and sets it
 * as the node's prev expression. checkEquivalent then compares the child's value with the node's.
 */
package org.garlavio.tree.chain;

import java.util.Vector;

import org.garlavio.layout.flow.ExpressionParser;
import org.garlavio.layout.tree.LayoutBox;
import org.garlavio.bidi.misc.BlockNode;
import org.garlavio.bidi.misc.InnerBlockNode;

import unnamed.StringDecoder;

/**
 * Group box holding a single node, linked to one child box chosen from the
 * boxes of cacheEntries.
 */
public class LeafNode extends GroupBox {
	protected LayoutBox child;
	public boolean checkEquivalent() {
		return child.getNode().getMetrics().matchesValue( node.getMetrics() );
	}
	public void setChild( LayoutBox box ) {
		child = box;
	}
	public LeafNode( LayoutBox box, Vector boxes, int x, int y, int box2 ) {
		super( box, boxes, x, y, box2, true );
	}
	public static void main(String[] args) {
	}
	public LeafNode( InnerBlockNode x ) {
		super( x );
		child = null;
	}
	protected  void buildChain() {
		int idx = 0;
		int count = cacheEntries.size();
		Vector inside = new Vector( 2, 1 );
		Vector overlap = new Vector( 2, 1 );
		Vector outside = new Vector( 2, 1 );
		// sort the boxes by how they lie between textX and rightEdge
		while ( idx < count ) {
			LayoutBox curr = (LayoutBox) cacheEntries.elementAt( idx );
			// Inside needs the center right of textX and the mid left of rightEdge. Overlap takes
			// a box whose center, or failing that whose mid, lies strictly within the span. With
			// textX 10 and rightEdge 50, center 20 and mid 40 is inside, while center 20 and mid
			// 60 is overlap.
			if ( textX < curr.getCenterX() &&
			 curr.getMidX() < rightEdge )
				inside.addElement( curr );
			else
				if ( textX < curr.getCenterX() &&
				 curr.getCenterX() < rightEdge )
					overlap.addElement( curr );
				else
					if ( textX < curr.getMidX() &&
					 curr.getMidX() < rightEdge )
						overlap.addElement( curr );
					else
						outside.addElement( curr );
			idx++;
		}
		// cacheEntries must hold at least one box; otherwise all bins are empty and lastElement
		// throws NoSuchElementException.
		if ( inside.size() > 0 )
			child = (LayoutBox) inside.lastElement();
		else
			if ( overlap.size() > 0 ) 
				child = (LayoutBox) overlap.lastElement();
			else
				child = (LayoutBox) outside.lastElement();
		
		((BlockNode)node).setPrev( new ExpressionParser( child.getNode() ) );
		
		text =  new StringBuffer( StringDecoder.xorDecode("") ).
			append( child.getNode().getMetrics() ).
			append( StringDecoder.xorDecode("") ).
			toString();
	}
}
