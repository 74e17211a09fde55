/*
 * Wraps one quiz item for processing. configure keeps the raw item and rewrites a copy through
 * decorateInput, normalizeInput and placeholder expansion. It then builds a session and a
 * processor over that copy, and a separate scan fills the entries list and the collector tree.
 * initialize is a later phase with its own workspace and processor that writes into outcome, and
 * the stack and outcome methods depend on it having run first. CodeNode.resetCount runs before
 * each scan, so node numbering starts over on every pass.
 */
package org.garlavio.model;

import java.util.Stack;
import java.util.Vector;

import org.garlavio.quiz.StringUtils;
import org.garlavio.tutor.node.CodeNode;
import org.garlavio.core.feedback.ErrorMessage;
import org.garlavio.core.compile.Processor;
import org.garlavio.engine.exec.ProgramCompiler;
import org.garlavio.syntax.ModelFactory;
import org.garlavio.core.ui.AttemptCounter;
import org.garlavio.core.ui.ComponentStack;
import org.garlavio.core.ui.InterpreterContext;
import org.garlavio.core.ui.NodeTree;
import org.garlavio.core.ui.ValuePool;
import org.garlavio.core.ui.WordEntry;
import org.garlavio.core.ui.WordLists;
import org.garlavio.checker.symbol.Symbol;
import org.garlavio.checker.symbol.SymbolList;
import org.garlavio.core.tape.Tape;

import unnamed.StringDecoder;

public class ExpressionProcessor extends AbstractCodedItem{

	public static final int STATE_READY = 1;
	public static final int STATE_ACTIVE = 2;
    public static final int LEVEL_NONE = 0;
    public static final int MAX_LEVEL = 3;
    private static final int RETRY_COUNT = 3;
    public static final int DEFAULT_TIMEOUT = 2500;


	/**
	 * Built and used only in initialize. context is the processor built by configure and reused by
	 * runWithEntries, runWithOutcome and getCompiler.
	 */
	private Processor walker;
	private org.garlavio.quiz.Item original;
	private org.garlavio.syntax.TokenizerBase tokenizer;
	/**
	 * Made in configure; workspace is a separate context made in initialize, and buildCollector
	 * works in a third, local one.
	 */
	private InterpreterContext session;
	/**
	 * Copy made by preprocess from original; its file text seeds every context and processor this
	 * class creates.
	 */
	private org.garlavio.quiz.Item input;
	/**
	 * List of CodeNode objects filled by buildCollector's scan during construction; the selection,
	 * index and suggestion methods read it.
	 */
	private Vector entries;
	private static final int MODE_PLAIN = 2;
	private static final int DEFAULT_MODE = 1;
	/**
	 * Assigned only by initialize, then refilled by applyTopState.
	 */
	private NodeTree outcome;
	/**
	 * Built by buildCollector; after populateCollector its branches and properties each hold at
	 * least one element.
	 */
	private NodeTree collector;
	private InterpreterContext workspace;
	private Processor context;


    /**
     * Merges the attempts of every CodeNode into one vector, then passes the whole vector once to
     * ModelFactory.runAll. If no scan has filled entries yet, it returns an empty vector.
     */
    private Vector collectAllEntries(){
		Vector r = new Vector(2, 1);
		if (entries == null) 
			return r;
		
		int n = entries.size();
		for (int i = 0; i < n; i++) {
			CodeNode e = (CodeNode) entries.elementAt(i);
			Vector attempts = e.getAttempts();
			r.addAll(attempts);
		}
		ModelFactory.runAll(r);
		return r;
	}



	/**
	 * The cast throws ClassCastException unless the processor built in configure is a
	 * ProgramCompiler.
	 */
	public ProgramCompiler getCompiler(){
		return (ProgramCompiler)context;
	}

    /**
     * Copies text up to each marker, then replaces the placeholder that starts there with the word
     * WordLists keeps for that name under the model's open tag. Exactly name.length() characters
     * are dropped after each replacement, so the cut depends on the returned name beginning at the
     * marker. Null and empty text come back unchanged.
     */
    private String expandPlaceholders(String text){
		if(text == null) return text;
		if(text.equals("")) return text;

		String type = ModelFactory.defaultModel().getOpenTag();

		String result = "";
		int n = text.indexOf(StringDecoder.unscramble(""));
		while(n != -1){
			String part1 = text.substring(0, n);
			result = result + part1;
			text = text.substring(n);

			String name = StringUtils.readPlaceholder(text);
			WordEntry entry = WordLists.findOrCreateEntry(name, type);
			String r = entry.getWord();
			result += r;
			text = text.substring( name.length());

			n = text.indexOf(StringDecoder.unscramble(""));
		}
		result += text;
		return result;
	}

    /**
     * Text that is null or only whitespace counts as no input.
     */
    public boolean hasInput(){
		String text = input.getFile();
		if ( text == null) return false;
		if (text.trim().equals("")) return false;
		return true;
	}



    /**
     * Joins each branch symbol's text with two spaces. Symbols "a" and "b" build "a  b  ", and
     * trim removes the trailing separator to give "a  b".
     */
    public String joinLabels(){
		Vector branches = collector.getBranches();
        String r = "";
		int L = branches.size();
		for (int i = 0; i < L; i++) {
			r += ((Symbol) branches.elementAt(i)).getText() + "  ";
		}
		return r.trim();
	}


	
	public Tape getTape(){
		return session.getInput();
	}


	public InterpreterContext getState(){
		return workspace;
	}

	
	public org.garlavio.quiz.Item getInput(){
		return input;
	}








	
	/**
	 * Creates outcome and workspace, runs a fresh processor over the input, then writes its result
	 * into outcome with the flag set to true. isStackEmpty, applyTopState, getState and getOutcome
	 * read these fields, so they need this call first.
	 */
	public void initialize(){
		outcome = new NodeTree();
		workspace = new InterpreterContext(input.getFile());
		walker = tokenizer.createSource(null, workspace.getLookup(), input);
		{
		    // The processed code goes into this local vector and is discarded; only the state left
		    // in workspace carries forward to createResult.
		    Vector code = new Vector( 10, 2);
			walker.process( code, workspace);		
		}		

        walker.createResult(workspace, outcome, true);

	}




	public boolean isStackEmpty(){
		return workspace.getStack().empty();
	}




	public String getKind(){
		return StringDecoder.unscramble("");
	}

    /**
     * Gathers the numbers of selected nodes into an array sized for all entries, then copies the
     * first k. With four entries where the second and fourth are selected and numbered 2 and 4,
     * vect is [2,4,0,0], k is 2 and the result is [2,4]. The values come from getNumber, not from
     * list positions.
     */
    public int[] getSelectedIndices(){
		int n = entries.size();
		int[] vect = new int[n];
        int k = 0;
		for (int i = 0; i < n; i++) {
			if (((CodeNode) entries.elementAt(i)).isSelected()) {
				vect[k++] = ((CodeNode) entries.elementAt(i)).getNumber();
			}
		}
		int[] out = new int[k];
		for (int i = 0; i < k; i++) out[i] = vect[i];
		return out;
	}

    /**
     * Returns one-based positions as strings. If only the first and third nodes have messages, the
     * result is "1" and "3".
     */
    public Vector getNonEmptyIndices(){
		int n = entries.size();
		Vector result = new Vector(n);
		for (int i = 0; i < n; i++) 
			if ( ((CodeNode) entries.elementAt(i)).getMessages().size() != 0) 
				result.addElement(Integer.toString(i+1) );			
		return result;
	}



	public NodeTree getOutcome(){ return outcome; }
	/**
	 * Decoration runs before normalization, and placeholder expansion runs last on the file text
	 * of the normalized copy.
	 */
	private org.garlavio.quiz.Item preprocess( org.garlavio.quiz.Item item){
		org.garlavio.quiz.Item prepared = decorateInput(item);
		prepared = normalizeInput(prepared);
		String t = prepared.getFile();
		t = expandPlaceholders(t);
		prepared.setFile(t);		
		return prepared;		
	}

	public String[] getValues(){ return null; }

	/**
	 * Copies the first token, then walks the rest one character at a time. At '{' the token
	 * starting there is copied whole. At '}' a decoded string is appended in place of the
	 * character. Any other character copies its token, with a decoded string placed in front on
	 * about half the calls, since the choice comes from Math.random. Adding token length minus one
	 * plus the s++ at the end moves s past the whole token, so the output differs between calls on
	 * the same input.
	 */
	private static String insertNoise(String input){
		String r = "";
		int s = 0;
		String token = StringUtils.readToken(input, s);
		r += token; //first symbol will be there
		s += token.length();
		int n = input.length();
		while(s < n){
			if( '{' == input.charAt(s)){
				token = StringUtils.readToken( input, s);
				int d = token.length() -1;
				s += d; //correct length
				r += token;
			}
			else
				if( '}' == input.charAt(s)){
					r += StringDecoder.unscramble("");
				}
				else{
					int toggle = (int) (Math.random() * 100);
					if(toggle % 2 == 0)
						r += StringDecoder.unscramble("");
					token = StringUtils.readToken( input, s);
					int d = token.length() -1;
					s += d; //correct length
					r += token;
				}
			s++;
		}

		return r;
	}

	/**
	 * The local workspace hides the field of the same name, so this scan never touches the context
	 * that initialize creates. It also replaces entries with the nodes the scan produces.
	 */
	private NodeTree buildCollector(){
		InterpreterContext workspace = new InterpreterContext(input.getFile());
		CodeNode.resetCount();
		Processor scanner = tokenizer.createSource(null, workspace.getLookup(), input);
		entries = new Vector(10, 2);
		scanner.process( entries, workspace);
		NodeTree output = new NodeTree();
		populateCollector(scanner, workspace, output);
		return output;
	}

	/**
	 * The tree is filled with the flag false. If settings hold no symbols, Symbol.EMPTY is added
	 * as a branch, and an empty property list gets a clone of ErrorMessage.DEFAULT. Both lists
	 * therefore end up non-empty.
	 */
	private void populateCollector(Processor scanner, InterpreterContext workspace, NodeTree output){
		scanner.createResult( workspace, output, false);
		Vector code = workspace.getSettings().getSymbols();
		if (code.size() > 0) { 
			output.getBranches().addAll( code);
		} else {
			output.getBranches().addElement( Symbol.EMPTY);
		}
		Vector properties = output.getProperties();
		if( properties.size() == 0){			
			properties.addElement( ErrorMessage.DEFAULT.clone());
		}
	}

	/**
	 * The parameter hides the entries field, so the caller's vector is filled through context and
	 * session, and the field is left unchanged.
	 */
	public void runWithEntries(Vector entries){
		CodeNode.resetCount();
		context.process(entries, session);		
	}



	public NodeTree getCollector(){ return collector; }

    /**
     * Returns node attempts when there are any. Otherwise it runs the collector's properties
     * through ModelFactory.runAll and returns that same vector, which populateCollector has made
     * non-empty.
     */
    public Vector getSuggestions(){
		Vector result = collectAllEntries();
		if (result.size() > 0) return result;		
		Vector metadata = collector.getProperties();
		ModelFactory.runAll( metadata);
		return metadata;		
	}

	
    public ComponentStack getComponents(){
		return session.getComponents();
	}

	
	/**
	 * configure runs first, then limit is set to 2500, replacing the inherited 1000.
	 */
	public ExpressionProcessor( org.garlavio.quiz.Item item){
		configure(item);
		this.limit = DEFAULT_TIMEOUT;
	}



	/**
	 * Sets the shared language setting to 2 so that decorateInput rewrites the sample. The setting
	 * stays changed for everything that runs afterwards.
	 */
	private static void runDemo(){
	
		org.garlavio.config.TutorSettings.defaultProgrammingLanguage = 2;		
		String text = StringDecoder.unscramble("");
		org.garlavio.quiz.Item x = new org.garlavio.quiz.Item( 100, "", "", "", "", text, "", "", "", 10, null);
		x = decorateInput( x);
		System.out.println( x.stripPrefix());
	}

	public static void main( String[] args){		
		runDemo();
	}

	public org.garlavio.quiz.Item getOriginal(){ return original; }

    /**
     * Vector.clone copies the list itself, but the copy holds the same CodeNode objects as the
     * original.
     */
    public Vector copyEntries(){
		if ( entries != null)
			return (Vector) entries.clone();
		return null;
	}
	
	
	
	
	
	
	
	
	
	
	
	

	
	/**
	 * Rewrites the item only when the shared language setting is 2 or 3; any other value returns
	 * the same object. Leading prefixes are gathered into code. If the trimmed remainder matches a
	 * decoded string, the same object comes back. Otherwise each statement is given a decoded
	 * separator, the tail is added, the whole is wrapped and stored in a clone.
	 */
	public static org.garlavio.quiz.Item decorateInput( org.garlavio.quiz.Item multipart){
		org.garlavio.quiz.Item target = multipart;
		if ( org.garlavio.config.TutorSettings.defaultProgrammingLanguage != 2
				&&  org.garlavio.config.TutorSettings.defaultProgrammingLanguage != 3){
			return target;
		}
		String text = multipart.stripPrefix();

        // When the marker is absent, indexOf gives -1, so the scan starts at 0.
        int cursor = text.indexOf(StringDecoder.unscramble(""))+1;
		String code = StringDecoder.unscramble("");
		while( StringUtils.hasPrefixAt( text, cursor)){
			String token = StringUtils.readPrefixAt( text, cursor);
			code += token;
			// The token is found again from cursor and skipped, so cursor lands just past the last
			// prefix that was read.
			cursor = text.indexOf( token, cursor);
			cursor += token.length();
		}
        String remainder = text.substring(cursor).trim();
		if( remainder.equals(StringDecoder.unscramble("")))
			return multipart; 
		
		cursor = 0;
		String comments = "";
		while( StringUtils.hasStatementAt( remainder, cursor)){
			String token = StringUtils.readStatementAt( remainder, cursor);
			comments += StringDecoder.unscramble("");
			comments += token;
			cursor = remainder.indexOf( token, cursor);
			cursor += token.length();
		}
		comments += remainder.substring( cursor);
		code += StringDecoder.unscramble("");
		code += comments;
		code += StringDecoder.unscramble("");
		org.garlavio.quiz.Item output = (org.garlavio.quiz.Item) multipart.clone();
		output.setText(code);
		return output;		
	}

	
	
	
	
	
	
	
	
	
	
	
	
	
	

	
	/**
	 * Always works on a clone. Only a title matching one of two decoded labels, ignoring case,
	 * reaches the marker removal; any other title returns the clone unchanged.
	 */
	private org.garlavio.quiz.Item normalizeInput( org.garlavio.quiz.Item part){
		org.garlavio.quiz.Item output = (org.garlavio.quiz.Item) part.clone();
		String lead = output.getTitle();
		if ( lead.equalsIgnoreCase( StringDecoder.unscramble("")) 
				|| lead.equalsIgnoreCase( StringDecoder.unscramble(""))){ 
		} else return output;
		String text = output.stripPrefix();
		int start = 0;
		String disposal = "";
		// each pass cuts out the span between two markers, then drops the next single marker
		int n = text.indexOf( disposal, start);
		int k = n;
		// Each substring call that cuts at n+1 removes one character at n. The loop stops at the
		// first search that finds no marker, so a marker with no partner after it is kept.
		while( k != -1){
			n = text.indexOf( disposal, k+1);
			if ( n == -1) break;
			text = text.substring( 0, k) + text.substring( n+1);
			n = text.indexOf( disposal, 0);
			if ( n == -1) break;
			text = text.substring( 0, n) + text.substring( n+1);
			k = text.indexOf( disposal, 0);
		}
		output.setText(text);
		return output;		
	}



	/**
	 * The order is fixed: tokenizer and original are set, the item is preprocessed into input,
	 * session and context are built over that input, and buildCollector runs last, scanning the
	 * same input in its own context.
	 */
	public void configure( org.garlavio.quiz.Item item) {
		this.tokenizer = ModelFactory.defaultModel();
		original = item;
		WordLists.applyCommand( item.getText(), item.getNumber());
		this.input = preprocess( item);
		this.session = new InterpreterContext(input.getFile());
		CodeNode.resetCount();
		context = tokenizer.createSource( null, session.getLookup(), input);				
		collector = buildCollector();
	}

    /**
     * Fills a tree supplied by the caller, using the context and session from configure instead of
     * the collector's scan.
     */
    public void runWithOutcome( NodeTree output){
		populateCollector( context, session, output);
	}

	/**
	 * When the workspace stack is not empty, the processor of the AttemptCounter on top writes
	 * into outcome with the flag true. The entry stays on the stack.
	 */
	public void applyTopState(){
		Stack m = workspace.getStack();
		if ( ! this.isStackEmpty()){
			AttemptCounter model = (AttemptCounter) m.peek();
			Processor scanner = model.getQuestion();
			scanner.createResult( workspace, outcome, true);
		}
	}
    /**
     * Returns positions 1 through n, one for each entry, whether or not it is selected.
     */
    public int[] getEntryIndices(){
		int n = entries.size();
		int[] is = new int[n];
		for (int i = 0; i < n; i++) is[i] = i + 1;
		return is;
	}


	public ValuePool getDescriptor(){
		return session.getLookup();
	}	
	

	public SymbolList getMetadata(){
		return session.getSettings();
	}

	
}
