/*
 * Builds a survey panel from a Vector of Option entries. Each entry becomes a QuestionWidget from
 * QuestionFactory, and backgrounds switch between white and light gray. Label entries whose type
 * ends in "*" are created but not shown. A submit button is added last, and with SpringLayout all
 * shown parts are stacked by layoutColumn. On submit, each answer is gathered by type and required
 * entries are checked. The form then either shows a message naming the missing items, or disables
 * submit and notifies the listener.
 */
package org.garlavio.fields;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.SpringLayout;

import org.garlavio.config.TutorSettings;
import org.garlavio.ui2.BasePanel;
import unnamed.StringDecoder;

public class SurveyForm
    extends BasePanel {

  private boolean[] requiredFlags;

  private JButton submitButton;

  private static Color alternateColor = Color.lightGray;

  private QuestionWidget[] fieldComponents;

  private ActionListener listener;

  private static boolean useSpringLayout = true;

  public static final int ROW_SPACING = 25;

  private Vector questions;

  private int questionCount = 0;

  private Vector answers;

  public SurveyForm(ActionListener actionListener, Vector optionList) {

    listener = actionListener;
    questions = optionList;
    answers = new Vector(2, 1);
    questionCount = questions.size();
    // This count is used only by the GridLayout branch.
    int skipAdjustedQuestionCount = questionCount; // questionCount adjusted for non-questions
    int qind = 0;
    /*
     * this loop counts skips so that the question fields are positioned without gaps.
     */
    while (qind < questionCount) {
      Option currOption = (Option) questions.elementAt(qind);
      String type = currOption.getName();
      if (type.trim().endsWith("*")) {
        skipAdjustedQuestionCount--;
      }
      ++qind;
    }

    SpringLayout layout = null;
    // The shade switches for every option, hidden ones included.
    boolean shadeitAsYouMade = false;
    if (useSpringLayout) {
      layout = new SpringLayout();
      this.setLayout(layout);
    }
    else {
      // The grid has one row per counted question plus one for the submit button.
      this.setLayout(new GridLayout(skipAdjustedQuestionCount + 1, 1));
    }
    this.setBackground(Color.white);
    // Both arrays are indexed by the option position, so hidden entries still hold a widget and a
    // flag.
    fieldComponents = new QuestionWidget[questionCount];
    requiredFlags = new boolean[questionCount];
    Vector w8rVector = new Vector(questionCount);
    for (qind = 0; qind < questionCount; qind++) {
      Color currColor;
      if (shadeitAsYouMade) {
        currColor = alternateColor;
      }
      else {
        currColor = Color.white;
      }
      shadeitAsYouMade = !shadeitAsYouMade;

      Option currOption = (Option) questions.elementAt(qind);
      String type = currOption.getName();
      // The option's enabled state is used as its required flag.
      boolean reqd = currOption.isEnabled();
      boolean includeInPanelLayout = true;

      fieldComponents[qind] = QuestionFactory.createWidget(currOption, currColor);
      // These hidden labels are never required. Their answers are still collected on submit,
      // because that branch matches any type starting with "Label".
      if (type.toLowerCase().startsWith(
          "Label".toLowerCase()) && type.trim().endsWith("*")) {
        reqd = false;
        includeInPanelLayout = false;
      }
      if (includeInPanelLayout) {
        this.add(fieldComponents[qind]);
        // Only the parts shown on the panel go into this list, in the order they are added, for
        // layoutColumn.
        w8rVector.addElement(fieldComponents[qind]);
      }
      requiredFlags[qind] = reqd;
    }
    submitButton = new JButton(StringDecoder.unscramble(""));
    submitButton.setActionCommand(StringDecoder.unscramble(""));
    submitButton.addActionListener(this);
    this.add(submitButton);
    w8rVector.addElement(submitButton);
    int svSize = w8rVector.size();
    int width = 0;
    int height = 0;
    final int xPad = 20;
    final int yPad = 10;
    // The list always holds at least the submit button.
    if (useSpringLayout && (svSize > 0)) {
      Dimension layoutSize = layoutColumn(w8rVector, this, layout, xPad, yPad);
      width = (int) layoutSize.getWidth();
      height = (int) layoutSize.getHeight();
    }
  }

  public static void main(String[] args) {
  }

  public void actionPerformed(ActionEvent evt) {
    Object srcr = evt.getSource();
    String message = "";
    if (srcr == submitButton) {
      // Answers are rebuilt on each click, so getAnswers returns the latest attempt, even one that
      // failed.
      answers = new Vector(2, 1);
      boolean doClose = true;
      int qind = 0;
      while (qind < questionCount) {
        String type = ( (Option) questions.elementAt(qind)).getName();
        // For choice types, a required item counts as unanswered when its answer ends with
        // notAnswered.
        if (type.equalsIgnoreCase("Likert") ||
            type.equalsIgnoreCase("Boolean") ||
            type.equalsIgnoreCase("Password") ||
            type.equalsIgnoreCase("RadioButton") ||
            type.equalsIgnoreCase("ComboBox") ||
            type.equalsIgnoreCase("Slider") ||
            type.equalsIgnoreCase("CheckBox") ||
            type.equalsIgnoreCase("RankedChoice") ||
            type.equalsIgnoreCase("DateInput")) {
          String entry = fieldComponents[qind].getAnswer();
          answers.addElement(entry);
          if (requiredFlags[qind] && entry.endsWith(QuestionWidget.notAnswered)) {
            String label = ( (Option) (questions.elementAt(qind))).getLabel();
            doClose = false;
            message += label + StringDecoder.unscramble("");
          }
        }
        else if ( type.toLowerCase().startsWith ("TextArea".toLowerCase()) ||
                  type.equalsIgnoreCase("TextField")) {
          String entry = fieldComponents[qind].getAnswer();
          answers.addElement(entry);
          if (requiredFlags[qind] && entry.endsWith(QuestionWidget.separator + QuestionWidget.notAnswered)) {
            String label = ( (Option) (questions.elementAt(qind))).getLabel();
            doClose = false;
            message += label + StringDecoder.unscramble("");
          }
        }
        else if (type.equalsIgnoreCase("Text") || type.equalsIgnoreCase("Title") ||
            type.equalsIgnoreCase("Subtitle") || type.toLowerCase().startsWith("Label".toLowerCase()) ) {
          String answer = fieldComponents[qind].getAnswer();
          answers.addElement(answer);
        }
        ++qind;
      }
      if (TutorSettings.debugMode) {
        int svSize = answers.size();
        int sind = 0;
        while (sind < svSize) {
          System.out.println(answers.elementAt(sind));
          sind++;
        }
        if (doClose) {
          System.out.println(StringDecoder.unscramble(""));
        }
        else {
          System.out.println(StringDecoder.unscramble(""));
        }
      }
      // When an item is missing, a prefix is put before the names and a message is shown, and
      // submit stays enabled. Otherwise submit is locked and the listener receives an event with
      // ID 0 and the "ANSWER SUBMITTED" command.
      if (!doClose) {
        message = StringDecoder.unscramble("") +
            message;
        this.showMessage(this, message);
      }
      else {
        this.submitButton.setEnabled(false);
        listener.actionPerformed(new ActionEvent(this, 0,
                                                 "ANSWER SUBMITTED"));
      }
    }
  }

  /**
   * Returns the form's own answers Vector, not a copy.
   */
  public Vector getAnswers() {
    return this.answers;
  }

  /**
   * Lets the user submit again after a successful submit has disabled the button.
   */
  public void enableSubmit() {
    this.submitButton.setEnabled(true);
  }

}
