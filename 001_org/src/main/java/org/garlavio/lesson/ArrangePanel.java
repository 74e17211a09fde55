/*
 * Builds a lesson section panel whose middle area is a drag-and-drop board. The constructor reads
 * two item lists out of the section's type string and splits each into trimmed entries. It merges
 * and shuffles both lists into the draggable pieces, then passes the shuffled pieces and the first
 * list to QuizBoard. The board sits in a scroll pane between the inherited question label and the
 * option content.
 */
package org.garlavio.lesson;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JApplet;
import javax.swing.JScrollPane;

import org.garlavio.core.TextUtils;
import org.garlavio.markup.QuizBoard;

import unnamed.StringDecoder;

/**
   Section panel with a drag-and-drop board built
   from two item lists in the section's type string.
*/

public class ArrangePanel extends SectionPanel{
   private QuizBoard dragArea;

   /**
    * Items from the first list, which the board receives as a separate argument next to the full
    * shuffled set.
    */
   protected Vector sourceItems;
   protected Vector targetItems;

   private Vector slots;

   public ArrangePanel(LessonView l, Section s,JApplet app,String basePath){
      // Passing false stops the superclass from laying out its parts, so this constructor can
      // place questionLabel and content around the board itself.
      super(l, s, false);      

      int tokenStart;
      String partOfSpeech = super.section.getType();

         // first delimited list of items
      tokenStart = partOfSpeech.indexOf("");
      String temp = 
         partOfSpeech.substring(tokenStart+1, partOfSpeech.indexOf(""));
      StringTokenizer t = new StringTokenizer(temp, "");
      sourceItems = new Vector(5,2);
      while(t.hasMoreTokens()){
         sourceItems.addElement(t.nextToken().trim());
      }

         // second delimited list of items
      tokenStart = partOfSpeech.indexOf("", tokenStart+1);
      temp = partOfSpeech.substring(tokenStart+1, partOfSpeech.indexOf("",tokenStart));
      t = new StringTokenizer(temp, "");
      targetItems = new Vector(5,2);
      while(t.hasMoreTokens()){
         targetItems.addElement(t.nextToken().trim());
      }

      // Both lists together make up the pieces the learner can drag.
      Vector draggables = new Vector(10,2);
      draggables.addAll(sourceItems);
      draggables.addAll(targetItems);
      TextUtils.shuffle(draggables); // randomize order
      dragArea = new QuizBoard(app,basePath,draggables,sourceItems);

      // The preferred size copies the board's current width and height, so the scroll pane sizes
      // its view from them.
      dragArea.setPreferredSize(new Dimension(dragArea.getWidth(), 
                                              dragArea.getHeight()));
      // Scrollbars are forced on both axes, unlike GraphicPanel, which shows them only as needed.
      JScrollPane s1 = new JScrollPane(dragArea, 
                                       JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, 
                                       JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);

      setLayout(new BorderLayout(2,1));
      add(questionLabel, StringDecoder.xorDecode(""));
      add(s1, StringDecoder.xorDecode(""));
      add(content, StringDecoder.xorDecode(""));
   }

   public static void main(String[] args){
   }
}
