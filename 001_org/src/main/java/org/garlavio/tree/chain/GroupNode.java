/*
 * Holds a group of items together with its cacheEntries boxes and moves them between two working
 * lists. attach adds the items to one list, then removes the group and adds its cacheEntries to
 * the other. detach does the reverse.
 */
package org.garlavio.tree.chain;

import java.util.Vector;

import org.garlavio.layout.tree.LayoutBox;

/**
 * Group box built from a vector of items; the first item is passed on to the
 * superclass as the main box.
 */
public class GroupNode extends GroupBox {
	protected Vector items;
	public void attach( Vector top, Vector bottom  ) {
		int idx = 0;
		int count = items.size();
		while ( idx < count ) {
			addSorted( top, (LayoutBox) items.elementAt( idx ) );
			idx++;
		}
		bottom.removeElement( this );
		idx = 0;
		count = cacheEntries.size();
		while ( idx < count ) {
			addSorted( bottom, (LayoutBox) cacheEntries.elementAt( idx ) );
			idx++;
		}
	}
	public GroupNode( Vector x, Vector y, int x1, int y1, int box ) {
		// The first item is the main box. buildChain runs only after items is assigned, because
		// subclass versions read items there.
		super( (LayoutBox) x.firstElement(), y, x1, y1, box, false );
		items = x;
		buildChain();
	}
	public static void main(String[] args) {
	}
	public void detach( Vector x, Vector y ) {
		int idx = 0;
		int count = items.size();
		while ( idx < count ) {
			x.removeElement( items.elementAt( idx ) );
			idx++;
		}
		addSorted( y, this );
		idx = 0;
		count = cacheEntries.size();
		while ( idx < count ) {
			y.removeElement( cacheEntries.elementAt( idx ) );
			idx++;
		}
	}
}
