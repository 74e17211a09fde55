package org.garlavio.cache.match;

import java.awt.Component;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.Vector;

import org.garlavio.config.SessionEvent;
import org.garlavio.config.TutorSettings;
import org.garlavio.core.answer.Snapshot;
import org.garlavio.exam.ExamModel;
import org.garlavio.feedback.TutorSession;
import org.garlavio.model.ExpressionProcessor;
import org.garlavio.ui.log.EventLogger;
import org.garlavio.ui.panel.LineNumberPanel;

import unnamed.StringDecoder;

public class ItemSelector extends LineNumberPanel
{
    // Dialogs used to edit a clicked blank.

    private EntryEditDialog lineView;

    private InputDialog inputDialog;

    private void reloadItems() {
        Vector matched = EntryUtils.matchEntries(items, model.getOriginal().stripPrefix());

        items.removeAllElements();
        items.addAll(matched);
        EntryUtils.refreshText(model);
    }

    public void reload() {
        super.reload();
        reloadItems();
    }

    /**
     * Opens the edit dialog that matches the feedback type for the clicked
     * item. Returns true if the user entered an answer.
     */
    private boolean dispatchClick(SourceEntry item, int x, int y)
    {
        switch (TutorSettings.defaultFeedbackType)
        {
        case 0:
        case 1:
            return lineView.editEntry(item, false, x, y);
        default:
          return inputDialog.editEntry(item, true, x, y);
        }
    }

    public ItemSelector(ExpressionProcessor c, ExamModel m, TutorSession tSession, EventLogger l, ActionListener actListener)
    {
        super(c, m, tSession, l, actListener);

        reloadItems();

        lineView = new EntryEditDialog(settings, log);
        inputDialog = new InputDialog(settings, log);
    }

    public static void main(String[] args)
    {
    }

    protected void handleLineClick(MouseEvent evt)
    {
        int mouseYPosition = evt.getY();

        if ((mouseYPosition < 0) || (mouseYPosition > contentHeight))
            return;

        int item = lineAt(mouseYPosition);

        if (!(items.elementAt(item - 1) instanceof RichTextLine))
            return;

        // In this mode only the line returned by findIndex may be answered.

        if (model.getInput().getNote().equalsIgnoreCase(StringDecoder.unscramble("")))
        {
            int index = EntryUtils.findIndex(items);

            if (-1 == index)
            {
                actionListener.actionPerformed( new SessionEvent(this, "ANSWER ATTEMPTED"));
                return;
            }

            if (index != item)
            {
                showMessage((Component) actionListener, StringDecoder.unscramble("") + index +
                    StringDecoder.unscramble(""));
                return;
            }
        }

        // Find the blank under the click and let the user edit it.

        int usedString = evt.getX();
        RichTextLine line = (RichTextLine) items.elementAt(item - 1);
        SourceEntry currEle = line.segmentAt(usedString);

        if (currEle == null)
            return;

        if (dispatchClick(currEle, usedString, mouseYPosition))
        {
            Snapshot rec = currEle.toRecord();

            settings.setProgress(rec);

            if (fireAnswerAttempted(actionListener))
                return;

            // Notify the listener once all blanks are resolved.

            if (EntryUtils.allResolved(items))
                actionListener.actionPerformed( new SessionEvent(this, "ANSWER ATTEMPTED"));

            repaint();
        }
    }

}
