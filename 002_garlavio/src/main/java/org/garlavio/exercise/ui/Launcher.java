package org.garlavio.exercise.ui;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.lang.reflect.Array;

import javax.swing.JApplet;
import javax.swing.JOptionPane;

import org.garlavio.console.ConsoleUtils;
import org.garlavio.config.SessionEvent;
import org.garlavio.ui2.BasePanel;

import unnamed.StringDecoder;

/**
 * A panel that lets the user pick a chapter from the index and then shows its
 * exercises.
 * 
 * <p>
 * An Exercise is a set of Choices and a Vector is used to maintain the sequence
 * of these Exercises.
 */
public class Launcher extends BasePanel {
	private JApplet applet;

	public static final int WIDTH = 600, HEIGHT = 800;
	private static final String INDEX_FILE = "index.txt",
			DATA_DIR = "data/edunurse";

	/**
	 * Create a list of strings from directory entries, keeping only the names
	 * that contain a dot.
	 * 
	 * @param directory
	 *            path that is relative to this environment.
	 * @return the names with a dot of the files in the given directory
	 */
	public static String[] listEntries(String directory) {
		File dir = new File(directory);
		if (dir.exists() == false) {
			System.out.println(StringDecoder.unscramble("") + directory + StringDecoder.unscramble(""));
			return new String[0];
		}
		File[] fileList = dir.listFiles();
		int n = Array.getLength(fileList);
		String[] retval = new String[n];
		String name;
		int count = 0;
		for (int i = 0; i < n; i++) {
			name = fileList[i].getName();
			System.out.println(StringDecoder.unscramble("") + name);
			if (name.indexOf(".") != -1) { // keep only names with a dot
				retval[count++] = name;
			}
		}
		return retval;
	}

	/**
	 * Ask the user to choose a chapter from the index and show it. If no
	 * chapter is chosen the parent is told that the stage has ended.
	 * 
	 * @param parent
	 *            the JApplet to box in this panel.
	 */
	public Launcher(JApplet parent) {
		super();
		applet = parent;
		Object[] possibilities = (ConsoleUtils
				.readResourceLines(DATA_DIR, INDEX_FILE, "//")).toArray();
		Object selectedValue = JOptionPane.showInputDialog(null,
				StringDecoder.unscramble(""),
				StringDecoder.unscramble(""),
				javax.swing.JOptionPane.INFORMATION_MESSAGE, null, possibilities,
				possibilities[0]);
		if (selectedValue == null) {
			((ActionListener) parent).actionPerformed(new SessionEvent(this, "STAGE ENDED"));
			return;
		}
		Chapter chapter = new Chapter(DATA_DIR, (String) selectedValue);
		SectionPanel remarks = new SectionPanel(parent, DATA_DIR, chapter);
		setLayout(new BorderLayout());
		add(remarks, StringDecoder.unscramble(""));
	}

	/**
	 * Unit test.
	 * 
	 * @param args
	 *            not used
	 */
	public static void main(String[] args) {
	}

	public void actionPerformed(ActionEvent e) {
	}

}
