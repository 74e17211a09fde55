/*
 * Models a loop: the constructor splits the label into a condition (target) and a body (name),
 * process lays the loop out as numbered CodeNode lines, and createResult runs it into a NodeTree.
 * createResult pushes one scope, re-resolves the condition before each pass, generates the body at
 * most loopCount + 1 times, and passes normal exits to retryFrom. Every exit path pops that scope
 * and wraps it in a Block. createResult and retryFrom read the phase and count that process sets.
 * The static LoopStatement.indent is shared by all instances and reset by each constructor.
 */
package org.garlavio.c.d.b.loop;

import java.util.Vector;

import org.garlavio.engine.runtime.context.Context;
import org.garlavio.config.TutorSettings;
import org.garlavio.layout.ExpressionNode;
import org.garlavio.core.compile.Result;
import org.garlavio.engine.exec.Evaluator;
import org.garlavio.engine.exec.LabelledNode;
import org.garlavio.syntax.ModelFactory;
import org.garlavio.syntax.TokenizerBase;
import org.garlavio.core.ui.InterpreterContext;
import org.garlavio.core.ui.NodeTree;
import org.garlavio.core.ui.Scope;
import org.garlavio.core.ui.ValuePool;
import org.garlavio.core.trace.Annotation;
import org.garlavio.core.trace.Block;
import org.garlavio.core.check.CheckResult;
import org.garlavio.tutor.node.CodeNode;
import org.garlavio.core.trace.Instruction;

import unnamed.StringDecoder;

public class LoopNode extends LoopStatement
{
    /**
     * Matches the 1500 that the constructor assigns to limit.
     */
    public static final int DEFAULT_INTERCALL_LIMIT = 1500;
    /**
     * Scope of the condition LabelledNode when target is marked; the condition expression and the
     * body are compiled in it, and when it is null the constructor's scope is used instead.
     */
    private Scope m_parentContext;
    
    public LoopNode(final Scope scope, final ValuePool valuePool, final String s, final int bl) {
        super(s);
        LoopStatement.indent = "";
        this.loopCount = 100;
        // target may be null, which selects the constant condition and, in process, the annotated
        // empty header.
        this.target = this.extractParenthesized(this.label);
        this.m_parentContext = null;
        if (this.target != null) {
            // A marked target becomes a LabelledNode, and the condition expression is taken from
            // the marker onward in that node's scope.
            if (this.target.startsWith(StringDecoder.decrypt(""))) {
                this.conditionNode = new LabelledNode(scope, valuePool, String.valueOf(this.target) + "");
                this.m_parentContext = this.conditionNode.getScope();
                final String substring = this.target.substring(this.target.indexOf(StringDecoder.decrypt("")));
                this.context = new ExpressionNode(substring, this.m_parentContext);
            }
            else {
                this.context = new ExpressionNode(this.target, scope);
            }
        }
        else {
            this.context = new ExpressionNode(StringDecoder.decrypt(""), scope);
        }
        this.name = this.cutAfterChar(this.label, this.target, '(');
        this.name = this.name.replace(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
        this.name = this.name.replace(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
        Scope scope2 = null;
        if (this.m_parentContext != null) {
            scope2 = this.m_parentContext;
        }
        else {
            scope2 = scope;
        }
        // A marked body drops its first and last characters (7 characters leave the inner 5) and
        // becomes an Evaluator, which process lays out with an extra opening line; any other body
        // becomes a LabelledNode.
        if (this.name.startsWith(StringDecoder.decrypt(""))) {
            // strip the enclosing delimiters of a block body
            this.name = this.name.substring(1, this.name.length() - 1);
            this.successor = new Evaluator(scope2, valuePool, this.name);
        }
        else {
            this.successor = new LabelledNode(scope2, valuePool, this.name);
        }
        this.limit = 1500;
    }
    
    public String getKind() {
        return StringDecoder.decrypt("");
    }
    
    public static void main(final String[] array) {
    }
    
    public String getLabel() {
        return "";
    }
    
    public Result createResult(final InterpreterContext interpreterContext, final NodeTree nodeTree, final boolean b) {
        // pushScope gathers this loop's instructions, starting with code 29 at the header line.
        final Vector pushScope = nodeTree.pushScope();
        final int p2 = this.phase;
        String s = "";
        s = StringDecoder.decrypt("");
        final String concat = String.valueOf(s) + StringDecoder.decrypt("") + p2 + StringDecoder.decrypt("");
        pushScope.addElement(new Instruction(this, 29, concat, p2));
        this.depth = 0;
        // The condition is re-resolved from the current components before each check, so it
        // reflects the state left by the previous pass.
        this.context = this.resolveTarget(interpreterContext.getComponents(), this.target, this.conditionNode);
        Result generate;
        // A status of 0 or less from createIfEnabled or emitJump ends the run: the scope is closed
        // and the result returned unchanged.
        if ((generate = this.createIfEnabled(interpreterContext, nodeTree, b, this.target, this.conditionNode)).getStatus() <= 0) {
            nodeTree.popScope().addElement(new Block(this, 75, pushScope, this.phase));
            return generate;
        }
        if ((generate = this.emitJump(nodeTree, this.depth, p2)).getStatus() <= 0) {
            nodeTree.popScope().addElement(new Block(this, 75, pushScope, this.phase));
            return generate;
        }
        // run the body while the condition holds, up to the iteration limit
        while (this.context.getValue().isBoolean() && this.depth <= this.loopCount) {
            // Because depth runs from 0 to loopCount, loopCount 100 allows at most 101 body
            // passes; labels are collected before each one.
            this.collectLabels(this.pending, this.items);
            // The body is generated at lengthOf(p2), the line after the header. Status -2 logs
            // instruction 51 and ends through retryFrom; -3 logs it and keeps iterating; any other
            // non-positive status closes and returns.
            if ((generate = this.generate(interpreterContext, nodeTree, b, this.depth, this.lengthOf(p2))).getStatus() <= 0) {
                if (-2 == generate.getStatus()) {
                    pushScope.addElement(new Instruction(this, 51, String.valueOf(StringDecoder.decrypt("")) + this.phase + StringDecoder.decrypt(""), p2));
                    return this.retryFrom(interpreterContext, nodeTree, true, p2);
                }
                if (-3 != generate.getStatus()) {
                    nodeTree.popScope().addElement(new Block(this, 75, pushScope, this.phase));
                    return generate;
                }
                pushScope.addElement(new Instruction(this, 51, String.valueOf(StringDecoder.decrypt("")) + this.phase + StringDecoder.decrypt(""), p2));
            }
            ++this.depth;
            this.context = this.resolveTarget(interpreterContext.getComponents(), this.target, this.conditionNode);
            if ((generate = this.createIfEnabled(interpreterContext, nodeTree, b, this.target, this.conditionNode)).getStatus() <= 0) {
                nodeTree.popScope().addElement(new Block(this, 75, pushScope, this.phase));
                return generate;
            }
            if ((generate = this.emitJump(nodeTree, this.depth, p2)).getStatus() <= 0) {
                nodeTree.popScope().addElement(new Block(this, 75, pushScope, this.phase));
                return generate;
            }
        }
        this.collectLabels(this.pending, this.items);
        boolean b2 = false;
        // b2 records whether the body ran at least once.
        if (this.depth > 0) {
            b2 = true;
        }
        return this.retryFrom(interpreterContext, nodeTree, b2, p2);
    }
    
    /**
     * Closes the scope pushed by createResult on every path. n goes from the header line to the
     * loop's last line: p2 5 with count 4 gives 8, and the closing instruction lands at 9.
     */
    private Result retryFrom(final InterpreterContext interpreterContext, final NodeTree nodeTree, final boolean b, int n) {
        n += this.count - 1;
        if (b) {
            // loopCount 3, set by WhileLoopNode, ends here with Result(-10), skipping the mismatch
            // reports and the closing instruction; the top scope is wrapped and added to what
            // popScope returns.
            if (this.loopCount == 3) {
                final Vector peekScope = nodeTree.peekScope();
                nodeTree.popScope().addElement(new Block(this, 75, peekScope, this.phase));
                return new Result(-10);
            }
            this.reportMismatch(interpreterContext, nodeTree, n, LoopStatement.indent);
        }
        // A marked target adds a second mismatch report with an empty indent, whatever b is.
        if (this.target != null && this.target.indexOf(StringDecoder.decrypt("")) != -1) {
            this.reportMismatch(interpreterContext, nodeTree, n, "");
        }
        ++n;
        final String concat = String.valueOf(StringDecoder.decrypt("")) + n + StringDecoder.decrypt("");
        final Vector peekScope2 = nodeTree.peekScope();
        peekScope2.addElement(new Instruction(this, 51, concat, n));
        nodeTree.popScope().addElement(new Block(this, 75, peekScope2, this.phase));
        return new Result(5);
    }
    
    /**
     * Used by createResult to place the body on the line after the header.
     */
    protected int lengthOf(final int n) {
        return n + 1;
    }
    
    protected int startOf(final int n) {
        return n;
    }
    
    public CheckResult createEntry(final String s, final String str, final Context context) {
        // Prints a constant and returns a CheckResult whose text is str.
        System.out.println(StringDecoder.decrypt(""));
        final CheckResult checkResult = new CheckResult(s, str);
        checkResult.setText(str);
        return checkResult;
    }
    
    /**
     * Two-element list: a decoded constant followed by an empty string.
     */
    public Vector newList() {
        final Vector vector = new Vector(2);
        vector.addElement(StringDecoder.decrypt(""));
        vector.addElement("");
        return vector;
    }
    
    public void process(final Vector vector, final InterpreterContext interpreterContext) {
        final TokenizerBase defaultModel = ModelFactory.defaultModel();
        // count and phase follow the same scheme as in Conditional; the header text is wrapped by
        // the default tokenizer model.
        this.count = vector.size();
        this.phase = this.count + 1;
        String wrapName = "";
        final int p2 = this.phase;
        if (this.target != null) {
            CodeNode codeNode;
            if (this.target.startsWith(StringDecoder.decrypt(""))) {
                final Vector<Object> vector2 = new Vector<Object>(2, 1);
                ((LabelledNode)this.conditionNode).bindChildrenAt(vector2, interpreterContext, p2);
                String text;
                // The guard drops the last character only from non-empty text, so substring never
                // gets a negative end.
                if (!(text = ((CodeNode)vector2.firstElement()).getText()).equals("")) {
                    text = text.substring(0, text.length() - 1);
                }
                wrapName = defaultModel.wrapName(text);
                codeNode = new CodeNode(wrapName, this.target, p2, this);
                codeNode.setNodes(this.context.getAllNodes());
                vector.addElement(codeNode);
            }
            else {
                // Unlike the marked case, an unmarked target also stores its expression on the
                // header and emits code at p2.
                wrapName = defaultModel.wrapName(this.context.getText());
                codeNode = new CodeNode(wrapName, this.target, p2, this);
                codeNode.setExpression(this.context);
                codeNode.setNodes(this.context.getAllNodes());
                this.emitCode(codeNode, p2);
                vector.addElement(codeNode);
            }
            codeNode.setOwner(this);
        }
        else {
            // With no target, the header is empty and carries an Annotation holding instruction
            // 93.
            wrapName = defaultModel.wrapName("");
            final CodeNode codeNode2 = new CodeNode(wrapName, "", p2, this);
            vector.addElement(codeNode2);
            final Annotation annotation = new Annotation(this.getKind(), this.getLabel(), "", this.phase);
            codeNode2.setAnnotation(annotation);
            final String decrypt = StringDecoder.decrypt("");
            annotation.addInstruction(new Instruction(this, 93, decrypt, this.phase));
            codeNode2.setOwner(this);
        }
        // Setting 5 gives the body and then a closing line. An Evaluator body gets an opening line
        // at p2 + 1 before the body and a closing line after it. Any other body gets no closing
        // line. vector.size() + 1 is the closing line's 1-based position.
        if (5 == TutorSettings.defaultProgrammingLanguage) {
            CodeNode.enterScope();
            this.successor.bindChildren(vector, interpreterContext);
            CodeNode.exitScope();
            vector.addElement(new CodeNode(String.valueOf(StringDecoder.decrypt("")) + this.phase, StringDecoder.decrypt(""), vector.size() + 1, this));
        }
        else if (this.successor instanceof Evaluator) {
            vector.addElement(new CodeNode(StringDecoder.decrypt(""), StringDecoder.decrypt(""), p2 + 1, this));
            CodeNode.enterScope();
            this.successor.bindChildren(vector, interpreterContext);
            CodeNode.exitScope();
            vector.addElement(new CodeNode(String.valueOf(StringDecoder.decrypt("")) + this.phase, StringDecoder.decrypt(""), vector.size() + 1, this));
        }
        else {
            CodeNode.enterScope();
            this.successor.bindChildren(vector, interpreterContext);
            CodeNode.exitScope();
        }
        // number of code lines this loop added
        this.count = vector.size() - this.count;
    }
}
