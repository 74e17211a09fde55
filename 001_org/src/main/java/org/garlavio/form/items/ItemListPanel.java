/*
 * Lays out one ItemButton row per entry in a single column with SpringLayout, and removes a row
 * and its entry when that row's button is clicked. The constructor colours each row, adds it, and
 * asks computeSize for the size that getSize then reports to the enclosing scroll view. rows and
 * entries keep matching indexes, and actionPerformed relies on that to map a clicked row to its
 * entry, drop both, recompute the size and tell the listener which entry went. entries is the
 * caller's own vector object, so the caller sees these removals.
 */
package org.garlavio.form.items;

import static unnamed.StringDecoder.xorDecode;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.SpringLayout;

import org.garlavio.config.AppFonts;
import org.garlavio.config.SessionSettings;
import org.garlavio.ui.panels.BasePanel;
import org.garlavio.feedback.Completable;

/**********************************************************************************************************************/
/*                                                                                                                    */
/*                          ItemListPanel - show a column of entries, each with a delete button                       */
/*                          -------------------------------------------------------------------                       */
/*                                                                                                                    */
/*                                   Parameters                                                                       */
/*                                   ----------                                                                       */
/*                                   + an action listener                                                             */
/*                                   + Vector of entries                                                              */
/*                                   + Label for delete option that accompanies each label                            */
/*                                                                                                                    */
/**********************************************************************************************************************/
public class ItemListPanel extends BasePanel implements AppFonts  {
     /**
      * Receives one event per deleted entry, with this panel as the source.
      */
     private ActionListener listener;
     private static  Color ALTERNATE_COLOR = Color.lightGray;
     private String deleteLabel;
     private SpringLayout layout;
     public static final int DEFAULT_SPACING = 25;
     /**
      * ItemButton rows, one per entry at the same index as in entries.
      */
     private Vector rows;
     /**
      * The vector passed in by the caller; actionPerformed removes entries from it in place.
      */
     private Vector entries;
     /**
      * The last result of computeSize, returned by getSize.
      */
     private Dimension preferredSize;

     //**********************************************************************************************************************/
     //                                                                                                                    */
     //                                     computeSize                                                                    */
     //                                     -----------                                                                    */
     //                                                                                                                    */
     //   constraints applied to the rows such that they are arranged in vertical line                                     */
     //   we need to remember the position and sizes of components.This method computes that                               */
     //                                                                                                                    */
     //                                                                                                                    */
     //**********************************************************************************************************************/
     private Dimension computeSize(Vector rows) {
          // Gap between rows, also counted once per row in the returned height.
          int Y_SPACING = 10;
          int leftEdgeOffset = 20;
	  int howMany = rows.size();
          // An empty list gets a fixed 200 by 400 size and no constraints.
          if (howMany == 0) return  new Dimension(200, 400);
          // The first row is anchored to the panel itself. Each later row is anchored to the panel
          // by leftEdgeOffset and to the row before it by Y_SPACING, which stacks the rows in
          // order.
          layout.putConstraint(xorDecode(""), (Component) rows.firstElement(), leftEdgeOffset, xorDecode(""), this);
          layout.putConstraint(xorDecode(""), (Component) rows.firstElement(), Y_SPACING, xorDecode(""), this);
          Component currentComponent = null;
          // Width is the widest row's width, and height is the sum of each row's height plus
          // Y_SPACING. For example, three rows 30 high and 150, 180 and 160 wide give 180 by 120.
          int width = ((Component) rows.firstElement()).getWidth();
          int height = ((Component) rows.firstElement()).getHeight() + Y_SPACING;
          for (int i = 1; i < howMany; i++) {
               currentComponent = (Component) rows.elementAt(i);
               layout.putConstraint(xorDecode(""), currentComponent, leftEdgeOffset, xorDecode(""), this);
               layout.putConstraint(xorDecode(""), currentComponent, Y_SPACING, xorDecode(""), (Component) rows.elementAt(i -1));
               if (width < currentComponent.getWidth()) width = currentComponent.getWidth();
	       height += currentComponent.getHeight() + Y_SPACING;
          }
          return new Dimension(width, height);
     }

      /**
       * Matches the event source against each row by identity, since ItemButton sends itself as
       * the source. Index i is the same in rows and entries, so removing both keeps them aligned.
       * The listener event carries i as its id and a command joining deleteLabel to the entry
       * text; for example, clicking the second row of [Q1, Q2] removes Q2 and sends id 1.
       */
      public void actionPerformed(ActionEvent ev) {
          Object source = ev.getSource();
          ItemBase row;
          for (int i = 0; i < entries.size(); i++)  {
              row = (ItemBase) rows.elementAt(i);
              if (source == row) {
                  String name = entries.elementAt(i).toString();
	          name = deleteLabel + xorDecode("") + name;
                  entries.removeElementAt(i);
	          remove(row);
	          rows.removeElement(row);
                  // Sets fresh constraints so the row after the removed one is anchored to its new
                  // predecessor; validate then applies the new layout.
                  preferredSize = computeSize(rows);
	          validate();
                  listener.actionPerformed(new ActionEvent(this, i, name));
              }
          }
          repaint();
      }


      /**********************************************************************************************************************/
      /*                                                                                                                    */
      /*                                                                                                                    */
      /*                                      CTORS                                                                         */
      /*                                                                                                                    */
      /*                                                                                                                    */
      /*                                     default                                                                        */
      /*                                     -------                                                                        */
      /**********************************************************************************************************************/
     public ItemListPanel (ActionListener listener, Vector entries, String deleteLabel) {
	   super();
           this.listener = listener;
           this.entries = entries;
           this.deleteLabel = deleteLabel;
	   int howMany = entries.size();
	   setBackground(Color.white);
	   layout = new SpringLayout();
	   setLayout(layout);
	   boolean inverse = false;
	   rows =  new Vector(2,1);
	   for (int i=0; i < howMany; i++) {
	       Color rowColour;
               // Rows use alternating colours unless feedbackTypeDefault is 1 and the entry is
               // Completable; in that case isComplete() chooses COMPLETE_COLOR or
               // INCOMPLETE_COLOR. inverse flips only on alternating rows, so in the default mode
               // three plain entries come out white, light grey, white.
               if ((1 != SessionSettings.feedbackTypeDefault) || !(entries.elementAt(i) instanceof Completable)) {
                    if (inverse) rowColour = ALTERNATE_COLOR;
                    else         rowColour = Color.white;
                    inverse = !inverse;
               } else {
                  if (((Completable) entries.elementAt(i)).isComplete()) {
                      rowColour = COMPLETE_COLOR;
                  } else {
                      rowColour = INCOMPLETE_COLOR;
                  }
               }
                 // The row's label is the entry's toString() and its button text is deleteLabel.
                 // This panel is the owner, so clicks come back to actionPerformed.
                 ItemBase bp = new ItemButton(this, entries.elementAt(i).toString(), deleteLabel, rowColour);
                 rows.addElement(bp);
                 add(bp);
	   }
           // Must run after all rows are added, because it reads their sizes and sets their
           // constraints.
           preferredSize  = computeSize(rows);
      }

      /**********************************************************************************************************************/
      /*                                                                                                                    */
      /*                                        getSize                                                                     */
      /*                                                                                                                    */
      /**********************************************************************************************************************/
     public Dimension getSize() {
          // Overrides Component.getSize to report the computed column size rather than the current
          // bounds; ItemList passes this to setSize.
          return preferredSize;
     }

      public static void main (String[] args) {

     }

}
