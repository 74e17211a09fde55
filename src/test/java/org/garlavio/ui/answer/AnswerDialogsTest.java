/*
 * Builds a results model on an empty concept tree, an event log and one answer blank, then drives
 * AnswerDialog2 and AnswerDialog through whileShowing. Each promptForAnswer call blocks on a
 * worker thread while the test finds the showing dialog, plays the user's typing, clicks or keys
 * on the event thread, and then checks the returned flag, the answer's responses and whether the
 * log grew. closeWindows disposes every window after each test, so a dialog left open cannot be
 * picked up by the next test's search.
 */
package org.garlavio.ui.answer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.Vector;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import javax.swing.SwingUtilities;

import org.garlavio.data.ResultsModel;
import org.garlavio.datatype.IntegerValue;
import org.garlavio.frames.Tree;
import org.garlavio.lang.text.term.Pattern;
import org.garlavio.model.ProbletDispatcher;
import org.garlavio.ui.log.EventLogger;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The answer dialogs as AnswerPanel makes them (entry dialog and read-only
 * dialog on the session's results model and event log), each asked for an
 * answer to one blank, the user's part played on the event thread.
 */
public class AnswerDialogsTest {

	private ResultsModel results;
	private EventLogger log;
	private Answer answer;

	@Before
	public void setUp() {
		results = new ResultsModel(new Tree(new Vector(), "", null));
		log = new EventLogger(new ProbletDispatcher());
		answer = new Answer("abcd", 1, new IntegerValue(3), Pattern.compile("x + y"));
	}

	@After
	public void closeWindows() {
		for (Window w : Window.getWindows())
			w.dispose();
	}

	/** Runs the blocking call on its own thread, plays the user on the first dialog of the type that shows, and gives the call's result. */
	static <T> T whileShowing(Class<? extends Window> type, Callable<T> call, Consumer<Window> user) throws Exception {
		// Both references are set on the worker thread and read here after join, so they carry the
		// call's result or its exception across threads.
		AtomicReference<T> result = new AtomicReference<>();
		AtomicReference<Exception> failure = new AtomicReference<>();
		Thread t = new Thread(() -> {
			try {
				result.set(call.call());
			} catch (Exception e) {
				// The exception is only stored here and rethrown on the test thread below, so the
				// test fails with the real cause instead of it being lost in the worker.
				failure.set(e);
			}
		});
		t.start();
		Window shown = null;
		// Polls up to 200 times with 50 ms pauses, about 10 seconds in all; within one scan the
		// last matching showing window is kept.
		for (int i = 0; i < 200 && shown == null; i++) {
			for (Window w : Window.getWindows())
				if (type.isInstance(w) && w.isShowing())
					shown = w;
			if (shown == null)
				Thread.sleep(50);
		}
		assertNotNull("no " + type.getSimpleName() + " showed", shown);
		// A final copy of shown, because the lambda below cannot capture the reassigned loop
		// variable.
		Window w = shown;
		// invokeAndWait runs the user's actions on the event thread and returns only once they are
		// done, so the join below starts after the click or key.
		SwingUtilities.invokeAndWait(() -> user.accept(w));
		t.join(10000);
		// A worker still alive after 10 seconds means the user's action did not end the modal
		// prompt.
		assertFalse("the dialog still blocks", t.isAlive());
		if (failure.get() != null)
			throw failure.get();
		return result.get();
	}

	@Test
	public void entryDialogTakesTheTypedAnswerAndLogsIt() throws Exception {
		AnswerDialog2 dialog = new AnswerDialog2(results, log);
		int before = log.getEvents().size();

		boolean answered = whileShowing(AnswerDialog2.class,
				() -> dialog.promptForAnswer(answer, false, 10, 10),
				w -> {
					// The padded text is accepted; the test checks only that a response was
					// recorded, not its value.
					dialog.inputField.setText("  7 ");
					dialog.okButton.doClick();
				});

		assertTrue(answered);
		assertEquals(answer.getKey(), dialog.promptLabel.getText());
		assertTrue(dialog.cancelButton.isVisible());
		assertTrue(answer.hasResponses());
		Vector events = log.getEvents();
		assertTrue(events.size() > before);
	}

	@Test
	public void entryDialogCancelledGivesNoAnswer() throws Exception {
		AnswerDialog2 dialog = new AnswerDialog2(results, log);

		boolean answered = whileShowing(AnswerDialog2.class,
				() -> dialog.promptForAnswer(answer, false, 10, 10),
				w -> {
					dialog.inputField.setText("7");
					dialog.cancelButton.doClick();
				});

		assertFalse(answered);
		assertFalse(answer.hasResponses());
	}

	@Test
	public void readOnlyDialogHidesCancelAndChecksTheAnswer() throws Exception {
		AnswerDialog dialog = new AnswerDialog(results, log);

		int before = log.getEvents().size();
		// A one-element array, because the lambda cannot assign a local; the visibility is read
		// while the dialog is showing.
		boolean[] cancelShown = new boolean[1];
		boolean answered = whileShowing(AnswerDialog.class,
				() -> dialog.promptForAnswer(answer, true, 10, 10),
				w -> {
					cancelShown[0] = dialog.cancelButton.isVisible();
					dialog.inputField.setText("7");
					dialog.okButton.doClick();
				});

		assertFalse(cancelShown[0]);
		assertTrue(answered);
		assertTrue(answer.lastResponse().isComplete());
		assertTrue(log.getEvents().size() > before);
	}

	@Test
	public void nextHintKeyBeforeAnyResponseDoesNothing() throws Exception {
		AnswerDialog dialog = new AnswerDialog(results, log);

		boolean answered = whileShowing(AnswerDialog.class,
				() -> dialog.promptForAnswer(answer, false, 10, 10),
				w -> {
					// Alt+E before any response; the dialog must stay open, so the cancel click
					// still ends the prompt with false.
					dialog.keyPressed(new KeyEvent(w, KeyEvent.KEY_PRESSED, 0, InputEvent.ALT_DOWN_MASK, KeyEvent.VK_E, 'e'));
					dialog.cancelButton.doClick();
				});

		assertFalse(answered);
	}
}
