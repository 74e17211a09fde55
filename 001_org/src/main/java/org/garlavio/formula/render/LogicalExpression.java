/*
 * Common base for logical expression terms. It fixes the type name handed to DelimitedTerm and
 * decides, through shouldShortCircuit, whether an operand's steps take part, given the left
 * operand's value and the session settings. Subclasses supply description, precedence, symbol and
 * mode through the protected constructor.
 */
package org.garlavio.formula.render;

import org.garlavio.datatype.LogicalValue;
import org.garlavio.layout.tree.box.DelimitedTerm;
import org.garlavio.config.SessionSettings;

import unnamed.StringDecoder;

/**
 * Base class of the logical expressions.
 */


public class LogicalExpression
    extends DelimitedTerm
    {

    public static final int ARITY = 3;

    /**
     * The type name passed to the base class
     */

    private static final String TYPE_NAME = "Logical";

    public String getDescription ()
        {
        return new StringBuffer (StringDecoder.xorDecode("")).append (separator).toString();
        }

    /**
     * Returns true when left exists and either its truth equals b or bailoutDefault is off. If
     * left's value is not a LogicalValue and defaultLanguage is 2 or 3, its truth is not
     * consulted, and only bailoutDefault being off gives true. A null left gives false. Example:
     * with bailoutDefault on, a logical left false and b false give true, while left true gives
     * false.
     */
    public boolean shouldShortCircuit (boolean b)
        
        {
        boolean result = false;

	if (left != null)
	    {
	    if (left.getMetrics() instanceof LogicalValue)
		{
		if (left.getMetrics().isTrue() == b)
		    result = true;
		else
		    if (!SessionSettings.bailoutDefault)
			result = true;
		} // end if
	    else if (3 != SessionSettings.defaultLanguage &&
		     2 != SessionSettings.defaultLanguage)
		{		  
		if (left.getMetrics().isTrue() == b)
		    result = true;
		else 
		    if (!SessionSettings.bailoutDefault)
			result = true;
		} // end else if
	    else if (!SessionSettings.bailoutDefault)
		result = true;
	    } // end if

        return result;
        } // end shouldShortCircuit

    protected LogicalExpression (String description, int precedence, String symbol, 
                                 int mode)
        {
        super (TYPE_NAME, description, precedence, symbol, mode);
        } // end LogicalExpression
    } // end LogicalExpression
