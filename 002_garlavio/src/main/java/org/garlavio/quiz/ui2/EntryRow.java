package org.garlavio.quiz.ui2;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Array;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.garlavio.checker.symbol.FlaggedSymbol;
import org.garlavio.config.Fonts;
import org.garlavio.config.TutorSettings;
import org.garlavio.console.ConsoleUtils;
import org.garlavio.ui.log.EventLogger;
import org.garlavio.ui2.BasePanel;

import unnamed.StringDecoder;

/**
 * One answer row: its number, the answer text, and a choice of index
 * (the first, non-numeric item of the choices stands for -1), with a button
 * that deletes the row.
 */
public class EntryRow extends BasePanel implements DocumentListener {
	private static final long serialVersionUID = 1L;

	/** action command of the event sent when the row is complete */
	public static final String COMPLETED_ACTION = "Completed";
	/** action command of the event sent when the delete button is pressed */
	public static final String DELETE_ACTION = "Delete";

	private static final String PADDING = "     ";

	private int count;
	private JLabel countLabel;
	private JTextArea textArea;
	private JComboBox choices;
	private JButton deleteButton;
	private EventLogger actionSink;
	private ActionListener listener;
	private FlaggedSymbol entry;

	public EntryRow(ActionListener listener, FlaggedSymbol entry, int[] choices, EventLogger actionSink, int count,
			Color initialColor) {
		this.listener = listener;
		this.entry = entry;
		this.actionSink = actionSink;
		setBackground(initialColor);
		countLabel = new JLabel(ConsoleUtils.ordinal(count) + PADDING);
		countLabel.setFont(Fonts.LABEL_FONT);
		countLabel.setBackground(initialColor);
		add(countLabel);

		textArea = new JTextArea(2, 20);
		if (!entry.getText().equals("")) {
			textArea.setText(entry.getText());
		}
		textArea.setLineWrap(false);
		textArea.setEditable(true);
		textArea.setFont(Fonts.DEFAULT_FONT);
		textArea.setFocusable(true);
		textArea.getDocument().addDocumentListener(this);
		add(new JScrollPane(textArea));

		this.choices = new JComboBox();
		this.choices.setBackground(Color.white);
		this.choices.setEditable(false);
		this.choices.setFont(Fonts.DEFAULT_FONT);
		this.count = Array.getLength(choices);
		this.choices.addItem(StringDecoder.unscramble(""));
		for (int i = 0; i < this.count; ++i) {
			this.choices.addItem(Integer.valueOf(choices[i]));
		}
		if (entry.getType() != -1) {
			this.choices.setSelectedItem(Integer.valueOf(entry.getType()));
		}
		this.choices.addActionListener(this);
		add(this.choices);

		deleteButton = new JButton(DELETE_ACTION);
		deleteButton.setActionCommand(StringDecoder.unscramble(""));
		deleteButton.addActionListener(this);
		deleteButton.addActionListener(actionSink);
		deleteButton.setVisible(!entry.getText().trim().equals(""));
		add(deleteButton);
	}

	/** Shows the row's number and the color of its entry's state. */
	public void refreshCount(int count) {
		setBackground(statusColor(entry));
		setCount(count);
	}

	public void setCount(int count) {
		countLabel.setText(ConsoleUtils.ordinal(count) + PADDING);
	}

	public void actionPerformed(ActionEvent a) {
		Object source = a.getSource();
		if (source == choices) {
			Object item = choices.getSelectedItem();
			entry.setScore(item instanceof Integer ? ((Integer) item).intValue() : -1);
			notifyIfComplete();
		} else if (source == deleteButton) {
			listener.actionPerformed(new ActionEvent(this, 0, DELETE_ACTION));
		}
	}

	/** the text is not blank, or an index is chosen where more than one is offered */
	public boolean hasValue() {
		if (!entry.getText().trim().equals("")) {
			return true;
		}
		return count > 1 && entry.getType() != -1;
	}

	/** the text is not blank and an index is chosen */
	public boolean isComplete() {
		return !entry.getText().trim().equals("") && entry.getType() != -1;
	}

	public void focusText() {
		textArea.requestFocusInWindow();
	}

	public void disable() {
		textArea.setEnabled(false);
		choices.setEnabled(false);
		deleteButton.setEnabled(false);
	}

	private void notifyIfComplete() {
		if (isComplete()) {
			deleteButton.setVisible(true);
			actionSink.addNote(StringDecoder.unscramble("") + entry.toString());
			listener.actionPerformed(new ActionEvent(this, 0, COMPLETED_ACTION));
		}
	}

	private void textChanged(DocumentEvent a) {
		if (a.getDocument() == textArea.getDocument()) {
			entry.setText(textArea.getText());
			notifyIfComplete();
		}
	}

	public void insertUpdate(DocumentEvent a) { textChanged(a); }

	public void removeUpdate(DocumentEvent a) { textChanged(a); }

	public void changedUpdate(DocumentEvent a) {
	}

	/* the color of the entry's state: 0 none, 1 correct, 2 partly, 3 wrong */
	private static Color statusColor(FlaggedSymbol a) {
		if (TutorSettings.defaultFeedbackType != 1) {
			return Color.LIGHT_GRAY;
		}
		switch (a.getFlag()) {
		case 1:
			return Fonts.SELECTED_COLOR;
		case 2:
			return Fonts.ERROR_COLOR;
		case 3:
			return Fonts.COMPLETE_COLOR;
		default:
			return Color.LIGHT_GRAY;
		}
	}
}
