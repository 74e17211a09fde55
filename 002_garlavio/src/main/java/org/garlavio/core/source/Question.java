package org.garlavio.core.source;

import java.lang.reflect.Array;
import java.util.Vector;

import org.garlavio.model.AbstractCodedItem;
import org.garlavio.core.compile.Result;
import org.garlavio.core.result.ErrorValue;
import org.garlavio.core.result.Value;
import org.garlavio.syntax.ModelFactory;
import org.garlavio.core.ui.ComponentStack;
import org.garlavio.core.ui.InterpreterContext;
import org.garlavio.core.ui.NodeTree;
import org.garlavio.core.ui.Scope;
import org.garlavio.core.ui.ValuePool;
import org.garlavio.core.ui.WordLists;
import org.garlavio.core.feedback.ErrorMessage;

import unnamed.StringDecoder;

public abstract class Question extends AbstractCodedItem implements Cloneable{
	protected ErrorMessage parent;
	public final static String EMPTY_TEXT="";
	protected boolean answered;
	protected String text;
	protected String key;
	protected String[] choices;
	protected boolean flagged;
	protected Vector extras;
	protected String name;
	protected boolean selected;
	protected String cacheName;
	/**
	 * A holder object with the keyed value.
	 */	
	protected Object data; //Value
	public static final String DEFAULT_TEXT = EMPTY_TEXT;
	
	public void select(){
		selected = true;
	}
	public Object clone() {
		Question tmp = (Question)super.clone();
		tmp.extras = (Vector)extras.clone();
		return tmp;
	}
	public boolean isAnswered(){
		return answered;
	}
	public abstract void printState();
	public void flag(){
		flagged = true;
	}
	public void setParent(ErrorMessage newParent){
		parent = newParent;
	}
	public ErrorMessage getParent(){
		return parent;
	}
	public boolean isRoot(){
		if(parent == null){ return true;}else return false;
	}
	/**
	 * Returns the {@link Value} object corresponding to the instance's
	 * SINGLE value. 
	 */
	public Value getValue(){
		return (Value)data;
	}
	public abstract void addTo(Vector _nodeLines, Scope scope, String device, String hideCtrl, int tag);
	public abstract String getKind2();
	public String getLabel(){
		return name;
	}
	/**
	 * Returns the String of the key to this question.
	 * 
	 * @return The String version of the key.
	 */
	public String getKey(){
		return key;
	}
	public String getTitle(){
		return name;
	}
	public String[] getValues(){
		String[] tmp = getChoices();
		String[] results = new String[tmp.length + extras.size()];
		int loc = 0;
		for(int i = 0; i < tmp.length; i++){
			results[loc++] = tmp[i];
		}
		for(int i = 0; i < extras.size(); i++){
			results[loc++] = (String)extras.elementAt(i);
		}
		return results;
	}
	public abstract Result generate(ComponentStack driver, ValuePool pool, NodeTree tree, String device, int kind, int hasControl, boolean omitChecks);
	protected void printDebug(String debugString){
		System.out.println(StringDecoder.unscramble("")+debugString+StringDecoder.unscramble(""));
		if(selected){
			System.out.println(name+StringDecoder.unscramble(""));
		}else{
			System.out.println(name+StringDecoder.unscramble(""));
		}
		if(flagged){
			System.out.println(name+StringDecoder.unscramble(""));
		}else{
			System.out.println(name+StringDecoder.unscramble(""));
		}
		if(answered){
			System.out.println(name+StringDecoder.unscramble(""));
		}else{
			System.out.println(name+StringDecoder.unscramble(""));
		}
		
	}
	public void addExtra(String text){
		if(!extras.contains(text)){
			extras.addElement(text);
		}
	}
	public int lookupDetails(){
		return ModelFactory.defaultModel().classify(key);
	}
	protected void chooseName(int dataBase){
		name = WordLists.getWordAt(cacheName, dataBase);
		if(name.equals(EMPTY_TEXT)){
			int max = Array.getLength(choices);
			do{
				int choice = (int)(Math.random()*max);
				name = new String(choices[choice]);
			}while(WordLists.containsWord(cacheName, name));
			WordLists.addWordsFromFile(cacheName, name, dataBase);
		}		
	}
	private void pickKey(Vector names){
		int choice = (int)(Math.random()*names.size());
		String choiceChoice = (String)names.elementAt(choice);
		key = choiceChoice;
	}
	/**
	 * Sets the data housed by this {@link Question} to the given object.
	 * This object is meant to be a {@link Value}.
	 * 
	 * @param _obj The {@link Object} to hold (should be a {@link Value}).
	 */
	public void setData(Object _obj){
		data = _obj;
		answered = true;
	}
	/**
	 * Return this instance's name, the question itself.
	 * 
	 * @return The String of the question.
	 */
	public String getText(){
		return name;
	}
	public String getName(){
		return name;
	}
	/**
	 * This method simply returns a Response for this instance's
	 * current state.
	 * 
	 * @see Response
	 * @param ref The reference for what the question should acutally be.
	 * @param index The number for the original for the solution.
	 * @return A Vector filled with Response(s).
	 */
	public Vector makeResponse(Question ref, int index){
		Vector results = new Vector();
		Value questionData = (Value)(((Value)data).clone());
		Value refData = null;
		if(ref != null){
			refData = (Value)(((Value)(ref.data)).clone());
		}
		results.add(new Response(questionData, refData, name, index));
		return results;
	}
	protected abstract String[] getChoices();
	/**
	 * Sets the actual question text to the passed in String.
	 * 
	 * @param newText The String to change the current text to.
	 */
	public void setText(String newText){
		text = newText;
	}
	protected String describeState(){
		String description;
		if(selected){
			if(flagged){
				if(answered){
					description = new String(StringDecoder.unscramble(""));
				}else{
					description = new String(StringDecoder.unscramble(""));
				}
			}else{
				description = new String(StringDecoder.unscramble(""));
			}
		}else{
			description = new String(StringDecoder.unscramble(""));
		}
		return description;
	}
	public void reset(){
		selected = false;
		flagged = false;
		answered = false;
	}
	public abstract Result generateShort(InterpreterContext context, NodeTree tree, String device, int kind, int hasControl);
	private void markAnswered(){
		answered = true;
	}
	public boolean isSelected(){
		return selected;
	}
	public String getDescription(){
		return new StringBuffer(StringDecoder.unscramble("")).append(WordLists.indexOfInList(StringDecoder.unscramble(""), name)).append(EMPTY_TEXT).toString();
	}
	public void unflag(){
		flagged = false;
	}
	private void markUnanswered(){
		answered = false;
	}
	/**
	 * Instance creator for a {@link Question}
	 * @param ID The string representation for the key of this {@link Question}
	 */
	public Question(String ID){
		key = ID;
		reset();
		data = new ErrorValue("","");
		text = DEFAULT_TEXT;
		parent = null;
		extras = new Vector(2,1);
	}
	public void deselect(){
		selected = false;
	}
	/**
	 * Returns the text of this {@link Question}, which may differ from
	 * the name returned by <code>getText()</code>.
	 * 
	 * @return String text of this {@link Question}.
	 */
	public String getText2(){
		return text;
	}
	public boolean isFlagged(){
		return flagged;
	}

}
