package org.garlavio.exam;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.garlavio.config.Fonts;
import org.garlavio.config.TutorSettings;
import org.garlavio.ui2.BasePanel;
import org.garlavio.feedback.Checkable;
import org.garlavio.services.ContentFrame;
import org.garlavio.fields.list.ItemButton;
import org.garlavio.fields.list.ItemRow;
import org.garlavio.ui.log.EventLogger;

import unnamed.StringDecoder;

/**
 * This class contains a row with a delete button for each item
 * shown for the current step.
 *
 */

public class BoardView extends BasePanel implements Fonts {

  private EventLogger context;

  private  Vector rowBoxes;

  private static final int MIN_ROWS = 5;

  private GridLayout gridLayout;

  /**
   * Underlying data model.
   */

  private ExamModel model;

  /**
   * List of item buttons.
   */

    private Vector buttons;

  static private Color STRIPE_COLOR = Color.lightGray;
/**
 * Panel where rows are laid out.
 */

  private JPanel listPanel;

  /**
   * Target notified when a row is deleted.
   */

  private ActionListener listener;

 
private static final int ROW_LIMIT = 100;

  /**
   * Scroll increment for one row.
   */

  public static final int ROW_HEIGHT = 25;

  private JScrollPane scrollPane;

  public void disable() {
    int n = buttons.size();
    for (int i= 0; i < n; i++) {
      ItemButton button = (ItemButton) buttons.elementAt(i);
      button.disable();
    }
  }

  public BoardView(ActionListener listener, ExamModel model, EventLogger context) {
    this.listener = listener;
    this.model = model;
    this.context = context;
    setBackground(Color.white);
    BoxLayout layout = new BoxLayout(this, BoxLayout.PAGE_AXIS);
    setLayout(layout);
    listPanel = new JPanel();
    listPanel.setBackground(Color.WHITE);
    Vector nodes = model.getVisibleItems();
    int max = nodes.size();
    int n0 = clampRows(max+1);
    gridLayout =
      new GridLayout(n0, 1, 0, 2);
    listPanel.setLayout(gridLayout);
    // Add buttons to containing panel
    buildRows(nodes);
    scrollPane = new JScrollPane(listPanel);
    scrollPane.getVerticalScrollBar().setUnitIncrement(ROW_HEIGHT);
    scrollPane.getVerticalScrollBar().setValue(scrollValue(max));
    scrollPane.getHorizontalScrollBar().setValue(0);
    setLayout(new BorderLayout());
    add(scrollPane, StringDecoder.unscramble(""));
  }

  private void buildRows(Vector nodes) {
    buttons = new Vector<ItemRow>(2, 1);
    rowBoxes = new Vector<Box>(2, 1);
    int n = nodes.size();
    for (int i= 0; i < n; i++) {
      Color color = rowColor(nodes.elementAt(i), i);
      ItemRow b = 
	new ItemButton(this, ((Selection) nodes.elementAt(i)).getLabel(),
		       "Delete", context, color);
      buttons.addElement(b);
      // Add row to panel
      b.setAlignmentY(Component.TOP_ALIGNMENT);
      b.setMaximumSize(b.getPreferredSize());
      Box rowBox = Box.createHorizontalBox();
      rowBox.add(Box.createHorizontalStrut(5));
      rowBox.add(b);
      rowBox.add(Box.createHorizontalGlue());
      rowBoxes.add(rowBox);
      listPanel.add(rowBox);
    }
  }

  /*
   * Return number of buttons
   */

  public  int getRowCount() {
    return ((buttons != null) ? buttons.size() : 0);
  }

  /**
   * Return number of rows to display, with a minimum of
   * <code>MIN_ROWS</code> so that panel is not too short.
   */
  private int clampRows(int max) { return (max < MIN_ROWS ? MIN_ROWS : max); }

public static void main(String[] args) {
}

  /**
   * Return the scroll value for the given number of rows; the scroll
   * bar stays at the top for fewer than <code>MIN_ROWS</code> rows.
   */
  private int scrollValue(int n) {
    return (n < MIN_ROWS ? 0 : ROW_HEIGHT*(n-2));
  }

  private Color rowColor(Object o, int i) {
    if (1 ==TutorSettings.defaultFeedbackType && o instanceof Checkable) {
      return (((Checkable) o).check() ? Fonts.CHECKED_COLOR : Fonts.UNCHECKED_COLOR);
    } else {
      return (i % 2 == 0 ? STRIPE_COLOR : Color.white);
    }
  }

  public void actionPerformed(ActionEvent e) {
    Object source = e.getSource();
    Vector nodes = model.getVisibleItems();
    for (int i= 0; i < buttons.size(); i++) {
      ItemRow b = (ItemRow) buttons.elementAt(i);
      // Remove the row whose button was pressed
      if (source == b) {
        String s = nodes.elementAt(i).toString();
	s = new StringBuffer(StringDecoder.unscramble("")).append(s).toString();
	// Remove selection from selection list
	model.getSelection().removeElement(nodes.elementAt(i));
	nodes.removeElementAt(i);
	// Layout manager will now lay panels one less button
	Component rowBox = (Component) rowBoxes.elementAt(i);
	listPanel.remove(rowBox);
	buttons.removeElement(b);
	rowBoxes.removeElementAt(i);
	int n = rowBoxes.size();
	gridLayout.setRows(clampRows(n+1));
	// Adjust scroller
	scrollPane.getVerticalScrollBar().setValue(scrollValue(n));
	validate();
	// Notify panel controller
	listener.actionPerformed (new ActionEvent(this, i, s));
      }
    }
    repaint();
  }

  /**
   * Rebuilds the rows from the visible items of the model.
   */
  public void refresh() {
    listPanel.removeAll();
    Vector v = model.getVisibleItems(); 
    buildRows(v);
    validate();
  }

  /**
   * Return a size for the given number of items, at least half of
   * <code>ContentFrame.windowHeight</code>.
   */
  private  int preferredWidth(int nitems) {
    int user = 210 + nitems*ROW_HEIGHT;
    int min = ContentFrame.windowHeight / 2;
    return (user < min ? min : user);
  }

  /**
   * Add a row for the given item at the end of the list and adjust
   * the visible part of the scroller.
   * @param selection Item to add to panel
   */
  public void addItem(Selection selection) {
    Color color = rowColor(selection, buttons.size());
    ItemButton b = 
      new ItemButton(this, selection.getLabel(), "Delete", context, color);
    buttons.addElement(b);
    // Add row to panel
    b.setAlignmentY(Component.TOP_ALIGNMENT);
    b.setMaximumSize(b.getPreferredSize());
    Box rowBox = Box.createHorizontalBox();
    rowBox.add(Box.createHorizontalStrut(5));
    rowBox.add(b);
    rowBox.add(Box.createHorizontalGlue());
    rowBoxes.add(rowBox);
    listPanel.add(rowBox);
    int n = rowBoxes.size();
    gridLayout.setRows(clampRows(n+1));
    // Adjust scrollbar
    scrollPane.getVerticalScrollBar().setValue(scrollValue(n));
    validate();
  }
}
