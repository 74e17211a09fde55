/*
 * A modulo variant that accepts decimal operands. computeModulo applies Java's floating-point
 * remainder and checkOperands edits the notes, while addTypeWarnings adds nothing.
 */
package org.garlavio.tree.format;

import java.util.Vector;

import org.garlavio.datatype.DataValue;
import org.garlavio.datatype.DecimalValue;
import org.garlavio.datatype.ErrorValue;
import org.garlavio.datatype.DoubleValue2;
import org.garlavio.core.feedback.Diagnostic;
import org.garlavio.ui.render.Note;

import unnamed.StringDecoder;

public class RealModuloOperator extends ModuloOperatorBase
{
    protected void computeModulo(DataValue v1, DataValue v2)
    {
        if (v2.toDouble() == 0)
        {
            label = new ErrorValue("");
        }
        else
        {
            // For 7.5 and 2 the remainder is "1.5", and the quotient 3.75 is stored through
            // DoubleValue2.toInt. A zero divisor takes the branch above and yields an ErrorValue.
            String val = Double.toString(v1.toDouble() % v2.toDouble());
            label = createOperand(v1, v2, val);
            DoubleValue2 quotient = new DoubleValue2(v1.toDouble() / v2.toDouble());
            lastQuotient = Integer.toString(quotient.toInt());
        }
    }

    protected void checkOperands(DataValue v1, DataValue v2, Vector trNotes, Vector trDiags)

    {
        // This is called only from ModuloOperatorBase.addAllTo when an operand is a DecimalValue;
        // a zero remainder skips the note rewrite and suffix.
        if (label.toDouble() != 0.0D)
        {
            ((Note) trNotes.lastElement()).replaceIn(StringDecoder.xorDecode(""),
                    StringDecoder.xorDecode(""),
                    StringDecoder.xorDecode(""));
            String label = StringDecoder.xorDecode("");
            ((Note) trNotes.lastElement()).appendSuffix(label);
        }
        addBinaryNote(v1, v2, trNotes);
        // A zero DecimalValue divisor is handled here because the base class checks only
        // BinaryNumber divisors.
        if (v2 instanceof DecimalValue && v2.toDouble() == 0.0D)
        {
            String label = StringDecoder.xorDecode("");
            ((Note) trNotes.lastElement()).appendSuffix(label);
            trDiags.addElement(new Diagnostic(getPrev(), getPrev(), StringDecoder.xorDecode(""), 0));
        }
    }

    protected void addTypeWarnings(Vector trNotes)
    {
    }

    /**
     * Lets ModKeywordOperator supply its own symbol; the no-arg constructor below reaches the base
     * defaults through the implicit super().
     */
    protected RealModuloOperator(String sym, int p, String assoc, int a)
    {
        super(sym, p, assoc, a);
    }

    /**
     * Uses the default modulo symbol, precedence, associativity and arity.
     */

    public RealModuloOperator()
    {
    }

}
