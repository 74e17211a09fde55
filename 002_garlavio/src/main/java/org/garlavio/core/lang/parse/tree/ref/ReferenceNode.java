package org.garlavio.core.lang.parse.tree.ref;

import org.garlavio.core.ui.Scope;
import org.garlavio.lang.expr.access.BoardView;
import org.garlavio.lang.expr.access.ContainerNode;
import org.garlavio.layout.ExpressionNode;

/**
 * A member call on an object, parsed in the scope where it is made; the
 * code line that declares the object carries it.
 */
public class ReferenceNode extends ExpressionNode {
	protected String className;
	protected ContainerNode object;
	protected BoardView definition;

	public ReferenceNode(String call, String label, Scope scope, String className, ContainerNode object,
			BoardView definition) {
		super(call, scope);
		this.className = className;
		this.object = object;
		this.definition = definition;
	}
}
