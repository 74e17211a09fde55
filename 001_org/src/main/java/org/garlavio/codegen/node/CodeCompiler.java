/*
 * Turns the statement text of a function or type body into runtime objects, runs those statements
 * inside a session, and records what each step did. The public constructor parses declarations
 * from the handler's name and opens a ContextNode scope. addChild then prepares each Assignment,
 * creating declarations and the loop or call "sheets". resolveToken executes one statement against
 * the ContextNode on top of the session's option stack, and emitToken turns the same statement
 * into Instruction objects. Calls go through evaluateCode, invokeFunction and checkArguments,
 * which push the callee scope and bind arguments to parameter nodes. A step result with code 5
 * means "carry on"; any other code is passed straight back up, and messages are appended to the
 * TreeState node and root vectors.
 */
package org.garlavio.codegen.node;

import java.util.Vector;

import org.garlavio.core.TextUtils;
import org.garlavio.config.SessionSettings;
import org.garlavio.codegen.CodeEmitter;
import org.garlavio.codegen.CodeGenerator;
import org.garlavio.lookup.ScopeFrame;
import org.garlavio.codegen.TagNode;
import org.garlavio.codegen.TreeNode;
import org.garlavio.grid.Container2;
import org.garlavio.grid.GroupedItem;
import org.garlavio.codegen.AssemblyEmitter;
import org.garlavio.model.classdef.ClassDef;
import org.garlavio.model.classdef.ClassMember;
import org.garlavio.model.classdef.CompositeNode;
import org.garlavio.model.classdef.GroupNode;
import org.garlavio.model.classdef.MemberChecker;
import org.garlavio.model.classdef.NodeResolver;
import org.garlavio.layout.flow.ExpressionParser;
import org.garlavio.core.model.expr.tree.node.ExpressionNode;
import org.garlavio.expr.node2.ResolvedExpression;
import org.garlavio.tape.TapeReader;
import org.garlavio.expr.node.BaseHandler;
import org.garlavio.expr.node.Outcome;
import org.garlavio.compiler.tree.CallNode;
import org.garlavio.compiler.tree.ElseBlock;
import org.garlavio.compiler.tree.PageTemplate;
import org.garlavio.layout.label.DoWhileBase;
import org.garlavio.layout.label.DoWhileLoop;
import org.garlavio.layout.label.ForLoop;
import org.garlavio.layout.label.LoopBase;
import org.garlavio.layout.label.Statement2;
import org.garlavio.layout.label.WhileLoop;
import org.garlavio.lookup.ContextNode;
import org.garlavio.lookup.NameRegistry;
import org.garlavio.lookup.NodeStack;
import org.garlavio.lookup.QuizSession;
import org.garlavio.lookup.TreeState;
import org.garlavio.lookup.WordList;
import org.garlavio.format.BaseLexer;
import org.garlavio.format.SymbolFactory;
import org.garlavio.document.Symbols;
import org.garlavio.datatype.CellValue;
import org.garlavio.datatype.Conversion;
import org.garlavio.datatype.DataValue;
import org.garlavio.datatype.ErrorValue;
import org.garlavio.core.instruction.Attribute;
import org.garlavio.core.feedback.Diagnostic;
import org.garlavio.core.instruction.Instruction;
import org.garlavio.core.instruction.Instruction2;
import org.garlavio.parser.Assignment;
import org.garlavio.parser.RuleParser;
import org.garlavio.text.source.syntax.Syntax2;

import unnamed.StringDecoder;

/**
 * The code casts scope bindings to FunctionDefinition and tests for TypeNode, so scopes handled
 * here are expected to be bound to those subclasses.
 */
public abstract class CodeCompiler extends BaseHandler {

	public final static String EMPTY_TEXT_A = "";
	public final static String EMPTY_TEXT_B = "";
	/**
	 * Both constructors assign this to the inherited indent field.
	 */
	public static final int MAX_BUFFER = 2000;

	/**
	 * The scope owned by this handler, whose parent is the enclosing scope. Only the public
	 * constructor assigns it, so after the protected constructor it stays null unless a subclass
	 * sets it. Until then, addChild, compileDefinition, compileDeclarator and emitToken, which all
	 * use it, cannot run.
	 */
	protected ContextNode context;
	/**
	 * One shared two-element array, returned as-is by getBoundX, so a caller that writes into it
	 * changes the result for every instance.
	 */
	private final static String DEFAULT_NAMES[] = new String[] { "", "" };

	/**
	 * The declarations are parsed from the inherited name field after super(s) runs. The scope is
	 * created only after that, so the parsed children exist before the context does.
	 */
	public CodeCompiler(ContextNode parent, NameRegistry registry, String s) {
		super(s);
		if (SessionSettings.debugMode) {
			System.out.println(StringDecoder.xorDecode("") + s);
		}
		children = RuleParser.parseDeclarations(name);
		context = new ContextNode(parent, this);
		this.indent = MAX_BUFFER;
	}

	public ContextNode getContext() {
		return context;
	}

	/**
	 * Splits s at top-level commas, builds one ExpressionParser per piece in ctxNode, and joins
	 * their display names. Blank input gives an empty vector and therefore an empty result.
	 */
	public static String parseAndJoin(String s, ContextNode ctxNode) {
		Vector vector = toExpressions(s, ctxNode);
		return joinExpressions(vector);
	}

	/**
	 * Returns the shared default array rather than a fresh copy.
	 */
	public String[] getBoundX() {
		return DEFAULT_NAMES;
	}

	/**
	 * Creates a handler with no parent scope: context is not created here, unlike the public
	 * constructor.
	 */
	protected CodeCompiler(String s) {
		super(s);
		children = RuleParser.parseDeclarations(name);
		indent = MAX_BUFFER;
	}

	/**
	 * Scans s token by token with RuleParser.readToken and keeps only the tokens that pass the two
	 * paired substring tests. A token that also opens a '[' group gets the bracketed text
	 * appended. The loop only makes progress if readToken returns a non-empty token for non-empty
	 * input. The kept strings feed addTokenNodes.
	 */
	private Vector readTokens(String s) {
		Vector vector = new Vector();
		String s1 = s.trim();
		s = s1;
		while (!s1.equals("")) {
			String s2;
			// A token is kept when it matches either of the first two tests and also either of the
			// last two.
			if (((s2 = RuleParser.readToken(s)).indexOf(StringDecoder.xorDecode("")) != -1
					|| s2.indexOf(StringDecoder.xorDecode("")) != -1)
					&& (s2.indexOf(StringDecoder.xorDecode("")) != -1
							|| s2.indexOf(StringDecoder.xorDecode("")) != -1)) {
				String s3;
				if (!(s3 = s.substring(s2.length()).trim()).equals("")
						&& s3.charAt(0) == '[') {
					// The lengthened s2 is used for the advance below, so the appended bracket
					// text is consumed together with the token.
					s2 = s2 + RuleParser.readBracketed(s, 0);
				}
				vector.add(s2);
			}
			s1 = s.substring(s2.length()).trim();
			s = s1;
		}
		return vector;
	}

	/**
	 * Maps each parameter declaration string to its node in the given scope. The second selector
	 * token is read, or, when that is empty, the token after the first separator. Its leading
	 * integer is the slot or link number. Strings matching neither prefix add nothing, so the
	 * result can be shorter than the input, and checkArguments then reports a count mismatch.
	 */
	protected Vector resolveNodes(ContextNode node, Vector vector) {
		Vector vector1 = new Vector(2, 1);
		int j = vector.size();
		for (int i = 0; i < j; i++) {
			String s1 = (String) vector.elementAt(i);
			String s = RuleParser.readSelectorToken(s1, 0);
			if ((s = RuleParser.readSelectorToken(s1, s.length())).equals(""))
				s = RuleParser.readSelectorToken(s1, s1.indexOf("") + 1);
			int k = RuleParser.parseLeadingInt(s);
			if (s.startsWith(StringDecoder.xorDecode(""))) {
				// The lookup flags are false here, unlike the true,true lookups used while
				// executing statements. The node just added is relabelled through lastElement.
				vector1.addElement(node.lookupLink(k, false, false));
				((TreeNode) vector1.lastElement()).setLabel(StringDecoder.xorDecode(""));
			} else if (s.startsWith(StringDecoder.xorDecode(""))) {
				vector1.addElement(node.lookupSlot(k, false, false));
				((TreeNode) vector1.lastElement()).setLabel(StringDecoder.xorDecode(""));
			}
		}
		return vector1;
	}

	/**
	 * Prepares one statement before it runs, by branching on the label's leading text. Definitions
	 * and declarators register nodes in context. Control constructs create a sheet object and
	 * store it on the assignment, so that resolveToken can later call evaluate on it and emitToken
	 * can call visit and getMode on it. Plain statements and assignments only construct
	 * ExpressionParser objects in context.
	 */
	protected void addChild(Assignment assignment, NameRegistry namecontext) {
		// The language-specific lexer is fetched up front but used only to create the Statement2
		// node in one branch.
		BaseLexer terms = SymbolFactory.getInstance(SessionSettings.defaultLanguage);
		String s;
		if ((s = assignment.getLabel()).startsWith(StringDecoder.xorDecode("")) && s.endsWith("")) {
			String s2 = s.substring(s.indexOf(StringDecoder.xorDecode("")) + 1,
					s.lastIndexOf(StringDecoder.xorDecode("")));
			// The returned vector is discarded; only the construction of the parsers takes place.
			toExpressions(s2, context);
		} else if (s.startsWith(StringDecoder.xorDecode(""))) {
			compileDefinition(s);
		} else if (s.startsWith(StringDecoder.xorDecode(""))) {
			String s1 = RuleParser.readKeyword(s, 0);
			if ((s1 = RuleParser.readKeyword(s, s1.length())).equals("")) {
				// The statement text is cut at its last ';'. A label with no ';' makes
				// substring(0, -1) throw here, as it does at every other lastIndexOf(';') cut in
				// this class.
				String s3 = s.substring(0, s.lastIndexOf(';')).trim();
				new ExpressionParser(s3, context);
			}
		} else if (!s.startsWith(StringDecoder.xorDecode(""))
				&& !s.startsWith(StringDecoder.xorDecode(""))) {
			if (s.startsWith("")) {
				String s3;
				if (!(s3 = RuleParser.readSelectorToken(s, 2)).startsWith(StringDecoder.xorDecode(""))) {
					// The first two characters of the label are skipped before the expression text
					// is taken.
					String s4 = s.substring(2, s.lastIndexOf(';')).trim();
					new ExpressionParser(s4, context);
				}
			} else if (!s.startsWith("") && !s.startsWith(StringDecoder.xorDecode(""))) {
				if (s.startsWith(StringDecoder.xorDecode(""))) {
					String s4;
					// Six leading characters are skipped, and when nothing but whitespace remains
					// before the ';', no parser is created.
					if (!(s4 = s.substring(6, s.lastIndexOf(';')).trim()).equals(""))
						new ExpressionParser(s4, context);
				} else if (s.startsWith(StringDecoder.xorDecode(""))) {
					LoopBase loopbase = new LoopBase(context, namecontext, s, 3);
					assignment.setSheet(loopbase);
				} else if (s.startsWith(StringDecoder.xorDecode(""))) {
					WhileLoop whileloop = new WhileLoop(context, namecontext, s, 3);
					assignment.setSheet(whileloop);
				} else if (s.startsWith("")) {
					DoWhileBase dowhilebase = new DoWhileBase(context, namecontext, s, 3);
					assignment.setSheet(dowhilebase);
				} else if (s.startsWith(StringDecoder.xorDecode(""))) {
					DoWhileLoop dowhileloop = new DoWhileLoop(context, namecontext, s, 3);
					assignment.setSheet(dowhileloop);
				} else if (s.startsWith(StringDecoder.xorDecode(""))) {
					Statement2 statement2 = terms.createNode(context, namecontext, s, 3);
					assignment.setSheet(statement2);
				} else if (s.startsWith(StringDecoder.xorDecode(""))) {
					ForLoop forloop = new ForLoop(context, namecontext, s, 3);
					assignment.setSheet(forloop);
				} else if (s.startsWith(StringDecoder.xorDecode(""))) {
					// The first four characters are dropped before the text is passed to the else
					// block.
					ElseBlock elseblock = new ElseBlock(context, namecontext, s.substring(4));
					assignment.setSheet(elseblock);
				} else if (s.startsWith(StringDecoder.xorDecode(""))) {
					CallNode callnode = new CallNode(context, namecontext, s);
					assignment.setSheet(callnode);
				} else if (s.startsWith(StringDecoder.xorDecode(""))) {
					PageTemplate pagetemplate = new PageTemplate(context, namecontext, s);
					assignment.setSheet(pagetemplate);
				} else {
					int i;
					// findAssignment gives the position of the assignment operator, or -1 if there
					// is none. The right-hand side is the text after that position up to the last
					// ';'. For example, "a=b;" with i = 1 gives "b".
					if ((i = RuleParser.findAssignment(s)) != -1) {
						if (s.startsWith(StringDecoder.xorDecode(""))) {
							int j = RuleParser.parseLeadingInt(RuleParser.readSelectorToken(s, 0));
							// The port is looked up with creation enabled and loads the entire
							// statement itself, so no separate right-hand parser is built.
							context.lookupPort(j, true, true).load(s, context);
						} else {
							String s7 = RuleParser.readBracketed(s, 0);
							if (!s7.equals("")) {
								// A bracketed part on the left side is handed to Container2 to
								// register its items in this scope before the right side is
								// parsed.
								Container2.parseItems(s7, context);
							}
							String s8 = s.substring(i + 1, s.lastIndexOf(';')).trim();
							new ExpressionParser(s8, context);
						}
					} else if (!s.equals(StringDecoder.xorDecode("")) && !s.equals("")
							&& !s.startsWith(StringDecoder.xorDecode(""))
							&& !s.startsWith(StringDecoder.xorDecode(""))
							&& !s.startsWith(StringDecoder.xorDecode(""))
							&& !s.startsWith(StringDecoder.xorDecode(""))
							&& !s.startsWith(StringDecoder.xorDecode(""))) {
						// A statement that fails to parse is printed and skipped, so one bad line
						// does not stop the remaining children from being prepared.
						try {
							String s9 = s.substring(0, s.lastIndexOf(';')).trim();
							new ExpressionParser(s9, context);
						} catch (Exception exception) {
							System.out.println(StringDecoder.xorDecode("") + s);
						}
					}
				}
			}
		} else {
			// Here the second keyword decides the outcome: a matching prefix makes this a
			// declarator, and an empty second keyword makes the whole statement an expression.
			String s2 = RuleParser.readKeyword(s, 0);
			if ((s2 = RuleParser.readKeyword(s, s2.length())).startsWith(StringDecoder.xorDecode(""))) {
				compileDeclarator(s);
			} else if (s2.equals("")) {
				String s5 = s.substring(0, s.lastIndexOf(';')).trim();
				new ExpressionParser(s5, context);
			}
		}
	}

	/**
	 * Runs one call s at index i. The caller is the function bound to the current scope's root.
	 * The callee name is resolved through noderesolver when there is a member receiver, or
	 * otherwise through WordList macro expansion. Arguments are parsed, the callee's access is
	 * checked, the arguments are evaluated and bound, and the callee body is evaluated with its
	 * scope pushed on the stack. Call and return instructions are appended to the TreeState nodes
	 * along the way.
	 */
	private Outcome invokeFunction(QuizSession quizsession, TreeState treestate, String s, int i,
			boolean flag, boolean flag1, NodeResolver noderesolver) {
		NodeStack stack;
		ContextNode node = (ContextNode) (stack = quizsession.getOptions()).peek();
		Vector vector = treestate.getNodes();
		Vector vector1 = treestate.getRoots();
		ContextNode node2;
		FunctionDefinition node3;
		// s1 is the caller's display name. When it is empty, no call or return instructions are
		// recorded, although the call itself still runs.
		String s1 = (node3 = (FunctionDefinition) (node2 = node.findScopeRoot()).getBinding()).getDisplayName();
		String s2 = RuleParser.readSelectorToken(s, 0);
		String s3 = "";
		if (noderesolver != null)
			s3 = noderesolver.resolveName(s2);
		else
			s3 = WordList.expandMacro(s2);
		String s4;
		// The argument text is what lies between the first occurrence of the opening delimiter and
		// the last occurrence of the closing one. This is taken after the name is removed and the
		// final character of s is dropped.
		Vector vector2 = toExpressions((s4 = s.substring(s2.length(), s.length() - 1))
				.substring(s4.indexOf(StringDecoder.xorDecode("")) + 1,
						s4.lastIndexOf(StringDecoder.xorDecode(""))).trim(), node);
		String s6 = s3 + StringDecoder.xorDecode("") + joinExpressions(vector2)
				+ StringDecoder.xorDecode("");
		ContextNode node4 = null;
		if (noderesolver != null) {
			// For a member call, the callee's scope is the parent of the owning function's
			// context. If no owner is found, node4 stays null and the unresolved path below is
			// taken.
			FunctionDefinition node1 = noderesolver.findOwner(false, s3);
			if (node1 != null) {
				node4 = node1.getContext().getParent();
			} else {
				System.out.println(StringDecoder.xorDecode("") + noderesolver.getText() + "" + s3);
			}
		} else {
			node4 = node2.findByName(s3, false);
		}
		// Unresolved callee: an instruction and a call record are added, and the call fails with
		// -5 before any argument is evaluated.
		if (node4 == null) {
			vector.addElement(new Instruction2(this, 45,
					StringDecoder.xorDecode("") + node3.getPrefix() + s1
							+ StringDecoder.xorDecode("") + s3
							+ StringDecoder.xorDecode("") + i + StringDecoder.xorDecode(""),
					i));
			addCallRecord(s3, s6, i, treestate);
			return new Outcome(-5, i, new ErrorValue(""));
		}
		FunctionDefinition funcdef = (FunctionDefinition) node4.getBinding();
		// From here on, s6 carries the callee's prefix in front of the call text.
		s6 = funcdef.getPrefix() + s6;
		if (!s1.equals("")) {
			// Same name and same prefix mark a call of the caller to itself, which gets its own
			// wording.
			if (s1.equals(s3) && node3.getPrefix().equals(funcdef.getPrefix())) {
				vector.addElement(new Instruction2(this, 45,
						StringDecoder.xorDecode("") + node3.getPrefix() + s1
								+ StringDecoder.xorDecode("") + i + StringDecoder.xorDecode(""),
						i));
			} else {
				// Under language 1, for a TypeNode caller and a matching name prefix, i drops by
				// 2. Because i is not restored, that shifted index is also used for argument
				// evaluation, binding messages and the return instruction.
				if (s2.startsWith(StringDecoder.xorDecode("")) && node3 instanceof TypeNode
						&& SessionSettings.defaultLanguage == 1)
					i -= 2;
				vector.addElement(new Instruction2(this, 45,
						StringDecoder.xorDecode("") + node3.getPrefix() + s1
								+ StringDecoder.xorDecode("") + funcdef.getLabelText()
								+ StringDecoder.xorDecode("") + funcdef.getPrefix() + s3
								+ StringDecoder.xorDecode("") + i + StringDecoder.xorDecode(""),
						i));
			}
		}
		// Only TypeNode callees get an access check. A refusal returns before the arguments are
		// evaluated or the stack is pushed, so there is nothing to undo.
		if (funcdef instanceof TypeNode) {
			Outcome outcome = resolveSymbol((TypeNode) funcdef, treestate, quizsession,
					s3 + StringDecoder.xorDecode("") + joinExpressions(vector2)
							+ StringDecoder.xorDecode(""));
			if (outcome.getCode() != 5)
				return outcome;
		}
		int k = vector2.size();
		// Arguments are evaluated while the caller's scope is still on top of the stack.
		for (int l = 0; l < k; l++) {
			((ExpressionParser) vector2.elementAt(l)).evaluateArgument(quizsession, treestate, i, flag);
		}
		// The callee scope is pushed. The failure branch below pops it again before returning; the
		// success branch does not pop it in this method.
		stack.pushNode(node4);
		Vector vector4 = funcdef.getParamList();
		// Parameter nodes are resolved inside the callee scope so that binding writes into the
		// callee's own nodes.
		Vector vector5 = resolveNodes(node4, vector4);
		if (!checkArguments(vector2, vector5, s3, funcdef.getLabelText(),
				s3 + StringDecoder.xorDecode("") + joinExpressions(vector2) + StringDecoder.xorDecode(""),
				quizsession, treestate, i, flag)) {
			stack.pop();
			return new Outcome(-5, i, new ErrorValue(StringDecoder.xorDecode("")));
		}
		// The callee is linked to the current stack before it runs, and the caller gets the same
		// call after it returns.
		funcdef.linkCaller(stack);
		Outcome outcome1 = funcdef.evaluate(quizsession, treestate, flag);
		// A return instruction is recorded only for a successful evaluation inside a named caller.
		if (outcome1.getCode() == 5 && !s1.equals("")) {
			if (outcome1.getTarget() == null) {
				// With flag1 set, the return is reported one index later. For example, a call at 7
				// gives a return at 8.
				int i1 = i;
				if (flag1)
					i1++;
				if (s1.equals(s3) && node3.getPrefix().equals(funcdef.getPrefix())) {
					vector.addElement(new Instruction2(node3, 51,
							StringDecoder.xorDecode("") + node3.getPrefix() + s1
									+ StringDecoder.xorDecode("") + StringDecoder.xorDecode("") + i1
									+ StringDecoder.xorDecode(""),
							i1));
				} else if (!WordList.isKnownOption(s3)) {
					vector.addElement(new Instruction2(node3, 51,
							StringDecoder.xorDecode("") + funcdef.getLabelText()
									+ StringDecoder.xorDecode("") + funcdef.getPrefix() + s3
									+ StringDecoder.xorDecode("") + node3.getPrefix() + s1
									+ StringDecoder.xorDecode("") + StringDecoder.xorDecode("") + i1
									+ StringDecoder.xorDecode(""),
							i1));
				}
			} else {
				String s7 = StringDecoder.xorDecode("") + s6 + StringDecoder.xorDecode("");
				// A cell result is named by its cell; any other target uses its toString text.
				String s8 = outcome1.getTarget().toString();
				if (outcome1.getTarget() instanceof CellValue)
					s8 = ((CellValue) outcome1.getTarget()).getCell().getName();
				if (s1.equals(s3) && node3.getPrefix().equals(funcdef.getPrefix())) {
					vector.addElement(new Instruction2(node3, 51,
							StringDecoder.xorDecode("") + s8 + StringDecoder.xorDecode("")
									+ funcdef.getPrefix() + s3 + StringDecoder.xorDecode("") + s7
									+ StringDecoder.xorDecode("") + i + StringDecoder.xorDecode(""),
							i));
				} else {
					vector.addElement(new Instruction2(node3, 51,
							StringDecoder.xorDecode("") + s8 + StringDecoder.xorDecode("")
									+ funcdef.getPrefix() + s3 + StringDecoder.xorDecode("") + s7
									+ StringDecoder.xorDecode("") + i + StringDecoder.xorDecode(""),
							i));
				}
				// With flag1, s6 is cut to the part after the last separator. The text of the
				// instruction just added is replaced, and a Diagnostic naming the call is added to
				// the roots.
				if (flag1 && !s1.equals("")) {
					if (s6.indexOf("") != -1)
						s6 = s6.substring(s6.lastIndexOf("") + 1);
					((Instruction2) vector.lastElement()).setText(StringDecoder.xorDecode("") + s7
							+ StringDecoder.xorDecode("") + node3.getPrefix() + s1
							+ StringDecoder.xorDecode("") + i + StringDecoder.xorDecode(""));
					vector1.addElement(new Diagnostic(ExpressionNode.categoryName(), s6, "", i));
				}
			}
		}
		node3.linkCaller(stack);
		return outcome1;
	}

	/**
	 * Builds one ExpressionParser per top-level argument, keeping their order. No arguments give
	 * an empty vector.
	 */
	private static Vector toExpressions(String s, ContextNode ctxNode) {
		Vector vector = new Vector(2);
		Vector vector1;
		int i;
		if ((i = (vector1 = splitArguments(s)).size()) == 0)
			return vector;
		for (int j = 0; j < i; j++)
			vector.addElement(new ExpressionParser((String) vector1.elementAt(j), ctxNode));
		return vector;
	}

	/**
	 * Walks a chained reference segment by segment. A slot segment sets the receiver: the first
	 * one is looked up in the current scope, and later ones descend through ClassDef members. A
	 * named segment takes its receiver from WordList. A call segment runs invokeFunction against
	 * the current receiver. After a call, the receiver becomes the ClassDef held by a cell result,
	 * if there is one. The last call outcome is returned, or null if the chain contains no call
	 * segment.
	 */
	public Outcome evaluateCode(QuizSession quizsession, TreeState treestate, String s, int i,
			boolean flag, boolean flag1) {
		String s1 = "";
		Outcome outcome = null;
		String s3 = s;
		NodeResolver noderesolver = null;
		ContextNode node = (ContextNode) quizsession.getOptions().peek();
		do {
			s1 = RuleParser.readKeyword(s3, 0);
			// By default the segment consumes the whole remainder, so a segment of an unrecognised
			// kind ends the loop.
			int k = s3.length();
			if (s1.startsWith(StringDecoder.xorDecode(""))) {
				k = s1.length();
				int l = RuleParser.parseLeadingInt(s1);
				if (noderesolver == null) {
					noderesolver = node.lookupSlot(l, true, true);
				} else if (noderesolver instanceof ClassDef) {
					ClassMember classmember = noderesolver.findEntryAt(StringDecoder.xorDecode(""), l, false);
					if (classmember != null)
						noderesolver = (CompositeNode) classmember.getExpression();
				}
			} else if (!s1.startsWith(StringDecoder.xorDecode(""))
					&& !s1.startsWith(StringDecoder.xorDecode(""))) {
				if (s1.startsWith(StringDecoder.xorDecode(""))) {
					// A call segment runs to the next separator after its keyword, or to the end
					// of the text if there is none.
					if (s3.indexOf("", s1.length()) != -1)
						k = s3.indexOf("", s1.length());
					String s4 = s3.substring(0, k);
					if (!s4.endsWith(""))
						s4 = s4 + "";
					outcome = invokeFunction(quizsession, treestate, s4, i, flag, flag1, noderesolver);
					// The first failing call stops the chain and its outcome is returned
					// unchanged.
					if (outcome.getCode() != 5)
						return outcome;
					noderesolver = null;
					if (outcome.getTarget() instanceof CellValue) {
						TreeNode treenode1 = ((CellValue) outcome.getTarget()).getCell();
						if (treenode1 instanceof ClassDef)
							noderesolver = (ClassDef) treenode1;
					}
				}
			} else {
				k = s1.length();
				noderesolver = WordList.lookupSlot(s1);
			}
			// The consumed segment is removed, and one leading separator character is dropped
			// before the next pass.
			s3 = s3.substring(k);
			if (s3.startsWith(""))
				s3 = s3.substring(1);
		} while (!s3.equals(""));
		return outcome;
	}

	/**
	 * Reports an access refusal for a TypeNode member, with i selecting the entry in
	 * ClassDef.ACCESS_LABELS. The Diagnostic, the instruction and the returned -5 outcome all use
	 * the line of the last entry in the nodes vector. That entry must exist and must be an
	 * Instruction2, or lastElement and the cast fail.
	 */
	protected Outcome reportError(TypeNode typenode, TreeState treestate, int i, String s) {
		Vector vector = treestate.getNodes();
		Vector vector1 = treestate.getRoots();
		String s1;
		if (i == 2) {
			typenode.getDeclaration().getKind();
			s1 = "";
		} else {
			typenode.getDeclaration().getKind();
			s1 = "";
		}
		String s2 = s1;
		Instruction2 last = (Instruction2) vector.lastElement();
		vector1.addElement(new Diagnostic(ExpressionNode.categoryName(), s, s2, last.getLine()));
		vector.addElement(new Instruction2(this, 45,
				StringDecoder.xorDecode("") + typenode.getDeclaration().getName() + ""
						+ typenode.getDisplayName() + StringDecoder.xorDecode("") + last.getLine()
						+ StringDecoder.xorDecode("") + ClassDef.ACCESS_LABELS[i]
						+ StringDecoder.xorDecode("") + StringDecoder.xorDecode(""),
				last.getLine()));
		return new Outcome(-5, last.getLine(), new ErrorValue(s2));
	}

	/**
	 * Registers one definition in context. The first selector token's leading integer picks its
	 * word from WordList, and the next token decides the kind. A port becomes an AssemblyEmitter
	 * that loads the whole statement. A link followed by a bracket becomes a Container2 built from
	 * the bracket text and the rest. Any other link becomes a CodeEmitter with an optional
	 * initializer, and the remaining case becomes a CodeGenerator.
	 */
	protected void compileDefinition(String s) {
		// One trailing character is stripped when it matches the terminator test.
		if ((s = s.trim()).endsWith(""))
			s = s.substring(0, s.length() - 1);
		String s1;
		int i = RuleParser.parseLeadingInt(s1 = RuleParser.readSelectorToken(s, 0));
		String s9 = WordList.getWordAt(StringDecoder.xorDecode(""), i);
		int j = s1.length();
		if ((s1 = RuleParser.readSelectorToken(s, j).trim()).startsWith(StringDecoder.xorDecode(""))) {
			int k = RuleParser.parseLeadingInt(s1);
			AssemblyEmitter scopeframe = new AssemblyEmitter(k, s9);
			context.addPort(scopeframe, k);
			scopeframe.load(s, context);
		} else if (s1.startsWith(StringDecoder.xorDecode(""))) {
			// The position after the link token is found by searching for the token's text, and
			// the rest of the statement is examined from there.
			j = s.indexOf(s1) + s1.length();
			String s2;
			if ((s2 = s.substring(j).trim()).startsWith("")) {
				int k1 = RuleParser.parseLeadingInt(s1);
				String s18 = RuleParser.readBracketed(s2, 0);
				String s10 = s2.substring(s18.length()).trim();
				Container2 container2 = new Container2(k1, s9, s18, s10, context);
				context.addLink(container2, k1);
			} else {
				int l1 = RuleParser.parseLeadingInt(s1);
				CodeEmitter codegenerator = new CodeEmitter(l1, s9);
				context.addLink(codegenerator, l1);
				int k2;
				// If the separator is present, the text after it is parsed as the initializer
				// expression in this scope.
				if ((k2 = s.indexOf("")) != -1) {
					String s19 = s.substring(k2 + 1).trim();
					new ExpressionParser(s19, context);
				}
				// Emitters defined inside a FunctionDefinition are given an extra label.
				if (this instanceof FunctionDefinition)
					codegenerator.setLabel(StringDecoder.xorDecode(""));
			}
		} else if (s1.equals("")) {
			j = s.indexOf(s1) + s1.length();
			int i1 = RuleParser.parseLeadingInt(s1 = RuleParser.readSelectorToken(s, j));
			CodeGenerator codegenerator2 = new CodeGenerator(i1, s9);
			context.addLink(codegenerator2, i1);
			codegenerator2.handle(s, context);
		}
	}

	/**
	 * Registers a declared variable of a class-like type. The first keyword names the type and the
	 * second gives the slot number. A version-style token after a separator can override the
	 * type's number. In that case the scope is enabled and the type keyword rebuilt from its first
	 * two characters and that number. For example, with ai[0] equal to 7, the keyword becomes
	 * those two characters, then 7, then the closing literal.
	 */
	protected void compileDeclarator(String s) {
		if ((s = s.trim()).endsWith(""))
			s = s.substring(0, s.length() - 1);
		String s1;
		int i = (s1 = RuleParser.readKeyword(s, 0)).length();
		String s3 = RuleParser.readKeyword(s, i);
		i = s.indexOf(s3, i) + s3.length();
		boolean flag = false;
		String s2;
		if ((s2 = RuleParser.readKeyword(s, i)).equals("")) {
			i = s.indexOf("", i) + 1;
			int ai[];
			if ((s2 = RuleParser.readKeyword(s, i)).startsWith(StringDecoder.xorDecode(""))
					&& (ai = RuleParser.parseVersionParts(s2, 3))[0] != RuleParser.parseLeadingInt(s1)) {
				flag = true;
				s1 = s1.substring(0, 2) + ai[0] + "";
			}
		}
		MemberChecker mbrchecker = WordList.lookupSlot(s1);
		int j = RuleParser.parseLeadingInt(s3);
		CompositeNode compositenode;
		(compositenode = mbrchecker.getScopeAt(j)).setEnabled(flag);
		// For languages other than 0 and 1, the scope is always added wrapped in a TagNode. For 0
		// and 1 it is added directly, and only when no override happened.
		if (SessionSettings.defaultLanguage != 0 && SessionSettings.defaultLanguage != 1) {
			TagNode xmlnode = new TagNode(compositenode);
			context.addSlot((GroupNode) xmlnode, j);
		} else if (!flag) {
			context.addSlot((GroupNode) compositenode, j);
		}
	}

	/**
	 * Checks a call's arguments against its parameters and binds them. Here s is the callee name,
	 * s1 its label text and s2 the call's display text. The counts must match first, then every
	 * argument must be compatible with its parameter's symbol index, with all mismatches collected
	 * before failing. Finally each parameter is activated and bound in order. A false return from
	 * the last pass can leave the earlier parameters already bound.
	 */
	private boolean checkArguments(Vector vector, Vector vector1, String s, String s1, String s2,
			QuizSession quizsession, TreeState treestate, int i, boolean flag) {
		Vector vector2 = treestate.getNodes();
		Vector vector3 = treestate.getRoots();
		if (SessionSettings.debugMode)
			System.out.println(StringDecoder.xorDecode("") + vector.size() + StringDecoder.xorDecode("")
					+ vector1.size() + StringDecoder.xorDecode(""));
		int j = vector.size();
		int k = vector1.size();
		if (j != k) {
			Attribute attribute1 = new Attribute(ExpressionNode.categoryName(), s2, "", i);
			vector3.addElement(attribute1);
			String s3 = "";
			// Zero and one get their own wording, and larger counts are written as the number
			// followed by a suffix. For example, two arguments give "2" plus the suffix.
			if (j == 0)
				s3 = StringDecoder.xorDecode("");
			else if (1 == j)
				s3 = StringDecoder.xorDecode("");
			else
				s3 = j + StringDecoder.xorDecode("");
			String s4 = "";
			if (k == 0)
				s4 = StringDecoder.xorDecode("");
			else if (1 == k)
				s4 = StringDecoder.xorDecode("");
			else
				s4 = k + StringDecoder.xorDecode("");
			Instruction2 instruction2 = null;
			if (WordList.isKnownOption(s))
				instruction2 = new Instruction2(this, 48,
						StringDecoder.xorDecode("") + s + StringDecoder.xorDecode("") + s4
								+ StringDecoder.xorDecode("") + i + StringDecoder.xorDecode("") + s3
								+ StringDecoder.xorDecode(""),
						i);
			else
				instruction2 = new Instruction2(this, 48,
						StringDecoder.xorDecode("") + s + StringDecoder.xorDecode("") + s4
								+ StringDecoder.xorDecode("") + i + StringDecoder.xorDecode("") + s3
								+ StringDecoder.xorDecode(""),
						i);
			vector2.addElement(instruction2);
			// The explanation instruction is attached as the attribute's detail as well as being
			// appended to the nodes.
			attribute1.setDetail(instruction2);
			return false;
		}
		int l = vector1.size();
		boolean flag1 = false;
		String s5 = "";
		for (int i1 = 0; i1 < l; i1++) {
			ExpressionParser expressionparser = (ExpressionParser) vector.elementAt(i1);
			String s7 = expressionparser.toString();
			TreeNode treenode = (TreeNode) vector1.elementAt(i1);
			BaseLexer symbols;
			Conversion conversion2;
			// compareVersions is given the parameter's symbol index first and the argument's type
			// index second. Every invalid pair adds an instruction, and its text is also
			// accumulated in s5 for the summary.
			if (!(conversion2 = (symbols = SymbolFactory.getInstance(SessionSettings.defaultLanguage))
					.compareVersions(treenode.getSymbolIndex(), expressionparser.getTypeIndex())).isValid()) {
				flag1 = true;
				String s10 = StringDecoder.xorDecode("") + expressionparser.getTypeName()
						+ StringDecoder.xorDecode("") + s7 + StringDecoder.xorDecode("")
						+ treenode.getName() + StringDecoder.xorDecode("") + treenode.getSymbol()
						+ StringDecoder.xorDecode("") + StringDecoder.xorDecode("");
				vector2.addElement(new Instruction2(this, 48, s10, i));
				s5 = s5 + s10;
			}
		}
		if (flag1) {
			Attribute attribute3;
			(attribute3 = new Attribute(ExpressionNode.categoryName(), s2, "", i))
					.setDetail(new Instruction2(this, 48,
							StringDecoder.xorDecode("") + i + StringDecoder.xorDecode("") + s1
									+ StringDecoder.xorDecode("") + s + StringDecoder.xorDecode("") + s5,
							i));
			vector3.addElement(attribute3);
			return false;
		}
		String s6 = "";
		for (int k1 = 0; k1 < l; k1++) {
			ExpressionParser expressionparser1 = (ExpressionParser) vector.elementAt(k1);
			String s9 = expressionparser1.toString();
			TreeNode treenode1;
			(treenode1 = (TreeNode) vector1.elementAt(k1)).activate();
			treenode1.markVisited();
			// Ordinal words are used only when there is more than one parameter. For example, with
			// three parameters the second gets wordForNumber(2), while a lone parameter keeps s6
			// empty.
			if (l > 1)
				s6 = TextUtils.wordForNumber(k1 + 1);
			if (treenode1 instanceof GroupedItem) {
				// A grouped parameter needs an argument that wraps a node directly, not a computed
				// value.
				if (!expressionparser1.isWrapper()) {
					String s10 = StringDecoder.xorDecode("") + s6 + StringDecoder.xorDecode("")
							+ treenode1.getName() + StringDecoder.xorDecode("") + s9
							+ StringDecoder.xorDecode("") + StringDecoder.xorDecode("");
					vector2.addElement(new Instruction2(this, 48, s10, i));
					vector3.addElement(new Diagnostic(ExpressionNode.categoryName(), s2, "", i));
					return false;
				}
				TreeNode operand1;
				if (!((operand1 = ((ResolvedExpression) expressionparser1.getRoot())
						.getValueOperand()) instanceof Container2)) {
					String s13 = StringDecoder.xorDecode("") + s6 + StringDecoder.xorDecode("")
							+ treenode1.getName() + StringDecoder.xorDecode("") + s9
							+ StringDecoder.xorDecode("");
					if (operand1 instanceof AssemblyEmitter)
						s13 = s13 + StringDecoder.xorDecode("");
					else
						s13 = s13 + StringDecoder.xorDecode("");
					s13 = s13 + StringDecoder.xorDecode("");
					vector2.addElement(new Instruction2(this, 48, s13, i));
					vector3.addElement(new Diagnostic(ExpressionNode.categoryName(), s2, "", i));
					return false;
				}
				// The two containers must have the same number of size entries. For example, a
				// parameter with two sizes and an argument with three fails with 2 and 3 in the
				// message.
				int i2 = ((Container2) treenode1).getSizes().size();
				int j2 = ((Container2) operand1).getSizes().size();
				if (i2 != j2) {
					String s11 = StringDecoder.xorDecode("") + s6 + StringDecoder.xorDecode("")
							+ treenode1.getName() + StringDecoder.xorDecode("") + i2
							+ StringDecoder.xorDecode("") + s9 + StringDecoder.xorDecode("") + j2
							+ StringDecoder.xorDecode("");
					vector2.addElement(new Instruction2(this, 48, s11, i));
					vector3.addElement(new Diagnostic(ExpressionNode.categoryName(), s2, "", i));
					return false;
				}
				((GroupedItem) treenode1).setOwner(
						((ResolvedExpression) expressionparser1.getRoot()).getValueOperand());
				String s12 = StringDecoder.xorDecode("") + s9 + StringDecoder.xorDecode("") + s6
						+ StringDecoder.xorDecode("") + s1 + StringDecoder.xorDecode("") + s
						+ StringDecoder.xorDecode("") + StringDecoder.xorDecode("") + s6
						+ StringDecoder.xorDecode("") + treenode1.getName() + StringDecoder.xorDecode("")
						+ s9 + StringDecoder.xorDecode("");
				if (((GroupedItem) treenode1).isFlag())
					s12 = s12 + StringDecoder.xorDecode("") + treenode1.getName()
							+ StringDecoder.xorDecode("") + s1 + StringDecoder.xorDecode("");
				else
					s12 = s12 + StringDecoder.xorDecode("");
				vector2.addElement(new Instruction2(this, 48, s12, i));
			} else {
				// A container argument passed to a non-grouped parameter is refused.
				if (expressionparser1.isWrapper() && ((ResolvedExpression) expressionparser1.getRoot())
						.getValueOperand() instanceof Container2) {
					String s14 = StringDecoder.xorDecode("") + s6 + StringDecoder.xorDecode("") + s9
							+ StringDecoder.xorDecode("") + treenode1.getName()
							+ StringDecoder.xorDecode("") + StringDecoder.xorDecode("");
					vector2.addElement(new Instruction2(this, 48, s14, i));
					vector3.addElement(new Diagnostic(ExpressionNode.categoryName(), s2, "", i));
					return false;
				}
				if (treenode1 instanceof CompositeNode) {
					// Composite parameters take their state from the argument's inner node.
					// evaluateValue runs first, so the argument is evaluated before the state is
					// copied.
					expressionparser1.evaluateValue();
					CompositeNode compositenode = (CompositeNode) expressionparser1.getInner();
					((CompositeNode) treenode1).copyStateFrom(compositenode);
					vector2.addElement(new Instruction2(this, 48,
							StringDecoder.xorDecode("") + s6 + StringDecoder.xorDecode("") + s9
									+ StringDecoder.xorDecode("") + StringDecoder.xorDecode("") + s6
									+ StringDecoder.xorDecode("") + treenode1.getName()
									+ StringDecoder.xorDecode("") + s1 + StringDecoder.xorDecode("") + s
									+ StringDecoder.xorDecode(""),
							i));
				} else {
					DataValue datavalue = expressionparser1.evaluateValue();
					treenode1.setValue(datavalue);
					if (treenode1 instanceof CodeGenerator) {
						vector2.addElement(new Instruction2(this, 48,
								StringDecoder.xorDecode("") + s6 + StringDecoder.xorDecode("") + s9
										+ StringDecoder.xorDecode("") + s6 + StringDecoder.xorDecode("")
										+ treenode1.getName() + StringDecoder.xorDecode("") + s1
										+ StringDecoder.xorDecode("") + s + StringDecoder.xorDecode("")
										+ s9 + StringDecoder.xorDecode(""),
								i));
					} else {
						String s16 = "";
						// Constant arguments are described without repeating their evaluated
						// value.
						if (expressionparser1.isConstant())
							s16 = StringDecoder.xorDecode("");
						else
							s16 = StringDecoder.xorDecode("") + datavalue.toString();
						vector2.addElement(new Instruction2(this, 48,
								StringDecoder.xorDecode("") + s6 + StringDecoder.xorDecode("") + s9
										+ StringDecoder.xorDecode("") + s16 + StringDecoder.xorDecode("")
										+ s6 + StringDecoder.xorDecode("") + treenode1.getName()
										+ StringDecoder.xorDecode("") + s1 + StringDecoder.xorDecode("")
										+ s + StringDecoder.xorDecode(""),
								i));
					}
					if (SessionSettings.debugMode) {
						System.out.println(datavalue.toString() + StringDecoder.xorDecode("") + s9
								+ StringDecoder.xorDecode("") + treenode1.getName());
					}
				}
			}
		}
		return true;
	}

	/**
	 * Adds a call instruction to the nodes and an Attribute for the call text s1 to the roots. The
	 * attribute's detail is a second instruction that is not itself appended to the nodes.
	 */
	protected void addCallRecord(String s, String s1, int i, TreeState treestate) {
		Vector vector = treestate.getNodes();
		Vector vector1 = treestate.getRoots();
		vector.addElement(new Instruction2(this, 45,
				StringDecoder.xorDecode("") + s + StringDecoder.xorDecode("") + i
						+ StringDecoder.xorDecode("") + StringDecoder.xorDecode("")
						+ StringDecoder.xorDecode(""),
				i));
		Attribute attribute1 = new Attribute(ExpressionNode.categoryName(), s1, "", i);
		vector1.addElement(attribute1);
		Instruction2 instruction3 = new Instruction2(this, 45,
				StringDecoder.xorDecode("") + s + StringDecoder.xorDecode("") + i
						+ StringDecoder.xorDecode("") + StringDecoder.xorDecode("") + i
						+ StringDecoder.xorDecode("") + StringDecoder.xorDecode("")
						+ StringDecoder.xorDecode(""),
				i);
		attribute1.setDetail(instruction3);
	}

	/**
	 * Concatenates the display names with a separator between neighbours and none at the end. For
	 * example, three parsers give name1, separator, name2, separator, name3.
	 */
	private static String joinExpressions(Vector vector) {
		String s = "";
		int i;
		if ((i = vector.size()) == 0)
			return s;
		for (int j = 0; j < i; j++) {
			s = s + ((ExpressionParser) vector.elementAt(j)).getDisplayName();
			if (j < i - 1)
				s = s + StringDecoder.xorDecode("");
		}
		return s;
	}

	/**
	 * Languages 2 and 3 share one label and every other language gets the other.
	 */
	public String getLabelText() {
		switch (SessionSettings.defaultLanguage) {
		case 2:
		case 3:
			return StringDecoder.xorDecode("");
		default:
			return StringDecoder.xorDecode("");
		}
	}

	/**
	 * Executes one prepared statement in the session and returns its outcome, starting from 5.
	 * session.step() runs first. Branches cover calls, slot members, port and link declarations,
	 * input, jumps, returns, control constructs, assignments and plain expressions. Input, jumps,
	 * returns, control constructs and some failures return early. Otherwise addTokenNodes runs
	 * before returning, so only statements that fall through get token nodes recorded.
	 */
	protected Outcome resolveToken(Assignment assignment, QuizSession quizsession, TreeState treestate,
			boolean flag) {
		quizsession.step();
		Vector vector = treestate.getNodes();
		Vector vector2 = treestate.getRoots();
		Outcome outcome = new Outcome(5);
		String s = assignment.getLabel();
		int i = assignment.getIndex();
		ContextNode node = (ContextNode) quizsession.getOptions().peek();
		if (SessionSettings.debugMode)
			System.out.println(StringDecoder.xorDecode("") + s);
		if (s.startsWith(StringDecoder.xorDecode("")) && s.endsWith("")) {
			// A call expression runs through evaluateCode, and a failing segment's outcome is
			// returned at once.
			if ((outcome = evaluateCode(quizsession, treestate, s, i, flag, true)).getCode() != 5)
				return outcome;
			outcome.getTarget();
		} else if (s.startsWith(StringDecoder.xorDecode(""))) {
			String s1;
			int j = RuleParser.parseLeadingInt(s1 = RuleParser.readKeyword(s, 0));
			GroupNode groupnode = node.lookupSlot(j, true, true);
			String s2;
			if ((s2 = RuleParser.readKeyword(s, s1.length())).equals("")) {
				int l = s.indexOf("");
				if ((s2 = RuleParser.readKeyword(s, l + 1)).startsWith(StringDecoder.xorDecode(""))
						&& s.endsWith("")) {
					outcome = evaluateCode(quizsession, treestate, s, i, flag, true);
				} else if (RuleParser.findAssignment(s) != -1) {
					ClassMember classmember;
					// The member is found on the slot's node by its macro-expanded name, and the
					// member then handles the whole statement.
					outcome = (classmember = groupnode.lookupEntry(false, WordList.expandMacro(s2)))
							.resolveMemberAccess(quizsession, treestate, s, 9, i);
				} else {
					String s5 = s.substring(0, s.lastIndexOf(""));
					ExpressionParser expression;
					outcome = (expression = new ExpressionParser(s5, node)).evaluateExpr(quizsession,
							treestate, s5, 45, 1, true);
				}
				if (outcome.getCode() != 5)
					return outcome;
			} else if (s2.equals("")) {
				// The token after the separator decides which of two modes emitOp receives.
				if (RuleParser.isSpecialToken(s2 = RuleParser.readKeyword(s, s.indexOf("") + 1)))
					outcome = ((TreeNode) groupnode).emitOp(quizsession, treestate, s, 6, i);
				else
					outcome = ((TreeNode) groupnode).emitOp(quizsession, treestate, s, 9, i);
				if (outcome.getCode() != 5)
					return outcome;
			}
		} else if (!s.startsWith(StringDecoder.xorDecode(""))
				&& !s.startsWith(StringDecoder.xorDecode(""))
				&& !s.startsWith(StringDecoder.xorDecode(""))) {
			if (s.startsWith(StringDecoder.xorDecode(""))) {
				String k = RuleParser.readSelectorToken(s, 0);
				if ((k = RuleParser.readSelectorToken(s, k.length())).startsWith(StringDecoder.xorDecode(""))) {
					int i2 = RuleParser.parseLeadingInt(k);
					AssemblyEmitter scopeframe;
					outcome = (scopeframe = node.lookupPort(i2, true, true)).emitOp(quizsession, treestate,
							s, 3, i);
				} else if (k.startsWith(StringDecoder.xorDecode(""))) {
					int i2 = RuleParser.parseLeadingInt(k);
					TreeNode treenode;
					outcome = (treenode = node.lookupLink(i2, true, true)).emitOp(quizsession, treestate,
							s, 3, i);
				} else if (k.equals("")) {
					// s is replaced here by the text after the first separator, so the parsing and
					// emitOp calls below see the shortened statement.
					int i2 = RuleParser.parseLeadingInt(k = RuleParser.readSelectorToken(
							s = s.substring(s.indexOf("") + 1), 0));
					TreeNode treenode1;
					(treenode1 = node.lookupLink(i2, true, true)).reset();
					treenode1.activate();
					int l1;
					if ((l1 = s.indexOf("", 0)) != -1) {
						String s6 = s.substring(l1 + 1, s.lastIndexOf(';')).trim();
						ExpressionParser expressionparser;
						// An expression that wraps a node binds that node itself; any other
						// expression is evaluated and its value stored.
						if ((expressionparser = new ExpressionParser(s6, node)).isWrapper())
							treenode1.setValue(
									((ResolvedExpression) expressionparser.getRoot()).getValueOperand());
						else
							treenode1.setValue(expressionparser.evaluateToValue(quizsession, treestate, i, flag));
						// A declaration with an initializer and one without pass different modes
						// to emitOp.
						outcome = treenode1.emitOp(quizsession, treestate, s, 6, i);
					} else {
						outcome = treenode1.emitOp(quizsession, treestate, s, 3, i);
					}
				}
			} else if (s.startsWith("")) {
				String s3;
				if ((s3 = RuleParser.readSelectorToken(s, 2)).startsWith(StringDecoder.xorDecode(""))) {
					int i2 = RuleParser.parseLeadingInt(s3);
					AssemblyEmitter scopeframe;
					outcome = (scopeframe = node.lookupPort(i2, true, true)).emitOp(quizsession, treestate,
							s, 63, i);
				} else {
					String s4 = s.substring(2, s.lastIndexOf(';')).trim();
					ExpressionParser expression;
					outcome = (expression = new ExpressionParser(s4, node)).evaluateExpr(quizsession,
							treestate, s, 63, i, true);
				}
			} else {
				// Input statement: the target is a port, an expression's inner node, a link
				// (narrowed to one element for a bracketed container access), or a class member.
				// The session's TapeReader then validates input into that target, and its result
				// is returned directly.
				if (s.startsWith("")) {
					String s3 = RuleParser.readSelectorToken(s, 2);
					TreeNode treenode2 = null;
					boolean flag2 = false;
					if (s3.startsWith(StringDecoder.xorDecode(""))) {
						int i2 = RuleParser.parseLeadingInt(s3);
						treenode2 = node.lookupPort(i2, true, true);
					} else if (s3.startsWith(StringDecoder.xorDecode(""))) {
						String s4 = s.substring(s.indexOf(StringDecoder.xorDecode("")), s.indexOf(""));
						ExpressionParser expression;
						treenode2 = (expression = new ExpressionParser(s4, node)).getInner();
					} else if (!s3.startsWith(StringDecoder.xorDecode(""))
							&& !s3.startsWith(StringDecoder.xorDecode(""))) {
						int i2 = RuleParser.parseLeadingInt(s3);
						treenode2 = node.lookupLink(i2, true, true);
						int j2 = s.indexOf(s3) + s3.length();
						String s4;
						if ((s4 = s.substring(j2).trim()).startsWith("")) {
							String s5 = RuleParser.readBracketed(s4, 0);
							treenode2 = ((Container2) treenode2).lookup(s5, node);
						}
					} else {
						String s4;
						int i2 = RuleParser.parseLeadingInt(
								s4 = RuleParser.readSelectorToken(s, 2 + s3.length() + 2).trim());
						MemberChecker mbrchecker;
						treenode2 = (mbrchecker = WordList.lookupSlot(s3))
								.lookupEntry(false, WordList.getWordAt(StringDecoder.xorDecode(""), i2))
								.getExpression();
						flag2 = true;
					}
					Outcome outcome2;
					// Only the class-member target runs emitOp first, and a -5 result from it ends
					// the statement before any input is read.
					if (flag2 && (outcome2 = treenode2.emitOp(quizsession, treestate, "", 60, i)).getCode() == -5)
						return outcome2;
					TapeReader frame;
					return (frame = quizsession.getReader()).validateInput(treenode2, treestate, i, flag);
				}
				if (s.equals(""))
					return new Outcome(-5, i);
				// These two jump statements record an instruction and return -2 and -3
				// respectively.
				if (s.startsWith(StringDecoder.xorDecode(""))) {
					vector.addElement(new Instruction2(this, 51,
							StringDecoder.xorDecode("") + i + StringDecoder.xorDecode(""), i));
					return new Outcome(-2, i);
				}
				if (s.startsWith(StringDecoder.xorDecode(""))) {
					vector.addElement(new Instruction2(this, 51,
							StringDecoder.xorDecode("") + i + StringDecoder.xorDecode(""), i));
					return new Outcome(-3, i);
				}
				if (!s.startsWith(StringDecoder.xorDecode("")) && !s.startsWith(StringDecoder.xorDecode(""))) {
					// Return statement. s8 is the enclosing function's name, used in the messages.
					// The value text follows six skipped characters. An empty value leaves obj1
					// null, and null is returned with -1.
					if (s.startsWith(StringDecoder.xorDecode(""))) {
						vector.addElement(new Instruction2(this, 51,
								StringDecoder.xorDecode("") + i + StringDecoder.xorDecode(""), i));
						ContextNode contextnode;
						FunctionDefinition functiondefinition;
						String s8 = (functiondefinition = (FunctionDefinition) (contextnode = node
								.findScopeRoot()).getBinding()).getDisplayName();
						String s10 = s.substring(6, s.lastIndexOf(';')).trim();
						DataValue obj1 = null;
						if (!s10.equals("")) {
							ExpressionParser expression1 = new ExpressionParser(s10, node);
							// Values with this prefix are returned by reference as a CellValue of
							// the inner node instead of being evaluated.
							if (s10.startsWith(StringDecoder.xorDecode("")))
								obj1 = new CellValue(expression1.getInner());
							else
								obj1 = expression1.evaluateToValue(quizsession, treestate, i, flag);
							String s9 = "";
							String s11 = "";
							// For non-constant values, the message shows the result and how it was
							// obtained. A cell result shows only the expression text.
							if (!expression1.isConstant()) {
								if (obj1 instanceof CellValue) {
									s11 = expression1.toString();
									s9 = "";
								} else {
									s11 = obj1.toString();
									if (expression1.isWrapper())
										s9 = StringDecoder.xorDecode("")
												+ ((ResolvedExpression) expression1.getRoot())
														.getValueOperand().getSymbol()
												+ StringDecoder.xorDecode("") + expression1.toString()
												+ StringDecoder.xorDecode("");
									else
										s9 = StringDecoder.xorDecode("") + expression1.toString()
												+ StringDecoder.xorDecode("");
								}
							} else {
								s11 = expression1.toString();
								s9 = "";
							}
							// A failed evaluation records an instruction and a Diagnostic, titled
							// after the inner node when the expression wraps one, and returns -5
							// carrying that ErrorValue.
							if (obj1 instanceof ErrorValue) {
								vector.addElement(new Instruction2(this, 51,
										StringDecoder.xorDecode("") + s8 + StringDecoder.xorDecode("")
												+ StringDecoder.xorDecode(""),
										i));
								if (expression1.isWrapper()) {
									TreeNode treenode = expression1.getInner();
									vector2.addElement(new Diagnostic(treenode.title(),
											treenode.getName(), ((ErrorValue) obj1).getMessage(), i));
								} else {
									vector2.addElement(new Diagnostic(StringDecoder.xorDecode(""),
											expression1.toString(), ((ErrorValue) obj1).getMessage(), i));
								}
								return new Outcome(-5, i, (ErrorValue) obj1);
							}
							vector.addElement(new Instruction2(this, 51,
									StringDecoder.xorDecode("") + s8 + StringDecoder.xorDecode("") + s11
											+ s9 + StringDecoder.xorDecode(""),
									i));
						}
						CodeCompiler binding;
						int lastLine;
						// lastLine is depth + mode - 1 of the scope's binding. More than one line
						// after the return counts as unreachable code. For example, depth 10 and
						// mode 5 give lastLine 14: a return at 13 passes, while one at 12 fails.
						if ((lastLine = (binding = node.getBinding()).depth
								+ binding.mode - 1) - i > 1) {
							vector.addElement(new Instruction2(this, 51,
									StringDecoder.xorDecode("") + (i + 1) + StringDecoder.xorDecode("")
											+ StringDecoder.xorDecode("") + StringDecoder.xorDecode(""),
									i));
							vector2.addElement(new Diagnostic(FunctionDefinition.getKind(), s8, "", i));
							return new Outcome(-5, i, new ErrorValue(""));
						}
						return new Outcome(-1, i, obj1);
					}
					if (s.startsWith(StringDecoder.xorDecode(""))) {
						int j1 = RuleParser.parseLeadingInt(RuleParser.readSelectorToken(s, 6));
						AssemblyEmitter scopeframe4;
						outcome = (scopeframe4 = node.lookupPort(j1, true, true)).emitOp(quizsession,
								treestate, s, 24, i);
					} else {
						if (s.startsWith(StringDecoder.xorDecode("")) || s.startsWith(StringDecoder.xorDecode(""))
								|| s.startsWith("") || s.startsWith(StringDecoder.xorDecode(""))
								|| s.startsWith(StringDecoder.xorDecode(""))
								|| s.startsWith(StringDecoder.xorDecode(""))
								|| s.startsWith(StringDecoder.xorDecode(""))
								|| s.startsWith(StringDecoder.xorDecode(""))
								|| s.startsWith(StringDecoder.xorDecode(""))) {
							// Control constructs delegate to the sheet that addChild stored on
							// this assignment, and their outcome is returned without token nodes.
							return assignment.getSheet().evaluate(quizsession, treestate, flag);
						}
						if (RuleParser.findAssignment(s) != -1) {
							if (s.startsWith(StringDecoder.xorDecode(""))) {
								int l2 = RuleParser.parseLeadingInt(RuleParser.readSelectorToken(s, 0));
								AssemblyEmitter scopeframe5;
								outcome = (scopeframe5 = node.lookupPort(l2, true, true)).emitOp(quizsession,
										treestate, s, 9, i);
							} else if (s.startsWith(StringDecoder.xorDecode(""))) {
								int i3 = RuleParser.parseLeadingInt(RuleParser.readSelectorToken(s, 0));
								TreeNode treenode2;
								outcome = (treenode2 = node.lookupLink(i3, true, true)).emitOp(quizsession,
										treestate, s, 9, i);
							}
						} else if (!s.equals(StringDecoder.xorDecode(""))
								&& !s.startsWith(StringDecoder.xorDecode(""))) {
							// An expression that throws is printed and the outcome stays 5, so
							// execution carries on with the next statement.
							try {
								String s12 = s.substring(0, s.lastIndexOf(';')).trim();
								ExpressionParser expression2;
								outcome = (expression2 = new ExpressionParser(s12, node)).evaluateExpr(
										quizsession, treestate, s, 9, i, true);
							} catch (Exception exception) {
								System.out.println(StringDecoder.xorDecode("") + s.substring(0, s.lastIndexOf(';')));
								System.out.println(exception);
							}
						}
					}
				}
			}
		} else {
			// Statements led by a selector token. A member call or assignment on a named object
			// goes through WordList. Otherwise the statement is handed to the slot named by the
			// second token.
			String s8 = RuleParser.readSelectorToken(s, 0);
			String s11;
			if (!(s11 = RuleParser.readSelectorToken(s, s8.length())).startsWith(StringDecoder.xorDecode(""))
					&& !s11.startsWith(StringDecoder.xorDecode(""))) {
				if (s11.startsWith("")) {
					if ((s11 = RuleParser.readSelectorToken(s, s8.length() + 1))
							.startsWith(StringDecoder.xorDecode(""))) {
						// When the first token's second character is '*', the statement minus its
						// last character is evaluated as an expression. Otherwise the two parts
						// are rejoined and run as a call chain.
						if (s8.charAt(1) == '*') {
							ExpressionParser expression3;
							outcome = (expression3 = new ExpressionParser(s.substring(0, s.length() - 1), node))
									.evaluateExpr(quizsession, treestate, s.substring(0, s.length() - 1), 45,
											i, true);
						} else {
							String s13 = s.substring(s8.length() + 1);
							outcome = evaluateCode(quizsession, treestate, s8 + "" + s13, i, flag, true);
						}
					} else if (RuleParser.findAssignment(s) != -1) {
						MemberChecker mbrchecker;
						TreeNode treenode4;
						outcome = (treenode4 = (mbrchecker = WordList.lookupSlot(s8))
								.lookupEntry(false, WordList.getWordAt(StringDecoder.xorDecode(""),
										RuleParser.parseLeadingInt(s11)))
								.getExpression()).emitOp(quizsession, treestate, s, 9, i);
					}
				}
			} else {
				int k2 = RuleParser.parseLeadingInt(s11);
				GroupNode groupnode3;
				outcome = ((TreeNode) (groupnode3 = node.lookupSlot(k2, true, true))).emitOp(quizsession,
						treestate, s, 6, i);
			}
		}
		// Runs only for statements that fall through, after their effects are applied.
		addTokenNodes(quizsession, treestate, assignment);
		return outcome;
	}

	public static void main(String args[]) {
	}

	/**
	 * Emits the Instruction objects for one statement into vector, starting at index i, and
	 * returns the next free index. The assignment's index is set to i first. Most branches use one
	 * index. The triple-instruction case uses three, the two-instruction case two, and a control
	 * construct advances by its sheet's mode. A statement that matches no branch emits nothing and
	 * returns i unchanged.
	 */
	protected int emitToken(Assignment assignment, int i, Vector vector, QuizSession quizsession) {
		String s = assignment.getLabel();
		assignment.setIndex(i);
		if (s.startsWith(StringDecoder.xorDecode("")) && s.endsWith("")) {
			String s1 = s.substring(0, s.lastIndexOf("")).trim();
			ExpressionParser expressionparser;
			(expressionparser = new ExpressionParser(s1, context)).emitInto(vector, s, quizsession, i++);
		} else if (s.startsWith(StringDecoder.xorDecode(""))) {
			String s2 = RuleParser.readKeyword(s, 0);
			String s3;
			if ((s3 = RuleParser.readKeyword(s, s2.length())).equals("")) {
				String s4 = s.substring(0, s.lastIndexOf(';')).trim();
				ExpressionParser expressionparser2;
				(expressionparser2 = new ExpressionParser(s4, context)).emitInto(vector, s4, quizsession, i++);
			} else if (s3.equals("")) {
				int l = RuleParser.parseLeadingInt(s2);
				// The second keyword picks which of two forms of the slot's emit call is used.
				TreeNode obj1 = (TreeNode) context.lookupSlot(l, true, true);
				String s5;
				if (RuleParser.isSpecialToken(s5 = RuleParser.readKeyword(s, s.indexOf(s3, s2.length()) + 1)))
					obj1.emit(vector, context, StringDecoder.xorDecode(""), s, i++);
				else
					obj1.emit(vector, context, "", s, i++);
			}
		} else if (!s.startsWith(StringDecoder.xorDecode(""))
				&& !s.startsWith(StringDecoder.xorDecode(""))
				&& !s.startsWith(StringDecoder.xorDecode(""))) {
			if (s.startsWith(StringDecoder.xorDecode(""))) {
				String s4 = RuleParser.readSelectorToken(s, 0);
				if ((s4 = RuleParser.readSelectorToken(s, s4.length())).startsWith(StringDecoder.xorDecode(""))) {
					int i1 = RuleParser.parseLeadingInt(s4);
					context.lookupPort(i1, true, true).emit(vector, context, StringDecoder.xorDecode(""), s, i++);
				} else if (s4.startsWith(StringDecoder.xorDecode(""))) {
					int i1 = RuleParser.parseLeadingInt(s4);
					context.lookupLink(i1, true, true).emit(vector, context, StringDecoder.xorDecode(""), s, i++);
				} else if (s4.equals("")) {
					int i1 = RuleParser.parseLeadingInt(s4 = RuleParser.readSelectorToken(s, s.indexOf(s4) + 1));
					context.lookupLink(i1, true, true).emit(vector, context, StringDecoder.xorDecode(""), s, i++);
				}
			} else if (s.startsWith("")) {
				String s6;
				if ((s6 = RuleParser.readSelectorToken(s, 2).trim()).startsWith(StringDecoder.xorDecode(""))) {
					int l1 = RuleParser.parseLeadingInt(s6);
					context.lookupPort(l1, true, true).emit(vector, context, StringDecoder.xorDecode(""), s, i++);
				} else {
					String s12 = s.substring(2, s.lastIndexOf(';')).trim();
					ExpressionParser expressionparser1;
					(expressionparser1 = new ExpressionParser(s12, context)).emitInto(vector, s, quizsession, i++);
				}
				((Instruction) vector.lastElement()).setTracker(quizsession.getTracker());
			} else if (s.startsWith("")) {
				String s9 = RuleParser.readKeyword(s, 2);
				TreeNode obj4 = null;
				if (s9.startsWith(StringDecoder.xorDecode("")) || s9.startsWith(StringDecoder.xorDecode(""))
						|| s9.startsWith(StringDecoder.xorDecode(""))) {
					// For an expression target, the expression is emitted into a scratch vector
					// only to borrow two things from its first instruction: the text up to and
					// including its last separator, and that instruction's child diagnostics. The
					// borrowed text is inserted just before the target's name in the item
					// description. The description must contain that name, or indexOf returns -1
					// and the substring throws.
					String s10 = s.substring(2, s.indexOf(""));
					ExpressionParser expression2 = new ExpressionParser(s10, context);
					Vector vector2 = new Vector();
					expression2.emitInto(vector2, s10, quizsession, i);
					Instruction instruction1;
					String s13;
					String s15 = (s13 = (instruction1 = (Instruction) vector2.firstElement()).getText())
							.substring(0, s13.lastIndexOf("") + 1);
					Vector vector3 = instruction1.getChildren();
					obj4 = expression2.getInner();
					BaseLexer baselexer = SymbolFactory.getDefault();
					TapeReader scopeframe5 = quizsession.getReader();
					String s16;
					int k1 = (s16 = baselexer.describeItem(scopeframe5, obj4)).indexOf(obj4.getName());
					s16 = s16.substring(0, k1) + s15 + s16.substring(k1);
					Instruction instruction2;
					(instruction2 = new Instruction(s16, s, i++, scopeframe5)).setOwner(obj4);
					instruction2.setFrame(scopeframe5);
					for (int l = 0; l < vector3.size(); l++)
						instruction2.addTrace((Diagnostic) vector3.elementAt(l));
					if (!obj4.hasNoOwner())
						instruction2.addTrace(obj4.getOwner());
					vector.addElement(instruction2);
					// The index has already been advanced by the instruction built above.
					return i;
				}
				if (s9.startsWith(StringDecoder.xorDecode(""))) {
					int i2 = RuleParser.parseLeadingInt(s9);
					obj4 = context.lookupPort(i2, true, true);
				} else {
					int j2 = RuleParser.parseLeadingInt(s9);
					obj4 = context.lookupLink(j2, true, true);
					int j1 = s.indexOf(s9) + s9.length();
					String s14;
					// A bracketed suffix narrows a container link to one element before it is
					// described.
					if ((s14 = s.substring(j1).trim()).startsWith("")) {
						String s17 = RuleParser.readBracketed(s14, 0);
						obj4 = ((Container2) obj4).lookup(s17, context);
					}
				}
				BaseLexer symbols = SymbolFactory.getDefault();
				TapeReader frame = quizsession.getReader();
				String s14 = symbols.describeItem(frame, obj4);
				Instruction instruction3 = new Instruction(s14, s, i++, frame);
				if (!obj4.hasNoOwner())
					instruction3.addTrace(obj4.getOwner());
				instruction3.setOwner(obj4);
				instruction3.setFrame(frame);
				vector.addElement(instruction3);
			} else if (s.startsWith(StringDecoder.xorDecode(""))) {
				int k = RuleParser.parseLeadingInt(RuleParser.readSelectorToken(s, 6));
				context.lookupPort(k, true, true).emit(vector, context, StringDecoder.xorDecode(""), s, i++);
			} else if (!s.startsWith(StringDecoder.xorDecode("")) && !s.startsWith(StringDecoder.xorDecode(""))
					&& !s.startsWith("") && !s.startsWith(StringDecoder.xorDecode(""))
					&& !s.startsWith(StringDecoder.xorDecode("")) && !s.startsWith(StringDecoder.xorDecode(""))
					&& !s.startsWith(StringDecoder.xorDecode("")) && !s.startsWith(StringDecoder.xorDecode(""))
					&& !s.startsWith(StringDecoder.xorDecode(""))) {
				if (!s.equals("")) {
					if (s.startsWith(StringDecoder.xorDecode(""))) {
						// The first and third marker kinds also get an Attribute whose detail is a
						// separate instruction. Every one of the four kinds consumes exactly one
						// index.
						Instruction instruction2;
						(instruction2 = new Instruction(StringDecoder.xorDecode(""), s, i, this))
								.addMarker(new RootFunction(context, null, s, StringDecoder.xorDecode(""), ""));
						vector.addElement(instruction2);
						Attribute attribute2 = new Attribute(RootFunction.getEmptyText(), StringDecoder.xorDecode(""), "", i);
						instruction2.setAttribute(attribute2);
						String s8 = StringDecoder.xorDecode("") + i + StringDecoder.xorDecode("");
						attribute2.setDetail(new Instruction2(this, 93, s8, i));
						i++;
					} else if (s.startsWith(StringDecoder.xorDecode(""))) {
						Instruction instruction2;
						(instruction2 = new Instruction(StringDecoder.xorDecode(""), s, i++, this))
								.addMarker(new RootFunction(context, null, s, StringDecoder.xorDecode(""), ""));
						vector.addElement(instruction2);
					} else if (s.startsWith(StringDecoder.xorDecode(""))) {
						Instruction instruction2;
						(instruction2 = new Instruction(StringDecoder.xorDecode(""), s, i, this))
								.addMarker(new RootFunction(context, null, s, StringDecoder.xorDecode(""), ""));
						vector.addElement(instruction2);
						Attribute attribute3 = new Attribute(RootFunction.getEmptyText(), StringDecoder.xorDecode(""), "", i);
						instruction2.setAttribute(attribute3);
						String s11 = StringDecoder.xorDecode("") + i + StringDecoder.xorDecode("");
						attribute3.setDetail(new Instruction2(this, 93, s11, i));
						i++;
					} else if (s.startsWith(StringDecoder.xorDecode(""))) {
						Instruction instruction2;
						(instruction2 = new Instruction(StringDecoder.xorDecode(""), s, i++, this))
								.addMarker(new RootFunction(context, null, s, StringDecoder.xorDecode(""), ""));
						vector.addElement(instruction2);
					} else if (s.startsWith(StringDecoder.xorDecode(""))) {
						String s5;
						// An empty return value gives a bare instruction. Otherwise the value
						// expression is emitted and its last instruction relabelled. Either way,
						// the last instruction is tied to the function at the scope root.
						if ((s5 = s.substring(6, s.lastIndexOf(';')).trim()).equals("")) {
							vector.addElement(new Instruction(StringDecoder.xorDecode(""), s, i++, this));
						} else {
							ExpressionParser expression;
							(expression = new ExpressionParser(s5, context)).emitInto(vector, s, quizsession, i++);
							((Instruction) vector.lastElement()).setLabel(StringDecoder.xorDecode(""));
						}
						ContextNode contextnode1;
						FunctionDefinition functiondefinition1 = (FunctionDefinition) (contextnode1 = context
								.findScopeRoot()).getBinding();
						((Instruction) vector.lastElement()).setFunction(functiondefinition1);
					} else {
						if (RuleParser.findAssignment(s) != -1) {
							if (s.startsWith(StringDecoder.xorDecode(""))) {
								int k3 = RuleParser.parseLeadingInt(RuleParser.readSelectorToken(s, 0));
								AssemblyEmitter scopeframe6;
								(scopeframe6 = context.lookupPort(k3, true, true)).emit(vector, context, "", s, i++);
							} else {
								String s6 = s.substring(0, s.lastIndexOf(';')).trim();
								ExpressionParser expressionparser4;
								(expressionparser4 = new ExpressionParser(s6, context)).emitInto(vector, s,
										quizsession, i++);
							}
						} else if (s.equals(StringDecoder.xorDecode(""))) {
							// This statement expands to three instructions and uses three indices.
							vector.addElement(new Instruction("", "", i++, this));
							vector.addElement(new Instruction(StringDecoder.xorDecode(""), StringDecoder.xorDecode(""),
									i++, this));
							vector.addElement(new Instruction("", "", i++, this));
						} else if (s.startsWith(StringDecoder.xorDecode(""))) {
							// This form emits a blank instruction followed by one built from the
							// parsed Syntax2 target, using two indices.
							vector.addElement(new Instruction("", "", i++, this));
							Syntax2 category = Syntax2.parse(s);
							vector.addElement(new Instruction(StringDecoder.xorDecode("") + category.getTarget(), s,
									i++, category));
						} else {
							try {
								String s7 = s.substring(0, s.lastIndexOf(';')).trim();
								ExpressionParser expressionparser3;
								(expressionparser3 = new ExpressionParser(s7, context)).emitInto(vector, s,
										quizsession, i++);
							} catch (Exception exception1) {
								System.out.println(StringDecoder.xorDecode("") + s.substring(0, s.lastIndexOf(';')));
							}
						}
					}
				}
			} else {
				// The sheet appends its own instructions, and i advances by the sheet's mode so
				// the indices stay in step with what was emitted.
				assignment.getSheet().visit(vector, quizsession);
				i += assignment.getSheet().getMode();
			}
		} else {
			String s5 = RuleParser.readKeyword(s, 0);
			String s6;
			if ((s6 = RuleParser.readKeyword(s, s5.length())).startsWith(StringDecoder.xorDecode(""))) {
				int j3 = RuleParser.parseLeadingInt(s6);
				TreeNode treenode3 = (TreeNode) context.lookupSlot(j3, true, true);
				int k3 = s.indexOf(s6, s5.length()) + s6.length();
				// Whether a further keyword follows the slot decides which text is passed to emit.
				if ((s6 = RuleParser.readKeyword(s, k3)).equals(""))
					treenode3.emit(vector, context, StringDecoder.xorDecode(""), s, i++);
				else
					treenode3.emit(vector, context, StringDecoder.xorDecode(""), s, i++);
			} else if (s6.equals("")) {
				String s7 = s.substring(0, s.lastIndexOf(';')).trim();
				ExpressionParser expressionparser5;
				(expressionparser5 = new ExpressionParser(s7, context)).emitInto(vector, s7, quizsession, i++);
			} else if (s6.equals("")) {
				// The argument text runs from after the second keyword to the last closing mark.
				// The instruction carries the checker as its type plus the expression's operands,
				// and an Attribute built from the checker's kind, label and error message 11.
				int j3 = s.indexOf(s6, s5.length()) + s6.length();
				String s8 = s.substring(j3, s.lastIndexOf(""));
				ExpressionParser expressionparser6 = new ExpressionParser(s8, context);
				MemberChecker mbrchecker = WordList.lookupSlot(s5);
				String s11 = mbrchecker.getName() + StringDecoder.xorDecode("") + expressionparser6.getSourceText() + "";
				Instruction instruction6;
				(instruction6 = new Instruction(s11, s, i, this)).setType(mbrchecker);
				instruction6.setOperands(expressionparser6.getOperands());
				vector.add(instruction6);
				Attribute attribute4 = new Attribute(mbrchecker.getKind(), mbrchecker.getLabel(),
						mbrchecker.getErrorMessage(11), i);
				instruction6.setAttribute(attribute4);
				String s14 = StringDecoder.xorDecode("") + mbrchecker.getName() + StringDecoder.xorDecode("") + i
						+ StringDecoder.xorDecode("") + StringDecoder.xorDecode("") + mbrchecker.getName()
						+ StringDecoder.xorDecode("") + StringDecoder.xorDecode("")
						+ mbrchecker.getKind().toLowerCase() + StringDecoder.xorDecode("")
						+ StringDecoder.xorDecode("") + StringDecoder.xorDecode("");
				attribute4.setDetail(new Instruction2(this, 93, s14, i));
				i++;
			}
		}
		return i;
	}

	/**
	 * Checks whether the current scope may use a TypeNode member, returning code 5 when allowed.
	 * Inside a ScopeFrame, the frame's own declaration is always allowed. A declaration that the
	 * frame's table accepts is refused only when the class reports access level 3. Elsewhere, the
	 * access comes from the member's parent class, or from the member's index in its declaration,
	 * and anything other than 1 is refused through reportError.
	 */
	protected Outcome resolveSymbol(TypeNode typenode, TreeState treestate, QuizSession quizsession, String s) {
		ContextNode node = (ContextNode) quizsession.getOptions().peek();
		if (node instanceof ScopeFrame) {
			MemberChecker classtype = ((ScopeFrame) node).getTable();
			ClassDef classdef = ((ScopeFrame) node).getScope();
			if (typenode.getDeclaration() == classtype)
				return new Outcome(5);
			if (classtype.accepts(typenode.getDeclaration())) {
				int i = classdef.findAccess(StringDecoder.xorDecode(""), typenode.getDisplayName());
				if (i == 3)
					return reportError(typenode, treestate, i, s);
				return new Outcome(5);
			}
		}
		int j = 0;
		if (typenode.getParent() != null)
			j = typenode.getParent().findAccess(StringDecoder.xorDecode(""), typenode.getDisplayName());
		else
			j = typenode.getDeclaration().getMemberIndex(typenode);
		if (j != 1)
			return reportError(typenode, treestate, j, s);
		return new Outcome(5);
	}

	/**
	 * For each token found in the statement's label, the link with that leading number in the
	 * current scope is cloned. The clone is stored in the tree state with the statement's index
	 * and the token text, so the live node is not recorded.
	 */
	private void addTokenNodes(QuizSession quizsession, TreeState treestate, Assignment assignment) {
		String s = assignment.getLabel();
		Vector vector;
		int j;
		if ((j = (vector = readTokens(s)).size()) == 0)
			return;
		ContextNode node = (ContextNode) quizsession.getOptions().peek();
		int i = assignment.getIndex();
		for (int l = 0; l < j; l++) {
			String s3 = (String) vector.elementAt(l);
			int i1 = RuleParser.parseLeadingInt(RuleParser.readToken(s3));
			TreeNode treenode1 = (TreeNode) node.lookupLink(i1, true, true).clone();
			treestate.addNode(treenode1, i, s3);
		}
	}

	// Splits an argument list at top-level commas, keeping quoted and parenthesised parts intact.
	private static Vector splitArguments(String s) {
		Vector vector = new Vector(2);
		// Blank input yields no arguments at all, rather than one empty argument.
		if ((s = s.trim()).equals(""))
			return vector;
		int l = s.length();
		String s1 = "";
		for (int i = 0; i < l; i++) {
			char c;
			switch (c = s.charAt(i)) {
			case '"': {
				int j;
				// An unmatched quote takes the rest of the input into the current piece and ends
				// the scan.
				if (-1 == (j = s.indexOf("", i + 1))) {
					s1 = s1 + s.substring(i);
					i = l;
					break;
				}
				s1 = s1 + s.substring(i, j + 1);
				i = j;
				break;
			}
			case '\'': {
				int k;
				if (-1 == (k = s.indexOf(StringDecoder.xorDecode(""), i + 1))) {
					s1 = s1 + s.substring(i);
					i = l;
					break;
				}
				s1 = s1 + s.substring(i, k + 1);
				i = k;
				break;
			}
			case '(': {
				int i1;
				// The jump goes to the first closing mark after the opening one, without counting
				// nesting. An unmatched opening again swallows the remainder.
				if (-1 == (i1 = s.indexOf(StringDecoder.xorDecode(""), i + 1))) {
					s1 = s1 + s.substring(i);
					i = l;
					break;
				}
				s1 = s1 + s.substring(i, i1 + 1);
				i = i1;
				break;
			}
			case ',':
				// A top-level comma closes the current piece, trimmed, and starts a new one.
				vector.addElement(s1.trim());
				s1 = "";
				break;
			default:
				s1 = s1 + c;
				break;
			}
		}
		// The final piece is always added, so non-blank input gives at least one element. For
		// example, "a," gives "a" and "".
		vector.addElement(s1.trim());
		return vector;
	}
}
