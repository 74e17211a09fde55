/*
 * Parses expression text into a tree of DocumentNodes and answers questions about that tree. init
 * trims and tokenizes the text, then runs precedence climbing over the tokens with a shared
 * position cell. If any token is left unconsumed, root is set to null, and most methods then treat
 * the expression as unparsed. Operator nodes are clones of prototypes from a lazily built static
 * table, so each tree owns its nodes. The collection and predicate methods walk the tree in
 * preorder through getAllNodes, and getValue caches the root's label object in value.
 */
package org.garlavio.layout;

import java.util.Vector;

import org.garlavio.calc.operators.AddOperation;
import org.garlavio.calc.operators.DivideOperation;
import org.garlavio.calc.operators.ModuloOperator;
import org.garlavio.calc.operators.MultiplyOperation;
import org.garlavio.calc.operators.SubtractOperation;
import org.garlavio.core.check.CheckResult;
import org.garlavio.core.lang.tree.node.operand.ComparisonOperator;
import org.garlavio.core.lang.tree.node.operand.NameNode;
import org.garlavio.core.result.BooleanValue;
import org.garlavio.core.result.ErrorValue;
import org.garlavio.core.result.NullValue;
import org.garlavio.core.result.Value;
import org.garlavio.core.source.Question;
import org.garlavio.core.trace.Instruction;
import org.garlavio.core.ui.InterpreterContext;
import org.garlavio.core.ui.NodeTree;
import org.garlavio.core.ui.Scope;
import org.garlavio.layout.node.OperatorNode;
import org.garlavio.operators.relational.EqualOperator;
import org.garlavio.operators.relational.GreaterEqualOperator;
import org.garlavio.operators.relational.GreaterOperator;
import org.garlavio.operators.relational.LessEqualOperator;
import org.garlavio.operators.relational.LessOperator;
import org.garlavio.operators.relational.NotEqualOperator;
import org.garlavio.render.node.DocumentNode;

/**
 * An expression as the tutor reads it: the source text, parsed against a Scope into a
 * tree of DocumentNodes (operators as OperatorNodes, variables as ComparisonOperators,
 * member names as NameNodes, literals as leaves holding their Value).
 */
public class ExpressionNode extends org.garlavio.model.AbstractCodedItem
{
	/** operator prototypes, matched by their operator text */
	protected static Vector operators;

	protected String source;
	protected Scope context;
	protected DocumentNode root;
	protected Value value;
	/**
	 * Kept after parsing so that hasMember and isSwitch can look at raw tokens, including ones the
	 * tree drops.
	 */
	protected Vector tokens;
	/**
	 * Set during parsing whenever a name is followed by "("; isCall also checks the root.
	 */
	protected boolean call;

	/**
	 * Leaves root null, so isEmpty is true and evaluate yields an ErrorValue.
	 */
	public ExpressionNode()
	{
		source = "";
		tokens = new Vector();
	}

	/**
	 * With no scope, lookup finds no variables, so identifiers become NameNodes or literal leaves.
	 */
	public ExpressionNode(String text)
	{
		init(text, null);
	}

	public ExpressionNode(String text, Scope scope)
	{
		init(text, scope);
	}

	/**
	 * Wraps an existing tree without parsing; tokens stay empty, so hasMember and isSwitch return
	 * false.
	 */
	public ExpressionNode(DocumentNode node)
	{
		root = node;
		source = node == null ? "" : node.toString();
		tokens = new Vector();
	}

	protected void init(String text, Scope scope)
	{
		source = text == null ? "" : text.trim();
		context = scope;
		// Must run before parsing, because parse sets call and the old root and value would
		// otherwise linger.
		reset();
		tokens = tokenize(source);
		// A one-element array lets the recursive parse calls share and advance a single token
		// index.
		int[] pos = new int[] { 0 };
		root = parse(tokens, pos, Integer.MAX_VALUE);
		// Leftover tokens mean the text is not one expression; for example, "a b" stops after "a".
		if (pos[0] < tokens.size())
			root = null;
	}

	protected void reset()
	{
		root = null;
		value = null;
		call = false;
	}

	/* ---------- operator table ---------- */

	protected static Vector getOperators()
	{
		// Built on first use and shared by all instances.
		if (operators == null)
		{
			operators = new Vector();
			// Order matters: findOperator returns the first prototype with matching text and
			// arity.
			operators.addElement(new MultiplyOperation());
			operators.addElement(new DivideOperation());
			operators.addElement(new ModuloOperator());
			operators.addElement(new AddOperation());
			operators.addElement(new SubtractOperation());
			operators.addElement(new LessOperator());
			operators.addElement(new LessEqualOperator());
			operators.addElement(new GreaterOperator());
			operators.addElement(new GreaterEqualOperator());
			operators.addElement(new EqualOperator());
			operators.addElement(new NotEqualOperator());
		}
		return operators;
	}

	/** a fresh copy of the operator written as text, with the given arity (0: any); null if none */
	public OperatorNode findOperator(String text, int arity)
	{
		Vector ops = getOperators();
		for (int i = 0; i < ops.size(); i++)
		{
			OperatorNode op = (OperatorNode)ops.elementAt(i);
			String t = op.getOperatorText();
			// Prototypes with empty text never match, and an arity of 0 accepts any arity. The
			// clone lets parse set children without touching the shared prototype.
			if (t.length() > 0 && t.equals(text) && (arity == 0 || op.getArity() == arity))
				return (OperatorNode)op.clone();
		}
		return null;
	}

	/** 1 for an operator that stands before its operand, 2 for one between two operands */
	public int operatorKind(String position)
	{
		// A non-null text that is blank after trimming gives 2, while null or any visible text
		// gives 1; for example, " " gives 2 and "x" gives 1.
		return position != null && position.trim().length() == 0 ? 2 : 1;
	}

	/* ---------- tokens and parse ---------- */

	protected Vector tokenize(String text)
	{
		Vector out = new Vector();
		int i = 0, n = text.length();
		while (i < n)
		{
			char c = text.charAt(i);
			int start = i;
			if (Character.isWhitespace(c))
			{
				i++;
				continue;
			}
			if (Character.isDigit(c))
			{
				// Numbers run over letters, digits and dots, so "3.5" and "10L" each stay one
				// token.
				while (i < n && (Character.isLetterOrDigit(text.charAt(i)) || text.charAt(i) == '.'))
					i++;
			}
			else if (Character.isJavaIdentifierStart(c))
			{
				// Dots are included, so "obj.field" is a single token, which isQualified relies
				// on.
				while (i < n && (Character.isJavaIdentifierPart(text.charAt(i)) || text.charAt(i) == '.'))
					i++;
			}
			else if (c == '"' || c == '\'')
			{
				// A backslash skips the next character, and an unclosed quote runs to the end of
				// the text; Math.min keeps the end index inside the text.
				i++;
				while (i < n && text.charAt(i) != c)
					i += text.charAt(i) == '\\' ? 2 : 1;
				i = Math.min(n, i + 1);
			}
			else if (c == '(' || c == ')' || c == ',')
				i++;
			else
			{
				// First collects a run of symbol characters, then shrinks it to the longest prefix
				// that names an operator, keeping at least one character. For example, "a<=-b"
				// splits into "a", "<=", "-" and "b".
				while (i < n && !Character.isLetterOrDigit(text.charAt(i)) && !Character.isWhitespace(text.charAt(i))
						&& "()\"'_,".indexOf(text.charAt(i)) < 0)
					i++;
				// longest run that names an operator
				while (i > start + 1 && findOperator(text.substring(start, i), 0) == null)
					i--;
			}
			out.addElement(text.substring(start, i));
		}
		return out;
	}

	protected DocumentNode parse(Vector toks, int[] pos, int limit)
	{
		DocumentNode left = parseOperand(toks, pos);
		if (left == null)
			return null;
		while (pos[0] < toks.size())
		{
			// The operator binds only if its priority is below limit, and its right side is parsed
			// with its own priority as the limit. A smaller priority therefore binds tighter, and
			// equal priorities group to the left: "a-b-c" becomes (a-b)-c.
			OperatorNode op = findOperator((String)toks.elementAt(pos[0]), 2);
			// A token that is not a binary operator, such as ")" or ",", ends this level and is
			// left for the caller.
			if (op == null || op.getPriority() >= limit)
				break;
			pos[0]++;
			DocumentNode right = parse(toks, pos, op.getPriority());
			// Any failure below returns null all the way up, and init then has no root.
			if (right == null)
				return null;
			op.setLeft(left);
			op.setRight(right);
			left = op;
		}
		return left;
	}

	protected DocumentNode parseOperand(Vector toks, int[] pos)
	{
		if (pos[0] >= toks.size())
			return null;
		String tok = (String)toks.elementAt(pos[0]++);
		// The inner expression is parsed with no limit; a missing ")" makes the whole parse fail.
		if (tok.equals("("))
		{
			DocumentNode inner = parse(toks, pos, Integer.MAX_VALUE);
			if (pos[0] >= toks.size() || !")".equals(toks.elementAt(pos[0])))
				return null;
			pos[0]++;
			return inner;
		}
		// A prefix operator takes only one operand through parseOperand, so it binds tighter than
		// any binary operator: "-a*b" becomes (-a)*b.
		OperatorNode unary = findOperator(tok, 1);
		if (unary != null)
		{
			DocumentNode operand = parseOperand(toks, pos);
			if (operand == null)
				return null;
			unary.setRight(operand);
			return unary;
		}
		char c = tok.charAt(0);
		// Word-shaped operator texts are excluded here, so they fall through to the operator check
		// below.
		if (Character.isJavaIdentifierStart(c) && findOperator(tok, 0) == null)
		{
			if (pos[0] < toks.size() && "(".equals(toks.elementAt(pos[0])))
			{
				// a call: the arguments stay in the source text
				call = true;
				// Skips the arguments up to the matching ")"; the first token read is "(", so
				// depth starts at 1. If the ")" is missing, the loop stops at the end of the
				// tokens.
				int depth = 0;
				do
				{
					String t = (String)toks.elementAt(pos[0]++);
					depth += t.equals("(") ? 1 : t.equals(")") ? -1 : 0;
				} while (depth > 0 && pos[0] < toks.size());
				return new NameNode(tok);
			}
			// A variable in scope takes precedence over reading the text as a literal.
			Question variable = lookup(tok);
			if (variable != null)
				return new ComparisonOperator(variable);
			Value literal = Value.parseValue(tok);
			// A word that parses only to a plain Value or a NullValue is kept as a name, while a
			// more specific value type makes a literal leaf.
			if (literal.getClass() == Value.class || literal instanceof NullValue)
				return new NameNode(tok);
			return leaf(tok);
		}
		// An operator, ")" or "," where an operand is expected fails the parse, as in "a + * b".
		if (findOperator(tok, 0) != null || tok.equals(")") || tok.equals(","))
			return null;
		return leaf(tok);
	}

	/** a literal: its label is the value the text stands for */
	protected DocumentNode leaf(String text)
	{
		DocumentNode node = new DocumentNode();
		node.setLabel(text);
		return node;
	}

	/** the variable with the given name, bound in the scope or its parents, or null */
	protected Question lookup(String name)
	{
		// Walks from the innermost scope outward, so the nearest binding of a name hides outer
		// ones.
		for (Scope s = context; s != null; s = s.getParent())
		{
			Vector found = new Vector();
			s.collectSelected(found);
			for (int i = 0; i < found.size(); i++)
				if (found.elementAt(i) instanceof Question && name.equals(((Question)found.elementAt(i)).getName()))
					return (Question)found.elementAt(i);
		}
		return null;
	}

	/* ---------- root access ---------- */

	public DocumentNode getExpression()
	{
		return root;
	}

	public DocumentNode getInner()
	{
		return root;
	}

	public DocumentNode getRoot()
	{
		return root;
	}

	public Value getValue()
	{
		// Cached until reset; evaluate() itself always recomputes and overwrites the cache.
		if (value == null)
			value = evaluate();
		return value;
	}

	public Value evaluate()
	{
		// Unparsed text yields an ErrorValue that carries the source.
		if (root == null)
			return value = new ErrorValue(source);
		return value = root.getLabelObject();
	}

	/** evaluates and records the step in the tree of the running program */
	public Value evaluate(InterpreterContext ic, NodeTree tree, int line, boolean hide)
	{
		Value v = evaluate();
		// Records the source as a kind-0 instruction in the tree's current scope, unless there is
		// no tree or hide is set.
		if (tree != null && !hide)
			tree.peekScope().addElement(new Instruction(null, 0, source, line));
		return v;
	}

	/** evaluates and records the step with the given kind */
	public Value generate(InterpreterContext ic, NodeTree tree, String text, int kind, int line, boolean hide)
	{
		Value v = evaluate();
		// Always records the step; hide only leaves the value's text off after the given text.
		if (tree != null)
			tree.peekScope().addElement(new Instruction(null, kind, hide ? text : text + " " + v.getText(), line));
		return v;
	}

	/** appends a line for each operator below the root, innermost first */
	public void emitTail(NodeTree tree, int line)
	{
		tree.peekScope().addElement(new Instruction(null, 0, source, line));
		// Preorder lists outer operators first, so walking backwards records inner ones first: for
		// "(a+b)*c" the "+" line comes before the "*" line.
		Vector ops = getAllNodes();
		for (int i = ops.size() - 1; i >= 0; i--)
			if (ops.elementAt(i) instanceof OperatorNode)
				tree.peekScope().addElement(new Instruction(null, 0, ((DocumentNode)ops.elementAt(i)).describe(), line));
	}

	public CheckResult compare(String expected, String input, org.garlavio.engine.runtime.context.Context ctx)
	{
		// With no tree, the check fails and reports the source text.
		if (root == null)
		{
			CheckResult r = new CheckResult(expected, input);
			r.fail(source);
			return r;
		}
		return root.createEntry(expected, input, ctx);
	}

	public String getText()
	{
		return source;
	}

	public String toString()
	{
		return source;
	}

	public String getName()
	{
		return root == null ? source : root.getName();
	}

	/** the kind of item, as the root node names it (a TagNode stands where an AbstractCodedItem is taken) */
	public String getKind()
	{
		return root == null ? "" : root.getKind();
	}

	public String[] getValues()
	{
		// Null, not an empty array, when the text did not parse.
		return root == null ? null : root.getValues();
	}

	public String getTypeName()
	{
		return getValue().getKind();
	}

	public int getTypeId()
	{
		return getValue().getTypeId();
	}

	/* ---------- node collections ---------- */

	public Vector getAllNodes()
	{
		Vector all = new Vector();
		collect(root, all);
		return all;
	}

	/**
	 * Preorder: the node, then its left subtree, then its right subtree.
	 */
	private static void collect(DocumentNode n, Vector out)
	{
		if (n == null)
			return;
		out.addElement(n);
		collect(n.getLeft(), out);
		collect(n.getRight(), out);
	}

	public Vector collectChildren()
	{
		// Only the root's direct children, not deeper nodes.
		Vector v = new Vector();
		if (root != null)
		{
			if (root.getLeft() != null)
				v.addElement(root.getLeft());
			if (root.getRight() != null)
				v.addElement(root.getRight());
		}
		return v;
	}

	/** the leaves, left to right */
	public Vector collectOperands()
	{
		Vector v = new Vector();
		Vector all = getAllNodes();
		for (int i = 0; i < all.size(); i++)
		{
			DocumentNode n = (DocumentNode)all.elementAt(i);
			// A prefix operator has a right child, so it never counts as a leaf here.
			if (n.getLeft() == null && n.getRight() == null)
				v.addElement(n);
		}
		return v;
	}

	/** the variables the expression reads */
	public Vector getReferences()
	{
		Vector v = new Vector();
		Vector all = getAllNodes();
		// Each variable is listed once, in order of its first occurrence in preorder.
		for (int i = 0; i < all.size(); i++)
			if (all.elementAt(i) instanceof ComparisonOperator && !v.contains(((ComparisonOperator)all.elementAt(i)).getVariable()))
				v.addElement(((ComparisonOperator)all.elementAt(i)).getVariable());
		return v;
	}

	/** the variable of a one-variable expression */
	public Question getOperand()
	{
		// Null unless the whole expression is a single variable.
		return root instanceof ComparisonOperator ? ((ComparisonOperator)root).getVariable() : null;
	}

	public boolean hasMember(String text)
	{
		// Works on raw tokens, so it also sees names inside call arguments that the tree does not
		// hold.
		return tokens != null && tokens.contains(text);
	}

	/** the operator texts, outermost first */
	public Vector copyBuckets()
	{
		// Preorder puts the root operator first; for example, "a*b+c" with "*" tighter gives "+"
		// then "*".
		Vector v = new Vector();
		Vector all = getAllNodes();
		for (int i = 0; i < all.size(); i++)
			if (all.elementAt(i) instanceof OperatorNode)
				v.addElement(((OperatorNode)all.elementAt(i)).getOperatorText());
		return v;
	}

	public String joinNames()
	{
		Vector names = copyBuckets();
		String s = "";
		for (int i = 0; i < names.size(); i++)
			s += (i > 0 ? " " : "") + names.elementAt(i);
		return s;
	}

	/** number of operators */
	public int size3()
	{
		return copyBuckets().size();
	}

	/** a copy of the root to lay out */
	public DocumentNode buildDocument()
	{
		return root == null ? new DocumentNode() : root.copy();
	}

	/* ---------- predicates ---------- */

	public boolean isEmpty()
	{
		return root == null;
	}

	public boolean isBlank()
	{
		return source == null || source.length() == 0;
	}

	public boolean isCall()
	{
		// A call nested under an operator sets call too, so the root is also checked.
		return call && root instanceof NameNode;
	}

	public boolean isCompound()
	{
		return root instanceof OperatorNode;
	}

	/** one operand and no operator */
	public boolean hasSpaces()
	{
		return root != null && !isCompound();
	}

	public boolean isSimple()
	{
		return root instanceof ComparisonOperator;
	}

	public boolean isQualified()
	{
		// The dot must come after the first character of the name.
		return root instanceof NameNode && ((NameNode)root).getIdentifier().indexOf('.') > 0;
	}

	public boolean isSwitch()
	{
		// Answers from tokens, so it works even when the text failed to parse.
		return tokens != null && tokens.contains("?");
	}

	public boolean isLiteralNode()
	{
		return root != null && !(root instanceof OperatorNode) && !(root instanceof ComparisonOperator) && !(root instanceof NameNode);
	}

	public boolean isExpressionNode()
	{
		return root instanceof OperatorNode && ((OperatorNode)root).getArity() == 1;
	}

	/** no variable or name in it */
	public boolean isConstant()
	{
		// An unparsed expression has no nodes, so root != null makes it non-constant.
		Vector all = getAllNodes();
		for (int i = 0; i < all.size(); i++)
			if (all.elementAt(i) instanceof ComparisonOperator || all.elementAt(i) instanceof NameNode)
				return false;
		return root != null;
	}

	public boolean isAlwaysTrue()
	{
		// Only a constant expression whose value is a true BooleanValue counts.
		return isConstant() && getValue() instanceof BooleanValue && getValue().isBoolean();
	}

	public boolean isAlwaysFalse()
	{
		return isConstant() && getValue() instanceof BooleanValue && !getValue().isBoolean();
	}

	/* ---------- loop info ---------- */

	public String getConditionText()
	{
		return source;
	}

	/** 0 for a condition that never holds, 1 for one that holds once at most, -1 when unknown */
	public int getIterations()
	{
		// Only a constant condition that is false gives 0; every other condition returns -1.
		if (isAlwaysFalse())
			return 0;
		return -1;
	}

	public String getLoopName()
	{
		Vector refs = getReferences();
		// The first variable in preorder, or an empty name when none is read.
		return refs.isEmpty() ? "" : ((Question)refs.elementAt(0)).getName();
	}

	/* ---------- static ---------- */

	/** sorts nodes by operator priority, tightest first; other nodes keep their order after them */
	public static void sortByPriority(Vector nodes)
	{
		// This is an insertion sort, and the strict > keeps equal priorities in their order.
		// Non-operators rank as Integer.MAX_VALUE: [x, op3, op1] becomes [op1, op3, x].
		for (int i = 1; i < nodes.size(); i++)
		{
			Object o = nodes.elementAt(i);
			int p = priority(o);
			int j = i - 1;
			while (j >= 0 && priority(nodes.elementAt(j)) > p)
			{
				nodes.setElementAt(nodes.elementAt(j), j + 1);
				j--;
			}
			nodes.setElementAt(o, j + 1);
		}
	}

	private static int priority(Object o)
	{
		if (o instanceof OperatorNode)
			return ((OperatorNode)o).getPriority();
		return Integer.MAX_VALUE;
	}

	/** the value of an expression written as text, as text */
	public static String format(String text)
	{
		// Parsed with no scope, so any identifier is a name or literal, never a variable.
		return new ExpressionNode(text).getValue().getText();
	}
}
