/*
 * Shows an operation as optional rows of digit cells for its operands, above the inherited input
 * row where the result is entered. The constructors and update derive the expected result and the
 * operand digits through the inherited base. buildLayout creates the labels and rows, and update
 * later rewrites those same components. Operand rows are highlighted against the digits of the
 * expression's left and right children. Shift operators get no bottom row, though the second
 * number still appears in the expression text.
 */
package org.garlavio.ui.board;

import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SpringLayout;

import org.garlavio.config.TutorSettings;
import org.garlavio.config.Fonts;
import org.garlavio.layout.ExpressionNode;
import org.garlavio.layout.node.OperatorNode;
import org.garlavio.expr.operator.ShiftLeftOperator;
import org.garlavio.expr.operator.ShiftOperator;
import org.garlavio.expr.operator.ShiftRightOperator;
import org.garlavio.expression.operator.AssignOperator;
import org.garlavio.expression.operator.ShiftLeftAssignOperator;
import org.garlavio.expression.operator.ShiftRightAssignOperator;

import unnamed.StringDecoder;

/**
 * Dialog showing the operands of an operation as rows of cells
 * above an input row for its result.
 */
public class EquationPanel extends InputDialog implements ActionListener {
	/**
	 * A null operand array means that operand has no row and no label.
	 */
	private int[] topValues;
	private int[] bottomValues;
	/**
	 * computeValues overwrites these numbers from the child nodes or from the digits before they
	 * are printed.
	 */
	private int topNumber;
	private int bottomNumber;
	private OperatorNode expression;

	private JLabel topLabel;
	private JLabel bottomLabel;
	private JLabel titleLabel;
	private JLabel expressionLabel;

	private CellRowPanel topRow;
	private CellRowPanel bottomRow;

	/**
	 * Checks the input row against the result of the operation.
	 */
	protected boolean isAnswerCorrect() {
		// The target is the label value of a cloned expression, turned into count digits. The
		// check passes only when countDifferences against collectValues is exactly 1.
		OperatorNode instance =
			(OperatorNode)
				expression.clone();
		int value = instance.getLabelObject().toInt();
		int[] digits = super.base.toDigits(value, count);

		int difference = super.base.countDifferences(digits, collectValues());

		return difference == 1;
	}

	/**
	 * Build the title text for the given expression text.
	*/
	private String formatText(String value, boolean flag) {
		String helpText = null;
		// With flag false, a help text chosen by whether the feedback type is 1 follows the
		// expression. With flag true, only the formatted expression is wrapped.
		if (!flag) {
			if (TutorSettings.defaultFeedbackType == 1) {
				helpText = StringDecoder.decode("");
			} else {
				helpText = StringDecoder.decode("");
			}
			helpText += StringDecoder.decode("");
		}
		String text = StringDecoder.decode("") + ExpressionNode.format(value) + "";
		if (!flag) {
			text += StringDecoder.decode("");
			text += helpText;
		}
		text += StringDecoder.decode("");
		return text;
	}

	/**
	 * Constructor for EquationPanel.
	 */
	public EquationPanel(OperatorNode expression, int topNumber,
		int bottomNumber, int count, boolean flag) {
		super(2, count);
		this.expression = expression;
		this.topNumber = topNumber;
		this.bottomNumber = bottomNumber;

		// This constructor receives the operand numbers directly and derives their digits. The
		// array constructor works the other way, deriving the numbers from the digits.
		topValues = super.base.toDigits(topNumber, count);
		bottomValues = super.base.toDigits(bottomNumber, count);
		// The expected result is read from the expression's own label rather than evaluated from
		// the operands as computeValues does.
		int value = ((OperatorNode)
			expression.clone()).getLabelObject().toInt();
		int[] values = super.base.toDigits(value, count);
		// The row must exist before buildLayout adds it and attaches constraints to it.
		super.row =
			new SumRow(super.base, values, count, true, this);
		buildLayout(flag);
	}

	/**
	 * Initialize the top/bottom fields and perform the specified
	 * operation on the box panel row.
	 */
	public void update(OperatorNode expression, int[] topValues,
		int[] bottomValues, boolean flag) {
		this.expression = expression;
		this.topValues = topValues;
		this.bottomValues = bottomValues;

		// This runs first because it refreshes topNumber and bottomNumber, which the labels below
		// print.
		int[] values =
			computeValues(expression, topValues, bottomValues, count);

		// topLabel and topRow are null unless the panel was built with top values, so this branch
		// relies on that.
		if (this.topValues != null) {
			topLabel.setText(
				topNumber + StringDecoder.decode(""));
			// Highlights are the left child's digits, and with feedback type 1 CellPanel marks
			// each cell correct only when its shown digit matches. For example, 0101 shown against
			// 0111 marks the third cell incorrect.
			int[] topRowDigits =
				super.base.toDigits(
					this.expression.getLeft().getLabelObject().toInt(), count);
			topRow.updateCells(this.topValues, topRowDigits);
		}
		// bottomRow exists only when the panel was built with bottom values and a non-shift
		// operator.
		if (this.bottomValues != null) {
			bottomLabel.setText(
				bottomNumber + StringDecoder.decode(""));
			int[] bottomRowDigits =
				super.base.toDigits(
					this.expression.getRight().getLabelObject().toInt(),
					count);
			bottomRow.updateCells(this.bottomValues,
				bottomRowDigits);
		}
		String text = "";
		if (this.topValues != null) {
			text += (topNumber + StringDecoder.decode(""));
		}
		text += (this.expression.getSymbol() +
			StringDecoder.decode(""));
		if (this.bottomValues != null) {
			text += (bottomNumber + "");
		}
		expressionLabel.setText(text);

		super.row.setValues(values);
		titleLabel.setText(formatText(text, flag));
		// With feedback type 2, the OK button is disabled after every update.
		if (TutorSettings.defaultFeedbackType == 2) {
			super.okButton.setEnabled(false);
		}
	}

	/**
	 * Constructor for EquationPanel.
	 */
	public EquationPanel(OperatorNode expression, int[] topValues,
		int[] bottomValues, int count, boolean flag) {
		super(2, count);
		this.expression = expression;
		this.topValues = topValues;
		this.bottomValues = bottomValues;
		// computeValues must run before buildLayout, because it sets the operand numbers that the
		// labels display.
		int[] values = computeValues(
			expression, topValues, bottomValues, count);
		super.row =
			new SumRow(super.base, values, count, true, this);
		buildLayout(flag);
	}

	/**
	 * Size the dialog and place all elements of the panel.
	 */
	private void buildLayout(boolean flag) {
		JPanel panel = (JPanel) getContentPane();
		SpringLayout layout = new SpringLayout();
		panel.setLayout(layout);
		// Width is 80 pixels per digit plus 50, so a count of 4 gives 370. Height is fixed at 350.
		int outerWidth = count * 80 + 50;
		int outerHeight = 350;
		setSize(outerWidth, outerHeight);

		String text = expression.getSymbol();

		titleLabel = new JLabel();
		titleLabel.setFont(Fonts.labelFont);
		panel.add(titleLabel);

		// These are reset to null so that null marks an operand row that was not built.
		topLabel = null;
		topRow = null;
		String expressionText = "";
		if (topValues != null) {
			topLabel = new JLabel(
				topNumber + StringDecoder.decode(""));
			topLabel.setFont(Fonts.labelFont);
			panel.add(topLabel);
			int[] topRowDigits = super.base.toDigits(
				expression.getLeft().getLabelObject().toInt(), count);
			topRow =
				new CellRowPanel(topValues, topRowDigits, count);
			panel.add(topRow);
			expressionText +=
				(topNumber + StringDecoder.decode(""));
		}
		expressionText += (text + StringDecoder.decode(""));
		bottomLabel = null;
		bottomRow = null;
		// The constraint code below repeats this test and must stay in step with it, or it would
		// constrain a null label.
		if ((bottomValues != null) &&
			(!(expression instanceof ShiftLeftOperator) &&
			!(expression instanceof ShiftLeftAssignOperator) &&
			!(expression instanceof ShiftOperator) &&
			!(expression instanceof ShiftRightAssignOperator) &&
			!(expression instanceof ShiftRightOperator))) {
			bottomLabel = new JLabel(
				bottomNumber + StringDecoder.decode(""));
			bottomLabel.setFont(Fonts.labelFont);
			panel.add(bottomLabel);
			int[] bottomRowDigits = super.base.toDigits(
				expression.getRight().getLabelObject().toInt(), count);
			bottomRow =
				new CellRowPanel(bottomValues, bottomRowDigits,
					count);
			panel.add(bottomRow);
		}
		// For shift operators the second number is still added to the text, even though it has no
		// row.
		if (bottomValues != null) {
			expressionText += bottomNumber;
		}
		expressionLabel = new JLabel(
			expressionText + StringDecoder.decode(""));
		expressionLabel.setFont(Fonts.labelFont);
		panel.add(expressionLabel);
		titleLabel.setText(formatText(expressionText, flag));
		panel.add(super.row);
		panel.add(super.okButton);
		panel.add(super.cancelButton);
		layout.putConstraint(StringDecoder.decode(""), titleLabel, 10,
			StringDecoder.decode(""), this);
		layout.putConstraint(StringDecoder.decode(""), titleLabel, 10,
			StringDecoder.decode(""), this);

		// lastY starts at 70, and the top label sits 20 beyond it. After each operand row, lastY
		// takes the value read back from that label's constraint, so later items stack after it.
		// With no operand rows, the expression label lands at 30 + 70 = 100.
		int lastY = 70;
		if (topValues != null) {
			layout.putConstraint(StringDecoder.decode(""), topLabel, 20,
				StringDecoder.decode(""), this);
			layout.putConstraint(
				StringDecoder.decode(""), topLabel, 20 + lastY,
				StringDecoder.decode(""), this);
			layout.putConstraint(
				StringDecoder.decode(""), topRow, 96,
				StringDecoder.decode(""), this);
			layout.putConstraint(
				StringDecoder.decode(""), topRow, -10,
				StringDecoder.decode(""), topLabel);
			lastY = layout.getConstraint(
				StringDecoder.decode(""), topLabel).getValue();
		}
		if ((bottomValues != null) &&
			(!(expression instanceof ShiftLeftOperator) &&
			!(expression instanceof ShiftLeftAssignOperator) &&
			!(expression instanceof ShiftOperator) &&
			!(expression instanceof ShiftRightAssignOperator) &&
			!(expression instanceof ShiftRightOperator))) {
			layout.putConstraint(StringDecoder.decode(""), bottomLabel, 20,
				StringDecoder.decode(""), this);
			layout.putConstraint(
				StringDecoder.decode(""), bottomLabel, 20 + lastY,
				StringDecoder.decode(""), this);
			layout.putConstraint(
				StringDecoder.decode(""), bottomRow, 96,
				StringDecoder.decode(""), this);
			layout.putConstraint(
				StringDecoder.decode(""), bottomRow, -10,
				StringDecoder.decode(""), bottomLabel);
			lastY = layout.getConstraint(
				StringDecoder.decode(""), bottomLabel).getValue();
		}
		layout.putConstraint(StringDecoder.decode(""), expressionLabel, 20,
			StringDecoder.decode(""), this);
		layout.putConstraint(
			StringDecoder.decode(""), expressionLabel, 30 + lastY,
			StringDecoder.decode(""), this);
		// The input row is tied to the expression label, so it moves wherever the operand rows
		// push that label.
		layout.putConstraint(StringDecoder.decode(""), super.row, 90,
			StringDecoder.decode(""), this);
		layout.putConstraint(
			StringDecoder.decode(""), super.row, -30,
			StringDecoder.decode(""), expressionLabel);
		// For a count of 4, the buttons sit at 370 / 2 - 20 = 165 and 175.
		layout.putConstraint(
			StringDecoder.decode(""), super.okButton, outerWidth / 2 - 20,
			StringDecoder.decode(""), this);
		layout.putConstraint(StringDecoder.decode(""), super.okButton, 5,
			StringDecoder.decode(""), super.row);
		layout.putConstraint(
			StringDecoder.decode(""), super.cancelButton, outerWidth / 2 - 10,
			StringDecoder.decode(""), this);
		layout.putConstraint(StringDecoder.decode(""), super.cancelButton, 5,
			StringDecoder.decode(""), super.row);
	}

	/**
	 * Work out the operand numbers and return the digits of the
	 * operation's result.
	 */
	private int[] computeValues(OperatorNode expression, int[] topValues,
		int[] bottomValues, int count) {
		// Each operand number comes from the matching child node when one exists. Otherwise the
		// digits are converted with toValue(..., true). These side effects feed the labels.
		if (topValues != null) {
			if (expression.getLeft() != null) {
				topNumber =
					expression.getLeft().getLabelObject().toInt();
			} else {
				topNumber =
					super.base.toValue(topValues, true);
			}
		}
		if (bottomValues != null) {
			if (expression.getRight() != null) {
				bottomNumber =
					expression.getRight().getLabelObject().toInt();
			} else {
				bottomNumber =
					super.base.toValue(bottomValues, true);
			}
		}
		// The expression text joins the digit values, not topNumber or bottomNumber, so the
		// expected result follows the displayed digits even when a child node holds a different
		// number.
		String s = expression.getSymbol();
		// For assignment operators, the symbol is cut with substring before the operands are
		// joined to it.
		if (expression instanceof AssignOperator) {
			s = s.substring(0, s.indexOf(""));
		}
		if (topValues != null) {
			s = super.base.toValue(topValues, true) + StringDecoder.decode("") + s;
		}
		if (bottomValues != null) {
			s += StringDecoder.decode("");
			s += super.base.toValue(bottomValues, true);
		}
		// The text is parsed into a new ExpressionNode, evaluated, and converted to count digits
		// for the input row.
		ExpressionNode tree = new ExpressionNode(s, null);
		int value = tree.evaluate().toInt();
		return super.base.toDigits(value, count);
	}
}
