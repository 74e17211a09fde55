/*
 * Builds the trace steps and diagnostics for an item that refers to another question, which is
 * held in the inherited data field. addTo turns a declaration line into a CodeNode and collects
 * the values its initializer refers to into items, adding each one only once. parseLink evaluates
 * an initializer against a given scope. generateShort adds a step to the current scope's
 * instruction vector, chosen by the operation code, and sometimes also asks the referenced
 * question to generate. It then calls generate, which checks in turn that this item is selected,
 * flagged and answered and what kind of data it holds. generate writes its diagnostics to
 * env.getProperties() and returns a Result of 5 or -5, or else the result of the held TagChecker.
 */
package org.garlavio.core.source;

import java.util.Vector;

import org.garlavio.checker.symbol.Symbol;
import org.garlavio.console.ConsoleUtils;
import org.garlavio.core.compile.Result;
import org.garlavio.core.feedback.ErrorMessage;
import org.garlavio.core.result.ErrorValue;
import org.garlavio.core.trace.Instruction;
import org.garlavio.core.result.Value;
import org.garlavio.core.ui.ComponentStack;
import org.garlavio.core.ui.InterpreterContext;
import org.garlavio.core.ui.NodeTree;
import org.garlavio.core.ui.Scope;
import org.garlavio.core.ui.ValuePool;
import org.garlavio.layout.ExpressionNode;
import org.garlavio.tutor.node.CodeNode;

import unnamed.StringDecoder;

/**
 * <code>LinkTag</code> is the item-holding {@link Question} that refers to
 * another question (its data): the code it generates tells whether that
 * question is there, chosen and set, and hands on to it.
 */
public class LinkTag extends Container2 {

	/**
	 * Both constructors assign this to the inherited limit.
	 */
	public static final int DEFAULT_SIZE = 800;

	/**
	 * chooseName installs these eleven templates as the choices that super.chooseName picks from
	 * by index.
	 */
	private static final String[] TEMPLATES = {
		StringDecoder.unscramble(""), StringDecoder.unscramble(""), StringDecoder.unscramble(""),
		StringDecoder.unscramble(""), StringDecoder.unscramble(""), StringDecoder.unscramble(""),
		StringDecoder.unscramble(""), StringDecoder.unscramble(""), StringDecoder.unscramble(""),
		StringDecoder.unscramble(""), StringDecoder.unscramble("") };

	/**
	 * The three entries returned by getChoices.
	 */
	private static final String[] KEYWORDS = { "", "", "" };

	public LinkTag(String title) {
		super(title);
		limit = DEFAULT_SIZE;
	}

	/**
	 * The name is chosen from the type before limit is set, so chooseName sees the limit the
	 * parent class set.
	 */
	public LinkTag(int type, String title) {
		super(title);
		chooseName(type);
		limit = DEFAULT_SIZE;
	}

	/** Adds the code line of this item's declaration (with the values of its initializer) to codeVec. */
	public void addTo(Vector codeVec, Scope visitor, String type, String line, int indent) {
		// Starts as an empty node, so codeVec still gets an entry, carrying only its owner, when
		// the type matches neither keyword.
		CodeNode inst = new CodeNode();
		String s = "";
		if (type.equalsIgnoreCase(StringDecoder.unscramble("")) || type.equalsIgnoreCase(StringDecoder.unscramble(""))) {
			int startPos;
			// The initializer is the trimmed text after the found position, with one trailing
			// character dropped when it ends with the closing mark.
			if ((startPos = line.indexOf("")) != -1) {
				s = line.substring(startPos + 1).trim();
				if (s.endsWith(""))
					s = s.substring(0, s.length() - 1);
				// Parsed in the visitor scope: the value goes into the node's text and the
				// references become its nodes.
				ExpressionNode parser = new ExpressionNode(s, visitor);
				inst = new CodeNode(key + "" + name + StringDecoder.unscramble("") + parser.getValue() + "", line, indent, this);
				Vector valVec = parser.getReferences();
				int numItems = valVec.size();
				// collect every variable not already held
				for (int i = 0; i < numItems; ++i) {
					Object val = valVec.elementAt(i);
					if (!items.contains(val))
						items.addElement(val);
				}
				inst.setNodes(valVec);
			} else {
				// With no initializer, the line holds only the key and the name.
				inst = new CodeNode(key + "" + name + "", line, indent, this);
			}
		}
		// The owner is set on every branch, including the empty node for an unmatched type.
		inst.setOwner(this);
		codeVec.addElement(inst);
	}

	/** Reads the initializer of the declaration text into the scope. */
	public void parseLink(String symbol, Scope contextNode) {
		int startPos;
		String innerScope;
		// Returns without evaluating anything when the text has no initializer.
		if (-1 == (startPos = symbol.indexOf(""))) return;

		innerScope = symbol.substring(startPos + 1).trim();
		if (innerScope.endsWith(""))
			innerScope = innerScope.substring(0, innerScope.length() - 1);
		// The parsed node is not kept, so this call matters only through what the ExpressionNode
		// constructor does with contextNode.
		new ExpressionNode(innerScope, contextNode);
	}

	protected void chooseName(int whichName) {
		// cacheName is reset before the parent picks the new name.
		cacheName = new String("");
		choices = TEMPLATES;
		super.chooseName(whichName);
	}

	public String getKind2() {
		return StringDecoder.unscramble("");
	}

	public String getKind() {
		return StringDecoder.unscramble("");
	}

	protected String[] getChoices() {
		return KEYWORDS;
	}

	/** the value of the question this item refers to */
	public Value getValue() {
		// Only TagChecker data gives a real value; any other data, null included, gives an
		// ErrorValue.
		if (data instanceof TagChecker)
			return ((TagChecker) data).getValue();
		else
			return new ErrorValue("");
	}

	public Result generateShort(InterpreterContext session, NodeTree env, String margin, int scanOpCode, int depth) {
		Vector instrVec = env.peekScope();
		env.getProperties();
		ComponentStack options = session.getComponents();
		ValuePool history = session.getLookup();
		// The line suffix is built from depth; depth -1 means no source line, so the suffix is
		// left empty.
		String line = new String(StringDecoder.unscramble("") + depth + StringDecoder.unscramble(""));
		if (depth == -1) line = "";

		String scanOut = "";
		switch (scanOpCode) {
		// Code 3 adds one step here; generate then returns 5 at once, and its own child step is
		// dropped.
		case 3:
			instrVec.addElement(new Instruction(this, scanOpCode,
					StringDecoder.unscramble("") + name + StringDecoder.unscramble("") + line + StringDecoder.unscramble(""), depth));
			break;
		// The step text depends on the kind of data. When a referenced TagChecker is not both
		// selected and flagged, it is also made to generate with code 12 at the same depth, and
		// its result is discarded.
		case 6:
			if (data instanceof TagChecker) {
				Question re = (Question) data;
				if (re.isSelected() && re.isFlagged()) {
					instrVec.addElement(new Instruction(this, scanOpCode,
							StringDecoder.unscramble("") + name + StringDecoder.unscramble("") + line
									+ StringDecoder.unscramble("") + re.getText() + StringDecoder.unscramble(""), depth));
				} else {
					instrVec.addElement(new Instruction(this, scanOpCode,
							StringDecoder.unscramble("") + name + StringDecoder.unscramble("") + line
									+ StringDecoder.unscramble("") + re.getText() + StringDecoder.unscramble(""), depth));
					re.generate(options, history, env, margin, 12, depth, true);
				}
			} else if (data instanceof Question) {
				instrVec.addElement(new Instruction(this, scanOpCode,
						StringDecoder.unscramble("") + name + StringDecoder.unscramble("") + line
								+ StringDecoder.unscramble("") + ((Question) data).getText() + StringDecoder.unscramble(""), depth));
			} else {
				instrVec.addElement(new Instruction(this, scanOpCode,
						StringDecoder.unscramble("") + name + StringDecoder.unscramble("") + line
								+ StringDecoder.unscramble("") + data, depth));
			}
			break;
		// Both branches add a step with code 93; only the order of the name and the data text
		// differs.
		case 9:
			if (data instanceof Question) {
				instrVec.addElement(new Instruction(this, 93,
						StringDecoder.unscramble("") + name + StringDecoder.unscramble("")
								+ ((Question) data).getText() + StringDecoder.unscramble("") + line, depth));
			} else {
				instrVec.addElement(new Instruction(this, 93,
						StringDecoder.unscramble("") + data + StringDecoder.unscramble("")
								+ name + StringDecoder.unscramble("") + line, depth));
			}
			break;
		// This item must be selected, flagged and answered, or a code 96 step is added before
		// falling through to generate. The referenced checker must then also be selected, flagged
		// and answered before its value is shown; otherwise a code 93 step is added.
		case 12:
			if (!(selected && flagged && answered)) {
				instrVec.addElement(new Instruction(this, 96,
						StringDecoder.unscramble("") + name + StringDecoder.unscramble("") + line, depth));
				break;
			}
			if (data instanceof TagChecker) {
				Question re = (Question) data;
				if (re.isSelected() && re.isFlagged()) {
					if (re.isAnswered()) {
						scanOut = re.getText();
						instrVec.addElement(new Instruction(this, scanOpCode,
								StringDecoder.unscramble("") + name + StringDecoder.unscramble("") + StringDecoder.unscramble("")
										+ name + StringDecoder.unscramble("") + scanOut + StringDecoder.unscramble("")
										+ scanOut + StringDecoder.unscramble("") + re.getValue().toString()
										+ StringDecoder.unscramble("") + line, depth));
					} else {
						instrVec.addElement(new Instruction(this, 93,
								StringDecoder.unscramble("") + name + StringDecoder.unscramble("") + re.getText()
										+ StringDecoder.unscramble("") + line, depth));
					}
				} else {
					instrVec.addElement(new Instruction(this, 93,
							StringDecoder.unscramble("") + name + StringDecoder.unscramble("") + re.getText()
									+ StringDecoder.unscramble("") + line, depth));
				}
			} else {
				instrVec.addElement(new Instruction(this, 93,
						StringDecoder.unscramble("") + name + StringDecoder.unscramble("") + line, depth));
			}
			break;
		// Works like code 12, but on success it also records a Symbol with the referenced value's
		// text and the depth in the session settings. It returns the same generate call that the
		// other cases reach after the switch.
		case 63:
			if ((selected && flagged) && answered) {
				if (data instanceof TagChecker) {
					Question re = (Question) data;
					if (re.isSelected() && re.isFlagged() && re.isAnswered()) {
						scanOut = re.getText();
						instrVec.addElement(new Instruction(this, scanOpCode,
								StringDecoder.unscramble("") + name + StringDecoder.unscramble("") + scanOut
										+ StringDecoder.unscramble("") + scanOut + StringDecoder.unscramble("")
										+ re.getValue().toString() + StringDecoder.unscramble("") + line, depth));
						session.getSettings().add(new Symbol(re.getValue().toString(), depth));
					} else {
						instrVec.addElement(new Instruction(this, 93,
								StringDecoder.unscramble("") + name + StringDecoder.unscramble("") + re.getText()
										+ StringDecoder.unscramble("") + line, depth));
					}
				} else {
					instrVec.addElement(new Instruction(this, 93,
							StringDecoder.unscramble("") + name + StringDecoder.unscramble("") + line, depth));
				}
			} else {
				instrVec.addElement(new Instruction(this, 96,
						StringDecoder.unscramble("") + name + StringDecoder.unscramble("") + line, depth));
			}
			return generate(options, history, env, margin, scanOpCode, depth, true);
		// Clears the flag only when it is set and the item is selected; generate then returns 5
		// for code 15 without adding steps.
		case 15:
			if (selected && flagged) {
				flagged = false;
				instrVec.addElement(new Instruction(this, scanOpCode,
						StringDecoder.unscramble("") + name + StringDecoder.unscramble("") + line, depth));
			}
			break;
		default:
			break;
		}

		// Every case except 63 reaches this call, always with chainPtr true, so generate's
		// explanatory steps are not copied.
		return generate(options, history, env, margin, scanOpCode, depth, true);
	}

	/**
	 * childVec collects the explanatory code 87 steps, which are copied into instrVec only at
	 * certain exits and only when chainPtr is false. A result of -5 marks a failure, and most
	 * failures also add an ErrorMessage to diagVec.
	 */
	public Result generate(ComponentStack options, ValuePool history, NodeTree env,
			String margin, int scanOpCode, int depth, boolean chainPtr) {
		Vector instrVec = env.peekScope();
		Vector diagVec = env.getProperties();
		Result eval = new Result(5, depth);
		Vector childVec = new Vector(5);
		switch (scanOpCode) {
		case 3:
		case 6:
		case 9:
		case 12:
		case 63:
			// This lead step is added for every code except 15 and unlisted codes.
			childVec.addElement(new Instruction(this, 87,
					StringDecoder.unscramble("") + name + StringDecoder.unscramble(""), depth));
			break;
		default:
			break;
		}

		// Codes 3 and 15 end here with 5, leaving instrVec and diagVec untouched.
		if ((3 == scanOpCode) || (15 == scanOpCode))
			return eval;
		// Code 6 only checks that data is a TagChecker. Otherwise the failure step names the kind
		// of the data (MarkupElement, LinkTag or other), and an ErrorMessage and -5 follow.
		if (6 == scanOpCode) {
			if (data instanceof TagChecker) {
				childVec.addElement(new Instruction(this, 87,
						StringDecoder.unscramble("") + name + StringDecoder.unscramble("")
								+ ((Question) data).getText() + StringDecoder.unscramble("")
								+ describeCode(scanOpCode) + StringDecoder.unscramble("")
								+ name + StringDecoder.unscramble(""), depth));
				if (!chainPtr)
					ConsoleUtils.copyAll(childVec, instrVec);
			} else {
				String type = "";
				if (data instanceof MarkupElement)
					type = StringDecoder.unscramble("");
				else if (data instanceof LinkTag)
					type = StringDecoder.unscramble("");
				else
					type = StringDecoder.unscramble("");
				instrVec.addElement(new Instruction(this, 93,
						StringDecoder.unscramble("") + type + StringDecoder.unscramble(""), depth));
				diagVec.addElement(new ErrorMessage(getKind(), name, "", depth));
				eval = new Result(-5, depth);
			}
			return eval;
		}
		// An unselected item fails only for codes 9, 12 and 63; other codes return 5 quietly.
		if (!selected) {
			if (!chainPtr)
				ConsoleUtils.copyAll(childVec, instrVec);
			if ((9 == scanOpCode) || (12 == scanOpCode) || (63 == scanOpCode)) {
				instrVec.addElement(new Instruction(this, 93,
						StringDecoder.unscramble("") + name + StringDecoder.unscramble("")
								+ StringDecoder.unscramble(""), depth));
				diagVec.addElement(new ErrorMessage(getKind(), name, "", depth));
				eval = new Result(-5, depth);
			}
			return eval;
		}
		childVec.addElement(new Instruction(this, 87,
				StringDecoder.unscramble("") + name + StringDecoder.unscramble(""), depth));
		// The same rule as for an unselected item, now applied to the flag.
		if (!flagged) {
			if (!chainPtr)
				ConsoleUtils.copyAll(childVec, instrVec);
			if ((9 == scanOpCode) || (12 == scanOpCode) || (63 == scanOpCode)) {
				instrVec.addElement(new Instruction(this, 93,
						StringDecoder.unscramble("") + name + StringDecoder.unscramble("")
								+ StringDecoder.unscramble(""), depth));
				diagVec.addElement(new ErrorMessage(getKind(), name, "", depth));
				eval = new Result(-5, depth);
			}
			return eval;
		}
		childVec.addElement(new Instruction(this, 87,
				StringDecoder.unscramble("") + name + StringDecoder.unscramble(""), depth));
		// Code 9 fails with -5 when data is not a TagChecker, but adds no ErrorMessage.
		if (9 == scanOpCode) {
			if (!(data instanceof TagChecker)) {
				instrVec.addElement(new Instruction(this, 93, StringDecoder.unscramble(""), depth));
				eval = new Result(-5, depth);
			}
		} else if (!answered) {
			// Unanswered items get a code 96 step for codes 63 and 12, but the result stays 5.
			if ((63 == scanOpCode) || (12 == scanOpCode)) {
				if (!chainPtr)
					ConsoleUtils.copyAll(childVec, instrVec);
				instrVec.addElement(new Instruction(this, 96,
						StringDecoder.unscramble("") + name + StringDecoder.unscramble("")
								+ StringDecoder.unscramble("") + StringDecoder.unscramble(""), depth));
			}
		} else if (data instanceof ErrorValue) {
			// Answered items whose data is an ErrorValue are handled the same way as unanswered
			// ones.
			if ((63 == scanOpCode) || (12 == scanOpCode)) {
				if (!chainPtr)
					ConsoleUtils.copyAll(childVec, instrVec);
				instrVec.addElement(new Instruction(this, 96,
						StringDecoder.unscramble("") + name + StringDecoder.unscramble("")
								+ StringDecoder.unscramble(""), depth));
			}
		} else if (data instanceof TagChecker) {
			// Any other answered item with TagChecker data passes the same arguments on and
			// returns the held checker's result. Answered data of any other kind returns 5 without
			// copying the steps.
			TagChecker ce = (TagChecker) data;
			String arg = ce.getText();
			childVec.addElement(new Instruction(this, 87,
					StringDecoder.unscramble("") + name + StringDecoder.unscramble("") + arg
							+ StringDecoder.unscramble(""), depth));
			// the held checker produces the outcome for this step
			eval = ce.generate(options, history, env, margin, scanOpCode, depth, chainPtr);
			if (!chainPtr)
				ConsoleUtils.copyAll(childVec, instrVec);
		}

		return eval;
	}

	/**
	 * Writes the key, name, data and state text to standard output.
	 */
	public void printState() {
		String str = describeState();
		System.out.println(key + "" + name + StringDecoder.unscramble("") + data + "" + str);
	}
}
