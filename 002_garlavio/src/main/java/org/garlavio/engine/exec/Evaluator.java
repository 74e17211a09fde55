package org.garlavio.engine.exec;

import java.util.Stack;
import java.util.Vector;

import org.garlavio.config.TutorSettings;
import org.garlavio.core.compile.Result;
import org.garlavio.core.ui.AttemptCounter;
import org.garlavio.core.ui.InterpreterContext;
import org.garlavio.core.ui.NodeTree;
import org.garlavio.core.ui.Scope;
import org.garlavio.core.ui.ValuePool;
import org.garlavio.quiz.Attempt;

import unnamed.StringDecoder;

/**
 * Block of statements evaluated in order. Plain evaluation stops at the first
 * statement whose result status is not positive; stepwise evaluation runs one
 * pending statement per call, keeping its progress in an AttemptCounter on the stack.
 */
public class Evaluator extends Context {

	/** nested blocks created for grouped statements */
	protected Vector blocks = new Vector(5);

	/** registers a statement; a grouped one gets its own nested block */
	protected void visitToken(Attempt attempt, ValuePool pool) {
		String label = attempt.getName();
		if (label.startsWith(StringDecoder.unscramble(""))) {
			Context block = new StackOpHandler(scope, pool, label);
			blocks.addElement(block);
			attempt.setResult(block);
		} else {
			super.visitToken(attempt, pool);
		}
	}

	public Evaluator(Scope scope, ValuePool pool, String source) {
		super(scope, pool, source);
		int n = entries.size();
		for (int i = 0; i < n; i++)
			visitToken((Attempt) entries.elementAt(i), pool);
	}

	protected Evaluator(String source) {
		super(source);
	}

	/** emits the lines of all statements into target */
	public void process(Vector target, InterpreterContext ic) {
		phase = target.size() + 1;
		int index = phase;
		int n = entries.size();
		for (int i = 0; i < n; i++)
			index = emitStatement((Attempt) entries.elementAt(i), index, target, ic);
		count = target.size() - phase + 1;
	}

	public Result evaluate(InterpreterContext ic, NodeTree tree, boolean stepwise) {
		Stack stack = ic.getStack();
		Result result = new Result(5);
		int n = entries.size();
		if (stepwise) {
			AttemptCounter counter = null;
			if (stack.empty() || ((counter = (AttemptCounter) stack.peek()).getQuestion() != this)) {
				counter = new AttemptCounter(this);
				stack.push(counter);
			}
			Result limit = new Result(counter.getLimit());
			if (limit.getStatus() <= 0) {
				stack.pop();
				if (!stack.empty())
					((AttemptCounter) stack.peek()).setLimit(limit.getStatus());
				return limit;
			}
			int next;
			if ((next = counter.getCount()) >= n) {
				stack.pop();
				if (!stack.empty())
					return ((Context) ((AttemptCounter) stack.peek()).getQuestion()).evaluate(ic, tree, true);
				return new Result(0);
			}
			Attempt attempt = (Attempt) entries.elementAt(next);
			counter.incrementCount();
			result = processCall(attempt, ic, tree, stepwise);
			if (result.getStatus() <= 0) {
				stack.pop();
				if (!stack.empty())
					((AttemptCounter) stack.peek()).setLimit(result.getStatus());
				return result;
			}
		} else {
			for (int i = 0; i < n && result.getStatus() > 0; i++) {
				Attempt attempt = (Attempt) entries.elementAt(i);
				result = processCall(attempt, ic, tree, stepwise);
				if (TutorSettings.debugMode)
					System.out.println(StringDecoder.unscramble("") + attempt.getName() + StringDecoder.unscramble("") + result
							+ StringDecoder.unscramble("") + getClass().getName());
			}
		}
		return result;
	}

	/** runs a nested block, or hands the statement on */
	protected Result processCall(Attempt attempt, InterpreterContext ic, NodeTree tree, boolean stepwise) {
		if (attempt.getName().startsWith(StringDecoder.unscramble("")))
			return ((Context) attempt.getResult()).evaluate(ic, tree, stepwise);
		return super.processCall(attempt, ic, tree, stepwise);
	}

	/** emits a nested block's lines, or hands the statement on */
	protected int emitStatement(Attempt attempt, int index, Vector target, InterpreterContext ic) {
		attempt.setScore(index);
		if (attempt.getName().startsWith(StringDecoder.unscramble(""))) {
			Context block = (Context) attempt.getResult();
			block.process(target, ic);
			return index + block.getCount();
		}
		return super.emitStatement(attempt, index, target, ic);
	}

	public String getLabel() {
		return StringDecoder.unscramble("");
	}
}
