package org.garlavio.ui.panels;

import java.awt.CardLayout;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JPanel;

import unnamed.StringDecoder;

/**
 * A card panel.  This class shows one panel at a time and moves on to
 * the next panel when it receives the name of the current card as a
 * command.
 */

public class CardPanel extends BasePanel {

    public void setCards(Vector panelCards, Vector nameCards) {
	this.answers = panelCards;
	cardNames = nameCards;

	if (answers.size() > cardNames.size()) {
	    System.out.println(StringDecoder.xorDecode(""));

	    //Pad the card names with the last name so every panel has one
	    int numCards = answers.size();
	    int numCardNames = cardNames.size();

	    String lastCardName = StringDecoder.xorDecode("");
	    if (numCardNames > 0) lastCardName = (String) cardNames.lastElement();

	    for (int i = numCardNames; i < numCards; i++) cardNames.addElement(lastCardName);
	}

	cardLayout = new CardLayout();
	setLayout(cardLayout);

	//Add each panel under its card name
	int size = answers.size();
	for (int i = 0; i < size; i++) {
	    JPanel panel = (JPanel) answers.elementAt(i);
	    add(panel, (String) cardNames.elementAt(i));
	}

	cardLayout.first(this);
	currentIndex = 0;
    }

    public void actionPerformed(ActionEvent e) {
        String command = e.getActionCommand();
        
	if (((String) cardNames.elementAt(currentIndex)).equals(command)) {
	    cardLayout.next(this);
	    currentIndex = (currentIndex + 1) % answers.size();
	}
    }

    public static void main(String[] args) {
    }

    private int currentIndex;
    private Vector answers;
    private Vector cardNames;
    private CardLayout cardLayout;
}
