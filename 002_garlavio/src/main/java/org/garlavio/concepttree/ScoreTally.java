/*
 * Keeps a running tally of answer scores per concept, built as a copy of a source concept tree.
 * primary holds the copy's concept list and is paired index by index with the source's list
 * (expected) to keep status, one entry per concept. secondary collects copies of concepts that
 * were answered but are not in primary. recordAnswer increments scores, getTotals sums six score
 * slots over both lists, and getItems turns both lists into ScoreEntry rows.
 */
package org.garlavio.concepttree;

import java.util.Vector;

import org.garlavio.config.TutorSettings;

import unnamed.StringDecoder;

public class ScoreTally extends ConceptTree {
	/**
	 * Holds copies of concepts that recordAnswer found in the tree on demand, in order of first
	 * answer.
	 */
	private Vector secondary;
	private ConceptTree source;
	/**
	 * Holds the source tree's concept list; refreshStatus pairs its element i with primary element
	 * i, so both must share order and expected must be at least as long as primary.
	 */
	private Vector expected;
	
	/**
	 * Starts as a copy of labels; an entry becomes EMPTY when its concept meets its requirement,
	 * and an EMPTY entry gets the concept's path back when it no longer does.
	 */
	private Vector status;
	public static final String EMPTY = "";
	public final ConceptNode getOwner() {
	    return super.currentNode;
	    }
	public Vector getStatus() {
		return status;
		}
	/**
	 * Order matters here: labels must come from primary before status clones it, and refreshStatus
	 * needs expected, primary and status all set.
	 */
	public ScoreTally(ConceptTree tree) {
		super(tree);
		source = tree;
		expected = source.getConceptList();
		primary = getConceptList();
		secondary = new Vector(2,1);
		labels = labelsOf(primary);
		status = (Vector)labels.clone();
		refreshStatus();
		if (TutorSettings.debugMode) {
			System.out.println(
			StringDecoder.unscramble(""));
			printTree();
			}
		}
	/**
	 * Assumes every node has at least six score slots; each slot sums over primary and then
	 * secondary, so nodes with scores {1,0,…} and {2,1,…} give slot 0 = 3 and slot 1 = 1.
	 */
	public int[] getTotals() {
		int[] scores = new int[6];
		int[] totals = new int[6];
		int i, size;
		ConceptNode node;
		for (i=0; i< 6; i++) totals[i] = 0;
		size = primary.size();
		for (i=0; i < size; i++) {
		     node = (ConceptNode)(this.primary.elementAt(i));
		     scores = node.getScores();
		     for (int j=0; j < 6; j++) {
		    	 totals[j] += scores[j];
		    	 }
		     }
		size = secondary.size();
		for (i=0; i < size; i++) {
		     node = (ConceptNode)(this.secondary.elementAt(i));
		     scores = node.getScores();
		     for (int j=0; j < 6; j++) {
		     	 totals[j] += scores[j];
		     	 }
		     }
		return totals;
		}
	/**
	 * Matches a case-insensitive suffix of each path, so "b/c" matches "A/B/C"; only the first
	 * match, searched in primary and then in secondary, is incremented.
	 */
	public void recordAnswer(String path, int type) {
		if (TutorSettings.debugMode) {
			System.out.println(new StringBuffer(StringDecoder.unscramble("")).append(type).
			append(StringDecoder.unscramble("")).
			append(path).toString());
			}
		int index = 0, size;
		boolean found = false;
		ConceptNode node;
		size = primary.size();
		for (index = 0; index < size; index++) {
			node = (ConceptNode)(this.primary.elementAt(index));
			if (node.getPath().toLowerCase().endsWith(path.toLowerCase())) {
				node.incrementScore(type);
				found = true;
				break;
				}
			}
		if (!found) {
			size = secondary.size();
			for (index = 0; index < size; index ++) {
				node = (ConceptNode)(this.secondary.elementAt(index));
				if (node.getPath().toLowerCase().endsWith(path.toLowerCase())) {
					node.incrementScore(type);
					found = true;
					break;
					}
				}
			if (!found) {
				// not tallied yet: copy the concept from the tree, first below the current node, then from the root
				if ((node = findNodeFrom(super.currentNode, path, true)) != null) {
					ConceptNode copy = node.copyCleared();
					copy.incrementScore(type);
					secondary.addElement(copy);
					} else 
				if ((node = findNodeFrom(super.rootNode, path, true)) != null) {
					ConceptNode copy = node.copyCleared();
					copy.incrementScore(type);
					secondary.addElement(copy);
					} else {
						// When no node is found anywhere, the answer is only printed and is not
						// tallied.
						System.out.println(new StringBuffer(StringDecoder.unscramble("")).
						append(path).toString());
						}
				}
			}
		if (TutorSettings.debugMode) {
		    printTree();	
		    }
		}
	/**
	 * Collects each node's path in list order, so label i names primary element i.
	 */
	private Vector labelsOf(Vector input) {
		int n = input.size();
		int i;
		Vector out = new Vector(n, 1);
		for (i=0; i < n; i++) {
			out.addElement(((ConceptNode)input.elementAt(i)).getPath());
			}
		return out;
		}
	/**
	 * Builds fresh ScoreEntry rows, primary first and then secondary, each in list order.
	 */
	public Vector getItems() {
		Vector items;
		int m,n;
		m = primary.size();
		n = secondary.size();
		items = new Vector(m+n);
		for (int i=0; i< m; i++) {
			items.addElement(new ScoreEntry((ConceptNode)primary.elementAt(i)));
			}
		for (int i=0; i< n; i++) {
			items.addElement(new ScoreEntry((ConceptNode)secondary.elementAt(i)));
			}
		return items;
		}
	 /**
	  * Counts status entries that start with EMPTY and builds a message from that count and the
	  * total number of entries.
	  */
	 public String describe() {
		int count = 0;
		int n = status.size();
		Vector unfinished = new Vector(n);
		for (int i = 0; i < n; i++) {
			if (((String)status.elementAt(i)).startsWith(EMPTY)) {
				count++;
				} else {
				unfinished.addElement(labels.elementAt(i));
				}
			}
	 return new StringBuffer(StringDecoder.unscramble("")).
	 append(count).append(StringDecoder.unscramble("")).append(n).
	 append(StringDecoder.unscramble("")).toString();
}
/**
 * Sets each concept that meets its requirement to EMPTY; an unmet concept whose status is EMPTY
 * gets its path back, and an unmet one that already holds a label keeps it.
 */
public void refreshStatus() {
	int n = primary.size();
	for (int i=0; i < n; i++) {
		if (((ConceptNode)primary.elementAt(i)).meetsRequirement(((ConceptNode)expected.elementAt(i)))) {
			if (TutorSettings.debugMode) {
				System.out.println(new StringBuffer(String.valueOf(((ConceptNode)primary.elementAt(i)).getPath())).
				append(StringDecoder.unscramble("")).	toString());
				}
			status.setElementAt(EMPTY, i);
			} else 
		if (((String)status.elementAt(i)).equals(EMPTY)) {
			status.setElementAt(((ConceptNode)primary.elementAt(i)).getPath(), i);
			if (TutorSettings.debugMode) {
				System.out.println(new StringBuffer(String.valueOf(((ConceptNode)primary.elementAt(i)).getPath())).
				append(StringDecoder.unscramble("")).toString());
				}
			}
		}
	}
		
	
	public static void main(String[] args) {
	}
public Vector getLabels() {
	return labels;
	}
private Vector labels;
private Vector primary;
}
