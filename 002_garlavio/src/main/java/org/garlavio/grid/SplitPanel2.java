/*
 * Stacks two panels vertically in a GridBagLayout container, both stretched to full width, sharing
 * spare height by the weights wx and wy. Action events coming from either child go to the handler
 * given at construction, while any other event is passed down to both children. configure is an
 * empty hook the constructor calls before the children are added.
 */
package org.garlavio.grid;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;

import javax.swing.JPanel;

import org.garlavio.ui2.BasePanel;

import unnamed.StringDecoder;

public class SplitPanel2 extends BasePanel {
  protected GridBagConstraints        topConstraints;
  protected JPanel                    container;
  private BasePanel               handler;

  private static final long           serialVersionUID = 1L;
  protected BasePanel                 first;
  protected GridBagLayout             layout;
  protected GridBagConstraints        bottomConstraints;

  protected BasePanel                 second;

  /**
   * Needs layout and both constraint objects to exist, so it can only run once the constructor has
   * created them.
   */
  public void addComponents(BasePanel l, BasePanel r) {
    first = l;
    second = r;
    layout.setConstraints(first, topConstraints);
    container.add(first);
    layout.setConstraints(second, bottomConstraints);
    container.add(second);
  }

  protected void configure(BasePanel l, BasePanel r) {
  }

  public SplitPanel2(BasePanel listener, BasePanel l, BasePanel r, int wx, int wy) {
    handler = listener;
    container = new JPanel();
    layout = new GridBagLayout();
    container.setLayout(layout);
    topConstraints = new GridBagConstraints();
    topConstraints.gridx = 0;
    topConstraints.gridy = 0;
    topConstraints.gridwidth = GridBagConstraints.REMAINDER;
    topConstraints.gridheight = GridBagConstraints.RELATIVE;
    topConstraints.fill = GridBagConstraints.BOTH;
    topConstraints.weightx = 1;
    // wx sets the top row's vertical weight; with the four-argument constructor the bottom weight
    // is 1, so wx = 3 gives the top about three quarters of the spare height.
    topConstraints.weighty = wx;

    bottomConstraints = new GridBagConstraints();
    bottomConstraints.gridx = 0;
    bottomConstraints.gridy = GridBagConstraints.RELATIVE;
    bottomConstraints.gridwidth = GridBagConstraints.REMAINDER;
    bottomConstraints.gridheight = GridBagConstraints.REMAINDER;
    bottomConstraints.fill = GridBagConstraints.BOTH;
    bottomConstraints.weightx = 1;
    bottomConstraints.weighty = wy;
    configure(l, r);
    addComponents(l, r);
    setLayout(new BorderLayout());
    add(container, StringDecoder.unscramble(""));
  }

  public SplitPanel2(BasePanel listener, BasePanel l, BasePanel r, int wx) {
    this(listener, l, r, wx, 1);
  }

  public void actionPerformed(ActionEvent event) {
    Object source = event.getSource();
    String command = event.getActionCommand();
    // Checking the source first keeps an event raised by a child from being sent back down to the
    // children.
    if ((source == first) || (source == second)) handler.actionPerformed(event);
    else {
      first.actionPerformed(event);
      second.actionPerformed(event);
    }
  }

  public static void main(String[] args) {
  }

}
