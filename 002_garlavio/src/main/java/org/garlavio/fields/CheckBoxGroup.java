package org.garlavio.fields;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.lang.reflect.Array;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

/**
 * This class implements a QuestionWidget which displays a group of CheckBoxes.
 * 
 * 
 */
public class CheckBoxGroup extends QuestionWidget {

	protected int count;

	private final int gap = 10;

	protected JCheckBox[] boxes;

	// separator for multiple answers
	public final static String separator2 = " & ";

	public CheckBoxGroup(String question, String[] optionsText, Color background) {
		this(question, optionsText, background, false);
	}

	/**
	 * Create a new CheckBoxGroup.
	 * 
	 * @param question
	 *            The question or title
	 * @param optionsText
	 *            An array of strings containing the text for each CheckBox
	 * @param background
	 *            The background color for the widget
	 * @param horizontal
	 *            If true the CheckBoxes will be placed horizontally.
	 *            Otherwise, they will be placed vertically.
	 */
	public CheckBoxGroup(String question, String[] optionsText,
			Color background, boolean horizontal) {

		super(question, background, horizontal);
		count = Array.getLength(optionsText);

		JPanel fieldItemsPanel = new JPanel();
		fieldItemsPanel.setBackground(background);

		if (horizontal) {
			layoutHorizontal(fieldItemsPanel);
		} else {
			layoutVertical(fieldItemsPanel);
		}

		boxes = createBoxes(count, optionsText, background);

		for (int i = 0; i < count; i++) {
			fieldItemsPanel.add(boxes[i]);
		}

		add(fieldItemsPanel);
	}

	private void layoutHorizontal(JPanel fieldItemsPanel) {
		FlowLayout fl = new FlowLayout();
		fl.setHgap(gap);
		fieldItemsPanel.setLayout(fl);

		setLayout(new GridLayout(2, 1));
		add(label);
	}

	private void layoutVertical(JPanel fieldItemsPanel) {
		GridLayout gl = new GridLayout(count + 1, 1);
		fieldItemsPanel.setLayout(gl);
	}

	public void clearSelection() {
		for (int i = 0; i < count; i++) {
			boxes[i].setSelected(false);
		}
	}

	protected JCheckBox[] createBoxes(int count, String[] optionsText,
			Color background) {

		JCheckBox box[] = new JCheckBox[count];

		for (int i = 0; i < count; i++) {
			box[i] = new JCheckBox(optionsText[i], false);
			box[i].setBackground(background);
			box[i].setFont(baseFont);
		}

		return box;
	}

	@Override
	public String getAnswer() {
		String result = null;
		for (int i = 0; i < count; i++) {
			if (boxes[i].isSelected()) {
				if (result == null) {
					result = boxes[i].getText();
				} else {
					result = result + separator2 + boxes[i].getText();
				}
			}
		}
		if (result == null) {
			return key + separator + notAnswered;
		}
		return key + separator + result;
	}
}
