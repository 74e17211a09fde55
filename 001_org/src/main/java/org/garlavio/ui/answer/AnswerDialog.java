/*
 * Runs a dialog in which the user types a response for one fill-in-the-blank answer and reads the
 * feedback on it. promptForAnswer binds an answer, resets the dialog and shows it, then reports
 * whether a non-blank input was left behind. Each OK press adds the trimmed text to the answer and
 * shows the answer's latest result. A wrong answer appears in the error style with a close button,
 * and an incomplete result appears in the normal style. A complete result with no message logs the
 * answer's history and closes the dialog. The next button steps through the hints of the last
 * result, and keyboard shortcuts reach the same branches through actionPerformed.
 */
package org.garlavio.ui.answer;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.text.AbstractDocument;
import javax.swing.text.BadLocationException;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

import org.garlavio.ui.log.EventLogger;
import org.garlavio.config.AppFonts;
import org.garlavio.config.SessionSettings;
import org.garlavio.ui.panels.BasePanel;
import org.garlavio.core.result.Result;
import org.garlavio.data.ResultsModel;

import unnamed.StringDecoder;

/*
 * The answer dialog lets the user enter text for a fill in the blank space
 * and shows the responses, hints and error messages.
 */

public class AnswerDialog extends AnswerDialog2 {
  // components for the GUI
  private JTextPane textPane;
  private JScrollPane scrollPane;
  private AbstractDocument document;
  private SimpleAttributeSet normalStyle;
  private SimpleAttributeSet errorStyle;
  private SimpleAttributeSet hintStyle;
  private JButton nextButton;
  private JButton closeButton;
  /**
   * The last result taken from the answer on OK; the next button reads its hints, so it must be
   * set before next is pressed.
   */
  private Result feedback;
  /**
   * Index of the next hint to show; it is reset to 0 only when a correct result is shown.
   */
  private int hintIndex;
  /**
   * The message kind passed to the event logger when a completed answer's history is logged.
   */
  private static final int MESSAGE_TYPE = 3;

//////// dialog methods

  // Insert text into the text panel of the dialog
  private void appendText(String msg, SimpleAttributeSet format)
  {
    try {
      // Text is always inserted at the end, so messages pile up in order until clearText empties
      // the pane.
      document.insertString(document.getLength(), msg, format);
    }
    catch (BadLocationException bad) {
      System.out.println(StringDecoder.xorDecode("") + msg);
    }
  }

  public void keyPressed(KeyEvent e)
  {
    int variationType = e.getKeyCode();

    // Escape cancels only when the dialog is not locked, which is also when the cancel button is
    // visible.
    if (variationType == KeyEvent.VK_ESCAPE && !locked) {
      // Synthetic events are dispatched by their source button alone; actionPerformed never reads
      // the command string.
      actionPerformed(new ActionEvent(cancelButton, 0,
                                      StringDecoder.xorDecode("")));
      return;
    }
    if ( (variationType == KeyEvent.VK_E) && e.isAltDown() && nextButton.isVisible()) {
      actionPerformed(new ActionEvent(nextButton, 1, StringDecoder.xorDecode("")));
      return;
    }
    if ( (variationType == KeyEvent.VK_I) && e.isAltDown() && closeButton.isVisible()) {
      actionPerformed(new ActionEvent(closeButton, 1, StringDecoder.xorDecode("")));
      return;
    }
    super.keyPressed(e);
  }

// clear the entire text pane
  private void clearText()
  {
    try {
      // Removes everything from offset 0 to the current length.
      document.remove(0, document.getLength());
    }
    catch (BadLocationException bad) {
      System.out.println(StringDecoder.xorDecode(""));
    }
  }


  // display a response to the dialog
  private void showResult(Result response)
  {
    // output the message of the response
    StyleConstants.setBold(normalStyle, true);
    // The heading is written in bold, then bold is turned off again so the shared normal style
    // stays plain for the message and any later text.
    appendText(StringDecoder.xorDecode(""), normalStyle);
    StyleConstants.setBold(normalStyle, false);
    appendText(response.getMessage() + StringDecoder.xorDecode(""), normalStyle);
    System.out.println(StringDecoder.xorDecode("") + response.getMessage() +
                       ( (response.isCorrect()) ? StringDecoder.xorDecode("") : StringDecoder.xorDecode("")) +
                       StringDecoder.xorDecode(""));
    // A correct result shows the next button and restarts the hints at the first one; any other
    // result hides next. Close is hidden in both cases, so only showWrongAnswer offers it.
    if (response.isCorrect()) {
      nextButton.setVisible(true);
      hintIndex = 0; // reset hint index
    }
    else
      nextButton.setVisible(false);
    closeButton.setVisible(false);
    // After each message, the scroll bar value is set to the document's character count.
    scrollPane.getVerticalScrollBar().setValue(document.getLength());
  }

  /**
   * AnswerDialog
   *
   * @param theMonitor ResultsModel
   * @param messageArea EventLogger
   */
  public AnswerDialog(ResultsModel theMonitor, EventLogger messageArea)
  {
    super(theMonitor, messageArea);
  }

  public void actionPerformed(ActionEvent evt)
  {
    Object button = evt.getSource();

    if (button == okButton) {
      input = inputField.getText(); // get the input
      input = input.trim(); // in case the user 'forgets' to remove preceding or trailing spaces
      // Input that is empty after trimming is ignored: no response is added and the dialog stays
      // open.
      if (input.equals(""))
        return;
      answer.addResponse(input); // add the input response to this answer

      feedback = answer.lastResponse();
      // With no result, nothing is shown and the dialog stays open.
      if (feedback == null) {
        System.out.println(StringDecoder.xorDecode(""));
        return;
      }
      if (feedback.isComplete()) {
        String outcome = feedback.getMessage();

        // A complete result with a message counts as wrong and keeps the dialog open with close
        // visible; only an empty message logs the history and hides the dialog.
        if (!outcome.equals(""))
          showWrongAnswer(outcome);
        else {
          sink.appendEvents(answer.getHistory(), MESSAGE_TYPE); // add completed answer to log
          setVisible(false);
        }
      }
      else
        showResult(feedback);
    }
    else if (button == cancelButton) {
      // Null marks a cancel, so promptForAnswer returns false.
      input = null; // cancelled input event
      setVisible(false);
    }
    else if (button == closeButton)
      setVisible(false);
    else if (button == nextButton) {
      Vector hints = feedback.getHints();
      // With two hints, the first press shows hint 0 and sets the index to 1. The second press
      // shows hint 1 and sets it to 2, which equals the size and hides the button.
      showHint( (String) hints.elementAt(hintIndex));

      hintIndex++;
      if (hintIndex >= hints.size())
        nextButton.setVisible(false);

    }
  }

  /**
   * promptForAnswer
   *
   * @param target Answer
   * @param toggleOn boolean
   * @param xLoc int
   * @param yLoc int
   */
  public boolean promptForAnswer(Answer target, boolean toggleOn, int xLoc,
                                 int yLoc)
  {
    answer = target;
    promptLabel.setText(answer.getKey());

    // clean up dialog interior from the previous answer
    nextButton.setVisible(false);
    clearText();
    // A locked dialog hides cancel, and keyPressed then also ignores Escape.
    locked = toggleOn; // whether to hide the cancel button

    if (locked)
      cancelButton.setVisible(false);
    else
      cancelButton.setVisible(true);
    closeButton.setVisible(false);
    // The previous response, if any, is put back in the field so the user can edit it.
    if (answer.hasResponses())
      inputField.setText(answer.getLastResponseText());
    else
      inputField.setText("");
    setLocation(xLoc, yLoc);

    // Cleared before showing, so only an input stored by actionPerformed before the check below
    // counts; cancel sets it back to null.
    input = null;
    // dialogActive is false while the dialog is being shown and is set to true once focus has been
    // requested for the input field.
    BasePanel.dialogActive = false;
    setVisible(true);

    inputField.requestFocusInWindow();
    BasePanel.dialogActive = true;
    // if there is input, return true, else return false
    if (input == null)
      return false;
    // The result is true only for a non-null input that is not blank after trimming.
    input = input.trim();
    if (input.equals(""))
      return false;
    return true;
  }

  private void showHint(String hint)
  {
    StyleConstants.setBold(hintStyle, true);
    appendText(StringDecoder.xorDecode(""), hintStyle);
    StyleConstants.setBold(hintStyle, false);
    appendText(hint + StringDecoder.xorDecode(""), hintStyle);
    // Showing a hint, like showing a result, hides the close button; only a wrong answer shows it.
    closeButton.setVisible(false);
    scrollPane.getVerticalScrollBar().setValue(document.getLength());
  }

  private void showWrongAnswer(String reason)
  {
    StyleConstants.setBold(errorStyle, true);
    appendText(StringDecoder.xorDecode(""), errorStyle);
    StyleConstants.setBold(errorStyle, false);
    appendText(reason + StringDecoder.xorDecode(""), errorStyle);
    // After a wrong answer OK keeps the dialog open, so close is the way out.
    closeButton.setVisible(true);
    scrollPane.getVerticalScrollBar().setValue(document.getLength());
  }

  public static void main(String args[])
  {
  }

  protected void layoutComponents()
  {
    Container pane = getContentPane();

    // Two equal rows: the input panel on top and the scrolling feedback pane below.
    pane.setLayout(new GridLayout(2, 1));
    pane.setBackground(background);
    JPanel inputPanel = new JPanel();

    inputPanel.setLayout(new GridLayout(3, 1));
    inputPanel.setBackground(background);
    JPanel buttonPanel = new JPanel();

    // Buttons run left to right as next, OK, close, cancel; okButton comes from the superclass,
    // and the others are created here.
    buttonPanel.setLayout(new GridLayout(1, 4));
    nextButton = new JButton(StringDecoder.xorDecode(""));
    nextButton.addActionListener(this);
    buttonPanel.add(nextButton);
    buttonPanel.add(okButton);
    closeButton = new JButton(StringDecoder.xorDecode(""));
    closeButton.addActionListener(this);
    buttonPanel.add(closeButton);
    cancelButton = new JButton(StringDecoder.xorDecode(""));
    cancelButton.addActionListener(this);
    buttonPanel.add(cancelButton);

    inputPanel.add(promptLabel);
    inputPanel.add(inputField);
    inputPanel.add(buttonPanel);

    textPane = new JTextPane();
    textPane.setMargin(new Insets(5, 5, 5, 5));
    textPane.setEditable(false);
    // appendText and clearText write to this document; the pane itself is read-only for the user.
    document = (AbstractDocument) textPane.getStyledDocument();
    scrollPane = new JScrollPane(textPane);
    scrollPane.setPreferredSize(new Dimension(3, 40));

    pane.add(inputPanel);
    pane.add(scrollPane);

    // The three styles differ only in color: the normal color, blue for hints and the error color
    // for wrong answers, all 14-point in the session font.
    normalStyle = new SimpleAttributeSet();
    StyleConstants.setFontFamily(normalStyle, SessionSettings.fontName);
    StyleConstants.setFontSize(normalStyle, 14);
    StyleConstants.setForeground(normalStyle, AppFonts.normalColor);
    hintStyle = new SimpleAttributeSet();
    StyleConstants.setFontFamily(hintStyle, SessionSettings.fontName);
    StyleConstants.setFontSize(hintStyle, 14);
    StyleConstants.setForeground(hintStyle, Color.blue);
    errorStyle = new SimpleAttributeSet();
    StyleConstants.setFontFamily(errorStyle, SessionSettings.fontName);
    StyleConstants.setFontSize(errorStyle, 14);
    StyleConstants.setForeground(errorStyle, AppFonts.errorColor);
    // pack sizes the dialog from the components' preferred sizes, so it must come after they are
    // added.
    pack();
  }

}
