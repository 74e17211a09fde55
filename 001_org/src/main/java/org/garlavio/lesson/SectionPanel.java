/*
 * Displays one section: its title in a TextPanel and its options as radio buttons, and forwards
 * the learner's choice to LessonView. The protected constructor builds all the parts but lays them
 * out only when addPieces is true. This lets subclasses place questionLabel and content around
 * their own middle area. When a button fires, actionPerformed maps the selected index to the
 * Option at the same position and asks the view to show that option's target section.
 */
package org.garlavio.lesson;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JPanel;

import org.garlavio.ui.panels.BasePanel;
import org.garlavio.markup.TextPanel;

import unnamed.StringDecoder;

/**
   A class that presents a given section.
*/

public class SectionPanel extends BasePanel{
   protected String prompt;
   protected Section section;
   protected TextPanel questionLabel;
   private LessonView lessonView;
   protected String title;
   protected OptionGroup optionGroup;
   /**
    * Kept in the same order as the button labels, so a button index is also an index into this
    * list.
    */
   protected Vector optionList;
   protected JPanel content;


   /**
      Construct the SectionPanel.
      @param l a pointer to a lesson view
      @param s a pointer to this SectionPanel's parent Section
   */
   public SectionPanel(LessonView l, Section s){
      this(l, s, true);
   }


   public Section getSection(){
      return section;
   }

   protected SectionPanel(LessonView l, Section s, boolean addPieces){
      lessonView = l;
      section = s;
      title = s.getTitle();
      optionList = s.getOptions();
      int len = optionList.size();
      questionLabel = new TextPanel(title, 14);
      String[] list = new String[len];
      prompt = "";
      for(int i = 0; i < len; ++i){
         list[i] = ( (Option) optionList.elementAt(i) ).getText();
      }
      optionGroup = new OptionGroup(prompt,list,Color.white);
      optionGroup.attachListener(this);

      content = new JPanel();
      // Two columns: the option buttons on the left and an empty white panel on the right.
      content.setLayout(new GridLayout(1,2));

      content.add(optionGroup);

      JPanel p = new JPanel();
      p.setBackground(Color.white);
      content.add(p);

      if(addPieces){
         setLayout(new BorderLayout());
         add(questionLabel, StringDecoder.xorDecode(""));
         add(content, StringDecoder.xorDecode(""));
      }
   }
      
   public static void main(String[] args){
   }

   public void actionPerformed(ActionEvent e){
      int answer = optionGroup.getSelectedIndex();
      // -1 means no button is selected, in which case nothing happens.
      if(answer != -1){
         int optionId = ((Option)optionList.elementAt(answer)).getValue();
         lessonView.showSection(optionId);
      }
   }


   /**
    * LessonView calls this each time the panel is about to be shown, so a section that is visited
    * again starts with its option group reset.
    */
   public void clearSelection(){
      optionGroup.initFonts();
   }
}
