package org.garlavio.tree.chain;

import java.util.Vector;

import org.garlavio.expr.node2.Marker2;
import org.garlavio.layout.tree.LayoutBox;
import org.garlavio.layout.tree.TreeNode;

/**
 * A box that groups a source box with the boxes it covers: its node is a
 * copy of the source's node whose operands are the nodes of the covered
 * boxes. The covered boxes are kept sorted by their text position.
 */
public class GroupBox extends LayoutBox {

	/** text shown for the group */
	protected String text;
	/** the covered boxes */
	protected Vector cacheEntries;
	private LayoutBox source;

	public GroupBox(LayoutBox source) {
		super(source.getNode().getCenterX());
		this.source = source;
		textX = source.getTextX();
		rightEdge = source.getRightEdge();
		metrics = source.getMetrics();
		cacheEntries = new Vector(2, 1);
		text = "";
	}

	public GroupBox(LayoutBox source, Vector cacheEntries, int textX, int rightEdge, int level) {
		this(source, cacheEntries, textX, rightEdge, level, true);
	}

	public GroupBox(LayoutBox source, Vector cacheEntries, int textX, int rightEdge, int level, boolean doLabel) {
		super(source.getNode().getCenterX());
		node.setDepth(level);
		this.source = source;
		this.textX = textX;
		this.rightEdge = rightEdge;
		metrics = source.getMetrics();
		this.cacheEntries = cacheEntries;
		text = "";
		if (doLabel)
			buildChain();
	}

	public LayoutBox getSource() {
		return source;
	}

	public LayoutBox getOrigin() {
		return source;
	}

	public String getGroupName() {
		return node.getLabel() == null ? "" : node.getLabel().getText();
	}

	public String getPrompt() {
		return text;
	}

	/**
	 * Builds the node and text of the group: covered boxes left of the
	 * source's text give the left operand, those right of it the right one.
	 */
	protected void buildChain() {
		String a = "", b = "";
		int count = cacheEntries.size();
		for (int i = 0; i < count; i++) {
			LayoutBox n = (LayoutBox) cacheEntries.elementAt(i);
			if (n.getTextX() < source.getTextX()) {
				node.wrapNode(n.getNode());
				a += " " + labelOf(n);
			} else if (source.getRightEdge() < n.getRightEdge()) {
				node.setRight(n.getNode());
				b += " " + labelOf(n);
			}
		}
		text = (a + " " + node.getNode() + b).trim();
		if (count > 2) {
			node.wrapNode(null);
			node.setRight(null);
		}
	}

	protected String labelOf(LayoutBox n) {
		if (n instanceof GroupBox)
			return ((GroupBox) n).getGroupName();
		return n.getNode().getNode();
	}

	/** keeps v ordered by text position */
	protected void addSorted(Vector v, LayoutBox n) {
		int key = n.getTextX();
		int i = 0;
		while (i < v.size() && ((LayoutBox) v.elementAt(i)).getTextX() < key)
			i++;
		v.insertElementAt(n, i);
	}

	/**
	 * Takes the group into the box lists: the source leaves the nodes, the
	 * group replaces the covered boxes.
	 */
	public void applyTo(Vector nodes, Vector boxes) {
		nodes.removeElement(source);
		addSorted(boxes, this);
		for (int i = 0; i < cacheEntries.size(); i++)
			boxes.removeElement(cacheEntries.elementAt(i));
	}

	/**
	 * Undoes applyTo.
	 */
	public void updateFrom(Vector nodes, Vector boxes) {
		addSorted(nodes, source);
		boxes.removeElement(this);
		for (int i = 0; i < cacheEntries.size(); i++)
			addSorted(boxes, (LayoutBox) cacheEntries.elementAt(i));
	}

	/**
	 * Number of the references that name one of the covered boxes.
	 */
	public int countMatching(Vector refs) {
		int matches = 0;
		for (int i = 0; i < refs.size(); i++)
			if (cacheEntries.contains(refs.elementAt(i)))
				matches++;
		return matches;
	}

	/**
	 * Whether the group's operator, applied to the values of its operands,
	 * gives the value its node shows.
	 */
	public boolean checkEquivalent() {
		TreeNode left = node.getLeft();
		TreeNode right = node.getRight();
		TreeNode copy = node.getCenterX();
		copy.wrapNode(left == null ? null : new Marker2(left.getMetrics()));
		copy.setRight(right == null ? null : new Marker2(right.getMetrics()));
		copy.getLabel();
		return copy.hasSameLabel(node);
	}

	public boolean isActive() {
		return checkEquivalent();
	}
}
