/*
 * Builds a menu of five mutually exclusive check-box items, each of which stands for one index
 * from 0 to 4 in the order they are created. Selecting an item fires its action event both to this
 * menu and to the shared EventLogger, so the choice is stored and also logged. The menu stores the
 * choice by writing the item's index into the static TutorSettings.defaultProgrammingLanguage,
 * which other code reads as the current language. The constructor checks the item that matches the
 * value already stored there.
 */
package org.garlavio.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;

import org.garlavio.ui.log.EventLogger;
import org.garlavio.config.TutorSettings;

import unnamed.StringDecoder;

public class ModeMenu extends JMenu implements ActionListener {
  private static final long serialVersionUID = 1L;

  /**
   * The items are kept as fields so actionPerformed can tell which one fired by comparing
   * references. Their order sets the index each one stands for: modeOneItem is 0 and modeFiveItem
   * is 4.
   */
  JCheckBoxMenuItem modeOneItem;
  JCheckBoxMenuItem modeTwoItem;
  JCheckBoxMenuItem modeThreeItem;
  JCheckBoxMenuItem modeFourItem;
  JCheckBoxMenuItem modeFiveItem;
  /**
   * The same logger is added as a second action listener on every item, so it sees each selection
   * that this menu handles.
   */
  EventLogger listener;


  public ModeMenu(EventLogger sharedView) {
    super(StringDecoder.unscramble(""));
    this.listener = sharedView;
    setMnemonic('G');
    // Adding every item to one ButtonGroup means checking one item unchecks the previous one, so
    // at most one mode shows as selected.
    ButtonGroup group = new ButtonGroup();
    modeOneItem = new JCheckBoxMenuItem(StringDecoder.unscramble(""));
    modeOneItem.setActionCommand(StringDecoder.unscramble(""));
    group.add(modeOneItem);
    add(modeOneItem);
    modeOneItem.setEnabled(true);
    modeOneItem.addActionListener(this);
    //register the menu events with the session logger
    modeOneItem.addActionListener(sharedView);
    modeTwoItem = new JCheckBoxMenuItem(StringDecoder.unscramble(""));
    modeTwoItem.setActionCommand(StringDecoder.unscramble(""));
    modeTwoItem.setMnemonic('C');
    group.add(modeTwoItem);
    add(modeTwoItem);
    modeTwoItem.setEnabled(true);
    modeTwoItem.addActionListener(this);
    //register the menu events with the session logger
    modeTwoItem.addActionListener(sharedView);
    modeThreeItem = new JCheckBoxMenuItem(StringDecoder.unscramble(""));
    modeThreeItem.setActionCommand(StringDecoder.unscramble(""));
    modeThreeItem.setMnemonic('J');
    group.add(modeThreeItem);
    add(modeThreeItem);
    modeThreeItem.setEnabled(true);
    modeThreeItem.addActionListener(this);
    //register the menu events with the session logger
    modeThreeItem.addActionListener(sharedView);
    modeFourItem = new JCheckBoxMenuItem(StringDecoder.unscramble(""));
    modeFourItem.setActionCommand(StringDecoder.unscramble(""));
    modeFourItem.setMnemonic('S');
    group.add(modeFourItem);
    add(modeFourItem);
    modeFourItem.setEnabled(true);
    modeFourItem.addActionListener(this);
    //register the menu events with the session logger
    modeFourItem.addActionListener(sharedView);
    modeFiveItem = new JCheckBoxMenuItem(StringDecoder.unscramble(""));
    modeFiveItem.setActionCommand(StringDecoder.unscramble(""));
    modeFiveItem.setMnemonic('P');
    group.add(modeFiveItem);
    modeFiveItem.setEnabled(true);
    modeFiveItem.addActionListener(this);
    //register the menu events with the session logger
    modeFiveItem.addActionListener(sharedView);
    // The initial check mark comes from the stored index, for example 2 checks modeThreeItem. A
    // value outside 0 to 4 matches no case and leaves every item unchecked. The switch runs once,
    // and the method then returns.
    int value = TutorSettings.defaultProgrammingLanguage;
    while (true) {
    	switch(value) {
	case 0: modeOneItem.setSelected(true);
		break;	
	case 1: modeTwoItem.setSelected(true);	
		break;
	case 2: modeThreeItem.setSelected(true);
		break;
	case 3: modeFourItem.setSelected(true);
		break;
	case 4: modeFiveItem.setSelected(true);
		break;
		
	}
	return;
    }
  }

  public static void main(String[] args) {
  }

  //store the selected mode
  public void actionPerformed(ActionEvent event) {
    Object source;
    // Sources are matched by identity against the five fields, so only these items change the
    // setting. For example, clicking modeFourItem stores 3. An event from any other source changes
    // nothing and only triggers the repaint.
    if ((source = event.getSource()) == modeOneItem) {
		TutorSettings.defaultProgrammingLanguage = 0;
    }
    else if (source == modeTwoItem) {
		TutorSettings.defaultProgrammingLanguage = 1;
    }
    else if (source == modeThreeItem) {
		TutorSettings.defaultProgrammingLanguage = 2;
    }
    else if (source == modeFourItem) {
		TutorSettings.defaultProgrammingLanguage = 3;
    }
    else if (source == modeFiveItem) {
		TutorSettings.defaultProgrammingLanguage = 4;
    }
    // The menu repaints after every event, whether or not the setting changed.
    repaint();  
  }

}
