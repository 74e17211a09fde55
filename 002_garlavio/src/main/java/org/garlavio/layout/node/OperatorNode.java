/*
 * Represents an operator in an expression tree and checks an input against the expected
 * expression. Each operator carries its text, priority, symbol mode and expected operand count.
 * createEntry splits both strings at the operator and hands each side to the matching child,
 * recursing down the tree. getLabelObject and setTag evaluate or tag the subtree, matchesWithin
 * compares two trees to a given depth, and collectEmpty gathers Report entries bottom-up. The
 * symbol field chooses whether the operator is searched for from the right or from the left, both
 * in findOperatorIndex and in indexOfOperator.
 */
package org.garlavio.layout.node;

import java.util.Vector;

import org.garlavio.engine.analysis.Analysis;
import org.garlavio.engine.analysis.ReferenceValue;
import org.garlavio.engine.runtime.context.Context;
import org.garlavio.core.check.CheckResult;
import org.garlavio.layout.ExpressionNode;
import org.garlavio.render.node.DocumentNode;
import org.garlavio.c.d.c.a.a.group.Operand;
import org.garlavio.operators.relational.LessOperator;
import org.garlavio.core.lang.tree.node.operand.ComparisonOperator;
import org.garlavio.core.lang.tree.node.operand.NameNode;
import org.garlavio.checker.report.PlainReport;
import org.garlavio.checker.report.Report;
import org.garlavio.core.result.BooleanValue;
import org.garlavio.core.result.ErrorValue;
import org.garlavio.core.result.NumericValue;
import org.garlavio.core.result.Value;

import unnamed.StringDecoder;

public class OperatorNode extends DocumentNode implements Cloneable {
  protected int priority;
  protected static final String EMPTY_TEXT = "";
  /**
   * Number of operands expected; getLabelObject flags an error when the children present differ
   * from it, and adjustSpacing acts only when it is 2.
   */
  protected int arity;
  /**
   * Mode string passed to indexOfOperator and tested in findOperatorIndex to choose between
   * searching from the right and from the left.
   */
  protected String symbol;
  public static final String EMPTY_LABEL = "";
  private String shortName;
  /**
   * Text searched for in both the expected expression and the input; its length fixes where the
   * right-hand side begins.
   */
  protected String operatorText;

  public boolean isSpecial() {

    return false;
  }

  /**
   * The clone keeps the operator data but drops its result label and both children, and resets
   * level to -1 as the constructor does, so the copy has no operands or result.
   */
  public DocumentNode copy() {
    OperatorNode node =  (OperatorNode)clone();
    node.label = null;
    node.level = -1;
    node.left = null;
    node.right = null;
    return node;
  }

  /**
   * name and operatorText start from the same text; level -1 matches the reset that copy performs.
   */
  public OperatorNode(String shortName, String text, int prio, String sym, int argCount) {
    name = text;
    operatorText = new String(text);
    priority = prio;
    symbol = new String(sym);
    arity = argCount;
    level = -1;
    this.shortName = new String(shortName);
  }

  /**
   * Compares up to 100 levels down, while matchesShallow stops one level below this node.
   */
  public boolean matches(DocumentNode other) {
    return matchesWithin(other, 100);
  }


  /**
   * Adds one decoded message whenever the label is not an ErrorValue, and nothing otherwise.
   */
  public void collectErrors(Vector out) {
     if (!(label instanceof ErrorValue)) {
      out.addElement(StringDecoder.unscramble(""));
    }
  }

  public int getArity() {
    return arity;
  }

  /**
   * Only operators with arity 2 change anything. The element at index must be a ReferenceValue and
   * its neighbours must be Analysis objects, or the casts fail. The value is rebuilt from
   * operatorText alone when a neighbour is missing or fails the text test. It is rebuilt from the
   * previous item's text plus operatorText when that item is a ReferenceValue whose target passes
   * one of two tests. In every other case the element is left as it was.
   */
  public void adjustSpacing(Vector items, int index) {
    ReferenceValue ref = (ReferenceValue) items.elementAt(index);
    if (2 == arity) {
      if (index != 0 && !((Analysis)items.elementAt(index -1)).getText().equals(StringDecoder.unscramble(""))) {
        if (index + 1 != items.size() && !((Analysis)items.elementAt(index+1)).getText().equals(StringDecoder.unscramble(""))) {
          Analysis prevItem;
          if ((prevItem = (Analysis)items.elementAt(index -1)) instanceof ReferenceValue) {
            if (!prevItem.getText().equals(StringDecoder.unscramble(""))) {
              String target;
              if ((target = ((ReferenceValue)prevItem).getTarget()).equalsIgnoreCase("")) {
                ref.setValue(new StringBuffer(StringDecoder.unscramble("")).append(prevItem.getText()).append(StringDecoder.unscramble("")).append(operatorText)
                            .append(StringDecoder.unscramble("")).toString());
              } else  if (!target.equalsIgnoreCase(StringDecoder.unscramble(""))) {
                ref.setValue(new StringBuffer(StringDecoder.unscramble("")).append(prevItem.getText()).append(StringDecoder.unscramble("")).append(operatorText)
                             .append(StringDecoder.unscramble("")).toString());
              }
            }
          }
        } else { // there was no next operand, or it was empty
          ref.setValue(new StringBuffer(String.valueOf(operatorText)).append(StringDecoder.unscramble("")).append(StringDecoder.unscramble("")).toString());
        }
      } else {
        // there was no previous operand, or it was empty
        ref.setValue(new StringBuffer(String.valueOf(operatorText)).append(StringDecoder.unscramble("")).append(StringDecoder.unscramble("")).toString());
      }
    }
  }

  public OperatorNode() {
    shortName = new String(StringDecoder.unscramble(""));
  }

  /**
   * Nulls fail both instanceof tests, so two nulls give false; one NumericValue on either side is
   * enough for true.
   */
  public boolean eitherNumeric(Value left, Value right) {
    boolean result = false;
    if (left instanceof NumericValue || right instanceof NumericValue) {
      result = true;
    } else {
      result = false;
    }
    return result;
  }

  /**
   * Works bottom-up: operator children report first, then name and comparison children. Each of
   * those children's last appended Report gets this node's level as its position, which relies on
   * the child having appended one.
   */
  public void collectEmpty(Vector out, Vector nodes) {

    if (left instanceof OperatorNode) {
      left.collectEmpty(out, nodes);
    }
    if (right instanceof OperatorNode) {
      right.collectEmpty(out, nodes);
    }
    if (left instanceof ComparisonOperator || left instanceof NameNode) {
      left.collectEmpty(out, nodes);
      ((Report)out.lastElement()).setPosition(level);
    }
    if (right instanceof NameNode) {
      right.collectEmpty(out, nodes);
      ((Report)out.lastElement()).setPosition(level);
    }
    else if (right instanceof ComparisonOperator) {
      // A right comparison is skipped when the left child is a comparison of the same kind, so a
      // chain of like comparisons is not visited a second time from here.
      if (!(left instanceof ComparisonOperator) ||  ((ComparisonOperator)left).getOperatorKind() != ((ComparisonOperator)right).getOperatorKind()) {
        right.collectEmpty(out, nodes);
        ((Report)out.lastElement()).setPosition(level);
      }
    }



    Value leftVal = null;
    if (left != null) {
      leftVal = left.getLabelValue();
    }
    Value rightVal = null;
    if (right != null) {
      rightVal = right.getLabelValue();
    }

    // Report text is the left value, name and right value joined by this two-space separator,
    // dropping the side whose child is null.
    String sep = "  ";
    // Nothing is added when either child already holds an ErrorValue; an error label on this node
    // itself selects PlainReport instead of Report.
    if (!(leftVal instanceof ErrorValue) && !(rightVal instanceof ErrorValue)) {
      if (label instanceof ErrorValue) {
        if (left == null) {
          out.addElement(new PlainReport(new StringBuffer(String.valueOf(name)).append(sep).append(rightVal.getText()).toString(), level,  label.getText()));
        } else if (right == null) {
          out.addElement(new PlainReport(new StringBuffer(String.valueOf(leftVal.getText())).append(sep).append(name).toString(), level,  label.getText()));

        } else {
          out.addElement(new PlainReport(new StringBuffer(String.valueOf(leftVal.getText())).append(sep).append(name).append(sep).append(rightVal.getText()).toString(), level, label.getText()));
        }

      } else {
        if (left == null) {
          out.addElement(new Report(new StringBuffer(String.valueOf(name)).append(sep).append(rightVal.getText()).toString(), level,  label.getText()));
        } else if (right == null) {
          out.addElement(new Report(new StringBuffer(String.valueOf(leftVal.getText())).append(sep).append(name).toString(), level , label.getText()));

        }
        else {
          out.addElement(new Report(new StringBuffer(String.valueOf(leftVal.getText())).append(sep).append(name).append(sep).append(rightVal.getText()).toString(), level,  label.getText()));
        }
      }
    }
  }

  public int getPriority() {
    return priority;
  }

  public String getShortName() {
    return shortName;
  }

  public String getSymbol() {
    return symbol;
  }



  public String getEmptyText() {
    return StringDecoder.unscramble("");
  }

  /**
   * Evaluates the children first, counting those present. The result defaults to BooleanValue
   * true, which is returned without being stored in label. An operand count other than arity
   * replaces it with an ErrorValue, and a child's ErrorValue, left before right, takes precedence
   * over that. For arity 2 with only a left child holding a non-error value, the result is an
   * ErrorValue built from EMPTY_LABEL.
   */
  public Value getLabelObject() {

    int count = 0;
    Value leftVal = null;
    if (left != null) {
      leftVal = left.getLabelObject();
      ++count;
    }
    Value rightVal = null;
    if (right != null) {
      rightVal = right.getLabelObject();
      ++count;
    }

    Value result = new BooleanValue(true);

    if (count != arity) {
      result = label = new ErrorValue(OperatorNode.EMPTY_LABEL);
    }

    if (leftVal instanceof ErrorValue) {
      result = label = (ErrorValue)leftVal.clone();
    } else if (rightVal instanceof ErrorValue){
      result = label = (ErrorValue)rightVal.clone();
    }
    return result;
  }

  public boolean matchesShallow(DocumentNode other) {
    return matchesWithin(other, 1);
  }

  /**
   * Returns the last occurrence when mode passes the test and the first otherwise, or -1 when
   * absent; unlike findOperatorIndex it does not skip #-delimited parts.
   */
  protected int indexOfOperator(String text, String token, String mode) {
    if (mode.equalsIgnoreCase("")) {
      return text.lastIndexOf(token);
    }
    return text.indexOf(token);
  }


  /**
   * Operand wrappers compare by expression text instead of name; while Operand.enabled is set, an
   * Operand only matches another Operand even when the texts agree.
   */
  protected boolean namesMatch(DocumentNode other) {
    if (other == null) {
      return false;
    }

    boolean thisOperand = false;
    boolean otherOperand = false;
    String thisName = name;
    if (this instanceof Operand) {
      thisOperand = true;
      thisName = ((Operand)this).getExpressionText();
    }
    String otherName = other.getName();
    if (other instanceof Operand) {
      otherOperand = true;
      otherName = ((Operand)other).getExpressionText();
    }

    if (Operand.enabled) {
      if (thisOperand != otherOperand) {
        return false;
      }
    }
    return thisName.equals(otherName);
  }

  public String getOperatorText() {
    return operatorText;
  }



  /**
   * The expected expression must contain the operator outside #-delimited parts, because
   * findOperatorIndex's result is used directly as a substring bound. With operatorText '<', 'a <
   * b' splits into 'a' and 'b'. The input is split the same way, and each side is checked by the
   * matching child.
   */
  public CheckResult createEntry(String expression, String input, Context context) {

    System.out.println(new StringBuffer(StringDecoder.unscramble("")).append(operatorText).append(StringDecoder.unscramble("")).append(StringDecoder.unscramble("")).append(expression).append(StringDecoder.unscramble("")).append(StringDecoder.unscramble("")).append(
        input).toString());

    CheckResult result = new CheckResult(expression, input);

    int opIndex = findOperatorIndex(expression);

    String leftText = expression.substring(0,opIndex).trim();
    String rightText = expression.substring(opIndex + operatorText.length()).trim();

    int inputOp = indexOfOperator(input, operatorText, symbol);

    if (-1 != inputOp) {
      String leftInput = input.substring(0, inputOp).trim();
      String rightInput =  input.substring(inputOp + operatorText.length()).trim();

      System.out.println(new StringBuffer(StringDecoder.unscramble("")).append(leftInput).append(StringDecoder.unscramble("")).append(leftText).append(StringDecoder.unscramble("")).append(rightInput).append(StringDecoder.unscramble("")).append(
          rightText).toString());

      // A missing child means the operator has one operand, so that side of the input must equal
      // EMPTY_LABEL and the check passes straight to the other child; any text there produces a
      // failure message.
      if (left == null) {
        if (!leftInput.equals(OperatorNode.EMPTY_LABEL)) {
          result.setMessage(new StringBuffer(String.valueOf(leftInput)).append(StringDecoder.unscramble("")).append(operatorText).append(StringDecoder.unscramble(""))
                            .toString());
          return result;
        } else {
          return right.createEntry(rightText, rightInput, null);
        }
      } else if (right == null) {
        if (!rightInput.equals(OperatorNode.EMPTY_LABEL)) {
          result.setMessage(new StringBuffer(String.valueOf(rightInput)).append(StringDecoder.unscramble("")).append(operatorText).append(StringDecoder.unscramble(""))
                            .toString());
          return result;
        } else {
          return left.createEntry(leftText, leftInput, null);
        }
      }

      CheckResult leftResult = left.createEntry(leftText, leftInput, null);
      CheckResult rightResult = right.createEntry(rightText, rightInput, null);
      // Both sides must match; the successful result records the whole input as expected and keeps
      // the two child results as its children, left first.
      if (leftResult.isMatch() && rightResult.isMatch()) {
        result.setExpected(input);
        Vector children;
        (children = new Vector(2)).addElement(leftResult);
        children.addElement(rightResult);
        result.setChildren(children);
        return result;
      }

      // special operators also accept their operands in swapped order
      if (isSpecial()) {
        leftResult = left.createEntry(leftText, rightInput, null);
        rightResult = right.createEntry(rightText, leftInput, null);
        if (leftResult.isMatch() && rightResult.isMatch()) {
          result.setExpected(input);
          Vector children;
          (children = new Vector(2)).addElement(leftResult);
          children.addElement(rightResult);
          result.setChildren(children);
          return result;
        }
      }

      result.setMessage(new StringBuffer(String.valueOf(input)).append(StringDecoder.unscramble("")).toString());
      return result;
    } else {

      // With no operator in the input, collectPairs supplies alternating key and
      // substitute-expression strings. Each substitute whose key occurs in the input is parsed
      // through ExpressionNode and checked, and the first match is returned.
      Vector pairs = collectPairs(leftText, rightText);
      int count = pairs.size();
      for (int i = 0; i < count; i = i + 2) {
        String key = (String)pairs.elementAt(i);
        if (input.indexOf(key) != -1) {
          String sub = (String)pairs.elementAt(i+1);
          System.out.println(new StringBuffer(StringDecoder.unscramble("")).append(sub).toString()
                             );
          CheckResult result2 = new ExpressionNode(sub).getExpression().createEntry(sub, input, null);
          if (result2.isMatch()) {
            return result2;
          }
        }
      }
      result.setMessage(new StringBuffer(String.valueOf(input)).append(StringDecoder.unscramble("")).toString());
    }
    return result;
  }

  /**
   * Splits a decoded sample expression at a LessOperator's position and prints both sides,
   * stepping exactly one character past the index.
   */
  public static void main(String[] args) {
    LessOperator op = new LessOperator();

    String expr = StringDecoder.unscramble("");
    int index = op.findOperatorIndex(expr);
    System.out.println(new StringBuffer(String.valueOf(expr.substring(0, index))).append("").append(expr.substring(index + 1)).toString());
  }

  /**
   * Returns an empty vector here, so the loop in createEntry tries nothing before setting the
   * failure message.
   */
  protected Vector collectPairs(String first, String second) {
    return new Vector(2, 1);
  }

  public Object clone() {
    return (OperatorNode)super.clone();
  }

  /**
   * Parses the text anew at each node, so every node in the subtree gets its own parsed label.
   */
  public void setTag(String text) {
    label = Value.parseValue(text);
    if (left != null) {
      left.setTag(text);
    }
    if (right != null) {
      right.setTag(text);
    }
  }

  /**
   * Names are compared at every level, and depth 0 stops there. Operand wrappers on either side
   * are unwrapped two levels, and their cores are compared instead of the children. Otherwise each
   * child must be absent on both sides or match at one level less depth, so depth 1 checks this
   * node's name and its children's names.
   */
  public boolean matchesWithin(DocumentNode other, int depth) {

    if (!namesMatch(other)) {
      return false;
    }

    if (depth == 0) {
      return true;
    } else {

      DocumentNode selfCore = this;
      boolean wrapped = false;
      if (this instanceof Operand) {
        wrapped = true;
        selfCore = ((Operand)this).getInner().getInner();
      }
      DocumentNode otherCore = other;
      if (other instanceof Operand) {
        wrapped = true;
        otherCore = ((Operand)other).getInner().getInner();
      }
      if (wrapped) {
        return selfCore.matchesWithin(otherCore, depth -1 );
      }

      DocumentNode otherLeft = other.getLeft();
      if (left == null) {
        if (otherLeft != null) {
          return false;
        }
      } else if (!left.matchesWithin(otherLeft, depth -1)) {
        return false;
      }

      DocumentNode otherRight = other.getRight();
      if (right == null) {
        if (otherRight != null) {
          return false;
        }
      } else if (!right.matchesWithin(otherRight, depth -1)) {
        return false;
      }

      return true;
    }


  }

  public int findOperatorIndex(String text) {

    text = text.trim();
    // an odd count of '#' seen so far means the position lies inside a #-delimited part
    int hashes = 0;
    int len = text.length();

    // Scans from the right under the same mode test that indexOfOperator uses and from the left
    // otherwise, taking the first position found whose count of '#' so far is even; the index
    // refers to the trimmed text.
    if (symbol.equalsIgnoreCase("")) {
      for (int i = len -1; i >= 0; --i) {

        if (text.charAt(i) == '#') {
          ++hashes;
        } else {
          if (text.substring(i).startsWith(operatorText)) {
            if (hashes % 2 == 0) {
              return i;
            }
          }
        }
      }
      return  -1;
    } else {
      // In '#a<b#<c' with operator '<', this scan passes index 2 with one '#' counted and returns
      // 5 after the second; the right-to-left scan also returns 5, the first '<' it meets.
      for (int i = 0; i < len; ++i) {

        if (text.charAt(i) == '#') {
          ++hashes;
        } else {

          if (text.substring(i).startsWith(operatorText)) {

            if (hashes % 2 == 0) {
              return i;
            }
          }
        }
      }
      return -1;
    }
  }
}
