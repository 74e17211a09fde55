/*
 * Holds a tutor's feedback choices as a Swing menu with three parts. One submenu picks how
 * feedback is given, with three exclusive items. Another picks how much feedback is given, with
 * ten exclusive items. A separate check item toggles animation. The constructor builds every item,
 * registers this menu and the shared event logger on each, and preselects items from the current
 * TutorSettings defaults. actionPerformed keeps the choice in instance fields. It copies that
 * choice into TutorSettings at once when LevelCodes.counter is 1, and otherwise only when a
 * "PROBLEM STARTED" command arrives, so a choice made during a problem takes effect for the next
 * problem.
 */
package org.garlavio.feedback;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;

import org.garlavio.ui.log.EventLogger;
import org.garlavio.config.LevelCodes;
import org.garlavio.config.TutorSettings;

import unnamed.StringDecoder;

/**
 * The menu used to choose the kind and the amount of feedback.
 */
public class FeedbackMenu extends JMenu
	implements ActionListener {
    private static final long serialVersionUID = 1L;
    
    /**
     * Event logger passed to the constructor; it is added as a second action listener to both
     * submenus and to every item.
     */
    private EventLogger listener;

    /**
     * Pending feedback type: 0 for demand, 1 for error flag, 2 for immediate, the same order as
     * the preselect switch in the constructor. It starts from the TutorSettings default read when
     * the menu is created.
     */
    private int feedbackMode = TutorSettings.defaultFeedbackType;

    private JMenu modeMenu;
    private JCheckBoxMenuItem demandItem;
    /**
     * Command texts for the three type items. actionPerformed also matches them by text, so an
     * event whose command equals one of these changes the type even if its source is not the item.
     */
    private static String demandText = "Demand Feedback";
    private JCheckBoxMenuItem errorFlagItem;
    private static String errorFlagText = "Error Flag Feedback";
    private JCheckBoxMenuItem immediateItem;
    private static String immediateText = "Immediate Feedback";

    private JCheckBoxMenuItem animateItem;
    public static String animateText = "Animate Feedback";
    private JCheckBoxMenuItem lifetimeItem;
    public static String lifetimeText = "Lifetime Feedback";

    /**
     * Pending feedback amount from 0 to 9, in the order none, minimal, diagnostic, explanatory,
     * errors, output, topic, controlflow, dataflow, lifetime. It is copied into
     * TutorSettings.defaultFeedbackAmount when a problem starts.
     */
    private int errorMode = TutorSettings.defaultFeedbackAmount;

    private JMenu detailMenu;
    private JCheckBoxMenuItem noneItem, minimalItem, controlflowItem,
	    dataflowItem, diagnosticItem, outputItem, topicItem,
	    explanatoryItem, errorsItem;

    /**
     * Pending animation flag, flipped by the animate item and copied into
     * TutorSettings.defaultFeedbackAnimation when a problem starts.
     */
    private boolean diagnosticsOn = TutorSettings.defaultFeedbackAnimation;

    public static String noFeedbackText = "No Feedback";
    public static String minimalText = "Minimal Feedback";
    public static String diagnosticText = "Diagnostic Feedback";
    public static String explanatoryText = "Explanatory Feedback";
    public static String errorsText = "Errors Feedback";
    public static String outputText = "Output Feedback";
    public static String topicText = "Topic Feedback";
    public static String controlflowText = "Controlflow Feedback";
    public static String dataflowText = "Dataflow Feedback";

    /**
     * Updates the pending choice from the item that fired. The action command must be non-null,
     * since equals is called on it before any source test. The problem-start command is tested
     * first, so that event only registers the pending values and never changes them.
     */
    public void actionPerformed(ActionEvent e) {
	Object source = e.getSource();
	String text = e.getActionCommand();
	// The settings themselves are only changed right away at level 1
	boolean isShortcut = false;
	// With LevelCodes.counter at 1, each choice is also written straight into TutorSettings. For
	// example, picking the errors item while the amount default is 3 sets both errorMode and
	// defaultFeedbackAmount to 4 at once.
	if((1 == LevelCodes.counter)) isShortcut = true;
	// Commits all three pending values together, so choices made while the counter was not 1 take
	// effect only here.
	if (text.equals("PROBLEM STARTED")) {
	    // internally register the options
	    TutorSettings.defaultFeedbackAmount = errorMode;
	    TutorSettings.defaultFeedbackType = feedbackMode;
	    TutorSettings.defaultFeedbackAnimation = diagnosticsOn;
	} else if (source == noneItem) {
	    if(isShortcut){
	    	errorMode = TutorSettings.defaultFeedbackAmount = 0;
	    }else{
	    	errorMode = 0;
	    }
	} else if (source == minimalItem) {
	    if(isShortcut){
	    	errorMode = TutorSettings.defaultFeedbackAmount = 1;
	    }else{
	    	errorMode = 1;
	    }
	} else if (source == diagnosticItem) {
	    if(isShortcut){
	    	errorMode = TutorSettings.defaultFeedbackAmount = 2;
	    }else{
	    	errorMode = 2;
	    }
	} else if (source == explanatoryItem) {
	    if(isShortcut){
	    	errorMode = TutorSettings.defaultFeedbackAmount = 3;
	    }else{
	    	errorMode = 3;
	    }
	} else if (source == errorsItem) {
	    if(isShortcut){
	    	errorMode = TutorSettings.defaultFeedbackAmount = 4;
	    }else{
	    	errorMode = 4;
	    }
	} else if (source == outputItem) {
	    if(isShortcut){
	    	errorMode = TutorSettings.defaultFeedbackAmount = 5;
	    }else{
	    	errorMode = 5;
	    }
	} else if (source == topicItem) {
	    if(isShortcut){
	    	errorMode = TutorSettings.defaultFeedbackAmount = 6;
	    }else{
	    	errorMode = 6;
	    }
	} else if (source == controlflowItem) {
	    if(isShortcut){
	    	errorMode = TutorSettings.defaultFeedbackAmount = 7;
	    }else{
	    	 errorMode = 7;
	    }
	} else if (source == dataflowItem) {
	    if(isShortcut){
	    	errorMode = TutorSettings.defaultFeedbackAmount = 8;
	    }else{
	    	errorMode = 8;
	    }
	} else if (source == lifetimeItem) {
	    if(isShortcut){
	    	errorMode = TutorSettings.defaultFeedbackAmount = 9;
	    }else{
	    	errorMode = 9;
	    }
	} else if (source == demandItem || text.equals(demandText)) {
	    if(isShortcut){
	    	feedbackMode = TutorSettings.defaultFeedbackType = 0;
	    }else{
	    	feedbackMode = 0;
	    }
	} else if (source == errorFlagItem || text.equals(errorFlagText)) {
	    if(isShortcut){
	    	feedbackMode = TutorSettings.defaultFeedbackType = 1;
	    }else{
	    	feedbackMode = 1;
	    }
	} else if (source == immediateItem || text.equals(immediateText)) {
	    if(isShortcut){
	    	feedbackMode = TutorSettings.defaultFeedbackType = 2;
	    }else{
	    	feedbackMode = 2;
	    }
	} else if (source == animateItem || text.equals(animateText)) {
	    if(isShortcut){
	    	diagnosticsOn =TutorSettings.defaultFeedbackAnimation = !TutorSettings.defaultFeedbackAnimation;
	    }else{
	    	diagnosticsOn = !diagnosticsOn;
	    }
	}
	repaint();
    }

    /**
     * Builds the menu tree in a fixed order: the type submenu and its items, the amount submenu
     * and its items, then the animate item on the top level. Each item carries its text constant
     * as action command and has both this menu and the logger as listeners.
     */
    public FeedbackMenu(String name, EventLogger listener) {
	super(name);
	this.listener = listener;

	setMnemonic(KeyEvent.VK_F);

	/* Mode */
	modeMenu = new JMenu(StringDecoder.unscramble(""));
	modeMenu.setMnemonic(KeyEvent.VK_T);
	add(modeMenu);
	modeMenu.setEnabled(true);
	modeMenu.addActionListener(this);
	modeMenu.addActionListener(listener);

	/* Using Button Group and Check Box to illustrate selection */
	ButtonGroup modeGroup = new ButtonGroup();

	// The shared ButtonGroup keeps at most one type item selected at a time. demandItem is the
	// first of three items built the same way.
	demandItem = new JCheckBoxMenuItem(StringDecoder.unscramble(""));
	demandItem.setMnemonic(KeyEvent.VK_D);
	// The action command is the fixed text constant, independent of the displayed label, and it is
	// what actionPerformed and the logger receive.
	demandItem.setActionCommand(demandText);
	modeGroup.add(demandItem);
	modeMenu.add(demandItem);
	demandItem.setEnabled(true);
	demandItem.addActionListener(this);
	demandItem.addActionListener(listener);

	errorFlagItem = new JCheckBoxMenuItem(StringDecoder.unscramble(""));
	errorFlagItem.setMnemonic(KeyEvent.VK_E);
	errorFlagItem.setActionCommand(errorFlagText);
	modeGroup.add(errorFlagItem);
	modeMenu.add(errorFlagItem);
	errorFlagItem.setEnabled(true);
	errorFlagItem.addActionListener(this);
	errorFlagItem.addActionListener(listener);

	immediateItem = new JCheckBoxMenuItem(StringDecoder.unscramble(""));
	immediateItem.setMnemonic(KeyEvent.VK_I);
	immediateItem.setActionCommand(immediateText);
	modeGroup.add(immediateItem);
	modeMenu.add(immediateItem);
	immediateItem.setEnabled(true);
	immediateItem.addActionListener(this);
	immediateItem.addActionListener(listener);

	/* Preselect one of the radioButtons based on the mode */
	switch (TutorSettings.defaultFeedbackType) {
	// Preselection reads the static TutorSettings default, not feedbackMode; a value outside 0 to
	// 2 leaves no type item selected.
	case 0:
	    demandItem.setSelected(true);
	    break;
	case 1:
	    errorFlagItem.setSelected(true);
	    break;
	case 2:
	    immediateItem.setSelected(true);
	    break;
	default: break;
	}

	/* Detailed Information for errors */
	detailMenu = new JMenu(StringDecoder.unscramble(""));
	detailMenu.setMnemonic(KeyEvent.VK_A);
	add(detailMenu);
	detailMenu.setEnabled(true);
	detailMenu.addActionListener(this);
	detailMenu.addActionListener(listener);

	/* Creating a button group and different checkboxes and
	 * assigning it to the detailMenu */
	ButtonGroup detailGroup = new ButtonGroup();

	// The amount items share a second ButtonGroup, so selecting an amount never clears the type
	// selection. This first item, unlike the others, has a literal label.
	noneItem = new JCheckBoxMenuItem("None");
	noneItem.setMnemonic(KeyEvent.VK_N);
	noneItem.setActionCommand(noFeedbackText);
	detailGroup.add(noneItem);
	detailMenu.add(noneItem);
	noneItem.setEnabled(true);
	noneItem.addActionListener(this);
	noneItem.addActionListener(listener);

	minimalItem = new JCheckBoxMenuItem(StringDecoder.unscramble(""));
	minimalItem.setMnemonic(KeyEvent.VK_M);
	minimalItem.setActionCommand(minimalText);
	detailGroup.add(minimalItem);
	detailMenu.add(minimalItem);
	minimalItem.setEnabled(true);
	minimalItem.addActionListener(this);
	minimalItem.addActionListener(listener);

	diagnosticItem = new JCheckBoxMenuItem(StringDecoder.unscramble(""));
	diagnosticItem.setMnemonic(KeyEvent.VK_D);
	diagnosticItem.setActionCommand(diagnosticText );
	detailGroup.add(diagnosticItem);
	detailMenu.add(diagnosticItem);
	diagnosticItem.setEnabled(true);
	diagnosticItem.addActionListener(this);
	diagnosticItem.addActionListener(listener);

	explanatoryItem = new JCheckBoxMenuItem(StringDecoder.unscramble(""));
	explanatoryItem.setMnemonic(KeyEvent.VK_E);
	explanatoryItem.setActionCommand(explanatoryText);
	detailGroup.add(explanatoryItem);
	detailMenu.add(explanatoryItem);
	explanatoryItem.setEnabled(true);
	explanatoryItem.addActionListener(this);
	explanatoryItem.addActionListener(listener);

	errorsItem = new JCheckBoxMenuItem(StringDecoder.unscramble(""));
	errorsItem.setMnemonic(KeyEvent.VK_R);
	errorsItem.setActionCommand(errorsText);
	detailGroup.add(errorsItem);
	detailMenu.add(errorsItem);
	errorsItem.setEnabled(true);
	errorsItem.addActionListener(this);
	errorsItem.addActionListener(listener);

	outputItem = new JCheckBoxMenuItem(StringDecoder.unscramble(""));
	outputItem.setMnemonic(KeyEvent.VK_O);
	outputItem.setActionCommand(outputText);
	detailGroup.add(outputItem);
	detailMenu.add(outputItem);
	outputItem.setEnabled(true);
	outputItem.addActionListener(this);
	outputItem.addActionListener(listener);

	topicItem = new JCheckBoxMenuItem(StringDecoder.unscramble(""));
	topicItem.setMnemonic(KeyEvent.VK_T);
	topicItem.setActionCommand(topicText);
	detailGroup.add(topicItem);
	detailMenu.add(topicItem);
	topicItem.setEnabled(true);
	topicItem.addActionListener(this);
	topicItem.addActionListener(listener);

	controlflowItem = new JCheckBoxMenuItem(StringDecoder.unscramble(""));
	controlflowItem.setMnemonic(KeyEvent.VK_C);
	controlflowItem.setActionCommand(controlflowText);
	detailGroup.add(controlflowItem);
	detailMenu.add(controlflowItem);
	controlflowItem.setEnabled(true);
	controlflowItem.addActionListener(this);
	controlflowItem.addActionListener(listener);

	dataflowItem = new JCheckBoxMenuItem(StringDecoder.unscramble(""));
	dataflowItem.setMnemonic(KeyEvent.VK_F);
	dataflowItem.setActionCommand(dataflowText);
	detailGroup.add(dataflowItem);
	detailMenu.add(dataflowItem);
	dataflowItem.setEnabled(true);
	dataflowItem.addActionListener(this);
	dataflowItem.addActionListener(listener);

	lifetimeItem = new JCheckBoxMenuItem(StringDecoder.unscramble(""));
	lifetimeItem.setMnemonic(KeyEvent.VK_L);
	lifetimeItem.setActionCommand(lifetimeText);
	detailGroup.add(lifetimeItem);
	detailMenu.add(lifetimeItem);
	lifetimeItem.setEnabled(true);
	lifetimeItem.addActionListener(this);
	lifetimeItem.addActionListener(listener);

	/* Preselect the error level selected based on the mode */
	switch (TutorSettings.defaultFeedbackAmount) {
	// Amounts 0 to 9 map to the items in the same order as in actionPerformed; any other value
	// leaves the amount group with nothing selected.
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
	default: 
	    break;
	}

	// The animate item is added directly to this menu and belongs to no ButtonGroup, so it works
	// as an independent on/off check box.
	animateItem = new JCheckBoxMenuItem(StringDecoder.unscramble(""));
	animateItem.setMnemonic(KeyEvent.VK_M);
	animateItem.setActionCommand(animateText);
	add(animateItem);
	animateItem.setEnabled(true);
	animateItem.addActionListener(this);
	animateItem.addActionListener(listener);

	if (TutorSettings.defaultFeedbackAnimation)
	    animateItem.setSelected(true);

    }

}
