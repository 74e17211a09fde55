/*
 * Adds a popup menu to a line-numbered answer panel. A click in the number gutter picks a line,
 * and a one-submenu popup with three items appears only if that line's node has a SymbolList
 * child. Choosing an item opens one of three dialogs on the clicked line's entries from the exam
 * model. The dialog's results are written back through recordAnswer or replaceState, using the
 * branch vector from the node loader. Every action then notifies the owning listener with a
 * SessionEvent and repaints.
 */
package org.garlavio.ui.panel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.garlavio.exam.ExamModel;
import org.garlavio.feedback.TutorSession;
import org.garlavio.ui.log.EventLogger;
import org.garlavio.config.SessionEvent;
import org.garlavio.config.TutorSettings;
import org.garlavio.model.ExpressionProcessor;
import org.garlavio.checker.symbol.Symbol;
import org.garlavio.checker.symbol.SymbolList;
import org.garlavio.dialogs.NewAnswerDialog;
import org.garlavio.dialogs.QuestionEditorDialog;
import org.garlavio.dialogs.QuestionListDialog;
import org.garlavio.tutor.node.CodeNode;

import unnamed.StringDecoder;

public class MenuPanel extends PopupPanel 
{	private static final long serialVersionUID = 1L;
	public MenuPanel(ExpressionProcessor model, ExamModel settings, TutorSession helper, EventLogger log, ActionListener actionListener) {	
		super(model, settings, helper, log, actionListener);
	}	
	/**
	 * Picks a branch by comparing the chosen menu item's text, ignoring case, with each decoded
	 * label in turn. Events whose source is not a menu item skip straight to the notification at
	 * the end.
	 */
	public void actionPerformed(ActionEvent e) {
		if(TutorSettings.debugMode)
			System.out.println(StringDecoder.unscramble("")+e.getActionCommand());
		Object source;
		if ((source = e.getSource()) instanceof JMenuItem) {
			Vector branches = loader.getBranches();
			if (((JMenuItem) source).getText().equalsIgnoreCase(StringDecoder.unscramble(""))) {
				Vector items = settings.getItemsAt(clickedIndex);
				// Output vector for the dialog. It is read right after the constructor returns, so
				// the dialog must have filled it by then. Only its first element is recorded, and
				// nothing is recorded if it stays empty.
				Vector states = (Vector)new Vector(0x2, 1);
				NewAnswerDialog dialog = new NewAnswerDialog(clickedIndex, items,
						states);
				if (states.size() > 0)
					settings.recordAnswer((Symbol) states.firstElement(),
							branches, this);

			} else  if (((JMenuItem) source).getText().equalsIgnoreCase(StringDecoder.unscramble(""))) {
				Vector items = settings.getItemsAt(clickedIndex);				
				Vector states = (Vector)new Vector(0x2, 1);
				QuestionEditorDialog dialog = new QuestionEditorDialog(clickedIndex,
						items, states);					
				// The edited entries replace the line's state before each symbol the dialog left
				// in states is recorded, in order.
				settings.replaceState(clickedIndex, items, branches);
					for (int i = 0, n = states.size(); i<n; i++)
						settings.recordAnswer((Symbol)states.elementAt(i),
								branches, this);					
			} else if (((JMenuItem) source).getText().equalsIgnoreCase(StringDecoder.unscramble("")) ) {
				Vector items = settings.getItemsAt(clickedIndex);
				// With no entries at this line there is nothing to list, so no dialog opens and
				// the state is left as it is.
				if(items.size()>0)
				{
					@SuppressWarnings("unused")
					QuestionListDialog dialog
						= new QuestionListDialog(clickedIndex, items);
					settings.replaceState(clickedIndex, items, branches);
				}
			}
		}
		// Runs for every event, matched or not, so the listener hears about each action.
		actionListener.actionPerformed(new SessionEvent(this, ""));
		repaint();
	}	
	protected void handleLineClick(MouseEvent e) {
		// clickedIndex is kept in a field because the action handler reads it later, when the user
		// picks a menu item.
		clickedIndex = lineAt(e.getY());		
		popupMenu = buildPopupMenu(clickedIndex);
		if (popupMenu != null)
			popupMenu.show(e.getComponent(), e.getX(), e.getY());
	}	
	public static void main(String[] args) { }
	
	private JPopupMenu buildPopupMenu(int i) {
		
		Vector children = ((CodeNode) items.elementAt(i-1)).getChildren();
		int n = children.size();
		if (n == 0) return null;
		
		boolean flag = false;
		for (int j = 0; j<n; j++)
			if (children.elementAt(j) instanceof SymbolList) {
				flag = true;
				break;
			}
		if (flag == false) return null;
		JMenu menu = new JMenu(StringDecoder.unscramble(""));
		menu.setBackground(menuBackground);
		menu.setActionCommand(StringDecoder.unscramble(""));
		menu.addMouseListener(this);
		menu.addMouseListener(log);
		String label = StringDecoder.unscramble("");
		// Each of the three items reports both to this panel, which acts on it, and to the event
		// log.
		JMenuItem item = new JMenuItem(label);
		item.setBackground(menuBackground);
		item.addActionListener(this);
		item.addActionListener(log);
		menu.add(item);
		label = StringDecoder.unscramble("");
		item = new JMenuItem(label);
		item.setBackground(menuBackground);
		item.addActionListener(this);
		item.addActionListener(log);
		menu.add(item);
		label = StringDecoder.unscramble("");
		item = new JMenuItem(label);
		item.setBackground(menuBackground);
		item.addActionListener(this);
		item.addActionListener(log);
		menu.add(item);		

		JPopupMenu popupMenu = new JPopupMenu();
		popupMenu.add(menu);
		return popupMenu;
	}	
}
