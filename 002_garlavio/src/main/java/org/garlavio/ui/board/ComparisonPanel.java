/*
 * Shows a value in three rows of digit cells: the digits of its negation, the base's complement of
 * those digits, and the digits of the value itself in the inherited input row. The constructor
 * converts the value with the inherited base, builds the three rows with this panel as their
 * listener, and then lays them out. setValue recomputes all three rows and both labels from a new
 * value. buildLayout creates the labels that setValue rewrites, so buildLayout must run before any
 * call to setValue.
 */
package org.garlavio.ui.board;

import java.awt.Dimension;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SpringLayout;

import org.garlavio.config.Fonts;

import unnamed.StringDecoder;

/**
 * Dialog showing the digits of a value's negation, their complement
 * and the digits of the value itself.
 */
public class ComparisonPanel extends InputDialog implements ActionListener {
	/**
	 * The input row shows this value's digits, and its negation, value * -1, drives the other two
	 * rows and the negative label. For Integer.MIN_VALUE the negation overflows back to the same
	 * value.
	 */
	protected int value;

	private JLabel titleLabel;
	private JLabel negativeLabel;
	private SumRow upperBar;
	private CellRow lowerBar;

	/** Retrieve the stored value of this panel. */
	public int getValue() {
		return value;
	}

	/** Construct a panel for the given value. */
	public ComparisonPanel(String text, int value, int count) {
		super(2, count);
		this.value = value;

		// The value is negated once here and reused, so the upper row and the complement in the
		// lower row start from the same digits.
		int[] negDigits =
			super.base.toDigits(this.value * -1, count);

		upperBar =
			new SumRow(super.base, negDigits, count, false);
		upperBar.addListener(this);

		lowerBar = new CellRow(super.base,
			super.base.complement(negDigits),
			count, false);
		lowerBar.addListener(this);

		// The input row is assigned last, after both bars exist, because buildLayout places each
		// component relative to the one before it.
		super.row = new SumRow(super.base,
			super.base.toDigits(this.value, count),
			count, true);
		super.row.addListener(this);
		buildLayout(text);
	}

	/**
	 * Check all three rows of the panel against their target digits.
	 */
	protected boolean isAnswerCorrect() {
		// Each row compares the result of readValues with the result of getValues. The answer
		// passes only when countDifferences gives exactly 1 for all three rows, so one row with
		// any other count fails the whole check.
		if ((super.base.countDifferences(upperBar.readValues(),
				upperBar.getValues()) == 1) &&
			(super.base.countDifferences(lowerBar.readValues(),
				lowerBar.getValues()) == 1) &&
			(super.base.countDifferences(super.row.readValues(),
				super.row.getValues()) == 1)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Set the representative value of this panel to value
	 * and update each cell panel according to this new value.
	 *
	 * @param newValue New integer value for this compare panel.
	 * @param text Extra text for the title label.
	 */
	public void setValue(String text, int newValue) {
		value = newValue;

		// The inherited row is updated first. The bars then get fresh negation and complement
		// digits at the same width, super.count, so all three rows keep one cell count.
		super.setValues(
			super.base.toDigits(value, super.count));
		int[] negDigits = super.base.toDigits(
			value * -1, super.count);
		upperBar.setValues(negDigits);
		lowerBar.setValues(
			super.base.complement(negDigits));
		titleLabel.setText(formatLabel(text));
		negativeLabel.setText(
			StringDecoder.decode("") + (value * -1) + "");
	}

	/** Format the title label text. */
	private String formatLabel(String text1) {
		String text = StringDecoder.decode("") + value + "";
		// The extra text is added only when it is non-empty. equals throws if text1 is null.
		if (!text1.equals("")) {
			text += StringDecoder.decode("") + text1;
		}
		text += StringDecoder.decode("");
		return text;
	}

	/** Build the layout for this panel. */

	public void buildLayout(String text) {
		JPanel panel = (JPanel) getContentPane();
		SpringLayout layout = new SpringLayout();
		panel.setLayout(layout);
		panel.setBackground(Fonts.backgroundColor);

		// Width grows by 80 pixels per digit plus 50, so eight digits give 8 * 80 + 50 = 690. The
		// height stays at 625 for any count.
		int outerWidth = (super.count * 80) + 50;
		int outerHeight = 625;
		setSize(outerWidth, outerHeight);

		titleLabel = new JLabel(formatLabel(text));
		titleLabel.setFont(Fonts.labelFont);
		panel.add(titleLabel);

		negativeLabel = new JLabel(
			StringDecoder.decode("") +
			(value * -1) + "");
		negativeLabel.setFont(Fonts.labelFont);
		panel.add(negativeLabel);

		upperBar.setPreferredSize(
			new Dimension(outerWidth, 100));
		panel.add(upperBar);

		JLabel lowerBarLabel = new JLabel(StringDecoder.decode(""));
		lowerBarLabel.setFont(Fonts.labelFont);
		panel.add(lowerBarLabel);

		lowerBar.setPreferredSize(
			new Dimension(outerWidth, 100));
		panel.add(lowerBar);

		JLabel resultLabel = new JLabel(
			StringDecoder.decode(""));
		resultLabel.setFont(Fonts.labelFont);
		panel.add(resultLabel);

		super.row.setPreferredSize(
			new Dimension(outerWidth, 100));
		panel.add(super.row);
		panel.add(super.okButton);
		panel.add(super.cancelButton);

		// Each constraint ties one component to the component added just before it. The title,
		// negation label, bars, labels, input row and buttons therefore form one chain anchored to
		// the dialog, and moving one shifts everything after it.
		layout.putConstraint(StringDecoder.decode(""), titleLabel, 10,
			StringDecoder.decode(""), this);
		layout.putConstraint(StringDecoder.decode(""), titleLabel, 10,
			StringDecoder.decode(""), this);
		layout.putConstraint(
			StringDecoder.decode(""), negativeLabel, 0,
			StringDecoder.decode(""), titleLabel);
		layout.putConstraint(
			StringDecoder.decode(""), negativeLabel, 20,
			StringDecoder.decode(""), titleLabel);
		layout.putConstraint(StringDecoder.decode(""), upperBar, 0,
			StringDecoder.decode(""), negativeLabel);
		layout.putConstraint(StringDecoder.decode(""), upperBar, 10,
			StringDecoder.decode(""), negativeLabel);
		layout.putConstraint(StringDecoder.decode(""), lowerBarLabel, 0,
			StringDecoder.decode(""), upperBar);
		layout.putConstraint(StringDecoder.decode(""), lowerBarLabel, 15,
			StringDecoder.decode(""), upperBar);
		layout.putConstraint(StringDecoder.decode(""), lowerBar, -28,
			StringDecoder.decode(""), lowerBarLabel);
		layout.putConstraint(StringDecoder.decode(""), lowerBar, 10,
			StringDecoder.decode(""), lowerBarLabel);
		layout.putConstraint(StringDecoder.decode(""), resultLabel, 30,
			StringDecoder.decode(""), lowerBar);
		layout.putConstraint(StringDecoder.decode(""), resultLabel, 20,
			StringDecoder.decode(""), lowerBar);
		layout.putConstraint(StringDecoder.decode(""), super.row, 0,
			StringDecoder.decode(""), resultLabel);
		layout.putConstraint(StringDecoder.decode(""), super.row, 10,
			StringDecoder.decode(""), resultLabel);
		// Both buttons are offset from the input row by half the dialog width less a little: 325
		// and 335 pixels when the width is 690.
		layout.putConstraint(StringDecoder.decode(""), super.okButton,
			outerWidth / 2 - 20, StringDecoder.decode(""), super.row);
		layout.putConstraint(
			StringDecoder.decode(""), super.okButton, 20,
			StringDecoder.decode(""), super.row);
		layout.putConstraint(StringDecoder.decode(""), super.cancelButton,
			outerWidth / 2 - 10, StringDecoder.decode(""), super.row);
		layout.putConstraint(
			StringDecoder.decode(""), super.cancelButton, 20,
			StringDecoder.decode(""), super.row);
	}
}
