/*
 * Builds a menu of three mutually exclusive check items that set the global log amount to 10, 20
 * or 30. Each item notifies both this menu, which writes SessionSettings.logAmountDefault, and the
 * EventLogger, which records the choice as a level-21 entry through its JCheckBoxMenuItem branch.
 * The initial check mark mirrors the current setting; any other value leaves all three unchecked.
 */
package org.garlavio.ui.log;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;

import org.garlavio.config.SessionSettings;

import unnamed.StringDecoder;

public class LevelMenu extends JMenu implements ActionListener {
	JCheckBoxMenuItem beginnerItem;
	JCheckBoxMenuItem intermediateItem;
	JCheckBoxMenuItem expertItem;
	EventLogger logger;
	private static final long serialVersionUID = 1L;

	public LevelMenu(String label, EventLogger el) {
		super(label);
		logger=el;
		setMnemonic(KeyEvent.VK_L);

		/* configure submenu items of the log menu */
		ButtonGroup levelGroup = new ButtonGroup();
		// The ButtonGroup keeps only one item checked at a time, and every item is registered with
		// both this menu and the logger.
		beginnerItem = new JCheckBoxMenuItem(StringDecoder.xorDecode(""));
		beginnerItem.setMnemonic(KeyEvent.VK_G);
		beginnerItem.setActionCommand(StringDecoder.xorDecode(""));
		levelGroup.add(beginnerItem);
		add(beginnerItem);
		beginnerItem.setEnabled(true);
		beginnerItem.addActionListener(this);
		beginnerItem.addActionListener(logger);
		intermediateItem = new JCheckBoxMenuItem(StringDecoder.xorDecode(""));
		intermediateItem.setMnemonic(KeyEvent.VK_P);
		intermediateItem.setActionCommand(StringDecoder.xorDecode(""));
		levelGroup.add(intermediateItem);
		add(intermediateItem);
		intermediateItem.setEnabled(true);
		intermediateItem.addActionListener(this);
		intermediateItem.addActionListener(logger);

		expertItem = new JCheckBoxMenuItem(StringDecoder.xorDecode(""));
		expertItem.setMnemonic(KeyEvent.VK_T);
		expertItem.setActionCommand(StringDecoder.xorDecode(""));
		levelGroup.add(expertItem);
		add(expertItem);
		expertItem.setEnabled(true);
		expertItem.addActionListener(this);
		expertItem.addActionListener(logger);
		switch (SessionSettings.logAmountDefault) {
		case 10:
			beginnerItem.setSelected(true);
			break;
		case 20:
			intermediateItem.setSelected(true);
			break;
		case 30:
			expertItem.setSelected(true);
		}
	}
	/**
	 * Matches the source by identity; LogPanel compares entry levels with this value when
	 * painting, so the new amount applies on the next repaint.
	 */
	public void actionPerformed(ActionEvent event) {
		Object eventSource=event.getSource();
		if(eventSource==beginnerItem) {
			SessionSettings.logAmountDefault = 10;
		}
		else if(eventSource==intermediateItem) {
			SessionSettings.logAmountDefault = 20;
		}
		else if(eventSource==expertItem) {
			SessionSettings.logAmountDefault = 30;
		}
		repaint();
	}
}
