/*
 * Arranges a screen in two equal columns: the left one stacks a description text area above panel1
 * in a GridBagLayout, and the right one places panel2 and the timer in a BorderLayout.
 */
package org.garlavio.ui2;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.JPanel;

import org.garlavio.grid.TextAreaPanel;
import org.garlavio.ui.timer.TimerPanel;

import unnamed.StringDecoder;

/**
 * Encapsulates the design layout.
 **/
public class SplitPanel extends BasePanel {
	
	public SplitPanel(AnswerPanel2 panel1, BasePanel panel2, HelpPanel panel3, TimerPanel timer) {
		super();
		JPanel left = new JPanel();
		left.setBackground(Color.white);
		
		// complete answer layout
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		left.setLayout(gridbag);
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = GridBagConstraints.REMAINDER;
		// RELATIVE height makes the description the next-to-last row of its column, and REMAINDER
		// below makes panel1 the last.
		c.gridheight = GridBagConstraints.RELATIVE;
		c.fill = GridBagConstraints.BOTH;
		c.weightx = 1.0;
		c.weighty = 1.0;
		TextAreaPanel description = new TextAreaPanel(StringDecoder.unscramble(""), 14);
		gridbag.setConstraints(description, c);
		left.add(description);
		c.gridx = 0;
		// RELATIVE gridy puts panel1 in the row just below the description.
		c.gridy = GridBagConstraints.RELATIVE;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.gridheight = GridBagConstraints.REMAINDER;
		c.fill = GridBagConstraints.BOTH;
		c.weightx = 1.0;
		// A weighty of 5.0 against the description's 1.0 gives panel1 five sixths of any extra
		// height.
		c.weighty = 5.0;
		gridbag.setConstraints(panel1, c);
		left.add(panel1);
		
		// panel layout
		JPanel right = new JPanel();
		right.setLayout(new BorderLayout());
		right.add(panel2, StringDecoder.unscramble(""));
		right.add(timer, StringDecoder.unscramble(""));
		
		// double panel layout
		setLayout(new GridLayout(1,2));
		add(left);
		add(right);
		
	}

	public void actionPerformed(ActionEvent e) {
		String action = e.getActionCommand();
		action.equals("");
	}

	public static void main(String args[]) {
	}

}
