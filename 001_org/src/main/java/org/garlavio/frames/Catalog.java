package org.garlavio.frames;

import java.util.Vector;

import org.garlavio.config.SessionSettings;

import unnamed.StringDecoder;

/**
 * The tally of a session: a copy of the concept tree with cleared scores
 * that counts the answers given per concept, and the status of each concept
 * studied (EMPTY once its thresholds are met, else its path).
 */
public class Catalog extends Tree {
	public static final String EMPTY = "";

	private Tree source;
	private Vector expected;
	private Vector primary;
	private Vector secondary;
	private Vector labels;
	private Vector status;

	public Catalog(Tree tree) {
		super(tree);
		source = tree;
		expected = source.getConceptList();
		primary = getConceptList();
		secondary = new Vector(2, 1);
		labels = labelsOf(primary);
		status = (Vector) labels.clone();
		updateMatches();
		if (SessionSettings.debugMode) {
			System.out.println(StringDecoder.xorDecode(""));
			printTree();
		}
	}

	private static Vector labelsOf(Vector nodes) {
		Vector out = new Vector(nodes.size(), 1);
		for (int i = 0; i < nodes.size(); i++)
			out.addElement(((ConceptNode) nodes.elementAt(i)).getPath());
		return out;
	}

	/**
	 * Sums the six counts over all concepts tallied.
	 */
	public int[] sumCounts() {
		int[] totals = new int[6];
		Vector all = new Vector(primary);
		all.addAll(secondary);
		for (int i = 0; i < all.size(); i++) {
			int[] scores = ((ConceptNode) all.elementAt(i)).getScores();
			for (int j = 0; j < 6; j++)
				totals[j] += scores[j];
		}
		return totals;
	}

	/**
	 * Counts an answer of the given kind for the concept at the path; a
	 * concept not yet tallied is copied from the tree, below the current
	 * concept first, then from the root.
	 */
	public void applyTo(String path, int type) {
		if (SessionSettings.debugMode)
			System.out.println(new StringBuffer(StringDecoder.xorDecode("")).append(type)
					.append(StringDecoder.xorDecode("")).append(path).toString());
		if (count(primary, path, type) || count(secondary, path, type))
			return;
		ConceptNode node = findNodeFrom(currentNode, path, true);
		if (node == null)
			node = findNodeFrom(rootNode, path, true);
		if (node == null) {
			System.out.println(new StringBuffer(StringDecoder.xorDecode("")).append(path).toString());
			return;
		}
		ConceptNode copy = node.copy();
		copy.incrementScore(type);
		secondary.addElement(copy);
	}

	private static boolean count(Vector nodes, String path, int type) {
		for (int i = 0; i < nodes.size(); i++) {
			ConceptNode node = (ConceptNode) nodes.elementAt(i);
			if (node.getPath().toLowerCase().endsWith(path.toLowerCase())) {
				node.incrementScore(type);
				return true;
			}
		}
		return false;
	}

	/**
	 * One row per concept tallied.
	 */
	public Vector toRows() {
		Vector rows = new Vector(primary.size() + secondary.size());
		for (int i = 0; i < primary.size(); i++)
			rows.addElement(new Row((ConceptNode) primary.elementAt(i)));
		for (int i = 0; i < secondary.size(); i++)
			rows.addElement(new Row((ConceptNode) secondary.elementAt(i)));
		return rows;
	}

	public Vector getRecords() {
		return toRows();
	}

	/**
	 * How many of the concepts studied are done.
	 */
	public String summarize() {
		int count = 0;
		for (int i = 0; i < status.size(); i++)
			if (EMPTY.equals(status.elementAt(i)))
				count++;
		return new StringBuffer(StringDecoder.xorDecode("")).append(count).append(StringDecoder.xorDecode(""))
				.append(status.size()).append(StringDecoder.xorDecode("")).toString();
	}

	/**
	 * Marks each concept whose counts meet the thresholds of the tree as done,
	 * and a done one that no longer meets them as open again.
	 */
	public void updateMatches() {
		for (int i = 0; i < primary.size(); i++) {
			ConceptNode node = (ConceptNode) primary.elementAt(i);
			if (node.meetsThreshold((ConceptNode) expected.elementAt(i)))
				status.setElementAt(EMPTY, i);
			else if (EMPTY.equals(status.elementAt(i)))
				status.setElementAt(node.getPath(), i);
		}
	}

	public void refresh() {
		updateMatches();
	}

	public Vector getMatches() {
		return status;
	}

	public Vector copyMatches() {
		return (Vector) status.clone();
	}

	public Vector getLabels() {
		return labels;
	}
}
