/*
 * Combo box of integers that recolours its own text whenever the selection changes, comparing the
 * selection with a stored correct value when feedback type 1 is active. Construction boxes the
 * numbers, optionally preselects one, and registers the panel as a listener on the inherited
 * combo. Further listeners can be attached through addSelectionListener.
 */
package org.garlavio.dialogs;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Array;

import org.garlavio.fields.ComboBoxItem;
import org.garlavio.config.Fonts;
import org.garlavio.config.TutorSettings;

import unnamed.StringDecoder;

public class NumberComboPanel extends ComboBoxItem implements ActionListener{

	private int correctValue;

    private static Object[] toObjects(int[] numbers) {
		// Boxes each int so the combo holds Integer items, which getSelectedNumber relies on.
		Object[] objects = new Object[Array.getLength(numbers)];
		for (int i=0; i<objects.length;i++) {
			objects[i] = new Integer(numbers[i]);
		}
		return objects;
    }

    /* constructor
     * @param numbers numbers in the combo-box
     * @param defaultNumber default selected number
     * @param correctValue correct value
     * @param inputColor color passed on to the combo-box item
	 */
    public NumberComboPanel(int[] numbers, int defaultNumber, int correctValue, Color inputColor) {
		super(StringDecoder.unscramble(""),toObjects(numbers), inputColor);

		// -1 means no preselection, leaving the combo's own initial choice.
		if (defaultNumber != -1) {
	    	super.combo.setSelectedItem(new Integer(defaultNumber));
		}

		this.correctValue = correctValue;

		super.combo.addActionListener(this);
    }

	public static void main(String[] args) {
    }

    public int getSelectedNumber() {
	Object selectedItem;
	// Anything that is not an Integer, including no selection at all, is reported as -1.
	if ((selectedItem = super.combo.getSelectedItem()) instanceof Integer) {
	    return ((Integer) selectedItem).intValue();
	}
	else {
	    return -1;
	}
    }

    public void actionPerformed(ActionEvent e) {
	if (e.getSource() == super.combo) {
	    // if marked feedback is required
	    if (1 == TutorSettings.defaultFeedbackType) {
		// A match gets the marked colour and anything else the unmarked colour; under other
		// feedback types the colour is left as it is.
		if (this.getSelectedNumber() == this.correctValue) {
		    super.combo.setForeground(Fonts.markedColor);
		}
		else {
		    super.combo.setForeground(Fonts.unmarkedColor);
		}

		this.repaint();
	    }

	}
    }

    public void addSelectionListener(ActionListener listener) {
	// Added listeners run alongside this panel's own recolouring listener on the same combo.
	super.combo.addActionListener(listener);
    }

}
