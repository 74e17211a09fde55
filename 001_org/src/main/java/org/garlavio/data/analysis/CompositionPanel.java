package org.garlavio.data.analysis;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.garlavio.data.ResultsModel;
import org.garlavio.quiz.QuizSession;

/**
 * Student-model view of what the session is made of: the records of the
 * results model, one line each, under the session's count of the exercises
 * left.
 */
public class CompositionPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	public CompositionPanel(ResultsModel model, QuizSession session) {
		setLayout(new BorderLayout());
		add(new JLabel(session.next()), BorderLayout.NORTH);
		add(new JScrollPane(new JList(model.getRecords())), BorderLayout.CENTER);
	}
}
