/*
 * Runs a sequence of panels inside one ContentFrame, choosing each from applet parameters whose
 * names end in a 1-based index. init copies configuration into static Settings fields, builds the
 * dispatcher, concept tree, exam model and help panel, and shows the panel for index 1. Each
 * advance command that reaches actionPerformed moves to the next index and swaps that panel into
 * the same frame. The frame is disposed after the last index or on the finish command.
 */
package org.garlavio.services;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.lang.reflect.Array;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URL;
import java.net.UnknownHostException;

import javax.swing.JApplet;
import javax.swing.JPanel;

import org.garlavio.net.ProbletDispatcher;
import org.garlavio.fields.StagePanel;
import org.garlavio.fields.SubmissionPanel;
import org.garlavio.fields.SurveyNavigator;
import org.garlavio.grid.ResultListPanel;
import org.garlavio.exercise.ui.Launcher;
import org.garlavio.ui.MainPanel;
import org.garlavio.concepttree.ConceptTree;
import org.garlavio.config.Settings;
import org.garlavio.config.TutorSettings;
import org.garlavio.ui2.HelpPanel;
import org.garlavio.ui2.ProblemFrame;
import org.garlavio.exam.ExamModel;

import unnamed.StringDecoder;

/**
 * Applet that shows, one after the other, the panels named by its indexed
 * parameters in a single frame.
 */
public class AppletMain extends JApplet implements ActionListener {

	private ConceptTree store;

	private ProbletDispatcher engine;

	private ExamModel dataSource;

	/**
	 * 1-based position of the step being shown; init sets it to 1 and each advance command
	 * increments it before that index's parameters are read.
	 */
	private int index;

	private JPanel panel;

	/**
	 * Number of steps, parsed in init; once index passes it, the frame is disposed instead of
	 * showing another panel.
	 */
	private int count;

	private String currentType;

	private ContentFrame frame;

	private static final long serialVersionUID = 1L;

	/**
	 * Created once in init and reused by every help step, so all help pages appear in the same
	 * panel object.
	 */
	private static HelpPanel activeView = null;

	private TutorSettings runner;

	/**
	 * Built in init only after loadConfig has filled Settings.emptyText, and its AttributeStore
	 * reads Settings.typeName.
	 */
	public static TokenList tokenList = null;

	/**
	 * Handles two action commands. One advances to the next index, builds that panel with the same
	 * type checks as init and hands it to frame.showPanel, or disposes the frame when no steps are
	 * left. The other prints a message chosen by the source's type and disposes the frame.
	 * Example: with count 3 and index 3, an advance makes index 4, which fails index <= count, so
	 * the frame closes.
	 */
	public void actionPerformed(ActionEvent event) {

		Object source = event.getSource();
		String tag = event.getActionCommand();
		if (tag.equals("")) {
			index++;
			if (index <= count) {
				// The type parameter for this index must be present, because calling
				// equalsIgnoreCase on null throws NullPointerException.
				currentType = getParameter(StringDecoder.unscramble("")
						+ index);
				if (currentType.equalsIgnoreCase(StringDecoder.unscramble(""))) {
					// values[i] is read from optionKeys[i] plus the index, so the array keeps the
					// order of the keys.
					String[] values = new String[Array
							.getLength(TutorSettings.optionKeys)];
					for (int i = 0, n = values.length; i < n; i++)
						values[i] = getParameter(TutorSettings.optionKeys[i]
								+ index);
					runner = new TutorSettings(false);
					runner.loadOptions(values);
					runner.applyAsDefaults();
					dataSource.initEntries();
					panel = new ProblemFrame(store, dataSource, engine, this);
				} else if (currentType
						.equalsIgnoreCase(StringDecoder.unscramble(""))) {
					panel = new ResultListPanel(this, dataSource, getParameter(StringDecoder
							.unscramble("")
							+ index));
				} else if (currentType
						.equalsIgnoreCase(StringDecoder.unscramble(""))) {
					panel = new StagePanel(this, getParameter(StringDecoder
							.unscramble("")
							+ index), engine);
				} else if (currentType
						.equalsIgnoreCase(StringDecoder.unscramble(""))) {
					// The second parameter must hold a decimal integer; new Integer throws
					// NumberFormatException otherwise.
					panel = new SurveyNavigator(
							this,
							getParameter(StringDecoder.unscramble("")
									+ index), new Integer(
									getParameter(StringDecoder.unscramble("")
											+ index)).intValue(), engine);
				} else if (currentType
						.equalsIgnoreCase(StringDecoder.unscramble(""))) {
					String[] values = new String[Array
							.getLength(TutorSettings.optionKeys)];
					for (int i = 0, n = values.length; i < n; i++)
						values[i] = getParameter(TutorSettings.optionKeys[i]
								+ index);
					runner = new TutorSettings(true);
					runner.loadOptions(values);
					runner.applyAsDefaults();
					panel = new MainPanel(
							this,
							StringDecoder.unscramble(""),
							getParameter(StringDecoder.unscramble("")
									+ index), getParameter(StringDecoder
									.unscramble("")
									+ index), engine);
				} else if (currentType
						.equalsIgnoreCase(StringDecoder.unscramble(""))) {
					panel = new SubmissionPanel(this, getParameter(StringDecoder
							.unscramble("")
							+ index), engine);
				} else if (currentType
						.equalsIgnoreCase(StringDecoder.unscramble(""))) {
					// defaultBailout is set from the first parameter that findParameter finds
					// across indices 1 to count, compared ignoring case.
					if (findParameter("",
									count).equalsIgnoreCase(StringDecoder
									.unscramble(""))) {
						TutorSettings.defaultBailout = true;
					} else {
						TutorSettings.defaultBailout = false;
					}
					// Reuses the static help panel and shows the page named by this index's
					// parameter, lowercased.
					panel = activeView;
					((HelpPanel) panel).showPage(
							getParameter(
									StringDecoder.unscramble("")
											+ index).toLowerCase(),
							TutorSettings.indexOrDefault(getParameter(""
									+ index)), true);
				}
				// If no branch above matched, panel still holds the previous step's panel, which
				// is shown again under the new title.
				Settings.problemName = getParameter(StringDecoder.unscramble("")
						+ index);
				frame.showPanel(Settings.typeName
						+ "" + Settings.problemName,
						panel);
			} else {
				frame.dispose();
			}
		} else if (tag.equals("")) {
			// The printed line depends on the source panel's type; the frame is disposed in every
			// case.
			if (source instanceof SubmissionPanel) {
				System.out.println(StringDecoder.unscramble(""));
			} else if (source instanceof ProblemFrame) {
				System.out.println(StringDecoder.unscramble(""));
			}
			frame.dispose();
		}

	}

	public static void main(String[] args) {
	}

	/**
	 * Returns the value of the first parameter named prefix plus 1 through prefix plus count that
	 * is present, or an empty string if none is. Example: with count 3, prefix plus 1 absent and
	 * prefix plus 2 present, the call returns the second value and never reads prefix plus 3.
	 */
	private String findParameter(String prefix, int count) {
		String result = "";
		for (int i = 0, n = count; i < n; i++)
			if ((result = getParameter(prefix + (i + 1))) != null)
				return result;
		return "";
	}

	/**
	 * loadConfig runs first because the concept tree, TokenList and frame title all read Settings
	 * fields that it fills. The panel for index 1 is then picked with the same first-match chain
	 * as actionPerformed, plus a Launcher case.
	 */
	public void init() {

		setSize(ContentFrame.windowWidth, ContentFrame.windowHeight);
		loadConfig();
		// The count parameter must be a decimal integer, or parseInt throws NumberFormatException
		// before any panel exists.
		count = Integer.parseInt(getParameter(StringDecoder.unscramble("")));

		engine = new ProbletDispatcher();
		store = new ConceptTree("", Settings.typeName,
				Settings.termName);
		dataSource = new ExamModel(store);

		index = 1;
		activeView = new HelpPanel(this, true);

		tokenList = new TokenList(Settings.emptyText);

		currentType = getParameter(StringDecoder.unscramble("") + index);

		if (currentType.equalsIgnoreCase(StringDecoder.unscramble(""))) {
			String[] values = new String[Array
					.getLength(TutorSettings.optionKeys)];
			for (int i = 0, n = values.length; i < n; i++)
				values[i] = 
					getParameter(TutorSettings.optionKeys[i] + index);
			runner = new TutorSettings(false);
			runner.loadOptions(values);
			runner.applyAsDefaults();
			dataSource.initEntries();
			panel = new ProblemFrame(store, dataSource, engine, this);
		} else if (currentType.equalsIgnoreCase(StringDecoder.unscramble(""))) {
			panel = new ResultListPanel(this, dataSource, getParameter(StringDecoder
					.unscramble("")
					+ index));
		} else if (currentType.equalsIgnoreCase(StringDecoder.unscramble(""))) {
			panel = new StagePanel(this, getParameter(StringDecoder
					.unscramble("")
					+ index), engine);
		} else if (currentType
				.equalsIgnoreCase(StringDecoder.unscramble(""))) {
			panel = new SurveyNavigator(
					this,
					getParameter(StringDecoder.unscramble("")
							+ index), new Integer(
							getParameter(StringDecoder.unscramble("")
									+ index)).intValue(), engine);
		} else if (currentType.equalsIgnoreCase(StringDecoder.unscramble(""))) {
			String[] values = new String[Array
					.getLength(TutorSettings.optionKeys)];
			for (int i = 0, n = values.length; i < n; i++)
				values[i] = 
					getParameter(TutorSettings.optionKeys[i] + index);
			runner = new TutorSettings(true);
			runner.loadOptions(values);
			runner.applyAsDefaults();
			panel = new MainPanel(this,
					StringDecoder.unscramble(""), getParameter(StringDecoder.unscramble("")+ index), 
					getParameter(StringDecoder.unscramble("")+ index), engine);
		} else if (currentType.equalsIgnoreCase(StringDecoder.unscramble(""))) {
			panel = new SubmissionPanel(this, getParameter(StringDecoder
					.unscramble("")
					+ index), engine);
		} else if (currentType.equalsIgnoreCase(StringDecoder.unscramble(""))) {
			if (findParameter("",count).
					equalsIgnoreCase(StringDecoder.unscramble(""))) {
				TutorSettings.defaultBailout = true;
			} else {
				TutorSettings.defaultBailout = false;
			}
			panel = activeView;
			((HelpPanel) panel).showPage(getParameter(
					StringDecoder.unscramble("")+index).toLowerCase(),
					TutorSettings.indexOrDefault(getParameter(""+index)), 
					true);
		} else if (currentType.equalsIgnoreCase(StringDecoder.unscramble(""))) {
			panel = new Launcher(this);
		}
		Settings.problemName = getParameter(StringDecoder.unscramble("")
				+ index);
		frame = new ContentFrame(Settings.typeName
				+ "" + Settings.problemName, panel);
		frame.show();
			
	}
	
	/**
	 * Opens a socket to the host of the document base on port 80 and reports the local address
	 * that connection uses. If the host cannot be resolved or the connection fails, a fixed
	 * fallback from StringDecoder is returned instead.
	 */
	private String getLocalIp() {
		String localIp="";
		try {
			URL url = getDocumentBase();
			String host = url.getHost();
			//finds appropriate address on multihomed computers  
			Socket socket = new Socket( host, 80 ); 
			InetAddress localAddress = socket.getLocalAddress(); 
			localIp = localAddress.getHostAddress();
			
		} catch (UnknownHostException e) {
			localIp = StringDecoder.unscramble("");
		}
		catch (IOException e) {
			localIp = StringDecoder.unscramble("");
		}
		return localIp;
	}

	/**
	 * Copies applet parameters into static Settings fields. Fields behind a null check keep their
	 * current values when the parameter is absent; the others are overwritten, with null if the
	 * parameter is missing.
	 */
	private void loadConfig() {
		Settings.modeName = getParameter(StringDecoder.unscramble(""));
		Settings.typeName = getParameter(StringDecoder.unscramble(""));
		Settings.termName = getParameter(StringDecoder.unscramble(""));
		Settings.sessionId = getParameter(StringDecoder.unscramble(""));
		String value;
		if ((value = getParameter(StringDecoder.unscramble(""))) != null)
			Settings.defaultLevel= TutorSettings.indexOrDefault(value);
		Settings.index = Settings.toIndex(getParameter(StringDecoder.unscramble("")));
		Settings.studentName = getParameter(StringDecoder.unscramble(""));
		Settings.institutionName = getParameter(StringDecoder.unscramble(""));
		Settings.instructorName = getParameter(StringDecoder.unscramble(""));
		Settings.courseName = getParameter(StringDecoder.unscramble(""));
		
		// The network lookup runs only when Settings.index is nonzero; otherwise statusName keeps
		// its prior value.
		if (Settings.index != 0) Settings.statusName = getLocalIp();

		Settings.emptyText = getParameter(StringDecoder.unscramble(""));

		if ((value=getParameter(StringDecoder.unscramble(""))) != null)
			Settings.authorName = value;
		if ((value=getParameter(StringDecoder.unscramble(""))) != null)
			Settings.versionName = value;
	}

}
