package org.garlavio.ui.dialog;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.garlavio.ui2.BasePanel;
import org.garlavio.quiz.model.Answer;

public class AnswerDialog extends ChoiceDialog implements ActionListener
{

    private String correctAnswer;
    private Vector history = new Vector(3, 2);
    private JTextField answerField;
    private Vector answers;

    /**
     * Show the question and collect the user’s entries.
     * The dialog stays open until the user picks the correct answer or cancels.
     *
     * @param x       dialog X position
     * @param y       dialog Y position
     * @param choices list whose items are {@link Answer} objects
     * @return the {@code history} vector containing every user entry
     */
    public Vector askMultiple(int x, int y, Vector choices)
    {
      fillChoices(choices);
      history = new Vector(3, 2);
      answerField.setText("");
      BasePanel.dialogOpen = false;
      setLocation(x, y);
      setVisible(true);
      super.choiceBox.requestFocusInWindow();
      BasePanel.dialogOpen = true;
      return history;
    }

    /**
     * Populate the combo box with the answer texts.
     *
     * @param choices list whose items are {@link Answer} objects
     */
    protected void fillChoices(Vector choices)
    {
      if (choices == null)
        return;
      if (choices.size() == 0)
        return;
      super.choiceBox.removeAllItems();
      int termCount = choices.size();
      answers = new Vector(termCount);
      int termIndex;
      for (termIndex = 0; termIndex < termCount; ++termIndex)
      {
        Answer answer = (Answer) choices.elementAt(termIndex);
        super.choiceBox.addItem(answer.getText());
        answers.addElement(answer.getValue());
        if (answer.isCorrect())
          this.correctAnswer = answer.getText();
      }
    }

    public static void main(String[] args)
    {
    }

    public AnswerDialog(String title, String question, Vector choices)
    {
      super(title, question, choices);
    }

    /**
     * Handle OK / Cancel clicks.
     * Correct answer → text turns green; incorrect → text red.
     */
    public void actionPerformed(ActionEvent e)
    {
      Object source = e.getSource();
      if (source == super.okButton)
      {
        this.selection = (String) super.choiceBox.getSelectedItem();
        history.addElement(this.selection);
        if (this.selection.equals(this.correctAnswer))
        {
          answerField.setForeground(Color.green);
          answerField.setText(
                  (String) answers.elementAt(super.choiceBox.getSelectedIndex()));

          // ** correct answer
          setVisible(false);
        }
        else
        {
          answerField.setForeground(Color.red);
          answerField.setText(
                  (String) answers.elementAt(super.choiceBox.getSelectedIndex()));
          // ** wrong answer
        }
      }
      else if (source == super.cancelButton)
      {
        this.selection = null;
        // *** Select nothing
        setVisible(false);
      }
    }

    /**
     * Create a read-only text field that displays feedback with colour coding.
     *
     * @param f desired {@link Font}
     * @return configured {@code JTextField}
     */
    protected JTextField createAnswerField(Font f)
    {
      JTextField retval = new JTextField("", 30);
      retval.setFont(f);
      retval.setBackground(Color.white);
      retval.setEditable(false);
      return retval;
    }

    /**
     * Assemble the dialog content: prompt label, answer choice box, feedback area, and OK/Cancel buttons.
     */
    protected JPanel createContentPanel(
            String prompt, Vector answerChoices,
            Font choiceFont, Font labelFont)
    {
      JPanel retval = new JPanel();
      GridLayout layout = new GridLayout(4, 1, 2, 1);
      retval.setLayout(layout);
      retval.setBackground(Color.white);
      retval.add(createLabel(prompt, labelFont));
      // ** prompt
      super.choiceBox = new JComboBox();
      // ** combo box with answers
      super.choiceBox.setFont(choiceFont);
      fillChoices(answerChoices);
      // ** get answers
      retval.add(super.choiceBox);
      answerField = createAnswerField(choiceFont);
      // ** text field for feedback
      retval.add(answerField);
      // ** add feedback field
      retval.add(createButtonPanel());
      // ** add buttons
      return retval;
    }
  }
