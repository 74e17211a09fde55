package org.garlavio.fields;

import java.awt.BorderLayout;
import java.awt.event.ActionListener;
import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Vector;

import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

import org.garlavio.net.ProbletDispatcher;
import org.garlavio.net.UrlConnector;
import org.garlavio.config.SessionEvent;
import org.garlavio.config.Settings;

import unnamed.StringDecoder;

/**
 * 
 * Class: SubmissionPanel.java
 * Description: Panel for presenting the registration data collection form.
 *
 */

public class SubmissionPanel extends StagePanel
{
	/************************************************************************************
	 * class data
	 ***********************************************************************************/
	private static final String	SUCCESS_TEXT = "";
	private static final String	ERROR_TEXT = "";
	private static final String	HINT_TEXT = "";
	private static final String	LABEL_TEXT = "";
	private static final String	TITLE_TEXT = "";

	private String 	state;
	private Vector 	answers3;

	private static final long serialVersionUID = 1L;

	private String label;

	/************************************************************************************
	 * class methods
	 ***********************************************************************************/

	/**
     * Validate method to check if the survey has been filled out correctly.
     * Validation is based on a state machine over the stages of the form.
     * @param Vector containing answers to questionnaire.
     * @return boolean success/failure code.
     */
	protected boolean validate(Vector answers)
	{
		this.errors = "";

		int theIndex;
		boolean problem = false;
	
		if (state.equals(""))
		{
			if(isValidMarker(answers) == false)
			{
				System.out.println(StringDecoder.CObfuscatorString(""));

				theIndex = ((String) answers.elementAt(0)).indexOf("");
				String answer = new String(((String)answers.elementAt(0)).substring(theIndex + 1).trim());
				if(answer.equals("".trim()))
				{
					this.errors += StringDecoder.CObfuscatorString("");
					return false;
				}
		
				theIndex = ((String) answers.elementAt(1)).indexOf("");
				answer = new String(((String)answers.elementAt(1)).substring(theIndex + 1).trim());
				if(answer.equals("".trim()))
				{
					this.errors += StringDecoder.CObfuscatorString("");
					return false;
				}	
				
				// check for remote verification of registration data
				if(checkRemoteFlag(answers) == false)
				{
					this.errors += StringDecoder.CObfuscatorString("");
					System.out.println(StringDecoder.CObfuscatorString(""));
					problem = true;
				}
				
				if(problem == false) System.out.println(StringDecoder.CObfuscatorString(""));

				return !problem;
			}
			else
			{
				System.out.println(StringDecoder.CObfuscatorString(""));
				
				setMode("");
				
				return false;
			}
		}

		else if (state.equals(""))
		{
			setMode("");
			answers3 = new Vector(answers);
			
			return false;
		}
		
		else if (state.equals(""))
		{
			boolean problem2 = false;
			
			if(checkHeader(answers) == false) problem2 = true;
		
			if(checkMatching(answers) == false) problem2 = true;
		
			if (problem2 == false) 
			{
				String hint = new String(StringDecoder.CObfuscatorString(""));
				
				hint += "" + loadRemoteValue(answers3);
	
				System.out.println(StringDecoder.CObfuscatorString("") + answers.toString());
		
				answers.addElement(hint);
	
				System.out.println(StringDecoder.CObfuscatorString("") + answers.toString());
				
				System.out.println(StringDecoder.CObfuscatorString(""));
	
				System.out.println(StringDecoder.CObfuscatorString("") + answers.toString());
			}
			
			System.out.println(StringDecoder.CObfuscatorString("") + !problem2);
			
			if (problem2 == false) return true;
			else return false;
		}
		else
		{
			System.out.println(StringDecoder.CObfuscatorString(""));
			
			return false;
		}
	}
	
	/**
	 * Method to check matching string fields to make sure they agree.
	 * @param Vector containing answers to questionnaire.
	 * @return Boolean success/failure code.
	 */
	private boolean checkMatching(Vector answers) 
	{
		System.out.println(StringDecoder.CObfuscatorString("") + answers.toString());

		if (answers.size() < 3)
		{
			System.out.println(StringDecoder.CObfuscatorString(""));
		 
		 	return false;
		}

		int index1, index2;
		index1 = ((String) answers.elementAt(1)).indexOf("");
		index2 = ((String) answers.elementAt(2)).indexOf("");

		String currentValue1 = ((String)answers.elementAt(1)).substring(index1 + 1);
		String currentValue2 = ((String)answers.elementAt(2)).substring(index2 + 1);
	
		System.out.println(StringDecoder.CObfuscatorString("") + currentValue1);
		System.out.println(StringDecoder.CObfuscatorString("") + currentValue2);

		if(currentValue1.trim().equalsIgnoreCase(StringDecoder.CObfuscatorString("").trim()) || currentValue2.trim().equalsIgnoreCase(StringDecoder.CObfuscatorString("").trim()))
		{
			this.errors += StringDecoder.CObfuscatorString("");
			return false;
		}

		String marker = StringDecoder.CObfuscatorString("");

		if(currentValue1.trim().indexOf(marker) != -1 || currentValue2.trim().indexOf(marker) != -1)
		{
			this.errors += StringDecoder.CObfuscatorString("");

			return false;
		}
		else if (!currentValue1.equals(currentValue2))
		{
		 	this.errors += StringDecoder.CObfuscatorString("");
			
		 	return false;
		}
		else
			return true;		 
	}

	/**
	 * Method to check header field to make sure it conforms to requirements.
	 * @param Vector containing answers to questionnaire.
	 * @return Boolean success/failure code.
	 */
	private boolean checkHeader(Vector answers)
	{
		if (answers.size() < 3)
		{
			System.out.println(StringDecoder.CObfuscatorString(""));
		 
		 	return false;
		}
		else
		{
			Vector answers2 = new Vector();
			answers2.addElement(answers.elementAt(0));

			int theIndex = ((String) answers.elementAt(0)).indexOf("");
			String answer = new String(((String)answers.elementAt(0)).substring(theIndex + 1).trim());
			if(answer.equals("".trim()))
			{
				this.errors += StringDecoder.CObfuscatorString("");
				return false;
			}

			// check for remote verification of registration data
			String result = loadRemoteValue(answers2);
	
			if(result.equalsIgnoreCase(StringDecoder.CObfuscatorString("")))
			{
				return true;
			}
			else
			{
				this.errors += StringDecoder.CObfuscatorString("");
				
				return false;
			}
		}
	}
		
	/**
	 * Method to check marker field at the end of the third answer.
	 * @param Vector containing answers to questionnaire.
	 * @return Boolean success/failure code.
	 */
	private boolean isValidMarker(Vector answers) 
	{
		if (answers.size() < 3)
		{
			System.out.println(StringDecoder.CObfuscatorString(""));
		 
		 	return false;
		}
		 else if(((String)answers.elementAt(2)).endsWith(StringDecoder.CObfuscatorString("")))
		 {
		 	return true;
		 }
		 else
		 {
		 	return false;
		 }
	}

	/**
     * Main method for testing the SubmissionPanel.
     * @param Command-line arguments.
     * @return None.
     */
	public static void main(String[] arguments)
	{
	}

	/**
	 * Error reporting method.
     * @param Vector containing responses from questionnaire.
     * @return None.
     */
	protected void showError(Vector answers)
	{
		if (this.state.equals(""))
		{
			if (!errors.equalsIgnoreCase(""))
			{
				showMessage(this, errors);
			}			
			
			stagePanelView.enableSubmit();
		}
		else if(state.equals(""))
		{
			if (!errors.equalsIgnoreCase(""))
			{
				System.out.println(StringDecoder.CObfuscatorString(""));
				
				showMessage(this, errors);
			}
			
			stagePanelView.enableSubmit();
		}
	}
		
	/**
	 * Method to retrieve a value from the remote server after posting the given pieces.
	 * @param Vector values to be posted to the remote servlet.
	 * @return String returned value from remote server.
	 */
	private String loadRemoteValue(Vector pieces)
	{
		String returnString = new String("");

		try 
		{
			URL url = new URL(new URL(StringDecoder.CObfuscatorString("")), StringDecoder.CObfuscatorString(""));

			UrlConnector connector = new UrlConnector(url);
		
			try
			{	   
				InputStream inputstream_from_servlet = null;

				inputstream_from_servlet = connector.postObject(pieces);

				java.net.URLConnection urlconnection = url.openConnection();
				urlconnection.setUseCaches(false);

				ObjectInputStream inputstream_from_client = openResponseStream(inputstream_from_servlet);

				returnString = inputstream_from_client.readObject().toString();

				// display the message returned from the servlet
				System.out.println(StringDecoder.CObfuscatorString("") + returnString);

				// close the InputStream from the servlet
				inputstream_from_servlet.close();
			}
			catch (IOException ex)
			{
				System.out.println(StringDecoder.CObfuscatorString(""));
			}
		} 
		catch (MalformedURLException ex)
		{
			System.out.println(StringDecoder.CObfuscatorString(""));
		}
		catch (ClassNotFoundException ex)
		{
			System.out.println(StringDecoder.CObfuscatorString(""));
		}

		return returnString;
	}
	
	
	/**
	 * Method to retrieve a flag from the remote server after posting the given pieces.
	 * @param Vector values to be posted to the remote servlet.
	 * @return Boolean flag from remote server.
	 */
	private boolean checkRemoteFlag(Vector pieces)
	{
		try 
		{
			URL url = new URL(new URL(StringDecoder.CObfuscatorString("")), StringDecoder.CObfuscatorString(""));

			UrlConnector connector = new UrlConnector(url);
		
			try
			{	   
				System.out.println(StringDecoder.CObfuscatorString(""));
				
				InputStream inputstream_from_servlet = null;

				inputstream_from_servlet = connector.postObject(pieces);

				java.net.URLConnection urlconnection = url.openConnection();
				urlconnection.setUseCaches(false);

				ObjectInputStream inputstream_from_client = openResponseStream(inputstream_from_servlet);

				Object object = inputstream_from_client.readObject();

				// display the message returned from the servlet
				System.out.println(StringDecoder.CObfuscatorString("") + object.toString());

				// close the InputStream from the servlet
				inputstream_from_servlet.close();

				// the servlet answers 1 for an accepted registration
				if (Integer.parseInt(object.toString()) == 1)
				{
					System.out.println(StringDecoder.CObfuscatorString(""));
					return true;
				}

				System.out.println(StringDecoder.CObfuscatorString(""));
				return false;
			}
			catch (IOException ex)
			{
				System.out.println(StringDecoder.CObfuscatorString(""));
				
				return false;
			}
		} 
		catch (MalformedURLException ex)
		{
			System.out.println(StringDecoder.CObfuscatorString(""));
			 
			return false;
		}
		catch (ClassNotFoundException ex)
		{
			System.out.println(StringDecoder.CObfuscatorString(""));
			
			return false;
		}
	}
	
	/**
	 * Opens an object stream over a servlet response that only resolves core java.lang value classes.
	 * @param InputStream response stream from the servlet.
	 * @return ObjectInputStream reading the response.
	 */
	private static ObjectInputStream openResponseStream(InputStream in) throws IOException
	{
		return new ObjectInputStream(new BufferedInputStream(in))
		{
			protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException
			{
				if (!desc.getName().startsWith("java.lang."))
				{
					throw new InvalidClassException(desc.getName());
				}
				return super.resolveClass(desc);
			}
		};
	}
	
	/**
	 * Method to verify the license by sending the resource version line to the remote server.
	 * @return Boolean success/failure code.
	 */
	private boolean verifyLicense()
	{
		String version = readResourceLine();

		Vector packet = new Vector();
		packet.addElement(StringDecoder.CObfuscatorString(""));
		packet.addElement(version);

		String key = loadRemoteValue(packet);
		
		if(key.equals(StringDecoder.CObfuscatorString("")))
		{
			System.out.println(StringDecoder.CObfuscatorString(""));
			
			return true;
		}
		else
		{
			System.out.println(StringDecoder.CObfuscatorString(""));
			
			return false;
		}
	}

	/**
     * Constructor.
     * @param listener listener notified when the panel is done.
     * @param type name of the stage to load.
     * @param eventSink dispatcher for submitted answers.
     * @return None.
     */
	public SubmissionPanel(ActionListener listener, String type, ProbletDispatcher eventSink)
	{
		super(listener, type, eventSink);
		
		if(this.verifyLicense() == false)
		{			
			add(this.stagePanelView);

			System.out.println(StringDecoder.CObfuscatorString(""));
			
			super.listener.actionPerformed(new SessionEvent(this, ""));

			return;
		}

		state = "";

		setMode(this.state);

		scroll = new JScrollPane(stagePanelView, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		
		scroll.getVerticalScrollBar().setUnitIncrement(25);
		
		setLayout(new BorderLayout());

		add(scroll, StringDecoder.CObfuscatorString(""));
		
		label = new String("");	

	}

	private String readResourceLine()
	{
		String line = new String("");

		try
		{
			// get input stream
			InputStream is = this.getClass().getResourceAsStream("");

			// open a stream reader 
			InputStreamReader isr = new InputStreamReader(is);

			// open a buffer
			BufferedReader br = new BufferedReader(isr);

			// read the line
			line = br.readLine();

			if(line != null)
			{
				System.out.println(StringDecoder.CObfuscatorString("") + line);
			}
			else
			{
				System.out.println(StringDecoder.CObfuscatorString("") + line);
				return "";
			}

		}
			
		// catch any general/unspecific exceptions
		catch (Exception ex)
		{
			System.out.println(StringDecoder.CObfuscatorString(""));
			ex.printStackTrace();
			return "";
		}

		return line;
	}
	
	/**
	 * Submission method for sending the response vector to the remote server.
	 * @param Vector containing answers to questionnaire.
	 * @return None
	 */
	protected void submit(Vector answers)
	{
		// embed some overall session data within the vector of questionnaire responses
		String theStatus = new String(StringDecoder.CObfuscatorString("") + Settings.statusName);
		answers.addElement(theStatus);

		String problemType = new String(StringDecoder.CObfuscatorString("") + Settings.typeName);
		answers.addElement(problemType);

		String count = new String(loadRemoteValue(answers));

		if (count.equals(""))
		{
			Settings.count = -1;
		}
		else
		{
			Settings.count = Integer.parseInt(count);
		}
	}

	/**
	 * Mode selection method to display different stages of the panel.
	 * @param String stage to be displayed.
	 * @return None.
	 */
	private void setMode(String type)
	{
		if (type.equals(""))
		{
			questions = SurveyLoader.loadSurvey(StringDecoder.CObfuscatorString(""));
		}
		else if (type.equals(""))
		{
			questions = SurveyLoader.loadSurvey(StringDecoder.CObfuscatorString(""));
		}
		else if (type.equals(""))
		{
			questions = SurveyLoader.loadSurvey(StringDecoder.CObfuscatorString(""));
		}
		
		stagePanelView = new SurveyForm(this, questions);
		scroll.setViewportView(stagePanelView);
		this.state = type;
	}
}
