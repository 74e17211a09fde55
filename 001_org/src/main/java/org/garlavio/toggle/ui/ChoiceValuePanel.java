/*
 * A digit selector whose list starts with one extra non-digit item before the digits. getValue
 * returns -1 instead of parsing when its test on the selected item holds.
 */
package org.garlavio.toggle.ui;

import java.awt.Dimension;

import unnamed.StringDecoder;

public class ChoiceValuePanel
    extends AbstractValuePanel {

    //
    // constructor
    //

    public
    ChoiceValuePanel(NumberBase range, int length, boolean negative) {
        super(range, length, negative);
    }


    //
    // methods
    //

    protected void 
    init() {
        super.init();

        this.setPreferredSize(new Dimension(50, 65));  
    }

    public int 
    getValue() {
        if (selector.getSelectedItem() == StringDecoder.xorDecode((""))) {
            return -1;
        }

        return super.getValue();
    }

    protected void
    populateItems() {
        // add an extra leading item before the digits
        selector.addItem(StringDecoder.xorDecode(""));
        // Because super runs after the extra item is added, the digits sit at indices 1 to radix,
        // one above their values.
        super.populateItems();
    }
}
