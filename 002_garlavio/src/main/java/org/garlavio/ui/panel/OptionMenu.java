package org.garlavio.ui.panel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.lang.reflect.Array;
import java.util.Vector;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;

import org.garlavio.config.SessionEvent;
import org.garlavio.config.TutorSettings;
import org.garlavio.tutor.node.CodeNode;
import org.garlavio.exam.ExamModel;
import org.garlavio.exam.Selection;
import org.garlavio.feedback.TutorSession;
import org.garlavio.model.AbstractCodedItem;
import org.garlavio.model.ExpressionProcessor;
import org.garlavio.ui.log.EventLogger;

import unnamed.StringDecoder;

public class OptionMenu extends PopupPanel
{
    private Selection menuState=new Selection() ;

    public void mouseExited(MouseEvent evt)
    {
        if (evt.getSource() instanceof JMenu)
        {
            String clue=((JMenu) evt.getSource()).getActionCommand() ;
            int slash=clue.lastIndexOf("/") ;

            menuState.setCategory(clue.substring(0, slash)) ;
            menuState.setItem(clue.substring(slash+1)) ;
        }

    }


    public static void main(String[] args)
    {
    }


    /**
     * Called when the user has clicked a line. Finds the line under the
     * mouse and shows the popup menu built from the contents of that line.
     *
     * @param evt MouseEvent The popup menu is displayed at its position
     * if one could be built.
     */
    protected void handleLineClick(MouseEvent evt)
    {
        clickedIndex = lineAt(evt.getY());
        menuState.setIndex(clickedIndex);
        popupMenu = buildPopupMenu(clickedIndex);
        if (popupMenu != null)
          popupMenu.show(evt.getComponent(), evt.getX(), evt.getY());
    }

    /**
     * Builds a popup menu on the contents of the line clicked by
     * the user. A sub-menu is built for each item of the line that has
     * values. Null is returned if the line has no items or no sub-menu
     * was built.
     *
     * @param lineNumber The line index whose panel line was clicked by
     * the user.
     * @return The newly constructed popup menu.
     */
    private JPopupMenu buildPopupMenu(int lineNumber)
    {
        // Retrieve settings from this line.

        Vector entries = settings.getItemsAt(lineNumber);
        int nentries = entries.size();

        Vector contents = ((CodeNode)items.elementAt(lineNumber - 1)).getItems();
        int ncontents = contents.size();

        if (ncontents == 0)
            return null;

        // Construct a sub-menu for each item with values.

        JPopupMenu popup = new JPopupMenu();
        int count = 0;
        int i = 0;

        for (int k = i = 0; k < ncontents; k = i)
        {
            Object curr = contents.elementAt(i);

            // If necessary, remove package qualification stored with the category.

            String category = ((AbstractCodedItem) curr).getKind();
            int dotPos = category.lastIndexOf('.');

            if (-1 != dotPos)
              category = category.substring(dotPos + 1);

            String verb = new String("");
            String objects[] = new String[2];

            if (curr instanceof AbstractCodedItem)
            {
                verb = ((AbstractCodedItem)curr).getLabel();
                objects = ((AbstractCodedItem)curr).getValues();
                int len = Array.getLength(objects);

                if (0 != len)
                {
                    // The action command of the sub menu is category/verb.

                    String actionCommand = category + "/" + verb;

                    JMenu sub = new JMenu(verb);
                    sub.setBackground(menuBackground);
                    sub.setActionCommand(actionCommand);
                    sub.addMouseListener(this);
                    sub.addMouseListener(log);

                    popup.add(sub);
                     ++count;

                    // Count the entries already chosen for this verb.

                    int j = 0;
                    int num = 0;

                    for (int p = j; p < nentries; p = j)
                    {
                        Selection s = (Selection)entries.elementAt(j);

                        if (s.getText().equalsIgnoreCase(verb))
                            ++num;

                        ++j;
                    }

                    int idx;

                    for (int r = idx = 0; r < len; r = idx)
                    {
                        String tCommand = objects[idx];

                        JCheckBoxMenuItem item = new JCheckBoxMenuItem(tCommand);
                        item.setActionCommand(tCommand);
                        item.setBackground(menuBackground);
                        item.setSelected(false);
                        sub.add(item);
                        item.addActionListener(this);
                        item.addActionListener(log);

                        if (num > 0)
                        {
                            for (int t = j = 0; t < nentries; t = j)
                            {
                                Selection s = (Selection)entries.elementAt(j);

                                if ((s.getText().equalsIgnoreCase(verb)) && (s.getDetail().equalsIgnoreCase(tCommand)))
                                {
                                    item.setSelected(true);
                                    --num;
                                }

                                ++j;
                            }
                        }

                        ++idx;
                    }
                }
            }

            ++i;
        }

        // Indicate to caller whether the menu was built.

        if (count == 0)
            return null;

        return popup;
    }

    public OptionMenu(ExpressionProcessor c, ExamModel s, TutorSession session, EventLogger tl, ActionListener l)
    {
        super(c, s, session, tl, l);
    }

    public void actionPerformed(ActionEvent evt)
    {
        // Handle menu selection events.

        if (TutorSettings.debugMode)
            System.out.println(StringDecoder.unscramble("") + evt.getActionCommand());

        Object source = evt.getSource();

        if (source instanceof JCheckBoxMenuItem)
        {
            menuState.setCommand(((JCheckBoxMenuItem)(source)).getActionCommand());
            menuState.setShown(((JCheckBoxMenuItem)(source)).getState()) ;

            if (TutorSettings.debugMode)
                menuState.print() ;

            if (menuState.isAdd())
                menuState.storeSuggestions(model.getSuggestions()) ;

            settings.setCurrentItem(menuState);
            menuState.reset() ;
        }

        // Notify listeners that the user selected
        // a menu item.

        actionListener.actionPerformed(new SessionEvent(this, "ANSWER ATTEMPTED"));
        repaint();
    }

}
