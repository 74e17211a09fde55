/*
 * Registers the "-=" operator with the PostfixParser base, giving code 17, "Right to Left"
 * associativity and precedence 2, and sets its suffix to "Arithmetic".
 */
package org.garlavio.expression.operators;

public class ArithmeticOperator
  extends PostfixParser
{
  private static final String ASSOCIATIVITY = "Right to Left";
  public static final String DECREMENT_SYMBOL = "-=";
  private static final int PRECEDENCE = 2;
  private static final int OPERATOR_CODE = 17;
  
  public ArithmeticOperator()
  {
    super("-=", 17, "Right to Left", 2);
    this.suffix = "Arithmetic";
  }
}
