/*
 * A fixed-size bordered box that shows one integer centred. When feedback type 1 is active, it
 * colours its background by comparing that integer with a selected value.
 */
package org.garlavio.toggle.ui;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

import org.garlavio.config.AppFonts;
import org.garlavio.config.SessionSettings;

public class NumberCell
    extends JPanel {

    //
    // static data
    //

    public static final int NONE = -1;

    
    //
    // member data
    //

    private int value;
    /**
     * This is the value the cell is compared with. NONE (-1) means no comparison, so a real
     * selection of -1 is never coloured.
     */
    private int selectedValue;

    private JLabel valueLabel;


    //
    // constructor
    //

    public 
    NumberCell(int value) {
        this(value, NONE);
    }

    public 
    NumberCell(int value, int selectedValue) {
        this.value = value;
        this.selectedValue = selectedValue;

        buildLayout();
    }


    //
    // methods
    //

    public void
    setValues(int value, int selectedValue) {
        this.value = value;
        this.selectedValue = selectedValue;

        valueLabel.setText((new StringBuffer()).append(this.value).toString());
        updateColor();
    }


    //
    // accessor methods
    //

    public int
    getValue() {
        return value;
    }

    private void
    updateColor() {
        /* only in feedback mode 1 is the cell colored by whether its value
         * matches the selected value.
         */
        if (SessionSettings.feedbackTypeDefault == 1) {
            // In feedback type 1, value 1 with selectedValue 1 gets CORRECT_COLOR and value 1 with
            // selectedValue 0 gets WRONG_COLOR. Any value with NONE keeps BACKGROUND.
            if (selectedValue != NONE) {
                if (value == selectedValue)
                    setBackground(AppFonts.CORRECT_COLOR);
                else
                    setBackground(AppFonts.WRONG_COLOR);
            } else {
                setBackground(AppFonts.BACKGROUND);
            }
        } else {
            setBackground(AppFonts.BACKGROUND);
        }
    }


    //
    // private methods
    //

    private void
    buildLayout() {
        // The colour is set before the label is created. This works because updateColor changes
        // only the background.
        updateColor();

        setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));
        setPreferredSize(new Dimension(50, 20));
        setBorder(LineBorder.createGrayLineBorder());

        valueLabel = new JLabel((new StringBuffer()).append(value).toString(), SwingConstants.CENTER);

        valueLabel.setAlignmentX(Component.CENTER_ALIGNMENT);

        add(valueLabel);
    }
}
