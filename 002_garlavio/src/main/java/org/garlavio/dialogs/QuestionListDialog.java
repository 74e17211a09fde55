/*
 * Modal dialog listing every question of a caller's vector as an editable text area under a
 * three-line header, coloured by mark when feedback type 1 is set. textAreas holds the areas in
 * the same order as the questions. On OK, validateInput copies each non-empty text back via
 * setText, and replaces each question whose text was cleared with null, printing to standard
 * output each time. The vector keeps its size, and the changes are in place once the blocking
 * constructor returns.
 */
package org.garlavio.dialogs;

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

public class QuestionListDialog extends OkCancelDialog {

	private Vector questions;  // question list (to be modified)
    /**
     * Parallel to questions: the area at position i edits question i.
     */
    private Vector textAreas;  // question text-areas

    public QuestionListDialog(int score,Vector questions) {
	    super(score);

	    super.setTitle(new StringBuffer(StringDecoder.unscramble("")).append(score).append("").toString());

    	this.questions = questions;
    	int numQuestions = this.questions.size();

    	JLabel header1 = new JLabel(new StringBuffer(StringDecoder.unscramble("")).append(score).toString());
    	JLabel header2 = new JLabel(StringDecoder.unscramble(""));
    	JLabel header3 = new JLabel(StringDecoder.unscramble(""));

    	// header panel
    	JPanel headerPanel = new JPanel();
    	headerPanel.setLayout(new GridLayout(3,1));
    	headerPanel.add(header1);
    	headerPanel.add(header2);
    	headerPanel.add(header3);

    	// list panel of questions
    	JPanel listPanel = new JPanel();
    	// One grid row per question; with no questions the list stays empty and the dialog is 210
    	// pixels high.
    	listPanel.setLayout(new GridLayout(numQuestions,1));
    	textAreas = new Vector(2,1);

    	for (int i = 0; i < numQuestions; i++) {
	        // create text area for question
	        JTextArea textArea = new JTextArea(((Symbol) this.questions.elementAt(i)).getText());
	        textArea.setLineWrap(false);

	        if (1 == TutorSettings.defaultFeedbackType) {
    		    // When feedback type 1 is active, elements must be FlaggedSymbol instances or this
    		    // cast throws.
    		    if (((FlaggedSymbol) this.questions.elementAt(i)).isMarkedOne()) {
    			    textArea.setForeground(Fonts.markedColor);
		        }
		        else {
			        textArea.setForeground(Fonts.unmarkedColor);
		        }
		    }

		    textAreas.addElement(textArea);
            JScrollPane scrollbar = new JScrollPane(textArea);
            listPanel.add(scrollbar);
	    }
	    JScrollPane listScroll = new JScrollPane(listPanel);

	    // create main panel
	    JPanel mainPanel = new JPanel();
	    GridBagLayout gridbag = new GridBagLayout();
	    mainPanel.setLayout(gridbag);

	    GridBagConstraints constraints = new GridBagConstraints();
	    constraints.gridx = 0;
	    constraints.gridy = 0;
	    constraints.gridwidth = GridBagConstraints.REMAINDER;
	    constraints.gridheight = GridBagConstraints.RELATIVE;
	    constraints.fill = GridBagConstraints.BOTH;
	    constraints.weightx = 1.0;
	    constraints.weighty = 3.0;

	    gridbag.setConstraints(headerPanel,constraints);
	    mainPanel.add(headerPanel);

	    constraints.gridx = 0;
	    constraints.gridy = GridBagConstraints.RELATIVE;
	    constraints.gridwidth = GridBagConstraints.REMAINDER;
	    constraints.gridheight = GridBagConstraints.REMAINDER;
	    constraints.fill = GridBagConstraints.BOTH;
	    constraints.weightx = 1.0;
	    // The header weighs 3 and the list 3 per question, so with 4 questions the list gets 12 of
	    // 15 units of spare height.
	    constraints.weighty = numQuestions * 3;

	    gridbag.setConstraints(listScroll,constraints);
	    mainPanel.add(listScroll);

	    // add main panel to dialog
	    this.contentPane.add(mainPanel,StringDecoder.unscramble(""));
	    // Height grows by 30 pixels per question from 210, so 5 questions give 360.
	    this.setSize(320,210 + 30 * numQuestions);
	    this.show();
    }

    // check for emptyness of text-areas
    protected boolean validateInput() {
	    String text;
        int numQuestions;
        numQuestions = questions.size();


        // Position i in textAreas and in questions refers to the same item, so nulling a slot
        // instead of removing it keeps the later pairs aligned.
        for (int i = 0; i < numQuestions; i++) {
            text = ((JTextArea) textAreas.elementAt(i)).getText();

            if (text.equals("")) {
    		    System.out.println(StringDecoder.unscramble(""));
    		    questions.setElementAt(null,i);
	        }
	        else {
	            ((Symbol) questions.elementAt(i)).setText(text);
	        }
        }

        // Always true, so OK closes the dialog whatever was cleared.
        return true;
    }

	public static void main(String[] args) {
    }

}
