/*
 * Steps through numbered pages in the same way as Audio, with a smaller parameter set and fewer
 * page types. init stores a few applet parameters in ProgramDefaults, reads the step count,
 * creates one ProbletDispatcher, and opens the panel for step 1 in a ScreenSize frame. Each step's
 * type comes from a parameter named by a decoded prefix plus the step number. Case-insensitive
 * comparisons then pick StageListPanel, StagePanel, PagedSurveyForm, ObjectivesPanel,
 * RemoteStagePanel, or a panel that FieldView.create builds from a class name. actionPerformed
 * advances currentStep and swaps the frame's content on one command, and disposes the frame on the
 * other command or after the last step.
 */
package org.garlavio.services;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JApplet;
import javax.swing.JPanel;

import org.garlavio.data.ResultsModel;
import org.garlavio.loaders.FieldView;
import org.garlavio.model.ProbletDispatcher;
import org.garlavio.summary.ui.ObjectivesPanel;
import org.garlavio.markup.StageListPanel;
import org.garlavio.widgets.PagedSurveyForm;
import org.garlavio.widgets.RemoteStagePanel;
import org.garlavio.widgets.StagePanel;
import org.garlavio.config.ProgramDefaults;
import org.garlavio.config.SessionSettings;
import org.garlavio.ui.panels.ProblemPanel2;
import unnamed.StringDecoder;

/**
 * 
 * Applet that steps through a numbered sequence of pages,
 * each chosen and configured by applet parameters carrying the step number.
 * */



public class StepApplet extends JApplet implements ActionListener {
	/**
	 * Created once in init and shared by the StagePanel, PagedSurveyForm, ObjectivesPanel,
	 * RemoteStagePanel and FieldView pages.
	 */
	private ProbletDispatcher bridge;
	// class
	private static final long serialVersionUID = 1L;
	// number of the current step
	private int currentStep;
	// number of steps to take
	private int stepCount;
	// ui elements
	private JPanel currentPanel;
	private SessionSettings settings;
	private ScreenSize frame;
	/**
	 * Set to null in init and never replaced in this class, so StageListPanel and ObjectivesPanel
	 * pages receive a null results model.
	 */
	private ResultsModel context;
	// type of the current step
	private String currentMode;

		
	@Override
	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();
		String command = e.getActionCommand();
		// advance to the following step
		if(command.equals("")){
			// increment
			this.currentStep++;
			// currentStep is raised before this check, so with stepCount 2 the event on step 2
			// moves it to 3, and the frame is disposed instead of a page being built.
			if (this.currentStep <= this.stepCount){
				//get type
				this.currentMode = this.getParameter(StringDecoder.xorDecode("") + this.currentStep);
				// There is no ProblemPanel2, MainPanel or help branch here, and an unmatched type
				// leaves the previous panel in place for replaceContent.
				if(this.currentMode.equalsIgnoreCase(StringDecoder.xorDecode(""))){						
					this.currentPanel = new StageListPanel(this, this.context, this.getParameter( StringDecoder.xorDecode("") + this.currentStep));							
				}
				else if (this.currentMode.equalsIgnoreCase(StringDecoder.xorDecode(""))){
					this.currentPanel = new StagePanel(this, this.getParameter(StringDecoder.xorDecode("") + this.currentStep), this.bridge);
				}
				else if (this.currentMode.equalsIgnoreCase(StringDecoder.xorDecode(""))){
					this.currentPanel = new PagedSurveyForm(this, 
							this.getParameter(StringDecoder.xorDecode("") + this.currentStep), 
							new Integer(this.getParameter(StringDecoder.xorDecode("") + this.currentStep)).intValue(), this.bridge);	
				}
				else if (this.currentMode.equalsIgnoreCase(StringDecoder.xorDecode(""))){				
					this.currentPanel = new ObjectivesPanel(this, this.context, 
							this.bridge, this.getParameter(StringDecoder.xorDecode("") + this.currentStep));
				}
				else if (this.currentMode.equalsIgnoreCase(StringDecoder.xorDecode(""))){
					this.currentPanel = new RemoteStagePanel(this, this.getParameter(StringDecoder.xorDecode("") + this.currentStep), this.bridge);
				}
				else if (this.currentMode.toLowerCase().startsWith(StringDecoder.xorDecode(""))){
					// remainder is class name
					String className = this.currentMode.substring(this.currentMode.indexOf("") +1 ).trim();
					// Only the prefix test ignores case; the class name is cut from the original
					// mode string after the separator and trimmed, so its case is kept.
					this.currentPanel = FieldView.create(this, this.bridge, className);
				}
				// change title and page of the frame
				ProgramDefaults.sectionLabel = this.getParameter(StringDecoder.xorDecode("") + this.currentStep);
				// The frame built in init is reused; only its title and content change.
				this.frame.replaceContent(ProgramDefaults.authorName + "" + ProgramDefaults.sectionLabel, this.currentPanel);
			}
			else{
				this.frame.dispose();
			}
		}
		// close the frame
		else if (command.equals("")){
			// Same closing path as Audio: it prints a message chosen by the source's type, then
			// disposes the frame for any source.
			if (source instanceof RemoteStagePanel){
				System.out.println(StringDecoder.xorDecode(""));			
			}else if (source instanceof ProblemPanel2){
				System.out.println(StringDecoder.xorDecode(""));			
			}
			this.frame.dispose();
		}
	}

	
	public void init(){
		// Sized from ScreenSize's static last-known size; unlike Audio, init here sets only a few
		// ProgramDefaults fields plus the step count, which must parse as a decimal integer or
		// parseInt throws NumberFormatException.
		this.setSize(ScreenSize.width, ScreenSize.height);
		// 1. parameters
		ProgramDefaults.authorName = this.getParameter(StringDecoder.xorDecode(""));	
		// number of steps
		this.stepCount = Integer.parseInt(this.getParameter(StringDecoder.xorDecode("") )  );
		ProgramDefaults.versionLabel = this.getParameter(StringDecoder.xorDecode(""));
		ProgramDefaults.institutionName = this.getParameter(StringDecoder.xorDecode("" ));
		ProgramDefaults.courseName = this.getParameter(StringDecoder.xorDecode(""  )  );
		// lastLevel is parsed here, but unlike Audio no local address lookup follows.
		ProgramDefaults.lastLevel = ProgramDefaults.parseLevelIndex(this.getParameter( StringDecoder.xorDecode("")));
		// 2. control element creation
		this.bridge = new ProbletDispatcher();
		this.context = null;
		// start at the first step
		this.currentStep = 1;
		
		// The type parameter for step 1 must be present, because equalsIgnoreCase is called on it;
		// if no branch matches, currentPanel is still null when the frame is built.
		this.currentMode = this.getParameter(StringDecoder.xorDecode("") + this.currentStep);
		if(this.currentMode.equalsIgnoreCase(StringDecoder.xorDecode(""))){						
			this.currentPanel = new StageListPanel(this, this.context, this.getParameter( StringDecoder.xorDecode("") + this.currentStep));							
		}
		else if (this.currentMode.equalsIgnoreCase(StringDecoder.xorDecode(""))){
			this.currentPanel = new StagePanel(this, this.getParameter(StringDecoder.xorDecode("") + this.currentStep), this.bridge);
		}
		else if (this.currentMode.equalsIgnoreCase(StringDecoder.xorDecode(""))){
			this.currentPanel = new PagedSurveyForm(this, 
					this.getParameter(StringDecoder.xorDecode("") + this.currentStep), 
					new Integer(this.getParameter(StringDecoder.xorDecode("") + this.currentStep)).intValue(), this.bridge);	
		}
		else if (this.currentMode.equalsIgnoreCase(StringDecoder.xorDecode(""))){				
			this.currentPanel = new ObjectivesPanel(this, this.context, 
					this.bridge, this.getParameter(StringDecoder.xorDecode("") + this.currentStep));
		}
		else if (this.currentMode.equalsIgnoreCase(StringDecoder.xorDecode(""))){
			this.currentPanel = new RemoteStagePanel(this, this.getParameter(StringDecoder.xorDecode("") + this.currentStep), this.bridge);
		}
		else if (this.currentMode.toLowerCase().startsWith(StringDecoder.xorDecode(  ""))){
			// remainder is class name
			String className = this.currentMode.substring(this.currentMode.indexOf("") +1 ).trim();
			this.currentPanel = FieldView.create(this, this.bridge, className);
		}
		// title of the frame
		ProgramDefaults.sectionLabel = this.getParameter(StringDecoder.xorDecode("" ) + this.currentStep);
		// The frame title joins authorName with the step's section label, which is stored in
		// ProgramDefaults first.
		this.frame = new ScreenSize(ProgramDefaults.authorName + "" + ProgramDefaults.sectionLabel, this.currentPanel);
		this.frame.show();
	}	

}
