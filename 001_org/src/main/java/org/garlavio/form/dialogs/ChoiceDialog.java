/*
 * Asks a quiz question through a modal combo-box dialog and checks the picked answer against the
 * option marked correct. The inherited constructor builds the panel through the buildPanel
 * override here, which fills the combo from Option values and keeps their labels as feedback text
 * in a parallel vector. showChoices refills the options, waits until the dialog hides, and returns
 * each value the user confirmed, in order. A wrong pick shows red feedback and keeps the dialog
 * open; a right one shows green and closes it.
 */
package org.garlavio.form.dialogs;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.garlavio.ui.panels.BasePanel;
import org.garlavio.quiz.model.Option;

public class ChoiceDialog extends QuestionDialog implements ActionListener {

     /**
      * Feedback text for each combo entry, at the same index as the combo item, written by
      * fillCombo.
      */
     private Vector choiceValues;
     /**
      * Value of the last option whose isCorrect() is true; it keeps its earlier value when no new
      * option is marked correct.
      */
     private String defaultChoice;
     /**
      * This initializer runs after the superclass constructor; showChoices replaces the vector on
      * each call, so it holds the attempts of one call only.
      */
     private Vector selections = new Vector(3, 2);
     /**
      * Created by buildPanel while the superclass constructor runs; this field, choiceValues and
      * defaultChoice keep what was set then only because they have no initializer, which would run
      * afterwards and overwrite them.
      */
     private JTextField feedbackField;

     public ChoiceDialog(String title, String label, Vector options) {
         super(title, label, options);
     }

     /**
      * Null or empty options leave the combo and both parallel fields untouched. Otherwise each
      * Option puts its value in the combo and its label in choiceValues at the same index, so
      * getSelectedIndex can find the feedback text.
      */
     protected void fillCombo(Vector options) {
           if (options == null) return;
           if (options.size() == 0) return;
           choices.removeAllItems();
           Option opt;
           int howMany = options.size();
           choiceValues = new Vector(howMany);
           for (int i = 0; i < howMany; i++) {
               opt = (Option) options.elementAt(i);
               choices.addItem(opt.getValue());
               choiceValues.addElement(opt.getLabel());
               if (opt.isCorrect()) defaultChoice = opt.getValue();
           }
      }

      public static void main(String[] args) {

      }


     /**
      * Adds a fourth grid row for feedback between the combo and the buttons; the combo must exist
      * before fillCombo writes into it.
      */
     protected JPanel buildPanel(String label, Vector options, Font textFont, Font labelFont) {
        JPanel panel = new JPanel();
        GridLayout layout = new GridLayout(4,1,2,1);
        panel.setLayout(layout);
        panel.setBackground(Color.white);
        panel.add(createLabel(label, labelFont));
        choices = new JComboBox();
        choices.setFont(textFont);
        fillCombo(options);
        panel.add(choices);
        feedbackField = createField(textFont);
        panel.add(feedbackField);
        panel.add(buttonRow());
        return panel;
    }

     /**
      * Because the dialog is modal, setVisible(true) returns only after OK on the right answer,
      * Cancel or a window close hides it. For example, a wrong pick B and then the right pick C
      * return [B, C], while cancelling at once returns an empty vector.
      */
     public Vector showChoices(int atx, int aty, Vector options) {
          fillCombo(options);
          selections = new Vector(3, 2);
          // Clears the previous call's feedback, which stays in the field after the dialog closes.
          feedbackField.setText("");
          BasePanel.dialogActive = false;
          setLocation(atx, aty);
          setVisible(true);
          choices.requestFocusInWindow();
          BasePanel.dialogActive = true;
          return selections;
     }

     /**
      * OK records the selection before checking it, so wrong attempts stay in selections too.
      */
     public void actionPerformed(ActionEvent ev) {
          Object source;
          if ((source = ev.getSource()) == okButton) {
              result = (String) choices.getSelectedItem();
              selections.addElement(result);
              // The feedback is the label of the picked Option, looked up through the index shared
              // by the combo and choiceValues.
              if (result.equals(defaultChoice)) {
                 feedbackField.setForeground(Color.green);
                 feedbackField.setText((String) choiceValues.elementAt(choices.getSelectedIndex()));
                 this.setVisible(false);
              } else {
                 feedbackField.setForeground(Color.red);
                 feedbackField.setText((String) choiceValues.elementAt(choices.getSelectedIndex()));
              }
        } else if (source == cancelButton) {
             result = null;
             this.setVisible(false);
        }
     }

     /**
      * Not editable, so only actionPerformed changes the feedback text.
      */
     protected JTextField createField(Font font) {
         JTextField field = new JTextField("", 30);
         field.setFont(font);
         field.setBackground(Color.white);
         field.setEditable(false);
         return field;
     }
}
