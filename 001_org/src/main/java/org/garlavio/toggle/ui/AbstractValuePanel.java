/*
 * A vertical Swing panel for choosing one digit: a combo box of the digits 0 to radix-1, with
 * optional extras and an icon label for feedback. The constructor stores range, length and sign,
 * then calls init, which lays out the panel and calls the hooks beforeInit, addExtras and
 * populateItems in that order. Subclasses override these hooks to put labels above or below the
 * selector or to change the list.
 */
package org.garlavio.toggle.ui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JPanel;

import org.garlavio.config.AppFonts;
import org.garlavio.config.SessionSettings;
import org.garlavio.session.ui.ImageLabel;

public abstract class AbstractValuePanel
    extends JPanel {

    //
    // member data
    //

    protected NumberBase range;
    protected int length;
    protected boolean negative;
    protected JComboBox selector;
    protected ImageLabel imageLabel;


    //
    // constructor
    //

    public 
    AbstractValuePanel(NumberBase range, int length, boolean negative) {
        super();

        // The fields are set before init so that the overridable hooks called from it can read
        // them. A subclass's own field initializers have not run yet at that point.
        this.length = length;
        this.range = range;
        this.negative = negative;
        this.imageLabel = new ImageLabel(0.25);

        init();
    }


    //
    // methods
    //

    protected void beforeInit() {
    }

    protected void
    init() {
        setBackground(AppFonts.BACKGROUND);
        setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));

        selector = new JComboBox();
        selector.setAlignmentX(Component.CENTER_ALIGNMENT);
        selector.setMaximumSize(new Dimension(50, 20));
      
        imageLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
        imageLabel.setPreferredSize(new Dimension(50, 70));
        
        beforeInit();

        add(selector);

        addExtras();

        add(imageLabel);

        // The feedback setting is read once, here. A later change does not show or hide the icon
        // of a panel that already exists.
        if (SessionSettings.feedbackTypeDefault == 0)    imageLabel.setVisible(false);

        setPreferredSize(new Dimension(50, 65));

        populateItems();

    }

    protected void
    addExtras() {
    }


    protected void
    populateItems() {
        // add all of the digits to the choice list
        for (int i = 0; i < range.getRadix(); i++) {
            // Items are the decimal strings 0 to radix-1, so the index of an item equals its
            // digit; for radix 2 the list is 0, 1.
            selector.addItem((new StringBuffer()).append(i).toString());
        }
    }


    //
    // public methods
    //

    public void
    addListener(ActionListener listener) {
        selector.addActionListener(listener);
    }

    public void 
    clearIcon() {
        imageLabel.setIcon(null);
    }

    public boolean
    matchesSelector(Object object) {
        // object must not be null. The result is true only when object is this panel's combo box,
        // for example the source of an ActionEvent.
        return object.equals(selector);
    }
	
    public void
    markCorrect() {
        imageLabel.showIcon(1);
    }

    public void
    reset() {
        selector.setSelectedIndex(0);
        imageLabel.setIcon(null);
    }

    public void
    showHint() {
        imageLabel.showIcon(3);
    }

    //
    // accessor methods
    //

    public NumberBase
    getRange() {
        return range;
    }

    public int
    getValue() {
        // The selected item is parsed with Integer.parseInt, so an item that is not a decimal
        // number throws NumberFormatException.
        return Integer.parseInt((String)selector.getSelectedItem());
    }

    public int
    getLength() {
        return length;
    }
}
