package org.garlavio.lookup;

import java.util.Stack;
import java.util.Vector;

import org.garlavio.config.SessionSettings;
import org.garlavio.codegen.node.CodeCompiler;
import org.garlavio.codegen.node.FunctionDefinition;

import unnamed.StringDecoder;

/**
* A stack of ContextNodes. Each node pushed onto the stack
* is attached to its parent node below it.
*/
public class NodeStack extends Stack
{
	private static final long serialVersionUID = 1L;

	/**
	 * Filter the named function objects from this stack of context nodes.
	 * @return a Vector of ContextNodes.
	 */
	public Vector filterNamed()
	{
		Vector				ourVector;
		ContextNode fNode;
		
		ourVector = new Vector(2, 1);
	
		int count=this.size();
		for (int i = 0; i < count; i++) {
			fNode = (ContextNode)this.elementAt(i);
			if (fNode.getBinding()
				instanceof FunctionDefinition)
					ourVector.addElement(fNode);
		}
		return ourVector;
	}

	/**
	 * Attach the top node to its parent below it on the stack.
	 * A function definition node is attached to the nearest node
	 * below it whose function bears the name of its current parent's
	 * function; any other node is attached to the node just below it.
	 */
	private void rebalance()
	{
		ContextNode top, curr;
		String fName;
		CodeCompiler itemCompiler;
		
		top = (ContextNode)this.peek();
		
		int count=this.size();
		if (top.getBinding()
				instanceof FunctionDefinition) {
			if (top.getParent() == null) return;
			fName = ((FunctionDefinition) 
						top.getParent().getBinding()).getDisplayName();
			for (int i = count-2; i >= 0; i--) {	
				curr = (ContextNode)
					this.elementAt(i);
				itemCompiler = curr.getBinding();
				if (itemCompiler instanceof FunctionDefinition) {
					FunctionDefinition ourFunction
						= (FunctionDefinition)
							itemCompiler;
					if (ourFunction.getDisplayName().equals(fName)) {
						top.setParent(curr);
						curr.addOrReplaceChild(top);
						return;
					}
				}
			}
			//If no suitable parent was found, complain!
			System.out.println(StringDecoder.xorDecode(""));
		}
		else {
			if (count < 2) {
				System.out.println(StringDecoder.xorDecode(""));
				return;
			}
			top.setParent(((ContextNode)this.elementAt(count-2)));
			((ContextNode)this.elementAt(count-2)).addOrReplaceChild(top);
		}
	}

	/**
	 * Pop the top node off of the stack.
	 * Write a debugging message if that global option is on.
	 * @return an object.
	 */
	public Object	pop()
	{
		ContextNode 	aux;
		String			classString;
		
		if (SessionSettings.debugMode) {
			System.out.println(StringDecoder.xorDecode(""));
			dumpAll();
		}
		aux = (ContextNode)super.pop();
		if (SessionSettings.debugMode) {
			classString = aux.getBinding().getClass().getName();
			classString = classString.substring(classString.lastIndexOf("")+1);
			System.out.println(StringDecoder.xorDecode("")+classString+StringDecoder.xorDecode(""));
		}
		return aux;
	}
	
	/**
	 * Construct a new NodeStack object.
	 */
	public NodeStack()
	{
		super();
		if (SessionSettings.debugMode)
			System.out.println(StringDecoder.xorDecode(""));
	}
	
	/**
	 * Testing method.
	 * @param args command-line arguments.
	 */
	public static void main(String[]	args)
	{
	}
	
	/**
	 * Iterates through all nodes on our class's Vector and 
	 * prints their contents to standard output. 
	 */
	private void	dumpAll()
	{
		
		System.out.println(StringDecoder.xorDecode(""));
		for (int curr=0;curr < size();curr++) {
			((ContextNode)elementAt(curr)).dump();
		}
		System.out.println(StringDecoder.xorDecode(""));
	}
	
	/**
	 * Push the given node onto the stack and attach it
	 * to its parent node below it.
	 *
	 * @param node The node added to the stack.
	 */
	public void pushNode(ContextNode node)
	{
		String classString;
		
		if (SessionSettings.debugMode) {
			classString = node.getBinding().getClass().getName();
			classString = classString.substring(classString.lastIndexOf("")+1);
			System.out.println(StringDecoder.xorDecode("")+classString+StringDecoder.xorDecode(""));
		}
		super.push(node);
		rebalance();
		if (SessionSettings.debugMode) {
			System.out.println(StringDecoder.xorDecode(""));
			dumpAll();
		}
	}
}
