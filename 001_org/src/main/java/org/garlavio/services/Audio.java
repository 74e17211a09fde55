/*
 * Runs a numbered page sequence inside a browser applet. init copies applet parameters into the
 * static fields of ProgramDefaults and reads the page count. It then builds the shared dispatcher,
 * Tree, ResultsModel, help panel and Pipeline, and opens the panel for page 1 in a ScreenSize
 * frame. Each page's type is the value of a parameter named by a decoded prefix plus the page
 * number, and a chain of case-insensitive comparisons picks the panel class and the further
 * numbered parameters it reads. Panels receive the applet in their constructors, and
 * actionPerformed handles two commands: one advances index and swaps the frame's content, the
 * other disposes the frame. init must run before any event, because it sets frame, pageCount and
 * index.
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

import org.garlavio.data.ResultsModel;
import org.garlavio.dialogs.MainPanel;
import org.garlavio.model.ProbletDispatcher;
import org.garlavio.markup.StageListPanel;
import org.garlavio.lesson.StageChooser;
import org.garlavio.widgets.PagedSurveyForm;
import org.garlavio.widgets.RemoteStagePanel;
import org.garlavio.widgets.StagePanel;
import org.garlavio.config.ProgramDefaults;
import org.garlavio.config.SessionSettings;
import org.garlavio.frames.Tree;
import org.garlavio.ui.panels.HelpPanel;
import org.garlavio.ui.panels.ProblemPanel2;
import unnamed.StringDecoder;

/**
 * 
 * Applet that steps through a numbered sequence of pages.
 * Each page is chosen and configured by applet parameters carrying the page number
 * and is shown in a separate frame.
 * 
 * */
public class Audio extends JApplet implements ActionListener {
	// shared help panel, reused by every help page
	private static HelpPanel webPanel = null; 
	// class constants
	private static final long serialVersionUID = 1L;
	// instance variables
	// number of the current page
	private int index; 
	/**
	 * Created once in init, then passed to the ResultsModel and to every ProblemPanel2 page.
	 */
	private Tree context;
	// ui elements
	private JPanel currentPanel;
	// present session settings instance
	private SessionSettings settings;
	/**
	 * Kept for the whole sequence and built on context. It is handed to the ProblemPanel2 and
	 * StageListPanel pages, and its attempts are reset before each ProblemPanel2 page.
	 */
	private ResultsModel dataModel;
	// number of pages to iterate
	private int pageCount;
	// frame showing the current page
	private ScreenSize frame;
	/**
	 * Created once in init and handed to the ProblemPanel2, StagePanel, PagedSurveyForm, MainPanel
	 * and RemoteStagePanel pages, so they all share one dispatcher.
	 */
	private ProbletDispatcher bridge;
	/**
	 * Replaced in each init with a Pipeline built from ProgramDefaults.emptyValue; because it is
	 * static, every Audio instance loaded by the same class shares it.
	 */
	public static Pipeline launcher = null;
	// type of the current page
	private String currentMode;

    // local address of a connection to the document host
    private String getLocalIp(){
        String ip = "";
        try {
            URL Base = this.getDocumentBase();
            String input= Base.getHost();
            // A TCP connection to port 80 of the document host lets the socket report which local
            // interface address reaches that host, and getHostAddress turns that address into
            // text.
            Socket s= new Socket(input, 80);
            InetAddress chkName = s.getLocalAddress(); 
            ip = chkName.getHostAddress();
        }catch (UnknownHostException e) {
        	// Both failures, an unresolvable host and a failed connection, fall back to the same
        	// decoded value instead of throwing.
        	ip = StringDecoder.xorDecode("");
        }catch (IOException e) {
            ip =  StringDecoder.xorDecode("");
        }
        return ip;
    }
	// first of the parameters token1..tokenN that is set, or "" if none is
	private String getNumberedParameter(String token, int i){
		String value = "";
		int j = 0;
		// Checks token1 up to token<i> in order and stops at the first one present, so with i = 3
		// and only token2 and token3 set it gives token2; with i of zero or less the loop body
		// never runs.
		for (; j < i; j++){
			if ((value = this.getParameter(token + (j+1))) != null){
				return value;		
			}		
		}
		return "";	
	} // end getNumberedParameter

	public static void main(String[] args) {
	}

	// copy the applet parameters into the program defaults
	private void loadParameters(){
		// Every value lands in a static field of ProgramDefaults, so later pages read it from
		// there; getParameter yields null for a missing parameter, and only the guarded
		// assignments below keep the old value instead.
		ProgramDefaults.topicLabel = this.getParameter(StringDecoder.xorDecode(""));
		ProgramDefaults.authorName = this.getParameter(StringDecoder.xorDecode(""));			
		ProgramDefaults.levelLabel = this.getParameter(StringDecoder.xorDecode(""));

		ProgramDefaults.termLabel = this.getParameter(StringDecoder.xorDecode(""));
		String levelIndex = null;
		// defaultLevel is overwritten only when the parameter exists, and its text goes through
		// SessionSettings.indexOrDefault.
		if ((levelIndex = this.getParameter(StringDecoder.xorDecode(""))) != null){
			ProgramDefaults.defaultLevel = SessionSettings.indexOrDefault(levelIndex);
			
		}
		// lastLevel must be parsed before the test below, which reads it to decide whether to look
		// up the local address.
		ProgramDefaults.lastLevel = ProgramDefaults.parseLevelIndex(this.getParameter(StringDecoder.xorDecode("")));
		ProgramDefaults.versionLabel = this.getParameter(StringDecoder.xorDecode(""));
		ProgramDefaults.institutionName = this.getParameter(StringDecoder.xorDecode(""));		
		ProgramDefaults.courseName =  this.getParameter(StringDecoder.xorDecode(""));
		ProgramDefaults.dateLabel= this.getParameter(StringDecoder.xorDecode(""));
		
		
		// Only a non-zero lastLevel triggers getLocalIp and its network connection; otherwise
		// modeLabel keeps whatever value it had.
		if (ProgramDefaults.lastLevel != 0){
			ProgramDefaults.modeLabel = this.getLocalIp();
		}
		ProgramDefaults.emptyValue = this.getParameter(StringDecoder.xorDecode(""));
		// optional values keep their defaults when missing
		String suffix;
		if ((suffix = this.getParameter(StringDecoder.xorDecode(""))) != null){
			ProgramDefaults.sessionLabel = suffix;
		}
		
		// topicLabel was already set at the top from another parameter; when this one is present
		// it wins because it is assigned last.
		if ((suffix = this.getParameter(StringDecoder.xorDecode(""))) != null){
			ProgramDefaults.topicLabel= suffix;		
		}
		
	}

	public void init() {
		// Uses the last frame size recorded in ScreenSize's static fields, which start at 1000 by
		// 700.
		this.setSize(ScreenSize.width, ScreenSize.height);
		// 1. parameters
		this.loadParameters();
		// page count
		this.pageCount = Integer.parseInt(this.getParameter(StringDecoder.xorDecode("")));
		this.bridge = new ProbletDispatcher();
		this.context = new Tree("", ProgramDefaults.authorName, ProgramDefaults.levelLabel);
		this.dataModel = new ResultsModel(this.context);  
		// start at the first page
		this.index = 1;
		// Stored in a static field and created once per init; every help page reuses this one
		// instance and only changes the page it shows.
		webPanel = new HelpPanel(this, true);
		launcher = new Pipeline(ProgramDefaults.emptyValue);
		// type of the first page
		this.currentMode = this.getParameter(StringDecoder.xorDecode("") + this.index);
		if (currentMode.equalsIgnoreCase(StringDecoder.xorDecode(""))){
			// settings values for this page
			String[] startups = new String[Array.getLength(SessionSettings.SETTING_NAMES)];
			for (int j = 0; j < startups.length; j++){
				// append index
				startups[j] = this.getParameter(SessionSettings.SETTING_NAMES[j] + this.index);
			}
			this.settings = new SessionSettings(false);
			// applySettings runs before commitDefaults, so this page's values are the ones
			// committed; the MainPanel branch repeats the same steps with true passed to the
			// constructor.
			this.settings.applySettings(startups);
			this.settings.commitDefaults();
			// Only the attempts are cleared before each ProblemPanel2 page; the model itself stays
			// the same object for the whole sequence.
			this.dataModel.resetAttempts();
			this.currentPanel = new ProblemPanel2(this.context, this.dataModel, this.bridge, this);
		}
		else if(currentMode.equalsIgnoreCase(StringDecoder.xorDecode(""))){						
			this.currentPanel = new StageListPanel(this, this.dataModel, this.getParameter( StringDecoder.xorDecode("") + this.index));	
			
		}
		else if (currentMode.equalsIgnoreCase(StringDecoder.xorDecode(""))){
			this.currentPanel = new StagePanel(this, this.getParameter(StringDecoder.xorDecode("") + this.index), this.bridge);
		}
		else if (currentMode.equalsIgnoreCase(StringDecoder.xorDecode(""))){
			// new Integer parses the second numbered parameter, so it must be a decimal number or
			// NumberFormatException is thrown.
			this.currentPanel = new PagedSurveyForm(this, 
					this.getParameter(StringDecoder.xorDecode("") + this.index), 
					new Integer(this.getParameter(StringDecoder.xorDecode("") + this.index)).intValue(), this.bridge);	
		}
		else if (currentMode.equalsIgnoreCase(StringDecoder.xorDecode(""))){
			// settings values for this page
			String[] startups = new String[Array.getLength(SessionSettings.SETTING_NAMES)];
			for (int j = 0; j < startups.length; j++){
				// append index
				startups[j] = this.getParameter(SessionSettings.SETTING_NAMES[j] + this.index);
			}
			this.settings = new SessionSettings(true);
			this.settings.applySettings(startups);
			this.settings.commitDefaults();	
			this.currentPanel = new MainPanel(this, StringDecoder.xorDecode(""), 
					this.getParameter(StringDecoder.xorDecode("") + this.index),
					this.getParameter(StringDecoder.xorDecode("") + this.index), this.bridge);		
		}
		else if (currentMode.equalsIgnoreCase(StringDecoder.xorDecode(""))){
			this.currentPanel = new RemoteStagePanel(this, this.getParameter(StringDecoder.xorDecode("") + this.index), this.bridge);
		}
		// help page
		else if (currentMode.equalsIgnoreCase(StringDecoder.xorDecode(""))){
			// bailoutDefault is a static flag on SessionSettings that each help page recomputes.
			// It is true only when the first present parameter among the numbered ones up to
			// pageCount matches a decoded label, ignoring case.
			if (this.getNumberedParameter("", pageCount).equalsIgnoreCase(StringDecoder.xorDecode(""))){
				SessionSettings.bailoutDefault = true;
			}
			else{
				SessionSettings.bailoutDefault = false;
			}
			
			// The page parameter must be present, since toLowerCase is called on it before
			// showPage; the second argument is converted by SessionSettings.indexOrDefault.
			this.currentPanel = webPanel;
			((HelpPanel) currentPanel).showPage(this.getParameter(StringDecoder.xorDecode("") + this.index).toLowerCase(), SessionSettings.indexOrDefault(this.getParameter(("") + 
					this.index)), true);	
		}
		else if (currentMode.equalsIgnoreCase(StringDecoder.xorDecode(""))){
			// Only init offers this page type; the chain in actionPerformed has no StageChooser
			// branch.
			this.currentPanel = new StageChooser(this);
		}
						
		// title of the frame
		ProgramDefaults.sectionLabel = this.getParameter(StringDecoder.xorDecode("") + this.index);
		// sectionLabel is stored globally first, and the title joins the author name with it; this
		// is the only place the frame is created, and later pages reuse it.
		this.frame = new ScreenSize(ProgramDefaults.authorName + "" + ProgramDefaults.sectionLabel, this.currentPanel);
		this.frame.show();
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		// The source is consulted only by the closing command, to choose which message to print.
		Object attention = event.getSource();
		String stage = event.getActionCommand();
		// advance to the following page
		if(stage.equals("")){
			// index is raised before the bound check, so with pageCount 3 the event on page 3
			// makes it 4, fails the check and disposes the frame instead of building a page.
			this.index++;
			if (this.index <= this.pageCount){
				//get type
				this.currentMode = this.getParameter(StringDecoder.xorDecode("") + this.index);
				if (currentMode.equalsIgnoreCase(StringDecoder.xorDecode(""))){
					// settings values for this page
					String[] startups = new String[Array.getLength(SessionSettings.SETTING_NAMES)];
					for (int j = 0; j < startups.length; j++){
						// append index
						startups[j] = this.getParameter(SessionSettings.SETTING_NAMES[j] + this.index);
					}
					this.settings = new SessionSettings(false);
					this.settings.applySettings(startups);
					this.settings.commitDefaults();
					this.dataModel.resetAttempts();
					this.currentPanel = new ProblemPanel2(this.context, this.dataModel, this.bridge, this);
				}
				else if(currentMode.equalsIgnoreCase(StringDecoder.xorDecode(""))){						
					this.currentPanel = new StageListPanel(this, this.dataModel, this.getParameter( StringDecoder.xorDecode("") + this.index));	
					
				}
				else if (currentMode.equalsIgnoreCase(StringDecoder.xorDecode(""))){
					this.currentPanel = new StagePanel(this, this.getParameter(StringDecoder.xorDecode("") + this.index), this.bridge);
				}
				else if (currentMode.equalsIgnoreCase(StringDecoder.xorDecode(""))){
					this.currentPanel = new PagedSurveyForm(this, 
							this.getParameter(StringDecoder.xorDecode("") + this.index), 
							new Integer(this.getParameter(StringDecoder.xorDecode("") + this.index)).intValue(), this.bridge);	
				}
				else if (currentMode.equalsIgnoreCase(StringDecoder.xorDecode(""))){
					// settings values for this page
					String[] startups = new String[Array.getLength(SessionSettings.SETTING_NAMES)];
					for (int j = 0; j < startups.length; j++){
						// append index
						startups[j] = this.getParameter(SessionSettings.SETTING_NAMES[j] + this.index);
					}
					this.settings = new SessionSettings(true);
					this.settings.applySettings(startups);
					this.settings.commitDefaults();	
					this.currentPanel = new MainPanel(this, StringDecoder.xorDecode(""), 
							this.getParameter(StringDecoder.xorDecode("") + this.index),
							this.getParameter(StringDecoder.xorDecode("") + this.index), this.bridge);		
				}
				else if (currentMode.equalsIgnoreCase(StringDecoder.xorDecode(""))){
					this.currentPanel = new RemoteStagePanel(this, this.getParameter(StringDecoder.xorDecode("") + this.index), this.bridge);
				}
				// help page
				else if (currentMode.equalsIgnoreCase(StringDecoder.xorDecode(""))){
					if (this.getNumberedParameter("", pageCount).equalsIgnoreCase(StringDecoder.xorDecode(""))){
						SessionSettings.bailoutDefault = true;
					}
					else{
						SessionSettings.bailoutDefault = false;
					}
					// The same static help panel goes back into the frame, with only its shown
					// page changed.
					this.currentPanel = webPanel;
					((HelpPanel) currentPanel).showPage(this.getParameter(StringDecoder.xorDecode("") + this.index).toLowerCase(), SessionSettings.indexOrDefault(this.getParameter(("") + 
							this.index)), true);	
				}
				// change title and page of the frame
				ProgramDefaults.sectionLabel = this.getParameter(StringDecoder.xorDecode("") + this.index);
				// Swaps the content of the existing frame, so its size and window listeners carry
				// over to the new page.
				this.frame.replaceContent(ProgramDefaults.authorName + "" + ProgramDefaults.sectionLabel, this.currentPanel);
			}
			else{
				// Past the last page only the frame is disposed; the applet and its fields stay as
				// they are.
				this.frame.dispose();
			}
		}
		// close the frame
		else if (stage.equals("")){
			// The printed message depends on the source panel's type, but the frame closes for
			// every source, including any other type.
			if (attention instanceof RemoteStagePanel){
				System.out.println(StringDecoder.xorDecode(""));			
			}else if (attention instanceof ProblemPanel2){
				System.out.println(StringDecoder.xorDecode(""));			
			}
			this.frame.dispose();
		}
	}

}
