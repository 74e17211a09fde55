/*
 * Shows an attempt counter, a selection editor and a board of recorded selections, placed with a
 * SpringLayout, and turns their events into bookkeeping on the shared ExamModel. Editor events
 * with ID 1 record the current selection unless an equal one is already stored. Editor events with
 * ID 2 count an attempt when the selection is complete, and board events always count one. Each
 * editor event and either of the two handled commands ends with a fresh Selection. A positive
 * TutorSettings.defaultMaxAttempts caps the attempts, disabling the board and the editor's close
 * control once reached.
 */
package org.garlavio.ui2;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.SpringLayout;

import org.garlavio.exam.BoardView;
import org.garlavio.exam.ExamModel;
import org.garlavio.exam.Selection;
import org.garlavio.ui.log.EventLogger;
import org.garlavio.model.ExpressionProcessor;
import org.garlavio.config.Fonts;
import org.garlavio.config.TutorSettings;

import unnamed.StringDecoder;

/**
 * Status panel.
 */
public class StatusPanel extends BasePanel {

  private static final String EMPTY_TEXT = "";

  /**
   * board timer
   */
  private ExpressionProcessor boardTimer;

  /**
   * Exam model.
   */
  private ExamModel session;

  /**
   * Transcript listener.
   */
  private EventLogger gameListener;

  /**
   * Attempts label.
   */
  private JLabel countLabel;

  /**
   * Spring layout.
   */
  private SpringLayout layout;

  /**
   * Grid panel.
   */
  private BoardView gridPanel;

  /**
   * Selection view.
   */
  private ErrorSelectionPanel boardView;

  /**
   * Selection being edited.
   */
  private Selection currentSelection;

  /**
   * Listener notified after each selection.
   */
  private ActionListener listener;

  public void actionPerformed(ActionEvent event) {

    Object source = event.getSource();

    if (boardView == source) {

      int id = event.getID();
      switch (id) {
        case 1: {
          Vector selections = session.getSelection();

          // check for duplicate selections
          if (containsSelection(currentSelection, selections)) {
            showMessage(this, StringDecoder.unscramble(""));
            break;
          } // end of if ()

          // record the selection and list it
          session.setCurrentItem(currentSelection);
          gridPanel.addItem(currentSelection);
          // get count
          if ((TutorSettings.defaultMaxAttempts > 0) && (session.getCount() >= TutorSettings.defaultMaxAttempts)) {
            gridPanel.disable();
          }
          // The outer listener receives a new event with this panel as source and ID 0, not the
          // editor's event.
          ActionEvent resetEvent = new ActionEvent(this, 0, "");
          listener.actionPerformed(resetEvent);

          break;
        }
        case 2: {
          while (true) {


            if (!false) {
              Selection selection = currentSelection;
              // count the attempt
              if (selection.isComplete()) {
                updateCount();
              }
              break;
            }
          }

          break;

        }
      }
      // end of switch ()

      // common code
      resetSelection();
    } else if (gridPanel == source) {
      // get count
      updateCount();

      // always reset selection
      ActionEvent resetEvent = new ActionEvent(this, 0, "");
      listener.actionPerformed(resetEvent);

    } else
    {
      String command = event.getActionCommand();
      // The first command also resets the attempt count through refreshLabel; the second only
      // refreshes the board and the selection.
      if (command.equals("")) {
        gridPanel.refresh();

        refreshLabel();

        resetSelection();

      } else if (command.equals("")) {
        gridPanel.refresh();

        resetSelection();
      }
    }
    // validate lets the SpringLayout recompute sizes after label text or children change, before
    // the repaint.
    validate();
    repaint();

  }

  private void updateCount() {
    session.incrementCount();
    if (TutorSettings.defaultMaxAttempts > 0) {
      // Increments first, then shows what is left. With a limit of 3 and a new count of 3, count
      // is 0: the label shows 0, the close control and the board are disabled. A count past the
      // limit still shows 0.
      int count = TutorSettings.defaultMaxAttempts - session.getCount();
      countLabel.setText(new StringBuffer(StringDecoder.unscramble("")).append(count > 0 ? count : 0)
          .append(count == 1 ? StringDecoder.unscramble("")
              : StringDecoder.unscramble(""))
          .append(StringDecoder.unscramble("")).toString());
      if (count <= 0) {
        boardView.setCloseEnabled(false);
        gridPanel.disable();
      }
    }
  }

  /**
   * Zeroes the attempt count, shows the full allowance (or fixed text when there is no limit) and
   * re-enables the close control.
   */
  private void refreshLabel() {
    session.resetCount();
    if (TutorSettings.defaultMaxAttempts > 0) {
      countLabel.setText(new StringBuffer(StringDecoder.unscramble("")).append(TutorSettings.defaultMaxAttempts)
          .append(
              TutorSettings.defaultMaxAttempts == 1 ? StringDecoder.unscramble("")
                  : StringDecoder.unscramble(""))
          .append(StringDecoder.unscramble("")).toString());
    } else {
      countLabel.setText(StringDecoder.unscramble(""));
    }

    boardView.setCloseEnabled(true);
  }

  public StatusPanel(ActionListener actions, ExpressionProcessor aTimer, ExamModel examModel, EventLogger stringPane) {

    // save parameters
    listener = actions;
    boardTimer = aTimer;
    session = examModel;
    gameListener = stringPane;

    // properties
    setBackground(Color.white);

    // layout
    layout = new SpringLayout();
    setLayout(layout);

    // components
    countLabel = new JLabel(StringDecoder.unscramble(""));
    countLabel.setFont(Fonts.labelFont);
    add(countLabel);

    // The selection must exist before the editor is built, since the editor receives it.
    // refreshLabel runs only after both child views exist, because it touches boardView.
    currentSelection = new Selection();
    currentSelection.setShown(true); 

    boardView = new ErrorSelectionPanel(this, boardTimer, currentSelection, gameListener, Color.white);
    add(boardView);

    gridPanel = new BoardView(this, session, gameListener);
    add(gridPanel);
    refreshLabel();

    // layout
    layoutComponents();

  }

  // constraints

  private void layoutComponents() {

    final int marginWidth = 10;
    final int springWidth = 10;

    // Each component is anchored 10 pixels from the panel on one edge and from the previous
    // component on the other, chaining label, editor and board.
    layout.putConstraint(StringDecoder.unscramble(""), countLabel, marginWidth, StringDecoder.unscramble(""), this);
    layout.putConstraint(StringDecoder.unscramble(""), countLabel, marginWidth, StringDecoder.unscramble(""), this);

    layout.putConstraint(StringDecoder.unscramble(""), boardView, marginWidth, StringDecoder.unscramble(""), this);
    layout.putConstraint(StringDecoder.unscramble(""), boardView, marginWidth, StringDecoder.unscramble(""), countLabel);

    layout.putConstraint(StringDecoder.unscramble(""), gridPanel, marginWidth, StringDecoder.unscramble(""), this);
    layout.putConstraint(StringDecoder.unscramble(""), gridPanel, marginWidth, StringDecoder.unscramble(""), boardView);

  }

  /**
   * Checks whether an equal selection is already in the list.
   */
  private boolean containsSelection(Selection selection, Vector selections) {
    int count = selections.size();
    for (int index = 0; index < count; index++) {
      // Elements that are not Selection objects are skipped; an empty list returns false.
      if (selections.elementAt(index) instanceof Selection) {
        if (((Selection) selections.elementAt(index)).sameAs(selection)) {
          return true;
        }
      }
    }
    return false;
  }

  public static void main(String[] args) {
  }

  private void resetSelection() {

    // reset selection
    currentSelection = new Selection();
    currentSelection.setShown(true);
    boardView.reset(currentSelection);

    // check for number of attempts
    if (TutorSettings.defaultMaxAttempts > 0) {
      // After the attempts are used up, the new selection's close control stays disabled, even
      // though it was just reset.
      if (session.getCount() >= TutorSettings.defaultMaxAttempts) {
        boardView.setCloseEnabled(false);
      }
    }
  }
}
// end of file
