/*
 * Collects Nodes built from Questions and links each branch node to the nearest earlier leaf with
 * the same question text. addNode does this in place on the nodes list. buildTree does the same on
 * cloned nodes and then calls init on each clone. keepBranches and removeBranches return filtered
 * copies. A stack of Vectors, seeded with a root scope by the constructor, tracks nested scopes
 * through pushScope, peekScope and popScope. dumpState prints the scopes and the four element
 * lists.
 */
package org.garlavio.core.ui;

import java.util.Stack;
import java.util.Vector;

import org.garlavio.console.ConsoleUtils;
import org.garlavio.core.source.Question;

import unnamed.StringDecoder;

public class NodeTree {
	/**
	 * Each stack entry is a Vector for one nested scope; the bottom entry is the root scope pushed
	 * by the constructor.
	 */
	private Stack scopeStack = new Stack(); //Vector
	private Vector properties;
	private Vector tokens;
	private Vector nodes; //Node
	private Vector branches;
	
	public void dumpState() {
		dumpScopes();
		
		ConsoleUtils.printBlock(StringDecoder.unscramble(""), properties);
		ConsoleUtils.printBlock(StringDecoder.unscramble(""), branches);
		ConsoleUtils.printBlock(StringDecoder.unscramble(""), nodes);
		ConsoleUtils.printBlock(StringDecoder.unscramble(""), tokens);
	}
	
	public Vector getNodes() {
		return nodes;
	}
	
	public static void main(String[] args) {
	}
	
	
	/**
	 * The new empty Vector becomes the top of the stack and is returned as the current scope.
	 */
	public Vector pushScope() {
		scopeStack.push(new Vector(5, 2));
		return (Vector)scopeStack.peek();
	}
	
	public Vector getBranches() {
		return branches;
	}

	public Vector peekScope() {
		return (Vector)scopeStack.peek();
	}
	
	/**
	 * Works on a shallow clone, so the caller's Vector keeps all its elements. After each removal,
	 * i and size are decremented so the element that shifted into slot i is checked next. For
	 * example, [leaf, branch, leaf] yields [branch].
	 */
	public static Vector keepBranches(Vector from) {
		Vector fromClone = (Vector)from.clone();
		Node cur;
		int size = fromClone.size();
		int i = 0;
		for (i=0;i<size;i++) {
			cur = (Node)fromClone.elementAt(i);
			if (!cur.isBranch()) {
				fromClone.removeElementAt(i);
				i--;
				size--;
			}
		}
		
		return fromClone;
	}
	
	public Vector buildTree() {
		return buildTree(nodes);
	}
	
	public Vector getProperties() {
		return properties;
	}
	
	public Vector getTokens() {
		return tokens;
	}
	
	/**
	 * Walks backwards from idx - 1 to the nearest LeafNode whose question text equals that of the
	 * node at idx. It returns null when none is found, for example when idx is 0.
	 */
	private static LeafNode findParentBranch(Vector ro, int idx) {
		Node cur = (Node)ro.elementAt(idx);
		Question branch = cur.getValue();
		
		int i = idx - 1;
		for (i=i;i>-1;i--) {
			cur = (Node)ro.elementAt(i);
			Question q = cur.getValue();
			
			if (q.getText().equals( branch.getText() ) &&
				(cur instanceof LeafNode))
				break;
		}
		
		// i reaches -1 only when the loop ran to its end without a match.
		if (i != -1)
			cur = (LeafNode)ro.elementAt(i);
		else
			return null;
		
		return (LeafNode)cur;
	}
	
	/**
	 * Each node is cloned before linking, so setValue changes the clone rather than the node in
	 * roj. Parents are searched only among clones already added, so a branch links only to a leaf
	 * that comes before it.
	 */
	public static Vector buildTree(Vector roj) {
		int size = roj.size();
		Vector newV = new Vector(size);
		Node cur;
		
		for (int i=0;i<size;i++) {
			cur = (Node)((Node)roj.elementAt(i)).clone();
			newV.addElement(cur);
			
			if (cur.isBranch()) {
				LeafNode parent = findParentBranch(newV, newV.size() - 1);
				EditableItem ei = ((EditableItem)cur);
										
				// parent may be null when no earlier leaf has the same question text.
				ei.setValue( parent );
			}
		}

		// init runs in a second pass, once every clone is in place and linked.
		size = newV.size();
		for (int i=0;i<size;i++)
			((Node)newV.elementAt(i)).init();
		
		return newV;
	}
	
	//Returns a copy of the given nodes without the branch nodes
	public static Vector removeBranches(Vector from) {
		Vector fromClone = (Vector)from.clone();
		Node cur;
		int size = fromClone.size();
		int i = 0;
		for (i=0;i<size;i++) {
			cur = (Node)fromClone.elementAt(i);
			if (cur.isBranch()) {
				fromClone.removeElementAt(i);
				i--;
				size--;
			}
		}
		
		return fromClone;
	}
	
	/**
	 * All lists start empty apart from the root scope, so peekScope works straight after
	 * construction.
	 */
	public NodeTree() {
		//initialize the scope stack with root scope
		Vector v = new Vector(10, 3);
		scopeStack.push(v);
		
		properties = new Vector(5, 2);	
		branches = new Vector(3, 2);
		nodes = new Vector(5, 2);
		tokens = new Vector(5, 2);
	}
	
	/**
	 * Prints the scopes from the bottom of the stack upwards, labelled by their position in the
	 * stack.
	 */
	private void dumpScopes() {
		Vector v;
		int i = 0;
		int size = scopeStack.size();
		
		if (size == 0) {
			System.out.println(StringDecoder.unscramble(""));
			return;
		}
		
		for (i=0;i<size;i++) {
			v = (Vector)scopeStack.elementAt(i);
			
			ConsoleUtils.printBlock(new StringBuffer(StringDecoder.unscramble("")).append(i).append("").toString(), v);
		}
	}
	
	/**
	 * Returns the scope that becomes current after the pop.
	 */
	public Vector popScope() {
		if (scopeStack.empty()) {
			System.out.println(StringDecoder.unscramble(""));
		} else
			scopeStack.pop();
		
		return (Vector)scopeStack.peek();
	}
	
	/**
	 * Unlike buildTree, the node is linked in place, and only to leaves already in nodes.
	 */
	public void addNode(Question q, int k, String expr) {
		Node n = Node.create(q, k, expr);
		nodes.addElement(n);
		
		if (n.isBranch()) {
			LeafNode parent = findParentBranch(nodes, nodes.size() - 1);
			EditableItem ei = ((EditableItem)n);
									
			ei.setValue( parent );	
		}
	}
}
