package org.garlavio.cache.match;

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

import org.garlavio.config.Fonts;
import org.garlavio.config.TutorSettings;
import org.garlavio.core.check.CheckResult;
import org.garlavio.exam.ExamModel;
import org.garlavio.ui.log.EventLogger;
import org.garlavio.ui2.BasePanel;

import unnamed.StringDecoder;

public class InputDialog extends EntryEditDialog
{

    private JButton helpButton;

    private CheckResult currentProblem;

    private AbstractDocument document;

    private SimpleAttributeSet promptStyle;

    private SimpleAttributeSet answerStyle;

    private static final int ROWS = 3;

    private JTextPane textPane;

    private JScrollPane scrollPane;

    private JButton moreButton;

    private int pageIndex;

    private SimpleAttributeSet feedbackStyle;

    public boolean editEntry(SourceEntry item, boolean hideCancel, int edx, int ady)
    {
        // Display the dialog to edit the specified element.

        this.entry = item;
        label.setText(this.entry.getLabel());

        moreButton.setVisible(false);
        clearDocument();

        this.hideCancel = hideCancel;

        if (this.hideCancel)
            cancelButton.setVisible(false);
        else
            cancelButton.setVisible(true);

        helpButton.setVisible(false);

        if (this.entry.hasResult())
            inputField.setText(this.entry.currentValue());
        else
            inputField.setText("");

        setLocation(edx, ady);

        result = null;
        BasePanel.dialogOpen = false;
        setVisible(true);

        inputField.requestFocusInWindow();

        BasePanel.dialogOpen = true;

        if (result == null)
            return false;

        result = result.trim();

        if (result.equals(""))
            return false;

        return true;
    }

    public void keyPressed(KeyEvent evt)
    {
        int code = evt.getKeyCode();

        if (code == KeyEvent.VK_ESCAPE && !hideCancel)
        {
            actionPerformed(new ActionEvent(cancelButton, 0,
                StringDecoder.unscramble("")));
        }
        else if (code == KeyEvent.VK_E && evt.isAltDown() && moreButton.isVisible())
        {
            actionPerformed(new ActionEvent(moreButton, 1,
                StringDecoder.unscramble("")));
        }
        else if (code == KeyEvent.VK_I && evt.isAltDown() && helpButton.isVisible())
        {
            actionPerformed(new ActionEvent(helpButton, 1,
                StringDecoder.unscramble("")));
        }
        else {
            super.keyPressed(evt);
        }
    }

    public void actionPerformed(ActionEvent evt) {
        Object source = evt.getSource();

        if (source == okButton)
        {
            result = inputField.getText();
            result = result.trim();

            if (result.equals(""))
                return;

            entry.addResult(result); // Update the model.

            currentProblem = entry.lastResult();

            if (currentProblem == null) {
                System.out.println(StringDecoder.unscramble(""));
                return;
            }

            if (currentProblem.isComplete())
            {
                String message = currentProblem.getMessage();

                if (!message.equals(""))
                    appendAnswer(message);
                else
                {
                    // No message to show: pass the entry's history on and close.

                    callback.appendEvents(entry.historyView(), 3);
                    setVisible(false);
                }
            }
            else
            {
                showProblem(currentProblem);
            }
        }
        else if (source == cancelButton)
        {
            result = null;
            setVisible(false);
        }
        else if (source == helpButton)
        {
            setVisible(false);
        }
        else if (source == moreButton)
        {
            // Allow the user to see the next message.
            Vector hints = currentProblem.getHints();

            // This message appears under the existing message.

            appendHint((String)hints.elementAt(pageIndex));
            ++pageIndex;

            if (pageIndex >= hints.size())
                moreButton.setVisible(false);
        }
    }

    public InputDialog(ExamModel s, EventLogger l)
    {
        super(s, l);
    }

    public static void main(String[] args)
    {
    }

    /**
     * Builds the dialog's layout.
     */
    protected void buildLayout()
    {
        Container pane = getContentPane();

        pane.setLayout(new GridLayout(2, 1));
        pane.setBackground(background);

        JPanel grid1 = new JPanel();

        grid1.setLayout(new GridLayout(3, 1));
        grid1.setBackground(background);

        JPanel buttonPanel = new JPanel();

        buttonPanel.setLayout(new GridLayout(1, 4));

        // Shows the next hint (Alt+E).

        moreButton = new JButton(StringDecoder.unscramble(""));
        moreButton.addActionListener(this);
        buttonPanel.add(moreButton);

        buttonPanel.add(okButton);

        // Help button (Alt+I).

        helpButton = new JButton(StringDecoder.unscramble(""));
        helpButton.addActionListener(this);

        buttonPanel.add(helpButton);

        // Cancel button.

        cancelButton = new JButton(StringDecoder.unscramble(""));
        cancelButton.addActionListener(this);
        buttonPanel.add(cancelButton);

        grid1.add(label);
        grid1.add(inputField);
        grid1.add(buttonPanel);

        // Message pane

        textPane = new JTextPane();
        textPane.setMargin(new Insets(5, 5, 5, 5));
        textPane.setEditable(false);
        document = (AbstractDocument) textPane.getStyledDocument();

        scrollPane = new JScrollPane(textPane);
        scrollPane.setPreferredSize(new Dimension(InputDialog.ROWS, 40));

        pane.add(grid1);
        pane.add(scrollPane);

        // Set up the attribute sets used for styling feedback text

        feedbackStyle = new SimpleAttributeSet();
        StyleConstants.setFontFamily(feedbackStyle, TutorSettings.fontName);
        StyleConstants.setFontSize(feedbackStyle, 14);
        StyleConstants.setForeground(feedbackStyle, Fonts.INCOMPLETE_COLOR);

        promptStyle = new SimpleAttributeSet();
        StyleConstants.setFontFamily(promptStyle, TutorSettings.fontName);
        StyleConstants.setFontSize(promptStyle, 14);
        StyleConstants.setForeground(promptStyle, Color.blue);

        // Answer style

        answerStyle = new SimpleAttributeSet();
        StyleConstants.setFontFamily(answerStyle, TutorSettings.fontName);
        StyleConstants.setFontSize(answerStyle, 14);
        StyleConstants.setForeground(answerStyle, Fonts.HINT_COLOR);

        pack();

    }

    private void appendHint(String message)
    {

        StyleConstants.setBold(promptStyle, true);
        appendText(StringDecoder.unscramble(""), promptStyle);
        StyleConstants.setBold(promptStyle, false);
        appendText(message + StringDecoder.unscramble(""), promptStyle);

        helpButton.setVisible(false);

        scrollPane.getVerticalScrollBar().setValue(
            document.getLength());
    }

    private void appendAnswer(String message)
    {
        StyleConstants.setBold(answerStyle, true);
        appendText(StringDecoder.unscramble(""), answerStyle);
        StyleConstants.setBold(answerStyle, false);
        appendText(message + StringDecoder.unscramble(""), answerStyle);

        helpButton.setVisible(true);

        scrollPane.getVerticalScrollBar().setValue(document.getLength());
    }

    private void clearDocument()
    {
        try
        {
            document.remove(0, document.getLength());
        }
        catch (BadLocationException e)
        {
            System.out.println(StringDecoder.unscramble(""));
        }
    }

    private void appendText(String append, SimpleAttributeSet style)
    {
        try
        {
            document.insertString(document.getLength(), append, style);
        }
        catch (BadLocationException e3)
        {
            System.out.println(StringDecoder.unscramble("") +
                append);
        }
    }

    private void showProblem(CheckResult problem)
    {
        StyleConstants.setBold(feedbackStyle, true);
        appendText(StringDecoder.unscramble(""), feedbackStyle);
        StyleConstants.setBold(feedbackStyle, false);
        appendText(problem.getMessage() + StringDecoder.unscramble(""), feedbackStyle);

        System.out.println(StringDecoder.unscramble("") + problem.getMessage() +
            (problem.hasMoreHints() ? StringDecoder.unscramble("") : StringDecoder.unscramble("")) +
            StringDecoder.unscramble(""));

        if (problem.hasMoreHints())
        {
            moreButton.setVisible(true);
            pageIndex = 0;
        }
        else
            moreButton.setVisible(false);

        helpButton.setVisible(false);

        scrollPane.getVerticalScrollBar().setValue(document.getLength());
    }
}
