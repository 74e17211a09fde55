/*
 * A tagged cell that holds a display label beside its name and, when built from an ErrorMessage,
 * reports a subscript or bounds error during code generation. The three-argument constructor keeps
 * the error as parent and chooses the cell's ErrorValue from how the message ends. generateShort
 * checks the same endings to add two Instructions to the current scope and one ErrorMessage to the
 * properties list. Without a parent, generation is left to the superclass. The label starts as the
 * kind argument and setLabel replaces it; getText, getTitle and the emitted entries all read it.
 */
package org.garlavio.markup.tree;

import java.lang.reflect.Array;
import java.util.Vector;

import org.garlavio.core.source.TagChecker;
import org.garlavio.core.compile.Result;
import org.garlavio.core.result.ErrorValue;
import org.garlavio.core.result.Value;
import org.garlavio.core.ui.InterpreterContext;
import org.garlavio.core.ui.NodeTree;
import org.garlavio.core.feedback.ErrorMessage;
import org.garlavio.core.trace.Instruction;

import unnamed.StringDecoder;

/**
 * SubscriptErrorCell.java is a cell node that has a name and data, but whose value contains a
 * Subscript error (for example, when the name of the element variable is right, but the subscript is beyond the boundaries).
 */
public class SubscriptErrorCell extends TagChecker implements Cloneable
{
	/**
	 * These messages are offered as choices; getValues lists them after the label from
	 * CompositeNode.
	 */
	protected static final String[] messages = {"Semantic Error: Referencing variable before initializing its value","Syntax Error: Subscript missing when accessing array element","Runtime Error: Error in subscript when accessing array element"};
    public static final String RUNTIME_SUBSCRIPT_ERROR = "Runtime Error: Error in subscript when accessing array element";
    public static final String SUBSCRIPT_ERROR = "Syntax Error: Subscript missing when accessing array element";
	private String label;
	
	public Result generateShort(InterpreterContext instructionList, NodeTree scopeList, String returnValue, int spaces, int gotoLabel)
	{
		// Only cells built with an ErrorMessage have a parent and take the error path.
		if(parent != null)
		{
			Vector errorList = scopeList.peekScope();
			Vector eList = scopeList.getProperties();
			// Code 5 is kept when the message ends with none of the three known endings, and in
			// that case nothing is added to either list.
			Result result = new Result(5,gotoLabel);
			String sGotoLabelCodeSegment = new String(StringDecoder.unscramble("")+gotoLabel+StringDecoder.unscramble(""));
			// A goto label of -1 means there is none, so no label segment is appended to the
			// title.
			if(gotoLabel == -1)
				sGotoLabelCodeSegment = "";
			String s = "";
			// The prefix depends on whether the spaces value is 63, 12 or 9; any other value adds
			// no prefix.
			if(spaces == 63)
				s = StringDecoder.unscramble("");
			else if(spaces == 12)
				s = StringDecoder.unscramble("");
			else if(spaces == 9)
				s = StringDecoder.unscramble("");
			s = s + this.getTitle() + sGotoLabelCodeSegment;
			String errorMessage = parent.getMessage();
			// Bounds errors use error type 96, or 99 when defaultProgrammingLanguage is 2 or 3,
			// and the ErrorMessage text comes from CompositeNode.getLabel3 instead of the original
			// message.
			if(errorMessage.endsWith(": Accessing an element outside the bounds of the array"))
			{
				int newErrorType = 96;
				String title = StringDecoder.unscramble("");
				switch(org.garlavio.config.TutorSettings.defaultProgrammingLanguage)
				{
					case 2:
					case 3:
						newErrorType = 99;
						title = StringDecoder.unscramble("");
						break;
					default:
						newErrorType = 96;
						title = StringDecoder.unscramble("");
				}
				Instruction e3 = new Instruction(this, newErrorType, s, gotoLabel);
				errorList.addElement(e3);
				Instruction e = new Instruction(this, newErrorType, parent.getDetail() + StringDecoder.unscramble("") + this.getTitle() + StringDecoder.unscramble("") + StringDecoder.unscramble("") + title, gotoLabel);
				errorList.addElement(e);
				ErrorMessage error = new ErrorMessage(getKind(), getText(), CompositeNode.getLabel3(), gotoLabel);
				eList.addElement(error);
				// Each error branch returns code -5 with the ErrorValue that the constructor chose
				// as data.
				result = new Result(-5,gotoLabel,(Value)data);
			}
			else if(errorMessage.endsWith(SUBSCRIPT_ERROR))
			{
				// A missing subscript uses error type 93 and builds its detail from the cell's
				// text.
				Instruction e3 = new Instruction(this, 93, s, gotoLabel);
				errorList.addElement(e3);
				Instruction e = new Instruction(this, 93, StringDecoder.unscramble("")+getText()+StringDecoder.unscramble("")+StringDecoder.unscramble(""), gotoLabel);
				errorList.addElement(e);
				ErrorMessage error = new ErrorMessage(getKind(), getText(), SUBSCRIPT_ERROR, gotoLabel);
				eList.addElement(error);
				result = new Result(-5,gotoLabel,(Value)data);
			}
			else if(errorMessage.endsWith(RUNTIME_SUBSCRIPT_ERROR))
			{
				// A wrong subscript at run time uses error type 99 and builds its detail from the
				// title.
				Instruction e3 = new Instruction(this, 99, s, gotoLabel);
				errorList.addElement(e3);
				Instruction e = new Instruction(this, 99, StringDecoder.unscramble("")+this.getTitle()+StringDecoder.unscramble("")+StringDecoder.unscramble(""), gotoLabel);
				errorList.addElement(e);
				ErrorMessage error = new ErrorMessage(getKind(), getText(), RUNTIME_SUBSCRIPT_ERROR, gotoLabel);
				eList.addElement(error);
				result = new Result(-5,gotoLabel,(Value)data);
			}
			return result;
		}
		else
		{
			return super.generateShort(instructionList, scopeList, returnValue, spaces, gotoLabel);
		}
	}
	
	public String getText3()
	{
		return name;
	}

	public String[] getValues()
	{
		// The result has one more slot than messages: index 0 holds the label and indexes 1 to 3
		// hold the three messages.
		int count = Array.getLength(messages);
		String values[] = new String[count+1];
		values[0] = CompositeNode.getLabel3();
		for (int i = 0; i < count; i++)
		{
			values[i+1] = messages[i];
		}
		return values;
	}
	
	public Object clone()
	{
		return (SubscriptErrorCell)super.clone();
	}
	
	
	
	public static void main(String args[])
	{

	}
	
	public void setLabel(String label)
	{
		this.label = label;
	}
	
	public String getKind()
	{
		return StringDecoder.unscramble("");
	}
	
	public String getText()
	{
		return label;
	}
	
	public SubscriptErrorCell(String kind, String name)
	{
		super(kind,name);
		// The label defaults to the kind argument until setLabel replaces it.
		label = kind;
	}
	
	public String getTitle()
	{
		// When the label differs from the name, the title adds the name after the label; otherwise
		// the title is just the label.
		if(!label.equals(name))
			return label + StringDecoder.unscramble("") + name + StringDecoder.unscramble("");
		else
			return label;
	}
	
	public SubscriptErrorCell(String kind, String name, ErrorMessage error)
	{
		super(kind,name);
		label = kind;
		this.parent = error;
        String errorMessage = this.parent.getMessage();
        // A bounds error gets an out-of-bounds ErrorValue that keeps the full message, and the two
        // subscript errors get an ErrorValue of the message alone. Any other message leaves data
        // unchanged.
        if(errorMessage.endsWith(": Accessing an element outside the bounds of the array"))
            data = new ErrorValue("out of bounds",errorMessage);
        else if(errorMessage.endsWith(SUBSCRIPT_ERROR) || errorMessage.endsWith(RUNTIME_SUBSCRIPT_ERROR))
            data = new ErrorValue(errorMessage);
	}
	
    public String getTitle2()
    {
    	return label;
    }
    
    public String getLabel()
    {
    	return label;
    }
}
