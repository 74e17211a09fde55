/*
 * Models a binary operator node whose left and right operands are written with a separator string
 * between them. It checks the node's structure, matches it against other trees, lists its parts
 * for display, and splits tag text at the separator. In indexOfSeparator, the direction field
 * decides whether the separator is searched for from the right or from the left. The mode field
 * gives the expected number of present children, which getLabel and fixSpacing test. createTag
 * recurses into both children with the split halves of the open and close tags and combines their
 * Results.
 */
package org.garlavio.layout.tree.box;

import java.util.Vector;

import org.garlavio.datatype.DataValue;
import org.garlavio.datatype.DecimalValue;
import org.garlavio.datatype.ErrorValue;
import org.garlavio.datatype.LogicalValue;
import org.garlavio.layout.flow.ExpressionParser;
import org.garlavio.ui.render.Note;
import org.garlavio.ui.render.Spacer;
import org.garlavio.layout.tree.TreeNode;
import org.garlavio.bidi.misc.BlockNode;
import org.garlavio.relational.LessThan;
import org.garlavio.expr.node2.Marker;
import org.garlavio.expr.node2.ResolvedExpression;
import org.garlavio.core.result.Result;
import org.garlavio.attribute.Attribute;
import org.garlavio.attribute.Segment;
import org.garlavio.engine.runtime.context.Context;

import unnamed.StringDecoder;

/**
 *  A term written with a delimiter between the arguments
 *
 *
 */
public class DelimitedTerm extends TreeNode implements Cloneable {
  /**
   *  The delimiter
   */
protected String separator;
  /**
   * When this equals none, separators are searched for from the right end, so the last one in a
   * string is chosen; any other value searches from the left.
   */
  protected String direction;
  protected static final String blank = "";
  public static final String none = "";
  /**
   * Text given to the full constructor and returned by getText; it is separate from text, which
   * holds the separator.
   */
  private String text5;
  protected int kind;
  /**
   * Number of children the node must have; getLabel reports an error when the count of non-null
   * children differs, and fixSpacing only acts when it is 2.
   */
  protected int mode;
  /**
   * Finds the separator after trimming, skipping any occurrence inside '#' pairs: a match counts
   * only when an even number of '#' has been passed in the scan direction. For example, scanning
   * forward in "#a+b#+c" with separator "+", the '+' at 2 is skipped after one '#', and 5 is
   * returned after the second '#'. Returns -1 when no match qualifies.
   */
  public int indexOfSeparator(String s) {
    s = s.trim();
    int openQuotes = 0;
    int len = s.length();
    int i;
    if (direction.equalsIgnoreCase(none)) {
      for (i = len - 1; i >= 0; i--) {

        if (s.charAt(i) == '#') {
          openQuotes++;
        }
        else if (s.substring(i).startsWith(separator) && openQuotes % 2 == 0) {
          return i;
        }
      }
      return -1;
    }
    for (i = 0; i < len; i++) {

      if (s.charAt(i) == '#') {
        openQuotes++;
      }
      else if (s.substring(i).startsWith(separator) && openQuotes % 2 == 0) {
        return i;
      }
    }
    return -1;
  }
  /**
   * Returns LogicalValue true when the node is well formed, without changing label. Otherwise it
   * stores an ErrorValue in label and returns it. A child's error takes priority over a count
   * mismatch, and the left child's error over the right's. For example, mode 2 with only a left
   * child gives c = 1 and an error.
   */
  public DataValue getLabel() {
    int c = 0;
    DataValue leftLabel = null;
    if (left != null) {
      leftLabel = left.getLabel();
      c++;
    }
    DataValue rightLabel = null;
    if (right != null) {
      rightLabel = right.getLabel();
      c++;
    }
    DataValue qq=new LogicalValue(true);
    if (c != mode) {
      qq = label = new ErrorValue(none);
    }

    if (leftLabel instanceof ErrorValue) {
      qq = label = (ErrorValue) leftLabel.clone();

    }
    else if (rightLabel instanceof ErrorValue) {
      qq = label = (ErrorValue) rightLabel.clone();

    }
    return qq;
  }
  public int getKind() {
    return kind;
  }
  /**
   * A depth of 100 in practice compares the whole subtree; see canAttach.
   */
  public boolean matchesDeep(TreeNode term) {
    return canAttach(term,100);
  }

  public Object clone() {
    return (DelimitedTerm) super.clone();
  }

  public String getText() {
    return text5;

  }
  /**
   * Appends display entries depth-first. Nested delimited children go first, then one entry per
   * resolved or marker child, each with its level reset to this node's depth. Last comes this
   * node's own line, as a Spacer when label is an error, or a Note otherwise. The own line is left
   * out when either child's metrics are an error.
   */
  public void addAllTo(Vector v,Vector vf) {
    if (left instanceof DelimitedTerm) {
      left.addAllTo(v,vf);
    }
    if (right instanceof DelimitedTerm) {
      right.addAllTo(v,vf);
    }
    if (left instanceof ResolvedExpression || left instanceof Marker) {
      left.addAllTo(v,vf);
      ((Note) v.lastElement()).setLevel(depth);
    }
    if (right instanceof Marker) {
      right.addAllTo(v,vf);
      ((Note) v.lastElement()).setLevel(depth);
    }
    else if (right instanceof ResolvedExpression) {

// A right resolved expression is skipped when the left one has the identical value operand, so the
// same operand is not listed twice.
if (!(left instanceof ResolvedExpression)||
    ((ResolvedExpression)left).getValueOperand()!=
       ((ResolvedExpression)right).getValueOperand() // Avoid duplicates
       ) {
      right.addAllTo(v,vf);
      ((Note) v.lastElement()).setLevel(depth);
}
    }
    DataValue leftData = null;
    if (left != null) {
      leftData = left.getMetrics();
    }
    DataValue rightData = null;
    if (right != null) {
      rightData = right.getMetrics();
    }
    // Two spaces join the left metric text, the separator text and the right metric text; a
    // missing side is left out along with its spacer.
    String s = "  ";
    if ( (leftData instanceof ErrorValue) || (rightData instanceof ErrorValue)
        ) {
      return;
    }
    if (label instanceof ErrorValue) {
      if (left == null) {
        v.addElement(new Spacer(text + s + rightData.getText(),depth,label.getText()));
      }
      else if (right == null) {
        v.addElement(new Spacer(leftData.getText() + s + text,depth,label.getText()));
      }
      else {
        v.addElement(new Spacer(leftData.getText() + s +
                               text + s + rightData.getText(),depth,label.getText()));
      }
    }
   else
    if (left == null) {
      v.addElement(new Note(text + s + rightData.getText(),depth,label.getText()));
    }
    else if (right == null) {
      v.addElement(new Note(leftData.getText() + s + text, depth,label.getText()));
    }
    else {
      v.addElement(new Note(leftData.getText() + s +
                            text + s + rightData.getText(),depth,label.getText()));
    }
  }
  public String getDirection() {
    return direction;
  }
  protected Vector createParts(String leftText, String rightText) {
    return new Vector(2, 1);
  }
  /**
   * The separator string s doubles as the node text that matchesText compares. A depth of -1 marks
   * the node as not yet placed.
   */
  public DelimitedTerm(String text2, String s, int kind, String direction,int mode) {
    this.text = s;
    this.separator = new String(s);
    this.kind = kind;
    this.direction = new String(direction);
    this.mode = mode;
    depth = -1;
    text5=new String(text2);
  }
  public DelimitedTerm() {
  text5=new String(StringDecoder.xorDecode(""));
}
  /**
   * Parses s into this node's label and pushes the same string down to both children.
   */
  public void setText(String s) {
    label = DataValue.fromText(s);
    if (left != null) {
      left.setText(s);
    }
    if (right != null) {
      right.setText(s);
    }
  }
  public boolean allowsSwap() {
    return false;
  }
  /**
   * Rewrites the text of the Segment at index where, based on its neighbours, and only in
   * two-operand mode.
   */
  public void fixSpacing(Vector v, int where) {
    Segment att = (Segment) v.elementAt(where);
    if (2 == mode) {
      if (where == 0 ||
          ( (Attribute) v.elementAt(where - 1)).

          getName3().equals(StringDecoder.xorDecode("")) ) {
        att.setText(separator +
                    StringDecoder.xorDecode("") + StringDecoder.xorDecode(
            ""));
      }
      else if (where + 1 == v.size() ||
               ( (Attribute) v.elementAt(where + 1)).
               getName3().equals(StringDecoder.xorDecode(""))) {
        att.setText(separator +
                    StringDecoder.xorDecode("") + StringDecoder.xorDecode(
                        ""));
      }
      else {
        // Reaching this branch implies where is neither 0 nor the last index, so both neighbours
        // exist.
        Attribute leftAtt;
        if ( ( (leftAtt = (Attribute) v.elementAt(where - 1)) instanceof
              Segment) &&
            !leftAtt.

            getName3().equals(StringDecoder.xorDecode(""))) {
          String text = ( (Segment) leftAtt).getContent();
          if (text.equalsIgnoreCase(blank)) {

            att.setText(StringDecoder.xorDecode("") +
                         leftAtt.getName3() +
                         StringDecoder.xorDecode("") +
                         separator +
                         StringDecoder.xorDecode(""));

          }
          else if (!text.equalsIgnoreCase(StringDecoder.
                                          xorDecode(""))) {
            att.setText(StringDecoder.xorDecode("") +
                        leftAtt.getName3()+StringDecoder.
                                          xorDecode("")
                        +separator+StringDecoder.xorDecode(""));

          }
        }

      }
    }

 }

  public String getSeparator() {
    return separator;
  }
  /**
   * A depth of 1 compares this node's text and its immediate children's text only.
   */
  public boolean matchesLabel(TreeNode term) {
    boolean matches= canAttach(term,1);
    return matches;
  }
  /**
   * y is the remaining comparison depth; at 0 only the text is compared. When either side is a
   * BlockNode, both sides are unwrapped to the block's next wrapped node and compared one level
   * down, without checking children. Otherwise each side's children must pair up: absent with
   * absent, or present and matching at y - 1. A present child facing an absent one fails because
   * matchesText rejects null.
   */
  public boolean canAttach(TreeNode term,int y) {
    if (!matchesText(term)) {
      return false;
    }
    if (y == 0) {
      return true;
    }
    TreeNode head = this;
    boolean block = false;
    if (this instanceof BlockNode) {
      block = true;
      head = ( (BlockNode) this).getNext().getWrapped();
    }
    TreeNode rightAtt = term;
    if (term instanceof BlockNode) {
      block = true;
      rightAtt = ( (BlockNode) term).getNext().getWrapped();
    }
    if (block) {
      return head.canAttach(rightAtt,y - 1);
    }
    TreeNode leftTerm = term.getLeft();
    if (left == null) {
      if (leftTerm != null) {
        return false;
      }
    }
    else if (!left.canAttach(leftTerm,y - 1)) {
      return false;
    }
    TreeNode rightTerm = term.getRight();
    if (right == null) {
      if (rightTerm != null) {
        return false;
      }
    }
    else if (!right.canAttach(rightTerm,y - 1)) {
      return false;
    }
    return true;
  }
  /**
   * True when at least one of the two values is a DecimalValue.
   */
  public boolean hasVariable(DataValue leftData, DataValue rightData) {
    boolean ans = false;
    if (!(leftData instanceof DecimalValue) && !(rightData instanceof DecimalValue)) {
      ans = false;
    }
    else {
      ans = true;
    }
    return ans;
  }
  public void collectMetrics(Vector s) {
    // do not add the delimitedTerm if it has an error value
    if (!(label instanceof ErrorValue)) {
      s.addElement(StringDecoder.xorDecode(""));
    }
  }
  /**
   * Compares this node's text (or a block's items) with the other node's name (or items). When
   * BlockNode.expanded is set, a block never matches a non-block.
   */
  protected boolean matchesText(TreeNode rightAtt) {
    if (rightAtt == null) {
      return false;
    }
    boolean leftBlock = false;
    boolean rightBlock = false;
    String leftName = text;
    if (this instanceof BlockNode) {
      leftBlock = true;
      leftName = ((BlockNode)this).getItems() ;
    }
    String rightName = rightAtt.getNode();
    if (rightAtt instanceof BlockNode) {
      rightBlock = true;
      rightName = ( (BlockNode) rightAtt).getItems();
    }
    if (BlockNode.expanded && leftBlock != rightBlock) {
      return false;
    }
    return leftName.equals(rightName);

  }
/**
 * Matches an open tag against a close tag by splitting both at the separator and matching the
 * halves in the children. The open tag uses the quote-aware search, and the close tag uses the
 * plain directional search. Child calls receive a null context.
 */
public Result createTag(String openTag,String closeTag,Context context) {
    System.out.println(StringDecoder.xorDecode("") + separator + StringDecoder.xorDecode("") +
                       StringDecoder.xorDecode("") + openTag +
                       StringDecoder.xorDecode("") + StringDecoder.xorDecode("") + closeTag);
    Result res = new Result(openTag,closeTag);
    int openIndex = indexOfSeparator(openTag);
    String leftOpen = openTag.substring(0, openIndex).trim();
    String rightOpen = openTag.substring(openIndex + separator.length()).trim();
    int closeIndex = indexOfSeparator(closeTag, separator, direction);
    if ( -1 != closeIndex) {
      String leftClose = closeTag.substring(0, closeIndex).trim();
      String rightClose = closeTag.substring(closeIndex + separator.length()).trim();
      System.out.println(StringDecoder.xorDecode("") + leftClose + StringDecoder.xorDecode("") + leftOpen +
                         StringDecoder.xorDecode(
          "") + rightClose +  StringDecoder.xorDecode("") + rightOpen);
      // With no left child, the close tag's left half must equal blank, and the whole match passes
      // to the right child.
      if (left == null) {
        if (!leftClose.equals(blank)) {
          res.setMessage(leftClose +  StringDecoder.xorDecode(
              "") +
                         separator + StringDecoder.xorDecode(
                                                   ""));
          return res;
        }
        // match the rest
        return right.createTag(rightOpen, rightClose, null);
      }
      if (right == null) {
        if (!rightClose.equals(blank)) {
          res.setMessage(rightClose +  StringDecoder.xorDecode(
              "") + separator +
                         StringDecoder.xorDecode(
                                        ""));
          return res;
        }
        return left.createTag(leftOpen, leftClose,null);
      }
      // On success the result carries both child results, in left-then-right order, with closeTag
      // as the source.
      Result res2,res1 = left.createTag(leftOpen, leftClose,null);
      res2 = right.createTag(rightOpen, rightClose,null);
      if (res1.isSuccess() && res2.isSuccess()) {
        res.setSource(closeTag);
        Vector v = new Vector(2);
        v.addElement(res1);
        v.addElement(res2);
        res.setParts(v);
        return res;
      }
      // Crossed pairing is tried only when allowsSwap returns true, which it never does in this
      // class.
      if (allowsSwap()) {
        res1 = left.createTag(leftOpen, rightClose,null);
        res2 = right.createTag(rightOpen, leftClose,null);
        if (res1.isSuccess() && res2.isSuccess()) {
          res.setSource(closeTag);
          Vector v = new Vector(2);
          v.addElement(res1);
          v.addElement(res2);
          res.setParts(v);
          return res;
        }

      } // end of trying with exchange
      res.setMessage(closeTag +  StringDecoder.xorDecode(
          ""));
      return res;
    }
    // Without a separator in the close tag, createParts supplies alternating entries of prefix and
    // candidate expression text. Each candidate whose prefix occurs in closeTag is parsed into a
    // tree and matched, and the first success is returned.
    Vector v = createParts(leftOpen, rightOpen);
    // try all the constructed options
    int n = v.size();
    for (int i = 0; i < n; i += 2) {
      String prefix = (String) v.elementAt(i);
      if (closeTag.indexOf(prefix) != -1) {
        String w = (String) v.elementAt(i + 1);
        System.out.println(  StringDecoder.xorDecode(
            "") +
                           w);
        Result r = new ExpressionParser(w).getRoot().createTag(w, closeTag,null);
        if (r.isSuccess()) {
          return r;
        }

      }
    }
    res.setMessage(closeTag +
                   StringDecoder.xorDecode(
                       ""));
    return res;
  }
  /**
   * Returns a copy stripped of label and children, with depth reset to -1, so it stands alone as a
   * bare operator node.
   */
  public TreeNode getCenterX() {
    DelimitedTerm copy = (DelimitedTerm) clone();
    copy.label=null;
    copy.depth=-1;
    copy.left=null;
    copy.right=null;
    return copy;
  }

    /**
     * Plain search with no '#' handling: the last occurrence when direction equals none, the first
     * otherwise.
     */
    protected int indexOfSeparator(String s, String separator,String direction) {
    if (direction.equalsIgnoreCase(none)) {
      return s.lastIndexOf(separator);
    }
    return s.indexOf(separator);
  }
   public String getLabel3() {
  return StringDecoder.xorDecode("");
}
  /**
   * Locates LessThan's separator in a sample string and prints the string with the one character
   * at that index replaced by LessThan.none.
   */
  public static void main(String[] st) {

    LessThan t=new LessThan();
    String text2= StringDecoder.xorDecode("");
    int index=t.indexOfSeparator(text2);
    System.out.println(text2.substring(0,index)+LessThan.none+text2.substring(index+1));
  }
  public int getMode() {
    return mode;
  }
}
