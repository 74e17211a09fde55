/*
 * A node for an editable question that can be paired with a second LeafNode, the sub-item, and
 * that tracks whether it has been answered. init resets the question's value, or copies it from
 * the sub-item when there is one. getChoices and describe build responses from that value. clone
 * drops the sub-item so that a copy can be reset to a default value for comparison.
 */
package org.garlavio.core.ui;

import java.util.Vector;

import org.garlavio.core.result.Value;
import org.garlavio.core.source.Response;
import org.garlavio.core.source.TagChecker;
import org.garlavio.markup.tree.CompositeNode;

import unnamed.StringDecoder;

public class EditableItem extends Node implements Cloneable
{
	private boolean answered;
	private LeafNode subItem = null;

	public EditableItem(org.garlavio.core.source.Question question, int state) {
		super(question, state);
		answered = false;
	}

	/**
	 * Without a sub-item, the method builds a fresh typed Value from the question's details. A
	 * CompositeNode takes it through propagateValue and a TagChecker through setData; other
	 * question types are left as they are.
	 */
	public void init() {
		if (subItem == null) {
			if (value instanceof CompositeNode)
				((CompositeNode) value).propagateValue(
						Value.createOfType("", value.lookupDetails()));
			else {
				if (value instanceof TagChecker)
					value.setData(
					Value.createOfType("", value.lookupDetails()));
			}
		}
		else
			syncFrom(subItem);
	}

	/**
	 * Without a sub-item, the question builds its own responses with no partner value.
	 */
	public Vector getChoices() {
		if (subItem == null)
			return value.makeResponse(null, index);
		// With a sub-item, the responses come from the sub-item's question, which is given this
		// node's value.
		return subItem.getValue().makeResponse(value, index);
	}

	public static void main(String[] args) {
	}

	/**
	 * Lists the differing choices, each followed by the separator; falls back
	 * to the question text when none differ.
	 */
	public String describe(String separator) {
		String result = "";
		Vector choices = getChoices();
		int n = choices.size();
		int i = 0;
		while (i < n) {
			if (((Response) choices.elementAt(i)).isDifferent()) {
				result =
					new StringBuffer(String.valueOf(result)).append(
						choices.elementAt(i).toString()).append(
						separator).toString();
			}
			++i;
		}
		// A result made only of whitespace also counts as empty, so the question text is used
		// instead.
		if (result.trim().equals("")) {
			result =
				new StringBuffer(StringDecoder.unscramble(""))
					.append(value.getText())
					.append("")
					.append(separator)
					.toString();
		} else {
			// Otherwise the label comes first, followed by the listed choices.
			result =
				new StringBuffer(StringDecoder.unscramble(""))
					.append(getLabel())
					.append("")
					.append(separator)
					.append(result)
					.toString();
		}
		return result;
	}

	public Object clone() {
		Object result = null;
		// Only the sub-item reference is cleared on the copy; everything else is whatever the
		// superclass clone copies.
		result = super.clone();
		((EditableItem) result).subItem = null;
		return result;
	}

	public void setAnswered(boolean answered) {
		this.answered = answered;
	}

	public boolean isAnswered() {
		return answered;
	}

	/**
	 * Every EditableItem reports itself as a branch, which is what QuestionListPanel checks before
	 * building a row for a node.
	 */
	public boolean isBranch() {
		return true;
	}

	/**
	 * Sets the sub-item; the question value itself is not touched.
	 */
	public void setValue(LeafNode node) {
		subItem = node;
	}

	public LeafNode getSubItem() {
		return subItem;
	}

	/** @see java.lang.Object#toString() */
	public String toString() {
		return describe("");
	}
}
