package org.garlavio.fields;

import java.awt.Color;

import javax.swing.JCheckBox;

/**
 * 
 * Class: CheckBoxGroup2
 * Description: Alternate version of check box group that feeds into correct answer checking.
 *
 */

public class CheckBoxGroup2 extends CheckBoxGroup
{
	/************************************************************************************
	 * class data
	 ***********************************************************************************/
	
	private static final long serialVersionUID = 1L;
	
	/************************************************************************************
	 * class methods
	 ***********************************************************************************/
	
	// Overriding of parent method to enforce special checkmarking properties.
	protected JCheckBox[] createBoxes(int count, String[] options, Color bgColor)
	{
		JCheckBox boxes[] = new CheckMarkBox[count];

		for (int i = 0; i < count; i++)
		{
			boxes[i] = new CheckMarkBox(options[i],false);
			boxes[i].setBackground(bgColor);
			boxes[i].setFont(QuestionWidget.baseFont);
		}

		return boxes;
	}
	
	/**
     * Functional constructor.
     * @param String question key value.
     * @param String[] options.
     * @param int correct answer.
     * @param Color background color.
     * @param Boolean dictates whether checkbox display aligns vertically.
     * @return None.
     */
	public CheckBoxGroup2(String key, String[] options, int correctAnswer, Color bgColor, boolean vertical)
	{
		super(key, options, bgColor, vertical);

		for (int i = 0; i < count; i++)
		{
			if(i == correctAnswer)
			{
				((CheckMarkBox)boxes[i]).markCorrect();
			}
			else
			{
				((CheckMarkBox)boxes[i]).markIncorrect();
			}
		}
	}
	
	/**
     * Constructor.
     * @param String question key value.
     * @param String[] options.
     * @param boolean[] set correctness of each option.
     * @param Color background color.
     * @param Boolean dictates whether checkbox display aligns vertically.
     * @return None.
     */
    public CheckBoxGroup2(String key, String[] options, boolean[] correctAnswer, Color bgColor, boolean vertical)
	{
		super(key, options, bgColor, vertical);

		for (int i = 0; i < count; i++)
		{
			if(correctAnswer[i])
			{
				((CheckMarkBox)boxes[i]).markCorrect();
			}
			else
			{
				((CheckMarkBox)boxes[i]).markIncorrect();
			}
		}
	}
	
	/**
     * Main method for testing.
     * @param String[] command-line arguments.
     * @return None.
     */
	public static void main(String[] args)
	{	
	}	
}
