/*
 * Builds a menu of problem-sequence choices as check boxes that share one ButtonGroup, so checking
 * one clears the others. The menu holds a default item, a submenu of entries read from a list
 * resource in a folder derived from the author name, and a custom item. Each item reports to both
 * this menu and the EventLogger. This menu's actionPerformed stores the item's action command as
 * SessionSettings.problemSequenceDefault and forwards a new event to the listener passed in at
 * construction.
 */
package org.garlavio.quiz;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;

import org.garlavio.config.ProgramDefaults;
import org.garlavio.config.SessionSettings;
import org.garlavio.core.TextUtils;
import org.garlavio.ui.log.EventLogger;

import unnamed.StringDecoder;

/**
 * Menu of the problem sequences: the default one, the sequences listed for
 * the author, and a custom one. Choosing one sets the sequence default and
 * tells the listener, the event coming from this menu.
 */
public class StageMenuItem extends JMenu implements ActionListener {

    private static final long serialVersionUID = 1L;

    /** file, in the author's resource folder, that lists the sequences */
    public static final String PREFIX_LIST = "";

    private String selectedName;
    private ActionListener listener;
    private EventLogger handler;

    private JCheckBoxMenuItem customItem;
    private JCheckBoxMenuItem defaultItem;
    private JMenu subMenu;

    public StageMenuItem(String text, ActionListener listener, EventLogger handler) {
        super(text);
        this.listener = listener;
        this.handler = handler;
        this.setMnemonic(KeyEvent.VK_P);

        // Starting from the stored session default lets the constructor and addEntries check the
        // item that matches the current choice while the items are being built.
        selectedName = SessionSettings.problemSequenceDefault;
        ButtonGroup group = new ButtonGroup();

        defaultItem = new JCheckBoxMenuItem("");
        defaultItem.setMnemonic(KeyEvent.VK_A);
        defaultItem.setActionCommand("");
        group.add(defaultItem);
        this.add(defaultItem);
        defaultItem.setEnabled(true);
        defaultItem.addActionListener(this);
        defaultItem.addActionListener(handler);

        subMenu = new JMenu(StringDecoder.xorDecode(""));
        subMenu.setMnemonic(KeyEvent.VK_P);
        group.add(subMenu);
        subMenu.setEnabled(true);
        subMenu.addActionListener(this);
        subMenu.addActionListener(handler);
        // The submenu is attached only when the list yields at least one entry, so an author with
        // no listed sequences sees no submenu.
        if (addEntries(subMenu, group)) {
            this.add(subMenu);
        }

        customItem = new JCheckBoxMenuItem(StringDecoder.xorDecode(""));
        customItem.setMnemonic(KeyEvent.VK_C);
        customItem.setActionCommand(StringDecoder.xorDecode(""));
        group.add(customItem);
        this.add(customItem);
        customItem.setEnabled(true);
        customItem.addActionListener(this);
        customItem.addActionListener(handler);

        // The match ignores case and uses the same literals the default and custom items use as
        // their commands; listed entries are checked inside addEntries instead.
        if (selectedName.equalsIgnoreCase("")) {
            defaultItem.setSelected(true);
        } else if (selectedName.equalsIgnoreCase(StringDecoder.xorDecode(""))) {
            customItem.setSelected(true);
        }
    }

    /** one check box per sequence listed for the author; false if none is listed */
    private boolean addEntries(JMenu menu, ButtonGroup group) {
        String folder = StringDecoder.xorDecode("") + ProgramDefaults.authorName.toLowerCase()
                + StringDecoder.xorDecode("");
        Vector names = TextUtils.readResourceLines(folder, PREFIX_LIST, "");
        int n = names.size();
        // An empty list returns false before any item is made, which keeps the caller from adding
        // the submenu.
        if (n <= 0) {
            return false;
        }
        if (SessionSettings.debugMode) {
            for (int i = 0; i < n; ++i) {
                System.out.println((String) names.elementAt(i));
            }
        }
        for (int i = 0; i < n; ++i) {
            String name = (String) names.elementAt(i);
            JCheckBoxMenuItem item = new JCheckBoxMenuItem(name);
            // The command is a fixed prefix plus the name, and the check below compares against
            // that same prefixed form, so a command stored by actionPerformed re-checks this entry
            // the next time the menu is built.
            item.setActionCommand(StringDecoder.xorDecode("") + name);
            group.add(item);
            menu.add(item);
            item.setEnabled(true);
            item.addActionListener(this);
            item.addActionListener(handler);
            if (selectedName.equalsIgnoreCase(StringDecoder.xorDecode("") + name)) {
                item.setSelected(true);
            }
        }
        return true;
    }

    public void actionPerformed(ActionEvent e) {
        String cmd = e.getActionCommand();
        // The command overwrites the shared session default, so any later reader of
        // SessionSettings sees the new choice.
        SessionSettings.problemSequenceDefault = cmd;
        selectedName = cmd;
        if (SessionSettings.debugMode) {
            System.out.println(StringDecoder.xorDecode("") + cmd);
        }
        // The forwarded event has id 0 and this menu as its source, so the listener sees the menu
        // rather than the individual check box.
        listener.actionPerformed(new ActionEvent(this, 0, cmd));
    }
}
