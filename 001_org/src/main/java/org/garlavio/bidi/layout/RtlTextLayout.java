/*
 * Extends the pointer term with spacing that depends on the language, and with a fallback for its
 * label. fixSpacing lets the parent set a segment's spacing first. Then, for default language 0 or
 * 1, it replaces that spacing according to the element after index i. getLabel swaps a
 * LogicalValue result for the right operand's metrics.
 */
package org.garlavio.bidi.layout;

import java.util.Vector;

import org.garlavio.attribute.Attribute;
import org.garlavio.attribute.Identifier;
import org.garlavio.attribute.Segment;
import org.garlavio.config.SessionSettings;
import org.garlavio.datatype.DataValue;
import org.garlavio.datatype.LogicalValue;
import org.garlavio.layout.tree.TreeNode;

import unnamed.StringDecoder;

public class RtlTextLayout extends PointerTextLayout
{

  // Sets the spacing of the segment at i depending on the language and the segment that follows it.
  public void fixSpacing(Vector v, int i)
  {
    // The parent's rules run first, so every branch below only overrides or keeps the spacing the
    // parent set.
    super.fixSpacing(v, i);
    Segment segment = (Segment)v.elementAt(i);
    // Only languages 0 and 1 inspect the next element; any other language gets one fixed spacing.
    if (SessionSettings.defaultLanguage == 0 || SessionSettings.defaultLanguage == 1)
    {
      // The size test comes first so that the last segment never reads past the end. A last
      // segment, or one followed by an element with a matching name, gets the separator wrapped in
      // decoded text.
      if (i + 1 == v.size() || ((Attribute)v.elementAt(i + 1)).getName3().equals(StringDecoder.xorDecode("")))
      {
        segment.setSpacing((new StringBuffer(StringDecoder.xorDecode(""))).append(separator).append(StringDecoder.xorDecode("")).toString());
        return;
      }
      Attribute attribute;
      // An identifier, a unary segment with an empty name or a segment with a matching decoded
      // name keeps the parent's spacing.
      if ((attribute = (Attribute)v.elementAt(i + 1)) instanceof Identifier)
        return;
      if (attribute instanceof Segment && attribute.getName3().equals("")
          && ((Segment)attribute).getOperatorType().equals("unary"))
        return;
      if (attribute instanceof Segment && attribute.getName3().equals(StringDecoder.xorDecode("")))
        return;
      segment.setSpacing(StringDecoder.xorDecode(""));
    }
    else
    {
      segment.setSpacing(StringDecoder.xorDecode(""));
    }
  }

  public DataValue getLabel()
  {
    DataValue datavalue;
    // A LogicalValue from the parent is replaced by the right operand's metrics, which are also
    // stored in label.
    if ((datavalue = super.getLabel()) instanceof LogicalValue)
      datavalue = label = this.right.getMetrics();
    return datavalue;
  }

  public RtlTextLayout()
  {
    super("", 4, "Right to Left", 1);
  }

  public static void main(String args[])
  {
  }

  public static final String separator3 = "";
  private static final String directionLabel = "Right to Left";
  private static final int directionCode = 4;
  private static final int orderIndex = 1;

}
