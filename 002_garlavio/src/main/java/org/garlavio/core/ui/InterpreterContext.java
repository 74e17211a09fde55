/*
 * Bundles the state that one interpreter run shares: a scope stack, a value pool, a plain stack, a
 * symbol list and an input tape built from the given question text. The context counts as active
 * only when that text is non-null and non-empty. All parts are created once in the constructor and
 * returned by reference from the getters.
 */
package org.garlavio.core.ui;

import java.util.Stack;

import org.garlavio.checker.symbol.SymbolList;
import org.garlavio.core.tape.Tape;

public class InterpreterContext
{
	private ValuePool lookup;
	private ComponentStack componentStack;
	private Stack stack = new Stack();
	private SymbolList settings;
	private Tape input;
	private boolean active;

	public InterpreterContext(String question)
	{
		super();
		componentStack = new ComponentStack();
		lookup = new ValuePool();
		input = new Tape("stdin", question);
		if (question != null && ! question.equals(""))
			active = true;
		else
			active = false;
		settings = new SymbolList();
	}

	public ComponentStack getComponents()
	{
		return componentStack;
	}

	public boolean isActive()
	{
		return active;
	}

	public ValuePool getLookup()
	{
		return lookup;
	}

	public static void main(String[] args)
	{
	}

	public Stack getStack()
	{
		return stack;
	}

	public Tape getInput()
	{
		return input;
	}

	public SymbolList getSettings()
	{
		return settings;
	}

}
