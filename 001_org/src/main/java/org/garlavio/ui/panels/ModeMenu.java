/*
 * Builds a menu of four mutually exclusive check box items and keeps
 * SessionSettings.reflectionDefault in step with the chosen one. Each item notifies both this
 * menu, which writes the value 0 to 3, and the EventLogger passed in. The constructor ticks the
 * item that matches the setting at build time.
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

/**
 * A modes menu.  This menu holds four exclusive check box items; selecting
 * one of them sets the mode of the program in the session settings.
 */

public class ModeMenu extends JMenu implements ActionListener {

    /**
     * Maps the firing item to its value, so picking itemTwo sets reflectionDefault to 2. A source
     * that is not one of the four items leaves the setting unchanged.
     */
    public void actionPerformed(ActionEvent a) {
        Object source = a.getSource();

        if (source == itemZero) SessionSettings.reflectionDefault = 0;
        else if (source == itemOne) SessionSettings.reflectionDefault = 1;
        else if (source == itemTwo) SessionSettings.reflectionDefault = 2;
        else if (source == itemThree) SessionSettings.reflectionDefault = 3;

        repaint();
    }

    public ModeMenu(EventLogger tool) {
        super(StringDecoder.xorDecode(""));
        owner = tool;
        setMnemonic(KeyEvent.VK_R);

        // The group lets only one item be ticked at a time.
        ButtonGroup group = new ButtonGroup();
        itemZero = new JCheckBoxMenuItem(StringDecoder.xorDecode(""));
        itemZero.setActionCommand(StringDecoder.xorDecode(""));
        itemZero.setMnemonic(KeyEvent.VK_N);
        group.add(itemZero);
        add(itemZero);
        itemZero.setEnabled(true);
        itemZero.addActionListener(this);
        itemZero.addActionListener(owner);

        itemOne = new JCheckBoxMenuItem(StringDecoder.xorDecode(""));
        itemOne.setActionCommand(StringDecoder.xorDecode(""));
        itemOne.setMnemonic(KeyEvent.VK_C);
        group.add(itemOne);
        add(itemOne);
        itemOne.setEnabled(true);
        itemOne.addActionListener(this);
        itemOne.addActionListener(owner);

        itemTwo = new JCheckBoxMenuItem(StringDecoder.xorDecode(""));
        itemTwo.setActionCommand(StringDecoder.xorDecode(""));
        itemTwo.setMnemonic(KeyEvent.VK_I);
        group.add(itemTwo);
        add(itemTwo);
        itemTwo.setEnabled(true);
        itemTwo.addActionListener(this);
        itemTwo.addActionListener(owner);

        itemThree = new JCheckBoxMenuItem(StringDecoder.xorDecode(""));
        itemThree.setActionCommand(StringDecoder.xorDecode(""));
        itemThree.setMnemonic(KeyEvent.VK_A);
        group.add(itemThree);
        add(itemThree);
        itemThree.setEnabled(true);
        itemThree.addActionListener(this);
        itemThree.addActionListener(owner);

        // Ticks the item for the current setting. setSelected fires no action event, so this
        // neither changes the setting nor reaches the logger. A value outside 0 to 3 leaves every
        // item unticked.
        switch (SessionSettings.reflectionDefault) {
        case 0:
            itemZero.setSelected(true);
            break;
        case 1:
            itemOne.setSelected(true);
            break;
        case 2:
            itemTwo.setSelected(true);
            break;
        case 3:
            itemThree.setSelected(true);
        }
    }

    public static void main(String[] args) {
    }

    /**
     * Package-private, so other classes in this package can reach the items and the logger
     * directly.
     */
    JCheckBoxMenuItem itemOne;
    JCheckBoxMenuItem itemTwo;
    JCheckBoxMenuItem itemZero;
    EventLogger owner;
    private static final long serialVersionUID = 1;
    JCheckBoxMenuItem itemThree;
}
