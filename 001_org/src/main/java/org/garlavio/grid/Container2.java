/*
 * Models a possibly multi-dimensional array as a tree of nodes. Each Container2 keeps one
 * dimension's children in items: nested Container2 objects for outer dimensions, leaf cells for
 * the last. The public constructor evaluates the bracketed dimension list, splits the initializer
 * text and builds the tree through initChildren, which sizes each level with resolveCount. Element
 * access evaluates index expressions in findNode and walks down one level per index, returning an
 * ArrayElementError with a Diagnostic when an index fails. emitOp handles operation codes 3/6, 9
 * and 15, fills leaves through checkParts, and then hands off to generate, which writes
 * instructions to the TreeState's current state and diagnostics to its open list.
 */
package org.garlavio.grid;

import java.util.Vector;

import org.garlavio.core.TextUtils;
import org.garlavio.config.SessionSettings;
import org.garlavio.codegen.Attempt;
import org.garlavio.codegen.CodeEmitter;
import org.garlavio.codegen.TreeNode;
import org.garlavio.datatype.CharValue;
import org.garlavio.datatype.DataValue;
import org.garlavio.datatype.DoubleValue;
import org.garlavio.datatype.DoubleValue2;
import org.garlavio.datatype.ErrorValue;
import org.garlavio.datatype.FloatValue;
import org.garlavio.datatype.IntegerValue;
import org.garlavio.datatype.LogicalValue;
import org.garlavio.datatype.MediumInteger;
import org.garlavio.datatype.NarrowIntegerValue;
import org.garlavio.datatype.PositiveIntegerValue;
import org.garlavio.datatype.SmallInteger;
import org.garlavio.datatype.WideIntegerValue;
import org.garlavio.layout.flow.ExpressionParser;
import org.garlavio.lookup.ContextNode;
import org.garlavio.lookup.NameRegistry;
import org.garlavio.lookup.NodeStack;
import org.garlavio.lookup.QuizSession;
import org.garlavio.lookup.TreeState;
import org.garlavio.expr.node.Outcome;
import org.garlavio.format.BaseLexer;
import org.garlavio.format.SymbolFactory;
import org.garlavio.core.feedback.Diagnostic;
import org.garlavio.core.instruction.Instruction;
import org.garlavio.core.instruction.Instruction2;
import org.garlavio.parser.RuleParser;

import unnamed.StringDecoder;

/**
 * Children live in items. The activate, deactivate, reset and visited walks always change this
 * node first and then every child, so a whole subtree changes state together.
 */
public class Container2 extends BaseCell implements Cloneable
{
	public static final String EMPTY_TEXT = "";
	public static final String EMPTY_MARK = "";
	/**
	 * Handed to BaseCell as its names table by init before assignName(flags) runs.
	 */
	protected static final String[] DEFAULT_NAMES = {
		StringDecoder.xorDecode( ""),
		StringDecoder.xorDecode( ""),
		StringDecoder.xorDecode( ""),
		StringDecoder.xorDecode( ""),
		StringDecoder.xorDecode( ""),
		StringDecoder.xorDecode( ""),
		StringDecoder.xorDecode( ""),
		StringDecoder.xorDecode( ""),
		StringDecoder.xorDecode( ""),
		StringDecoder.xorDecode( ""),
		StringDecoder.xorDecode( ""),
		StringDecoder.xorDecode( ""),
};
	/**
	 * Holds one entry per index of this dimension, filled by initChildren. A level built there
	 * holds only nested Container2 objects or only leaf cells, never both.
	 */
	private Vector items;
	/**
	 * Returned by getSymbols.
	 */
	protected static final String[] DEFAULT_VALUES = {"", EMPTY_MARK, "", ""};
	public static final String EMPTY_SUFFIX = "";
	public static final String EMPTY_PREFIX = "";
	static final String NAME_PREFIX = "";


	/**
	 * Assigned to indent at the end of initChildren, and only for levels that hold nested
	 * containers.
	 */
	public static final int DEFAULT_LIMIT = 900;
	
	/**
	 * Walks the tree depth-first and gives each leaf its own clone of value, so a later change to
	 * one cell does not show through in the others. Nested containers get the original value and
	 * do the cloning at their own leaves.
	 */
	public void applyValue (DataValue value)
	{
		TreeNode item;
		int cnt =items.size();
		for (int i=0; i<cnt; i++)		
		{
			item = (TreeNode)items.elementAt (i);
			if (item instanceof Container2)
				((Container2)item).applyValue (value);
			else
				((TreeNode)items.elementAt (i)).setValue (value.clone());
		}
	}
	
	
	/**
	 * Lays out at most two dimensions as text. With two, it writes a header of column numbers and
	 * a divider, then one line per row with that row's cells. With one, it writes one line per
	 * index and value. Three or more dimensions return a fixed decoded message instead. The casts
	 * assume the leaves are CodeEmitter instances.
	 */
	private String formatTable ()
	{
		StringBuffer buffer;

		StringDecoder.xorDecode( "");
		// getSizes lists each dimension's length from the outermost inward, so a 4x3 array gives
		// [4, 3].
		Vector sizes = getSizes();
		
		if (sizes.size() > 2)
			return StringDecoder.xorDecode( "");
		
		buffer = new StringBuffer();
		int rows =
			((Integer)sizes.elementAt(0)).intValue();
		int columns = 1;
		
		if (sizes.size() == 2)
		{
			buffer.append ("  ");
			
			columns =
				((Integer)sizes.elementAt(1)).
					intValue();
			for	(int i=0; i<columns; i++)
			{
				buffer.append (Integer.toString
					(i) + StringDecoder.xorDecode( ""));
			}
			buffer.append (StringDecoder.xorDecode( ""));
			
			for	(int i=0; i<columns; i++)
			{
				buffer.append (StringDecoder.xorDecode( ""));
			}
			buffer.append (StringDecoder.xorDecode( ""));
						
			for	(int i=0; i<rows; i++)
			{
				Container2 row;
				buffer.append	(  Integer.toString (i));
				buffer.append	(new StringBuffer ((StringDecoder.xorDecode( "")).substring (2)).append	(StringDecoder.xorDecode( "")).toString());
				
				for	(int j=0; j<columns; j++)
				{
					CodeEmitter item;
					// Rows are the nested containers at index i and cells are their leaves at j.
					// This relies on every row having at least columns entries, which initChildren
					// gives by building each row from the same dimension list.
					row = (Container2)items.	elementAt (i);
					item = (CodeEmitter)row.items.elementAt (j);
					buffer.append	(item.getValue());
					buffer.append	(StringDecoder.xorDecode( ""));
				}
							
				buffer.append (StringDecoder.xorDecode( ""));
			}
		}
		else	
		{
			for (int i=0; i<rows; i++)
			{
				buffer.append	(Integer.toString (i));
				buffer.append(new StringBuffer( 
					StringDecoder.xorDecode( "")).append(
						(StringDecoder.xorDecode( "")).
							substring(2)).toString());
				buffer.append	(((CodeEmitter)items.elementAt(i)).
						getValue());
				buffer.append	(StringDecoder.xorDecode( ""));
			}
		}

		return buffer.toString();
	}

	
	
	/**
	 * Chooses between two decoded messages: one for language settings 2 and 3, the other for every
	 * other setting. findNode uses the result as the out-of-range diagnostic text.
	 */
	public static String languageText ()
	{
		switch	(SessionSettings.defaultLanguage)
		{
			case 2:
			case 3:
				return StringDecoder.xorDecode( "");
			default:
				return StringDecoder.xorDecode( "");
		}
	}


	/**
	 * With a null argument, builds one Attempt per leaf that pairs a freshly created value with
	 * the leaf's current value. With another container, it pairs the leaves of this and arg at the
	 * same positions. The operation value goes through as the Attempt line argument.
	 */
	public Vector collectEdges (TreeNode arg, int operation)
	{
		Vector result = new Vector();
		if (arg == null)
		{
			collectAttempts (result, "", this, operation);
		}
		else
		{
			collectPairs (result, this, (Container2)arg, operation);
		}
		return result;
	}


	/**
	 * Runs renderSource over the initializer and does not keep the returned text. It then splits
	 * the initializer into top-level tokens and builds the children from those tokens and the
	 * dimension list in collector.
	 */
	private void addFromText (Vector collector, String arg, ContextNode context)
	{
		renderSource (arg, context);
		
		Vector tokens = splitTopLevel (arg);
		initChildren (collector, tokens, context);
	}


	/**
	 * Concatenates each leaf as its text, a decoded separator, its value and the given delimiter,
	 * descending into nested containers in index order. An empty container yields an empty string.
	 */
	private String renderWith (String delimiter)
	{
		int max;
		TreeNode item;
		String result;

		result = "";
		max = items.size();

		for (int i = 0; i < max; ++i)
		{
			item = (TreeNode) items.get (i);
			if (item instanceof Container2)
				result = result + ((Container2)item).renderWith (delimiter);
			else 
				result = result + item.getText() + StringDecoder.xorDecode( "") + 
					item.getValue() + delimiter;
		}
		return result;
	}


	/**
	 * Splits an initializer into its top-level entries, trimming each one. A blank string gives no
	 * tokens. Otherwise the text between the first opening marker and the last closing marker is
	 * cut at each separator, and nested blocks are kept whole. Once no further separator is found,
	 * the remaining text becomes the last token and the loop ends.
	 */
	private static Vector splitTopLevel (String values)
	{
		int position;
		String current;
		
		Vector tokens = new Vector (5);
		

		if (values.trim().equals(""))
			return tokens;

		values =
			values.substring (
				values.indexOf (StringDecoder.xorDecode( "")) + 1,	values.lastIndexOf(StringDecoder.xorDecode( ""))).trim();
		
		if (values.equals(""))
			return tokens;

		position = 0;
		while (position != -1)
		{
		    // The search restarts at 0 on each pass because values is shortened after every token.
		    position = 0;
			
			// a nested entry is skipped as a whole before looking for the next split
			if (values.startsWith(StringDecoder.xorDecode( "")))
	    	{
	    		position = RuleParser.findBlockEnd (
	    			values, position);
	    	}

			position = values.indexOf ("", position);				
			
			if (position == -1)
			{
				current = values; 
			}
			else
			{
				current = values.substring (0, position);
				// The text after the separator becomes the new text to split.
				values = values.substring (position + 1).trim();
			}
			tokens.add (current.trim());
		}
		return tokens;
	}


	/**
	 * Returns true only when both trees have the same size at every level and each CodeEmitter
	 * leaf's value string equals arg's at the same position. It stops at the first mismatch, and
	 * it expects non-leaf entries to be Container2 on both sides.
	 */
	public final boolean sameStructure (Container2 arg)
	{
		if (this.items.size() != arg.items.size())
			return false;
		
		for (int i=0; i<items.size(); i++)
		{
			if (items.get(i) instanceof CodeEmitter)
			{
				CodeEmitter node1 = (CodeEmitter)items.get (i);
				CodeEmitter node2 = (CodeEmitter)arg.items.get (i);
				if (node1.getValue().toString().compareTo (node2.getValue().toString()) != 0)
				{
					return false;
				}
			}
			else
			{
				if (! ((Container2)items.get(i)).sameStructure ((Container2)arg.items.get(i)))
				{
					return false;
				}
			}
		}
		return true;
	}


	/**
	 * Sets the BaseCell naming fields before calling assignName(flags), so the name is assigned
	 * from DEFAULT_NAMES.
	 */
	protected void init (int flags)
	{
		super.namespace = new String(EMPTY_PREFIX);
		super.names = DEFAULT_NAMES;
		super.assignName (flags);
	}


	/**
	 * Copies the items vector and then replaces each entry with that entry's own clone, so the
	 * copy does not share child nodes with this tree.
	 */
	public Object clone ()
	{
		Container2 result = (Container2)super.clone();
		result.items = (Vector)items.clone();
		
		int cnt = items.size();
		for (int i=0; i<cnt; i++)
			result.items.setElementAt (
				((TreeNode)items.elementAt(i)).clone(), i);
		
		return result;
	}
	
	
	public String title ()
	{
		return getKind();
	}
	
	
	/**
	 * Produces a normalized text form of an initializer. A token that opens a nested block is
	 * rendered recursively. Any other token is parsed with ExpressionParser and replaced by its
	 * value. Entries are joined with the factory separator string plus a decoded suffix, and the
	 * whole is wrapped in the factory prefix and suffix around two decoded pieces.
	 */
	private static String renderSource (String value, ContextNode context)
	{
		Vector tokens = splitTopLevel (value);
		int cnt = tokens.size();
		String result, tmpStr;
		result = "";
		ExpressionParser datum;
		
		for (int i=0; i<cnt; i++)
		{
			tmpStr = ((String)tokens.elementAt (i)).trim();
			if (tmpStr.startsWith(StringDecoder.xorDecode( "")))
			{
				result += renderSource (tmpStr, context);
			}
			else
			{
				datum = new ExpressionParser (tmpStr, context);
				result += datum.getValue();
			}
		
			if (i+1 != cnt)
				result += SymbolFactory.getDefault().getSeparatorString() + StringDecoder.xorDecode( "");
		}
		
		result = SymbolFactory.getDefault().getPrefix() + 
			StringDecoder.xorDecode( "") + result + 
				(StringDecoder.xorDecode( "")) + 
					SymbolFactory.getDefault().getSuffix();
		
		return result;
	}

	
	/**
	 * Resolves a chain of index expressions, one per dimension, starting at this level. Failures
	 * come back as ArrayElementError nodes rather than exceptions: a null first expression, an
	 * expression that evaluates to ErrorValue, or an index outside 0..size-1. When an index
	 * succeeds, more indices remain and the child is a container, the first expression is removed
	 * from values and the rest are resolved in the child, so the call consumes values.
	 */
	private TreeNode findNode (Vector values)
	{
		int constant;
		
		DataValue arg = null;
		Instruction2 instruction;
		
		ExpressionParser datum =
			(ExpressionParser)values.elementAt(0);
	
		if (datum == null)
		{
			ArrayElementError result = new ArrayElementError (
				super.text + joinItems (values), super.symbol,
				new Diagnostic (getKind(), super.text, ""));
			return result; 
		}

		arg = datum.evaluate();

		if (arg instanceof ErrorValue)
		{
			ArrayElementError result = new ArrayElementError (
				super.text + joinItems(values), super.symbol, 
				new Diagnostic (getKind(), super.text, ""));			
			result.setValue (new ErrorValue (""));
			return result;
		}
		
		constant = arg.toInt();
		
		if (! isValidIndex (constant))
		{
			Diagnostic diag;
			ArrayElementError result;
			
			int max = items.size();		
			String text = joinItems (values);
			// replaceIndex puts the evaluated number in place of the first index expression. For
			// example, an index written as n that evaluates to 7 appears as 7 in the error node's
			// text.
			String resultText = replaceIndex (text, constant);
			
			diag = new Diagnostic (getKind(), super.text, languageText());

			// The instruction text carries the size, the highest valid index and the index used.
			// With 4 items and index 5, those are 4, 3 and 5.
			instruction = new Instruction2 (this, 93,
				StringDecoder.xorDecode( "") + super.text + StringDecoder.xorDecode( "") + max +
					StringDecoder.xorDecode( "") + (max-1) +
					 StringDecoder.xorDecode( "") + constant + StringDecoder.xorDecode( ""), -1);
					
			diag.setValue (instruction);
			
			result = new ArrayElementError (super.text + resultText, super.symbol, diag);
			// The error node's text is then set back to the original expression form, while the
			// constructor received the form with the number.
			result.setText (super.text + text);

			return result;
		}
		else
		{
			TreeNode result = null;
			result = (TreeNode)items.get (constant);
			if (result instanceof Container2)
			{
				// When fewer indices than dimensions are given, the nested container itself is
				// returned, so a partial index selects a whole row.
				if (values.size() > 1)
				{
					values.remove(0);
					return ((Container2)result).findNode (values);
				}
				else
				{
					return result;
				}
			}
			else
			{
				return result;
			}
		}
	}


	/**
	 * Appends this level's length and then descends through the first child only, so the result
	 * describes a rectangular shape. The container needs at least one child, because firstElement
	 * fails on an empty vector.
	 */
	private void collectSizes (Vector sizes)
	{
		sizes.addElement (new Integer (items.size()));
		TreeNode node = (TreeNode)items.firstElement(); 
					 
		if (node instanceof Container2)
		{
			((Container2)node).collectSizes (sizes);
		}
	}


	/**
	 * Acts only when constant matches one of two decoded keywords; for any other value, code is
	 * left unchanged. The entity is split into its bracketed index part and any initializer after
	 * it. The initializer goes through renderSource, the index part through renderText, and
	 * SymbolFactory's formatDefault builds the text of one new Instruction attached to this node.
	 */
	public void emit (Vector code, ContextNode context, String constant, String entity, int line)
	{
		Instruction instruction = new Instruction();
		String popped = "";

		entity = entity.trim();
		
		if (entity.endsWith(""))
			entity = entity.substring (0, entity.lastIndexOf("")).trim();

		if (constant.equalsIgnoreCase(StringDecoder.xorDecode( "")) ||
				constant.equalsIgnoreCase(StringDecoder.xorDecode( "")))
		{
			String indexStr = RuleParser.readBracketed (entity, 0);

			// The initializer is whatever follows the first occurrence of the bracketed index
			// text.
			String value = entity.substring (entity.indexOf (indexStr) + indexStr.length()).trim();
			
			if (! ( value.equals ("")))
			{
				if (value.startsWith(""))
					value = value.substring (1).trim();
				
				if (! value.equals(""))
				{
					value = renderSource (value, context);
				}
			}

			indexStr = renderText (indexStr);
			popped = formatDefault (super.symbol, super.text, indexStr, value);
			
			instruction = new Instruction (popped,
				entity,	line, this);
			instruction.attach (this);
		
			code.addElement (instruction);				
		}
	}


	public Object getItem(int id)
	{
		return items.get(id);
	}


	/**
	 * Builds a nested level for initChildren. It skips init, so naming comes from the two-argument
	 * BaseCell constructor. It receives a cloned dimension list with the outer dimension already
	 * removed.
	 */
	private Container2 (String entity, String type, Vector metadata, String start, ContextNode context)
	{
		super (entity, type);

		items = new Vector (5);
		addFromText (metadata, start, context);
	}


	protected String formatDefault (String type, String name, String index, String value)
	{
		return SymbolFactory.getDefault().formatDefault (type, name, index, value);
	}
	protected String[] getSymbols ()
	{
		return DEFAULT_VALUES;
	}
	/**
	 * Counts leaf cells. A one-dimensional level returns its length; any other level returns the
	 * sum over its children, so a 2x3 array gives 3 + 3 = 6. getSizes runs again at every level
	 * and, like collectSizes, needs a non-empty container.
	 */
	public int countLeaves ()
	{
		int leaves;
		int max = items.size();
		
		if (1 == getSizes().size())
			return max;
	
		leaves = 0;
	
		for (int i=0; i < max; i++)
		{
			leaves +=
				((Container2)items.elementAt(i)).
					countLeaves();
		}
		
		return leaves;
	}


	/**
	 * Turns the dimension text into one entry per bracketed block. An empty block becomes null, so
	 * resolveCount later takes that length from the initializer. Any other block is evaluated in
	 * context and stored as an Integer via toInt.
	 */
	static Vector parseValues (String values, ContextNode context)
	{
		Vector datums = splitBlocks (values);
		
		int max = datums.size();
		DataValue constant;
		String text;
			
		for (int i=0; i<max; i++)
		{
			text = (String)datums.elementAt(i);
			if (text.equals(""))
			{
				datums.setElementAt (null, i);
			}
			else
			{
				constant = new ExpressionParser 
					(text, context).evaluate();
				datums.setElementAt (new Integer 
					(constant.toInt()), i);
			}
		}
		return datums;
	}


	public static void main (String[] args)
	{
	}


	public String toString ()
	{
		return renderWith (StringDecoder.xorDecode( ""));
	}

	/**
	 * Builds the display names of cnt children by appending an index to this node's text. If the
	 * text already ends with ']', that bracket is replaced by the factory terminator so the
	 * indices chain inside one bracket group; otherwise the separator opens a new group. Each name
	 * ends with the factory description.
	 */
	private Vector buildNames (int cnt)
	{
		Vector items = new Vector (cnt);
		String name = "";

		int len = super.text.length();

		if (super.text.charAt (len - 1) == ']')
		{
			name = 
				super.text.substring ( 0, len-1) + 
					SymbolFactory.getDefault ().getTerminator();
		}
		else
		{
			name = super.text + SymbolFactory.getDefault().getSeparator();
		}

		for (int i = 0; i < cnt; ++i)
		{
			items.add (name + i + SymbolFactory.getDefault().getDescription());
		}
		return items;
	}


	/**
	 * Clears the visited flag on this node and then on every child, recursively.
	 */
	public void clearVisited ()
	{
		super.clearVisited();
		int cnt = items.size();
		for (int i=0; i<cnt; i++)
			((TreeNode)items.elementAt (i)).clearVisited();
	}


	/**
	 * Deactivates this node and then every child, recursively.
	 */
	public void deactivate ()
	{
		super.deactivate();
		
		int cnt = items.size();
		for (int i=0; i<cnt; i++)
			((TreeNode)items.elementAt (i)).deactivate();
	}


	/**
	 * Builds a top-level container. init sets up naming, parseValues reads the dimension list, and
	 * the children are built from start after trimming it and applying the conditional removal of
	 * one leading character.
	 */
	public Container2 (int flags, String entity, String dimensions, String start, ContextNode context)
	{
		super (entity);
		Vector metadata;
		init (flags);
		
		metadata = parseValues (dimensions, context);

		start = start.trim();

		if (start.startsWith(""))
			start = start.substring (1);
		
		items = new Vector (5);
		addFromText (metadata, start, context);
	}


	/**
	 * Resets this node and then every child. The null check covers a call made before a
	 * constructor has assigned items.
	 */
	public void reset ()
	{
		super.reset();
		
		if (items == null)
			return;
		
		int max = items.size();
		for (int i=0; i<max; i++)
			((TreeNode)items.elementAt(i)).reset();
	}
	
	
	public void dump ()
	{
		System.out.println (renderWith (StringDecoder.xorDecode( "")));
	}

	
	/**
	 * Creates an empty, named container with no dimensions or children. collectSizes and
	 * countLeaves need children added before they are called.
	 */
	protected Container2 (int flags, String entity)
	{
		super (entity);
		init (flags);
		items = new Vector (5);
	}


	/**
	 * Records bookkeeping for an operation and returns an Outcome, which is Outcome(5, line)
	 * unless an error is flagged. Operations 3, 6, 9, 12 and 63 each add one instruction with code
	 * 87 naming this node to a local code vector. For operations other than 3, 6 and 15, the
	 * active and visited flags decide whether an error is flagged.
	 */
	public Outcome generate (NodeStack frames, NameRegistry names, TreeState s, String text, int operation, int line, boolean arg)
	{
		Vector sources, targets;
		
		sources = s.peekState();
		targets = s.getOpen();
		
		ContextNode currentContext = (ContextNode)frames.peek();
		Outcome result = new Outcome (5, line);
		Vector code = new Vector (5);
		new String (StringDecoder.xorDecode( "") + line + 
				StringDecoder.xorDecode( ""));
		String entity;
		
		switch	(operation)
		{
			case 3:
				entity = StringDecoder.xorDecode( "") + super.text + StringDecoder.xorDecode( "");
				code.addElement (new Instruction2 (this,
					87, 
					entity, line));
				
				break;
	
			case 6:
				entity = StringDecoder.xorDecode( "") + super.text + StringDecoder.xorDecode( "");
				code.addElement (new Instruction2 (this,
					87, 
					entity, line));
				
				break;
	
			case 9:
				entity = StringDecoder.xorDecode( "") + super.text + StringDecoder.xorDecode( "");
				code.addElement (new Instruction2 (this,
					87, 
					entity, line));
	
				break;

			case 12:
				entity = StringDecoder.xorDecode( "") + super.text + StringDecoder.xorDecode( "");
				code.addElement (new Instruction2 (this,
					87, 
					entity, line));
	
				break;

			case 63:
				entity = StringDecoder.xorDecode( "") + super.text + StringDecoder.xorDecode( "");
				code.addElement (new Instruction2 (this,
					87, 
					entity, line));
	
				break;
			default:
				break;
		}


		if (operation != 3 &&
			operation != 6 &&
			operation != 15)
		{
			if (! super.active)
			{
				// When arg is false, the current state entries are first appended to the local
				// code vector.
				if (! arg)
					TextUtils.appendAll (code, sources);

				// An inactive node under operation 9, 12 or 63 gets an instruction with code 93 in
				// the current state and a Diagnostic in the open list, and the outcome becomes
				// Outcome(-5), whatever the language setting.
				if (operation == 9 ||
					operation == 12 ||
					operation == 63)
				{
					sources.addElement (new Instruction2 
						(this, 93,
							StringDecoder.xorDecode( "") + super.text + StringDecoder.xorDecode( "") +
								StringDecoder.xorDecode( ""), line));

					targets.addElement (new Diagnostic (
						title(), super.text, "", line));

					result = new Outcome (-5, line);
				}
			}
			else
			{
				entity = StringDecoder.xorDecode( "") + super.text + StringDecoder.xorDecode( "");
				code.addElement (new Instruction2 (this,
					87, 
					entity, line));

				if (! super.visited)
				{
					if (! arg)
						TextUtils.appendAll (code, sources);

					// An active but unvisited node is flagged the same way only under language
					// settings other than 2 and 3.
					if (SessionSettings.defaultLanguage != 2 &&
						SessionSettings.defaultLanguage != 3 &&
						(operation == 9 ||
						 operation == 12 ||
						 operation == 63))
					{
						sources.addElement (new Instruction2 
							(this, 93,
								StringDecoder.xorDecode( "") + super.text + StringDecoder.xorDecode( "") +
									StringDecoder.xorDecode( ""), line));

						targets.addElement (new Diagnostic (
							title(), super.text, "", line));

						result = new Outcome (-5, line);
					}
				}
			}
		}

		return result;
	}


	/**
	 * Reads consecutive bracketed blocks with RuleParser.readNextBlock and stores the inner text
	 * of each. Each consumed block is cut off the front before the next read, and the loop stops
	 * once a read yields an empty string.
	 */
	private static Vector splitBlocks (String values)
	{
		String value;
		Vector groups = new Vector (5);
		
		value = RuleParser.readNextBlock	(values, 0);
		String text = value;

		while (! value.equals(""))
		{		
			groups.add (text.substring (1, text.lastIndexOf ("")));
			values = values.substring (text.length());
			value = RuleParser.readNextBlock (values, 0);
			text = value;
		}
		
		return groups;
	}


	/**
	 * Decides a level's length from the declared size first and the number of initializer entries
	 * second. With no declared size, the entry count is used; with neither, a decoded message is
	 * printed and -1 is returned. A declared size with no entries gives that size. With both
	 * present, settings 2 and 3 take the entry count and other settings the declared size, so
	 * declared 3 with 2 entries gives 2 or 3.
	 */
	private int resolveCount (Integer first, int second)
	{
		int count = -1;

		if (first == null)
		{
			if (second == 0)
			{
				System.out.println	(StringDecoder.xorDecode( ""));
			}
			else
				count = second;			
		}		
		else
		{
			if (second == 0)
			{
				count = first.intValue();
			}
			else
			{
				switch	(SessionSettings.defaultLanguage)
				{
					case 2:
					case 3:
						count = second;
						break;
					default:
						count = first.intValue();
				}
			}
		}
		
		return count;
	}
	

	public Vector getSizes()
	{
		Vector result = new Vector();
		collectSizes (result);
		return result;		
	}


	public void activate()
	{
		super.activate();
		
		int cnt = items.size();
		for (int i=0; i<cnt; i++)
			((TreeNode)items.elementAt(i)).activate();
	}


	/**
	 * Stores data on this node and then gives clones of it to every leaf through applyValue.
	 */
	public void setValue (DataValue data)
	{
		super.setValue (data);
		applyValue (data);
	}



	/**
	 * Splits the block into top-level entries and fills this level from them through checkParts.
	 */
	private boolean checkText (String values, ContextNode context)
	{
		Vector parts = splitTopLevel (values);
		
		return checkParts (parts, context);
	}


	/**
	 * Fills the leaves from parts in index order, removing each part it uses, and returns false
	 * when entries run short. For a nested child, a part that opens a nested block is handed to
	 * that child whole; flat parts are put back and up to childCount of them move into a new
	 * vector for the child. With a 2x3 array and four flat values, the first row takes three, the
	 * second takes one, and the second row's last two cells come up short.
	 */
	private boolean checkParts (Vector parts, ContextNode context)
	{
		int part;
		
		boolean result = true;
		TreeNode item;
		ExpressionParser datum;
	
		
		Container2 child;
		int max = items.size();
	
		
		for (int i=0; i<max; i++)
		{
			item = (TreeNode)items.get (i);
	
			if (item instanceof Container2)
			{
				child = (Container2)item;
	
				if (parts.isEmpty())
				{
					// With no parts left, the child is still walked so that its leaves receive
					// defaults under settings other than 2 and 3.
					child.checkParts (parts, context);
					result = false;
				}
				else
				{
					part = 0;
					String tmpStr;
					
					tmpStr = (String)parts.remove(part);
		
					if (! tmpStr.startsWith (StringDecoder.xorDecode( "")))
					{
						// flat values: the child takes as many as it has cells
						parts.add (part, tmpStr);
						int hold;
						if (child.childCount() > parts.size())
						{
							hold = parts.size();
							result = false;
						}
						else
							hold = child.childCount();

						Vector others = new Vector();
						for (int j=0; j<hold; j++)
							others.add (parts.remove (part));

							boolean data =
								((Container2)item).
									checkParts (others, context);

							// The non-short-circuit & keeps result false once any child is short.
							// The child call above has already filled that child either way.
							result = result & data;
					}
					else
					{
						result = result & 
							child.checkText (tmpStr, context);															
					}
				}
			}
			else 
			{
				// When values run out, settings 2 and 3 print a decoded message and return false
				// at once, leaving later cells untouched. Other settings give the leaf
				// defaultValue() and carry on.
				if (parts.isEmpty())
				{
					switch	(SessionSettings.defaultLanguage)
					{
						case 2:
						case 3:
							System.err.println	(StringDecoder.xorDecode( ""));
							return false;
						default:
							item.setValue		(defaultValue());
					}
					result = false;
				}
				else
				{
					datum = new ExpressionParser
						(
							(String)parts.remove(0), 
							context
						);
					
					item.setValue (datum.evaluate());
				}
			}
		}		
		
		return result;
	}


	/**
	 * Parses the bracketed index expressions in text without evaluating them and resolves them
	 * through findNode. When the result is an error node, its text is rebuilt from this node's
	 * text and the expressions still held in values.
	 */
	public TreeNode lookup (String text, ContextNode context)
	{
		Vector values = parseItems (text, context);
	
		TreeNode result = findNode (values);

		if (result instanceof ArrayElementError)
		{
			text = super.text + joinItems (values);
			((ArrayElementError) result).setText (text);
		}

		return result;
	}


	/**
	 * Goes depth-first over arg and builds one Attempt per leaf. Each holds a new value made by
	 * DataValue.createOfType from symbol and this node's symbol index, a clone of the leaf's
	 * current value, the leaf key and line. The leaves must be ArrayElementError nodes for the
	 * cast to hold.
	 */
	private void collectAttempts (
		Vector collector, String symbol, Container2 arg, int line)
	{
		Attempt change;
		ArrayElementError target;
		DataValue first;

		int cnt = arg.childCount();
	
		for (int i=0; i<cnt; i++)
		{
			if (! (arg.getItem(i) instanceof Container2))
			{
				target = (ArrayElementError)arg.
					getItem(i);
	
				first = (DataValue)target.getValue().clone();
				change = new Attempt (
					DataValue.createOfType (symbol, getSymbolIndex()), 
					first, target.getKey(), line);
				collector.addElement (change);
			}
			else
			{
				collectAttempts (collector, symbol, (Container2)
					(arg.getItem(i)), line);
			}
		}		
	}


	/**
	 * Normalizes an index expression list to the factory's bracket form by parsing it without a
	 * context and joining the parsed values again.
	 */
	protected String renderText (String arg)
	{
		Vector values = parseItems (arg, null);
		return joinItems (values);
	}


	/**
	 * Walks arg1 and arg2 in lockstep and pairs clones of the values at the same leaf position.
	 * arg2 needs at least arg1's shape, and arg1's leaves must be ArrayElementError nodes.
	 */
	private void collectPairs (
		Vector collector, Container2 arg1, Container2 arg2, int line)
	{
		Attempt change;
		ArrayElementError target1;
		DataValue item1, item2;

		
		for (int i=0; i<arg1.childCount(); i++)
		{
			if (! (arg1.getItem(i) instanceof Container2))
			{
				target1 = (ArrayElementError)arg1.
					getItem(i);
	
				item1 = (DataValue)target1.getValue().clone();
				item2 = (DataValue)((TreeNode)arg2.getItem(i)).
					getValue().clone();
	
				change = new Attempt (item1, item2, target1.getKey(), line);
				collector.addElement (change);
			}
			else
			{
				collectPairs (collector, (Container2)
					(arg1.getItem(i)), 
					(Container2)(arg2.getItem(i)), line);
			}
		}		
	}


	/**
	 * Maps this node's element type, as classified by the default lexer, to a fresh value of the
	 * matching DataValue subclass. A classification with no case here leaves the result null.
	 */
	private DataValue defaultValue()
	{
		DataValue result = null;
		BaseLexer factory = SymbolFactory.getDefault();
		
		switch (factory.classify (super.symbol))
		{

			case 	1:
				result = new IntegerValue (StringDecoder.xorDecode( ""));
				break;				
			case 	5:
				result = new WideIntegerValue ("");
				break;						
			case 	11:
				result = new NarrowIntegerValue ("");
				break;
			case 	12:
				result = new PositiveIntegerValue 
					("");
				break;
			case 	13:
				result = new FloatValue ("");
				break;
			case    15:
				result = new DoubleValue ("");
				break;
			case    16:
				result = new DoubleValue2 ("");
				break;
			case	17:
				result = new CharValue ("");
				break;
			case    21:
				result = new LogicalValue (StringDecoder.xorDecode( ""));
				break;
			case    22:
				result = new SmallInteger (StringDecoder.xorDecode( ""));
				break;
			case	23:
				result = new MediumInteger (StringDecoder.xorDecode( ""));
				break;
			case	25:
				result = new ErrorValue (StringDecoder.xorDecode( "") + super.symbol);
				break;
			default:
		}
		return result;
	}


	public void markVisited()
	{
		super.markVisited();

		int cnt = items.size();
		for	(int i=0; i<cnt; i++)
		{
			((TreeNode)items.elementAt (i)).markVisited ();
		}
	}


	/**
	 * Uses the same block split as parseValues, but keeps each non-empty block as an unevaluated
	 * ExpressionParser bound to context, and each empty block as null.
	 */
	public static Vector parseItems (String values, ContextNode context)
	{
		ExpressionParser datum;

		String text;
		Vector tokens = splitBlocks (values);
		
		int cnt =tokens.size();
			
		for (int i=0; i<cnt; i++)
		{
			text = (String)tokens.elementAt (i);
			if (text.equals(""))
			{
				tokens.setElementAt (null, i);
			}
			else
			{
				datum = new ExpressionParser (text, context);
				tokens.setElementAt (datum, i);
			}
		}
		
		return tokens;
	}


	public String getKind ()
	{
		return StringDecoder.xorDecode( "");
	}


	/**
	 * Sizes this level from the first entry of metadata and the number of top-level initializer
	 * tokens, names the children, and creates them. With one dimension left, the children are leaf
	 * cells of this symbol type. Otherwise each child gets the remaining dimensions, plus the
	 * token at its index only when that token opens a nested block. Flat tokens are not passed
	 * down here; checkParts places them later.
	 */
	private void initChildren (Vector metadata, Vector collection, ContextNode context)
	{
		Container2 child;
		int max, dimensions;

		max = resolveCount ((Integer)metadata
			.elementAt(0), collection.size()
				);
		
		items.setSize (max);
		dimensions = metadata.size();
	
		Vector entities = buildNames (max);	
		// last dimension: the cells themselves
		if (dimensions == 1)
		{
			for (int i=0; i<max; i++)
			{
				items.set (i, new ArrayElementError
					((String)entities.elementAt(i), super.symbol));
			}
			return;
		}
		else
		{
			// This changes the caller's vector. Each child receives its own clone, so a removal
			// inside one child does not affect its siblings.
			metadata.remove(0);
			--dimensions;
	
			for (int i=0; i<max; i++)
			{
				if ((i >= collection.size()) ||
					 (collection.isEmpty()))
				{
					child = new Container2 (				
						(String)entities.elementAt(i), super.symbol, (Vector)metadata.clone(), "", context);
				}		
				else
				{					
					if (((String)collection.
						elementAt(i)).
							startsWith(StringDecoder.xorDecode( "")))
					{
						child = new Container2
							((String)entities.elementAt(i), super.symbol, 
								(Vector)metadata.clone(), (String)
									collection.elementAt(i), context);
					}
					else
					{
						child = new Container2
							((String)entities.elementAt(i), super.symbol, 
								(Vector)metadata.clone(), "", context);
					}
				}
				items.set (i, child);
			}
		}
		// indent is set only here, since the single-dimension branch returns before reaching this
		// line.
		indent = DEFAULT_LIMIT;
	}

	
	/**
	 * Builds the bracket text for index expressions: the separator, then each parsed value with
	 * the terminator between consecutive entries, then the description. A null entry adds nothing
	 * but keeps its terminator, so (i, null, 2) gives separator, i, terminator, terminator, 2,
	 * description.
	 */
	protected String joinItems (Vector values)
	{
		String result;
		int max;
		
		result = SymbolFactory.getDefault().getSeparator();
		max = values.size();
		ExpressionParser cur;
		
		for (int i=0; i<max; i++)
		{
			cur = (ExpressionParser)values.elementAt(i);
			if (cur != null)
				result = result + cur.getValue();
			if (i < max-1)
				result = result + SymbolFactory.getDefault().getTerminator();			
		}
		result = result + SymbolFactory.getDefault().getDescription();
		
		return result;
	}


	/**
	 * Accepts 0 through size-1, so with 4 items both 4 and -1 are rejected.
	 */
	private boolean isValidIndex (int constant)
	{
		if ((constant < items.size()) &&
			(constant >= 0))
		{
			return true;
		}
		else
		{		
			return false;
		}
	}


	/**
	 * Rebuilds the index text with constant in place of the first index. It finds the first
	 * terminator, or the description if there is none, and puts a fresh separator and the number
	 * in front of the text from that point. Text containing neither is returned as it is.
	 */
	private String replaceIndex (String text, int constant)
	{
		BaseLexer factory = SymbolFactory.getDefault();
		
		String result;
		int position = text.indexOf(factory.getTerminator());
		
		if (-1 == position)
		{
			position = text.indexOf(factory.getDescription());
		}
			
		if (-1 == position)
			return text;

		result = factory.getSeparator() +
			constant + text.substring (position);
		return result;
	}


	public static final String getTypeName()
	{
		return StringDecoder.xorDecode( "");
	}
	
	
	/**
	 * Copies clones of source's leaf values into target position by position, recursing into
	 * nested levels. source needs at least target's shape.
	 */
	public static void copyValues (Container2 target, Container2 source)
	{
		DataValue value;
			
		for (int i=0; i<target.items.size(); i++)
		{
			if (target.items.get (i) instanceof CodeEmitter)
			{
				value = 
					((CodeEmitter)source.
						items.get (i)).
							getValue();
				((CodeEmitter)target.
					items.get (i)).
						setValue (value.clone());
			}
			else
			{
				copyValues ((Container2)target.items.get (i), 
					(Container2)source.items.get (i));
			}
		}
	}


	public int childCount ()
	{
		return items.size();

	}


	/**
	 * Interprets one statement against this container and ends by calling generate with arg true.
	 * The exceptions are the early error return in operations 3 and 6 and the hand-off to an
	 * element in operation 9. Operations 3 and 6 set the container up and fill it, 9 resolves an
	 * element access, and 15 clears the visited flags; all other codes go straight to generate.
	 */
	public Outcome emitOp (QuizSession ps, TreeState s, String tail, int operation, int line)
	{
		Vector sources, targets;
		
		sources = s.peekState();
		targets = s.getOpen();

		NodeStack frames; 

		frames = ps.getOptions();
		ContextNode currentContext =
			(ContextNode)frames.peek();
		
		String lineStr;

		lineStr = new String (StringDecoder.xorDecode( "") + line + 
				StringDecoder.xorDecode( ""));
		
		// A line value of -1 leaves the line text empty in the messages below.
		if (line == -1)
		{
			lineStr = "";
		}

		tail = tail.trim();

		if (tail.endsWith(""))
			tail = tail.substring (0, tail.lastIndexOf("")).trim();
	
		switch	(operation)
		{
			case 3:
			case 6:
			{
				// A container that is already active is reported instead of being set up again. An
				// instruction with code 93 goes to the current state, a Diagnostic goes to the
				// open list, and an Outcome(-5) carrying an ErrorValue is returned.
				if (super.active)
				{
					sources.addElement (new Instruction2 
						(this, 93,
							StringDecoder.xorDecode( "") + super.text + StringDecoder.xorDecode( "") +
							lineStr + StringDecoder.xorDecode( "") +
							super.text + StringDecoder.xorDecode( "") + StringDecoder.xorDecode( "") + 
							StringDecoder.xorDecode( ""), line));

							targets.addElement (new Diagnostic (
								title(), super.text, "", line));

							return new Outcome (-5, line,
									new ErrorValue (""));
				}

				// reset clears the old state before activate and markVisited run, so the container
				// is live and visited before it is filled.
				reset();
				activate();
				markVisited();	
				
				String indexStr = 
					RuleParser.readBracketed (tail, 0);

				String dim =
					tail.substring (tail.indexOf (indexStr) + 
						indexStr.length()).trim();
				
				if (dim.startsWith(""))
					dim = dim.substring (1).trim();
				
				// The sizes are joined with a decoded separator, so a 4x3 container lists 4 and
				// then 3.
				Vector sizes = getSizes();	
				int max  = sizes.size();
				
				indexStr = "";
  				for (int i=0; i<max; i++)
				{
					indexStr += sizes.elementAt(i).toString();
					if (i < max-1)
						indexStr += StringDecoder.xorDecode( "");
				}

				indexStr = StringDecoder.xorDecode( "") + super.text +
						StringDecoder.xorDecode( "") + indexStr + 
						StringDecoder.xorDecode( "") + line +
						StringDecoder.xorDecode( "");

				// no initializer given
				if (dim.equals(""))
				{
					// Without an initializer, settings 2 and 3 fill every leaf with the type's
					// default value and record that; other settings record only the sizes.
					switch	(SessionSettings.defaultLanguage)
					{
						case 2:
						case 3:

							applyValue (defaultValue());

							sources.addElement(new Instruction2		(this, operation,
								indexStr + 
								StringDecoder.xorDecode( "") + 
								StringDecoder.xorDecode( "") + defaultValue() + lineStr + 
								"", line));
							return generate	(frames, ps.getTracker(), s, tail, operation, line, true);								

						default:

							sources.addElement(new Instruction2		(this, operation,
								indexStr + 
								StringDecoder.xorDecode( ""), line));
							return generate	(frames, ps.getTracker(), s, tail, operation, line, true);								
						}
				}

				// From here the operation is recorded as 6, whatever code came in.
				operation = 6;
				// checkText writes the initializer values into the leaves and returns false when
				// entries fall short. The text below is rendered after filling, so it shows the
				// stored values.
				boolean status = 	checkText (dim, currentContext);			

				String text = indexStr + StringDecoder.xorDecode( "") +
					lineStr + StringDecoder.xorDecode( "")
						+ StringDecoder.xorDecode( "") + 
						renderWith(StringDecoder.xorDecode( ""));
				
				if (! status)
				{
					// Settings 0 and 1 add a note naming the default value when the initializer
					// was short.
					switch	(SessionSettings.defaultLanguage)
					{
						case 0:
						case 1:
							text += StringDecoder.xorDecode( "")
								+ defaultValue() + 
									StringDecoder.xorDecode( "") ;
							break;
						default:
							break;
					}	
				}

				sources.addElement(new Instruction2 (this,
					operation,	text, line));

				return generate (frames, ps.getTracker(), s, tail, operation, line, true);


			}
			case 9:
			{
				// Element access proceeds only on a container that is both active and visited;
				// otherwise an instruction with code 93 naming the container is recorded.
				if (super.active && super.visited)
				{
					String entity = RuleParser.readToken(tail);

					entity += RuleParser.readBracketed (tail, 0);
					TreeNode result = lookup (entity, currentContext);

					// An ArrayElementError for which hasNoOwner() is false handles the operation
					// itself. Otherwise the whole tail is evaluated as an expression.
					if (  result instanceof ArrayElementError  &&
						! ((ArrayElementError)result).hasNoOwner())
					{
						return result.emitOp (
							ps, s, tail, operation, line);
					}

					ExpressionParser datum = new ExpressionParser 
							(tail, currentContext);
			
					datum.emitOp (ps, s, tail, operation, line, true);
					break;
				}

				sources.addElement (new Instruction2 
					(this, 93,
						StringDecoder.xorDecode( "") + super.text + StringDecoder.xorDecode( "") +
						lineStr, line));
				break;
			}
			
			case 15:
			{
				if (super.active)
				{
					// Clearing the visited flags of the whole subtree here means a later access
					// through operation 9 is refused until the container is set up again.
					if (super.visited)
					{
						clearVisited();
						sources.addElement(new Instruction2		(this, operation,		
						StringDecoder.xorDecode( "") + super.text + StringDecoder.xorDecode( "") + 
							lineStr, line));						
					}
				}
				return generate	(frames, ps.getTracker(), s, tail, operation, line, true);			
			
			}
			default:
				return generate (frames, ps.getTracker(), s, tail, operation, line, true);
		}
		return generate (frames, ps.getTracker(), s, tail, operation, line, true);
	}
}
