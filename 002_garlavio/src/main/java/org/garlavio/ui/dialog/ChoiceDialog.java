/*
 * A modal dialog that shows a question label above a combo box of choices and OK/Cancel buttons,
 * and returns the user's pick from ask. ask blocks in setVisible(true) until actionPerformed hides
 * the dialog, after storing the chosen text or null in selection. keyPressed routes Escape and
 * Enter into that same handler. Subclasses change the layout and the items by overriding
 * createContentPanel and fillChoices.
 */
package org.garlavio.ui.dialog;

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

import org.garlavio.config.TutorSettings;
import org.garlavio.ui2.BasePanel;

import unnamed.StringDecoder;

public class ChoiceDialog extends JDialog implements ActionListener, KeyListener
{
    private JLabel questionLabel;
    protected JButton cancelButton;

    public ChoiceDialog(String title, String question, Vector choices)
    {
      // The constructor calls the overridable createContentPanel, so a subclass override runs
      // before that subclass's own field initializers.
      super(new Frame(), title, true);
      Font f = new Font(TutorSettings.fontName, Font.PLAIN, 14);
      Font boldf = new Font(TutorSettings.fontName, Font.BOLD, 14);
      getContentPane().add(createContentPanel(question, choices, f, boldf));
      pack();
    }

    protected JButton okButton; 

    public static void main(String args[])
    {
    }

    protected JLabel createLabel(String text, Font f)
    {
      JLabel retval = new JLabel(text);
      retval.setBackground(Color.white);
      retval.setForeground(Color.blue);
      retval.setFont(f);
      return retval;
    }

    protected String selection = null;
    protected JComboBox choiceBox;

    /**
     * This method must create choiceBox before fillChoices runs. It must also call
     * createButtonPanel, which sets the okButton and cancelButton that actionPerformed compares
     * against.
     */
    protected JPanel createContentPanel(
       String question, Vector choices, Font choiceFont, Font questionFont)
    {
      JPanel retval = new JPanel();
      GridLayout layout = new GridLayout(3,1,2,1);
      retval.setLayout(layout);
      retval.setBackground(Color.white);
      retval.add(createLabel(question, questionFont));
      choiceBox = new JComboBox();
      choiceBox.setFont(choiceFont);
      fillChoices(choices);
      retval.add(choiceBox);
      retval.add(createButtonPanel());
      return retval;
    }

    public void keyTyped(KeyEvent e)
    {
      // don't care
    }

    protected JPanel createButtonPanel()
    {
      JPanel retval;
      retval = new JPanel();
      retval.setLayout(new GridLayout(1,2));
      okButton = new JButton(StringDecoder.unscramble(""));
      okButton.addActionListener(this);
      // Making OK the default button lets Enter in the dialog trigger it.
      getRootPane().setDefaultButton(okButton);
      retval.add(okButton);
      cancelButton = new JButton(StringDecoder.unscramble(""));
      cancelButton.addActionListener(this);
      retval.add(cancelButton);
      return retval;
    }

    /**
     * Returns the trimmed selection, or null on cancel or when the selection trims to empty. A
     * null or empty choices vector keeps the items already in the box.
     */
    public String ask(Vector choices, int x, int y)
    {
      fillChoices(choices);
      setLocation(x,y);
      selection = null;
      // The shared flag is cleared before the blocking modal call and set once it returns.
      BasePanel.dialogOpen = false;
      setVisible(true);
      choiceBox.requestFocusInWindow();
      BasePanel.dialogOpen = true;
      if (selection==null) return selection;
      selection = selection.trim();
      if (selection.equals("")) return null;
      return selection;
    }

    protected void fillChoices(Vector choices)
    {
      if (choices==null) return;
      if (choices.size()==0) return;
      choiceBox.removeAllItems();
      int termCount = choices.size();
      int termIndex = 0;
      while (termIndex<termCount)
      {
        choiceBox.addItem(choices.elementAt(termIndex));
        ++termIndex;
      }
    }

    public void actionPerformed(ActionEvent e)
    {
      Object source = e.getSource();
      if (source==okButton)
      {
        // The cast assumes the items that fillChoices added are Strings.
        selection = (String)choiceBox.getSelectedItem();
        setVisible(false);
      }
      else if (source==cancelButton)
      {
        selection = null;
        setVisible(false);
      }
    }

    public void keyPressed(KeyEvent e)
    {
      int code = e.getKeyCode();
      if (code==KeyEvent.VK_ESCAPE)
      {
        // These synthetic events carry a button as their source, so actionPerformed treats them
        // like clicks.
        actionPerformed(
          new ActionEvent(cancelButton, 0, StringDecoder.unscramble("")));
      }
      else if (code==KeyEvent.VK_ENTER)
      {
        actionPerformed(
          new ActionEvent(okButton, 1, StringDecoder.unscramble("")));
      }
    }

    public void keyReleased(KeyEvent e)
    {
      // don't care
    }
}
