/*
 * Builds the window's menu bar (action, view, options, view-settings and help menus) and wires
 * each item to the panels and logger that react to it. The state shared across the bar is the
 * static flags in SessionSettings. The constructor reads them to set each checkbox's starting
 * selection, and actionPerformed flips the same flags when this bar is a checkbox's listener.
 * SessionSettings.menuModeDefault decides which menus start enabled. The action menu's enabled
 * state follows the answer panel's current answer name through isMenuEnabled, both at construction
 * and when a matching command arrives later.
 */
package org.garlavio.ui.panels;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

import org.garlavio.config.SessionSettings;
import org.garlavio.data.SelectionMenu;
import org.garlavio.data.StatsPanel;
import org.garlavio.feedback.FeedbackMenu;
import org.garlavio.quiz.StageMenuItem;
import org.garlavio.ui.log.EventLogger;
import org.garlavio.ui.log.LevelMenu;
import org.garlavio.ui.log.LogPanel;

import unnamed.StringDecoder;

/**
 * The main menu bar for ProblemPanel.
 *
 * It changes the state of objects in the system by toggling
 * settings.  It interacts primarily with ProblemPanel, but also
 * accesses other views and controllers in the system.
 *
 */
public class MainMenuBar extends JMenuBar implements ActionListener {
    
    //menu commands
    public static final String emptyCommandA = "";
    public static final String emptyCommandB = "";

    //the action menu
    private JMenu actionMenu;
    /**
     * Answer panel whose getAnswerName result decides whether the action menu is enabled; kept so
     * actionPerformed can re-check it after construction.
     */
    private AnswerPanel controller;

    //one of the session listeners
    private StatsPanel sessionListener;
    //the topic menu item
    private FeedbackMenu problemMenuItem;
    //the tutor listener
    private EventLogger tutorListener;
    //the problem panel
    private ProblemPanel2 menuListener;
    //the log panel
    private LogPanel answerListener;

    private static final long serialVersion = 1L;


    /**
    * A predicate that determines if a menu is enabled
    * @param commandName The name of menu command
    * @return True is the menu is enabled, otherwise false
    */
    private boolean isMenuEnabled(String commandName) {
        // Returns false when the name equals, ignoring case, any of the four command strings and
        // true otherwise; each test returns at once, so their order does not change the result,
        // and a null name would throw when equalsIgnoreCase is called on it.
        if (commandName.equalsIgnoreCase(emptyCommandA)) {
            return false;
        }
        
        if (commandName.equalsIgnoreCase(emptyCommandB)) {
            return false;
        }
    
        if (commandName.equalsIgnoreCase(StringDecoder.xorDecode(""))) {
            return false;
        }
        
        if (commandName.equalsIgnoreCase(StringDecoder.xorDecode(""))) {
            return false;
        }
    
        return true;
    }
    
    
    /**
    * Runs when a user selects a menu item.
    */
    public void actionPerformed(ActionEvent event) {
        // Only menu items that registered this bar as a listener reach this method; the other
        // listeners on the same item are notified separately by Swing.
        Object source = event.getSource();
        String actionCommand = event.getActionCommand();

        // For this command the action menu is enabled or disabled again from the answer panel's
        // current answer name, and the event is then passed on to the feedback menu item so it can
        // react as well.
        if (actionCommand.equals("")) {
            if (isMenuEnabled(controller.getAnswerName())) {
                actionMenu.setEnabled(true);
            }
            else {
                actionMenu.setEnabled(false);
            }
            problemMenuItem.actionPerformed(event);
        }
        else if (source instanceof JCheckBoxMenuItem) {
            if (actionCommand.equals(StringDecoder.xorDecode(""))) {
                // Each branch inverts its flag instead of reading the checkbox state, so flag and
                // checkbox stay in step only because the constructor seeds each selection from the
                // same flag; setting a flag elsewhere without updating its checkbox would make
                // later clicks store the opposite value.
                SessionSettings.showTimerDefault = !SessionSettings.showTimerDefault;
            }
            else if (actionCommand.equals(StringDecoder.xorDecode(""))) {
                SessionSettings.logLinedDefault = !SessionSettings.logLinedDefault;
            }
            else if (actionCommand.equals(StringDecoder.xorDecode(""))) {
                SessionSettings.logFormattedDefault = !SessionSettings.logFormattedDefault;
            }
            else if (actionCommand.equals(StringDecoder.xorDecode(""))) {
                SessionSettings.feedbackLinedDefault = !SessionSettings.feedbackLinedDefault;
            }
            else if (actionCommand.equals(StringDecoder.xorDecode(""))) {
                SessionSettings.feedbackFormattedDefault = !SessionSettings.feedbackFormattedDefault;
            }
            else if (actionCommand.equals(StringDecoder.xorDecode(""))) {
                SessionSettings.codeLinedDefault = !SessionSettings.codeLinedDefault;
            }
        	else if (actionCommand.equals(StringDecoder.xorDecode(""))) {
        		SessionSettings.codeLineNumberedDefault = !SessionSettings.codeLineNumberedDefault;
        	}
        }
        else if (source instanceof JMenuItem) {
            if (actionCommand.equals(StringDecoder.xorDecode(""))) {
                // Shows a modal information dialog with this menu bar as its parent component.
                JOptionPane.showMessageDialog(this, "", StringDecoder.xorDecode(""), JOptionPane.INFORMATION_MESSAGE);
            }
        }
        this.repaint();
    }

    /**
     * Builds the menus and registers their listeners.
     *
     * @param problemPanel The ProblemPanel.
     * @param answerPanel  The answer panel.
     * @param statsPanel   The stats panel.
     * @param eventLogger  The EventLogger.
     * @param logPanel     The log panel.
     */
    public MainMenuBar(ProblemPanel2 problemPanel, AnswerPanel answerPanel, StatsPanel statsPanel, EventLogger eventLogger, LogPanel logPanel) {
    	// Reused for every plain menu item; the references stored in menus keep each earlier item
    	// alive after the variable is reassigned.
    	JMenuItem menuItem;

    	menuListener = problemPanel;
        // Stored so actionPerformed can call getAnswerName on the same panel later.
        controller = answerPanel;
        sessionListener = statsPanel;
        tutorListener = eventLogger;
        answerListener = logPanel;

        //create the action menu
        actionMenu = new JMenu(StringDecoder.xorDecode(""));
        actionMenu.setMnemonic(KeyEvent.VK_E);

        //create the new problem menu item
        menuItem = new JMenuItem(StringDecoder.xorDecode(""));
        menuItem.setMnemonic(KeyEvent.VK_U);
        menuItem.setActionCommand("");
        actionMenu.add(menuItem);
        menuItem.setEnabled(true);
        // This item's listeners are the answer panel, the problem panel and the logger; this bar
        // is not one of them, so its own actionPerformed never runs for this item.
        menuItem.addActionListener(answerPanel);
        menuItem.addActionListener(problemPanel);
        menuItem.addActionListener(eventLogger);

        //create the cancel problem menu item
        menuItem = new JMenuItem("");
        menuItem.setMnemonic(KeyEvent.VK_C);
        menuItem.setActionCommand("");
        actionMenu.add(menuItem);
        menuItem.setEnabled(true);
        menuItem.addActionListener(answerPanel);
        menuItem.addActionListener(problemPanel);
        menuItem.addActionListener(eventLogger);

        //create the view menu
        JMenu viewMenu = new JMenu(StringDecoder.xorDecode(""));
        viewMenu.setMnemonic(KeyEvent.VK_V);


        //create the timer menu item
        JCheckBoxMenuItem checkBoxMenuItem = new JCheckBoxMenuItem(StringDecoder.xorDecode(""));
        checkBoxMenuItem.setMnemonic(KeyEvent.VK_T);
        checkBoxMenuItem.setActionCommand(StringDecoder.xorDecode(""));
        viewMenu.add(checkBoxMenuItem);
        checkBoxMenuItem.setEnabled(true);
        // The timer checkbox notifies this bar (which flips showTimerDefault) as well as the log
        // panel, the answer panel and the logger.
        checkBoxMenuItem.addActionListener(this);
        checkBoxMenuItem.addActionListener(answerListener);
        checkBoxMenuItem.addActionListener(answerPanel);
        checkBoxMenuItem.addActionListener(tutorListener);
        // Seeding the selection from the flag keeps the checkbox in step with the toggle at 440.
        if (SessionSettings.showTimerDefault) {
        	checkBoxMenuItem.setSelected(true);
        }
        else {
        	checkBoxMenuItem.setSelected(false);
        }

        //create the next view menu item
        checkBoxMenuItem = new JCheckBoxMenuItem(StringDecoder.xorDecode(""));
        checkBoxMenuItem.setMnemonic(KeyEvent.VK_V);
        checkBoxMenuItem.setActionCommand(StringDecoder.xorDecode(""));
        viewMenu.add(checkBoxMenuItem);
        checkBoxMenuItem.setEnabled(true);
        // Handled only by the problem panel and the logger, and always starts unselected; no
        // SessionSettings flag is read or written for it here.
        checkBoxMenuItem.addActionListener(problemPanel);
        checkBoxMenuItem.addActionListener(tutorListener);
        checkBoxMenuItem.setSelected(false);

        //create a new button group, for excluding checkbox items
        ButtonGroup checkBoxGroup = new ButtonGroup();
        //create the checkbox menu item
        checkBoxMenuItem = new JCheckBoxMenuItem(StringDecoder.xorDecode(""));
        checkBoxMenuItem.setMnemonic(KeyEvent.VK_S);
        checkBoxMenuItem.setActionCommand(StringDecoder.xorDecode(""));
        // The stats and log items share this ButtonGroup, so selecting one deselects the other; if
        // showStatsDefault and showLogDefault are both true, the later setSelected at 572 leaves
        // only the log item selected.
        checkBoxGroup.add(checkBoxMenuItem);
        viewMenu.add(checkBoxMenuItem);
        checkBoxMenuItem.setEnabled(true);
        checkBoxMenuItem.addActionListener(problemPanel);
        checkBoxMenuItem.addActionListener(statsPanel);
        checkBoxMenuItem.addActionListener(eventLogger);
        if (SessionSettings.showStatsDefault) {
        	checkBoxMenuItem.setSelected(true);
        }
        else {
        	checkBoxMenuItem.setSelected(false);
        }

        //create the checkbox menu item
        checkBoxMenuItem = new JCheckBoxMenuItem(StringDecoder.xorDecode(""));
        checkBoxMenuItem.setMnemonic(KeyEvent.VK_L);
        checkBoxMenuItem.setActionCommand(StringDecoder.xorDecode(""));
        checkBoxGroup.add(checkBoxMenuItem);
        viewMenu.add(checkBoxMenuItem);
        checkBoxMenuItem.setEnabled(true);
        checkBoxMenuItem.addActionListener(problemPanel);
        checkBoxMenuItem.addActionListener(eventLogger);
        if (SessionSettings.showLogDefault) {
        	checkBoxMenuItem.setSelected(true);
        }
        else {
        	checkBoxMenuItem.setSelected(false);
        }

        //create the defaults menus
        JMenu viewSettingsMenu = new JMenu(StringDecoder.xorDecode(""));
        viewSettingsMenu.setMnemonic(KeyEvent.VK_F);
        JMenu defaultMenu = new JMenu(StringDecoder.xorDecode(""));
        defaultMenu.setMnemonic(KeyEvent.VK_C);
        // The view-settings menu holds three submenus (defaultMenu, defaultsMenu and keysMenu),
        // each with two checkboxes whose listener is this bar, so every one of them reaches the
        // checkbox branch of actionPerformed.
        viewSettingsMenu.add(defaultMenu);
        defaultMenu.setEnabled(true);
        defaultMenu.addActionListener(this);
        defaultMenu.addActionListener(eventLogger);

        //default menus command checkbox
        checkBoxMenuItem = new JCheckBoxMenuItem(StringDecoder.xorDecode(""));
        checkBoxMenuItem.setMnemonic(KeyEvent.VK_L);
        checkBoxMenuItem.setActionCommand(StringDecoder.xorDecode(""));
        defaultMenu.add(checkBoxMenuItem);
        checkBoxMenuItem.setEnabled(true);
        checkBoxMenuItem.addActionListener(this);
        checkBoxMenuItem.addActionListener(eventLogger);
        // Seeds the selection from codeLinedDefault, the flag flipped at 455.
        if (SessionSettings.codeLinedDefault) {
            checkBoxMenuItem.setSelected(true);
        } else {
            checkBoxMenuItem.setSelected(false);
        }

        //create the default stats command checkbox
        checkBoxMenuItem = new JCheckBoxMenuItem(StringDecoder.xorDecode(""));
        checkBoxMenuItem.setMnemonic(KeyEvent.VK_N);
        checkBoxMenuItem.setActionCommand(StringDecoder.xorDecode(""));
        defaultMenu.add(checkBoxMenuItem);
        checkBoxMenuItem.setEnabled(true);
        checkBoxMenuItem.addActionListener(this);
        checkBoxMenuItem.addActionListener(eventLogger);
        // Seeds the selection from codeLineNumberedDefault, the flag flipped at 458.
        if (SessionSettings.codeLineNumberedDefault) {
            checkBoxMenuItem.setSelected(true);
        } else {
            checkBoxMenuItem.setSelected(false);
        }

        JMenu defaultsMenu = new JMenu(StringDecoder.xorDecode(""));
        defaultsMenu.setMnemonic(KeyEvent.VK_F);
        viewSettingsMenu.add(defaultsMenu);
        defaultsMenu.setEnabled(true);
        defaultsMenu.addActionListener(this);
        defaultsMenu.addActionListener(eventLogger);

        //create the first checkbox of the defaults menu
        checkBoxMenuItem = new JCheckBoxMenuItem(StringDecoder.xorDecode(""));
        checkBoxMenuItem.setMnemonic(KeyEvent.VK_L);
        checkBoxMenuItem.setActionCommand(StringDecoder.xorDecode(""));
        defaultsMenu.add(checkBoxMenuItem);
        checkBoxMenuItem.setEnabled(true);
        checkBoxMenuItem.addActionListener(this);
        checkBoxMenuItem.addActionListener(eventLogger);
        // Seeds the selection from feedbackLinedDefault, the flag flipped at 449.
        if (SessionSettings.feedbackLinedDefault) {
            checkBoxMenuItem.setSelected(true);
        } else {
            checkBoxMenuItem.setSelected(false);
        }

        //create the second checkbox of the defaults menu
        checkBoxMenuItem = new JCheckBoxMenuItem(StringDecoder.xorDecode(""));
        checkBoxMenuItem.setMnemonic(KeyEvent.VK_F);
        checkBoxMenuItem.setActionCommand(StringDecoder.xorDecode(""));
        defaultsMenu.add(checkBoxMenuItem);
        checkBoxMenuItem.setEnabled(true);
        checkBoxMenuItem.addActionListener(this);
        checkBoxMenuItem.addActionListener(eventLogger);
        // Seeds the selection from feedbackFormattedDefault, the flag flipped at 452.
        if (SessionSettings.feedbackFormattedDefault) {
            checkBoxMenuItem.setSelected(true);
        } else {
            checkBoxMenuItem.setSelected(false);
        }

        JMenu keysMenu = new JMenu(StringDecoder.xorDecode(""));
        keysMenu.setMnemonic(KeyEvent.VK_L);
        viewSettingsMenu.add(keysMenu);
        keysMenu.setEnabled(true);
        keysMenu.addActionListener(this);
        keysMenu.addActionListener(eventLogger);

        //first checkbox of the keys menu
        checkBoxMenuItem = new JCheckBoxMenuItem(StringDecoder.xorDecode(""));
        checkBoxMenuItem.setActionCommand(StringDecoder.xorDecode(""));
        checkBoxMenuItem.setMnemonic(KeyEvent.VK_L);
        keysMenu.add(checkBoxMenuItem);
        checkBoxMenuItem.setEnabled(true);
        checkBoxMenuItem.addActionListener(this);
        checkBoxMenuItem.addActionListener(eventLogger);
        // Seeds the selection from logLinedDefault, the flag flipped at 443.
        if (SessionSettings.logLinedDefault) {
            checkBoxMenuItem.setSelected(true);
        } else {
            checkBoxMenuItem.setSelected(false);
        }

        //second checkbox of the keys menu
        checkBoxMenuItem = new JCheckBoxMenuItem(StringDecoder.xorDecode(""));
        checkBoxMenuItem.setActionCommand(StringDecoder.xorDecode(""));
        checkBoxMenuItem.setMnemonic(KeyEvent.VK_F);
        keysMenu.add(checkBoxMenuItem);
        checkBoxMenuItem.setEnabled(true);
        checkBoxMenuItem.addActionListener(this);
        checkBoxMenuItem.addActionListener(eventLogger);
        // Seeds the selection from logFormattedDefault, the flag flipped at 446.
        if (SessionSettings.logFormattedDefault) {
            checkBoxMenuItem.setSelected(true);
        } else {
            checkBoxMenuItem.setSelected(false);
        }

        //create the options menu
        JMenu optionsMenu = new JMenu(StringDecoder.xorDecode(""));
        optionsMenu.setMnemonic(KeyEvent.VK_O);

        //create the Topic Menu Item
        problemMenuItem = new FeedbackMenu(StringDecoder.xorDecode(""), eventLogger);
        problemMenuItem.addActionListener(problemPanel);
        optionsMenu.add(problemMenuItem);
        // menuModeDefault gates the options entries: 1 or more enables the selection and level
        // menus, and 2 or more also enables the feedback, type, view-mode, mode and output menus.
        // For example, with menuModeDefault 1 only selection and level are usable, and with 0
        // every gated entry starts disabled.
        if (SessionSettings.menuModeDefault >= 2) {
            problemMenuItem.setEnabled(true);
        }
        else {
            problemMenuItem.setEnabled(false);
        }

        //create the Types Menu
        StageMenuItem typeMenu = new StageMenuItem(StringDecoder.xorDecode(""), problemPanel, eventLogger);
        optionsMenu.add(typeMenu);
        if (SessionSettings.menuModeDefault >= 2) {
            typeMenu.setEnabled(true);
        }
        else {
            typeMenu.setEnabled(false);
        }

        //create the selection menu
        SelectionMenu selectionMenu = new SelectionMenu(StringDecoder.xorDecode(""), eventLogger);
        optionsMenu.add(selectionMenu);
        if (SessionSettings.menuModeDefault >= 1) {
            selectionMenu.setEnabled(true);
        }
        else {
            selectionMenu.setEnabled(false);
        }

        //create the level menu
        LevelMenu levelMenu = new LevelMenu(StringDecoder.xorDecode(""), eventLogger);
        optionsMenu.add(levelMenu);
        if (SessionSettings.menuModeDefault >= 1) {
            levelMenu.setEnabled(true);
        }
        else {
            levelMenu.setEnabled(false);
        }

        //create the view mode menu
        ViewModeMenu viewModeMenu = new ViewModeMenu(eventLogger);
        optionsMenu.add(viewModeMenu);
        if (SessionSettings.menuModeDefault >= 2) {
            viewModeMenu.setEnabled(true);
        }
        else {
            viewModeMenu.setEnabled(false);
        }

        //create the mode menu
        ModeMenu modeMenu = new ModeMenu(eventLogger);
        optionsMenu.add(modeMenu);
        if (SessionSettings.menuModeDefault >= 2) {
            modeMenu.setEnabled(true);
        }
        else {
            modeMenu.setEnabled(false);
        }

        //create the output menu
        OutputMenu outputMenu = new OutputMenu(eventLogger);
        optionsMenu.add(outputMenu);
        if (SessionSettings.menuModeDefault >= 2) {
            outputMenu.setEnabled(true);
        }
        else {
            outputMenu.setEnabled(false);
        }

        //create the help menu
        JMenu helpMenu = new JMenu(StringDecoder.xorDecode(""));
        helpMenu.setMnemonic(KeyEvent.VK_H);

        //create the help contents menu item
        menuItem = new JMenuItem(StringDecoder.xorDecode(""));
        menuItem.setMnemonic(KeyEvent.VK_U);
        menuItem.setActionCommand(StringDecoder.xorDecode(""));
        helpMenu.add(menuItem);
        menuItem.setEnabled(true);
        // The help contents item is handled only by the problem panel and the logger.
        menuItem.addActionListener(problemPanel);
        menuItem.addActionListener(eventLogger);

        helpMenu.addSeparator();

        //create the about menu item
        menuItem = new JMenuItem(StringDecoder.xorDecode(""));
        menuItem.setMnemonic(KeyEvent.VK_A);
        menuItem.setActionCommand(StringDecoder.xorDecode(""));
        helpMenu.add(menuItem);
        menuItem.setEnabled(true);
        // The about item is the only help entry this bar listens to; its event reaches the plain
        // JMenuItem branch at 461, which shows the information dialog.
        menuItem.addActionListener(this);
        menuItem.addActionListener(eventLogger);

        //create the user manual menu item
        menuItem = new JMenuItem(StringDecoder.xorDecode(""));
        menuItem.setMnemonic(KeyEvent.VK_T);
        menuItem.setActionCommand(StringDecoder.xorDecode(""));
        helpMenu.add(menuItem);
        menuItem.setEnabled(true);
        menuItem.addActionListener(problemPanel);
        menuItem.addActionListener(eventLogger);

        //enable the action menu depending on the current answer
        if (isMenuEnabled(answerPanel.getAnswerName())) {
            actionMenu.setEnabled(true);
        }
        else {
            actionMenu.setEnabled(false);
        }
        
        //add items to the menu bar
        this.add(actionMenu);
        this.add(viewMenu);
        //enable if the menu mode is at least 1
        if (SessionSettings.menuModeDefault >= 1) {
            viewMenu.setEnabled(true);
        }
        else {
            viewMenu.setEnabled(false);
        }
        this.add(optionsMenu);
        this.add(viewSettingsMenu);
        //enable if the menu mode is at least 1
        if (SessionSettings.menuModeDefault >= 1) {
            viewSettingsMenu.setEnabled(true);
        }
        else {
            viewSettingsMenu.setEnabled(false);
        }
        this.add(helpMenu);

    } //constructor

    /**
     * Empty entry point; running this class directly does nothing.
     */
    public static void main(String[] args) {
        //do nothing method
    }
}
