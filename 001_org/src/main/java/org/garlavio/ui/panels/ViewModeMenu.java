/*
 * a menu of check-box items that writes a value from 0 to 4 into the shared
 * SessionSettings.defaultLanguage, which ProblemPanel2 passes to HelpPanel.showPage. A ButtonGroup
 * keeps at most one item selected, and the constructor preselects the item that matches the
 * current setting. Each item sends its events to this menu, which stores the value, and also to
 * the logger.
 */
package org.garlavio.ui.panels;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;

import org.garlavio.config.SessionSettings;
import org.garlavio.ui.log.EventLogger;

import unnamed.StringDecoder;

public class ViewModeMenu extends JMenu implements ActionListener {
    private static final long serialVersionUID = 1L;

    /**
     * receives every item's action events, so each choice is logged.
     */
    EventLogger logger;
    JCheckBoxMenuItem option0Item;
    JCheckBoxMenuItem option1Item;
    JCheckBoxMenuItem option2Item;
    /**
     * the names do not follow the values: option4Item sets 3 and option3Item sets 4.
     */
    JCheckBoxMenuItem option3Item;
    JCheckBoxMenuItem option4Item;

    public ViewModeMenu(EventLogger l) {
        super(StringDecoder.xorDecode(""));
        logger = l;

        // opens the menu with Alt+G; each item below has its own key except the first.
        setMnemonic(KeyEvent.VK_G);
        // the group turns the check boxes into single-choice items, so selecting one deselects the
        // others.
        ButtonGroup bg = new ButtonGroup();

        option0Item = new JCheckBoxMenuItem(StringDecoder.xorDecode(""));

        option0Item.setActionCommand(StringDecoder.xorDecode(""));

        bg.add(option0Item);
        add(option0Item);
        option0Item.setEnabled(true);

        option0Item.addActionListener(this);
        option0Item.addActionListener(logger);

        option1Item = new JCheckBoxMenuItem(StringDecoder.xorDecode(""));

        option1Item.setActionCommand(StringDecoder.xorDecode(""));
        option1Item.setMnemonic(KeyEvent.VK_C);

        bg.add(option1Item);
        add(option1Item);
        option1Item.setEnabled(true);

        option1Item.addActionListener(this);
        option1Item.addActionListener(logger);

        option2Item = new JCheckBoxMenuItem(StringDecoder.xorDecode(""));
        option2Item.setActionCommand(StringDecoder.xorDecode(""));
        option2Item.setMnemonic(KeyEvent.VK_J);
        bg.add(option2Item);

        add(option2Item);
        option2Item.setEnabled(true);

        option2Item.addActionListener(this);
        option2Item.addActionListener(logger);

        option4Item = new JCheckBoxMenuItem(StringDecoder.xorDecode(""));
        option4Item.setActionCommand(StringDecoder.xorDecode(""));
        option4Item.setMnemonic(KeyEvent.VK_S);
        bg.add(option4Item);

        add(option4Item);
        option4Item.setEnabled(true);

        option4Item.addActionListener(this);
        option4Item.addActionListener(logger);

        // this item is grouped but not added to the menu
        option3Item = new JCheckBoxMenuItem(StringDecoder.xorDecode(""));
        option3Item.setActionCommand(StringDecoder.xorDecode(""));
        option3Item.setMnemonic(KeyEvent.VK_P);
        bg.add(option3Item);

        // stays enabled and listening even though it is not on the menu, so it only changes state
        // when selected from code.
        option3Item.setEnabled(true);

        option3Item.addActionListener(this);
        option3Item.addActionListener(logger);

        // values outside 0 to 4 leave every item unselected until the user picks one.
        switch (SessionSettings.defaultLanguage) {
            case 0:
                option0Item.setSelected(true);
                break;
            case 1:
                option1Item.setSelected(true);
                break;
            case 2:
                option2Item.setSelected(true);
                break;
            case 3:
                option4Item.setSelected(true);
                break;
            case 4:
                option3Item.setSelected(true);
                break;
        }

    }

    public static void main(String[] args) {

    }

    public void actionPerformed(ActionEvent e) {
        Object o;

        // the source is compared by identity, so only these five items change the setting, and the
        // value goes into a static field that other panels read.
        if ((o = e.getSource()) == option0Item)
            SessionSettings.defaultLanguage = 0;

        else if (o == option1Item)
            SessionSettings.defaultLanguage = 1;
        else if (o == option2Item)
            SessionSettings.defaultLanguage = 2;
        else if (o == option4Item)
            SessionSettings.defaultLanguage = 3;
        else if (o == option3Item)
            SessionSettings.defaultLanguage = 4;
        // repaints so the menu shows the new check mark.
        repaint();
    }
}
