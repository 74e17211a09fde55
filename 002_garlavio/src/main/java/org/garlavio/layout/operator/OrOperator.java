/*
 * Builds the step-by-step report of a logical-or node in collectEmpty. A missing operand produces
 * one plain line and an error message. Otherwise the left operand's reports are gathered first,
 * and the left value decides whether the right side is shown at all. Then the right operand's
 * reports are gathered, and a closing line for the whole expression is added. Every path except
 * the missing-operand ones adds exactly one Batch to items, grouping the gathered reports under
 * this operator's name, level and label text. Notes on non-boolean operands depend on
 * TutorSettings.defaultProgrammingLanguage and TutorSettings.defaultBailout.
 */
package org.garlavio.layout.operator;

import java.util.Vector;

import org.garlavio.checker.report.Batch;
import org.garlavio.checker.report.PlainReport;
import org.garlavio.checker.report.Report;
import org.garlavio.config.TutorSettings;
import org.garlavio.core.feedback.ErrorMessage;
import org.garlavio.core.lang.tree.node.operand.ComparisonOperator;
import org.garlavio.core.result.BooleanValue;
import org.garlavio.core.result.ErrorValue;
import org.garlavio.core.result.KeywordValue;
import org.garlavio.core.result.Value;
import org.garlavio.layout.ExpressionNode;
import org.garlavio.layout.node.OperatorNode;

import unnamed.StringDecoder;

/**
 * The logical or operator.
 */
public class OrOperator
    extends BinaryLogicalOperator
    {
    public static final String SYMBOL = "";
    public static final String DESCRIPTION = "";
    private static final int PRECEDENCE = 15;
    private static final int MODE = 2;
    private static final String TEXT = "";

    public Value getLabelObject ()
        {
        return evaluate (true);
        }

    protected String getErrorText ()
        {
        return StringDecoder.unscramble
            ("");
        }

    public OrOperator ()
        {
        // The superclass takes these in the order description, precedence, symbol, mode, which
        // differs from the order of the constant declarations above.
        super (DESCRIPTION, PRECEDENCE, SYMBOL, MODE);
        }

    public boolean isSpecial ()
        {
        return true;
        }

    /**
     * Adds the report items of this operator and its operands to items,
     * and any error messages to diagnostics.
     */

    public void collectEmpty (Vector items, Vector diagnostics)
        {
        // Two spaces join the left text, the operator name and the right text in each summary
        // line, e.g. left text "true" and right path "b" give "true  " + name + "  b".
        String sep = "  "; 

        // With no left operand nothing is evaluated: only one plain line (the name, prefixed to
        // the right value's text when a right operand exists) and an error at the open marker are
        // recorded, and neither subtree is visited.
        if (left == null)
            {
            if (right == null)
               items.addElement (new PlainReport (this.name, this.level, label.getText()));
            else
               items.addElement (new PlainReport (this.name + sep + right.getLabelValue().getText(), this.level, label.getText()));
            diagnostics.addElement(new ErrorMessage(
                getOpenMarker(), getOpenMarker(),
                 StringDecoder.unscramble(""), 
                       0));
            return;
            } // end if

        // Same handling when only the right operand is missing; here the line starts with the left
        // value's text.
        if (right == null)
            {
            items.addElement (new PlainReport (left.getLabelValue().getText() + sep + this.name, this.level, label.getText()));
            diagnostics.addElement(new ErrorMessage(
                getOpenMarker(), getOpenMarker(),
                 StringDecoder.unscramble(""), 
                       0));
            return;
            } // end if

        // Left reports go into their own vector so they can be reordered or given suffixes before
        // they are placed in a batch.
        Vector leftNodes = new Vector (3, 1);

        left.collectEmpty (leftNodes, diagnostics);

        // Operator subtrees have their reports ordered by priority; a comparison operand instead
        // has its last report moved to this operator's level, which needs left.collectEmpty to
        // have added at least one report, since lastElement throws on an empty Vector.
        if (left instanceof OperatorNode)
            ExpressionNode.sortByPriority (leftNodes);
        else if (left instanceof ComparisonOperator)
            ((Report) leftNodes.lastElement()).setPosition(this.level);

        Value leftValue = left.getLabelValue();

	Value rightValue = right.getLabelValue();

	// Checked before any non-boolean note, so an error value never receives one; the closing line
	// names right.getPath() because no right value is reported.
	if (leftValue instanceof ErrorValue)
	    {
	    // Left operand is an error: the right operand's steps are not shown

	    leftNodes.addElement (new PlainReport (leftValue.getText() + sep + this.name + sep + right.getPath(),
                                              this.level, label.getText()));

	    items.addElement (new Batch (this.name, this.level,
                                           label.getText(),
                                           leftNodes));

	    return;
	    } // end if
	  
	else if (leftValue instanceof KeywordValue && !TutorSettings.defaultBailout)
	    {
	    // A keyword left value while bailout is off keeps right reports only when the right
	    // operand is an operator node; any other right operand adds nothing before the closing
	    // line.
	    Vector rightNodes = new Vector (3, 1);

	    if (right instanceof OperatorNode)
		{
		right.collectEmpty (rightNodes, diagnostics);
		ExpressionNode.sortByPriority (rightNodes);
		} // end if

	    Vector array = new Vector (3, 1);

	    array.addAll (leftNodes);
	    array.addAll (rightNodes);
	    // Here the closing line is a Report of this node's own path, not a summary of both values.
	    array.addElement (new Report (getPath(), this.level, label.getText()));

	    items.addElement (new Batch (this.name, this.level,
                                           label.getText(),
                                           array));

	    return;
	    } // end else if
	  
	// Cleared only by the language 2 or 3 branch below when bailout is off; that branch's note is
	// then not followed by an audit note.
	boolean auditLHS = true;

	if (!(leftValue instanceof BooleanValue))
	    {
	    // Of the other settings, only 0 and 1 add a note giving the left value's text and its
	    // isBoolean result; any remaining setting adds nothing here.
	    if (3 != TutorSettings.defaultProgrammingLanguage && 2 != TutorSettings.defaultProgrammingLanguage)
		{
		if (TutorSettings.defaultProgrammingLanguage == 0 || 1 == TutorSettings.defaultProgrammingLanguage)
		    {
		    String description = StringDecoder.unscramble("") + leftValue.getText()
			+ StringDecoder.unscramble("") + leftValue.isBoolean() + "";

		    System.out.println(StringDecoder.unscramble(""));

		    // The note becomes a new report when the left subtree produced none; otherwise it is
		    // appended to the last left report.
		    if (leftNodes.size() == 0)
			leftNodes.addElement (new Report (description, this.level));
		    else
			((Report)leftNodes.lastElement()).appendSuffix (StringDecoder.unscramble("") + description);

		    System.out.println(((Report)leftNodes.lastElement()).getText());
		    } // end if
		} // end if
	    else
		{
                // Languages 2 and 3 add an operator note plus an error message at the open marker
                // for a non-boolean left value.
                String operator = StringDecoder.unscramble("");

		if (leftNodes.size() == 0)
		    leftNodes.addElement (new Report (operator + StringDecoder.unscramble("") + leftValue + "", this.level));
		else
		    ((Report)leftNodes.lastElement()).appendSuffix (StringDecoder.unscramble("") + operator + "");

		diagnostics.addElement(new ErrorMessage(
		    getOpenMarker(), getOpenMarker(),
		     StringDecoder.unscramble(""),
			   0));

		// With bailout on, the right side is never collected: the batch closes with a summary
		// naming right's path.
		if (TutorSettings.defaultBailout)
		    {
		    leftNodes.addElement (new PlainReport (leftValue.getText() + sep + this.name + sep + right.getPath(),
                                                      this.level, label.getText()));

		    items.addElement (new Batch (this.name, this.level,
                                                   label.getText(),
                                                   leftNodes));

		    return;
		    } // end if

		auditLHS = false;
		} // end else
	    } // end if

	if (auditLHS)
	    {
	    boolean audit = true;
	    String auditString = "";

	    // Both branches pick a fixed audit text only when the right operand is an operator or
	    // comparison node; for any other right operand no audit note is added.
	    if (!leftValue.isBoolean())
		{
		if (right instanceof OperatorNode || 
		    right instanceof ComparisonOperator)
		    auditString = StringDecoder.unscramble("");
		else
		    audit = false;
		} // end if
	    else {
		if (right instanceof OperatorNode || 
		    right instanceof ComparisonOperator)
		    auditString = StringDecoder.unscramble("");
		else
		    audit = false;
		} // end else

	    if (audit)
		{
		if (leftNodes.size() == 0)
		    leftNodes.addElement (new Report(auditString, this.level));
		else
		    ((Report)leftNodes.lastElement()).appendSuffix (StringDecoder.unscramble("") + auditString);
		} // end if
	    } // end if

	Vector rightNodes = new Vector (3, 1);
	if (right instanceof OperatorNode)
	    {
	    right.collectEmpty (rightNodes, diagnostics);
	    ExpressionNode.sortByPriority (rightNodes);
	    } // end if
	else if (right instanceof ComparisonOperator)
            {
	    // A right comparison is collected only when the left is not a comparison of the same
	    // operator kind; when both sides have the same kind, rightNodes stays empty.
	    if (!(left instanceof ComparisonOperator) ||
		(((ComparisonOperator)left).getOperatorKind() !=
		 ((ComparisonOperator)right).getOperatorKind()))
		{
		right.collectEmpty (rightNodes, diagnostics);
		((Report)rightNodes.lastElement()).setPosition(this.level);
		} // end if
	    } // end else if	

	// A right error closes the batch with left reports, then right reports, then a summary of both
	// value texts.
	if (rightValue instanceof ErrorValue)
	    {
	    rightNodes.addElement (new PlainReport (leftValue.getText() + sep + this.name + sep +
                                               rightValue.getText(),
                                               this.level, label.getText())); 
	    leftNodes.addAll (rightNodes);

	    items.addElement (new Batch (this.name, this.level,
                                           label.getText(),
                                           leftNodes));

	    return;
	    } // end if
    
	// The same language rules as for the left operand apply, but keyword values are accepted here,
	// and no bailout return follows the error.
	if (!(rightValue instanceof BooleanValue) &&
            !(rightValue instanceof KeywordValue))
	    {
	    if (3 != TutorSettings.defaultProgrammingLanguage && 2 != TutorSettings.defaultProgrammingLanguage)
		{
		if (TutorSettings.defaultProgrammingLanguage == 0 || 1 == TutorSettings.defaultProgrammingLanguage)
		    {
		    String description = StringDecoder.unscramble("") + rightValue.getText()
			+ StringDecoder.unscramble("") + rightValue.isBoolean() + "";

		    if (rightNodes.size() == 0)
			rightNodes.addElement (new Report (description, this.level));
		    else
			((Report)rightNodes.lastElement()).appendSuffix (StringDecoder.unscramble("") + description);
		    } // end if
		} // end if
	    else
		{
                String operator = StringDecoder.unscramble("");

		if (rightNodes.size() == 0)
		    rightNodes.addElement (new Report (operator + StringDecoder.unscramble("") + rightValue + "", this.level));
		else
		    ((Report)rightNodes.lastElement()).appendSuffix (StringDecoder.unscramble("") + operator + "");

		diagnostics.addElement(new ErrorMessage(
		    getOpenMarker(), getOpenMarker(),
		     StringDecoder.unscramble(""),
			   0));
		} // end else
	    } // end if

	Vector array = new Vector (3, 1);

	array.addAll (leftNodes);
	// Right reports enter the batch only when isMatch(false) holds; otherwise only the left
	// reports and the closing line are shown.
	if(isMatch(false))
	    array.addAll (rightNodes);

	// The closing line is a PlainReport when this node's label is an error value and a Report
	// otherwise; both use the right value's text, or right's path when that text is empty.
	if (label instanceof ErrorValue)
	    { 
	    String hide = rightValue.getText();
	    if(hide.equals(""))
		hide = right.getPath();
	    array.addElement (new PlainReport (leftValue.getText() + sep + this.name + sep +
                                          hide, this.level, label.getText()));
	    }
	else 
	    {
	    String hide = rightValue.getText();
              if(hide.equals("")) 
                  hide = right.getPath(); 
	    array.addElement (new Report (leftValue.getText() + sep + this.name + sep + 
                                        hide,
                                        this.level, label.getText()));
	    } // end else

	items.addElement (new Batch (this.name, this.level,
                                       label.getText(),
                                       array));
        }
    } // end class OrOperator
