/*
 * Modal dialog that shows the existing questions as editable grey rows, followed by blank rows for
 * new answers that are all worth the given score. Each text area is kept in textAreas in row order
 * and listens to its own document. Typing into the last row makes insertUpdate append another
 * blank row and enlarge the dialog, so a spare row is always there. On OK, validateInput writes
 * edited question texts back, nulls questions whose text was cleared, and appends one
 * FlaggedSymbol per non-empty extra row to the answers vector.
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
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.garlavio.checker.symbol.FlaggedSymbol;
import org.garlavio.checker.symbol.Symbol;
import org.garlavio.config.Fonts;
import org.garlavio.config.TutorSettings;

import unnamed.StringDecoder;

public class QuestionEditorDialog extends OkCancelDialog implements DocumentListener {

	private static final long serialVersionUID = 1L;
	/**
	 * Row order matters: entries 0 to questions.size()-1 belong to the questions and the rest are
	 * answer rows, and validateInput indexes both vectors by the same position.
	 */
	private Vector textAreas; // text areas for questions/answers
    /**
     * Kept as a field so insertUpdate can raise the row count when it appends a row.
     */
    protected GridLayout rowLayout; // row layout
    private static final int DIALOG_WIDTH = 400;

    private Vector answers;          // answer list (to be augmented by user input)
    private JPanel answerPanel;        // panel for answers (altered an modified on user input)
    private Vector questions;        // symbol vector of questions

    public QuestionEditorDialog(int score,Vector questions, Vector answers) {
	super(score);

	super.setTitle(new StringBuffer(StringDecoder.unscramble("")).append(score).append("").toString());

	this.questions = questions;
	int numQuestions = this.questions.size();

	this.answers = answers;

	// header labels
	JLabel scoreLabel = new JLabel(new StringBuffer(StringDecoder.unscramble("")).append(score).toString());
	JLabel label1= new JLabel(StringDecoder.unscramble(""));
	JLabel label2 = new JLabel(StringDecoder.unscramble(""));
	JLabel label3 = new JLabel(StringDecoder.unscramble(""));

	// header panel
	JPanel labelPanel = new JPanel();
	// The third header label is added only when there are questions, so the grid has 4 rows then
	// and 3 otherwise.
	labelPanel.setLayout(new GridLayout((numQuestions>0)?4:3,1));
	labelPanel.add(scoreLabel);
	labelPanel.add(label1);
	labelPanel.add(label2);
	if (numQuestions > 0)
	    labelPanel.add(label3);

	// text panel
	answerPanel = new JPanel();
	// Two blank answer rows start below the questions; e.g. 3 questions give a 5-row grid.
	rowLayout = new GridLayout(numQuestions+2,1);
	answerPanel.setLayout(rowLayout);

	// create text areas
	textAreas = new Vector(2,1);

	for (int i = 0; i < numQuestions + 2; i++) {
	    String text = "";
	    if (i < numQuestions) {
		 text = ((Symbol) this.questions.elementAt(i)).getText();
	    }

	    JTextArea textArea = new JTextArea(text);
	    textArea.setLineWrap(false);

	    if (i < numQuestions) {
		textArea.setBackground(Color.LIGHT_GRAY);

		// set foreground color
		if (1 == TutorSettings.defaultFeedbackType) {
		    if (((FlaggedSymbol) this.questions.elementAt(i)).isMarkedOne()) {
			textArea.setForeground(Fonts.markedColor);
		    }
		    else {
			textArea.setForeground(Fonts.unmarkedColor);
		    }
		}
	    }

	    textArea.setEditable(true);
	    textArea.setFocusable(true);
	    // Every row, question or answer, reports its edits here, but insertUpdate acts only on the
	    // last one.
	    textArea.getDocument().addDocumentListener(this);
	    // Focus is requested for the first blank answer row.
	    if (i == numQuestions) { // request focus
		textArea.requestFocusInWindow();
	    }

	    textAreas.addElement(textArea);

	    JScrollPane scrollbar = new JScrollPane(textArea);
	    answerPanel.add(scrollbar);
	}

	JScrollPane textScroll = new JScrollPane(answerPanel);


	// positioning panels
	JPanel mainPanel = new JPanel();
	GridBagLayout gridbag = new GridBagLayout();
	mainPanel.setLayout(gridbag);

	// header panel
	GridBagConstraints constraints = new GridBagConstraints();
	constraints.gridx = 0;
	constraints.gridy = 0;
	constraints.gridwidth = GridBagConstraints.REMAINDER;
	constraints.gridheight = GridBagConstraints.RELATIVE;
	constraints.fill = GridBagConstraints.BOTH;
	constraints.weightx = 1.0;
	constraints.weighty = 3.0;

	gridbag.setConstraints(labelPanel,constraints);
	mainPanel.add(labelPanel);

	// text panel
	constraints.gridx = 0;
	constraints.gridy = GridBagConstraints.RELATIVE;
	constraints.gridwidth = GridBagConstraints.REMAINDER;
	constraints.gridheight = GridBagConstraints.REMAINDER;
	constraints.fill = GridBagConstraints.BOTH;
	constraints.weightx = 1.0;
	// Text rows weigh 3 each against the header's 3, so with 2 questions the text scroll gets 12
	// of 15 units of spare height.
	constraints.weighty = 3 * (numQuestions+2);

	gridbag.setConstraints(textScroll,constraints);
	mainPanel.add(textScroll);

	// add panels to dialog & show
	super.contentPane.add(mainPanel,StringDecoder.unscramble(""));

	// Height is 210 plus 30 per row, so 1 question gives 3 rows and 300 pixels.
	this.setSize(DIALOG_WIDTH,210 + 30 * (numQuestions+2));
	this.show();
    }

    // check input
    protected boolean validateInput() {
	int numTextAreas = textAreas.size();
	int numQuestions = questions.size();

	// check questions
	for (int i = 0; i < numQuestions; i++) {
	    String text;
	    text = ((JTextArea) this.textAreas.elementAt(i)).getText();
	    if (text.equals("")) {
		// The slot is set to null rather than removed, so later questions keep their positions and
		// stay matched with their text areas; the vector may then hold null entries.
		questions.setElementAt(null,i);
	    }
	    else {
		((Symbol) questions.elementAt(i)).setText(text);
	    }
	}

	// check answers
	for (int i = numQuestions; i < numTextAreas; i++) {
	    String text;
	    text = ((JTextArea) this.textAreas.elementAt(i)).getText();
	    // Every row past the questions, including rows appended while typing, adds an answer with
	    // this dialog's score if it is non-empty; blank rows are ignored.
	    if (!text.equals("")) {
		answers.addElement(new FlaggedSymbol(text,score));
	    }
	}

	return true;
    }

	public static void main(String[] args) {

	}

    // increases dialog height when the last text box is used
    public void insertUpdate(DocumentEvent evt) {
	// Only inserts into the current last row add a new one; the appended row then becomes the
	// last, so the first keystroke in the newest row grows the list by one each time.
	if (evt.getDocument() == ((JTextArea) this.textAreas.lastElement()).getDocument()) {

	    // create new text area
	    JTextArea textArea = new JTextArea("");
	    textArea.setLineWrap(false);
	    textArea.setEditable(true);
	    textArea.setFocusable(true);
	    textArea.getDocument().addDocumentListener(this);
	    textAreas.addElement(textArea);
	    JScrollPane scrollbar = new JScrollPane(textArea);

	    // increase number of rows of panel
	    int numRows = textAreas.size();
	    // The row count is raised before adding; otherwise GridLayout, with its row count fixed,
	    // would place the extra area in a new column.
	    rowLayout.setRows(numRows);

	    // add new row
	    answerPanel.add(scrollbar);

	    // resize dialog
	    this.setSize(DIALOG_WIDTH,210 + 30 * numRows);
	    // validate() lays out the added row after the resize.
	    this.validate();
	}
    }

    // required since implementing the DocumentListener interface
    public void changedUpdate(DocumentEvent evt) {
    }
    // required since implementing the DocumentListener interface
    public void removeUpdate(DocumentEvent evt) {
    }


}
