package org.garlavio.exam.stats;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.garlavio.exam.ExamModel;
import org.garlavio.playlist.Playlist;

/**
 * Student-model view of what the session is made of: the concepts of the
 * exam model, one line each, under the playlist's count of the problems left.
 */
public class StatsOpenModelv2 extends JPanel {

	private static final long serialVersionUID = 1L;

	public StatsOpenModelv2(ExamModel model, Playlist playlist) {
		setLayout(new BorderLayout());
		add(new JLabel(playlist.getStatus()), BorderLayout.NORTH);
		add(new JScrollPane(new JList(model.getItems())), BorderLayout.CENTER);
	}
}
