package org.garlavio.fields;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

import org.garlavio.ui.log.EventLogger;
import org.garlavio.net.ProbletDispatcher;
import org.garlavio.config.SessionEvent;
import org.garlavio.config.Settings;
import org.garlavio.services.ContentFrame;

import unnamed.StringDecoder;

public class StagePanel extends org.garlavio.ui2.BasePanel
{
    protected Vector answers;
    protected SurveyForm stagePanelView;
    public static final String REGISTRATION_STAGE = "Registration";
	public static final String FEEDBACK_TITLE = "StudentFeedback";
    protected String errors;
    protected boolean active;
    protected ProbletDispatcher sink;
	private EventLogger handler;
    protected ActionListener listener;
    protected JScrollPane scroll;
    protected String stageName;
    protected ActionEvent stageEvent;
    protected Vector questions;
    
	/**
	 * Action event generator.
	 * @param event Action-events from questionnaire gui components.
	 * @return None.
	 */
    public void actionPerformed(ActionEvent e)
    {
        Object source = e.getSource();
        String actionCommand = e.getActionCommand();
        if (source == stagePanelView && actionCommand.equals("ANSWER SUBMITTED"))
        {
            answers = stagePanelView.getAnswers();
            
            if (!validate(answers))
            {
                showError(answers);
                return;
            }
            else
            {
                submit(answers);
                listener.actionPerformed(stageEvent);
            }

        }

    }

	/**
     * Marks the panel as active.
     * @return None.
     */
    protected void activate() { active = true; }

	/**
	 * Validates entry results.
	 * @return Boolean success/failure code.
	 */
	
	protected boolean validate(Vector answers2)
    {
        this.errors = "";

        return true;
    }


    private void init(ActionListener caller1, String name)
    {
		//define an action listener to listen for notices from this panel.
        this.listener = caller1;
		//define which stage panel we are creating.
        this.stageName = name;
		//generate and load data for stage form.
        questions = SurveyLoader.loadSurvey(name);
        this.active = true;
		//create stage form using form gui.
        stagePanelView = new SurveyForm(this, questions);
        //add survey form to a scrollpanel.
        JPanel temp = new JPanel();
        temp.setLayout(new BorderLayout());
        temp.add(stagePanelView, StringDecoder.CObfuscatorString(""));
        
        scroll = new JScrollPane(temp, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);

		// size the panel relative to the content frame
		setPreferredSize(new Dimension(ContentFrame.windowWidth/3, ContentFrame.windowHeight));
		setLayout(new BorderLayout());
		add(scroll, StringDecoder.CObfuscatorString(""));
    }

	protected void applySettings(Vector dataSettings)
	{
		int i, elementSize = dataSettings.size();

		for(i = 0; i < elementSize; i++)
		{
			String string_from_client = (String)dataSettings.elementAt(i);
			String renderedList = string_from_client.toLowerCase().trim();

			if(renderedList.startsWith(StringDecoder.CObfuscatorString(""), 0) == true)
			{
				Settings.authorName = new String(string_from_client.substring(string_from_client.indexOf(QuestionWidget.separator) + QuestionWidget.separator.length()));
			}
			else if(renderedList.startsWith(StringDecoder.CObfuscatorString(""), 0) == true)
			{
				Settings.versionName = new String(string_from_client.substring(string_from_client.indexOf(QuestionWidget.separator) + QuestionWidget.separator.length()));
			}
			else if(renderedList.startsWith(StringDecoder.CObfuscatorString(""), 0) == true)
			{
				Settings.institutionName = new String(string_from_client.substring(string_from_client.indexOf(QuestionWidget.separator) + QuestionWidget.separator.length()));

			}
			else if(renderedList.startsWith(StringDecoder.CObfuscatorString(""), 0) == true)
			{
				Settings.sectionName = new String(string_from_client.substring(string_from_client.indexOf(QuestionWidget.separator) + QuestionWidget.separator.length()));
			}
			else if(renderedList.indexOf(StringDecoder.CObfuscatorString("")) != -1)
			{
				Settings.studentName = new String(string_from_client.substring(string_from_client.indexOf(QuestionWidget.separator) + QuestionWidget.separator.length()));
			}
		}
	}

	/**
	 *  Accessor for data stored in stage panel.
	 *  @return Vector of data from active stage panel.
	 */
    public Vector getAnswers()
    {
        return (Vector) answers.clone();
    }
	
	/**
	 * Error reporting tool.
	 * @param Vector data from questionnaire.
	 * @return None.
	 */
    protected void showError(Vector answers)
    {
        showMessage(this, errors);

        stagePanelView.enableSubmit();
    }
    
	/**
	 * Submission tool to store questionnaire data.
	 * @param Vector data from questionnaire.
	 * @return None.
	 */
    protected void submitAnswers(Vector answers2)
    {
		applySettings(answers2);

		if(Settings.problemName.equalsIgnoreCase(REGISTRATION_STAGE)) addExtras(answers2);
		
		if (!active) return;
		String stageExtra = new String(Settings.typeName + "");

		if((Settings.sessionId != null)&&
		   (Settings.sessionId.equals("") == false)&&
		   (Settings.sessionId.equals("Unknown") == false))
		{
			stageExtra += Settings.sessionId + "";
		}

		stageExtra += Settings.authorName + StringDecoder.CObfuscatorString("") + Settings.versionName + "" + Settings.problemName;

		sink.dispatch(stageExtra,answers2);

	}
    
	
	/**
	 * Method to add student name and other data to questionnaire responses.
	 * @param Vector questionnaire responses.
	 * @return None.
	 */
	protected void addExtras(Vector answerString)
	{
		String extraString = "";
		
		extraString = Settings.studentName;
		if(extraString != null)
		{
			extraString = StringDecoder.CObfuscatorString("") + QuestionWidget.separator + extraString;
			answerString.addElement(extraString);
		}

		extraString = Settings.institutionName;
		if(extraString != null)
		{
			extraString = StringDecoder.CObfuscatorString("") + QuestionWidget.separator + extraString;
			answerString.addElement(extraString);
		}
		
		extraString = Settings.instructorName;
		if(extraString != null)
		{
			extraString = StringDecoder.CObfuscatorString("") + QuestionWidget.separator + extraString;
			answerString.addElement(extraString);
		}
		
		extraString = Settings.courseName;
		if(extraString != null)
		{
			extraString = StringDecoder.CObfuscatorString("") + QuestionWidget.separator + extraString;
			answerString.addElement(extraString);
		}
	}

	/**
	 * Method to submit data, according to the method selected when the object was constructed.
	 * @param Vector questionnaire responses.
	 * @return None.
	 */
	protected void submit(Vector answers2)
	{
		if (this.sink != null)
		{
			submitAnswers(answers2);
		}
		else if (this.handler != null)
		{
			this.handler.appendEvents(answers2, 5);
		}
	}
	
	
	/**
     * Constructor for StagePanel: dispatcher setup.
     * @param listener1 Action listener object: monitor panel state.
     * @param name problem identifier.
     * @param prodisp dispatcher for submitted answers.
     * @return None
     */
	public StagePanel(ActionListener listener1, String name, ProbletDispatcher prodisp)
    {
		super();
		this.sink = prodisp;
		this.handler = null;
		//click to leave panel when done
		this.stageEvent = new SessionEvent(this, "STAGE ENDED");
		init(listener1, name);

    }

    public void deactivate() { active = false; }

	/**
     * Constructor for StagePanel: event logger setup.
     * @param listener1 Action listener object: monitor panel state.
     * @param name problem identifier.
     * @param handler logger receiving submitted answers.
     * @return None
     */
	public StagePanel(ActionListener listener1, String name, EventLogger handler)
	{
		this.sink = null;
		this.handler = handler;
		stageEvent = new ActionEvent(this, 0, "SURVEY COMPLETED");
		init(listener1, name);
	}
	
	
}
