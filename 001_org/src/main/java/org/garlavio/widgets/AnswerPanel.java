/*
 * Shows a question's text in a colored Swing panel and keeps a pattern-stripped copy of that text
 * as its answer code, which subclasses extend with the user's choice. The fonts are static, so
 * every panel shares one pair.
 */
package org.garlavio.widgets;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.garlavio.summary.PatternStripper;
import org.garlavio.config.SessionSettings;

public class AnswerPanel extends JPanel {
	public static String SEPARATOR = " - ";
	public static String NOT_ANSWERED = "Not Answered";

	/**
	 * Created once by initFonts from SessionSettings.fontName, 14 point plain and 16 point bold,
	 * then reused by every panel and subclass.
	 */
	protected static Font plainFont = null;
	protected static Font boldFont = null;
	protected String text;

	protected JLabel label;
	protected String code;

	public String getCode() {
		return code;
	}

	private void initFonts() {
		if (plainFont == null) {
			plainFont = new Font(SessionSettings.fontName, Font.PLAIN,
					14);
		}

		if (boldFont == null) {
			boldFont = new Font(SessionSettings.fontName, Font.BOLD,
					16);
		}
	}

	// Constructors
	public AnswerPanel(String text, Color color) {
		this(text, color, false);

		initFonts();
	}

	public AnswerPanel(String text, Color color, boolean headerOnly) {
		setBackground(color);
		this.text = text;
		code = PatternStripper.stripPatterns(this.text);
		label = new JLabel(this.text);
		label.setBackground(color);
		label.setFont(plainFont);
		initFonts();
		// A header-only panel keeps its text and code but never adds its label.
		if (headerOnly) {
			return;
		}
		if (Options.verbose) {

			this.setLayout(new GridLayout(1, 2));
		}
		this.add(label);

	}
}
