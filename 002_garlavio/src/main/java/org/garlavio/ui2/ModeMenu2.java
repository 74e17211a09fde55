/*
 * Offers three mutually exclusive check items that display and set the static
 * TutorSettings.defaultOpenStudentModel, using 0 for itemN, 1 for itemSecond and 2 for itemC. The
 * constructor selects the matching item, and any other value leaves none selected. Each click
 * updates the setting in actionPerformed and is also passed to the EventLogger.
 */
package org.garlavio.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;

import org.garlavio.config.TutorSettings;
import org.garlavio.ui.log.EventLogger;

import unnamed.StringDecoder;

public class ModeMenu2  extends JMenu implements ActionListener {
  EventLogger eventBus;
  JCheckBoxMenuItem itemN;
  private static final long serialVersionUID = 1L;
  JCheckBoxMenuItem itemSecond;

  public ModeMenu2( EventLogger bus )
  {
    super(StringDecoder.unscramble(""));
    this.eventBus = bus;

    setMnemonic(KeyEvent.VK_O);

    // The group lets at most one mode be selected.
    ButtonGroup modesGroup = new ButtonGroup();



    itemN = new JCheckBoxMenuItem("");

    itemN.setActionCommand(StringDecoder.unscramble(""));
    itemN.setMnemonic(KeyEvent.VK_N);
    modesGroup.add(itemN);
    add(itemN);
    itemN.setEnabled(true);
    itemN.addActionListener(this);
    itemN.addActionListener( eventBus);

    itemSecond = new JCheckBoxMenuItem(StringDecoder.unscramble(""));
    itemSecond.setActionCommand(StringDecoder.unscramble(""));
    itemSecond.setMnemonic(KeyEvent.VK_S);
    modesGroup.add(itemSecond);
    add(itemSecond);
    itemSecond.setEnabled(true);
    itemSecond.addActionListener(this);

    itemSecond.addActionListener( eventBus);

    itemC = new JCheckBoxMenuItem(StringDecoder.unscramble(""));
    itemC.setActionCommand(StringDecoder.unscramble(""));
    itemC.setMnemonic(KeyEvent.VK_C);
    modesGroup.add(itemC);
    add(itemC);
    itemC.setEnabled(true);
    itemC.addActionListener(this);
    itemC.addActionListener( eventBus);

    // The mapping must match the one in actionPerformed; the value is read only once, when the
    // menu is built.
    switch (TutorSettings.defaultOpenStudentModel) {
    case 0:
      itemN.setSelected(true);
      break;
    case 1:
      itemSecond.setSelected(true);
      break;
    case 2:
      itemC.setSelected(true);
      break;
    }



  }

  /**
   *
   *
   * @param args the command line arguments
   */
  public static void main (String[] args){}

  /**
   * Declared after the constructor but assigned in it like the other items.
   */
  JCheckBoxMenuItem itemC;
  /**
   *
   *
   * @param evt an <code>ActionEvent</code> parameter
   * @see ActionListener
   */
  public void actionPerformed(ActionEvent evt) {
    // Sources other than the three items change nothing except a repaint.
    Object source= evt.getSource();

    if (source == itemN) {
      TutorSettings.defaultOpenStudentModel= 0;
    }
    else  if (source == itemSecond) {
      TutorSettings.defaultOpenStudentModel= 1;
    }
    else  if (source == itemC) {
      TutorSettings.defaultOpenStudentModel= 2;
    }
    repaint();
  }

}
