/*
 * Models a conditional block in the parsed program tree. The constructor takes the condition from
 * the first element of `sub` through `parseName`, then builds `body` from the remaining lines.
 * `visit` appends an instruction node for the block, plus any attributes, and then the body's
 * nodes, and leaves in `mode` how many nodes it added. `evaluate` runs the body and wraps the
 * nodes it gathers in a `ContainerNode`. It uses `depth` and `mode`, so `visit` must have run
 * first. `createResult` and `matchesPattern` compare a student's text against an expected pattern
 * built from the evaluated condition.
 */
package org.garlavio.compiler.tree;

import java.lang.reflect.Array;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import org.garlavio.core.instruction.Attribute;
import org.garlavio.core.instruction.ContainerNode;
import org.garlavio.core.instruction.Instruction;
import org.garlavio.core.instruction.Instruction2;
import org.garlavio.core.result.Result;
import org.garlavio.codegen.node.ContainerBox;
import org.garlavio.codegen.node.FlowNode;
import org.garlavio.config.SessionSettings;
import org.garlavio.datatype.DataValue;
import org.garlavio.engine.runtime.context.Context;
import org.garlavio.expr.node.Outcome;
import org.garlavio.format.SymbolFactory;
import org.garlavio.layout.flow.ExpressionParser;
import org.garlavio.lookup.ContextNode;
import org.garlavio.lookup.NameRegistry;
import org.garlavio.lookup.NodeStack;
import org.garlavio.lookup.QuizSession;
import org.garlavio.lookup.TreeState;
import org.garlavio.parser.RuleParser;

import unnamed.StringDecoder;

/**
 * <p>Title:ConditionBlock </p>
 * <p>Description: a if or loop block</p>
 */
public class ConditionBlock extends TemplateBase {

	private static final String separator = "";
	private static final String suffix = "";
	private static final String[] keywords = {
			"", ""
	};
	private static final String nameSuffix = "";
	/**
	 * Set by `parseBody` when a body line opens further content; while false under language
	 * setting 3, `evaluate` and `visit` take their special path.
	 */
	protected boolean nested = false;
	/**
	 * Condition text cut from the header by `parseName`; later read by `createNode` and
	 * `matchesCondition`.
	 */
	protected String conditionText;
	/**
	 * Stays null when `parseBody` appends no line, and `evaluate` and `visit` check for that.
	 */
	protected ContainerBox body;
	/**
	 * Filled by `parseName` in the constructor; `DefaultBlock` leaves it null and overrides the
	 * members that would read it.
	 */
	private ExpressionParser condition = null;
	/**
	 * Appended after `keywords` by `getBoundX`, but only under language setting 3.
	 */
	private static final String[] extraKeywords = {
			""
	};

	/**
	 * Every branch pops the state pushed at the start and adds one `ContainerNode` to it, so
	 * pushes and pops stay balanced for the caller.
	 */
	@Override
	public Outcome evaluate(QuizSession session, TreeState context, boolean statementFilter) {
		Outcome result = new Outcome(5);
		Vector nodes = context.pushState();

		context.getOpen();

		// Under language 3, a block that is not nested records one tagged instruction and returns
		// code -5 with `depth`, without evaluating the body.
		if (3 == SessionSettings.defaultLanguage && !nested) {
			
			String extractedSymbol = getLabel() + StringDecoder.xorDecode("");
			nodes.addElement(new Instruction2(this, 75, extractedSymbol, depth));
			ContainerNode container = new ContainerNode(this, 75, nodes, depth);
			context.popState().addElement(container);
			result = new Outcome(-5, depth);
			return result;
		} else if (this.body != null) {
			// The body is evaluated against a deep copy of its own context, so that run does not
			// change the stored context.
			session.getOptions().pushNode(this.body.getContext().deepCopy());
			result = this.body.evaluate(session, context, statementFilter);
			// Zero and negative codes other than -2 and -3 end evaluation here. Codes -2, -3 and
			// positive codes go on to `emitMessage` at `depth + mode - 1`, the position of this
			// block's last node; for example, depth 4 and mode 5 give 8.
			if (result.getCode() <= 0 && -2 != result.getCode() && -3 != result.getCode()) //if the result is to be the normal behaviour
			{
				ContainerNode container = new ContainerNode(this, 75, nodes, depth);
				context.popState().addElement(container);
				return result;
			}
			this.emitMessage(session, context, this.depth + this.mode - 1, "");
		} else {
			// With no body, a placeholder instruction is added, and the result keeps its initial
			// code 5.
			String dummy = StringDecoder.xorDecode("");
			nodes.addElement(new Instruction2(this, 75, dummy, depth));
		}

		ContainerNode container = new ContainerNode(this, 75, nodes, depth);
		context.popState().addElement(container);

		return result;
	}

	/**
	 * Builds an expected pattern from `condition` and checks `conditionDescription` against it,
	 * first for exact equality and then character by character; it prints its progress and returns
	 * false at the first mismatch.
	 */
	public static boolean matchesPattern(String condition, String conditionDescription) {
		String pattern = "";
		int endPos;
		DataValue test = null;
		String errorMsg = "";

		if (condition.startsWith(StringDecoder.xorDecode(""))) {
			endPos = condition.indexOf(StringDecoder.xorDecode(""), 0);
			// Skips four characters past the found marker to reach the start of the condition
			// value.
			endPos += 4;
			int tempEndPos = condition.indexOf("", endPos);
			errorMsg = StringDecoder.xorDecode("");
			String stringVal = condition.substring(endPos, tempEndPos).trim();
			ExpressionParser testCondition = new ExpressionParser(stringVal);
			test = testCondition.getValue();
			// A condition whose value cannot be evaluated fails the match at once.
			if (test == null) {
				System.out.println(StringDecoder.xorDecode(""));
				return false;
			}
			pattern = StringDecoder.xorDecode("") + test + "";
		} else if (condition.startsWith("")) {
			pattern = "";
			errorMsg = "";
		}

		if (pattern.equals(conditionDescription)) {
			System.out.println(StringDecoder.xorDecode(""));
			return true;
		}

		char[] caractersToCheck;
		char[] systemExpected;

		int loopLimit = 0;

		caractersToCheck = conditionDescription.toCharArray();
		systemExpected = pattern.toCharArray();
		// A description longer than the pattern can never match, so it is rejected before the
		// loop.
		if (caractersToCheck.length > systemExpected.length) {
			System.out.println(errorMsg + StringDecoder.xorDecode(""));
			return false;
		}

		// Because longer descriptions already returned, this always yields the description's
		// length; with equal lengths the else branch picks the same number.
		if (caractersToCheck.length < systemExpected.length) //compare the shorter length to avoid over indexing the array
		{
			loopLimit = caractersToCheck.length;
		} else {
			loopLimit = systemExpected.length;
		}
		int charInDes;
		String varPart = "";
		System.out.println(StringDecoder.xorDecode("") + conditionDescription + StringDecoder.xorDecode("") + pattern);
		for (charInDes = 0; charInDes < loopLimit; charInDes++) {
			// Leading positions (0 to 3 or 0 to 6, depending on which prefix the condition has)
			// must match exactly. Later positions may differ, except where the pattern has ':';
			// scanning stops at a ')' in the description.
			if (((condition.startsWith(StringDecoder.xorDecode("")) && charInDes <= 3) || (condition.startsWith("") && charInDes <= 6)))
			{
				if (caractersToCheck[charInDes] != systemExpected[charInDes]) {
					System.out.println(errorMsg + StringDecoder.xorDecode("") + caractersToCheck[charInDes]
					                                                                             + StringDecoder.xorDecode(""));
					return false;
				}

			} else if (((condition.startsWith(StringDecoder.xorDecode("")) && charInDes > 3) || (condition.startsWith("") && charInDes > 6)))
			{
				if (systemExpected[charInDes] == ':' && caractersToCheck[charInDes] != ':') {
					System.out.println(StringDecoder.xorDecode(""));
					return false;
				}

				if (caractersToCheck[charInDes] != systemExpected[charInDes]) {
					if (caractersToCheck[charInDes] == ')') {
						break;
					}
					varPart += caractersToCheck[charInDes];
				}
			}
		}
		System.out.println(StringDecoder.xorDecode("") + test + StringDecoder.xorDecode("") + pattern);
		// Reaching here, either by finishing the loop or by the break on ')', counts as a match.
		return true;
	}

	/**
	 * Depends on `getKind`, so a subclass that overrides `getKind` changes this label too.
	 */
	public String getLabel() {
		return StringDecoder.xorDecode("") + this.getKind();
	}

	/**
	 * True only when the trimmed text starts and ends with the block markers and `findBlockEnd`
	 * from index 0 lands on the last character, meaning one block spans the whole text;
	 * `parseBody` uses this to choose `FlowNode` over `ContainerBox`.
	 */
	private boolean isBlockHeader(String statement) {
		String stm = statement.trim();
		if (stm.startsWith(StringDecoder.xorDecode(""))) {
			if (stm.endsWith(StringDecoder.xorDecode(""))) {
				int pos = RuleParser.findBlockEnd(stm, 0);
				if (pos == (stm.length() - 1)) {
					return true;
				} else {
					return false;
				}
			}
			return false;
		}
		return false;
	}

	protected void parseBody(ContextNode parentNode, NameRegistry aNameType, Vector bodyCode) {
		String bodyText = "";
		Iterator<String> it = bodyCode.iterator();
		// The first element is the header, already consumed by `parseName` in the constructor.
		it.next();
		while (it.hasNext()) {
			String ln = ((String) it.next());
			if (ln.startsWith(StringDecoder.xorDecode("")) || ln.startsWith("")) {
				break;
			}

			if (ln.startsWith(StringDecoder.xorDecode(""))) {
				nested = true;
				bodyText = bodyText + ln;
				break;
			}

			int k = 0;

			if (ln.startsWith(StringDecoder.xorDecode("")) &&
					ln.indexOf(StringDecoder.xorDecode("")) != -1) {
				if (ln.indexOf(StringDecoder.xorDecode("")) == -1) {
					nested = true;
					bodyText = bodyText + ln;
					break;
				}
				k = 0;
			// Skips each bracketed span via `findBlockEnd`, moving `k` past it. Once no opening is
			// left, a marker found after `k` marks the block as nested.
			findLabel:

				while (k < ln.length()) {
					int i;
					int markPos;
					i = ln.indexOf(StringDecoder.xorDecode(""), k) == -1 ? -1 : ln.indexOf(StringDecoder.xorDecode(""),
							ln.indexOf(StringDecoder.xorDecode(""), k));
					if (i != -1) { 
						k = RuleParser.findBlockEnd(ln, i);
						k++;
					} else {
						markPos = ln.indexOf(StringDecoder.xorDecode(""), k);
						if (markPos != -1 && markPos > k) {
							nested = true;
						}
						break findLabel;
					}

				} //while
			}

			bodyText = bodyText + ln;
		}
		// When no line was appended, `body` stays null.
		if (bodyText != "") {
			if (isBlockHeader(bodyText)) {
				this.body = new FlowNode(parentNode, aNameType, bodyText);
			} else {
				this.body = new ContainerBox(parentNode, aNameType, bodyText);
			}

		}
	}

	/**
	 * Takes the text that starts four characters past the marker and ends at the next marker,
	 * trims it, and keeps it in `conditionText`; the parser is built in the scope of
	 * `parentBlock`.
	 */
	protected ExpressionParser parseName(ContextNode parentBlock, String condName) {
		int endPos = condName.indexOf(StringDecoder.xorDecode(""), 0);
		endPos += 4;
		int tempEndPos = condName.indexOf("", endPos);
		conditionText = condName.substring(endPos, tempEndPos).trim();
		return new ExpressionParser(conditionText, parentBlock);
	}

	public String getTitle() {
		return StringDecoder.xorDecode("");
	}

	/**
	 * Needs a non-null `condition`; `DefaultBlock` overrides this method instead.
	 */
	public String getKind() {
		return condition.getDisplayName();
	}

	protected Instruction createNode(int counter) {
		String nodeContent = SymbolFactory.getDefault().wrapValue(getKind());
		Instruction result = new Instruction(nodeContent, StringDecoder.xorDecode("") + conditionText + "",
				counter, this);
		result.setSource(this);
		// Only non-literal conditions are attached as expressions of the node.
		if (!condition.isLiteral()) {
			result.addExpression(condition);
		}
		return result;
	}

	/**
	 * `parseName` must run before `parseBody`, because it sets `condition` and `conditionText`
	 * from the header, the first element of `sub`.
	 */
	public ConditionBlock(ContextNode parentclass, NameRegistry aNameType, String condName,
			Vector sub) {
		super(condName);
		this.body = null;
		this.mode = 0;
		this.condition = parseName(parentclass, sub.firstElement().toString());
		this.parseBody(parentclass, aNameType, sub);
	}

	/**
	 * Evaluates the value found in `studentRequest` into a pattern. The first token of
	 * `systemExpected` becomes `extractedSymbol` and the rest are joined into `resultAttr`. An
	 * exact match is correct. Otherwise, a matching symbol lets `resolve` accept the value before
	 * the marker, and every other case gets one of several feedback messages.
	 */
	@Override
	public Result createResult(String studentRequest, String systemExpected, Context descriptor) {
		Result result = new Result(studentRequest, systemExpected);
		String pattern = "";
		int endPos;
		String stringVal;
		endPos = studentRequest.indexOf(StringDecoder.xorDecode(""), 0);
		endPos += 4;
		int tempEndPos = studentRequest.indexOf("", endPos);
		stringVal = studentRequest.substring(endPos, tempEndPos).trim();
		ExpressionParser testCondition = new ExpressionParser(stringVal);
		DataValue test = testCondition.getValue();
		pattern = StringDecoder.xorDecode("") + test + "";

		String resultAttr = "";
		String extractedSymbol = "";
		StringTokenizer lst;
		for (lst = new StringTokenizer(systemExpected, StringDecoder.xorDecode("")); lst
		.hasMoreTokens();) {
			extractedSymbol = lst.nextToken();
			// This inner loop takes every remaining token, so the outer loop runs its body once at
			// most.
			for (; lst.hasMoreElements();) {
				resultAttr += lst.nextToken();
			}
		}

		if (pattern.equals(systemExpected)) {
			result.setCorrect(systemExpected);
			return result;
		}

		if (extractedSymbol.equals(StringDecoder.xorDecode(""))) {
			System.out.println(StringDecoder.xorDecode(""));

			if (resultAttr.endsWith("")) {
				System.out.println(StringDecoder.xorDecode(""));
				String varVal;
				endPos = resultAttr.indexOf("", 0);
				varVal = resultAttr.substring(0, endPos);
				if (testCondition.resolve(stringVal, varVal, null).isSuccess()) {
					result.setCorrect(systemExpected);
					return result;
				}
				result.setFeedback(StringDecoder.xorDecode(""));
				return result;
			}

			result.setFeedback(StringDecoder.xorDecode(""));
			return result;
		}

		if (extractedSymbol.equalsIgnoreCase(StringDecoder.xorDecode(""))) {
			result.setFeedback(StringDecoder.xorDecode(""));
			return result;
		}

		result.setFeedback(StringDecoder.xorDecode(""));
		return result;

	}

	public boolean matchesCondition(NodeStack context, DataValue condition) {
		// Rebuilds `condition` from `conditionText` in the given context on each call, replacing
		// the field, and then compares its value with the argument.
		this.condition = this.buildTarget(context, this.conditionText, null);
		DataValue test = this.condition.getValue();
		return condition.matchesValue(test);
	}
	
	@Override
	public String getRightEdge() {
		return StringDecoder.xorDecode("");
	}

	public void visit(Vector nodes, QuizSession session) {
		// `mode` briefly holds the starting size, and `depth` is the 1-based position of the
		// header node; with 3 nodes already present, mode is 3 and depth is 4.
		mode = nodes.size();
		this.depth = mode + 1;
		Instruction current = createNode(this.depth);
		nodes.addElement(current);
		if (null != condition) {
			// An attribute message is added only when the condition asks for a notice or its
			// symbol is a keyword, and the notice path depends on `usesAlternateNotice`.
			if (this.condition.needsNotice()) {
				Attribute attr = new Attribute(this.getTitle(), this.getRightEdge(),
						"", depth);
				current.addAttribute(attr);

				String __path_out = StringDecoder.xorDecode("");

				if (this.condition.usesAlternateNotice()) {
					__path_out = StringDecoder.xorDecode("");
				}

				String __msg = StringDecoder.xorDecode("") + this.condition.getText()
						+ StringDecoder.xorDecode("") + depth + StringDecoder.xorDecode("")
						+ __path_out + StringDecoder.xorDecode("");

				attr.addMessage(new Instruction2(this, 93, __msg, depth));

			} else if (SymbolFactory.getDefault().isKeyword(this.condition.getSymbol())) {
				Attribute attr = new Attribute(this.getTitle(), this.getRightEdge(), "", depth);
				current.addAttribute(attr);

				String __msg = StringDecoder.xorDecode("")
						+ this.condition.getText() + StringDecoder.xorDecode("") + depth
						+ StringDecoder.xorDecode("") + this.condition.getSymbol()
						+ StringDecoder.xorDecode("");

				attr.addMessage(new Instruction2(this, 93, __msg, depth));
			}

		}

		if (3 == SessionSettings.defaultLanguage && !nested) {
			Attribute attr = new Attribute(this.getTitle(), this.getRightEdge(), "", depth);
			current.addAttribute(attr);
			String __msg = StringDecoder.xorDecode("") + depth + StringDecoder.xorDecode("")
					+ StringDecoder.xorDecode("");
			attr.addMessage(new Instruction2(this, 93, __msg, depth));
		}

		if (null != body) {
			// `indent` and `unindent` must stay paired around the body, so the body's nodes get
			// the deeper indentation.
			Instruction.indent();
			body.visit(nodes, session);
			Instruction.unindent();
		}
		// Turns `mode` into the count of nodes this block added. Starting from 3 with a header and
		// 4 body nodes, the size becomes 8, so mode is 5.
		mode = nodes.size() - mode;
	}

	public String[] getBoundX() {
		// Under language 3 this returns a new array of 3 entries, `keywords` then `extraKeywords`.
		// Otherwise it returns the shared static `keywords` array itself.
		if (3 == SessionSettings.defaultLanguage) {
			int size = Array.getLength(keywords) + Array.getLength(extraKeywords);
			String retVal[] = new String[size];
			int index = 0;
			for (; index < keywords.length; index++) {
				retVal[index] = keywords[index];
			}

			for (index = 0; index < extraKeywords.length; index++) {
				retVal[index + keywords.length] = extraKeywords[index];
			}
			return retVal;
		}
		return keywords;
	}
}
