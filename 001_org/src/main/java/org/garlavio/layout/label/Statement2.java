/*
 * Builds and renders a three-clause loop statement from a specification string. separator is
 * evaluated once before the loop, filter is rebuilt and tested before each pass, and key is
 * emitted after each body pass. Each clause is either plain expression text or a form that creates
 * a RootFunction whose context then scopes the later clauses. evaluate pushes a state on the
 * TreeState and emits Instruction2 entries into it. Every exit path pops that state and wraps it
 * in a ContainerNode of kind 75 in the parent. visit produces display Instructions for the header
 * lines followed by the delegate body.
 */
package org.garlavio.layout.label;

import java.util.Vector;

import org.garlavio.core.instruction.ContainerNode;
import org.garlavio.core.instruction.Instruction;
import org.garlavio.core.instruction.Instruction2;
import org.garlavio.core.result.Result;
import org.garlavio.layout.flow.ExpressionParser;
import org.garlavio.lookup.ContextNode;
import org.garlavio.lookup.NameRegistry;
import org.garlavio.lookup.NodeStack;
import org.garlavio.lookup.QuizSession;
import org.garlavio.lookup.TreeState;
import org.garlavio.expr.node.Outcome;
import org.garlavio.codegen.node.CodeCompiler;
import org.garlavio.codegen.node.ContainerBox;
import org.garlavio.codegen.node.RootFunction;
import org.garlavio.engine.runtime.context.Context;
import org.garlavio.parser.RuleParser;

import unnamed.StringDecoder;

public class Statement2 extends AbstractFormatter {
    /**
     * Assigned to the inherited indent field at the end of the constructor.
     */
    public static final int LIMIT = 1700;

    /**
     * Expression for the separator clause; emitBody rebuilds it against the current option scope
     * when there is no handler.
     */
    protected ExpressionParser subRef;

    protected ContextNode baseScope;

    protected ContextNode parentScope;

    /**
     * One ExpressionParser per piece of key, rebuilt by evaluate on every pass so it binds to the
     * current option scope.
     */
    protected Vector argList;

    public static final java.lang.String EMPTY_MARK = "";

    public java.lang.String getRightEdge() {
        return "";
    }

    /**
     * Width passed to resolveBody for each loop pass; Section overrides it to depth + 1.
     */
    protected int computeWidth(int depth) {
        return depth + 3;
    }

    /**
     * Emits the opening kind-6 instruction, then runs the separator clause once. The handler form
     * evaluates nextHandler and returns its Outcome; the plain form emits subRef and keeps
     * Outcome(5). With no separator, a second kind-6 instruction is added instead.
     */
    public Outcome emitBody(QuizSession quiz, TreeState panel, boolean capable, int nDepth) {
        Outcome result = new Outcome(5);
        java.lang.String code = StringDecoder.xorDecode("");
        Vector current = panel.peekState();
        current.addElement(new Instruction2(this, 6, code, nDepth));
        java.lang.String condition = "";
        int location = -1;
        int tailExpr = -1;
        int delayCode = -1;
        if (separator != null) {
            NodeStack param = quiz.getOptions();
            if (separator.startsWith(StringDecoder.xorDecode(""))) {
                // A deep copy is pushed so the handler evaluates against its own copy of the
                // context, not the shared one.
                param.pushNode(nextHandler.getContext().deepCopy());
                result = nextHandler.evaluate(quiz, panel, capable);
            } else {
                subRef = new ExpressionParser(separator.substring(0, separator.length() - 1), (ContextNode) param.peek());
                subRef.emitOp(quiz, panel, separator, 9, nDepth, true);
            }
        } else {
            code = StringDecoder.xorDecode("");
            current.addElement(new Instruction2(this, 6, code, nDepth));
        }
        return result;
    }

    /**
     * Finishes the statement by shifting nDepth by mode - 1, optionally emitting messages, adding
     * a kind-51 instruction and closing the state. When capable is set and iterationLimit equals
     * 3, it closes at once and returns -10.
     */
    private Outcome emitGuarded(QuizSession quiz, TreeState panel, boolean capable, int nDepth) {
        nDepth += mode - 1;
        if (capable) {
            if (iterationLimit == 3) {
                Vector current = panel.peekState();
                // The current vector is read with peekState before popState, so it can be attached
                // as the child of the parent's container.
                Vector parent = panel.popState();
                parent.addElement(new ContainerNode(this, 75, current, depth));
                return new Outcome(-10);
            }
            emitMessage(quiz, panel, nDepth, AbstractFormatter.currentName);
        }
        if (filter != null && filter.startsWith(StringDecoder.xorDecode(""))) {
            emitMessage(quiz, panel, nDepth, "");
        }
        if (separator != null && separator.startsWith(StringDecoder.xorDecode(""))) {
            emitMessage(quiz, panel, nDepth, "");
        }
        nDepth++;
        java.lang.String code = "";
        code = StringDecoder.xorDecode("") + StringDecoder.xorDecode("") + nDepth + StringDecoder.xorDecode("");
        Vector current = panel.peekState();
        current.addElement(new Instruction2(this, 51, code, nDepth));
        Vector parent = panel.popState();
        parent.addElement(new ContainerNode(this, 75, current, depth));
        return new Outcome(5);
    }

    /**
     * Emits the step clause as a kind-39 instruction followed by each argList expression; an
     * absent key gives a second kind-39 instruction instead.
     */
    public Outcome emitLoop(QuizSession quiz, TreeState panel, int nDepth) {
        Outcome result = new Outcome(5);
        java.lang.String code = StringDecoder.xorDecode("");
        Vector current = panel.peekState();
        current.addElement(new Instruction2(this, 39, code, nDepth));
        if (key != null) {
            for (int i = 0, max = argList.size(); i < max; i++) {
                ExpressionParser item = (ExpressionParser) argList.elementAt(i);
                item.emitOp(quiz, panel, key, 9, nDepth, true);
            }
        } else {
            code = StringDecoder.xorDecode("");
            current.addElement(new Instruction2(this, 39, code, nDepth));
        }
        return result;
    }

    /**
     * Reads three statements in sequence and trims each; a clause that trims to empty becomes
     * null. For separator, indexOf searches from the start, so the position lands after the first
     * occurrence of the raw text. For filter it searches from pos. key needs no position update
     * because nothing is read after it.
     */
    public void parseSpec(java.lang.String specification) {
        int pos = 0;
        separator = RuleParser.readStatement(specification, pos);
        pos = specification.indexOf(separator) + separator.length();
        separator = separator.trim();
        if (separator.equals("")) {
            separator = null;
        }
        filter = RuleParser.readStatement(specification, pos);
        pos = specification.indexOf(filter, pos) + filter.length();
        filter = filter.trim();
        if (filter.equals("")) {
            filter = null;
        }
        key = RuleParser.readStatement(specification, pos);
        key = key.trim();
        if (key.length() < 1) {
            key = null;
        }
        return;
    }

    protected java.lang.String suffix() {
        return "";
    }

    /**
     * Depth for the condition instructions; Section returns depth unchanged.
     */
    protected int adjustIndex(int depth) {
        return depth + 1;
    }

    /**
     * A null kind means no condition clause, and a fixed expression is then built in the scope on
     * top of the option stack.
     */
    protected ExpressionParser buildTarget(NodeStack paramSpec, java.lang.String kind, CodeCompiler callback) {
        ContextNode scope = (ContextNode) paramSpec.peek();
        if (kind == null) {
            return new ExpressionParser(StringDecoder.xorDecode(""), scope);
        }
        return super.buildTarget(paramSpec, kind, callback);
    }

    public java.lang.String title() {
        return StringDecoder.xorDecode("");
    }

    public static void main(String[] argv) {
    }

    /**
     * Prints a message, then returns a Result whose source is set to the same value it was built
     * with.
     */
    public Result newMark(java.lang.String expr, java.lang.String value, Context scope) {
        System.out.println(StringDecoder.xorDecode(""));
        Result marks = new Result(expr, value);
        marks.setSource(value);
        return marks;
    }

    /**
     * state2 counts completed passes and is reset here, so a second evaluate starts from zero.
     */
    public Outcome evaluate(QuizSession quiz, TreeState panel, boolean capable) {
        Vector current = panel.pushState();
        int nDepth = depth;
        java.lang.String code = "";
        code = StringDecoder.xorDecode("") + nDepth + StringDecoder.xorDecode("");
        current.addElement(new Instruction2(this, 29, code, nDepth));
        state2 = 0;
        Outcome iOutcome = emitBody(quiz, panel, capable, nDepth);
        // A code of zero or below stops evaluation. Every such exit pops the state pushed at the
        // start, which keeps the TreeState stack balanced.
        if (iOutcome.getCode() <= 0) {
            Vector parent = panel.popState();
            parent.addElement(new ContainerNode(this, 75, current, depth));
            return iOutcome;
        }
        code = StringDecoder.xorDecode("");
        current.addElement(new Instruction2(this, 30, code, adjustIndex(nDepth)));
        NodeStack iOptions = quiz.getOptions();
        // The condition expression is rebuilt from the current option scope before it is resolved.
        context = buildTarget(iOptions, filter, previousHandler);
        iOutcome = resolveNode(quiz, panel, capable, filter, previousHandler);
        if (iOutcome.getCode() <= 0) {
            Vector parent = panel.popState();
            parent.addElement(new ContainerNode(this, 75, current, depth));
            return iOutcome;
        }
        iOutcome = emitMarkup(panel, state2, adjustIndex(nDepth));
        if (iOutcome.getCode() <= 0) {
            Vector parent = panel.popState();
            parent.addElement(new ContainerNode(this, 75, current, depth));
            return iOutcome;
        }
        // Runs while the condition is true and state2 <= iterationLimit; with the constructor's
        // limit of 100, state2 takes 0 through 100, so at most 101 passes run.
        while (context.getValue().isTrue() && state2 <= iterationLimit) {
            collectFieldEntries(entries, pending);
            iOutcome = resolveBody(quiz, panel, capable, state2, computeWidth(nDepth));
            if (iOutcome.getCode() <= 0) {
                // Code -2 ends the loop through emitGuarded with capable true, and emitGuarded
                // pops the state, so no pop happens here.
                if (-2 == iOutcome.getCode()) {
                    current.addElement(new Instruction2(this, 51, StringDecoder.xorDecode("") + depth + StringDecoder.xorDecode(""), nDepth));
                    return emitGuarded(quiz, panel, true, nDepth);
                }
                // Code -3 only records a kind-51 instruction and lets the loop continue to the
                // step clause.
                if (-3 == iOutcome.getCode()) {
                    current.addElement(new Instruction2(this, 51, StringDecoder.xorDecode("") + depth + StringDecoder.xorDecode(""), nDepth));
                } else {
                    Vector parent = panel.popState();
                    parent.addElement(new ContainerNode(this, 75, current, depth));
                    return iOutcome;
                }
            }
            state2++;
            // Re-split on every pass so the step expressions bind to whatever scope is on top of
            // the option stack now.
            argList = splitRefs(key, (ContextNode) iOptions.peek());
            iOutcome = emitLoop(quiz, panel, adjust(nDepth));
            if (iOutcome.getCode() <= 0) {
                Vector parent = panel.popState();
                parent.addElement(new ContainerNode(this, 75, current, depth));
                return iOutcome;
            }
            current.addElement(new Instruction2(this, 30, code, adjustIndex(nDepth)));
            context = buildTarget(iOptions, filter, previousHandler);
            iOutcome = resolveNode(quiz, panel, capable, filter, previousHandler);
            if (iOutcome.getCode() <= 0) {
                Vector parent = panel.popState();
                parent.addElement(new ContainerNode(this, 75, current, depth));
                return iOutcome;
            }
            iOutcome = emitMarkup(panel, state2, adjustIndex(nDepth));
            if (iOutcome.getCode() <= 0) {
                Vector parent = panel.popState();
                parent.addElement(new ContainerNode(this, 75, current, depth));
                return iOutcome;
            }
        }
        // value is true only when at least one pass completed, which is what lets emitGuarded emit
        // its message.
        collectFieldEntries(entries, pending);
        boolean value = false;
        if (state2 > 0) value = true;
        return emitGuarded(quiz, panel, value, nDepth);
    }

    /**
     * Extracts the parenthesized header from name and parses it with the overridable parseSpec.
     * Then it builds scopes in order: the separator handler's context becomes parentScope, and the
     * condition handler is created inside it. Key expressions, alias and the delegate use the
     * innermost scope available, which is baseScope, then parentScope, then iScope. currentName is
     * static, so resetting it affects every formatter.
     */
    public Statement2(ContextNode iScope, NameRegistry fTable, java.lang.String specification, int unused) {
        super(specification);
        iterationLimit = 100;
        AbstractFormatter.currentName = "";
        java.lang.String name = extractParenthesized(this.name);
        // Dispatches to a subclass override, which runs before the subclass's own constructor
        // body.
        parseSpec(name);
        nextHandler = null;
        parentScope = null;
        if (separator != null) {
            if (separator.startsWith(StringDecoder.xorDecode(""))) {
                nextHandler = new RootFunction(iScope, fTable, separator);
                parentScope = nextHandler.getContext();
                // The expression text runs from the first marker occurrence up to, but not
                // including, the clause's last character.
                subRef = new ExpressionParser(separator.substring(separator.indexOf(StringDecoder.xorDecode("")), separator.length() - 1), parentScope);
            } else {
                subRef = new ExpressionParser(separator.substring(0, separator.length() - 1), iScope);
            }
        }
        previousHandler = null;
        baseScope = null;
        ContextNode node = parentScope != null? parentScope : iScope;
        if (filter != null) {
            if (filter.startsWith(StringDecoder.xorDecode(""))) {
                previousHandler = new RootFunction(node, fTable, filter);
                baseScope = previousHandler.getContext();
                context = new ExpressionParser(filter.substring(filter.indexOf(StringDecoder.xorDecode("")), filter.length() - 1), baseScope);
            } else {
                context = new ExpressionParser(filter.substring(0, filter.length() - 1), node);
            }
        } else {
            context = new ExpressionParser(StringDecoder.xorDecode(""), node);
        }
        node = null;
        // Chooses baseScope first, then parentScope, then iScope, so the step clause sees names
        // from either handler.
        if (baseScope != null) node = baseScope; else if (parentScope != null) node = parentScope; else node = iScope;
        argList = splitRefs(key, node);
        alias = extractAfterChar(this.name, name, '(');
        alias = alias.replace(StringDecoder.xorDecode(""), StringDecoder.xorDecode(""));
        alias = alias.replace(StringDecoder.xorDecode(""), StringDecoder.xorDecode(""));
        node = null;
        if (baseScope != null) node = baseScope; else if (parentScope != null) node = parentScope; else node = iScope;
        if (alias.startsWith(StringDecoder.xorDecode(""))) {
            // Strips the first and last characters, for example "xbodyx" becomes "body", and uses
            // a ContainerBox for that form.
            alias = alias.substring(1, alias.length() - 1);
            delegate = new ContainerBox(node, fTable, alias);
        } else {
            delegate = new RootFunction(node, fTable, alias);
        }
        indent = LIMIT;
    }

    /**
     * Depth passed to emitLoop; Section overrides it to return depth unchanged.
     */
    protected int adjust(int depth) {
        return depth + 2;
    }

    /**
     * Appends three header instructions at level, level + 1 and level + 2 for the separator,
     * condition and step clauses, then the delegate's lines inside a group. mode ends as the
     * number of entries appended by this call.
     */
    public void visit(Vector v, QuizSession quiz) {
        int v_level = v.size();
        mode = v_level;
        depth = v_level + 1;
        java.lang.String indetText = "";
        java.lang.String markerText = "";
        int indetWidth = 0;
        int markerWidth = 0;
        int level = depth;
        Instruction e;
        java.lang.String text = "";
        if (separator != null) {
            if (separator.startsWith(StringDecoder.xorDecode(""))) {
                Vector v2 = new Vector(2, 1);
                ((RootFunction)nextHandler).collectLinesAt(v2, quiz, depth);
                text = ((Instruction)v2.firstElement()).getText();
            } else {
                text = subRef.getText();
                text = "" + text.trim() + "";
            }
            text = StringDecoder.xorDecode("") + text;
            e = new Instruction(text, "" + separator, level, this);
            e.addPart(subRef.getAllNodes());
            if (!separator.startsWith(StringDecoder.xorDecode(""))) {
                e.addPart(subRef);
            }
            e.addPart(this);
        } else {
            text = StringDecoder.xorDecode("");
            e = new Instruction(text, "", level, this);
            e.addPart(this);
        }
        v.addElement(e);
        java.lang.String markerText2 = "";
        e = null;
        if (filter != null) {
            if (filter.startsWith(StringDecoder.xorDecode(""))) {
                Vector v2 = new Vector(2, 1);
                ((RootFunction)previousHandler).collectLinesAt(v2, quiz, level + 1);
                text = StringDecoder.xorDecode("") + ((Instruction)v2.firstElement()).getText();
                e = new Instruction(text, filter, level + 1, this);
                e.addPart(context.getAllNodes());
            } else {
                text = context.getText();
                text = StringDecoder.xorDecode("") + text.trim() + "";
                e = new Instruction(text, filter, level + 1, this);
                emitChecks(e, level);
                e.addPart(context);
                e.addPart(context.getAllNodes());
            }
        } else {
            text = StringDecoder.xorDecode("");
            e = new Instruction(text, "", level + 1, this);
        }
        v.addElement(e);
        java.lang.String tailText = "";
        e = null;
        if (key != null) {
            java.lang.String argText = "";
            // The separator text goes only between pieces, so n arguments get n - 1 separators.
            for (int i = 0; i < argList.size(); i++) {
                if (i > 0) {
                    tailText = tailText + StringDecoder.xorDecode("");
                }
                argText = ((ExpressionParser) argList.elementAt(i)).getText();
                argText = argText.trim();
                tailText = tailText + argText;
            }
            tailText = StringDecoder.xorDecode("") + tailText + StringDecoder.xorDecode("");
            e = new Instruction(tailText, key + StringDecoder.xorDecode(""), level + 2, this);
            for (int i = 0; i < argList.size(); i++) {
                e.addPart(argList.elementAt(i));
            }
        } else {
            text = StringDecoder.xorDecode("");
            e = new Instruction(text, StringDecoder.xorDecode(""), level + 2, this);
        }
        v.addElement(e);
        // A ContainerBox delegate gets its own opening instruction at level + 3 and a closing
        // instruction after its lines.
        if (delegate instanceof ContainerBox) {
            v.addElement(new Instruction(StringDecoder.xorDecode(""), StringDecoder.xorDecode(""), level + 3, this));
            Instruction.beginGroup();
            delegate.visit(v, quiz);
            Instruction.endGroup();
            v.addElement(new Instruction(StringDecoder.xorDecode("") + depth, StringDecoder.xorDecode(""), v.size() + 1, this));
        } else {
            Instruction.beginGroup();
            delegate.visit(v, quiz);
            Instruction.endGroup();
        }
        mode = v.size() - mode;
    }
    
    /**
     * Returns a two-element vector with the decoded entry first and an empty string second.
     */
    public Vector newBuffer(){
        Vector v = new Vector(2);
        v.addElement(StringDecoder.xorDecode(""));
        v.addElement("");
        return v;
    }

    // Splits the reference list into one expression per separated part.
    private Vector splitRefs(java.lang.String exprRefs, ContextNode node) {
        // A null key gives an empty vector, and key text with no separator gives one expression
        // for the whole text. Otherwise each separator closes one piece and the remainder after
        // the last one forms a final piece, so text with two separators yields three expressions,
        // empty pieces included.
        Vector v = new Vector(2, 1);
        if (exprRefs == null) {
            return v;
        }
        int indetWidth = 0;
        int indetLevel = 0;
        java.lang.String text = "";
        if (exprRefs.indexOf("") != -1) {
            while (exprRefs.indexOf("", indetWidth) != -1) {
                indetLevel = indetWidth;
                // indetWidth moves to one past the separator, and the substring stops one before
                // it, so exactly one character is dropped between pieces.
                indetWidth = exprRefs.indexOf("", indetLevel) + 1;
                text = exprRefs.substring(indetLevel, indetWidth - 1);
                v.addElement(new ExpressionParser(text, node));
            }
            text = exprRefs.substring(indetWidth, exprRefs.length());
            v.addElement(new ExpressionParser(text, node));
        } else {
            v.addElement(new ExpressionParser(exprRefs, node));
        }
        return v;
    }
}
