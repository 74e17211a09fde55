/*
 * Turns the feedback view into a fill-in exercise. Results are loaded into a BlankQuestion, whose
 * phrases become the drawn items. A click on the line of the next blank opens a ChoiceDialog of
 * that blank's choices, and each pick is logged to the EventLogger. A pick equal to the blank's
 * answer goes to checkAnswer, then the view repaints. While blanks remain a prompt is drawn above
 * the note; once none remain, other text is drawn and a SessionEvent goes to the listener on every
 * paint.
 */
package org.garlavio.animation3;

import java.awt.Graphics;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import org.garlavio.config.SessionEvent;
import org.garlavio.document.Document;
import org.garlavio.feedback.ExerciseRunner;
import org.garlavio.quiz.model.Blank;
import org.garlavio.quiz.model.BlankQuestion;
import org.garlavio.ui.log.EventLogger;
import org.garlavio.form.dialogs.ChoiceDialog;

import unnamed.StringDecoder;

public class InteractiveAnimation extends BaseAnimation implements
												MouseListener {

	private BlankQuestion session;
	private ChoiceDialog hitTester;
	/**
	 * This is kept apart from the inherited listener and receives only the answer log lines.
	 */
	private EventLogger listener2;

	public InteractiveAnimation(ExerciseRunner dataSource, Document doc,
			ActionListener listener, EventLogger listener2) {
		super(dataSource, doc, listener);
		this.listener2 = listener2;
		session = new BlankQuestion();
		hitTester = new ChoiceDialog(StringDecoder.xorDecode(""),
				StringDecoder.xorDecode(""), null);
		addMouseListener(this);
	}

	public static void main(String[] args) {
	}

	/**
	 * The session keeps the blanks, and the items drawn are its phrases, not the raw results.
	 */
	protected Vector loadAnswers() {
		session.loadItems(dataSource.getResults());
		return session.getPhrases();
	}

	protected int drawLabelLines(Graphics g, int x, int y, int width, int height) {
		if (session.hasBlanks()) {
			y = measurer
					.drawText(
							g,
							x,
							y,
							width,
							height,
							StringDecoder.xorDecode("") + "" + "" + "?????" + StringDecoder.xorDecode(""));
			y = measurer.drawText(g, x, y, width, height,
					StringDecoder.xorDecode(""));
		} else {
			y = measurer.drawText(g, x, y, width, height,
					StringDecoder.xorDecode(""));
			y = measurer.drawText(g, x, y, width, height,
					StringDecoder.xorDecode(""));
			// This fires on every repaint once no blanks remain, so the listener can receive it
			// many times.
			listener.actionPerformed((new SessionEvent(this,
					"")));
		}
		// The superclass then draws the note below these lines.
		return super.drawLabelLines(g, x, y, width, height);
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mousePressed(MouseEvent e) {
	}

	private void logAnswer(Blank blank, Vector phrases) {
		int count = phrases.size();
		String str = StringDecoder.xorDecode("")+ blank.getItemIndex()
				+ StringDecoder.xorDecode("")+ blank.getPosition()
				+ StringDecoder.xorDecode("")+ blank.getAnswer()
				+ StringDecoder.xorDecode("")+ count + StringDecoder.xorDecode("");
		// All phrases but the last are followed by a separator, and the last is appended after the
		// loop. lastElement needs a non-empty Vector, which mouseClicked checks first.
		for (int i = 0; i < count - 1; i++) {
			str += (String) phrases.elementAt(i) +StringDecoder.xorDecode("");
		}
		str += (String) phrases.lastElement();
		listener2.addEvent(str, 15);
	}

	public void mouseClicked(MouseEvent e) {
		Blank blank = session.nextBlank();
		int index = blank.getItemIndex();
		int line = indexAtY(e.getY());
		// Clicks on any line other than the blank's item, as mapped from y by indexAtY, are
		// ignored.
		if (index != line) {
			return;
		}
		String answer = blank.getAnswer();
		Vector phrases = hitTester.showChoices(e.getX(), e.getY(), blank
				.getChoices());
		if (phrases != null && phrases.size() != 0) {
			logAnswer(blank, phrases);
			// A wrong pick is logged but changes nothing and causes no repaint.
			if (!((String) phrases.lastElement()).equals(answer)) {
				return;
			}
			// When checkAnswer returns false, a SessionEvent is sent before the repaint.
			if (!session.checkAnswer((String) phrases.lastElement())) {
				listener.actionPerformed((new SessionEvent(this,
						"")));
			}
		} else {
			// A null or empty result from the dialog does nothing.
			return;
		}
		repaint();
	}

	public void mouseReleased(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}
}
