package org.garlavio.engine.exec;

import java.util.Vector;

import org.garlavio.core.ui.InterpreterContext;
import org.garlavio.core.ui.Scope;
import org.garlavio.core.ui.ValuePool;
import org.garlavio.lang.expr.access.BoardView;
import org.garlavio.lang.expr.access.ClassDefinition;
import org.garlavio.lang.expr.access.ContainerNode;
import org.garlavio.quiz.Attempt;

/**
 * A member function declared in a class definition: a function definition that knows
 * the class that declares it, whether its name is written qualified, and its line.
 */
public class Member extends FunctionDefinition implements Cloneable
{
	protected boolean qualified;
	protected ClassDefinition declarator;
	protected BoardView owner;
	protected int line;

	public Member(Scope parent, ValuePool pool, String source, ClassDefinition declarator, boolean qualified, int line)
	{
		super(source);
		this.declarator = declarator;
		this.owner = declarator instanceof ContainerNode ? ((ContainerNode)declarator).getOwner() : (BoardView)declarator;
		this.qualified = qualified;
		this.line = line;
		scope = new Scope(parent, this);
		int n = entries.size();
		for (int i = 0; i < n; i++)
			visitToken((Attempt)entries.elementAt(i), pool);
	}

	public static Member create(Scope parent, ValuePool pool, String source, ClassDefinition declarator, boolean qualified, int line)
	{
		return new Member(parent, pool, source, declarator, qualified, line);
	}

	/** a copy of this member declared by another class */
	public Member copyFor(ContainerNode declarator)
	{
		Member copy = (Member)clone();
		copy.declarator = declarator;
		copy.owner = declarator.getOwner();
		return copy;
	}

	public Object clone()
	{
		return super.clone();
	}

	public int getLevel()
	{
		return line;
	}

	public BoardView getOwner()
	{
		return owner;
	}

	public ClassDefinition getParent()
	{
		return declarator;
	}

	public String getName()
	{
		return getFunctionName();
	}

	/** the member's name as the class declares it */
	public String getMemberName()
	{
		return getFunctionName();
	}

	protected String getPrefix()
	{
		return declarator.getName() + "";
	}

	/** number of lines the member emits */
	public int getNodeCount()
	{
		return getCount();
	}

	public int getSize()
	{
		return entries.size();
	}

	/** the member is written with its class name before it */
	public boolean isFinal()
	{
		return qualified;
	}

	/** the member has been run */
	public boolean isMarked()
	{
		return state != 0;
	}

	public int getMemberKind()
	{
		return line;
	}

	public String getKindLabel()
	{
		return ClassDefinition.RESERVED_WORDS[getMemberKind()];
	}

	public void process(Vector target, InterpreterContext ic)
	{
		super.process(target, ic);
	}
}
