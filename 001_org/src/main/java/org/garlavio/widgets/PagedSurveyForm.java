/*
 * Multi-page survey: each valid page's answers are appended to collected, then the next page form,
 * named stageName plus the page number, is loaded into the scroll pane; after the last page the
 * server fields are added and the completion event goes to the listener. An invalid page shows its
 * errors and stays.
 */
package org.garlavio.widgets;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import org.garlavio.model.ProbletDispatcher;
import org.garlavio.ui.log.EventLogger;

public class PagedSurveyForm extends StagePanel {
	private int pageNumber;

	private int maxPages;

	private Vector collected;

	public PagedSurveyForm(
		ActionListener listener,
		String stemName,
		int pages,
		ProbletDispatcher dispatcher) {
		super(listener, stemName, dispatcher);
		maxPages = pages;
		// Starts at 2, so the first page loaded here is number 2; with pages = 3, submits load
		// pages 2 and 3, and the third submit completes.
		pageNumber = 2;
		collected = new Vector(10, 2);
	}

	public Vector copyAnswers() {
		// Shallow copy: later pages don't change the returned Vector, but the answer objects are
		// shared.
		return (Vector) collected.clone();
	}

	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();
		String command = e.getActionCommand();
		// Only the current page's "ANSWER SUBMITTED" event counts; events from pages already
		// replaced are ignored.
		if ((source == view) && command.equals("ANSWER SUBMITTED")) {
			answers = view.getAnswers();
			if (!validateSubmission(answers)) {
				showErrors(answers);
				return;
			} else {
				collected.addAll(answers);
				if (pageNumber <= maxPages) {
					String fileName = stageName + pageNumber;
					lines = FormParser.loadForm(fileName);
					view = new SurveyForm(this, lines);
					scrollPane.setViewportView(view);
					pageNumber++;
				} else {
					addServerFields(collected);
					listener.actionPerformed(completedEvent);
				}
			}
		}
	}

	public PagedSurveyForm(
		ActionListener listener,
		String stemName,
		int pages,
		EventLogger logger) {
		super(listener, stemName, logger);
		maxPages = pages;
		pageNumber = 2;
		collected = new Vector(10, 2);
	}

}
