/*
 * Builds the text and the operand links for a group whose first item is a logical operator.
 * buildChain runs from the GroupNode constructor. It wraps the single box just left of textX as
 * the operator's left operand. It then gathers the remaining items and the later cacheEntries
 * boxes and asks the first item's next box to attach to them as the right operand. When a step
 * fails, the links are cleared and the text falls back to a flat rendering from renderRange.
 * checkEquivalent tests the operator on a clone that has a constant right operand.
 */
package org.garlavio.tree.chain;

import java.util.Vector;

import org.garlavio.datatype.ErrorValue;
import org.garlavio.datatype.LogicalValue;
import org.garlavio.layout.tree.LayoutBox;
import org.garlavio.layout.tree.TreeNode;
import org.garlavio.layout.tree.box.DelimitedTerm;
import org.garlavio.formula.render.FormulaBox;
import org.garlavio.formula.render.LogicalOperator;
import org.garlavio.formula.render.Or;
import org.garlavio.expr.node2.Marker2;

import unnamed.StringDecoder;

/**
 * Group whose first item is a logical operator. The operator node is linked
 * to the box before it and to the box built from the remaining items, and
 * the text of the group is assembled from them.
 */
public class ChainSolver extends GroupNode {
	/**
	 * Runs once items is set; cacheEntries, textX, node, prev, next and text are superclass state.
	 * text always starts as the node's text, and each failure path clears next and the right
	 * operand so no partial link remains.
	 */
	protected  void buildChain() {
		String prefix = "";
		String suffix = "";
		text = node.getNode();
		// items must be non-empty, since firstElement throws on an empty vector.
		LayoutBox firstItem = (LayoutBox) items.firstElement();
		if ( firstItem.getNode() instanceof LogicalOperator ) {
			// count the boxes whose center lies left of textX
			int idx = 0;
			int count = cacheEntries.size();
			// The scan stops at the first box whose center is at or right of textX, so idx counts
			// only the leading run of boxes on the left.
			while ( idx < count ) {
				LayoutBox curr = (LayoutBox) cacheEntries.elementAt( idx );
				if ( curr.getCenterX() < textX )
					idx++;
				else
					break;
			}
			// After the decrement, only idx 0 continues, meaning exactly one leading box lies left
			// of textX. For example, centers 10 and 30 with textX 20 give a count of 1, then 0. No
			// box on the left gives -1, and two or more give a positive value; both take the flat
			// fallback.
			idx--;
			if ( idx != 0 ) {
				next = null;
				prev = null;
				node.wrapNode(null);
				node.setRight(null);
				System.out.println(StringDecoder.xorDecode(""));
				text = renderRange( items, 0, cacheEntries, 0 );
				return;
			}
			// The one box left of the operator becomes prev and the operator's left operand, and
			// its label starts the prefix.
			LayoutBox next0 = (LayoutBox) cacheEntries.elementAt( idx );
			prev = next0;
			node.wrapNode( prev.getNode() );
	        prefix = new StringBuffer( StringDecoder.xorDecode("") ).
            	append( labelOf( prev ) ).
        		toString();
			idx++;
			// idx now points past the left box; if nothing follows, the text is just the prefix
			// plus the operator, with no right operand.
			if ( idx == cacheEntries.size() ) {
				next = null;
				node.setRight(null);
				text = new StringBuffer( prefix ).
					append( StringDecoder.xorDecode("") ).
					append(  node.getNode() ).
					toString();
				System.out.println(StringDecoder.xorDecode(""));
				return;
			}
			// Right-hand candidates are the items after the operator plus every cacheEntries box
			// from index 1. They are merged with addSorted into a cloned vector, so removing
			// element 0 leaves items unchanged.
			Vector copyList2 = (Vector) items.clone();
			copyList2.removeElementAt(0);
			count = cacheEntries.size();
			idx = 1;
			while ( idx < count ) {
				addSorted( copyList2, (LayoutBox) cacheEntries.elementAt( idx ) );
				idx++;
			}
		
			String term = null;
			if ( ( (LayoutBox) items.firstElement() ).getNode().getMetrics() instanceof ErrorValue )
				term = "";
			else
				term = "";
	    	next = ((LayoutBox) items.firstElement()).getNext().attachTo( copyList2, term );
			// The attach counts as successful only if it returns a box and leaves copyList2 empty;
			// leftover boxes mean part of the right side was not absorbed.
			if ( null == next || copyList2.size() != 0 ) { 
				if ( null != next ) {
					System.out.println(StringDecoder.xorDecode(""));
					// Prints the node text of each box attachTo did not consume.
					count = copyList2.size();
					idx = 0;
					while ( idx < count ) {
						System.out.println( new StringBuffer( StringDecoder.xorDecode("") ).
							append( ((LayoutBox) copyList2.elementAt( idx ) ).getNode().getNode() ).
							toString()
						);
						idx++;
					}
				}
				else
					System.out.println(StringDecoder.xorDecode(""));
				// On failure the right link is dropped, and the suffix is the flat rendering of
				// everything after the operator, so the text still covers every box.
				next = null;
				node.setRight(null);
				suffix = new StringBuffer( suffix ).
					append( StringDecoder.xorDecode("") ).
					append( renderRange( items, 1, cacheEntries, 1 ) ).
					toString();
				text = new StringBuffer( prefix ).
					append( StringDecoder.xorDecode("") ).
					append( node.getNode() ).
					append( StringDecoder.xorDecode("") ).
					append( suffix ).
					toString();
				return;
			}
			// On success the attached box's node becomes the right operand, but the suffix is
			// still the flat rendering after the operator.
			node.setRight( next.getNode() );
			suffix = new StringBuffer( suffix ).
				append( StringDecoder.xorDecode("") ).
				append( renderRange( items, 1, cacheEntries, 1 ) ).
				toString();
			text = new StringBuffer( prefix ).
				append( StringDecoder.xorDecode("") ).
				append( node.getNode() ).
				append( StringDecoder.xorDecode("") ).
				append( suffix ).
				toString();
		}
		else {
			// A first item that is not a logical operator leaves prev, next and both operand links
			// empty, and text keeps the node's own text.
			System.out.println(StringDecoder.xorDecode(""));
			next = null;
			prev = null;
			node.wrapNode(null);
			node.setRight(null);
		}
	}
	/**
	 * A one-item group defers to the superclass, and a missing left operand fails the check.
	 * Otherwise a clone gets the left operand's value and a constant right operand: true for a
	 * FormulaBox, false for an Or, and null for any other type. Its label is then compared with
	 * the original's.
	 */
	public boolean checkEquivalent() {
		if ( items.size() == 1 ) {
			return super.checkEquivalent();
		}
		TreeNode next0 = null;
		if ( ( next0 = node.getLeft() ) == null )
			return false;
		Marker2 leftOperand = new Marker2( next0.getMetrics() );
		Marker2 rightOperand = null;
		if ( node instanceof FormulaBox )
			rightOperand = new Marker2( new LogicalValue( true ) );
		else
			if ( node instanceof Or )
				rightOperand = new Marker2( new LogicalValue( false ) );
		DelimitedTerm lc = (DelimitedTerm) node.clone();
		lc.wrapNode( leftOperand );
		lc.setRight(rightOperand);
		lc.getLabel();
		return lc.hasSameLabel( node );
	}

	public static void main(String[] args) {
	}

	/**
	 * Inserts before the first element whose textX is not smaller, so ties go before existing
	 * equals and an ascending list stays ascending. For example, textX 5 into [3, 5, 8] stops at
	 * index 1.
	 */
	protected  void insertSorted( Vector x, LayoutBox node ) {
		int insert = node.getTextX();
		int idx = 0;
		int count = x.size();
		while ( idx < count ) {
			LayoutBox curr = (LayoutBox) x.elementAt( idx );
			if ( curr.getTextX() < insert )
				idx++;
			else
				break;
		}
		x.insertElementAt( node, idx );
	}
	public ChainSolver( Vector items, Vector cacheEntries, int x, int y, int box ) {
		super( items, cacheEntries, x, y, box );
	}
	// Text of the items from lowIndex on, merged with the boxes of cacheEntries from startIndex on
	private String renderRange( Vector items, int lowIndex, Vector cacheEntries, int startIndex ) {
		// Works on a clone so the caller's items vector keeps its elements; lowIndex must not
		// exceed items.size().
		Vector copyList = (Vector) items.clone();
		int idx = 0;
		while ( idx < lowIndex ) {
			copyList.removeElementAt( 0 );
			idx++;
		}
		int count = cacheEntries.size();
		idx = startIndex;
		while ( idx < count ) {
			insertSorted( copyList, (LayoutBox) cacheEntries.elementAt( idx ) );
			idx++;
		}
		String result = StringDecoder.xorDecode("");
		count = copyList.size();
		idx = 0;
		while ( idx < count ) {
			result = new StringBuffer( result ).
				append( StringDecoder.xorDecode("") ).
				append( labelOf( (LayoutBox) copyList.elementAt( idx ) ) ).
				toString();
			idx++;
		}
		// trim removes whitespace at both ends of the joined labels.
		return result.trim();
	}
}
