package org.garlavio.quiz.ui;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import org.garlavio.parser.Exercise;
import org.garlavio.ui.panels.BasePanel;
import org.garlavio.frames.Tree;
import org.garlavio.ui.log.EventLogger;

import unnamed.StringDecoder;

/**
 * Defines a multiple-choice quiz panel which may be
 * loaded with questions.
 */
public class QuizPanel extends BasePanel {

    /**
     * Used to record student actions.
     */
    private EventLogger recorder;
    
    /**
     * Serialization code.
     */
    private static final long serialVersionUID = 1L;

    private ActionListener quizListener;
    
    /**
     * Provides distractors for multiple-choice
     * problems.
     */
    private DistractorGenerator generator;

    private java.util.Random random;

    private AnswerPanel answerPanel;

    /**
     * Number of options available for answering
     * generated practical applications questions.
     */
    public static final int OPTION_COUNT = 5;

    public static final String CORRECT_PREFIX = "You chose the correct option on distinct attempt # ";
    

    /**
     * Preferred prompt for random practical questions.
     */
    private static final String PROMPT = "Select the MOST SPECIFIC concept illustrated by this problem:";
    
    /**
     * Removes any existing questions and displays
     * a question based on the given exercise.
     *
     * @param application exercise to be displayed as a question.
     */
    public void showQuestion(Exercise application) {
        String text = application.getBodyText();
        Vector quiz = generator.generateOptions(text);
        String[] options = new String[quiz.size()];
        quiz.toArray(options);
        
        //move the intended option to a random position
        int index;
        if ( 0 != (index = random.nextInt(options.length)) ) {
            String t = options[0];
            options[0] = options[index];
            options[index] = t;
        }//if
        
        //put the question on a panel here
        answerPanel = new AnswerPanel(this, recorder, PROMPT, options, index);
        removeAll();
        
        add(answerPanel, StringDecoder.xorDecode(""));
        validate();
        repaint();
    }//showQuestion
    
    /**
     * Set up the panel that will host the quiz and some choices.
     *
     * @param tree tree of the ontology used for the options.
     * @param l logger of student actions.
     * @param la listener that receives the quiz actions.
     */
    public QuizPanel(Tree tree, EventLogger l, ActionListener la) {
        generator = new DistractorGenerator(tree);
        recorder = l;
        quizListener = la;
        random = new java.util.Random();
        answerPanel = null;
        this.setLayout(new BorderLayout());
    }
    
    /**
     * Simple tester for this class.
     *
     * @param args commandline arguments supplied by user.
     */
    public static void main(String[] args) {
    }//main
    
    
    /**
     * Passes actions received from the answer panel
     * to the listener of this panel.
     */
    public void actionPerformed(ActionEvent ae) {
        //pass the event to our listener, then return
        quizListener.actionPerformed(ae);
    }//actionPerformed
    
}//class QuizPanel
