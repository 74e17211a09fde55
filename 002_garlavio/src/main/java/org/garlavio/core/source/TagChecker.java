/*
 * Models one named item as a Question: it writes feedback instructions for numbered steps (pid)
 * into the current scope of a NodeTree, and it checks a learner's entry against a tag string.
 * generateShort adds the instructions for a step. For steps 3 and 6 it may evaluate an expression
 * taken from the value and store it with setData. Unless it returns early, it then hands off to
 * generate, which adds feedback and ErrorMessage entries based on the inherited selected, flagged
 * and answered state and on whether data is an ErrorValue. createEntry matches the first two
 * tokens of an entry through Suggester, then passes the remainder to checkIdentity, checkBlank,
 * checkValue or checkSuffix, keeping the partial results as children.
 */
package org.garlavio.core.source;

import java.util.Vector;

import org.garlavio.console.ConsoleUtils;
import org.garlavio.syntax.ModelFactory;
import org.garlavio.syntax.TokenizerBase;
import org.garlavio.layout.ExpressionNode;
import org.garlavio.layout.TextParser;
import org.garlavio.core.compile.Result;
import org.garlavio.checker.symbol.Symbol;
import org.garlavio.core.ui.Scope;
import org.garlavio.core.ui.ComponentStack;
import org.garlavio.core.ui.InterpreterContext;
import org.garlavio.core.ui.NodeTree;
import org.garlavio.core.ui.Suggester;
import org.garlavio.core.ui.ValuePool;
import org.garlavio.core.result.ErrorValue;
import org.garlavio.core.result.Value;
import org.garlavio.tutor.node.CodeNode;
import org.garlavio.core.check.CheckResult;
import org.garlavio.core.feedback.ErrorMessage;
import org.garlavio.core.trace.Instruction;
import org.garlavio.engine.runtime.context.Context;
import org.garlavio.quiz.StringUtils;
import org.garlavio.engine.analysis.Analysis;
import org.garlavio.engine.analysis.AnalysisFactory;
import org.garlavio.engine.analysis.ObjectValue;
import org.garlavio.engine.analysis.ReferenceValue;

import unnamed.StringDecoder;

/**

	Question about a single named item.  It generates the feedback
	instructions for each step that uses the item and checks entered
	text against it.

**/

public class TagChecker extends Question implements Cloneable
{
	public static final String OPEN_TAG = ""
		, CLOSE_TAG = ""
		, SEPARATOR = "";
	/**
	 * Both constructors copy this into the inherited limit field.
	 */
	public static final int MAX_LENGTH = 500;

	/**
	 * Handed to the inherited name selection as choices by chooseName, and exposed only as a copy
	 * through getKeywords.
	 */
	private static final String [] KEYWORDS = {
		  StringDecoder.unscramble("")
		, StringDecoder.unscramble("")
		, StringDecoder.unscramble("")
		, StringDecoder.unscramble("")
		, StringDecoder.unscramble("")
		, StringDecoder.unscramble("")
		, StringDecoder.unscramble("")
		, StringDecoder.unscramble("")
		, StringDecoder.unscramble("")
		, StringDecoder.unscramble("")
		, StringDecoder.unscramble("")
		, StringDecoder.unscramble("")
		, StringDecoder.unscramble("")
		, StringDecoder.unscramble("")
		, StringDecoder.unscramble("")
		, StringDecoder.unscramble("")
		, StringDecoder.unscramble("")
		, StringDecoder.unscramble("")
		, StringDecoder.unscramble("")
	};
	/**
	 * Returned by the getChoices override, separate from KEYWORDS, which chooseName uses.
	 */
	private static final String [] PREFIXES = {
		  ""
		, ""
		, ""
		, ""
		, ""
	};

	public static void main(String[] args)
    {
	}

	public TagChecker(String title, String text)
	{
		super(text);
		name = title;
		limit = MAX_LENGTH;
	}

	/**
	 * The name is not passed in here; it is picked from KEYWORDS through chooseName using tag.
	 */
	public TagChecker(int tag, String text)
	{
		super(text);
		chooseName(tag);
		limit = MAX_LENGTH;
	}

	/**
	 * The array is cloned so that callers cannot replace entries in the shared static KEYWORDS.
	 */
	public final static String [] getKeywords()
	{
		return (String [])KEYWORDS.clone();
	}

	/**
	 * cacheName and choices are assigned before delegating, so the inherited chooseName runs with
	 * KEYWORDS already in choices.
	 */
	protected void chooseName(int tag)
	{
		cacheName = "";
		choices = KEYWORDS;
		super.chooseName(tag);
	}

	/** Selecting this item also flags it. **/
	public void select()
	{
		// Setting flagged right after selecting is what lets steps 9, 12, 15, 60 and 63 take their
		// selected-and-flagged branches until step 15 clears it again.
		super.select();
		super.flagged = true;
	}

	/**
		Returns the kind of this object. (constant value)
	**/
	public final String getKind2() {
		// Final, so the kind text stays fixed even if a subclass overrides getKind.
		return StringDecoder.unscramble("");
	}

	public String getKind()
    {
		// getKind supplies the first argument of every ErrorMessage this class adds to the tree
		// properties.
		return getKind2();
	}

	protected String [] getChoices()
	{
		return PREFIXES;
	}

	public Object clone()
    {
		// No field of this class is copied separately; the copy is whatever Question.clone
		// returns, cast to this type.
		TagChecker obj = (TagChecker) super.clone();

		return obj;
	}

	/*
		Adds the instructions for the given step of this item and
		finishes through generate().
	*/
	public Result generateShort(InterpreterContext infos
                , NodeTree tree, String value, int pid, int line)
	{
		// body is the scope currently open in the tree, and every instruction below is appended to
		// it; comp must be a Scope on top of the component stack, or the cast throws
		// ClassCastException.
		ComponentStack stk = infos.getComponents();
		ValuePool lookup = infos.getLookup();
		Vector body = tree.peekScope();
		Scope comp = (Scope) stk.peek();
		// Two subscript variants are built around the line number for different message formats.
		String subscript = new String(StringDecoder.unscramble("")+line+StringDecoder.unscramble(""))
			, subscript1 = StringDecoder.unscramble("")+line+StringDecoder.unscramble("");
		// A line of -1 means no source line, so both subscripts are blanked rather than showing
		// -1.
		if (-1 == line)
			subscript = subscript1 = "";
		// parentPrefix stays empty when the root context text equals the decoded constant, so
		// messages name the parent only for other roots.
		String parentName = comp.findRoot().getContext().getText(), parentPrefix = "";

        if (!parentName.equals(StringDecoder.unscramble("")))
			parentPrefix = StringDecoder.unscramble("")+parentName+StringDecoder.unscramble("");

		switch (pid)
		{
			// Steps 3 and 6 declare the item; a second declaration of an already selected item is
			// an error.
			case 3:
			case 6:
				if (super.selected)
				{
					// A repeated declaration adds a code-93 instruction and an ErrorMessage, then
					// returns Result -5 at once, so generate is not called for this case.
					body.addElement(new Instruction(this, 93
						, (new StringBuilder())
						.append(StringDecoder.unscramble(""))
						.append(getText2())
						.append(StringDecoder.unscramble("")).append(name)
						.append(StringDecoder.unscramble("")).append(subscript)
						.append(StringDecoder.unscramble("")).append(name)
						.append(StringDecoder.unscramble("")).append(StringDecoder.unscramble(""))
						.append(StringDecoder.unscramble("")).toString(), line));
					Vector prop = tree.getProperties();
					prop.addElement(new ErrorMessage(getKind(),
						name, "", line));

					return new Result(-5, line
						, new ErrorValue(""));
				}
				else
				{
					// reset clears earlier state before select marks the item as both selected and
					// flagged.
					reset();
					select();

					int index = value.indexOf("", 0);
					if (-1 == index)
					{
						body.addElement(new Instruction(this, pid,
							(new StringBuilder())
							.append(StringDecoder.unscramble(""))
							.append(getText2())
							.append(StringDecoder.unscramble("")).append(name)
							.append(StringDecoder.unscramble("")).append(subscript1)
							.append(parentPrefix).append(StringDecoder.unscramble("")).toString(), line));
					}
					else
					{
						// Once an initial value is found the step is treated as 6, and this
						// changed pid is also what generate receives at the end.
						pid = 6;

						// The expression runs from just after the found position up to the last
						// ';'; a ';' must follow that position, or substring throws
						// StringIndexOutOfBoundsException.
						String expression = value.substring(index + 1
							, value.lastIndexOf(';')).trim();
						ExpressionNode expr = new ExpressionNode(expression
							, comp);
						// The evaluated value becomes data. It is tested right below and again in
						// generate, where an ErrorValue turns step 6 into Result -5.
						setData(expr.evaluate(infos, tree, line, false));

						if (super.data instanceof ErrorValue)
						{
							body.addElement(new Instruction(this, pid,
								(new StringBuilder())
								.append(StringDecoder.unscramble(""))
								.append(getText2())
								.append(StringDecoder.unscramble("")).append(name)
								.append(StringDecoder.unscramble("")).append(subscript)
								.append(parentPrefix).append(StringDecoder.unscramble("")).toString(), line));
						}
						else
						{
							body.addElement(new Instruction(this, pid,
								(new StringBuilder())
								.append(StringDecoder.unscramble(""))
								.append(getText2())
								.append(StringDecoder.unscramble("")).append(name)
								.append(StringDecoder.unscramble("")).append(subscript1)
								.append(parentPrefix).append(StringDecoder.unscramble(""))
								.append(super.data).toString(), line));
						}
					}
				}
				break;

			case 9:
				// Only a selected and flagged item has its value expression generated. That
				// expression is the text before the last ';', generated with its own rerun flag
				// set to true.
				if (super.selected && super.flagged)
				{
					String expression = value.substring(0, value.lastIndexOf(';')).trim();
					ExpressionNode expr = new ExpressionNode(expression, comp);
					expr.generate(infos, tree
						, value, pid, line, true);
				}
				else
					body.addElement(new Instruction(this, 93
						, (new StringBuilder())
						.append(StringDecoder.unscramble(""))
                        .append(super.data)
						.append(StringDecoder.unscramble("")).append(getText2())
						.append(StringDecoder.unscramble("")).append(getText())
						.append(StringDecoder.unscramble(""))
						.append(subscript).toString(), line));
				break;

			case 12:
				// Step 12 also needs answered; otherwise a code-96 instruction is added.
				if (super.selected && super.flagged && answered)
					body.addElement(new Instruction(this, pid,
						(new StringBuilder())
						.append(StringDecoder.unscramble(""))
						.append(getText2())
						.append(StringDecoder.unscramble("")).append(getTitle())
						.append(StringDecoder.unscramble("")).append(super.data)
						.append(StringDecoder.unscramble("")).append(subscript)
						.toString(), line));
				else
					body.addElement(new Instruction(this, 96
						, (new StringBuilder())
						.append(StringDecoder.unscramble(""))
						.append(getText2())
						.append(StringDecoder.unscramble("")).append(getText())
						.append(StringDecoder.unscramble(""))
						.append(subscript).toString(), line));
				break;

			case 15:
				if (super.selected && super.flagged)
				{
					// Clearing flagged here means later steps 9, 12, 60 and 63 take their
					// not-flagged branches until select runs again.
					super.flagged = false;
					body.addElement(new Instruction(this, pid,
						(new StringBuilder())
						.append(StringDecoder.unscramble(""))
						.append(getText2())
						.append(StringDecoder.unscramble("")).append(name)
						.append(StringDecoder.unscramble("")).append(subscript)
						.toString(), line));
				}
				break;

			case 60:
				if (super.selected && super.flagged)
				{
					body.addElement(new Instruction(this, pid,
						(new StringBuilder())
						.append(super.data)
						.append(StringDecoder.unscramble("")).append(getText2())
						.append(StringDecoder.unscramble("")).append(name)
						.append(StringDecoder.unscramble("")).append(subscript)
						.toString(), line));
				}
				else
				{
					body.addElement(new Instruction(this, 93,
						(new StringBuilder())
						.append(StringDecoder.unscramble(""))
						.append(getText()).append(StringDecoder.unscramble("")).append(subscript).toString()
						, line));
				}
				break;

			case 63:
				// Step 63 reports the value only when it was answered and did not evaluate to an
				// error. An ErrorValue in that case adds nothing here and leaves the feedback to
				// generate.
				if (super.selected && super.flagged && answered)
				{
					if (!(super.data instanceof ErrorValue))
					{
						body.addElement(new Instruction(this, pid
							, (new StringBuilder())
							.append(StringDecoder.unscramble(""))
							.append(getText2())
							.append(StringDecoder.unscramble("")).append(getTitle())
							.append(StringDecoder.unscramble("")).append(super.data)
							.append(StringDecoder.unscramble("")).append(subscript)
							.toString(), line));

						// The value is also registered as a Symbol in the interpreter settings,
						// keyed by its text and the line.
						infos.getSettings().add(new Symbol(
							super.data.toString(), line));
					}
				}
				else
					body.addElement(new Instruction(this, 96
						, (new StringBuilder())
						.append(StringDecoder.unscramble(""))
						.append(getText2())
						.append(StringDecoder.unscramble("")).append(getText())
						.append(StringDecoder.unscramble("")).append(subscript)
						.toString(), line));
				break;

			default:
				break;
		}

		// rerun is passed as true, so on this path generate never copies its temp list into body;
		// only the entries it adds to body directly take effect.
		return generate(stk, lookup, tree, value, pid, line, true);
	}

	/*
		Adds the feedback for the given step depending on whether this
		item is selected, flagged and answered.
	*/
	public Result generate(ComponentStack stk
                , ValuePool lookup, NodeTree tree
                , String value, int pid, int line, boolean rerun)
	{
		// temp collects header instructions locally and reaches body only through
		// ConsoleUtils.copyAll when rerun is false.
		Vector body = tree.peekScope(), info = tree.getProperties()
            , temp = new Vector(5);
    	// Result 5 is the default outcome and is replaced by -5 only on the error paths below.
    	Result result = new Result(5, line);

		// Instructions collected in temp are copied to body unless rerun is set
		switch (pid)
		{
			case 3:
                temp.addElement(new Instruction(this, 87
                    , (new StringBuilder())
                    .append(StringDecoder.unscramble("")).append(name)
                    .append(StringDecoder.unscramble("")).toString(),
                    line));
				break;

			case 6:
				temp.addElement(new Instruction(this, 87
					, StringDecoder.unscramble("") + name + StringDecoder.unscramble("")
					, line));
				break;

			case 9:
				temp.addElement(new Instruction(this, 87
					, StringDecoder.unscramble("") + getText() + StringDecoder.unscramble("")
					, line));
				break;

			case 12:
				temp.addElement(new Instruction(this, 87
						, StringDecoder.unscramble("") + getText() + StringDecoder.unscramble("")
						, line));
				break;

			case 63:
				temp.addElement(new Instruction(this, 87
						, StringDecoder.unscramble("") + getText() + StringDecoder.unscramble("")
						, line));
				break;

			default:
				break;
		}

		// Steps 3 and 15 get no state-based feedback, so their result stays 5 and temp is dropped.
		if (3 != pid && 15 != pid)
		{
			// For an unselected item, only steps 9, 12 and 63 count as errors. These are uses of
			// an item that was never declared, so they add a code-93 instruction and an
			// ErrorMessage and return -5.
			if (!super.selected)
			{
				if (!rerun)
					ConsoleUtils.copyAll(temp, body);
                if (9 == pid || 12 == pid || 63 == pid)
				{
					body.addElement(new Instruction(this, 93,
						new StringBuilder().append(StringDecoder.unscramble(""))
						.append(name).append(StringDecoder.unscramble(""))
						.append(StringDecoder.unscramble(""))
						.toString(), line));
					info.addElement(new ErrorMessage(getKind()
						, name, "", line));
					result = new Result(-5, line);
				}
			}
			else
			{
				// Each branch for a selected item first adds its name line to temp, so any copy
				// below includes it.
				temp.addElement(new Instruction(this, 87
					, StringDecoder.unscramble("") + name + StringDecoder.unscramble(""), line));

				// Selected but not flagged (after step 15): steps 9, 12 and 63 again add an error
				// instruction, an ErrorMessage and Result -5.
				if (!super.flagged)
				{
					if (!rerun)
						ConsoleUtils.copyAll(temp, body);

					if (9 == pid || 12 == pid || 63 == pid)
					{
						body.addElement(new Instruction(this, 93
							, new StringBuilder().append(StringDecoder.unscramble(""))
							.append(getTitle()).append(StringDecoder.unscramble(""))
							.append(StringDecoder.unscramble("")).toString()
							, line));
						info.addElement(new ErrorMessage(getKind(), getText()
							, "", line));

						result = new Result(-5, line);
					}
				}
				else
				{
					temp.addElement(new Instruction(this, 87
						, StringDecoder.unscramble("") + getTitle() + StringDecoder.unscramble(""), line));

					// Flagged but not answered: steps 12 and 63 get a code-96 instruction and an
					// ErrorMessage, yet the result stays 5.
					if (!answered)
					{
						if (63 == pid || 12 == pid)
						{
							if (!rerun)
								ConsoleUtils.copyAll(temp, body);
							body.addElement(new Instruction(this, 96
								, (new StringBuilder())
								.append(StringDecoder.unscramble(""))
								.append(getTitle()).append(StringDecoder.unscramble(""))
								.append(StringDecoder.unscramble("")).append(StringDecoder.unscramble(""))
								.toString(), line));
							info.addElement(new ErrorMessage(getKind(), getText(), "", line));
						}
					}
					else if (super.data instanceof ErrorValue)
					{
						if (63 != pid && 12 != pid)
						{
							if (9 == pid)
							{
								if (!rerun)
									ConsoleUtils.copyAll(temp, body);
								body.addElement(new Instruction(this, 96
									, (new StringBuilder()).append(
		                            StringDecoder.unscramble("")).append(getTitle())
									.append(StringDecoder.unscramble(""))
									.toString(), line));
								result = new Result(-5, line,
		                            (ErrorValue)super.data);
							}
							else if (6 == pid)
							{
								if (!rerun)
									ConsoleUtils.copyAll(temp, body);
								body.addElement(new Instruction(this, 96
									, (new StringBuilder())
									.append(StringDecoder.unscramble(""))
									.append(name).append(StringDecoder.unscramble(""))
									.toString(), line));
								result = new Result(-5, line,
		                            (ErrorValue) super.data);
							}
						}
						else
						{
							if (!rerun)
								ConsoleUtils.copyAll(temp, body);
							body.addElement(new Instruction(this, 96
								, (new StringBuilder())
								.append(StringDecoder.unscramble(""))
								.append(getTitle()).append(StringDecoder.unscramble(""))
								.append(StringDecoder.unscramble("")).toString()
								, line));
							info.addElement(new ErrorMessage(getKind(), getText(), "", line));
						}
					}
					else
					{
					    // On success the summary line includes data and describeCode(pid), and is
					    // appended to temp before the copy.
					    temp.addElement(new Instruction(this, 87
					        , (new StringBuilder()).append(StringDecoder.unscramble(""))
					        .append(getTitle()).append(StringDecoder.unscramble("")).append(super.data)
					        .append(StringDecoder.unscramble("")).append(describeCode(pid))
					        .append(StringDecoder.unscramble("")).append(getText())
							.append(StringDecoder.unscramble("")).toString(), line));

					    if (!rerun)
					        ConsoleUtils.copyAll(temp, body);
					}
				}
			}
		}

		return result;
	}

    /**
     *  prints the state of this tag using System.out.println
     **/
    public void printState() {
        // Writes key, name, data and the describeState text to standard output.
        String h = describeState();

        System.out.println(key + StringDecoder.unscramble("")
			+ name + StringDecoder.unscramble("") + super.data + "" + h);
    }

	/*
		Checks a plain value entered for the item; an empty entry is
		accepted as it is.
	*/
	private CheckResult checkValue(String tag, String text, String tagPrefix)
	{
		// The CheckResult keeps the untrimmed text; only the local copy is trimmed before testing.
		CheckResult ed = new CheckResult(tag, text);
		text = text.trim();

		// Only an empty entry is accepted. Each non-empty path below ends in a reject call, with a
		// message chosen by what the text parses as.
		if (text.equals(""))
		{
			ed.accept(text);
			return ed;
		}

        Analysis token = null;

        // token is assigned inside the condition so its parsed value can be quoted in the message.
        if ((token = AnalysisFactory.parseIdentifier(text)) instanceof ObjectValue)
        {
			if (!Suggester.indexOfIgnoreCase(token.getValue()).equals(""))
			{
				ed.reject(StringDecoder.unscramble("") + tagPrefix
					+ StringDecoder.unscramble("")
					);
				return ed;
			}

            ed.reject(StringDecoder.unscramble("") + tagPrefix + StringDecoder.unscramble("") + token.getValue()
                    + StringDecoder.unscramble("")
                    + StringDecoder.unscramble(""));
		}
		else if ((token = AnalysisFactory.parseOperator(text)) instanceof ReferenceValue)
		{
        	ed.reject(StringDecoder.unscramble("") + tagPrefix + StringDecoder.unscramble("")
				+ token.getValue());
		}
		else
		{
        	ed.reject(StringDecoder.unscramble("") + tagPrefix + StringDecoder.unscramble(""));
		}

		return ed;
	}

	/*
		Compares the value of the entered text with the value of the tag.
	*/
	private CheckResult checkIdentity(String tag, String text, String tagPrefix)
	{
		// Unlike checkValue and checkBlank, text is not trimmed here; createEntry trims it before
		// calling.
		CheckResult ed = new CheckResult(tag, text);

		if (text.equals(""))
		{
			ed.reject(StringDecoder.unscramble("") + tagPrefix);
			return ed;
		}

        if (text.startsWith(""))
		{
			ed.reject(StringDecoder.unscramble("") + tagPrefix + StringDecoder.unscramble(""));
			return ed;
		}
		else if (ConsoleUtils.sameNormalized(tag, text))
		{
			ed.accept(text);
			return ed;
		}

		// A failed self-reference check is returned as is, in place of the local result.
		TextParser parser = new TextParser(tag, text, null);
		CheckResult result = parser.isSelfReferencing();
		if (!result.isCorrect())
			return result;

		// The tag is evaluated with no scope, and its value is compared with the value parsed from
		// the entry.
		ExpressionNode expr = new ExpressionNode(tag, null);
		Value value = parser.getValue(), exprValue = expr.getValue();

		// On a parse error the entry is rejected with the parser message added, when there is one.
		// A warning is also added for each reference whose text equals tagPrefix; each reference
		// must be a Question, or the cast throws ClassCastException.
		if (value instanceof ErrorValue)
		{
			String text2 = ((ErrorValue)value).getMessage();

			if (!text2.equals(""))
				text2 = StringDecoder.unscramble("") + text2;

        	ed.reject(
                (new StringBuilder())
                .append(StringDecoder.unscramble("")).append(text)
                .append(StringDecoder.unscramble("")).append(text2)
                .toString());

			Vector units = parser.getReferences();
			for (int i = 0, limit = units.size();
				i < limit; ++i)
				if (((Question) units.elementAt(i))
					.getText().equals(tagPrefix))
					ed.warn(StringDecoder.unscramble("") + tagPrefix
                        + StringDecoder.unscramble(""));

			return ed;
		}
        else if (exprValue.equalsValue(value))
		{
			ed.accept(text);
			if (expr.isLiteralNode())
			{
				if (!parser.isLiteralNode())
				{
					ed.warn(StringDecoder.unscramble("") + text
						+ StringDecoder.unscramble("") + expr
						.getTypeName());
				}
			}
			else if (parser.isLiteralNode())
			{
				Vector units = expr.getReferences();
				String cand = "";
				if (units.size() > 0)
				{
					cand = ((Question)units.firstElement())
						.getText();
				}

				if (!cand.equals(""))
				{
					ed.warn(StringDecoder.unscramble("") + tagPrefix
                        + StringDecoder.unscramble("")
                        + StringDecoder.unscramble("")
                        + cand
						+ StringDecoder.unscramble(""));
				}
				return ed;
			}
		}
		else
        	ed.reject(StringDecoder.unscramble("") + tagPrefix + StringDecoder.unscramble("")
				+ exprValue.toString());

		return ed;
	}

	/**
	 * Same shape as checkValue, except that an empty entry is rejected. Every path in this method
	 * calls reject.
	 */
	private CheckResult checkBlank(String tag, String text, String tagPrefix)
	{
		CheckResult ed = new CheckResult(tag, text);
		text = text.trim();

		if (text.equals(""))
		{
        	ed.reject(StringDecoder.unscramble("") + tagPrefix + StringDecoder.unscramble("")
				+ StringDecoder.unscramble(""));
			return ed;
		}

        Analysis token = null;

        if ((token = AnalysisFactory.parseIdentifier(text)) instanceof ObjectValue)
        {
			if (!Suggester.indexOfIgnoreCase(token.getValue()).equals(""))
			{
				ed.reject(StringDecoder.unscramble("")
					+ tagPrefix + StringDecoder.unscramble("")
					);
				return ed;
			}

            ed.reject(StringDecoder.unscramble("") + tagPrefix + StringDecoder.unscramble("")
				+ token.getValue() + StringDecoder.unscramble("")
                + StringDecoder.unscramble(""));
		}
		else if ((token = AnalysisFactory.parseOperator(text)) instanceof ReferenceValue)
		{
        	ed.reject(
				(new StringBuilder()).append(StringDecoder.unscramble(""))
                .append(token.getValue())
				.append(StringDecoder.unscramble("")).append(tagPrefix)
				.toString());
		}
		else
		{
        	ed.reject(StringDecoder.unscramble("")
				+ tagPrefix + StringDecoder.unscramble(""));
		}

		return ed;
	}

	/*
		Checks an entry against the tag: the first two tokens through the
		Suggester, then the remainder of the entry.
	*/
	public CheckResult createEntry(String tag, String text,
		Context ct)
	{
		// Prints a fixed line to standard output on each call.
		System.out.println(StringDecoder.unscramble(""));
		CheckResult ed = new CheckResult(tag, text);
		Vector items = new Vector(2,1);

		// A tag without the expected leading word is not checked at all and is accepted with an
		// empty match.
		if (!tag.startsWith(StringDecoder.unscramble("")))
		{
			ed.accept("");
			return ed;
		}

		String tag1 = StringUtils.token(tag, 0);
		// The first tag token is matched against the whole entry; tag2 is what follows it in the
		// tag, and nextToken is its first token.
		CheckResult result = Suggester.suggestWord(tag1, text, ct);
		String tag2 = tag.substring(tag1.length()).trim()
			, nextToken = StringUtils.token(tag2, 0);

		if (!result.isCorrect())
		{
			// When the first token fails but the entry fits the second token, a hint is added to
			// the failing result.
			if (Suggester.suggest(
                nextToken, text, ct, true).isCorrect())
				result.addHint(StringDecoder.unscramble(""));

			return result;
		}

		items.addElement(result);
		String matched = result.getMatched();
		// rest assumes the matched text is a prefix of the entry, since that many characters are
		// cut from the front; an empty rest means the second part is missing.
		String rest = text.substring(matched.length()).trim();
		if (rest.length() == 0)
		{
			ed.reject(StringDecoder.unscramble(""));

			return ed;
		}
		else if (!(result = Suggester.suggest(
			nextToken, rest, ct, false)).isCorrect())
		{
			return result;
		}

		items.addElement(result);
		// tagRest and textRest are what remain after two tokens on each side. Equal or normally
		// equal remainders are accepted at once, with the two token results as children.
		String tagRest = tag2.substring(nextToken.length()).trim();
		String matched2 = result.getMatched();
		String textRest = rest.substring(matched2.length()).trim();

		if (!tagRest.equals(textRest) && !ConsoleUtils.sameNormalized(tagRest, textRest))
		{
			if (tagRest.startsWith(""))
			{
				// One leading character and at most one trailing one are cut from the tag part,
				// whereas the text part below loses trailing characters in a loop.
				String inner = tagRest.substring(1).trim();
				if (inner.endsWith("") || inner.endsWith(""))
		   			inner = inner.substring(0, inner.length()-1).trim();

				if (textRest.startsWith(""))
				{
					String innerText = textRest.substring(1).trim();
					while (innerText.endsWith("") || innerText.endsWith(""))
			   			innerText = innerText.substring(0, innerText.length()-1).trim();

					// matched2, the entry's second token, is passed as the prefix used in every
					// message of the sub-checks.
					if (!(result = checkIdentity(inner, innerText, matched2)).isCorrect())
						return result;

				    items.addElement(result);
				}
				else
				{
					String innerText = textRest;
					while (innerText.endsWith("") || innerText.endsWith(""))
			   			innerText = innerText.substring(0, innerText.length()-1).trim();
					if (!(result = checkBlank(inner, innerText, matched2)).isCorrect())
						return result;

				    items.addElement(result);
				}
            }
			else if (!textRest.startsWith(""))
			{
				String innerText = textRest;
				while (innerText.endsWith("") || innerText.endsWith(""))
		   			innerText = innerText.substring(0, innerText.length()-1).trim();

				// checkValue gets an empty tag, so only the entry text matters there.
				if (!(result = checkValue("", innerText, matched2)).isCorrect())
					return result;

				items.addElement(result);
			}
            else if (!(result = checkSuffix(
                tagRest, textRest, matched, matched2)).isCorrect())
				return result;
			else
				items.addElement(result);

		    // A passing sub-check joins the two token results, so children holds up to three
		    // results.
		    ed.accept(text);
		    ed.setChildren(items);

			return ed;
		}

		ed.accept(text);
		ed.setChildren(items);

		return ed;
    }

    /**
     * The title is the item name, which is why messages mix getTitle and name.
     */
    public String getTitle()
    {
		return name;
	}

	/*
		Checks the part of an entry that follows the first two tokens
		against the type of prefixTag.
	*/
	private CheckResult checkSuffix(
		String tag, String text, String prefixTag, String prefixText)
	{
		CheckResult ed = new CheckResult(tag, text);
		text = text.trim();

		if (text.startsWith(""))
		{
			ed.reject(StringDecoder.unscramble(""));
			return ed;
		}

		// The first character is dropped before the empty test, so an entry of just that character
		// is reported as missing a value.
		text = text.substring(1).trim();

		if (text.equals(""))
		{
			ed.reject(StringDecoder.unscramble("") + prefixText
                + StringDecoder.unscramble("")
				);
			return ed;
		}
		while (text.endsWith("") || text.endsWith(""))
			text = text.substring(0, text.length()-1).trim();

        Value expr = null;
		// The remaining text is parsed against tag; a self-reference failure or an ErrorValue
		// rejects it before any type check.
		TextParser parser = new TextParser(tag, text, null);
		CheckResult result = parser.isSelfReferencing();

		if (!result.isCorrect())
			return result;
		else if ((expr = parser.getValue())
			instanceof ErrorValue)
		{
			String text2 = ((ErrorValue)expr).getMessage();

			if (text2.equals(""))
				ed.reject(text + StringDecoder.unscramble(""));
			else
				ed.reject(text + StringDecoder.unscramble("")
					+ text2);

			return ed;
		}

		// The entry is accepted only when the type that the default model classifies for prefixTag
		// accepts the parsed value's type id.
		TokenizerBase model = ModelFactory.defaultModel();

		if (model.compareValues(model.classify(prefixTag)
			, expr.getTypeId()).isValid())
			ed.accept(text);
		else
        	ed.reject(text + StringDecoder.unscramble("")
				+ prefixText + StringDecoder.unscramble("")
				+ StringDecoder.unscramble("") + text
				+ StringDecoder.unscramble("") + prefixTag);
		return ed;
	}

	/*
		Creates a code node for this tag and adds it to body.
	*/
    public void addTo
    	(Vector body, Scope scope, String tag,
			String value, int line)
    {
		// child starts as an empty CodeNode and is replaced only for the two matching tag words,
		// compared ignoring case.
		CodeNode child = new CodeNode();
		String type = "", id = "";

		if (tag.equalsIgnoreCase(StringDecoder.unscramble("")) ||
			tag.equalsIgnoreCase(StringDecoder.unscramble("")))
		{
			int index = value.indexOf("");
			if (index != -1)
			{
				// The expression is everything after the found position, with one trailing
				// character removed if present. Its type name becomes part of the built id, and
				// its blank state is copied to the node.
				String expression = value.substring(index+1).trim();
				if (expression.endsWith(""))
					expression = expression.substring(0, expression.length()-1);
				ExpressionNode expr = new ExpressionNode(
					expression, scope);

				type = expr.getTypeName();
				id = ModelFactory.defaultModel()
					.buildName(key, name, type);
				child = new CodeNode(id, value, line, this);
				child.setBlank(expr.isBlank());
			}
			else
			{
				// Without that position the id is built with a null type, and the node gets no
				// blank setting.
				id = ModelFactory.defaultModel()
					.buildName(key, name, (String) null);
				child = new CodeNode(id, value, line, this);
			}
		}

		// The owner is set and the node is added even when the tag matched neither word, so body
		// always gains one node per call.
		child.setOwner(this);
		body.addElement(child);
	}

}
