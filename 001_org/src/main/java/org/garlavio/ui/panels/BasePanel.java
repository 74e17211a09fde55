package org.garlavio.ui.panels;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SpringLayout;

import org.garlavio.config.SessionEvent;
import org.garlavio.config.TokenKinds;

import unnamed.StringDecoder;

public abstract class BasePanel extends JPanel implements ActionListener
{
    /** False while a message or input dialog is showing */
    public static boolean dialogActive = true;

    /**
     *  Notify the listener with an empty event and return true
     *  if the current session kind is 8, otherwise return false.
     */
    protected boolean notifyIfDone (ActionListener forward)
    {
        if (8 == TokenKinds.currentKind)
        {
            forward.actionPerformed (new SessionEvent(this, ""));
            return true;
        }
        return false;
    }

    /**
     *  Action to be performed when a command is received
     */
    public abstract void actionPerformed (ActionEvent e);

    protected void showMessage (Component parent, Object message)
    {
        dialogActive = false;
        JOptionPane.showMessageDialog (parent, message);
        dialogActive = true;
    }

    protected String askInput (String question)
    {
        dialogActive = false;
        String returnValue = JOptionPane.showInputDialog (question);
        dialogActive = true;

        return returnValue;
    }

    /**
     *  Position a list of components in a vertical layout.
     *  Returns the widest cell's width and the last cell's height plus the gap.
     */
    protected Dimension layoutVertically (Vector components, Component parent,
                                          SpringLayout layout, int left, int top)
    {
        int maxWidth = 0;
        int height = 0;
        int components_length = components.size ();

        // Layout each cell
        layout.putConstraint (StringDecoder.xorDecode (""), (Component) components.firstElement (), left, StringDecoder.xorDecode (""), parent);
        layout.putConstraint (StringDecoder.xorDecode (""), (Component) components.firstElement (), top, StringDecoder.xorDecode (""), parent);

        // Determine cell dimensions
        if (maxWidth < ((Component) components.firstElement ()).getWidth ())
            maxWidth = ((Component) components.firstElement ()).getWidth ();
        height = ((Component) components.firstElement ()).getHeight () + top;

        // Layout each remaining cell
        for (int i = 1 ; i < components_length ; i++)
        {
            Component cell = (Component) components.elementAt (i);

            layout.putConstraint (StringDecoder.xorDecode (""), cell, left, StringDecoder.xorDecode (""), parent);
            layout.putConstraint (StringDecoder.xorDecode (""), cell, top, StringDecoder.xorDecode (""), (Component) components.elementAt (i - 1));

            // Determine cell dimensions
            if (maxWidth < cell.getWidth ())
                maxWidth = cell.getWidth ();
            height = cell.getHeight () + top;
        }
        return new Dimension (maxWidth, height);
    }
}
