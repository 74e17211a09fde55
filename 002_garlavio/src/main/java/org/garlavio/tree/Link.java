/*
 * Immutable pair of from and to sections; Section.createLink uses it to join a parent to its
 * newest child.
 */
package org.garlavio.tree;

/**
 * Connects two sections in tree
 *
 */
public class Link {
	private Section from = null;
	private Section to = null;

	public Link(Section aFrom, Section aTo) {
		from = aFrom;
		to = aTo;
	}

	public Section getFrom() {
		return from;
	}

	public static void main(String[] args) {
	}

	public Section getTo() {
    	return(to);
	}
}
