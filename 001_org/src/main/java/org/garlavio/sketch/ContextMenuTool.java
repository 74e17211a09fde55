/*
 * Shows a popup menu for a clicked row in the line-number column and turns the chosen entry into a
 * page dialog whose results go into the session. onClick stores selectedRow and builds the menu,
 * which exists only when that row's instruction carries a MessageList. actionPerformed later reads
 * the stored selectedRow, so a click must come before any menu action. Each menu entry reports to
 * both this tool and messageArea.
 */
package org.garlavio.sketch;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.garlavio.config.SessionEvent;
import org.garlavio.config.SessionSettings;
import org.garlavio.core.instruction.Instruction;
import org.garlavio.data.ResultsModel;
import org.garlavio.document.Document;
import org.garlavio.feedback.ExerciseRunner;
import org.garlavio.pagedialog.GrowingPageDialog;
import org.garlavio.pagedialog.PageListDialog;
import org.garlavio.pagedialog.PageTextsDialog;
import org.garlavio.report.message.Message;
import org.garlavio.report.message.MessageList;
import org.garlavio.ui.log.EventLogger;

public class ContextMenuTool
	extends PopupTool
{
	private static final long serialVersionUID = 1L;

	public ContextMenuTool(	Document c, 
							ResultsModel d,
		                    ExerciseRunner g,
		                    EventLogger s,
		                    ActionListener a)
	{
		super(c,d,g,s,a);
	}

	public void actionPerformed(ActionEvent evt)
	{
		if (SessionSettings.debugMode)
			System.out.println(unnamed.StringDecoder.decode("") + evt.getActionCommand());

		Object o = evt.getSource();
		if (o instanceof JMenuItem)
		{
			// The selection groups are read once and passed to each session call below.
			Vector groups = currentState.getSelection();

			if (((JMenuItem)o).getText().equalsIgnoreCase(unnamed.StringDecoder.decode("")))
			{
				Vector items = session.getItemsFor(selectedRow);
				// The dialog is given this list, and only its first element, if there is one, is
				// added to the session.
				Vector list = new Vector(2, 1);
				new PageListDialog(selectedRow, items, list);
				if (list.size() > 0)
					session.addAndNotify((Message)list.firstElement(), groups, this);
			}
			else if (((JMenuItem)o).getText().equalsIgnoreCase(unnamed.StringDecoder.decode("")))
			{
				Vector items = session.getItemsFor(selectedRow);
				Vector list = new Vector(2, 1);
				new GrowingPageDialog(selectedRow, items, list);
				// The group is added before the loop, so it is registered even when the dialog
				// leaves the list empty.
				session.addGroup(selectedRow, items, groups);
				int len = list.size();
				for (int i = 0; i < len; i++)
					session.addAndNotify((Message)list.elementAt(i), groups, this);
			}
			else if (((JMenuItem)o).getText().equalsIgnoreCase(unnamed.StringDecoder.decode("")))
			{
				Vector items = session.getItemsFor(selectedRow);
				// An empty item list opens no dialog and adds no group.
				if (items.size() > 0)
				{
					new PageTextsDialog(selectedRow, items);
					session.addGroup(selectedRow, items, groups);
				}
			}
		}

		// The listener is notified and the panel repainted after every action, including ones
		// whose source is not a menu item.
		actionListener.actionPerformed(new SessionEvent(this,""));
		repaint();
	}

	public static void main(String[] args) { }

	
	// Builds the menu only for rows that carry at least one MessageList.
	private JPopupMenu buildPopupMenu(int rowNum)
	{
		JPopupMenu	localmenu = null;
		JMenuItem 	item = null;
		
		// rowNum is 1-based, so row 1 reads element 0.
		Instruction ins = (Instruction)items.elementAt(rowNum-1);
		Vector errs = ins.getMessages();
		int size = errs.size();
		if (size == 0)
			return null;
		
		boolean found = false;
		// Only the presence of a MessageList matters; messages of other types alone yield no menu.
		for (int i = 0; i < size; i++) 
		{
			Object o = errs.elementAt(i);
			if (o instanceof MessageList) 
			{
				found = true;
				break;
			}
		}
		
		if (!found)
			return null;
			
		JMenu menu = new JMenu(unnamed.StringDecoder.decode(""));
		menu.setBackground(menuColor);
		menu.setActionCommand(unnamed.StringDecoder.decode(""));
		menu.addMouseListener(this);    
		menu.addMouseListener(messageArea);
             
		String msg;                
		msg = unnamed.StringDecoder.decode("");
		item = new JMenuItem(msg);
		item.setBackground(menuColor);
		item.addActionListener(this);
		item.addActionListener(messageArea);
		menu.add(item);
           
		msg = unnamed.StringDecoder.decode("");
		item = new JMenuItem(msg);
		item.setBackground(menuColor);
		item.addActionListener(this);
		item.addActionListener(messageArea);
		menu.add(item);
                     
		msg = unnamed.StringDecoder.decode("");
		item = new JMenuItem(msg);
		item.setBackground(menuColor);
		item.addActionListener(this);
		item.addActionListener(messageArea);
		menu.add(item);
       
         
		localmenu = new JPopupMenu();
		localmenu.add(menu);
        return localmenu;
	}
	
	protected void onClick(MouseEvent e)
	{
		selectedRow = rowAt(e.getY());
		menu = buildPopupMenu(selectedRow);
		// A null menu means the row had no messages or no MessageList, so the click shows nothing.
		if (menu != null)
			menu.show(e.getComponent(), e.getX(), e.getY());
	}
}
