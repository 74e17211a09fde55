package org.garlavio.compiler.tree;

import java.util.Vector;

import org.demo.Launcher;
import org.garlavio.core.instruction.ContainerNode;
import org.garlavio.core.instruction.Instruction;
import org.garlavio.core.result.Result;
import org.garlavio.core.instruction.Instruction2;
import org.garlavio.config.SessionSettings;
import org.garlavio.datatype.DataValue;
import org.garlavio.layout.flow.ExpressionParser;
import org.garlavio.format.BaseLexer;
import org.garlavio.format.SymbolFactory;
import org.garlavio.lookup.ContextNode;
import org.garlavio.lookup.NameRegistry;
import org.garlavio.lookup.NodeStack;
import org.garlavio.lookup.QuizSession;
import org.garlavio.lookup.TreeState;
import org.garlavio.expr.node.Outcome;
import org.garlavio.codegen.node.CodeCompiler;
import org.garlavio.codegen.node.ContainerBox;
import org.garlavio.codegen.node.RootFunction;
import org.garlavio.parser.RuleParser;
import org.garlavio.engine.runtime.context.Context;

import unnamed.StringDecoder;

/**
 * Represents a method invocation inside a tree.
 */
public class CallNode extends TemplateBase
{
	/** Default limit assigned to every call. */
	public static final int DEFAULT_LIMIT = 1000;

	// attributes
	/** Name of the method used in this call. */
	protected String methodName;

	/** Context of the resolver, used to parse the descriptor. */
	protected ContextNode loader;

	/** Describes the invocation parameters. */
	protected ExpressionParser descriptor;

	/** Resolves the called module when the signature asks for it. */
	protected CodeCompiler resolver;

	/** Body of the called method. */
	protected CodeCompiler body;

	/** Called method's signature as extracted from the source. */
	protected String rawSignature;

	/** Marks the call as optional. */
	protected boolean optional;

	/** The number of lines generated for the body. */
	protected int codeLength = 0;

	// constructors
	/**
	 * Constructor.
	 * 
	 * @param ctx
	 *            Context node to be used when resolving expressions in
	 *            parameter values.
	 * @param temp
	 *            Registry used to look up names referenced by this method
	 *            block.
	 * @param s
	 *            Source code of this method block statement.
	 */
	public CallNode (ContextNode ctx, NameRegistry temp, String s)
	{
		super(s);
		mode = 0;
		optional = false;
		rawSignature = extractParenthesized(name);
		if (rawSignature == null) {
			System.out.println
				(StringDecoder.xorDecode(""));
			return;
		}
		resolver = null;
		loader = null;

		// parse call via builtin or dynamic method
		if (!rawSignature.startsWith(StringDecoder.xorDecode(""))) {
			descriptor = new ExpressionParser(rawSignature, ctx);
		}
		else {
			resolver = new RootFunction(ctx, temp, rawSignature + "");

			// parse descriptor with resolver's context
			loader = resolver.getContext();
			String t = rawSignature.substring(rawSignature.indexOf(StringDecoder.xorDecode("")));
			descriptor = new ExpressionParser(t, loader);
		}

		// parse call name
		methodName = extractAfterChar(name, rawSignature, '(').trim();
		if (methodName.startsWith(StringDecoder.xorDecode(""))) {
			int e = RuleParser.findBlockEnd(methodName, 0);
			methodName = methodName.substring(0, e + 1);
		}
		else
			methodName = RuleParser.readStatement(methodName, 0);
		if (SessionSettings.debugMode) {
			System.out.println(StringDecoder.xorDecode("") + name);
			System.out.println(StringDecoder.xorDecode("") + rawSignature);
			System.out.println(StringDecoder.xorDecode("") + methodName);
		}

		// create body
		ContextNode context = null;
		if (loader != null) {
			context = loader;
		}
		else {
			context = ctx;
		}
		if (methodName.startsWith(StringDecoder.xorDecode(""))) {
			methodName = methodName.substring(1, methodName.length() - 1);
			body = new ContainerBox(context, temp, methodName);
		}
		else
			body = new RootFunction(context, temp, methodName);

		// set a default limit
		indent = DEFAULT_LIMIT;
	}

	public static void main (String[] args)
	{
		Launcher.runNamed(StringDecoder.xorDecode(""));
	}

	// source code transformation
	public void visit (Vector targetCode, QuizSession session)
	{
		Instruction instr;
		String text = "";
		mode = targetCode.size();
		depth = mode + 1;

		int line = depth;

		// generate declaration
		BaseLexer sysCall = SymbolFactory.getDefault();
		if (rawSignature.startsWith(StringDecoder.xorDecode(""))) {

			// get first virtual lines of code
			Vector collected = new Vector(2, 1);
			((RootFunction) resolver).collectLinesAt(collected, session,
					line);
			instr = (Instruction) collected.firstElement();
			text = instr.getText();

			// drop the trailing character
			text = text.substring(0, text.length() - 1);
			text = sysCall.wrapInQuotes(text);
			instr = new Instruction(text, StringDecoder.xorDecode("")
					+ rawSignature + StringDecoder.xorDecode(""), line, this);
			instr.attach(descriptor.getAllNodes());
			targetCode.addElement(instr);
		}
		else {
			text = sysCall.wrapInQuotes(descriptor.getDisplayText());
			instr = new Instruction(text, StringDecoder.xorDecode("")
					+ rawSignature + StringDecoder.xorDecode(""), line, this);
			instr.attach(descriptor);
			instr.attach(descriptor.getAllNodes());
			targetCode.addElement(instr);
		}

		// get body code
		if (5 == SessionSettings.defaultLanguage) {

			// body followed by one closing line
			Instruction.enter();
			body.visit(targetCode, session);
			Instruction.leave();
			targetCode.addElement(new Instruction(StringDecoder.xorDecode(""),
					StringDecoder.xorDecode(""), targetCode.size() + 1, this));
			codeLength = body.getMode() + 1;
		}
		else if (body instanceof ContainerBox) {

			// body wrapped between an opening and a closing line
			targetCode.addElement(new Instruction(StringDecoder.xorDecode(""),
					StringDecoder.xorDecode(""), line + 1, this));
			Instruction.enter();
			body.visit(targetCode, session);
			Instruction.leave();
			targetCode.addElement(new Instruction(StringDecoder.xorDecode(""),
					StringDecoder.xorDecode(""), targetCode.size() + 1, this));
			codeLength = body.getMode() + 2;
		}
		else {

			// get body code normally
			Instruction.enter();
			body.visit(targetCode, session);
			Instruction.leave();
			codeLength = body.getMode();
		}
		mode = targetCode.size() - mode;
	}

	/** Creates a lookup descriptor for the method signature specified. */
	public Result lookupSignature
		(String source, String s, Context local)
	{
		System.out.println(StringDecoder.xorDecode(""));
		Result descriptor = new Result(source, s);
		descriptor.setSource(s);
		return descriptor;
	}

	/**
	 * Evaluates this method call: resolves the descriptor and, if its value
	 * is true, evaluates the body of the called method. Every step is
	 * recorded in the state's log.
	 */
	public Outcome evaluate
			(QuizSession session, TreeState state, boolean follow)
		{

		Outcome outcome = new Outcome(5);

		// get scratchpad
		Vector log = state.pushState();
		int line = depth;
		String text = StringDecoder.xorDecode("")
			+ ((optional) ? (StringDecoder.xorDecode("")) : (StringDecoder.xorDecode("")))
			+ StringDecoder.xorDecode("") + line + StringDecoder.xorDecode("");
		log.addElement(new Instruction2(this, 29, text, line));

		// resolve the descriptor prior to evaluating the method
		NodeStack options = session.getOptions();
		descriptor = buildTarget(options, rawSignature, resolver);
		outcome = resolveNode(session, state, follow, rawSignature, resolver);

		// if the descriptor may not resolve, fail the call
		if (outcome.getCode() <= 0) {
			state.popState().addElement
				(new ContainerNode
				(this, 75, log, depth));
			return outcome;
		}

		// determine whether to execute the call
		DataValue value = descriptor.getDataValue();
		text = StringDecoder.xorDecode("")
			+ ((optional) ? (StringDecoder.xorDecode("")) : (StringDecoder.xorDecode("")))
			+ StringDecoder.xorDecode("") + descriptor.getDisplayName()
			+ StringDecoder.xorDecode("") + value.isTrue() + StringDecoder.xorDecode("") + line
			+ StringDecoder.xorDecode("");
		text += formatOperand(rawSignature, descriptor);
		if (value.isTrue()) {

			// prepare text to describe new scope
			String flag = StringDecoder.xorDecode("");
			if (body instanceof RootFunction) {
				flag = StringDecoder.xorDecode("");
			}
			text += StringDecoder.xorDecode("") + flag + StringDecoder.xorDecode("")
					+ (line + 1) + StringDecoder.xorDecode("");
			log.addElement(new Instruction2(this, 30,
					text, line));

			// advance line
			line++;

			// exec body expressions
			options.pushNode(body.getContext().deepCopy());
			outcome = body.evaluate(session, state, follow);
			if (outcome.getCode() <= 0
					&& -2 != outcome.getCode()
					&& -3 != outcome.getCode()) {
				state.popState().addElement
					(new ContainerNode
					(this, 75, log,
						depth));
				return outcome;
			}

			// generate postcall data
			line = depth + codeLength;
			emitMessage(session, state, line, StringDecoder.xorDecode(""));
			if (resolver != null)
				emitMessage(session, state, line, "");

			if (5 == outcome.getCode()) {
				line = depth + mode;
				text = StringDecoder.xorDecode("") + line + StringDecoder.xorDecode("");
				log.addElement(new Instruction2(this,
						51, text, line));
			}
		}
		else if (optional) {

			// skip past the body
			line = depth + codeLength + 2;
			text += StringDecoder.xorDecode("") + line + StringDecoder.xorDecode("");
			log.addElement(new Instruction2(this, 30,
					text, line));
		}
		else {

			// don't execute a regular call
			text += StringDecoder.xorDecode("");
			log.addElement(new Instruction2(this, 30,
					text, line));
			line = depth + mode - 1;
			if (resolver != null)
				emitMessage(session, state, line, "");
			line++;
			text = StringDecoder.xorDecode("") + line + StringDecoder.xorDecode("");
			log.addElement(new Instruction2(this, 51, text,
					line));
		}

		// post data
		state.popState().addElement(new ContainerNode
				(this, 75, log, depth));
		return outcome;
	}
}
