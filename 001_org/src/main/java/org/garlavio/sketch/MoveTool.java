/*
 * Moves a block of rows to the row where the mouse is released, pushing an undo snapshot first and
 * renumbering afterwards; row numbers here are 1-based while Vector indices are 0-based.
 */
package org.garlavio.sketch;

import java.awt.event.ActionListener;
import java.util.Vector;

import org.garlavio.core.instruction.Instruction;
import org.garlavio.data.ResultsModel;
import org.garlavio.document.Document;
import org.garlavio.feedback.ExerciseRunner;
import org.garlavio.ui.log.EventLogger;

public class MoveTool extends SelectionTool {
  private static final long serialVersionUID = 1L;

  public MoveTool( Document c,
                   ResultsModel d,
                   ExerciseRunner g,
                   EventLogger s,
                   ActionListener a)
  { super(c,d,g,s,a); }

  protected void removeRange(int a, int b)
  {
    // Going from the highest index down keeps the lower indices valid; removeRange(2, 4) removes
    // elements 3, 2 and 1.
    for (int i = b; i >= a; i--)
      items.removeElementAt(i-1);
  }

  protected boolean isSimpleDrag()
  {
    if (Math.abs(pressPoint.x - dragPoint.x) < 20)
      return true;

    return false;
  }

  protected void onMultiSelect()
  {
    moveSelection();
    super.onMultiSelect();
  }

  public static void main(String[] args) { }

  private void moveSelection()
  {
    Snapshot snap = new Snapshot(items);

    undoStack.push(snap);

    Vector v = new Vector(endIndex - startIndex + 1);

    int i;
    for (i=startIndex; i<=endIndex; i++)
      v.add(items.get(i-1));

    int lastPosition = rowAt(dragPoint.y);

    if (lastPosition < 0)
      lastPosition = 0;

    else if (lastPosition >= items.size())
      lastPosition = items.size();

    // Removing the block shifts later rows up by its length; rows 2 and 3 of six dropped at row 5
    // give lastPosition 3 and the final order 1, 4, 5, 2, 3, 6.
    if (lastPosition >= endIndex)
      lastPosition = lastPosition - (endIndex-startIndex+1);

    removeRange(startIndex, endIndex);

    // Inserting backwards at one index keeps the block in its original order.
    for (i = v.size()-1; i >= 0; i--)
      items.insertElementAt(v.get(i), lastPosition);

    renumberItems();
  }

  protected void renumberItems()
  {
    int n = items.size();

    for (int i = 0; i < n; i++) {
      Instruction ins =
        (Instruction) items.get(i);

      ins.setLineNumber(i+1);
    }
  }

  protected void onSingleSelect()
  {
    updateRange();
    moveSelection();
    super.onSingleSelect();
  }

}
