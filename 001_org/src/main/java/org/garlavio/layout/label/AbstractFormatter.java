package org.garlavio.layout.label;

import java.util.Vector;

import org.garlavio.codegen.node.CodeCompiler;
import org.garlavio.config.SessionSettings;
import org.garlavio.core.instruction.Attribute;
import org.garlavio.core.instruction.Instruction;
import org.garlavio.core.instruction.Instruction2;
import org.garlavio.expr.node.Expander;
import org.garlavio.expr.node.Outcome;
import org.garlavio.layout.flow.ExpressionParser;
import org.garlavio.layout.tree.TreeNode;
import org.garlavio.lookup.ContextNode;
import org.garlavio.lookup.QuizSession;
import org.garlavio.lookup.TreeState;

/**
 * Base of the loop and statement label emitters. It holds the handler
 * chain (the condition handler before the body, the handler after it and
 * the body delegate), the condition expression and the parts of the
 * statement, the pass counter and the limits, and the values the loop
 * operands took on each pass.
 */
public abstract class AbstractFormatter extends Expander {

	/** name of the statement being traced */
	public static String currentName = "";

	/** condition text, or null when there is none */
	protected String filter;
	/** body text */
	protected String alias;
	/** for statements: initialisation and update parts */
	protected String separator;
	protected String key;

	/** the condition */
	protected ExpressionParser context;
	/** the context the body runs in */
	protected ContextNode target;

	protected CodeCompiler delegate;
	protected CodeCompiler previousHandler;
	protected CodeCompiler nextHandler;

	/** pass counter and iteration limit (their use differs by subclass) */
	protected int width;
	protected int state2;
	protected int iterationLimit;

	/** left and right operand values of the condition, one per pass */
	protected Vector entries;
	protected Vector pending;

	public AbstractFormatter(String name) {
		super(name);
		entries = new Vector(2, 1);
		pending = new Vector(2, 1);
	}

	/**
	 * Offset of the condition instruction from the given index.
	 */
	protected int adjustIndex(int index) {
		return index;
	}

	/**
	 * Offset of the body from the given index.
	 */
	protected int computeWidth(int index) {
		return index + 1;
	}

	/**
	 * Labels used when the statement has no condition.
	 */
	public Vector newBuffer() {
		return new Vector(2);
	}

	/**
	 * Records the values of the condition's operands for this pass: the
	 * left one in entries and the right one in pending; a condition with
	 * one operand is recorded in both.
	 */
	protected void collectFieldEntries(Vector entries, Vector pending) {
		if (context == null)
			return;
		TreeNode root = context.getRoot();
		if (filter != null && root != null && root.getLeft() != null && root.getRight() != null) {
			entries.addElement(new ExpressionParser(textOf(root.getLeft()), context.getContext()).getValue());
			pending.addElement(new ExpressionParser(textOf(root.getRight()), context.getContext()).getValue());
		} else {
			entries.addElement(context.getValue());
			pending.addElement(context.getValue());
		}
	}

	private static String textOf(TreeNode n) {
		String s = "";
		if (n.getLeft() != null)
			s += textOf(n.getLeft()) + " ";
		s += n.getNode();
		if (n.getRight() != null)
			s += " " + textOf(n.getRight());
		return s;
	}

	/**
	 * Adds the instruction that tests the condition on the given pass.
	 */
	protected Outcome emitMarkup(TreeState s, int pass, int index) {
		Vector v = s.peekState();
		String text = context != null ? context.getText() : "";
		v.addElement(new Instruction2(this, 30, text, index));
		return new Outcome(5);
	}

	/**
	 * Runs the body once. On the first pass the body's scope is pushed;
	 * emitMessage pops it when the statement ends.
	 */
	protected Outcome resolveBody(QuizSession q, TreeState s, boolean f, int pass, int index) {
		s.peekState().addElement(new Instruction2(this, 75, "", index));
		if (pass == 0)
			q.getOptions().pushNode(delegate.getContext().deepCopy());
		return delegate.evaluate(q, s, f);
	}

	/**
	 * Annotates the condition instruction for the languages 2 to 4 when
	 * the condition is not a constant.
	 */
	protected void emitChecks(Instruction i, int depth) {
		switch (SessionSettings.defaultLanguage) {
		case 2:
		case 3:
		case 4:
			if (!context.isConstant()) {
				Attribute a = new Attribute(title(), getRightEdge(), "", depth);
				i.setAttribute(a);
				a.addInstruction(new Instruction2(this, 93, context.getText(), depth));
			}
			break;
		default:
			break;
		}
	}
}
