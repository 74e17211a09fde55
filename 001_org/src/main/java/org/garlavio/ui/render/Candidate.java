/*
 * Wraps a LayoutBox, which most methods cast to GroupBox, and exposes its tree node's label, depth
 * and contents through the Element interface. refresh sets the complete flag from a match count,
 * apply and applyChanges push metadata into targets, and isBefore and indexIn relate candidates
 * through each group's origin box. The valid flag records the last matchesPrevious check, and
 * enabled follows the group's active state after resetWith. Both flags start true, while complete
 * starts false.
 */
package org.garlavio.ui.render;

import java.util.Vector;

import org.garlavio.layout.tree.LayoutBox;
import org.garlavio.tree.chain.GroupBox;

import unnamed.StringDecoder;

public class Candidate extends Element { 
  private LayoutBox wrapped;
  private boolean valid = true;
  private boolean complete;
  private boolean enabled = true;

  private static final int REMOVED_IND = -100;

  public String getTag() { return ""; }

  /**
   * Returns false when the node's getMidX vector is null or empty, and true otherwise.
   */
  public boolean hasItems() { 
    org.garlavio.layout.tree.TreeNode dir;
    dir = this.wrapped.getNode();
    Vector t = dir.getMidX();
    if (t == null) { 
      return false;
    } 
    if (t.size()==0) { 
      return false;
    } 
    return true;
  } 

	public LayoutBox getWrapped() { return wrapped; } 


  /**
   * Treats the node's label number as a 1-based position in metas, so label 3 looks at element 2.
   * With only two elements that index is out of range and the candidate is marked invalid.
   * Otherwise validity follows whether this node's label matches the node of the candidate at that
   * position. A label below 1 gives a negative index that elementAt rejects.
   */
  public boolean matchesPrevious(Vector metas) { 
    int index;
    index = this.wrapped.getNode().getLabelText() - 1;
    int size = metas.size();
    if (index >= size) { 
      valid = false;
      return false;
    } else { 
      Candidate dbPrevious = (Candidate) metas.elementAt(index);
      org.garlavio.layout.tree.TreeNode dir = this.wrapped.getNode();
      org.garlavio.layout.tree.TreeNode prevDir = dbPrevious.wrapped.getNode();
      if (dir.matchesLabel(prevDir)) {
        valid = true;
        return true;
      } else {
        valid = false;
        return false;
      }
    } 
  } 

  /**
   * Sets complete only when every element of data is matched. A count of 4 for four elements sets
   * it, 3 of 4 clears it, and an empty data vector with count 0 also sets it.
   */
  public void refresh(Vector data) { 
    GroupBox dirGrp = (GroupBox) wrapped;
    int count = dirGrp.countMatching(data);
    if (count == data.size()) {
      complete = true;
    } else {
      complete = false;
    } 
  } 

  public void apply(Vector metas, Vector targets) { 
    GroupBox dirGrp = (GroupBox) wrapped;
    dirGrp.applyTo(metas,targets);
  } 

  public String getText() { 
    return wrapped.getKeyText();
  }

  public boolean isComplete() { return complete; } 

  public static void main(String[] args) {
  }

  public void print() { 
    System.out.println(StringDecoder.xorDecode("") +wrapped.getLeftX() + StringDecoder.xorDecode("")
       +wrapped.getBoundX() + StringDecoder.xorDecode("") +super.text + StringDecoder.xorDecode("") +super.level);
  }

  /**
   * Returns the position of the first candidate in metas whose group origin is this very box,
   * compared by reference, or -1 if there is none. Every element of metas must wrap a GroupBox.
   */
  public int indexIn(Vector metas) { 
    int index = -1;
    int size = metas.size();
    for (int i=0; i < size; i++) {
      Candidate cand = (Candidate)metas.elementAt(i);
      if (this.wrapped == ((GroupBox) cand.wrapped).getOrigin()) { 
        index = i;
            break;
      } 
    } 
    return index;
  } 

  public void applyChanges(Vector tools,Vector data) { 
    GroupBox dirGrp = (GroupBox) wrapped;
    dirGrp.updateFrom(tools, data);
  }

  /**
   * Writes the node's depth; getLevel does not read it back, since it returns the label number.
   */
  public void setLevel(int level) { 
    this.wrapped.getNode().setDepth(level);
  } 

  /**
   * The label gets dataT through setText, and enabled takes the group's isActive value. The valid
   * field is left as matchesPrevious set it.
   */
  public void resetWith(String dataT,Vector box) { 
    this.setText(dataT);
    GroupBox dirGrp = (GroupBox) wrapped;
    boolean valid = dirGrp.isActive();
    enabled = valid;
  } 

  /**
   * Group candidates show the group name before the text; other boxes show the node's getLeftX
   * value instead.
   */
  public String toString() {
    String returnValue;
    if (wrapped instanceof GroupBox) {
      returnValue = ((GroupBox) wrapped).getGroupName() + StringDecoder.xorDecode("") + this.getText();
    } else {
      returnValue = this.wrapped.getNode().getLeftX() + StringDecoder.xorDecode("") + this.getText();
    } 
    return returnValue;
  }

  public org.garlavio.layout.tree.TreeNode getTarget() {
		return(wrapped.getNode());
  }

  /**
   * Orders strictly by the label numbers of the two groups' origin boxes. Origins labelled 2 and 5
   * give true, and equal labels give false in both directions.
   */
  public boolean isBefore(Candidate dbVar) { 
    boolean result;
    GroupBox dirGrpCand1 = (GroupBox) this.wrapped;
    GroupBox dirGrpCand2 = (GroupBox) dbVar.wrapped;
    LayoutBox dgrpComp1 = dirGrpCand1.getOrigin();
    LayoutBox dgrpComp2 = dirGrpCand2.getOrigin();
    int grp1inds = dgrpComp1.getNode().getLabelText();
    int grp2inds = dgrpComp2.getNode().getLabelText();
    if (grp1inds < grp2inds) {
      result = true;
    } else {
      result = false;
    } 
    return result;
  } 

  public int getLevel() { 
    int ind = this.wrapped.getNode().getLabelText();
    return ind;
  }

  public Candidate(LayoutBox dirBox) { 
    wrapped = dirBox;
    complete = false;
  }

  /**
   * Overrides Element.setText so the new text goes to the wrapped node's label, not to the
   * inherited text field that print shows.
   */
  public void setText(String newText) { 
    this.wrapped.getNode().setLabel(newText);
  }

  public int getCount() {
    return this.wrapped.getCenterX();
  }

  public boolean includes(Candidate dbVar) { 
    return(this.wrapped.getNode().hasSameLabel(dbVar.wrapped.getNode()));
  }

  public boolean isValid() { return valid; } 

  public boolean isEnabled() { return enabled; } 

  public int getIndex() {
    return this.wrapped.getMidX();
  }
}
