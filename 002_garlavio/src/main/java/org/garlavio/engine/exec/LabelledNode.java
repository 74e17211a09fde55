/*
 * Wraps the first Attempt in its inherited entries as a labelled node that carries one name and
 * one value. The two emit methods store a score on that Attempt and pass it to emitStatement,
 * while evaluate passes it to processCall. Every path reads entries.firstElement(), so entries
 * must not be empty, or Vector throws NoSuchElementException.
 */
package org.garlavio.engine.exec;

import java.util.Vector;

import org.garlavio.core.check.CheckResult;
import org.garlavio.core.compile.Result;
import org.garlavio.core.ui.InterpreterContext;
import org.garlavio.core.ui.NodeTree;
import org.garlavio.core.ui.Scope;
import org.garlavio.core.ui.ValuePool;
import org.garlavio.quiz.Attempt;

import unnamed.StringDecoder;

public class LabelledNode extends Context {
	private String name = "";
	private String value = "";

	/**
	 * Builds a CheckResult from the two strings and also stores the second one as its value. The
	 * context argument is never read.
	 */
	public CheckResult createEntry(String arg0, String arg1, org.garlavio.engine.runtime.context.Context c) {
		System.out.println(StringDecoder.unscramble(""));
		CheckResult r = null;

		r = new CheckResult(arg0, arg1);
		r.setValue(arg1);
		return r;
	}

	public void bindChildrenAt(Vector arg0, InterpreterContext c, int l) {
		// The start position comes from the caller, unlike process. With four nodes in arg0 and l
		// = 2, count becomes 4 - 2 + 1 = 3.
		phase = l;
		Attempt o = (Attempt) entries.firstElement();
		o.setScore(phase);
		emitStatement(o, phase, arg0, c);
		count = arg0.size() - phase + 1;
	}

	public void process(Vector arg0, InterpreterContext c) {
		// Starts one past the nodes already collected. With four nodes, phase is 5 and count ends
		// as 4 - 5 + 1 = 0.
		phase = arg0.size() + 1;
		Attempt o = (Attempt) entries.firstElement();
		o.setScore(phase);
		emitStatement(o, phase, arg0, c);
		count = arg0.size() - phase + 1;
	}

	public String[] getValues() {
		// Always a one-element array holding the value set by the five-argument constructor.
		String ret[] = new String[1];
		ret[0] = this.value;
		return ret;
	}

	public String getKind() {
		return getTag();
	}

	public String getName() {
		return this.name;
	}

	public static void main(String args[]) {
	}

	public LabelledNode(Scope arg0, ValuePool arg1, String arg2, String n, String v) {
		super(arg0, arg1, arg2);
		this.name = n;
		this.value = v;
	}

	public LabelledNode(Scope arg0, ValuePool arg1, String arg2) {
		super(arg0, arg1, arg2);
		// Leaves name and value at their defaults, unlike the five-argument form, and visits the
		// first entry against the pool.
		visitToken((Attempt) entries.firstElement(), arg1);
	}

	public Result evaluate(InterpreterContext arg0, NodeTree arg1,
			boolean isGlobal) {
		return processCall((Attempt) entries.firstElement(), arg0, arg1, isGlobal);
	}

	public static final String getTag() {
		return StringDecoder.unscramble("");
	}
}
