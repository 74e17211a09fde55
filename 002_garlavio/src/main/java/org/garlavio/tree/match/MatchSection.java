/*
 * Section whose nodes are all MatchSections joined by MatchLinks, each also keeping Feedback
 * entries parsed from its feedback headers. init creates the feedback list before the Section
 * constructor parses headers. extraLines writes the entries back out for render and copy, and
 * markMatches walks the tree toggling each parent-to-child link against a value list.
 */
package org.garlavio.tree.match;

import java.util.Vector;

import org.garlavio.a.f.relation.ValuePair;
import org.garlavio.tree.Feedback;
import org.garlavio.tree.Link;
import org.garlavio.tree.Section;
import unnamed.Officer;

/**
 * Section that keeps feedback entries and marks matches on its links.
 */

public class MatchSection extends Section {
	private Vector feedbacks;

    /**
     * feedbacks has no initializer, so this value, set during the Section constructor, survives.
     */
    protected void init(){
       feedbacks=new Vector();
    } // init()

    /**
     * Drops only the link at that child's position and leaves the child in place; an unknown title
     * does nothing.
     */
    public void removeLink(String l){
		int pos;

        pos=indexOfChild(l);
        if (pos >= 0) {
			links.removeElementAt(pos);
        } // if
    } //removeLink()

	protected Section createChild(Vector lines) {
		return(new MatchSection(this, lines));
		} // createChild()

	public static void main(String[] args) {
	}

	/**
	 * The copy is rebuilt from a header block, so it has the same fields and parent but no
	 * children. Its links point from this section, not the copy, to each current child and keep
	 * their active flags.
	 */
	public MatchSection copy(){
		MatchSection match;
        Vector info;
		MatchLink link;
		int last;

		info=new Vector(5);
		info.addElement(title);
		info.addElement(Officer.get(
			"")+super.
			description);

		info.addElement(Officer.get(
			"")+filename);

		info=extraLines(info);
		info.addElement(Officer.get(""));
		info.addElement(Officer.get(""));

		match = new MatchSection((MatchSection)parent, info);
		for (int j=last=0, len =links.size(); j<len;
			j=++last)
        {
			link=new MatchLink(this,
				(MatchSection)getChild(last));
			
			link.setActive( ((MatchLink)getLink(last)).isActive());
			match.links.addElement(link);
		}; // for
		return(match);
	} // copy()

	protected void printFeedbacks(){
  		Feedback f;
        int pos;
        int len;
        int last;

		for (pos=last=0, len=feedbacks.size(); pos<len;
			pos=++last)
		{
	  		f=(Feedback) feedbacks.elementAt(last);
	  		System.out.println(f.getKey()+
				Officer.get("")+f.getText());
		}; // for
	}

	public void removeChild(String ch){
		int pos;

        pos=indexOfChild(ch);
        if (pos >= 0) {
            children.removeElementAt(pos);
        } // if
	} //removeChild()

	protected Vector extraLines(Vector info){
  		Feedback f;
        int pos;
        int len;
        int last;

		for (pos=last=0, len=feedbacks.size(); pos<len;
			pos=++last)
        {
	  		f=(Feedback) feedbacks.elementAt(last);
	  		info.addElement(Officer.
				get("")+f.getKey()+
				Officer.get("")+f.getText());
        };//for
		return(info);
    }  // extraLines()

	public String getFeedback(String key){
		String text;
  		Feedback f;
        int pos;
        int len;
        int last;

 		for (pos=last=0, len=feedbacks.size(); pos<len;
			pos = ++last)
        {
	  		f=(Feedback) feedbacks.elementAt(last);
	  		if (f.getKey().equals(key)){
                text=f.getText();
				return(text);
			} // if
		}; // for
		return(null);
    } // getFeedback()

	protected Link createLink() {
		return(new MatchLink(this, (MatchSection)children.lastElement())); // link to the last added child
	} // createLink()

	public MatchSection(MatchSection parent, Vector lines) {
		super(parent, lines);
	}

	/**
	 * Splits the text after the keyword into a key and a trimmed value at a separator, with the
	 * already-set title as owner. A missing separator makes substring throw; the error is printed
	 * and an entry with null key and value is still added.
	 */
	protected void parseFeedback(String line){
       String key=null;
       String val=null;
       boolean asIs=false;
       int pos=-1;

       line = line.substring("".length()).trim();
       if (line.startsWith("")){
          asIs=true;
          line=line.substring("".length());
          pos=line.indexOf("");
       }
       else {
          pos=line.indexOf(Officer.get(""));
       }; // if else

       try{
		   key=line.substring(0, pos);
		   if (asIs) pos+="".length();
		   val=line.substring(pos).trim();
       }
       catch (RuntimeException ex)
       {
          System.out.println(Officer.get("")+ex.toString());
       }; // try catch

       feedbacks.addElement(
		new Feedback(title, key, val)
	   ); // addElement()
	} // parseFeedback()

	/*
		Set permit on link represented by current section
	*/
	public void markMatches(boolean [][] permit,
							boolean [][] active,
							Vector pairs,
							Vector values) {
		MatchSection match;
		int c;
		int p;
		int last;
		int len;

		// For a non-root node, c and p are the indices of this title and the parent's title in
		// values. If either is absent, the parent's link here is deactivated; otherwise
		// permit[c][p] is set, pairs[c] gets the parent's title and the link copies active[c][p].
		// For example, values [A, B] with parent A and node B gives c=1, p=0.
		len =values.size();
		if (parent!=null) {
			c=values.indexOf(title);
			p=values.indexOf(parent.getTitle());
			if (c<0 || p<0) {
				((MatchLink)parent.findLink(
				title)).setActive(false);
			} else {
				permit[c][p]=true;
				((ValuePair)pairs.elementAt(c)).
					setValue(parent.
					getTitle());

				((MatchLink)parent.
					findLink(title)).
					setActive(
					active[c][p]);

			} // if else
		} ; // if

		for (c=last=0, len=children.size(); c<len;
			c=++last)
		{
			match=(MatchSection)children.elementAt(last);
			match.markMatches(permit, active,pairs,values);
		}; // for
	} // markMatches()


}
