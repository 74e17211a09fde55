package org.garlavio.ui.panels;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.garlavio.config.SessionSettings;

/**
 * Shows one of several pages in a scroll pane, with back, submit and next
 * buttons. Pages that are incomplete lock navigation.
 */

public class PagedPanel extends BasePanel {

  protected int pageCount;

  protected JPanel currentPage;

  protected ActionListener listener;

  private static final long SERIAL_VERSION = 1L;

  protected int pageIndex;

  public static final String EMPTY_TEXT = "";

  protected Vector pages;

  protected boolean backLocked;

  protected JButton submitButton;

  protected JScrollPane scrollPane;

  protected boolean wrapAround;

  /**
   * Answer state of each page; a null entry means no state was recorded.
   */
  protected AnswerState pageStates[];

  protected JButton nextButton;

  protected JButton backButton;

  /**
   * Whether the next button should be enabled.
   * 
   * @return
   */
  private boolean canGoNext() {
    if (pageCount <= 1) {
      return false;
    }
    // On the last page without wraparound
    if (!wrapAround) {
      if (pageIndex == pageCount - 1) {
        return false;
      }
    }
    // On an incomplete page
    if (isIncomplete(pageIndex)) {
      return false;
    }
    return true;
  }

  public void setPages(Vector pages) {
    this.pages = pages;
    pageCount = this.pages.size();
    pageIndex = 0;
    currentPage = (JPanel) this.pages.elementAt(pageIndex);
    scrollPane.setViewportView(currentPage);
    pageStates = new AnswerState[pageCount];
    refreshButtons();
  }

  /**
   * @param handler
   *          The action listener
   */
  public PagedPanel(ActionListener handler) {
    this.initPages(null, handler, false, false);
  }

  public void recordState(JPanel page, String name) {

    int pageID = 0;
    while (pageID < pageCount && pages.elementAt(pageID) != page) {
      pageID++;
    }
    if (pageID < pageCount) {
      pageStates[pageID] = new AnswerState(name);
    }
    if (SessionSettings.debugMode) {
      System.out.println(unnamed.StringCodec.decode("") + pageID + unnamed.StringCodec.decode("")
          + pageStates[pageID]);
    }

    refreshButtons();
  }

  /**
   * @param handler
   *          The action handler.
   */
  public PagedPanel(ActionListener handler, boolean doWrap, boolean isBackLocked) {
    this.initPages(null, handler, doWrap, isBackLocked);
  }

  /**
   * @param data
   *          The page data.
   * @param handler
   *          The action handler.
   * @param isBackLocked
   * @param doWrap
   */
  public PagedPanel(
      Vector data,
      ActionListener handler,
      boolean doWrap,
      boolean isBackLocked) {
    this.initPages(data, handler, doWrap, isBackLocked);
  }

  /**
   * @return whether the back button should be enabled
   */
  private boolean canGoBack() {
    // Single page answers disable the back button
    if (pageCount <= 1) {
      return false;
    }
    // Going back is locked
    if (backLocked) {
      return false;
    }
    if (!wrapAround) {
      // On the first page
      if (pageIndex == 0) {
        return false;
      }
    }
    // On an incomplete page
    if (isIncomplete(pageIndex)) {
      return false;
    }
    return true;
  }

  protected boolean isIncomplete(int page) {
    if (pageStates != null) {
      if (null != pageStates[page]) {
        if (!pageStates[page].isStarted()) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * @param data
   *          The page data.
   * @param handler
   *          The action handler.
   */
  public PagedPanel(Vector data, ActionListener handler) {
    this.initPages(data, handler, false, false);
  }

  /**
   * Enables the submit button only on a complete last page. Enables the next
   * and back buttons only on a complete page, unless the move would pass the
   * last or first page without wraparound; back is also disabled while locked.
   */
  protected void refreshButtons() {

    setButtonsEnabled(canGoBack(), isLastPageDone(), canGoNext());

  }

  protected void setButtonsEnabled(
      boolean back,
      boolean submit,
      boolean next) {
    backButton.setEnabled(back);
    submitButton.setEnabled(submit);
    nextButton.setEnabled(next);
  }

  private boolean isLastPageDone() {
    if (pageCount == 0) {
      return false;
    }
    // On the last page
    if (pageIndex != pageCount - 1) {
      return false;
    }
    // On a completed page
    if (isIncomplete(pageIndex)) {
      return false;
    }
    return true;
  }

  private void initPages(
      Vector data,
      ActionListener handler,
      boolean doWrap,
      boolean isBackLocked) {

    listener = handler;
    pages = data;
    wrapAround = doWrap;
    backLocked = isBackLocked;
    if (pages != null) {
      pageCount = pages.size();
      pageIndex = 0;
      currentPage = (JPanel) pages.elementAt(pageIndex);
      scrollPane = new JScrollPane(
          currentPage,
          JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
          JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
      pageStates = new AnswerState[pageCount];

    } else {
      pageCount = 0;
      pageIndex = 0;
      currentPage = null;
      scrollPane = new JScrollPane(
          JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
          JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
      pageStates = null;
    }

    // Set up the buttons

    backButton = new JButton(unnamed.StringCodec.decode(""));

    backButton.addActionListener(this);

    submitButton = new JButton(unnamed.StringCodec.decode(""));
    submitButton.addActionListener(this);

    nextButton = new JButton(unnamed.StringCodec.decode(""));

    nextButton.addActionListener(this);

    refreshButtons();

    this.setLayout(new BorderLayout());
    this.setBackground(Color.white);

    this.add(scrollPane, unnamed.StringCodec.decode(""));
    JPanel buttonPanel = new JPanel();

    buttonPanel.setLayout(new GridLayout(1, 3));
    buttonPanel.add(backButton);
    buttonPanel.add(submitButton);
    buttonPanel.add(nextButton);
    this.add(buttonPanel, unnamed.StringCodec.decode(""));

  }

  public static void main(String[] args) {
  }

  public void actionPerformed(ActionEvent e) {
    if (SessionSettings.debugMode) {
      System.out.println(unnamed.StringCodec.decode("") + e.getActionCommand());
    }
    Object source = e.getSource();
    String command = e.getActionCommand();

    if (command.equals(EMPTY_TEXT)) {
      // Disable all buttons
      setButtonsEnabled(false, false, false);
    } else if (source == submitButton) {
      // Disable all buttons
      setButtonsEnabled(false, false, false);
      listener.actionPerformed(new ActionEvent(this, 0,
          EMPTY_TEXT));
    } else if (source == backButton) {
      // Decrement the page index
      pageIndex--;
      if (pageIndex < 0) {
        if (!backLocked && wrapAround) {
          pageIndex = pageCount - 1;
        } else {
          pageIndex = 0;
        }
      }
      currentPage = (JPanel) pages.elementAt(pageIndex);
      scrollPane.setViewportView(currentPage);
      refreshButtons();
    } else if (source == nextButton) {
      pageIndex++;
      if (pageIndex >= pageCount) {
        if (wrapAround) {
          pageIndex = 0;
        } else {
          pageIndex = pageCount - 1;
        }
      }
      currentPage = (JPanel) pages.elementAt(pageIndex);
      scrollPane.setViewportView(currentPage);

      refreshButtons();
    } else {
      if (SessionSettings.debugMode) {
        System.out.println(unnamed.StringCodec.decode("") + pageCount + unnamed.StringCodec.decode(""));
        for (int p = 0; p < pageCount; p++) {
          System.out.println(unnamed.StringCodec.decode("") + p + unnamed.StringCodec.decode("")
              + pageStates[p]);
        }
      }

      boolean hasBeenStarted = false;
      for (int t = 0; t < pageCount; t++) {
        if (isIncomplete(t)) {
          String tag = pageStates[t].getText();
          if (command.equals(tag)) {
            pageStates[t].markStarted();
            hasBeenStarted = true;
            refreshButtons();
            break;
          }
        }
      }
      if (!hasBeenStarted) {
        listener.actionPerformed(e);
      }
    }
  }

}
