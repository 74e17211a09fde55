package org.garlavio.ui.panels;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.garlavio.config.SessionSettings;
import org.garlavio.config.TokenKinds;
import org.garlavio.feedback.FeedbackMenu;
import org.garlavio.ui.log.EventLogger;

import unnamed.StringDecoder;

/**
 * A wrapper for panels that use animation buttons to display
 * animations one at a time.
 *
 */
public class AnimationPanel extends BasePanel {

    //page scrolling increment for the scroll pane
    public static final int scrollIncrement = 25;
    //the start button
    private JButton startButton;
    //the previous button
    private JButton previousButton;
    //the next button
    private JButton nextButton;
    //the finish button
    private JButton finishButton;
    //the wrapped panel
    private BasePanel contentView;
    //the parent Scroll Pane
    JScrollPane scrollPane;
    //the layout panel
    JPanel buttonPanel;
    //a tutor listener
    private EventLogger animationListener;

    /**
    * Creates the panel around the given contents.
    * @param contents The panel to wrap
    * @param eventLogger An EventLogger
    */
    public AnimationPanel(BasePanel contents, EventLogger eventLogger) {
        super();
        contentView = contents;
        animationListener = eventLogger;

        //create the main pane
        scrollPane = new JScrollPane(contentView);
        //set the uniform scrolling for the main panel
        scrollPane.getVerticalScrollBar().setUnitIncrement(scrollIncrement);

        //set the border layout
        this.setLayout(new BorderLayout());
        //add the scroll pane
        this.add(scrollPane, StringDecoder.xorDecode(""));

        //create a new panel to hold the buttons
        buttonPanel = new JPanel();
        //set the layout for the button panel
        buttonPanel.setLayout(new GridLayout(1, 4));

        //create the start button
        startButton = new JButton(StringDecoder.xorDecode(""));
        //set the command text
        startButton.setActionCommand("Start Animation");
        //add this panel as a listener
        startButton.addActionListener(this);
        //add the wrapped panel as a listener
		startButton.addActionListener(contentView);
        //add the event logger as a listener
        startButton.addActionListener(animationListener);
        //hidden initially
        startButton.setVisible(false);

        //create the previous button
        previousButton = new JButton("<");
        //set the command text
        previousButton.setActionCommand("Previous Animation");
        //add this panel as a listener
        previousButton.addActionListener(this);
        //add the wrapped panel as a listener
		previousButton.addActionListener(contentView);
        //add the event logger as a listener
        previousButton.addActionListener(animationListener);
        //hidden initially
        previousButton.setVisible(false);

        //create the next button
        nextButton = new JButton(">");
        //set the command text
        nextButton.setActionCommand("Next Animation");
        //add this panel as a listener
        nextButton.addActionListener(this);
        //add the wrapped panel as a listener
		nextButton.addActionListener(contentView);
        //add the event logger as a listener
        nextButton.addActionListener(animationListener);
        //hidden initially
        nextButton.setVisible(false);

        //create the finish button
        finishButton = new JButton(StringDecoder.xorDecode(""));
        //set the command text
        finishButton.setActionCommand("Finish Animation");
        //add this panel as a listener
        finishButton.addActionListener(this);
        //add the wrapped panel as a listener
		finishButton.addActionListener(contentView);
        //add the event logger as a listener
        finishButton.addActionListener(animationListener);
        //hidden initially
        finishButton.setVisible(false);

        //add the buttons to the button panel
        buttonPanel.add(startButton);
        buttonPanel.add(previousButton);
        buttonPanel.add(nextButton);
        buttonPanel.add(finishButton);
        //add the animation button panel
        this.add(buttonPanel, StringDecoder.xorDecode(""));

    } //constructor

    /**
    * The private toggle method for changing buttons.
    * @param logicArg Either true or false
    */
    private void setButtonsVisible(boolean logicArg) {
        startButton.setVisible(logicArg);
        previousButton.setVisible(logicArg);
        nextButton.setVisible(logicArg);
        finishButton.setVisible(logicArg);
    }

    /**
    * Runs when a user selects a menu item or presses a button.
    * Shows or hides the animation buttons depending on the command.
    */
    public void actionPerformed(ActionEvent event) {
        if (SessionSettings.debugMode) System.out.println(new StringBuffer(StringDecoder.xorDecode("")).append(event.getActionCommand()).toString());

        Object source = event.getSource();
        String actionCommand = event.getActionCommand();
        
        //regardless of debugger mode, set animation panel visibility
        if (actionCommand.equals("PROBLEM STARTED")) {
        	//hide the animation buttons
            setButtonsVisible(false);
            //set the default scroll pane position
            scrollPane.getHorizontalScrollBar().setValue(0);
            //set the default scroll pane position
            scrollPane.getVerticalScrollBar().setValue(0);
        }
        else if (actionCommand.equals("ANSWER SUBMITTED")) {
            int feedbackType = SessionSettings.feedbackTypeDefault;
            int feedbackAmount = SessionSettings.feedbackAmountDefault;
            if (SessionSettings.animationDefault && (feedbackType == 0 || 1 == feedbackType)) {
            	//feedback amount must be neither 0 nor 1
            	if (feedbackAmount != 0 && feedbackAmount != 1) {
            		setButtonsVisible(true);
            	}
            }
        }
        else if (actionCommand.equals("SESSION ENDED")) {
            setButtonsVisible(false);
        }
        else if (actionCommand.equals(FeedbackMenu.noneLabel)) {
        	setButtonsVisible(false);
        }
        else if (actionCommand.equals(FeedbackMenu.minimalLabel)) {
            setButtonsVisible(false);
        }
        else if (actionCommand.equals(FeedbackMenu.diagnosticLabel) || actionCommand.equals(FeedbackMenu.explanatoryLabel) ||
        		actionCommand.equals(FeedbackMenu.errorsLabel) || actionCommand.equals(FeedbackMenu.outputLabel) ||
        		actionCommand.equals(FeedbackMenu.topicLabel) || actionCommand.equals(FeedbackMenu.controlflowLabel) ||
        		actionCommand.equals(FeedbackMenu.dataflowLabel) || actionCommand.equals(FeedbackMenu.lifetimeLabel)) {
        	if (SessionSettings.animationDefault && TokenKinds.currentKind == 3) {
            	setButtonsVisible(true);
            }
        }
        else if (actionCommand.equals(FeedbackMenu.animateLabel)) {
        	if (((JCheckBoxMenuItem)source).getState()) {
        		if (TokenKinds.currentKind == 3) {
        			setButtonsVisible(true);
        		}
        	}
        	else {
        		setButtonsVisible(false);
        	}
        }

        //repaint the panel
        this.repaint();
    } //actionPerformed
}
