/*
 * A modulo operator written as the keyword "mod" that reuses RealModuloOperator and differs only
 * in its display name and in turning whole-number results into IntegerValue.
 */
package org.garlavio.tree.format;

import org.garlavio.datatype.DataValue;
import org.garlavio.datatype.IntegerValue;

import unnamed.StringDecoder;

public class ModKeywordOperator extends RealModuloOperator
{
    public static final String KEYWORD = "mod";
    
    private static final String ASSOCIATIVITY = "Left to Right";

    private static final int ARITY = 2;

    private static final int PRECEDENCE = 6;

    /**
     * Constructor simply calls the super, passing in the symbol, precedence,
     * etc. of the operator (available as static variables).
     */
    public ModKeywordOperator()
    {
        super(KEYWORD, PRECEDENCE, ASSOCIATIVITY, ARITY);
    }

    public String getDisplayName()
    {
        return StringDecoder.xorDecode("");
    }

    /**
     * The label is parsed as a double. "2.0" becomes IntegerValue 2. "2.5", text that does not
     * parse, and values outside int range go to the superclass; for 1e10, intValue clamps, so the
     * equality test fails.
     */
    public DataValue createOperand(DataValue v1, DataValue v2, String label)
    {
        try
        {
            Double temp = new Double(label);
            if (temp.intValue() == temp.doubleValue())
            {
                return new IntegerValue(temp.intValue());
            }
            else
            {
                return super.createOperand(v1, v2, label);
            }
        }
        catch (NumberFormatException ex)
        {
            return super.createOperand(v1, v2, label);
        }
    }
}
