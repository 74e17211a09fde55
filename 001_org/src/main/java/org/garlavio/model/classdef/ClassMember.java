/*
 * Wraps a member variable's node together with its owning definition and access level.
 * resolveMemberAccess checks access for four operation codes: isAccessible climbs from the
 * session's top context to the nearest ScopeFrame and compares that frame's table with the owner's
 * definition. A denied access adds an instruction and a diagnostic and returns an error Outcome.
 * An allowed access either returns at once or is passed to the wrapped node's emitOp.
 */
package org.garlavio.model.classdef;

import java.util.Vector;

import org.garlavio.codegen.TreeNode;
import org.garlavio.core.feedback.Diagnostic;
import org.garlavio.core.instruction.Instruction;
import org.garlavio.core.instruction.Instruction2;
import org.garlavio.datatype.ErrorValue;
import org.garlavio.document.Symbols;
import org.garlavio.expr.node.Outcome;
import org.garlavio.lookup.ContextNode;
import org.garlavio.lookup.QuizSession;
import org.garlavio.lookup.ScopeFrame;
import org.garlavio.lookup.TreeState;

import unnamed.StringDecoder;

/**
 * A member variable of a class definition: wraps the variable's node, knows
 * its definition and access level, and checks accesses to it.
 */
public class ClassMember extends Symbols implements Locatable, Cloneable {
	protected TreeNode expression;
	protected ClassDef owner;
	/**
	 * Indexes ClassDef.ACCESS_LABELS in addAccessTo.
	 */
	protected int level;

	public ClassMember(TreeNode expression, ClassDef owner, int level) {
		this.expression = expression;
		this.owner = owner;
		this.level = level;
	}

	public TreeNode getExpression() {
		return expression;
	}

	public String getName() {
		return expression.getText();
	}

	public int getLevel() {
		return level;
	}

	public ClassDef getParent() {
		return owner;
	}

	public String title() {
		return expression.title();
	}

	public String[] getBoundX() {
		return expression.getBoundX();
	}

	public Object clone() {
		ClassMember copy = (ClassMember) super.clone();
		// The copy gets its own clone of the node, so changes to it stay out of the original;
		// owner is still shared.
		copy.expression = (TreeNode) expression.clone();
		return copy;
	}

	/** Emits the declaration of the variable, followed by its access label. */
	public void addAccessTo(Vector nodes, ContextNode context, String kind, String label, int pc) {
		if (kind.equals(StringDecoder.xorDecode(""))) {
			int size = nodes.size();
			expression.emit(nodes, context, StringDecoder.xorDecode(""), label, pc);
			// Only an instruction added by emit is labelled; without this check an earlier
			// instruction would be tagged, or lastElement would fail on an empty vector.
			if (nodes.size() > size) {
				Instruction last = (Instruction) nodes.lastElement();
				last.setText(last.getText() + ClassDef.ACCESS_LABELS[level] + StringDecoder.xorDecode(""));
			}
		}
	}

	/** An access from a function of the class or, for protected members, of a derived class. */
	private boolean isAccessible(ContextNode top) {
		if (level == ClassDef.PUBLIC_ACCESS) {
			return true;
		}
		ContextNode c = top;
		// With no enclosing ScopeFrame, the access comes from outside any function and is denied
		// unless public.
		while (c != null && !(c instanceof ScopeFrame)) {
			c = c.getParent();
		}
		if (c == null) {
			return false;
		}
		MemberChecker mine = owner.getDefinition();
		MemberChecker from = ((ScopeFrame) c).getTable();
		if (from == mine) {
			return true;
		}
		// Access from a derived class's table covers protected members only; private ones require
		// the same definition.
		return from.accepts(mine) && level == ClassDef.PROTECTED_ACCESS;
	}

	public Outcome resolveMemberAccess(QuizSession session, TreeState state, String source, int code, int line) {
		ContextNode top = (ContextNode) session.getOptions().peek();
		// Only these four codes are checked; all other codes go straight on.
		if ((code == 9 || code == 12 || code == 60 || code == 63) && !isAccessible(top)) {
			String message = owner.getDefinition().getErrorMessage(level == ClassDef.PROTECTED_ACCESS ? 2 : 3);
			state.peekState().addElement(new Instruction2(this, 93, new StringBuffer(StringDecoder.xorDecode(""))
					.append(expression.getText()).append(StringDecoder.xorDecode("")).append(line).toString(), line));
			state.getOpen().addElement(new Diagnostic(title(), getName(), message, line));
			return new Outcome(-5, line, new ErrorValue(message));
		}
		// Code 60 ends here once the check passes, without calling the node.
		if (code == 60) {
			return new Outcome(5);
		}
		return expression.emitOp(session, state, source, code, line);
	}
}
