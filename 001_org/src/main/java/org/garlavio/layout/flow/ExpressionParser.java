package org.garlavio.layout.flow;

import java.util.Vector;

import org.garlavio.core.result.Result;
import org.garlavio.datatype.DataValue;
import org.garlavio.datatype.DoubleValue2;
import org.garlavio.datatype.ErrorValue;
import org.garlavio.datatype.IntegerValue;
import org.garlavio.datatype.LogicalValue;
import org.garlavio.document.Symbols;
import org.garlavio.engine.runtime.context.Context;
import org.garlavio.expr.node.Outcome;
import org.garlavio.format.SymbolFactory;
import org.garlavio.layout.tree.TreeNode;
import org.garlavio.lookup.ContextNode;
import org.garlavio.lookup.QuizSession;
import org.garlavio.lookup.TreeState;
import org.garlavio.ui.render.Element;

/**
 * An expression given as text in a context. The text is split into tokens
 * and parsed by operator precedence into a tree of TreeNode objects (an
 * operator node holds its operands as left and right child); the tree is
 * evaluated to a DataValue, variables being read from the context.
 */
public class ExpressionParser extends Symbols {

	/** Number of operator precedence levels. */
	public static final int LEVELS = 8;

	private static final String[][] LEVEL_OPERATORS = {
		{ "=", "+=", "-=", "*=", "/=", "%=" },
		{ "||" },
		{ "&&" },
		{ "==", "!=" },
		{ "<", "<=", ">", ">=" },
		{ "+", "-" },
		{ "*", "/", "%" },
		{ "!", "neg", "[", "." }
	};

	private static final String[] MULTI_CHAR = {
		"==", "!=", "<=", ">=", "&&", "||", "++", "--",
		"+=", "-=", "*=", "/=", "%=", "<<", ">>"
	};

	/** Source text of the expression. */
	protected String text;

	/** Scope the variables are read from. */
	protected ContextNode context;

	private Vector tokens;

	private int pos;

	private TreeNode root;

	private Vector operands;

	private Vector operators;

	private Vector arguments;

	private DataValue value;

	public ExpressionParser() {
		text = "";
		clear();
	}

	public ExpressionParser(String text) {
		setup(text, null);
	}

	public ExpressionParser(String text, ContextNode context) {
		setup(text, context);
	}

	/**
	 * Wraps an existing tree.
	 */
	public ExpressionParser(TreeNode root) {
		clear();
		this.root = root;
		this.text = root.getKeyText();
		root.collectTyped(operands, operators);
	}

	/**
	 * Parses the text in the given context.
	 */
	protected void setup(String text, ContextNode context) {
		this.text = text == null ? "" : text.trim();
		this.context = context;
		clear();
		tokens = tokenize(this.text);
		pos = 0;
		if (tokens.size() > 0) {
			root = parseLevel(0);
			if (pos < tokens.size())
				root = null;
		}
	}

	/**
	 * Drops the tree and all that was derived from it.
	 */
	protected void clear() {
		root = null;
		value = null;
		operands = new Vector(3, 1);
		operators = new Vector(3, 1);
		arguments = new Vector(2, 1);
		if (tokens == null)
			tokens = new Vector(3, 1);
	}

	/**
	 * Splits an expression into tokens: numbers, names, quoted texts and
	 * operators.
	 */
	public static Vector tokenize(String expr) {
		Vector list = new Vector(8, 4);
		int n = expr.length();
		int i = 0;
		while (i < n) {
			char c = expr.charAt(i);
			if (Character.isWhitespace(c)) {
				i++;
				continue;
			}
			int start = i;
			if (Character.isDigit(c)) {
				while (i < n && (Character.isDigit(expr.charAt(i)) || expr.charAt(i) == '.'))
					i++;
			} else if (Character.isLetter(c) || c == '_') {
				while (i < n && (Character.isLetterOrDigit(expr.charAt(i)) || expr.charAt(i) == '_'))
					i++;
			} else if (c == '"' || c == '\'') {
				i++;
				while (i < n && expr.charAt(i) != c)
					i++;
				i = Math.min(n, i + 1);
			} else {
				i++;
				for (int k = 0; k < MULTI_CHAR.length; k++) {
					if (expr.startsWith(MULTI_CHAR[k], start)) {
						i = start + MULTI_CHAR[k].length();
						break;
					}
				}
			}
			list.addElement(expr.substring(start, i));
		}
		return list;
	}

	private String peek() {
		return pos < tokens.size() ? (String) tokens.elementAt(pos) : null;
	}

	private static int levelOf(String token) {
		for (int l = 0; l < LEVEL_OPERATORS.length - 1; l++)
			for (int k = 0; k < LEVEL_OPERATORS[l].length; k++)
				if (LEVEL_OPERATORS[l][k].equals(token))
					return l;
		return -1;
	}

	private TreeNode node(String token, TreeNode left, TreeNode right) {
		TreeNode n = new TreeNode();
		n.setText(token);
		if (left != null)
			n.wrapNode(left);
		if (right != null)
			n.setRight(right);
		if (left == null && right == null)
			operands.addElement(n);
		else
			operators.addElement(n);
		return n;
	}

	private TreeNode parseLevel(int level) {
		if (level >= LEVELS - 1)
			return parseUnary();
		TreeNode left = parseLevel(level + 1);
		while (left != null && peek() != null && levelOf(peek()) == level) {
			String op = (String) tokens.elementAt(pos++);
			// assignments group to the right
			TreeNode right = parseLevel(level == 0 ? level : level + 1);
			if (right == null)
				return null;
			left = node(op, left, right);
		}
		return left;
	}

	private TreeNode parseUnary() {
		String t = peek();
		if (t == null)
			return null;
		if (t.equals("-") || t.equals("!") || t.equals("+")) {
			pos++;
			TreeNode operand = parseUnary();
			if (operand == null)
				return null;
			return t.equals("+") ? operand : node(t.equals("-") ? "neg" : t, null, operand);
		}
		TreeNode n = parsePrimary();
		while (n != null && peek() != null && (peek().equals("[") || peek().equals("."))) {
			String op = (String) tokens.elementAt(pos++);
			TreeNode right;
			if (op.equals("[")) {
				right = parseLevel(0);
				if (!"]".equals(peek()))
					return null;
				pos++;
			} else {
				right = parsePrimary();
			}
			if (right == null)
				return null;
			n = node(op, n, right);
		}
		return n;
	}

	private TreeNode parsePrimary() {
		String t = peek();
		if (t == null)
			return null;
		pos++;
		if (t.equals("(")) {
			TreeNode inner = parseLevel(0);
			if (inner == null || !")".equals(peek()))
				return null;
			pos++;
			return node("(", inner, null);
		}
		if (Character.isLetter(t.charAt(0)) && "(".equals(peek())) {
			// a call: the arguments are kept as expressions of their own
			pos++;
			int depth = 0;
			String arg = "";
			while (peek() != null && !(depth == 0 && peek().equals(")"))) {
				String a = (String) tokens.elementAt(pos++);
				if (a.equals("("))
					depth++;
				else if (a.equals(")"))
					depth--;
				if (depth == 0 && a.equals(",")) {
					arguments.addElement(new ExpressionParser(arg, context));
					arg = "";
				} else
					arg += a + " ";
			}
			if (peek() == null)
				return null;
			pos++;
			if (arg.trim().length() > 0)
				arguments.addElement(new ExpressionParser(arg, context));
			TreeNode call = node(t, null, null);
			return call;
		}
		if (levelOf(t) >= 0 || t.equals(")") || t.equals("]") || t.equals(","))
			return null;
		return node(t, null, null);
	}

	// ------------------------------------------------------------ evaluation

	private static boolean isNumber(String t) {
		return t.length() > 0 && Character.isDigit(t.charAt(0));
	}

	private static boolean isName(String t) {
		return t.length() > 0 && (Character.isLetter(t.charAt(0)) || t.charAt(0) == '_');
	}

	private static boolean isQuoted(String t) {
		return t.length() > 0 && (t.charAt(0) == '"' || t.charAt(0) == '\'');
	}

	/**
	 * Finds the node of a variable in the context.
	 */
	private org.garlavio.codegen.TreeNode findVariable(String name) {
		if (context == null)
			return null;
		Vector links = new Vector(3, 1);
		context.collectLinks(links);
		for (int i = 0; i < links.size(); i++) {
			Object o = links.elementAt(i);
			if (o instanceof org.garlavio.codegen.TreeNode) {
				org.garlavio.codegen.TreeNode v = (org.garlavio.codegen.TreeNode) o;
				if (name.equals(v.getDisplayName()) || name.equals(v.getText()))
					return v;
			}
		}
		return null;
	}

	private static double number(DataValue v) {
		return Double.parseDouble(v.getText().trim());
	}

	private static boolean isWhole(DataValue v) {
		return v instanceof IntegerValue || v.getText().trim().matches("-?\\d+");
	}

	private static boolean truth(Object v) {
		if (v instanceof Boolean)
			return ((Boolean) v).booleanValue();
		return ((DataValue) v).isTrue();
	}

	/**
	 * Evaluates a subtree. Comparisons and logic give a Boolean, all else
	 * a DataValue.
	 */
	private Object eval(TreeNode n) {
		String t = n.getNode();
		TreeNode l = n.getLeft();
		TreeNode r = n.getRight();
		if (l == null && r == null) {
			if (isNumber(t) || isQuoted(t))
				return DataValue.fromText(t);
			org.garlavio.codegen.TreeNode var = findVariable(t);
			if (var != null && var.getValue() != null)
				return var.getValue();
			return new ErrorValue(t, ErrorValue.UNASSIGNED_TEXT);
		}
		if (t.equals("("))
			return eval(l);
		if (t.equals("!"))
			return Boolean.valueOf(!truth(eval(r)));
		if (t.equals("&&"))
			return Boolean.valueOf(truth(eval(l)) && truth(eval(r)));
		if (t.equals("||"))
			return Boolean.valueOf(truth(eval(l)) || truth(eval(r)));
		if (levelOf(t) == 0)
			return eval(r);
		if (t.equals("[") || t.equals("."))
			return new ErrorValue(getKey(n), ErrorValue.UNASSIGNED_TEXT);
		Object a = t.equals("neg") ? new IntegerValue(0) : eval(l);
		Object b = eval(r);
		if (a instanceof ErrorValue)
			return a;
		if (b instanceof ErrorValue)
			return b;
		if (a instanceof Boolean || b instanceof Boolean) {
			if (t.equals("=="))
				return Boolean.valueOf(truth(a) == truth(b));
			if (t.equals("!="))
				return Boolean.valueOf(truth(a) != truth(b));
			return new ErrorValue(getKey(n), DataValue.INVALID_TYPE_MESSAGE);
		}
		DataValue x = (DataValue) a;
		DataValue y = (DataValue) b;
		double p, q;
		try {
			p = number(x);
			q = number(y);
		} catch (NumberFormatException e) {
			if (t.equals("=="))
				return Boolean.valueOf(x.getText().equals(y.getText()));
			if (t.equals("!="))
				return Boolean.valueOf(!x.getText().equals(y.getText()));
			if (t.equals("+"))
				return DataValue.fromText(x.getText() + y.getText());
			return new ErrorValue(getKey(n), DataValue.INVALID_TYPE_MESSAGE);
		}
		boolean whole = isWhole(x) && isWhole(y);
		if (t.equals("=="))
			return Boolean.valueOf(p == q);
		if (t.equals("!="))
			return Boolean.valueOf(p != q);
		if (t.equals("<"))
			return Boolean.valueOf(p < q);
		if (t.equals("<="))
			return Boolean.valueOf(p <= q);
		if (t.equals(">"))
			return Boolean.valueOf(p > q);
		if (t.equals(">="))
			return Boolean.valueOf(p >= q);
		if ((t.equals("/") || t.equals("%")) && q == 0)
			return new ErrorValue(getKey(n), DataValue.INVALID_TYPE_MESSAGE);
		double res;
		if (t.equals("+") || t.equals("neg"))
			res = t.equals("neg") ? -q : p + q;
		else if (t.equals("-"))
			res = p - q;
		else if (t.equals("*"))
			res = p * q;
		else if (t.equals("/"))
			res = whole ? (long) p / (long) q : p / q;
		else
			res = whole ? (long) p % (long) q : p % q;
		if (whole)
			return new IntegerValue((int) res);
		return new DoubleValue2(res);
	}

	private static String getKey(TreeNode n) {
		String s = "";
		if (n.getLeft() != null)
			s += getKey(n.getLeft()) + " ";
		s += n.getNode();
		if (n.getRight() != null)
			s += " " + getKey(n.getRight());
		return s;
	}

	/**
	 * Evaluates the expression (once; the value is kept).
	 */
	public DataValue evaluate() {
		if (value != null)
			return value;
		if (root == null)
			return value = new ErrorValue(text, DataValue.INVALID_TYPE_MESSAGE);
		Object v = eval(root);
		if (v instanceof Boolean)
			value = new LogicalValue(((Boolean) v).booleanValue());
		else
			value = (DataValue) v;
		root.setLabel(value.getText());
		return value;
	}

	public DataValue getValue() {
		return evaluate();
	}

	public DataValue evaluateValue() {
		return evaluate();
	}

	public DataValue getResult() {
		return evaluate();
	}

	public DataValue getDataValue() {
		return evaluate();
	}

	/**
	 * Evaluates anew, reading the variables as they stand now.
	 */
	public DataValue buildValue() {
		value = null;
		return evaluate();
	}

	public DataValue evaluateToValue(QuizSession session, TreeState state, int line, boolean topLevel) {
		return buildValue();
	}

	public void evaluateArgument(QuizSession session, TreeState state, int line, boolean topLevel) {
		buildValue();
	}

	/**
	 * Evaluates the expression as a statement of the given kind at a line.
	 *
	 * @return code 5 with the value, or the negated kind with the error value
	 */
	public Outcome evaluateExpr(QuizSession session, TreeState state, String statement, int kind, int line,
			boolean topLevel) {
		DataValue v = buildValue();
		if (v instanceof ErrorValue)
			return new Outcome(-kind, line, v);
		return new Outcome(5, line, v);
	}

	public Outcome emitOp(QuizSession session, TreeState state, String statement, int kind, int line,
			boolean topLevel) {
		return evaluateExpr(session, state, statement, kind, line, topLevel);
	}

	/**
	 * Adds the code line of this expression to the list.
	 */
	public void emitInto(Vector lines, String statement, QuizSession session, int index) {
		lines.addElement(new Element(index, statement));
	}

	/**
	 * Puts the tree of this expression on a new level of the state: the root
	 * first, then its nodes in order.
	 */
	public void collectState(TreeState state, int level) {
		Vector v = state.pushState();
		v.addElement(root);
		v.addAll(getAllNodes());
	}

	public Vector collectMessages() {
		return (Vector) operators.clone();
	}

	// ------------------------------------------------------------ access

	/** The kind of item, as the root node names it (ElementBox stands where a Symbols is taken). */
	public String title() {
		return root == null ? "" : root.title();
	}

	public String[] getBoundX() {
		return root == null ? null : root.getBoundX();
	}

	public TreeNode getRoot() {
		return root;
	}

	/**
	 * The root with enclosing brackets taken off.
	 */
	public TreeNode getWrapped() {
		TreeNode n = root;
		while (n != null && "(".equals(n.getNode()) && n.getLeft() != null)
			n = n.getLeft();
		return n;
	}

	/**
	 * The variable this expression stands for, if it is a plain name.
	 */
	public org.garlavio.codegen.TreeNode getInner() {
		TreeNode n = getWrapped();
		if (n == null || n.getLeft() != null || n.getRight() != null)
			return null;
		return findVariable(n.getNode());
	}

	public String getText() {
		return text;
	}

	public ContextNode getContext() {
		return context;
	}

	public String getSourceText() {
		return text;
	}

	public String getDisplayText() {
		return joinText();
	}

	/**
	 * The name of the variable or call the expression stands for, else its text.
	 */
	public String getDisplayName() {
		TreeNode n = getWrapped();
		if (n != null && n.getLeft() == null && n.getRight() == null)
			return n.getNode();
		return text;
	}

	/**
	 * The first name in the expression, or "" if there is none.
	 */
	public String getSymbol() {
		for (int i = 0; i < tokens.size(); i++) {
			String t = (String) tokens.elementAt(i);
			if (isName(t))
				return t;
		}
		return "";
	}

	public String getTypeName() {
		return evaluate().describeType();
	}

	public int getTypeIndex() {
		return SymbolFactory.getDefault().classify(getTypeName());
	}

	public Vector getTokenList() {
		return (Vector) tokens.clone();
	}

	public String joinText() {
		String s = "";
		for (int i = 0; i < tokens.size(); i++)
			s += (i > 0 ? " " : "") + tokens.elementAt(i);
		return s;
	}

	public boolean containsName(String name) {
		return tokens.contains(name);
	}

	/**
	 * All nodes of the tree, in order.
	 */
	public Vector getAllNodes() {
		Vector all = new Vector(3, 1);
		if (root != null)
			collect(root, all);
		return all;
	}

	private static void collect(TreeNode n, Vector all) {
		if (n.getLeft() != null)
			collect(n.getLeft(), all);
		all.addElement(n);
		if (n.getRight() != null)
			collect(n.getRight(), all);
	}

	public Vector getOperands() {
		return (Vector) operands.clone();
	}

	public Vector getLayoutItems() {
		return (Vector) operands.clone();
	}

	/**
	 * The arguments of the calls in the expression, as expressions.
	 */
	public Vector getArguments() {
		return (Vector) arguments.clone();
	}

	/**
	 * The names of the variables the expression reads or writes.
	 */
	public Vector getVariables() {
		Vector names = new Vector(3, 1);
		for (int i = 0; i < operands.size(); i++) {
			String t = ((TreeNode) operands.elementAt(i)).getNode();
			if (isName(t) && !names.contains(t))
				names.addElement(t);
		}
		return names;
	}

	/**
	 * Copies of the operator lists of each precedence level that has any.
	 */
	public Vector getLevelLists() {
		Vector lists = new Vector(2, 1);
		for (int l = 0; l < LEVELS; l++) {
			Vector level = new Vector(2, 1);
			for (int i = 0; i < operators.size(); i++) {
				String t = ((TreeNode) operators.elementAt(i)).getNode();
				int k = levelOf(t);
				if (k == l || (k < 0 && l == LEVELS - 1))
					level.addElement(operators.elementAt(i));
			}
			if (level.size() > 0)
				lists.addElement(level);
		}
		return lists;
	}

	public int getNodeCount() {
		return operators.size();
	}

	// ------------------------------------------------------------ shape

	public boolean isEmpty() {
		return root == null;
	}

	public boolean hasSubnodes() {
		return operators.size() > 0;
	}

	/** One operand and no operator. */
	public boolean isPlain() {
		return root != null && operators.size() == 0;
	}

	public boolean isCompound() {
		return hasSubnodes() && !isGroup();
	}

	public boolean isGroup() {
		return root != null && "(".equals(root.getNode());
	}

	public boolean isArrayType() {
		TreeNode n = getWrapped();
		return n != null && "[".equals(n.getNode());
	}

	public boolean isFieldRef() {
		TreeNode n = getWrapped();
		return n != null && ".".equals(n.getNode());
	}

	/** A plain name or literal, brackets aside. */
	public boolean isWrapper() {
		TreeNode n = getWrapped();
		return n != null && n.getLeft() == null && n.getRight() == null;
	}

	public boolean isTerminal() {
		return tokens.size() == 1;
	}

	public boolean isLiteral() {
		return isTerminal() && !isName((String) tokens.elementAt(0));
	}

	/** No variable is read. */
	public boolean isConstant() {
		if (root == null)
			return false;
		for (int i = 0; i < operands.size(); i++)
			if (isName(((TreeNode) operands.elementAt(i)).getNode()))
				return false;
		return arguments.size() == 0;
	}

	/** A condition whose value does not depend on any variable. */
	public boolean needsNotice() {
		return isConstant();
	}

	/** The constant condition always holds. */
	public boolean usesAlternateNotice() {
		return !(evaluate() instanceof ErrorValue) && evaluate().isTrue();
	}

	// ------------------------------------------------------------ statics

	/**
	 * Sorts the notes by their level, keeping the order within a level.
	 */
	public static void sortNodes(Vector notes) {
		for (int i = 1; i < notes.size(); i++) {
			Element moved = (Element) notes.elementAt(i);
			int j = i - 1;
			while (j >= 0 && ((Element) notes.elementAt(j)).getLevel() > moved.getLevel())
				j--;
			if (++j < i) {
				notes.removeElementAt(i);
				notes.insertElementAt(moved, j);
			}
		}
	}

	/**
	 * Collapses runs of white space into single blanks.
	 */
	public static String normalize(String text) {
		return text.trim().replaceAll("\\s+", " ");
	}

	/**
	 * Resolves a name against a reference through the tree of this expression.
	 */
	public Result resolve(String expr, String reference, Context scope) {
		return (root != null ? root : new TreeNode()).createTag(expr, reference, scope);
	}

	public String toString() {
		return text;
	}
}
