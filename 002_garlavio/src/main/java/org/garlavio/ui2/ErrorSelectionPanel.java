/*
 * Guides the user through three choices that pin down an error: a line from the line combo, then
 * one of that line's errors from the error combo, then a value from a popup menu built from that
 * error's values. Each step writes into the Selection model, recolors the panel from
 * model.evaluate and disables the control just used. When a step has nothing left to choose, the
 * panel acts as if the close button were pressed. The listener gets SELECTED_EVENT_ID after a menu
 * pick and DONE_EVENT_ID on close, and reset readies the panel for a new Selection.
 */
package org.garlavio.ui2;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Array;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.border.MatteBorder;

import org.garlavio.config.Fonts;
import org.garlavio.config.TutorSettings;
import org.garlavio.tutor.node.CodeNode;
import org.garlavio.exam.Selection;
import org.garlavio.model.AbstractCodedItem;
import org.garlavio.model.ExpressionProcessor;
import org.garlavio.ui.log.EventLogger;

import unnamed.StringDecoder;

/** Handles the input to select the specific item on which the error occurred.
 */
public class ErrorSelectionPanel extends BasePanel {
	public static final int DEFAULT_SIZE = 30;
	
	/** Designates the event id for finishing this panel */
	public static final int DONE_EVENT_ID = 2;
	/** Designates the event's command for finishing this panel */
	public static final String COMPLETED_ACTION = "Completed Single Error Input";
	/** Designates the event id for the user completing a selection from the popup menu */
	public static final int SELECTED_EVENT_ID = 1;

	private Color backColor;
	/**
	 * Errors of the chosen line, in the same order as the error combo's entries after its leading
	 * Select entry; loadErrors replaces it on each line choice.
	 */
	private Vector items;
	private Color idleColor = Color.lightGray;
	/**
	 * Built when an error with values is chosen, and set to null by reset.
	 */
	private JPopupMenu popupMenu;
	private JLabel statusLabel;
	private static final String PROMPT_TEXT="First, select the line on which the error is located:";
	private JButton popupButton;
	private JComboBox errorBox;
	private JComboBox lineBox;
	private JButton closeButton;
	private ExpressionProcessor errorModel;
	/**
	 * Receives this panel's completion events.
	 */
	private ActionListener listener;
	private Selection model;
	private static final String SELECT_LABEL="Select";
	/**
	 * Registered next to this panel on the combos, menu items and close button, so it gets the
	 * same events.
	 */
	private EventLogger errorListener;



	
	/** Determines if we can close this panel */
	public void setCloseEnabled(boolean enabled) {
		closeButton.setEnabled(enabled);
	}
	
	/** Colors the panel by the given state when the feedback type asks for it */
	private void applyState(int state) {
		Color aColor;
		
		// Only feedback type 1 turns states 1 to 3 into colors; state 0, any other state and any
		// other feedback type keep backColor.
		switch (TutorSettings.defaultFeedbackType) {
			case 1: 
				aColor = backColor;
				switch (state) {
					case 0: aColor = backColor; break;
					case 1: aColor = Fonts.UNCHANGED_COLOR; break;
					case 2: aColor = Fonts.INCOMPLETE_COLOR; break; 
					case 3: aColor = Fonts.CHANGED_COLOR; break;
				}
				break;
			default: aColor = backColor;
		}
		
		setBackground(aColor);
	}

	public void reset(Selection initModel) {
		model = initModel;
		applyState(0);
		statusLabel.setText(PROMPT_TEXT);
		// The items are cleared first because fillCombo only appends.
		lineBox.removeAllItems();
		lineBox.setEnabled(true);
		fillCombo(lineBox, errorModel.getNonEmptyIndices());
		errorBox.removeAllItems();
		errorBox.setEnabled(false);
		popupButton.setText(StringDecoder.unscramble(""));
		popupButton.setBackground(idleColor);
		popupButton.setEnabled(false);
		popupMenu=null;
		closeButton.setVisible(true);
	}

	public void actionPerformed(ActionEvent e) {
		String text, aLabel, aValue;
		Object source = e.getSource();
		
		if (lineBox == source) {
			text = (String) lineBox.getSelectedItem();
			// Null and the Select placeholder are skipped, so only a real line choice moves on.
			if (text == null || text.equals(ErrorSelectionPanel.SELECT_LABEL)) return;
			
			int id = -1;
			try {
				id = Integer.parseInt(text);
			}
			catch (NumberFormatException ex) {
				// Text that is not a number is ignored and leaves the line combo enabled.
				return;
			}
			model.setLine(id);
			applyState(model.evaluate(errorModel.getSuggestions()));
			lineBox.setEnabled(false);
			
			Vector errors = loadErrors(errorModel, id - 1);
			if (errors.size() == 0) {
				System.out.println(new String(StringDecoder.unscramble("") + id));
				// A line with no listable errors ends the panel the same way the close button
				// does: the model is dropped and DONE_EVENT_ID is sent.
				actionPerformed(new ActionEvent(closeButton, DONE_EVENT_ID, COMPLETED_ACTION));
			}
			else {
				fillCombo(errorBox, errors);
				errorBox.setEnabled(true);
				aLabel = new StringBuffer(StringDecoder.unscramble("")).append(id).append(StringDecoder.unscramble("")).toString();
				statusLabel.setText(aLabel.toString());
				validate();
			}
		}
		else if (errorBox == source) {
			text = (String) errorBox.getSelectedItem();
			if (text != null && !text.equals(ErrorSelectionPanel.SELECT_LABEL)) {
				// remember error
				model.setItem(text);
				// Minus one skips the Select entry at combo index 0, so the second combo row maps
				// to items entry 0.
				int index = errorBox.getSelectedIndex() - 1;
				Object o = items.elementAt(index);
				aValue = ((AbstractCodedItem)o).getKind();
				model.setCategory(aValue);
				
				applyState(model.evaluate(errorModel.getSuggestions()));
				errorBox.setEnabled(false);
				
				// check the element
				String[] values = getMenuItems(o);
				// An error with no values leaves nothing to pick, so the panel closes as above.
				if (values == null || Array.getLength(values) == 0) {
					System.out.println(new StringBuffer(StringDecoder.unscramble(""))
						.append(text)
						.append(StringDecoder.unscramble(""))
						.append(model.getDetail()).toString());
					actionPerformed(new ActionEvent(closeButton, DONE_EVENT_ID, COMPLETED_ACTION));
				}
				else {
					// A new menu is built for each chosen error; each item's action command is its
					// value, which a later pick passes to model.setCommand.
					popupMenu = new JPopupMenu();
					JMenuItem item;
					int size = Array.getLength(values);
					for (int i = 0; i < size; i++) {
						item = new JMenuItem(values[i]);
						item.setBackground(Color.white);
						item.setFont(Fonts.MENU_FONT);
						item.setActionCommand(values[i]);
						item.addActionListener(this);
						item.addActionListener(errorListener);
						popupMenu.add(item);
					}
					
					// display the popup panel
					popupButton.setText(StringDecoder.unscramble(""));
					popupButton.setBackground(backColor);
					popupButton.setEnabled(true);
					aLabel = new StringBuffer(StringDecoder.unscramble(""))
							.append(text)
							.append(StringDecoder.unscramble("")).append(model.getDetail()).append("").toString();
					statusLabel.setText(aLabel.toString());					
					validate();
				}
			}
		}
		else if (popupButton == source) {
			// The menu opens 25 pixels below the panel's top-left corner.
			popupMenu.show(this, 0, 25);
		}
		else if (source instanceof JMenuItem) {
			// A menu pick finishes the selection: the popup button goes idle, the model stores the
			// value and the current suggestions, and the close button is hidden before
			// SELECTED_EVENT_ID is sent.
			popupButton.setText(StringDecoder.unscramble(""));
			popupButton.setBackground(idleColor);
			popupButton.setEnabled(false);
			model.setCommand(e.getActionCommand());
			model.storeSuggestions(errorModel.getSuggestions());
			closeButton.setVisible(false);
			listener.actionPerformed(new ActionEvent(this, SELECTED_EVENT_ID, COMPLETED_ACTION));
		}
		else if (closeButton == source) {
			// The model is dropped before the listener is told, so reset must supply a new
			// Selection before any further choice.
			model = null;
			listener.actionPerformed(new ActionEvent(this, ErrorSelectionPanel.DONE_EVENT_ID, COMPLETED_ACTION));
		}
	}

	/**
	 * Returns null for anything that is not an AbstractCodedItem, and callers treat null like an
	 * empty array.
	 */
	private String[] getMenuItems(Object o) {
		String[] values = null;
		
		if (o instanceof AbstractCodedItem) {
			values = ((AbstractCodedItem)o).getValues();
		}
		
		return values;
	}

	/**
	 * Puts the Select placeholder first and selects it; it never clears the combo.
	 */
	private void fillCombo(JComboBox combo, Vector items) {
		combo.addItem(ErrorSelectionPanel.SELECT_LABEL);
		int size = items.size();
		for (int i = 0; i < size; i++) {
			combo.addItem(items.elementAt(i));
		}
		combo.setSelectedIndex(0);
	}
	
	/**
	 * Replaces items with the node's error list, removes errors that have no values, and returns
	 * the labels of the rest in the same order, so that combo position minus one indexes items.
	 */
	private Vector loadErrors(ExpressionProcessor model, int index) {
		Vector nodes = model.copyEntries();
		CodeNode node = (CodeNode) nodes.elementAt(index);

		items = node.getErrors();
		int size = items.size();
		Vector text = new Vector(size);
		
		Object o;
		String[] values;
		String item;
		AbstractCodedItem entry;
		
		for (int i = 0; i < size; i++) {
			o = items.elementAt(i);
			values = getMenuItems(o);
			if (values == null || Array.getLength(values) == 0) {
				// insure error has menuitems
				entry = (AbstractCodedItem) o;
				System.out.println(new StringBuffer(StringDecoder.unscramble(""))
						.append(entry.getKind())
						.append(StringDecoder.unscramble("")).toString());
				// The next element slides into slot i, so size is read again and i steps back;
				// e.g. removing slot 1 of 3 leaves size 2 and checks the new slot 1 next.
				items.removeElementAt(i);
				size = items.size();
				i--;
			}
			else {
				item = new String("");
				// load label
				if (o instanceof AbstractCodedItem) {
					entry = (AbstractCodedItem) o;
					item = entry.getLabel();
					text.addElement(item);
				}
				else {
					entry = (AbstractCodedItem) o;
					System.out.println(new StringBuffer(StringDecoder.unscramble(""))
						.append(entry.getKind())
						.append(StringDecoder.unscramble("")).toString());
					items.removeElementAt(i);
					size = items.size();
					i--;
				}
			}
		}
		
		return text;
	}
	
	private JComboBox createCombo(Color back) {
		JComboBox combo = new JComboBox();
		combo.setBackground(back);
		combo.setEditable(false);
		combo.setFont(Fonts.MENU_FONT);
		combo.addActionListener(this);
		combo.addActionListener(errorListener);
				
		return combo;
	}
	
	public ErrorSelectionPanel(ActionListener list, ExpressionProcessor model, Selection initModel, EventLogger listener, Color back) {
		this.listener = list;
		errorModel = model;
		this.model = initModel;
		errorListener = listener;
		backColor = back;
		setBackground(backColor);
		setBorder(new MatteBorder(new Insets(1, 1, 1, 1), Color.blue));
		
		// add border panel
		statusLabel = new JLabel(PROMPT_TEXT);
		statusLabel.setFont(Fonts.LABEL_FONT);
		statusLabel.setBackground(backColor);
		setLayout(new BorderLayout());
		add(statusLabel, StringDecoder.unscramble(""));
		
		JPanel buttonPanel = new JPanel();
		buttonPanel.setBackground(backColor);
		lineBox = createCombo(backColor);
		// The line combo starts filled and enabled, while the error combo stays empty and disabled
		// until a line is chosen.
		fillCombo(lineBox, errorModel.getNonEmptyIndices());
		lineBox.setEnabled(true);
		buttonPanel.add(lineBox);
		
		errorBox = createCombo(backColor);
		errorBox.setEnabled(false);
		buttonPanel.add(errorBox);
		
		popupButton = new JButton(StringDecoder.unscramble(""));
		popupButton.setBackground(idleColor);
		popupButton.setFont(Fonts.MENU_FONT);
		popupButton.addActionListener(this);
		popupButton.setEnabled(false);
		buttonPanel.add(popupButton);
		
		closeButton = new JButton(StringDecoder.unscramble(""));
		closeButton.setActionCommand(StringDecoder.unscramble(""));
		closeButton.addActionListener(this);
		closeButton.addActionListener(errorListener);
		closeButton.setVisible(true);
		buttonPanel.add(closeButton);
		
		add(buttonPanel, StringDecoder.unscramble(""));
	}

}
