/*
 * Models a do-while loop: the constructor splits the statement text into a body and a condition.
 * The body becomes an Evaluator for a braced block or a LabelledNode for one statement, and the
 * condition becomes an ExpressionNode in the body's scope. process must run before createResult,
 * because it sets phase (the 1-based line of the opening node) and count (the number of nodes it
 * added), which startOf and finish rely on. createResult alternates generate for the body with
 * emitJump for the condition, and finish closes the trace scope.
 */
package org.garlavio.c.d.b.loop;

import java.util.Vector;

import org.garlavio.core.check.CheckResult;
import org.garlavio.core.compile.Result;
import org.garlavio.core.trace.Annotation;
import org.garlavio.core.trace.Block;
import org.garlavio.core.trace.Instruction;
import org.garlavio.core.ui.InterpreterContext;
import org.garlavio.core.ui.NodeTree;
import org.garlavio.core.ui.Scope;
import org.garlavio.core.ui.ValuePool;
import org.garlavio.engine.exec.Evaluator;
import org.garlavio.engine.exec.LabelledNode;
import org.garlavio.engine.runtime.context.Context;
import org.garlavio.layout.ExpressionNode;
import org.garlavio.tutor.node.CodeNode;

import unnamed.StringDecoder;

/**
 * Loop that runs its body first and tests its condition after each pass
 * (do-while): the body, then the condition line, until the condition no
 * longer holds or the pass limit is reached.
 */
public class BoardView extends LoopStatement {

	/** The step limit for a do-while statement. */
	public static final int MAX_ITERATIONS = 1600;

	public BoardView(Scope outer, ValuePool pool, String text, int mode) {
		super(text);
		// loopCount bounds the passes in createResult: depth becomes 1, 2, … after each pass and
		// the loop repeats while depth <= 100, so at most 101 passes run.
		loopCount = 100;
		// indent is static, so this reset reaches every LoopStatement; finish hands it to
		// reportMismatch.
		LoopStatement.indent = "";

		name = extractCondition(label);
		name = name.replace(StringDecoder.unscramble(""), StringDecoder.unscramble(""));
		name = name.replace(StringDecoder.unscramble(""), StringDecoder.unscramble(""));

		target = extractParenthesized(label);

		// the body is a block or a single statement
		if (name.startsWith(StringDecoder.unscramble(""))) {
			// Drops the first and last characters, the block's enclosing delimiters, before the
			// text goes to the Evaluator.
			name = name.substring(1, name.length() - 1);
			successor = new Evaluator(outer, pool, name);
		} else {
			successor = new LabelledNode(outer, pool, name);
		}

		scope = successor.getScope();

		if (target != null) {
			if (!target.startsWith(StringDecoder.unscramble(""))) {
				// the condition is evaluated in the scope of the body
				context = new ExpressionNode(target, scope);
			}
		} else {
			context = new ExpressionNode(StringDecoder.unscramble(""), scope);
		}

		limit = MAX_ITERATIONS;
	}

	/** the body text between the loop's two markers, or null */
	protected String extractCondition(String source) {
		// Returns null when either marker is missing or the trimmed text between them is empty;
		// start + 2 skips two characters at the opening marker.
		String body = null;
		int start, end;

		if ((start = source.indexOf("")) == -1)
			return body;
		if ((end = source.lastIndexOf(StringDecoder.unscramble(""))) == -1)
			return body;

		body = source.substring(start + 2, end);
		body = body.trim();
		if (body.length() < 1)
			body = null;
		return body;
	}

	/** the condition: the parenthesized text after the body */
	protected String extractParenthesized(String source) {
		int at;
		if ((at = source.lastIndexOf(StringDecoder.unscramble(""))) == -1)
			return null;
		source = source.substring(at);
		return super.extractParenthesized(source);
	}

	protected int startOf(int index) {
		// Gives the loop's last line. Example: 4 nodes before process gives phase 5; if process
		// adds 6, count is 6 and createResult's conditionLine is startOf(6) - 1 = 10, the
		// condition node's position.
		return index + count - 1;
	}

	protected int lengthOf(int index) {
		return index + 1;
	}

	/** emits an opening line, the body, then the condition line */
	public void process(Vector v, InterpreterContext ic) {
		CodeNode node;
		String text = "";
		// count first holds the vector's size; the last step of process turns it into the number
		// of nodes this call added.
		count = v.size();
		phase = count + 1;
		int line = phase;

		node = new CodeNode(text, "", line, this);
		v.addElement(node);
		node.setOwner(this);

		if (target == null) {
			Annotation annotation = new Annotation(getKind(), getLabel(), "", phase);
			node.setAnnotation(annotation);
			annotation.addInstruction(new Instruction(this, 93, StringDecoder.unscramble(""), line));
		}

		if (successor instanceof Evaluator) {
			// A block gets an opening and a closing node around its body; the closing node's
			// number v.size() + 1 equals its own 1-based position.
			v.addElement(new CodeNode(StringDecoder.unscramble(""), StringDecoder.unscramble(""), line + 1, this));
			CodeNode.enterScope();
			successor.bindChildren(v, ic);
			CodeNode.exitScope();
			v.addElement(new CodeNode(StringDecoder.unscramble(""), StringDecoder.unscramble(""), v.size() + 1, this));
		} else {
			CodeNode.enterScope();
			successor.bindChildren(v, ic);
			CodeNode.exitScope();
		}

		line = v.size() + 1;

		if (target != null) {
			text = context.getText() + StringDecoder.unscramble("") + phase;
			node = new CodeNode(text, target, line, this);
			node.setExpression(context);
			node.setNodes(context.getAllNodes());
			emitCode(node, phase);
			v.addElement(node);
		} else {
			text = StringDecoder.unscramble("");
			node = new CodeNode(text, "", line, this);
			v.addElement(node);
		}

		count = v.size() - count;
	}

	public Vector newList() {
		Vector v = new Vector(2);
		v.addElement(StringDecoder.unscramble(""));
		v.addElement("");
		return v;
	}

	/** runs the body, then the condition, until the condition fails or the pass limit is passed */
	public Result createResult(InterpreterContext ic, NodeTree tree, boolean stepwise) {
		Result result;
		int line = phase;
		String text = "";

		// Every return path pops this scope once and adds v to the parent as a Block of kind 75,
		// either here or in finish.
		Vector v = tree.pushScope();
		text = StringDecoder.unscramble("");
		text += StringDecoder.unscramble("") + line + StringDecoder.unscramble("");
		v.addElement(new Instruction(this, 29, text, line));

		depth = 0;

		line += 1;
		int conditionLine = startOf(line) - 1;

		do {
			// A status of 0 or less breaks normal flow: -2 records an instruction and leaves
			// through finish, -3 records one and still tests the condition, and any other such
			// status is returned as it stands.
			if ((result = generate(ic, tree, stepwise, depth, line)).getStatus() <= 0) {
				if (-2 == result.getStatus()) {
					text = StringDecoder.unscramble("");
					text += phase + StringDecoder.unscramble("");
					v.addElement(new Instruction(this, 51, text, line));
					return finish(ic, tree, line);
				} else if (result.getStatus() != -3) {
					tree.popScope().addElement(new Block(this, 75, v, phase));
					return result;
				} else {
					text = StringDecoder.unscramble("");
					text += phase + StringDecoder.unscramble("");
					v.addElement(new Instruction(this, 51, text, line));
				}
			}

			depth++;

			// the condition again, on the values the body left
			context = resolveTarget(ic.getComponents(), target, conditionNode);

			// A status of 0 or less from the condition step ends the loop with that status.
			if ((result = emitJump(tree, depth, conditionLine)).getStatus() <= 0) {
				tree.popScope().addElement(new Block(this, 75, v, phase));
				return result;
			}

			collectLabels(pending, items);

		} while (context.getValue().isBoolean() && depth <= loopCount);

		return finish(ic, tree, line);
	}

	/** the last line of the loop, as LoopNode ends a while loop */
	private Result finish(InterpreterContext ic, NodeTree tree, int line) {
		// Called with phase + 1, so this is the condition line, and the increment below gives the
		// line after the loop.
		line = startOf(line) - 1;

		// Only loopCount 3 leaves here, returning -10 without reportMismatch; 100, the
		// constructor's value, goes on to the normal end, which returns 5.
		if (loopCount == 100 || loopCount == 3) {
			if (loopCount == 3) {
				Vector v = tree.peekScope();
				tree.popScope().addElement(new Block(this, 75, v, phase));
				return new Result(-10);
			}
		}
		reportMismatch(ic, tree, line, LoopStatement.indent);

		line++;

		String text = StringDecoder.unscramble("");
		text += line + StringDecoder.unscramble("");

		Vector v = tree.peekScope();
		v.addElement(new Instruction(this, 51, text, line));

		tree.popScope().addElement(new Block(this, 75, v, phase));
		return new Result(5);
	}

	public CheckResult createEntry(String symbol, String text, Context context) {
		// setText calls accept, so the result comes back accepted with text as its value and
		// isCorrect true.
		System.out.println(StringDecoder.unscramble(""));
		CheckResult result = new CheckResult(symbol, text);
		result.setText(text);
		return result;
	}

	public String getKind() {
		return StringDecoder.unscramble("");
	}

	public String getLabel() {
		return "";
	}
}
