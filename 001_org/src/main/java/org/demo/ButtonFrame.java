/*
 * Lays out buttons in a demo window to show the Swing spacing helpers side by side. The
 * constructor builds four Box containers and one BoxLayout panel, each with three numbered buttons
 * and a different filler: none, vertical struts, horizontal glue, rigid areas or glue. It places
 * all five in the regions of a BorderLayout, then sizes and shows the frame itself, so main only
 * has to construct it.
 */
package org.demo;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class ButtonFrame extends JFrame
{
   public ButtonFrame()
   {
      super(unnamed.w.h(""));
      final int NUMBER_OF_BUTTONS = 3;
      Container contentPane = getContentPane();
      // The 30-pixel horizontal and vertical gaps separate the five BorderLayout regions filled at
      // the end of the constructor.
      contentPane.setLayout(new BorderLayout(30, 30));
      // create two rows and two columns of buttons
      Box box[] = new Box[4];
      box[0] = Box.createHorizontalBox();
      box[1] = Box.createVerticalBox();
      box[2] = Box.createHorizontalBox();
      box[3] = Box.createVerticalBox();
      
     
       
       
      //add plain buttons
      for (int i = 0; i < NUMBER_OF_BUTTONS; i++)
      {
    	  box[0].add(new JButton(new StringBuffer(unnamed.w.h("")).append(i).toString()));
    	  
      }
      //add vertical struts
      for (int i = 0; i < NUMBER_OF_BUTTONS; i++)
      {
          // Add vertical space

          box[1].add(Box.createVerticalStrut(25));          
          

          // Add buttons

          box[1].add(new JButton(new StringBuffer(unnamed.w.h("")).append(i).toString()));
      }
      //add horizontal glue
      for (int i = 0; i < NUMBER_OF_BUTTONS; i++)
      {
    	  // Glue before each button takes up the extra width, so the spare space is shared out
    	  // among the gaps.
    	  box[2].add(Box.createHorizontalGlue());
    	  box[2].add(new JButton((new StringBuffer(unnamed.w.h("")).append(i).toString())));
      }
      
      for (int i = 0; i < NUMBER_OF_BUTTONS; i++) {
    	  // Each 12 by 8 rigid area reserves a fixed gap, even in a vertical box.
    	  box[3].add(Box.createRigidArea(new Dimension(12, 8)));    	   	 
    	  box[3].add(new JButton(new StringBuffer(unnamed.w.h("")).append(i).toString()));
      }
      //creates vertical buttons pane 
      
      JPanel panel = new JPanel();
      // The Y_AXIS layout stacks this panel's buttons top to bottom, with glue between them.
      panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
      
 

      for (int i = 0; i < NUMBER_OF_BUTTONS; i++)
      {
    	  panel.add(Box.createGlue());	
    	  panel.add(new JButton((new StringBuffer(unnamed.w.h("")).append(i).toString())));
      }
        
    
      
      contentPane.add(box[0], unnamed.w.h(""));
      contentPane.add(box[1], unnamed.w.h(""));
      contentPane.add(box[2], unnamed.w.h(""));
      contentPane.add(box[3], unnamed.w.h(""));
      contentPane.add(panel, unnamed.w.h(""));
      
      setSize(350, 300);
      setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
      setVisible(true);
   }
       
   public static void main(String[] args)
   {
      new ButtonFrame();
   }
}
