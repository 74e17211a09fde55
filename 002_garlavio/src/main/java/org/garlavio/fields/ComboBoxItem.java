/*
 * Combo-box question that adds only the first option when the inherited optionCount is one, and
 * otherwise uses the parent's option loading.
 */
package org.garlavio.fields;

import java.awt.Color;

public class ComboBoxItem
    extends
    ComboBoxWidget {

  public ComboBoxItem(String itemLabel, Object[] options, Color currColor) {
    super(itemLabel, options, currColor);
  }

  protected void addOptions(Object[] options) {
    if (1 == this.optionCount) {
      combo.addItem(options[0]);
    }
    else {
      super.addOptions(options);
    }
  }
}
