/*
 * Modal dialog for editing one question, taken by index from a caller's vector, with a text area
 * for its text and a field for a number initialised from the question's getType(). On OK,
 * validateInput shows an error box for a negative or non-numeric number. Otherwise it removes the
 * question when the text is empty, or writes the text and number back through setText and
 * setScore. The vector is changed in place, and the change is visible once the blocking
 * constructor returns.
 */
package org.garlavio.dialogs;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.garlavio.checker.symbol.Symbol;

import unnamed.StringDecoder;

public class QuestionEditDialog extends OkCancelDialog {

	private int index;  // index of question to be edited
    private JTextArea textArea; // text-area
    private JTextField scoreField; // score text-field
    private Vector questions; // question vector

    public QuestionEditDialog(Vector questions, int index) {
	// The question's getType() value becomes the inherited score and, below, the initial content
	// of the number field.
	super(((Symbol) questions.elementAt(index)).getType());

	super.setTitle(StringDecoder.unscramble(""));

	this.questions = questions;
	this.index = index;

	// index must be valid for questions; elementAt throws otherwise, before anything is shown.
	Symbol question = (Symbol) questions.elementAt(index);

	// labels
	JLabel label1 = new JLabel(StringDecoder.unscramble(""));
	JLabel label2 = new JLabel(StringDecoder.unscramble(""));
	JPanel labelPanel = new JPanel();
	labelPanel.setLayout(new GridLayout(2,1));
	labelPanel.add(label1);
	labelPanel.add(label2);

	// text area
	textArea = new JTextArea(question.getText());
	textArea.setLineWrap(false);
	textArea.setEditable(true);
	textArea.setFocusable(true);
	JScrollPane scrollbar = new JScrollPane(textArea);

	// text panel
	JPanel textPanel = new JPanel();
	textPanel.setLayout(new GridLayout(2,1));
	textPanel.add(labelPanel);
	textPanel.add(scrollbar);

	// value panel
	JLabel valueLabel = new JLabel(StringDecoder.unscramble(""));
	scoreField = new JTextField(Integer.toString(question.getType()),4);
	JPanel valuePanel = new JPanel();
	valuePanel.add(valueLabel);
	valuePanel.add(scoreField);

	// main panel
	JPanel mainPanel = new JPanel();
	mainPanel.setLayout(new BorderLayout());
	mainPanel.add(textPanel,StringDecoder.unscramble(""));
	mainPanel.add(valuePanel,StringDecoder.unscramble(""));

	// add the main panel
	super.contentPane.add(mainPanel,StringDecoder.unscramble(""));

	this.setSize(320,250);
	this.show();
    }

    private int parseScore(String scoreString) {
	// Unlike AnswerEditDialog's parser, zero is accepted: only blank, non-numeric or negative
	// input gives -1, so "0" gives 0 and "-2" gives -1.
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

	if (score < 0) {
	    return -1;
	}

	return score;
    }


    // checks on input of score
    protected boolean validateInput() {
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

	// empty text deletes the question
	if (text.equals("")) {
	    // Removing shifts every later element down by one, so any index the caller holds for a
	    // later question points one place too far afterwards.
	    questions.removeElementAt(index);
	}
	else {
	    Symbol question = (Symbol) questions.elementAt(index);
	    question.setText(text);
	    question.setScore(inputScore);
	}

	return true;
    }

	public static void main(String[] args) {

	}

}
