package org.garlavio.layout.flow;

import java.util.Vector;

import org.garlavio.bidi.misc.BlockNode;
import org.garlavio.bidi.misc.CompletionNode;
import org.garlavio.bidi.misc.MiscTextLayout;
import org.garlavio.core.result.Result;
import org.garlavio.datatype.DataValue;
import org.garlavio.datatype.ErrorValue;
import org.garlavio.document.Symbols;
import org.garlavio.engine.runtime.context.Context;
import org.garlavio.expr.node.Outcome;
import org.garlavio.expr.node2.Marker;
import org.garlavio.expr.node2.Marker2;
import org.garlavio.expr.node2.ResolvedExpression;
import org.garlavio.expression.operator.BitwiseAnd;
import org.garlavio.expression.operator.BitwiseNot;
import org.garlavio.expression.operator.BitwiseOr;
import org.garlavio.expression.operator.LeftShift;
import org.garlavio.expression.operator.ShiftOperator;
import org.garlavio.expression.operator.UnsignedRightShift;
import org.garlavio.expression.operator.XorOperator;
import org.garlavio.expression.operators.AddAssignOperator;
import org.garlavio.expression.operators.AndAssignOperator;
import org.garlavio.expression.operators.ArithmeticOperator;
import org.garlavio.expression.operators.BitwiseOrAssignment;
import org.garlavio.expression.operators.DivideAssignOperator;
import org.garlavio.expression.operators.ModuloAssignOperator;
import org.garlavio.expression.operators.MultiplyAssignment;
import org.garlavio.expression.operators.PostIncrementOperator;
import org.garlavio.expression.operators.PostfixOperator;
import org.garlavio.expression.operators.PrefixDecrement;
import org.garlavio.expression.operators.PrefixIncrement;
import org.garlavio.expression.operators.ShiftLeftAssignOperator;
import org.garlavio.expression.operators.ShiftRightAssignment;
import org.garlavio.expression.operators.UnsignedShiftRightAssignment;
import org.garlavio.expression.operators.XorAssignOperator;
import org.garlavio.format.BaseLexer;
import org.garlavio.format.SymbolFactory;
import org.garlavio.formula.render.FormulaBox;
import org.garlavio.formula.render.Or;
import org.garlavio.layout.tree.TreeNode;
import org.garlavio.layout.tree.box.DelimitedTerm;
import org.garlavio.relational.Equal;
import org.garlavio.relational.GreaterOrEqual;
import org.garlavio.relational.GreaterThan;
import org.garlavio.relational.LessOrEqual;
import org.garlavio.relational.LessThan;
import org.garlavio.relational.NotEqual;
import org.garlavio.tree.format.AddOperator;
import org.garlavio.tree.format.DivideOperator;
import org.garlavio.tree.format.MultiplyOperator;
import org.garlavio.tree.format.NegateOperator;
import org.garlavio.tree.format.PlusSignOperator;
import org.garlavio.tree.format.RealModuloOperator;
import org.garlavio.tree.format.SubtractOperator;
import org.garlavio.lookup.ContextNode;
import org.garlavio.lookup.QuizSession;
import org.garlavio.lookup.TreeState;
import org.garlavio.ui.render.Element;

/**
 * An expression given as text in a context. The text is split into tokens
 * and parsed by operator precedence into a tree of the program's own
 * expression terms: each operator is a copy of the operator term written
 * with that symbol (relational, arithmetic, logical, bitwise and assignment
 * terms, the language's own equality, inequality and modulo terms first),
 * holding its operands as left and right child; a variable of the context is
 * a ResolvedExpression, a bracketed part a BlockNode, another name a Marker
 * and a literal a Marker2. The value is the label the root term works out.
 */
public class ExpressionParser extends Symbols {

	/** Precedence of the postfix operators; prefix ones bind less tightly. */
	private static final int POSTFIX_KIND = 3;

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

	/** Operator prototypes, and the language lexer they were built for. */
	private static Vector operatorTerms;

	private static BaseLexer termsLexer;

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
		root.collectTyped(operators, operands);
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
			root = parseExpr(Integer.MAX_VALUE);
			if (pos < tokens.size())
				root = null;
		}
		Vector parts = splitTopLevel(tokens, ",", 0, tokens.size());
		if (parts.size() > 1)
			for (int i = 0; i < parts.size(); i++)
				arguments.addElement(new ExpressionParser((String) parts.elementAt(i), context));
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

	// ------------------------------------------------------------ operators

	/**
	 * The operator terms of the program: the current language's own equality,
	 * inequality and modulo terms first, then the others.
	 */
	protected static Vector getOperatorTerms() {
		BaseLexer lexer = SymbolFactory.getDefault();
		if (operatorTerms == null || termsLexer != lexer) {
			Vector v = new Vector(40, 4);
			if (lexer != null) {
				v.addElement(lexer.createIndex());
				v.addElement(lexer.createBuilder());
				v.addElement(lexer.createState());
			}
			v.addElement(new Equal());
			v.addElement(new NotEqual());
			v.addElement(new LessThan());
			v.addElement(new LessOrEqual());
			v.addElement(new GreaterThan());
			v.addElement(new GreaterOrEqual());
			v.addElement(new MultiplyOperator());
			v.addElement(new DivideOperator());
			v.addElement(new RealModuloOperator());
			v.addElement(new AddOperator());
			v.addElement(new SubtractOperator());
			v.addElement(new NegateOperator());
			v.addElement(new PlusSignOperator());
			v.addElement(new FormulaBox());
			v.addElement(new Or());
			v.addElement(new BitwiseAnd());
			v.addElement(new BitwiseOr());
			v.addElement(new XorOperator());
			v.addElement(new BitwiseNot());
			v.addElement(new LeftShift());
			v.addElement(new ShiftOperator());
			v.addElement(new UnsignedRightShift());
			v.addElement(new org.garlavio.expression.operators.ExpressionParser());
			v.addElement(new AddAssignOperator());
			v.addElement(new ArithmeticOperator());
			v.addElement(new MultiplyAssignment());
			v.addElement(new DivideAssignOperator());
			v.addElement(new ModuloAssignOperator());
			v.addElement(new AndAssignOperator());
			v.addElement(new BitwiseOrAssignment());
			v.addElement(new XorAssignOperator());
			v.addElement(new ShiftLeftAssignOperator());
			v.addElement(new ShiftRightAssignment());
			v.addElement(new UnsignedShiftRightAssignment());
			v.addElement(new PrefixIncrement());
			v.addElement(new PrefixDecrement());
			v.addElement(new PostfixOperator());
			v.addElement(new PostIncrementOperator());
			v.addElement(new CompletionNode());
			v.addElement(new MiscTextLayout());
			operatorTerms = v;
			termsLexer = lexer;
		}
		return operatorTerms;
	}

	/**
	 * A fresh copy of the operator term written as the symbol, with the given
	 * number of operands (0: any); null if there is none.
	 */
	protected DelimitedTerm resolve(String symbol, int arity) {
		Vector terms = getOperatorTerms();
		for (int i = 0; i < terms.size(); i++) {
			DelimitedTerm term = (DelimitedTerm) terms.elementAt(i);
			if (term.getSeparator().length() > 0 && term.getSeparator().equals(symbol)
					&& (arity == 0 || term.getMode() == arity))
				return (DelimitedTerm) term.clone();
		}
		return null;
	}

	/** 2 for an operator standing between two operands (blank content), 1 for one standing by one. */
	protected int parseContent(String content) {
		return content != null && content.trim().length() == 0 ? 2 : 1;
	}

	private static boolean isPostfix(DelimitedTerm op) {
		return op.getMode() == 1 && op.getKind() <= POSTFIX_KIND;
	}

	// ------------------------------------------------------------ tokens

	/**
	 * Splits an expression into tokens: numbers, names (with their dotted
	 * parts), quoted texts, brackets and commas, and operators (the longest
	 * run of symbols that names an operator term, else one symbol).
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
				while (i < n && (Character.isLetterOrDigit(expr.charAt(i)) || expr.charAt(i) == '.'))
					i++;
			} else if (Character.isLetter(c) || c == '_') {
				while (i < n && (Character.isLetterOrDigit(expr.charAt(i)) || expr.charAt(i) == '_'
						|| (expr.charAt(i) == '.' && i + 1 < n && Character.isLetter(expr.charAt(i + 1)))))
					i++;
			} else if (c == '"' || c == '\'') {
				i++;
				while (i < n && expr.charAt(i) != c)
					i += expr.charAt(i) == '\\' ? 2 : 1;
				i = Math.min(n, i + 1);
			} else if ("()[],".indexOf(c) >= 0) {
				i++;
			} else {
				while (i < n && !Character.isLetterOrDigit(expr.charAt(i)) && !Character.isWhitespace(expr.charAt(i))
						&& "()[],\"'_".indexOf(expr.charAt(i)) < 0)
					i++;
				while (i > start + 1 && !isOperatorSymbol(expr.substring(start, i)))
					i--;
			}
			list.addElement(expr.substring(start, i));
		}
		return list;
	}

	private static boolean isOperatorSymbol(String symbol) {
		Vector terms = getOperatorTerms();
		for (int i = 0; i < terms.size(); i++)
			if (symbol.equals(((DelimitedTerm) terms.elementAt(i)).getSeparator()))
				return true;
		return false;
	}

	private String peek() {
		return pos < tokens.size() ? (String) tokens.elementAt(pos) : null;
	}

	/** Index of the bracket closing the one at start, or -1. */
	private static int findClose(Vector toks, int start) {
		String open = (String) toks.elementAt(start);
		String close = open.equals("(") ? ")" : "]";
		int depth = 0;
		for (int i = start; i < toks.size(); i++) {
			String t = (String) toks.elementAt(i);
			if (t.equals(open))
				depth++;
			else if (t.equals(close) && --depth == 0)
				return i;
		}
		return -1;
	}

	private static String join(Vector toks, int from, int to) {
		String s = "";
		for (int i = from; i < to; i++)
			s += (i > from ? " " : "") + toks.elementAt(i);
		return s;
	}

	/** The texts between the separators that stand outside any bracket. */
	private static Vector splitTopLevel(Vector toks, String sep, int from, int to) {
		Vector parts = new Vector(2, 1);
		int depth = 0;
		int start = from;
		for (int i = from; i < to; i++) {
			String t = (String) toks.elementAt(i);
			if (t.equals("(") || t.equals("["))
				depth++;
			else if (t.equals(")") || t.equals("]"))
				depth--;
			else if (depth == 0 && t.equals(sep)) {
				parts.addElement(join(toks, start, i));
				start = i + 1;
			}
		}
		if (to > start)
			parts.addElement(join(toks, start, to));
		return parts;
	}

	// ------------------------------------------------------------ parse

	/**
	 * Parses operands joined by operators whose precedence number is at most
	 * the limit (a lower number binds more tightly).
	 */
	private TreeNode parseExpr(int limit) {
		TreeNode left = parsePrefix();
		while (left != null && peek() != null) {
			DelimitedTerm op = resolve(peek(), 1);
			if (op != null && isPostfix(op) && op.getKind() <= limit) {
				pos++;
				op.wrapNode(left);
				operators.addElement(op);
				left = op;
				continue;
			}
			op = resolve(peek(), 2);
			if (op == null || op.getKind() > limit)
				break;
			pos++;
			boolean toRight = op.getDirection().equalsIgnoreCase("Right to Left");
			TreeNode right = parseExpr(toRight ? op.getKind() : op.getKind() - 1);
			if (right == null)
				return null;
			op.wrapNode(left);
			op.setRight(right);
			operators.addElement(op);
			left = op;
		}
		return left;
	}

	private TreeNode parsePrefix() {
		String t = peek();
		if (t == null)
			return null;
		DelimitedTerm op = resolve(t, 1);
		if (op != null && !isPostfix(op)) {
			pos++;
			TreeNode operand = parseExpr(op.getKind());
			if (operand == null)
				return null;
			op.setRight(operand);
			operators.addElement(op);
			return op;
		}
		if (t.equals("(")) {
			int close = findClose(tokens, pos);
			if (close < 0)
				return null;
			BlockNode block = new BlockNode(join(tokens, pos + 1, close), context);
			pos = close + 1;
			if (block.getNext().getRoot() == null)
				return null;
			operands.addElement(block);
			return block;
		}
		pos++;
		if (isName(t) && resolve(t, 0) == null) {
			TreeNode leaf;
			if ("(".equals(peek()) || "[".equals(peek())) {
				// a call or an element: the bracketed part is kept with the name
				int close = findClose(tokens, pos);
				if (close < 0)
					return null;
				boolean call = "(".equals(peek());
				Vector parts = splitTopLevel(tokens, ",", pos + 1, close);
				for (int i = 0; call && i < parts.size(); i++)
					arguments.addElement(new ExpressionParser((String) parts.elementAt(i), context));
				leaf = new Marker(t + (call ? "(" : "[") + join(tokens, pos + 1, close) + (call ? ")" : "]"));
				pos = close + 1;
			} else {
				org.garlavio.codegen.TreeNode var = findVariable(t);
				leaf = var != null ? (TreeNode) new ResolvedExpression(var) : new Marker(t);
			}
			operands.addElement(leaf);
			return leaf;
		}
		if (isNumber(t) || isQuoted(t)) {
			TreeNode leaf = new Marker2(DataValue.fromText(t));
			operands.addElement(leaf);
			return leaf;
		}
		return null;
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
	 * Finds the node of a variable in the context or the scopes around it.
	 */
	private org.garlavio.codegen.TreeNode findVariable(String name) {
		for (ContextNode scope = context; scope != null; scope = scope.getParent()) {
			Vector links = new Vector(3, 1);
			scope.collectLinks(links);
			for (int i = 0; i < links.size(); i++) {
				Object o = links.elementAt(i);
				if (o instanceof org.garlavio.codegen.TreeNode) {
					org.garlavio.codegen.TreeNode v = (org.garlavio.codegen.TreeNode) o;
					if (name.equals(v.getDisplayName()) || name.equals(v.getText()))
						return v;
				}
			}
		}
		return null;
	}

	/**
	 * Evaluates the expression (once; the value is kept).
	 */
	public DataValue evaluate() {
		if (value != null)
			return value;
		if (root == null)
			return value = new ErrorValue(text, DataValue.INVALID_TYPE_MESSAGE);
		return value = root.getLabel();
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
		if (tokens.size() > 0)
			setup(text, context);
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
		if (root instanceof BlockNode)
			return ((BlockNode) root).getNext().getWrapped();
		return root;
	}

	/**
	 * The variable this expression stands for, if it is a plain name.
	 */
	public org.garlavio.codegen.TreeNode getInner() {
		TreeNode n = getWrapped();
		return n instanceof ResolvedExpression ? ((ResolvedExpression) n).getValueOperand() : null;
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
		if (n instanceof ResolvedExpression || n instanceof Marker)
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
	 * The nodes of the variables the expression reads or writes, brackets included.
	 */
	public Vector getVariables() {
		Vector found = new Vector(3, 1);
		Vector leaves = getLeaves();
		for (int i = 0; i < leaves.size(); i++)
			if (leaves.elementAt(i) instanceof ResolvedExpression) {
				Object v = ((ResolvedExpression) leaves.elementAt(i)).getValueOperand();
				if (!found.contains(v))
					found.addElement(v);
			}
		return found;
	}

	/** The operands, those within brackets included. */
	private Vector getLeaves() {
		Vector leaves = new Vector(3, 1);
		for (int i = 0; i < operands.size(); i++) {
			Object o = operands.elementAt(i);
			if (o instanceof BlockNode)
				leaves.addAll(((BlockNode) o).getNext().getLeaves());
			else
				leaves.addElement(o);
		}
		return leaves;
	}

	/**
	 * The operator terms of each precedence that has any, tightest first.
	 */
	public Vector getLevelLists() {
		Vector lists = new Vector(2, 1);
		Vector kinds = new Vector(2, 1);
		for (int i = 0; i < operators.size(); i++) {
			DelimitedTerm op = (DelimitedTerm) operators.elementAt(i);
			int k = 0;
			while (k < kinds.size() && ((Integer) kinds.elementAt(k)).intValue() < op.getKind())
				k++;
			if (k == kinds.size() || ((Integer) kinds.elementAt(k)).intValue() != op.getKind()) {
				kinds.insertElementAt(Integer.valueOf(op.getKind()), k);
				lists.insertElementAt(new Vector(2, 1), k);
			}
			((Vector) lists.elementAt(k)).addElement(op);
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
		return root instanceof BlockNode;
	}

	/** An element of an array: a name with an index in square brackets. */
	public boolean isArrayType() {
		TreeNode n = getWrapped();
		return n instanceof Marker && n.getNode().endsWith("]");
	}

	/** A member: a dotted name, or the member term. */
	public boolean isFieldRef() {
		TreeNode n = getWrapped();
		return n instanceof CompletionNode || (n instanceof Marker && n.getNode().indexOf('.') > 0);
	}

	/** A plain name or literal, brackets aside. */
	/** A plain variable of the context: the root is its ResolvedExpression. */
	public boolean isWrapper() {
		return root instanceof ResolvedExpression;
	}

	public boolean isTerminal() {
		return tokens.size() == 1;
	}

	public boolean isLiteral() {
		return isTerminal() && !isName((String) tokens.elementAt(0));
	}

	/** No variable is read. */
	public boolean isConstant() {
		if (root == null || arguments.size() > 0)
			return false;
		Vector leaves = getLeaves();
		for (int i = 0; i < leaves.size(); i++)
			if (leaves.elementAt(i) instanceof ResolvedExpression || leaves.elementAt(i) instanceof Marker)
				return false;
		return true;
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

	/** The answer check of Symbols: through the tree of this expression. */
	public Result createResult(String expr, String reference, Context scope) {
		return resolve(expr, reference, scope);
	}

	public String toString() {
		return text;
	}
}
