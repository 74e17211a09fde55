/*
 * Shows one panel at a time from a list of panels, each paired by position with a name in a second
 * list, using a CardLayout. setCards must run before actionPerformed: it pads the name list, adds
 * each panel under its name and shows the first card. actionPerformed then moves to the next card
 * only when the action command equals the name of the card now showing.
 */
package org.garlavio.ui2;

import java.awt.CardLayout;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JPanel;

import unnamed.StringDecoder;

/**
 * Card panel.
 */
public class CardPanel extends BasePanel {

	  private int index;
	  /**
	   * Panels.
	   */
	  private Vector cards;

	  /**
	   * Card layout.
	   */
	  private CardLayout cardLayout;

	  /**
	   * Panel names.
	   */
	  private Vector cardNames;
  
  /**
   * Set cards and names.
   */
  public void setCards(Vector panels, Vector names)
  {
	  cards = panels;
	  cardNames = names;

    // pad names if needed
    if (cards.size() > cardNames.size()) {
      System.out.println(StringDecoder.unscramble(""));
      int cardCount = cards.size();
      int nameCount = cardNames.size();
      String lastName = StringDecoder.unscramble("");
      if (nameCount > 0) {
        // Missing names copy the last name, or the unscrambled default if the list is empty. With
        // three panels and names [a], the loop appends a twice to the caller's own vector, giving
        // [a, a, a].
        lastName = (String) cardNames.lastElement();
      }

      for (int i = nameCount; i < cardCount; i++) {
        cardNames.addElement(lastName);
      }
    }

    // creates a card layout
    cardLayout = new CardLayout();

    this.setLayout(cardLayout);
    int count = cards.size();
    for (int i = 0; i < count; i++) {
      this.add((JPanel) cards.elementAt(i), (String) cardNames.elementAt(i));
    }

    // Shows the first card and sets index to 0, so index and the visible card start out in step.
    cardLayout.first(this);
    index = 0;

  }
  
  public void actionPerformed(ActionEvent observedEvent)
  {
	  // request panel
	  String command = observedEvent.getActionCommand();
	  
      if (((String) cardNames.elementAt(index)).equals(command)) {
        cardLayout.next(this);
        // Wraps the same way CardLayout.next does: with three cards, index 2 goes back to 0.
        index = (index + 1) % cards.size();
      }

  }

  public static void main(String[] args) {
  }

}
// end of file
