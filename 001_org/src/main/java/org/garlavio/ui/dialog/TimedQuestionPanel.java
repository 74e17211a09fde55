/*
 * Shows feedback after an answer is submitted and times each problem. On PROBLEM STARTED,
 * actionPerformed clears the feedback state and stores the seconds since the last mark as the last
 * attempt's start time. On ANSWER SUBMITTED it resolves the cached boxes, stores the elapsed
 * seconds as the end time, puts pending and hint lines at the top, and creates two StepAnimation
 * objects. Every event is then passed on to those animations. itemCount returns the item
 * animation's position, so the base paint draws only the candidates stepped through so far, and
 * paintComponent adds instruction texts up to the other animation's position.
 */
package org.garlavio.ui.dialog;

import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.Vector;

import org.garlavio.animation3.StepAnimation;
import org.garlavio.config.SessionSettings;
import org.garlavio.config.TokenKinds;
import org.garlavio.core.instruction.Instruction2;
import org.garlavio.layout.flow.LayoutState;
import org.garlavio.layout.flow.Linker;
import org.garlavio.bidi.misc.BlockNode;
import org.garlavio.bidi.misc.InnerBlockNode;
import org.garlavio.data.ResultsModel;
import org.garlavio.ui.log.EventLogger;
import org.garlavio.markup.MarkupRenderer;
import org.garlavio.animation.AnimationStatus;

import unnamed.StringDecoder;

/**
 * Panel showing the feedback after an answer is submitted; also times
 * the work on each problem.
 */

public class TimedQuestionPanel extends BasePanel implements AnimationStatus {

    /**
     * instructions collected from the owner when an answer is submitted.
     */
    private Vector pendingItems;

    /**
     * steps through the shown items.
     */
    private StepAnimation answerPanel;

    /**
     * steps through the pending instructions.
     */
    private StepAnimation resultPanel;

    /**
     * draws the instruction texts.
     */
    private MarkupRenderer renderer;

    /**
     * not assigned in this class.
     */
    private StepAnimation hintPanel = null;

    /**
     * helper for working out what was wrong about the answer.
     */
    private Linker scorer;

    /**
     * results of the questions the user has attempted.
     */
    private ResultsModel historyModel;

    /**
     * listener passed on to the step animations.
     */
    private ActionListener listener;

    /**
     * time the current phase started, in milliseconds.
     */
    private long startTime;


    /**
     * Constructs the feedback panel.
     */
    public TimedQuestionPanel(LayoutState owner, ResultsModel history, 
                           EventLogger clickHandler, ActionListener listener) {
        // A fixed height of 800 is used instead of DEFAULT_HEIGHT.
        super (owner, 800);
        historyModel = history;
        scorer = new Linker(historyModel, clickHandler);
        this.listener = listener;

        resetState();
        renderer = new MarkupRenderer();

        // This first mark is what the first PROBLEM STARTED measures from.
        startTime = currentTime();

        showGrid = false;
    }


    /**
     * The panel counts as at the start while the item animation is absent or still at position 0.
     */
    public boolean isAtStart() {
        if (itemCount() == 0) {
            return true;
        } else {
            return false;
        }
    }

    private void resetState() {
        pendingItems = new Vector(2, 1);

        answerPanel = null;
        resultPanel = null;
        // With showItems false the base paint stops after measuring the problem, until an answer
        // is submitted.
        showItems = false;
    }

    public void actionPerformed(ActionEvent evt) {
        if (SessionSettings.debugMode) {
            System.out.println(StringDecoder.xorDecode("")
            +evt.getActionCommand());
        }

        // The base class runs first, so lines are emptied on PROBLEM STARTED before this method
        // handles it.
        super.actionPerformed(evt);
        evt.getSource();
        String cmd = evt.getActionCommand();

        if (cmd.equals("PROBLEM STARTED")) {
            resetState();

            long currentTime = currentTime();
            // Times are stored in whole seconds: a mark at 10000 ms and a current time of 73500 ms
            // give 63.
            historyModel.getLastAttempt().setStartTime((currentTime - startTime)/1000);
            startTime = currentTime;
        } else if (cmd.equals("ANSWER SUBMITTED")) {
            showItems = true;
            Vector items = owner.getCache();
            Vector pending = new Vector(2, 1);
            scorer.resolve(items, pending);

            //outside expanded mode nested blocks are removed
            if (!BlockNode.expanded) {
                items = InnerBlockNode.removeNestedBlocks(items);
            }

            long currentTime = currentTime();
            historyModel.getLastAttempt().setEndTime((currentTime - startTime)/1000);
            startTime = currentTime;

            Vector hints = new Vector(2, 1);
            scorer.describe(owner.getOwner(), hints);

            owner.collectItems(pendingItems);

            //the feedback amount decides which lines are shown
            if (SessionSettings.feedbackAmountDefault >= 2) {
                // Both insertions go to index 0, so pending lines end up above the hint lines.
                // Feedback amount 1 shows pending lines only; amount 2 or more shows both.
                lines.addAll(0, hints);
            }
            if (SessionSettings.feedbackAmountDefault >= 1) {
                lines.addAll(0, pending);
            }

            // Candidates are stepped through only from feedback amount 2; below that an empty list
            // leaves nothing to animate.
            if (SessionSettings.feedbackAmountDefault >= 2) {
                this.items = items;
            } else {
                this.items = new Vector(2, 1);
            }
            answerPanel = new StepAnimation(this.items, 0, listener);

            resultPanel = new StepAnimation(pendingItems, 0, listener);
        }

        // Every event, including the one that just created the animations, is passed on so they
        // can advance.
        if (answerPanel != null) {
            answerPanel.actionPerformed(evt);
        }
        if (resultPanel != null) {
            resultPanel.actionPerformed(evt);
        }

        repaint();
    }
    

    /**
     * quick access to current system time, in milliseconds.
     */
    private long currentTime() {
        return (new Date()).getTime();
    }


    /**
     * This replaces the base count, so the base paint loop draws only as many items as the
     * animation has reached.
     */
    protected int itemCount() {
        int position;
        if (answerPanel != null) {
            position = answerPanel.getPosition();
        } else {
            position = 0;
        }
        return position;
    }

    public boolean isAtEnd() {
        if (items.size() == itemCount()) {
            return true;
        } else {
            return false;
        }
    }
    
    public void paintComponent(Graphics g) {
        if (SessionSettings.debugMode) {
            System.out.println(StringDecoder.xorDecode("")
                + new Date().toString());
        }

        if (SessionSettings.feedbackFormattedDefault) {
            renderer.setEnabled(true);
        } else {
            renderer.setEnabled(false);
        }

        // Amounts 0 and 1 hide the items. Amount 3 hides them unless bit 4 of visualizationDefault
        // is set. Other amounts keep whatever actionPerformed set.
        switch (SessionSettings.feedbackAmountDefault) {
        case 0:
        case 1:
            showItems = false;
            break;
        case 3:
        int pass = 0;
        int mode = SessionSettings.visualizationDefault;
        if (pass == 0) {
        if ((mode & 4) > 0) { //items stay shown
                } else {
                    showItems = false;
                }
                break;
            }
        default:
            break;
        }

        super.paintComponent(g);

        // Amount 0 with currentKind 3 or more draws one fixed message at the top. Amount 3 with
        // bit 1 set draws each instruction reached so far, and drawText returns the next baseline.
        if (SessionSettings.feedbackAmountDefault == 0 
        && 3 <= TokenKinds.currentKind) {
            g.drawString(StringDecoder.xorDecode(""),
                BasePanel.MARGIN_LEFT, 30);
        } else if (3 == SessionSettings.feedbackAmountDefault 
        && (SessionSettings.visualizationDefault & 1) > 0) {
            //draw the instructions reached so far
            int position;
            if (resultPanel != null) {
                position = resultPanel.getPosition();
            } else {
                position = 0;
            }

            for (int i = 0; i < position; i++) {
                Instruction2 instr 
                  = (Instruction2) pendingItems.elementAt(i);
                y = renderer.drawText(g, 
                    BasePanel.MARGIN_LEFT, y, 
                    BasePanel.WIDTH, instr.toString());
            }
        }
    }
}
