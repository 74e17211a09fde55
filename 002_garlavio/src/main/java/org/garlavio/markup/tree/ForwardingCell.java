/*
 * A composite node that passes code generation, dimension queries and lookups to an attached child
 * when that child is itself a CompositeNode. When the child is not a CompositeNode, it falls back
 * to the values parsed from its own text or to a new error cell. The child starts as null and is
 * set only through setParent, so until then every call takes the fallback path.
 */
package org.garlavio.markup.tree;

import java.util.Vector;

import org.garlavio.core.source.Question;
import org.garlavio.core.compile.Result;
import org.garlavio.syntax.ModelFactory;
import org.garlavio.core.result.ErrorValue;
import org.garlavio.core.ui.InterpreterContext;
import org.garlavio.core.ui.NodeTree;
import org.garlavio.core.ui.Scope;
import org.garlavio.core.trace.Instruction;

import unnamed.StringDecoder;

public class ForwardingCell extends CompositeNode
{
	Question child;
	private boolean flagged2;
	private Vector items;
	
	public Result generateShort(InterpreterContext instructionList, NodeTree scopeList, String returnValue, int spaces, int gotoLabel)
	{
    	if(child instanceof CompositeNode)
    	{
	    	// Value 15 adds an Instruction only when the node is both selected and flagged, and it
	    	// clears the flag so a repeat call adds nothing. Every other value is delegated to the
	    	// child.
	    	switch(spaces)
	    	{
	    		case 15:
	    			if (this.selected && this.flagged)
	    			{
	    				unflag();
	    				Vector errorList = scopeList.peekScope();
	    				String s = new String(StringDecoder.unscramble("")+gotoLabel+StringDecoder.unscramble(""));
	    				Instruction e = new Instruction(this, spaces, StringDecoder.unscramble("")+this.name+StringDecoder.unscramble("")+s, gotoLabel);
	    				errorList.addElement(e);
	    			}
	    			return new Result(5,gotoLabel);
	    		default:
	    			return ((CompositeNode)child).generateShort(instructionList,scopeList,returnValue,spaces,gotoLabel);
	    	}
    	}
    	// Without a composite child the result has code -5 and an ErrorValue.
    	return new Result(-5,gotoLabel,new ErrorValue(""));
	}
	
	public Vector getDimensions()
	{
		if(child instanceof CompositeNode)
			return ((CompositeNode)child).getDimensions();
		else
			return items;
	}
	
	protected String formatPattern(String kind, String name, String text, String locationId)
	{
		return ModelFactory.defaultModel().wrapWith(kind, name, text, locationId);
	}
	
	public boolean createDefaultNode()
	{
		return flagged2;
	}

	public static void main(String args[])
	{
		
	}
	
	public void setParent(Question child)
	{
		this.child = child;
	}
	
	public ForwardingCell(int kind, String name, String text, Scope scopeList, boolean flagged)
	{
		super(kind,name);
		flagged2 = flagged;
		items = CompositeNode.parseValues(text,null);
		child = null;
	}
	
	public Question lookupNode(String entry, Scope cl)
	{
		if (child instanceof CompositeNode)
		{
			Question n = ((CompositeNode)child).lookupNode(entry, cl);
			// When the child returns an error cell, this node's name is put in front of that
			// cell's text before it is returned.
			if(n instanceof SubscriptErrorCell)
			{
				String s = n.getText();
				int v = s.indexOf("");
				s = s.substring(v);
				s = this.name + s;
				((SubscriptErrorCell)n).setLabel(s);
			}
			return n;
		}
		// With no composite child, a new error cell copies this node's data and is labelled with
		// its name plus the key picked from the parsed entry list.
		SubscriptErrorCell cell = new SubscriptErrorCell(super.name,super.key);
		Vector vt = CompositeNode.parseList(entry, cl);
		String label = super.name + ((CompositeNode)this).pickKey(vt);
		cell.setLabel(label);
		cell.setData(super.data);
		return cell;
	}
	
	public String getKind2()
	{
		return StringDecoder.unscramble("");
	}

}
