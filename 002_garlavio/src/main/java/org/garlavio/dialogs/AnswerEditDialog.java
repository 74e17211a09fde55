/*
 * Modal dialog that edits the text and score of one FlaggedSymbol in place. The constructor builds
 * a text area and a score field, then blocks in show() until OkCancelDialog's buttons dispose it.
 * On OK, validateInput shows an error box for a blank, non-numeric or non-positive score and
 * silently refuses empty text. Only when both checks pass does it write the text and score into
 * the answer; Cancel leaves the answer untouched.
 */
package org.garlavio.dialogs;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.garlavio.checker.symbol.FlaggedSymbol;

import unnamed.StringDecoder;

public class AnswerEditDialog extends OkCancelDialog {

	private FlaggedSymbol answer;
    private JTextField scoreField;
    private JTextArea textArea;

    // parse the integer value from the score field
    private int parseScore(String scoreString) {
	// Uses -1 as the one rejection value for blank, non-numeric and non-positive input, so callers
	// only test for a negative result; e.g. " 7 " gives 7, while "0" and "abc" give -1.
	scoreString = scoreString.trim();

	if (scoreString.equals("")) {
	    return -1;
	}

	int score;
	try {
	    score = Integer.parseInt(scoreString);
	} catch (NumberFormatException e) {
	    return -1;
	}

	// Zero is refused here, unlike QuestionEditDialog's parser, which accepts it.
	if (score <= 0) {
	    return -1;
	}

	return score;
    }

    // checks on input
    protected boolean validateInput() {
	// Called by OkCancelDialog when OK is pressed; returning false keeps the dialog open so the
	// user can correct the input.
	int inputScore = parseScore(scoreField.getText());

	// validate score
	if (inputScore < 0) {
	    JOptionPane.showMessageDialog(this, StringDecoder.unscramble(""),
								  StringDecoder.unscramble(""),
								  JOptionPane.ERROR_MESSAGE);
	    return false;
	}

	// input text
	String text;
	text = textArea.getText();

	// empty text is refused
	if (text.equals("")) {
	    // Empty text returns false without a message, so OK does nothing until text is entered;
	    // the answer is changed only after both checks pass.
	    return false;
	}
	else {
	    answer.setText(text);
        answer.setScore(inputScore);
	}

	return true;
    }

    public AnswerEditDialog(FlaggedSymbol answer) {
		// The inherited score is set to -1 here, and that is the value the score field is
		// initialised with below.
		super(-1);

		// set answer
		this.answer = answer;

		super.setTitle(StringDecoder.unscramble(""));

		// text panel
		JLabel textLabel = new JLabel(StringDecoder.unscramble(""));
		JPanel labelPanel = new JPanel();
		labelPanel.setLayout(new GridLayout(2,1));
		labelPanel.add(textLabel);

		textArea = new JTextArea("");
		textArea.setLineWrap(false);
		textArea.setEditable(true);
		textArea.setFocusable(true);
		JScrollPane textScroll = new JScrollPane(textArea);

		JPanel textPanel = new JPanel();
		textPanel.setLayout(new GridLayout(2,1));
		textPanel.add(labelPanel);
		textPanel.add(textScroll);

		// score panel
		JLabel scoreLabel = new JLabel(StringDecoder.unscramble(""));
		scoreField = new JTextField(Integer.toString(score),4);
		JPanel scorePanel = new JPanel();
		scorePanel.add(scoreLabel);
		scorePanel.add(scoreField);

		// main panel
		JPanel mainPanel = new JPanel();
		mainPanel.setLayout(new BorderLayout());
		mainPanel.add(textPanel,StringDecoder.unscramble(""));
		mainPanel.add(scorePanel,StringDecoder.unscramble(""));

		// add the main panel
		super.contentPane.add(mainPanel,StringDecoder.unscramble(""));

		this.setSize(320,250);
		// For this modal dialog show() blocks until OK or Cancel disposes it, so when the
		// constructor returns the answer has already been updated or left as it was.
		this.show();

    }

	public static void main(String[] args) {

    }

}
