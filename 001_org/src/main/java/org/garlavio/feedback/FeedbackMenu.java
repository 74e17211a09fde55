/*
 * Builds a Swing menu with three parts: a submenu of three mutually exclusive feedback-type items,
 * a submenu of ten mutually exclusive detail items, and an animation toggle. The constructor picks
 * the first selections from the SessionSettings defaults. Every item sends its events both to this
 * menu and to the given EventLogger. actionPerformed records each choice in the saved fields, and
 * a "PROBLEM STARTED" command later copies all three saved values back into SessionSettings.
 */
package org.garlavio.feedback;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;

import org.garlavio.config.SessionSettings;
import org.garlavio.config.TokenKinds;
import org.garlavio.ui.log.EventLogger;

import unnamed.StringDecoder;

/**
* A menu for specifying the amount of feedback to present.
**/
public class FeedbackMenu extends JMenu implements ActionListener {

    private static final long serialVersionUID = 1L;
    
    /**
     * These labels double as action commands; actionPerformed compares incoming commands against
     * the three type labels and the animate label, so changing a label's text changes what the
     * handler recognizes.
     */
    private static String     immediateLabel = "Immediate Feedback";
    private static String     demandLabel = "Demand Feedback";
    private static String     errorFlagLabel = "Error Flag Feedback";

    /**
     * Registered on the submenus and every item after this menu itself, so the logger sees the
     * same events the handler reacts to.
     */
    private EventLogger                 listener;

    //  the simple feeback options
    private JCheckBoxMenuItem       demandItem;
    private JCheckBoxMenuItem       errorFlagItem;
    private JCheckBoxMenuItem       immediateItem;
    private JMenu                   feedbackMenu;


    //  the subitems
    public static String     noneLabel = "No Feedback";
    /**
     * Public action-command labels for the ten detail items, in the same order as the values 0 to
     * 9 used for the detail setting.
     */
    public static String     minimalLabel = "Minimal Feedback";
    public static String     diagnosticLabel = "Diagnostic Feedback";
    public static String     explanatoryLabel = "Explanatory Feedback";
    public static String     errorsLabel = "Errors Feedback";
    public static String     outputLabel = "Output Feedback";
    public static String     topicLabel = "Topic Feedback";
    public static String     controlflowLabel = "Controlflow Feedback";
    public static String     dataflowLabel = "Dataflow Feedback";
    public static String     lifetimeLabel = "Lifetime Feedback";

    //  animation label
    public static String     animateLabel = "Animate Feedback";

    // The detail level.  Will determine the information presented
    // to users when they perform computations.
    //
    private int	             savedMode;
    /**
     * Detail level chosen by the user, 0 to 9 in the order of the items below, waiting to be
     * copied into SessionSettings.feedbackAmountDefault.
     */
    private JMenu            detailMenu;
    private JCheckBoxMenuItem        noneItem;
    private JCheckBoxMenuItem        minimalItem;
    private JCheckBoxMenuItem        diagnosticItem;
    private JCheckBoxMenuItem        explanatoryItem;
    private JCheckBoxMenuItem        errorsItem;
    private JCheckBoxMenuItem        outputItem;
    private JCheckBoxMenuItem        topicItem;
    private JCheckBoxMenuItem        controlflowItem;
    private JCheckBoxMenuItem        dataflowItem;
    private JCheckBoxMenuItem        lifetimeItem;

    // The semantic interactivity level defines the amount of interactivity
    // the tutor will provide.
    //
    private int		     savedLevel;

    // Whether animation of changes in tables is desired.
    private JCheckBoxMenuItem        animateItem;
    /**
     * Animation choice waiting to be copied into SessionSettings.animationDefault; toggled rather
     * than set in actionPerformed.
     */
    private boolean                  savedAnimate;

    /**
    *  Constructor 
    *
    *  @param s menu name
    *  @param listener event listener
    **/
    public FeedbackMenu(String s, EventLogger listener){
	// Passes the menu title to JMenu; the Java language requires this call to come first in the
	// constructor.
	super(s);

        //  save the listener
        this.listener = listener;
	// The saved values start equal to the session defaults, so a "PROBLEM STARTED" arriving before
	// any user choice writes the same values back unchanged.
	savedLevel = SessionSettings.feedbackTypeDefault;
	savedMode = SessionSettings.feedbackAmountDefault;
	savedAnimate = SessionSettings.animationDefault;

	setMnemonic(KeyEvent.VK_F);

        //
        //  feedback submenu
        //
	feedbackMenu = new JMenu(StringDecoder.xorDecode(""));
	feedbackMenu.setMnemonic(KeyEvent.VK_T);
	add(feedbackMenu);
	feedbackMenu.setEnabled(true);
        feedbackMenu.addActionListener(this);
        feedbackMenu.addActionListener(listener);

	// Adding the three type items to one ButtonGroup makes the check boxes act like radio buttons:
	// selecting one deselects the other two.
	ButtonGroup feedbackgroup = new ButtonGroup();
	int key;
	demandItem = new JCheckBoxMenuItem(StringDecoder.xorDecode(""));
	demandItem.setMnemonic(KeyEvent.VK_D);
	// The handler recognizes this item by its action command or by identity, so the command is set
	// to the fixed label and does not depend on the displayed text.
	demandItem.setActionCommand(demandLabel);
	feedbackgroup.add(demandItem);
	feedbackMenu.add(demandItem);
	demandItem.setEnabled(true);
        demandItem.addActionListener(this);
        demandItem.addActionListener(listener);

	errorFlagItem = new JCheckBoxMenuItem(StringDecoder.xorDecode(""));
	errorFlagItem.setMnemonic(KeyEvent.VK_E);
	errorFlagItem.setActionCommand(errorFlagLabel);
	feedbackgroup.add(errorFlagItem);
	feedbackMenu.add(errorFlagItem);
	errorFlagItem.setEnabled(true);
        errorFlagItem.addActionListener(this);
        errorFlagItem.addActionListener(listener);

	immediateItem = new JCheckBoxMenuItem(StringDecoder.xorDecode(""));
	immediateItem.setMnemonic(KeyEvent.VK_I);
	immediateItem.setActionCommand(immediateLabel);
	feedbackgroup.add(immediateItem);
	feedbackMenu.add(immediateItem);
	immediateItem.setEnabled(true);
        immediateItem.addActionListener(this);
        immediateItem.addActionListener(listener);

	// Maps the type default to an item: 0 is demand, 1 is error flag and 2 is immediate, the same
	// values actionPerformed stores; any other value leaves no item selected.
	key = SessionSettings.feedbackTypeDefault;
	switch (key) {

	case 0:
	    demandItem.setSelected(true);
	    break;

	case 1:
	    errorFlagItem.setSelected(true);
	    break;

	case 2:
	    immediateItem.setSelected(true);
	    break;
	}

        //
        //  level submenu
        //
        detailMenu = new JMenu(StringDecoder.xorDecode(""));
        detailMenu.setMnemonic(KeyEvent.VK_A);
        add(detailMenu);
        detailMenu.setEnabled(true);
        detailMenu.addActionListener(this);
        detailMenu.addActionListener(listener);

        // A separate group for the detail items, so a detail choice never clears the selected type
        // item.
        ButtonGroup detailgroup = new ButtonGroup();
        // Unlike the other items, this one takes its displayed text from a plain literal.
        noneItem = new JCheckBoxMenuItem("None");
        noneItem.setMnemonic(KeyEvent.VK_N);
        noneItem.setActionCommand(noneLabel);
        detailgroup.add(noneItem);
        detailMenu.add(noneItem);
        noneItem.setEnabled(true);
        noneItem.addActionListener(this);
        noneItem.addActionListener(listener);

        minimalItem = new JCheckBoxMenuItem(StringDecoder.xorDecode(""));
        minimalItem.setMnemonic(KeyEvent.VK_M);
        minimalItem.setActionCommand(minimalLabel);
        detailgroup.add(minimalItem);
        detailMenu.add(minimalItem);
        minimalItem.setEnabled(true);
        minimalItem.addActionListener(this);
        minimalItem.addActionListener(listener);

        diagnosticItem = new JCheckBoxMenuItem(StringDecoder.xorDecode(""));
        diagnosticItem.setMnemonic(KeyEvent.VK_D);
        diagnosticItem.setActionCommand(diagnosticLabel);
        detailgroup.add(diagnosticItem);
        detailMenu.add(diagnosticItem);
        diagnosticItem.setEnabled(true);
        diagnosticItem.addActionListener(this);
        diagnosticItem.addActionListener(listener);

        explanatoryItem = new JCheckBoxMenuItem(StringDecoder.xorDecode(""));
        explanatoryItem.setMnemonic(KeyEvent.VK_E);
        explanatoryItem.setActionCommand(explanatoryLabel);
        detailgroup.add(explanatoryItem);
        detailMenu.add(explanatoryItem);
        explanatoryItem.setEnabled(true);
        explanatoryItem.addActionListener(this);
        explanatoryItem.addActionListener(listener);

        errorsItem = new JCheckBoxMenuItem(StringDecoder.xorDecode(""));
        errorsItem.setMnemonic(KeyEvent.VK_R);
        errorsItem.setActionCommand(errorsLabel);
        detailgroup.add(errorsItem);
        detailMenu.add(errorsItem);
        errorsItem.setEnabled(true);
        errorsItem.addActionListener(this);
        errorsItem.addActionListener(listener);

        outputItem = new JCheckBoxMenuItem(StringDecoder.xorDecode(""));
        outputItem.setMnemonic(KeyEvent.VK_O);
        outputItem.setActionCommand(outputLabel);
        detailgroup.add(outputItem);
        detailMenu.add(outputItem);
        outputItem.setEnabled(true);
        outputItem.addActionListener(this);
        outputItem.addActionListener(listener);

        topicItem = new JCheckBoxMenuItem(StringDecoder.xorDecode(""));
        topicItem.setMnemonic(KeyEvent.VK_T);
        topicItem.setActionCommand(topicLabel);
        detailgroup.add(topicItem);
        detailMenu.add(topicItem);
        topicItem.setEnabled(true);
        topicItem.addActionListener(this);
        topicItem.addActionListener(listener);

        controlflowItem = new JCheckBoxMenuItem(StringDecoder.xorDecode(""));
        controlflowItem.setMnemonic(KeyEvent.VK_C);
        controlflowItem.setActionCommand(controlflowLabel);
        detailgroup.add(controlflowItem);
        detailMenu.add(controlflowItem);
        controlflowItem.setEnabled(true);
        controlflowItem.addActionListener(this);
        controlflowItem.addActionListener(listener);

        dataflowItem = new JCheckBoxMenuItem(StringDecoder.xorDecode(""));
        dataflowItem.setMnemonic(KeyEvent.VK_F);
        dataflowItem.setActionCommand(dataflowLabel);
        detailgroup.add(dataflowItem);
        detailMenu.add(dataflowItem);
        dataflowItem.setEnabled(true);
        dataflowItem.addActionListener(this);
        dataflowItem.addActionListener(listener);

        lifetimeItem = new JCheckBoxMenuItem(StringDecoder.xorDecode(""));
        lifetimeItem.setMnemonic(KeyEvent.VK_L);
        lifetimeItem.setActionCommand(lifetimeLabel);
        detailgroup.add(lifetimeItem);
        detailMenu.add(lifetimeItem);
        lifetimeItem.setEnabled(true);
        lifetimeItem.addActionListener(this);
        lifetimeItem.addActionListener(listener);

        //  set the current default
	key = SessionSettings.feedbackAmountDefault;
	// Selects the detail item whose index matches the amount default, using the same 0 to 9
	// numbering that actionPerformed assigns; a value outside that range leaves the group with no
	// selection.
	switch (key) {
        case 0: 
            noneItem.setSelected(true);
            break;

        case 1: 
            minimalItem.setSelected(true);
            break;

	case 2:
	    diagnosticItem.setSelected(true);
	    break;

	case 3:
	    explanatoryItem.setSelected(true);
	    break;

        case 4: 
            errorsItem.setSelected(true);
            break;

        case 5: 
            outputItem.setSelected(true);
            break;

        case 6: 
            topicItem.setSelected(true);
            break;

        case 7: 
            controlflowItem.setSelected(true);
            break;

        case 8: 
            dataflowItem.setSelected(true);
            break;

        case 9: 
            lifetimeItem.setSelected(true);
            break;
	}

        //
        // animation item
        //
	animateItem = new JCheckBoxMenuItem(StringDecoder.xorDecode(""));
	animateItem.setMnemonic(KeyEvent.VK_M);
	animateItem.setActionCommand(animateLabel);
	// Added directly to the top menu and not to any ButtonGroup, so it toggles on and off
	// independently of the two submenus.
	add(animateItem);
	animateItem.setEnabled(true);
        animateItem.addActionListener(this);
        animateItem.addActionListener(listener);
	// Only sets the check mark; savedAnimate was already taken from the same default at the start
	// of the constructor.
	if (SessionSettings.animationDefault) {
	    animateItem.setSelected(true);
	}
	
    }

    /**
     * A handler for the Feedback menu items.
    **/
    public void actionPerformed(java.awt.event.ActionEvent e) {

	// Most branches test the source object by identity; the type and animate branches also accept
	// a matching action command, so an event carrying that command works even when its source is
	// another component.
	Object source = e.getSource();
	String command = e.getActionCommand();

	// changes apply at once only when the current kind is 1;
	// otherwise they are applied when the next problem starts.
	boolean active = 1 == TokenKinds.currentKind;

	// Applies any deferred choices. For example, picking the diagnostic item while inactive sets
	// savedMode to 2, and this branch then writes 2 into feedbackAmountDefault.
	if (command.equals("PROBLEM STARTED")) {
	    SessionSettings.feedbackAmountDefault = savedMode;
	    SessionSettings.feedbackTypeDefault = savedLevel;
	    SessionSettings.animationDefault = savedAnimate;

	// detail level
        //  set default on basis of request ...
	} else if (source == noneItem) {
	    // The chained assignment stores the value in both places at once; when inactive, only the
	    // saved field changes and the session default stays as it was.
	    if (active) {
                savedMode = SessionSettings.feedbackAmountDefault = 0;
	    } else {
                savedMode = 0;
            }

	} else if (source == minimalItem) {
	    if (active) {
                savedMode = SessionSettings.feedbackAmountDefault = 1;
	    } else {
                savedMode = 1;
            }

	} else if (source == diagnosticItem) {
	    if (active) {
                savedMode = SessionSettings.feedbackAmountDefault = 2;
	    } else {
                savedMode = 2;
            }

	} else if (source == explanatoryItem) {
	    if (active) {
                savedMode = SessionSettings.feedbackAmountDefault = 3;
	    } else {
                savedMode = 3;
            }

	} else if (source == errorsItem) {
	    if (active) {
                savedMode = SessionSettings.feedbackAmountDefault = 4;
	    } else {
                savedMode = 4;
            }

	} else if (source == outputItem) {
	    if (active) {
                savedMode = SessionSettings.feedbackAmountDefault = 5;
	    } else {
                savedMode = 5;
            }

	} else if (source == topicItem) {
	    if (active) {
                savedMode = SessionSettings.feedbackAmountDefault = 6;
	    } else {
                savedMode = 6;
            }

	} else if (source == controlflowItem) {
	    if (active) {
                savedMode = SessionSettings.feedbackAmountDefault = 7;
	    } else {
                savedMode = 7;
            }

	} else if (source == dataflowItem) {
	    if (active) {
                savedMode = SessionSettings.feedbackAmountDefault = 8;
	    } else {
                savedMode = 8;
            }

	} else if (source == lifetimeItem) {
	    if (active) {
                savedMode = SessionSettings.feedbackAmountDefault = 9;
	    } else {
                savedMode = 9;
            }

	// Semantic interactivity level
        //  set on basis of request
	} else if (source == demandItem || command.equals(demandLabel)) {
	    if (active) {
		SessionSettings.feedbackTypeDefault = savedLevel = 0;
	    } else {
                savedLevel = 0;
            }

	} else if (source == errorFlagItem || command.equals(errorFlagLabel)) {
	    if (active) {
		SessionSettings.feedbackTypeDefault = savedLevel = 1;
	    } else {
                savedLevel = 1;
            }

	} else if (source == immediateItem || command.equals(immediateLabel)) {
	    if (active) {
		SessionSettings.feedbackTypeDefault = savedLevel = 2;
	    } else {
                savedLevel = 2;
            }

	//  animate
	} else if (source == animateItem || command.equals(animateLabel)) {
	    // When active, flips the session default and copies the result into savedAnimate, which
	    // also brings savedAnimate back in step with it. When inactive, flips only savedAnimate:
	    // with a default of true, two clicks while inactive leave savedAnimate true and the
	    // session setting untouched.
	    if (active) {
		SessionSettings.animationDefault = savedAnimate = !SessionSettings.animationDefault;
	    } else {
                savedAnimate = !savedAnimate;
            }

	}

	// Repaints the menu after every event, including commands that match no branch.
	this.repaint();

    }

}
