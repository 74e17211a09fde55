/*
 * Parses a block of lines into a tree node. The first line is the title, prefixed header lines set
 * the description, filename or feedback, and each balanced nested block becomes a child made by
 * createChild, paired with a Link from createLink. Subclasses hook in through init, parseFeedback,
 * extraLines, createChild and createLink. render writes the subtree back as indented lines, print
 * shows each node's dotted path, and applyResults passes ProblemInfo results down by matching
 * titles.
 */
package org.garlavio.tree;

import java.util.Vector;

import org.garlavio.util2.Tools;
import org.garlavio.ui2.ProblemInfo;
import unnamed.Officer;

/**
 * A node of a document tree, parsed from lines.
 * Section keeps its children and the links to them.
 *
 */
public class Section {

	private static String INDENT = "    ";


	/**
	 * render indexes indents by depth, so a node at depth 15 or more makes it throw
	 * ArrayIndexOutOfBoundsException.
	 */
	private static int MAX_DEPTH = 15;
	/**
	 * Kept index-aligned with children: the constructor appends a child and its link together, and
	 * findLink relies on that.
	 */
	protected Vector links;         // links from this section to its children
	protected Vector children;      // child sections
	protected Section parent;   // parent section
	protected ProblemInfo results; // results for this section and its children
	protected String title;
	protected String filename;

    private boolean visited;
	/**
	 * Shared by all sections and refilled by every constructor; entry d holds d copies of INDENT,
	 * so depth 2 is eight spaces.
	 */
	private static String[] indents = new String[MAX_DEPTH];

	protected String description;


	public String getTitle() {
		return(title);
	}

	protected void parseFeedback(String aLine) {
	}

	public void addChild(Section aChild) {
		children.addElement(aChild);
   } // addChild()

	/*
		Creates a child section; subclasses override it to create their own type.
	*/
	protected Section createChild(Vector lines) {
		return new Section(this, lines);
	} // Section::createChild()

	protected Vector extraLines(Vector lines) {
		return(lines);
	}

	/**
	 * Adds link to the holder
	 */
	public void addLink(Link aLink) {
		links.addElement(aLink);
	}

	/**
	 * Splits a sample line list into blocks and prints each block.
	 *
	 */
	public static void main(String[] args) {
		// Runs the constructor's block scan on a sample list: it skips past the first marker, then
		// for each child finds its opening marker and counts nested markers until depth returns to
		// zero, printing the range and lines.
		Vector lines;
		String first;
		String line;
		int pos;
		int size;
		int start;
		int end;
		int depth;

		lines = new Vector(5,2);
		lines.addElement(Officer.get(""));
		lines.addElement(Officer.get(""));
		lines.addElement(Officer.get(""));
		lines.addElement(Officer.get(""));
		lines.addElement(Officer.get(""));
		lines.addElement(Officer.get(""));
		lines.addElement(Officer.get(""));
		lines.addElement(Officer.get(""));
		lines.addElement(Officer.get(""));
		lines.addElement(Officer.get(""));
		lines.addElement(Officer.get(""));
		lines.addElement(Officer.get(""));
		lines.addElement(Officer.get(""));
		lines.addElement(Officer.get(""));
		lines.addElement(Officer.get(""));
		first = (String) lines.firstElement();

		pos = 0;
		size = lines.size();
		for (; pos < size && !((String) lines.elementAt(pos)).equals(
			Officer.get("")); pos++) {};
		pos++;

		// Leaves the last line, the outer closing marker, out of the scan, and returns early when
		// too few lines remain.
		if (pos >= --size) {
			return;
		}

		while (pos < size) {
			start = pos;
			for (; pos < size && !((String) lines.elementAt(pos)).equals(
				Officer.get("")); pos++) {};
			pos++;

			for (depth = 1; pos < size && depth != 0; pos++) {
				line = (String) lines.elementAt(pos);
				if (line.equals(Officer.get(""))) {
					depth++;
				} else {
					if (line.equals(Officer.get(""))) {
						depth--;
					};
				};
			}; // for
			end = pos;

			new Vector(2,1);
			System.out.println(Officer.get("") + start + Officer.get("") + end);
			for (int i = start; i < end; i++) {
				System.out.println(lines.elementAt(i));
			}; // for
		} // while
	}

	/**
	* Returns link with requested child
	*
	* @param aLinkNo Index of needed link
	* @return Returns link with requested child
	*/
	public Link getLink(int aLinkNo) {
		return((Link) links.elementAt(aLinkNo));
	} // getLink()

	public void render(Vector lines, int depth) {
		int limit;
		int last;
		Section child;

		// Output is pre-order: title, header lines, extra lines, an opening marker, each child one
		// level deeper, then a closing marker. description starts as an empty string, so its line
		// is written for every section.
		lines.addElement(indents[depth]+title);

		if (description != null) {
			lines.addElement(indents[depth]
						+ "" + "description" +
						Officer.get("") + description);
		} // if

		if (filename != null) {
			lines.addElement(indents[depth]
						+ "" + "filename"+
						Officer.get("") +filename);
		} // if

		// The return value is ignored, so overrides must append to the vector they are given.
		extraLines(lines);

		lines.addElement(indents[depth]+Officer.get(""));

		limit = children.size();
		for (int i=last=0; i<limit; i=++last) {
			child = (Section) children.elementAt(last);
			child.render(lines, depth+1);
		} // for

		lines.addElement(indents[depth]+Officer.get(""));
	} // render()

	public int childCount(){
		return(children.size());
	}

    public void setVisited(boolean v) {
        visited=v;
    }

	public void print() {
		String line;
		int limit;
		int last;
		Section child;

        // Prints one dotted root-to-node path per section, in pre-order.
        line=Tools.joinWithDots(getPath());
		System.out.println(line);
		limit = childCount();
		for (int i=last=0; i<limit; i++, last++) {
			child = (Section) children.elementAt(last);
			child.print();
		}; // for
	}

	/**
	 * Updates this Document latest scores plus all childs
     */
	public void applyResults(ProblemInfo pInfo) {
		Vector marks;
		Section child;
		int old;
		int len;
		int j;
		int limit;

		// Each child is recursed into with the first sub-result whose title equals the child's
		// title. A child with no match is reported on standard output and keeps its previous
		// results.
		results = pInfo;
		marks = results.getSubResults();
		len = marks.size();
		limit = children.size();
		for (int i=old=0; i<limit; i=++old) {
			child = (Section) children.elementAt(old);
			for (j=0; (j<len)&&(!((ProblemInfo) marks.
					elementAt(j)).getTitle().equals(
					child.title)); j++){};
			if (j < len) { // found
				child.applyResults((ProblemInfo)marks.elementAt(j)); // nesting
			} else { // not found
				System.out.println(Officer.get("") + child.title);
			} // else

		}; // for

	} // applyResults()

	public boolean isVisited(){
      return(visited);
	}// isVisited()


	protected void init() {
	}   //  init()

	protected Link createLink() {
		// Valid only right after a child is appended, because it links to the last child.
		return(new Link(this, (Section)children.lastElement())); // link to the last added child
	} // Section::createLink()
	public Section(Section parent, Vector lines) {
		int openLine;
		int closeLine;
		int lines_size;
		int depth = 0;
		String line;
		String lo_line;
		String text;
		Vector block;
		int last;

		indents[0] = new String();
		for (last = 1; last<MAX_DEPTH; ++ last) {
			indents[last] = indents[last-1]+INDENT;
		}; // for

		this.parent=parent;
		this.children=null;
		this.results=null;
		description  = "";
		children=new Vector(10);
		links=new Vector(10);
		visited=false;

		// Runs before headers are parsed, so a subclass can create state that parseFeedback needs.
		// Such fields must have no initializer, because an initializer would run after this
		// constructor and overwrite them.
		init();

		// reading title and header lines
		title = ((String)lines.
			firstElement()).trim();

		openLine=0;
		lines_size= lines.size();

		// Advances to the first marker or header-prefixed line. If there is none, openLine reaches
		// lines_size and the section gets no headers or children.
		for (last= openLine; last < lines_size &&
			((!((String) lines.elementAt(openLine)). trim(). equals(
			Officer.get(""))) &&
			(!((String) lines.elementAt(openLine)). trim(). startsWith(
			""))); openLine=++last){};

		if ((openLine) < lines_size) {

			line= (String)lines.
				elementAt(openLine);
			line = line.trim();
			lo_line =line;
			while (line.startsWith("")) {

				lo_line = lo_line.substring("".length());

				// Repeated description headers are concatenated, a later filename header replaces
				// an earlier one, and keywords other than these and feedback are ignored.
				if (lo_line.startsWith("description")) {
				text = lo_line.substring("description".length()).trim() + Officer.get("");
				description = description + text;
				} else
					if (lo_line.startsWith("filename")) {
					filename = lo_line.substring("filename".length()).trim() + Officer.get("");
					} else
						if (lo_line.startsWith("feedback")) {
							parseFeedback(lo_line);
				} // else if

				if (++openLine >= lines_size)
					break;
				line=((String)lines.
					elementAt(openLine)).trim();
				lo_line =line;
			} // while

			// reading tree
			for (last=openLine; last<lines_size &&
				!((String) lines.elementAt(openLine)).trim().equals(
				Officer.get("")); last=++openLine) {};
			openLine++;

			// Decrementing lines_size keeps the block's final closing line out of the child scan.
			if ((openLine) < --lines_size){
				children=new Vector(2,1);

				closeLine = openLine;
				// Each pass finds a child's opening marker, then counts depth from 1 until it
				// returns to 0, and the child's block runs from openLine through that closing
				// line. For lines C, open, D, open, close, close, depth stays 1 at D, then goes 2,
				// 1, 0, giving a six-line block. Unbalanced markers let the scan run to
				// lines_size.
				for (closeLine=openLine; closeLine < lines_size; openLine=closeLine){
					for (; closeLine < lines_size && !((String) lines.elementAt(closeLine)).trim().equals(
						Officer.get("")); closeLine++) {};
					closeLine++;

					for (depth =1; closeLine < lines_size && depth != 0; closeLine++) {
						line=((String) lines.
							elementAt(closeLine)).trim();
						if (line.equals(Officer.get(""))) {
							depth ++  ;
						} else {
							if (line.equals(Officer.get(""))) {
								depth--;
							}; // if
						}; // if else

						}; // for

					block = new Vector (2,1);
					for (last=openLine; last < closeLine; last++) {
						block.addElement(lines.elementAt(last));
					}; // for

					children.addElement(createChild(block));
					this.links.addElement(
					createLink());

				} // for

			}; // if

		}; // if

	} // Constructor


	/**
	 * Returns null when no child has the title; otherwise returns the link at that child's index.
	 */
	public Link findLink(String title){

		int index;

		index=indexOfChild(title);
		if (index <0) {
			return(null);
		} else {
			return((Link) links.elementAt(index));
		} // if else
	} // findLink()

    public void setParent(Section parent){
		this.parent=parent;
	}

	/**
	 * The first match wins, so a later child with a duplicate title is never found; returns -1
	 * when none match.
	 */
	public int indexOfChild(String title){

		int pos;
		int len;
		int last;
		Section child;


		len = children.size();
		for (pos=last=0;pos<len;pos=++last) {
			child = (Section) children.elementAt(pos);
			if (child.title.equals(title)) {
               	return(pos);
			} // if
		}; // for

		return(-1);
	} // indexOfChild()

	public Section getParent() {
		return(parent);
	}

	/**
	 * Recurses to the root first, so root A with child B and grandchild C yields [A, B, C].
	 */
	private Vector getPath(){
   		Vector path;

		path=null;
		if (parent==null) {
      		path=new Vector(10);
      		path.addElement(title);
		}
		else {
      		path=parent.getPath();
      		path.addElement(title);
		}; // if

  		return(path);
  	} // getPath()

	public Section getChild(int aChildNo) {

		Section res = (Section) children.elementAt(aChildNo);

		return (res);
	} // getChild()

	/**
	 * Stays 0.0 until applyResults has stored results here.
	 */
	public double getScore() {
		double res;

		res=0.0;
		if (results!=null)
			res=results.getScore();

		return (res);
	} // getScore()

	public String getDescription(){
		return (description);
	} // getDescription()
}
