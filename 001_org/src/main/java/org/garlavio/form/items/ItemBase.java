package org.garlavio.form.items;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;

import javax.swing.JLabel;

import org.garlavio.config.SessionSettings;
import org.garlavio.ui.panels.BasePanel;

/***************************************************************************************************************/
/*   These base classes provide widgets built using JComponents, for use in constructing a GUI.                */
/*                                                                                                             */
/*    ItemBase  A base class for composed items. The widget label is in this container, the                   */
/*              action listening widgets are created in descendent classes                                     */
/*                                                                                                             */
/*                                           Parameters                                                        */
/*                                           ----------                                                        */
/*                                                                                                             */
/*                   + name          - the label                                                               */
/*                   + backgroundColour                                                                        */
/***************************************************************************************************************/
public class ItemBase  extends BasePanel {
  public static final String ADD = "Add";
  public static final String DELETE = "Delete";
  public static final String UPDATE = "Update";
  protected JLabel label;
  public void actionPerformed(ActionEvent ev) { }
  protected static final Font LABEL_FONT = new Font(SessionSettings.fontName, Font.PLAIN, 14);
  protected String text;
  public ItemBase(String name, Color backgroundColour) {
     super();
     setBackground(backgroundColour);
     text = name;
     label = new JLabel(text);
     label.setBackground(backgroundColour);
     label.setFont(LABEL_FONT);
   }

}
