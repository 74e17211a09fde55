/*
 * Offers three mutually exclusive check-box items that set the statistics mode in
 * TutorSettings.defaultStatistics to 0, 1 or 2. Each item notifies both this menu, which stores
 * the mode, and the EventLogger handler. StatisticsPanel reads that mode when it paints.
 */
package org.garlavio.exam;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;

import org.garlavio.config.TutorSettings;
import org.garlavio.ui.log.EventLogger;

import unnamed.StringDecoder;

public class ViewMenu extends JMenu implements ActionListener {
	EventLogger handler;
	private static final long serialVersionUID = 1L;
	JCheckBoxMenuItem normalItem, scoreItem, detailItem;
	public ViewMenu(String name, EventLogger handler) {
		super(name);
		this.handler = handler;
		this.setMnemonic(KeyEvent.VK_S);
		// The ButtonGroup makes selecting one item deselect the other two.
		ButtonGroup group = new ButtonGroup();
		normalItem = new JCheckBoxMenuItem("");
		normalItem.setMnemonic(KeyEvent.VK_N);
		normalItem.setActionCommand(StringDecoder.unscramble(""));
		group.add(normalItem);
		this.add(normalItem);
		normalItem.setEnabled(true);
		normalItem.addActionListener(this);
		normalItem.addActionListener(handler);
		scoreItem = new JCheckBoxMenuItem(StringDecoder.unscramble(""));
		scoreItem.setMnemonic(KeyEvent.VK_S);
		scoreItem.setActionCommand(StringDecoder.unscramble(""));
		group.add(scoreItem);
		this.add(scoreItem);
		scoreItem.setEnabled(true);
		scoreItem.addActionListener(this);
		scoreItem.addActionListener(handler);
		detailItem = new JCheckBoxMenuItem(StringDecoder.unscramble(""));
		detailItem.setMnemonic(KeyEvent.VK_D);
		detailItem.setActionCommand(StringDecoder.unscramble(""));
		group.add(detailItem);
		this.add(detailItem);
		detailItem.setEnabled(true);
		detailItem.addActionListener(this);
		detailItem.addActionListener(handler);
		// select the item matching the current statistics mode
		switch (TutorSettings.defaultStatistics) {
		    // A mode outside 0 to 2 leaves every item unselected.
		    case 0:
		    	normalItem.setSelected(true);
		    	break;
		    case 1:
		    	scoreItem.setSelected(true);
		    	break;
		    case 2:
		    	detailItem.setSelected(true);
		}
	}
	/**
	 * Maps the clicked item to its mode number; events from any other source leave the mode
	 * unchanged.
	 */
	public void actionPerformed(ActionEvent arg0) {
		Object source = arg0.getSource();
		if (source == normalItem) {
	    	TutorSettings.defaultStatistics = 0;
	    } else if (source == scoreItem) {
	       	TutorSettings.defaultStatistics = 1;
	       } else if (source == detailItem) {
	       	TutorSettings.defaultStatistics = 2;
	       }
	       this.repaint();
		}
}
