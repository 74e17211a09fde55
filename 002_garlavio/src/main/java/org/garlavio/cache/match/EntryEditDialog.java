/*
 * Shows a modal dialog in which the user types a value for one SourceEntry, stores that value on
 * the entry and sends the entry's history to an EventLogger. editEntry fills the label and field,
 * then blocks in setVisible(true) until actionPerformed hides the dialog. OK keeps the trimmed
 * text in result and adds it to the entry, while cancel or Escape sets result to null. editEntry
 * then returns whether a non-blank value was accepted.
 */
package org.garlavio.cache.match;

import java.awt.Color;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.garlavio.ui2.BasePanel;
import org.garlavio.exam.ExamModel;
import org.garlavio.ui.log.EventLogger;

import unnamed.StringDecoder;

public class EntryEditDialog extends JDialog implements ActionListener,
		KeyListener {
	/**
	 * Key codes 27 and 10 are Escape and Enter. Each is routed through actionPerformed as if its
	 * button had been clicked, and Escape does nothing while the cancel button is hidden. Only the
	 * text field carries this listener.
	 */
	public void keyPressed(KeyEvent event) {
		int key = event.getKeyCode();
		if (key == 27 && !hideCancel)
			actionPerformed(new ActionEvent(cancelButton, 0, StringDecoder.unscramble("")));
		else if (key == 10)
			actionPerformed(new ActionEvent(okButton, 1, StringDecoder.unscramble("")));
	}

	public void keyReleased(KeyEvent keyevent) {
	}

	public void keyTyped(KeyEvent keyevent) {
	}

	public EntryEditDialog(ExamModel model1, EventLogger eventlogger) {
		super(new Frame(), StringDecoder.unscramble(""), true);
		model = model1;
		callback = eventlogger;
		background = new Color(212, 218, 226, 128);
		label = new JLabel();
		label.setBackground(Color.white);
		inputField = new JTextField("", 40);
		inputField.addKeyListener(this);
		okButton = new JButton(StringDecoder.unscramble(""));
		okButton.addActionListener(this);
		result = null;
		// buildLayout is what creates cancelButton, so it must run before editEntry or keyPressed
		// uses that button.
		buildLayout();
	}

	public static void main(String argv[]) {
	}

	protected void buildLayout() {
		Container pane = getContentPane();
		pane.setBackground(background);
		// There are three rows: the label, the text field, and a panel holding OK and cancel side
		// by side.
		pane.setLayout(new GridLayout(3, 1));
		JPanel p = new JPanel();
		p.setLayout(new GridLayout(1, 2));
		p.add(okButton);
		cancelButton = new JButton(StringDecoder.unscramble(""));
		cancelButton.addActionListener(this);
		p.add(cancelButton);
		pane.add(label);
		pane.add(inputField);
		pane.add(p);
		pack();
	}

	public boolean editEntry(SourceEntry entry, boolean hide, int x, int y) {
		this.entry = entry;
		label.setText(entry.getLabel());
		hideCancel = hide;
		if (hideCancel)
			cancelButton.setVisible(false);
		else
			cancelButton.setVisible(true);
		if (entry.hasResult())
			inputField.setText(entry.currentValue());
		else
			inputField.setText("");
		setLocation(x, y);
		// Clearing result first means that closing the dialog without either button counts as no
		// value.
		result = null;
		BasePanel.dialogOpen = false;
		setVisible(true);
		inputField.requestFocusInWindow();
		BasePanel.dialogOpen = true;
		if (result == null)
			return false;
		result = result.trim();
		if (result.equals(""))
			return false;
		else
			return true;
	}

	public void actionPerformed(ActionEvent event) {
		Object target = event.getSource();
		if (target == okButton) {
			result = inputField.getText();
			result = result.trim();
			// Blank input leaves the dialog open so the user can retry, and nothing is added to
			// the entry.
			if (result.equals(""))
				return;
			// This relies on the entry set by editEntry, so pressing OK before any editEntry call
			// finds entry still null.
			entry.addResult(result);
			callback.appendEvents(entry.historyView(), 3);
			setVisible(false);
		} else if (target == cancelButton) {
			result = null;
			setVisible(false);
		}
	}

	protected static final int TEXT_COLUMNS = 40;
	protected ExamModel model;
	protected SourceEntry entry;
	protected EventLogger callback;
	protected String result;
	protected JTextField inputField;
	protected JLabel label;
	protected JButton okButton;
	protected boolean hideCancel;
	protected JButton cancelButton;
	protected Color background;
}
