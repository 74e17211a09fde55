/*
 * Builds and handles the right-click popup for a row of the template panel, letting the user tick
 * options that are recorded as feedback in the session. onClick maps the click's y position to a
 * row, stores it in the shared selection and builds a menu with one submenu per symbol of that
 * row's instruction and one checkbox per option. mouseExited on a submenu copies its category and
 * label into the same selection. actionPerformed on a checkbox completes the selection with the
 * option and tick state, adds it to the session and commits it. The submenu's mouseExited must
 * therefore run before its checkbox is chosen for the feedback to carry the right category and
 * text.
 */
package org.garlavio.sketch;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.lang.reflect.Array;
import java.util.Vector;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;

import org.garlavio.ui.log.EventLogger;
import org.garlavio.config.SessionEvent;
import org.garlavio.config.SessionSettings;
import org.garlavio.document.Document;
import org.garlavio.document.Symbols;
import org.garlavio.core.instruction.Instruction;
import org.garlavio.feedback.ExerciseRunner;
import org.garlavio.data.Feedback;
import org.garlavio.data.ResultsModel;

import unnamed.StringDecoder;

public class TemplateMenu extends PopupTool {
  /**
   * A single feedback object that onClick, mouseExited and actionPerformed fill in step by step;
   * it is reused for every choice, and commit is called after each one is added to the session.
   */
  private Feedback selection = new Feedback();

  public void mouseExited(MouseEvent e)
  {
    Object action = e.getSource();

    if (action instanceof JMenu) {

      JMenu chosen = (JMenu) e.getSource();
      String command = chosen.getActionCommand();
      // split the command into category and option


      int separator = command.lastIndexOf("/");
      selection.setCategory(command.substring(0, separator));
      selection.setText(command.substring(separator + 1));

    }
  }

  /**
   * Context sensitive popup menu.
   */



  public TemplateMenu(Document theDocument, ResultsModel theSession,
                      ExerciseRunner theController, EventLogger theMessageArea,
                      ActionListener theListener)
  {
    super(theDocument,theSession,theController,theMessageArea,theListener);
  }

  public static void main(String[] args)
  {
  }

  public void actionPerformed(ActionEvent action)
  {
    if (SessionSettings.debugMode)
      System.out.println(StringDecoder.xorDecode("") +
                         action.getActionCommand());
    Object chosen = action.getSource();

    // Only checkbox items update the selection; any other source goes straight to the notification
    // below.
    if (chosen instanceof JCheckBoxMenuItem) {

      selection.setDescription(((JCheckBoxMenuItem) chosen).getActionCommand());
      selection.setSelected(((JCheckBoxMenuItem) chosen).getState());
      if (SessionSettings.debugMode)
        selection.print();

      // Only valid selections are assessed against the template's collected items, but every
      // selection is added to the session and committed.
      if (selection.isValid())
        selection.assess(template.collectItems());
      session.addOption(selection);
      selection.commit();
    }
    // The listener is told of an attempt on every action, even when no checkbox was involved, and
    // the panel repaints to show the new session state.
    actionListener.actionPerformed(new SessionEvent(this,
        "ANSWER ATTEMPTED"));
    repaint();
  }

  private JPopupMenu buildPopupMenu(int childIndex)
  {
    // Feedback already recorded for this row, used below to pre-tick options the user chose
    // before.
    Vector events = session.getItemsFor(childIndex);
    String categoryName;
    int maxEvents = events.size();
    Feedback currentEvent;
    Object token;
    // Rows are 1-based here, so row 1 reads the first element of items.
    Vector values = ((Instruction) items.elementAt(childIndex - 1)).getSymbols();
    int maxValues = values.size();

    // A row whose instruction has no symbols gets no menu, and onClick then shows nothing.
    if (maxValues == 0)
      return null;
    JPopupMenu newMenu = new JPopupMenu();
    int validItem = 0;

    for (int value = 0; value < maxValues; value++) {
      token = values.elementAt(value);
      categoryName = ( (Symbols) token).title();
      // Only the part after the last dot of the title is kept, so "a.b.Loop" yields "Loop"; a
      // title with no dot is used whole.
      int pos = categoryName.lastIndexOf('.');

      if (-1 != pos)
        categoryName = categoryName.substring(pos + 1);

      String category = new String("");
      String[] menuOptions = new String[2];

      if (token instanceof Symbols) {
        category = ( (Symbols) token).getRightEdge();
        menuOptions = ( (Symbols) token).getBoundX();
        int checkbox, checkCount = Array.getLength(menuOptions);

        // A symbol with an empty options array adds no submenu and does not count toward
        // validItem.
        if (checkCount != 0) {
          String actionName = categoryName + "/" + category;
          JMenu newSubmenu = new JMenu(category);

          newSubmenu.setBackground(menuColor);
          // mouseExited splits this command back into category and label.
          newSubmenu.setActionCommand(actionName);
          newSubmenu.addMouseListener(this);
          newSubmenu.addMouseListener(messageArea);

          // Add the submenu to the pop-up menu
          newMenu.add(newSubmenu);
          validItem++;
          int feedbackValue = 0;
          int itemRatings;

          // Counts earlier feedback whose text matches this submenu's label, ignoring case; a zero
          // count lets the option loop skip the matching scan entirely.
          for (itemRatings = 0; itemRatings < maxEvents; itemRatings++) {
            currentEvent = (Feedback) events.elementAt(itemRatings);
            if (currentEvent.getText().equalsIgnoreCase(category))
              feedbackValue++;
          }
          // Create a checkbox menu item for each entry of the options array
          for (checkbox = 0; checkbox < checkCount; checkbox++) {
            String option = menuOptions[checkbox];
            JCheckBoxMenuItem newCheckBox = new JCheckBoxMenuItem(option);

            newCheckBox.setActionCommand(option);
            newCheckBox.setBackground(menuColor);
            newCheckBox.setSelected(false);
            newSubmenu.add(newCheckBox);
            // Associate this menu and the message area with the menu item
            newCheckBox.addActionListener(this);
            newCheckBox.addActionListener(messageArea);

            // Each match ticks the checkbox and lowers the count, so once all matching feedback is
            // used up, later options skip the scan. For example, two recorded entries for label
            // "Loop" with descriptions "for" and "while" start both of those checkboxes ticked.
            if (feedbackValue > 0)
              for (itemRatings = 0; itemRatings < maxEvents;
                   itemRatings++) {
                currentEvent = (Feedback)
                               events.elementAt(itemRatings);
                if (currentEvent.getText().equalsIgnoreCase(
                    category) &&
                    currentEvent.getDescription().equalsIgnoreCase(
                    option)) {
                  newCheckBox.setSelected(true);
                  feedbackValue--;
                }
              }
          }
        }
      }
    }
    // Null when every symbol was skipped, so no empty popup is shown.
    if (0 == validItem)
      return null;
    return newMenu;
  }

  /*
   * When the mouse is clicked, popup a context menu with options.
   */

  protected void onClick(MouseEvent e)
  {
    // The row under the pointer becomes the selection's line before the menu is built, so later
    // feedback records which row it belongs to.
    selectedRow = rowAt(e.getY());
    selection.setLine(selectedRow);
    menu = buildPopupMenu(selectedRow);
    if (menu == null)
      return;
    menu.show(e.getComponent(), e.getX(), e.getY());
  }

}
