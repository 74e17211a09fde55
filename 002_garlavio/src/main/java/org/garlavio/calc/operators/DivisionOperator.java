/*
 * Computes division results for a binary operator and adds report notes about them.
 * reportTypeError sets label, and sets resultText when the divisor is non-zero, from the two
 * operand values. addOperandNotes reads that label, so it must run after label is set. For a
 * numeric zero divisor it adds a suffix to the last report entry and an ErrorMessage naming the
 * operator.
 */
package org.garlavio.calc.operators;

import java.util.Vector;

import org.garlavio.checker.report.Report;
import org.garlavio.core.result.DoubleValue;
import org.garlavio.core.result.ErrorValue;
import org.garlavio.core.result.NumericValue;
import org.garlavio.core.result.Value;
import org.garlavio.core.feedback.ErrorMessage;

import unnamed.StringDecoder;

public class DivisionOperator extends IntegerOperation {

  protected DivisionOperator(String symbol, int precedence, String associativity,
                             int arity) {
    super(symbol, precedence, associativity, arity);
  };

  /**
   * When the divisor is non-zero, label comes from createResult given the remainder's text, and
   * resultText comes from the quotient through DoubleValue.toInt; for 7 and 2 the text is "1.0"
   * and the quotient is 3.5.
   */
  protected void reportTypeError(Value l, Value r) {
    // a zero divisor leaves an error value as the result
    if (r.toDouble() == 0.0) {
      label = new ErrorValue("");
    } else {
      String input = Double.toString(l.toDouble() % r.toDouble());
      label = createResult(l,r,input);
      DoubleValue tLabel = new DoubleValue(l.toDouble()/ r.toDouble()) ;
      resultText = Integer.toString(tLabel.toInt());
    }

  }

  public DivisionOperator() {}


   protected void addTypeErrors(Vector typeErrors){

   }

  /**
   * typeReport must hold at least one entry whenever a note is added, since lastElement throws on
   * an empty Vector.
   */
  protected void addOperandNotes(Value P, Value Q,
                                Vector typeReport, Vector errors) {
    // a non-zero result gets an extra note on the last report entry
    if(label.toDouble() != 0.0) {
     ((Report) typeReport.lastElement()).replaceIn(
                           StringDecoder.unscramble(""),
                           StringDecoder.unscramble(""),
                           StringDecoder.unscramble(""));
     String tNote = StringDecoder.unscramble("");
      ( (Report) typeReport.lastElement()).appendSuffix(tNote);
   }

    addMixedTypeNote(P,Q,typeReport);
    if(Q instanceof NumericValue){
         if (Q.toDouble() == 0.0) {
            String input = StringDecoder.unscramble("");
            ((Report) typeReport.lastElement()).
                  appendSuffix(input);
            errors.addElement(new ErrorMessage(getSymbol(),getSymbol(), StringDecoder.unscramble("") , 0));
          }
    }
  }

}
