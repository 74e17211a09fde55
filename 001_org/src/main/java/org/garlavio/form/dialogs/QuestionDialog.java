/*
 * Shows a modal dialog with a label, a combo box of choices and an OK/Cancel row, and returns the
 * chosen string to the caller. The constructor builds the panel through the overridable buildPanel
 * and fillCombo, so subclasses can change the layout and how options become combo entries.
 * showInput refills the combo, waits while the dialog is visible, and then reads the result that
 * actionPerformed stored when OK or Cancel hid it. keyPressed sends Escape and Enter through the
 * same actionPerformed.
 */
package org.garlavio.form.dialogs;

import static unnamed.StringDecoder.xorDecode;

import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.garlavio.config.SessionSettings;
import org.garlavio.ui.panels.BasePanel;

public class QuestionDialog extends JDialog implements ActionListener, KeyListener {

     /**
      * Set by actionPerformed just before the dialog hides: the selected item on OK, null on
      * Cancel.
      */
     protected String result = null;
     protected JButton cancelButton;
     protected JButton okButton;
     protected JComboBox choices;
     private JLabel headerLabel;


     /**
      * Creates both buttons and stores them in the fields that actionPerformed compares against,
      * so buildPanel must call it before any event arrives. Making OK the root pane's default
      * button lets Enter trigger it.
      */
     protected JPanel buttonRow() {
        JPanel row = new JPanel();
        row.setLayout(new GridLayout(1, 2));
        okButton = new JButton(xorDecode(""));
        okButton.addActionListener(this);
        this.getRootPane().setDefaultButton(okButton);
        row.add(okButton);
        cancelButton = new JButton(xorDecode(""));
        cancelButton.addActionListener(this);
        row.add(cancelButton);
        return row;
     }

     protected JLabel createLabel(String text, Font font) {
         JLabel label = new JLabel(text);
         label.setBackground(Color.white);
         label.setForeground(Color.blue);
         label.setFont(font);
         return label;
     }

      public static void main(String[] args) {

      }

      /**
       * Null or empty options keep the current combo items. Items go in as given, and OK casts the
       * selection to String, so this base version needs string options.
       */
      protected void fillCombo(Vector options) {
           if (options == null) return;
           if (options.size() == 0) return;
           choices.removeAllItems();
           int howMany = options.size();
           for (int i = 0; i < howMany; i++) {
               choices.addItem(options.elementAt(i));
           }
      }

     /**
      * Runs from the constructor before any subclass field initializers; the three grid rows hold
      * the label, the combo and the buttons.
      */
     protected JPanel buildPanel(String label, Vector options, Font textFont, Font labelFont) {
        JPanel panel = new JPanel();
        GridLayout layout = new GridLayout(3,1,2,1);
        panel.setLayout(layout);
        panel.setBackground(Color.white);
        panel.add(createLabel(label, labelFont));
        QuestionDialog.this.choices = new JComboBox();
        choices.setFont(textFont);
        fillCombo(options);
        panel.add(choices);
        panel.add(buttonRow());
        return panel;
    }

     /**
      * Resets result first, so a dialog closed from its window frame, which fires no button
      * action, returns null. For example, a selection of "  Red " comes back as "Red", and an
      * all-blank selection as null.
      */
     public String showInput(Vector options, int atx, int aty) {

         /*********************************************************************************************************************************/
         /*                                                                                                                               */
         /* After we've positioned the popup, lock focus on it by locking the BasePanel of any other activity.                            */
         /*                                                                                                                               */
         /*********************************************************************************************************************************/
          fillCombo(options);
          this.setLocation(atx, aty);
          result = null;
          BasePanel.dialogActive = false;
          // The dialog is modal, so this call waits until it is hidden; the focus request and the
          // flag change below run only after it has gone.
          this.setVisible(true);
          QuestionDialog.this.choices.requestFocusInWindow();
          BasePanel.dialogActive = true;
          if (result == null) return result;
          result = result.trim();
          if (result.equals("")) return null;
          return result;
     }

     public void keyTyped (KeyEvent ev) {

     }

     /**
      * Escape and Enter become synthetic events whose source is the matching button, so they take
      * the same path as clicks, including any subclass override of actionPerformed.
      */
     public void keyPressed (KeyEvent ev) {
        int nKey = ev.getKeyCode();
        if (nKey == KeyEvent.VK_ESCAPE) {
             actionPerformed(new ActionEvent(cancelButton,0,xorDecode("")));
        } else if (nKey ==  KeyEvent.VK_ENTER) {
             actionPerformed(new ActionEvent(okButton, 1, xorDecode("")));
        }
     }

     public void keyReleased (KeyEvent ev) {
      }


     public QuestionDialog(String title, String label, Vector options) {
         // A new, hidden Frame owns the dialog, and the true flag makes it modal, which showInput
         // relies on to wait for the answer.
         super(new Frame(),title, true);
         Font optionsFont = new Font(SessionSettings.fontName, Font.PLAIN, 14);
         Font headerFont = new Font(SessionSettings.fontName, Font.BOLD, 14);
         // buildPanel is virtual, so a subclass's version runs here before that subclass's own
         // constructor body.
         getContentPane().add(buildPanel(label, options, optionsFont, headerFont));
         pack();
     }

     public void actionPerformed(ActionEvent ev) {
          Object source;
          if ((source = ev.getSource()) == okButton) {
             result = (String) choices.getSelectedItem();
             setVisible(false);
          } else if (source == cancelButton) {
             result = null;
             setVisible(false);
        }
     }

}
