/*
 * Registers "%=" as an arithmetic AssignOperator with precedence 17 and right-to-left
 * associativity, and keeps the inherited one-character name "%".
 */
package org.garlavio.expression.operator;

public class ModuloAssign extends AssignOperator {
	public static final String MODULO_OPERATOR = "%=";

	private static final int PRECEDENCE = 17;
	private static final int OPERAND_COUNT = 2;
	private static final String ASSOCIATIVITY = "Right to Left";

	/**
	 * Default constructor
	 */
	public ModuloAssign() {
		super(MODULO_OPERATOR, PRECEDENCE, ASSOCIATIVITY, OPERAND_COUNT);
		kind = "Arithmetic";
	}
}
