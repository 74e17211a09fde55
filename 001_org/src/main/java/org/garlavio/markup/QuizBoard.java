package org.garlavio.markup;

import java.util.Vector;

import javax.swing.JApplet;
import javax.swing.JOptionPane;

import unnamed.StringDecoder;

/*
 * Board that checks each selected icon against a list of answers
 */
public class QuizBoard extends SelectableBoard {
	private Vector remaining; // answers not found yet
	private Vector answers; // names of the correct icons
	private int wrongCount; // number of times user has guessed wrong
	public boolean isFinished() {
		if (remaining.size() == 0) {
			return true;
		} else {
			return false;
		}
	}

	public QuizBoard(JApplet app, String base, Vector files, Vector ans) {
		super(app, base, files);
		answers = ans;

		remaining = (Vector) answers.clone();
		wrongCount = 0;
	}
	public static void main(String[] args) {
	}

	public void onCellSelected(int rn, int cn) {
		String name = (String) fileNames.elementAt(rn * 3 + cn);

		if (answers.contains(name)) {
			JOptionPane.showMessageDialog(this, StringDecoder.xorDecode(""));
			remaining.removeElement(name);
		} else {
			JOptionPane.showMessageDialog(this, StringDecoder.xorDecode(""));
			wrongCount += 1;
			if (wrongCount > (fileNames.size() - answers.size()) / 2) {
				JOptionPane.showMessageDialog(this, StringDecoder.xorDecode(""));
			}
		}

	}
}
