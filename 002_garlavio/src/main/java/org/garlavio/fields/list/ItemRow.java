package org.garlavio.fields.list;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;

import javax.swing.JLabel;

import org.garlavio.config.TutorSettings;
import org.garlavio.ui2.BasePanel;

// ItemRow is a BasePanel holding a text label; 
// base class of ItemButton

public class ItemRow
  extends BasePanel
{
  // Labels for edit buttons
  public static final String ADD_LABEL = "Add";
  public static final String DELETE_LABEL = "Delete";
  public static final String UPDATE_LABEL = "Update";

  // Font for labels
  protected static final Font FONT =
    new Font(TutorSettings.fontName, Font.PLAIN, 14);
  
  protected JLabel label;
  
  protected String text;
  
  public void actionPerformed(ActionEvent event)
  {
  }
  
  public ItemRow(String text, Color background)
  {
    setBackground(background);
    this.text = text;
    this.label = new JLabel(this.text);
    this.label.setBackground(background);
    this.label.setFont(FONT);
  }
}
