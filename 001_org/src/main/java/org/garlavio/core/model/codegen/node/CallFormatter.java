package org.garlavio.core.model.codegen.node;

import org.garlavio.model.classdef.CompositeNode;

/**
 * Text of the call made on an object when it goes out of scope.
 */
public class CallFormatter {
	public static String getCallDefault(CompositeNode object) {
		return "~" + object.getScope().getText() + "()";
	}
}
