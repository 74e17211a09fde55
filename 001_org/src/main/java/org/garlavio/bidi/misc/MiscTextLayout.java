/*
 * Defines a comma-delimited term labelled "Misc" whose value is the right operand's label.
 */
package org.garlavio.bidi.misc;

import org.garlavio.datatype.DataValue;
import org.garlavio.layout.tree.box.DelimitedTerm;

public class MiscTextLayout extends DelimitedTerm
{

  public MiscTextLayout()
  {
    super("Misc", ",", 18, "Left to Right", 2);
  }

  public DataValue getLabel()
  {
    // The left label is requested but its result is discarded; only the right label is returned.
    left.getLabel();
    return right.getLabel();
  }

  public static final String listSeparator = ",";
  private static final int directionMode = 2;
  private static final String directionName = "Left to Right";
  private static final int priority = 18;
}
