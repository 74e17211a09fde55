package org.garlavio.ui.board;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

import org.garlavio.config.TutorSettings;
import org.garlavio.config.Fonts;

/** Represents a part of a box or element in this program. */
public class CellPanel extends JPanel {
	private JLabel valueLabel;
	private int value;
	public static final int NO_HIGHLIGHT = -1;
	private int highlight;

	/**
	 * Construct a new cell panel with the specified default
	 * highlight values.
	 */
	public CellPanel(int value, int highlight) {
		this.value = value;
		this.highlight = highlight;
		initView();
	}

	/**
	 * Construct a new cell panel with the specified value,
	 * using default highlight values.
	 */
	public CellPanel(int value) {
		this(value, NO_HIGHLIGHT);
	}

	/** Initialize my look and feel and contents. */
	private void initView() {
		refreshColor();
		setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));
		setPreferredSize(new Dimension(50, 20));
		setBorder(LineBorder.createGrayLineBorder());

		valueLabel = new JLabel(value + "", SwingConstants.CENTER);
		valueLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
		add(valueLabel);
	}

	/** Update my contents with the given values. */
	public void update(int value, int highlight) {
		this.value = value;
		this.highlight = highlight;
		valueLabel.setText(value + "");
		refreshColor();
	}

	/** Retrieve the visible value of this panel. */
	public int getValue() {
		return this.value;
	}

	/** Correctly color my background. */
	private void refreshColor() {
		if (TutorSettings.defaultFeedbackType == 1) {
			if (highlight != NO_HIGHLIGHT) {
				if (value == highlight) {
					setBackground(Fonts.correctColor);
				} else {
					setBackground(Fonts.incorrectColor);
				}
			} else {
				setBackground(Fonts.backgroundColor);
			}
		} else {
			setBackground(Fonts.backgroundColor);
		}
	}
}
