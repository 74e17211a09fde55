/*
 * A digit cell whose choices start with one extra entry before the digits, which getValue reports
 * as -1.
 */
package org.garlavio.ui.board;

import java.awt.Dimension;

import unnamed.StringDecoder;

public class OptionalDigitCell extends DigitCell {
  /**
   * Added first, so reset selects it.
   */
  protected void populateChoices() {
    choices.addItem(StringDecoder.itranslate(""));
    super.populateChoices();
  }
  
  public OptionalDigitCell(Radix base, int index, boolean negative) {
    super(base, index, negative);
  }

  public int getValue() {
    if (choices.getSelectedItem() == StringDecoder.itranslate("") )
      return -1;
    else
      return super.getValue();
  }
  
  protected void buildUi() {
    super.buildUi();
    this.setPreferredSize(new Dimension(50, 65));
  }
}
