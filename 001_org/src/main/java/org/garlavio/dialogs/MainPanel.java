package org.garlavio.dialogs;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

import org.garlavio.ui.log.EventLogger;
import org.garlavio.model.ProbletDispatcher;
import org.garlavio.history.Entry;
import org.garlavio.history.Log;
import org.garlavio.tree.SectionList;
import org.garlavio.tree.edit.EditableSectionList;
import org.garlavio.view.graph.CanvasPanel;
import org.garlavio.timer.PulseTimer;
import org.garlavio.timer.TimerPanel;
import org.garlavio.config.SessionEvent;
import org.garlavio.config.SessionSettings;
import org.garlavio.ui.panels.BasePanel;
import org.garlavio.ui.panels.Refreshable;

import unnamed.StringDecoder;

/**
 * Primary display panel showing a <code>CanvasPanel</code>, together with a
 * <code>PulseTimer</code>, an <code>EventLogger</code> and a
 * <code>Log</code> of entries.
 * 
 */
public class MainPanel extends BasePanel implements Refreshable
{
    private PulseTimer timer;
    private EventLogger writer;
    private CanvasPanel table;
    private Log log;
    private ActionListener listener;

    /**
	 * Handles actions of the panel. When the panel is finished and a dialog is
	 * active, logs all data and notifies the listener.
	 * 
	 * @param event
	 *            event or action associated with panel
	 */
	public void actionPerformed(ActionEvent event)
    {
	event.getSource();
	String action = event.getActionCommand();

	if( action.equals("") )
	    return;

	if( action.equals("")
	    && BasePanel.dialogActive )
	{
	    refresh();
	    listener.actionPerformed(new SessionEvent(this, ""));
	}

    }

    public static void main(String[] args)
    {
    }

    /**
	 * Constructor taking five arguments, including an action listener, a
	 * resource path, primary and secondary problet names, and a dispatcher.
	 * 
	 * @param listener
	 *            an action lister
	 * @param path
	 *            a resource path
	 * @param problet_1
	 *            primary problet name
	 * @param problet_2
	 *            secondary problet name
	 * @param dispatcher
	 *            dispatcher used by the event logger
	 */
	public MainPanel(ActionListener listener, String path, String problet_1,
	    String problet_2, ProbletDispatcher dispatcher)
    {
	this.listener = listener;
	writer = new EventLogger(dispatcher);
	timer = new PulseTimer(this, SessionSettings.DEFAULT_TIMER);
	TimerPanel timerPanel = new TimerPanel(timer);

	SectionList problet1 = new SectionList(path, problet_1
	    + StringDecoder.xorDecode(""));
	EditableSectionList problet2;
	problet2 = new EditableSectionList(path, problet_2
	    + StringDecoder.xorDecode(""));

	log = new Log();
	table = new CanvasPanel(this, problet1, problet2, log);

	this.setLayout(new BorderLayout());

	add(table, StringDecoder.xorDecode(""));
	JLabel spacer = new JLabel(StringDecoder.xorDecode(""));
	spacer.setHorizontalAlignment(SwingConstants.CENTER);
	add(spacer, StringDecoder.xorDecode(""));
	add(timerPanel, StringDecoder.xorDecode(""));
	timer.startFromZero();
    }

    /**
	 * Logs all entries, the entry counts, the feedback settings and the elapsed
	 * time, resets the log and sends the report. Used internally by
	 * <code>actionPerformed()</code>.
	 */
	public void refresh()
    {
	int entryCount, j;
	Vector entries = log.getEntries();
	entryCount = entries.size();

	for (j = 0; j < entryCount; ++j)
	{
	    writer.addEvent((j + 1) + StringDecoder.xorDecode("")
		+ ((Entry) entries.elementAt(j)).toString(),
		12);
	}

	writer.addEvent(StringDecoder.xorDecode("") + log.getSingleCount()
	    + StringDecoder.xorDecode("") + log.getFlaggedCount(),
	    4);

	log.reset();

	writer.addEvent(StringDecoder.xorDecode("")
	    + SessionSettings.feedbackTypeDefault
	    + StringDecoder.xorDecode("")
	    + SessionSettings.feedbackAmountDefault,
	    4);

	int dur = timer.stopAndGetElapsed();

	writer.addEvent("" + (dur / 60) + "" + (dur % 60),
	    4);

	writer.sendReport();
    }

}
