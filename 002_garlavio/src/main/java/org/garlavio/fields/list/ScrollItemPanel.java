package org.garlavio.fields.list;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JScrollPane;

import org.garlavio.ui2.BasePanel;

import unnamed.StringDecoder;

// ScrollItemPanel wraps a ItemPanel in a JScrollPane.
// ScrollItemPanel forwards ActionEvents from the ItemPanel 
// to the constructor listener.  

public class ScrollItemPanel
  extends BasePanel
{
  private ItemPanel itemPanel;
  private String title;
  private JScrollPane scrollPane;
  
  private Vector items;
  private ActionListener listener;
  
  public void actionPerformed(ActionEvent event)
  {
    Object source = event.getSource();
    String command = event.getActionCommand();
    if (source==this.itemPanel)
    {
      this.listener.actionPerformed
        (new ActionEvent(this, 0, command));
    }
    return;
  }
  
  public static void main(String[] args)
  {
  }
  
  // Creates a ScrollItemPanel displaying items 
  // in a ItemPanel.  ActionEvents from the ItemPanel 
  // are forwarded to listener. 
  public ScrollItemPanel
    (ActionListener listener, Vector items)
  {
    this.listener = listener;
    this.items = items;
    this.title = "Delete";
    this.itemPanel = new ItemPanel
      (this, this.items, this.title);
    this.itemPanel.setSize(this.itemPanel.getSize());
    this.scrollPane = new JScrollPane
      (this.itemPanel, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
       JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    this.scrollPane.getVerticalScrollBar().setUnitIncrement
      (ItemPanel.SCROLL_STEP);
    setLayout(new BorderLayout());
    add(this.scrollPane, 
        StringDecoder.unscramble(""));
  }
  
  // Sets the list of items associated with the itemPanel 
  // displayed in the scrollPane 
  public void setItems(Vector items)
  {
    this.items = items;
    // Create a new ItemPanel using updated items
    this.itemPanel = new ItemPanel
      (this, this.items, this.title);
    this.itemPanel.setSize(this.itemPanel.getSize());
    this.scrollPane.setViewportView(this.itemPanel);
    validate();
    return;
  }
}
