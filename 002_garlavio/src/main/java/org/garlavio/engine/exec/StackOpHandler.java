/*
 * Handles two named operations that open and close a frame on the interpreter's component stack.
 * For the first name, processCall pushes the scope's copy; for the second, it broadcasts to the
 * top scope and then pops it. After the superclass evaluates, evaluate also pops a frame on status
 * -3, -2 or -1. emitStatement writes matching code nodes that indent and unindent. Any other name
 * goes to the superclass.
 */
package org.garlavio.engine.exec;

import java.util.Vector;

import org.garlavio.core.check.CheckResult;
import org.garlavio.tutor.node.CodeNode;
import org.garlavio.core.trace.Instruction;
import org.garlavio.core.compile.Result;
import org.garlavio.core.ui.ComponentStack;
import org.garlavio.core.ui.InterpreterContext;
import org.garlavio.core.ui.NodeTree;
import org.garlavio.core.ui.Scope;
import org.garlavio.core.ui.ValuePool;
import org.garlavio.quiz.Attempt;

import unnamed.StringDecoder;

public class StackOpHandler extends Evaluator {
	public static final int HANDLER_CODE = 2100;

	protected StackOpHandler(String t) {
		super(t);
	}

	protected Result popFrameOnError(Result result, InterpreterContext context, NodeTree tree) {
		// Pops the frame without looking at the result, so the caller gets back the same Result it
		// passed in.
		ComponentStack stack = context.getComponents();
		/* Remove the called method from the component stack */
		stack.pop();
		return result;
	}

	protected Result popFrameOnLoop(Result result, InterpreterContext context, NodeTree tree) {
		ComponentStack stack = context.getComponents();
		/* Remove the called method from the component stack */
		stack.pop();
		return result;
	}

	public Result evaluate(InterpreterContext context, NodeTree tree, boolean global) {

		Result result = super.evaluate(context, tree, global);
		/* Negative statuses end the call, so its frame is popped */
		switch (result.getStatus()) {
		case -3:
			return processReturn(result, context, tree);
		case -2:
			return popFrameOnError(result, context, tree);
		case -1:
			return popFrameOnLoop(result, context, tree);
		default:
			return result;
		}

	}

	protected Result processReturn(Result result, InterpreterContext context, NodeTree tree) {
		ComponentStack stack = context.getComponents();
		stack.pop();
		return result;
	}

	protected Result processCall(Attempt attempt, InterpreterContext context, NodeTree tree,
			boolean global) {

		ComponentStack stack = context.getComponents();
		Vector scope = tree.peekScope();
		String name = attempt.getName();
		int score = attempt.getScore();
		if (name.equals(StringDecoder.unscramble(""))) {
			// Opening operation: pushes the scope's copy() onto the stack, records instruction 45
			// with the score in the tree's current scope, and reports status 5.
			stack.pushComponent(((Context) this).scope.copy());

			scope.addElement(new Instruction(this, 45,
					StringDecoder.unscramble("") + score + StringDecoder.unscramble(""), score));

			return new Result(5, score);

		} else if (name.equals(StringDecoder.unscramble(""))) {
			// The closing operation needs a frame pushed earlier. It peeks that frame, broadcasts
			// the name with code 15 and the score to it, and only then pops it.
			Scope top = (Scope) stack.peek();

			scope.addElement(new Instruction(this, 51,
					StringDecoder.unscramble("") + score + StringDecoder.unscramble(""), score));
			top.broadcast(context, tree, name, 15, score);
			stack.pop();
			return new Result(5, score);
		} else {
			return super.processCall(attempt, context, tree, global);
		}
	}

	protected void visitToken(Attempt attempt, ValuePool pool) {
		String name = attempt.getName();
		// Both named operations return without calling the superclass, so the pool is never
		// touched for them.
		if (name.equals(StringDecoder.unscramble(""))) {
			/* not visited */
		} else if (name.equals(StringDecoder.unscramble(""))) {
			/* not visited */
		} else {
			super.visitToken(attempt, pool);
		}
	}

	public static void main(String[] a) {
	}

	public StackOpHandler(Scope arg0, ValuePool arg1, String arg2) {
		super(arg0, arg1, arg2);
	}

	protected int emitStatement(Attempt attempt, int emitScore, Vector arg0,
			InterpreterContext context) {
		String name = attempt.getName();
		// The score is stored before branching, so the delegated case sees it too.
		attempt.setScore(emitScore);
		if (name.equals(StringDecoder.unscramble(""))) {
			// The post-increment gives the node the incoming score, and the method returns one
			// more. With emitScore 7, the node gets index 7 and the method returns 8.
			arg0.addElement(new CodeNode(StringDecoder.unscramble(""), StringDecoder.unscramble(""),
					emitScore++, this));
			CodeNode.indent();
			return emitScore;
		} else if (name.equals(StringDecoder.unscramble(""))) {
			// Unindent runs before the closing node is built, the reverse of the opening branch,
			// which indents after adding its node. The node's index then becomes the scope's end.
			CodeNode.unindent();
			CodeNode node = new CodeNode(StringDecoder.unscramble(""), StringDecoder.unscramble(""),
					emitScore++, this);
			((Context) this).scope.setEnd(node.getIndex());
			arg0.addElement(node);
			return emitScore;
		} else {
			return super.emitStatement(attempt, emitScore, arg0, context);
		}
	}

	public CheckResult createEntry(String arg0, String arg1, org.garlavio.engine.runtime.context.Context c) {
		// Wraps the two strings in a CheckResult with the second as its value. The context
		// argument is unused.
		System.out.println(StringDecoder.unscramble(""));
		CheckResult r = null;

		r = new CheckResult(arg0, arg1);
		r.setValue(arg1);
		return r;
	}
}
