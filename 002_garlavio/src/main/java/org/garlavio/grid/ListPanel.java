/*
 * Shows a ProgressPanel built from the given items inside a scroll pane. refresh asks that panel
 * to reset itself.
 */
package org.garlavio.grid;

import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class ListPanel extends JPanel {
   private JScrollPane scrollPane;
   private ProgressPanel list;
   private static final long serialVersionUID = 1L;

   public void refresh() {
      this.list.reset();
   }

   public ListPanel(Vector items) {
      this.list = new ProgressPanel(items);
      // In Swing's constants, 20 and 30 show the vertical and horizontal scrollbars only when they
      // are needed.
      this.scrollPane = new JScrollPane(this.list,
                                        20, // vertical
                                        30 // horizontal
                                        );
      add(this.scrollPane);
   }

   public static void main(String argv[]) {
   }
}
