/*
 * Shows one list row as a button followed by a text label, and reports a click to its owner panel
 * with itself as the event source and the button text as the command. An optional logger receives
 * the raw button event instead, whose command joins the button text to the label text.
 */
package org.garlavio.form.items;

import static unnamed.StringDecoder.xorDecode;

import java.awt.Color;
import java.awt.event.ActionEvent;

import javax.swing.JButton;

import org.garlavio.ui.panels.BasePanel;

public class ItemButton  extends ItemBase {

     private BasePanel owner;
     private JButton button;
     private String text2;

    public void disable() {
        button.setEnabled(false);
    }
     public ItemButton(BasePanel source,  String name, String name2, org.garlavio.ui.log.EventLogger logger, Color backgroundColour) {
         super(name, backgroundColour);
         owner = source;
         text2 = name2;
         button = new JButton(text2);
         button.addActionListener(this);
         button.setActionCommand(text2 + xorDecode("") + text);
         if (logger != null) {
             button.addActionListener(logger);
         }
         add(button);
         add(label);
     }

     public ItemButton(BasePanel source,  String name, String name2, Color backgroundColour) {
          this(source, name, name2, null,backgroundColour);
     }

     public void actionPerformed(ActionEvent ev) {
         // The owner sees this row, not the inner JButton, as the source, which lets ItemListPanel
         // match the click to a row.
         if (ev.getSource() == button) owner.actionPerformed(new ActionEvent(this, 0, text2));
     }
      public static void main (String[] args) {

     }

}
