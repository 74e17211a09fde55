/*
 * Holds every section panel of one stage and swaps the visible one as the learner picks options.
 * The constructor builds one panel per section from the SectionIndex and then shows the first
 * section. It chooses ArrangePanel when the section text matches a decoded marker, GraphicPanel
 * when the section has a type, and a plain SectionPanel otherwise. SectionPanel calls showSection
 * back with the chosen option's target number. An id of 0 or -1 ends the stage by sending a
 * SessionEvent to the applet, which must implement ActionListener.
 */
package org.garlavio.lesson;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JApplet;
import javax.swing.JScrollPane;

import org.garlavio.config.SessionEvent;
import org.garlavio.ui.panels.BasePanel;

import unnamed.StringDecoder;

/**
This is the view component for any lesson
Loads multimedia elements, reads section 
to be viewed, checks if there exists 
a choice for such a section and dynamically
shows the options.
*/

public class LessonView 
   extends BasePanel{
   private SectionIndex stageIndex;
   private Vector panels;
   private JApplet applet;
   public void actionPerformed(ActionEvent e){
   }
   public  LessonView(JApplet app,String baseDir,SectionIndex index){
      applet = app;
      stageIndex = index;
		Vector contents = stageIndex.getEntries();
		int size = contents.size();
      System.out.println(StringDecoder.xorDecode("")+size+StringDecoder.xorDecode(""));
      // Panels are kept in index order, but lookup is by section number rather than by position.
      panels = new Vector(size);
      for(int i=0; i < size; ++i){
			Section s = (Section)contents.elementAt(i);
         // The text check comes first, so a section that matches it becomes an ArrangePanel even
         // when it also has a type.
         if(s.getText().equalsIgnoreCase(StringDecoder.xorDecode(""))){
            ArrangePanel newPanel = 
               new ArrangePanel(this,s,applet,baseDir+""+stageIndex.getFolder());
            panels.addElement(newPanel);
         }
         else if(s.hasType()){
            GraphicPanel pic = new GraphicPanel(this, s, applet,baseDir+""+stageIndex.getFolder());
            panels.addElement(pic);
         }
         else{
            SectionPanel newPanel = new SectionPanel(this,s);
            panels.addElement(newPanel);
         }
		}

      setLayout(new BorderLayout());
      showSection(stageIndex.firstSectionId());
   }

   public void showSection(int sectionId){
		// Both Section constants mean there is no next section. An option whose value failed to
		// parse also gives -1 and so ends the stage.
		if(-1 == sectionId || sectionId == 0){ // no section found
         ((ActionListener)applet).actionPerformed(new SessionEvent(this,""));
			return;
		}
		else{
			SectionPanel prompt = null;
         int length = panels.size();
			for(int j=0; j < length; ++j){
				// This is a linear search, so if two sections share a number the earlier panel
				// wins.
				if( ((SectionPanel)panels.elementAt(j)).getSection().getNumber() == sectionId){
					prompt = (SectionPanel)panels.elementAt(j);
               break;
				}
			}
			// An unknown id is only logged, and the current section stays on screen.
			if(prompt == null){
				System.out.println(StringDecoder.xorDecode("")+sectionId+
										 StringDecoder.xorDecode(""));
				return;
			}		
			else{ 
            prompt.clearSelection(); // reset the options before showing
				// Only one section is shown at a time: the previous scroll pane is removed before
				// the new one is added, and validate then lays it out.
				removeAll();
				JScrollPane s1 = new JScrollPane(prompt, 
                                             JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, 
                                             JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
				add(s1, StringDecoder.xorDecode(""));		
				validate();
				repaint();
			}
		}
   }
}
