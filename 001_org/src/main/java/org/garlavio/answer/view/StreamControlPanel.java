package org.garlavio.answer.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;

import org.garlavio.ui.panels.BasePanel;
import org.garlavio.ui.log.EventLogger;

import unnamed.StringDecoder;

/** Panel that holds buttons to delete and clear the text in an output
 * stream panel.
 * 
 *
 */
public class StreamControlPanel extends BasePanel {
	
	private EventLogger commandListener;

	/** Button to clear the output stream. */
	private JButton clearButton;
	
	/** Entries of the output stream. */
	private Vector items;

	/** Serial number. */
	private static final long serialVersionUID = 1L;
	
	/** Callback interested when a notable event occurs. */
	private ActionListener listener;
	
	/** Button to delete the last line in the output stream. */
	private JButton deleteButton;
	
	/** Panel that paints the lines of the output stream. */
	private OutputStreamView view;
	
	/** Method invoked when a button display by this panel is
	 * pressed.  Action to be committed is specified by the source
	 * object and action command associated with this event.
	 * 
	 * @param a event associated with an action.
	 */
	public void actionPerformed(ActionEvent a) {
		Object source = a.getSource();
		String command = a.getActionCommand();
		
		if (source == deleteButton) {
			int index;
			
			if ((index = items.size() - 1) >= 0) {
				items.removeElementAt(index);
				view.removeLine(index);
			}
		} else if (source == clearButton) {
			items.removeAllElements();
			view.clearLines();
		}
		listener.actionPerformed(new ActionEvent(this, 0, command));
	}
	
	public static void main(String[] args) {
	}
	
	/** Creates a new panel to control the text displayed in an output
	 * stream panel.
	 * 
	 * @param listener function invoked when a button with a
	 * notable command is pressed.
	 * @param items entries shown by the output stream panel.
	 * @param view output stream panel being controlled by this
	 * object.
	 * @param commandListener event listener interested in user
	 * events.
	 */
	public StreamControlPanel(ActionListener listener, Vector items,
			OutputStreamView view,
			EventLogger commandListener) {
		
		this.listener = listener;
		this.items = items;
		this.view = view;
		this.commandListener = commandListener;
		
		deleteButton = new JButton(StringDecoder.xorDecode(""));
		deleteButton.setActionCommand(StringDecoder.xorDecode(""));
		deleteButton.addActionListener(this);
		deleteButton.addActionListener(commandListener);
		add(deleteButton);
		
		clearButton = new JButton(StringDecoder.xorDecode(""));
		clearButton.setActionCommand(StringDecoder.xorDecode(""));
		clearButton.addActionListener(this);
		clearButton.addActionListener(commandListener);
		add(clearButton);
	}
	
	/** Allows the caller to set the value stored in this object.
	 * 
	 * @param items entries to be associated with this panel.
	 */
	public void setItems(Vector items) {
		this.items = items;
		repaint();
	}
}
