/*
 * A modulo variant that rejects decimal operands. The integer path of ModuloOperatorBase still
 * runs, but any DecimalValue operand makes the label an ErrorValue carrying ERROR_MESSAGE, adds a
 * note suffix and adds a Diagnostic.
 */
package org.garlavio.tree.format;

import java.util.Vector;

import org.garlavio.datatype.DataValue;
import org.garlavio.datatype.ErrorValue;
import org.garlavio.core.feedback.Diagnostic;
import org.garlavio.ui.render.Note;

import unnamed.StringDecoder;

public class ModuloTypeErrorOperator extends ModuloOperatorBase
{
    public static final String ERROR_MESSAGE = "Incorrect operand type for modulus (%) operator";

    protected void computeModulo(DataValue v1, DataValue v2)
    {
        label = new ErrorValue(ERROR_MESSAGE);
    }

    protected void addTypeWarnings(Vector trNotes)
    {
        // Adds the text straight to the vector, not to a Note.
        trNotes.addElement(StringDecoder.xorDecode(""));
    }

    protected void checkOperands(DataValue v1, DataValue v2, Vector trNotes, Vector trDiags)
    {
        String label1 = StringDecoder.xorDecode("");
        ((Note) trNotes.lastElement()).appendSuffix(label1);
        trDiags.addElement(new Diagnostic(getPrev(), getPrev(), StringDecoder.xorDecode(""), 0));
    }

}
