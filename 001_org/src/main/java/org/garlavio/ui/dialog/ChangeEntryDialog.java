package org.garlavio.ui.dialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.garlavio.codegen.TreeNode;
import org.garlavio.datatype.DataValue;
import org.garlavio.ui.render.Marker;
import org.garlavio.ui.panels.BasePanel;
import unnamed.StringDecoder;

public class ChangeEntryDialog extends JDialog
  implements ActionListener, DocumentListener
{
  private Vector fields;
  private static final String hintText =
    "If the value of a variable does not change, leave it blank.";
  private String [ ] values;
  private Color background;
  private JButton continueButton;
  private Container contentPane = getContentPane();
  private JLabel hintLabel;
  private static final String headerText =
    "Indicate any CHANGES to the values of variables after this step";
  private JPanel fieldPanel;
  private JButton noChangesButton;

  /**
   ** Deal with the aftermath of a deletion from a JTextField.
   **/

  public void removeUpdate(DocumentEvent e)
  {
    collectValues();
    return;
  }
  /**
   ** Deal with the aftermath of an insertion into a JTextField.
   **/

  public void insertUpdate(DocumentEvent e)
  {
    collectValues();
    return;
  }
  /**
   ** Deal with the aftermath of a property change into a JTextField.
   **/

  public void changedUpdate(DocumentEvent e)
  {
    return;
  }
  /**
   ** Deal with the pushing of one of the buttons
   **/

  public void actionPerformed(ActionEvent e)
  {
    Object source;

    if ((source = e.getSource()) == continueButton)
    {
      setVisible(false);
    }
    else if (source == noChangesButton)
    {
      setVisible(false);
    }
    return;
  }

  /**
   ** Take a vector of nodes and show an empty editable field for each,
   ** labeled with the node's text.  Display them on a dialog and
   ** retrieve the value entries.  Then create a set of updated variable
   ** nodes and return them in a vector.  Note that these are <B>not</B>
   ** applied.
   **/

  public Vector promptValues(Vector nodes, int x, int y)
  {
    JTextField field;
    int index;
    int count;

    fieldPanel.removeAll();

    count = nodes.size();

    fieldPanel.setLayout(new GridLayout(count, 2));

    fields = new Vector(count);

    for (index = 0; index < count; ++index)
    {
      String name = ((TreeNode)nodes.elementAt(index)).getText();

      JLabel nameLabel = new JLabel(name);

      nameLabel.setHorizontalAlignment(SwingConstants.RIGHT);
      fieldPanel.add(nameLabel);
      field = new JTextField(10);
      field.getDocument().addDocumentListener(this);
      fieldPanel.add(field);
      fields.addElement(field);
    }

    if (count > 1)
    {
      hintLabel.setVisible(true);
    }
    else
    {
      hintLabel.setVisible(false);
    }

    pack();

    values = new String[count];

    noChangesButton.setVisible(true);
    continueButton.setVisible(false);

    setLocation(x, y);
    BasePanel.dialogActive = false;
    setVisible(true);
    BasePanel.dialogActive = true;

    System.out.println(StringDecoder.xorDecode(""));
    for (index = 0; index < count; ++index)
    {
      System.out.println(new StringBuffer(String.valueOf(index)).append(StringDecoder
          .xorDecode("")).append(values[index]).toString());
    }
    System.out.println(StringDecoder.xorDecode(""));

    // we've got the data - now build nodes for the non-empty entries

    Vector changes = new Vector(count);

    for (index = 0; index < count; ++index)
    {
      if ((values[index] != null) && (!values[index].equals("")))
      {
        TreeNode changed = (TreeNode)((TreeNode)nodes
            .elementAt(index)).clone();

        changed.setValue(DataValue.fromText(values[index]));

        changes.addElement(new Marker(changed));
      }
    }

    return changes;
  }

  /**
   ** Declare a "main" method in this class
   **/

  public static void main(String [ ] args)
  {
  }

  /**
   ** Creates a dialog to ask for changes to variable values
   **/

  public ChangeEntryDialog()
  {
    super(new Frame(), StringDecoder.xorDecode(""), true);

    JPanel panel;

    contentPane.setLayout(new BorderLayout());

    background = new Color(212, 218, 226, 128);

    contentPane.setBackground(background);

    // build the header

    panel = new JPanel();
    panel.setLayout(new GridLayout(2, 1));

    JLabel headerLabel;

    headerLabel = new JLabel(headerText);
    headerLabel.setHorizontalAlignment(SwingConstants.CENTER);
    headerLabel.setForeground(Color.blue);
    headerLabel.setBackground(Color.white);

    panel.add(headerLabel);

    hintLabel = new JLabel(hintText);
    hintLabel.setHorizontalAlignment(SwingConstants.CENTER);
    hintLabel.setForeground(Color.blue);
    hintLabel.setBackground(Color.white);

    panel.add(hintLabel);

    contentPane.add(panel, StringDecoder.xorDecode(""));

    fieldPanel = new JPanel();

    contentPane.add(fieldPanel, StringDecoder.xorDecode(""));

    panel = new JPanel();
    panel.setLayout(new GridLayout(1, 2));

    noChangesButton = new JButton("No Changes");
    noChangesButton.addActionListener(this);
    panel.add(noChangesButton);

    continueButton = new JButton(StringDecoder.xorDecode(""));
    continueButton.addActionListener(this);
    panel.add(continueButton);

    contentPane.add(panel, StringDecoder.xorDecode(""));

    pack();
  }

  /**
   ** Pull the trimmed entry values out of the text fields and show
   ** the button that fits them.
   **/

  private void collectValues()
  {
    int count;
    int index;
    boolean changed;

    count = fields.size();
    changed = false;

    for (index = 0; index < count; ++index)
    {
      JTextField field = (JTextField)fields.elementAt(index);

      values[index] = field.getText().trim();

      if ((values[index] != null) && (!values[index].equals("")))
      {
        changed = true;
      }
    }

    // now that we've got them, see if we can enable the
    // continue button

    if (changed)
    {
      noChangesButton.setVisible(false);

      continueButton.setVisible(true);
    }
    else
    {
      noChangesButton.setVisible(true);

      continueButton.setVisible(false);
    }

    return;
  }
}
