/*
 * Builds an ordered list of Document trees in one of two ways: from a vector whose elements are
 * each a line vector, or from a resource file whose lines splitDocuments first cuts into such
 * chunks. Each document comes from createDocument, which subclasses override to pick the document
 * type. getTitles and printAll then walk the list in order.
 */
package org.garlavio.tree;

import java.util.Vector;

import org.garlavio.console.ConsoleUtils;
import unnamed.Officer;

/**
 * A set of documents, built from lines or read from a resource file.
 *
 */
public class DocumentSet {

	protected Vector documents;

	/**
	* Returns the lines of every document in this set.
	*
	*/
	public Vector getTitles() {
		int last;
		Vector titles;
		Document doc;

		titles = new Vector();
		// Yields one rendered line vector per document, in list order; an empty set gives an empty
		// vector.
		for (int i=last=0, limit=documents.size(); i<limit;
			i=++last) {
			doc =(Document) getDocument(last);
			titles.addElement(doc.toLines());
		}; // for

		return (titles);
	}

	public static void main( String[] args) {

	} // main()

	public DocumentSet(Vector lines) {
		documents=buildDocuments(lines);
	}

	protected Document createDocument(Vector lines) {
		return(new Document(lines));
	} // DocumentSet::createDocument()

	public Document getDocument(int index) {
		return((Document) documents.elementAt(index));
    }

	private Vector buildDocuments(Vector lines) {
		int last;
		Vector list;
		Vector copy;
		Document doc;

		list = new Vector(5,2);

		for (int i=last=0, limit=lines.size(); i<limit; i=++last){
			// Each element must itself be a Vector of lines, or this cast throws
			// ClassCastException.
			copy = (Vector) lines.elementAt(last);
			doc=createDocument(copy);
			list.addElement(doc);
		}; // for

		return (list);
	} // buildDocuments()

	public DocumentSet(String owner, String fileName) {
		Vector lines=ConsoleUtils.readResourceLines(owner,fileName,"//");
		lines=splitDocuments(lines);
		documents=buildDocuments(lines);

	} // Constructor

	public void printAll(){
		Document doc;
		int pos;
		int len;
		int last;

		len = documents.size(); for (pos=last=0;pos<len;pos=++last){
			doc=(Document) documents.elementAt(last);
			doc.printTree();
		}; // for

		System.out.println("");
	} // printAll()

	private Vector splitDocuments(Vector lines) {

		boolean end;
		Vector best;
		Vector vec;

		best = new Vector(5,2);
		vec = lines;
		end=false;
		int depth=0;
		int i;
		int limit;
		Vector chunk = new Vector(5,2);

		i=0;
		limit= vec.size();
		// Consumes the input from the front, so it is empty afterwards. A line equal to the first
		// marker raises depth; otherwise a line equal to the second marker lowers it, and reaching
		// zero closes the current chunk. Lines after the last closing marker stay in an unfinished
		// chunk that is never returned.
		while (i++ < limit) {
			if (((String)vec.
				elementAt(0)).equals(
				Officer.get(""))){
				depth++;
			}
			else {
				if (((String)vec.elementAt(0)).equals(
					Officer.get("")))
				end=(--depth == 0);
			};

			chunk.addElement(vec.remove(0));

			if (end) {
				best.addElement(chunk);
				chunk = new Vector(5,2);
				end=false;
            } // if
         } ; //while

		return(best);
	}  // splitDocuments()


	/********************************************************************
	*
	* 				Class Accessor Functions
	*
	********************************************************************/

	/**
     * Returns current number of trees in this document set.
     *
     */
	public int size(){

		return(documents.size());
	}
}
