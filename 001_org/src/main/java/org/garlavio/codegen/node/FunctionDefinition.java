/*
 * Models a function definition in a code-generating tree. addChild parses a definition header into
 * a return type, a name and a parameter list, and passes each parameter to parseLine, which
 * declares it in the context. emitToken builds the generated instruction lines for the header, the
 * body opening and the body closing. resolveToken, discard, unwind and recover add Instruction2
 * trace entries and Diagnostics while stepping through the function, and they pop frames off the
 * session's options stack. functionName is set by generateName and read by most of the emitting
 * methods, while callerFrame is set by setCallerFrame and read by unwindCallers.
 */
package org.garlavio.codegen.node;

import java.lang.reflect.Array;
import java.util.Vector;

import unnamed.StringDecoder;
import org.garlavio.config.SessionSettings;
import org.garlavio.document.Segment;
import org.garlavio.codegen.TreeNode;
import org.garlavio.grid.GroupedItem;
import org.garlavio.expr.node.Outcome;
import org.garlavio.lookup.ContextNode;
import org.garlavio.lookup.NameRegistry;
import org.garlavio.lookup.NodeStack;
import org.garlavio.lookup.QuizSession;
import org.garlavio.lookup.TreeState;
import org.garlavio.lookup.WordList;
import org.garlavio.format.BaseLexer;
import org.garlavio.format.SymbolFactory;
import org.garlavio.datatype.ErrorValue;
import org.garlavio.core.feedback.Diagnostic;
import org.garlavio.core.instruction.Instruction;
import org.garlavio.core.instruction.Instruction2;
import org.garlavio.parser.Assignment;
import org.garlavio.parser.RuleParser;

/**
 * Any element label this class does not recognise in addChild, emitToken or resolveToken falls
 * through to FlowNode's handling.
 */
public class FunctionDefinition extends FlowNode {

    /**
     * Null until addChild has parsed an import-rule header, because only generateName assigns it.
     */
    protected String functionName;
    /**
     * Null until setCallerFrame runs; unwindCallers installs whatever value it holds as a parent.
     */
    protected ContextNode callerFrame;
    /**
     * Set by WordList.expandMacro from the header's first token; resolveToken calls equals on it,
     * so it must be set before tracing.
     */
    protected String returnType;
    /**
     * Raw parameter strings in header order; an empty Vector when the brackets hold nothing.
     */
    protected Vector paramList;

    public static final int DEFAULT_LINE = 2200;
    public static final String ERR_ARRAY_DIMENSION = 
	"Syntax Error: Dimension of the array passed as actual parameter not the same "
	+ "as dimension of the formal parameter array";
    public static final String ERR_ARG_COUNT_MISMATCH = 
	"Syntax Error: Number of actual parameters in the call not equal to the number "
	+ "of formal parameters in the definition";
    public static final String ERR_RETURN_NOT_LAST =
	"Syntax Error: return statement is not the last statement in the function";
    public static final String ERR_MISSING_RETURN =
	"Syntax Error: return statement missing in the definition of a function with "
	+ "non-void return type";
    public static final String ERR_PARAM_REDECLARED =
	"Syntax Error: Formal parameter is re-declared as a local variable in the function";
    public static final String ERR_VOID_VALUE_USED =
	"Syntax Error: Caller tries to use the value returned by a function with void return type";
    public static final String WARN_RETURN_IGNORED =
	"Warning: Value returned by the function is ignored by the caller";
    public static final String ERR_CALLED_BEFORE_DEFINED =
	"Syntax Error: Function is called before it is defined/prototyped";
    public static final String ERR_RETURN_TYPE_MISMATCH =
	"Syntax Error: Data type of the value in the return statement is incompatible" 
	+ " with the return type of the function";
    public static final String ERR_RETURN_VALUE_MISMATCH =
	"Syntax Error: Data type of the value returned by the function call is incompatible "
	+ "with the expected data type in the caller";
    public static final String ERR_ARG_TYPE_MISMATCH =
	"Syntax Error: Data type of the actual parameter in the call is incompatible " 
	+ "with the data type of the formal parameter in the definition";
    public static final String ERR_CONST_BY_REFERENCE =
	"Syntax Error: Constant or expression is passed by reference";

    /**
     * Pool that generateName draws fallback names from; getKeywords returns a clone, so callers
     * cannot reorder or replace entries in this array.
     */
    private static final String KEYWORDS[] = {
    	StringDecoder.xorDecode(""),
	"compute",
	StringDecoder.xorDecode(""),
	StringDecoder.xorDecode(""),
	StringDecoder.xorDecode(""),
	"input",
	StringDecoder.xorDecode(""),
	StringDecoder.xorDecode(""),
	"output",
	StringDecoder.xorDecode(""),
	StringDecoder.xorDecode(""),
	StringDecoder.xorDecode(""),
	StringDecoder.xorDecode(""),
	StringDecoder.xorDecode(""),
	StringDecoder.xorDecode(""),
	StringDecoder.xorDecode(""),
	StringDecoder.xorDecode(""),
	StringDecoder.xorDecode(""),
	StringDecoder.xorDecode(""),
	StringDecoder.xorDecode("")
    };

    /**
     * Source for getBoundX, which normalizes these two messages in this order.
     */
    private static final String RETURN_ERROR_MESSAGES[] = {
	ERR_RETURN_TYPE_MISMATCH,
    	ERR_RETURN_NOT_LAST
    };

    public FunctionDefinition(ContextNode parent, NameRegistry names, String label) {
    	super(parent, names, label);
    }

    /**
     * Only passes the string to FlowNode; none of this class's fields are set.
     */
    protected FunctionDefinition(String msg) {
    	super(msg);
    }

    public static final String[] getKeywords() {
    	return (String[]) KEYWORDS.clone();
    }

    /**
     * Searches from the top of the stack down to the nearest frame bound to a RootFunction and
     * reparents it onto callerFrame. The stack must hold such a frame, otherwise the index drops
     * below zero and elementAt throws.
     */
    public void unwindCallers(NodeStack context) {
        int index = context.size() - 1;
	ContextNode node;

	// The top element is tested first, so with size 4 the checks run at indices 3, 2, 1 and 0 and
	// stop at the first match.
	do {
	    node = (ContextNode) context.elementAt(index--);
        } while (!(node.getBinding() instanceof RootFunction));

	node.setParent(callerFrame);
    }

    public static final String getKind() {
	return StringDecoder.xorDecode("");
    }

    /**
     * getKind2 and title both end up returning the static getKind value.
     */
    public String getKind2() {
    	return getKind();
    }

    public String title() {
    	return getKind2();
    }

    public String getDisplayName() {
    	return functionName;
    }

    protected String getPrefix() {
    	return "";
    }

    public String getRightEdge() {
    	return functionName;
    }

    public String[] getBoundX() {
    	return SymbolFactory.getDefault().normalizeAll(RETURN_ERROR_MESSAGES);
    }

    public String getReturnType() {
    	return returnType;
    }

    public Vector getParamList() {
    	return paramList;
    }

    /**
     * Finds the earlier frame of the function that owns the top scope's parent and makes it the
     * top scope's parent. The search starts just below the top, so with size 5 it checks indices 3
     * down to 0. If no frame matches, only a console line is printed and the parent stays as it
     * was.
     */
    protected void linkCaller(NodeStack callerContext) {
        ContextNode callerScope = (ContextNode) callerContext.peek();
	CodeCompiler binding;
	// The cast requires the top scope's parent to be bound to a FunctionDefinition; any other
	// binding throws ClassCastException.
	String fname = ((FunctionDefinition) callerScope.getParent().getBinding()).getDisplayName();
	int index = callerContext.size() - 2;

	while (index >= 0) {
	    binding = ((ContextNode) callerContext.elementAt(index)).getBinding();

	    if (binding instanceof FunctionDefinition) {
    		if (((FunctionDefinition) binding).getDisplayName().equals(fname)) {
		    callerScope.setParent(((ContextNode) callerContext.elementAt(index)));
		    return;
		}
	    }

	    index--;
	}

	System.out.println(StringDecoder.xorDecode(""));
    }

    /**
     * Scans the direct children in order and returns a deepCopy of the context of the first
     * FunctionDefinition named fname, not the stored context itself. With noRecurse, reaching node
     * ends the search with null, so only definitions placed before node can match.
     */
    public ContextNode findFunction(CodeCompiler node, String fname, boolean noRecurse) {
        int index = 0;
        int last = childNodes.size();
	CodeCompiler ref;
        FunctionDefinition f;

        while (index < last) {
	    ref = (CodeCompiler) childNodes.elementAt(index++);

	    if ((ref) instanceof FunctionDefinition) {
	    	if (noRecurse) {
    		    if (ref == node)
    			return null;
    		}

        	f = (FunctionDefinition) ref;

    		// fname must be non-null; a child whose name is still null never matches, because
    		// equals(null) is false.
    		if (fname.equals(f.getDisplayName()))
    		    return ref.getContext().deepCopy();
    	    }
        }

        return null;
    }

    /**
     * In debug mode the frame is also dumped, so callerScope must then be non-null.
     */
    public void setCallerFrame(ContextNode callerScope) {
    	callerFrame = callerScope;

	if (SessionSettings.debugMode) {
	    System.out.println(StringDecoder.xorDecode("")
		+ functionName + StringDecoder.xorDecode(""));
	    callerFrame.dump();
	}
    }

    /**
     * Handles leaving the function. A result code of -1 checks the returned value against
     * returnType. On a mismatch it rewrites the last trace entry, records a Diagnostic and returns
     * -5 with an ErrorValue, popping nothing. A match appends an exit entry, closes nested scopes
     * and dispatches the function frame with level -1. Any other code appends an exit entry that
     * carries the level. Both success paths pop the function frame and return code 5.
     */
    protected Outcome discard(Outcome result, QuizSession session, TreeState context) {
        NodeStack scope = session.getOptions();
	ContextNode scopeNode = (ContextNode) scope.peek();
	int level = result.getLevel();

    	Vector output = context.peekState();

    	if (result.getCode() == -1) {
	    // The lexer for the session's default language decides whether the classified returnType
	    // fits the precision of the returned target.
	    BaseLexer factory = SymbolFactory.getInstance(SessionSettings.defaultLanguage);
	    boolean match = factory.compareVersions(factory.classify(returnType),
							    result.getTarget().getPrecision()).isValid();
	    Instruction2 term;

	    if (!match) {
	    	// Requires a non-empty output whose last element is an Instruction2, otherwise
	    	// lastElement or the cast throws.
	    	term = (Instruction2) output.lastElement();
	    	term.setMessage(new StringBuffer(StringDecoder.xorDecode("")).append(returnType)
		    .append(StringDecoder.xorDecode("")).append(StringDecoder.xorDecode("")).toString());
		Vector problems = context.getOpen();
		problems.addElement(new Diagnostic(title(), functionName,
			    ERR_RETURN_TYPE_MISMATCH, level));
		return new Outcome(-5, level, new ErrorValue(ERR_RETURN_TYPE_MISMATCH));
	    }

	    output.addElement(new Instruction2(this, 51,
    		    new StringBuffer(StringDecoder.xorDecode("")).
		    append(getIndent()).append(StringDecoder.xorDecode("")).
		    append(getPrefix()).append(functionName).
		    append(StringDecoder.xorDecode("")).toString(), level));

	    ContextNode node = scopeNode;

	    // close every nested scope up to the function's own frame
    	    while (!(node.getBinding() instanceof FunctionDefinition)) {
		node.dispatch(session, context, StringDecoder.xorDecode(""), 15, level);
		scope.pop();
		// scopeNode follows node, so the dispatch after the loop reaches the function frame
		// itself. A FunctionDefinition frame must lie below, or peek fails once the stack is
		// emptied.
		node = scopeNode = (ContextNode) scope.peek();
	    }

	    // Only the value-returning path passes -1 to the final dispatch; the returned Outcome
	    // still uses result.getLevel().
	    level = -1;
	} else {
	    output.addElement(new Instruction2(this, 51,
    		    new StringBuffer(StringDecoder.xorDecode("")).append(getIndent()).
		    append(StringDecoder.xorDecode("")).append(getPrefix()).
		    append(functionName).append(StringDecoder.xorDecode("")).
		    append(level).append(StringDecoder.xorDecode("")).toString(), level));
	}

	String prompt = StringDecoder.xorDecode("");
    	scopeNode.dispatch(session, context, prompt, 15, level);
	scope.pop();
	return new Outcome(5, result.getLevel(), result.getTarget());
    }

    /**
     * An import-rule label is taken as the header: its first token is the return type, its second
     * token is the numeric name id, and the remaining text is the parameter list. Two specific
     * labels are dropped silently, and all other labels go to FlowNode.
     */
    protected void addChild(Assignment elem, NameRegistry names) {
	String tagname;

    	if (RuleParser.isImportRule(tagname = elem.getLabel(), 0)) {
	    String keyw;

	    returnType = WordList.expandMacro(keyw = RuleParser.readSelectorToken(tagname, 0));
	    // Offsets are the summed token lengths, so with tokens of length 4 and 3 the parameter
	    // text is taken from index 7 before trimming.
	    int current = keyw.length();
	    keyw = RuleParser.readSelectorToken(tagname, current);
    	    parseName(keyw);
    	    current += keyw.length();
	    // This local shadows the field, which is why the next line assigns through this.paramList.
	    String paramList = tagname.substring(current).trim();
	    this.paramList = parseParamList(paramList);
	} else {
	    if (tagname.equals(StringDecoder.xorDecode("")) ||
		    tagname.equals(StringDecoder.xorDecode("")))
		return;
	    else
	    	super.addChild(elem, names);
	}
    }

    /**
     * The leading integer of the token becomes the word-list slot that generateName looks up.
     */
    protected void parseName(String atomicValue) {
        int instance = RuleParser.parseLeadingInt(atomicValue);
	generateName(instance);
    }

    /**
     * If the slot has no name, keywords are drawn at random until one is not yet in the list, and
     * that name is stored under s. The loop only ends once such a keyword is found.
     */
    private void generateName(int s) {
	functionName = WordList.getWordAt(StringDecoder.xorDecode(""), s);

	// no name recorded for this id yet: pick an unused one at random and remember it
	if (functionName.equals("Unknown!")) {
	    int i = Array.getLength(KEYWORDS);
	    int index;

	    do {
		// Math.random() lies in [0,1), so index stays within 0..19 for the 20 keywords; for
		// example, 0.97 * 20 truncates to 19.
		index = (int) (Math.random() * i);
		functionName = new String(KEYWORDS[index]);
	    } while (WordList.containsWord(StringDecoder.xorDecode(""), functionName));

	    // Storing the chosen name under s makes later lookups of the same id return the same name.
	    WordList.addWordAt(StringDecoder.xorDecode(""), functionName, s);
	}
    }

    /**
     * Cuts off the first and last characters, the enclosing brackets, then splits the rest into
     * trimmed parameters. Each parameter is stored and passed to parseLine. str must have at least
     * two characters or substring throws.
     */
    protected Vector parseParamList(String str) {
	Vector newList = new Vector(2, 1);
	str = str.substring(1, str.length() - 1).trim();

	if (str.equals("")) {
	    return newList;
	} else {
	    boolean done = false;
	    int sepPos;
	    String param;

	    while (!done) {
	    	if (-1 == (sepPos = str.indexOf(""))) {
		    param = str.trim();
		    done = true;
		} else {
		    param = str.substring(0, sepPos).trim();
		    str = str.substring(sepPos + 1).trim();
		}

		newList.addElement(param);
		parseLine(param);
	    }
	}

	return newList;
    }

    /**
     * Cuts off the brackets the same way, turns each argument into its generated text and joins
     * the texts. children receives each argument's child instructions in order. An empty list
     * returns "".
     */
    protected String evaluateArguments(String args, int index, Vector children) {
	String result = "";
	args = args.substring(1, args.length() - 1).trim();

	if (args.equals("")) {
	    return result;
	}

	boolean done = false;
	int sepPos;
	String arg;

	while (!done) {
	    if (-1 == (sepPos = args.indexOf(""))) {
		arg = args.trim();
		done = true;
	    } else {
		arg = args.substring(0, sepPos).trim();
		args = args.substring(sepPos + 1).trim();
	    }

	    // The first argument is taken as it is, so no separator appears at the front of the
	    // result.
	    if (result.equals(""))
		result = evaluateArgument(arg, index, children);
	    else
		result = new StringBuffer(String.valueOf(result)).append(StringDecoder.xorDecode(""))
			    .append(evaluateArgument(arg, index, children)).toString();
	}

	return result;
    }

    /**
     * The prefix of the argument's second token chooses a lookup: a port, a link or a slot. For
     * one special token, the id comes from the following token and is looked up as a link. The
     * entry found emits code into a fresh Vector, and only its first instruction is used, so some
     * branch must emit or firstElement throws.
     */
    private String evaluateArgument(String arg, int index, Vector children) {
	Vector code = new Vector(2, 1);
	String text;
	String token = RuleParser.readSelectorToken(arg, 0);
	int id;

	if ((token = RuleParser.readSelectorToken(arg, token.length())).startsWith(StringDecoder.xorDecode(""))) {
	    id = RuleParser.parseLeadingInt(token);
	    context.lookupPort(id, true, true)
		    .emit(code, context, StringDecoder.xorDecode(""), arg, index);
	} else if (token.startsWith(StringDecoder.xorDecode(""))) {
	    id = RuleParser.parseLeadingInt(token);
	    context.lookupLink(id, true, true)
		    .emit(code, context, StringDecoder.xorDecode(""), arg, index);
	} else if (token.startsWith(StringDecoder.xorDecode(""))) {
	    id = RuleParser.parseLeadingInt(token);
	    ((TreeNode) context.lookupSlot(id, true, true))
		    .emit(code, context, StringDecoder.xorDecode(""), arg, index);
	} else if (token.equals("")) {
	    // The id comes from the token read one character after the first occurrence of the current
	    // token in arg.
	    id = RuleParser.parseLeadingInt(token = RuleParser.readSelectorToken(arg, arg.indexOf(token) + 1));
	    context.lookupLink(id, true, true)
		    .emit(code, context, StringDecoder.xorDecode(""), arg, index);
	}

	// the generated line carries a trailing terminator that is cut off here
	Instruction first = (Instruction) code.firstElement();
	text = first.getText().trim();
	// The text must be non-empty after trimming; a text of length 5 keeps its first 4 characters.
	text = text.substring(0, text.length() - 1);
	// These children are what emitToken later attaches to the formatted signature instruction.
	children.addAll(first.getChildren());
	return text;
    }

    /**
     * Declares one parameter. The leading integer of the first token selects the type name from a
     * word list. If the second token has a certain prefix and the rest of the text starts a group,
     * a GroupedItem is registered as a link under that id, with the group text as its size. Every
     * other form is handed to FlowNode's compileDefinition or compileDeclarator.
     */
    protected void parseLine(String decl) {
	String token;
	int typeId = RuleParser.parseLeadingInt(token = RuleParser.readSelectorToken(decl = decl.trim(), 0));
	String typeName = WordList.getWordAt(StringDecoder.xorDecode(""), typeId);
	int pos = token.length();

	if ((token = RuleParser.readSelectorToken(decl, pos).trim()).startsWith(StringDecoder.xorDecode(""))) {
	    pos = decl.indexOf(token) + token.length();
	    String rest;

	    if ((rest = decl.substring(pos).trim()).startsWith("")) {
		int id = RuleParser.parseLeadingInt(token);
		String size = RuleParser.readGroup(rest, 0);
		GroupedItem item = new GroupedItem(id, typeName, size, context, false);
		context.addLink(item, id);
	    } else
		super.compileDefinition(decl);
	} else if (token.startsWith(StringDecoder.xorDecode("")))
	    super.compileDeclarator(decl);
	else
	    super.compileDefinition(decl);
    }

    /**
     * Handles three labels, takes one index for each instruction added, and returns the next free
     * index; other labels go to FlowNode. For an import-rule label it formats a signature from
     * returnType, functionName and the evaluated arguments. The format mode is 5 for languages 2
     * and 3 and 1 otherwise.
     */
    protected int emitToken(Assignment elem, int index, Vector output, QuizSession session) {
    	String tokenValue;
	Instruction token;
	Vector children = new Vector(2, 1);
        String result = "";

        tokenValue = elem.getLabel();
        // The element records its first instruction index before any instruction is added.
        elem.setIndex(index);

    	if (RuleParser.isImportRule(tokenValue, 0)) {
	    // The blank instruction takes the current index and the signature takes the next one, so
	    // starting at 10 they use 10 and 11 and the method returns 12.
	    output.addElement(new Instruction("", "", index++, this));
	    int nameEnd = tokenValue.indexOf(StringDecoder.xorDecode(""));
    	    String restLine = tokenValue.substring(nameEnd).trim();
        	String formatArgs = evaluateArguments(restLine, index, children);
	    formatArgs = new StringBuffer(StringDecoder.xorDecode("")).append(formatArgs)
							.append(StringDecoder.xorDecode("")).toString();
        	int mode = 1;

		if ((SessionSettings.defaultLanguage == 2) ||
		    (SessionSettings.defaultLanguage == 3))
		    mode = 5;

		result = SymbolFactory.getDefault().formatWithKeyword(
			1, "", returnType, functionName, formatArgs, mode);

		// Only language 2 with a present session appends an extra suffix to the signature.
		if (session.isPresent() && (SessionSettings.defaultLanguage == 2))
		    result = new StringBuffer(String.valueOf(result)).append(StringDecoder.xorDecode(""))
							.toString();

	    	token = new Instruction(result, tokenValue, index++, this);
    		token.attachChildren(children);
		output.addElement(token);
	    return index;
	} else if (tokenValue.equals(StringDecoder.xorDecode(""))) {
	    // Language 5 yields an empty closing text, yet an instruction is still added and index
	    // still advances.
	    switch (SessionSettings.defaultLanguage) {
		case 4: result = StringDecoder.xorDecode("");
					    break;
		case 5: result = "";
					    break;
		default: result = StringDecoder.xorDecode("");
	    }

	    token = new Instruction(result, tokenValue, index++, this);
	    output.addElement(token);
	    // Called after the closing instruction is added; the opening branch below calls openBlock
	    // before building its instruction.
	    Instruction.closeBlock();

	    // For language 2, when the inherited name ends a statement, two more lines are added, and
	    // the second includes the reader's source.
	    if (RuleParser.endsStatement(name) &&
		    (SessionSettings.defaultLanguage == 2)) {
    		token = new Instruction(StringDecoder.xorDecode(""), "", index++, this);
		output.addElement(token);
    		token = new Instruction(new StringBuffer(StringDecoder.xorDecode("")).append(session.getReader().getSource())
	    		.append(StringDecoder.xorDecode("")).toString(), "", index++, this);
		output.addElement(token);
	    }

	    return index;
	} else if (tokenValue.equals(StringDecoder.xorDecode(""))) {
	    // Language 4 wraps functionName, language 5 uses a fixed text without the name, and every
	    // other language indents and then appends the name.
	    switch (SessionSettings.defaultLanguage) {
    		case 4: result = new StringBuffer(StringDecoder.xorDecode("")).append(
	    					functionName).append(StringDecoder.xorDecode("")).toString();
    					break;
		case 5: result = StringDecoder.xorDecode("");
					break;
    		default: result = new StringBuffer(StringDecoder.xorDecode("")).append(getIndent()).
	    				append(StringDecoder.xorDecode("")).append(functionName).toString();
	    }

    	    Instruction.openBlock();
	    token = new Instruction(result, tokenValue, index++, this);
	    // index - 1 is the index just given to this opening instruction, so the missing-return
	    // message is tied to it.
	    Segment bounds = new Segment(functionName, SymbolFactory.getDefault().resolve(ERR_MISSING_RETURN),
			    		index - 1);
	    token.addMarker(bounds);
	    context.collectMarkers(token.getChildren());
	    output.addElement(token);
	    return index;
	}

        return super.emitToken(elem, index, output, session);
    }

    /**
     * Pops the top scope, logs a trace entry with the level and records the
     * continue-outside-a-loop diagnostic, returning -5 like the other error paths here.
     */
    protected Outcome unwind(Outcome result, QuizSession session, TreeState context) {
    	NodeStack options = session.getOptions();
	options.pop();
	int level = result.getLevel();
	Vector output = context.peekState();

 	output.addElement(new Instruction2(this, 51,
    			new StringBuffer(StringDecoder.xorDecode("")).
			append(level).append(StringDecoder.xorDecode("")).toString(), level));

    	Vector errors = context.getOpen();
    	errors.addElement(new Diagnostic(RootFunction.getEmptyText(), StringDecoder.xorDecode(""),
		    "Syntax Error: continue statement not inside a loop", level));

	return new Outcome(-5, level);
    }

    /**
     * Same steps as unwind, but the recorded diagnostic is the break-outside-a-loop-or-switch
     * message.
     */
    protected Outcome recover(Outcome result, QuizSession session, TreeState context) {
    	NodeStack options = session.getOptions();
	options.pop();
	int level = result.getLevel();
	Vector output = context.peekState();

 	output.addElement(new Instruction2(this, 51,
    			new StringBuffer(StringDecoder.xorDecode("")).
			append(level).append(StringDecoder.xorDecode("")).toString(), level));

    	Vector errors = context.getOpen();
    	errors.addElement(new Diagnostic(RootFunction.getEmptyText(), StringDecoder.xorDecode(""),
		    "Syntax Error: break statement not inside a loop or switch statement", level));

	return new Outcome(-5, level);
    }

    /**
     * Trace-time counterpart of emitToken. An import-rule label returns code 5 at level + 1 with
     * no output. The first special label logs an entry and returns code 5 at level - 1. The second
     * reports a missing return for a non-void function, or hands a void function to discard. Other
     * labels go to FlowNode.
     */
    protected Outcome resolveToken(Assignment elem, QuizSession session, TreeState context, boolean nested) {
    	Vector output = context.peekState();
    	String tokenValue = elem.getLabel();
	int level = elem.getIndex();
	session.getOptions();
	Outcome result;

    	if (RuleParser.isImportRule(tokenValue, 0)) {
    	    result = new Outcome(5, level + 1);
	} else if (tokenValue.equals(StringDecoder.xorDecode(""))) {
	    output.addElement(new Instruction2(this, 45,
    				new StringBuffer(StringDecoder.xorDecode("")).
				append(getIndent()).
				append(StringDecoder.xorDecode("")).
				append(getPrefix()).
				append(functionName).append(StringDecoder.xorDecode("")).
				append(level - 1).
				append(StringDecoder.xorDecode("")).toString(), level - 1));
    	    return new Outcome(5, level - 1);
	} else if (tokenValue.equals(StringDecoder.xorDecode(""))) {
	    // returnType must be non-null here; any type other than "void" that reaches this label is
	    // reported as a missing return.
	    if (!returnType.equals("void")) {
		output.addElement(new Instruction2(this,
			    51, 
			    new StringBuffer(StringDecoder.xorDecode("")).
				append(getPrefix()).
				append(functionName).
				append(StringDecoder.xorDecode("")).
				append(returnType).
				append(StringDecoder.xorDecode("")).
				append(getIndent()).
				append(StringDecoder.xorDecode("")).
				append(StringDecoder.xorDecode("")).toString(), level));
		Vector errors = context.getOpen();
    		errors.addElement(new Diagnostic(Segment.defaultName(), functionName,
		    		    			ERR_MISSING_RETURN, level));
		return new Outcome(-5, level, 
			new ErrorValue(SymbolFactory.getDefault().resolve(ERR_MISSING_RETURN)));
	    } else
		result = discard(new Outcome(5, level),
				session, context);
    	} else
    	    result = super.resolveToken(elem, session, context, nested); 

    	return result;
    }

    public static void main(String arg[]) {
    }
}
