package org.garlavio.lesson;

import java.awt.Color;
import java.awt.event.ActionListener;

import org.garlavio.widgets.RadioButtonQuestion;

/**
   Class that presents and allows the user
   to make a choice for what section/page
   to see next.
*/

public class OptionGroup
   extends RadioButtonQuestion{

   public OptionGroup(String p, String[] options, Color c){
      super(p, options, c, false);
   }

   public void attachListener(ActionListener l){
      for(int i = 0; i < optionCount; ++i){
         buttons[i].addActionListener(l);
      }
   }

   public int getSelectedIndex(){
      for(int i=0; i < optionCount; ++i){
         if(buttons[i].isSelected()) return i;
      }
      return -1;
   }

   public static void main(String[] args){
   }
}
