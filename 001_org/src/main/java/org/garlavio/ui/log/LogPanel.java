/*
 * Displays the shared EventLogger entries as a tall list of formatted rows. At construction and on
 * each empty-command action it copies entries added since the last load into its own rows,
 * rewriting their text in convertEvent. paintComponent then draws each row through MarkupRenderer,
 * skips rows whose level exceeds SessionSettings.logAmountDefault and, when lined mode is on,
 * shades a band for every other drawn row. Because level filtering happens while painting, a
 * change of log amount needs only a repaint, not a reload.
 */
package org.garlavio.ui.log;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.util.Vector;

import org.garlavio.config.SessionSettings;
import org.garlavio.core.events.LogEntry;
import org.garlavio.markup.MarkupRenderer;
import org.garlavio.ui.panels.BasePanel;

import unnamed.StringDecoder;

/* a panel for displaying log events */
public class LogPanel extends BasePanel {
	private EventLogger logger;

	/**
	 * Converted copies of the logger's entries, kept index-aligned with the logger's vector.
	 */
	Vector rows;
	private final int leftMargin = 25;
	private static final long serialVersionUID = 1L;
	private final int rowHeight = 20;
	private Color highlightColor;
	public static final int rowBandHeight=15;
	private int width = 400;
	private Font plainFont, boldFont;
	private FontMetrics plainMetrics, boldMetrics;
	private int lastKind;
	public static final String emptyString = "";
	MarkupRenderer renderer;

	public LogPanel(EventLogger el) {
		super();
		logger=el;
		rows=new Vector(10,2);
		loadEvents();
		// Set after the first loadEvents, which runs with the default 0; neither 0 nor 29 equals
		// 3, 11, 12 or 13, so the first entry of those kinds is not treated as a repeat.
		lastKind=29;
		/* stretch out the height of the log panel */
		renderer=new MarkupRenderer();
		// Height is rowHeight times 25 times SessionSettings.DEFAULT_TIMER, e.g. a timer value of
		// 2 gives 20*25*2 = 1000 pixels.
		setPreferredSize(new Dimension(width, rowHeight * 25 * SessionSettings.DEFAULT_TIMER));

	} // constructor

public static void main(String[] args) {
} // main

/* append the events logged since the last call */
private void loadEvents() {
		Vector newEvents=logger.getEvents();
		// Already converted entries are skipped by index: with 5 rows and 8 logger entries only
		// entries 5, 6 and 7 are converted.
		int previousLatest = rows.size();
		int vectorSize=newEvents.size();

		if(SessionSettings.debugMode) {
			System.out.println(new StringBuffer(StringDecoder.xorDecode("")).append(vectorSize-previousLatest).append(StringDecoder.xorDecode("")).toString());
		}
		for(int i=previousLatest;i<vectorSize;i++) {
			rows.addElement(convertEvent((LogEntry)newEvents.elementAt(i)));
		}
	}

public void initFonts(Graphics g) {
		// Fonts, metrics and the highlight color are created once, on the first call with a
		// Graphics.
		if(plainFont==null) {
			plainFont=new Font(emptyString,Font.PLAIN,12);
			plainMetrics=g.getFontMetrics(plainFont);
			boldFont=new Font(emptyString,Font.BOLD,12);
			boldMetrics=g.getFontMetrics(boldFont);
			highlightColor=new Color(247,248,186);
		}

}
/* decorates the text of a log entry for display; repeated entries of the same
 * kind get their angle brackets replaced, unhandled kinds are copied unchanged
 */
private LogEntry convertEvent(LogEntry evt) {
		String title=evt.getText();
		int kind=evt.getLevel();
		long time=evt.getTime();
		LogEntry newEntry;

		switch(kind) {
		case 2:
			newEntry=new LogEntry(StringDecoder.xorDecode("")+title+StringDecoder.xorDecode(""),kind,time);
			break;
		case 3:
			// lastKind changes only for kinds 3, 11, 12 and 13, so entries of other kinds in
			// between do not end a run: 11, 21, 11 treats the second 11 as a repeat.
			if(lastKind != kind) {
				newEntry=new LogEntry(StringDecoder.xorDecode("")+title+StringDecoder.xorDecode(""),kind,time);
				lastKind = kind;
			}
			else
				newEntry=new LogEntry(StringDecoder.xorDecode("")+stripAngleBrackets(title)+StringDecoder.xorDecode(""),kind,time);
			break;
		case 11:
			if(lastKind != kind) {
				newEntry=new LogEntry(StringDecoder.xorDecode("")+title+StringDecoder.xorDecode(""),kind,time);
				lastKind = kind;
			}
			else
				newEntry=new LogEntry(StringDecoder.xorDecode("")+stripAngleBrackets(title)+StringDecoder.xorDecode(""),kind,time);
			break;
		case 12:
			if(lastKind != kind) {
				newEntry=new LogEntry(StringDecoder.xorDecode("")+title+StringDecoder.xorDecode(""),kind,time);
				lastKind = kind;
			}
			else
				newEntry=new LogEntry(StringDecoder.xorDecode("")+stripAngleBrackets(title)+StringDecoder.xorDecode(""),kind,time);
			break;
		case 13:
			if(lastKind != kind) {
				newEntry=new LogEntry(StringDecoder.xorDecode("")+title+StringDecoder.xorDecode(""),kind,time);
				lastKind = kind;
			}
			else
				newEntry=new LogEntry(StringDecoder.xorDecode("")+stripAngleBrackets(title)+StringDecoder.xorDecode(""),kind,time);
			break;
		case 21:
			// Timestamped entries get their millisecond time appended to the text.
			newEntry=new LogEntry(StringDecoder.xorDecode("")+title+StringDecoder.xorDecode("")+time,kind,time);
			break;
		default:
			// Other kinds, such as the level-1 and level-14 entries the logger writes, keep their
			// text through a clone.
			newEntry=(LogEntry)evt.clone();
			break;
		}
		return newEntry;
	}

	private String stripAngleBrackets(String in) {
		int len=in.length();
		String out;
		char c;
		StringBuffer op=new StringBuffer();
		// Each '<' and '>' becomes a decoded string and every other character is copied; an empty
		// input yields an empty string.
		for(int i=0;i<len;i++) {
			c=in.charAt(i);
			switch(c) {
			case('<'):
				op.append(StringDecoder.xorDecode(""));
				break;
			case('>'):
				op.append(StringDecoder.xorDecode(""));
				break;
			default:
				op.append(c);
				break;
			}
		}
		out=op.toString();
		return out;
	}

public void actionPerformed(ActionEvent event) {
		// Visibility follows showLogDefault on every action, whatever its command.
		if(!SessionSettings.showLogDefault)
			setVisible(false);
		else
			setVisible(true);
/* reload and redraw the events only for an empty action command */
		if(event.getActionCommand().equals(emptyString)) {
			loadEvents();
			repaint();
		}
	}

public void paintComponent(Graphics g) {
		int rowSpace, x;
		int vectorSize;
		LogEntry eventItem;

		// Width is read on each paint so text wrapping and shading span the panel's current width.
		width=getWidth();
		setBackground(Color.white);
		super.paintComponent(g);
		x=leftMargin;
		rowSpace = rowHeight;

		vectorSize = rows.size();
		if (SessionSettings.logFormattedDefault)
			renderer.setEnabled(true);
		else
			renderer.setEnabled(false);

		System.out.println(new StringBuffer(StringDecoder.xorDecode("")).append(vectorSize).append(StringDecoder.xorDecode("")).toString());

	    boolean toggleColorFlag = true;
		for(int i=0; i<vectorSize;i++) {
			eventItem = (LogEntry)rows.elementAt(i);
			// Filtering here rather than in loadEvents keeps hidden rows available when the log
			// amount is later raised.
			if(eventItem.getLevel()>SessionSettings.logAmountDefault) continue;

			g.setColor(Color.black.darker().darker().darker());

			// The y position returned by drawText becomes the starting y for the next row.
			rowSpace = renderer.drawText(g,x,rowSpace,width,0,eventItem.getText());

/* shade the band above every other drawn row */
		   if(SessionSettings.logLinedDefault) {
					if(toggleColorFlag) {
						g.setColor(highlightColor);
						// Lines run from y = rowSpace to rowSpace - 14, fifteen in all, e.g. 60
						// down to 46.
						for(int h=rowSpace;h>(rowSpace-rowBandHeight);h--) {
							g.drawLine(0,h,width,h);
						}
					}
					// The flag flips only for rows that pass the level filter, so the alternation
					// follows drawn rows.
					toggleColorFlag = !toggleColorFlag;
		   }
		} // for
	}
} // LogPanel
