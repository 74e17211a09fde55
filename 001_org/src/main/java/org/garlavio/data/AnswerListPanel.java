/*
 * Shows one row per attempt from the results model, each a "Delete" button colored by completion
 * or by alternating shade, inside a scroll pane. The grid's row count and the scroll position are
 * recomputed whenever rows change. The items and rowBoxes vectors are kept parallel to the model's
 * attempts, so one index addresses the same attempt in all three. Deleting a row removes the
 * attempt from the model's attempts and details, rebuilds the layout and forwards an event to the
 * listener.
 */
package org.garlavio.data;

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

import org.garlavio.config.AppFonts;
import org.garlavio.config.SessionSettings;
import org.garlavio.feedback.Completable;
import org.garlavio.form.items.ItemBase;
import org.garlavio.form.items.ItemButton;
import org.garlavio.services.ScreenSize;
import org.garlavio.ui.log.EventLogger;
import org.garlavio.ui.panels.BasePanel;

import unnamed.StringDecoder;

/**
 * <em>AnswerListPanel</em> displays the attempts made so far, each with
 * a button to delete it, and notifies its listener when one is deleted.
 *
 */
public class AnswerListPanel extends BasePanel implements AppFonts
{
    private static Color ALTERNATE_COLOR = Color.lightGray;
    private ActionListener listener;
    private JPanel listPanel;
    private static final int LIST_HEIGHT = 100;
    private ResultsModel provider;
    private Vector rowBoxes;
    public static final int ROW_HEIGHT = 25;
    private static final int MIN_ROWS = 5;
    private GridLayout gridLayout;
    private EventLogger problem;
    private Vector items;
    private JScrollPane scrollPane;

    /**
     * When the default feedback type is 1 and the item is Completable, the color follows its
     * completion; otherwise even indexes get light gray and odd ones white, e.g. index 2 is gray
     * and 3 is white.
     */
    private Color pickColor(Object item, int index)
    {
        if (1 == SessionSettings.feedbackTypeDefault
              && item instanceof Completable)
        {
            if (((Completable) item).isComplete()) return COMPLETE_COLOR;
            return INCOMPLETE_COLOR;
        }
        if (index % 2 == 0) return ALTERNATE_COLOR;
	    return Color.white;
    }
    /**
     * Keeps the grid at least MIN_ROWS tall; callers pass the count plus one, so 3 attempts give
     * max(4, 5) = 5 rows and 7 attempts give 8.
     */
    private int rowCount(int numItems)
    {
        if(numItems < MIN_ROWS) return MIN_ROWS;
        return numItems;
    }
    public int getItemCount()
    {
        if (items != null) return items.size();
        return 0;
    }
    /**
     * Zero while the list fits; otherwise it scrolls near the end, e.g. 6 rows give 25 * (6 - 2) =
     * 100 pixels.
     */
    private int scrollOffset(int numItems)
    {
        if(numItems < MIN_ROWS) return 0;
        return ROW_HEIGHT*(numItems-2);
    }
    private int preferredWidth(int numItems)
    {
        int actual = 150+10+50+numItems*ROW_HEIGHT;
        int relative = ScreenSize.height / 2;
        if (actual < relative) return relative;
        return actual;
    }

    /**
    *  Constructs the AnswerListPanel:<p>
    * @param newListener -  responds to the events from the ItemList.
    **/
    public AnswerListPanel(ActionListener newListener, ResultsModel problet, EventLogger controller)
    {
    	super();
    	listener = newListener;
    	provider = problet;
    	problem = controller;
        setBackground(Color.white);
        BoxLayout boxLayout = new BoxLayout(this,BoxLayout.PAGE_AXIS);
        setLayout(boxLayout);

        listPanel = new JPanel();
        listPanel.setBackground(Color.WHITE);

        // The order of this vector sets the index shared by items and rowBoxes.
        Vector attempts = provider.getAttempts();
        int numAttempts = attempts.size();
        gridLayout = new GridLayout(rowCount(numAttempts + 1), 1, 0, 2);
        listPanel.setLayout(gridLayout);
        buildRows(attempts);     
        scrollPane = new JScrollPane(listPanel);
	    scrollPane.getVerticalScrollBar().setUnitIncrement(AnswerListPanel.ROW_HEIGHT);
	    scrollPane.getVerticalScrollBar().setValue(scrollOffset(numAttempts));
        scrollPane.getHorizontalScrollBar().setValue(0);

        // The BoxLayout set above is replaced here, so the scroll pane is placed by this
        // BorderLayout.
        setLayout(new BorderLayout());
        add(scrollPane,StringDecoder.decode(""));
   }

   /**
    * Appends a row and resizes the grid, but does not add the item to the model's attempts. The
    * color depends on the current item count.
    */
   public void addItem(Feedback item)
   {
      Color cRow = pickColor(item, items.size());
      ItemButton nuItem = new ItemButton(this,item.describe(),"Delete",problem, cRow);
      items.addElement(nuItem);
      nuItem.setAlignmentY(TOP_ALIGNMENT);
      nuItem.setMaximumSize(nuItem.getPreferredSize());
      Box rowBox = Box.createHorizontalBox();
	  rowBox.add(Box.createHorizontalStrut(5));
 	  rowBox.add(nuItem);
      rowBox.add(Box.createHorizontalGlue());
      rowBoxes.add(rowBox);
      listPanel.add(rowBox);
      int numRows = rowBoxes.size();
      gridLayout.setRows(rowCount(numRows + 1));
      scrollPane.getVerticalScrollBar().setValue(scrollOffset(numRows));
      validate();
   }

   /**
    * Starts items and rowBoxes afresh, so callers must clear listPanel first, as refresh does.
    * Every element of data must be a Feedback or the cast fails.
    */
   private void buildRows(Vector data)
   {
        items = new Vector(2,1);
        rowBoxes = new Vector(2,1);

        int i = 0, numAttempts = data.size();
   	    for(; i < numAttempts; i++)
        {
		    Color cRow = pickColor(data.elementAt(i), i);
		    ItemBase item = new ItemButton(this,((Feedback)
                    data.elementAt(i)).describe(),"Delete",problem, cRow);
		    items.addElement(item);
		    item.setAlignmentY(TOP_ALIGNMENT);
		    item.setMaximumSize(item.getPreferredSize());
		    Box rowBox = Box.createHorizontalBox();
            rowBox.add(Box.createHorizontalStrut(5));
            rowBox.add(item);
            rowBox.add(Box.createHorizontalGlue());
            rowBoxes.add(rowBox);
		    listPanel.add(rowBox);
        }
    }
    public static void main(String[] args)
    {

    }
    /**
     * Disables each row button, leaving the panel's own state unchanged.
     */
    public void disable()
    {
    	int i = 0, numItems = items.size();
    	for(; i < numItems; i++)
    		((ItemButton)items.elementAt(i)).disable();
    }

    /**
     * Finds the clicked button by identity; its index i also picks the matching attempt and row
     * box because the vectors are kept aligned.
     */
    public void actionPerformed(ActionEvent e)
    {
        Object source =  e.getSource();
        int i = 0;
        Vector attempts = provider.getAttempts();
        for (; i < items.size(); i++)
        {
            final ItemBase item = (ItemBase) items.elementAt(i);
            if (source == item)
            {
                String feedback = attempts.elementAt(i).toString();
                final String result = StringDecoder.decode("")+feedback;
                // remove this from the answer details as well:
                provider.getDetails().removeElement(attempts.elementAt(i));
                // The attempt is read before this removal so that the details vector loses the
                // same object; removing first would shift the later elements down one place.
                attempts.removeElementAt(i);
                listPanel.remove((Component)rowBoxes.elementAt(i));
                items.removeElement(item);
                rowBoxes.removeElementAt(i);
                final int numRows = rowBoxes.size();
                gridLayout.setRows(rowCount(numRows + 1));
                scrollPane.getVerticalScrollBar().setValue(scrollOffset(numRows));
                validate();
                // The event id carries the index of the deleted row, and the command carries the
                // decoded prefix plus the attempt's text.
                listener.actionPerformed(new ActionEvent(this,i,result));
            }
        }
        repaint();
    }
    /**
     * Rebuilds every row from the model's current attempts, for use after the model changes
     * outside this panel.
     */
    public void refresh()
    {
        listPanel.removeAll();
        Vector attempts = provider.getAttempts();
        gridLayout.setRows(rowCount(attempts.size() + 1));
        buildRows(attempts);
        validate();
    }
}
