/*
 * Shows one problem through three nested CardLayouts: the outer one on this panel switches between
 * the attempt area and the submitted view, a middle one switches the attempt area between a
 * header-plus-mode grid and debugView, and an inner one picks the view for currentMode.
 * actionPerformed routes events by source and command. An event from a child view becomes an
 * ANSWER ATTEMPTED event for settings, and ANSWER SUBMITTED flips to the submitted card. PROBLEM
 * STARTED rereads the mode, resets the animation model, notifies that mode's view and shows the
 * attempt cards again.
 */
package org.garlavio.ui2;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.JPanel;

import org.garlavio.config.TutorSettings;
import org.garlavio.ui.widget.AnimationPanel;
import org.garlavio.exam.ExamModel;
import org.garlavio.exam.animation.AnimationModel;
import org.garlavio.ui.log.EventLogger;

import unnamed.StringDecoder;

public class ProblemPanel extends BasePanel {

    private AnimationPanel loader;
    private AnswerPanel2 settings;
    private HelpPanel header;

    private ExamModel problemModel;
    private AnimationModel animationModel;

    private BasePanel debugView;
    private BasePanel outputComponent;
    private BasePanel submittedComponent;
    private BasePanel debugComponent;
    private org.garlavio.exam.ProblemPanel answerPanel;

    private CardLayout mainLayout;

    private CardLayout attemptLayout;
    private JPanel attemptPanel;

    private CardLayout cardLayout;

    private JPanel bottomPanel;
    private JPanel cardPanel;
	private JPanel topPanel;
	
    private static final int STATE_LEVEL = 1;
    private static final int ATTEMPT_LEVEL = 2;
    private static final int SUBMITTED_LEVEL = 3;
    private static final int DEBUG_LEVEL = 1;

    private static final String ATTEMPTED_CARD = "UponAttempted";
    private static final String SUBMITTED_CARD = "UponSubmitted";
    private static final String STARTED_CARD = "UponStarted";

    private String currentMode;

    private static final long serialVersionUID = 1L;

    /**
     * Sets up all of the component views based on the initially selected mode.
     * @param settings
     *            Configuration settings for the problem panel such as mode.
     * @param submittedComponent
     *            Panel to be displayed once an answer has been submitted.
     * @param header
     *            Panel used to display help in this context.
     * @param model
     *            Current problem model.
     * @param logger
     *            Action listener to log user events.
     */
    public ProblemPanel(AnswerPanel2 settings, BasePanel submittedComponent,
                        HelpPanel header, ExamModel model, EventLogger logger) {
        this.settings = settings;
        this.header = header;

        //Keep a reference to the problem model
        problemModel = model;

        // currentMode doubles as the card name passed to cardLayout.show, so it must equal one of
        // the names the mode views are added under, compared case-sensitively.
        currentMode = this.settings.getModeName();

        if(this.settings.getModeName().equalsIgnoreCase("debug"))
        	debugComponent = new StatusPanel(this, this.settings.getProblem(),problemModel,logger);
        else
        	debugComponent = new StatusPanel(this, this.settings.getProblem(),problemModel,logger);

        // Every mode view gets the same problem, model and logger; actionPerformed later forwards
        // events only to the one matching currentMode.
        debugView = new AnswerPanel(this.settings, this.settings.getProblem(),problemModel,logger);
        outputComponent = new org.garlavio.quiz.ui2.ProblemPanel(this.settings, this.settings.getProblem(),problemModel,logger);
        answerPanel = new org.garlavio.exam.ProblemPanel(this,model,logger, this.settings.getProblem());
        if(this.currentMode.equals(StringDecoder.unscramble("")))
        	answerPanel.refresh();
		
        this.submittedComponent = submittedComponent;

        //Make the animation model:
        animationModel = new AnimationModel(problemModel);
        
        
        //Holds the current mode:
		cardPanel = new JPanel();
		// The first card added, debugComponent, is what this layout shows until show is called
		// with a name that has a card.
		cardLayout = new CardLayout();
		cardPanel.setLayout(cardLayout);
		
        cardPanel.add(debugComponent, "debug");
        cardPanel.add(debugView, StringDecoder.unscramble(""));
        cardPanel.add(outputComponent, "output");
        cardPanel.add(answerPanel, StringDecoder.unscramble(""));
        
        // Two plain white cards are added under their own names, so a name that selects one of
        // them shows an empty area.
        JPanel firstBlankPanel = new JPanel();
        firstBlankPanel.setBackground(Color.white);
        cardPanel.add(firstBlankPanel, StringDecoder.unscramble(""));
        JPanel secondBlankPanel = new JPanel();
        secondBlankPanel.setBackground(Color.white);
        cardPanel.add(secondBlankPanel, StringDecoder.unscramble(""));

        //Header and current mode:
        JPanel headerModePanel = new JPanel();
        // GridLayout gives the header and the mode view equal halves of the height.
        headerModePanel.setLayout(new GridLayout(2,1));
        headerModePanel.add(header);
        headerModePanel.add(cardPanel);
        
        attemptPanel = new JPanel();
        attemptLayout = new CardLayout();
        attemptPanel.setLayout(attemptLayout);
        attemptPanel.add(headerModePanel, StringDecoder.unscramble(""));
        attemptPanel.add(debugView, StringDecoder.unscramble(""));
        
        // The outer layout belongs to this panel itself; ATTEMPTED_CARD and SUBMITTED_CARD are the
        // names used to switch it.
        mainLayout = new CardLayout();
        
        setLayout(mainLayout);
        add(attemptPanel, ATTEMPTED_CARD);
        add(this.submittedComponent, SUBMITTED_CARD);

        header.showPage(currentMode, TutorSettings.defaultProgrammingLanguage, true);
		// CardLayout.show does nothing for a name with no card, so an unmatched mode leaves the
		// previously shown card visible.
		cardLayout.show(cardPanel, currentMode);
		if(currentMode.equals(StringDecoder.unscramble("")))
			attemptLayout.show(attemptPanel, StringDecoder.unscramble(""));
		else
			attemptLayout.show(attemptPanel, StringDecoder.unscramble(""));
        mainLayout.show(this, ATTEMPTED_CARD);
    }

    /** Used to synchronize all aspects of the views */

    public void actionPerformed(ActionEvent event) {

        // An event has occurred and all views must be synchronized.
    	Object source = event.getSource();
        // Events that do not come from a child view must carry a non-null command, because equals
        // is called on it.
        String command = event.getActionCommand();

        // Sources are compared by identity; any event from a child view, whatever its command, is
        // replaced by a fresh ANSWER ATTEMPTED event whose source is this panel and passed to
        // settings.
        if (source == debugComponent || source == outputComponent || source == answerPanel) {
         	settings.actionPerformed(new ActionEvent(this, 0, "ANSWER ATTEMPTED"));
        }
        else if (command.equals("ANSWER ATTEMPTED")) {
            // Only the debug and output views receive the attempt; for other modes the event goes
            // no further.
            if (currentMode.equals("debug")) {
                debugComponent.actionPerformed(event);
            } 
            else if (currentMode.equals("output")) {
                outputComponent.actionPerformed(event);
            }
            else if(currentMode.equals(StringDecoder.unscramble(""))) {
            	
            }
        } 
        else if (command.equals("ANSWER SUBMITTED")) {
            // Switching the outer card hides the whole attempt area, header included, behind the
            // submitted view.
            mainLayout.show(this, SUBMITTED_CARD);
        } 
        else if (command.equals("PROBLEM STARTED")) {
            // The mode is read again from settings, so a mode change takes effect only when the
            // next problem starts.
            currentMode = settings.getModeName();
            animationModel.reset();
            
            //Each view should handle this differently.
            if (currentMode.equals("debug")) {
                debugComponent.actionPerformed(event);
            } 
            else if (currentMode.equals(StringDecoder.unscramble(""))) {
            	debugView.actionPerformed(event);
            }
            else if (currentMode.equals("output")) {
                outputComponent.actionPerformed(event);
            }
            else if (currentMode.equals(StringDecoder.unscramble(""))) {
            	answerPanel.refresh();
            }

            //Apply proper languages to headers:
            header.showPage(currentMode, TutorSettings.defaultProgrammingLanguage, true);
    		// The card selection done in the constructor is repeated so the views follow the newly
    		// read mode.
    		cardLayout.show(cardPanel, currentMode);
    		
    		if(currentMode.equals(StringDecoder.unscramble("")))
    			attemptLayout.show(attemptPanel, StringDecoder.unscramble(""));
    		else
    			attemptLayout.show(attemptPanel, StringDecoder.unscramble(""));
    			
            // Returning to the attempt card undoes the switch made by ANSWER SUBMITTED.
            mainLayout.show(this, ATTEMPTED_CARD);
        }
        // Every event, handled or not, ends with a repaint.
        repaint();
    }

    public static void main(String[] args) {
    }
}
