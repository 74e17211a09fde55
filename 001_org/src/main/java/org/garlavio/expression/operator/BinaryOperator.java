/*
 * Base class for two-operand operators that checks operand types, rewrites neighbouring layout
 * fragments and writes explanatory metrics, notes and diagnostics. getLabel runs the inherited
 * evaluation through resolveOperand, which vets the right operand, and then vets the left operand
 * the same way. A LogicalValue that survives both checks tells subclasses such as the shift and
 * xor operators to compute their own result. A decimal operand on either side, or a logical one
 * when SessionSettings.defaultLanguage is 2 or 3, replaces the shared label field with an
 * ErrorValue. collectMetrics and addAllTo report whatever getLabel last stored in label.
 */
package org.garlavio.expression.operator;

import java.lang.reflect.Array;
import java.util.Vector;

import org.garlavio.config.SessionSettings;
import org.garlavio.datatype.BinaryNumber;
import org.garlavio.datatype.DataValue;
import org.garlavio.datatype.DecimalValue;
import org.garlavio.datatype.ErrorValue;
import org.garlavio.datatype.LogicalValue;
import org.garlavio.ui.render.Note;
import org.garlavio.layout.tree.box.DelimitedTerm;
import org.garlavio.core.feedback.Diagnostic;
import org.garlavio.attribute.Attribute;
import org.garlavio.attribute.Base;
import org.garlavio.attribute.DoubleQuotedToken;
import org.garlavio.attribute.NumberToken;
import org.garlavio.attribute.Segment;

import unnamed.StringDecoder;

/**
 * Concrete operator of binary type located in the middle of operands.
 *
 */
public class BinaryOperator extends DelimitedTerm {
    public static final int PRECEDENCE = 7;
    public static final int MAX_PRECEDENCE = 32;
    public static final String EMPTY_TEXT = "";
    /**
     * Passed as the first constructor argument of every DelimitedTerm built through this class.
     */
    private static final String DEFAULT_TEXT = "";

    /**
     * Constructor for parent class.
     *
     * @param separator the operation symbol
     * @param precedence the computational priority
     * @param associativity the operation association
     * @param arity the number of operands
     */
    protected BinaryOperator(String separator, int precedence, String associativity, int arity) {
        // Every subclass gets the same DEFAULT_TEXT; only the symbol, precedence, associativity
        // text and operand count vary, e.g. ShiftOperator passes 2 operands.
        super(DEFAULT_TEXT, separator, precedence, associativity, arity);
    }

    /**
     * Gets the value of the parent class, turning it into an error when the
     * right operand cannot be used with this operator.
     *
     * @return the resulting value.
     */
    protected DataValue resolveOperand(boolean isLeft) {
        DataValue result;
        // The parent's value is vetted only when it is a LogicalValue; an ErrorValue or any other
        // value from the parent is returned unchanged.
        if ((result = super.getLabel()) instanceof LogicalValue) {
            if (this.right.getMetrics() instanceof DecimalValue) {
                // Storing the error in label as well as returning it lets collectMetrics and
                // addAllTo, which read label, report the failure.
                this.label = new ErrorValue(EMPTY_TEXT);
                result = this.label;
            } else if (this.right.getMetrics() instanceof LogicalValue) {
                // Logical right operands are rejected only for language settings 2 and 3; under
                // any other setting the parent's LogicalValue passes through.
                switch (SessionSettings.defaultLanguage){
                    case 2:
                    case 3:
                        this.label = new ErrorValue(EMPTY_TEXT);
                        result = this.label;
                        break;
                    default:
                        break;
                }
            }
        }

        return result;
    }

    /**
     * Judges whether the string contains binary operator.
     * 
     * @return true if source contains binary operator.
     */
    public static boolean containsOperator(String source) {
        // The source is split by a decoded pattern, which String.split treats as a regular
        // expression, and each piece is compared with fixed tokens; the first match returns true.
        String[] fs = source.split(StringDecoder.xorDecode(""));
        int i, length = Array.getLength(fs);

        for (i = 0; i < length; i++) {
            if (fs[i].equals("")) {
                return true;
            } else if (fs[i].equals("")) {
                return true;
            } else if (fs[i].equals("")) {
                return true;
            } else if (fs[i].equals("")) {
                return true;
            } else if (fs[i].equals("")) {
                return true;
            } else if (fs[i].equals("")) {
                return true;
            } else if (fs[i].equals("")
                    && SessionSettings.defaultLanguage == 2) {
                // The last token counts only when SessionSettings.defaultLanguage is 2; under
                // other settings it falls through and the loop goes on.
                return true;
            }
        }

        return false;
    }

    /**
     * Fix spacing for the binary operator.
     */
    public void fixSpacing(Vector fragments, int position) {
        // The parent adjusts spacing first; the neighbour checks then rewrite the Segment at
        // position, so they build on whatever the parent left there.
        super.fixSpacing(fragments, position);

        // The element at position must be a Segment, otherwise the cast throws ClassCastException.
        Segment fragmentAt = (Segment) fragments.elementAt(position);

        // The preceding fragment is examined only in mode 2 and only when one exists; position 0
        // has no predecessor.
        if (2 == mode) {
            if (position > 0) {
                Attribute previous = (Attribute) fragments.elementAt(position - 1);

                this.hasVariable(previous, fragmentAt);
            }
        }
        // The following fragment is examined for every position except the last. When both
        // neighbours apply, the previous one is handled first, and each rewrite wraps the
        // fragment's current content, so the second rewrite contains the first.
        if (position != fragments.size() - 1) {
            Attribute following = (Attribute) fragments
                    .elementAt(position + 1);

            this.hasVariable(following, fragmentAt);
        }
    }

    /**
     * Gets the operator symbol.
     *
     * @return operator symbol.
     */
    public String getSymbol() {
        // The symbol is a decoded prefix followed by the separator given to the constructor.
        String result = StringDecoder.xorDecode("");
        result += this.separator;

        return result;
    }

    /**
     * Counts 1 and 2 get their own fixed texts. Any other value, including 0 and negatives,
     * becomes the number followed by a decoded suffix, e.g. 5 gives the digit 5 and then that
     * suffix.
     */
    protected String formatCount(int n) {
        String text = EMPTY_TEXT;

        switch (n) {
            case 1:
                text = StringDecoder.xorDecode("");
                break;
            case 2:
                text = StringDecoder.xorDecode("");
                break;
            default:
                text = new StringBuffer().append(n).append(StringDecoder.xorDecode("")).toString();
                break;
        }

        return text;
    }

    /**
     * Check the attribute's sub-types and format the operand string more
     * reasonably.
     *
     * @param token the token to be checked
     * @param fragment the attribute result
     */
    private void hasVariable(Attribute token, Attribute fragment) {
        // Only Base tokens can trigger a rewrite. A NumberToken does so when needsSeparator is
        // true, under any language. Under languages 0 and 1 any other Base token must be a
        // DoubleQuotedToken. Under every other language any remaining Base token triggers it.
        if (token instanceof Base) {
            if (token instanceof NumberToken) {
                if (((NumberToken) token).needsSeparator()) {
                    // restart replaces the fragment's content with a decoded prefix, the old
                    // content, a decoded joiner and the neighbour's content.
                    fragment.restart(new StringBuffer(StringDecoder.xorDecode("")).append(fragment.getContent()).append(StringDecoder.xorDecode("")).append(token.getContent()).toString());
                }
            } else if (SessionSettings.defaultLanguage == 0
                    || SessionSettings.defaultLanguage == 1) {
                if (token instanceof DoubleQuotedToken) {
                    fragment.restart(new StringBuffer(StringDecoder.xorDecode("")).append(fragment.getContent()).append(StringDecoder.xorDecode("")).append(token.getContent()).toString());
                }
            } else {
                fragment.restart(new StringBuffer(StringDecoder.xorDecode("")).append(fragment.getContent()).append(StringDecoder.xorDecode("")).append(token.getContent()).toString());
            }
        }
    }

    /**
     * Collects the messages about this operator's result into the given vector.
     */
    public void collectMetrics(Vector motions) {
        // On an error label an entry is added only when neither operand is itself an ErrorValue,
        // so a failure coming from a child is not reported again. A missing left operand counts as
        // not an error.
        if (this.label instanceof ErrorValue) {
            DataValue leftOperandValue = this.left == null ? null : this.left.getMetrics();
            DataValue rightOperandValue = this.right.getMetrics();

            if (!(leftOperandValue instanceof ErrorValue)) {
                if ((!(rightOperandValue instanceof ErrorValue))) {

                    // Decimal operands take priority: if either side is a DecimalValue, the
                    // logical check below is skipped.
                    if ((leftOperandValue instanceof DecimalValue)
                            || (rightOperandValue instanceof DecimalValue)) {
                        motions.addElement("");
                    } else if (leftOperandValue instanceof LogicalValue
                            || rightOperandValue instanceof LogicalValue) {
                        // Logical operands add an entry only under languages 2 and 3, the same
                        // cases in which getLabel produced the error.
                        switch (SessionSettings.defaultLanguage){
                            case 2:
                            case 3:
                                motions.addElement(EMPTY_TEXT);
                                break;
                            default:
                                break;
                        }
                    }
                }

            }
        } else {
            // A successful result adds one decoded entry. ShiftOperator.collectMetrics removes the
            // first entry equal to such a decoded text after calling this method.
            motions.addElement(StringDecoder.xorDecode(""));
        }
    }

    /**
     * Adds notes and diagnostics for binary operator according to left operand
     * and right operand value.
     */
    public void addAllTo(Vector notes, Vector diagnostics) {
        // The parent runs first so that notes ends with the Note that the suffixes below extend;
        // Vector.lastElement throws NoSuchElementException if notes is empty.
        super.addAllTo(notes, diagnostics);

        // left may be null, and then only the right operand is described.
        DataValue leftDataValue = null;
        if (this.left != null) {
            leftDataValue = this.left.getMetrics();
        }
        DataValue rightDataValue = this.right.getMetrics();

        if (this.label instanceof ErrorValue) {
            if ((leftDataValue instanceof DecimalValue)
                    || (rightDataValue instanceof DecimalValue)) {
                String title = StringDecoder.xorDecode("");
                ((Note)notes.lastElement()).appendSuffix(title);

                // The diagnostic starts and ends at getPrev(), a single term, and gets 0 as its
                // last argument.
                diagnostics.addElement(new Diagnostic(this.getPrev(),
                        this.getPrev(), StringDecoder.xorDecode(""), 0));
            } else if (leftDataValue instanceof LogicalValue
                    || rightDataValue instanceof LogicalValue) {
                // As in getLabel, logical operands produce text only under languages 2 and 3;
                // otherwise nothing is added for this error.
                switch (SessionSettings.defaultLanguage){
                    case 2:
                    case 3:
                        String title = StringDecoder.xorDecode("");
                        ((Note)notes.lastElement()).appendSuffix(title);

                        diagnostics.addElement(new Diagnostic(this.getPrev(),
                                this.getPrev(), StringDecoder.xorDecode(""), 0));
                        break;
                    default:
                        break;
                }
            }
        }
        // there is no error
        else {
            String indentation = "  ";
            String title = EMPTY_TEXT;

            // With no left operand the title describes the right value, the operator text and the
            // result in compact binary and integer form. The right value and the label must both
            // be BinaryNumber instances, or the casts throw.
            if (this.left == null) {
                title = new StringBuffer(StringDecoder.xorDecode(""))
                        .append(rightDataValue.getText())
                        .append(StringDecoder.xorDecode(""))
                        .append(((BinaryNumber) rightDataValue).toAbsoluteCompact(true))
                        .append(StringDecoder.xorDecode(""))
                        .append(this.text)
                        .append(indentation)
                        .append(((BinaryNumber) rightDataValue).toAbsoluteCompact(true))
                        .append(StringDecoder.xorDecode("")).append(StringDecoder.xorDecode(""))
                        .append(((BinaryNumber) this.label).toAbsoluteCompact(true))
                        .append(StringDecoder.xorDecode(""))
                        .append(this.label.toInt())
                        .append(StringDecoder.xorDecode("")).toString();

            } else if (!this.separator.equals("")
                    && !this.separator.equals("")
                    && !this.separator.equals("")) {
                // For any separator other than the three compared here, the title lists both
                // operands as integer and compact binary, then the expression and the result. For
                // those three, title stays EMPTY_TEXT, and that is what gets appended.
                title = new StringBuffer(StringDecoder.xorDecode(""))
                        .append(leftDataValue.toInt())
                        .append(StringDecoder.xorDecode(""))
                        .append(((BinaryNumber) leftDataValue).toAbsoluteCompact(true))
                        .append(StringDecoder.xorDecode("")).append(rightDataValue.getText())
                        .append(StringDecoder.xorDecode(""))
                        .append(((BinaryNumber) rightDataValue).toAbsoluteCompact(true))
                        .append(StringDecoder.xorDecode("")).append(((BinaryNumber) leftDataValue).toAbsoluteCompact(true))
                        .append(indentation)
                        .append(this.text)
                        .append(indentation)
                        .append(((BinaryNumber) rightDataValue).toAbsoluteCompact(true))
                        .append(StringDecoder.xorDecode("")).append(StringDecoder.xorDecode(""))
                        .append(((BinaryNumber) this.label).toAbsoluteCompact(true))
                        .append(StringDecoder.xorDecode(""))
                        .append(this.label.toInt())
                        .append(StringDecoder.xorDecode("")).toString();
            }

            ((Note)notes.lastElement()).appendSuffix(title);
        }
    }

    /**
     * Gets the value of binary operator
     *
     * @return value of binary operator
     */
    public DataValue getLabel() {

        DataValue result = null;

        // resolveOperand vets the right operand first, and the left operand is checked only if the
        // value is still a LogicalValue. A LogicalValue returned from here means both operands
        // passed, and subclasses take that as the signal to compute their own result.
        if ((result = this.resolveOperand(true)) instanceof LogicalValue) {
            if (this.left.getMetrics() instanceof DecimalValue) {
                this.label = new ErrorValue(EMPTY_TEXT);
                result = this.label;
            } else if (this
                    .left.getMetrics() instanceof LogicalValue) {

                switch (SessionSettings.defaultLanguage){
                    case 2:
                    case 3:
                        this.label = new ErrorValue(EMPTY_TEXT);
                        result = this.label;
                        break;
                    default:
                        break;
                }
            }
        }

        return result;
    }
}
