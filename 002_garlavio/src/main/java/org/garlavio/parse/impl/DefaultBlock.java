/*
 * A catch-all block that accepts every value and carries no tag expression. Its parseTag, run from
 * the inherited constructor, fixes tagName and leaves the expression null, so it overrides
 * accepts, getLabel4 and createElement to avoid reading that expression, while the inherited body
 * reading still builds any nested code.
 */
package org.garlavio.parse.impl;

import java.util.StringTokenizer;
import java.util.Vector;

import org.garlavio.layout.ExpressionNode;
import org.garlavio.syntax.ModelFactory;
import org.garlavio.core.ui.ComponentStack;
import org.garlavio.core.ui.Scope;
import org.garlavio.core.ui.ValuePool;
import org.garlavio.core.result.Value;
import org.garlavio.core.check.CheckResult;
import org.garlavio.tutor.node.CodeNode;
import org.garlavio.engine.runtime.context.Context;

import unnamed.StringDecoder;

public class DefaultBlock extends TemplateBlock {

	public DefaultBlock(Scope frame, ValuePool pool, String prefix, Vector lines) {
		super(frame, pool, prefix, lines);
	}
	
	/**
	 * Accepts every value.
	 */
	public boolean accepts(ComponentStack components, Value v) {
		return true;
	}
	
	/**
	 * Returning null makes the inherited process skip the expression annotations.
	 */
	protected ExpressionNode parseTag(Scope f, String js) {
		tagName = "default:";
		return null;
	}
	
	public String getLabel4() {
		return "default";
	}
	
	protected CodeNode createElement(int count) {
		String label = ModelFactory.defaultModel().getDefaultLabel();
		return new CodeNode(label, "default:", count, this);
	}
	
	public String getHeaderText() {
		return StringDecoder.decode("");
	}
	
	public CheckResult evaluateCheck(String expected, String response	
			, Context f) {
		CheckResult result = new CheckResult(expected, response);
		String fragment = "";
		// Tokens are joined with the delimiter characters removed, and only an exact match of that
		// fragment with expected is marked correct.
		StringTokenizer st = new StringTokenizer(response, StringDecoder.decode(""));
		while (st.hasMoreTokens()) {
			fragment += st.nextToken();
		}
		if (fragment.equals(expected)) {
			result.markCorrect(response);
			return result;
		} 
		if (fragment.endsWith("")) {
			String suffix = fragment.substring(0, fragment.indexOf("", 0));
			if (suffix.equalsIgnoreCase("default")) {
				result.markIncorrect(StringDecoder.decode(""));
			} else {
				result.markIncorrect(StringDecoder.decode(""));
			}
		} else {
			result.markIncorrect(StringDecoder.decode(""));
		}
		return result;	
	}
}
