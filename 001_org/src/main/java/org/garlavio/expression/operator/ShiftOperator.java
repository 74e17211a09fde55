/*
 * Implements an arithmetic right shift on integers and the text that explains it. getLabel lets
 * BinaryOperator vet the operands and, if a LogicalValue comes back, stores left >> right as an
 * IntegerValue in the shared label. collectMetrics and addAllTo call their parent versions first.
 * Then, when label is not an ErrorValue, collectMetrics swaps in a sign-dependent metric entry,
 * and addAllTo appends notes that walk through the shift. Those notes cover how counts above 32 or
 * below 0 are reduced and when the shift equals an integer division by a power of two.
 */
package org.garlavio.expression.operator;

import java.util.Vector;

import org.garlavio.datatype.BinaryNumber;
import org.garlavio.datatype.DataValue;
import org.garlavio.datatype.ErrorValue;
import org.garlavio.datatype.IntegerValue;
import org.garlavio.datatype.LogicalValue;
import org.garlavio.ui.render.Note;

import unnamed.StringDecoder;

/**
 * ShiftOperator represents all instances of the shift bit ('>>') operator.
 *
 */
public class ShiftOperator extends BinaryOperator {

    /**
     * Passed to BinaryOperator as the precedence argument.
     */
    private static final int MAX_SHIFT_BITS = 8;
    /**
     * Operand count passed to BinaryOperator, matching the left and right operands read below.
     */
    private static final int LINE_ARITY = 2;

    public static final String SYMBOL = "";
    private static final String LABEL = "";

    /**
     * Gets the shifted value once the parent class has accepted both operands.
     */
    public DataValue getLabel() {

        DataValue shifted;

        if ((shifted = super.getLabel()) instanceof LogicalValue) {
            DataValue valueToBeShifted = left.getMetrics();
            int bitsToBeShifted = right.getMetrics().toInt();
            // Counts above 32 are reduced modulo 32 first, e.g. 100 >> 35 becomes 100 >> 3 = 12.
            // Counts of 32 or less, negatives included, go straight to >>, which in Java uses only
            // the low five bits of the count, so >> 32 leaves the value unchanged and >> -3 shifts
            // by 29.
            if (bitsToBeShifted > 32) {
                this.label = new IntegerValue(
                    valueToBeShifted.toInt()
                        >> bitsToBeShifted % 32);
            } else {
                // >> is arithmetic and keeps the sign: -16 >> 2 is -4.
                this.label = new IntegerValue(
                    valueToBeShifted.toInt() >> bitsToBeShifted);
            }
            shifted = this.label;
        }

        return shifted;

    }

    /**
     * Collect information for this shift operator and its children into the
     * given array of strings metrics.
     * 
     * @param metrics the array of strings to be collected into.
     */
    public void collectMetrics(Vector metrics) {

        super.collectMetrics(metrics);

        // On success the first entry equal to the decoded text is removed, since Vector.remove
        // drops one occurrence. It is replaced by one of two entries, chosen by whether the left
        // value is negative.
        if ( !(this.label instanceof ErrorValue)) {
            metrics.remove(StringDecoder.xorDecode(""));

            if (left.getMetrics().toInt() >= 0) {
                metrics.addElement(StringDecoder.xorDecode(""));
            } else {
                metrics.addElement(StringDecoder.xorDecode(""));
            }
        }
    }

    /**
     * constructor
     */
    public ShiftOperator() {
        super(SYMBOL, ShiftOperator.MAX_SHIFT_BITS, LABEL, ShiftOperator.LINE_ARITY);
    }

    /**
     * add all the shift operator related notes and diagnostics into the vector
     * notes and diagnostics.
     */
    public void addAllTo(Vector notes, Vector diagnostics) {
        super.addAllTo(notes, diagnostics);

        // Nothing is added when the parent stored an ErrorValue; the parent has already written
        // the error text.
        if ( !(this.label instanceof ErrorValue)) {

            DataValue valueToBeShifted = left.getMetrics();
            DataValue bitsToBeShifted = right.getMetrics();

            int valueToBeShiftedInt = valueToBeShifted.toInt();
            int bitsToBeShiftedInt = bitsToBeShifted.toInt();

            String title = "";

            // The general walk-through needs a non-zero value and a non-negative count; shifting 0
            // always gives 0, so a zero value gets none.
            if (valueToBeShiftedInt != 0 && bitsToBeShiftedInt >= 0) {
                title = new StringBuffer(StringDecoder.xorDecode(""))
                        .append(valueToBeShiftedInt)
                        .append(StringDecoder.xorDecode(""))
                        .append(((BinaryNumber)valueToBeShifted).toAbsoluteCompact(true))
                        .append(StringDecoder.xorDecode(""))
                        .append(bitsToBeShiftedInt)
                        .append("")
                        .toString();

                // The sign decides which explanation follows, because >> copies the sign bit into
                // the vacated positions.
                if (valueToBeShiftedInt >= 0) {
                    title += new StringBuffer(StringDecoder.xorDecode(""))
                            .append(valueToBeShiftedInt)
                            .append(StringDecoder.xorDecode(""))
                            .append(StringDecoder.xorDecode(""))
                            .toString();
                } else {
                    title += new StringBuffer(StringDecoder.xorDecode(""))
                            .append(valueToBeShiftedInt)
                            .append(StringDecoder.xorDecode(""))
                            .append(StringDecoder.xorDecode(""))
                            .toString();
                }

                // Closes with the stored result in compact binary and as an integer; label must be
                // a BinaryNumber for the cast.
                title += new StringBuffer(StringDecoder.xorDecode(""))
                        .append(((BinaryNumber)this.label).toAbsoluteCompact(true))
                        .append(StringDecoder.xorDecode(""))
                        .append(this.label.toInt())
                        .append(StringDecoder.xorDecode(""))
                        .toString();

                ((Note)notes.lastElement()).appendSuffix(title);
            }

            // Counts above 32 get an extra note on the modulo-32 reduction, e.g. 35 % 32 = 3. This
            // runs even for a zero value.
            if (bitsToBeShiftedInt > 32) {
                title = new StringBuffer(StringDecoder.xorDecode(""))
                        .append(bitsToBeShiftedInt)
                        .append(StringDecoder.xorDecode(""))
                        .append(32)
                        .append(StringDecoder.xorDecode("")).append(valueToBeShiftedInt)
                        .append(StringDecoder.xorDecode(""))
                        .append(((BinaryNumber)valueToBeShifted).toAbsoluteCompact(true))
                        .append(StringDecoder.xorDecode(""))
                        .append(bitsToBeShiftedInt)
                        .append(StringDecoder.xorDecode("")).append(32).append(StringDecoder.xorDecode(""))
                        .append(bitsToBeShiftedInt % 32).append(StringDecoder.xorDecode(""))
                        .toString();

                // The division remark is added only when integer division by 2 to the reduced
                // count equals the result. For 100 with count 35: 100 / 8 = 12 = 100 >> 3. For -7
                // with count 33 it is skipped, because -7 / 2 truncates to -3 while -7 >> 1 is -4.
                if ((valueToBeShiftedInt != 0) && ((valueToBeShiftedInt / (int)Math.pow(2, bitsToBeShiftedInt % 32)) == this.label.toInt())) {
                    title += new StringBuffer(StringDecoder.xorDecode(""))
                            .append(valueToBeShiftedInt)
                            .append(StringDecoder.xorDecode("")).append(formatCount(bitsToBeShiftedInt % 32))
                            .toString();
                }
                title += StringDecoder.xorDecode("");
                ((Note)notes.lastElement()).appendSuffix(title);
            } else if (bitsToBeShiftedInt > 0) {
                // Same division test for counts from 1 to 32, e.g. 8 with count 2: 8 / 4 = 2,
                // which equals 8 >> 2.
                if ((valueToBeShiftedInt != 0) && ((valueToBeShiftedInt / (int)Math.pow(2, bitsToBeShiftedInt)) == this.label.toInt())) {
                    title = new StringBuffer(StringDecoder.xorDecode(""))
                            .append(valueToBeShiftedInt)
                            .append(StringDecoder.xorDecode(""))
                            .append(formatCount(bitsToBeShiftedInt)).append(StringDecoder.xorDecode(""))
                            .toString();

                    ((Note)notes.lastElement()).appendSuffix(title);
                }
            } else if (bitsToBeShiftedInt < 0) {
                // shift by a negative number of bits
                if (valueToBeShiftedInt != 0) {
                    // A negative count is explained as count % 32 + 32. For -3 that gives -3 + 32
                    // = 29, the count Java's >> actually uses.
                    title = StringDecoder.xorDecode("");
                    title += new StringBuffer(StringDecoder.xorDecode(""))
                            .append(valueToBeShiftedInt)
                            .append(StringDecoder.xorDecode(""))
                            .append(((BinaryNumber)valueToBeShifted).toAbsoluteCompact(true))
                            .append(StringDecoder.xorDecode("")).append(StringDecoder.xorDecode("")).append(bitsToBeShiftedInt)
                            .append(StringDecoder.xorDecode("")).append(StringDecoder.xorDecode("")).append(valueToBeShiftedInt)
                            .append(StringDecoder.xorDecode("")).append(StringDecoder.xorDecode("")).append(bitsToBeShiftedInt)
                            .append(StringDecoder.xorDecode("")).append(32)
                            .append(StringDecoder.xorDecode("")).append(32)
                            .append(StringDecoder.xorDecode("")).append(bitsToBeShiftedInt % 32
                                    + 32).append(StringDecoder
                            .xorDecode(""))
                            .toString();

                    if (valueToBeShiftedInt >= 0) {

                        title += new StringBuffer(StringDecoder.xorDecode(""))
                                .append(valueToBeShiftedInt)
                                .append(StringDecoder.xorDecode(""))
                                .append(StringDecoder.xorDecode(""))
                                .toString();
                    } else {
                        title += new StringBuffer(StringDecoder.xorDecode(""))
                                .append(valueToBeShiftedInt)
                                .append(StringDecoder.xorDecode(""))
                                .append(StringDecoder.xorDecode(""))
                                .toString();
                    }

                    title += new StringBuffer(StringDecoder.xorDecode(""))
                            .append(((BinaryNumber)this.label).toAbsoluteCompact(true))
                            .append(StringDecoder.xorDecode(""))
                            .append(this.label.toInt())
                            .append(StringDecoder.xorDecode(""))
                            .toString();

                    ((Note)notes.lastElement()).appendSuffix(title);
                }
            }
        }
    }
}
