package org.garlavio.core.source;

import java.util.Vector;

/**
 * <code>Container2</code> is a {@link Question} that holds a list of items
 * (the code nodes and values gathered for it).
 */
public abstract class Container2 extends Question {

	protected Vector items;

	public Vector getItems() {
		return (Vector) this.items.clone();
	}

	public Container2(String s) {
		super(s);
		items = new Vector(2, 1);
	}
}
