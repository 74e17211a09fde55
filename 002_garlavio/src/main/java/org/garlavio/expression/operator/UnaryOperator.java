/*
 * Forms the base for operators that shift a single right operand by a fixed delta and store the
 * result back. getLabelObject validates the operand, adds getDelta, assigns the new value through
 * Assignable and records a cloned variable in history. collectEmpty then reports from the label
 * that getLabelObject left behind. The operator is itself Assignable by forwarding to its operand,
 * and adjustSpacing rewrites its ReferenceValue text from the element that follows it.
 */
package org.garlavio.expression.operator;

import java.util.Vector;

import org.garlavio.config.TutorSettings;
import org.garlavio.core.feedback.ErrorMessage;
import org.garlavio.layout.node.OperatorNode;
import org.garlavio.checker.report.PlainReport;
import org.garlavio.checker.report.Report;
import org.garlavio.checker.report.Selector;
import org.garlavio.core.result.BooleanValue;
import org.garlavio.core.result.ErrorValue;
import org.garlavio.core.result.IntegerValue;
import org.garlavio.core.result.NumericValue;
import org.garlavio.core.result.Value;
import org.garlavio.core.source.Question;
import org.garlavio.engine.analysis.Analysis;
import org.garlavio.engine.analysis.ObjectValue;
import org.garlavio.engine.analysis.ReferenceValue;
import unnamed.StringDecoder;

public abstract class UnaryOperator extends AssignmentExpression implements Assignable {

	public final static String EMPTY_TEXT = "", EMPTY_LABEL = "";

	/**
	 * Each failed check stores an ErrorValue in label and returns it at once. Only an assignable
	 * operand whose variable is selected, flagged and answered, with a non-error value, is
	 * changed.
	 */
	public Value getLabelObject() {

		String display;
		Value value;

		if (right == null) {
			label = new ErrorValue(EMPTY_LABEL);
			return label;
		}
		if (right instanceof OperatorNode) {
			value = right.getLabelObject();
			if (value instanceof ErrorValue) {
				label = (ErrorValue) value.clone();
				return label;
			}
		}
		if (right instanceof Assignable && ((Assignable) right).isAssignable()) {
			Question variable = ((Assignable) right).getVariable();

			if (!variable.isSelected()) {
				label = new ErrorValue(EMPTY_LABEL);
				return label;
			}
			if (!variable.isFlagged()) {
				label = new ErrorValue(EMPTY_LABEL);
				return label;
			}
			if (!variable.isAnswered()) {
				label = new ErrorValue(EMPTY_LABEL);
				return label;
			}
			value = right.getLabelValue();
			if (value instanceof ErrorValue) {
				label = (ErrorValue) value.clone();
				return label;
			}
			// Numeric values go through double arithmetic and are rebuilt with the operand's type
			// id. For example, 2.5 with delta -1 gives "1.5".
			if (value instanceof NumericValue) {
				display = Double.toString(value.toDouble() + getDelta());
				label = Value.createOfType(display, value.getTypeId());
			} else if (value instanceof BooleanValue) {
				label = makeResult();
			}
			else {
				// Remaining non-boolean values use int arithmetic, so 7 with delta -1 gives "6".
				display = Integer.toString(value.toInt() + getDelta());
				label = Value.createOfType(display, value.getTypeId());
			}
			((Assignable) right).assign(label);
			// Runs after the assignment, so the cloned variable captures the updated value, with
			// the selector flag set to true.
			history.addElement(new Selector((Question) (((Assignable) right).getVariable().clone()),
				true));
			return label;
		}

		label = new ErrorValue(EMPTY_LABEL);

		return label;

	}

	/**
	 * The answer depends only on TutorSettings.defaultProgrammingLanguage. Setting 1 returns true,
	 * and every other setting returns false.
	 */
	public boolean isAssignable() {
		switch (TutorSettings.defaultProgrammingLanguage) {
			case 0:
			case 3:
				if (0 == 0) return false;
				break;
			case 1:
				return true;
			case 2:
			default:
				return false;
		}
		return false;
	}

	/**
	 * Forwards to the operand when it can be assigned. Otherwise it only prints a console message
	 * and drops the value.
	 */
	public void assign(Value result) {
		if (right instanceof Assignable && ((Assignable) right).isAssignable()) {
			((Assignable) right).assign(result);
		}
		else {
			System.out.println(StringDecoder.decode(""));
		}
	}

	/**
	 * Requires right to be Assignable, because the cast is unchecked. It returns the operand's
	 * info untouched if not selected, flagged or answered, if its value failed, or if it holds a
	 * boolean under language setting 2. Otherwise it calls setData on that same Question object
	 * with the shifted value, e.g. IntegerValue 3 with delta -1 gives "2".
	 */
	public Question getVariableInfo() {

		Question info, operandInfo;
		Value loopValue;
		String display;

		operandInfo = ((Assignable) right).getVariableInfo();
		if (!operandInfo.isSelected()) {
			return operandInfo;
		}
		if (!operandInfo.isFlagged()) {
			return operandInfo;
		}
		if (!operandInfo.isAnswered()) {
			return operandInfo;
		}
		info = operandInfo;

		loopValue = info.getValue();
		if (loopValue instanceof ErrorValue) {
			return operandInfo;
		}
		if (loopValue instanceof BooleanValue && TutorSettings.defaultProgrammingLanguage == 2) {
			return operandInfo;
		}
		display = "";
		if (loopValue instanceof IntegerValue) {
			display = Integer.toString(loopValue.toInt() + getDelta());
		}
		else {
			display = Double.toString(loopValue.toDouble() + getDelta());
		}
		info.setData(Value.createOfType(display, loopValue.getTypeId()));
		return info;
	}

	/**
	 * Returns null after printing a message when the operand is not assignable, so callers must
	 * check for null.
	 */
	public Question getVariable() {
		if (right instanceof Assignable && ((Assignable) right).isAssignable()) {
			return ((Assignable) right).getVariable();
		}
		else {
			System.out.println(StringDecoder.decode(""));
		}
		return null;
	}

	public UnaryOperator(String operator, int precedence, String associativity, int operandCount) {
		super(operator, precedence, associativity, operandCount);
	}

	/**
	 * Relies on right.collectEmpty adding at least one line, because early exits reposition
	 * lines.lastElement(). The output depends on label, so getLabelObject must have run first.
	 */
	public void collectEmpty(Vector lines, Vector errorMessages) {

		Value o;

		right.collectEmpty(lines, errorMessages);

		if (right instanceof Assignable && ((Assignable) right).isAssignable()) {
			Question variable = ((Assignable) right).getVariable();
			if (!variable.isSelected() || !variable.isFlagged() || !variable.isAnswered()) {
				((Report) lines.lastElement()).setPosition(level);
				return;
			}

			o = right.getLabelValue();

			String indent = "  ";

			// A failed value yields one line with the error label, and a boolean value is passed
			// to the subclass. A good value yields a computation line, then an operator line with
			// the result plus an explanatory suffix.
			if (o instanceof ErrorValue) {
				lines.addElement(new Report(operatorText + indent + variable.getText(), level, label
					.getText()));

			}
			else if (o instanceof BooleanValue) {
				emitError(lines, errorMessages);

			}
			else {
				lines.addElement(new Report(variable.getText() + StringDecoder.decode("") + getOperatorText2()
					+ StringDecoder.decode("") + label.getText(), level));

				lines.addElement(new Report(operatorText + indent + variable.getText(), level, label
					.getText()));

				String suffix = StringDecoder.decode("") + operatorText + StringDecoder.decode("") + getOperatorText2()
					+ StringDecoder.decode("");

				((Report) lines.lastElement()).appendSuffix(suffix);
			}
		}
		else {
			lines.addElement(new PlainReport(StringDecoder.decode("") + operatorText + StringDecoder.decode(""), level, ""));
			errorMessages.addElement(new ErrorMessage(getOpenMarker(), getOpenMarker(),
				StringDecoder.decode("") + getOperatorText2() + StringDecoder.decode(""), 0));
		}
	}

	/**
	 * Result used when the operand holds a BooleanValue.
	 */
	protected abstract Value makeResult();

	/**
	 * Amount added to the operand's numeric or integer value.
	 */
	protected abstract int getDelta();

	protected abstract void emitError(Vector lines, Vector errorMessages);

	protected abstract String getOperatorText2();

	/**
	 * The element at level must be a ReferenceValue. With no successor, or a successor whose text
	 * matches a decoded constant, only the operator text is shown. An ObjectValue successor leaves
	 * the text as is. Otherwise the successor's text is embedded, and language setting 1 adds
	 * extra pieces and returns early for a ReferenceValue whose target matches a decoded constant,
	 * ignoring case.
	 */
	public void adjustSpacing(Vector content, int level) {
		super.adjustSpacing(content, level);

		ReferenceValue ref = (ReferenceValue) content.elementAt(level);

		if (level + 1 == content.size() ||
			((Analysis) content.elementAt(level + 1)).getText().equals(StringDecoder.decode(""))) {
			ref.setText(StringDecoder.decode("") + operatorText + StringDecoder.decode(""));
		}
		else if (((Analysis) content.elementAt(level + 1)) instanceof ObjectValue) {
			// an object value as successor leaves the text unchanged
		}
		else {
			Analysis successor = ((Analysis) content.elementAt(level + 1));
			if (TutorSettings.defaultProgrammingLanguage == 1) {
				if (successor instanceof ReferenceValue) {
					if (((ReferenceValue) successor).getTarget().equalsIgnoreCase(StringDecoder.decode("")))
						return;
				}
				ref.setText(StringDecoder.decode("") + operatorText + StringDecoder.decode("") + StringDecoder.decode("")
					+ StringDecoder.decode("") + successor.getText() + StringDecoder.decode(""));
			}

			else
				ref.setText(StringDecoder.decode("") + operatorText + StringDecoder.decode("") + StringDecoder.decode("")
					+ successor.getText() + StringDecoder.decode(""));
		}
	}

	public static void main(String[] args) {
	}
}
