/*
 * Lets the learner pick a stage and then shows that stage's lesson. The constructor reads the
 * stage names from data/edunurse/index.txt and offers them in a modal input dialog with the first
 * name preselected. On a choice it builds a SectionIndex and a LessonView for that stage.
 * Cancelling sends a "STAGE ENDED" SessionEvent to the applet, which must implement
 * ActionListener. listFileNames is a separate helper that lists the file names containing a dot.
 */
package org.garlavio.lesson;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.lang.reflect.Array;

import javax.swing.JApplet;
import javax.swing.JOptionPane;

import org.garlavio.core.TextUtils;
import org.garlavio.config.SessionEvent;
import org.garlavio.ui.panels.BasePanel;

import unnamed.StringDecoder;

/**
   Asks the user to pick a stage from the
   index list, then shows the lesson view
   for the chosen stage.
*/

public class StageChooser extends BasePanel{
   private static final String DATA_DIR = "data/edunurse";
   public static final int WIDTH = 600;
   public static final int HEIGHT = 800;

   private static final String INDEX_FILE = "index.txt";

   private JApplet applet;
   
   public StageChooser(JApplet p){
      applet = p;
      // The list must hold at least one name, since its first element is used as the default
      // choice.
      Object[] stages = TextUtils.readResourceLines(DATA_DIR,INDEX_FILE,"//").toArray();
      int selection = 0;
      // showInputDialog blocks until the user picks a stage or cancels, and returns null on cancel
      // or close.
      Object stageName = 
         JOptionPane.showInputDialog(null,StringDecoder.xorDecode(""),StringDecoder.xorDecode(""),
                                     JOptionPane.INFORMATION_MESSAGE,null,
                                     stages,stages[selection]);

      if(stageName != null){
         // SectionIndex lowercases the chosen name to find its folder under DATA_DIR.
         SectionIndex index = new SectionIndex(DATA_DIR,(String)stageName);
         LessonView view = new LessonView(p,DATA_DIR,index);
         setLayout(new BorderLayout());
         add(view,StringDecoder.xorDecode(""));
      }
      else{
         ((ActionListener)p).actionPerformed(new SessionEvent(this, "STAGE ENDED"));
      }
   }
   public void actionPerformed(ActionEvent e){}


   public static String[] listFileNames(String path){
      File directory = new File(path);
      if(!directory.exists()){
         System.out.println(StringDecoder.xorDecode("")+path+
                            StringDecoder.xorDecode(""));
         return new String[0];
      }
      File[] filelist = directory.listFiles();
      int length = Array.getLength(filelist);
      // The result array is sized for every entry, so skipped names leave null slots at the end.
      // For example, files a.txt, b and c.png give {a.txt, c.png, null}.
      String[] result = new String[length]; 
      int resultCount = 0;
      for(int i = 0; i < length; ++i){
         String fileName = filelist[i].getName();
         System.out.println(StringDecoder.xorDecode("")+fileName);
         if(fileName.indexOf(".")!=-1){ // skip names without an extension
            result[resultCount] = fileName;
            ++resultCount;
         }
      }
      return result;
   }
   public static void main(String[] args){
   }

}
