/*
 * Stacks two components in one column with GridBagLayout, stretches both to fill their cells, and
 * splits extra vertical space between them by the two weights.
 */
package org.garlavio.grid;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class SplitPanel extends JPanel
{
  public SplitPanel(JComponent comp1, JComponent comp2,
    int comp1Heavy, int comp2Heavy)
  {
    GridBagLayout layout = new GridBagLayout();
    this.setLayout(layout);
    GridBagConstraints firstConstraints = new GridBagConstraints();
    firstConstraints.gridx = 0;
    firstConstraints.gridy = 0;
    // gridwidth 0 is REMAINDER and gridheight -1 is RELATIVE, so the first component is the
    // next-to-last entry of a full-width column; the second, with gridheight 0, is the last.
    firstConstraints.gridwidth = 0;
    firstConstraints.gridheight = -1;
    firstConstraints.fill = GridBagConstraints.BOTH;
    firstConstraints.weightx = 1;
    // Weights are proportional: weights 3 and 1 give the first component three quarters of any
    // spare height.
    firstConstraints.weighty = comp1Heavy;
    layout.setConstraints(comp1, firstConstraints);
    this.add(comp1);

    GridBagConstraints secondConstraints = new GridBagConstraints();
    secondConstraints.gridx = 0;
    secondConstraints.gridy = GridBagConstraints.RELATIVE;
    secondConstraints.gridwidth = 0;
    secondConstraints.gridheight = 0;
    secondConstraints.fill = GridBagConstraints.BOTH;
    secondConstraints.weightx = 1;
    secondConstraints.weighty = comp2Heavy;
    layout.setConstraints(comp2, secondConstraints);
    this.add(comp2);
  }

  public static void main(String[] args)
  {

  }
}
