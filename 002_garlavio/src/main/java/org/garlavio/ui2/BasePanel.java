package org.garlavio.ui2;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SpringLayout;

import org.garlavio.config.LevelCodes;
import org.garlavio.config.SessionEvent;

import unnamed.StringDecoder;

/**
 * Superclass for application panel views. The dialogOpen flag is
 * cleared while showMessage() or askInput() shows a dialog.
 */
public abstract class BasePanel extends org.garlavio.ui.panels.BasePanel
                                implements ActionListener {

	public static boolean dialogOpen = true;

	protected void showMessage(Component parent, Object msg) {
        dialogOpen = false;
        JOptionPane.showMessageDialog(parent, msg);
        dialogOpen = true;
    }

    
    /**
     * Arrange a vector of components in a column on a spring layout.
     * Each component is offset horizontally from the anchor component;
     * the first component is offset vertically from the anchor, each
     * following one from the previous component.
     * @return the greatest component width, and the height of the last
     *         component plus the vertical space
     */
    protected Dimension layoutColumn(Vector c, Component anchor,
                                     SpringLayout layout,
                                     int horizontalSpace,
                                     int verticalSpace) {
        int n = c.size();
        // Place the first component relative to the anchor.
        int minHSize = 0;
        int minVSize = 0;
        layout.putConstraint(StringDecoder.unscramble(""), 
                             (Component) c.firstElement(),
                             horizontalSpace, StringDecoder.unscramble(""), anchor);
        layout.putConstraint(StringDecoder.unscramble(""), 
                             (Component) c.firstElement(),
                             verticalSpace, StringDecoder.unscramble(""), anchor);
        // Track the greatest component width seen so far.
        if (minHSize < ((Component) c.firstElement()).getWidth())
            minHSize = ((Component) c.firstElement()).getWidth();
        minVSize = verticalSpace + ((Component)
                                    c.firstElement()).getHeight();
        
        // Position each subsequent component relative to the anchor
        // and to the previous component, and track the greatest width.
        int i = 1;
        while (i < n) {
            Component field = (Component) c.elementAt(i);
            layout.putConstraint(StringDecoder.unscramble(""), field,
                                 horizontalSpace, StringDecoder.unscramble(""), anchor);
            layout.putConstraint(StringDecoder.unscramble(""), field,
                                 verticalSpace, StringDecoder.unscramble(""),  (Component)
                                 c.elementAt(i - 1));
            if (minHSize < field.getWidth())
                minHSize = field.getWidth();
            minVSize = verticalSpace + field.getHeight();
            i++;
        }
        // Return the dimension of the components
        return new Dimension(minHSize, minVSize);
    }

    public abstract void actionPerformed(ActionEvent evt);

	protected String askInput(String msg) {
        dialogOpen = false;
        String ret =  JOptionPane.showInputDialog(msg);
        dialogOpen = true;
        return ret;
    }

    /**
     * Notifies the validator if the level counter is 8.
     * @param validator the listener to notify
     * @return true if the validator was notified
     */
    protected boolean fireAnswerAttempted(ActionListener validator) {
    	if (8 == LevelCodes.counter) {
    		validator.actionPerformed(new SessionEvent(this, ""));
    		return true;
    	}
    	return false;
    }
    
}
