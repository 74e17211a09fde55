/*
 * Shared logic for modulo nodes. getLabel computes an integer remainder, or hands off to the
 * computeModulo hook when either operand is a DecimalValue, and records the quotient text in
 * lastQuotient. collectMetrics and addAllTo then read the stored label to add texts, notes and
 * diagnostics. For decimal operands they call the addTypeWarnings and checkOperands hooks.
 */
package org.garlavio.tree.format;

import java.util.Vector;

import org.garlavio.datatype.BinaryNumber;
import org.garlavio.datatype.DataValue;
import org.garlavio.datatype.DecimalValue;
import org.garlavio.datatype.ErrorValue;
import org.garlavio.core.feedback.Diagnostic;
import org.garlavio.ui.render.Note;

import unnamed.StringDecoder;

public abstract class ModuloOperatorBase extends TextFormatter
{

    public static final String EMPTY_SYMBOL = "";

    /**
     * Holds the quotient text of the last successful getLabel call; each call resets it to "error"
     * at its start.
     */
    protected String lastQuotient;

    private static final int ARITY = 2;

    private static final String ASSOCIATIVITY = "Left to Right";

    private static final int PRECEDENCE = 6;

    protected abstract void computeModulo(DataValue v1, DataValue v2);

    protected abstract void checkOperands(DataValue v1, DataValue v2, Vector trNotes, Vector trDiags);

    protected abstract void addTypeWarnings(Vector trNotes);

    protected ModuloOperatorBase(String sym, int p, String assoc, int a)
    {
        super(sym, p, assoc, a);
    }

    public void collectMetrics(Vector term_metrics)
    {
        DataValue v1 = left.getMetrics();
        DataValue v2 = right.getMetrics();
        // An error label adds texts only when neither operand is itself an ErrorValue.
        // addTypeWarnings lets each subclass add its own warning for decimal operands.
        if (label instanceof ErrorValue)
        {
            if (!(v1 instanceof ErrorValue) && !(v2 instanceof ErrorValue))
            {
                if (v2.toDouble() == 0.0D)
                {
                   term_metrics.addElement(DivideOperator.DIVIDE_BY_ZERO_MESSAGE);
                }
                if (v1 instanceof DecimalValue || v2 instanceof DecimalValue)
                {
                    addTypeWarnings(term_metrics);
                }
            }
        }
        else if (!(v1 instanceof DecimalValue) && !(v2 instanceof DecimalValue))
        {
            term_metrics.addElement(StringDecoder.xorDecode(""));
        }
        else
        {
            term_metrics.addElement(StringDecoder.xorDecode(""));
        }
    }

    public DataValue getLabel()
    {
        DataValue v = super.getLabel();
        // The reset comes before the early return, so a failed call never leaves a quotient from
        // an earlier call.
        lastQuotient = "error";
        if (v instanceof ErrorValue)
        {
            return v;
        }
        DataValue v1 = left.getMetrics();
        DataValue v2 = right.getMetrics();
        if (v1 instanceof DecimalValue || v2 instanceof DecimalValue)
        {
            computeModulo(v1, v2);
            return label;
        }
        else

        {
            // For integers, 7 % 3 gives "1" with quotient "2". Java keeps the dividend's sign, so
            // -7 % 3 gives "-1" with quotient "-2". A zero divisor gives an ErrorValue rather than
            // throwing ArithmeticException.
            if (v2.toInt() == 0)
            {
                label = new ErrorValue("Dividing By Zero");
            }
            else
            {
                String val = Integer.toString(v1.toInt() % v2.toInt());
                label = createOperand(v1, v2, val);
                lastQuotient = Integer.toString(v1.toInt() / v2.toInt());
            }
            return label;
        }
    }

    /**
     * Uses the default symbol and constants; since the class is abstract, only subclass
     * constructors such as RealModuloOperator() reach this one.
     */
    public ModuloOperatorBase()
    {
        super(EMPTY_SYMBOL, PRECEDENCE, ASSOCIATIVITY, ARITY);
    }

    public void addAllTo(Vector trNotes, Vector trDiags)
    {
        // The superclass call runs first because the steps below edit the last Note it added.
        super.addAllTo(trNotes, trDiags);
        DataValue v1 = left.getMetrics();
        DataValue v2 = right.getMetrics();

        if (!(label instanceof ErrorValue))
        {
            String label = StringDecoder.xorDecode("") + v1.getText() + StringDecoder.xorDecode("") +
                    v2.getText() + StringDecoder.xorDecode("");
            ((Note) trNotes.lastElement()).prependSuffix(label);
        }
        if (v1 instanceof DecimalValue || v2 instanceof DecimalValue)
        {
            checkOperands(v1, v2, trNotes, trDiags);
        }
        // Only BinaryNumber divisors are checked here; a zero DecimalValue divisor is left to
        // checkOperands.
        if (v2 instanceof BinaryNumber)
        {
            if (v2.toInt() == 0)

            {
                String label = StringDecoder.xorDecode("");
                ((Note) trNotes.lastElement()).appendSuffix(label);
                trDiags.addElement(new Diagnostic(getPrev(), getPrev(), StringDecoder.xorDecode(""), 0));
            }
        }
    }
}
