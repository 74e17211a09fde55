/*
 * Abstract tree node that keeps child items in a vector; getItems hands out a shallow clone, so
 * callers cannot resize the internal list.
 */
package org.garlavio.codegen;

import java.util.Vector;

import org.garlavio.lookup.ContextNode;

public abstract class ItemHolder extends TreeNode {

	protected Vector items;

	public static void main(String[] args) {

	}

	public Vector getItems(){
		return (Vector)this.items.clone();
	}
	public ItemHolder(String s) {
		super(s);
		items = new Vector(2,1);
	}
	public void handle(String s, ContextNode contextValues){
		
	}
}
