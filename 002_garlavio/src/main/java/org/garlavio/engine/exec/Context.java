package org.garlavio.engine.exec;

import java.util.Vector;

import org.garlavio.core.compile.BaseProcessor;
import org.garlavio.core.compile.Processor;
import org.garlavio.core.compile.Result;
import org.garlavio.core.ui.InterpreterContext;
import org.garlavio.core.ui.NodeTree;
import org.garlavio.core.ui.Scope;
import org.garlavio.core.ui.ValuePool;
import org.garlavio.quiz.Attempt;
import org.garlavio.quiz.StringUtils;
import org.garlavio.tutor.node.CodeNode;

/**
 * <code>Context</code> is an executable unit of the program: the statements
 * (attempts) read from its source text, and the scope it runs in. Subclasses
 * register, emit and run the statements they know; the base emits a statement
 * as one code line and runs a statement through the unit it was given.<p>
 */
public abstract class Context extends BaseProcessor
{
	private static final String[] NO_VALUES = new String[] { "", "" };

	protected Scope scope;

	public Context(Scope parent, ValuePool pool, String s)
	{
		super(s);
		entries = StringUtils.parseAttempts(label);
		scope = new Scope(parent, this);
	}

	protected Context(String s)
	{
		super(s);
		entries = StringUtils.parseAttempts(label);
	}

	public Scope getScope()
	{
		return scope;
	}

	/** the source text of the unit */
	public String getName()
	{
		return label;
	}

	public String getText() { return getName(); }
	public String getSettings() { return getName(); }

	/** the first statement of the unit */
	public Attempt getStatement()
	{
		return (Attempt) entries.firstElement();
	}

	public String getKind()
	{
		return getLabel();
	}

	public String[] getValues()
	{
		return NO_VALUES;
	}

	/** registers one statement of the unit; the base keeps it as read */
	protected void visitToken(Attempt attempt, ValuePool pool)
	{
	}

	/** emits the code line of one statement and returns the next line number */
	protected int emitStatement(Attempt attempt, int line, Vector target, InterpreterContext ic)
	{
		attempt.setScore(line);
		target.addElement(new CodeNode(attempt.getName(), "", line, this));
		return line + 1;
	}

	/** runs one statement: through the unit it was given, if any */
	protected Result processCall(Attempt attempt, InterpreterContext ic, NodeTree tree, boolean stepwise)
	{
		Processor unit = attempt.getResult();
		if (unit != null)
			return unit.createResult(ic, tree, stepwise);
		return new Result(RESULT_DEFAULT);
	}

	/** runs the unit */
	public Result evaluate(InterpreterContext ic, NodeTree tree, boolean stepwise)
	{
		return new Result(RESULT_DEFAULT);
	}

	public Result createResult(InterpreterContext ic, NodeTree tree, boolean stepwise)
	{
		return evaluate(ic, tree, stepwise);
	}

	public void bindChildren(Vector target, InterpreterContext ic) { process(target, ic); }

	public Result execute(InterpreterContext ic, NodeTree tree, boolean stepwise) { return evaluate(ic, tree, stepwise); }
}
