/*
 * Contract for an assignable operand: variable test, error storage, and access to target and value
 * nodes.
 */
package org.garlavio.expression.operators;

public interface VariableOperand {
    boolean isVariable();

    void setError(org.garlavio.datatype.DataValue error);

    org.garlavio.codegen.TreeNode getTarget();

    org.garlavio.codegen.TreeNode getValueOperand();
}
