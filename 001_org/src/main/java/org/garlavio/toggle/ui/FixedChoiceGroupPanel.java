/*
 * A DigitRow whose cells are ChoiceValuePanel selectors, so each cell offers the extra leading
 * item before the digits.
 */
package org.garlavio.toggle.ui;

import java.awt.event.ActionListener;

public class FixedChoiceGroupPanel
    extends DigitRow {

    //
    // constructor
    //

    public
    FixedChoiceGroupPanel(NumberBase range, int values[], int length, boolean signed) {
        super(range, values, length, signed);
    }

    public
    FixedChoiceGroupPanel(NumberBase range, int values[], int length, boolean signed, ActionListener al) {
        super(range, values, length, signed, al);
    }


    //
    // methods
    //

    protected void
    createCell(int index, NumberBase range, int length, boolean signed) {
        // Each slot of the inherited cells array gets a new ChoiceValuePanel with the row's range,
        // length and sign.
        cells[index] = new ChoiceValuePanel(range, length, signed);
    }
}
