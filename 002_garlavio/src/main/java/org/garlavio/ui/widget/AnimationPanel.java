/*
 * Swing panel that plays back step-by-step feedback for a submitted answer. actionPerformed reacts
 * to session and button commands. It drives the ExpressionProcessor model forward through rewind,
 * resetAnimation, stepForward and goToStep, which keep currentStep in line with the model. Every
 * event ends in repaint. paintComponent measures the RootView rendering first, then, when enabled,
 * paints a WindowedLinePainter window over the instruction trace ROW_OFFSET pixels below it. Fonts
 * are created lazily on the first paint, so goToStep depends on a paint having already happened
 * before it measures with plainFont.
 */
package org.garlavio.ui.widget;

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

import org.garlavio.animation.AnimationBounds;
import org.garlavio.animation.WindowedLinePainter;
import org.garlavio.config.SessionEvent;
import org.garlavio.config.TutorSettings;
import org.garlavio.model.ExpressionProcessor;
import org.garlavio.grid.Countable;
import org.garlavio.core.trace.Instruction;
import org.garlavio.c.c.a.view.RootView;
import org.garlavio.ui2.BasePanel;

/**
 * <p> Once a step is submitted, it calls this class to draw its feedback in a panel. </p>
 */


public class AnimationPanel extends BasePanel implements MouseListener, AnimationBounds, Countable {

	protected ActionListener listener;
	private ExpressionProcessor model;
	/**
	 * currentStep counts steps applied since the last reset: 0 after rewind, 1 after
	 * resetAnimation, plus one per stepForward. contentHeight holds the bottom of the painted
	 * content and is what getCount reports.
	 */
	protected int currentStep, contentHeight;
	private RootView renderer;
	private Vector trace;
	private Font plainFont, boldFont;
	private FontMetrics plainMetrics, boldMetrics;
	private WindowedLinePainter controller;
	private int width, rows;
	
	private static final int MARGIN_X = 20;
	private static final int MARGIN_Y = 20;
	private static final int ROW_OFFSET = 50;

	public AnimationPanel(ExpressionProcessor outcome,
						  ActionListener listener,
						  int width, int rows) {


		this.width = width;
		this.rows 	 = rows;
		this.listener = listener;
		this.model	  = outcome;

		renderer 	  = new RootView(model);
		controller = new WindowedLinePainter();


		addMouseListener(this);
		// Preferred height is 10 pixels per row, so 30 rows give 300 pixels.
		setPreferredSize(new Dimension(this.width, rows * 10));

	}

	public static void main(String args[]) {

	}

	/**
	 * True only right after rewind, because resetAnimation sets currentStep to 1, not 0.
	 */
	public boolean isAtStart() {
		if (currentStep == 0) {
			return true;
		} else
			return false;

	}

	/**
	 * The animation is at its end once the model has no pending states left on its stack.
	 */
	public boolean isAtEnd() {
		return model.isStackEmpty();
	}

	public void actionPerformed(ActionEvent e) {

		if (TutorSettings.debugMode) {
			System.out.println(new StringBuffer(unnamed.StringDecoder.unscramble("")).append(e.getActionCommand()).toString()); 
		}


		Object source = e.getSource();
		String activeCommand;
		if ((activeCommand = e.getActionCommand()).equals("PROBLEM STARTED") ||
			activeCommand.equals("Reset Animation")) {

			rewind();
			// fall to the end of method

		} else if (activeCommand.equals("ANSWER SUBMITTED") || activeCommand.equals("Set Animation")) {

			// Only feedback level 3 plays an animation; any other level reports the feedback as
			// completed at once.
			if (3 != TutorSettings.defaultFeedbackAmount) {
				listener.actionPerformed(new SessionEvent(this, "FEEDBACK COMPLETED"));
			}

			else {

				resetAnimation();

			}


		} else if (source instanceof JButton) {

			// The navigation buttons act only at level 3, but the trace below is rebuilt after any
			// button event.
			if (3 == TutorSettings.defaultFeedbackAmount) {

				if (activeCommand.equals("Start Animation")) {

					resetAnimation();
					renderer.reset();

				} else if (activeCommand.equals("Previous Animation")) {

					// Going back replays from the start, since the model only moves forward.
					goToStep(currentStep - 1);

				} else if (activeCommand.equals("Next Animation")) {

					stepForward();
					// Reaching the empty stack one step at a time completes the feedback, just as
					// Finish does.
					if (model.isStackEmpty()) {
						listener.actionPerformed(new SessionEvent(this, "FEEDBACK COMPLETED"));
					}

				} else if (activeCommand.equals("Finish Animation")) {

					// go to the end
					while (!model.isStackEmpty()) {
						stepForward();
					}

					listener.actionPerformed(new SessionEvent(this, "FEEDBACK COMPLETED"));
				}

			}

			// The node list is cloned so that insertPlaceholder's insertion does not alter the
			// model's own list.
			trace = (Vector) model.getOutcome().getNodes().clone();

			insertPlaceholder(trace);

			controller.setLines(trace);

			// The listener gets the last instruction's type both as the event id and appended to
			// the command string.
			if (TutorSettings.defaultFeedbackAnimation && trace.size() > 0) {

				int action;
				action = ((Instruction) trace.lastElement()).getType();
				listener.actionPerformed(
						new ActionEvent(this, action, new StringBuffer(unnamed.StringDecoder.unscramble("")).append(action).toString())
				);
			}
		}

		repaint();

	}



	private void rewind() {
		renderer.dispose();
		currentStep = 0;
	}

	private void resetAnimation() {
		model.initialize();					
		currentStep = 1;
		renderer.computeDepth();
	}

	private void stepForward() {

		model.applyTopState();
		currentStep++;
		renderer.reset();
	}

	/**
	 * Resets to step 1, loops until currentStep equals step - 1, measures, then takes one last
	 * step. For example, goToStep(4) loops twice to reach 3, measures, and ends at 4. For a target
	 * of 1 or less the loop does not run, so the method ends at 2.
	 */
	private void goToStep(int step) {

		resetAnimation();

		while (currentStep < step - 1) {
			stepForward();
		}

		// lay out the current state off-screen before the last step forward
		Graphics g = getGraphics();
		// plainFont and plainMetrics are set by initFonts during painting, so they are null until
		// the panel has painted once.
		Graphics g2 = g.create(1000, 1000, 500, 1000);
		renderer.measure(g2, plainFont, plainMetrics, MARGIN_X, MARGIN_Y, width);
		stepForward();
	}



	/**
	 * Inserts one marker instruction (type 87, index -1) before the trailing run of instructions
	 * that share the last one's type. For example, types [A,B,B] stop the loop at index 0; i
	 * becomes 1, giving [A,marker,B,B]. Lists of size 0 or 1 are left alone. If every instruction
	 * has the same type, i ends at 0 and nothing is inserted.
	 */
	private void insertPlaceholder(Vector instructions) {
		int size;
		if ((size = instructions.size()) <= 1) {
			return;
		}

		int actionType = ((Instruction) instructions.lastElement()).getType();


		// starting from next-to last instruction ...
		int i;
		for (i = size - 2; i >= 0; i--) {

			if (((Instruction) instructions.elementAt(i)).getType() != actionType)
				break;
		}
		// insert before the trailing run of same-type instructions unless that run starts the list
		if (++i > 0) {

			instructions.insertElementAt(new Instruction(
							null, 87, unnamed.StringDecoder.unscramble(""), -1),
					i);
		}
	}

	public void paintComponent(Graphics graphics) {

		super.paintComponent(graphics);
		setBackground(ColorScheme.BACKGROUND_COLORS[0]);

		initFonts(graphics);
		// contentHeight first takes the renderer's measured height, then is replaced by the line
		// window's bottom when that window paints.
		contentHeight = renderer.measure(graphics, plainFont, plainMetrics,
				MARGIN_X, MARGIN_Y, width);


		// Bit 1 of the visualization setting turns on the line window; without it only the
		// renderer is painted.
		if ((TutorSettings.defaultVisualization & 1) == 0)
			return;

		if (trace == null || trace.size() <= 0)				// if there is no trace then we are finished

			return;

		int startRow = contentHeight + ROW_OFFSET;
		contentHeight = controller.paintWindow(graphics, MARGIN_X, startRow, width, plainFont);

	} // end of paintComponent()



	public int getCount() {
		return contentHeight;
	}
	
	/**
	 * Fonts are created once, on the first paint, at 14 points in the configured font name, in
	 * plain and bold.
	 */
	private void initFonts(Graphics graphics) {

		if (plainFont == null) {

			plainFont = new Font(TutorSettings.fontName, Font.PLAIN, 14);
			plainMetrics = graphics.getFontMetrics(plainFont);

			boldFont = new Font(TutorSettings.fontName, Font.BOLD, 14);
			boldMetrics = graphics.getFontMetrics(boldFont);

			graphics.setFont(plainFont);
		}
	}
	
	/**
	 * Every click goes to both the renderer and the line window; each one decides whether the
	 * point falls on it.
	 */
	public void mouseClicked(MouseEvent e) {

		renderer.handleClick(e.getX(), e.getY());
		controller.handleClick(e.getX(), e.getY());

		repaint();

	}

	public void mouseEntered(MouseEvent e) {}
	public void mouseExited(MouseEvent e) {}

	public void mousePressed(MouseEvent e) {}
	public void mouseReleased(MouseEvent e) {}

}
