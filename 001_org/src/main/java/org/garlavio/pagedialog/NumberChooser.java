/*
 * Combo-box question offering a fixed list of integers, with an optional preselected value. When
 * the selection changes and SessionSettings.feedbackTypeDefault is 1, the box text turns
 * DONE_COLOR if the selected value equals expectedValue, and PENDING_COLOR otherwise. initFonts()
 * returns the selected integer, or -1 when the selection is not an Integer.
 */
package org.garlavio.pagedialog;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Array;

import org.garlavio.config.AppFonts;
import org.garlavio.config.SessionSettings;
import org.garlavio.widgets.SingleOptionComboQuestion;

import unnamed.StringDecoder;

public class NumberChooser extends SingleOptionComboQuestion
    implements ActionListener {
    private int expectedValue;

    public NumberChooser(int[] values, int defaultValue, int expectedValue,
                         Color bg) {
        super(StringDecoder.xorDecode(""), boxIntegers(values), bg);

        // -1 means no preselection; the value is boxed so that it equals one of the Integer items
        // built by boxIntegers.
        if (defaultValue != -1)
            super.comboBox.setSelectedItem(new Integer(defaultValue));

        this.expectedValue = expectedValue;
        // The listener is added after preselecting, so the initial selection does not trigger a
        // colour change.
        super.comboBox.addActionListener(this);
    }

    public void actionPerformed(ActionEvent evt) {
        if (evt.getSource() == super.comboBox && 1==SessionSettings.feedbackTypeDefault) {
            if (this.initFonts() == expectedValue)
                super.comboBox.setForeground(AppFonts.DONE_COLOR);
            else
                super.comboBox.setForeground(AppFonts.PENDING_COLOR);

            repaint();
        }
    }

    private static Object[] boxIntegers(int[] values) {
        int      length = Array.getLength(values);
        Object[] boxed  = new Object[length];

        for (int i = 0; i < length; i++)
            boxed[i] = new Integer(values[i]);

        return boxed;
    }

	public static void main(String[] args) {
		
	}

	public void addSelectionListener(ActionListener listener) {
		super.comboBox.addActionListener(listener);
	}





	public int initFonts() {
		Object selected;
		
		if ((selected=super.comboBox.getSelectedItem()) instanceof Integer)
			return ((Integer)selected).intValue();
		else
			return -1; // no integer selected
	}


}
