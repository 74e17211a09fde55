/*
 * Modal dialog for typing one new answer worth a given score, optionally with the existing
 * questions shown beneath the input for reference. The constructor lays out the input and, when
 * there are questions, a read-only striped list of them, coloured by mark when feedback type 1 is
 * set. It then blocks in show(). On OK, validateInput appends a FlaggedSymbol carrying the
 * dialog's score to the caller's answers vector if the text is non-empty, and the caller sees that
 * change once the constructor returns.
 */
package org.garlavio.dialogs;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.garlavio.checker.symbol.FlaggedSymbol;
import org.garlavio.checker.symbol.Symbol;
import org.garlavio.config.Fonts;
import org.garlavio.config.TutorSettings;

import unnamed.StringDecoder;

public class NewAnswerDialog extends OkCancelDialog implements Fonts {

	/**
	 * Caller-owned vector; this dialog only appends to it.
	 */
	private Vector answers;  // answer vector
	private JTextArea textArea;

    // check input
    protected boolean validateInput() {
	String text;
	text = textArea.getText();

	// refuse empty answers
	if (!text.equals("")) {
	    // Empty text adds nothing yet still returns true, so OK always closes this dialog.
	    answers.addElement(new FlaggedSymbol(text,score));
	}

	return true;
    }

    public NewAnswerDialog(int score, Vector questions, Vector answers) {
	super(score);

	super.setTitle(new StringBuffer(StringDecoder.unscramble("")).append(score).append("").toString());

	this.answers = answers;

	// score label
	JLabel scoreLabel = new JLabel(new StringBuffer(StringDecoder.unscramble("")).append(score).toString());

	// text area
	textArea = new JTextArea("",3,20);
	textArea.setText("");
	textArea.setLineWrap(false);
	JScrollPane scrollbar = new JScrollPane(textArea);

	JPanel mainPanel; // main panel
	int numQuestions = questions.size();
	// With no questions, the reference list and the GridBag layout are skipped and a smaller
	// fixed-size dialog is used instead.
	if (numQuestions > 0) { // be careful with layout
	    // left panel
	    JPanel leftPanel = new JPanel();
	    leftPanel.add(scoreLabel);
	    leftPanel.add(scrollbar);

	    leftPanel.add(new JLabel(StringDecoder.unscramble("")));

	    // right panel lists questions
	    JPanel rightPanel = new JPanel();
	    rightPanel.setLayout(new GridLayout(numQuestions,1));
	    for (int i = 0; i < numQuestions; i++) {
		// create text area for question
		JTextArea tArea = new JTextArea(((Symbol) questions.elementAt(i)).getText());
		tArea.setLineWrap(false);
		tArea.setEditable(false);
		// Even rows get a grey background so neighbouring questions stand apart: rows 0, 2 and 4
		// are grey, rows 1 and 3 are not.
		if ((i % 2) == 0) {
		    tArea.setBackground(Color.LIGHT_GRAY);
		}

		if (1 == TutorSettings.defaultFeedbackType) {
		    if (((FlaggedSymbol) questions.elementAt(i)).isMarkedOne()) {
			tArea.setForeground(Fonts.markedColor);
		    }
		    else {
			tArea.setForeground(Fonts.unmarkedColor);
		    }
		}

		rightPanel.add(tArea);
	    }
	    JScrollPane rightScroll = new JScrollPane(rightPanel);

	    // create main panel
	    mainPanel = new JPanel();
	    GridBagLayout gridbag = new GridBagLayout();
	    mainPanel.setLayout(gridbag);

	    GridBagConstraints constraints = new GridBagConstraints();
	    constraints.gridx = 0;
	    constraints.gridy = 0;
	    constraints.gridwidth = GridBagConstraints.REMAINDER;
	    constraints.gridheight = GridBagConstraints.RELATIVE;
	    constraints.fill = GridBagConstraints.BOTH;
	    constraints.weightx = 1.0;
	    // The input panel takes the first row at full width with weight 2, while the question
	    // scroll below is weighted by the question count, so with 3 questions it gets 3 of every 5
	    // units of spare height.
	    constraints.weighty = 2.0;

	    gridbag.setConstraints(leftPanel,constraints);
	    mainPanel.add(leftPanel);

	    constraints.gridx = 0;
	    constraints.gridy = GridBagConstraints.RELATIVE;
	    constraints.gridwidth = GridBagConstraints.REMAINDER;
	    constraints.gridheight = GridBagConstraints.REMAINDER;
	    constraints.fill = GridBagConstraints.BOTH;
	    constraints.weightx = 1.0;
	    constraints.weighty = numQuestions;

	    gridbag.setConstraints(rightScroll,constraints);
	    mainPanel.add(rightScroll);

	    // set size
	    this.setSize(320,210 + 30 * numQuestions);
	}
	else {
	    // create main panel
	    mainPanel = new JPanel();

	    mainPanel.add(scoreLabel);
	    mainPanel.add(scrollbar);

	    this.setSize(320,150);
	}

	// add main panel to dialog
	contentPane.add(mainPanel,StringDecoder.unscramble(""));
	this.show();
    }

	public static void main(String[] args) {
    }

}
