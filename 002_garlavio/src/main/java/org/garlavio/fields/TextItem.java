/*
 * Display-only item whose question label is bold, placed in a one-cell grid when
 * LayoutSettings.useGridLayout is set.
 */
package org.garlavio.fields;

import java.awt.Color;
import java.awt.GridLayout;

public class TextItem
    extends QuestionWidget {

  private static final long serialVersionUID = 1L;

  public TextItem(String question, Color currColor) {
    super(question, currColor);
    label.setFont(QuestionWidget.boldFont);
    if (LayoutSettings.useGridLayout) {
      this.setLayout(new GridLayout(1, 1));
    }
  }
}
