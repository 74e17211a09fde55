/*
 * Modal Swing dialog that asks for one Answer's response. promptForAnswer fills the prompt and
 * field, shows the dialog, and blocks until the OK or Cancel path hides it. Then it reads the
 * input field shared with actionPerformed. OK records the trimmed text on the Answer through
 * addResponse and sends the answer's history to the event logger, while Cancel leaves input null.
 * Enter and Escape are routed through the same action handler.
 */
package org.garlavio.ui.answer;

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

import org.garlavio.ui.panels.BasePanel;
import org.garlavio.ui.log.EventLogger;
import org.garlavio.data.ResultsModel;

import unnamed.StringDecoder;

public class AnswerDialog2 extends JDialog implements ActionListener, KeyListener {

    protected Answer answer;
    protected JButton cancelButton;
    protected EventLogger sink;
    /**
     * When true, Cancel is hidden and Escape is ignored, so only a non-empty OK closes the dialog
     * by its buttons.
     */
    protected boolean locked;
    protected JLabel promptLabel;
    protected ResultsModel context;
    protected static final int TEXT_COLUMNS=40;
    protected Color background;
    protected JTextField inputField;
    protected JButton okButton;
    /**
     * Carries the result from actionPerformed to promptForAnswer: null means cancelled.
     */
    protected String input;

    public boolean promptForAnswer(Answer answer, boolean locked,
				   int x, int y)
    {
	this.answer = answer;
	promptLabel.setText(answer.getKey());
	this.locked = locked;
	if (locked) {
	    cancelButton.setVisible(false);
	} else {
	    cancelButton.setVisible(true);
	}

	if (answer.hasResponses()) {
	    inputField.setText(answer.getLastResponseText());
	} else {
	    inputField.setText("");
	}
	setLocation(x, y);
	// Cleared before showing, so a value left from an earlier prompt cannot be read as this
	// prompt's result.
	input = null;
	// setVisible(true) blocks on this modal dialog, so dialogActive stays false while it is open
	// and becomes true once it closes.
	BasePanel.dialogActive=false;
	setVisible(true);
	inputField.requestFocusInWindow();
	BasePanel.dialogActive=true;
	if (null == input) {
	    return false;
	}
	// Non-empty input is only set on the OK path, which has already called addResponse, so a true
	// result means a response was recorded during this prompt.
	input = input.trim();
	if (input.equals("")) {
	    return false;
	}
  
	return true;
    }
  
    public AnswerDialog2(ResultsModel results, EventLogger sink) {
	// The third argument makes the dialog modal, which the blocking logic in promptForAnswer
	// depends on.
	super(new Frame(), StringDecoder.xorDecode(""), true);

	this.context = results;
	this.sink = sink;
	// An alpha of 128 gives a half-transparent backdrop.
	background = new Color(212,218,226,128);
    
	promptLabel = new JLabel();
	promptLabel.setBackground(Color.white);
    
	inputField = new JTextField("", TEXT_COLUMNS);
	inputField.addKeyListener(this);
  
	okButton = new JButton(StringDecoder.xorDecode(""));
	okButton.addActionListener(this);
	input  = null;
	layoutComponents();
    }


    protected void layoutComponents() {
	Container p = getContentPane();
	p.setBackground(background);
	p.setLayout(new GridLayout(3,1));

	JPanel buttonPanel = new JPanel();
	buttonPanel.setLayout(new GridLayout(1,2));
	buttonPanel.add(okButton);

	// cancelButton exists only after this runs, so the constructor must call layoutComponents
	// before any prompt.
	cancelButton = new JButton(StringDecoder.xorDecode(""));
	cancelButton.addActionListener(this);
	buttonPanel.add(cancelButton);

	p.add(promptLabel);
	p.add(inputField);
	p.add(buttonPanel);

	pack();
    }

    public static void main(String[] args) {
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
	Object source = evt.getSource();
	if (source == okButton) {
	    input = inputField.getText();
	    input = input.trim();
	    // Blank input keeps the dialog open and records nothing.
	    if (input.equals("")) {
		return;
	    }
	    answer.addResponse(input);
	    // Sends the header-plus-results history to the logger before closing.
	    sink.appendEvents(answer.getHistory(), 3);
	    setVisible(false);
	} else if (source == cancelButton) {
	    input = null;
	    setVisible(false);
	}
    }
  
    @Override
    public void keyTyped(KeyEvent evt) {}
    @Override
    public void keyPressed(KeyEvent evt) {
	int k = evt.getKeyCode();
	if (k == KeyEvent.VK_ESCAPE && !locked) {
	    // Builds a synthetic event with the button as its source, because actionPerformed
	    // dispatches on source identity.
	    actionPerformed(new ActionEvent(cancelButton, 0, StringDecoder.xorDecode("")));
	} else if (k== KeyEvent.VK_ENTER) {
	    actionPerformed(new ActionEvent(okButton, 1, StringDecoder.xorDecode("")));
	}
    }
    @Override
    public void keyReleased(KeyEvent evt) {}
}
