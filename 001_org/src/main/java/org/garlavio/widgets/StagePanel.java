/*
 * Hosts one survey form in a scroll pane and handles its submit event. The answers are read from
 * the form and checked by validateSubmission. If they fail, they are shown back as errors; if they
 * pass, they go to addServerFields and then the listener receives the completion event. Subclasses
 * such as RemoteStagePanel override these protected hooks and share the errors, view and answers
 * fields.
 */
package org.garlavio.widgets;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.garlavio.ui.log.EventLogger;
import org.garlavio.model.ProbletDispatcher;
import org.garlavio.services.ScreenSize;
import org.garlavio.config.ProgramDefaults;
import org.garlavio.config.SessionEvent;
import org.garlavio.ui.panels.BasePanel;

import unnamed.StringDecoder;

public class StagePanel extends BasePanel {

	protected String stageName;
	protected boolean enabled;
	protected JScrollPane scrollPane;
	protected Vector lines;
	protected SurveyForm view;
	protected ActionListener listener;
	private EventLogger handler;
	protected ActionEvent completedEvent;
	protected String errors;
	protected Vector answers;
	protected ProbletDispatcher submitter;

	public static final String REGISTRATION = "Registration";
	public static final String STUDENT_FEEDBACK = "StudentFeedback";

	/**
	 * Logging variant: answers go to the EventLogger, and the completion event carries the command
	 * SURVEY COMPLETED.
	 */
	public StagePanel(ActionListener a, String whichForm, EventLogger handler) {
		submitter = null;
		this.handler = handler;
		completedEvent = new ActionEvent(this, 0, "SURVEY COMPLETED");
		init(a, whichForm);
	}

	/**
	 * Dispatching variant: answers go to the dispatcher, and a SessionEvent is sent on completion.
	 * Each constructor sets the other target to null.
	 */
	public StagePanel(ActionListener a, String whichForm,
			ProbletDispatcher submitter) {
		this.submitter = submitter;
		this.handler = null;
		completedEvent = new SessionEvent(this, "STAGE ENDED");
		init(a, whichForm);
	}

	private void init(ActionListener a, String whichForm) {
		listener = a;
		stageName = whichForm;
		lines = FormParser.loadForm(stageName);
		enabled = true;

		view = new SurveyForm(this, lines);
		
		JPanel holder = new JPanel();
		holder.setLayout(new BorderLayout());
		holder.add(view, StringDecoder.xorDecode(""));
		
		scrollPane = new JScrollPane(holder, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
		                JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		

		this.setPreferredSize( new Dimension(ScreenSize.width / 3, ScreenSize.height));
		
		this.setLayout(new BorderLayout());
		
		this.add(scrollPane, StringDecoder.xorDecode(""));

	}

	public Vector copyAnswers() {
		return (Vector) answers.clone();
	}

	protected void showErrors(Vector answers) {
		showMessage(this, errors);
		view.enableSubmit();
	}

	/**
	 * The base rule accepts everything; subclasses override it and fill errors, which showErrors
	 * displays.
	 */
	protected boolean validateSubmission(Vector answers) {
		errors = "";
		return true;
	}

	public void markDisabled() {
		enabled = false;
	}

	public void markEnabled() {
		enabled = true;
	}

	/**
	 * Each answer is lowercased and trimmed, then matched against decoded prefixes in order, and
	 * the first match wins. The value kept is the text after the first separator: for Key - Value,
	 * indexOf gives 3, plus 3 gives 6, so Value is kept. Without a separator the value starts at
	 * index 2. Later matching lines overwrite earlier ones.
	 */
	protected void parseHeaderLines(Vector answers) {
		String nextString, lowerString;
		int last;

		last = answers.size();
		for (int i = 0; i < last; i++) {
			nextString = (String) answers.elementAt(i);
			lowerString = nextString.toLowerCase().trim();
			if (lowerString.startsWith(StringDecoder.xorDecode(""), 0)) {
				ProgramDefaults.sessionLabel = new String(nextString
						.substring(nextString.indexOf(AnswerPanel.SEPARATOR)
								+ AnswerPanel.SEPARATOR.length()));
			} else if (lowerString.startsWith(StringDecoder.xorDecode(""), 0)) {
				ProgramDefaults.topicLabel = new String(nextString
						.substring(nextString.indexOf(AnswerPanel.SEPARATOR)
								+ AnswerPanel.SEPARATOR.length()));
			} else if (lowerString.startsWith(StringDecoder.xorDecode(""), 0)) {
				ProgramDefaults.institutionName = new String(nextString
						.substring(nextString.indexOf(AnswerPanel.SEPARATOR)
								+ AnswerPanel.SEPARATOR.length()));
			} else if (lowerString.startsWith(StringDecoder.xorDecode(""), 0)) {
				ProgramDefaults.instructorLabel = new String(nextString
						.substring(nextString.indexOf(AnswerPanel.SEPARATOR)
								+ AnswerPanel.SEPARATOR.length()));
	
			} else if (lowerString.indexOf(StringDecoder.xorDecode("")) != -1) {
				ProgramDefaults.versionLabel = new String(nextString
						.substring(nextString.indexOf(AnswerPanel.SEPARATOR)
								+ AnswerPanel.SEPARATOR.length()));
			}

		}
	}

	/**
	 * Appends up to four label - value lines, skipping each ProgramDefaults value that is null.
	 */
	protected void addRegistrationInfo(Vector answers) {
		String tempStr;

		tempStr = ProgramDefaults.versionLabel;
		if (tempStr != null)
			answers.addElement(StringDecoder.xorDecode("") + AnswerPanel.SEPARATOR
					+ tempStr);
		tempStr = ProgramDefaults.institutionName;
		if (tempStr != null)
			answers.addElement(StringDecoder.xorDecode("") + AnswerPanel.SEPARATOR
					+ tempStr);
		tempStr = ProgramDefaults.courseName;
		if (tempStr != null)
			answers.addElement(StringDecoder.xorDecode("") + AnswerPanel.SEPARATOR
					+ tempStr);
		tempStr = ProgramDefaults.dateLabel;
		if (tempStr != null)
			answers.addElement(StringDecoder.xorDecode("") + AnswerPanel.SEPARATOR
					+ tempStr);
	}

	/**
	 * submitter is checked first; the logger call passes the fixed argument 5 to appendEvents.
	 */
	protected void addServerFields(Vector answers) {

		if (submitter != null) {
			submitAnswers(answers);
		} else if (handler != null) {
			handler.appendEvents(answers, 5);
		}
	}

	protected void submitAnswers(Vector answers) {
		String tempStr;

		parseHeaderLines(answers);
		// Registration answers get the extra lines. Both this step and the header parsing happen
		// even when the panel is disabled, since enabled is only checked afterwards.
		if ((ProgramDefaults.sectionLabel.equalsIgnoreCase(REGISTRATION)))
			addRegistrationInfo(answers);

		if (!enabled)
			return;

		// The key starts with authorName, which String.valueOf turns into null text when unset.
		// termLabel is added unless it is null or one of the two excluded values, followed by the
		// session, topic and section labels.
		tempStr = new StringBuffer(String.valueOf(ProgramDefaults.authorName)).append("")
				.toString();

		if (ProgramDefaults.termLabel != null
				&& !ProgramDefaults.termLabel.equals("")
				&& !ProgramDefaults.termLabel.equals("Unknown")) {

			tempStr = new StringBuffer(String.valueOf(tempStr)).append(
					ProgramDefaults.termLabel).append("").toString();
		}

		tempStr = new StringBuffer(String.valueOf(tempStr)).append(
				ProgramDefaults.sessionLabel).append(StringDecoder.xorDecode(""))
				.append(ProgramDefaults.topicLabel).append("").append(
						ProgramDefaults.sectionLabel).toString();

		submitter.send(tempStr, answers);
	}

	/**
	 * Ignores events that do not come from the view or do not carry ANSWER SUBMITTED. A failed
	 * validation shows errors and returns, so addServerFields and the completion event only follow
	 * a passing submission.
	 */
	public void actionPerformed(ActionEvent e) {
		Object source;
		String hint;

		source = e.getSource();
		hint = e.getActionCommand();

		if (source == view && hint.equals("ANSWER SUBMITTED")) {

			answers = view.getAnswers();

			if (!validateSubmission(answers)) {
				showErrors(answers);
				return;
			}

			addServerFields(answers);

			listener.actionPerformed(completedEvent);
		}
	}
}
