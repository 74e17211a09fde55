package org.garlavio.ui.panel;

import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import org.garlavio.config.LevelCodes;
import org.garlavio.exam.ExamModel;
import org.garlavio.feedback.TutorSession;
import org.garlavio.model.ExpressionProcessor;
import org.garlavio.ui.log.EventLogger;

public class ClickablePanel extends SelectablePanel implements MouseListener
{
    private static final long serialVersionUID = 1L;

    /**
     * Invoked when a mouse button has been pressed on a component.
     */
    public void mousePressed(java.awt.event.MouseEvent e)
    {
    }

    public static void main(String[] args)
    {
    }

    public void mouseEntered(MouseEvent e)
    {
    }

    public void mouseExited(MouseEvent e)
    {
    }

    public ClickablePanel(ExpressionProcessor c, ExamModel s, TutorSession sl, EventLogger tl, ActionListener l)
    {
        super(c, s, sl, tl, l);
        addMouseListener(this);
    }

    protected int lineAt(int y)
    {
        return ((y - 20 + 15) / 15 + 1);
    }

    /**
     * Overridden by subclasses to perform the appropriate
     * action on the user's line click.
     *
     */
    protected void handleLineClick(MouseEvent evt)
    {
    }

    /**
     * Invoked when the mouse has been clicked on a component.
     * Calls <code>handleLineClick</code> if the click was on this panel
     * and the level counter is 1 or 2.
     *
     * @param evt MouseEvent
     */
    public void mouseClicked(MouseEvent evt)
    {
        if (evt.getSource() != this)
            return;

        if ((1 != LevelCodes.counter) && (2 != LevelCodes.counter) )
        {
            return;
        }

        // Display the context menu associated with the selected line.

        handleLineClick(evt);
    }

    /**
     * Invoked when a mouse button has been released on a component.
     */
    public void mouseReleased(java.awt.event.MouseEvent e)
    {
    }

}
