/*
 * Keeps several panels stacked in a CardLayout so only one shows at a time. Each card is named by
 * its index in the panels vector as a string, so card 2 is "2" and showPanel(2) can find it.
 * Constructors either start with an empty vector or hand their components to setPanels, and
 * addPanel appends a panel under the next index.
 */
package org.garlavio.ui.panels;

import java.awt.CardLayout;
import java.awt.Component;
import java.util.Vector;

import javax.swing.JPanel;

public class CardDeckPanel extends JPanel
{
    private Vector panels;
    private CardLayout cardLayout;

    protected void setPanels (Vector newPanels)
    {
        panels = newPanels;
        cardLayout = new CardLayout ();
        this.setLayout (cardLayout);

        int panelCount = panels.size ();
        for (int i = 0 ; i < panelCount ; i++)
            add ((Component) panels.elementAt (i), Integer.toString (i));

        cardLayout.first (this);
    }

    public void showPrevious ()
    {
        cardLayout.previous (this);
    }


    public int getPanelCount ()
    {
        return panels.size ();
    }

    public static void main (String [] args)
    {
    }

    public CardDeckPanel ()
    {
        super();
        cardLayout = new CardLayout ();
        this.setLayout (cardLayout);
        panels = new Vector (2, 1);
    }

    public void addPanel (JPanel panel)
    {
        panels.addElement (panel);
        // The name is taken after adding, so the first panel added to an empty deck becomes card
        // "0"; last then shows the newcomer.
        add (panel, Integer.toString (panels.size () - 1));
        cardLayout.last (this);
    }

    public void showFirst ()
    {
        cardLayout.first (this);
    }

    public CardDeckPanel (Vector items)
    {
        super();
        // Works on a clone, so later changes to the caller's vector do not alter this deck's list.
        setPanels ((Vector) items.clone());
    }

    public void showLast ()
    {
        cardLayout.last (this);
    }

    public void showPanel (int index)
    {
        // Any index at or past the end, such as 5 in a three-card deck, shows the first card
        // instead.
        if (index < panels.size ())
            cardLayout.show (this, Integer.toString (index));
        else
            cardLayout.first (this);
    }

    public CardDeckPanel (Component first, Component second)
    {
        super();
        Vector v = new Vector (2, 1);
        v.addElement (first);
        v.addElement (second);
        setPanels (v);
    }

    public void showNext ()
    {
        cardLayout.next (this);
    }
}
