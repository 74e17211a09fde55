/*
 * DocumentSet that builds MatchDocument trees through createDocument and lets callers add or
 * remove documents later. removeDocument drops the first equal element and ignores a document not
 * in the set.
 */
package org.garlavio.tree.match;

import java.util.Vector;

import org.garlavio.tree.Document;
import org.garlavio.tree.DocumentSet;

public class MatchDocumentSet extends DocumentSet {
	public MatchDocumentSet(String owner, String fileName) {
		super(owner, fileName);
	}

	public static void main(String[] args) {
	}

	public MatchDocumentSet(Vector lines) {
		super(lines);
	}

	/**
	* Add document to document set
	*/

	public void addDocument(MatchDocument doc) {

		documents.addElement(doc);

	}  // addDocument()

	public void removeDocument(MatchDocument doc) {

		documents.removeElement(doc);

	}  // removeDocument()

	protected Document createDocument(Vector lines) {
		return(new MatchDocument(lines));
	} // DocumentSet::createDocument()
}
