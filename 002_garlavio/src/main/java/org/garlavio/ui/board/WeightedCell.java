/*
 * A digit cell that shows its place weight: the radix and position above the combo box, the weight
 * below it, and after each selection the weight times the chosen digit. A negative cell negates
 * the radix and both weight figures.
 */
package org.garlavio.ui.board;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;

import unnamed.StringDecoder;

public class WeightedCell extends DigitCell implements ActionListener {
	private JLabel label;

	public WeightedCell(Radix base, int index, boolean negative) {
		super(base, index, negative);
	}

	protected void addLabel() {
		label = new JLabel("", JLabel.CENTER);
		// power multiplies the radix index times, e.g. radix 2 and index 3 give 8, or -8 for a
		// negative cell.
		int newpower = base.power(index);
		if (super.negative)
			newpower *= -1;

		label.setText(StringDecoder.itranslate("") + newpower
				+ StringDecoder.itranslate(""));
		// Shown dimmed until a digit is chosen.
		label.setEnabled(false);
		label.setAlignmentX(Component.CENTER_ALIGNMENT);
		label.setMaximumSize(new Dimension(50, 40));
		add(label);
	}

	protected void buildUi() {
		super.buildUi();
		// choices exists only after super.buildUi, so the listener is added afterwards.
		choices.addActionListener(this);
		setPreferredSize(new Dimension(50, 90));
	}

	public void reset() {
		super.reset();
		int newpower = base.power(index);
		if (super.negative)
			newpower *= -1;

		label.setText(StringDecoder.itranslate("") + newpower
				+ StringDecoder.itranslate(""));
		label.setEnabled(false);
	}

	public WeightedCell(Radix base, int index) {
		this(base, index, false);
	}

	protected void addExtras() {
		JLabel baseLabel = new JLabel("", JLabel.CENTER);
		int value = base.getRadix();
		if (super.negative)
			value *= -1;

		baseLabel.setText(StringDecoder.itranslate("") + value + StringDecoder.itranslate("")
				+ index + StringDecoder.itranslate(""));
		baseLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
		add(baseLabel);
	}

	public void actionPerformed(ActionEvent e) {
		// E.g. index 2 in base 2 with digit 1 gives 4, and digit 0 gives 0.
		int newLabel = base.power(index) * getValue();
		if (super.negative)
			newLabel *= -1;

		label.setText(new StringBuffer().append(newLabel).toString());
		label.setEnabled(true);
	}
}
