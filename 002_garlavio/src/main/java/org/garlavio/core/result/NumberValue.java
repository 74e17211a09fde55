/*
 * Intermediate integer base; its protected constructor only forwards text and type code.
 */
package org.garlavio.core.result;

public class NumberValue
    extends IntegerValue {
  protected NumberValue(java.lang.String text, int typeId) {
    super(text, typeId);
  }

}
