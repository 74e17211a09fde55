/*
 * Declares the "&=" compound operator with precedence 17, right-to-left associativity, arity 2 and
 * suffix "Bitwise". Its getLabel sets operatorSymbol before handing evaluation to the inherited
 * getLabel.
 */
package org.garlavio.expression.operators;

public class AndAssignOperator extends
org.garlavio.expression.operators.PostfixParser {
    /**
	 * Public class constants
	 */
	public static final String symbol = "&=";

    /**
     * Private class constants
     */
    private static final int precedence = 17;
    private static final String associativity = "Right to Left";
    private static final int arity = 2;

    public AndAssignOperator() {
        super(symbol, precedence, associativity, arity);
        suffix = "Bitwise";
    }

	/**
     * @return DataValue
     */
	public org.garlavio.datatype.DataValue getLabel() 
	{
	  // operator symbol without the trailing '='
	  operatorSymbol = new String("" + symbol.charAt(0));
	  // charAt(0) of "&=" gives "&", so super.getLabel() runs with operatorSymbol set to the bare
	  // binary operator.
	  return super.getLabel();
	}	     
}
