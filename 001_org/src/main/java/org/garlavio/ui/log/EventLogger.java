/*
 * Collects a session log as a list of LogEntry objects, each holding text, a numeric level and a
 * millisecond time (0 when untimed). Swing buttons, check boxes, menu items, combo boxes and menus
 * feed it through the action and mouse listener methods, and other code adds entries through
 * addEvent, appendEvents and addNote. The list lives in a static Vector, so all instances and
 * LogPanel (via getEvents) see the same entries, and each constructor replaces that Vector.
 * sendReport builds a heading from the ResultSink key parts, keeps entries whose level is at most
 * a limit (compared with <=), and prints or sends them.
 */
package org.garlavio.ui.log;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Date;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

import org.garlavio.config.SessionSettings;
import org.garlavio.core.events.LogEntry;
import org.garlavio.model.ResultSink;

import unnamed.StringDecoder;

/* records user actions and problem details as leveled log entries */
public class EventLogger implements ActionListener, MouseListener {
	/**
	 * Millisecond start of the current problem; it is reset when the problem-finishing button
	 * command arrives.
	 */
	private long problemStartTime;
	private Date lastEventTime;
	private ResultSink resultSink;
	/**
	 * Incremented before use, so the first problem heading is numbered 1.
	 */
	private int problemCount=0;
	/**
	 * Static, so one Vector is shared by every EventLogger; each constructor swaps in a fresh one
	 * and drops all earlier entries.
	 */
	private static Vector events;
	public static final String posttestTag = "Posttest";
	public static final String pretestTag = "Pretest";
	public static final String problemNoPrefix = "Problem No. ";
	public static final String templatePrefix = "Using Template # ";
	public static final String totalTimeLabel = "Total time taken for this session: ";
	public static final String timeSpentLabel = "Time spent on this problem: ";
	public static final String objectiveLabel = "Your assessment of the objective for this problem: ";
	public static final String practiceLabel = "Practice";
	public static final String problemLabel = "The Problem:";
	public static final String diagnosisLabel = "Diagnosis:";
	public static final String answerLabel = "Your Answer:";
	public static final String correctAnswerLabel = "The Correct Answer:";
	public static final String stageLabel = "Stage: ";
	public static final String gradeLabel = "Your Grade:";
	public static final String detailedStatsHeader = "Detailed Statistics:";
	public static final String emptyString = "";

	/**
	 * Seeds the log with a timestamped level-21 entry followed by an untimed level-2 heading for
	 * problem 1.
	 */
	public EventLogger(ResultSink rs) {
		super();
		resultSink=rs;
		events=new Vector(10,2);
		lastEventTime=new Date();
		problemStartTime=lastEventTime.getTime();
		events.addElement(new LogEntry(StringDecoder.xorDecode(""),
				21,problemStartTime));
		events.addElement(new LogEntry(problemNoPrefix+(++problemCount), 2,0L));
	}

	/* records an event without a timestamp */
	public void addEvent(String eventName, int logLevel) {
		events.addElement(new LogEntry(eventName,logLevel,0L));
	}

/* logs action events from buttons, check boxes, menu items and combo boxes */
	public void actionPerformed(ActionEvent event) {
		/* get the action command associated with this user action */

		String actionName = event.getActionCommand();
		Object source = event.getSource();
		// All entries written below for this event share this single time, taken once.
		lastEventTime=new Date();
		long currentTime = lastEventTime.getTime();
		if(source instanceof JButton) {
			if(SessionSettings.debugMode) {
				System.out.println(new StringBuffer(StringDecoder.xorDecode("")).append(actionName)
									.append(StringDecoder.xorDecode(""))
									.append(currentTime).toString());
			}
			events.addElement(new LogEntry(new StringBuffer(String.valueOf(actionName))
						.append(StringDecoder.xorDecode("")).toString(),21,currentTime));

			// this command finishes the current problem and starts the next one
			if(actionName.equals(StringDecoder.xorDecode(""))) {
				// Elapsed seconds come from integer division, e.g. 95,400 ms since the problem
				// start gives 95.
				events.addElement(new LogEntry(new StringBuffer(timeSpentLabel)
							.append((currentTime - problemStartTime)/1000L)
							.append(StringDecoder.xorDecode("")).toString(),2,0L));
				// Resetting here makes the next problem's time count from this click.
				problemStartTime=currentTime;
				events.addElement(new LogEntry(StringDecoder.xorDecode(""),1,0L));
				events.addElement(new LogEntry(problemNoPrefix+(++problemCount),2,0L));
			}
		}

		else if(source instanceof JCheckBox) {
			// Selected and deselected states append different decoded suffixes, so the entry
			// records the box's new state.
			if(((JCheckBox)source).isSelected()) {
				events.addElement(new LogEntry(new StringBuffer(String.valueOf(((JCheckBox)source).getText()))
							.append(StringDecoder.xorDecode("")).toString(),21,currentTime));
			}
			else {
				events.addElement(new LogEntry(new StringBuffer(String.valueOf(((JCheckBox)source).getText()))
							.append(StringDecoder.xorDecode("")).toString(),21,currentTime));
			}
		}

		else if(source instanceof JCheckBoxMenuItem) {
			// This branch must precede the JMenuItem one because JCheckBoxMenuItem extends
			// JMenuItem; getState picks the suffix for checked versus unchecked.
			if(((JCheckBoxMenuItem)source).getState()) {
				if(SessionSettings.debugMode)
					System.out.println(new StringBuffer(StringDecoder.xorDecode("")).append(actionName)
									.append(StringDecoder.xorDecode("")).append(currentTime).toString());
				events.addElement(new LogEntry(new StringBuffer(String.valueOf(actionName))
							.append(StringDecoder.xorDecode("")).toString(),21,currentTime));
			}
			else {
				if(SessionSettings.debugMode)
					System.out.println(new StringBuffer(StringDecoder.xorDecode("")).append(actionName)
									.append(StringDecoder.xorDecode("")).append(currentTime).toString());
				events.addElement(new LogEntry(new StringBuffer(String.valueOf(actionName))
							.append(StringDecoder.xorDecode("")).toString(),21,currentTime));
			}
		}

		else if(source instanceof JMenuItem) {
			if(SessionSettings.debugMode)
				System.out.println(new StringBuffer(StringDecoder.xorDecode("")).append(actionName)
									.append(StringDecoder.xorDecode("")).append(currentTime).toString());
			events.addElement(new LogEntry(new StringBuffer(String.valueOf(actionName))
						.append(StringDecoder.xorDecode("")).toString(),21,currentTime));
		}

		else if(source instanceof JComboBox) {
			if(SessionSettings.debugMode)
				System.out.println(new StringBuffer(StringDecoder.xorDecode("")).append(actionName)
									.append(StringDecoder.xorDecode("")).append(currentTime).toString());
			// Expects String items. The debug print above runs even when one of the checks below
			// skips logging.
			String eventString = (String)((JComboBox)source).getSelectedItem();
			// Only a non-first choice in a combo of two or more items is logged; a null selection,
			// a one-item list or index 0 returns early.
			if(eventString==null) return;
			if(((JComboBox)source).getItemCount()==1) return;
			if(((JComboBox)source).getItemCount() > 1 &&
				((JComboBox)source).getSelectedIndex()==0) return;

			events.addElement(new LogEntry(new StringBuffer(StringDecoder.xorDecode(""))
							.append(eventString).append(StringDecoder.xorDecode("")).toString(),21,currentTime));

		}
	}

	public void mousePressed(MouseEvent event) {
	}

	public void mouseReleased(MouseEvent event) {

	}

	public Vector getEvents() {
		return events;
	}

// MouseListener interface implementations
	public void mouseExited(MouseEvent event) {
		// Only JMenu sources are logged, stamped with the event's own time rather than the current
		// time.
		if (event.getSource() instanceof JMenu) {
			String actionName = ((JMenu)event.getSource()).getActionCommand();
			if(SessionSettings.debugMode)
				System.out.println(new StringBuffer(StringDecoder.xorDecode(""))
									.append(actionName).append(StringDecoder.xorDecode(""))
									.append(event.getWhen()).toString());
			events.addElement(new LogEntry(new StringBuffer(StringDecoder.xorDecode(""))
						.append(actionName).toString(),21,event.getWhen()));
		}
	}
	public void mouseEntered(MouseEvent event) {
	}
	public void mouseClicked(MouseEvent event) {
	}

	/* print events logged at lower or the same level */
	private void printEvents(String title, int logLevel) {
		LogEntry eventItem;
		int sz = events.size();
		System.out.println(new StringBuffer(StringDecoder.xorDecode("")).append(title).append(StringDecoder.xorDecode("")).toString());
		// Entries print in insertion order; with logLevel 20 a level-21 entry is skipped while
		// levels 1 and 2 print.
		for(int i=0; i<sz;i++) {
			eventItem = (LogEntry)events.elementAt(i);
			if(eventItem.getLevel() <= logLevel)
				System.out.println(eventItem.toString());
		}
		System.out.println(new StringBuffer(StringDecoder.xorDecode("")).append(title).append(StringDecoder.xorDecode("")).toString());
	}

	/* return events logged at lower or the same level */
	private Vector filterByLevel(Vector in, int logLevel) {
		// Builds a new vector of the matching entries; the input keeps all of its own.
		Vector out = new Vector(2);
		LogEntry eventItem;
		int sz = in.size();

		for(int i=0; i<sz;i++) {
			eventItem = (LogEntry)in.elementAt(i);
			if(eventItem.getLevel() <= logLevel)
				out.addElement(eventItem);
		}

		return out;
	}
	/* get the texts of events logged at lower or the same level */
	private Vector formatEvents(String title, int logLevel) {
		LogEntry eventItem;
		Vector out = new Vector(2);
		// The result holds plain getText strings framed by two title lines, so an empty log still
		// yields two elements.
		out.addElement(new StringBuffer(StringDecoder.xorDecode("")).append(title).append(StringDecoder.xorDecode("")).toString());
		int sz = events.size();
		for(int i=0; i<sz;i++) {
			eventItem = (LogEntry)events.elementAt(i);
			if(eventItem.getLevel() <= logLevel) {
				out.addElement(eventItem.getText());
			}
		}
		out.addElement(new StringBuffer(StringDecoder.xorDecode("")).append(title).append(StringDecoder.xorDecode("")).toString());
		return out;
	}

	public void appendEvents(Vector addendum, int logLevel) {
		String markerLabel = emptyString;
		int vectorSize = addendum.size();

		// Levels 3, 5, 11, 12, 13 and 14 get a heading label; any other level gets an empty marker
		// entry.
		switch(logLevel) {
		case 3:
			markerLabel=gradeLabel;
		break;
		case 5:
			markerLabel=objectiveLabel;
			break;
		case 11:
			markerLabel=problemLabel;
		break;
		case 12:
			markerLabel=answerLabel;
		break;
		case 13:
			markerLabel=correctAnswerLabel;
			break;
		case 14:
			markerLabel=diagnosisLabel;
			break;
		}
		// Marker and items share the level and time 0, e.g. level 12 with two items adds three
		// entries: the answer label, then both item strings.
		events.addElement(new LogEntry(markerLabel, logLevel, 0L));
		for(int i=0;i<vectorSize;i++) {
			events.addElement(new LogEntry(new String(addendum.elementAt(i).toString()),logLevel,0L));
		}
	}

	/* send the final report */
	public void sendReport() {
		// getKeyParts must return at least five elements; part 1 joins the heading only when it is
		// non-null, non-empty and not "Unknown".
		String[] keyParts = resultSink.getKeyParts();
		String heading = (new StringBuffer(String.valueOf(keyParts[0]))).append(emptyString).toString();
		if(keyParts[1] != null && !keyParts[1].equals(emptyString) &&
			!keyParts[1].equals("Unknown"))
			heading = (new StringBuffer(String.valueOf(heading))).append(keyParts[1]).append(emptyString).toString();

		heading = (new StringBuffer(String.valueOf(heading))).append(keyParts[2]).append(StringDecoder.xorDecode("")).append(keyParts[3]).append(emptyString).append(keyParts[4]).toString();

		// Sink level 0 prints the filtered entries to the console, 2 sends filtered text strings,
		// and any other value sends the whole unfiltered LogEntry vector.
		switch (resultSink.getLevel()) {
		case 0:
			printEvents(heading,resultSink.getLogAmount());
			break;
		case 2:
			resultSink.send(heading,formatEvents(heading,resultSink.getLogAmount()));
			break;
		default:
			resultSink.send(heading,events);
			break;
		}
	}

	public void clear() {
		// Removes from the front until empty while keeping the same Vector object, so anyone
		// holding it from getEvents sees it emptied.
		int sz=events.size();
		for(int i=sz;i>0;i--) {
			events.remove(0);
		}
	}

	public void addNote(String remark) {
		// Notes are timestamped level-21 entries, like recorded user actions.
		events.addElement(new LogEntry(remark,21,(new Date()).getTime()));
	}
}
