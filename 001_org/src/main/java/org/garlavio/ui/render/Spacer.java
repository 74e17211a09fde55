/*
 * Note whose print writes nothing. The three-argument constructor passes its last argument as the
 * Note's extra-info text, not as its suffix. The two-argument form passes empty text, so
 * formatLine uses its plain join branch.
 */
package org.garlavio.ui.render;

public class Spacer extends Note { 

  public void print() { 
  }

  public Spacer(String str, int indentation, String suffixStr) {
    super(str,indentation,suffixStr);
  }

  public Spacer(String str, int indentation) {
    super(str,indentation,"");
  }


}
