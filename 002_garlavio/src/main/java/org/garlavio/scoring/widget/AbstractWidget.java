/*
 * Wraps a TreeNode view built for a Document and forwards drawing, layout, mouse and hit-test
 * calls to it. The constructor stores the document, obtains the view through createView, zeroes
 * the start index and bias, and then reads capacity and maximum value from the view with
 * loadLimits. Path-based calls find a node with findView, taking either a Vector of segments or
 * text converted by Tools.splitDotted, and then set its expanded or highlighted state.
 */
package org.garlavio.scoring.widget;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.util.Vector;

import org.garlavio.tree.Document;
import org.garlavio.util2.Tools;

/*
 * Abstract base for a widget backed by a tree node view
 */

public abstract class AbstractWidget {

  protected Document           owner; // document this widget describes
  protected TreeNode           view; // view for this widget
  /**
   * Passed with bias as the first two arguments of layoutSubtree in applyOffset.
   */
  private int                  startIndex;
  /**
   * Set from the view's depth by loadLimits.
   */
  private int                  capacity;
  /**
   * Set from the view's leaf count by loadLimits.
   */
  private int                  maxValue;
  private int                  bias;

  public static void main(String[] args) {
  }

  public Document getOwner() {
    return owner;
  }

  public TreeNode getView() {
    return view;
  }

  public int getCapacity() {
    return capacity;
  }

  public TreeNode getRoot() {
    return view.findExpandedNode();
  }

  /**
   * Returns a node only when the path's first element equals the title of the view's model;
   * otherwise, or when there is no view, it returns null. An empty path makes firstElement throw
   * NoSuchElementException.
   */
  public TreeNode findView(Vector path) {
    if (null == view) {
      return null;
    }
    if (view.getModel().getTitle().equals(path.firstElement())) {
      return view.findByPath(path);
    }
    return null;
  }

  /**
   * Overwrites maxValue and capacity from the view, discarding any values set earlier through
   * setMaxValue or setCapacity.
   */
  public void loadLimits() {
    maxValue=view.countLeaves();
    capacity=view.getDepth();
  }

  public void applyOffset() {
    view.layoutSubtree(startIndex,bias,0,0);
  }

  /**
   * Returns true only when a node was found and told its new expanded state.
   */
  public boolean applyFlag(Vector path,boolean value) {
    boolean res=false;
    TreeNode item;

    item = findView(path);
    if (null != item) {
      item.notifyExpanded(value);
      res=true;
    }
    return res;
  }

  /**
   * A negative value is ignored and the previous value is kept. setCapacity, setStartIndex and
   * setBias follow the same rule.
   */
  public void setMaxValue(int value) {
    if (value >= 0) {
      maxValue=value;
    }
  }

  public void setBounds(int ax,int ay,int lx,int ly) {
    view.layout(ax,ay,lx,ly);
  }

  public boolean applyFlagFromText(String str,boolean value) {
    Vector path=Tools.splitDotted(str);
    return applyFlag(path,value);
  }

  public void setCapacity(int value) {
    if (value >= 0) {
      capacity=value;
    }
  }

  public void setStartIndex(int value) {
    if (value >= 0) {
      startIndex=value;
    }
  }

  public void paintView(Graphics g) {
    view.drawNode(g);
  }

  public int getMaxValue() {
    return maxValue;
  }

  public boolean applyMode(Vector path,boolean mode) {
    boolean res=false;
    TreeNode item;

    item = findView(path);
    if (null != item) {
      item.setHighlighted(mode);
      res=true;
    }
    return res;
  }

  public ClickResult handleMouse(MouseEvent e) {
    return view.handleMouse(e);
  }

  public void setMode(int mode) {
    view.expandToLevel(mode);
  }

  /**
   * True when hitTestState reports any nonzero state at the point.
   */
  public boolean hasValueAt(int x,int y) {
    return (0 != view.hitTestState(x,y));
  }

  public boolean containsPoint(int x,int y) {
    return view.collapseAt(x,y);
  }

  public void setFont(Font f) {
    view.setFont(f);
  }

  public boolean isVisibleAt(int startX,int startY) {
    return view.handleClick(startX,startY);
  }

  public LabelHit getCellAt(int x,int y) {
    return view.getHitInfo(x,y);
  }

  /**
   * The order matters: the view must be assigned before loadLimits, which reads its leaf count and
   * depth.
   */
  public AbstractWidget(Document doc) {
    owner=doc;
    view =createView(getOwner());
    startIndex = 0;
    bias       = 0;
    loadLimits();
  }

  /**
   * This base version returns the view field as it stands.
   */
  protected TreeNode createView(Document doc) {
    return view;
  }

  public int getStartIndex() {
    return startIndex;
  }

  public boolean applyModeFromText(String str,boolean mode) {
    Vector path=Tools.splitDotted(str);
    return applyMode(path,mode);
  }

  public int getBias() {
    return bias;
  }

  public void setBias(int value) {
    if (value >= 0) {
      bias=value;
    }
  }
}
