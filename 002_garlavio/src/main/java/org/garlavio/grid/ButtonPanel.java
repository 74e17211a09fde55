/*
 * Wraps a caller's content panel and a single button in a white BorderLayout panel. Clicking the
 * button sends an ActionEvent carrying the given command string to the given listener, so one
 * listener can tell several such panels apart by their commands.
 */
package org.garlavio.grid;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

import unnamed.StringDecoder;

/**
 * ButtonPanel
 * 
 */
public class ButtonPanel extends JPanel
{
  private JPanel contentPanel;
  private ActionListener listener;
  private static final long serialVersionUID = 1;
  private String command;
  private JButton button;

  /**
   * Constructor ButtonPanel
   * 
   * @param listener
   * @param panel
   * @param command
   */
  public ButtonPanel(ActionListener listener, JPanel panel,
                     String command)
  {
    this.listener = listener;
    this.contentPanel = panel;
    this.command = command;
    this.setLayout(new BorderLayout());
    this.setBackground(Color.white);
    this.add(contentPanel, StringDecoder.unscramble(""));
    button = new JButton(StringDecoder.unscramble(""));
    button.addActionListener(listener);
    // The listener reads this command back from the event's action command.
    button.setActionCommand(this.command);
    this.add(button, StringDecoder.unscramble(""));
  }

  public static void main(String[] args)
  {
  }
}
