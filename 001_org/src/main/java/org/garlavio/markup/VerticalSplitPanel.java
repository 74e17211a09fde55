/*
 * Stacks two components in one column with GridBagLayout, each filling its cell, and shares extra
 * height between them by topWeight and botWeight.
 */
package org.garlavio.markup;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Stacks two components vertically, sharing the height by the given weights
 * 
 */
public class VerticalSplitPanel extends JPanel
{

	public static void main(String[] args)
	{
	}

	public VerticalSplitPanel(JComponent top, JComponent bot, int topWeight, int botWeight)
	{
		super();
		GridBagLayout grid = new GridBagLayout();
		setLayout(grid);

		GridBagConstraints constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		// RELATIVE height makes top the next-to-last row, so bot takes the remaining rows.
		constraints.gridheight = GridBagConstraints.RELATIVE;

		constraints.fill = GridBagConstraints.BOTH;

		constraints.weightx = 1.0D;
		// Weights are relative: topWeight 3 and botWeight 1 give the top three quarters of any
		// extra height.
		constraints.weighty = topWeight;

		grid.setConstraints(top, constraints);
		add(top);

		// A new constraints object, so only the settings below apply to bot.
		constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = GridBagConstraints.RELATIVE;
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		constraints.gridheight = GridBagConstraints.REMAINDER;

		constraints.fill = GridBagConstraints.BOTH;
		constraints.weightx = 1.0D;
		constraints.weighty = botWeight;

		grid.setConstraints(bot, constraints);
		add(bot);

	}
}
