package org.garlavio.expression.operators;

public interface VariableOperand {
    boolean isVariable();

    void setError(org.garlavio.datatype.DataValue error);

    org.garlavio.tutor.language.symbols.TreeNode getTarget();

    org.garlavio.tutor.language.symbols.TreeNode getValueOperand();
}
