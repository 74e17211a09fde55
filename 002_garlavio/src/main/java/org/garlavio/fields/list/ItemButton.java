package org.garlavio.fields.list;

import java.awt.Color;
import java.awt.event.ActionEvent;

import javax.swing.JButton;

import org.garlavio.ui.log.EventLogger;
import org.garlavio.ui2.BasePanel;

import unnamed.StringDecoder;

// ItemButton displays a button followed by its label in a row

public class ItemButton
  
  extends ItemRow
{
  private String key;
  private JButton button;
  private BasePanel owner;
  
  public void disable()
  {
    this.button.setEnabled(false);
  }
  
  // Constructor accepting an owner of type BasePanel, 
  // a label, a key, an event logger and a background 
  // color.
  public ItemButton(BasePanel owner, String label, 
                    String key, EventLogger listener,
                    Color background)
  {
    super(label, background);
    this.owner = owner;
    this.key = key;
    this.button = new JButton(this.key);
    this.button.addActionListener(this);
    this.button.setActionCommand(this.key+
                                 StringDecoder.unscramble("")+
                                 this.text);
    if (null!=listener)
    {
      this.button.addActionListener(listener);
    }
    add(button);
    add(super.label);
  }
  
  public ItemButton(BasePanel owner, String label, 
                    String key, Color background)
  {
    this(owner, label, key, null, background);
  }
  
  public void actionPerformed(ActionEvent event)
  {
    if (event.getSource()==this.button)
    {
      this.owner.actionPerformed
        (new ActionEvent(this, 0, this.key));
    }
    return;
  }
  
  public static void main(String[] args)
  {
  }
}
