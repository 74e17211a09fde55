/*
 * Defines a delimited term labelled "Pointer", passing its constructor arguments through to
 * DelimitedTerm.
 */
package org.garlavio.bidi.layout;

import org.garlavio.layout.tree.box.DelimitedTerm;

import unnamed.StringDecoder;

public class PointerTextLayout extends DelimitedTerm
{

  protected PointerTextLayout(String s, int i, String s1, int j)
  {
    super("Pointer", s, i, s1, j);
  }

  public String getLabel3()
  {
    // Builds this label by appending the inherited separator to a decoded prefix.
    return (new StringBuffer(StringDecoder.xorDecode(""))).append(separator).toString();
  }

  public static final int pointerMode = 2;
  private static final String pointerLabel = "Pointer";
}
