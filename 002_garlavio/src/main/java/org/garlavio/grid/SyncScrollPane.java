package org.garlavio.grid;

import java.awt.event.ActionEvent;

import javax.swing.JScrollPane;

import org.garlavio.ui2.BasePanel;

public class SyncScrollPane extends SplitPanel2 implements ModeConstants
{
  private JScrollPane topScroll, bottomScroll;
  private static final int SCROLL_OFFSET = 100;
  // mode 1 scrolls to the top, mode 2 scrolls near the bottom
  private int topMode = 1, bottomMode;

  /**
   * setTopMode(int mode)
   * @param mode
   */
  public void setTopMode(int mode)
  {
    if (mode == 1 || mode == 2)
    {
      this.topMode = mode;
    }
  }


  /**
   * configure(BasePanel topPanel,BasePanel bottomPanel)
   * @param topPanel
   * @param bottomPanel
   */
  protected void configure(BasePanel topPanel, BasePanel bottomPanel)
  {
    topScroll =
      new JScrollPane(topPanel,
      JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
      JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    layout.setConstraints(topScroll,
      topConstraints);
    container.add(topScroll);

    bottomScroll =
      new JScrollPane(bottomPanel,
      JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
      JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    layout.setConstraints(bottomScroll,
      bottomConstraints);
    container.add(bottomScroll);
  }

  /**
   * resetScrollPositions()
   */
  public void resetScrollPositions()
  {
    topScroll.getVerticalScrollBar().setValue(0);
    bottomScroll.getVerticalScrollBar().setValue(0);
  }

  /**
   * SyncScrollPane(BasePanel topPanel,BasePanel bottomPanel,BasePanel
   * container,int topWeight)
   * @param topPanel
   * @param bottomPanel
   * @param container
   * @param topWeight
   */
  public SyncScrollPane(BasePanel topPanel,
    BasePanel bottomPanel, BasePanel container,
    int topWeight)
  {
    this(topPanel, bottomPanel, container, topWeight, 1);
  }

  /**
   * SyncScrollPane(BasePanel topPanel,BasePanel bottomPanel,BasePanel
   * container,int topWeight,int bottomWeight)
   * @param topPanel
   * @param bottomPanel
   * @param container
   * @param topWeight
   * @param bottomWeight
   */
  public SyncScrollPane(BasePanel topPanel,
    BasePanel bottomPanel, BasePanel container,
    int topWeight, int bottomWeight)
  {
    super(topPanel, bottomPanel, container,
      topWeight, bottomWeight);
    this.bottomMode = 1;
  }

  public void addComponents(BasePanel topPanel,
    BasePanel bottomPanel)
  {
    this.first = topPanel;
    this.second = bottomPanel;
    topScroll.setViewportView(this.first);
    bottomScroll.setViewportView(this.second);
  }

  public static void main(String[] args)
  {
  }

  public void setBottomMode(int mode)
  {
    if (mode == 1 || mode == 2)
    {
      this.bottomMode = mode;
    }
  }

  public void actionPerformed(ActionEvent event)
  {
    if (this.topMode == 1)
    {
      topScroll.getVerticalScrollBar().setValue(0);
    }
    else
    {
      // leave the bottom of the scroll pane in view
      topScroll.getVerticalScrollBar().setValue(((Countable)
        first).getCount() - SCROLL_OFFSET);
    }
    if (this.bottomMode == 1)
    {
      bottomScroll.getVerticalScrollBar().setValue(0);
    }
    else
    {
      bottomScroll.getVerticalScrollBar().setValue(((Countable)
        second).getCount() - SCROLL_OFFSET);
    }
    super.actionPerformed(event);
  }
}
