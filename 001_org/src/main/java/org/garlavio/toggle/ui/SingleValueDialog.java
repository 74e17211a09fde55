/*
 * A modal selection dialog where the user picks the digits of one value in a given radix: a text
 * label above a single ResultPanel row, with confirm and cancel buttons beneath. The row notifies
 * this dialog, so the inherited handler re-checks isSelectionValid after each choice under
 * feedback type 2. update reuses the dialog for another value with the same digit count.
 */
package org.garlavio.toggle.ui;

import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SpringLayout;

import org.garlavio.config.AppFonts;

import unnamed.StringDecoder;

public class SingleValueDialog
    extends SelectionDialog
    implements ActionListener {

    //
    // member data
    //

    protected int	value;

    private JLabel valueLabel;


    //
    // constructor
    //
    
    public
    SingleValueDialog(String labelYieldExpression, int targetBase, int value, int digits) {
        super(targetBase, digits);

        // The row's target digits come from toDigits of value. The signed flag is set only when
        // value is negative.
        selectors = new ResultPanel(range, range.toDigits(value, digits), digits, (value < 0), this);

        // value must be set before layoutComponents, because buildText reads it for the label.
        this.value = value;
        
        layoutComponents(labelYieldExpression);
    }



    //
    // methods
    //

    private String
    buildText(String labelYieldExpression) {
        String titlePrefix;

        // The text puts the radix and the value between decoded pieces. The expression is added
        // only when it is non-empty.
        titlePrefix = ((new StringBuffer()).append(StringDecoder.xorDecode(""))).append(range.getRadix())
                .append(StringDecoder.xorDecode("")).append(value).append("").toString();
        if (!labelYieldExpression.equals("")) {
            titlePrefix = (new StringBuffer()).append(titlePrefix).append(StringDecoder.xorDecode("")).append(labelYieldExpression).toString();
        }
        titlePrefix = (new StringBuffer()).append(titlePrefix).append(StringDecoder.xorDecode("")).toString();

        return titlePrefix;
    }

    protected boolean
    isSelectionValid() {
        // The digits chosen in every cell, as read by readValues, are compared with the row's
        // stored target digits. Only a result of 1 counts as valid.
        if (range.compareDigits(readValues(), selectors.getValues()) == 1)
            return true;
        return false;
    }

    public void
    update(String labelYieldExpression, int value) {
        this.value = value;

        // valueCount keeps the digit count from construction, so the new value is always split
        // into that many digits.
        setValues(range.toDigits(value, valueCount));

        valueLabel.setText(buildText(labelYieldExpression));
    }


    //
    // accessor methods
    //

    public int 
    getValue() {
        return value;
    }


    //
    // private methods
    //

    private void
    layoutComponents(String labelYieldExpression) {
        JPanel panel;
        SpringLayout springLayout;
        int dialogSize;

        panel = (JPanel)getContentPane();
        springLayout = new SpringLayout();
        panel.setLayout(springLayout);

        valueLabel = new JLabel(buildText(labelYieldExpression));
        valueLabel.setFont(AppFonts.FONT);
        panel.add(valueLabel);

        panel.add(selectors);
        panel.add(confirmButton);
        panel.add(cancelButton);

        springLayout.putConstraint(StringDecoder.xorDecode(""), valueLabel, 15, StringDecoder.xorDecode(""), this);
        springLayout.putConstraint(StringDecoder.xorDecode(""), valueLabel, 10, StringDecoder.xorDecode(""), this);
        springLayout.putConstraint(StringDecoder.xorDecode(""), selectors, -10, StringDecoder.xorDecode(""), valueLabel);
        springLayout.putConstraint(StringDecoder.xorDecode(""), selectors, 10, StringDecoder.xorDecode(""), valueLabel);

        // The width is 76 pixels per digit plus 30; for example, 8 digits give 638 and button
        // offsets of 299 and 309. The height is fixed at 250.
        dialogSize = 76 * valueCount + 30;

        springLayout.putConstraint(StringDecoder.xorDecode(""), confirmButton, dialogSize / 2 - 20, StringDecoder.xorDecode(""), this);
        springLayout.putConstraint(StringDecoder.xorDecode(""), confirmButton, 10, StringDecoder.xorDecode(""), selectors);
        springLayout.putConstraint(StringDecoder.xorDecode(""), cancelButton, dialogSize / 2 - 10, StringDecoder.xorDecode(""), this);
        springLayout.putConstraint(StringDecoder.xorDecode(""), cancelButton, 10, StringDecoder.xorDecode(""), selectors);
        
        setSize(dialogSize, 250);
    }
}
