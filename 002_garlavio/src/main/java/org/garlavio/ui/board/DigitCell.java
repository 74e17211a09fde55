/*
 * A vertical cell holding a combo box of digit choices, hook components around it and a status
 * indicator used to mark the chosen digit as right or wrong. Subclasses fill the addExtras and
 * addLabel hooks and may change the choices; buildUi assembles everything while the constructor
 * runs.
 */
package org.garlavio.ui.board;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JPanel;

import org.garlavio.config.Fonts;
import org.garlavio.config.TutorSettings;
import org.garlavio.feedback.ui.StatusLabel;

public abstract class DigitCell extends JPanel {
  protected int index;
  protected StatusLabel indicator;
  protected Radix base;
  protected JComboBox choices;
  protected boolean negative;

  /**
   * Needs indicator to exist already. Extras go above the combo box, and the label goes between
   * the combo box and the indicator.
   */
  protected void buildUi() {
    this.setBackground(Fonts.backgroundColor);
    this.setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));
    choices = new JComboBox();
    choices.setAlignmentX(Component.CENTER_ALIGNMENT);
    choices.setMaximumSize(new Dimension(50, 20));
    indicator.setAlignmentX(Component.CENTER_ALIGNMENT);
    indicator.setPreferredSize(new Dimension(50, 70));

    addExtras();
    add(choices);
    addLabel();
    add(indicator);
    // With feedback type 0 the indicator is hidden.
    if (TutorSettings.defaultFeedbackType == 0)
    	indicator.setVisible(false);
    this.setPreferredSize(new Dimension(50, 65));
    populateChoices();
  }

  
  public void markIncorrect() {
    indicator.showIcon(3);
  }

  
  /**
   * Adds the digits 0 to radix-1 as strings, e.g. "0" and "1" for base 2; getValue parses the
   * selected one back.
   */
  protected void populateChoices() {
    for (int i = 0; i < base.getRadix(); i++)
      choices.addItem(new StringBuffer().append(i).toString());
  }

  public void reset() {
    // Index 0 is the digit 0 here, or the extra first entry added by OptionalDigitCell.
    choices.setSelectedIndex(0);
    indicator.setIcon(null);  //forget about the previous answer;
  }

  protected void addExtras() {
  }

  
  public void addListener(ActionListener listener) {
    choices.addActionListener(listener);
  } 

  
  public int getValue() {
    return Integer.parseInt((String) choices.getSelectedItem());
  } 

  
  public void markCorrect() {
    indicator.showIcon(1);	  
  } 

  
  public Radix getBase() {
    return base;
  } 

  
  protected void addLabel() {
  } 

  
  public boolean isSourceOf(Object source) {
    return source.equals(choices);
  } 

  
  public int getIndex() {
    return index;
  } 

  
  public DigitCell(Radix base, int index, boolean negative) {
    this.index = index; 
    this.base = base;
    this.negative = negative;
    // Created before buildUi, which lays it out.
    this.indicator = new StatusLabel(0.25);
   
    buildUi();
  } 

  
  public void clearIcon() {
	  indicator.setIcon(null);
	  
  }
  
}
