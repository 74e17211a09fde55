/*
 * Adds a Delete command to the move tool: it saves an undo snapshot, removes rows startIndex to
 * endIndex, renumbers the rest and clears the selection, while any other command goes to
 * SelectionTool's undo and clear handling.
 */
package org.garlavio.sketch;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.garlavio.data.ResultsModel;
import org.garlavio.document.Document;
import org.garlavio.feedback.ExerciseRunner;
import org.garlavio.ui.log.EventLogger;

public class DeleteTool extends MoveTool {

  private static final long serialVersionUID = 1L;

  public DeleteTool( Document c,
                     ResultsModel d,
                     ExerciseRunner g,
                     EventLogger s,
                     ActionListener a )
  { super(c,d,g,s,a); }

  public static void main( String a[])
  { }


  private void deleteSelection()
  {
    // The snapshot is pushed before removal so "Undo last answer" can bring the rows back.
    Snapshot snap = new Snapshot(items);

    undoStack.push(snap);

    removeRange(startIndex, endIndex);

    renumberItems();
  }

  public void actionPerformed(ActionEvent evt)
  {
    String cmd = evt.getActionCommand();

    if (cmd.equals("Delete")) {
      deleteSelection();
      clearSelection();
    }
    else
      super.actionPerformed(evt);
  }

}
