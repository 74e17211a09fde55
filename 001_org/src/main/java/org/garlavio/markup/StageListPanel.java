package org.garlavio.markup;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JScrollPane;

import unnamed.StringDecoder;

/**
 * A scrollable stage display that passes a stage-ended event on to its
 * listener.
 * 
 */
public class StageListPanel extends org.garlavio.ui.panels.BasePanel
{

	// receives the stage-ended event
	protected ActionListener	listener;

	// model for showing study related data
	protected org.garlavio.data.ResultsModel			model;

	protected StagePanel		stageView;

	protected JScrollPane		scrollPane;

	protected String			name;

	public StageListPanel(ActionListener listener, org.garlavio.data.ResultsModel m, String name)
	{
		super();
		this.listener = listener;
		model = m;
		this.name = name;

		Vector items = MessageText.loadMessages(this.name, m);
		initLayout(items);
	}

	/**
	 * Parses the given stage texts and shows them in a new stage panel
	 * 
	 * @param stageTexts
	 */
	public void updateStages(Vector stageTexts)
	{

		Vector stages = MessageText.parseSections(stageTexts, model);
		stageView = new StagePanel(this, stages);
		scrollPane.setViewportView(stageView);

	}

	public void actionPerformed(ActionEvent ev)
	{
		Object r = ev.getSource();
		String cmd = ev.getActionCommand();

		if (r == stageView)
		{
			if (cmd.equals("STAGE ENDED"))
			{
				listener.actionPerformed(new org.garlavio.config.SessionEvent(this, "STAGE ENDED"));
			}
		}
	}

	/**
	 * Creates the stage panel inside a scroll pane
	 */
	private void initLayout(Vector stageVector)
	{

		stageView = new StagePanel(this, stageVector);

		scrollPane = new JScrollPane(stageView, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

		scrollPane.getVerticalScrollBar().setUnitIncrement(25);

		setLayout(new BorderLayout());
		add(scrollPane, StringDecoder.xorDecode(""));

	}

	public StageListPanel(ActionListener listener, org.garlavio.data.ResultsModel m, Vector items)
	{
		super();
		this.listener = listener;
		model = m;
		name = null;

		Vector stageVector = MessageText.parseSections(items, model);
		initLayout(stageVector);
	}
}
