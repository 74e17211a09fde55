package org.garlavio.calc.operators;

import java.util.Vector;

import org.garlavio.core.feedback.ErrorMessage;
import org.garlavio.checker.report.Report;
import org.garlavio.core.result.ErrorValue;
import org.garlavio.core.result.Value;

import unnamed.StringDecoder;

/**
 * ModulusOperation is a subclass of IntegerOperation used for the modulus operator.
 */
public class ModulusOperation extends IntegerOperation
{
    /**
     * MODULUS_ERROR_MESSAGE is the error message associated with invalid
     * numbers for modulus.
     */
    public final static String MODULUS_ERROR_MESSAGE =
        "Incorrect operand type for modulus (%) operator";

    /**
     * addTypeErrors a protectrd method from IntegerOperation to adds type error
     * warnings to Vector warnings, which is created in addWarnings.
     *
     * @param warnings is the Vector that the warnings are added to.
     */
    protected void addTypeErrors( Vector warnings )
    {
        String message;

        message = StringDecoder.unscramble( "" ) ;
        warnings.addElement( message );
    }

    /**
     * reportTypeError determines the label when there is a type error.
     * This is a protected method that is called in getLabelObject in IntegerOperation.
     *
     * @param leftValue is the Value for the left child.
     * @param rightValue is the Value for the right child.
     */
    protected void reportTypeError( Value leftValue, Value rightValue )
    {
        label = new ErrorValue( MODULUS_ERROR_MESSAGE );
    }

    /**
     * addOperandNotes is a protected method to add notes for the operand style.
     * In this case, a note and an error are added.
     *
     * @param leftValue is the Value for the left child (not used).
     * @param rightValue is the Value for the right child (not used).
     * @param reportList is the vector of reports.
     * @param reports is the vector of errors.
     */
    protected void addOperandNotes( Value leftValue, Value rightValue,
                                    Vector reportList, Vector reports )
    {
        String suffix;
        Report newReport;
        ErrorMessage newError;

        newReport = ( Report ) reportList.lastElement();
        suffix =
            StringDecoder.unscramble( "" );
        newReport.appendSuffix( suffix );
        newError = new ErrorMessage( getOpenMarker(), getOpenMarker(),
                                     StringDecoder.unscramble( "" ),
                                     0 );
        reports.addElement( newError );
    }
}
