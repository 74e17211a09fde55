/*
 * Puts an ItemListPanel in a vertically scrolling pane and passes its delete events on to the
 * listener given at construction, with itself as the source and the command text unchanged.
 * setItems builds a new panel for a new vector and shows it in the existing scroll pane.
 */
package org.garlavio.form.items;

import static unnamed.StringDecoder.xorDecode;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

import org.garlavio.ui.panels.BasePanel;

public class ItemList extends BasePanel  {

      private  ItemListPanel panel;
      private  Vector items;
      private  String deleteLabel;
      private JScrollPane  scrollPane;
      private ActionListener listener;
      public void actionPerformed(ActionEvent ev) {
	   Object source = ev.getSource();
	   String what = ev.getActionCommand();
	   // Only events from the current panel are passed on; the command, the delete label joined to
	   // the entry text, goes through as it is.
	   if (source == panel)  {
              listener.actionPerformed(new ActionEvent(this, 0, what));
           }
      }

      public ItemList (ActionListener listener, Vector contents) {
	   super();
           this.listener = listener;
           items = contents;
           deleteLabel = ItemBase.DELETE;
           panel = new ItemListPanel(this, items, deleteLabel);
           // ItemListPanel.getSize returns its computed size, so this sizes the panel to fit its
           // rows.
           panel.setSize(panel.getSize());
           scrollPane = new JScrollPane(panel, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
           // The view scrolls 25 pixels per arrow step.
           scrollPane.getVerticalScrollBar().setUnitIncrement(25);
	   setLayout(new BorderLayout());
	   add(scrollPane, xorDecode(""));
     }

      public void  setItems(Vector cont) {
           items = cont;
           // The new panel holds cont itself, so deletions in the panel also remove entries from
           // this vector.
           panel = new ItemListPanel(this, items, deleteLabel);
           panel.setSize(panel.getSize());
           scrollPane.setViewportView(panel);
           validate();
      }

      public static void main (String[] args) {

     }

}
