/*
 * Builds the application's menu bar of five menus and wires each item to the objects that must
 * react to it: the problem frame, the answer panel, the statistics and log panels, the event
 * logger, and for display toggles this bar itself. Initial checkmarks come from static
 * TutorSettings defaults. When one of the toggles routed here is clicked, actionPerformed flips
 * the matching TutorSettings flag, so other code reads the new value from there. Which menus and
 * items are enabled depends on TutorSettings.defaultShowMenus and, for the file menu, on the
 * answer panel's current mode name, checked at construction and again when one particular command
 * arrives.
 */
package org.garlavio.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

import org.garlavio.exam.StatisticsPanel;
import org.garlavio.exam.ViewMenu;
import org.garlavio.feedback.FeedbackMenu;
import org.garlavio.playlist.SelectionMenu;
import org.garlavio.ui.log.EventLogger;
import org.garlavio.ui.log.LevelMenu;
import org.garlavio.ui.log.LogPanel;
import org.garlavio.config.TutorSettings;

import unnamed.StringDecoder;

/**
 * Menu bar.
 */
public class MainMenuBar extends JMenuBar implements ActionListener {

    private static final long serialVersionUID = 1L;

    public static final String LABEL_TEXT = "";

    public static final String COMMAND_TEXT = "";

    /**
     * Kept as a field because actionPerformed re-evaluates its enabled state long after
     * construction.
     */
    private JMenu fileMenu;
    
    /**
     * Listener targets supplied by the caller; the constructor registers them on the items it
     * builds.
     */
    private ProblemFrame controller;
    private AnswerPanel2 gameState;

    private StatisticsPanel actionHandler;
    private LogPanel gameModel; 
    private EventLogger gameListener;
    /**
     * Kept so that actionPerformed can pass the mode-related command on to it after updating the
     * file menu.
     */
    private FeedbackMenu flagItem;

    /**
     * Constructor.
     */
    public MainMenuBar(ProblemFrame problemFrame, AnswerPanel2 stackPanel, StatisticsPanel decisionMaker, EventLogger directionsPanel,
            LogPanel stringPane) {

        // associate the game controller client with its model and view
        controller = problemFrame;
        // These fields are set before any item is built because the item code below reads them;
        // gameState is also asked for its mode name at the end of the constructor.
        gameState = stackPanel;

        // model and log and control
        actionHandler = decisionMaker;
        gameListener = directionsPanel;
        gameModel = stringPane;

        // File menu
        fileMenu = new JMenu(StringDecoder.unscramble(""));
        fileMenu.setMnemonic(KeyEvent.VK_E);
        {
            JMenuItem lessonItem = new JMenuItem(StringDecoder.unscramble(""));
            lessonItem.setMnemonic(KeyEvent.VK_U);

            String command = "";
            lessonItem.setActionCommand(command);
            fileMenu.add(lessonItem);
            lessonItem.setEnabled(true);

            // Every registered listener receives the same event when the item is chosen; this bar
            // is not among them, so actionPerformed never sees this item.
            lessonItem.addActionListener(gameState);
            lessonItem.addActionListener(controller);
            lessonItem.addActionListener(gameListener);
        }

        JMenuItem closeItem = new JMenuItem("");
        closeItem.setMnemonic(KeyEvent.VK_C);

        // Declared outside the block above, so this variable stays in scope and is reused for the
        // stats and log items further down.
        String command = "";
        closeItem.setActionCommand(command);
        fileMenu.add(closeItem);
        closeItem.setEnabled(true);

        closeItem.addActionListener(gameState);
        closeItem.addActionListener(controller);
        closeItem.addActionListener(gameListener);

        // toggles
        JMenu optionsMenu = new JMenu(StringDecoder.unscramble(""));
        optionsMenu.setMnemonic(KeyEvent.VK_V);
        {
            JCheckBoxMenuItem showTimerItem = new JCheckBoxMenuItem(StringDecoder.unscramble(""));
            showTimerItem.setMnemonic(KeyEvent.VK_T);
            String timerCommand = StringDecoder.unscramble("");
            showTimerItem.setActionCommand(timerCommand);
            optionsMenu.add(showTimerItem);
            showTimerItem.setEnabled(true);
            // The timer toggle reaches this bar, which flips TutorSettings.defaultShowTimer, and
            // also the log panel, the answer panel and the logger.
            showTimerItem.addActionListener(this);
            showTimerItem.addActionListener(gameModel);
            showTimerItem.addActionListener(gameState);
            showTimerItem.addActionListener(gameListener);
            // The checkmark mirrors the stored default. Because actionPerformed flips the flag on
            // each click rather than reading isSelected, the box and the flag agree only while
            // they start out equal.
            if (TutorSettings.defaultShowTimer) {
                showTimerItem.setSelected(true);
            } else {
                showTimerItem.setSelected(false);
            }

            JCheckBoxMenuItem attemptsItem = new JCheckBoxMenuItem(StringDecoder.unscramble(""));
            attemptsItem.setMnemonic(KeyEvent.VK_V);
            String attemptsCommand = StringDecoder.unscramble("");
            attemptsItem.setActionCommand(attemptsCommand);
            optionsMenu.add(attemptsItem);
            attemptsItem.setEnabled(true);
            // This bar is not registered here, so clicking this item changes no TutorSettings
            // flag; only the frame and the logger react. Its checkmark always starts cleared,
            // whatever the settings say.
            attemptsItem.addActionListener(controller);
            attemptsItem.addActionListener(gameListener);
            attemptsItem.setSelected(false);

            // A ButtonGroup makes the stats and log checkboxes exclusive: selecting one deselects
            // the other, and a selected one is not cleared by clicking it again.
            ButtonGroup options = new ButtonGroup();

            JCheckBoxMenuItem showStatsItem = new JCheckBoxMenuItem(StringDecoder.unscramble(""));
            showStatsItem.setMnemonic(KeyEvent.VK_S);
            command = StringDecoder.unscramble("");
            showStatsItem.setActionCommand(command);
            options.add(showStatsItem);
            optionsMenu.add(showStatsItem);
            showStatsItem.setEnabled(true);
            showStatsItem.addActionListener(controller);
            // Besides the frame and the logger, the statistics panel also hears this item, so it
            // can react to being shown or hidden.
            showStatsItem.addActionListener(actionHandler);
            showStatsItem.addActionListener(gameListener);
            if (TutorSettings.defaultShowStats) {
                showStatsItem.setSelected(true);
            } else {
                showStatsItem.setSelected(false);
            }

            JCheckBoxMenuItem showLogItem = new JCheckBoxMenuItem(StringDecoder.unscramble(""));
            showLogItem.setMnemonic(KeyEvent.VK_L);
            command = StringDecoder.unscramble("");
            showLogItem.setActionCommand(command);
            options.add(showLogItem);
            optionsMenu.add(showLogItem);
            showLogItem.setEnabled(true);
            showLogItem.addActionListener(controller);
            showLogItem.addActionListener(gameListener);
            // If defaultShowStats and defaultShowLog are both true, selecting the log item here
            // deselects the stats item through the group, so only the log item ends up checked.
            if (TutorSettings.defaultShowLog) {
                showLogItem.setSelected(true);
            } else {
                showLogItem.setSelected(false);
            }
        }

        //display
        JMenu displayMenu = new JMenu(StringDecoder.unscramble(""));
        displayMenu.setMnemonic(KeyEvent.VK_F);

        {
            //code panel

            JMenu fontMenu = new JMenu(StringDecoder.unscramble(""));
            // The display menu has three submenus, for code, feedback and log. Each holds two
            // checkboxes whose clicks reach this bar and the logger.
            fontMenu.setMnemonic(KeyEvent.VK_C);
            displayMenu.add(fontMenu);
            fontMenu.setEnabled(true);
            fontMenu.addActionListener(this);
            fontMenu.addActionListener(gameListener);
            {
                JCheckBoxMenuItem fontLined = new JCheckBoxMenuItem(StringDecoder.unscramble(""));
                fontLined.setMnemonic(KeyEvent.VK_L);
                String linedCommand = StringDecoder.unscramble("");
                fontLined.setActionCommand(linedCommand);
                fontMenu.add(fontLined);
                fontLined.setEnabled(true);
                // Registering this bar makes actionPerformed flip TutorSettings.defaultCodeLined
                // on each click. The other five display checkboxes follow the same pattern, each
                // with its own command and flag.
                fontLined.addActionListener(this);
                fontLined.addActionListener(gameListener);
                if (TutorSettings.defaultCodeLined) {
                    fontLined.setSelected(true);
                } else {
                    fontLined.setSelected(false);
                }

                JCheckBoxMenuItem fontNumbered = new JCheckBoxMenuItem(StringDecoder.unscramble(""));
                fontNumbered.setMnemonic(KeyEvent.VK_N);
                String numberedCommand = StringDecoder.unscramble("");
                fontNumbered.setActionCommand(numberedCommand);
                fontMenu.add(fontNumbered);
                fontNumbered.setEnabled(true);
                fontNumbered.addActionListener(this);
                fontNumbered.addActionListener(gameListener);
                if (TutorSettings.defaultCodeLineNumbered) {
                    fontNumbered.setSelected(true);
                } else {
                    fontNumbered.setSelected(false);
                }

            }

            // feedback

            JMenu feedbackMenu = new JMenu(StringDecoder.unscramble(""));
            feedbackMenu.setMnemonic(KeyEvent.VK_F);
            displayMenu.add(feedbackMenu);
            feedbackMenu.setEnabled(true);
            feedbackMenu.addActionListener(this);
            feedbackMenu.addActionListener(gameListener);
            {
                JCheckBoxMenuItem feedbackLined = new JCheckBoxMenuItem(StringDecoder.unscramble(""));
                feedbackLined.setMnemonic(KeyEvent.VK_L);
                String linedCommand = StringDecoder.unscramble("");
                feedbackLined.setActionCommand(linedCommand);
                feedbackMenu.add(feedbackLined);
                feedbackLined.setEnabled(true);
                feedbackLined.addActionListener(this);
                feedbackLined.addActionListener(gameListener);
                if (TutorSettings.defaultFeedbackLined) {
                    feedbackLined.setSelected(true);
                } else {
                    feedbackLined.setSelected(false);
                }

                JCheckBoxMenuItem feedbackFormatted = new JCheckBoxMenuItem(StringDecoder.unscramble(""));
                feedbackFormatted.setMnemonic(KeyEvent.VK_F);
                String numberedCommand = StringDecoder.unscramble("");
                feedbackFormatted.setActionCommand(numberedCommand);
                feedbackMenu.add(feedbackFormatted);
                feedbackFormatted.setEnabled(true);
                feedbackFormatted.addActionListener(this);
                feedbackFormatted.addActionListener(gameListener);
                if (TutorSettings.defaultFeedbackFormatted) {
                    feedbackFormatted.setSelected(true);
                } else {
                    feedbackFormatted.setSelected(false);
                }

            }

            // log
            JMenu logMenu = new JMenu(StringDecoder.unscramble(""));
            logMenu.setMnemonic(KeyEvent.VK_L);
            logMenu.setEnabled(true);
            logMenu.addActionListener(this);
            logMenu.addActionListener(gameListener);
            displayMenu.add(logMenu);
            {

                JCheckBoxMenuItem logLined = new JCheckBoxMenuItem(StringDecoder.unscramble(""));
                // Here the command is set before the mnemonic, unlike the other items; the order
                // has no effect on how the item behaves.
                logLined.setActionCommand(StringDecoder.unscramble(""));
                logLined.setMnemonic(KeyEvent.VK_L);
                logMenu.add(logLined);
                logLined.setEnabled(true);
                logLined.addActionListener(this);
                logLined.addActionListener(gameListener);
                if (TutorSettings.defaultLogLined) {
                    logLined.setSelected(true);
                } else {
                    logLined.setSelected(false);

                }

                JCheckBoxMenuItem logFormatted = new JCheckBoxMenuItem(StringDecoder.unscramble(""));
                String formattedCommand = StringDecoder.unscramble("");
                logFormatted.setActionCommand(formattedCommand);
                logFormatted.setMnemonic(KeyEvent.VK_F);
                logMenu.add(logFormatted);
                logFormatted.setEnabled(true);
                logFormatted.addActionListener(this);
                logFormatted.addActionListener(gameListener);
                if (TutorSettings.defaultLogFormatted) {
                    logFormatted.setSelected(true);
                } else {
                    logFormatted.setSelected(false);

                }
            }
        }

        JMenu modeMenu = new JMenu(StringDecoder.unscramble(""));
        modeMenu.setMnemonic(KeyEvent.VK_O);
        {
          // Receives the logger in its constructor and the frame as an extra listener. It is
          // stored in a field because actionPerformed calls it directly.
          flagItem = new FeedbackMenu(StringDecoder.unscramble(""), gameListener);
          // propagate actions
          flagItem.addActionListener(controller);
          modeMenu.add(flagItem);
          // The items of this menu are gated by TutorSettings.defaultShowMenus. With a value of 2
          // or more, all six are enabled. With a value of 1, only the ViewMenu and LevelMenu items
          // are enabled. Below 1, all six are disabled.
          if (TutorSettings.defaultShowMenus >= 2) {
              flagItem.setEnabled(true);
          } else {
              flagItem.setEnabled(false);
          }
          
          
            SelectionMenu titleItem =
                new SelectionMenu(StringDecoder.unscramble(""), controller, gameListener);
            modeMenu.add(titleItem);
            if (TutorSettings.defaultShowMenus >= 2) {
                titleItem.setEnabled(true);
            } else {
                titleItem.setEnabled(false);
            }
            
            ViewMenu elementItem =
                new ViewMenu(StringDecoder.unscramble(""), gameListener);
            modeMenu.add(elementItem);
            if (TutorSettings.defaultShowMenus >= 1) {
                elementItem.setEnabled(true);
            } else {
                elementItem.setEnabled(false);
            }

            LevelMenu modeItem =
                new LevelMenu(StringDecoder.unscramble(""), gameListener);
            modeMenu.add(modeItem);
            if (TutorSettings.defaultShowMenus >= 1) {
                modeItem.setEnabled(true);
            } else {
                modeItem.setEnabled(false);
            }
            
            // Built with only the logger; no frame or other listener is attached here.
            ModeMenu figureItem =
                    new ModeMenu(gameListener);
                modeMenu.add(figureItem);
                if (TutorSettings.defaultShowMenus >= 2) {
                    figureItem.setEnabled(true);
                } else {
                    figureItem.setEnabled(false);
                }

            ItemMenu aboutItem = new ItemMenu(gameListener);
            modeMenu.add(aboutItem);
            if (TutorSettings.defaultShowMenus >= 2) {
                aboutItem.setEnabled(true);
            } else {
                aboutItem.setEnabled(false);
            }
            
            ModeMenu2 exitItem = new ModeMenu2(gameListener);
            modeMenu.add(exitItem);
            if (TutorSettings.defaultShowMenus >= 2) {
                exitItem.setEnabled(true);
            } else {
                exitItem.setEnabled(false);
            }
        }

        // Help menu
        JMenu helpMenu = new JMenu(StringDecoder.unscramble(""));
        helpMenu.setMnemonic(KeyEvent.VK_H);

        {
            JMenuItem findItem = new JMenuItem(StringDecoder.unscramble(""));
            findItem.setMnemonic(KeyEvent.VK_U);

            String findCommand = StringDecoder.unscramble("");
            findItem.setActionCommand(findCommand);
            helpMenu.add(findItem);
            findItem.setEnabled(true);

            // Goes to the frame and the logger only; this bar does not handle the find command.
            findItem.addActionListener(controller);
            findItem.addActionListener(gameListener);

            // The separator sets the first help item apart from the two below it.
            helpMenu.addSeparator();

            JMenuItem directionsItem = new JMenuItem(StringDecoder.unscramble(""));
            directionsItem.setMnemonic(KeyEvent.VK_A);

            String directionsCommand = StringDecoder.unscramble("");
            directionsItem.setActionCommand(directionsCommand);
            helpMenu.add(directionsItem);
            directionsItem.setEnabled(true);

            // The directions item reaches this bar, whose JMenuItem branch in actionPerformed
            // shows an information dialog for it.
            directionsItem.addActionListener(this);
            directionsItem.addActionListener(gameListener);

            JMenuItem tutorItem = new JMenuItem(StringDecoder.unscramble(""));
            tutorItem.setMnemonic(KeyEvent.VK_T);

            String tutorCommand = StringDecoder.unscramble("");
            tutorItem.setActionCommand(tutorCommand);
            helpMenu.add(tutorItem);
            tutorItem.setEnabled(true);

            tutorItem.addActionListener(controller);
            tutorItem.addActionListener(gameListener);
        }

        //context sensitive
        if (isMenuEnabled(gameState.getModeName())) {
            fileMenu.setEnabled(true);
        } else {
            fileMenu.setEnabled(false);
        }

        // add menus to menu bar
        add(fileMenu);

        // Menus appear left to right in the order they are added: file, options, mode, display,
        // help.
        add(optionsMenu);
        // Only the options and display menus are gated on defaultShowMenus here. The file, mode
        // and help menus themselves stay enabled apart from the mode test, though the mode menu's
        // items are gated individually.
        if (TutorSettings.defaultShowMenus >= 1) {
            optionsMenu.setEnabled(true);
        } else {
            optionsMenu.setEnabled(false);
        }
        
        add(modeMenu);

        add(displayMenu);
        if (TutorSettings.defaultShowMenus >= 1) {
            displayMenu.setEnabled(true);
        } else {
            displayMenu.setEnabled(false);
        }

        add(helpMenu);
    }

    public static void main(String[] args) {
    }

    // context sensitive
    private boolean isMenuEnabled(String modeName) {
        // Returns false when the mode name matches any of the listed names, ignoring case, and
        // true otherwise. A null mode name would throw at this first call.
        if (modeName.equalsIgnoreCase("")) {
            return false;
        }
        if (modeName.equalsIgnoreCase("")) {
            return false;
        }
        if (modeName.equalsIgnoreCase(StringDecoder.unscramble(""))) {
            return false;
        }
        if (modeName.equalsIgnoreCase(StringDecoder.unscramble(""))) {
            return false;
        }

        return true;
    }

    /**
     * The order of the tests matters. The command test comes first, whatever the source. The
     * checkbox test must come before the JMenuItem test, because JCheckBoxMenuItem is a subclass
     * of JMenuItem and its events would otherwise fall into the dialog branch.
     */
    public void actionPerformed(ActionEvent observedEvent) {
        // handle activation events
        Object event = observedEvent.getSource();
        String command = observedEvent.getActionCommand();
        if (command.equals("")) {
            // Re-checks the file menu against the current mode, then forwards the same event to
            // flagItem so it can update as well.
            if (isMenuEnabled(gameState.getModeName())) {
                fileMenu.setEnabled(true);
            } else {
                fileMenu.setEnabled(false);
            }
            flagItem.actionPerformed(observedEvent);
        } else if (event instanceof JCheckBoxMenuItem) {
            if (command.equals(StringDecoder.unscramble(""))) {
                // Each click inverts the flag once, without reading the checkbox, so the flag
                // tracks the checkmark only if both started equal.
                TutorSettings.defaultShowTimer = !TutorSettings.defaultShowTimer;
            } else if (command.equals(StringDecoder.unscramble(""))) {
                TutorSettings.defaultLogLined = !TutorSettings.defaultLogLined;
            } else if (command.equals(StringDecoder.unscramble(""))) {
                TutorSettings.defaultLogFormatted = !TutorSettings.defaultLogFormatted;

                // feedback panel
            } else if (command.equals(StringDecoder.unscramble(""))) {
                TutorSettings.defaultFeedbackLined = !TutorSettings.defaultFeedbackLined;
            } else if (command.equals(StringDecoder.unscramble(""))) {
                TutorSettings.defaultFeedbackFormatted = !TutorSettings.defaultFeedbackFormatted;

                // code panel
            } else if (command.equals(StringDecoder.unscramble(""))) {
                TutorSettings.defaultCodeLined = !TutorSettings.defaultCodeLined;
            } else if (command.equals(StringDecoder.unscramble(""))) {
                TutorSettings.defaultCodeLineNumbered = !TutorSettings.defaultCodeLineNumbered;
            }
        } else if (event instanceof JMenuItem) {
            if (command.equals(StringDecoder.unscramble(""))) {
                // The dialog is modal and centred on this menu bar, with the information icon.
                JOptionPane.showMessageDialog(this, "",
                    StringDecoder.unscramble(""),
                    JOptionPane.INFORMATION_MESSAGE);
            }
        }

        // redraw
        repaint();
    }
}
