/*
 * Builds a three-part date picker of month, day and year combo boxes laid out in one row, and
 * turns the current selections into a key-prefixed answer string. The constructor puts
 * QuestionWidget.notAnswered first in each box, so every box starts on that placeholder until the
 * user picks a value. getAnswer reads all three selections and reports the placeholder if any one
 * of them is still unchosen; otherwise it joins month, day and year after the key and separator.
 */
package org.garlavio.fields;

import java.awt.Color;
import java.awt.GridLayout;

import javax.swing.JComboBox;
import javax.swing.JPanel;

import unnamed.StringDecoder;

public class DateOption extends QuestionWidget
{
  private JComboBox dayBox;
  private JComboBox monthBox;
  private static final String[] MONTHS =
    { 
      StringDecoder.unscramble(""), 
      StringDecoder.unscramble(""), 
      StringDecoder.unscramble(""), 
      StringDecoder.unscramble(""), 
      StringDecoder.unscramble(""), 
      StringDecoder.unscramble(""), 
      StringDecoder.unscramble(""), 
      StringDecoder.unscramble(""), 
      StringDecoder.unscramble(""), 
      StringDecoder.unscramble(""), 
      StringDecoder.unscramble(""),
      StringDecoder.unscramble("") 
    };

  private static final long serialVersionUID = 1L;
  private JComboBox yearBox;
    
  public String getAnswer()
  {
    String month = (String)this.monthBox.getSelectedItem();
    String day = (String)this.dayBox.getSelectedItem();
    String year = (String)this.yearBox.getSelectedItem();
    // Any one unchosen box makes the whole answer unanswered, so a partial date is never reported;
    // e.g. month and day set but year left on the placeholder yields key+separator+notAnswered.
    if (month.equals(QuestionWidget.notAnswered)                  ||
        day.equals(QuestionWidget.notAnswered)                    ||
        year.equals(QuestionWidget.notAnswered))
    {
      return (super.key+QuestionWidget.separator+
              QuestionWidget.notAnswered);
    }
    else
    {
      String date = month+""+day+""+year;
      return (super.key+QuestionWidget.separator+date);
    }
  }
  
  public DateOption(String key, Color background)
  {
    super(key, background);
    
    JPanel panel = new JPanel();
    panel.setLayout(new GridLayout(1, 3));

    this.monthBox = new JComboBox();
    this.monthBox.setEditable(false);
    this.monthBox.setBackground(background);
    this.monthBox.setFont(QuestionWidget.baseFont);
    this.monthBox.addItem(QuestionWidget.notAnswered);
    // Adds twelve month entries in MONTHS order after the placeholder, so the entry at box index k
    // is MONTHS[k-1].
    for (int i=0, j=0; i<12; i++, j++)
    {
      this.monthBox.addItem(new String(this.MONTHS[j]));
    }
    panel.add(this.monthBox);
    
    this.dayBox = new JComboBox();
    this.dayBox.setEditable(false);
    this.dayBox.setBackground(background);
    this.dayBox.setFont(QuestionWidget.baseFont);
    this.dayBox.addItem(QuestionWidget.notAnswered);
    // Day entries are "1" through "31" whatever month is chosen; no month-length check is made
    // here.
    for (int i=1, j=1; i<=31; i++, j++)
    {
      this.dayBox.addItem(Integer.toString(j));
    }
    panel.add(this.dayBox);
    
    this.yearBox = new JComboBox();
    this.yearBox.setEditable(false);
    this.yearBox.setBackground(background);
    this.yearBox.setFont(QuestionWidget.baseFont);
    // Year choices are limited to the placeholder and two fixed years.
    this.yearBox.addItem(QuestionWidget.notAnswered);
    this.yearBox.addItem(Integer.toString(2005));
    this.yearBox.addItem(Integer.toString(2006));
    panel.add(this.yearBox);
    
    add(panel);
  }
}
