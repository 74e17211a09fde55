package org.garlavio.answer.view;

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

import org.garlavio.core.TextUtils;
import org.garlavio.config.AppFonts;
import org.garlavio.config.SessionSettings;
import org.garlavio.ui.panels.BasePanel;
import org.garlavio.report.message.Progress;
import org.garlavio.ui.log.EventLogger;

import unnamed.StringDecoder;

/** Panel that holds a fixed count (representing the entry number),
 * a variable text entry area, and a variable list of choices.
 * 
 *
 */

public class OutputEntryPanel extends BasePanel implements DocumentListener
{
	/** Number of choices offered in the combo box. */
	private int count;
	
	private final String PADDING = "     ";

    public static final int DEFAULT_COUNT = 30;
    
    /** String used to identify an event generated when a user
     * brings a progress state to the completed state.
     */
    public static final String COMPLETED_ACTION = "Completed";
	
	/** Label representing the serial number of this entry. */
	private JLabel countLabel;
	
	/** Area to hold the editable text. */
	private JTextArea textArea;

    /** Optional sink that may be interested in any user-initiated
     * action that might influence the appearance of this panel (e.g.,
     * button clicks).
     */	
	private EventLogger actionSink;
	
	/** State of this entry. */
	private Progress entry;
	
	/** Next to the text to indicate the optional choice selected
	 * by the user.
	 */	
	private JComboBox choices;
	
	/** Object interested in any user-initiated action that might
	 * influence the appearance of this panel (e.g., button clicks).
	 */
	private ActionListener listener;

    /** Button that appears next to the text area and allows the user
     * to delete the contents of this entry.
     */
	private JButton deleteButton;
	
    /** String used to identify an event generated when a user
     * presses the delete button located next to this panel.
     */
	public static final String DELETE_ACTION = "Delete";
	
	/** Updates the background color and the displayed count.
	 * 
	 * @param count number to display beside this entry.
	 */
	public void updateCount(int count) {
		setBackground(statusColor(entry));
		countLabel.setText(new StringBuffer(String.valueOf(TextUtils.toOrdinal(count))).
			append(PADDING).toString());
	}
	
	public void actionPerformed(ActionEvent a) {
		Object source;
		
		
		if ((source = a.getSource()) == choices) {
			int item = -1;
			Object object;
			
			if ((object = choices.getSelectedItem()) instanceof
					Integer) {
				item = ((Integer) object).intValue();
			}
			entry.setKind(item);
			if (isComplete()) {
				deleteButton.setVisible(true);
				actionSink.addNote(new StringBuffer(StringDecoder.xorDecode("")).
					append(entry.toString()).toString());
				listener.actionPerformed(new ActionEvent(this, 0,
					COMPLETED_ACTION));
				
			}
		} else if (source == deleteButton) {
			
			listener.actionPerformed(new ActionEvent(this, 0, 
				DELETE_ACTION));
		}
	}
	
	public void changedUpdate(DocumentEvent a) {
	}
	
	/** Updates the number that precedes the body of this entry.
	 * 
	 * @param count to display in this entry.
	 */
	public void setCountLabel(int count) {
		countLabel.setText(new StringBuffer(String.valueOf(TextUtils.toOrdinal(
			count))).append(PADDING).toString());
	}
	
	/** Determines whether this entry holds any input.
	 * 
	 * @return true if the body text is not blank, or if more than
	 * one choice is offered and one of them is selected; otherwise,
	 * false is returned.
	 */
	public boolean hasContent() {
		if (!entry.getText().trim().equals("")) {
			return true;
		}
		if (count <= 1) {
			return false;
		}
		if ((entry.getKind() != -1)) {
			return true;
		}
		return false;
	}
	
	/** Moves the JTextArea to request its input focus.
	 */
	public void focusTextArea() {
		textArea.requestFocusInWindow();
	}
	
	public void removeUpdate(DocumentEvent a) {
		if (a.getDocument() == textArea.getDocument()) {
			entry.setText(textArea.getText());
			if (isComplete()) {
				deleteButton.setVisible(true);
				actionSink.addNote(new StringBuffer(StringDecoder.xorDecode("")).
					append(entry.toString()).toString());
				listener.actionPerformed(new ActionEvent(this, 0,
					COMPLETED_ACTION));
			}
		}
	}
	
	/** Determines whether the progress entry associated with
	 * this object reached a completed state.
	 * 
	 * @return true if this entry is completed; that is, true if
	 * the body text is not blank and a choice is selected;
	 * otherwise, false is returned.
	 */
	public boolean isComplete() {
		int item;
		
		if (entry.getText().trim().equals("")) {
			return false;
		}
		if (-1 == (item = entry.getKind())) {
			return false;
		}
		return true;
	}
	
	/** Constructs a new panel that contains an entry field an a choices combo box.
	 * 
	 * @param listener callback interested in receiving action requests from the user;
	 * usually this is an object that coordinates the handling of the actions of the
	 * components contained by this panel.
	 * @param entry object holding the state to be displayed on this panel.
	 * @param choices pool of integers, one of which may be specified as a choice by
	 * this entry.  The first, non-numeric item of the combo box stands for -1; the
	 * -1 option is NOT included in this pool.
	 * @param actionSink event listener interested in user events.
	 * @param count number displayed beside this entry.
	 * @param initialColor used to identify the initial background color associated
	 * with this entry.
	 */
	public OutputEntryPanel(ActionListener listener, Progress entry,
			int[] choices, EventLogger actionSink, int count, Color initialColor) {
		JScrollPane scroll;
		int i;
		int choice;
		
		
		this.listener = listener;
		this.entry = entry;
		this.actionSink = actionSink;
		setBackground(initialColor);
		countLabel = new JLabel(new StringBuffer(String.valueOf(TextUtils.
			toOrdinal(count))).append(PADDING).toString());
		countLabel.setFont(AppFonts.LABEL_FONT);
		countLabel.setBackground(initialColor);
		add(countLabel);
		
		textArea = new JTextArea(2, 20);
		String text;
		
		if (!(text = entry.getText()).equals("")) {
			textArea.setText(text);
		}
		textArea.setLineWrap(false);
		textArea.setEditable(true);
		textArea.setFont(AppFonts.TEXT_FONT);
		textArea.setFocusable(true);
		textArea.requestFocusInWindow();
		textArea.getDocument().addDocumentListener(this);
		scroll = new JScrollPane(textArea);
		add(scroll);
		
		this.choices = new JComboBox();
		this.choices.setBackground(Color.white);
		this.choices.setEditable(false);
		this.choices.setFont(AppFonts.TEXT_FONT);
		this.count = Array.getLength(choices);
		this.choices.addItem(StringDecoder.xorDecode("")); // non-numeric item stands for -1
		for (i = 0; i < this.count; ++i) {
			this.choices.addItem(new Integer(choices[i]));
		}
		if ((choice = entry.getKind()) != -1) {
			this.choices.setSelectedItem(new Integer(choice));
		}
		this.choices.addActionListener(this);
		add(this.choices);
		
		deleteButton = new JButton(DELETE_ACTION);
		deleteButton.setActionCommand(StringDecoder.xorDecode(""));
		deleteButton.addActionListener(this);
		deleteButton.addActionListener(actionSink);
		if (entry.getText().trim().equals("")) {
			deleteButton.setVisible(false);
		} else {
			deleteButton.setVisible(true);
		}
		add(deleteButton);
	}
	
	/** Disables the editing components of this panel.
	 */
	public void disable() {
		textArea.setEnabled(false);
		choices.setEnabled(false);
		deleteButton.setEnabled(false);
	}
	
	/* Select color based on progress state.
	 * 
	 * @param a item currently being edited.
	 * @return the color selected to represent the side bar of
	 * the specified progress item.
	 */
	private Color statusColor(Progress a) {
		Color result = Color.LIGHT_GRAY;
		
		switch (SessionSettings.feedbackTypeDefault) {
		case 1:
			switch (a.getState()) {
			case 0:
				result = Color.LIGHT_GRAY;
				break;
			case 1:
				result = AppFonts.STATUS_COLOR_1;
				break;
			case 2:
				result = AppFonts.STATUS_COLOR_2;
				break;
			case 3:
				result = AppFonts.STATUS_COLOR_3;
				break;
			}
			break;
		default:
			result = Color.LIGHT_GRAY;
		}
		return result;
	}
	
	public void insertUpdate(DocumentEvent a) {
		if (a.getDocument() == textArea.getDocument()) {
			entry.setText(textArea.getText());
			if (isComplete()) {
				deleteButton.setVisible(true);
				actionSink.addNote(new StringBuffer(StringDecoder.xorDecode("")).
					append(entry.toString()).toString());
				listener.actionPerformed(new ActionEvent(this, 0,
					COMPLETED_ACTION));
			}
		}
	}
}
