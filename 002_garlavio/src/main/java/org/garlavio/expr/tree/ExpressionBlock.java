/*
 * Represents one evaluation step laid over the layout: a block holds a copy of a source node's
 * operator content, takes its child blocks as operands and builds a text description of them.
 * apply rebuilds the operator on fixed copies of the operand values and reports whether evaluating
 * it reproduces the content's value, keeping that working copy for applyAll, which selects
 * matching references. removeFromLists swaps the block in for its source and children in the
 * caller's lists, and restore swaps them back, both keeping lists ordered by origin.
 */
package org.garlavio.expr.tree;

import java.util.Vector;

import org.garlavio.config.TutorSettings;
import org.garlavio.expression.operator.Assignable;
import org.garlavio.render.node.DocumentNode;
import org.garlavio.render.node.LayoutNode;
import org.garlavio.core.lang.tree.node.operand.BinaryOperator;
import org.garlavio.core.lang.tree.node.operand.ComparisonOperator;
import org.garlavio.core.lang.tree.node.operand.ValueOperator;
import org.garlavio.layout.node.OperatorNode;
import org.garlavio.expression.operator.AssignmentExpression;
import org.garlavio.expression.operator.UnaryOperator;
import org.garlavio.layout.operator.BinaryLogicalOperator;
import org.garlavio.layout.operator.OrOperator;
import org.garlavio.checker.report.Selector;
import org.garlavio.core.result.BooleanValue;
import org.garlavio.core.result.ErrorValue;
import org.garlavio.core.result.KeywordValue;
import org.garlavio.core.result.Value;

import unnamed.StringDecoder;

public class ExpressionBlock extends LayoutNode{

  protected String text;
  /**
   * Child blocks used as operands; the single-source constructor leaves this null, so
   * removeFromLists, restore and buildText need a block built with children.
   */
  protected Vector children;
  private LayoutNode source;
  /**
   * Sentinel stored in the layout coordinates that the constructors leave unknown.
   */
  public final static int UNSET = -100;

  /**
   * Set by apply and cleared by restore; applyAll only selects references while this holds an
   * AssignmentExpression.
   */
  protected OperatorNode workingCopy;

  public void removeFromLists(Vector nodes, Vector blocks){

    nodes.removeElement(source);
    insertSorted(blocks, this);

    for(int i = 0, j = children.size(); i < j; i++){
      blocks.removeElement(children.elementAt(i));
    }
  }


  public LayoutNode getSource(){ return source; }

  public ExpressionBlock(LayoutNode source) {
    super(source.getContent().copy());
   super.content.setLevel( source.getContent().getIndex());
	contentStart = UNSET;
	super.startX = UNSET;
	rightEdge = UNSET;
	bottom = UNSET;
    xPos = source.getX();
    textEnd = source.getTextEnd();
    origin = source.getOrigin();
    textRight = source.getTextRight();
    this.source = source;
    workingCopy = null;
    children = null;
    metrics = source.getMetrics();
  }

  public static void main(String[] arg) {}

  /**
   * Returns 0 and deselects everything unless both content and the working copy are assignments.
   * Otherwise each selector is selected on its first match among the working copy's children and
   * counted once, so three references of which two match give 2.
   */
  public int applyAll(Vector refSet) {
    int matches, i = matches =0, j = refSet.size();
    Selector A, B;
    boolean f;

    if( ! (this.content instanceof AssignmentExpression)
             || !(workingCopy instanceof AssignmentExpression)) {
      for (; i < j; i++)
        ((Selector)refSet.elementAt(i)) .deselect();
      return matches;
    }

    ( (AssignmentExpression) content).addHistory( refSet);

    Vector b = ( (AssignmentExpression)workingCopy).getChildren();
    int k, l;
    // selects every reference that matches a selector of the working copy
    for (; i < j; i++) {
      A = (Selector) refSet.elementAt(i);
      for (f = true, k = 0, l = b.size(); k < l; k++) {
        B = (Selector) b.
            elementAt(k);
        if (A.matches(B)) {
          A.select();
          matches++;
          f = false;
          break;
        }
      }
      if (f) A.deselect();
    }
    return matches;
  }


  public String getText4() { return text; }

  /**
   * a and b are the ends of the label's width centred on the span from origin to textRight; origin
   * 10, textRight 50 and width 20 give a 20 and b 40.
   */
  public boolean containsPoint(int x, int y) {

    int width = metrics.stringWidth(super.content.getLabelValue().getText());
    int a, b;
    a = (origin + textRight-width)/2;
    b = (origin + textRight+width)/2;
    return (x <= a && b <= y);

  };



  public ExpressionBlock(LayoutNode source, Vector children, int origin,
                         int textRight, int level) {
    this(source, children, origin, textRight, level, true);
  }

  // keeps v ordered by origin
  protected void insertSorted(Vector v, LayoutNode n) {
    // A linear scan finds the first node whose origin is not smaller, so a new node goes before
    // any of equal origin; origins 5, 10, 20 with key 10 insert at index 1.
    int key1 = n.getOrigin();
    int i, j;
    for (j = v.size(), i = 0;
         i < j &&
         ( ( (LayoutNode) v.elementAt(i)).getOrigin() < key1); i++) {}
    v.insertElementAt(n, i);
  }

  // when true, apply() leaves the working copy unevaluated
  private boolean isBlocked(OperatorNode operator, BinaryOperator l,
                            BinaryOperator r){

    // Never blocks in debug mode. Otherwise it blocks only a BinaryLogicalOperator whose right
    // value is a KeywordValue and whose left value is present and not an ErrorValue. The left must
    // be boolean under a non-Or operator, or non-boolean under an operator that is not a layout
    // BinaryOperator. A left that is not a BooleanValue is still let through under language
    // setting 2 or 3.
    if (TutorSettings.debugMode) return false;

    if(r == null) return false;

    if(! (r.getLabelValue() instanceof KeywordValue)) return false;

    if(!(operator instanceof BinaryLogicalOperator)) return false;

    if( l== null) return false;

    Value V = l.getLabelValue();
    if( V instanceof ErrorValue)
      return false;

    if(V.isBoolean()){
      if(operator instanceof OrOperator )
        return false;
    }
    else {
      if(operator instanceof org.garlavio.layout.operator.BinaryOperator )
        return false;
    }

    if( ! (V instanceof BooleanValue)
       && (TutorSettings.defaultProgrammingLanguage == 3 ||
           TutorSettings.defaultProgrammingLanguage == 2))
      return false;

    return true;

  }


  public String getLabel() {

    Value v;
    if ( (v = super.content.getLabelValue()) == null) return "";
    else return v.getText();
  }

  /**
   * Left and right are fresh operators over the current child values, except that an assignment
   * keeps a ComparisonOperator on the left variable and a unary operator wraps an Assignable right
   * operand's variable. A missing operand makes the count differ from the arity, so a binary
   * operator with one child returns false before anything is evaluated.
   */
  public boolean apply() {

    int children;
    BinaryOperator left, right;

    children = 0;
    left = null;
    DocumentNode temp;

    if ( (temp = super.content.getLeft()) != null) {
      if(super.content instanceof AssignmentExpression)
        if(temp instanceof ComparisonOperator)
         left = new ComparisonOperator( ((ComparisonOperator)temp).getVariable());
        else left  = new ValueOperator(temp.getLabelValue());
      else
        left  = new ValueOperator(temp.getLabelValue());
      children++;
    }


    right = null;
    if ( (temp = super.content.getRight()) != null) {
      if(super.content instanceof UnaryOperator){
        if(temp instanceof Assignable)
          right = new ComparisonOperator( ((Assignable)temp).getVariable());
        else right = new ValueOperator(temp.getLabelValue());
      }
      else
        right = new ValueOperator(temp.getLabelValue());
      children++;
    }

    workingCopy = (OperatorNode) super.content.clone();
    workingCopy.setLeft(left);
    workingCopy.setRight(right);

    if(children != workingCopy.getArity()) return false;
	if( !TutorSettings.debugMode &&
	   source.getContent().getLabelValue() instanceof KeywordValue) {
	      return source.getContent().hasSameValue(super.content);
    }
    if (isBlocked(workingCopy, left, right)) return false;

    // Called only to evaluate the working copy before the comparison; its return value is unused.
    workingCopy.getLabelObject();

    return workingCopy.hasSameValue(super.content);

  }

  /**
   * Undoes removeFromLists and drops the working copy, so applyAll deselects everything until
   * apply runs again.
   */
  public void restore(Vector nodes, Vector blocks) {
    insertSorted(nodes, source);
    blocks.removeElement(this);

    for (int i = 0, j = children.size(); i < j; i++) {
      insertSorted(blocks, (LayoutNode) children.elementAt(i));
    }
    workingCopy = null;
  }

	protected String describeNode( LayoutNode n){
		if(n instanceof ExpressionBlock) return n.getLabel();
		return n.getText();
	}

  // children before the operator text form its left operand, those after it its right one
  protected void buildText() {
    // A child starting before xPos sets the left operand and one ending past textEnd sets the
    // right; the last such child wins, while all of them appear in the text. Other children are
    // only reported on the console. With more than two children, both operands and prev and next
    // are cleared, leaving only the text.
    String a, b;
    LayoutNode n;
  	a = b =  "";
    int count = children.size();
    for (int i = 0; i < count; i++) {
      n = (LayoutNode) children.elementAt(i);
      if (n.getOrigin() < super.xPos) {
        prev = n;
        super.content.setLeft(n.getContent());
        a += StringDecoder.unscramble("") + describeNode(n);
      }
      else if (textEnd < n.getTextRight()) {
        next = n;
        super.content.setRight(n.getContent());
        b += StringDecoder.unscramble("") + describeNode(n);
      }
      else {
        System.out.println(StringDecoder.unscramble(""));
      }
    }
    text = a + StringDecoder.unscramble("") + super.content.getName() + b;
    if(count > 2){
          next = null;
          prev = null;
          super.content.setLeft(null);
      	  super.content.setRight(null);
    }
  }

  public ExpressionBlock(LayoutNode source, Vector children, int origin,
                         int textRight, int level, boolean doLabel) {
   // With doLabel false the caller must call buildText itself once it has set what that needs, as
   // ListBlock does.
   super(source.getContent().copy());
   super.content.setLevel(level);
	contentStart = UNSET;
	super.startX = UNSET;
	rightEdge = UNSET;
	bottom = UNSET;
    xPos = source.getX();
    textEnd = source.getTextEnd();
    this.origin = origin;
    this.textRight = textRight;

    this.source = source;
    workingCopy = null;
    this.children = children;
    metrics = source.getMetrics();
    if (doLabel) buildText();
  }


}
