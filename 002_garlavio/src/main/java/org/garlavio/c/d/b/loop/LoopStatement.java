/*
 * Provides the shared base for loop statements: it holds the loop's condition expression,
 * successor context, label vectors and formatting state, and builds the instructions and
 * annotations that describe the loop. collectLabels picks which label objects of the condition
 * expression go into two caller-supplied vectors. generate records an entry instruction and hands
 * execution to the successor context. emitJump builds the branch instruction for the loop test,
 * and emitCode adds an annotation for languages 2 to 4. Subclasses supply lengthOf and startOf,
 * which set the jump offset written into some branch instructions.
 */
package org.garlavio.c.d.b.loop;

import java.lang.reflect.Array;
import java.util.Vector;

import org.garlavio.layout.ExpressionNode;
import org.garlavio.core.ui.InterpreterContext;
import org.garlavio.core.ui.NodeTree;
import org.garlavio.core.ui.Scope;
import org.garlavio.core.compile.Result;
import org.garlavio.core.compile.TextProcessor;
import org.garlavio.engine.exec.Context;
import org.garlavio.config.TutorSettings;
import org.garlavio.core.trace.Annotation;
import org.garlavio.tutor.node.CodeNode;
import org.garlavio.core.trace.Instruction;

import unnamed.StringDecoder;

public abstract class LoopStatement extends TextProcessor {

    public static final String OPEN_TAG = "";
    public static final String CLOSE_TAG = "";
    protected String label4;
    protected static final String HEADER = "";
    public static final String FOOTER = "";
    protected String prefix;
    protected Scope scope;
    public static final String KEYWORD = "";
    protected ExpressionNode context;
    private static final String OPERANDS[] = { "", "", "" };
    protected Context bodyNode;
    protected Context conditionNode;
    public static final String COMMENT = "";
    protected int depth;
    /**
     * indent is static and shared by every loop statement; each constructor call resets it to null
     * for all instances.
     */
    protected static String indent = null;
    protected int loopCount = 0;
    protected static final int MAX_LINES = 100;
    protected static final int DEFAULT_DEPTH = 3;
    public static final String SEPARATOR = "";
    public static final String SPACE = "";
    protected java.util.Vector items;
    protected String name = "";
    protected Context successor;
    /**
     * Both vectors start with capacity 2 and grow by one element at a time.
     */
    protected Vector pending = new Vector(2, 1);
    protected String target = "";
    public static final String END_MARKER = "";

    /**
     * Together with startOf, gives the span used in emitJump's jump offset, nodeCount +
     * lengthOf(nodeCount) - startOf(nodeCount).
     */
    protected abstract int lengthOf(int offset);

    public LoopStatement(String fileName) {
        super(fileName);
        prefix = "";
        label4 = "";
        // The reset clears the static indent for every existing instance, not only this one.
        indent = null;
        items = new Vector(2, 1);

    }

    /**
     * Adds one label object to each vector. The choice depends on whether target is set and the
     * condition's name contains one of four marker substrings.
     */
    public void collectLabels(Vector dialog, Vector continuations) {
        String exp0Text = context.getExpression().getName();
        // A match takes labels from the two sides of the expression: the left label goes into
        // dialog and the right into continuations.
        if ((target != null)
                && ((exp0Text.indexOf("") >= 0) || (exp0Text.indexOf("") >= 0) || (exp0Text.indexOf("") >= 0) || (exp0Text
                        .indexOf("") >= 0))) {
            dialog.addElement(context.getExpression().getLeft().getLabelObject());
            continuations.addElement(context.getExpression().getRight().getLabelObject());
        } else {
            // Without a match, the label of the whole expression goes into both vectors, so each
            // vector still grows by exactly one.
            dialog.addElement(context.getExpression().getLabelObject());
            continuations.addElement(context.getExpression().getLabelObject());
        }
    }

    protected void emitCode(CodeNode node, int numSpaces) {
        String instString = null;
        Annotation annotation;
        Instruction inst;
        // the annotation is only produced for languages 2 to 4
        switch (TutorSettings.defaultProgrammingLanguage) {
        case 2:
        case 3:
        case 4:
            // A condition known to be always true or always false gets no annotation, and neither
            // does a loop that runs exactly once.
            if (!(context.isAlwaysTrue() || context
                    .isAlwaysFalse()) && context.getIterations() != 1) {
                // The annotation is attached to the node before its instruction is built, so the
                // node holds it even though the instruction is added later.
                annotation = new Annotation(getKind(), getLabel(),
                        "", numSpaces);
                node.addAnnotation(annotation);
                // The text combines the shared indent, the condition's string form and the loop's
                // name.
                instString = StringDecoder.unscramble("")
                        + indent
                        + StringDecoder.unscramble("")
                        + StringDecoder.unscramble("")
                        + context.toString()
                        + StringDecoder.unscramble("")
                        + context.getLoopName()
                        + StringDecoder.unscramble("");
                // Instruction code 93 goes into the annotation rather than into a runtime scope.
                inst = new Instruction(this, 93,
                        instString, numSpaces);
                annotation.addInstruction(inst);
            }
            break;
        default:
            break;
        }
    }

    // ///////INTERFACE METHODS////////////////////////////
    public Vector newList() {
        return new Vector(2);
    }

    /**
     * Returns the three operands, then the keyword, then extra entries that depend on the
     * language. Languages 0 and 1 add two entries, giving 3 + 1 + 2 = 6 elements. Languages 2 to 4
     * add one, giving 5. Any other language adds none, giving 4.
     */
    public String[] getValues() {
        int len = Array.getLength(OPERANDS);
        int extraLines = 1;
        switch (TutorSettings.defaultProgrammingLanguage) {
        case 0:
        case 1:
            extraLines += 2;
            break;
        case 2:
        case 3:
        case 4:
            extraLines++;
            break;
        default:
            break;
        }
        // The array size matches exactly the number of writes below, so the index i ends at
        // result.length.
        String[] result = new String[len + extraLines];
        int i = 0;
        for (; i < len; i++) {
            result[i] = OPERANDS[i];
        }
        // getKeyword can be overridden, and the keyword always sits just after the operands at
        // index 3.
        result[i++] = getKeyword();
        switch (TutorSettings.defaultProgrammingLanguage) {
        case 0:
        case 1:
            result[i++] = "";
            result[i++] = "";
            break;
        case 2:
        case 3:
        case 4:
            result[i++] = "";
            // This early return gives the same array the final return would.
            return result;
        default:
            break;
        }
        return result;
    }

    public static void main(String[] args) {
    }

    /**
     * Records instruction code 75 in the current scope, then runs the successor and returns its
     * result unchanged.
     */
    protected Result generate(InterpreterContext ctx, NodeTree runtime, boolean reset, int state,
            int nodeCount) {
        String instString = StringDecoder.unscramble("");
        runtime.peekScope().addElement(
                new Instruction(this, 75,
                        instString, nodeCount));
        // Only state 0 pushes the successor statement's name onto the context's component stack,
        // before the successor executes.
        if (state == 0) {
            ctx.getComponents().push(
                    successor.getStatement().getName());
        }
        Result ds = successor.execute(ctx, runtime, reset);
        return ds;
    }

    protected String getKeyword() {
        return "";
    }

    // adds the branch instruction for the loop test to the current scope
    protected Result emitJump(NodeTree runtime, int state, int nodeCount) {
        String instString;
        Vector vector = runtime.peekScope();
        Result ds = new Result(5);
        if (target != null) {
            if (context.getExpression().getLabelObject().isBoolean()) {
                if (state == 0) {
                    instString = StringDecoder.unscramble("") + indent + StringDecoder.unscramble("") + context.getConditionText()
                            + StringDecoder.unscramble("") + nodeCount + StringDecoder.unscramble("")
                            + StringDecoder.unscramble("") + indent + StringDecoder.unscramble("");
                    // The jump offset is nodeCount plus the subclass span. For example, nodeCount
                    // 10, lengthOf 4 and startOf 2 give 10 + 4 - 2 = 12.
                    instString = instString + (nodeCount + lengthOf(nodeCount) - startOf(nodeCount))
                            + StringDecoder.unscramble("");
                    vector
                            .addElement(new Instruction(this,
                                    30, instString,
                                    nodeCount));
                } else if (indent.equalsIgnoreCase("") && state == 1) {
                    instString = StringDecoder.unscramble("") + indent + StringDecoder.unscramble("") + context.getConditionText()
                            + StringDecoder.unscramble("") + StringDecoder.unscramble("")
                            + nodeCount + StringDecoder.unscramble("")
                            + StringDecoder.unscramble("") + indent + StringDecoder.unscramble("");
                    vector
                            .addElement(new Instruction(this,
                                    30, instString,
                                    nodeCount));
                } else {
                    instString = StringDecoder.unscramble("") + indent + StringDecoder.unscramble("") + context.getConditionText()
                            + StringDecoder.unscramble("") + StringDecoder.unscramble("")
                            + nodeCount + StringDecoder.unscramble("")
                            + StringDecoder.unscramble("") + indent + StringDecoder.unscramble("");
                    vector
                            .addElement(new Instruction(this,
                                    30, instString,
                                    nodeCount));
                }
            } else {
                // In the non-boolean case with state 0, no jump offset is appended, unlike the
                // boolean case.
                if (state == 0) {
                    instString = StringDecoder.unscramble("") + indent + StringDecoder.unscramble("") + context.getConditionText()
                            + StringDecoder.unscramble("") + nodeCount + StringDecoder.unscramble("")
                            + StringDecoder.unscramble("") + indent + StringDecoder.unscramble("");
                    vector
                            .addElement(new Instruction(this,
                                    30, instString,
                                    nodeCount));

                } else if (indent.equalsIgnoreCase("") && state == 1) {
                    instString = StringDecoder.unscramble("") + indent + StringDecoder.unscramble("") + context.getConditionText()
                            + StringDecoder.unscramble("") + StringDecoder.unscramble("")
                            + nodeCount + StringDecoder.unscramble("")
                            + indent + StringDecoder.unscramble("");
                    vector
                            .addElement(new Instruction(this,
                                    30, instString,
                                    nodeCount));
                } else {
                    instString = StringDecoder.unscramble("") + indent + StringDecoder.unscramble("") + context.getConditionText()
                            + StringDecoder.unscramble("") + StringDecoder.unscramble("")
                            + nodeCount + StringDecoder.unscramble("")
                            + indent + StringDecoder.unscramble("");
                    vector
                            .addElement(new Instruction(this,
                                    30, instString,
                                    nodeCount));
                }
            }
        } else { // if target==null
            // indent must be set before this call, or the method call on it fails.
            if (indent.equalsIgnoreCase("")) {
                if (state == 0) {
                    instString = StringDecoder.unscramble("") + indent + StringDecoder.unscramble("") + StringDecoder.unscramble("")
                            + StringDecoder.unscramble("")
                            + nodeCount + StringDecoder.unscramble("")
                            + StringDecoder.unscramble("") + StringDecoder.unscramble("")
                            + StringDecoder.unscramble("");
                    // Here both states append the same offset, nodeCount + lengthOf(nodeCount) -
                    // startOf(nodeCount).
                    instString = instString + (nodeCount + lengthOf(nodeCount) - startOf(nodeCount))
                            + StringDecoder.unscramble("");
                    vector
                            .addElement(new Instruction(this,
                                    30, instString,
                                    nodeCount));
                } else {
                    instString = StringDecoder.unscramble("")
                            + indent
                            + StringDecoder.unscramble("")
                            + StringDecoder.unscramble("")
                            + nodeCount + StringDecoder.unscramble("")
                            + StringDecoder.unscramble("");
                    instString = instString + (nodeCount + lengthOf(nodeCount) - startOf(nodeCount))
                            + StringDecoder.unscramble("");
                    vector
                            .addElement(new Instruction(this,
                                    30, instString,
                                    nodeCount));
                }

            } else {
                // When indent does not match, the instruction carries nodeCount but no computed
                // offset.
                instString = StringDecoder.unscramble("")
                        + indent
                        + StringDecoder.unscramble("")
                        + StringDecoder.unscramble("")
                        + nodeCount + StringDecoder.unscramble("")
                        + StringDecoder.unscramble("")
                        + StringDecoder.unscramble("") + indent
                        + StringDecoder.unscramble("");
                vector
                        .addElement(new Instruction(this,
                                30, instString,
                                nodeCount));
            }
        }
        return ds;
    }

    /**
     * Subclasses supply the start value that is subtracted in emitJump's offset.
     */
    protected abstract int startOf(int offset);
}
