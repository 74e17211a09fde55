/*
 * Runs one executable unit of a tutoring interpreter. It parses its source text into statements,
 * declares variables and objects in its own scope, and runs function calls while writing a
 * step-by-step trace and error records. generate walks a call chain word by word, keeping the
 * object reached so far, and hands each call to callFunction. callFunction finds the callee's
 * frame, checks member access, evaluates the arguments in the caller's scope, pushes the frame
 * onto the component stack, binds arguments to parameters and runs the callee. Trace steps go to
 * the vector at the top of the node tree and error records to its property vector, and status 5
 * marks success and -5 failure throughout.
 */
package org.garlavio.engine.exec;

import java.util.Vector;

import org.garlavio.core.compile.BaseProcessor;
import org.garlavio.core.compile.Processor;
import org.garlavio.core.compile.Result;
import org.garlavio.core.ui.InterpreterContext;
import org.garlavio.core.ui.NodeTree;
import org.garlavio.core.ui.Scope;
import org.garlavio.core.ui.ValuePool;
import org.garlavio.quiz.Attempt;
import org.garlavio.quiz.StringUtils;
import org.garlavio.tutor.node.CodeNode;
import org.garlavio.config.TutorSettings;
import org.garlavio.console.ConsoleUtils;
import org.garlavio.core.feedback.ErrorMessage;
import org.garlavio.core.result.ErrorValue;
import org.garlavio.core.result.ParsedValue;
import org.garlavio.core.result.Value;
import org.garlavio.core.source.LinkTag;
import org.garlavio.core.source.MarkupElement;
import org.garlavio.core.source.Question;
import org.garlavio.core.source.TagChecker;
import org.garlavio.core.source.WrapperNode;
import org.garlavio.core.trace.Instruction;
import org.garlavio.core.ui.ComponentStack;
import org.garlavio.core.ui.ScopeResolver;
import org.garlavio.core.ui.WordLists;
import org.garlavio.lang.expr.access.BoardView;
import org.garlavio.lang.expr.access.ClassDefinition;
import org.garlavio.lang.expr.access.ContainerNode;
import org.garlavio.lang.expr.access.MemberAccess;
import org.garlavio.lang.expr.access.MemberNode;
import org.garlavio.lang.expr.access.MemberScope;
import org.garlavio.layout.ExpressionNode;
import org.garlavio.markup.tree.CompositeNode;
import org.garlavio.markup.tree.ForwardingCell;
import org.garlavio.syntax.ModelFactory;
import org.garlavio.syntax.TokenizerBase;
import unnamed.StringDecoder;

/**
 * <code>Context</code> is an executable unit of the program: the statements
 * (attempts) read from its source text, and the scope it runs in. Subclasses
 * register, emit and run the statements they know; the base emits a statement
 * as one code line and runs a statement through the unit it was given.<p>
 */
public abstract class Context extends BaseProcessor
{
	/**
	 * getValues returns this for every unit, and it is one shared array, so a caller that writes
	 * into it changes what every unit returns.
	 */
	private static final String[] NO_VALUES = new String[] { "", "" };

	/**
	 * Only the public constructor sets this, as a child of the parent scope that points back at
	 * this unit. Units built with the protected constructor have no scope until a subclass sets
	 * one, and parseStatement and parseBlock register into it.
	 */
	protected Scope scope;

	public Context(Scope parent, ValuePool pool, String s)
	{
		// The statements are parsed from label only after the superclass constructor has run with
		// the source text, and the scope is created last.
		super(s);
		entries = StringUtils.parseAttempts(label);
		scope = new Scope(parent, this);
	}

	protected Context(String s)
	{
		// Parses the statements like the public constructor but creates no scope.
		super(s);
		entries = StringUtils.parseAttempts(label);
	}

	public Scope getScope()
	{
		return scope;
	}

	/** the source text of the unit */
	public String getName()
	{
		return label;
	}

	public String getText() { return getName(); }
	public String getSettings() { return getName(); }

	/** the first statement of the unit */
	public Attempt getStatement()
	{
		// Expects at least one parsed statement, because the first entry is taken without a check.
		return (Attempt) entries.firstElement();
	}

	public String getKind()
	{
		return getLabel();
	}

	public String[] getValues()
	{
		return NO_VALUES;
	}

	/** registers one statement of the unit; the base keeps it as read */
	protected void visitToken(Attempt attempt, ValuePool pool)
	{
	}

	/** emits the code line of one statement and returns the next line number */
	protected int emitStatement(Attempt attempt, int line, Vector target, InterpreterContext ic)
	{
		attempt.setScore(line);
		target.addElement(new CodeNode(attempt.getName(), "", line, this));
		return line + 1;
	}

	/** runs one statement: through the unit it was given, if any */
	protected Result processCall(Attempt attempt, InterpreterContext ic, NodeTree tree, boolean stepwise)
	{
		// A statement with no processor attached still gets the default result, so the run goes
		// on.
		Processor unit = attempt.getResult();
		if (unit != null)
			return unit.createResult(ic, tree, stepwise);
		return new Result(RESULT_DEFAULT);
	}

	/** runs the unit */
	public Result evaluate(InterpreterContext ic, NodeTree tree, boolean stepwise)
	{
		// The base does nothing. createResult, execute and dispatch all forward here, so a
		// subclass that overrides evaluate changes all three entry points at once.
		return new Result(RESULT_DEFAULT);
	}

	public Result createResult(InterpreterContext ic, NodeTree tree, boolean stepwise)
	{
		return evaluate(ic, tree, stepwise);
	}

	public void bindChildren(Vector target, InterpreterContext ic) { process(target, ic); }

	public Result execute(InterpreterContext ic, NodeTree tree, boolean stepwise) { return evaluate(ic, tree, stepwise); }

	/** runs a statement through dispatch as the layout's tag nodes call it */
	public Result dispatch(InterpreterContext ic, NodeTree tree, boolean stepwise) { return evaluate(ic, tree, stepwise); }

	/**
	 * Declares a variable of the unit's scope from its declaration text: a
	 * markup element, an array, a scalar (with its initial expression) or a pointer.
	 */
	protected void parseStatement(String text)
	{
		// The text is trimmed and, when it ends with the tested suffix, loses its last character
		// before any token is read.
		if ((text = text.trim()).endsWith(""))
			text = text.substring(0, text.length() - 1);
		String token;
		// The first token is the numeric type id, and the type name is the word at that index of a
		// word list; it is given to whatever is declared below.
		int typeId = StringUtils.toInt(token = StringUtils.tokenAt(text, 0));
		String typeName = WordLists.getWordAt(StringDecoder.unscramble(""), typeId);
		int offset = token.length();
		// The second token decides what is declared: its prefix selects a markup element or a
		// variable, and an exact match selects a pointer. A token that fits none of these declares
		// nothing.
		if ((token = StringUtils.tokenAt(text, offset).trim()).startsWith(StringDecoder.unscramble(""))) {
			int id = StringUtils.toInt(token);
			// The element is registered under its id, and then parseLink reads its link from the
			// full text against this scope.
			MarkupElement element = new MarkupElement(id, typeName);
			scope.addProperty(element, id);
			element.parseLink(text, scope);
		} else if (token.startsWith(StringDecoder.unscramble(""))) {
			// The offset moves past the name token, and what follows decides the kind of variable.
			// An array passes its dimension token and the remaining value text to a CompositeNode;
			// otherwise a scalar is declared.
			offset = text.indexOf(token) + token.length();
			String rest;
			if ((rest = text.substring(offset).trim()).startsWith("")) {
				int id = StringUtils.toInt(token);
				String dimensions = StringUtils.tokenOf(rest, 0);
				String values = rest.substring(dimensions.length()).trim();
				scope.addCommand(new CompositeNode(id, typeName, dimensions, values, scope), id);
			} else {
				int id = StringUtils.toInt(token);
				TagChecker variable = new TagChecker(id, typeName);
				scope.addCommand(variable, id);
				int at;
				// A scalar's initial expression is the text after the first position of the tested
				// marker. Without the marker, no expression is built.
				if ((at = text.indexOf("")) != -1)
					new ExpressionNode(text.substring(at + 1).trim(), scope);
				// Variables declared in a function unit get a fixed text set on them, which those
				// of other units do not get.
				if (this instanceof FunctionDefinition)
					variable.setText(StringDecoder.unscramble(""));
			}
		} else if (token.equals("")) {
			offset = text.indexOf(token) + token.length();
			// For a pointer the id comes from the token after the matched one, not from the
			// matched token itself.
			int id = StringUtils.toInt(token = StringUtils.tokenAt(text, offset));
			LinkTag pointer = new LinkTag(id, typeName);
			scope.addCommand(pointer, id);
			pointer.parseLink(text, scope);
		}
	}

	/** declares an object of a class (or structure) from its declaration text */
	protected void parseBlock(String text)
	{
		if ((text = text.trim()).endsWith(""))
			text = text.substring(0, text.length() - 1);
		String type;
		// The first word is the type key and the second is the object's name. The offset then
		// moves past the name where it occurs after the type.
		int offset = (type = StringUtils.nextWord(text, 0)).length();
		String name = StringUtils.nextWord(text, offset);
		offset = text.indexOf(name, offset) + name.length();
		boolean renamed = false;
		String next;
		// When the following word matches, the word after the next marker is split into three
		// numbers. If the first differs from StringUtils.toInt of the type, the object counts as
		// renamed and the key keeps the type's first two characters with that number appended. For
		// example, type ab3 with a first number of 5 gives a key starting ab5.
		if ((next = StringUtils.nextWord(text, offset)).equals("")) {
			offset = text.indexOf("", offset) + 1;
			int[] parts;
			if ((next = StringUtils.nextWord(text, offset)).startsWith(StringDecoder.unscramble(""))
					&& (parts = StringUtils.parseInts(next, 3))[0] != StringUtils.toInt(type)) {
				renamed = true;
				type = type.substring(0, 2) + parts[0] + "";
			}
		}
		// The class view is looked up by the possibly rebuilt key, so a renamed object is built
		// from the other class's template, and the flag records that it was renamed.
		BoardView classView = WordLists.findSuggestionByKey(type);
		int id = StringUtils.toInt(name);
		ContainerNode object;
		(object = classView.createTemplate(id)).setFlag(renamed);
		// For languages other than 0 and 1 the object is wrapped and always added to the scope.
		// For 0 and 1 a renamed object is built but never added.
		if (TutorSettings.defaultProgrammingLanguage != 0 && TutorSettings.defaultProgrammingLanguage != 1) {
			scope.addMember(new WrapperNode(object), id);
		} else if (!renamed) {
			scope.addMember(object, id);
		}
	}

	/**
	 * Runs a call chain such as <code>a.b.f(x)</code> written in the statement text:
	 * looks up each object in turn and calls the functions named on the way.
	 */
	public Result generate(InterpreterContext ic, NodeTree tree, String text, int line, boolean stepwise, boolean asStatement)
	{
		// result stays null until a call word is met, so a chain without a call returns null.
		Result result = null;
		String rest = text;
		MemberScope owner = null;
		// owner is the object reached so far, and lookups start from the scope at the top of the
		// component stack.
		Scope current = (Scope) ic.getComponents().peek();
		do {
			String word = StringUtils.nextWord(rest, 0);
			// end defaults to the whole remaining text, so a word that fits no branch ends the
			// walk after this pass.
			int end = rest.length();
			// A word with the identifier prefix names an object. The first one is looked up as a
			// command in the current scope, and a later one as a member of the class definition
			// reached so far.
			if (word.startsWith(StringDecoder.unscramble(""))) {
				end = word.length();
				int id = StringUtils.toInt(word);
				if (owner == null) {
					owner = current.findCommand(id, true, true);
				} else if (owner instanceof ClassDefinition) {
					// When the member is not found, owner stays as it was and the walk goes on
					// with the next word.
					MemberAccess member = owner.findMember(StringDecoder.unscramble(""), id, false);
					if (member != null)
						owner = (ContainerNode) member.getOperand();
				}
			} else if (!word.startsWith(StringDecoder.unscramble("")) && !word.startsWith(StringDecoder.unscramble(""))) {
				// A call word runs up to the next end marker after the name, or to the end of the
				// text. The call text gets the tested closing suffix appended when it lacks it.
				if (word.startsWith(StringDecoder.unscramble(""))) {
					if (rest.indexOf("", word.length()) != -1)
						end = rest.indexOf("", word.length());
					String call = rest.substring(0, end);
					if (!call.endsWith(""))
						call = call + "";
					result = callFunction(ic, tree, call, line, stepwise, asStatement, owner);
					// Any status other than 5 stops the chain and is returned at once, so later
					// calls in the chain never run.
					if (result.getStatus() != 5)
						return result;
					// The owner is reset, and only a returned class object becomes the owner of
					// the next link, as in a.f().g().
					owner = null;
					if (result.getContext() instanceof ParsedValue) {
						Question object = ((ParsedValue) result.getContext()).getExpression();
						if (object instanceof ClassDefinition)
							owner = (ClassDefinition) object;
					}
				}
			} else {
				// Any other word is taken as a class key, so the next member lookup starts from
				// that class view.
				end = word.length();
				owner = WordLists.findSuggestionByKey(word);
			}
			// The walk advances past the word and one separator character, and it stops when
			// nothing is left.
			rest = rest.substring(end);
			if (rest.startsWith(""))
				rest = rest.substring(1);
		} while (!rest.equals(""));
		return result;
	}

	/** calls one function: evaluates the arguments, binds them to the parameters and runs the body */
	private Result callFunction(InterpreterContext ic, NodeTree tree, String call, int line, boolean stepwise,
			boolean asStatement, MemberScope owner)
	{
		ComponentStack stack;
		// steps collects the trace of the current level and errors collects the error records;
		// both belong to the node tree.
		Scope current = (Scope) (stack = ic.getComponents()).peek();
		Vector steps = tree.peekScope();
		Vector errors = tree.getProperties();
		Scope root;
		FunctionDefinition caller;
		// The caller is the function that owns the root of the current scope. Its name and prefix
		// decide which trace steps are written, and an empty name suppresses the call and return
		// steps.
		String callerName = (caller = (FunctionDefinition) (root = current.findRoot()).getContext()).getFunctionName();
		String token = StringUtils.tokenAt(call, 0);
		String name = "";
		// With an owner the name is resolved against that object's type; otherwise it is resolved
		// through the word lists.
		if (owner != null)
			name = owner.resolveType(token);
		else
			name = WordLists.resolveToken(token);
		String list;
		// The argument text is taken from the call after the function token, without the call's
		// last character, and then between the first and last tested delimiters. Each
		// comma-separated part becomes an expression in the current scope.
		Vector arguments = toExpressions((list = call.substring(token.length(), call.length() - 1))
				.substring(list.indexOf(StringDecoder.unscramble("")) + 1,
						list.lastIndexOf(StringDecoder.unscramble(""))).trim(), current);
		String callText = name + StringDecoder.unscramble("") + joinExpressions(arguments) + StringDecoder.unscramble("");
		Scope frame = null;
		// A member call runs in the parent of the method's scope, and a free call resolves the
		// name from the root scope. A missing method is printed to the console and leaves the
		// frame null.
		if (owner != null) {
			Member method = owner.findMethod(false, name);
			if (method != null)
				frame = method.getScope().getParent();
			else
				System.out.println(StringDecoder.unscramble("") + owner.getText() + "" + name);
		} else {
			frame = root.resolve(name, false);
		}
		// An undefined callee writes one step here, then another step and an error record through
		// addUndefinedCall. It then fails with -5 before any argument is evaluated.
		if (frame == null) {
			steps.addElement(new Instruction(this, 45, StringDecoder.unscramble("") + caller.getPrefix() + callerName
					+ StringDecoder.unscramble("") + name + StringDecoder.unscramble("") + line + StringDecoder.unscramble(""), line));
			addUndefinedCall(name, callText, line, tree);
			return new Result(-5, line, new ErrorValue(""));
		}
		FunctionDefinition callee = (FunctionDefinition) frame.getContext();
		callText = callee.getPrefix() + callText;
		if (!callerName.equals("")) {
			// A call to the caller's own name with the same prefix is traced as recursion. Other
			// calls are traced as a call from the caller to the callee.
			if (callerName.equals(name) && caller.getPrefix().equals(callee.getPrefix())) {
				steps.addElement(new Instruction(this, 45, StringDecoder.unscramble("") + caller.getPrefix() + callerName
						+ StringDecoder.unscramble("") + line + StringDecoder.unscramble(""), line));
			} else {
				// In language 1, a member caller whose token has the tested prefix reports the
				// call two lines earlier, so 10 becomes 8. The changed line is used by every step,
				// binding and error below.
				if (token.startsWith(StringDecoder.unscramble("")) && caller instanceof Member
						&& TutorSettings.defaultProgrammingLanguage == 1)
					line -= 2;
				steps.addElement(new Instruction(this, 45, StringDecoder.unscramble("") + caller.getPrefix() + callerName
						+ StringDecoder.unscramble("") + callee.getCallLabel() + StringDecoder.unscramble("") + callee.getPrefix()
						+ name + StringDecoder.unscramble("") + line + StringDecoder.unscramble(""), line));
			}
		}
		// Access is checked before any argument is evaluated, so a refused call evaluates none of
		// its arguments.
		if (callee instanceof Member) {
			Result access = checkAccess((Member) callee, tree, ic,
					name + StringDecoder.unscramble("") + joinExpressions(arguments) + StringDecoder.unscramble(""));
			if (access.getStatus() != 5)
				return access;
		}
		int n = arguments.size();
		// Arguments are evaluated before the callee's frame is pushed, so their names resolve in
		// the caller's scope.
		for (int i = 0; i < n; i++)
			((ExpressionNode) arguments.elementAt(i)).evaluate(ic, tree, line, stepwise);
		stack.pushComponent(frame);
		// Parameters are looked up in the pushed frame. When binding fails, the frame is popped
		// again so the stack is as it was before the call.
		Vector parameters = lookupParameters(frame, callee.getParameters());
		if (!bindArguments(arguments, parameters, name, callee.getCallLabel(),
				name + StringDecoder.unscramble("") + joinExpressions(arguments) + StringDecoder.unscramble(""), tree, line)) {
			stack.pop();
			return new Result(-5, line, new ErrorValue(StringDecoder.unscramble("")));
		}
		// The callee is linked to the stack before its body runs, and the caller is linked again
		// once it returns.
		callee.linkCaller(stack);
		Result result = callee.evaluate(ic, tree, stepwise);
		// Return steps are written only for a successful call from a named caller. A result with
		// no value gets a return step at the call line, one line further when the call stands as a
		// statement. No return step is written when the word lists hold the name, unless the call
		// is recursive.
		if (result.getStatus() == 5 && !callerName.equals("")) {
			if (result.getContext() == null) {
				int back = line;
				if (asStatement)
					back++;
				if (callerName.equals(name) && caller.getPrefix().equals(callee.getPrefix())) {
					steps.addElement(new Instruction(caller, 51, StringDecoder.unscramble("") + caller.getPrefix() + callerName
							+ StringDecoder.unscramble("") + back + StringDecoder.unscramble(""), back));
				} else if (!WordLists.isValidWord(name)) {
					steps.addElement(new Instruction(caller, 51, StringDecoder.unscramble("") + callee.getCallLabel()
							+ StringDecoder.unscramble("") + callee.getPrefix() + name + StringDecoder.unscramble("")
							+ caller.getPrefix() + callerName + StringDecoder.unscramble("") + back + StringDecoder.unscramble(""), back));
				}
			} else {
				// A value result is traced with its text, or, for a parsed value, with the name of
				// its expression. When such a call stands as a statement, its step is rewritten
				// and an error record is added for the call.
				String shown = StringDecoder.unscramble("") + callText + StringDecoder.unscramble("");
				String value = result.getContext().toString();
				if (result.getContext() instanceof ParsedValue)
					value = ((ParsedValue) result.getContext()).getExpression().getName();
				steps.addElement(new Instruction(caller, 51, StringDecoder.unscramble("") + value + StringDecoder.unscramble("")
						+ callee.getPrefix() + name + StringDecoder.unscramble("") + shown + StringDecoder.unscramble("") + line
						+ StringDecoder.unscramble(""), line));
				if (asStatement && !callerName.equals("")) {
					((Instruction) steps.lastElement()).setText(StringDecoder.unscramble("") + shown + StringDecoder.unscramble("")
							+ caller.getPrefix() + callerName + StringDecoder.unscramble("") + line + StringDecoder.unscramble(""));
					errors.addElement(new ErrorMessage(FunctionDefinition.defaultValue(), callText, "", line));
				}
			}
		}
		caller.linkCaller(stack);
		return result;
	}

	/** the word naming the kind of the unit in a call line */
	public String getCallLabel()
	{
		// Languages 2 and 3 share one word, and every other language gets the other.
		switch (TutorSettings.defaultProgrammingLanguage) {
		case 2:
		case 3:
			return StringDecoder.unscramble("");
		default:
			return StringDecoder.unscramble("");
		}
	}

	/** the parameter variables of a called function, in the frame it runs in */
	protected Vector lookupParameters(Scope frame, Vector declarations)
	{
		Vector found = new Vector(2, 1);
		int n = declarations.size();
		for (int i = 0; i < n; i++) {
			// The parameter name is the second token of the declaration, or, when that is empty,
			// the token after the tested marker. Its prefix chooses a value or a command lookup in
			// the frame. A declaration that matches neither prefix adds nothing, so the list can
			// be shorter than the declarations and then fails the count check in bindArguments.
			String declaration = (String) declarations.elementAt(i);
			String token = StringUtils.tokenAt(declaration, 0);
			if ((token = StringUtils.tokenAt(declaration, token.length())).equals(""))
				token = StringUtils.tokenAt(declaration, declaration.indexOf("") + 1);
			int id = StringUtils.toInt(token);
			if (token.startsWith(StringDecoder.unscramble(""))) {
				found.addElement(frame.findValue(id, false, false));
				((Question) found.lastElement()).setText(StringDecoder.unscramble(""));
			} else if (token.startsWith(StringDecoder.unscramble(""))) {
				found.addElement(frame.findCommand(id, false, false));
				((Question) found.lastElement()).setText(StringDecoder.unscramble(""));
			}
		}
		return found;
	}

	/**
	 * Checks the arguments of a call against the parameters (count, types, arrays)
	 * and gives each parameter its argument's value; false where they don't match.
	 */
	private boolean bindArguments(Vector arguments, Vector parameters, String name, String kind, String callText,
			NodeTree tree, int line)
	{
		Vector steps = tree.peekScope();
		Vector errors = tree.getProperties();
		if (TutorSettings.debugMode)
			System.out.println(StringDecoder.unscramble("") + arguments.size() + StringDecoder.unscramble("")
					+ parameters.size() + StringDecoder.unscramble(""));
		int given = arguments.size();
		int wanted = parameters.size();
		// A count mismatch is reported first and ends the binding. The wording treats zero, one
		// and many apart, so 3 arguments are written as 3 followed by a fixed word.
		if (given != wanted) {
			ErrorMessage error = new ErrorMessage(FunctionDefinition.defaultValue(), callText, "", line);
			errors.addElement(error);
			String givenText = given == 0 ? StringDecoder.unscramble("")
					: given == 1 ? StringDecoder.unscramble("") : given + StringDecoder.unscramble("");
			String wantedText = wanted == 0 ? StringDecoder.unscramble("")
					: wanted == 1 ? StringDecoder.unscramble("") : wanted + StringDecoder.unscramble("");
			Instruction step;
			if (WordLists.isValidWord(name))
				step = new Instruction(this, 48, StringDecoder.unscramble("") + name + StringDecoder.unscramble("")
						+ wantedText + StringDecoder.unscramble("") + line + StringDecoder.unscramble("") + givenText
						+ StringDecoder.unscramble(""), line);
			else
				step = new Instruction(this, 48, StringDecoder.unscramble("") + name + StringDecoder.unscramble("")
						+ wantedText + StringDecoder.unscramble("") + line + StringDecoder.unscramble("") + givenText
						+ StringDecoder.unscramble(""), line);
			steps.addElement(step);
			error.addInstruction(step);
			return false;
		}
		int n = parameters.size();
		boolean mismatch = false;
		String mismatches = "";
		TokenizerBase model = ModelFactory.modelFor(TutorSettings.defaultProgrammingLanguage);
		// Every argument type is compared before anything is bound, and all mismatches are
		// gathered into one error, so a single bad argument leaves every parameter unset.
		for (int i = 0; i < n; i++) {
			ExpressionNode argument = (ExpressionNode) arguments.elementAt(i);
			Question parameter = (Question) parameters.elementAt(i);
			if (!model.compareValues(parameter.lookupDetails(), argument.getTypeId()).isValid()) {
				mismatch = true;
				String message = StringDecoder.unscramble("") + argument.getTypeName() + StringDecoder.unscramble("")
						+ argument + StringDecoder.unscramble("") + parameter.getName() + StringDecoder.unscramble("")
						+ parameter.getKey() + StringDecoder.unscramble("");
				steps.addElement(new Instruction(this, 48, message, line));
				mismatches = mismatches + message;
			}
		}
		if (mismatch) {
			ErrorMessage error = new ErrorMessage(FunctionDefinition.defaultValue(), callText, "", line);
			error.addInstruction(new Instruction(this, 48, StringDecoder.unscramble("") + line + StringDecoder.unscramble("")
					+ kind + StringDecoder.unscramble("") + name + StringDecoder.unscramble("") + mismatches, line));
			errors.addElement(error);
			return false;
		}
		String ordinal = "";
		for (int i = 0; i < n; i++) {
			ExpressionNode argument = (ExpressionNode) arguments.elementAt(i);
			String text = argument.toString();
			Question parameter;
			(parameter = (Question) parameters.elementAt(i)).select();
			parameter.flag();
			// The ordinal is used only with more than one parameter. With two parameters the first
			// gets ordinal(1); with one the ordinal stays empty.
			if (n > 1)
				ordinal = ConsoleUtils.ordinal(i + 1);
			// An array parameter needs an argument that is itself an array operand with the same
			// number of dimensions, so a two-dimensional parameter refuses a one-dimensional
			// array. It is then attached to the passed array with setParent instead of receiving a
			// value.
			if (parameter instanceof ForwardingCell) {
				Question passed = argument.getOperand();
				if (passed == null) {
					steps.addElement(new Instruction(this, 48, StringDecoder.unscramble("") + ordinal + StringDecoder.unscramble("")
							+ parameter.getName() + StringDecoder.unscramble("") + text + StringDecoder.unscramble(""), line));
					errors.addElement(new ErrorMessage(FunctionDefinition.defaultValue(), callText, "", line));
					return false;
				}
				if (!(passed instanceof CompositeNode)) {
					String message = StringDecoder.unscramble("") + ordinal + StringDecoder.unscramble("") + parameter.getName()
							+ StringDecoder.unscramble("") + text + StringDecoder.unscramble("");
					if (passed instanceof MarkupElement)
						message = message + StringDecoder.unscramble("");
					else
						message = message + StringDecoder.unscramble("");
					steps.addElement(new Instruction(this, 48, message + StringDecoder.unscramble(""), line));
					errors.addElement(new ErrorMessage(FunctionDefinition.defaultValue(), callText, "", line));
					return false;
				}
				int parameterDims = ((CompositeNode) parameter).getDimensions().size();
				int argumentDims = ((CompositeNode) passed).getDimensions().size();
				if (parameterDims != argumentDims) {
					steps.addElement(new Instruction(this, 48, StringDecoder.unscramble("") + ordinal + StringDecoder.unscramble("")
							+ parameter.getName() + StringDecoder.unscramble("") + parameterDims + StringDecoder.unscramble("")
							+ text + StringDecoder.unscramble("") + argumentDims + StringDecoder.unscramble(""), line));
					errors.addElement(new ErrorMessage(FunctionDefinition.defaultValue(), callText, "", line));
					return false;
				}
				((ForwardingCell) parameter).setParent(passed);
				String message = StringDecoder.unscramble("") + text + StringDecoder.unscramble("") + ordinal
						+ StringDecoder.unscramble("") + kind + StringDecoder.unscramble("") + name + StringDecoder.unscramble("")
						+ ordinal + StringDecoder.unscramble("") + parameter.getName() + StringDecoder.unscramble("") + text
						+ StringDecoder.unscramble("");
				// A flagged parameter adds a note naming it and the unit kind; an unflagged one
				// adds a fixed ending instead.
				if (parameter.isFlagged())
					message = message + StringDecoder.unscramble("") + parameter.getName() + StringDecoder.unscramble("") + kind
							+ StringDecoder.unscramble("");
				else
					message = message + StringDecoder.unscramble("");
				steps.addElement(new Instruction(this, 48, message, line));
			} else {
				// A non-array parameter refuses an array argument. An object parameter merges the
				// argument's object, and any other parameter takes the evaluated value through
				// setData.
				if (argument.getOperand() instanceof CompositeNode) {
					steps.addElement(new Instruction(this, 48, StringDecoder.unscramble("") + ordinal + StringDecoder.unscramble("")
							+ text + StringDecoder.unscramble("") + parameter.getName() + StringDecoder.unscramble(""), line));
					errors.addElement(new ErrorMessage(FunctionDefinition.defaultValue(), callText, "", line));
					return false;
				}
				if (parameter instanceof ContainerNode) {
					argument.evaluate();
					((ContainerNode) parameter).mergeFrom((ContainerNode) argument.getOperand());
					steps.addElement(new Instruction(this, 48, StringDecoder.unscramble("") + ordinal + StringDecoder.unscramble("")
							+ text + StringDecoder.unscramble("") + ordinal + StringDecoder.unscramble("") + parameter.getName()
							+ StringDecoder.unscramble("") + kind + StringDecoder.unscramble("") + name + StringDecoder.unscramble(""), line));
				} else {
					Value value = argument.evaluate();
					parameter.setData(value);
					if (parameter instanceof WrapperNode) {
						steps.addElement(new Instruction(this, 48, StringDecoder.unscramble("") + ordinal + StringDecoder.unscramble("")
								+ text + StringDecoder.unscramble("") + ordinal + StringDecoder.unscramble("") + parameter.getName()
								+ StringDecoder.unscramble("") + kind + StringDecoder.unscramble("") + name
								+ StringDecoder.unscramble("") + text + StringDecoder.unscramble(""), line));
					} else {
						// A constant argument is shown by its fixed text alone; any other argument
						// is shown with its value as well.
						String shown = argument.isConstant() ? StringDecoder.unscramble("")
								: StringDecoder.unscramble("") + value.toString();
						steps.addElement(new Instruction(this, 48, StringDecoder.unscramble("") + ordinal + StringDecoder.unscramble("")
								+ text + StringDecoder.unscramble("") + shown + StringDecoder.unscramble("") + ordinal
								+ StringDecoder.unscramble("") + parameter.getName() + StringDecoder.unscramble("") + kind
								+ StringDecoder.unscramble("") + name + StringDecoder.unscramble(""), line));
					}
					if (TutorSettings.debugMode)
						System.out.println(value.toString() + StringDecoder.unscramble("") + text + StringDecoder.unscramble("")
								+ parameter.getName());
				}
			}
		}
		return true;
	}

	/** records a call of a function that is not defined */
	protected void addUndefinedCall(String name, String callText, int line, NodeTree tree)
	{
		// The trace step and the error's own step are separate instructions with the same line:
		// one goes to the trace and one is attached to the error record.
		tree.peekScope().addElement(new Instruction(this, 45, StringDecoder.unscramble("") + name + StringDecoder.unscramble("")
				+ line + StringDecoder.unscramble(""), line));
		ErrorMessage error = new ErrorMessage(FunctionDefinition.defaultValue(), callText, "", line);
		tree.getProperties().addElement(error);
		error.addInstruction(new Instruction(this, 45, StringDecoder.unscramble("") + name + StringDecoder.unscramble("")
				+ line + StringDecoder.unscramble("") + line + StringDecoder.unscramble(""), line));
	}

	/** checks that a member function may be called from where the call stands */
	protected Result checkAccess(Member method, NodeTree tree, InterpreterContext ic, String callText)
	{
		// Inside a class scope, a call to the same class's method is always allowed, and a call to
		// an inherited method is refused only at rank 3. Elsewhere only rank 1 is allowed, taken
		// from the method's parent when it has one and from its owner otherwise. For example, rank
		// 2 from outside the class is reported.
		Scope current = (Scope) ic.getComponents().peek();
		if (current instanceof ScopeResolver) {
			BoardView classView = ((ScopeResolver) current).getRoot();
			ClassDefinition definition = ((ScopeResolver) current).getScope();
			if (method.getOwner() == classView)
				return new Result(5);
			if (classView.inheritsFrom(method.getOwner())) {
				int access = definition.accessRank(StringDecoder.unscramble(""), method.getFunctionName());
				if (access == 3)
					return reportAccess(method, tree, access, callText);
				return new Result(5);
			}
		}
		int access = 0;
		if (method.getParent() != null)
			access = method.getParent().accessRank(StringDecoder.unscramble(""), method.getFunctionName());
		else
			access = method.getOwner().accessRank(StringDecoder.unscramble(""), method.getFunctionName());
		if (access != 1)
			return reportAccess(method, tree, access, callText);
		return new Result(5);
	}

	/** reports a call of a member function that is private or protected where it is called */
	protected Result reportAccess(Member method, NodeTree tree, int access, String callText)
	{
		// The error takes its line from the last trace step, so the trace must already hold at
		// least one step. The access rank indexes ClassDefinition.RESERVED_WORDS for the step's
		// text.
		Vector steps = tree.peekScope();
		String message = access == 2 ? "" : "";
		Instruction last = (Instruction) steps.lastElement();
		tree.getProperties().addElement(new ErrorMessage(FunctionDefinition.defaultValue(), callText, message, last.getLineNumber()));
		steps.addElement(new Instruction(this, 45, StringDecoder.unscramble("") + method.getOwner().getName() + ""
				+ method.getFunctionName() + StringDecoder.unscramble("") + last.getLineNumber() + StringDecoder.unscramble("")
				+ ClassDefinition.RESERVED_WORDS[access] + StringDecoder.unscramble("") + StringDecoder.unscramble(""),
				last.getLineNumber()));
		return new Result(-5, last.getLineNumber(), new ErrorValue(message));
	}

	private static Vector toExpressions(String text, Scope scope)
	{
		// A blank argument list gives an empty vector. Otherwise each part is built, in order, as
		// an expression in the given scope.
		Vector expressions = new Vector(2);
		Vector parts;
		int n;
		if ((n = (parts = splitArguments(text)).size()) == 0)
			return expressions;
		for (int i = 0; i < n; i++)
			expressions.addElement(new ExpressionNode((String) parts.elementAt(i), scope));
		return expressions;
	}

	private static String joinExpressions(Vector expressions)
	{
		// The expression texts are joined with a tested separator between them and none after the
		// last, and an empty vector gives an empty string.
		String text = "";
		int n;
		if ((n = expressions.size()) == 0)
			return text;
		for (int i = 0; i < n; i++) {
			text = text + ((ExpressionNode) expressions.elementAt(i)).getText();
			if (i < n - 1)
				text = text + StringDecoder.unscramble("");
		}
		return text;
	}

	/** splits an argument list at the commas outside quotes and brackets */
	private static Vector splitArguments(String text)
	{
		// A blank text gives no parts. Otherwise the last part is always added, so a, gives two
		// parts, the second one empty.
		Vector parts = new Vector(2);
		if ((text = text.trim()).equals(""))
			return parts;
		int n = text.length();
		String part = "";
		for (int i = 0; i < n; i++) {
			char c;
			switch (c = text.charAt(i)) {
			// A double quote copies everything up to the closing position found after it into the
			// current part, so commas inside it do not split.
			case '"': {
				int close;
				// When no closing position is found, the rest of the text joins the part and the
				// scan ends.
				if (-1 == (close = text.indexOf("", i + 1))) {
					part = part + text.substring(i);
					i = n;
					break;
				}
				part = part + text.substring(i, close + 1);
				i = close;
				break;
			}
			// A single quote and an opening bracket both skip to the first occurrence of the same
			// tested text after them.
			case '\'':
			case '(': {
				int close;
				if (-1 == (close = text.indexOf(StringDecoder.unscramble(""), i + 1))) {
					part = part + text.substring(i);
					i = n;
					break;
				}
				part = part + text.substring(i, close + 1);
				i = close;
				break;
			}
			// A comma outside these spans closes the current part, trimmed, and starts a new one.
			case ',':
				parts.addElement(part.trim());
				part = "";
				break;
			default:
				part = part + c;
				break;
			}
		}
		parts.addElement(part.trim());
		return parts;
	}
}
