/*
 * Extends the answer panel with three non-editable combo boxes in one row, each starting with a
 * Not Answered entry, and reports the chosen values through getCode. The constructor fills the
 * boxes in order: the first from the twelve MONTHS entries, the second with 1 to 31, and the third
 * with two years.
 */
package org.garlavio.widgets;

import java.awt.Color;
import java.awt.GridLayout;

import javax.swing.JComboBox;
import javax.swing.JPanel;

import unnamed.StringDecoder;

public class DatePickerPanel extends AnswerPanel {

    private static final long serialVersionUID = 1L;
	private JComboBox monthBox;
	private JComboBox dayBox;
	private JComboBox yearBox;
	
	private static final String[] MONTHS =
		{
			StringDecoder.xorDecode(""),
			StringDecoder.xorDecode(""),
			StringDecoder.xorDecode(""),
			StringDecoder.xorDecode(""),
			StringDecoder.xorDecode(""),
			StringDecoder.xorDecode(""),
			StringDecoder.xorDecode(""),
			StringDecoder.xorDecode(""),
			StringDecoder.xorDecode(""),
			StringDecoder.xorDecode(""),
			StringDecoder.xorDecode(""),
			StringDecoder.xorDecode("") };
	
	
	 public DatePickerPanel(String text, Color color) {
		    // Runs AnswerPanel's two-argument constructor, which adds the label first, so the
		    // holder row appears after it.
		    super(text, color);
		    
		    JPanel holder = new JPanel();
		    int i;
		    
		    holder.setLayout(new GridLayout(1,3));

		    
			dayBox = new JComboBox();
			dayBox.setEditable( false );
			dayBox.setBackground(color);
			dayBox.setFont(plainFont);
		    dayBox.addItem(NOT_ANSWERED);
		    
			for (i = 0; i < 12; i++) {
			    dayBox.addItem(new String(MONTHS[i]));
			  }
			holder.add(dayBox);
			
			monthBox = new JComboBox();
			monthBox.setEditable( false );
			monthBox.setBackground(color);
			monthBox.setFont(plainFont);
		    monthBox.addItem(NOT_ANSWERED);
		    
			for (i = 1; i <= 31; i++) {
				monthBox.addItem(Integer.toString(i));
				
			}
			holder.add(monthBox);
			
			yearBox = new JComboBox();
			yearBox.setEditable( false );
			yearBox.setBackground(color);
			yearBox.setFont(plainFont);
		    yearBox.addItem(NOT_ANSWERED);
		    yearBox.addItem(Integer.toString(2005));
		    yearBox.addItem(Integer.toString(2006));

			holder.add(yearBox);
		    
		    add(holder);
		  }

		  /**
		   * If any box is left at Not Answered, the result is code, separator, Not Answered.
		   * Otherwise the three selections are joined with no delimiter: when the second box shows
		   * 5 and the third 2006, the result is code, separator, the first box's entry, then
		   * 52006.
		   */
		  public String getCode() {
		    String dayStr, monthStr, yearStr;
		    
		    dayStr = (String)dayBox.getSelectedItem();
		    monthStr = (String)monthBox.getSelectedItem();
		    yearStr = (String)yearBox.getSelectedItem();
		    
		    if (dayStr.equals(NOT_ANSWERED) ||
		    		monthStr.equals(NOT_ANSWERED)
		    		|| yearStr.equals(NOT_ANSWERED)) 
		    { return code + SEPARATOR + NOT_ANSWERED;  
		    }
		    
		    return code + SEPARATOR + dayStr + "" + monthStr + "" + yearStr;
		  }
		}
