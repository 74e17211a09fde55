/*
 * Swing panel that steps through an animation of a Document: a RootPanel draws the diagrams and a
 * ScrollingTextPainter lists the current instructions below them. actionPerformed maps command
 * strings to reset, initialize, step back, step forward or finish; a forward step calls
 * model.moveBack and renderer.update, and the run is at its end once model.isEmpty. After a button
 * command it copies the model's current nodes into steps, marks the trailing group and reports the
 * last opcode to the listener. Clicks go to both painters; getCount reports the height from the
 * last paint.
 */
package org.garlavio.animation4;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.JButton;

import org.garlavio.markup.CountSource;
import org.garlavio.animation.AnimationStatus;
import org.garlavio.animation.ScrollingTextPainter;
import org.garlavio.config.SessionEvent;
import org.garlavio.config.SessionSettings;
import org.garlavio.document.Document;
import org.garlavio.core.instruction.Instruction2;
import org.garlavio.render.panel.RootPanel;
import org.garlavio.ui.panels.BasePanel;

import unnamed.StringDecoder;

public class AnimationPanel extends BasePanel implements MouseListener, AnimationStatus, CountSource {
    private Font boldFont;
    /**
     * Set in each paint, first to the body's height and then to the overlay's result; getCount
     * returns it.
     */
    protected int contentHeight;
    /**
     * 0 after a reset, 1 after initialize, and one more per advance; isAtStart tests for 0.
     */
    protected int currentStep;
    protected ActionListener listener;
    private int height;
    private FontMetrics boldMetrics;
    private Font plainFont;
    private Document model;
    private int width;
    /**
     * Replaced by a shallow clone of the model's node list, so inserting the group marker leaves
     * the model's own Vector unchanged.
     */
    private Vector steps = new Vector();
    private FontMetrics plainMetrics;
    private RootPanel renderer;
    private ScrollingTextPainter overlay;
    private final static int MARGIN = 20;
    private final static int SPACING = 20;
    private final static int HEADER_OFFSET = 50;


    /**
     * Fonts are made on the first paint, because FontMetrics need a Graphics.
     */
    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        setBackground(Palette.BACKGROUNDS[0]);

        initFonts(g);

        contentHeight = renderer.layoutBody(g, plainFont, plainMetrics, MARGIN, MARGIN, width);

        // feedback mode may be switched off
        if ((SessionSettings.visualizationDefault & 1) <= 0) {
            // Bit 0 of visualizationDefault clear means only the diagrams are painted.
            return;
        }

        // if no actions, quit here
        if (steps.size() <= 0) {
            return;
        }

        // paint feedback below diagrams
        int restY = contentHeight + HEADER_OFFSET;

        // The overlay starts HEADER_OFFSET below the body: a body of 300 puts it at y 350.
        contentHeight = overlay.paintWithArrows(g, MARGIN, restY, width, plainFont);
    }

    public void actionPerformed(ActionEvent e) {
        String text;
        if (SessionSettings.debugMode) {
            System.out.println(StringDecoder.xorDecode("") + e.getActionCommand());
        }

        Object source = e.getSource();

        if ((text = e.getActionCommand()).equals("PROBLEM STARTED") ||
                text.equals("Reset Animation"))
        {
            resetAnimation();
        } else if (text.equals("ANSWER SUBMITTED") ||
                text.equals("Set Animation"))
        {
            // Stepping needs feedbackAmountDefault 3; any other value reports completion at once.
            if (3 != SessionSettings.feedbackAmountDefault) {
                listener.actionPerformed(new SessionEvent(this, "FEEDBACK COMPLETED"));
            } else {
                initialize();
            }
        } else if (source instanceof JButton) {
            // Button commands only move the animation when the amount is 3, but the steps list
            // below is refreshed for any button.
            if (3 == SessionSettings.feedbackAmountDefault) {
                if (text.equals("Start Animation")) {
                    initialize();

                    renderer.update();
                }
                else if (text.equals("Previous Animation"))
                {
                    // Stepping back replays from the start through goToStep.
                    goToStep(currentStep - 1);
                }
                else if (text.equals("Next Animation"))
                {
                    advance();

                    if (model.isEmpty()) {
                        listener.actionPerformed(new SessionEvent(this, "FEEDBACK COMPLETED"));
                    }
                }
                else if (text.equals("Finish Animation"))
                {
                    // Finish keeps advancing until the model is empty, then reports completion
                    // once.
                    while (!model.isEmpty())
                    {
                        advance();
                    }

                    listener.actionPerformed(new SessionEvent(this, "FEEDBACK COMPLETED"));
                }
            }

            // update steps from client instruction list
            steps = (Vector) ((model.getCurrent().getNodes()).clone());

            // insert group marker for complete instructions
            insertGroupMarker(steps);

            // The overlay receives the copy with the marker already inserted.
            overlay.setItems(steps);

            // animate once per step
            if (SessionSettings.animationDefault) {
                // The last instruction's opcode is sent both as the event id and as its command
                // text.
                if (steps.size() > 0) {
                    int action = ((Instruction2) (steps.lastElement())).getOpcode();

                    // pass on the opcode of the last instruction for animation
                    listener.actionPerformed(new ActionEvent(this,
                            action, StringDecoder.xorDecode("") + action));
                }
            }
        }

        // Every command ends in a repaint, also for ones that matched nothing.
        repaint();
    }

    public void mousePressed(MouseEvent e) { }

    // MouseListener
    public void mouseReleased(MouseEvent e) { }

    // MouseListener
    public void mouseExited(MouseEvent e) {
    }

    // MouseListener
    public void mouseEntered(MouseEvent e) { }

    // MouseListener
    public void mouseClicked(MouseEvent e) {
        // Both painters see the same click, and the repaint shows any index they changed.
        renderer.onClick(e.getX(), e.getY());
        overlay.onClick(e.getX(), e.getY());

        repaint();
    }

    public int getCount() {
        return contentHeight;
    }

    // insert a marker before the trailing run of steps sharing the last opcode
    private void insertGroupMarker(Vector list) {
        int size;
        // Lists of zero or one step get no marker.
        if ((size = list.size()) <= 1) {
            return;
        }

        int action = ((Instruction2) (list.lastElement())).getOpcode();

        int last;
        // Walks back past the run sharing the last opcode. Opcodes [5, 7, 7]: index 1 matches,
        // index 0 differs, so last becomes 1 and the marker goes in at 1, giving [5, marker, 7,
        // 7]. With [7, 7] the loop ends at -1, last becomes 0 and no marker is added.
        for (last = size - 2; last >= 0; last--) {
            if (((Instruction2) (list.elementAt(last))).getOpcode() != action) {
                break;
            }
        }

        if (++last <= 0) {
            return;
        }

        // The marker is a new Instruction2 placed just before the run, shifting the run one place
        // right.
        list.insertElementAt(new Instruction2(null, 87,
                StringDecoder.xorDecode(""), -1), last);
    }

    // Animation panel.
    public AnimationPanel(Document model, ActionListener report, int width, int height) {
        this.width = width;
        this.height = height;
        this.listener = report;
        this.model = model;

        renderer = new RootPanel(this.model);
        overlay = new ScrollingTextPainter();

        addMouseListener(this);

        // The preferred height is ten times the given height, leaving room to scroll.
        setPreferredSize(new Dimension(this.width, this.height * 10));
    }

    public static void main(String[] args) {
    }

    private void advance() {
        // Each forward step pops from the model through moveBack before the renderer refreshes.
        model.moveBack();

        ++this.currentStep;
        renderer.update();
    }

    private void resetAnimation() {
        // Only the renderer's depth and the counter are reset; the model is left as it is.
        renderer.computeDepth();
        this.currentStep = 0;
    }

    private void initialize() {
        // Rebuilds the model before the renderer, so the renderer builds from the fresh model.
        model.build();

        this.currentStep = 1;
        renderer.build();
    }

    public boolean isAtStart() {
        return currentStep == 0 ? true : false;
    }

    public boolean isAtEnd() {
        return model.isEmpty();
    }

    private void initFonts(Graphics g) {
        // plainFont doubles as the flag that fonts exist, so they are made once per panel.
        if (plainFont == null) {
            plainFont = new Font(SessionSettings.fontName, Font.PLAIN, 14);
            plainMetrics = g.getFontMetrics(plainFont);

            boldFont = new Font(SessionSettings.fontName, Font.BOLD, 14);
            boldMetrics = g.getFontMetrics(boldFont);

            // use valid font by default
            g.setFont(plainFont);
        }
    }

    /**
     * From step 4, Previous calls goToStep(3): initialize sets step 1, the loop advances to 2, the
     * body is laid out, and the final advance reaches 3.
     */
    private void goToStep(int step) {
        initialize();

        while (this.currentStep < step - 1) {
            advance();
        }

        // Graphics.create(1000, 1000, 500, 1000) gives a copy translated by 1000,1000 and clipped
        // to 500 by 1000, used only to lay out the body before the last step.
        renderer.layoutBody(getGraphics().create(1000, 1000, 500, 1000), plainFont, plainMetrics,
                MARGIN, MARGIN, width);

        advance();
    }
}
