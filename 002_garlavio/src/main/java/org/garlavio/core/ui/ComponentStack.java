/*
 * A stack of scopes that links each pushed scope to a parent as soon as it arrives, so the parent
 * chain follows the push order. pushComponent pushes first and then calls linkTopToParent, which
 * needs the new scope on top. pop only adds debug output around the normal pop. When debugMode is
 * set, both methods print the whole stack through dumpStack.
 */
package org.garlavio.core.ui;

import java.util.Stack;
import java.util.Vector;

import org.garlavio.config.TutorSettings;
import org.garlavio.engine.exec.Context;
import org.garlavio.engine.exec.FunctionDefinition;

import unnamed.StringDecoder;

public class ComponentStack extends Stack
{
	private static final long serialVersionUID = 1L;

	public ComponentStack()
	{
		super();
		if ( TutorSettings.debugMode)
			System.out.println(StringDecoder.unscramble(""));
	}

	public static void main(String[] args)
	{
	}

	/**
	 * Scopes must be pushed through this method rather than plain push, or the new scope gets no
	 * parent link.
	 */
	public void pushComponent(Scope item)
	{
		if ( TutorSettings.debugMode)
		{
			String text = item.getContext().getClass().getName();
			int i = text.lastIndexOf("");
			text = text.substring(i+ 1);
			System.out.println(new StringBuffer(StringDecoder.unscramble("")).append
				(text).append(StringDecoder.unscramble("")).toString());
		}

		super.push(item);
		linkTopToParent();
		if ( TutorSettings.debugMode)
		{
			System.out.println(StringDecoder.unscramble(""));
			dumpStack();
		}
	}

	/**
	 * Collects the scopes whose context is a FunctionDefinition, scanning from the bottom, so the
	 * result keeps stack order. It is empty when there are none.
	 */
	public Vector getCompositeChildren()
	{
		Vector result = new Vector(2, 1);
		int n = size();
		int i = 0;
		while (i < n)
		{
			Object item = elementAt(i);
			Scope component = (Scope) item;
			if (
				component.getContext() instanceof FunctionDefinition)
			{
				result.addElement(item);
			}
			++i;
		}
		return result;
	}

	/**
	 * Links the top scope to its parent: a function scope to the nearest
	 * scope of its parent function, any other scope to the one below it.
	 */
	private void linkTopToParent()
	{
		Scope top = (Scope) peek();
		int n = size();
		if (top.getContext() instanceof FunctionDefinition)
		{
			Scope parentScope = top.getParent();
			// A function scope with no parent set is left unlinked.
			if (parentScope == null)
				return;
			// The parent's context is cast to FunctionDefinition, so a function scope's parent
			// must itself be a function scope.
			String parentName = ((FunctionDefinition) parentScope.getContext())
				.getFunctionName();
			// Searches downward from just below the top, so the nearest match wins. For [f, g, f,
			// top] with parent f, the search starts at index 2 and links top to the upper f.
			int i = n - 2;
			while (i >= 0)
			{
				Context scope = ((Scope) elementAt(i)).getContext();
				if (scope instanceof FunctionDefinition)
				{
					String sName = ((FunctionDefinition) scope).getFunctionName();
					if (sName.equals(parentName))
					{
						// Links both ways: the child records its parent and the parent gains the
						// child.
						top.setParent((Scope) elementAt(i));
						((Scope) elementAt(i)).attachChild(top);
						return;
					}
				}
				--i;
			}
			// When no matching function scope lies below, the top keeps its current parent and
			// only a message is printed.
			System.out.println(StringDecoder.unscramble(""));
			return;
		}
		// A non-function scope at the bottom has nothing below it to link to.
		if (n < 2)
		{
			System.out.println(StringDecoder.unscramble(""));
			return;
		}
		top.setParent((Scope) elementAt(n - 2));
		((Scope) elementAt(n - 2)).attachChild(top);
	}

	/**
	 * @see java.util.Stack#pop()
	 */
	public Object pop()
	{
		if ( TutorSettings.debugMode)
		{
			System.out.println(StringDecoder.unscramble(""));
			dumpStack();
		}
		// Every element is cast to Scope, so only Scope objects may be pushed.
		Scope result = (Scope) super.pop();

		if ( TutorSettings.debugMode)
		{
			String text = result.getContext().getClass().getName();
			int i = text.lastIndexOf("");
			text = text.substring(i + 1);
			System.out.println(new StringBuffer(StringDecoder.unscramble("")).append
				(text).append(StringDecoder.unscramble("")).toString());
		}
		return result;
	}

	private void dumpStack()
	{
		System.out.println(StringDecoder.unscramble(""));
		int n = size();
		int i = 0;
		while (i < n)
		{
			Scope element = (Scope) elementAt(i);
			element.dump();
			i = i + 1;
		}
		System.out.println(StringDecoder.unscramble(""));
	}
}
