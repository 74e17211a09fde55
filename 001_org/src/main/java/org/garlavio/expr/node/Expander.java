package org.garlavio.expr.node;

import java.util.Vector;

import org.garlavio.codegen.node.CodeCompiler;
import org.garlavio.core.instruction.Instruction2;
import org.garlavio.layout.flow.ExpressionParser;
import org.garlavio.lookup.ContextNode;
import org.garlavio.lookup.NodeStack;
import org.garlavio.lookup.QuizSession;
import org.garlavio.lookup.TreeState;
import org.garlavio.parser.RuleParser;

import unnamed.StringDecoder;

public class Expander extends BaseHandler 
{

	public final static String EMPTY = ""; //$NON-NLS-1$
	private static final String[] EMPTY_NAMES = { Expander.EMPTY };

	protected String extractValue(String arg, String key) {
		return substringAfter(arg, key, false);
	}

	protected Outcome resolveNode(QuizSession qrunner, TreeState state,
			boolean decorate, String expr, CodeCompiler evaluator) {
		// The DEFAULT_STATUS result is kept for a null expression or one lacking the prefix.
		Outcome outcome = new Outcome(DEFAULT_STATUS);
		if (expr != null) {
			if (expr
					.startsWith(StringDecoder.xorDecode("")))
				outcome = evaluator.evaluate(qrunner, state, decorate);

		}
		return outcome;
	}

	public String[] getBoundX() {
		return EMPTY_NAMES;
	}

	public static void main(String[] args) {

	}

	public Expander(String name) {
		super(name);

	}

	protected void emitMessage(QuizSession runner, TreeState state,
			int linkFlags, String assign) {
		NodeStack stack = runner.getOptions();

		// No instruction is queued when assign equals EMPTY, but the dispatch and pop below still
		// run.
		if (!assign.equals(Expander.EMPTY)) {
			Vector options = state.peekState();
			// The instruction's text joins assign and linkFlags between decoded separators.
			Instruction2 inst1 = new Instruction2(this,
					51,
					new StringBuffer(StringDecoder.xorDecode("")).append(
							assign).append(StringDecoder.xorDecode("")).append(linkFlags).append(
							StringDecoder.xorDecode("")).toString(), linkFlags);
			options.addElement(inst1);
		}
		// The pop must follow the dispatch, so the node that handles the dispatch is the one
		// removed from the stack.
		ContextNode node = (ContextNode) stack.peek();
		node.dispatch(runner, state, StringDecoder.xorDecode(""),
				15, linkFlags);
		stack.pop();
	}

	protected String extractAfterChar(String term, String attr, char b) {
		// The slice keeps character b itself, and the blocker pass of substringAfter then drops
		// one leading character after attr.
		int pos = term.indexOf(b);
		term = term.substring(pos);
		return substringAfter(term, attr, true);
	}

	/**
	 * Returns null in three cases: there is no opening token, the block end is not ')', or the
	 * trimmed inner text is empty.
	 */
	protected String extractParenthesized(String parenExpr) {
		String range = null;
		int openParen = parenExpr.indexOf(StringDecoder
				.xorDecode(""));
		if (openParen == -1) {
			return range;
		}
		int closeParen = RuleParser.findBlockEnd(parenExpr,
				openParen);
		if (parenExpr.charAt(closeParen) != (')')) {
			return range;
		}
		range = parenExpr.substring(openParen + 1, closeParen);
		range = range.trim();
		if (range.length() < 1) {
			range = null;
		}
		return range;
	}

	public String title() {
		return StringDecoder.xorDecode("");
	}
	/**
	 * For example, phrase "a = (x)" with attr "=" gives pos 2+1=3. That leaves " (x)", which trims
	 * to "(x)", and with blocker it becomes "x)".
	 */
	private String substringAfter(String phrase, String attr, boolean blocker) {
		int pos;
		int blockClose;
		String range = null;
		if (attr != null) {
			pos = phrase.indexOf(attr);
			pos += attr.length();
			range = phrase.substring(pos);
			range = range.trim();
			if (blocker) {
				range = range.substring(1);
			}
		} else {
			
			// With no attr, blocker skips past the block that findBlockEnd closes from index 0 and
			// keeps the trimmed remainder.
			range = phrase.trim();
			if (blocker) {
				blockClose = RuleParser.findBlockEnd(range, 0);
				range = range.substring(blockClose + 1);
				range = range.trim();

			}
			
		}
		return range;
	}

	protected ExpressionParser buildTarget(NodeStack stack, String targetId,
			CodeCompiler pass) {
		int pos;
		String part;
		ContextNode node = (ContextNode) stack.peek();
		ExpressionParser target1 = null;

		if (targetId != null) {
			if (targetId.endsWith(Expander.EMPTY)) {
				targetId = targetId.substring(0, targetId.length() - 1);
			}
			// Ids without the prefix parse against the current top context and leave the stack
			// unchanged.
			if (!targetId
					.startsWith(StringDecoder.xorDecode(""))) {
				target1 = new ExpressionParser(targetId, node);
			} else {
				
				// Here the stack grows by one node, which a later pop, such as the one in
				// emitMessage, is expected to remove.
				node = pass.getContext();
				node = node.deepCopy();
				stack.pushNode(node);
				pos = targetId.indexOf(StringDecoder.xorDecode(""));
				part = targetId.substring(pos);
				target1 = new ExpressionParser(part, node);
			}
		} else {
			// A null targetId still yields a parser, built over fixed decoded text on the current
			// top node.
			target1 = new ExpressionParser(StringDecoder.xorDecode(""), node);
		}
		return target1;
	}

}
