/*
 * A box that builds its own prev and next boxes from the node's left and right children, turning
 * the node's subtree into a tree of boxes. attachTo turns boxes found in a forest into a labelled
 * GroupBox tree. collectMetrics visits the neighbours first, then takes this box's coordinates
 * from them and appends a Candidate. It needs metrics already set by layoutAt.
 */
package org.garlavio.layout.tree.box;

import java.util.Vector;

import org.garlavio.config.SessionSettings;
import org.garlavio.ui.render.Candidate;
import org.garlavio.layout.tree.LayoutBox;
import org.garlavio.layout.tree.TreeNode;
import org.garlavio.tree.chain.GroupBox;

import unnamed.StringDecoder;

public class TextBox extends LayoutBox
{
	public TextBox(TreeNode n)
	{
		super(n);
		TreeNode prevNode = node.getLeft();
		// wrapNode recurses through this constructor, so the whole subtree is boxed at once; a
		// missing child leaves a null link.
		prev = LayoutBox.wrapNode(prevNode);
		TreeNode nextNode = node.getRight();
		next = LayoutBox.wrapNode(nextNode);
	}

	/**
	 * wraps this box in a labelled group and attaches the children taken from the forest
	 */
	public LayoutBox attachTo(Vector forest, String label)
	{
		LayoutBox newTree = null;
		int n;
		if ((n = indexOfBox(this, forest)) != -1)
		{
			LayoutBox ret = (LayoutBox) forest.elementAt(n);
			forest.removeElementAt(n);
			if (ret instanceof GroupBox)
				return ret;
			else
			{
			// The group gets the label, and then its neighbours are attached from the same forest.
			// The prev group's node becomes the new node's left child and the next group's node
			// becomes its right child.
			GroupBox gnd = new GroupBox(this);
			gnd.getNode().setLabel(label);

			if (prev != null)
			{
				gnd.setPrev(prev.attachTo(forest, label));
				if (gnd.getPrev() != null)
					gnd.getNode().wrapNode(gnd.getPrev().getNode());
			}

			if (next != null)
			{
			  gnd.setNext(next.attachTo(forest, label));
			  if (gnd.getNext() != null)
				  gnd.getNode().setRight(gnd.getNext().getNode());
			}
			newTree = gnd;
			return newTree;
		  }
		}
		else
			return null;
	}

	public void collectMetrics(Vector v)
	{
		// Neighbours are processed first, because the coordinates below read their values.
		if (prev != null)
		prev.collectMetrics(v);

		if (next != null)
		next.collectMetrics(v);

		if (prev != null)
		{
			if (prev instanceof TextBox)
			{
				leftX = prev.getLeftX();
				startX = prev.getEndX();
				// Example: prev with centerX 20, midX 60 and textWidth 30 gives (20 + 60 - 30) / 2
				// = 25.
				centerX = (prev.getCenterX() + prev.getMidX() - prev.getTextWidth()) / 2;
			}
			else
			{
				leftX = prev.getLeftX();
				startX = prev.getStartX();
				centerX = startX;
			}
		}

		if (next != null)
		{
			if (next instanceof TextBox)
			{
			endX = next.getStartX();
			boundX = next.getBoundX();
			// Example: next with centerX 100, midX 140 and textWidth 20 gives (100 + 140 + 20) / 2
			// = 130.
			midX = (next.getCenterX() + next.getMidX() + next.getTextWidth()) / 2;
			}
			else
			{
			endX = next.getEndX();
			boundX = next.getBoundX();
			midX = endX;
		}
		}

		// Measures the label text, not the node text, and replaces the width that layoutAt stored.
		textWidth = metrics.stringWidth(node.getMetrics().getText());
		if(SessionSettings.debugMode)
		System.out.println(StringDecoder.xorDecode("") + leftX + "" + startX + "" + centerX +
						StringDecoder.xorDecode("") + endX + "" + boundX + "" + midX + StringDecoder.xorDecode("") +
						textWidth + StringDecoder.xorDecode("") + node.getMetrics().getText());
		Candidate n = new Candidate(this);
		v.addElement(n);
	}

	public int getTextWidth()
	{
		// Measures the label on every call, so metrics must already be set.
		return metrics.stringWidth(node.getMetrics().getText());
	}
}
