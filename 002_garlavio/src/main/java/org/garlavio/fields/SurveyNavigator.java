package org.garlavio.fields;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import org.garlavio.net.ProbletDispatcher;
import org.garlavio.ui.log.EventLogger;

/**
 * SurveyNavigator handles navigation through a Survey definition. Every page of
 * the Survey will generate a new Survey object, which has a new set of forms.
 * 
 * After navigation is complete, all the answers for the different Surveys are
 * returned in a Vector.
 * 
 * 
 */
public class SurveyNavigator extends StagePanel {

	private int pageCount;
	private Vector answers2;
	private int currentPage;

	/**
	 * Create a new SurveyNavigator.
	 * 
	 * @param listener
	 *            The listener for this class actions
	 * @param stage
	 *            The name of the stage for this Survey, which will be used to
	 *            construct the name of each page (the stage name followed by
	 *            the page number)
	 * @param pageCount
	 *            The number of pages in the Survey.
	 * @param logger
	 *            The Logger for this interaction
	 */
	public SurveyNavigator(ActionListener listener, String stage, int pageCount,
			EventLogger logger) {
		super(listener, stage, logger);
		this.pageCount = pageCount;
		currentPage = 2;
		answers2 = new Vector(10, 2);
	}

	/**
	 * Create a new SurveyNavigator.
	 * 
	 * @param listener
	 *            The listener for this class actions
	 * @param stage
	 *            The name of the stage for this Survey, which will be used to
	 *            construct the name of each page (the stage name followed by
	 *            the page number)
	 * @param pageCount
	 *            The number of pages in the Survey.
	 * @param pd
	 *            The dispatcher for this interaction
	 */
	public SurveyNavigator(ActionListener listener, String stage, int pageCount,
			ProbletDispatcher pd) {
		super(listener, stage, pd);
		this.pageCount = pageCount;
		currentPage = 2;
		answers2 = new Vector(10, 2);
	}

	@Override
	public void actionPerformed(ActionEvent e) {

		if (e.getSource() == stagePanelView) {
			if ((e.getActionCommand()).equals("ANSWER SUBMITTED")) {

				answers = stagePanelView.getAnswers();
				if (!validate(answers)) {
					showError(answers);
				} else {

					answers2.addAll(answers); // hold the answers of all pages

					if (currentPage <= pageCount) {
						String survey = stageName + currentPage;
						questions = SurveyLoader.loadSurvey(survey);
						stagePanelView = new SurveyForm(this, questions);
						scroll.setViewportView(stagePanelView);
						currentPage++;
					} else { // all pages are completed
						submit(answers2);
						listener.actionPerformed(stageEvent);
					}
				}
			}
		}
	}

	/**
	 * Get all the answers provided during the Survey navigation.
	 * 
	 * @return A Vector containing all the answers provided by the student for
	 *         all pages in the Survey.
	 */
	public Vector getAnswers() {
		return (Vector) answers2.clone();
	}

}
