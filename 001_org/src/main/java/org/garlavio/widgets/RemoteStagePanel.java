/*
 * Runs a survey stage whose submissions are checked against a remote servlet. The constructor
 * first verifies a user id read from a bundled resource; on success it loads the form for the
 * current mode. Each submission then passes through validateSubmission, which moves the panel from
 * practice to post-test to pretest and fills the shared errors string that showErrors displays.
 * fetchRecord and checkResponse post a Vector of strings to the servlet and read back one
 * restricted serialized object.
 */
package org.garlavio.widgets;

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

import org.garlavio.model.ProbletDispatcher;
import org.garlavio.model.ServletConnection;
import org.garlavio.config.ProgramDefaults;
import org.garlavio.config.SessionEvent;

import unnamed.StringDecoder;

public class RemoteStagePanel extends StagePanel {

    private static final long serialVersionUID = 1L;
	private String mode;
	private static final String NO_MODE = "";
	private static final String PRETEST_MODE = "";
	private static final String POSTTEST_MODE = "";
	private static final String PRACTICE_MODE = "";
	private static final String DEFAULT_MODE = "";
	private String userName;
	/**
	 * Copy of the answers taken when a post-test submission arrives; it is posted back to the
	 * server on the next passing pretest submission.
	 */
	private Vector savedAnswers;
	

	
	public static void main(String[] args) {

	}

	public RemoteStagePanel(ActionListener a, String whichOne, ProbletDispatcher submitter){
		super(a, whichOne, submitter);
		
	// When the server rejects the id, the form built by the superclass is added directly and the
	// listener receives a DEFAULT_MODE event. The rest of the setup, including setting the mode,
	// is skipped.
	if ( !verifyConnection() )
	{
		
		add(view);
		System.out.println(StringDecoder.xorDecode(""));
		listener.actionPerformed(new SessionEvent(this, DEFAULT_MODE));
		return;
	}
  	
		// setMode rebuilds the view inside the scroll pane created by the superclass constructor,
		// so that pane must exist before this call.
		mode = DEFAULT_MODE;
		
		setMode(mode);
		
		scrollPane = new JScrollPane(view, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		
		scrollPane.getVerticalScrollBar().setUnitIncrement(25);
		
		setLayout(new BorderLayout());
		
		add(scrollPane, StringDecoder.xorDecode(""));
		
		userName = new String("");

	}
	
	/**
	 * Accepts only the String, Number, Integer, Long and Boolean classes in the reply. Any other
	 * class raises InvalidClassException, which is an IOException, so the callers' IOException
	 * handlers catch it.
	 */
	private static ObjectInputStream openResponseStream(InputStream istream) throws IOException {
		return new ObjectInputStream(new BufferedInputStream(istream)) {
			protected Class<?> resolveClass(ObjectStreamClass desc)
					throws IOException, ClassNotFoundException {
				String name = desc.getName();
				if (name.equals("java.lang.String") || name.equals("java.lang.Number")
						|| name.equals("java.lang.Integer") || name.equals("java.lang.Long")
						|| name.equals("java.lang.Boolean")) {
					return super.resolveClass(desc);
				}
				throw new InvalidClassException(name, "Unexpected response type");
			}
		};
	}
	
	/**
	 * Posts the vector to the servlet at a decoded base URL plus a relative path and returns the
	 * toString of the single object in the reply. On any URL, IO or class error, the error is
	 * printed and the value the method started with is returned.
	 */
	private String fetchRecord(Vector names){
		String currentLine = new String("");
		URL serverUrl, databaseUrl;
		ServletConnection connection;
		ObjectInputStream dataStream;
		InputStream istream;
		
		try {
		    serverUrl = new URL(StringDecoder.xorDecode(""));
		    databaseUrl = new URL(serverUrl, StringDecoder.xorDecode(""));
			
		    connection = new ServletConnection(databaseUrl);
		    
			try{
				istream = connection.postObject(names);
				URL url = null;
				
				url = databaseUrl;
				
				(url.openConnection()).setUseCaches(false);
				dataStream = openResponseStream(istream);
					currentLine = dataStream.readObject().toString();
					
					System.out.println(new StringBuffer(StringDecoder.xorDecode("")).append(currentLine).toString());
	
				istream.close();
			} catch(IOException e){
				System.out.println(StringDecoder.xorDecode(""));
				
			}

		}catch (MalformedURLException e) {
		    System.out.println(StringDecoder.xorDecode(""));
			} catch (ClassNotFoundException e) {
				System.out.println(StringDecoder.xorDecode(""));
			}
		
		return currentLine;
	}
	
	/**
	 * Reads the first line of a resource looked up relative to this class. A missing line or any
	 * exception yields the fallback string rather than null, so callers can safely call equals on
	 * the result.
	 */
	private String readUserId(){
		
		InputStream istream;
		BufferedReader inbuff;
		String currentLine = new String("");
		
		try{
			istream = getClass().getResourceAsStream("");
			inbuff = new BufferedReader(new InputStreamReader(istream));
			
			currentLine = inbuff.readLine();
			if(currentLine != null){
				System.out.println(new StringBuffer(StringDecoder.xorDecode("")).append(currentLine).toString());
			}else{
				System.out.println(new StringBuffer(StringDecoder.xorDecode("")).append(currentLine).toString());
				currentLine = "";
				
			}
				
		}catch(Exception e){
			System.out.println(StringDecoder.xorDecode(""));
			e.printStackTrace();
			currentLine = "";
			return currentLine;
		}
		
		return currentLine;
	}
	
	/**
	 * True only when there are at least three answers and the third ends with a decoded suffix;
	 * shorter vectors are reported and treated as incomplete.
	 */
	private boolean isComplete(Vector names){
		String currentLine;

		if (names.size() < 3) {
			System.out.println(StringDecoder.xorDecode(""));
			return false;
			}
		currentLine = (String) names.elementAt(2);
		
		if ( currentLine.endsWith(StringDecoder.xorDecode(""))){
			return true;
			}
		return false;
	}
	
	/**
	 * Sends a two-element request, a decoded key followed by the user id, and passes only when the
	 * reply exactly matches a decoded expected value.
	 */
	private boolean verifyConnection(){

		String id = readUserId();
		
		 Vector names = new Vector();
		 
		 names.addElement(StringDecoder.xorDecode(""));
		 names.addElement(id);
		 if ( fetchRecord(names).equals(StringDecoder.xorDecode("")) )
		 {
			 System.out.println(StringDecoder.xorDecode(""));
			 return true;
		 }
		 System.out.println(StringDecoder.xorDecode(""));
		 return false;
	}
	
	/**
	 * Uses the same request path as fetchRecord, but parses the reply as an integer, and only a
	 * value of 1 passes. URL, IO and class failures all return false.
	 */
	private boolean checkResponse(Vector names){

		URL serverUrl, databaseUrl;
		ServletConnection connection;
		ObjectInputStream dataStream;
		InputStream istream;
		String message;
		
		try {
		    serverUrl = new URL(StringDecoder.xorDecode(""));
		    databaseUrl = new URL(serverUrl, StringDecoder.xorDecode(""));
			
		    connection = new ServletConnection(databaseUrl);
		    
			try{
				System.out.println(StringDecoder.xorDecode(""));
				istream = connection.postObject(names);
				URL url = null;
				
				url = databaseUrl;
				
				(url.openConnection()).setUseCaches(false);
				dataStream = openResponseStream(istream);
					message = dataStream.readObject().toString();
					
					System.out.println(new StringBuffer(StringDecoder.xorDecode("")).append(message).toString());
	
				istream.close();
				
				if ( Integer.parseInt(message) == 1){
					
					System.out.println(StringDecoder.xorDecode(""));
					return true;
				} 

				System.out.println(StringDecoder.xorDecode(""));
				return false;
				
				
			} catch(IOException e){
				System.out.println(StringDecoder.xorDecode(""));
				return false;
				
			}

		}catch (MalformedURLException e) {
		    System.out.println(StringDecoder.xorDecode(""));
		    return false;
			} catch (ClassNotFoundException e) {
				System.out.println(StringDecoder.xorDecode(""));
				return false;
			}
	}
	
	
	/**
	 * Needs at least three answers. The first answer is cut at the index that indexOf returns plus
	 * one; when the delimiter is absent, indexOf gives -1 and the whole string is kept. If the
	 * remainder equals the compared value, the check fails at once. Otherwise only the uncut first
	 * answer is sent, and the check passes on a case-insensitive match with the expected reply.
	 */
	private boolean checkFirstField(Vector names){

	    String record;
		int startIndex;
		Vector newNames;

		if (names.size() < 3) {
			System.out.println(StringDecoder.xorDecode(""));
			return false;
			}
		newNames = new Vector();
		newNames.addElement(names.elementAt(0));
		
		record = (String) names.elementAt(0);
		startIndex = record.indexOf("");
		record = record.substring(startIndex + 1);
		
		if(new String(record.trim()).equals("".trim())){
			errors = new StringBuffer(String.valueOf(errors)).append(StringDecoder.xorDecode("")).toString();
			return false;
		}		

		record = fetchRecord(newNames);
		if(record.equalsIgnoreCase(StringDecoder.xorDecode("")))
		{
			return true;
		}
		errors = new StringBuffer(String.valueOf(errors)).append(StringDecoder.xorDecode("")).toString();
		return false;
	}

	/**
	 * Compares the second and third answers after cutting each one past its delimiter, as
	 * checkFirstField does. It stops at the first failing rule and appends that rule's message to
	 * errors.
	 */
	private boolean validateAnswer(Vector names){
		int firstIndex, secondIndex;
		String primary, secondary, currentLine;

		System.out.println(new StringBuffer(StringDecoder.xorDecode("")).append(names.toString()).toString());
		
		if (names.size() < 3) {
			System.out.println(StringDecoder.xorDecode(""));
			return false;
			}
		primary = (String) names.elementAt(1);
		firstIndex = primary.indexOf("");
		secondary = (String) names.elementAt(2);
		secondIndex = secondary.indexOf("");
		
	    primary = ((String) names.elementAt(1)).substring( firstIndex + 1);
	    secondary = ((String) names.elementAt(2)).substring( secondIndex + 1);
		
	    System.out.println(new StringBuffer(StringDecoder.xorDecode("")).append(primary).toString());
	    System.out.println(new StringBuffer(StringDecoder.xorDecode("")).append(secondary).toString());
	    
		if ( primary.trim().equalsIgnoreCase(StringDecoder.xorDecode("").trim()) || secondary.trim().equalsIgnoreCase(StringDecoder.xorDecode("").trim()) ){
			errors = new StringBuffer(String.valueOf(errors)).append(StringDecoder.xorDecode("")).toString();
			return false;		
		} 
		
		currentLine = StringDecoder.xorDecode("");
		
		if ( primary.trim().indexOf(currentLine) != -1 || secondary.trim().indexOf(currentLine) != -1 ){
			errors = new StringBuffer(String.valueOf(errors)).append(StringDecoder.xorDecode("")).toString();
			return false;		
		}

	// Unlike the two rules above, which trim, this comparison is exact and untrimmed: abc with a
	// trailing space does not match abc.
	if (!primary.equals(secondary))
	{
		errors = new StringBuffer(String.valueOf(errors)).append(StringDecoder.xorDecode("")).toString();
		return false;
	}
	
	return true;
	}
	
	/**
	 * Loads the form for the given mode; a mode matching none of the branches keeps the current
	 * lines. The view is rebuilt and placed in the existing scroll pane, and mode is updated only
	 * afterwards.
	 */
	private void setMode(String whichMode){
		
		if ( whichMode.equals(PRACTICE_MODE) ){
			lines = FormParser.loadForm(StringDecoder.xorDecode(""));
		}else if ( whichMode.equals(POSTTEST_MODE) ){
			lines = FormParser.loadForm(StringDecoder.xorDecode(""));
		}else if ( whichMode.equals(PRETEST_MODE) ){
			lines = FormParser.loadForm(StringDecoder.xorDecode(""));
		}
		
		view = new SurveyForm(this, lines);
		scrollPane.setViewportView(view);
		mode = whichMode;
	}

	protected void showErrors(Vector names){
		if ( mode.equals(PRACTICE_MODE) ){
			if (!errors.equalsIgnoreCase(""))
				showMessage(this, errors);
			view.enableSubmit();
		} else if ( mode.equals(PRACTICE_MODE) ){
			return;
		}
		else if ( mode.equals(PRETEST_MODE) ){
			if (!errors.equalsIgnoreCase(""))
			{
				System.out.println(StringDecoder.xorDecode(""));
				showMessage(this, errors);
			}
			view.enableSubmit();
		}
	}
	
	
	/**
	 * Drives the stage sequence. Practice submissions are checked field by field and by the server
	 * until isComplete holds, which switches to post-test. A post-test submission saves the
	 * answers and switches to pretest, and a pretest submission must pass both local checks. A
	 * mode switch returns false, so actionPerformed shows errors instead of forwarding the
	 * answers.
	 */
	protected boolean validateSubmission(Vector names){
		
		String currentLine;
		int index;
		errors = "";
		
		if ( mode.equals(PRACTICE_MODE) ){
	
			if ( ! isComplete(names)){
				
				System.out.println(StringDecoder.xorDecode(""));
				boolean success = true;
				
				// The first two answers are cut after their delimiter as in checkFirstField. If
				// either remainder equals the compared value, its message is set and the server is
				// not asked.
				index = ((String)names.elementAt(0)).indexOf("");
				currentLine = new String( ((String)names.elementAt(0)).
						substring(index + 1).trim());
				if(currentLine.equals("".trim())){
					errors = new StringBuffer(String.valueOf(errors)).append(StringDecoder.xorDecode("")).toString();
					return false;
				}
				
				index = ((String)names.elementAt(1)).indexOf("");
				currentLine = new String( ((String)names.elementAt(1)).
						substring(index + 1).trim());
				if(currentLine.equals("".trim())){
					errors = new StringBuffer(String.valueOf(errors)).append(StringDecoder.xorDecode("")).toString();
					return false;
				}
				
			if(!checkResponse(names)){
				errors = new StringBuffer(String.valueOf(errors)).append(StringDecoder.xorDecode("")).toString();
				System.out.println(StringDecoder.xorDecode(""));
				success = false;
				
				}
			
			if(success){
				System.out.println(StringDecoder.xorDecode(""));
				}
			return success;
			
			} else {
				
				System.out.println(StringDecoder.xorDecode(""));
				setMode(POSTTEST_MODE);
				return false;
			}
				
		}else if ( mode.equals(POSTTEST_MODE) ){
			setMode(PRETEST_MODE);	
			savedAnswers = new Vector(names);
			return false;

		}
		else if ( mode.equals(PRETEST_MODE) ){
			
			// Both checks always run, without short-circuiting, so errors can hold messages from
			// each.
			boolean success = true;
			if ( !checkFirstField(names) ){
			success = false;
			}

			if ( !validateAnswer(names) ){
			success = false;
			}
			
			if ( success ){
				
				currentLine = new String(StringDecoder.xorDecode(""));
				// Posts the saved post-test answers and appends the reply, after a decoded prefix,
				// as one extra line of the current answers. savedAnswers is only set by a
				// post-test submission, so that step must come first.
				currentLine = new StringBuffer(String.valueOf(currentLine)).append("").append(fetchRecord(savedAnswers)).toString();
				System.out.println(new StringBuffer(StringDecoder.xorDecode("")).append(names.toString()).toString());				
				names.addElement(currentLine);
				System.out.println(new StringBuffer(StringDecoder.xorDecode("")).append(names.toString()).toString());
				
				System.out.println(StringDecoder.xorDecode(""));
				System.out.println(new StringBuffer(StringDecoder.xorDecode("")).append(names.toString()).toString());
				
			}
			
			
			System.out.println(new StringBuffer(StringDecoder.xorDecode("")).append(success).toString());
			return success;
			
		}
		
		System.out.println(StringDecoder.xorDecode(""));
		return false;
	}
	
	
	
	
	/**
	 * Overrides the superclass's sending through the dispatcher or logger. Two labeled fields are
	 * appended and the whole vector is posted. The reply goes to ProgramDefaults.defaultIndex: -1
	 * when it equals the compared literal, otherwise the reply parsed as an integer.
	 */
	protected void addServerFields(Vector names) {
        String encoded;
		
		names.addElement(new StringBuffer(StringDecoder.xorDecode("")).append(ProgramDefaults.modeLabel)
											.toString());	
		names.addElement(new StringBuffer(StringDecoder.xorDecode("")).append(ProgramDefaults.authorName )
											.toString());	

		encoded = new String(fetchRecord(names));

		if ( encoded.equals("") ){
			ProgramDefaults.defaultIndex = -1;
		} else{
			ProgramDefaults.defaultIndex = Integer.parseInt(encoded);
		}
		
	}	
}
