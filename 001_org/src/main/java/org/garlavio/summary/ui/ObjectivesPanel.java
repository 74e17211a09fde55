package org.garlavio.summary.ui;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import org.garlavio.config.ProgramDefaults;
import org.garlavio.ui.panels.BasePanel;
import org.garlavio.ui.panels.CardDeckPanel;
import org.garlavio.data.ResultsModel;
import org.garlavio.model.ProbletDispatcher;
import org.garlavio.markup.StageListPanel;
import org.garlavio.widgets.PagedSurveyForm;
import org.garlavio.widgets.StagePanel;

import unnamed.StringDecoder;

/**
 * Shows a stage together with the list of its results
 */
public class ObjectivesPanel extends BasePanel {
	protected 		StagePanel          	stage;
	protected 		ActionListener       listener;
	protected 		ResultsModel         session;
	protected 		ProbletDispatcher 	controller;
	protected 		StageListPanel     	list;
	protected CardDeckPanel listView;

	/**
	 * Constructor for summaries shown on several pages
	 * 
	 * @param listener  the parent of this component
	 * @param model holds the model that built the summary
	 * @param controller for navigating the in-applet wizard
	 * @param dir the directory passed to the stage
	 * @param numPages the number of pages the summary needs
	 */
	public ObjectivesPanel(ActionListener listener, ResultsModel model, ProbletDispatcher controller, String dir, int numPages) {
		this.stage = new PagedSurveyForm(this, dir, numPages, controller);
		this.stage.markDisabled();
		init(listener, model, controller);
	}

	/**
	 * Constructor for one-page summaries
	 * 
	 * @param listener  the parent of this component
	 * @param model holds the model that builds the summary
	 * @param controller for navigating the in-applet wizard
	 * @param dir the directory passed to the stage
	 */
	public ObjectivesPanel(ActionListener listener, ResultsModel model, ProbletDispatcher controller, String dir) {
		this.stage = new StagePanel(this, dir, controller);
		this.stage.markDisabled();
		init(listener, model, controller);
	}

	/**
	 * Stores the collaborators and lays out the stage with its result list
	 * 
	 * @param myListener  the parent of this component, if any
	 * @param model holds the model that built the summary,
	 * @param navigator  for navigating the in-applet wizard
	 */
	protected void init(ActionListener myListener, ResultsModel model, ProbletDispatcher navigator) {
		this.listener = myListener;
		this.session = model;
		this.controller  = navigator;

		this.list = new StageListPanel(this, session, new Vector());
		this.listView = new CardDeckPanel(stage, list);
		setLayout(new BorderLayout());
		add(listView, StringDecoder.xorDecode(""));
	}

	/**
	 * Tags this results summary with an internal label
	 * 
	 * @param data the answers to label
	 * @return the same vector with the label inserted first
	 */
	@SuppressWarnings("rawtypes")
	protected Vector prependHeader(Vector data) {
		data.insertElementAt(StringDecoder.xorDecode(""), 0);
		return data;
	}

	/**
	 * Passes the answers of a finished stage on to the controller and
	 * reports the end of the session to the listener
	 * 
	 * @param event describes the event happening to a part of the applet
	 */
	public void actionPerformed(ActionEvent event) {
		Object source   = event.getSource();
		Vector vout     = null;
		String command = event.getActionCommand();

		if (source == stage) {
			if (!command.equals("STAGE ENDED") && !command.equals("SURVEY COMPLETED")) {
				return;
			}
			vout = stage.copyAnswers();
			vout = prependHeader(vout);
			list.updateStages(vout);
			listView.showLast();
			String f1 = new StringBuffer(String.valueOf(ProgramDefaults.authorName)).append("/").toString();
			if (ProgramDefaults.termLabel != null && !ProgramDefaults.termLabel.equals("") && !ProgramDefaults.termLabel.equals("Unknown")) {
				f1 = new StringBuffer(f1).append(ProgramDefaults.termLabel).append("/").toString();
			}
			f1 = new StringBuffer(f1).append(ProgramDefaults.sessionLabel).append(StringDecoder.xorDecode("")).append(ProgramDefaults.topicLabel).append("/")
					.append(ProgramDefaults.sectionLabel).toString();
			controller.send(f1, vout);
		} else if (source == list) {
			if (command.equals("STAGE ENDED")) {
				listener.actionPerformed(new ActionEvent(this, 0, "SESSION ENDED"));
				return;
			}
		}
	}

	/**
	 * Test method
	 * 
	 * @param args array of command line inputs
	 */
	public static void main(String[] args) {
	}
}
