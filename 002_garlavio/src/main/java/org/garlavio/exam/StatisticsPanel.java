/*
 * Paints session statistics from an ExamModel in a layout chosen by
 * TutorSettings.defaultStatistics: a header with six counts, or one row per ScoreEntry. On each
 * action event the panel shows or hides itself according to TutorSettings.defaultShowStats. At
 * STAGE ENDED it also writes each session item's text to the event logger before repainting.
 */
package org.garlavio.exam;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.util.Vector;

import org.garlavio.concepttree.ScoreEntry;
import org.garlavio.config.TutorSettings;
import org.garlavio.ui.log.EventLogger;
import org.garlavio.ui2.BasePanel;

import unnamed.StringDecoder;

public class StatisticsPanel extends BasePanel {
	public static final String TITLE = 
	"Student View";
	private ExamModel stats;
	private static final long serialVersionUID = 1L;
    private EventLogger output;
    private Font font;
    private FontMetrics metrics;
	/**
	 * Expects at least six counts; count i is drawn 30 pixels below the header at x+(i+1)*40, so
	 * with x = 10 the first count lands at 50.
	 */
	private void drawSummary(Graphics g, int x, int y) {
		int[] values = stats.getCounts();
		int n = 6;
		g.drawString("Generated Correct Partial Wrong Missed Not Attempted", x, y);
		y += 30;
		int teleports = 40;
		for (int i=0; i < n; i++) {
			g.drawString(new StringBuffer().append(values[i]).
     toString(), x+(i+1)*teleports, y);
			}
		}
	public StatisticsPanel(ExamModel tally, EventLogger out) {
		stats = tally;
		output = out;
		// The tall preferred height leaves room for many 15-pixel item rows.
		setPreferredSize(new Dimension(400, 2000));
		}
	/**
	 * Logs a heading, a second line from StringDecoder and then each item's toString, all with
	 * code 4.
	 */
	private void showDetails() {
		Vector items = stats.getSessionItems();
			output.addEvent("Detailed Statistics:",
			4);
			output.addEvent(StringDecoder.unscramble(""),
			4);
			int n = items.size();
		for (int i=0; i < n; i++) {
			output.addEvent(items.elementAt(i).toString(),
			4);
			}
		}
	/**
	 * Draws row i (i+1)*15 pixels below the heading, with values 40 pixels apart; every item must
	 * be a ScoreEntry.
	 */
	private void drawItems(Graphics g, int x, int y) {
		Vector items = stats.getSessionItems();
		g.drawString(StringDecoder.unscramble(""), x, y);
		int teleports = 40;
		int dy = 15;
		int n = items.size();
		for (int i=0; i < n; i++) {
			((ScoreEntry)items.elementAt(i)).drawValues(g, x, y+(i+1)*dy, teleports);
            }
  }
/**
 * Creates the font and its metrics only once, on the first paint, because the metrics need a
 * Graphics.
 */
public void initFont(Graphics g) {
	if (font == null) {
	  font = new Font("SansSerif", Font.PLAIN, 12);
	  metrics = g.getFontMetrics(font);
	  }
	}
	public void actionPerformed(ActionEvent arg0) {
		if (!TutorSettings.defaultShowStats) {
			setVisible(false);
			} else {
			setVisible(true);
			}
        if (arg0.getActionCommand().equals("STAGE ENDED")) {
        	showDetails();
        	}
		repaint();
		}
	public void paintComponent(Graphics g) {
		initFont(g);
		g.setFont(font);
	    // Sets the background before super.paintComponent so the fill uses white.
	    setBackground(Color.white);
		super.paintComponent(g);
	// 1 draws the summary, 2 the detailed list; any other mode draws nothing
	switch (TutorSettings.defaultStatistics) {
	    case 1:
	       drawSummary(g, 10, 15);
           break;
		case 2:
			drawItems(g, 10, 15);
	        break;
	    }
	}
}
