/*
 * Abstract node that pairs a Question value with an int kind, stored in the index field inherited
 * from Answer. Subclasses answer isBranch. create picks which subclass to build, and clone copies
 * the Question as well as the node. sameValueAs and syncFrom treat a TagChecker value as a leaf
 * and cast any other value to CompositeNode, so both nodes involved must hold the same sort of
 * value.
 */
package org.garlavio.core.ui;

import org.garlavio.core.answer.Answer;
import org.garlavio.core.source.Question;
import org.garlavio.core.source.TagChecker;
import org.garlavio.markup.tree.CompositeNode;

import unnamed.StringDecoder;

public abstract class Node extends Answer implements Cloneable {
	/** @associates Question*/
	protected Question value;
	
	public abstract boolean isBranch();
	
	public Question getValue() {
		return value;
	}
	
	public void init() {
		//nothing to do
	}
	
	/**
	 * Leaf values match when the texts of their getValue results are equal ignoring case. Any
	 * other value is compared as a whole tree with equalsTree.
	 */
	public boolean sameValueAs(Node another) {
		//the other node may be null
		
		if (another == null)
			return false;
		
		//Leaf nodes
		if (value instanceof TagChecker) {
			if (value.getValue().toString().equalsIgnoreCase(another.value.getValue().toString()))
				return true;
		}
		//branch items
		else if (((CompositeNode)value).equalsTree((CompositeNode)another.value))
			return true;
		
		return false;
	}

	public static void main(String[] args) {
	}
	
	public Node(Question value, int kind) {
		this.value = value;
		this.index = kind;
	}
	
	/** the level (line index) the node was recorded at, as text for the panels' labels */
	public String getLabel() {
		return String.valueOf(index);
	}

	public void setValue(Question value) {
		this.value = value;
	}
	
	/**
	 * Returns an EditableItem when the lower-cased expr contains the text given by
	 * StringDecoder.unscramble, and a LeafNode otherwise. expr must not be null.
	 */
	public static Node create(Question q, int k, String expr) {
		if ( expr.toLowerCase().indexOf(StringDecoder.unscramble("")) != -1)
			return new EditableItem(q, k);
		else
			return new LeafNode(q, k);
	}
	
	public Object clone() {
		Node n;
		n = (Node)super.clone();
		// The Question is cloned too, so changing the copy's value leaves the original node
		// untouched.
		n.value = (Question)value.clone();
		return n;
	}
	
	public void print() {
		System.out.println(toString());
	}
	
	/**
	 * Copies n's value into this node's existing Question without replacing it. A TagChecker
	 * receives a clone of n's value object as its data; other values have their contents copied by
	 * CompositeNode.copyValues.
	 */
	protected void syncFrom(Node n) {
		if (value instanceof TagChecker)
			value.setData( n.value.getValue().clone() );
		else
			CompositeNode.copyValues((CompositeNode)value, (CompositeNode)n.getValue());
	}
	
	public String toString() {
		return (new StringBuffer(StringDecoder.unscramble(""))).append(value.getText()).append("").append(value.getValue().getText()).append("").append(index).toString();
	}
}
