/*
 * Extends the paged panel by working out back, submit and next enablement for every page at once
 * in stateMatrix, then applying the row of the current page. It overrides the refreshButtons hook
 * that the base class calls after page changes and answer recording. The matrix is rebuilt from
 * scratch on each call from pageCount, backLocked, wrapAround and each page's incomplete flag.
 */
package org.garlavio.ui.panels;

import java.awt.event.ActionListener;
import java.util.Vector;

import org.garlavio.config.SessionSettings;

/**
 * Enables the back, submit, and next buttons for each page according to the
 * page position, the wrap and back-lock settings, and whether a page is still
 * incomplete.
 */
public class ErrorStatePanel extends PagedPanel {
  private static final int FIRST_STATE = 1;

  private static final long serialVersionUID = 1L;

  /**
   * Back, submit and next enablement for every page.
   */
  protected boolean stateMatrix[][];

  private static final int LAST_STATE = 3;

  public ErrorStatePanel(ActionListener listener, boolean doWrap, boolean isBackLocked) {
    super(null, listener, doWrap, isBackLocked);

    stateMatrix = null;

  }

  public static void main(String[] args) {
  }

  /**
   * @param pages
   * @param listener
   */
  public ErrorStatePanel(Vector pages, ActionListener listener) {
    super(pages, listener, false, false);

  }

  /**
   * @param listener
   */
  public ErrorStatePanel(ActionListener listener) {
    super(null, listener, false, false);

    stateMatrix = null;

  }

  /**
   * Each row holds back, submit and next, in the order setButtonsEnabled takes them.
   */
  protected void refreshButtons() {

    // With no pages every button is disabled and the matrix is left untouched, which covers the
    // constructors given null pages.
    if (pageCount == 0) {
      setButtonsEnabled(false, false, false);
      return;
    }

    stateMatrix = new boolean[pageCount][3];

    // A lone page allows only submit, and only once its recorded answer has been started.
    if (1 == pageCount) {
      stateMatrix[0][0] = false;
      if (isIncomplete(0)) {
        stateMatrix[0][1] = false;
      } else {
        stateMatrix[0][1] = true;
      }
      stateMatrix[0][2] = false;
      setButtonsEnabled(stateMatrix[0][0], stateMatrix[0][1], stateMatrix[0][2]);
      return;
    }

    // Default for every page: back follows the lock, submit is off and next is on.
    for (int i = 0; i < pageCount; i++) {
      if (backLocked) {
        stateMatrix[i][0] = false;
      } else {
        stateMatrix[i][0] = true;
      }
      stateMatrix[i][1] = false;
      stateMatrix[i][2] = true;
    }

    stateMatrix[pageCount - 1][1] = true;

    if (!backLocked) {
      if (!wrapAround) {
        stateMatrix[0][0] = false;
      }
    }
    // Without wraparound the last page has no next. Example with three pages, no wrap, no lock:
    // rows become (false,false,true), (true,false,true), (true,true,false).
    if (!wrapAround) {
      stateMatrix[pageCount - 1][2] = false;
    }

    // An incomplete page overrides everything above and turns all three buttons off on its row.
    for (int i = 0; i < pageCount; i++) {
      if (isIncomplete(i)) {
        stateMatrix[i][0] = false;
        stateMatrix[i][1] = false;
        stateMatrix[i][2] = false;
      }
    }

    if (SessionSettings.debugMode) {
      // Print the state matrix

      System.out.println(unnamed.StringCodec.decode(""));
      for (int i = 0; i < pageCount; i++) {
        System.out.println(stateMatrix[i][0] + unnamed.StringCodec.decode("") + stateMatrix[i][1]
            + unnamed.StringCodec.decode("") + stateMatrix[i][2]);
      }
    }

    // Only the row for pageIndex reaches the buttons.
    setButtonsEnabled(stateMatrix[pageIndex][0], 
        stateMatrix[pageIndex][1],
        stateMatrix[pageIndex][2]);
  }

  private static final int NONE_STATE = 0;

  private static final int PARTIAL_STATE = 2;

  public ErrorStatePanel(Vector pages, ActionListener listener, boolean doWrap, boolean isBackLocked) {
    super(pages, listener, doWrap, isBackLocked);
  }

}
