package org.garlavio.ui.dialog;

import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.lang.reflect.Array;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import org.garlavio.ui.log.EventLogger;
import org.garlavio.config.SessionSettings;
import org.garlavio.datatype.ErrorValue;
import org.garlavio.layout.tree.TreeNode;
import org.garlavio.tree.chain.GroupBox;
import org.garlavio.layout.tree.box.DelimitedTerm;
import org.garlavio.expression.operator.BinaryOperator;
import org.garlavio.toggle.ui.ResultEvaluator;
import org.garlavio.expression.operators.PostfixParser;
import org.garlavio.ui.panels.BasePanel;
import unnamed.StringDecoder;

public class InputDialog extends JDialog
  implements ActionListener, KeyListener
{
  private JButton cancelButton;
  private JTextField inputField;
  private EventLogger handler;
  private Color background;
  private GroupBox target;
  private JButton okButton;
  private JButton helpButton;
  private JLabel valueLabel;
  private static final String [ ] helpLines =
  {
    StringDecoder.xorDecode(""),
    StringDecoder.xorDecode(""),
    StringDecoder.xorDecode(""),
    StringDecoder.xorDecode(""),
    StringDecoder.xorDecode(""),
    StringDecoder.xorDecode(""),
    StringDecoder.xorDecode(""),
    StringDecoder.xorDecode(""),
    StringDecoder.xorDecode(""),
    StringDecoder.xorDecode("")
  };
  private static final String [ ] footerLines =
  {
    StringDecoder.xorDecode(""),
    StringDecoder.xorDecode(""),
    StringDecoder.xorDecode(""),
    StringDecoder.xorDecode("")
  };
  private String result;
  private ResultEvaluator history;

  /**
   ** Show the prompt of the given box and ask the user for input.
   **
   ** @param box The box whose value is asked for
   **
   ** @param x Leftmost pixel coordinate
   **
   ** @param y Topmost pixel coordinate
   **
   ** @return The value read from the dialog, or null if the dialog was
   **         canceled or the entry was blank.
   **/

  public String ask(GroupBox box, int x, int y)
  {
    target = box;
    valueLabel.setText(target.getPrompt());

    configureButtons(target);

    inputField.setText("");
    setLocation(x, y);

    result = null;

    BasePanel.dialogActive = false;
    setVisible(true);
    inputField.requestFocusInWindow();

    BasePanel.dialogActive = true;

    if (result == null)
    {
      // null means canceling

      return result;
    }

    result = result.trim();

    if (result.equals(""))
    {
      // a blank entry counts as no value

      return null;
    }

    return result;
  }

  /**
   ** Determines whether the "Help" button is shown and what it sends.
   **/

  private void configureButtons(GroupBox box)
  {
    if (!(box.getNode() instanceof BinaryOperator)
        && (!(box.getNode() instanceof PostfixParser)
            || !((PostfixParser)box.getNode()).getSuffix().equals("")))
    {
      helpButton.setVisible(false);
    }
    else
    {
      helpButton.setVisible(true);
      helpButton.setActionCommand(new StringBuffer(StringDecoder.xorDecode("")).append(box
          .getPrompt()).toString());

      TreeNode node;
      TreeNode child;

      // no help when a related node already holds an error value

      if ((child = (node = box.getNode()).getLeft()) != null
          && child.getMetrics() instanceof ErrorValue)
      {
        helpButton.setVisible(false);
      }

      if ((child = node.getRight()) != null
          && child.getMetrics() instanceof ErrorValue)
      {
        helpButton.setVisible(false);
      }
    }

    return;
  }

  /**
   * Deal with a key release.
   *
   *  @param e The KeyEvent giving the info.
   */

  public void keyReleased(KeyEvent e)
  {
  }
  /**
   ** Declare a "main" method in this class
   **/

  public static void main(String [ ] args)
  {
  }

  /**
   * Deal with a key press.  Convert the ESCAPE to a cancel
   * and the ENTER to an update.
   *
   *  @param e The KeyEvent giving the info.
   */

  public void keyPressed(KeyEvent e)
  {
    int keyCode;

    if ((keyCode = e.getKeyCode()) == 27)
    {
      actionPerformed(new ActionEvent(cancelButton,
          0, StringDecoder.xorDecode("")));
    }
    else if (keyCode == 10)
    {
      actionPerformed(new ActionEvent(okButton,
          1, StringDecoder.xorDecode("")));
    }
  }

  /**
   ** Creates a dialog to input values
   **/

  public InputDialog(EventLogger logger)
  {
    super(new Frame(), StringDecoder.xorDecode(""), true);

    handler = logger;

    JPanel panel;
    GridLayout layout;
    JLabel label;
    int rows;
    int index;
    int count;
    Font plainFont;
    Font boldFont;

    rows = 4 + Array.getLength(helpLines) / 2;

    if (!SessionSettings.bailoutDefault)
    {
      rows += Array.getLength(footerLines) / 2;
    }

    panel = new JPanel();
    layout = new GridLayout(rows, 2, 2, 1);
    panel.setLayout(layout);
    panel.setBackground(Color.white);

    plainFont = new Font(SessionSettings.fontName, Font.PLAIN, 14);
    boldFont = new Font(SessionSettings.fontName, Font.BOLD, 14);

    label = new JLabel(StringDecoder.xorDecode(""));
    label.setBackground(Color.white);
    label.setForeground(Color.blue);
    label.setFont(boldFont);
    panel.add(label);

    label = new JLabel(StringDecoder.xorDecode(""));
    label.setBackground(Color.white);
    label.setForeground(Color.blue);
    label.setFont(boldFont);
    panel.add(label);

    valueLabel = new JLabel("");
    valueLabel.setForeground(Color.blue);
    valueLabel.setBackground(Color.white);
    valueLabel.setHorizontalAlignment(SwingConstants.CENTER);
    valueLabel.setFont(plainFont);

    valueLabel.setBorder(BorderFactory.createEtchedBorder(Color.blue, Color
        .white));

    panel.add(valueLabel);

    inputField = new JTextField("", 10);
    inputField.setBorder(BorderFactory.createEtchedBorder(Color.blue,
        Color.white));
    inputField.setFont(plainFont);
    inputField.addKeyListener(this);
    panel.add(inputField);

    // build the button panel

    JPanel buttonPanel;

    buttonPanel = new JPanel();
    buttonPanel.setLayout(new GridLayout(1, 2));

    okButton = new JButton(StringDecoder.xorDecode(""));
    okButton.addActionListener(this);
    getRootPane().setDefaultButton(okButton);

    buttonPanel.add(okButton);

    cancelButton = new JButton(StringDecoder.xorDecode(""));
    cancelButton.addActionListener(this);

    buttonPanel.add(cancelButton);

    helpButton = new JButton(StringDecoder.xorDecode(""));
    helpButton.setActionCommand(StringDecoder.xorDecode(""));
    helpButton.addActionListener(this);
    helpButton.addActionListener(handler);

    panel.add(helpButton);

    panel.add(buttonPanel);

    // build the history panel

    history = new ResultEvaluator(8);

    label = new JLabel(StringDecoder.xorDecode(""));
    label.setBackground(Color.white);
    label.setFont(boldFont);
    panel.add(label);

    label = new JLabel("");
    label.setBackground(Color.white);
    label.setFont(boldFont);
    panel.add(label);

    // build the help panel

    count = Array.getLength(helpLines);

    for (index = 0; index < count; ++index)
    {
      label = new JLabel(helpLines[index]);
      label.setBackground(Color.white);
      label.setFont(plainFont);
      panel.add(label);
    }

    if (!SessionSettings.bailoutDefault)
    {
      count = Array.getLength(footerLines);

      for (index = 0; index < count; ++index)
      {
        label = new JLabel(footerLines[index]);
        label.setBackground(Color.white);
        label.setFont(plainFont);
        panel.add(label);
      }
    }

    target = null;

    getContentPane().add(panel);

    result = null;

    pack();
  }

  /**
   * Deal with a key type.
   *
   *  @param e The KeyEvent giving the info.
   */

  public void keyTyped(KeyEvent e)
  {
  }
  /**
   * Deal with the pushing of one of the JDialog buttons.
   *
   * @param e The event passed along
   */

  public void actionPerformed(ActionEvent e)
  {
    Object source;
    String entry;

    if ((source = e.getSource()) == okButton)
    {
      result = inputField.getText();

      setVisible(false);
    }
    else if (source == cancelButton)
    {
      result = null;

      setVisible(false);
    }
    else if (source == helpButton)
    {
      if ((entry = history
            .evaluateState((DelimitedTerm)target.getNode())) != null)
      {
        if (!entry.equals(""))
        {
          inputField.setText(entry);
        }
      }
    }

    return;
  }
}
