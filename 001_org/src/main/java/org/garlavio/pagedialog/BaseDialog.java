/*
 * Base for the modal page dialogs: puts an OK and Cancel button row in the content pane and sends
 * OK through save(), which subclasses override after adding their own panels to contentPane. OK
 * closes only when save() returns true, and Cancel closes without saving. The constructor clears
 * BasePanel.dialogActive, and OK-with-save, Cancel and the window close box each set it back to
 * true.
 */
package org.garlavio.pagedialog;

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

import org.garlavio.ui.panels.BasePanel;

import unnamed.StringDecoder;

public class BaseDialog extends JDialog implements ActionListener {
	private JButton okButton;
	private JButton   cancelButton;

	protected int pageNumber;
	protected Container contentPane;

	public void actionPerformed(ActionEvent evt) {
	    Object source;

	    // A false return from save() keeps the dialog open so the user can correct the input.
	    if ( (source = evt.getSource()) == okButton) {
	        if (save()) {
	            BasePanel.dialogActive = true;
	            dispose();
	        }
	    }
	    else if (source == cancelButton) {
	        BasePanel.dialogActive = true;
	        dispose();
	    }
	}

	/**
	 * Construct base dialog box required for page dialog boxes.
	 * 	 
	 * @param pageNumber The number of the current page the user is editing. We
	 * keep this available so that subclasses can produce appropriate titles.
	 *   
	 */
	public BaseDialog(int pageNumber) {
	    // Because the dialog is modal, a subclass's show() at the end of its constructor blocks
	    // until the dialog is disposed, so callers can read the edited data once the constructor
	    // returns.
	    super.setModal(true);
	    setResizable(false);
	
	    this.pageNumber = pageNumber;
	
	    okButton = new JButton(StringDecoder.xorDecode(""));
	    okButton.addActionListener(this);
	
	    cancelButton = new JButton(StringDecoder.xorDecode(""));
	    cancelButton.addActionListener(this);

	    addWindowListener(new WindowAdapter() {
	        public void windowClosing(WindowEvent e) {
	            BasePanel.dialogActive = true;
	        }
	    });
	
	    JPanel buttonPanel = new JPanel();
	    buttonPanel.setLayout(new GridLayout(1, 2));
	
	    buttonPanel.add(okButton);
	    buttonPanel.add(cancelButton);
	
	    contentPane = getContentPane();
	    contentPane.setLayout(new BorderLayout());
	    contentPane.add(buttonPanel, StringDecoder.xorDecode(""));
	
	    BasePanel.dialogActive = false;
	}

	protected boolean save() {
	    //Should be overriden by subclasses
	    return true;
	}

	public static void main(String[] args) {
		
	}
}
