package org.garlavio.ui.panel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.garlavio.exam.ExamModel;
import org.garlavio.feedback.TutorSession;
import org.garlavio.model.ExpressionProcessor;
import org.garlavio.ui.log.EventLogger;

public class DeletablePanel extends ReorderPanel
{
    private static final long serialVersionUID = 1L;

    /**
     * Handles the "Delete" command; other commands go to the superclass.
     *
     * @param evt ActionEvent
     */

    public void actionPerformed(ActionEvent evt)
    {
        // If the user selected Delete then remove the selected lines.
        if (evt.getActionCommand().equals("Delete"))
        {
            moveItems();
            resetState();
        }
        else
        {
            super.actionPerformed(evt);
        }
    }

    public DeletablePanel(ExpressionProcessor c, ExamModel s, TutorSession sl, EventLogger tl, ActionListener l)
    {
        super(c, s, sl, tl, l);
    }

    /**
     * Removes the selected range of lines, saving the previous state for undo.
     *
     */
    private void moveItems()
    {
        undoStack.push(new Snapshot(items));

        // Remove the selected range of elements.

        removeRange(firstIndex, lastIndex);

        // Set the line numbers of the items.

        renumberItems();
    }

    public static void main(String[] args)
    {
    }

}
