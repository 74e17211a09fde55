/*
 * Changes the indentation of selected rows by dragging sideways. A drag that starts and ends on
 * one row shifts that row, and a drag made while a multi-row range exists shifts the whole range,
 * each time after saving an undo snapshot.
 */
package org.garlavio.sketch;

import java.awt.event.ActionListener;
import java.util.TreeSet;

import org.garlavio.core.instruction.Instruction;
import org.garlavio.data.ResultsModel;
import org.garlavio.document.Document;
import org.garlavio.feedback.ExerciseRunner;
import org.garlavio.ui.log.EventLogger;

public class ShiftTool extends SelectionTool {

  private static final long serialVersionUID = 1L;

  public ShiftTool( Document c,
                    ResultsModel d,
                    ExerciseRunner g,
                    EventLogger s,
                    ActionListener a)
  { super(c,d,g,s,a); }

  protected boolean isSimpleDrag()
  {
    // Press and release on the same row make this a single-row shift rather than a range sweep.
    if (rowAt(pressPoint.y) == rowAt(dragPoint.y))
      return true;

    return false;
  }

  public static void main(String[] args) { }

  protected void onSingleSelect()
  {
    updateRange();
    shiftItems();
    super.onSingleSelect();
  }

  protected void onMultiSelect()
  {
    shiftItems();
    super.onMultiSelect();
  }

  // Changes the indent of the selected items by the horizontal drag
  // distance in steps of 20 pixels; a leftward shift is limited by
  // the smallest indent in the selection.
  private void shiftItems()
  {
    // A snapshot is pushed even when press and release share the same x and nothing changes.
    Snapshot snap = new Snapshot(items);

    undoStack.push(snap);

    int i;

    if (dragPoint.x > pressPoint.x) {
      // Integer division drops partial steps, so a 45-pixel drag to the right adds 2 to each
      // indent.
      int inc = (dragPoint.x - pressPoint.x) / 20;

      for (i=startIndex; i<= endIndex; i++) {
        Instruction ins = (Instruction) items.get(i-1);
        int d = ins.getIndent();

        ins.setIndent(d + inc);
      }
    }
    else if (dragPoint.x < pressPoint.x) {
      int dec = (pressPoint.x - dragPoint.x) / 20;

      TreeSet lefts = new TreeSet();
      for (i=startIndex; i<= endIndex; i++) {
        Instruction ins = (Instruction) items.get(i-1);
        int d = ins.getIndent();

        lefts.add(new Integer(d));
      }

      // Indents 3, 1 and 2 with a 70-pixel left drag give dec 3 and min 1, so they become 2, 0 and
      // 1 and keep their relative layout.
      int min = ((Integer)lefts.first()).intValue();
      if (dec < min)
        min = dec;

      for (i=startIndex; i<= endIndex; i++) {
        Instruction ins = (Instruction) items.get(i-1);
        int d = ins.getIndent();

        ins.setIndent(d - min);
      }

    }
  }

}
