/*
 * Wraps a Question, taking text from its value and the type code from its lookupDetails.
 */
package org.garlavio.core.result;

import org.garlavio.core.source.Question;

public
class ParsedValue
    extends Value {

  public ParsedValue(Question expr) {
    super(expr.getValue().toString(), expr.lookupDetails());
    expression = expr;

  }

  public Question getExpression() {
    return expression;
  }

  Question expression;
}
