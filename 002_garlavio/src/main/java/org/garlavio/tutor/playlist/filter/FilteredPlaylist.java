package org.garlavio.tutor.playlist.filter;

import java.util.Vector;

import org.garlavio.concepttree.ConceptNode;
import org.garlavio.concepttree.ConceptTree;
import org.garlavio.playlist.SequentialPlaylist;

/**
 * The items of the concepts under one concept of the concept tree, in order.
 * Where the tree holds no such concept, the items of the given concepts.
 */
public class FilteredPlaylist extends SequentialPlaylist {

	public FilteredPlaylist(String major, String conceptName, Vector tracks, Vector filters, ConceptTree conceptTree) {
		super(major, conceptsUnder(conceptName, tracks, conceptTree), 0);
	}

	private static Vector conceptsUnder(String conceptName, Vector tracks, ConceptTree conceptTree) {
		ConceptNode node = conceptTree == null ? null : conceptTree.findNode(conceptName);
		if (node == null) {
			return tracks;
		}
		Vector leaves = new Vector(2, 1);
		node.collectLeaves(leaves);
		Vector names = new Vector(leaves.size());
		for (int i = 0; i < leaves.size(); i++) {
			names.addElement(((ConceptNode) leaves.elementAt(i)).getName());
		}
		return names;
	}
}
