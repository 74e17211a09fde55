/*
 * A modal radix-2 selection dialog for a negative value, showing three stacked digit rows: the
 * digits of the value's magnitude, those digits passed through flipBits, and a signed row for the
 * value itself. All three rows notify this dialog, so the inherited action handler re-checks
 * isSelectionValid after each choice. Under feedback type 2 it enables confirm only when all rows
 * pass. update reuses the dialog for another value by refreshing every row and both labels, and
 * readValues takes the returned digits from the selectors row.
 */
package org.garlavio.toggle.ui;

import java.awt.Dimension;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SpringLayout;

import org.garlavio.config.AppFonts;

import unnamed.StringDecoder;

/**
 * NumberPairDialog is used for negative values. It shows the digits of the
 * negated value and their flipped form, and lets the user choose the digits
 * of the value itself.
 */
public class NumberPairDialog
    extends SelectionDialog
    implements ActionListener {

    //
    // member data
    //

    protected int value;

    private JLabel titleLabel;
    private JLabel signedValueLabel;
    private ResultPanel firstDigits;
    private DigitRow secondDigits;


    //
    // constructor
    //

    public
    NumberPairDialog(String labelYieldExpression, int value, int digits) {
        // The radix is fixed at 2 here, whatever base the caller uses. digits sets valueCount and
        // the number of cells per row.
        super(2, digits);

        int positiveDigits[];
        int negativeDigits[];

        this.value = value;

        // value is expected to be negative, so -value is its magnitude. For example, value -5
        // gives the digits of 5, and those digits are flipped for the second row.
        negativeDigits = range.toDigits(-value, digits);
        firstDigits = new ResultPanel(range, negativeDigits, digits, false);
        firstDigits.addListener(this);
        secondDigits = new DigitRow(range, range.flipBits(negativeDigits), digits, false);
        secondDigits.addListener(this);
        positiveDigits = range.toDigits(value, digits);
        // This row fills the selectors field inherited from SelectionDialog, whose cells
        // readValues reads. Only this row gets true as its signed flag.
        selectors = new ResultPanel(range, positiveDigits, digits, true);
        selectors.addListener(this);

        // Layout must run after all three rows exist, because it adds them and constrains them.
        layoutComponents(labelYieldExpression);
    }


    //
    // methods
    //

    public void
    layoutComponents(String labelYieldExpression) {
        JPanel panel;
        int dialogSize;
        SpringLayout springLayout;
        JLabel dualLabel;
        JLabel singleLabel;

        panel = (JPanel)getContentPane();

        springLayout = new SpringLayout();
        panel.setLayout(springLayout);
        panel.setBackground(AppFonts.BACKGROUND);

        // The width is 80 pixels per digit plus 50; for example, 8 digits give 690. The height is
        // fixed at 625, and each row gets the full width and 100 pixels.
        dialogSize = 80 * valueCount + 50;
        setSize(dialogSize, 625);

        titleLabel = new JLabel(buildTitle(labelYieldExpression));
        titleLabel.setFont(AppFonts.FONT);

        panel.add(titleLabel);

        // -1 * value turns the negative value into its positive magnitude for display, so -5 shows
        // 5. Integer.MIN_VALUE stays negative because its negation overflows.
        signedValueLabel = new JLabel(((new StringBuffer()).append(StringDecoder.xorDecode(""))).append(-1 * value).append("").toString());
        signedValueLabel.setFont(AppFonts.FONT);

        panel.add(signedValueLabel);

        firstDigits.setPreferredSize(new Dimension(dialogSize, 100));
        panel.add(firstDigits);

        dualLabel = new JLabel(StringDecoder.xorDecode(""));
        dualLabel.setFont(AppFonts.FONT);

        panel.add(dualLabel);

        secondDigits.setPreferredSize(new Dimension(dialogSize, 100));
        panel.add(secondDigits);

        singleLabel = new JLabel(StringDecoder.xorDecode(""));
        singleLabel.setFont(AppFonts.FONT);

        panel.add(singleLabel);
        selectors.setPreferredSize(new Dimension(dialogSize, 100));
        panel.add(selectors);

        panel.add(confirmButton);
        panel.add(cancelButton);

        // Each component gets two constraints anchored to the component added just before it, and
        // the title is anchored to the dialog. This chains the labels and rows into one stack in
        // add order.
        springLayout.putConstraint(StringDecoder.xorDecode(""), titleLabel, 10, StringDecoder.xorDecode(""), this);
        springLayout.putConstraint(StringDecoder.xorDecode(""), titleLabel, 10, StringDecoder.xorDecode(""), this);

        springLayout.putConstraint(StringDecoder.xorDecode(""), signedValueLabel, 0, StringDecoder.xorDecode(""), titleLabel);
        springLayout.putConstraint(StringDecoder.xorDecode(""), signedValueLabel, 20, StringDecoder.xorDecode(""), titleLabel);

        springLayout.putConstraint(StringDecoder.xorDecode(""), firstDigits, 0, StringDecoder.xorDecode(""), signedValueLabel);
        springLayout.putConstraint(StringDecoder.xorDecode(""), firstDigits, 10, StringDecoder.xorDecode(""), signedValueLabel);
        
        springLayout.putConstraint(StringDecoder.xorDecode(""), dualLabel, 0, StringDecoder.xorDecode(""), firstDigits);
        springLayout.putConstraint(StringDecoder.xorDecode(""), dualLabel, 15, StringDecoder.xorDecode(""), firstDigits);

        // Every later component is anchored to its predecessor, so changing an offset such as this
        // -28 moves everything chained below it.
        springLayout.putConstraint(StringDecoder.xorDecode(""), secondDigits, -28, StringDecoder.xorDecode(""), dualLabel);
        springLayout.putConstraint(StringDecoder.xorDecode(""), secondDigits, 10, StringDecoder.xorDecode(""), dualLabel);
        
        springLayout.putConstraint(StringDecoder.xorDecode(""), singleLabel, 30, StringDecoder.xorDecode(""), secondDigits);
        springLayout.putConstraint(StringDecoder.xorDecode(""), singleLabel, 20, StringDecoder.xorDecode(""), secondDigits);

        springLayout.putConstraint(StringDecoder.xorDecode(""), selectors, 0, StringDecoder.xorDecode(""), singleLabel);
        springLayout.putConstraint(StringDecoder.xorDecode(""), selectors, 10, StringDecoder.xorDecode(""), singleLabel);
        
        // Each button's first offset comes from dialogSize, giving 325 and 335 when dialogSize is
        // 690. Its second offset is 20 from selectors.
        springLayout.putConstraint(StringDecoder.xorDecode(""), confirmButton, dialogSize / 2 - 20, StringDecoder.xorDecode(""), selectors);
        springLayout.putConstraint(StringDecoder.xorDecode(""), confirmButton, 20, StringDecoder.xorDecode(""), selectors);
        
        springLayout.putConstraint(StringDecoder.xorDecode(""), cancelButton, dialogSize / 2 - 10, StringDecoder.xorDecode(""), selectors);
        springLayout.putConstraint(StringDecoder.xorDecode(""), cancelButton, 20, StringDecoder.xorDecode(""), selectors);
    }

    private String
    buildTitle(String labelYieldExpression) {
        String titlePrefix;

        // The title puts decoded text around the value. The expression text is inserted only when
        // the caller passed a non-empty one.
        titlePrefix = ((new StringBuffer()).append(StringDecoder.xorDecode(""))).append(value).append("").toString();

        // labelYieldExpression must not be null. ResultEvaluator passes an empty string for
        // operands that are not a DecimalValue.
        if (!labelYieldExpression.equals(""))
            titlePrefix = (new StringBuffer()).append(titlePrefix).append(StringDecoder.xorDecode("")).append(labelYieldExpression).toString();

        titlePrefix = (new StringBuffer()).append(titlePrefix).append(StringDecoder.xorDecode("")).toString();

        return titlePrefix;
    }

    public void
    update(String labelYieldExpression, int value) {
        int negativeDigits[];

        this.value = value;

        // SelectionDialog.setValues gives selectors the new target digits and clears the last
        // chosen button. Under feedback type 2 it also disables confirm again.
        setValues(range.toDigits(value, valueCount));
        // The other two rows are rebuilt the same way as in the constructor: magnitude digits
        // first, then their flipBits form.
        negativeDigits = range.toDigits(-value, valueCount);
        firstDigits.setValues(negativeDigits);
        secondDigits.setValues(range.flipBits(negativeDigits));
        titleLabel.setText(buildTitle(labelYieldExpression));
        signedValueLabel.setText(((new StringBuffer()).append(StringDecoder.xorDecode(""))).append(-1 * value).append("").toString());
    }

    protected boolean
    isSelectionValid() {
        // Each of the three rows must get 1 from compareDigits of its cell values against its
        // stored values. Any other result in any row makes the selection invalid.
        if (range.compareDigits(firstDigits.getCellValues(), firstDigits.getValues()) == 1
            && range.compareDigits(secondDigits.getCellValues(), secondDigits.getValues()) == 1
            && range.compareDigits(selectors.getCellValues(), selectors.getValues()) == 1)
            return true;
        return false;
    }


    //
    // accessor methods
    //

    public int
    getValue() {
        return value;
    }
}
