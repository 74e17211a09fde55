/*
 * Supplies default behaviour that concrete expression handlers inherit on top of Symbols.
 * Construction sets state to STATUS_NONE. evaluate answers with an Outcome carrying
 * DEFAULT_STATUS, and visit does nothing. formatOperand turns one simple operand of an
 * ExpressionParser into display text: it wraps the value text according to the assign prefix and
 * the operand's kind, then adds a truth marker.
 */
package org.garlavio.expr.node;

import java.util.Vector;

import org.garlavio.datatype.DataValue;
import org.garlavio.datatype.LogicalValue;
import org.garlavio.document.Symbols;
import org.garlavio.layout.flow.ExpressionParser;
import org.garlavio.lookup.QuizSession;
import org.garlavio.lookup.TreeState;

import unnamed.StringDecoder;

public abstract class BaseHandler extends Symbols implements Handler
{
	/**
	 * Status code carried by the default evaluate result, and by resolveNode in Expander when it
	 * does not delegate.
	 */
	public static final int DEFAULT_STATUS = 5;
	protected int state;
	protected int depth;
	protected String name;

	/**
	 * No code in these classes assigns it, so it stays null after construction.
	 */
	protected Vector children;
	public static final int STATUS_ABORT = -5;
	public static final int STATUS_LIMIT = -15;
	protected int mode;
	public static final int STATUS_STOP = -4;
	public static final int STATUS_FAIL = -3;
	public static final int STATUS_RETRY = -2;
	public static final int STATUS_MIN = -10;
	public static final int STATUS_NONE = 0;
	public static final int STATUS_PENDING = -1;

	/**
	 * Compound and group targets skip the whole block and get back the initial operand unchanged.
	 */
	protected String formatOperand(String assign, ExpressionParser target1) {
		String operand = Expander.EMPTY;

		String text = Expander.EMPTY;

		if (!target1.isCompound() && !target1.isGroup()) {
			DataValue work = target1.getValue();

			text = work.getText();
			// The branches are checked in order. An assign prefix wins over array type, and only
			// non-constant targets reach the wrapper and terminal checks. A constant that is
			// neither prefixed nor an array gets no wrapping text.
			if (assign.startsWith(StringDecoder.xorDecode(""))) {
				operand += StringDecoder.xorDecode("") + text
						+ StringDecoder.xorDecode("");
			} else if (target1.isArrayType()) {
				operand += StringDecoder.xorDecode("") + text
						+ StringDecoder.xorDecode("");

			} else if (!target1.isConstant()) {
				if (target1.isWrapper()) {
					operand += StringDecoder.xorDecode("") + text
							+ StringDecoder.xorDecode("");
				} else if (target1.isTerminal() || target1.isFieldRef()) {
					operand += StringDecoder.xorDecode("") + text
							+ StringDecoder.xorDecode("");
				}
			}
			// The truth marker is added only for values that are not LogicalValue instances, and
			// isTrue picks one of two suffixes.
			if (!(work instanceof LogicalValue)) {
				if (work.isTrue()) {
					operand += StringDecoder.xorDecode("");
				} else {
					operand += StringDecoder.xorDecode("");
				}
			}
		}
		return operand;
	}

	public void visit(Vector state, QuizSession runner) {

	}

	public String getRightEdge() {
		return StringDecoder.xorDecode("");
	}

	public String getDisplayName() {

		return Expander.EMPTY;
	}

	public static void main(String[] args) {

	}

	public int getDepth() {
		return depth;
	}

	/**
	 * depth and mode keep Java's default of zero because only name and state are set here.
	 */
	public BaseHandler(String name) {
		this.name = name;
		this.state = STATUS_NONE;
	}

	/**
	 * The one-argument Outcome constructor gives level -1 and a null target.
	 */
	public Outcome evaluate(QuizSession qrunner, TreeState state,
			boolean decorate) {

		return new Outcome(DEFAULT_STATUS);
	}

	public int getMode() {

		return mode;
	}

}
