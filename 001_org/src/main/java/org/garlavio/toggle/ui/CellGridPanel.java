/*
 * Shows a row of read-only NumberCell boxes, one per digit, each followed by a small gap, and
 * refreshes the whole row with new digits and highlight values.
 */
package org.garlavio.toggle.ui;

import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.garlavio.config.AppFonts;

/**
 * CellGridPanels are used to show collections of simple NumberCell objects 
 * on the screen.
 */
public class CellGridPanel
    extends JPanel {

    //
    // member data
    //

    private int values[];
    private int highlights[];

    private int count;

    private NumberCell cells[];


    //
    // constructor
    //

    public
    CellGridPanel(NumberBase range, int value, int digits) {
        // The value is split into digits by range.toDigits before the cells are built.
        this(range.toDigits(value, digits), null, digits);
    }

    public 
    CellGridPanel(int values[], int digits) {
        this(values, null, digits);
    }

    public
    CellGridPanel(int values[], int highlights[], int digits) {
        this.values = values;
        this.highlights = highlights;
        // count fixes the number of cells. values, and highlights when it is not null, must hold
        // at least that many entries, or buildCells throws ArrayIndexOutOfBoundsException.
        this.count = digits;

        buildCells();
    }


    //
    // methods
    //

    public void
    setValues(int newValues[], int newHighlights[]) {
        int index;
	
        // The digit array is cloned, but highlights is kept by reference. A null highlights array
        // gives every cell NumberCell.NONE.
        this.values = (int[])newValues.clone();
        this.highlights = newHighlights;
	
        for (index=0; index < count; index++)
	        cells[index].setValues(values[index], (highlights == null) ? NumberCell.NONE : highlights[index]);
    }

    public void 
    buildCells() {
        int index;

        this.setBackground(AppFonts.BACKGROUND);
        cells = new NumberCell[count];
        for (index=0; index < count; index++)
            cells[index] = new NumberCell(values[index], (highlights == null) ? NumberCell.NONE : highlights[index]);

        setLayout(new FlowLayout());
        for(index=0; index < count; index++) {
            JLabel gap = new JLabel();
            // Each cell is followed by an empty 6x5 label, so the FlowLayout holds 2*count
            // components.
            gap.setPreferredSize(new Dimension(6, 5));
            add(cells[index]);
            add(gap);
        }
    }
}
