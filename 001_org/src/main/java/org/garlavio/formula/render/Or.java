/*
 * The or operator. getLabel evaluates with expected true, so a true left settles the result.
 * addAllTo builds the explanation of one or expression. When an operand is missing, it adds a
 * single Spacer and a Diagnostic. Otherwise it gathers the left operand's items and annotates them
 * by the left value's type and truth, then does the same for the right operand. It closes with a
 * Note or Spacer for the whole expression and wraps everything in one Section added to items. The
 * branch taken depends on both values, label and the bailoutDefault and defaultLanguage settings.
 */
package org.garlavio.formula.render;

import java.util.Vector;

import org.garlavio.core.feedback.Diagnostic;
import org.garlavio.datatype.BooleanValue;
import org.garlavio.datatype.DataValue;
import org.garlavio.datatype.ErrorValue;
import org.garlavio.datatype.LogicalValue;
import org.garlavio.layout.flow.ExpressionParser;
import org.garlavio.ui.render.Note;
import org.garlavio.ui.render.Section;
import org.garlavio.ui.render.Spacer;
import org.garlavio.layout.tree.box.DelimitedTerm;
import org.garlavio.expr.node2.ResolvedExpression;
import org.garlavio.config.SessionSettings;

import unnamed.StringDecoder;

/**
 * The logical or (||) operator.
 */

public class Or
    extends LogicalOperator
    {
    public static final String SYMBOL = "";

    public static final String DESCRIPTION = "";

    private static final int PRECEDENCE = 15;

    private static final int MODE = 2;

    private static final String TEXT = "";

    /**
     * Or stops on a true left, so it evaluates with expected true. Each call re-evaluates and
     * overwrites label.
     */
    public DataValue getLabel ()
        {
        return evaluate (true);
        }

    protected String getErrorMessage ()
        {
        return StringDecoder.xorDecode
            ("");
        }

    public Or ()
        {
        super (DESCRIPTION, PRECEDENCE, SYMBOL, MODE);
        }

    public boolean allowsSwap ()
        {
        return true;
        }

    /**
     * Adds the layout items of this operator and its operands to items,
     * and any diagnostics to diagnostics.
     */

    public void addAllTo (Vector items, Vector diagnostics)
        {
        // Two spaces separate operand and operator text in the one-line summaries.
        String sep = "  "; 

        // With a missing left operand, only a Spacer of the available text and a Diagnostic on the
        // previous node are added.
        if (left == null)
            {
            if (right == null)
               items.addElement (new Spacer (this.text, this.depth, label.getText()));
            else
               items.addElement (new Spacer (this.text + sep + right.getMetrics().getText(), this.depth, label.getText()));
            diagnostics.addElement(new Diagnostic(
                getPrev(), getPrev(),
                 StringDecoder.xorDecode(""), 
                       0));
            return;
            } // end if

        // A missing right operand gives the left text followed by the operator, plus a Diagnostic.
        if (right == null)
            {
            items.addElement (new Spacer (left.getMetrics().getText() + sep + this.text, this.depth, label.getText()));
            diagnostics.addElement(new Diagnostic(
                getPrev(), getPrev(),
                 StringDecoder.xorDecode(""), 
                       0));
            return;
            } // end if

        // Left items are kept in their own list so the annotations below can append to its last
        // Note.
        Vector leftNodes = new Vector (3, 1);

        left.addAllTo (leftNodes, diagnostics);

        // For a ResolvedExpression, the last collected item must be a Note; it is moved to this
        // operator's depth.
        if (left instanceof DelimitedTerm)
            ExpressionParser.sortNodes (leftNodes);
        else if (left instanceof ResolvedExpression)
            ((Note) leftNodes.lastElement()).setLevel(this.depth);

        // Both operand values are read once here and drive every branch below.
        DataValue leftValue = left.getMetrics();

	DataValue rightValue = right.getMetrics();

	// Left error: the right side is summarised only by its path string, and the section ends.
	if (leftValue instanceof ErrorValue)
	    {
	    // Left operand is an error: the right operand's steps are not shown

	    leftNodes.addElement (new Spacer (leftValue.getText() + sep + this.text + sep + right.toPathString(),
                                              this.depth, label.getText()));

	    items.addElement (new Section (this.text, this.depth,
                                           label.getText(),
                                           leftNodes));

	    return;
	    } // end if
	  
	else if (leftValue instanceof BooleanValue && !SessionSettings.bailoutDefault)
	    {
	    // A BooleanValue left with bailoutDefault off shows both sides' items without annotating
	    // the left value. Right items come only from a DelimitedTerm.
	    Vector rightNodes = new Vector (3, 1);

	    if (right instanceof DelimitedTerm)
		{
		right.addAllTo (rightNodes, diagnostics);
		ExpressionParser.sortNodes (rightNodes);
		} // end if

	    Vector array = new Vector (3, 1);

	    array.addAll (leftNodes);
	    array.addAll (rightNodes);
	    // The closing Note carries the whole path at this operator's depth, with its label.
	    array.addElement (new Note (toPathString(), this.depth, label.getText()));

	    items.addElement (new Section (this.text, this.depth,
                                           label.getText(),
                                           array));

	    return;
	    } // end else if
	  
	// Cleared once a non-logical left in languages 2 and 3 has been annotated, so the truth
	// annotation below is skipped.
	boolean auditLHS = true;

	if (!(leftValue instanceof LogicalValue))
	    {
	    if (3 != SessionSettings.defaultLanguage && 2 != SessionSettings.defaultLanguage)
		{
		// Languages 0 and 1 append the left value's text and truth to the last left item, or add a
		// new Note when there is none. Other languages outside 2 and 3 add nothing.
		if (SessionSettings.defaultLanguage == 0 || 1 == SessionSettings.defaultLanguage)
		    {
		    String description = StringDecoder.xorDecode("") + leftValue.getText()
			+ StringDecoder.xorDecode("") + leftValue.isTrue() + "";

		    System.out.println(StringDecoder.xorDecode(""));

		    if (leftNodes.size() == 0)
			leftNodes.addElement (new Note (description, this.depth));
		    else
			((Note)leftNodes.lastElement()).appendSuffix (StringDecoder.xorDecode("") + description);

		    System.out.println(((Note)leftNodes.lastElement()).getText());
		    } // end if
		} // end if
	    else
		{
                // Languages 2 and 3 annotate the non-logical left value and add a Diagnostic.
                // Under bailoutDefault the right side is then reduced to its path string and the
                // section ends.
                String operator = StringDecoder.xorDecode("");

		if (leftNodes.size() == 0)
		    leftNodes.addElement (new Note (operator + StringDecoder.xorDecode("") + leftValue + "", this.depth));
		else
		    ((Note)leftNodes.lastElement()).appendSuffix (StringDecoder.xorDecode("") + operator + "");

		diagnostics.addElement(new Diagnostic(
		    getPrev(), getPrev(),
		     StringDecoder.xorDecode(""),
			   0));

		if (SessionSettings.bailoutDefault)
		    {
		    leftNodes.addElement (new Spacer (leftValue.getText() + sep + this.text + sep + right.toPathString(),
                                                      this.depth, label.getText()));

		    items.addElement (new Section (this.text, this.depth,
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

	    // The annotation text depends on left's truth, but it is added only when right is a
	    // DelimitedTerm or ResolvedExpression.
	    if (!leftValue.isTrue())
		{
		if (right instanceof DelimitedTerm || 
		    right instanceof ResolvedExpression)
		    auditString = StringDecoder.xorDecode("");
		else
		    audit = false;
		} // end if
	    else {
		if (right instanceof DelimitedTerm || 
		    right instanceof ResolvedExpression)
		    auditString = StringDecoder.xorDecode("");
		else
		    audit = false;
		} // end else

	    if (audit)
		{
		if (leftNodes.size() == 0)
		    leftNodes.addElement (new Note(auditString, this.depth));
		else
		    ((Note)leftNodes.lastElement()).appendSuffix (StringDecoder.xorDecode("") + auditString);
		} // end if
	    } // end if

	Vector rightNodes = new Vector (3, 1);
	// Right items come from a DelimitedTerm, or from a ResolvedExpression whose value operand is
	// not the same object as the left one's. This keeps a shared operand from being listed twice.
	if (right instanceof DelimitedTerm)
	    {
	    right.addAllTo (rightNodes, diagnostics);
	    ExpressionParser.sortNodes (rightNodes);
	    } // end if
	else if (right instanceof ResolvedExpression)
            {
	    if (!(left instanceof ResolvedExpression) ||
		(((ResolvedExpression)left).getValueOperand() !=
		 ((ResolvedExpression)right).getValueOperand()))
		{
		right.addAllTo (rightNodes, diagnostics);
		((Note)rightNodes.lastElement()).setLevel(this.depth);
		} // end if
	    } // end else if	

	// A right error closes the section with both item lists and a Spacer of the two values' texts.
	if (rightValue instanceof ErrorValue)
	    {
	    rightNodes.addElement (new Spacer (leftValue.getText() + sep + this.text + sep +
                                               rightValue.getText(),
                                               this.depth, label.getText())); 
	    leftNodes.addAll (rightNodes);

	    items.addElement (new Section (this.text, this.depth,
                                           label.getText(),
                                           leftNodes));

	    return;
	    } // end if
    
	// A right value that is neither a LogicalValue nor a BooleanValue is annotated like the left
	// one: text and truth in languages 0 and 1, a marker and a Diagnostic in 2 and 3.
	if (!(rightValue instanceof LogicalValue) &&
            !(rightValue instanceof BooleanValue))
	    {
	    if (3 != SessionSettings.defaultLanguage && 2 != SessionSettings.defaultLanguage)
		{
		if (SessionSettings.defaultLanguage == 0 || 1 == SessionSettings.defaultLanguage)
		    {
		    String description = StringDecoder.xorDecode("") + rightValue.getText()
			+ StringDecoder.xorDecode("") + rightValue.isTrue() + "";

		    if (rightNodes.size() == 0)
			rightNodes.addElement (new Note (description, this.depth));
		    else
			((Note)rightNodes.lastElement()).appendSuffix (StringDecoder.xorDecode("") + description);
		    } // end if
		} // end if
	    else
		{
                String operator = StringDecoder.xorDecode("");

		if (rightNodes.size() == 0)
		    rightNodes.addElement (new Note (operator + StringDecoder.xorDecode("") + rightValue + "", this.depth));
		else
		    ((Note)rightNodes.lastElement()).appendSuffix (StringDecoder.xorDecode("") + operator + "");

		diagnostics.addElement(new Diagnostic(
		    getPrev(), getPrev(),
		     StringDecoder.xorDecode(""),
			   0));
		} // end else
	    } // end if

	Vector array = new Vector (3, 1);

	array.addAll (leftNodes);
	// Right items are shown only when shouldShortCircuit(false) holds. With bailoutDefault on, a
	// false logical left includes them and a true one leaves them out.
	if(shouldShortCircuit(false))
	    array.addAll (rightNodes);

	// The closing line is a Spacer when evaluate produced an error and a Note otherwise. An empty
	// right text falls back to the right operand's path string.
	if (label instanceof ErrorValue)
	    { 
	    String hide = rightValue.getText();
	    if(hide.equals(""))
		hide = right.toPathString();
	    array.addElement (new Spacer (leftValue.getText() + sep + this.text + sep +
                                          hide, this.depth, label.getText()));
	    }
	else 
	    {
	    String hide = rightValue.getText();
              if(hide.equals("")) 
                  hide = right.toPathString(); 
	    array.addElement (new Note (leftValue.getText() + sep + this.text + sep + 
                                        hide,
                                        this.depth, label.getText()));
	    } // end else

	items.addElement (new Section (this.text, this.depth,
                                       label.getText(),
                                       array));
        }
    } // end class Or
