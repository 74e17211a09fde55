/*
 * Turns a two-operand node into display elements. addAllTo appends Spacer, Note and Section
 * objects to the caller's elements vector and Diagnostic objects to the diagnostics vector. If
 * either operand is null, it emits one Spacer and one diagnostic and stops. Otherwise it gathers
 * the left operand's elements first. The left value's type, SessionSettings.bailoutDefault and
 * SessionSettings.defaultLanguage then decide whether to stop early, add notes, or go on to the
 * right operand. The right operand's elements join the final Section only when
 * shouldShortCircuit(true) is true, and the closing line shows both operand texts around
 * this.text.
 */
package org.garlavio.formula.render;

import java.util.Vector;

import org.garlavio.core.feedback.Diagnostic;
import org.garlavio.datatype.BooleanValue;
import org.garlavio.datatype.DataValue;
import org.garlavio.datatype.ErrorValue;
import org.garlavio.datatype.LogicalValue;
import org.garlavio.layout.flow.ExpressionParser;
import org.garlavio.ui.render.Note;
import org.garlavio.ui.render.Section;
import org.garlavio.ui.render.Spacer;
import org.garlavio.layout.tree.TreeNode;
import org.garlavio.layout.tree.box.DelimitedTerm;
import org.garlavio.expr.node2.ResolvedExpression;
import org.garlavio.config.SessionSettings;

import unnamed.StringDecoder;

public class FormulaBox extends LogicalOperator {

    public static final String PREFIX_TEXT = "";
    private static final String DISPLAY_MODE = "";
    public static final String SUFFIX_TEXT = "";
    private static final int SPACING = 2;
    private static final int FONT_SIZE = 14;

    @Override
    public boolean allowsSwap() {
        return true;
    }

    @Override
    public DataValue getLabel() {
        // The label is computed on each call from the superclass's evaluate(false) rather than
        // held in a field here.
        return super.evaluate(false);
    }

    public FormulaBox() {
        super("", FONT_SIZE, "", SPACING);
    }

    @Override
    public void addAllTo(Vector elements, Vector diagnostics) {
        // Two-space separator placed between operand text and operator text in every Spacer and
        // Note line built below.
        String gap = "  ";
        // With no left operand, the line shows this.text alone, or this.text followed by the right
        // operand's text. Either way one diagnostic is recorded and nothing else is built.
        if (this.left == null) {
            if (this.right == null) {
                elements.addElement(new Spacer(text, this.depth, this.label.getText()));
            } else {
                elements.addElement(new Spacer(new StringBuffer(String.valueOf(this.text)).append(gap)
                        .append(this.right.getMetrics().getText()).toString(), this.depth,
                        this.label.getText()));
            }
            diagnostics.addElement(new Diagnostic(this.getPrev(), this.getPrev(), StringDecoder.xorDecode(""), 0));
            return;
        }

        // Left operand present but right missing is the mirror case: left text, then operator
        // text, again ending with one diagnostic.
        if (this.right == null) {
            elements.addElement(new Spacer(new StringBuffer(String.valueOf(this.left.getMetrics().getText())).append(gap)
                    .append(this.text).toString(), this.depth, this.label.getText()));
            diagnostics.addElement(new Diagnostic(this.getPrev(), this.getPrev(), StringDecoder.xorDecode(""), 0));
            return;
        }
        // The left subtree's elements are collected into a local vector so they can be wrapped in
        // a Section later instead of going straight into the caller's vector.
        Vector localElements = new Vector(3, 1);
        this.left.addAllTo(localElements, diagnostics);
        // DelimitedTerm output is reordered with sortNodes. For a ResolvedExpression, the last
        // element is assumed to be a Note and is moved to this node's depth so it nests under this
        // operator.
        if (this.left instanceof DelimitedTerm) {
            ExpressionParser.sortNodes(localElements);
        } else if (this.left instanceof ResolvedExpression) {
            ((Note) localElements.lastElement()).setLevel(this.depth);
        }

        DataValue leftData;
        DataValue rightData;

        leftData = this.left.getMetrics();
        rightData = this.right.getMetrics();

        // A left error ends the walk: the right operand is shown only by its path string, and its
        // own elements are never collected.
        if (leftData instanceof ErrorValue) {
            localElements.addElement(new Spacer(new StringBuffer(String.valueOf(leftData.getText())).append(gap)
                    .append(this.text).append(gap).append(this.right.toPathString()).toString(),
                    this.depth, this.label.getText()));
            elements.addElement(new Section(this.text, this.depth, this.label.getText(), localElements));
            return;
        }

        // With a Boolean left value and bailoutDefault off, right elements are gathered only for a
        // DelimitedTerm right operand. The section then ends with a Note of this node's path
        // instead of the per-operand summaries built further down.
        if ((leftData instanceof BooleanValue) && SessionSettings.bailoutDefault == false) {
            Vector rightElements = new Vector(3, 1);

            if (this.right instanceof DelimitedTerm) {
                this.right.addAllTo(rightElements, diagnostics);
                ExpressionParser.sortNodes(rightElements);
            }

            Vector rightSection = new Vector(3, 1);
            rightSection.addAll(localElements);
            rightSection.addAll(rightElements);
            rightSection.addElement(new Note(this.toPathString(), this.depth, this.label.getText()));

            elements.addElement(new Section(this.text, this.depth, this.label.getText(), rightSection));
            return;
        }

        // Becomes false only when the branch for languages 2 and 3 runs without bailout, and that
        // suppresses the connector note below.
        boolean addLeftSection = true;
        if ((leftData instanceof LogicalValue) == false) {
            // Languages 0 and 1 add a summary of the left text and truth value, while 2 and 3 add
            // a message plus a diagnostic. Any other value, such as 4, passes the outer test but
            // fails the inner one and adds nothing. For 1, the checks 3 != 1 and 2 != 1 both hold,
            // and then 1 == 1 selects the summary.
            if (3 != SessionSettings.defaultLanguage && 2 != SessionSettings.defaultLanguage) {
                if (SessionSettings.defaultLanguage == 0 || 1 == SessionSettings.defaultLanguage) {
                    String summary = new StringBuffer(StringDecoder.xorDecode("")).append(leftData.getText())
                            .append(StringDecoder.xorDecode("")).append(leftData.isTrue()).append("").toString();
                    // An empty list gets a new Note. Otherwise the text is appended to the last
                    // element, which must be a Note or the cast throws ClassCastException.
                    if (localElements.size() == 0) {
                        localElements.addElement(new Note(summary, this.depth));
                    } else {
                        ((Note) localElements.lastElement())
                                .appendSuffix(new StringBuffer(StringDecoder.xorDecode("")).append(summary).toString());
                    }
                }
            } else {
                String message = StringDecoder.xorDecode("");
                if (localElements.size() == 0) {
                    localElements.addElement(new Note(new StringBuffer(String.valueOf(message))
                            .append(StringDecoder.xorDecode("")).append(leftData).append("").toString(), this.depth));
                } else {
                    ((Note) localElements.lastElement())
                            .appendSuffix(new StringBuffer(StringDecoder.xorDecode("")).append(message).append("").toString());
                }

                diagnostics.addElement(new Diagnostic(this.getPrev(), this.getPrev(), StringDecoder.xorDecode(""), 0));

                // With bailoutDefault on, the section closes here with the left text, the operator
                // and the right path, and the right operand is never expanded.
                if (SessionSettings.bailoutDefault) {
                    localElements.addElement(new Spacer(new StringBuffer(String.valueOf(leftData.getText())).append(gap)
                            .append(this.text).append(gap).append(this.right.toPathString()).toString(),
                            this.depth, this.label.getText()));
                    elements.addElement(new Section(this.text, this.depth, this.label.getText(), localElements));
                    return;
                }
                addLeftSection = false;
            }
        }

        // A connector is attached only when the right operand is a DelimitedTerm or
        // ResolvedExpression, the two types expanded into elements of their own below. The truth
        // of the left value picks which of two connector texts is used.
        if (addLeftSection) {
            boolean need = true;
            String connector = "";
            if (leftData.isTrue()) {
                if (this.right instanceof DelimitedTerm || this.right instanceof ResolvedExpression) {
                    connector = StringDecoder.xorDecode("");
                } else {
                    need = false;
                }
            } else {
                if (this.right instanceof DelimitedTerm || this.right instanceof ResolvedExpression) {
                    connector = StringDecoder.xorDecode("");
                } else {
                    need = false;
                }
            }
            if (need) {
                if (localElements.size() == 0) {
                    localElements.addElement(new Note(connector, this.depth));
                } else {
                    ((Note) localElements.lastElement())
                            .appendSuffix(new StringBuffer(StringDecoder.xorDecode("")).append(connector).toString());
                }
            }
        }

        // When both operands are ResolvedExpressions with the same value operand, compared by
        // reference, the right one is not expanded, so the shared operand is listed once.
        Vector rightElements = new Vector(3, 1);
        if (this.right instanceof DelimitedTerm) {
            this.right.addAllTo(rightElements, diagnostics);
            ExpressionParser.sortNodes(rightElements);
        } else if (this.right instanceof ResolvedExpression) {
            if (!(this.left instanceof ResolvedExpression) || ((ResolvedExpression) this.left).getValueOperand()
                    != ((ResolvedExpression) this.right).getValueOperand()) {
                this.right.addAllTo(rightElements, diagnostics);
                ((Note) rightElements.lastElement()).setLevel(this.depth);
            }
        }
        // A right error closes the section with both texts, and here the right elements are always
        // added, unlike under the shouldShortCircuit check further down.
        if (rightData instanceof ErrorValue) {
            rightElements.addElement(new Spacer(new StringBuffer(String.valueOf(leftData.getText())).append(gap)
                    .append(this.text).append(gap).append(rightData.getText()).toString(), this.depth,
                    this.label.getText()));
            localElements.addAll(rightElements);
            elements.addElement(new Section(this.text, this.depth, this.label.getText(), localElements));
            return;
        }

        // Same language-driven annotation as for the left value. Here BooleanValue is exempt as
        // well as LogicalValue, and no bailout check follows.
        if (!(rightData instanceof LogicalValue) && !(rightData instanceof BooleanValue)) {
            if (3 != SessionSettings.defaultLanguage && 2 != SessionSettings.defaultLanguage) {
                if (SessionSettings.defaultLanguage == 0 || 1 == SessionSettings.defaultLanguage) {
                    String summary = new StringBuffer(StringDecoder.xorDecode("")).append(rightData.getText())
                            .append(StringDecoder.xorDecode("")).append(rightData.isTrue()).append("").toString();
                    if (rightElements.size() == 0) {
                        rightElements.addElement(new Note(summary, this.depth));
                    } else {
                        ((Note) rightElements.lastElement())
                                .appendSuffix(new StringBuffer(StringDecoder.xorDecode("")).append(summary).toString());
                    }
                }
            } else {
                String message = StringDecoder.xorDecode("");
                if (rightElements.size() == 0) {
                    rightElements.addElement(new Note(new StringBuffer(String.valueOf(message))
                            .append(StringDecoder.xorDecode("")).append(rightData).append("").toString(), this.depth));
                } else {
                    ((Note) rightElements.lastElement())
                            .appendSuffix(new StringBuffer(StringDecoder.xorDecode("")).append(message).append("").toString());
                }
                diagnostics.addElement(new Diagnostic(this.getPrev(), this.getPrev(), StringDecoder.xorDecode(""), 0));
            }
        }

        Vector sectionBox = new Vector(3, 1);
        sectionBox.addAll(localElements);

        // Right-side elements appear only when shouldShortCircuit(true) is true. Otherwise the
        // closing line still names the right operand's text.
        if (shouldShortCircuit(true)) {
            sectionBox.addAll(rightElements);
        }

        // An ErrorValue label makes the closing line a Spacer and any other label makes it a Note;
        // both carry the same text.
        if (this.label instanceof ErrorValue) {
            DataValue metrics = rightData;
            String extract = metrics.getText();
            // Empty right text falls back to the right operand's path string, so the line does not
            // end with just the operator and gap.
            if (extract.equals("")) {
                extract = this.right.toPathString();
            }
            sectionBox.addElement(new Spacer(new StringBuffer(String.valueOf(leftData.getText())).append(gap)
                    .append(this.text).append(gap).append(extract).toString(), this.depth,
                    this.label.getText()));
        } else {
            DataValue metrics = rightData;
            String extract = metrics.getText();
            if (extract.equals("")) {
                extract = this.right.toPathString();
            }
            sectionBox.addElement(new Note(new StringBuffer(String.valueOf(leftData.getText())).append(gap)
                    .append(this.text).append(gap).append(extract).toString(), this.depth,
                    this.label.getText()));
        }
        elements.addElement(new Section(this.text, this.depth, this.label.getText(), sectionBox));
    }

    protected String getErrorMessage() {
        return "";
    }
}
