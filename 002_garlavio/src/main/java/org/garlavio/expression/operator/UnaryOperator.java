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

	public Value getLabelObject() {

		String display;
		Value value;

		if (operand == null) {
			result = new ErrorValue(EMPTY_LABEL);
			return result;
		}
		if (operand instanceof OperatorNode) {
			value = operand.getLabelObject();
			if (value instanceof ErrorValue) {
				result = (ErrorValue) value.clone();
				return result;
			}
		}
		if (operand instanceof Assignable && ((Assignable) operand).isAssignable()) {
			Question variable = ((Assignable) operand).getVariable();

			if (!variable.isSelected()) {
				result = new ErrorValue(EMPTY_LABEL);
				return result;
			}
			if (!variable.isFlagged()) {
				result = new ErrorValue(EMPTY_LABEL);
				return result;
			}
			if (!variable.isAnswered()) {
				result = new ErrorValue(EMPTY_LABEL);
				return result;
			}
			value = operand.getValue();
			if (value instanceof ErrorValue) {
				result = (ErrorValue) value.clone();
				return result;
			}
			if (value instanceof NumericValue) {
				display = Double.toString(value.toDouble() + getDelta());
				result = Value.createOfType(display, value.getTypeId());
			} else if (value instanceof BooleanValue) {
				result = makeResult();
			}
			else {
				display = Integer.toString(value.toInt() + getDelta());
				result = Value.createOfType(display, value.getTypeId());
			}
			((Assignable) operand).assign(result);
			history.addElement(new Selector((Question) (((Assignable) operand).getVariable().clone()),
				true));
			return result;
		}

		result = new ErrorValue(EMPTY_LABEL);

		return result;

	}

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

	public void assign(Value result) {
		if (operand instanceof Assignable && ((Assignable) operand).isAssignable()) {
			((Assignable) operand).assign(result);
		}
		else {
			System.out.println(StringDecoder.decode(""));
		}
	}

	public Question getVariableInfo() {

		Question info, operandInfo;
		Value loopValue;
		String display;

		operandInfo = ((Assignable) operand).getVariableInfo();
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

		loopValue = info.getResult();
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

	public Question getVariable() {
		if (operand instanceof Assignable && ((Assignable) operand).isAssignable()) {
			return ((Assignable) operand).getVariable();
		}
		else {
			System.out.println(StringDecoder.decode(""));
		}
		return null;
	}

	public UnaryOperator(String operator, int precedence, String associativity, int operandCount) {
		super(operator, precedence, associativity, operandCount);
	}

	public void collectEmpty(Vector lines, Vector errorMessages) {

		Value o;

		operand.collectEmpty(lines, errorMessages);

		if (operand instanceof Assignable && ((Assignable) operand).isAssignable()) {
			Question variable = ((Assignable) operand).getVariable();
			if (!variable.isSelected() || !variable.isFlagged() || !variable.isAnswered()) {
				((Report) lines.lastElement()).setPosition(level);
				return;
			}

			o = operand.getValue();

			String indent = "  ";

			if (o instanceof ErrorValue) {
				lines.addElement(new Report(prefix + indent + variable.getText(), level, result
					.getText()));

			}
			else if (o instanceof BooleanValue) {
				emitError(lines, errorMessages);

			}
			else {
				lines.addElement(new Report(variable.getText() + StringDecoder.decode("") + getOperatorText2()
					+ StringDecoder.decode("") + result.getText(), level));

				lines.addElement(new Report(prefix + indent + variable.getText(), level, result
					.getText()));

				String suffix = StringDecoder.decode("") + prefix + StringDecoder.decode("") + getOperatorText2()
					+ StringDecoder.decode("");

				((Report) lines.lastElement()).appendSuffix(suffix);
			}
		}
		else {
			lines.addElement(new PlainReport(StringDecoder.decode("") + prefix + StringDecoder.decode(""), level, ""));
			errorMessages.addElement(new ErrorMessage(getLocation(), getLocation(),
				StringDecoder.decode("") + getOperatorText2() + StringDecoder.decode(""), 0));
		}
	}

	protected abstract Value makeResult();

	protected abstract int getDelta();

	protected abstract void emitError(Vector lines, Vector errorMessages);

	protected abstract String getOperatorText2();

	public void generateAt(Vector content, int level) {
		super.generateAt(content, level);

		ReferenceValue ref = (ReferenceValue) content.elementAt(level);

		if (level + 1 == content.size() ||
			((Analysis) content.elementAt(level + 1)).getText().equals(StringDecoder.decode(""))) {
			ref.setText(StringDecoder.decode("") + operator + StringDecoder.decode(""));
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
				ref.setText(StringDecoder.decode("") + operator + StringDecoder.decode("") + StringDecoder.decode("")
					+ StringDecoder.decode("") + successor.getText() + StringDecoder.decode(""));
			}

			else
				ref.setText(StringDecoder.decode("") + operator + StringDecoder.decode("") + StringDecoder.decode("")
					+ successor.getText() + StringDecoder.decode(""));
		}
	}

	public static void main(String[] args) {
	}
}
