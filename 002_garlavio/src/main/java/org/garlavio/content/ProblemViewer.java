package org.garlavio.content;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;

import javax.swing.JApplet;
import javax.swing.JScrollPane;

import unnamed.StringDecoder;

/**
 * A help page: the sections read from a resource file, in a scroll pane.
 */
public class ProblemViewer extends org.garlavio.ui2.BasePanel {
	private static final long serialVersionUID = 1L;

	private ContentLoader loader;
	private BasePanel panel;
	private JScrollPane scrollPane;

	/**
	 * @param applet the applet the pages belong to
	 * @param docBase the folder of the resource file
	 * @param rootPath the folder of the section documents
	 * @param transBase the resource file
	 * @param reopenable whether sections can be opened again once closed
	 */
	public ProblemViewer(JApplet applet, String docBase, String rootPath, String transBase, boolean reopenable) {
		loader = new ContentLoader(applet, docBase, rootPath, transBase);
		if (reopenable) {
			panel = new InstructionsPanel(loader);
		} else {
			panel = new BasePanel(loader);
		}
		scrollPane = new JScrollPane(panel);
		setLayout(new BorderLayout());
		add(scrollPane, StringDecoder.unscramble(""));
	}

	/** Opens every section. */
	public void showLatest() {
		panel.expandToLevel(100);
	}

	public void actionPerformed(ActionEvent e) {
	}
}
