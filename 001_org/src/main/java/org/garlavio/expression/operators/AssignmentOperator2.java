/*
 * Evaluates an assignment node. getLabel checks that the left side is a declared, in-scope
 * variable, then evaluates the right side and reports any error it finds. hasVariable converts a
 * value into the target variable and records a snapshot in savedValues. savedValues collects those
 * Marker snapshots plus anything passed to addSavedValues, and getMidX hands back a copy. clone
 * and getCenterX give each copy its own empty list, while addAssignmentSteps and buildText turn
 * results into Note lines and join them.
 */
package org.garlavio.expression.operators;

import java.util.Vector;

import unnamed.StringDecoder;

public class AssignmentOperator2 extends org.garlavio.layout.tree.box.DelimitedTerm
implements Cloneable {
    /**
	 * Public class fields
	 */
	public final static String invalidLeftOperandMessage = "Incorrect left operand for assignment operator";

	/**
	 * Protected instance fields
	 */
	protected java.util.Vector savedValues;

	/**
	 * Public class constants
	 */
	public static final int operatorId = 11;
	/**
	 * Private class constants
	 */
	private static final String label3 = "Assignment";

	/**
	 * Appends every element of values in order; duplicates are kept.
	 */
	public void addSavedValues(java.util.Vector values) {
		savedValues.addAll(values);
	}

	/**
     * @param error
     *            DataValue
     */
	protected void addAssignmentSteps(Vector output, VariableOperand leftOperand,
			org.garlavio.datatype.DataValue error, int depth) {
		org.garlavio.codegen.TreeNode left;
		org.garlavio.format.BaseLexer symbol_table;

		symbol_table = org.garlavio.format.SymbolFactory.getDefault();
		left = leftOperand.getValueOperand();
		// Stops without adding a step when the value's precision is not compatible with the target
		// symbol's index in the default symbol table.
		if (!symbol_table.isCompatible(left.getSymbolIndex(), error.getPrecision()))
			return;

		if (error.matchesText("")) {
			return;
		}
		String assignment = StringDecoder.xorDecode("") + error.getText()
				+ StringDecoder.xorDecode("") + left.getSymbol() + StringDecoder.xorDecode("")
				+ left.getText();
		// Keyword targets holding a DecimalValue, or else valid targets holding a BinaryNumber,
		// get extra text around the value; any other combination keeps the base message.
		if (symbol_table.isKeyword(left.getSymbol())
				&& error instanceof org.garlavio.datatype.DecimalValue) {
			assignment += StringDecoder.xorDecode("") + error.getText() + StringDecoder.xorDecode("");
		} else if (symbol_table.isValid(left.getSymbol())
				&& error instanceof org.garlavio.datatype.BinaryNumber) {
			assignment += StringDecoder.xorDecode("") + error.getText() + StringDecoder.xorDecode("");
		}

		output.addElement(new org.garlavio.ui.render.Note(assignment, depth));
	}

	/**
     * @return Vector
     */
	public java.util.Vector getMidX() {
		// Vector.clone is shallow: callers get their own list, but the stored elements are the
		// same objects.
		return (Vector) savedValues.clone();
	}

	/**
     * @return String
     */
	protected String buildText(java.util.Vector stepMessages) {
		org.garlavio.ui.render.Note node;
		String messageStr = "";

		// Each element is cast to Note, so the vector must hold only Note instances or a
		// ClassCastException is thrown.
		for (int i = 0; i < stepMessages.size(); i++) {
			node = (org.garlavio.ui.render.Note) stepMessages.elementAt(i);
			messageStr += node.formatLine() + StringDecoder.xorDecode("");
		}
		return messageStr;
	}

	/**
     * @return DataValue
     */
	public org.garlavio.datatype.DataValue getLabel() {
		// Starts as LogicalValue(true), which is returned only when neither operand check produces
		// an error.
		org.garlavio.datatype.DataValue error = new org.garlavio.datatype.LogicalValue(true);
		boolean owns_action = false;

		// The left side must be a VariableOperand that reports isVariable; anything else gets
		// invalidLeftOperandMessage.
		if (left instanceof VariableOperand
				&& ((VariableOperand) left).isVariable()) {
			org.garlavio.codegen.TreeNode leftOperand = ((VariableOperand) left).getValueOperand();

			// isActive false yields the used-before-declaration error, and isVisited false yields
			// the out-of-scope error. owns_action is set only when both checks pass.
			if (!leftOperand.isActive()) {
				error = label = new org.garlavio.datatype.ErrorValue(
						"Syntax Error: Accessing variable before declaring it");
			} else if (!leftOperand.isVisited()) {
				error = label = new org.garlavio.datatype.ErrorValue("Syntax Error: Accessing "
                        + "variable out of its scope");
			} else {
				owns_action = true;
			}
		} else {
			error = label = new org.garlavio.datatype.ErrorValue(invalidLeftOperandMessage);
		}

		// The right side is evaluated even when the left side failed, and a cloned right-side
		// error replaces any left-side error.
		org.garlavio.datatype.DataValue right_error = right.getLabel();
		if (right_error instanceof org.garlavio.datatype.ErrorValue) {
			error = label = (org.garlavio.datatype.ErrorValue) right_error.clone();
			// Only a valid target variable receives the right-side error.
			if (owns_action)
				((VariableOperand) left).setError(label);
		}

		return error;
	}

	/**
     * @return LayoutNode
     */
	public org.garlavio.layout.tree.TreeNode getCenterX() {
		AssignmentOperator2 clone = (AssignmentOperator2) super.getCenterX();
		clone.savedValues = new Vector(1, 1);
		return clone;
	}

	/**
     * @param arg
     *            DataValue
     * 
     * @return DataValue
     */
	protected org.garlavio.datatype.DataValue hasVariable(VariableOperand updateVariable,
			org.garlavio.datatype.DataValue arg) {
		org.garlavio.datatype.DataValue error;
		// The last argument tells convertType whether this node is a PostfixParser. Whatever it
		// returns is stored on the variable and returned.
		error = org.garlavio.format.SymbolFactory.getDefault().convertType(updateVariable, arg,
				this instanceof PostfixParser);
		updateVariable.setError(error);
		// Each conversion appends a Marker wrapping a clone of the variable's value operand.
		savedValues.addElement(new org.garlavio.ui.render.Marker(
				(org.garlavio.codegen.TreeNode) updateVariable.getValueOperand().clone(), true));
		return error;
	}

	/**
     * @return Object
     */
	public Object clone() {
		AssignmentOperator2 clone = (AssignmentOperator2) super.clone();
		// Replacing the list means the clone starts with no saved values of its own.
		clone.savedValues = new Vector(1, 1);
		return clone;
	}

	protected AssignmentOperator2(String symbol, int precedence,
			String associativity, int arity) {
		// label3 "Assignment" goes first, ahead of the operator details. savedValues starts empty
		// with capacity 1, growing by 1.
		super(label3, symbol, precedence, associativity, arity);
		savedValues = new Vector(1, 1);
	}
}
