package org.garlavio.tutor.node;

import java.awt.Graphics;
import java.util.Vector;

import org.garlavio.core.answer.Answer;
import org.garlavio.core.trace.Annotation;
import org.garlavio.model.AbstractCodedItem;
import org.garlavio.model.StringListItem;

/**
 * <code>CodeNode</code> is one line of the generated program listing: its
 * text and label, its line number and indent position, the item that made it,
 * the annotations and parts attached to it and the definitions still pending
 * on it. The compilers create the lines in order; the static calls raise and
 * lower the nesting depth that new lines take as their position.<p>
 */
public class CodeNode implements Cloneable
{
	private static int depth = 0;

	protected String text;
	protected String label;
	protected int lineNumber;
	protected int position;
	/** pixels per indent position */
	protected int blockWidth = 20;
	/** order code handed on to the blanks of the line */
	protected int header;
	protected AbstractCodedItem owner;
	protected Object expression;
	/** the line holds a blank to fill in */
	protected boolean blank;
	protected Vector annotations = new Vector();
	protected Vector parts = new Vector();
	protected Vector nodes = new Vector();
	protected Vector pending = new Vector();

	public CodeNode()
	{
		this("", "", 0, null);
	}

	public CodeNode(String text, String label, int line, AbstractCodedItem owner)
	{
		this.text = text;
		this.label = label;
		this.lineNumber = line;
		this.header = line;
		this.owner = owner;
		position = depth;
	}

	/* nesting depth of the lines made next */

	public static void enterScope()
	{
		depth++;
	}

	public static void exitScope()
	{
		if (depth > 0)
			depth--;
	}

	public static void indent() { enterScope(); }
	public static void openBlock() { enterScope(); }
	public static void pushLevel() { enterScope(); }
	public static void unindent() { exitScope(); }
	public static void closeBlock() { exitScope(); }
	public static void popLevel() { exitScope(); }

	/** starts a new listing at no nesting */
	public static void resetCount()
	{
		depth = 0;
	}

	/* text, label and numbers */

	public String getText()
	{
		return text;
	}

	public void setText(String text)
	{
		this.text = text;
	}

	public String getCode() { return getText(); }
	public String getLine() { return getText(); }
	public String getRawText() { return getText(); }

	public String getLabel()
	{
		return label;
	}

	public int getLineNumber()
	{
		return lineNumber;
	}

	public int getIndex() { return getLineNumber(); }
	public int getNumber() { return getLineNumber(); }

	public void setNumber(int line)
	{
		lineNumber = line;
	}

	public int getKey()
	{
		return header;
	}

	public int getPosition()
	{
		return position;
	}

	public void setPosition(int position)
	{
		this.position = position;
	}

	/* owner and parts */

	public AbstractCodedItem getContext()
	{
		return owner;
	}

	public void setOwner(AbstractCodedItem owner)
	{
		this.owner = owner;
	}

	public void setSource(AbstractCodedItem owner) { setOwner(owner); }

	/** keeps an item (or each item of a Vector) the line refers to */
	public void attach(Object part)
	{
		if (part instanceof Vector)
			parts.addAll((Vector) part);
		else if (part != null)
			parts.addElement(part);
	}

	public void bind(Object part) { attach(part); }
	public void addPart(Object part) { attach(part); }

	/** the items the line refers to, offered when the line is in error */
	public Vector getErrors()
	{
		return parts;
	}

	public Vector getChildren() { return getErrors(); }

	/** the responses among the line's parts */
	public Vector getAttempts()
	{
		Vector r = new Vector();
		for (int i = 0; i < parts.size(); i++)
			if (parts.elementAt(i) instanceof Answer)
				r.addElement(parts.elementAt(i));
		return r;
	}

	public void setExpression(Object expression)
	{
		this.expression = expression;
	}

	public void setNodes(Vector nodes)
	{
		this.nodes = nodes;
	}

	public void setBlank(boolean blank)
	{
		this.blank = blank;
	}

	/* annotations and pending definitions */

	public void addAnnotation(Annotation note)
	{
		annotations.addElement(note);
	}

	public void setAnnotation(Annotation note) { addAnnotation(note); }

	/** the annotations put on the line */
	public Vector getMessages()
	{
		return annotations;
	}

	public Vector getItems() { return getMessages(); }

	/** the line is marked by an annotation */
	public boolean isSelected()
	{
		return !annotations.isEmpty();
	}

	public void setDefinition(StringListItem item)
	{
		pending.addElement(item);
	}

	public void setPending(Vector pending)
	{
		this.pending = pending;
	}

	public Vector getPending()
	{
		return pending;
	}

	/* drawing */

	/** draws the line with its left edge at x + left and baseline y */
	public void draw(Graphics g, int x, int left, int y)
	{
		paintSegments(g, x + left, position, y);
	}

	/** draws the text indented by n times the block width */
	public void paintSegments(Graphics g, int left, int n, int y)
	{
		g.drawString(text, left + n * blockWidth, y);
	}

	public void dump()
	{
		System.out.println(lineNumber + " " + label + " " + position + " " + text);
	}

	public Object clone()
	{
		try
		{
			CodeNode copy = (CodeNode) super.clone();
			copy.annotations = (Vector) annotations.clone();
			copy.parts = (Vector) parts.clone();
			copy.pending = (Vector) pending.clone();
			return copy;
		}
		catch (CloneNotSupportedException e)
		{
			throw new InternalError();
		}
	}
}
