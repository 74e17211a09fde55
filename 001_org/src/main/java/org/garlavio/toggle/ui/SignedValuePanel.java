/*
 * A digit selector that also shows the place value of its position. A label above the combo box
 * shows the radix and length, and a label below shows the place value, which becomes the place
 * value times the chosen digit once the user picks. Both values are negated when the panel is
 * negative, and the panel listens to its own combo box.
 */
package org.garlavio.toggle.ui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

import unnamed.StringDecoder;

public class SignedValuePanel
    extends AbstractValuePanel
    implements ActionListener {

    //
    // member data
    //

    private JLabel valueLabel;


    //
    // constructor
    //

    public
    SignedValuePanel(NumberBase range, int length, boolean negative) {
        // The base constructor runs init and all the hooks before returning, so valueLabel is
        // assigned during super(...). An initializer added to that field would overwrite it
        // afterwards.
        super(range, length, negative);
    }

    public
    SignedValuePanel(NumberBase range, int length) {
        this(range, length, false);
    }


    //
    // action handling
    //

    public void
    actionPerformed(ActionEvent e) {
        int value;

        // If range.power(length) is 8 and digit 1 is chosen, the label shows 8, or -8 for a
        // negative panel. Digit 0 shows 0.
        value = range.power(length) * getValue();
        if (negative)
            value = -value;

        valueLabel.setText(Integer.toString(value));
        valueLabel.setEnabled(true);
    }


    //
    // methods
    //

    protected void
    init() {
        super.init();

        selector.addActionListener(this);
        setPreferredSize(new Dimension(50, 90));
    }

    public void
    reset() {
        int value;

        // super.reset selects index 0 and clears the icon. Then the label goes back to the
        // disabled place-value text.
        super.reset();

        value = range.power(length);
        if (negative)
            value = -value;

        valueLabel.setText(((new StringBuffer()).append(StringDecoder.xorDecode(""))).append(value).append(StringDecoder.xorDecode("")).toString());
        valueLabel.setEnabled(false);
      }

    /**
     * The base init calls this between adding the selector and adding the icon label, so
     * valueLabel sits directly below the combo box.
     */
    protected void
    addExtras() {
        int value;

        valueLabel = new JLabel("", SwingConstants.CENTER);
        value = range.power(length);
        if (negative)
            value = -value;
        valueLabel.setText(((new StringBuffer()).append(StringDecoder.xorDecode(""))).append(value).append(StringDecoder.xorDecode("")).toString());
        valueLabel.setEnabled(false);
        valueLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
        valueLabel.setMaximumSize(new Dimension(50, 40));

        add(valueLabel);
    } 

    protected void 
    beforeInit() {
        JLabel labelLabel;

        labelLabel = new JLabel("", SwingConstants.CENTER);
        // This runs before the selector is added, so this label becomes the top component. It
        // shows the radix, negated when negative, and the length.
        int value = range.getRadix();
        if (negative)
            value = -value;
        labelLabel.setText(((new StringBuffer()).append(StringDecoder.xorDecode(""))).append(value).append(StringDecoder.xorDecode("")).append(length).append(StringDecoder.xorDecode("")).toString()); //$NON-NLS-1$
        labelLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
        add(labelLabel);
    }
}
