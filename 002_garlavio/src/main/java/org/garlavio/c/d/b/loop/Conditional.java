/*
 * Builds the header and closing code lines of a conditional construct from spec text split into an
 * optional label, a head and a tail. parseSpec fills labelWord, headText and tailText from target
 * and label4. The constructor compiles the non-empty head and tail into ExpressionNodes. process
 * appends to the shared vector one header CodeNode, then the successor's bound lines inside an
 * entered scope, then a closing CodeNode. Each process call recomputes phase, the 1-based line of
 * the header, and count, the number of lines this construct added.
 */
package org.garlavio.c.d.b.loop;

import java.util.Vector;

import org.garlavio.quiz.StringUtils;
import org.garlavio.layout.ExpressionNode;
import org.garlavio.engine.exec.LabelledNode;
import org.garlavio.core.ui.InterpreterContext;
import org.garlavio.core.ui.Scope;
import org.garlavio.core.ui.ValuePool;
import org.garlavio.core.ui.WordLists;
import org.garlavio.tutor.node.CodeNode;

import unnamed.StringDecoder;

public class Conditional extends ComponentGroup
{
    /**
     * Word fetched from WordLists by the index token that parseSpec reads from target; it is
     * appended to the closing line, and stays empty when no such token is present.
     */
    private String labelWord;
    /**
     * Raw texts that parseSpec cuts from label4 and target; each stays empty when its parse step
     * fails, which keeps the matching expression below null.
     */
    private String tailText;
    private String headText;
    /**
     * Compiled head and tail; null when their text is empty, and process checks for null before
     * reading either one.
     */
    private ExpressionNode headExpr;
    private ExpressionNode tailExpr;
    
    /**
     * Identity mapping that returns n unchanged, as startOf does; lengthOf returns the following
     * line, so 5 gives 6.
     */
    protected int skipTwo(final int n) {
        return n;
    }
    
    protected int startOf(final int n) {
        return n;
    }
    
    protected int lengthOf(final int n) {
        return n + 1;
    }
    
    /**
     * Expressions are compiled in the parent's leftScope when it is set, else in the given scope.
     * headText and tailText must be non-null once the parent constructor returns, because equals
     * is called on them here.
     */
    public Conditional(final Scope scope, final ValuePool valuePool, final String s, final int n) {
        super(scope, valuePool, s, n);
        Scope scope2;
        if (super.leftScope != null) {
            scope2 = super.leftScope;
        }
        else {
            scope2 = scope;
        }
        this.headExpr = null;
        if (!this.headText.equals("")) {
            this.headExpr = new ExpressionNode(this.headText, scope2);
        }
        this.tailExpr = null;
        if (!this.tailText.equals("")) {
            this.tailExpr = new ExpressionNode(this.tailText, scope2);
        }
    }
    
    public static void main(final String[] array) {
    }
    
    public void process(final Vector vector, final InterpreterContext interpreterContext) {
        // count first holds the old size so the last step can turn it into the number of lines
        // added; phase is the 1-based line the header will occupy, so 4 existing lines give phase
        // 5.
        this.count = vector.size();
        this.phase = this.count + 1;
        String s = "";
        String s2 = "";
        int i = 0;
        int j = 0;
        final int p2 = this.phase;
        String headPart = "";
        // Collects the node groups to attach to the header, in head, target, tail order.
        final Vector<Object> vector2 = new Vector<Object>(2, 1);
        if (super.prefix != null) {
            // With a marked prefix, the head is the condition node's first line bound at the
            // header line; otherwise it is leftPart's trimmed text.
            if (super.prefix.startsWith(StringDecoder.decrypt(""))) {
                final Vector<Object> vector3 = new Vector<Object>(2, 1);
                ((LabelledNode)super.conditionNode).bindChildrenAt(vector3, interpreterContext, this.phase);
                headPart = ((CodeNode)vector3.firstElement()).getText();
                // Drops the final character, so the bound text must be non-empty here or substring
                // throws.
                headPart = headPart.substring(0, headPart.length() - 1);
            }
            else {
                headPart = this.leftPart.getText().trim();
            }
            headPart = String.valueOf(StringDecoder.decrypt("")) + headPart;
            vector2.addElement(this.leftPart.getAllNodes());
            // leftPart itself is attached only for an unmarked prefix; the marked case attaches
            // only its nodes.
            if (!super.prefix.startsWith(StringDecoder.decrypt(""))) {
                vector2.addElement(this.leftPart);
            }
        }
        else {
            headPart = StringDecoder.decrypt("");
        }
        String targetPart = "";
        if (this.target != null) {
            if (this.target.startsWith(StringDecoder.decrypt(""))) {
                final Vector<Object> vector4 = new Vector<Object>(2, 1);
                ((LabelledNode)this.conditionNode).bindChildrenAt(vector4, interpreterContext, p2 + 1);
                targetPart = String.valueOf(StringDecoder.decrypt("")) + ((CodeNode)vector4.firstElement()).getText();
                targetPart = targetPart.substring(0, targetPart.length() - 1);
                vector2.addElement(this.context.getAllNodes());
            }
            else if (this.headExpr != null) {
                targetPart = String.valueOf(StringDecoder.decrypt("")) + this.headExpr.getText().trim();
                vector2.addElement(this.context.getAllNodes());
            }
        }
        String tailPart = "";
        // A tail needs both label4 and a compiled tailExpr, and it attaches the first element of
        // parts.
        if (this.label4 != null && this.tailExpr != null) {
            tailPart = String.valueOf(StringDecoder.decrypt("")) + this.tailExpr.getText();
            vector2.addElement(super.parts.firstElement());
        }
        final String string = String.valueOf(headPart) + targetPart + tailPart;
        final CodeNode codeNode = new CodeNode(string, String.valueOf(super.prefix) + this.target + this.label4, p2, this);
        final int size = vector2.size();
        for (int k = 0; k < size; ++k) {
            codeNode.addPart(vector2.elementAt(k));
        }
        vector.addElement(codeNode);
        // The enterScope and exitScope calls bracket the successor's bindChildren, so keep them
        // paired around the body.
        CodeNode.enterScope();
        super.successor.bindChildren(vector, interpreterContext);
        CodeNode.exitScope();
        // The closing line's number, vector.size() + 1, is the 1-based position it takes once
        // added, and its text carries labelWord and phase to tie it to the header.
        vector.addElement(new CodeNode(String.valueOf(StringDecoder.decrypt("")) + this.labelWord + StringDecoder.decrypt("") + this.phase, StringDecoder.decrypt(""), vector.size() + 1, this));
        // With 4 lines before, a header, 3 body lines and a closing line give size 9, so count
        // becomes 5.
        this.count = vector.size() - this.count;
    }
    
    public void parseSpec(final String s) {
        // The parent runs first because it sets target and label4, which are read below; the
        // resets make a failed parse leave empty strings rather than null.
        super.parseSpec(s);
        this.labelWord = "";
        this.headText = "";
        this.tailText = "";
        String s2 = this.target;
        String s3;
        // When the first token of target carries the marker, its index selects labelWord and the
        // rest is cut after the token's first occurrence.
        if (!(s3 = StringUtils.nextToken(s2, 0)).equals("") && s3.startsWith(StringDecoder.decrypt(""))) {
            final int index = StringUtils.parseIndex(s3);
            this.labelWord = WordLists.getWordAt(StringDecoder.decrypt(""), index);
            s2 = s2.substring(s2.indexOf(s3) + s3.length()).trim();
        }
        if (s2.startsWith("") || s2.startsWith("")) {
            // Drops a two-character opener, and headText then drops the last character: a
            // 10-character remainder leaves 8 characters, of which headText keeps the first 7,
            // trimmed.
            s2 = s2.substring(2).trim();
            this.headText = s2.substring(0, s2.length() - 1).trim();
        }
        else {
            System.out.println(String.valueOf(StringDecoder.decrypt("")) + this.target);
        }
        String s4 = this.label4;
        // In label4 the first token is skipped and the next one is checked; a third token is
        // skipped after that, and what remains must be non-empty and start with an accepted
        // opener.
        if (!(s3 = StringUtils.nextToken(s4, 0)).equals("")) {
            s4 = s4.substring(s4.indexOf(s3) + s3.length()).trim();
        }
        String keyword;
        if (!(keyword = StringUtils.nextToken(s4, 0)).equals("") && keyword.equals("")) {
            s4 = s4.substring(s4.indexOf(keyword) + keyword.length()).trim();
            if (!(s3 = StringUtils.nextToken(s4, 0)).equals("")) {
                s4 = s4.substring(s4.indexOf(s3) + s3.length()).trim();
                if (!s4.equals("")) {
                    if (s4.startsWith("") || s4.startsWith("")) {
                        // Only the first opener form loses its leading character before the rest
                        // becomes tailText.
                        if (s4.startsWith("")) {
                            s4 = s4.substring(1);
                        }
                        this.tailText = s4.trim();
                    }
                    else {
                        // Each failed step prints a diagnostic with the raw label4 and leaves
                        // tailText empty, so tailExpr stays null.
                        System.out.println(String.valueOf(StringDecoder.decrypt("")) + this.label4);
                    }
                }
                else {
                    System.out.println(String.valueOf(StringDecoder.decrypt("")) + this.label4);
                }
            }
            else {
                System.out.println(String.valueOf(StringDecoder.decrypt("")) + this.label4);
            }
        }
        else {
            System.out.println(String.valueOf(StringDecoder.decrypt("")) + this.label4);
        }
    }
}
