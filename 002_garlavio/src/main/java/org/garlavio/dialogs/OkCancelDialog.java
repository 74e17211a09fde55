/*
 * Base for the modal editing dialogs: it builds the OK and Cancel buttons, exposes the content
 * pane so subclasses can add their own panels, and routes OK through validateInput. Subclasses
 * override validateInput to write their results back, returning false to keep the dialog open;
 * Cancel disposes without calling it. BasePanel.dialogOpen is set false during construction and
 * back to true when OK succeeds, Cancel is pressed or the window is closed.
 */
package org.garlavio.dialogs;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

import org.garlavio.ui2.BasePanel;

import unnamed.StringDecoder;

public class OkCancelDialog extends JDialog implements ActionListener{

	/**
	 * Set before subclass constructors continue, so they can read it while building their
	 * components.
	 */
	protected int score;     // score of dialog (if applicable)
    protected Container contentPane;
    private JButton okButton,cancelButton;

    /**
     * creates a modal dialog with a confirm and a cancel button for the given score
     */
    public OkCancelDialog(int score) {
		// Modal, so a subclass's show() blocks its caller until the dialog is disposed.
		super.setModal(true); // modal
		setResizable(false);

		this.score = score;

		// button panel
		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new GridLayout(1,2));

		okButton = new JButton(StringDecoder.unscramble(""));
		okButton.addActionListener(this);
		buttonPanel.add(okButton);

		cancelButton = new JButton(StringDecoder.unscramble(""));
		cancelButton.addActionListener(this);
		buttonPanel.add(cancelButton);

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				BasePanel.dialogOpen = true;
			}
		});


		// add panels to dialog & show
		contentPane = this.getContentPane();
		contentPane.setLayout(new BorderLayout ());
		contentPane.add(buttonPanel,StringDecoder.unscramble(""));

		// Set after the buttons and listeners are in place.
		BasePanel.dialogOpen = false;

    }

	public static void main(String[] args) {

    }

    /**
     * Check if the user input is valid
     */
    protected boolean validateInput() {
    	// The default accepts everything, so OK always closes the dialog.
    	return true;
    }

	public void actionPerformed(ActionEvent e) {
		Object source;

		if ((source = e.getSource()) == okButton) {
			// A false result leaves the dialog open and the flag unchanged.
			if (!validateInput()) {
				return;
			}
			BasePanel.dialogOpen = true;
			this.dispose();

		} else if (source == cancelButton) {
			BasePanel.dialogOpen = true;
			this.dispose();
		}
	}
}
