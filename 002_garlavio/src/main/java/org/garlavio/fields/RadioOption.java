/*
 * Shows a set of mutually exclusive radio buttons, one per given value, and reports the selected
 * button's text after the key. All buttons share one ButtonGroup with an extra button labelled
 * notAnswered that starts selected and is never placed on the panel, so no visible choice is
 * selected at first. getAnswer scans only the visible buttons, so while the extra one is selected
 * it returns the unanswered form; initFonts reselects that extra button to clear the visible
 * choice.
 */
package org.garlavio.fields;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.lang.reflect.Array;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class RadioOption extends QuestionWidget
{
  private static final long serialVersionUID = 1L;
  protected int count;
  protected JRadioButton[] buttons;
  private final  int       maxButtons     = 10;
  
  public String getAnswer()
  {
    for (int i=0, j=0; i<this.count; i++, j++)
    {
      if (this.buttons[j].isSelected())
      {
        return (super.key+QuestionWidget.separator
                +this.buttons[j].getText());
      }
    }
    return (super.key+QuestionWidget.separator+
            QuestionWidget.notAnswered);
  }
  
  public RadioOption(String key, String[] values,
                     Color background, boolean vertical)
  {
    super(key, background, vertical);
    this.count = Array.getLength(values);
    JPanel           panelLayout  = new JPanel();
    // In vertical mode the widget itself becomes two rows, the label above a flow of buttons;
    // otherwise the buttons are stacked one per row and the label is not added here.
    if (vertical) 
    {
        FlowLayout panelLayoutManager = new FlowLayout();
        panelLayoutManager.setHgap(10);  
        panelLayout.setLayout(panelLayoutManager);
        GridLayout layout = new GridLayout(2, 1);
        setLayout(layout);
        add(super.label);
    } 
    else 
    {
        GridLayout panelLayoutManager = new GridLayout(this.count,1);
        panelLayout.setLayout(panelLayoutManager);
    }
    panelLayout.setBackground(background);
    ButtonGroup buttonGroup = new ButtonGroup();
    // One slot beyond count holds the extra button, so index count is the placeholder and indexes
    // 0 to count-1 match values.
    this.buttons = new JRadioButton[1+this.count];
    for (int i=0, j=0; i<this.count; i++, j++)
    {
      this.buttons[j] = new JRadioButton(values[j], false);
      this.buttons[j].setBackground(background);
      this.buttons[j].setFont(QuestionWidget.baseFont);
      buttonGroup.add(this.buttons[j]);
      panelLayout.add(this.buttons[j]);
    }
    // Hidden extra button, selected while no choice has been made
    this.buttons[this.count] = new JRadioButton
      (QuestionWidget.notAnswered, true);
    buttonGroup.add(this.buttons[this.count]);
    add(panelLayout);
  }
  
  public void initFonts()
  {
    this.buttons[this.count].setSelected(true);
    return;
  }  
}
