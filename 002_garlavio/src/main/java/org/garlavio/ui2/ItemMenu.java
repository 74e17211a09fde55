/*
 * Offers four mutually exclusive check items that display and set the static
 * TutorSettings.defaultReflection, using 0 for itemN, 1 for itemTwo, 2 for itemI and 3 for itemA.
 * The constructor selects the item that matches the current value, so a value outside 0–3 leaves
 * none selected. Each click reaches actionPerformed, which writes the matching index, and also
 * reaches the EventLogger.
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

public class ItemMenu  extends JMenu implements ActionListener {

  EventLogger eventBus;
  JCheckBoxMenuItem itemTwo;
  private static final long serialVersionUID = 1L;
  JCheckBoxMenuItem itemA;
  JCheckBoxMenuItem itemI;

  public ItemMenu( EventLogger bus )
  {
    super( StringDecoder.unscramble("") );
    this.eventBus = bus;
  
    setMnemonic(KeyEvent.VK_R);
    
    // The group keeps at most one of the four items selected at a time.
    ButtonGroup reflectiveGroup = new ButtonGroup();

    itemN = new JCheckBoxMenuItem(StringDecoder.unscramble(""));
    itemN.setActionCommand(StringDecoder.unscramble(""));
    itemN.setMnemonic(KeyEvent.VK_N);
    reflectiveGroup.add(itemN);
    add(itemN);
    itemN.setEnabled(true);
    itemN.addActionListener(this);
    // This menu and the event logger both receive every click on the item.
    itemN.addActionListener( eventBus);

    itemTwo = new JCheckBoxMenuItem(StringDecoder.unscramble(""));
    itemTwo.setActionCommand(StringDecoder.unscramble(""));
    itemTwo.setMnemonic(KeyEvent.VK_C);
    reflectiveGroup.add(itemTwo);
    add(itemTwo);
    itemTwo.setEnabled(true);
    itemTwo.addActionListener(this);
    itemTwo.addActionListener( eventBus);

    itemI = new JCheckBoxMenuItem(StringDecoder.unscramble(""));
    itemI.setActionCommand(StringDecoder.unscramble(""));
    itemI.setMnemonic(KeyEvent.VK_I);
    reflectiveGroup.add(itemI);
    add(itemI);
    itemI.setEnabled(true);
    itemI.addActionListener(this);
    itemI.addActionListener( eventBus);

    itemA = new JCheckBoxMenuItem(StringDecoder.unscramble(""));
    itemA.setActionCommand(StringDecoder.unscramble(""));
    itemA.setMnemonic(KeyEvent.VK_A);
    reflectiveGroup.add(itemA);
    add(itemA);
    itemA.setEnabled(true);
    itemA.addActionListener(this);
    itemA.addActionListener( eventBus);

    // The switch shows the stored setting; its index-to-item mapping must stay the same as the one
    // in actionPerformed.
    switch (TutorSettings.defaultReflection) {
    case 0:
      itemN.setSelected(true);
      break;
    case 1:
      itemTwo.setSelected(true);
      break;
    case 2:
      itemI.setSelected(true);
      break;
    case 3:
      // This is the last case, so the missing break causes no fall-through.
      itemA.setSelected(true);
    }


  }

  /**
   *
   *
   * @param args the command line arguments
   */
  public static void main (String[] args){}

  /**
   * Declared after the constructor, but as a field it is still assigned there like the others.
   */
  JCheckBoxMenuItem itemN;
  
  /**
   *
   *
   * @param evt an <code>ActionEvent</code> parameter
   * @see ActionListener
   */
  public void actionPerformed(ActionEvent evt) {
    // Items are matched by identity; an event from any other source leaves the setting unchanged
    // but still repaints.
    Object source= evt.getSource();

    if (source == itemN) {
      TutorSettings.defaultReflection= 0;
    }
    else  if (source == itemTwo) {
      TutorSettings.defaultReflection= 1;
    }
    else  if (source == itemI) {
      TutorSettings.defaultReflection= 2;
    }
    else  if (source == itemA) {
      TutorSettings.defaultReflection= 3;
    }
    repaint();
  }

}
