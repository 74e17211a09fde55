package org.garlavio.data;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.garlavio.ui.log.EventLogger;
import org.garlavio.config.SessionEvent;
import org.garlavio.ui.panels.BasePanel;
import org.garlavio.document.Document;
import org.garlavio.lookup.AnswerPanel;
import org.garlavio.lookup.Branch;
import org.garlavio.lookup.Node;
import org.garlavio.lookup.TreeState;
import org.garlavio.tape.TapePanel;
import org.garlavio.tape.TapeReader;

import unnamed.StringDecoder;

public class TestPanel extends BasePanel {

	/**
	* An identifier for object serialization.
	*/
	private static final long serialVersionUID = 1L;
	
	private EventLogger session;

	/* Proper button operation is described below. */
	private static final String SUBMIT_HINT =
			"When finished, click the 'Submit' button in the bottom left panel.";

	/* Reference to the navigation panel. */
	private ResultsModel nav_panel;

	/* Displayed instructions. */
	private static final String INSTRUCTIONS_TEXT =
			"Please follow the instructions below.";

	private AnswerPanel answer_panel;

	/* Is the student response attempted? */
	private boolean answered;

	/* Generate SessionEvent actions. */
	private ActionListener listener;

	/* session experiment content */
	private Document testContext;
	private Vector items;

	/* Verify that the student has expanded a branch item. */
	private boolean hasAnsweredItem() {

		int i = 0;
		Node ex_node;
		int num_children = items.size();

		for (i = 0; i < num_children; i++) {
			ex_node = (Node)(items.elementAt(i));
			if (ex_node.isBranch()) {
				if (((Branch)ex_node).isExpanded()) { return true; }
			}
		}
		return false;
	}

	/**
	 * TestPanel constructor - builds an exercise attempt panel.
	 *
	 * @param  listener  the listener that receives session events
	 * @param  nav_panel  the navigation panel.
	 */
	public TestPanel(ActionListener listener, ResultsModel nav_panel, EventLogger session,
			Document theContext) {

		setBackground(Color.white);
		this.listener = listener;
		this.nav_panel = nav_panel;
		this.session = session;
		this.testContext = theContext;

		/* setup instructional label */
		answered = false;
		JLabel instructions = new JLabel(INSTRUCTIONS_TEXT);

		/* setup instructional label */
		JLabel sub_instructions = new JLabel(SUBMIT_HINT);

		/* setup problem interaction area */
		setLayout(new BorderLayout());
	}

	/**
	 * Action listener for the editor.
	 *
	 * @param   e the action event (button pressed)
	 */
	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();
		String command = e.getActionCommand();

		/* student sees attempt status */
		if (command == "ANSWER ATTEMPTED") {
			if (hasAnsweredItem()) {
				if (!answered) {
					nav_panel.addAll(TreeState.retainBranches(items));
					answered = true;
				}
			}
			else {
				nav_panel.initTracker();
				answered = false;
			}
			listener.actionPerformed(new SessionEvent(this, command));
		}
	}

	public static void main(String args[]) {}

	public void rebuild() {

		/* setup practice problem panel */
		Vector test_nodes = testContext.getRoot().getNodes();
		items = TreeState.copyNodes(test_nodes);

		answer_panel = new AnswerPanel(this, session, items, test_nodes, 1);
		answered = false;

		/* problet working pad area setup */
		JPanel cb;
		TapePanel tape;

		/* no replaying */
		cb = answer_panel;

		/* show the working text on a tape if available */
		String replay = testContext.getWorking().getNote();
		if ((replay != null) && !replay.trim().equals("")) {
			TapeReader visual_input = new TapeReader("stdin", replay);
			tape = new TapePanel(visual_input);
			cb = new JPanel();
			((JPanel)cb).setLayout(new GridLayout(2, 1));
			((JPanel)cb).add(tape);
			((JPanel)cb).add(answer_panel);
		}

		/* build exercise panel */
		removeAll();
		add(cb, StringDecoder.xorDecode(""));
		validate();
		repaint();
	}
}
