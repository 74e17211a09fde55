/*
 * Models a choice question whose options are MarkupElement objects, and turns its state into
 * Instruction entries and ErrorMessage entries for a NodeTree. generateShort first appends one
 * kind-specific instruction to the tree's current scope and then always hands off to generate with
 * omitCheck set to true. generate builds a list of code 87 description instructions. It then walks
 * the inherited flagged and answered flags, together with isComplete over the options, to decide
 * which status instruction and error to record. It also decides whether the result code drops from
 * 5 to -5.
 */
package org.garlavio.core.source;

import java.util.Vector;

import org.garlavio.console.ConsoleUtils;
import org.garlavio.core.compile.Result;
import org.garlavio.checker.symbol.Symbol;
import org.garlavio.core.ui.ComponentStack;
import org.garlavio.core.ui.InterpreterContext;
import org.garlavio.core.ui.NodeTree;
import org.garlavio.core.ui.Scope;
import org.garlavio.core.ui.ValuePool;
import org.garlavio.core.feedback.ErrorMessage;
import org.garlavio.core.trace.Instruction;

import unnamed.StringDecoder;

public class ChoiceQuestion extends Question{
	/**
	 * getChoices returns this pair, so Question.getValues starts with these two entries and then
	 * lists the extras.
	 */
	private static final String[] optionNames = new String[]{"",""};
	public static final int DEFAULT_WIDTH = 700;
	public static final String DEFAULT_PREFIX = "";
	public static final String DEFAULT_SUFFIX="";
	private static final String HEADER = "";
	private static final String FOOTER = "";
	public static final String LABEL_TEXT="";
	public static final String OPEN_TEXT="";
	private static final String[] DEFAULT_CHOICES = new String[]{StringDecoder.unscramble("")};
	private static final String CLOSE_TEXT="";
	private Vector options;

	/**
	 * Creates an instance of {@link ChoiceQuestion} with the given key.
	 * Options are added afterwards with <code>addOption</code>.
	 * 
	 * @param ID The key of this question.
	 */
	public ChoiceQuestion(String ID){
		super(ID);
		// Initial capacity 3, growing by one slot each time it fills.
		options = new Vector(3,1);
		name = new String(StringDecoder.unscramble(""));
		limit = DEFAULT_WIDTH;
	}
	public String getKind2(){
		return StringDecoder.unscramble("");
	}
	public void addOption(MarkupElement panel){
		options.addElement(panel);
	}
	/**
	 * Unlike in {@link Question} this {@link ChoiceQuestion} will
	 * also return with it the {@link Value} of its item.
	 */
	public String getLabel(){
		String _label = name;
		String _add;
		// Until setData is called, data holds the ErrorValue built by the Question constructor.
		// Its text is appended between two separators only when it differs from EMPTY_TEXT.
		if((_add = super.data.toString()) != null &&(!_add.equals(EMPTY_TEXT))){
			_label = new StringBuffer().append(_label).append(StringDecoder.unscramble("")).append(_add).append(StringDecoder.unscramble("")).toString();
		}
		return _label;
	}
	public String getSelectedOption(){
		boolean found = false;
		int size = options.size();
		String description = null;
		// The scan stops at the first option that is flagged, reports markAnswered, and returns
		// this very question from markUnanswered. It yields a copy of that option's text, or null
		// if no option matches or there are none.
		for(int i = 0; i < size && !found; i++){
			MarkupElement tmp = (MarkupElement)options.elementAt(i);
			if(tmp.isFlagged()){
				if(tmp.markAnswered()){
					if(tmp.markUnanswered() == this){
						found = true;
						description = new String(tmp.getText());
					}
				}
			}
		}
		return description;
	}
	public static void main(String[] args){
	}

	protected String[] getChoices() {
		return ChoiceQuestion.optionNames;
	}
	/**
	 * Prints key, name, data and the flag summary from describeState on one line.
	 */
	public void printState(){
		String description = describeState();
		System.out.println(super.key+StringDecoder.unscramble("")+name+StringDecoder.unscramble("")+super.data+EMPTY_TEXT+description);
	}
	public String getKind() {
		return getKind2();
	}
	public Result generateShort(InterpreterContext context, NodeTree tree, String device,int kind, int hasControl) {
		// Instructions are appended to whatever scope is currently on top of the tree. The
		// properties returned on the next line are discarded.
		Vector _nodeLines = tree.peekScope();
		tree.getProperties();
		String _label = new String(StringDecoder.unscramble("")+hasControl+ StringDecoder.unscramble(""));
		// A hasControl of -1 means no control index, so the label around it is replaced by
		// EMPTY_TEXT.
		if(hasControl== -1){
			_label = EMPTY_TEXT;
		}
		// Only kinds 6, 9, 12, 18, 24 and 63 add an instruction, and they differ in whether data
		// comes before or after the label. Any other kind adds nothing here.
		switch(kind){
		case 6: {
			_nodeLines.addElement(new Instruction(this,kind, new StringBuffer(StringDecoder.unscramble(""))
			.append(_label).append(StringDecoder.unscramble("")).append(super.data).toString(), hasControl));

		}break;
		case 9:{
	
		
			_nodeLines.addElement(new Instruction(this,kind,super.data + StringDecoder.unscramble("") +_label, hasControl));

		}break;
		case 12 :{
				_nodeLines.addElement(new Instruction(this,kind, new StringBuffer(StringDecoder.unscramble("")).append(super.data).append(StringDecoder.unscramble("")).append(_label).toString(), hasControl));

		}break;
		case 18:{
			_nodeLines.addElement(new Instruction(this,kind, new StringBuffer(StringDecoder.unscramble("")).append(_label).append(StringDecoder.unscramble("")).toString(), hasControl));
		}break;
		case 24:{
			_nodeLines.addElement(new Instruction(this,kind, new StringBuffer(StringDecoder.unscramble("")).append(_label).toString(), hasControl));

		}break;
		case 63:
			if(true){
				_nodeLines.addElement(new Instruction(this,kind, new StringBuffer(StringDecoder.unscramble("")).append(super.data).append(StringDecoder.unscramble("")).append(_label).toString(), hasControl));
				// Kind 63 also registers a Symbol named by the data's text with the control index
				// in the context settings.
				context.getSettings().add(new Symbol(super.data.toString(), hasControl));
				break;
			}
		default:break;
		}
		// Because omitCheck is true, generate never copies its description lines into the scope;
		// only status instructions and errors reach the tree.
		return generate(context.getComponents(), context.getLookup(), tree,
				device, kind, hasControl, true);
	}
	public void addTo(Vector _nodeLines, Scope scope, String device, String hideCtrl, int loc){
	}
	public Result generate(ComponentStack driver, ValuePool pool, NodeTree langTree, String device, int kind, int hasControl, boolean omitCheck) {
		Vector _nodeLines = langTree.peekScope();
		Vector questionErrors = langTree.getProperties();
		// Stays 5 unless an unflagged question of kind 9, 12, 24 or 63 is reported. For example,
		// an unflagged kind 6 returns 5 and adds nothing to the scope.
		Result results = new Result(5,	hasControl);
		Vector descriptionVector = new Vector(5);
		switch(kind){

		case 6: {
			descriptionVector.addElement(new Instruction(this, 87,StringDecoder.unscramble(""), hasControl));

		}break;
		case 9:{
		descriptionVector.addElement(new Instruction(this, 87,StringDecoder.unscramble(""), hasControl));

		
		}break;
		case 12 :{
				descriptionVector.addElement(new Instruction(this, 87,StringDecoder.unscramble(""), hasControl));
				
		}break;
		case 18:{
			descriptionVector.addElement(new Instruction(this, 87,StringDecoder.unscramble(""), hasControl));
		}break;
		case 24:{
			descriptionVector.addElement(new Instruction(this, 87,StringDecoder.unscramble(""), hasControl));
		}break;

		case 63:
			if(true){
				descriptionVector.addElement(new Instruction(this, 87,StringDecoder.unscramble(""), hasControl));
				break;
			}
		default: break;	
		}

		// Unflagged questions of kinds 6 and 18 fall through here without any instruction or
		// error.
		if(!super.flagged){
			if((9 == kind)||(24 ==kind)||(63==kind)||(12 ==kind)){
				if(!omitCheck){
					 ConsoleUtils.copyAll(descriptionVector,_nodeLines);
				}
				// Code 93 marks a question that was never flagged, and the error carries getLabel
				// so the data text is included.
				_nodeLines.addElement(new Instruction(this, 93,StringDecoder.unscramble(""),hasControl));
				questionErrors.addElement(new ErrorMessage(getKind(), getLabel(),"", hasControl));
				results = new Result(-5, hasControl);
			}
		}else{//is flagged
			descriptionVector.addElement(new Instruction(this, 87,StringDecoder.unscramble(""),hasControl));
			// A flagged question with any option not yet answered gets the code 99 instruction and
			// an error, whatever the kind.
			if(!isComplete()){
				if(!omitCheck){
					 ConsoleUtils.copyAll(descriptionVector,_nodeLines);
				}
					_nodeLines.addElement(new Instruction(this, 99,StringDecoder.unscramble(""), hasControl));
					questionErrors.addElement(new ErrorMessage(getKind(), getLabel(),"", hasControl));
			}else{//is complete
				descriptionVector.addElement(new Instruction(this,87,StringDecoder.unscramble(""),hasControl));
				// A complete but unanswered question is reported only for kinds 63 and 12, with
				// code 96 and an error that uses the bare name instead of getLabel.
				if(!answered){
					if((63 == kind)||(12 == kind)){
							if(!omitCheck){
								 ConsoleUtils.copyAll(descriptionVector,_nodeLines);
							}
							_nodeLines.addElement(new Instruction(this, 96,StringDecoder.unscramble(""), hasControl));
							questionErrors.addElement(new ErrorMessage(getKind(),name, "", hasControl));
					}
				}else{//is answered
					// When answered, no error is recorded. The final description line combines the
					// data with describeCode for this kind.
					descriptionVector.addElement(new Instruction(this, 87,new StringBuffer(StringDecoder.unscramble(""))
							.append(super.data).append(StringDecoder.unscramble("")).append(describeCode(kind)).append(StringDecoder.unscramble("")).toString(), hasControl));
					if(!omitCheck){
						 ConsoleUtils.copyAll(descriptionVector,_nodeLines);
					}
				}
			}
		}
		return results;	
	}
	public boolean isComplete(){
		// Starts true so an empty option list counts as complete. The loop stops at the first
		// option whose markAnswered is false.
		boolean allFilled = true;
		int size = options.size();
		for(int i =0; i < size && allFilled; i++){
			allFilled = allFilled && ((MarkupElement)options.elementAt(i)).markAnswered();
		}
		return allFilled;
	}
}
