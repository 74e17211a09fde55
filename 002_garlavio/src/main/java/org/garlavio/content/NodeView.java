/*
 * Draws one Section and, when expanded, its subtree as an indented outline, and sends clicks to
 * the node whose row was hit. At construction the views mirror the Section tree. draw lays nodes
 * out top to bottom and stores each node's top and bottom y, which handleClick later tests
 * against, so draw must run before clicks mean anything. Images load asynchronously, and
 * imageUpdate repaints the owning panel once a full image has arrived.
 */
package org.garlavio.content;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.ImageObserver;
import java.util.Vector;

import javax.swing.JPanel;

import org.garlavio.config.TutorSettings;
import org.garlavio.grid.MarkupRenderer;

import unnamed.StringDecoder;

public class NodeView implements ImageObserver
{
  private int top;
  private int left;
  private Section section;
  private boolean imageLoaded;
  private JPanel panel;
  private Vector children;
  private boolean expanded;
  private static final int TOP_MARGIN=7;
  private int bottom;

  public int getTop()
  {
    return top;
  }

  /**
   * Returns the y below this node and its drawn descendants, and the caller uses it as the next
   * sibling's start. With a 100 px image, ty drops 7, gains 100 and 14, then 15 more, so the image
   * adds 122 px net after the text.
   */
  public int draw(Graphics g, MarkupRenderer textRenderer, int startLeft, int startTop)
  {
    left = startLeft;
    top = startTop;
    int currentLeft = left;
    int ty = top;
    // draw dot
    Color old = g.getColor();
    Color c = BasePanel.colorFor(section.getLevel());
    g.setColor(c);
    // A filled oval 20 by 15 px sits just left of and above the start point, coloured by nesting
    // level.
    g.fillArc(currentLeft-20, ty-15, 20,15, 0, 360);
    g.setColor(old);
    // draw text
    currentLeft = left;
    ty = textRenderer.drawMarkupIndented(
        g, currentLeft, ty, 800,
        0, section.getText());
    int childCount = children.size();
    // draw expansion marker
    if (childCount>0)
    {
      String expText = "";
      if (expanded)
      {
        expText = StringDecoder.unscramble("");
      }
      else
      {
        expText = StringDecoder.unscramble("");
      }
      g.setColor(Color.red);
      g.drawString(expText, currentLeft, ty);
      g.setColor(old);
      ty += BasePanel.ROW_HEIGHT;
    }

    // draw image
    Image image = section.getImage();
    if (image!=null)
    {
      ty-=TOP_MARGIN;
      int imageWidth = image.getWidth(this);
      int imageHeight = image.getHeight(this);
      g.drawImage(image, currentLeft, ty,
        imageWidth, imageHeight, this);
      ty+=imageHeight;
      ty+=TOP_MARGIN*2;
    }
    ty+=15;

    // The connector line starts 7 px above where the first child will be drawn, 10 px into the 20
    // px child indent.
    int lineTop = ty-TOP_MARGIN;
    int lineLeft = currentLeft+10;

    currentLeft+=20;
    int index = 0;
    if ((childCount>0) && expanded)
    {
      while (index<childCount)
      {
        NodeView child = (NodeView)children.elementAt(index);
        ty = child.draw(g, textRenderer, currentLeft, ty);
        ++index;
      }

      c = BasePanel.colorFor(section.getLevel()+1);
      g.setColor(c);

      // The line ends 7 px above the last child's top, which that child's draw call has just set.
      NodeView lastChild = (NodeView)children.lastElement();
      int lineBottom = lastChild.getTop()-TOP_MARGIN;
      g.drawLine(lineLeft, lineTop, lineLeft, lineBottom);
      g.setColor(old);
    }

    bottom = ty;
    return bottom;
  }

  public NodeView(Section section, JPanel panel)
  {
    this.section = section;
    this.panel = panel;
    this.imageLoaded = false;
    this.expanded = false;
    Vector sections = this.section.getChildren();
    int children = sections.size();
    int index = 0;
    this.children = new Vector(2,1);
    while (index<children)
    {
      NodeView child = new NodeView(
          (Section)sections.elementAt(index), this.panel);
      this.children.addElement(child);
      ++index;
    }
  }

  /**
   * Recursion stops at the first node deeper than the target. Child levels are parent plus one, so
   * every node below it is deeper too. Nodes that are already expanded stay expanded.
   */
  public void expandToLevel(int targetLevel)
  {
    if (section.getLevel()<=targetLevel) {
      expanded = true;
    }
    else return;
    int childCount = children.size();
    int childIndex = 0;
    while (childIndex<childCount)
    {
      NodeView child = (NodeView)children.elementAt(childIndex);
      child.expandToLevel(targetLevel);
      ++childIndex;
    }
  }

  public static void main(String[] args){
  }

  public boolean handleClick(int clickY)
  {
    if (TutorSettings.debugMode)
      System.out.println(
         StringDecoder.unscramble("")+
         clickY+StringDecoder.unscramble("")+top+
         ""+bottom);
    // The bounds come from the last draw, and a collapsed node's bottom excludes its hidden
    // children.
    if (clickY<top) return false;
    if (clickY>=bottom) return false;
    // click within our section....
    if ((clickY-top)<BasePanel.ROW_HEIGHT)
    {
      expanded = !expanded;
      return true;
    }

    // pass the click down to the children....
    int childCount = children.size();
    int index = 0;
    while (index<childCount)
    {
      NodeView child = (NodeView)children.elementAt(index);
      if (child.handleClick(clickY)) {
        return true;
      }
      ++index;
    }

    return false;
  }

  public boolean imageUpdate(
    Image image, int flags, int x, int y, int width, int height)
  {
    if (!imageLoaded)
    {
      if ((flags&ImageObserver.ALLBITS)!=0)
      {
        imageLoaded = true;
        panel.repaint();
      }
    }
    // Returning true keeps updates coming, and imageLoaded limits the repaint to once.
    return true;
  }
}
