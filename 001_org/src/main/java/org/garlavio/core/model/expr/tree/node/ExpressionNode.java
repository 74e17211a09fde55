package org.garlavio.core.model.expr.tree.node;

import org.garlavio.layout.flow.ExpressionParser;
import org.garlavio.lookup.ContextNode;
import org.garlavio.model.classdef.CompositeNode;
import org.garlavio.model.classdef.MemberChecker;

import unnamed.StringDecoder;

/**
 * A member-function call on an object, parsed in the context where it is
 * made; the instruction that declares the object carries it.
 */
public class ExpressionNode extends ExpressionParser {
	protected String className;
	protected CompositeNode object;
	protected MemberChecker definition;

	public ExpressionNode(String call, String label, ContextNode context, String className, CompositeNode object,
			MemberChecker definition) {
		super(call, context);
		this.className = className;
		this.object = object;
		this.definition = definition;
	}

	/** The category of the diagnostics about expressions. */
	public static String categoryName() {
		return StringDecoder.xorDecode("");
	}

	public CompositeNode getObject() {
		return object;
	}
}
