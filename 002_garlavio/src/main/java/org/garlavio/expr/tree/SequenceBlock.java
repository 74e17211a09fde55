/*
 * Builds a block for a chain led by a logical operator node. The one child before the operator
 * becomes the left operand, and the first node's next node claims the rest of the chain as the
 * right operand. Whenever that split fails, buildText falls back to a joined description with no
 * operands. apply checks the operator with its left value and a fixed boolean right value,
 * deferring to the plain block check when only one node is held.
 */
package org.garlavio.expr.tree;

import java.util.Vector;

import org.garlavio.render.node.DocumentNode;
import org.garlavio.render.node.LayoutNode;
import org.garlavio.core.lang.tree.node.operand.ValueOperator;
import org.garlavio.layout.node.OperatorNode;
import org.garlavio.layout.operator.BinaryLogicalOperator;
import org.garlavio.layout.operator.OrOperator;
import org.garlavio.core.result.BooleanValue;
import org.garlavio.core.result.ErrorValue;

import unnamed.StringDecoder;

public class SequenceBlock extends ListBlock {

  // drops the first m of l1, merges in l2 from index n on, and describes the result
  private String joinDescriptions(Vector l1, int m, Vector l2, int n){
    // The copy leaves l1 unchanged, and index 0 is removed m times. For three nodes, m 1 and
    // children from index 1, two nodes stay and those children are merged in by text start.
    Vector v = (Vector)l1.clone();
    for(int i = 0, j = 0; i < m; i++)
      v.removeElementAt(j);

    for(int i = n, l = l2.size(); i < l; i++)
      insertByStart(v, (LayoutNode)l2.elementAt(i));
    String s = StringDecoder.unscramble("");
    for(int i = 0, l = v.size(); i < l; i++)
      s +=StringDecoder.unscramble("") + describeNode( (LayoutNode) v.elementAt(i));
    return s.trim();
  }

	public static void main( String[] arg){}


  public SequenceBlock(Vector nodes, Vector children, int originX, int textRight, int level){
       super( nodes, children, originX, textRight, level);
  }

  // keeps v ordered by text start
  protected void insertByStart( Vector v, LayoutNode n){
    // Same scan as insertSorted but keyed on getX, placing a node before any with equal x.
    int key1 = n.getX();
    int j = v.size();
    int i =0;
    for ( ; i < j &&
          ( (LayoutNode )v.elementAt(i)).getX() < key1; i++) {}
    v.insertElementAt(n,i);
  }

   protected void buildText(){

   int i, j;
   LayoutNode n;

   String leftText = "", rightText = "";
   text = content.getName();

    // The chain must start with a BinaryLogicalOperator node; otherwise operands are cleared and
    // the text is just the operator name.
    if(! (((LayoutNode) nodes.firstElement()).getContent()
            instanceof BinaryLogicalOperator )){
      System.out.println(StringDecoder.unscramble(""));
    	next = null;
        prev = null;
        content.setLeft(null);
      	content.setRight(null);
       return;
    }
    // i stops at the first child starting at or after xPos. The decrement yields 0 only when
    // exactly one child lies before it, so with none before, i becomes -1 and the joined-text
    // branch is taken too.
    for (i = 0, j = children.size(); i < j;
         i++) {
      n = (LayoutNode) children.elementAt(i);
      if( n.getOrigin() >= xPos) break;

    }
    // more than one child before the operator text: no single left operand
    if( --i != 0){
      next = null;
      prev = null;
      content.setLeft(null);
      content.setRight(null);
       System.out.println(StringDecoder.unscramble("") );
      text = joinDescriptions(nodes, 0, children, 0);
      return;
    }
    prev = (LayoutNode) children.elementAt(i);
    content.setLeft(prev.getContent());
    leftText = StringDecoder.unscramble("") +
               describeNode(prev);
   // no right operand
   if(++i == children.size() ){
     next = null;
     content.setRight(null);
     text = leftText + StringDecoder.unscramble("")+content.getName();
     System.out.println(StringDecoder.unscramble(""));

       return;
   }
   // The right side is the remaining nodes plus the children after the left operand, in origin
   // order. takeFrom must claim all of them: a null result or leftovers clear the right operand,
   // while the text still describes everything.
   Vector bodyState = (Vector)nodes.clone();
   bodyState.removeElementAt(0);

   for(j = children.size() ; i < j; i++) {
     insertSorted(bodyState, (LayoutNode) children.elementAt(i));
   }

   String result = null;
   if(((LayoutNode)nodes.firstElement()).
       getContent().getLabelValue() instanceof ErrorValue)
       result = "";
     else
       result = "";

   next = ((LayoutNode)nodes.firstElement()).getNext().takeFrom(bodyState, result);
    if(next == null || bodyState.size() != 0){

      if(next == null)
        System.out.println( StringDecoder.unscramble(""));
      else{
        System.out.println( StringDecoder.unscramble(""));
        for(i=0,j= bodyState.size();i<j; i++){
        System.out.println( StringDecoder.unscramble("")+((LayoutNode)bodyState.elementAt(i)).getContent().getName());
        }
      }
      next = null;
      content.setRight(null);
      rightText = StringDecoder.unscramble("") + joinDescriptions(nodes, 1, children, 1);
      text = leftText + StringDecoder.unscramble("")+content.getName() +
             StringDecoder.unscramble("") + rightText;
      return;
    }

    content.setRight(next.getContent());
    rightText = StringDecoder.unscramble("") + joinDescriptions(nodes, 1, children, 1);
    text = leftText + StringDecoder.unscramble("")+content.getName() +
      StringDecoder.unscramble("") + rightText;
  }

  public boolean apply(){

    // A single node is checked as a plain block; a missing left operand returns false.
    if(nodes.size() == 1) return super.apply();
    DocumentNode left;
    if( (left = content.getLeft()) == null) return false;

    ValueOperator op1, op2;
    op1 = new ValueOperator(left.getLabelValue());

    // The right value is true for a layout BinaryOperator, false for an OrOperator and absent
    // otherwise; the evaluated clone's value is then compared with content.
    if( content instanceof org.garlavio.layout.operator.BinaryOperator)
      op2 = new ValueOperator(new BooleanValue(true));
    else
      if( content instanceof OrOperator)
        op2 = new ValueOperator(new BooleanValue(false));
    	else
        op2 = null;

    OperatorNode operator = (OperatorNode)content.clone();
    operator.setLeft(op1);
    operator.setRight(op2);
    operator.getLabelObject();
    return operator.hasSameValue(content);

  }

}
