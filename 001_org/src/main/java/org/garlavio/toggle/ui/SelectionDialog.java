package org.garlavio.toggle.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;

import org.garlavio.config.AppFonts;
import org.garlavio.config.SessionSettings;
import org.garlavio.ui.panels.BasePanel;

import unnamed.StringDecoder;

/**
 * SelectionDialog is the base class of the value selection dialogs. Common
 * methods are defined here, while subclasses add the problem specific
 * behaviour, such as the validity check of the selection.
 */
public class SelectionDialog extends JDialog implements ActionListener {

    //
    // member data
    //

    protected DigitRow selectors;
    protected NumberBase range;
    protected int valueCount;

    protected JButton confirmButton;
    protected JButton cancelButton;
    protected JButton chosenButton;


    //
    // constructors
    //

    public
    SelectionDialog(int radix, int count) {
        this.getContentPane().setBackground(AppFonts.BACKGROUND);
        this.setModal(true);

        range = new NumberBase(radix);

        valueCount = count;

        confirmButton = new JButton(StringDecoder.xorDecode(""));
        confirmButton.addActionListener(this);
        if (SessionSettings.feedbackTypeDefault == 2)
            confirmButton.setEnabled(false);

        cancelButton = new JButton(StringDecoder.xorDecode(""));
        cancelButton.addActionListener(this);

        chosenButton = null;
    }

    protected boolean
    isSelectionValid() {
        return true;
    }


    //
    // methods
    //

    public int[]
    pickValues() {
        BasePanel.dialogActive = false;
        setVisible(true);
        BasePanel.dialogActive = true;

        /* the dialog is modal, so setVisible(true) only returns once the
         * dialog has been closed again, either by confirming (OK) or canceling.
         */

        if (chosenButton == confirmButton)
            return readValues();

        return null;       
    }

    public void 
    setValues(int[] values) {
        selectors.setValues(values);
        chosenButton = null;
        if (SessionSettings.feedbackTypeDefault == 2)
            confirmButton.setEnabled(false);
    }

    protected int[]
    readValues() {
        int values[];
        int index;
        AbstractValuePanel selectionPanels[];

        values = new int[valueCount];
          selectionPanels = selectors.getCells();
          for (index = 0; index < valueCount; index++)
            values[index] = selectionPanels[index].getValue();

        return values;
    }


    //
    // display method
    //

    public String
    getResultText() {
        int values[];

        values = pickValues();

        if (chosenButton == cancelButton)
            return null;

        return Integer.toString(range.toNumber(values, true));
    }


    //
    // action handling
    //

    public void
    actionPerformed(ActionEvent e) {
        Object selectedButton; 

        selectedButton = e.getSource();

        if (selectedButton == confirmButton || selectedButton == cancelButton) {
            chosenButton = (JButton)selectedButton;

            /* we are done, so hide the dialog 
             */
            hide();
        } else {
            /* this must be one of the value selectors. 
             */

            if (SessionSettings.feedbackTypeDefault == 2) {
                if (isSelectionValid())
                    confirmButton.setEnabled(true);
                else 
                    confirmButton.setEnabled(false);
            }
        }
    }


    //
    // accessor methods
    //

    public int
    getCount() {
        return valueCount;
    }

    public NumberBase
    getValueRange() {
        return range;
    }
}
