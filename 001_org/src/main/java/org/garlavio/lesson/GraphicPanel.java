/*
 * Shows a section that carries an image. An ImagePanel is built from the section's type string and
 * placed in a blue-bordered scroll pane between the inherited question label and the option
 * content.
 */
package org.garlavio.lesson;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JApplet;
import javax.swing.JScrollPane;

import org.garlavio.markup.ImagePanel;

import unnamed.StringDecoder;

/**
   Question panel for a question that includes an image.
*/

public class GraphicPanel extends SectionPanel{
   private ImagePanel canvas;
   protected String caption;

   public GraphicPanel(LessonView l, Section s, JApplet app,String basePath){
      // Passing false leaves the layout to this constructor, so the image can go between the label
      // and the options.
      super(l,s,false);
      canvas = new ImagePanel(app, basePath, s.getType());
      canvas.setPreferredSize(new Dimension(canvas.getWidth(), 
                                            canvas.getHeight()));
      JScrollPane s0 = new JScrollPane(canvas, 
                                       JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED , 
                                       JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
      // A 13-pixel blue matte border frames the viewport on all four sides.
      s0.setViewportBorder(BorderFactory.createMatteBorder(13,13,13,13,Color.blue));
      setLayout(new BorderLayout());
      add(questionLabel, StringDecoder.xorDecode(""));
      add(s0, StringDecoder.xorDecode(""));
      add(content, StringDecoder.xorDecode(""));
   }
   public static void main(String[] args){
   }
}
