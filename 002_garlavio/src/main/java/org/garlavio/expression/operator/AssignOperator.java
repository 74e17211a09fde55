package org.garlavio.expression.operator;

import java.util.Vector;

import org.garlavio.core.feedback.ErrorMessage;
import org.garlavio.core.expression.syntax.LanguageModel;
import org.garlavio.syntax.ModelFactory;
import org.garlavio.layout.ExpressionNode;
import org.garlavio.core.lang.tree.node.operand.ComparisonOperator;
import org.garlavio.layout.node.OperatorNode;
import org.garlavio.checker.report.PlainReport;
import org.garlavio.checker.report.Report;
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

public class AssignOperator extends AssignmentExpression {

	public final static String EMPTY_TEXT = "";

	protected String operatorName = new String(operator.charAt(0) + "");

	public final static String EMPTY_LABEL = "";

	private boolean reversed = false;

	protected String kind;

	public static String[] TEXTS = { "", "", "", "", "", "", "", "", "", "" };

	public void collectEmpty(Vector lines, Vector errorMessages) {
		Vector report = new Vector(3, 1);
		boolean emitLine = true;
		if (operand instanceof OperatorNode) {
			operand.collectEmpty(lines, errorMessages);
			if (operand.getValue() instanceof ErrorValue) {
				emitLine = false;
			}
		}
		if (target instanceof Assignable && ((Assignable) target).isAssignable()) {
			Question variable = ((Assignable) target).getVariable();
			if (variable.isSelected() && variable.isFlagged()) {
				target.collectEmpty(report, errorMessages);
				((Report) report.lastElement()).setPosition(level);
				if (!reversed) {
					emitLine = false;
					lines.addAll(report);
				}
			}

			else {

				target.collectEmpty(lines, errorMessages);

				((Report) lines.lastElement()).setPosition(level);
				emitLine = false;
			}
		}
		else {
			lines.addElement(new PlainReport(StringDecoder.decode(""), level, ""));
			errorMessages.addElement(new ErrorMessage(getLocation(), getLocation(), StringDecoder.decode(""), 0));
			emitLine = false;
		}
		if (operand instanceof ComparisonOperator &&
			(!(target instanceof Assignable) || ((Assignable) target).getVariable() != ((ComparisonOperator) operand)
				.getVariable())) {
			if (operand.getValue() instanceof ErrorValue) {
				operand.collectEmpty(lines, errorMessages);
				((Report) lines.lastElement()).setPosition(level);
				emitLine = false;
			}

			else {
				operand.collectEmpty(report, errorMessages);
				((Report) report.lastElement()).setPosition(level);
			}
		}
		String indent = "  ";

		Value changedValue = null;

		if (emitLine) {
			ExpressionNode node = new ExpressionNode(target.getValue().getText() + "  " +
				operatorName + "  " + operand.getValue().getText());
			changedValue = node.evaluate();
			node.getExpression().collectEmpty(report, errorMessages);
			((Report) report.lastElement()).setPosition(level);
			if (changedValue instanceof ErrorValue) {
				Report current = (Report) report.lastElement();
				lines.addElement(current);
				int limit = report.size() - 1;
				String suffix = "";
				for (int k = 0; k < limit; k++) {
					suffix = suffix + ((Report) report.elementAt(k)).render() + StringDecoder.decode("");
				}
				if (!suffix.equals("")) {
					current.appendBody(suffix);
				}
				current.appendSuffix(StringDecoder.decode("") + target.getName() + indent + operatorName + "" +
					indent + operand.getValue().getText() + indent + StringDecoder.decode("") + indent +
					result.getText());
				emitLine = false;
			}
		}
		if (emitLine) {
			if (result instanceof ErrorValue) {
				String suffix = StringDecoder.decode("") + operand.getValue().getText() + StringDecoder.decode("")
					+ target.getName();
				((Report) report.lastElement()).appendSuffix(suffix);
				lines.addAll(report);
				String message = ((ErrorValue) result).getMessage();
				String prefix = "";
				int colon;
				if (!message.equals("") && (colon = message.indexOf("")) != -1) {
					prefix = message.substring(0, colon);
					message = message.substring(colon + 2);
				}
				lines.addElement(new PlainReport(message, level, prefix));
				errorMessages.addElement(new ErrorMessage(getLocation(), getLocation(), prefix +
					StringDecoder.decode("") + message, 0));

			}
			else {
				report.addElement(new Report(result.getText() + StringDecoder.decode("") + target.getName(),
					level));

				emitAssignment(report, (Assignable) target, changedValue, level);

				lines.addElement(new Report(target.getName() + indent + operatorName + "" + indent +
					operand.getValue().getText(), level, result.getText()));

				((Report) lines.lastElement()).appendBody(concatText(report));
			}
		}
	}

	public String getKind4() {
		return kind;
	}

	public void generateAt(Vector content, int level) {
		super.generateAt(content, level);

		ReferenceValue ref = (ReferenceValue) content.elementAt(level);

		if (level < 1 || ((Analysis) content.elementAt(level - 1)) instanceof ObjectValue) {

			return;
		}
		else {
			ref.setText(StringDecoder.decode("") + operator + StringDecoder.decode("") + StringDecoder.decode(""));
		}
	}

	public Value getLabelObject() {
		Value o = super.getLabelObject();

		if (!((Assignable) target).getVariable().isAnswered()) {
			reversed = false;
			result = new ErrorValue(EMPTY_LABEL);
			o = result;
		}
		else if (target.getValue() instanceof ErrorValue) {
			reversed = false;
			result = (ErrorValue) target.getValue().clone();
			o = result;
		}
		else {
			reversed = true;
		}
		if (o instanceof BooleanValue) {
			ExpressionNode node = new ExpressionNode(target.getValue().getText() + "  " +
				operatorName + "  " + operand.getValue().getText());
			o = node.evaluate();
			result = o;
			if (!(o instanceof ErrorValue)) {
				o = assignValue((Assignable) target, o);
				result = o;
			}
		}
		return o;
	}

	public String getEmptyText() {
		return StringDecoder.decode("");
	}

	public void describeConstraint(Vector lines) {
		String first;
		if (operand.getValue() instanceof ErrorValue) {
			return;
		}

		if (target instanceof Assignable && ((Assignable) target).isAssignable()) {
			Question variable = ((Assignable) target).getVariable();
			if (variable.isSelected() && variable.isFlagged()) {

				if (!reversed) {
					return;
				}

				first = StringDecoder.decode("") + kind;

				lines.addElement(first);

				Value operandValue = operand.getValue();

				String variableKey = ((Assignable) target).getVariable().getKey();

				LanguageModel model = ModelFactory.defaultModel();

				if ((model.isSpecial(variableKey) &&
					operandValue instanceof IntegerValue)) {
					lines.addElement(StringDecoder.decode(""));
				}
				else if (model.isValidName(variableKey) &&
					operandValue instanceof NumericValue) {
					lines.addElement(StringDecoder.decode(""));
				}
			}
		}
	}

	protected AssignOperator(String operator, int precedence, String associativity, int operandCount) {
		super(operator, precedence, associativity, operandCount);
	}
}
