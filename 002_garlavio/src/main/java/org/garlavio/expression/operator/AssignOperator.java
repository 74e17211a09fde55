/*
 * Forms the shared base of compound assignments such as "-=" or "^=". It evaluates "left op right"
 * by building a new ExpressionNode from the operands' label texts and operatorName, then writes
 * the result back to the left operand. getLabelObject computes that value and sets the reversed
 * flag and label. collectEmpty and describeConstraint read both, so getLabelObject has to run
 * before them. Subclasses pass operator text, precedence and associativity through the protected
 * constructor and set kind.
 */
package org.garlavio.expression.operator;

import java.util.Vector;

import org.garlavio.core.feedback.ErrorMessage;
import org.garlavio.syntax.TokenizerBase;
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

	/**
	 * The superclass constructor has already stored operatorText, so "-=" yields "-" and "%="
	 * yields "%". Multi-character operators such as ">>>=" must overwrite this.
	 */
	protected String operatorName = new String(operatorText.charAt(0) + "");

	public final static String EMPTY_LABEL = "";

	/**
	 * Becomes true only when getLabelObject finds an assignable, answered left operand with a
	 * non-error label. It stays false on every other path.
	 */
	private boolean reversed = false;

	/**
	 * Set by each subclass constructor to "Arithmetic" or "Bitwise". It is written as the first
	 * constraint line.
	 */
	protected String kind;

	public static String[] NO_NAMES = { "", "", "", "", "", "", "", "", "", "" };

	/**
	 * Appends report lines to lines and error entries to errorMessages, staging partial reports in
	 * the local report vector. emitLine stays true only while no branch has already written the
	 * final outcome; each branch that reports an error or the left operand's own lines clears it.
	 */
	public void collectEmpty(Vector lines, Vector errorMessages) {
		Vector report = new Vector(3, 1);
		boolean emitLine = true;
		// A nested operator on the right reports first, and if its value failed, no combined
		// assignment line is written.
		if (right instanceof OperatorNode) {
			right.collectEmpty(lines, errorMessages);
			if (right.getLabelValue() instanceof ErrorValue) {
				emitLine = false;
			}
		}
		// For a selected, flagged variable, the left report is staged and copied out only when
		// getLabelObject did not assign (reversed false). Any other variable reports straight into
		// lines, which ends the line-building.
		if (left instanceof Assignable && ((Assignable) left).isAssignable()) {
			Question variable = ((Assignable) left).getVariable();
			if (variable.isSelected() && variable.isFlagged()) {
				left.collectEmpty(report, errorMessages);
				((Report) report.lastElement()).setPosition(level);
				if (!reversed) {
					emitLine = false;
					lines.addAll(report);
				}
			}

			else {

				left.collectEmpty(lines, errorMessages);

				((Report) lines.lastElement()).setPosition(level);
				emitLine = false;
			}
		}
		else {
			// A left side that cannot be assigned produces a plain report plus an error message
			// anchored at the opening marker.
			lines.addElement(new PlainReport(StringDecoder.decode(""), level, ""));
			errorMessages.addElement(new ErrorMessage(getOpenMarker(), getOpenMarker(), StringDecoder.decode(""), 0));
			emitLine = false;
		}
		// A comparison on the right that does not test the left's own variable is reported too. It
		// goes straight out if it failed, otherwise it is staged.
		if (right instanceof ComparisonOperator &&
			(!(left instanceof Assignable) || ((Assignable) left).getVariable() != ((ComparisonOperator) right)
				.getVariable())) {
			if (right.getLabelValue() instanceof ErrorValue) {
				right.collectEmpty(lines, errorMessages);
				((Report) lines.lastElement()).setPosition(level);
				emitLine = false;
			}

			else {
				right.collectEmpty(report, errorMessages);
				((Report) report.lastElement()).setPosition(level);
			}
		}
		String indent = "  ";

		Value changedValue = null;

		// Re-evaluates the operation as text. For example, left label "7", name "-" and right "2"
		// give "7  -  2", and the node's own reports are staged.
		if (emitLine) {
			ExpressionNode node = new ExpressionNode(left.getLabelValue().getText() + "  " +
				operatorName + "  " + right.getLabelValue().getText());
			changedValue = node.evaluate();
			node.getExpression().collectEmpty(report, errorMessages);
			((Report) report.lastElement()).setPosition(level);
			// On an evaluation error, the last staged report becomes the visible line. All earlier
			// staged reports are rendered into its body, and the suffix restates name, operator,
			// right text and label.
			if (changedValue instanceof ErrorValue) {
				Report current = (Report) report.lastElement();
				lines.addElement(current);
				// Excludes the last staged element, since that element is current itself.
				int limit = report.size() - 1;
				String suffix = "";
				for (int k = 0; k < limit; k++) {
					suffix = suffix + ((Report) report.elementAt(k)).render() + StringDecoder.decode("");
				}
				if (!suffix.equals("")) {
					current.appendBody(suffix);
				}
				current.appendSuffix(StringDecoder.decode("") + left.getName() + indent + operatorName + "" +
					indent + right.getLabelValue().getText() + indent + StringDecoder.decode("") + indent +
					label.getText());
				emitLine = false;
			}
		}
		if (emitLine) {
			// A failed label still flushes the staged lines. Its message is then split into a
			// prefix and the remaining text, which feed both a PlainReport and an ErrorMessage.
			if (label instanceof ErrorValue) {
				String suffix = StringDecoder.decode("") + right.getLabelValue().getText() + StringDecoder.decode("")
					+ left.getName();
				((Report) report.lastElement()).appendSuffix(suffix);
				lines.addAll(report);
				String message = ((ErrorValue) label).getMessage();
				String prefix = "";
				int colon;
				if (!message.equals("") && (colon = message.indexOf("")) != -1) {
					prefix = message.substring(0, colon);
					message = message.substring(colon + 2);
				}
				lines.addElement(new PlainReport(message, level, prefix));
				errorMessages.addElement(new ErrorMessage(getOpenMarker(), getOpenMarker(), prefix +
					StringDecoder.decode("") + message, 0));

			}
			else {
				// On success, the result line and the assignment are staged, then one summary line
				// "name  op  right" carries the label with all staged text joined into its body.
				report.addElement(new Report(label.getText() + StringDecoder.decode("") + left.getName(),
					level));

				emitAssignment(report, (Assignable) left, changedValue, level);

				lines.addElement(new Report(left.getName() + indent + operatorName + "" + indent +
					right.getLabelValue().getText(), level, label.getText()));

				((Report) lines.lastElement()).appendBody(concatText(report));
			}
		}
	}

	public String getKind4() {
		return kind;
	}

	/**
	 * The element at level must be a ReferenceValue. Its text gets the operator only when a
	 * predecessor exists and is not an ObjectValue.
	 */
	public void adjustSpacing(Vector content, int level) {
		super.adjustSpacing(content, level);

		ReferenceValue ref = (ReferenceValue) content.elementAt(level);

		// Testing level < 1 first keeps elementAt(level - 1) from being called with -1.
		if (level < 1 || ((Analysis) content.elementAt(level - 1)) instanceof ObjectValue) {

			return;
		}
		else {
			ref.setText(StringDecoder.decode("") + operatorText + StringDecoder.decode("") + StringDecoder.decode(""));
		}
	}

	/**
	 * Classifies the left operand in order: not assignable, unanswered (empty ErrorValue), failed
	 * label (its error cloned), otherwise reversed. Only a BooleanValue from the superclass
	 * triggers the textual re-evaluation; e.g. left "5", name "&", right "3" evaluates "5  &  3".
	 * A non-error result is then passed to assignValue and kept as label.
	 */
	public Value getLabelObject() {
		Value o = super.getLabelObject();

		if (!(left instanceof Assignable && ((Assignable) left).isAssignable()))
			reversed = false;
		else if (!((Assignable) left).getVariable().isAnswered()) {
			reversed = false;
			label = new ErrorValue(EMPTY_LABEL);
			o = label;
		}
		else if (left.getLabelValue() instanceof ErrorValue) {
			reversed = false;
			label = (ErrorValue) left.getLabelValue().clone();
			o = label;
		}
		else {
			reversed = true;
		}
		if (o instanceof BooleanValue) {
			ExpressionNode node = new ExpressionNode(left.getLabelValue().getText() + "  " +
				operatorName + "  " + right.getLabelValue().getText());
			o = node.evaluate();
			label = o;
			if (!(o instanceof ErrorValue)) {
				o = assignValue((Assignable) left, o);
				label = o;
			}
		}
		return o;
	}

	public String getEmptyText() {
		return StringDecoder.decode("");
	}

	/**
	 * Writes nothing if the right value failed or if reversed is false. Otherwise it writes the
	 * kind line and at most one more line, chosen by the else-if: an IntegerValue for a special
	 * variable key, or a NumericValue for a valid name.
	 */
	public void describeConstraint(Vector lines) {
		String first;
		if (right.getLabelValue() instanceof ErrorValue) {
			return;
		}

		if (left instanceof Assignable && ((Assignable) left).isAssignable()) {
			Question variable = ((Assignable) left).getVariable();
			if (variable.isSelected() && variable.isFlagged()) {

				if (!reversed) {
					return;
				}

				first = StringDecoder.decode("") + kind;

				lines.addElement(first);

				Value operandValue = right.getLabelValue();

				String variableKey = ((Assignable) left).getVariable().getKey();

				TokenizerBase model = ModelFactory.defaultModel();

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

	/**
	 * Protected, so only subclasses supply the operator text and ordering data.
	 */
	protected AssignOperator(String operator, int precedence, String associativity, int operandCount) {
		super(operator, precedence, associativity, operandCount);
	}
}
