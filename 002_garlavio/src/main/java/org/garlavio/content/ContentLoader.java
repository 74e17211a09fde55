/*
 * Reads the lines of fileName under rootPath through ConsoleUtils, passing "//" along, and parses
 * them into a level-0 Section tree that getRoot returns.
 */
package org.garlavio.content;

import java.util.Vector;

import javax.swing.JApplet;

import org.garlavio.console.ConsoleUtils;

public class ContentLoader {
   private Section root;

   public static void main(String[] args)
	{

	}
   
   public ContentLoader(JApplet applet, String rootPath,
     String dir, String fileName)
   {
     Vector lines = ConsoleUtils.readResourceLines(rootPath,
       fileName, "//");
     root = new Section(applet, rootPath, dir, lines, 0);
   }

   public ContentLoader(JApplet applet, String dir, String fileName)
   {
     // Uses dir as the root path too, so image lookups start and end in the same directory.
     this(applet, dir, dir, fileName);
   }

   public Section getRoot()
   {
     return root;
   }
}
