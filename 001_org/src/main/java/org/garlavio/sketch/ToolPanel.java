/*
 * Shows the tool matching the working document's source name as a CardLayout card, creating and
 * caching each tool on first use. tools and toolNames are parallel Vectors, so a tool and its name
 * share an index. showTool looks the name up case-insensitively, builds a new tool by exact match
 * when none is found, then makes it current and reloads its items. actionPerformed, selectRow and
 * resetToolSelection forward to the current tool only when its type supports the call.
 */
package org.garlavio.sketch;

import java.awt.CardLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import org.garlavio.data.ResultsModel;
import org.garlavio.document.Document;
import org.garlavio.feedback.ExerciseRunner;
import org.garlavio.ui.log.EventLogger;
import org.garlavio.ui.panels.BasePanel;

public class ToolPanel extends BasePanel {

	private Vector tools;
	private Vector toolNames;
	private CardLayout cardLayout;
	private TemplatePanel currentTool;

	private Document context;
	private ExerciseRunner board;
	private ResultsModel document;
	private EventLogger settings;
	private ActionListener listener;

	public void resetToolSelection()
	{
		if (currentTool instanceof ColorTool){
			ColorTool ct = (ColorTool) currentTool;
			// printItems resets selectedIndex to -1, so no row keeps the highlight.
			ct.printItems();
		}
	}

	public void showTool()
	{
		String str = context.getWorking().getSource();

		boolean found = false;
		int i, len = toolNames.size();
		for (i = 0; i < len; i++)
		{
			if (str.equalsIgnoreCase((String) toolNames.elementAt(i)))
			{
				found = true;
				break;
			}
		}

		// The loop left i equal to len, which is also the index the new tool takes when appended
		// below.
		if (i >= len)
		{
			TemplatePanel temp = null;
			if (str.equals(""))
				temp = new LineNumberTool(context, document, board, settings, listener);
			else if (str.equals(unnamed.StringDecoder.decode("")))
				temp = new LineNumberTool(context, document, board, settings, listener);
			else if (str.equals(""))
				temp = new LineNumberTool(context, document, board, settings, listener);
			else if (str.equals(unnamed.StringDecoder.decode("")))
				temp = new LineNumberTool(context, document, board, settings, listener);
			else if (str.equals(unnamed.StringDecoder.decode("")))
				temp = new org.garlavio.ui.answer.AnswerPanel(context, document, board, settings, listener);
			else if (str.equals(unnamed.StringDecoder.decode("")))
				temp = new org.garlavio.ui.answer.AnswerPanel(context, document, board, settings, listener);
			else if (str.equals(unnamed.StringDecoder.decode("")))
				temp = new ShiftTool(context, document, board, settings, listener);
			else if (str.equals(unnamed.StringDecoder.decode("")))
				temp = new MoveTool(context, document, board, settings, listener);
			else if (str.equals(unnamed.StringDecoder.decode("")))
				temp = new DeleteTool(context, document, board, settings, listener);
			else
				System.out.println(unnamed.StringDecoder.decode("") + str);

			// An unknown name only prints a message, found stays false and the previously shown
			// tool stays current.
			if (temp != null)
			{
				found = true;
				tools.addElement(temp);
				toolNames.addElement(str);
				add(temp, str);
			}
		}

		if (found)
		{
			currentTool = (TemplatePanel) tools.elementAt(i);
			currentTool.reloadItems();
			cardLayout.show(this, str);
		}
	}


	public static void main(String[] args) {}

	public void actionPerformed(ActionEvent evt)
	{
		// Only SelectionTool and its subclasses handle the undo, clear and delete commands.
		if (currentTool instanceof SelectionTool)
			currentTool.actionPerformed(evt);
	}

	public ToolPanel(
			Document c, ResultsModel d,
			ExerciseRunner g, EventLogger s,
			ActionListener a )
	{
		context = c;
		document = d;
		board = g;
		settings = s;
		listener = a;

		tools = new Vector(2, 1);
		toolNames = new Vector(2, 1);
		cardLayout = new CardLayout();
		setLayout(cardLayout);
		// showTool runs last because it reads context, the Vectors and cardLayout set above.
		showTool();
	}

	public void selectRow(int n)
	{
		if (currentTool instanceof ColorTool)
		{
			ColorTool ct = (ColorTool) currentTool;
			ct.selectIndex(n);
		}
	}

}
