package org.garlavio.grid;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JPopupMenu;
import javax.swing.JProgressBar;

public class ProgressPopupBar extends JProgressBar implements MouseListener {
   private ScoreTracker info;
   private JPopupMenu popupMenu;
   private int popupWidth;
   private int popupX;
   private static final long serialVersionUID = 1L;

   private static final int CHAR_WIDTH = 8;

   public void mouseClicked(MouseEvent ev) {
      // nothing happens if the user clicks on the bar
   }
   
   public void mousePressed(MouseEvent ev) {
   }

   private void setup(ScoreTracker info) {
      this.info = info;
      this.popupWidth = this.info.getName().length()*CHAR_WIDTH;
      this.popupMenu = new JPopupMenu();
      this.popupMenu.setBackground(Color.white);
      this.popupMenu.add(this.info.getName());
      addMouseListener(this);

      super.setStringPainted(true);
      super.setBackground(Color.white);
      super.setValue(this.info.getScore());
      super.setString(new StringBuffer().append(this.info.getScore()).toString());
   }

   public ProgressPopupBar(ScoreTracker info) {
      // Use constructor of superclass to create a new horizontal progress
      // bar that ranges from 0 to 10.
      super(0, 0, ScoreTracker.STEP_SIZE);
      this.setup(info);
   }

   public void mouseReleased(MouseEvent ev) {}

   public void mouseEntered(MouseEvent ev) {
      // everything happens if the user only enters
      // the area above the bar

      this.popupMenu.setPopupSize(this.popupWidth, this.getHeight());
      this.popupX = this.getWidth()-this.popupWidth;
      if (this.popupX < 0) {
         this.popupX = 0;
      }
      // keep the popup inside the bar if the mouse is too far to the right
      if (ev.getX() < this.popupX) {
         this.popupMenu.show(this, 
                             ev.getX(),
                             0); 
      } else {
         this.popupMenu.show(this,
                             this.popupX,
                             0);
      }
   }

   public void mouseExited(MouseEvent ev) {}


   public void refresh() {
      super.setValue(this.info.getScore());
      super.setString(new StringBuffer().append(this.info.getScore()).toString());
   }

   public ProgressPopupBar(String name, int score) {
      // Use constructor of superclass to create a new horizontal progress
      // bar that ranges from 0 to 10.
      super(0, 0, ScoreTracker.STEP_SIZE);
      this.setup(new ScoreTracker(name, score));
   }

   public static void main(String argv[]) {
   }

}
