/*
 * Operator node that forwards its four constructor arguments to OperatorNode together with a fixed
 * kind name.
 */
package org.garlavio.c.d.c.a.a.pointer;

import org.garlavio.layout.node.OperatorNode;
import unnamed.StringDecoder;

/** Operator node of the "Pointer" kind. */
public class Pointer extends OperatorNode {
  public static final int POINTER_TYPE = 1 + 1;
  private static final String TYPE_NAME = "Pointer";

  protected Pointer
  (String	sym,
   int		prec,
   String	op,
   int		assoc
   ) {
    super(TYPE_NAME, sym, prec, op, assoc);
  }

  public String getEmptyText() {
    // The empty text is a fixed prefix followed by this operator's text.
    return new StringBuffer(StringDecoder.unscramble("")).append(operatorText).toString();
  }
}
