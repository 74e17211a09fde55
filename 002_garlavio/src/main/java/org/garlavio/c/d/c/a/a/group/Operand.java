/*
 * Wraps one inner expression, an ExpressionNode built from source text and a Scope, as an operator
 * node and forwards most queries to it, recursing through directly nested Operands down to the
 * innermost expression. The static enabled flag, shared with Group, makes getExpressionText return
 * this node's own name and makes collectEmpty add a report for this node's label. adjustSpacing
 * and findClosingIndex rewrite the texts and markers in a token list around a paired opening and
 * closing token. label is filled by getLabelObject or setTag and read by collectEmpty.
 */
package org.garlavio.c.d.c.a.a.group;

import java.util.Vector;

import org.garlavio.engine.analysis.Analysis;
import org.garlavio.engine.analysis.ObjectValue;
import org.garlavio.engine.analysis.ReferenceValue;
import org.garlavio.layout.ExpressionNode;
import org.garlavio.render.node.DocumentNode;
import org.garlavio.core.lang.tree.node.operand.ComparisonOperator;
import org.garlavio.layout.node.OperatorNode;
import org.garlavio.checker.report.Batch;
import org.garlavio.checker.report.PlainReport;
import org.garlavio.checker.report.Report;
import org.garlavio.core.result.ErrorValue;
import org.garlavio.core.result.Value;
import org.garlavio.core.ui.Scope;
import unnamed.StringDecoder;

/**Operator node that wraps an inner expression.*/
public class Operand extends OperatorNode {
  private static final int FLAG_ONE = 1;

  private static final int FLAG_TWO = 1 + 1;
  private static final String EMPTY_TEXT = "";
  private ExpressionNode										content;
  public static boolean						enabled = false;
  public static final String PREFIX = "";
  private String text;
  protected Scope renderer;

  public String getExpressionText() {
	// When the flag is set, the own name is returned without descending into the inner expression.
	if (enabled)
	  return name;
	DocumentNode child;
	child = content.getExpression();
	// Nested Operands are unwrapped: an Operand around an Operand around x yields x's name.
	if (child instanceof Operand)
	  return ((Operand)child).getExpressionText();
	return child.getName();
  }

  public Value getLabelObject() {
	// The inner value is cached in label, which collectEmpty later reads.
	label = content.getValue();
    return label;
  }

/**Sets the value parsed from v and passes v on to the inner expression.*/
  public void setTag(String v) {
	label = Value.parseValue(v);
	// The raw string, not the parsed Value, is forwarded to the inner expression.
	content.getExpression().setTag(v);
  }

  public DocumentNode copy() {
    Operand node = (Operand)super.copy();
    // The copy has no inner expression, so setInner must be called before any method that reads
    // content.
    node.text = EMPTY_TEXT;
	node.renderer = null;
	node.content = null;
    return node;
  }

  public Operand(String text, Scope renderer) {
    super("", PREFIX, FLAG_TWO, "", FLAG_ONE);
	this.text = text;
	this.renderer = renderer;
	// The inner expression is built as soon as the node is created.
	content = new ExpressionNode(this.text, renderer);
  }

/**Returns the index of the token that closes the one at idx, counting nested
   openings, or -1 if there is none.*/
  private int findClosingIndex(Vector els, int idx) {
    int intPoint,frr = els.size();
	String t;
    // k is the nesting depth, counting the token at idx as 1; for open, open, close, close after
    // idx, k goes 2, 1, 0 and the last index is returned.
    for (int i = intPoint = idx + 1, k = 1; i < frr; intPoint = ++i) {
	  t = ((Analysis)els.elementAt(intPoint)).getText();
      if (t.equals(StringDecoder.unscramble("")))
		k++;
	  else if (t.equals(StringDecoder.unscramble(""))) {
        if (--k == 0)
		  return intPoint;
	  }
	}
    return -1;
  }

  public static void main(String[] args) { }

  public String describeNeighbors() {
    String mark = StringDecoder.unscramble("");
	String open = "";
    DocumentNode inner = content.getExpression();
    // Nested Operands are unwrapped recursively before the innermost label text is used.
    if (inner instanceof Operand) {
      open = ((Operand)(inner)).describeNeighbors();
	}
    else
      open = inner.getLabelValue().toString();
    // The inner text sits between two copies of mark, inside a fixed prefix and suffix.
    String close = new StringBuffer(StringDecoder.unscramble("")).append(mark)
			                  .append(open)
							  .append(mark)
							  .append(StringDecoder.unscramble("")).toString();
	return close;
  }

  public void collectEmpty(Vector output, Vector root){
    // The vector starts with room for 3 reports and grows by 2.
    Vector v = new Vector(3,2);
    DocumentNode n = content.getExpression();
	if (n instanceof OperatorNode) {
	  n.collectEmpty(v, root);
	  // Only reports from an OperatorNode inner expression are sorted by priority.
	  ExpressionNode.sortByPriority(v);
    }
	if (n instanceof ComparisonOperator) {
	  n.collectEmpty(v, root);
      ((Report)v.lastElement()).setPosition(level);
    }

	String line = "  ";
    // label must already be set by getLabelObject or setTag; an error value gets a PlainReport,
    // any other value a Report.
    if (enabled) {
      if (label instanceof ErrorValue)
  		v.addElement(new PlainReport(new StringBuffer(StringDecoder.unscramble("")).append(line)
		                               .append(label.getText())
                               .append(line)
                               .append(StringDecoder.unscramble("")).toString(), level, label.getText()));
      else
  		v.addElement(new Report(new StringBuffer(StringDecoder.unscramble("")).append(line)
                                  .append(label.getText())
                                  .append(line)
                                  .append(StringDecoder.unscramble("")).toString(), level, label.getText()));
    }
    // The batch is always added, even when v holds no reports.
    output.addElement(new Batch(new StringBuffer(StringDecoder.unscramble("")).append(line)
                                  .append(label.getText())
                                  .append(line)
                                  .append(StringDecoder.unscramble("")).toString(), level, label.getText(), v));
  }

  public ExpressionNode getInner() {
	return content;
  }

  private String innerText() {
    DocumentNode	contentKid = content.getExpression();
    if (contentKid instanceof Operand)
      return ((Operand)contentKid).innerText();
    if (contentKid instanceof OperatorNode)
      return ((OperatorNode)contentKid).getOperatorText();
    // Fixed fallback when the innermost expression is not an operator.
    return StringDecoder.unscramble("");
  }

  public String getPath() {
    return new StringBuffer(StringDecoder.unscramble("")).append(content.getText()).append(StringDecoder.unscramble("")).toString();
  }

  public String getEmptyText() {
	// String.valueOf turns a null inner text into "null" rather than throwing.
	return new StringBuffer(String.valueOf(innerText())).append(StringDecoder.unscramble("")).toString();
  }

  public void setInner(ExpressionNode inner) {
    content = inner;
	// text and renderer are cleared because they no longer describe the new content.
	text = EMPTY_TEXT;
	renderer = null;
  }

/**Sets the text and markers of the token at idx, of its closing token and of the token before it.*/
  public void adjustSpacing(Vector v, int idx) {
	// The token at idx must be a ReferenceValue, otherwise the cast throws ClassCastException.
	ReferenceValue token = (ReferenceValue)v.elementAt(idx);
    if (token.getText().equals(StringDecoder.unscramble(""))) {
      // j is -1 when no matching closing token exists before the end of v.
      int j = findClosingIndex(v, idx);
      if (-1 == j) {
        String s = "";
        // At idx 0 there is no previous token, so s stays empty.
        if (idx > 0)
		  s = new StringBuffer(StringDecoder.unscramble("")).append(((Analysis)v.elementAt(idx-1)).getText()).toString();
        token.setText(new StringBuffer(StringDecoder.unscramble("")).append(s)
					.append(StringDecoder.unscramble(""))
					.toString());
	  }
      else {
        // An adjacent pair keeps its text only when the previous token is an ObjectValue with the
        // given prefix.
        if (j == idx + 1)
		  if (idx > 0 && v.elementAt(idx-1) instanceof ObjectValue && ((ObjectValue)v.elementAt(idx-1)).getValue().startsWith(StringDecoder.unscramble("")))
            ;
		  else
          	token.setText(StringDecoder.unscramble(""));
		// Both ends of a matched pair get markers, whether or not the pair is adjacent.
		token.setMarker(StringDecoder.unscramble(""));
		ReferenceValue closing = (ReferenceValue)v.elementAt(j);
		closing.setMarker(StringDecoder.unscramble(""));
	  }
      // This check runs after both branches, so it can override the text chosen above.
      if (idx > 0) {
		Analysis prev = (Analysis)v.elementAt(idx-1);
        if (prev.getText().equals(StringDecoder.unscramble("")))
		  token.setText(StringDecoder.unscramble(""));
	  }
	}
	else
	if (!(token.getKind().equals(StringDecoder.unscramble("")))) {
      // For other kinds, the text is built from the previous token's text, as in the unmatched
      // case.
      String s = "";
      if (idx > 0)
		s = new StringBuffer(StringDecoder.unscramble("")).append(((Analysis)v.elementAt(idx-1)).getText()).toString();
      token.setText(new StringBuffer(StringDecoder.unscramble("")).append(s).append(StringDecoder.unscramble("")).toString());
	}
	else
      if (idx > 0) {
		// This branch changes the previous token, not this one, and only when it is a
		// ReferenceValue of a different kind whose text differs.
		Analysis prev = (Analysis)v.elementAt(idx-1);
		if (prev instanceof ReferenceValue)
          if (!(((ReferenceValue)prev).getKind().equals(StringDecoder.unscramble(""))))
            if (!(prev.getText().equals(StringDecoder.unscramble(""))))
              prev.setText(StringDecoder.unscramble(""));
	  }
  }
}
