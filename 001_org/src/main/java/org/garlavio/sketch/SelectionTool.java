/*
 * Lets the user choose a block of rows by dragging and then apply a subclass action to it.
 * mousePressed stores pressPoint and mouseDragged updates dragPoint, with a rubber-band rectangle
 * drawn while no range exists. mouseReleased then either fixes startIndex and endIndex or, once a
 * range of two or more rows exists, calls onMultiSelect, while simple drags call onSingleSelect.
 * Subclasses push Snapshots onto undoStack, which actionPerformed pops for undo and clear.
 */
package org.garlavio.sketch;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.util.Stack;

import org.garlavio.config.SessionSettings;
import org.garlavio.core.instruction.Instruction;
import org.garlavio.data.ResultsModel;
import org.garlavio.document.Document;
import org.garlavio.feedback.ExerciseRunner;
import org.garlavio.ui.log.EventLogger;

public class SelectionTool
  extends ClickTool
  implements MouseMotionListener
{
  private static final long serialVersionUID = 1L;

  protected Stack undoStack;

  /**
   * Inclusive 1-based row range, with both ends set to -1 by clearSelection.
   */
  protected int startIndex;
  protected int endIndex;

  protected Point pressPoint;
  protected Point dragPoint;

  private Color rangeColor =  Color.blue;
  private Color selectionColor;

  protected void drawItem(Graphics g,
                          Instruction ins, int d)
  {
    int lineNum = ins.getLineNumber();

    // The normal behavior of a tool panel is to
    // highlight the current item.

    if ( SessionSettings.animationDefault &&
         lineNum == selectedIndex)
      g.setColor(highlightColor);

    // The SelectionTool is interested in changing
    // the color of a range of line numbers (a block)

    else if ( lineNum >= startIndex &&
              lineNum <= endIndex
            )
      g.setColor(rangeColor);

    // Barring all of these, just use the regular
    // text color

    else
      g.setColor(textColor);

    // Use the Instruction's drawing method

    ins.draw(g, 0, 20, d);
  }

  protected void updateRange()
  {
    int y1,y2;

    // Ordering the y values lets upward drags work; press y 50 with drag y 20 gives rows 2 to 4.
    if (dragPoint.y < pressPoint.y) {
      y1 = dragPoint.y;
      y2 = pressPoint.y;
    }
    else {
      y1 = pressPoint.y;
      y2 = dragPoint.y;
    }

    startIndex = rowAt(y1);
    endIndex = rowAt(y2);

    // Clamping keeps the range within the list when the drag runs past the first or last row.
    if (startIndex < 1)
      startIndex = 1;

    if (endIndex > items.size())
      endIndex = items.size();

    System.out.println(unnamed.StringDecoder.decode("") + startIndex +
                       unnamed.StringDecoder.decode("") + endIndex);
  }

  private void drawSelection(Graphics g)
  {
    int x1,y1;

    int w,h;

    // Corners are swapped to keep sizes non-negative, so press (50, 80) and drag (10, 30) give a
    // 40 by 50 rectangle at (10, 30).
    if (dragPoint.x < pressPoint.x) {
      x1 = dragPoint.x;
      w = pressPoint.x - dragPoint.x;
    }
    else {
      x1 = pressPoint.x;
      w = dragPoint.x - pressPoint.x;
    }

    if (dragPoint.y < pressPoint.y) {
      y1 = dragPoint.y;
      h = pressPoint.y - dragPoint.y;
    }
    else {
      y1 = pressPoint.y;
      h = dragPoint.y - pressPoint.y;
    }

    g.setColor(selectionColor);
    g.drawRect(x1, y1, w, h);
  }

  public void mouseDragged(MouseEvent evt)
  {
    dragPoint = evt.getPoint();

    repaint();
  }

  public void mouseMoved(MouseEvent evt) { }

  public static void main(String[] args) { }

  public void paintComponent(Graphics g)
  {
    super.paintComponent(g);
    if (pressPoint != null &&
        dragPoint != null &&
        ! hasRange() &&
        ! pressPoint.equals(dragPoint) &&
        ! isSimpleDrag() )
    { drawSelection(g); }
  }

  protected void onSingleSelect()
  { clearSelection(); }

  protected void onMultiSelect()
  { clearSelection(); }

  protected boolean hasRange()
  {
    // A single row, where endIndex equals startIndex, is not a range.
    if (endIndex > startIndex)
      return true;

    return false;
  }

  protected boolean isSimpleDrag()
  { return false; }

  public void mouseReleased( MouseEvent evt )
  {
    dragPoint = evt.getPoint();

    if (pressPoint == null) return;
    if (dragPoint == null) return;

    // A click without movement marks one row; a simple drag with no range runs the single action;
    // a drag with a range runs the multi action; any other drag defines a new range.
    if (dragPoint.equals(pressPoint)) {
      updateRange();
    }
    else if ( isSimpleDrag() && ! hasRange() ) {
      onSingleSelect();
    }
    else if (hasRange()) {
      onMultiSelect();
    }
    else {
      updateRange();
    }

    repaint();
  }

  public void mousePressed(MouseEvent evt)
  {
    pressPoint = evt.getPoint();
  }

  protected void clearSelection()
  {
    pressPoint = null;
    dragPoint = null;
    startIndex = -1;
    endIndex = -1;
  }

  public void actionPerformed(ActionEvent a)
  {
    String s = a.getActionCommand();

    if (s.equals("Undo last answer")) {
      if (undoStack.empty() == false) {
        Snapshot snap = (Snapshot) undoStack.pop();
        items = snap.getItems();
      }
    }
    else if (s.equals("Clear entire answer")) {
      if (undoStack.empty() == true)
        return;

      // Only the bottom snapshot, the state before the first recorded change, is restored, and the
      // stack is left empty.
      while (undoStack.size() > 1) {
        undoStack.pop();
      }

      Snapshot snap = (Snapshot) undoStack.pop();
      items = snap.getItems();
    }

    repaint();
  }

  public SelectionTool( Document c,
                        ResultsModel d,
                        ExerciseRunner g,
                        EventLogger s,
                        ActionListener a)
  {
    super(c,d,g,s,a);

    selectionColor = Color.blue.darker();
    undoStack = new Stack();
    // Starts with no range; the motion listener is needed to receive drag events.
    clearSelection();
    addMouseMotionListener(this);
  }

}
