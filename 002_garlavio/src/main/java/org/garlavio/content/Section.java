/*
 * Parses a block of text lines into a heading with an optional image and nested child headings.
 * The lines up to the first one starting with ":" form the text, and that line names an image. If
 * the next line starts with a StringDecoder marker, each child block is cut out with
 * findSectionEnd until the other marker is reached. Each block is then parsed recursively one
 * level deeper.
 */
package org.garlavio.content;

import java.awt.Image;
import java.util.Vector;

import javax.swing.JApplet;

import unnamed.StringDecoder;

/**
 * Represents a heading.
 */
public class Section
{
  private String text;
  private Vector children;
  private Image image;
  private int level;

  public static void main(String[] args)
  {
  }

  public Image getImage()
  {
    return image;
  }

  public Section(String dir, Vector lines, int level)
  {
    this(null, dir, lines, level);
  }

  public Section(JApplet applet, String dir, Vector lines, int level)
  {
  }

  private String path;

  public Section(JApplet applet, String rootPath,
    String dir, Vector lines, int level)
  {
    text = "";
    children = new Vector(2, 1);
    image = null;
    path = null;
    this.level = level;
    int count = lines.size();
    int index = 0;
    while ((index<count) &&
      !((String)lines.elementAt(index)).startsWith(":"))
    {
      text+=((String)lines.elementAt(index)).trim()+
        StringDecoder.unscramble("");
      ++index;
    }
    // Input with no ":" line gives a text-only section with no image and no children.
    if (index>=count) return;
    // ** done with text
    // ** see if there's an image
    String fileRecord = (String)lines.elementAt(index);
    path = fileRecord.substring(1).trim();
    // A ":" line with nothing after it leaves image null.
    if (!path.equals("")) image = loadImage(applet,rootPath,dir,path);
    ++index;
    if (index>=count) return;
    // ** done with image
    // ** see if there are any children.
    if (!((String)lines.elementAt(index)).startsWith(
       StringDecoder.unscramble("")))
    {
      return;
    }
    ++index;
    while ((index<count) &&
      !((String)lines.elementAt(index)).startsWith(
      StringDecoder.unscramble("")))
    {
      Vector childLines = new Vector(2,1);
      int childEnd = findSectionEnd(lines, index);
      int childIndex = index;
      while (childIndex<=childEnd)
      {
        childLines.addElement(lines.elementAt(childIndex));
        ++childIndex;
      }
      Section child = new Section(applet, rootPath, dir, childLines, level+1);
      children.addElement(child);
      index = childEnd+1;
    }
  }

  public int getLevel()
  {
    return level;
  }
  public Vector getChildren()
  {
    // Returns a copy, so callers can't add or remove this section's children.
    return (Vector)children.clone();
  }

  private int findSectionEnd(Vector lines, int index)
  {
    // returns the line number of the last line of this section
    int count = lines.size();
    while ((index<count) &&
      !((String)lines.elementAt(index)).startsWith(":"))
    {
      ++index;
    }
    // ** done with text
    // ** now look for children
    ++index;
    if (index>=count) return count-1;
    if (!((String)lines.elementAt(index)).startsWith(
         StringDecoder.unscramble(""))) {
      return index-1;
    }
     ++index;

    // ** count nested starts and ends until this section's children close
    int childCount = 1;
    int childIndex = index;
    while (childIndex<count)
    {
      if (((String)lines.elementAt(childIndex)).startsWith(
        StringDecoder.unscramble("")))
      {
        ++childCount;
      }
      if (((String)lines.elementAt(childIndex)).startsWith(
        StringDecoder.unscramble("")))
      {
        --childCount;
      }
      if (childCount==0)
      {
        return childIndex;
      }
      ++childIndex;
    }
    System.out.println(StringDecoder.unscramble(""));
    return count-1;
  }

  public String getText()
  {
    return text;
  }

  /**
   * Searches from dir upward for a classpath resource with this name, dropping the last path
   * segment at each step. It loads the first match relative to the applet's document base. For dir
   * a/b/c and rootPath a, it tries a/b/c and a/b, then falls back to a/fileName.
   */
  private Image loadImage(
          JApplet applet, String rootPath, String dir, String fileName)
  {
    String directory = dir;
    while (!directory.equals(rootPath))
    {
      if (Section.class.getResourceAsStream("/" + directory + "/" + fileName) != null)
      {
        return applet.getImage(applet.getDocumentBase(),directory+"/"+fileName);
      }
      int index = directory.lastIndexOf("/");
      directory = directory.substring(0,index);
    }
    // getting here means we searched all the way up to rootPath and still haven't found
    // it. Default to root path.
    return applet.getImage(applet.getDocumentBase(),rootPath+"/"+fileName);
  }
}
