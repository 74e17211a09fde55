/*
 * Adds an else part to the node handled by the superclass. The constructor finds the text after
 * the first "else" and makes `elseBody` a `ContainerBox` for a braced block or a `RootFunction`
 * for a single statement. `visit` lets the superclass add its nodes first, then appends the else
 * nodes and adds their count to `mode`. `evaluate` runs the superclass evaluation in a scratch
 * state, moves its children into this block's own state, and evaluates `elseBody` when the
 * descriptor value is not true.
 */
package org.garlavio.compiler.tree;

import java.util.Vector;

import org.demo.Launcher;
import org.garlavio.core.instruction.ContainerNode;
import org.garlavio.core.instruction.Instruction;
import org.garlavio.core.instruction.Instruction2;
import org.garlavio.core.result.Result;
import org.garlavio.codegen.node.CodeCompiler;
import org.garlavio.codegen.node.ContainerBox;
import org.garlavio.codegen.node.RootFunction;
import org.garlavio.config.SessionSettings;
import org.garlavio.engine.runtime.context.Context;
import org.garlavio.expr.node.BaseHandler;
import org.garlavio.expr.node.Outcome;
import org.garlavio.lookup.ContextNode;
import org.garlavio.lookup.NameRegistry;
import org.garlavio.lookup.QuizSession;
import org.garlavio.lookup.TreeState;
import org.garlavio.parser.RuleParser;

import unnamed.StringDecoder;

/**
 * <p>Title:ElseBlock </p>
 * <p>Description: a else block: services for a else block</p>
 */
public class ElseBlock extends CallNode {

	public static final int limit = 1100;
	//number of tree elements added for the else part
	protected int elementCount;
	/**
	 * Stays null when no "else" is found, because the constructor then returns early.
	 */
	protected CodeCompiler elseBody;

	/**
	 * findElseBody
	 *
	 * @param declaration String
	 * @param startPos String
	 * @return String
	 */
	private String findElseBody(String declaration, String startPos) {
		// Returns null without "else". Otherwise it takes either the block that starts right after
		// it, through its closing marker, since `findBlockEnd` gives that index and +1 keeps it,
		// or else one statement read by `readStatement`.
		String result = extractValue(declaration, startPos);
		int i = result.indexOf("else");
		if (-1 == i) {
			return null;
		}
		result = result.substring(i + 4).trim();
		int pos = 0;
		if (result.startsWith(StringDecoder.xorDecode(""))) {
			pos = RuleParser.findBlockEnd(result, 0);
			result = result.substring(0, pos + 1);
		} else {
			result = RuleParser.readStatement(result, 0);
		}
		return result;
	}

	/**
	 * Constructor: else token to the if descriptor
	 */
	public ElseBlock(ContextNode aType, NameRegistry aNameType, String aName) {
		super(aType, aNameType, aName);
		this.optional = true;
		this.elementCount = 0;
		String declaration = this.name;
		String startPos = this.methodName;
		String body = this.findElseBody(declaration, startPos);
		if (null == body) {
			System.out.println(StringDecoder.xorDecode(""));
			return;
		}
		if (SessionSettings.debugMode) {

			System.out.println(StringDecoder.xorDecode("") + this.name);
			System.out.println(StringDecoder.xorDecode("") + body);
		}

		ContextNode parentNode; ;
		// A set `loader` takes precedence over `aType` as the parent scope of the else body.
		if (null != this.loader) {
			parentNode = this.loader;
		} else {
			parentNode = aType;
		}

		if (body.startsWith(StringDecoder.xorDecode(""))) {
			// Drops the first and last characters, the block delimiters, before parsing the
			// block's content.
			String blockContent = body.substring(1, body.length() - 1);
			this.elseBody = new ContainerBox(parentNode, aNameType, blockContent);
		} else {
			this.elseBody = new RootFunction(parentNode, aNameType, body);
		}

		this.indent = 1100;
	}

	public static void main(String argvs[]) {
		String location = StringDecoder.xorDecode("");
		Launcher.runNamed(location);
	}

	/**
	 *
	 * @param studentRequest String
	 * @param systemExpected String
	 * @param descriptor Context
	 * @return Result
	 */
	public Result createResult(String studentRequest, String systemExpected, Context descriptor) {
		// Marks every answer correct, whatever the student sent.
		System.out.println(StringDecoder.xorDecode(""));
		Result res = new Result(studentRequest, systemExpected);
		res.setCorrect(systemExpected);

		return res;
	}

	/**
	 * visit
	 *
	 * @param nl Vector
	 */

	public void visit(Vector nl, QuizSession session) {
		super.visit(nl, session);
		// Under language 5, the last node the superclass added is removed, and `codeLength` and
		// `mode` are decremented so that the counts still match the list.
		if (5 == SessionSettings.defaultLanguage) {
			nl.removeElementAt(nl.size() - 1);
			codeLength--;
			mode--;
		}

		elementCount = nl.size();
		// The 1-based position that the next appended node will take.
		int __depth1 = nl.size() + 1;

		if (5 == SessionSettings.defaultLanguage) {
			nl.addElement(new Instruction(StringDecoder.xorDecode(""), "else", __depth1, this));

			Instruction.indent();
			this.elseBody.visit(nl, session);
			Instruction.unindent();

			String __outline = StringDecoder.xorDecode("");
			int __depth2 = nl.size() + 1;
			nl.addElement(new Instruction(StringDecoder.xorDecode(""), __outline, __depth2,
					this));

		} else if (this.elseBody instanceof ContainerBox) {

			// A braced else body gets an "else" node and an opening node before its content, and a
			// closing node after it.
			nl.addElement(new Instruction("else", "else", __depth1, this));
			nl.addElement(new Instruction(StringDecoder.xorDecode(""),
					StringDecoder.xorDecode(""), __depth1 + 1, this));

			Instruction.indent();
			this.elseBody.visit(nl, session);
			Instruction.unindent();

			String __outline = StringDecoder.xorDecode("");
			int __depth2 = nl.size() + 1;
			nl.addElement(new Instruction(StringDecoder.xorDecode(""), __outline, __depth2,
					this));
		} else {
			nl.addElement(new Instruction("else", "else", __depth1, this));

			Instruction.indent();
			this.elseBody.visit(nl, session);
			Instruction.unindent();
		}

		// Adding the else count to `mode` makes `depth + mode - 1` point at the last else node.
		// For example, 8 nodes, mode 5 and depth 4, plus 3 else nodes, give mode 8 and position
		// 11.
		elementCount = nl.size() - elementCount;
		this.mode += elementCount;
	}

	public Outcome evaluate(QuizSession session, TreeState context, boolean statementFilter) {

		Outcome result = new Outcome(5);

		// The scratch state catches the container that `super.evaluate` adds. The cast relies on
		// that container being its last element.
		Vector stm = context.pushState();
		result = super.evaluate(session, context, statementFilter);
		context.popState();
		Vector nodes = context.pushState();
		nodes.addAll(((ContainerNode) stm.lastElement()).getChildren());

		// A zero or negative code from the superclass part ends evaluation without running the
		// else body.
		if (result.getCode() <= 0) {
			ContainerNode container = new ContainerNode(this, 75, nodes, this.depth);
			context.popState().addElement(container);
			return result;
		}

		if (!descriptor.getDataValue().isTrue()) {
			session.getOptions().pushNode(this.elseBody.getContext().deepCopy());
			result = this.elseBody.evaluate(session, context, statementFilter);

			// Same rule as in `ConditionBlock`: zero and negative codes other than -2 and -3
			// return here.
			if (result.getCode() <= 0 && -2 != result.getCode() && -3 != result.getCode()) //if the result is to be the normal behavior
			{
				ContainerNode container = new ContainerNode(this, 75, nodes, this.depth);
				context.popState().addElement(container);
				return result;
			}

			int pos = this.depth + this.mode - 1;
			this.emitMessage(session, context, pos, StringDecoder.xorDecode(""));

			// The second message is sent only when a resolver is set.
			if (null != this.resolver) {
				this.emitMessage(session, context, pos, "");
			}

			// With code 5, a tagged instruction is appended at `depth + mode`, the position just
			// past this block.
			if (5 == result.getCode()) {
				pos = this.depth + this.mode;
				String dummy = StringDecoder.xorDecode("") + pos + StringDecoder.xorDecode("");
				nodes.addElement(new Instruction2(this, 51, dummy, pos));
			}
		}

		ContainerNode container = new ContainerNode(this, 75, nodes, this.depth);
		context.popState().addElement(container);
		return result;
	}

}
