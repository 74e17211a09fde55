/*
 * Records instructions for one named node that holds a value, deciding by an opcode and by the
 * node's active, visited and dirty flags what to record. emit turns a source line into an
 * Instruction, parsing an embedded expression and merging its tokens into the inherited items
 * list; handle parses such an expression without recording anything. generate builds a local
 * trace, copies it into the environment's current state vector only when chainPtr is false,
 * records diagnostics on failure, and passes the call to a held CodeEmitter when every check
 * succeeds. emitOp first records an opcode-specific instruction and may change flags or the
 * session model, then ends in generate with chainPtr true. setValue marks the node dirty, which
 * both generate and emitOp test before going further.
 */
package org.garlavio.codegen;

import java.util.Vector;

import org.garlavio.core.TextUtils;
import org.garlavio.expr.node.Outcome;
import org.garlavio.lookup.ContextNode;
import org.garlavio.lookup.NameRegistry;
import org.garlavio.lookup.NodeStack;
import org.garlavio.lookup.QuizSession;
import org.garlavio.lookup.TreeState;
import org.garlavio.report.message.Message;
import org.garlavio.layout.flow.ExpressionParser;
import org.garlavio.datatype.DataValue;
import org.garlavio.datatype.ErrorValue;
import org.garlavio.core.feedback.Diagnostic;
import org.garlavio.core.instruction.Instruction;
import org.garlavio.core.instruction.Instruction2;

import unnamed.StringCodec;

/**
 * All state used here is inherited from ItemHolder: symbol, text, value, items, the active,
 * visited and dirty flags, indent, namespace and names are read or written but not declared in
 * this class.
 */
public class CodeGenerator extends ItemHolder
{
    public static final String PREFIX = "";
    public static final String SUFFIX = "";
    public static final String SEPARATOR = "";
    public static final String TERMINATOR = "";
    /**
     * Starting indent for both constructors; it replaces whatever indent the superclass
     * constructor left.
     */
    public static final int DEFAULT_SIZE = 800;
    /**
     * Table that assignName installs as the inherited names before delegating, so the inherited
     * assignName runs against these entries.
     */
    protected static final String[] TEMPLATES = {
        StringCodec.decode(""),
        StringCodec.decode(""),
        StringCodec.decode(""),
        StringCodec.decode(""),
        StringCodec.decode(""),
        StringCodec.decode(""),
        StringCodec.decode(""),
        StringCodec.decode(""),
        StringCodec.decode(""),
        StringCodec.decode(""),
        StringCodec.decode("")
    };

    public static final String       HEADER         = "";


    /**
     * Returned as-is by getSymbols, so every caller receives this same array instance and a write
     * into it is seen by all instances.
     */
    private static final String[] KEYWORDS  = {
        "",
        "",
        ""};

    /**
     * Sets the title and indent only; unlike the two-argument constructor it assigns no name.
     */
    public CodeGenerator(String title)
    {
        super(title);
        indent = DEFAULT_SIZE;
    }
    /**
     * assignName runs after super(title), so the title is already set and TEMPLATES is installed
     * before the inherited assignName(type) call runs.
     */
    public CodeGenerator(int type, String title)
    {
        super(title);
        assignName(type);
        indent = DEFAULT_SIZE;
    }

            public static void main(String[] args)
    {}

            /**
             * Sets both flags that generate and emitOp test; until this is called, generate stops
             * at the inactive or unvisited branch and never reaches the held CodeEmitter.
             */
            public void    activate()
    {
        super.active  = true;
        super.visited = true;
    }

            /**
             * Builds one Instruction for line and appends it to codeVec, whatever the type. Only
             * the two recognised types get a text: if the line contains the marker, the rest after
             * it is parsed as an expression in the visitor's context and the parsed value goes
             * into the text; otherwise the text comes from symbol and text alone. Any other type
             * appends the default Instruction created at the start.
             */
            public void    emit(Vector codeVec, ContextNode visitor,
                                String type, String line,
                                int      indent)
    {
        // Default for a type that matches neither name; it is still given an owner and appended
        // below.
        Instruction    inst = new Instruction();
        String s = "";
        if (type.equalsIgnoreCase(StringCodec.decode("")) ||
            type.equalsIgnoreCase(StringCodec.decode("")))
        {
            int startPos;
            if ((startPos = line.indexOf("")) != -1)
            {
                // Skips exactly one character past the match position, then trims surrounding
                // whitespace.
                s = line.substring(startPos + 1).trim();
                // A trailing terminator is removed once, so only the final character is dropped
                // even when it repeats.
                if (s.endsWith(""))
                    s = s.substring(0, s.length() - 1);
                ExpressionParser parser =
                    new ExpressionParser(s, visitor);
                inst   = new Instruction(symbol + "" + text +
                                         StringCodec.decode("") + parser.getValue() +
                                         "", line, indent, this);
                // Tokens found by the parser; they are merged into items below and then attached
                // to the instruction in full.
                Vector valVec   = parser.getTokenList();
                int    numItems = valVec.size();
                // collect every token not already held
                for (int i = 0; i < numItems; ++i)
                {
                    Object val;
                    val = valVec.elementAt(i);
                    // Vector.contains compares with equals, so a token already present, from this
                    // line or an earlier emit, is not added twice, and items keeps the order of
                    // first appearance.
                    if (! items.contains(val))
                        items.addElement(val);
                }
                                // The instruction gets the parser's complete list, duplicates
                                // included, unlike the deduplicated items.
                                inst.setItems(valVec);
            }
            else
            {
                inst = new Instruction(symbol + "" + text + "",
                                       line, indent, this);
            }
        }
        // Owner is set here as well because the default Instruction was created without an owner
        // argument.
        inst.setOwner(this);
        codeVec.addElement(inst);
    }

            /**
             * Returns the held value cast to TreeNode; a non-null value of another class throws
             * ClassCastException, and null comes back as null.
             */
            public TreeNode clearDirty()
    {
        TreeNode valRef = (TreeNode)super.value;
        return valRef;
    }

            /**
             * Parses the expression that follows the marker in symbol within contextNode,
             * returning early when the marker is absent. Unlike emit, nothing is added to items or
             * to any vector, and no result is returned.
             */
            public void handle(String symbol, ContextNode contextNode)
    {
        int startPos;
        String innerScope;
        if (-1 == (startPos = symbol.indexOf(""))) return;

        // Same extraction as in emit: one character past the match is skipped, the rest trimmed,
        // and one trailing terminator character removed.
        innerScope = symbol.substring(startPos + 1).trim();
        if (innerScope.endsWith(""))
            innerScope = innerScope.substring(0, innerScope.length() - 1);
        new ExpressionParser(innerScope, contextNode);
    }
                    /**
                     * names is replaced before the inherited assignName runs, so that call works
                     * with TEMPLATES rather than the superclass table; namespace is reset on every
                     * call.
                     */
                    protected void assignName(int whichName)
    {
        namespace         = new String("");
        super.names       = TEMPLATES;
        super.assignName(whichName);
    }

            public String title()
    {
        return StringCodec.decode("");
    }
                        /**
                         * Returns an Outcome for scanOpCode, starting from the 5 outcome and
                         * switching to the -5 outcome when a check fails. Kind-87 trace entries
                         * pile up in childVec and reach instrVec only through copyElements when
                         * chainPtr is false, while kind-93 and kind-96 entries and diagnostics go
                         * straight to the environment. Checks run in this order: opcode 3 or 15,
                         * opcode 6, active, visited, opcode 9, dirty, ErrorValue, and last a held
                         * CodeEmitter, which receives the call.
                         */
                        public Outcome generate(NodeStack options,
                            NameRegistry  history,
                            TreeState     env,
                            String        margin,
                            int           scanOpCode,
                            int           depth,
                            boolean       chainPtr)
    {
        // instrVec receives recorded instructions and diagVec the diagnostics, while childVec
        // stays local unless copied into instrVec.
        Vector instrVec = env.peekState();
        Vector diagVec  = env.getOpen();
        // Result kept when no check fails; opcodes 3 and 15, for example, return it unchanged.
        Outcome    eval     = new Outcome(5, depth);
        Vector         childVec = new Vector(5);
        // Each listed opcode seeds childVec with one kind-87 trace entry, and any other opcode
        // starts with it empty.
        switch (scanOpCode)
		{
		case 3:
		    childVec.addElement(new Instruction2(this,
                                                         87,
                                                         StringCodec.decode("") + text + StringCodec.decode(""),
                                                         depth));
            break;
		case 6:
		    childVec.addElement(new Instruction2(this,
                                                         87,
                                                         StringCodec.decode("") + text + StringCodec.decode(""),
                                                         depth));
		    break;
		case 9:
		    childVec.addElement(new Instruction2(this,
                                                         87,
                                                         StringCodec.decode("") + text + StringCodec.decode(""),
                                                         depth));
            break;
        case 12:
		    childVec.addElement(new Instruction2(this,
                                                         87,
                                                         StringCodec.decode("") + text + StringCodec.decode(""),
                                                         depth));
            break;
        case 63:
            // The body ends with break, so it runs once and this case adds one entry like the
            // others.
            for (;;)
            {
                childVec.addElement(new Instruction2(this,
                                                     87,
                                                     StringCodec.decode("") + text +
                                                     StringCodec.decode(""),
                                                     depth));
                break;
            }
            break;
                    default:
            break;
		}

        // Opcodes 3 and 15 stop here with the 5 outcome, and childVec is dropped without being
        // copied, so chainPtr makes no difference for them.
        if ((3 == scanOpCode) || (15 == scanOpCode))
            return eval;
        // Opcode 6 is settled entirely inside this block and never reaches the flag checks below.
        if (6 == scanOpCode)
        {
            // With a CodeEmitter held, the added trace entry names the held node's text and the
            // name for this opcode, and the outcome stays 5.
            if (super.value instanceof CodeEmitter)
            {
                                childVec.addElement(new Instruction2(this, 87,
                                                         StringCodec.decode("") + text +
                                                         StringCodec.decode("") +
                                                         ((TreeNode)super.value).getText() +
                                                         StringCodec.decode("") + nameFor(scanOpCode) + StringCodec.decode("")
                                                         + text + StringCodec.decode(""), depth));
                if (! chainPtr)
                    TextUtils.copyElements(childVec, instrVec);
            }
            else
            {
                // Picks a description by the class of the held value, testing AssemblyEmitter
                // before CodeGenerator; any other value, null included, takes the last choice.
                String   type = "";
                if (super.value instanceof AssemblyEmitter)
                    type = StringCodec.decode("");
                else if (super.value instanceof CodeGenerator)
                    type = StringCodec.decode("");
                else
                    type = StringCodec.decode("");
                instrVec.addElement(
                                    new Instruction2(this, 93,
                                                     StringCodec.decode("") + type +
                                                     StringCodec.decode(""), depth));
                // On this path a diagnostic is always paired with the -5 outcome and the trace is
                // not copied.
                diagVec.addElement(   new Diagnostic(title(), text,
                                                     "", depth));
                eval = new Outcome(-5, depth);
            }
            return eval;
        }
        // An inactive node copies its trace so far and, for opcodes 9, 12 and 63, reports a
        // failure; any other opcode returns the 5 outcome with no diagnostic.
        if (! super.active)
        {
            if (! chainPtr)
                TextUtils.copyElements(childVec, instrVec);
            if ((9 == scanOpCode)     ||
                (12  == scanOpCode)   ||
                (63 == scanOpCode))
            {
                instrVec.addElement(new Instruction2(this, 93,
                                                     StringCodec.decode("") + text +
                                                     StringCodec.decode("") +
                                                     StringCodec.decode(""), depth));
                diagVec.addElement
                    (new Diagnostic(title(), text, "",
                                    depth));
                eval = new Outcome(-5, depth);
            }
            return eval;
        }
                                // Added only after the active check passes, so its presence in a
                                // copied trace shows the node was active.
                                childVec.addElement(new Instruction2(this, 87,
                                                 StringCodec.decode("") + text + StringCodec.decode(""),
                                                 depth));
        // Same failure rule as the inactive case, now for a node that is active but not visited.
        if (! super.visited)
        {
            if (! chainPtr)
                TextUtils.copyElements(childVec, instrVec);

            if ((9 == scanOpCode)     ||
                (12  == scanOpCode)   ||
                (63 == scanOpCode))
            {
                instrVec.addElement(new Instruction2(this, 93,
                                                     StringCodec.decode("") + text + StringCodec.decode("") +
                                                     StringCodec.decode(""),
                                                     depth));
                diagVec.addElement
                    (new Diagnostic(title(), text,
                                    "", depth));
                eval = new Outcome(-5, depth);
            }
            return eval;
        }
                                // Added only when the node is both active and visited.
                                childVec.addElement(new Instruction2(this, 87,
                                                 StringCodec.decode("") + text + StringCodec.decode(""), depth));
        // For opcode 9 the only remaining requirement is a held CodeEmitter: without one a kind-93
        // entry and the -5 outcome are recorded, with no diagnostic and no trace copy; with one,
        // the 5 outcome is returned without delegating.
        if (9    == scanOpCode)
        {
            if (! (super.value instanceof CodeEmitter))
            {
                instrVec.addElement(new Instruction2(this, 93,
                                                     StringCodec.decode(""), depth));
                eval = new Outcome(-5, depth);
            }
        }
        else if (! dirty)
        {
            // Reached when dirty is false: opcodes 63 and 12 copy the trace and add a kind-96
            // entry, and the outcome stays 5. In this class only setValue sets dirty.
            if ((63 == scanOpCode) || (12 == scanOpCode))
            {
                if (! chainPtr)
                    TextUtils.copyElements(childVec, instrVec);
                instrVec.addElement(new Instruction2(this, 96,
                                                     StringCodec.decode("") + text + StringCodec.decode("") +
                                                     StringCodec.decode("") +
                                                     StringCodec.decode(""), depth));
            }
        }
                                        else if (super.value instanceof ErrorValue)
        {
            // Reached when dirty is set but the held value is an ErrorValue: the same kind-96
            // handling for 63 and 12, outcome unchanged.
            if ((63 == scanOpCode) || (12 == scanOpCode))
            {
                if (! chainPtr)
                    TextUtils.copyElements(childVec, instrVec);
                instrVec.addElement(new Instruction2(this, 96,
                                                     StringCodec.decode("") + text + StringCodec.decode("") + StringCodec.decode(""),
                                                     depth));
            }
        }
        else if (super.value instanceof CodeEmitter)
        {
            CodeEmitter ce;
            String      arg;
            // Dirty, active, visited and holding a CodeEmitter: the last trace entry names the
            // emitter's text before the call is passed on.
            arg = (ce = (CodeEmitter)super.value).getText();
                                                        childVec.addElement(new Instruction2(this, 87,
                                                     StringCodec.decode("") + text + StringCodec.decode("") + arg +
                                                     StringCodec.decode(""), depth));
            // the held emitter produces the outcome for this step
                        eval = ce.generate(options,  history, env,
                                           margin, scanOpCode, depth, chainPtr);
            // The trace is copied after the delegate has run, so when both write to the same state
            // vector the trace follows what the delegate appended.
            if (! chainPtr)
                TextUtils.copyElements(childVec, instrVec);
        }

        // For opcodes other than 9, a dirty node whose value is neither an ErrorValue nor a
        // CodeEmitter records nothing more and returns the 5 outcome.
        return eval;
    }

            /**
             * Delegates to a held CodeEmitter; for any other value, null included, a new
             * ErrorValue is returned and value itself is left unchanged.
             */
            public DataValue getValue()
    {
        if (super.value instanceof CodeEmitter)
            return ((CodeEmitter)super.value).getValue();
        else
            return new ErrorValue("");
    }

            public String   getKind()
    {
        return StringCodec.decode("");
    }

            /**
             * The cast only narrows the type from the inherited clone; the result is still
             * returned as Object.
             */
            public Object  clone()
    {
        return
            (CodeGenerator)super.clone();
    }

            /**
             * Prints one line to standard output with symbol, text, the held value and
             * describeState; string concatenation prints a null value as null.
             */
            public void    dump()
    {
        String str = describeState();
        System.out.println(symbol + "" +
                           text +
                           StringCodec.decode("") +
                           super.value + "" +
                           str);
    }

                        /**
                         * Records an opcode-specific instruction in the state vector, then returns
                         * generate for the same opcode with chainPtr true, so generate's kind-87
                         * trace is never copied on this path. Opcode 63 returns generate from
                         * inside its own case, and opcode 15 clears visited first, after which
                         * generate returns the 5 outcome at once.
                         */
                        public Outcome emitOp
        (QuizSession session, TreeState env,
         String      margin, int    scanOpCode, int    depth)
    {
        Vector instrVec = env.peekState();
        env.getOpen();
        NodeStack       options = session.getOptions();
        NameRegistry    history = session.getTracker();
        // Label that places depth between two fixed parts; for example depth 2 embeds 2, while
        // depth -1 yields an empty label instead.
        String       line       =
            new String(StringCodec.decode("") + depth + StringCodec.decode(""));
        if (depth == -1) line = "";

        String      scanOut  = "";
        switch (scanOpCode)
        {
        case 3:
            instrVec.addElement(new Instruction2
                                (this, scanOpCode,
                                 StringCodec.decode("") + text + 
                                 StringCodec.decode("") + line +
                                 StringCodec.decode(""), depth));
            break;
        case 6:
            if (super.value instanceof CodeEmitter)
            {
                TreeNode re  = (TreeNode)super.value;
                if (re.isActive() && re.isVisited())
                {
                    instrVec.addElement(new Instruction2
                                        (this, scanOpCode,
                                         StringCodec.decode("") + text + 
                                         StringCodec.decode("") + line +
                                         StringCodec.decode("") + re.getText() +
                                         StringCodec.decode(""), depth));
                }
                else
                {
                    instrVec.addElement(new Instruction2
                                        (this, scanOpCode,
                                         StringCodec.decode("") + text + 
                                         StringCodec.decode("") + line +
                                         StringCodec.decode("") + re.getText() +
                                         StringCodec.decode(""), depth));
                    // Runs the held node with opcode 12 and chainPtr true, so it records its own
                    // instructions but not its trace; its Outcome is discarded and the final
                    // generate call decides the result.
                    re.generate(options, history, env, margin, 12,
                                depth, true);
                }
            }
            else if (super.value instanceof TreeNode)
            {
                // A TreeNode that is not a CodeEmitter contributes only its text.
                instrVec.addElement(new Instruction2
                                    (this, scanOpCode,
                                     StringCodec.decode("") + text + 
                                     StringCodec.decode("") + line +
                                     StringCodec.decode("") +
                                     ((TreeNode)super.value).getText() +
                                     StringCodec.decode(""), depth));
            }
            else
            {
                // Any other value, null included, is concatenated directly into the entry.
                instrVec.addElement(new Instruction2
                                    (this, scanOpCode,
                                     StringCodec.decode("") + text + 
                                     StringCodec.decode("") + line +
                                     StringCodec.decode("") +
                                     super.value, depth));
            }
            break;

        case 9:
            // Opcode 9 records a kind-93 entry naming the value, using a TreeNode's text or
            // otherwise the value itself.
            if (super.value instanceof TreeNode)
            {
                instrVec.addElement(new Instruction2
                                    (this, 93,
                                     StringCodec.decode("") + text + StringCodec.decode("") +
                                     ((TreeNode)super.value).getText() +
                                     StringCodec.decode("") + line, depth));
            }
            else
            {
                instrVec.addElement(new Instruction2
                                    (this, 93,
                                     StringCodec.decode("") +
                                     super.value + StringCodec.decode("") +
                                     text + StringCodec.decode("") + line,
                                     depth));
            }
            break;
        case 12:
            // Opcode 12 needs this node active, visited and dirty; otherwise a kind-96 entry is
            // recorded and the switch ends, and generate then handles the same flags.
            if (! (super.active && super.visited && dirty))
            {
                instrVec.addElement(new Instruction2
                                    (this, 96,
                                     StringCodec.decode("") + text + StringCodec.decode("") +
                                     line, depth));
                break;
            }

            // The held emitter must itself be active and visited, and also dirty, before its text
            // and value are recorded; each shortfall records a kind-93 entry instead.
            if (super.value instanceof CodeEmitter)
            {
                TreeNode re = (TreeNode)super.value;
                if (re.isActive() && re.isVisited())
                {
                    if (re.isDirty())
                    {
                        // scanOut holds the held node's text, which appears twice in the entry.
                        scanOut = re.getText();
                        instrVec.addElement(new Instruction2
                                            (this, scanOpCode,
                                             StringCodec.decode("") + text +
                                             StringCodec.decode("") + StringCodec.decode("") +
                                             text + StringCodec.decode("") +
                                             scanOut +
                                             StringCodec.decode("") +
                                             scanOut + 
                                             StringCodec.decode("") +
                                             re.getValue().toString() +
                                             StringCodec.decode("") + line, depth));
                    }
                    else
                    {
                        instrVec.addElement(new Instruction2
                                            (this, 93,
                                             StringCodec.decode("") +  text +
                                             StringCodec.decode("") +
                                             re.getText() +
                                             StringCodec.decode("") +
                                             line, depth));
                    }
                }
                else
                {
                    instrVec.addElement(new Instruction2
                                        (this, 93,
                                         StringCodec.decode("") +
                                         text + StringCodec.decode("") +
                                         re.getText() +
                                         StringCodec.decode("") + line, depth));
                }
            }
            else
            {
                instrVec.addElement(new Instruction2
                                    (this, 93,
                                     StringCodec.decode("") + text +
                                     StringCodec.decode("") +
                                     line, depth));
            }
            break;
                    // Every branch of this loop returns, so control never reaches case 15 and the
                    // body runs once.
                    case 63:
            for (;;)
            {
                // Same three flags as opcode 12, but here the held emitter must also be dirty, and
                // on success its value is added to the session model before generate runs.
                if ((super.active && super.visited) && dirty)
                {
                    if (super.value instanceof CodeEmitter)
                    {
                        TreeNode re = (TreeNode)super.value;
                        if (re.isActive() && re.isVisited() && re.isDirty())
                        {
                            scanOut = re.getText();
                            instrVec.addElement(new Instruction2
                                                (this, scanOpCode,
                                                 StringCodec.decode("") +
                                                 text + StringCodec.decode("") +
                                                 scanOut + 
                                                 StringCodec.decode("") + scanOut + 
                                                 StringCodec.decode("") +
                                                 re.getValue().
                                                 toString() +
                                                 StringCodec.decode("") + line,     depth));
                            // The only write to the session model in this class, made only when
                            // both this node and the held emitter are active, visited and dirty.
                            session.getModel().
                                add(new Message(re.getValue().
                                                       toString(), depth));
                            return generate(options, history, env,  
                                            margin, scanOpCode, depth, true);
                        }
                        else
                        {
                            instrVec.addElement(new Instruction2
                                                (this, 93,
                                                 StringCodec.decode("") +
                                                 text + StringCodec.decode("") +
                                                 re.getText() +
                                                 StringCodec.decode("") +
                                                 line, depth));
                            return generate(options, history, env,  
                                            margin, scanOpCode, depth, true);
                        }
                    }
                    else
                    {
                        instrVec.addElement(new Instruction2
                                            (this, 93,
                                             StringCodec.decode("") +
                                             text + StringCodec.decode("") +
                                             line, depth));
                        return generate(options, history, env, margin, 
                                        scanOpCode, depth, true);
                    }
                }
                else
                {
                    instrVec.addElement(new Instruction2
                                        (this, 96,
                                         StringCodec.decode("") +
                                         text + StringCodec.decode("") +
                                         line, depth));
                    return generate(options, history, env, margin, 
                                    scanOpCode, depth, true);
                }
            }
        case 15:
            // Clears visited on an active, visited node, so a later generate for 9, 12 or 63 fails
            // at the visited check until activate runs again.
            if (super.active && super.visited)
            {
                super.visited = false;
                instrVec.addElement(new Instruction2
                                    (this, scanOpCode,
                                     StringCodec.decode("") + text +
                                     StringCodec.decode("") + line, depth));
            }
            break;
                    default:
            break;
        }

        // Reached by every case except 63; for opcode 15 generate returns the 5 outcome
        // immediately.
        return generate(options, history, env, margin, scanOpCode, depth, true);
    }

            protected String[] getSymbols()
    {
        return KEYWORDS;
    }

            /**
             * Any assignment marks the node dirty, including null or the same value again; dirty
             * is what lets generate and emitOp go on to the held emitter.
             */
            public void    setValue(Object val)
    {
        super.value = val;
        dirty      = true;
    }
}
