/*
 * Models a `ConditionBlock` variant with no condition expression. `parseName` fixes
 * `conditionText` to "default:" and returns null, so `condition` stays null, and `visit` skips its
 * condition attributes. `matchesCondition` accepts every value, and `createNode` emits a node with
 * the factory's empty value.
 */
package org.garlavio.compiler.tree;

import java.util.StringTokenizer;
import java.util.Vector;

import org.garlavio.core.instruction.Instruction;
import org.garlavio.core.result.Result;
import org.garlavio.format.SymbolFactory;
import org.garlavio.engine.runtime.context.Context;
import org.garlavio.layout.flow.ExpressionParser;
import org.garlavio.lookup.ContextNode;
import org.garlavio.lookup.NameRegistry;
import org.garlavio.lookup.NodeStack;
import org.garlavio.datatype.DataValue;

import unnamed.StringDecoder;

/**
 * <p>Title: DefaultBlock</p>
 * <p>Description: a default block</p>
 */
public class DefaultBlock extends ConditionBlock {

	public DefaultBlock(ContextNode parentclass, NameRegistry aNameType, String condName,
			Vector sub) {
		super(parentclass, aNameType, condName, sub);
	}

	@Override
	public String getLabel() {
		return StringDecoder.xorDecode("");
	}

	@Override
	public String getKind() {
		return "default";
	}

	@Override
	public Result createResult(String studentRequest, String systemExpected, Context descriptor) {
		Result result = new Result(studentRequest, systemExpected);

		String pattern = "";

		StringTokenizer lst;
		for (lst = new StringTokenizer(systemExpected, StringDecoder.xorDecode("")); lst
		.hasMoreTokens();) {
			pattern += lst.nextToken();
		}

		if (pattern.equals(studentRequest)) {
			result.setCorrect(systemExpected);
			return result;
		}

		if (pattern.endsWith("")) {
			if (pattern.substring(0, pattern.indexOf("", 0)).equalsIgnoreCase(
			"default")) {
				result.setFeedback(StringDecoder.xorDecode(""));
				return result;
			}
			result.setFeedback(StringDecoder.xorDecode(""));
			return result;
		}
		result.setFeedback(StringDecoder.xorDecode(""));
		return result;
	}

	@Override
	protected ExpressionParser parseName(ContextNode parentBlock, String condName) {
		conditionText = "default:";
		return null;
	}

	@Override
	public boolean matchesCondition(NodeStack currentDescriptor, DataValue condition) {
		return true; //default always matches
	}

	@Override
	protected Instruction createNode(int counter) {
		String nodeContent = SymbolFactory.getDefault().getEmptyValue();
		Instruction result = new Instruction(nodeContent, "default:", counter, this);
		return result;
	}

}
