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
    public static final int DEFAULT_INTERCALL_LIMIT = 1500;
    private Scope m_parentContext;
    
    public LoopNode(final Scope scope, final ValuePool valuePool, final String s, final int bl) {
        super(s);
        LoopStatement.indent = "";
        this.loopcount = 100;
        this.target = this.getParenthesisTokenStripText(this.label);
        this.m_parentContext = null;
        if (this.target != null) {
            if (this.target.startsWith(StringDecoder.decrypt(""))) {
                this.f_conditionNode = new LabelledNode(scope, valuePool, String.valueOf(this.target) + "");
                this.m_parentContext = this.f_conditionNode.getScope();
                final String substring = this.target.substring(this.target.indexOf(StringDecoder.decrypt("")));
                this.m_conditionExpr = new ExpressionNode(substring, this.m_parentContext);
            }
            else {
                this.m_conditionExpr = new ExpressionNode(this.target, scope);
            }
        }
        else {
            this.m_conditionExpr = new ExpressionNode(StringDecoder.decrypt(""), scope);
        }
        this.bodyText = this.cutAfterChar(this.label, this.target, '(');
        this.bodyText = this.bodyText.replace(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
        this.bodyText = this.bodyText.replace(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
        Scope scope2 = null;
        if (this.m_parentContext != null) {
            scope2 = this.m_parentContext;
        }
        else {
            scope2 = scope;
        }
        if (this.bodyText.startsWith(StringDecoder.decrypt(""))) {
            // strip the enclosing delimiters of a block body
            this.bodyText = this.bodyText.substring(1, this.bodyText.length() - 1);
            this.m_bodyStatement = new Evaluator(scope2, valuePool, this.bodyText);
        }
        else {
            this.m_bodyStatement = new LabelledNode(scope2, valuePool, this.bodyText);
        }
        this.m_nIntercalLimit = 1500;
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
        final Vector pushScope = nodeTree.pushScope();
        final int p2 = this.lineNumber;
        String s = "";
        s = StringDecoder.decrypt("");
        final String concat = String.valueOf(s) + StringDecoder.decrypt("") + p2 + StringDecoder.decrypt("");
        pushScope.addElement(new Instruction(this, 29, concat, p2));
        this.iteration = 0;
        this.m_conditionExpr = this.createExpression(interpreterContext.getComponents(), this.target, this.f_conditionNode);
        Result generate;
        if ((generate = this.generateBody(interpreterContext, nodeTree, b, this.target, this.f_conditionNode)).getStatus() <= 0) {
            nodeTree.popScope().addElement(new Block(this, 75, pushScope, this.lineNumber));
            return generate;
        }
        if ((generate = this.emitJump(nodeTree, this.iteration, p2)).getStatus() <= 0) {
            nodeTree.popScope().addElement(new Block(this, 75, pushScope, this.lineNumber));
            return generate;
        }
        // run the body while the condition holds, up to the iteration limit
        while (this.m_conditionExpr.evaluate().getValue().isTrue() && this.iteration <= this.loopcount) {
            this.collectLabels(this.m_labels, this.labelContext);
            if ((generate = this.generate(interpreterContext, nodeTree, b, this.iteration, this.lengthOf(p2))).getStatus() <= 0) {
                if (-2 == generate.getStatus()) {
                    pushScope.addElement(new Instruction(this, 51, String.valueOf(StringDecoder.decrypt("")) + this.lineNumber + StringDecoder.decrypt(""), p2));
                    return this.retryFrom(interpreterContext, nodeTree, true, p2);
                }
                if (-3 != generate.getStatus()) {
                    nodeTree.popScope().addElement(new Block(this, 75, pushScope, this.lineNumber));
                    return generate;
                }
                pushScope.addElement(new Instruction(this, 51, String.valueOf(StringDecoder.decrypt("")) + this.lineNumber + StringDecoder.decrypt(""), p2));
            }
            ++this.iteration;
            this.m_conditionExpr = this.createExpression(interpreterContext.getComponents(), this.target, this.f_conditionNode);
            if ((generate = this.generateBody(interpreterContext, nodeTree, b, this.target, this.f_conditionNode)).getStatus() <= 0) {
                nodeTree.popScope().addElement(new Block(this, 75, pushScope, this.lineNumber));
                return generate;
            }
            if ((generate = this.emitJump(nodeTree, this.iteration, p2)).getStatus() <= 0) {
                nodeTree.popScope().addElement(new Block(this, 75, pushScope, this.lineNumber));
                return generate;
            }
        }
        this.collectLabels(this.m_labels, this.labelContext);
        boolean b2 = false;
        if (this.iteration > 0) {
            b2 = true;
        }
        return this.retryFrom(interpreterContext, nodeTree, b2, p2);
    }
    
    private Result retryFrom(final InterpreterContext interpreterContext, final NodeTree nodeTree, final boolean b, int n) {
        n += this.lineCount - 1;
        if (b) {
            if (this.loopcount == 3) {
                final Vector peekScope = nodeTree.peekScope();
                nodeTree.popScope().addElement(new Block(this, 75, peekScope, this.lineNumber));
                return new Result(-10);
            }
            this.reportMismatch(interpreterContext, nodeTree, n, LoopStatement.indent);
        }
        if (this.target != null && this.target.indexOf(StringDecoder.decrypt("")) != -1) {
            this.reportMismatch(interpreterContext, nodeTree, n, "");
        }
        ++n;
        final String concat = String.valueOf(StringDecoder.decrypt("")) + n + StringDecoder.decrypt("");
        final Vector peekScope2 = nodeTree.peekScope();
        peekScope2.addElement(new Instruction(this, 51, concat, n));
        nodeTree.popScope().addElement(new Block(this, 75, peekScope2, this.lineNumber));
        return new Result(5);
    }
    
    protected int lengthOf(final int n) {
        return n + 1;
    }
    
    protected int startOf(final int n) {
        return n;
    }
    
    public CheckResult createEntry(final String s, final String str, final Context context) {
        System.out.println(StringDecoder.decrypt(""));
        final CheckResult checkResult = new CheckResult(s, str);
        checkResult.setText(str);
        return checkResult;
    }
    
    public Vector newList() {
        final Vector vector = new Vector(2);
        vector.addElement(StringDecoder.decrypt(""));
        vector.addElement("");
        return vector;
    }
    
    public void process(final Vector vector, final InterpreterContext interpreterContext) {
        final TokenizerBase defaultModel = ModelFactory.defaultModel();
        this.lineCount = vector.size();
        this.lineNumber = this.lineCount + 1;
        String wrapName = "";
        final int p2 = this.lineNumber;
        if (this.target != null) {
            CodeNode codeNode;
            if (this.target.startsWith(StringDecoder.decrypt(""))) {
                final Vector<Object> vector2 = new Vector<Object>(2, 1);
                ((LabelledNode)this.f_conditionNode).bindChildrenAt(vector2, interpreterContext, p2);
                String text;
                if (!(text = ((CodeNode)vector2.firstElement()).getText()).equals("")) {
                    text = text.substring(0, text.length() - 1);
                }
                wrapName = defaultModel.wrapName(text);
                codeNode = new CodeNode(wrapName, this.target, p2, this);
                codeNode.setNodes(this.m_conditionExpr.getAllNodes());
                vector.addElement(codeNode);
            }
            else {
                wrapName = defaultModel.wrapName(this.m_conditionExpr.getText());
                codeNode = new CodeNode(wrapName, this.target, p2, this);
                codeNode.setExpression(this.m_conditionExpr);
                codeNode.setNodes(this.m_conditionExpr.getAllNodes());
                this.emitCode(codeNode, p2);
                vector.addElement(codeNode);
            }
            codeNode.setOwner(this);
        }
        else {
            wrapName = defaultModel.wrapName("");
            final CodeNode codeNode2 = new CodeNode(wrapName, "", p2, this);
            vector.addElement(codeNode2);
            final Annotation annotation = new Annotation(this.getKind(), this.getLabel(), "", this.lineNumber);
            codeNode2.setAnnotation(annotation);
            final String decrypt = StringDecoder.decrypt("");
            annotation.addInstruction(new Instruction(this, 93, decrypt, this.lineNumber));
            codeNode2.setOwner(this);
        }
        if (5 == TutorSettings.defaultProgrammingLanguage) {
            CodeNode.enterScope();
            this.m_bodyStatement.bindChildren(vector, interpreterContext);
            CodeNode.exitScope();
            vector.addElement(new CodeNode(String.valueOf(StringDecoder.decrypt("")) + this.lineNumber, StringDecoder.decrypt(""), vector.size() + 1, this));
        }
        else if (this.m_bodyStatement instanceof Evaluator) {
            vector.addElement(new CodeNode(StringDecoder.decrypt(""), StringDecoder.decrypt(""), p2 + 1, this));
            CodeNode.enterScope();
            this.m_bodyStatement.bindChildren(vector, interpreterContext);
            CodeNode.exitScope();
            vector.addElement(new CodeNode(String.valueOf(StringDecoder.decrypt("")) + this.lineNumber, StringDecoder.decrypt(""), vector.size() + 1, this));
        }
        else {
            CodeNode.enterScope();
            this.m_bodyStatement.bindChildren(vector, interpreterContext);
            CodeNode.exitScope();
        }
        // number of code lines this loop added
        this.lineCount = vector.size() - this.lineCount;
    }
}
