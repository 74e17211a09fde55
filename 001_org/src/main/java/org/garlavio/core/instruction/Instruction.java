package org.garlavio.core.instruction;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.Vector;

import org.garlavio.document.Symbols;
import org.garlavio.core.feedback.Diagnostic;

/**
 * <code>Instruction</code> is one line of the generated program listing: its
 * text and label, its line number and indent, the item that made it, its
 * annotation, the messages attached to it and its child markers. The compilers
 * create the lines in order; the static calls raise and lower the nesting depth
 * that new lines take as their indent, and count the lines made since
 * <code>reset()</code>.<p>
 */
public class Instruction implements Cloneable
{
	/** indent, in spaces, of one nesting level */
	public static final int INDENT_WIDTH = 2;

	private static int depth = 0;
	private static int count = 0;

	protected String text = "";
	protected String label = "";
	protected int lineNumber;
	protected int address;
	protected int indent;
	protected int lineSpacing;
	protected int kind;
	protected Symbols owner;
	protected Object expression;
	protected Object scope;
	protected Object tracker;
	protected Vector messages = new Vector();
	protected Vector children = new Vector();
	protected Vector parts = new Vector();

	public Instruction()
	{
		indent = depth;
		address = count++;
	}

	public Instruction(String text, String label, int line, Symbols owner)
	{
		this();
		this.text = text;
		this.label = label;
		this.lineNumber = line;
		this.kind = line;
		this.owner = owner;
	}

	/* nesting depth of the lines made next */

	public static void indent()
	{
		depth++;
	}

	public static void unindent()
	{
		if (depth > 0)
			depth--;
	}

	public static void enterScope() { indent(); }
	public static void enter() { indent(); }
	public static void beginGroup() { indent(); }
	public static void openBlock() { indent(); }
	public static void exitScope() { unindent(); }
	public static void outdent() { unindent(); }
	public static void leave() { unindent(); }
	public static void exit() { unindent(); }
	public static void endGroup() { unindent(); }
	public static void closeBlock() { unindent(); }

	/** starts a new listing: no nesting, line count from zero */
	public static void reset()
	{
		depth = 0;
		count = 0;
	}

	/* text and label */

	public String getText()
	{
		return text;
	}

	public String getContent() { return getText(); }

	public void setText(String text)
	{
		this.text = text;
	}

	/** the text with its indent */
	public String getFullText()
	{
		StringBuffer b = new StringBuffer();
		for (int i = 0; i < indent * INDENT_WIDTH; i++)
			b.append(' ');
		return b.append(text).toString();
	}

	/** the source text the line was made from (its label): the exercise code is matched against it */
	public String getPlainText()
	{
		return label;
	}

	public String getLabel()
	{
		return label;
	}

	public void setLabel(String label)
	{
		this.label = label;
	}

	/* numbers */

	public int getLineNumber()
	{
		return lineNumber;
	}

	public int getNumber() { return getLineNumber(); }

	public int getIndex() { return getLineNumber(); }

	public void setLineNumber(int line)
	{
		lineNumber = line;
	}

	/** position of this line among those made since the last reset */
	public int getAddress()
	{
		return address;
	}

	public int getIndent()
	{
		return indent;
	}

	public void setIndent(int indent)
	{
		this.indent = indent;
	}

	public int getKind()
	{
		return kind;
	}

	/* owner */

	public Symbols getContext()
	{
		return owner;
	}

	public void setOwner(Symbols owner)
	{
		this.owner = owner;
	}

	public void attach(Symbols owner) { setOwner(owner); }
	public void setSource(Symbols owner) { setOwner(owner); }
	public void setNode(Symbols owner) { setOwner(owner); }
	public void addOwner(Symbols owner) { setOwner(owner); }

	/** a part of the line: the item that made it, or other objects kept with it */
	public void addPart(Object part)
	{
		if (part instanceof Symbols && owner == null)
			owner = (Symbols) part;
		else
			parts.addElement(part);
	}

	public void attach(Object part) { addPart(part); }

	public void setExpression(Object expression)
	{
		this.expression = expression;
	}

	/** the scope (frame, function or type) the line runs in */
	public void setScope(Object scope)
	{
		this.scope = scope;
	}

	public void setFrame(Object frame) { setScope(frame); }
	public void setFunction(Object function) { setScope(function); }
	public void setType(Object type) { setScope(type); }
	public void setBinding(Object binding) { setScope(binding); }
	public void addScope(Object scope) { setScope(scope); }

	public void setValue(Object value)
	{
		addPart(value);
	}

	public void setTracker(Object tracker)
	{
		this.tracker = tracker;
	}

	/** the nodes (operands, arguments, parameters) of the line's expression */
	public void setNodes(Vector nodes)
	{
		parts.addAll(nodes);
	}

	public void addNodes(Vector nodes) { setNodes(nodes); }
	public void setItems(Vector nodes) { setNodes(nodes); }
	public void setParams(Vector nodes) { setNodes(nodes); }
	public void setOperands(Vector nodes) { setNodes(nodes); }
	public void setArguments(Vector nodes) { setNodes(nodes); }
	public void addExpression(Object expression) { setExpression(expression); }
	public void addParser(Object expression) { setExpression(expression); }

	/** the items (Symbols) among the line's parts */
	public Vector getSymbols()
	{
		Vector r = new Vector();
		for (int i = 0; i < parts.size(); i++)
			if (parts.elementAt(i) instanceof Symbols)
				r.addElement(parts.elementAt(i));
		return r;
	}

	/* annotation and messages */

	public void setAttribute(Attribute attribute)
	{
		addTrace(attribute);
	}

	public void addAttribute(Attribute attribute) { setAttribute(attribute); }

	public void addTrace(Diagnostic message)
	{
		messages.addElement(message);
	}

	/** the messages (diagnostics) attached to this line */
	public Vector getMessages()
	{
		return messages;
	}

	public Vector getItems() { return getMessages(); }
	public Vector getErrors() { return getMessages(); }
	public Vector getRanges() { return getMessages(); }

	public boolean isMarked()
	{
		return messages.size() > 0;
	}

	/* children */

	public Vector getChildren()
	{
		return children;
	}

	public void attachChildren(Vector children)
	{
		for (int i = 0; i < children.size(); i++)
			this.children.addElement(children.elementAt(i));
	}

	public void addMarker(Object marker)
	{
		children.addElement(marker);
	}

	/* drawing */

	/** draws the line at (x, y) within the given width */
	public void draw(Graphics g, int x, int y, int width)
	{
		drawText(g, x, y, width);
	}

	public void drawText(Graphics g, int x, int y, int width)
	{
		FontMetrics fm = g.getFontMetrics();
		int tx = x + indent * INDENT_WIDTH * fm.charWidth(' ');
		g.drawString(text, tx, y + fm.getAscent());
	}

	public void printSegments()
	{
		System.out.println(text);
	}

	public void dump()
	{
		System.out.println(lineNumber + " " + label + " " + getFullText());
		printSegments();
	}

	public Object clone()
	{
		try {
			Instruction copy = (Instruction) super.clone();
			copy.messages = (Vector) messages.clone();
			copy.children = (Vector) children.clone();
			copy.parts = (Vector) parts.clone();
			return copy;
		}
		catch (CloneNotSupportedException e) {
			throw new InternalError();
		}
	}
}
