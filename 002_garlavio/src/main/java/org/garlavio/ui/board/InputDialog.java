/*
 * A modal dialog that lets the user enter a fixed number of digits in a CellRow and returns them
 * when OK is pressed. showDialog blocks until a button hides the dialog, then reports the digits
 * or null. Subclasses must create row before the dialog is shown or updated. With feedback type 2,
 * OK starts disabled and is enabled only while isEntryValid holds after a cell change.
 */
package org.garlavio.ui.board;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;

import org.garlavio.config.Fonts;
import org.garlavio.config.TutorSettings;
import org.garlavio.ui2.BasePanel;

import unnamed.StringDecoder;

public class InputDialog extends JDialog implements ActionListener {
  protected int count;
  protected JButton cancelButton;
  protected JButton okButton;
  /**
   * The button that closed the dialog, or null until one is pressed.
   */
  protected JButton selectedButton;
  protected Radix base;
  protected CellRow row;

  public int[] showDialog() {
    // The shared flag is cleared while the modal dialog is showing
    BasePanel.dialogOpen = false;
    // Modal: returns only after actionPerformed hides the dialog.
    setVisible(true);
    BasePanel.dialogOpen = true;

    if (selectedButton == okButton)
      return collectValues();
    else
      return null;
  }

  public Radix getBase() {
    return base;
  }

  protected int[] collectValues() {
    // Reads the cells left to right, most significant first.
    int[] digits = new int[count];
    DigitCell[] cells = row.getCells();
    for (int i = 0; i < count; i++)
      digits[i] = cells[i].getValue();

    return digits;
  }

  public int getCount() {
    return count;
  }

  /**
   * Hook for feedback type 2; this version accepts any entry.
   */
  protected boolean isEntryValid() {
    return true;
  }

  public void setValues(int[] values) {
    row.setValues(values);
    // Clears the previous choice so that an earlier OK does not count for the new entry.
    selectedButton = null;
    if( TutorSettings.defaultFeedbackType == 2)
    	 okButton.setEnabled(false);
  }

  public InputDialog(int radix, int count) {
    getContentPane().setBackground(Fonts.backgroundColor);
    setModal(true);

    this.base = new Radix(radix);
    this.count = count;

    okButton = new JButton(StringDecoder.itranslate("")); 
    okButton.addActionListener(this);
    if( TutorSettings.defaultFeedbackType == 2)
   	 okButton.setEnabled(false);
    cancelButton = new JButton(StringDecoder.itranslate(""));
    cancelButton.addActionListener(this);
    selectedButton = null;
  }

  public String getAnswerText() {
    int[] answer = showDialog();
    // Cancel, or closing without a button, gives null; otherwise the digits are read as signed
    // two's complement, e.g. 1101 becomes "-3".
    if (selectedButton == cancelButton || answer == null)
      return null;
    else
      return Integer.toString(base.toValue(answer, true));
  }

  public void actionPerformed(ActionEvent ae) {
    Object source = ae.getSource();
    if (source == okButton || source == cancelButton) {
      selectedButton = (JButton) source;
      hide();
    } else if (TutorSettings.defaultFeedbackType == 2) {
  	  // Other events come from the cells the dialog listens to; OK then follows the current
  	  // validity.
  	  if (isEntryValid())
  	    okButton.setEnabled(true);
  	  else
  	    okButton.setEnabled(false);
    }

  }
}
