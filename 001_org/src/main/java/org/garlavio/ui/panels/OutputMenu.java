/*
 * Builds a menu of three mutually exclusive check box items and keeps
 * SessionSettings.studentModelModeDefault in step with the chosen one, ticking the matching item
 * when built. Each item notifies both this menu and the EventLogger passed in.
 */
package org.garlavio.ui.panels;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;

import org.garlavio.ui.log.EventLogger;
import org.garlavio.config.SessionSettings;

import unnamed.StringDecoder;

/** A menu of three exclusive check box items.  Selecting an item from this
 * menu sets the student model mode in the session settings.
 */

public class OutputMenu extends JMenu implements ActionListener {

    /**
     * Writes 0, 1 or 2 according to which item fired, so itemOne sets the mode to 1. Any other
     * source changes nothing.
     */
    public void actionPerformed(ActionEvent a) {
        Object source = a.getSource();

        if (source == itemZero) SessionSettings.studentModelModeDefault = 0;
        else if (source == itemOne) SessionSettings.studentModelModeDefault = 1;
        else if (source == itemTwo) SessionSettings.studentModelModeDefault = 2;

        repaint();
    }

    public static void main(String[] args) {
    }

    public OutputMenu(EventLogger tool) {
        super(StringDecoder.xorDecode(""));

        owner = tool;

        setMnemonic(KeyEvent.VK_O);

        // Only one item of the group can be ticked at a time.
        ButtonGroup group = new ButtonGroup();
    
        itemZero = new JCheckBoxMenuItem("");
        itemZero.setActionCommand(StringDecoder.xorDecode(""));
        itemZero.setMnemonic(KeyEvent.VK_N);
        group.add(itemZero);
        add(itemZero);
        itemZero.setEnabled(true);
        itemZero.addActionListener(this);
        itemZero.addActionListener(owner);

        itemOne = new JCheckBoxMenuItem(StringDecoder.xorDecode(""));
        itemOne.setActionCommand(StringDecoder.xorDecode(""));
        itemOne.setMnemonic(KeyEvent.VK_S);
        group.add(itemOne);
        add(itemOne);
        itemOne.setEnabled(true);
        itemOne.addActionListener(this);
        itemOne.addActionListener(owner);

        itemTwo = new JCheckBoxMenuItem(StringDecoder.xorDecode(""));
        itemTwo.setActionCommand(StringDecoder.xorDecode(""));
        itemTwo.setMnemonic(KeyEvent.VK_C);
        group.add(itemTwo);
        add(itemTwo);
        itemTwo.setEnabled(true);
        itemTwo.addActionListener(this);
        itemTwo.addActionListener(owner);

        // Ticks the item for the current mode without firing an action event, so neither the
        // setting nor the logger is touched. A mode outside 0 to 2 leaves all three items
        // unticked.
        switch (SessionSettings.studentModelModeDefault) {
        case 0:
            itemZero.setSelected(true);
            break;
        case 1:
            itemOne.setSelected(true);
            break;
        case 2:
            itemTwo.setSelected(true);
        }
    }

    /**
     * Package-private fields, reachable from other classes in this package.
     */
    JCheckBoxMenuItem itemOne;
    JCheckBoxMenuItem itemZero;
    JCheckBoxMenuItem itemTwo;
    EventLogger owner;
    private static final long serialVersionUID = 1;
}
