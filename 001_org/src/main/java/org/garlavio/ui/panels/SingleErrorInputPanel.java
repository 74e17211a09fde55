/*
 * Walks the student through one error entry in three steps, each enabling the next control and
 * locking the one before: choose a line in linesBox, then an error name in namesBox, then a
 * message from a popup opened by menuButton. After each choice the Feedback object is told the
 * choice and evaluated against the document's items, and the returned state tints the panel.
 * Choosing a message reports completion to the parent with id 1. Close, or a line or name with
 * nothing to choose, reports it with id 2. reset prepares the panel for another entry with a new
 * Feedback object.
 */
package org.garlavio.ui.panels;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Array;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.border.MatteBorder;

import org.garlavio.ui.log.EventLogger;
import org.garlavio.data.Feedback;
import org.garlavio.core.instruction.Instruction;
import org.garlavio.config.AppFonts;
import org.garlavio.config.SessionSettings;
import org.garlavio.document.Document;
import org.garlavio.document.Symbols;

/**
 * Panel for entering a single error. The student uses the combo boxes to
 * select a line, then a symbol, and then a message that describes the error.
 */
public class SingleErrorInputPanel extends BasePanel {
  private JLabel messageLabel;

  public static final int MAX_WIDTH = 30;

  private Document problemModel;

  private Feedback errorController;

  private ActionListener listener;

  private Color background;

  private EventLogger navigator;

  /**
   * Error symbols of the chosen line, pruned by loadErrors so entry i matches namesBox item i+1
   * after the placeholder.
   */
  private Vector errorEntries;

  private JPopupMenu popupMenu;

  /**
   * Enabled once a line number has been selected.
   */
  private JComboBox namesBox;

  /**
   * Lists the line numbers; disabled once a line has been selected.
   */
  private JComboBox linesBox;

  private static final String INSTRUCTION_TEXT = "First, select the line on which the error is located:";

  private Color defaultButtonColor = Color.LIGHT_GRAY;

  private JButton menuButton;

  private JButton closeButton;

  /**
   * Fills the combo box with a placeholder entry followed by the items.
   * 
   * @param box
   * @param items
   */
  private void fillCombo(JComboBox box, Vector items) {
    // The placeholder sits at index 0, so every item is offset by one from its vector position;
    // the namesBox handler subtracts one to undo this.
    box.addItem(SELECT_TEXT);
    int limit = items.size();
    for (int ix = 0; ix < limit; ix++) {
      box.addItem(items.elementAt(ix));
    }
    // Show the placeholder entry until an item is selected
    box.setSelectedIndex(0);
  }

  /**
   * Picks a shade only when the default feedback type is FIRST_INDEX; any other type, or a state
   * outside 0 to 3, keeps the panel's own background. Example: type 1 with state 2 gives
   * ERROR_COLOR.
   */
  private void setBackgroundFor(int state) {

    Color shade = background;
    switch (SessionSettings.feedbackTypeDefault) {
      case FIRST_INDEX:
        switch (state) {
          case 0:
            shade = background;
            break;
          case 1:
            shade = AppFonts.SELECTED_COLOR;
            break;
          case 2:
            shade = AppFonts.ERROR_COLOR;
            break;
          case 3:
            shade = AppFonts.COMPLETE_COLOR;
            break;
        }
        break;

      default:
        shade = background;
        break;
    }
    setBackground(shade);
  }

  public void setCloseEnabled(boolean b) {
    closeButton.setEnabled(b);
  }

  /**
   * Returns the right-edge names of the line's error symbols that have messages and removes the
   * others from errorEntries in place. Example: entries A with messages, B without, C with give
   * names [A, C] and errorEntries [A, C].
   */
  private Vector loadErrors(Document problem, int lineNumber) {

    // lineNumber is a zero-based index into the copied pages; the caller passes the chosen line
    // minus one.
    Vector items = problem.copyPages();

    errorEntries = ((Instruction) items.elementAt(lineNumber)).getErrors();
    int count = errorEntries.size();
    Vector errorList = new Vector(count);

    Object errorSymbol;
    String[] messages;
    String name;
    for (int ix = 0; ix < count; ix++) {
      errorSymbol = errorEntries.elementAt(ix);
      if ((messages = getMessages(errorSymbol)) != null
          && Array.getLength(messages) != 0) {
        name = new String("");
        if (errorSymbol instanceof Symbols) {
          name = ((Symbols) errorSymbol).getRightEdge();
          errorList.addElement(name);
        } else {
          System.out
              .println(unnamed.StringCodec.decode("") + ((Symbols) errorSymbol).title()
                  + unnamed.StringCodec.decode(""));
          errorEntries.removeElementAt(ix);
          // After a removal, count is re-read and ix stepped back, so the element shifted into the
          // freed slot is examined next.
          count = errorEntries.size();
          ix--;
        }
      } else {
        // drop the symbol, since it has no messages
        System.out.println(unnamed.StringCodec.decode("")
            + ((Symbols) errorSymbol).title() + unnamed.StringCodec.decode(""));
        errorEntries.removeElementAt(ix);
        count = errorEntries.size();
        ix--;
      }
    }
    return errorList;
  }

  public static final String COMPLETED_MESSAGE = "Completed Single Error Input";

  public static final int FIRST_INDEX = 1;

  public static final int SECOND_INDEX = 2;

  private static final String SELECT_TEXT = "Select";

  public void actionPerformed(ActionEvent e) {
    Object source = e.getSource();

    if (linesBox == source) {
      String text = (String) linesBox.getSelectedItem();
      // The placeholder, including the selection fillCombo makes on a box this panel listens to,
      // must not count as a choice.
      if (text == null || text.equals(SELECT_TEXT)) {
        return;
      }

      // A non-numeric entry is ignored, leaving linesBox enabled.
      int line = -1;
      try {
        line = Integer.parseInt(text);
      } catch (NumberFormatException nfex) {
        return;
      }

      // provide feedback on the selected line
      errorController.chooseLine(line);
      int state = errorController.evaluate(problemModel.collectItems());
      setBackgroundFor(state);

      // The line choice is locked once made; only reset enables linesBox again.
      linesBox.setEnabled(false);
      Vector items = loadErrors(problemModel, line - 1);

      // A line with no usable error symbols ends the entry at once through the close branch, which
      // drops errorController and reports id 2.
      if (items.size() == 0) {
        System.out.println(unnamed.StringCodec.decode("") + line);
        actionPerformed(new ActionEvent(closeButton, 2,
            COMPLETED_MESSAGE));
        return;
      }

      fillCombo(namesBox, items);
      namesBox.setEnabled(true);
      messageLabel.setText(new StringBuffer(unnamed.StringCodec.decode("")).append(line)
          .append(unnamed.StringCodec.decode("")).toString());

      // Lays the panel out again after the label text and combo contents changed.
      validate();
    } else if (namesBox == source) {
      String name = (String) namesBox.getSelectedItem();
      if (name == null || name.equals(SELECT_TEXT)) {
        return;
      }

      // Feedback gets the name, then the symbol's title as its category, before it is evaluated.
      errorController.setText(name);

      // Minus one skips the placeholder: the second real name sits at combo index 2 and
      // errorEntries index 1.
      int index = namesBox.getSelectedIndex() - 1;
      Object errorSymbol = errorEntries.elementAt(index);

      String title = ((Symbols) errorSymbol).title();
      errorController.setCategory(title);
      int state = errorController.evaluate(problemModel.collectItems());
      setBackgroundFor(state);

      namesBox.setEnabled(false);

      String[] messages;
      // A symbol without messages finishes the entry through the close branch, like a line with no
      // errors.
      if ((messages = getMessages(errorSymbol)) == null
          || Array.getLength(messages) == 0) {
        System.out.println(unnamed.StringCodec.decode("") + name + unnamed.StringCodec.decode("")
            + errorController.getDescription());
        actionPerformed(new ActionEvent(closeButton, 2,
            COMPLETED_MESSAGE));
        return;
      }
      // Build the message menu
      popupMenu = new JPopupMenu();
      int limit = Array.getLength(messages);
      JMenuItem menuItem;

      // Each item carries its message as its action command, which the menu item branch hands to
      // Feedback as the description; the log listener receives the same event.
      for (int ix = 0; ix < limit; ix++) {
        menuItem = new JMenuItem(messages[ix]);
        menuItem.setBackground(Color.white);
        menuItem.setFont(AppFonts.MENU_FONT);
        menuItem.setActionCommand(messages[ix]);
        menuItem.addActionListener(this);
        menuItem.addActionListener(navigator);
        popupMenu.add(menuItem);
      }

      // Activate the menu button
      menuButton.setText(unnamed.StringCodec.decode(""));
      menuButton.setBackground(background);
      menuButton.setEnabled(true);

      messageLabel.setText(new StringBuffer(unnamed.StringCodec.decode("")).append(name)
          .append(unnamed.StringCodec.decode("")).append(errorController.getDescription()).append("")
          .toString());
      validate();
    } else if (menuButton == source) {
      // Pop up the message menu
      popupMenu.show(this, 0, 25);
    } else if (source instanceof JMenuItem) {
      // Choosing a message finishes the entry: the menu button returns to its idle look, the
      // message becomes the description, Feedback assesses the items, and close is hidden before
      // the parent hears id 1.
      menuButton.setText(unnamed.StringCodec.decode(""));
      menuButton.setBackground(defaultButtonColor);
      menuButton.setEnabled(false);
      errorController.setDescription(e.getActionCommand());
      errorController.assess(problemModel.collectItems());
      closeButton.setVisible(false);
      listener.actionPerformed(new ActionEvent(this, 1,
          COMPLETED_MESSAGE));
    } else if (closeButton == source) {
      // Notify the listener without an answer
      errorController = null;
      // Id 2 tells the parent the entry ended without a chosen message; errorController stays null
      // until reset supplies another.
      listener.actionPerformed(new ActionEvent(this, 2,
          COMPLETED_MESSAGE));
    }

  }

  /**
   * Each combo sends its events both to this panel and to the log listener, so the log also sees
   * placeholder selections.
   */
  private JComboBox createCombo(Color color) {
    JComboBox combo = new JComboBox();
    combo.setBackground(color);
    combo.setEditable(false);
    combo.setFont(AppFonts.MENU_FONT);
    combo.addActionListener(this);
    combo.addActionListener(navigator);
    return combo;
  }

  /**
   * Only Symbols carry messages; any other object gives null, which callers treat like an empty
   * list.
   */
  private String[] getMessages(Object errorSymbol) {
    if (errorSymbol instanceof Symbols) {
      return ((Symbols) errorSymbol).getBoundX();
    } else {
      return null;
    }
  }

  /**
   * Builds a heading label above one row holding both combos, the menu button and the close
   * button; only linesBox starts enabled.
   */
  public SingleErrorInputPanel(
      ActionListener parent,
      Document problem,
      Feedback error,
      EventLogger log,
      Color color) {

    // pointers to problem data and log
    listener = parent;
    problemModel = problem;
    errorController = error;
    navigator = log;
    background = color;
    setBackground(background);
    setBorder(new MatteBorder(new Insets(1, 1, 1, 1), Color.blue));

    // Add a heading to the panel
    messageLabel = new JLabel(INSTRUCTION_TEXT);
    messageLabel.setFont(AppFonts.LABEL_FONT);
    messageLabel.setBackground(background);

    setLayout(new BorderLayout());
    // Add the heading to the panel
    add(messageLabel, unnamed.StringCodec.decode(""));

    // One row with both combo boxes, the menu button and the close button
    JPanel heart = new JPanel();
    heart.setBackground(background);
    linesBox = createCombo(background);
    // Add line numbers to comboboxes
    fillCombo(linesBox, problemModel.pageNumbers());
    linesBox.setEnabled(true);
    heart.add(linesBox);
    namesBox = createCombo(background);
    namesBox.setEnabled(false);
    heart.add(namesBox);

    // Add a menu button to the panel
    menuButton = new JButton(unnamed.StringCodec.decode(""));
    menuButton.setBackground(defaultButtonColor);
    menuButton.setFont(AppFonts.MENU_FONT);
    menuButton.addActionListener(this);
    menuButton.setEnabled(false);
    heart.add(menuButton);

    // Close button
    closeButton = new JButton(unnamed.StringCodec.decode(""));
    closeButton.setActionCommand(unnamed.StringCodec.decode(""));
    closeButton.addActionListener(this);
    // Close events also go to the log listener, like combo and menu item events.
    closeButton.addActionListener(navigator);
    closeButton.setVisible(true);
    heart.add(closeButton);
    // add the row to the panel
    add(heart, unnamed.StringCodec.decode(""));
  }

  /**
   * @param error
   */
  public void reset(Feedback error) {

    // Swaps in the new Feedback and restores the first step: neutral background, instruction text,
    // refilled and enabled linesBox, empty disabled namesBox, idle menu button with no popup, and
    // a visible close button.
    errorController = error;

    setBackgroundFor(0);

    messageLabel.setText(INSTRUCTION_TEXT);
    // Add line numbers to comboboxes
    linesBox.removeAllItems();
    linesBox.setEnabled(true);
    // linesBox was emptied just above, so the refill does not stack a second placeholder and list.
    fillCombo(linesBox, problemModel.pageNumbers());
    // namesBox is only emptied here; it gets items again after a line is chosen.
    namesBox.removeAllItems();
    namesBox.setEnabled(false);

    menuButton.setText(unnamed.StringCodec.decode(""));
    menuButton.setBackground(defaultButtonColor);
    menuButton.setEnabled(false);
    popupMenu = null;

    closeButton.setVisible(true);
  }

}
