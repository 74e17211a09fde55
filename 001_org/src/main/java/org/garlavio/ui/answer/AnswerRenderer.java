/*
 * Draws one Answer at a given baseline and remembers the horizontal span it covered, so later
 * clicks can be hit-tested with containsX.
 */
package org.garlavio.ui.answer;

import java.awt.Color;
import java.awt.Graphics;

import org.garlavio.config.AppFonts;
import org.garlavio.config.SessionSettings;

public class AnswerRenderer implements AppFonts {
  
    private Answer answer;
    private int right;
    private static final int MIN_WIDTH = 20;
    private int left;

    public int drawAnswer(Graphics g, int x, int y) {
	left=x;
	if (!answer.hasResponses()) {
	    String key=answer.getKey();
	    int wd=g.getFontMetrics().stringWidth(key);
	    // Widths below 20 pixels are padded, so an empty key or response still gets a clickable
	    // area.
	    if (wd<MIN_WIDTH) {
		wd=MIN_WIDTH;
	    }
	    right=left+wd;

	    Color oldColor = g.getColor();
	    // Fills a box from 13 pixels above the baseline to 1 below it in the current colour, then
	    // draws the key over it in white.
	    g.fillRoundRect(left, y-15+2, wd, 14, 5, 5);
	    g.setColor(Color.white);
	    g.drawString(key,left,y);
	    g.setColor(oldColor);
	} else {
	    String response=answer.getLastResponseText();
	    int wd=g.getFontMetrics().stringWidth(response);
	    if (wd<MIN_WIDTH) {
		wd=MIN_WIDTH;
	    }
	    right=left+wd;
	    // Only feedback type 1 colours the response by correctness.
	    if (1==SessionSettings.feedbackTypeDefault) {
		Color oldColor = g.getColor();
		if (answer.isLastCorrect()) {
		    g.setColor(CORRECT_COLOR);
		} else {
		    g.setColor(INCORRECT_COLOR);
		}
		g.drawString(response,left,y);
		g.setColor(oldColor);
	    } else {
		g.drawString(response,left,y);
	    }
	}

	return right;
    }

    public boolean containsX(int x) {
	if (left<=x && x<=right) {
	    return true;
	}
	return false;
    }

    public AnswerRenderer(Answer a) {
	answer = a;
	// Until the first draw the span is -1..-1, so no non-negative x hits it.
	right=-1;
	left=-1;
    }

    public Answer getAnswer() {
	return answer;
    }

    public void dumpAnswer() {
	answer.printSummary();
    }

    public static void main(String[] args) {
    }
}
