/*
 * Holds a list of components as cards in a CardLayout, naming each card by its list position as a
 * string, so showPage can pick a card by index while the other show methods step through them in
 * order. Cards come from the constructors through initPanels or are appended later with addPanel,
 * and every method works on the same panels vector and layout.
 */
package org.garlavio.ui2;

import java.awt.CardLayout;
import java.awt.Component;
import java.util.Vector;

import javax.swing.JPanel;

/**
 * Supports arrays of card layouts. It combines array, layout, and JPanel functionality. The panels are tagged with
 * numeric values.
 */
public class CardPanel2 extends JPanel {

	private Vector panels;
	private CardLayout layout;

	public void showLast() {
		layout.last(this);
	}

	public void showNext() {
		layout.next(this);
	}
	
	public void showPage(int index) {
		// An index at or past the count falls back to the first card; e.g. with 3 panels,
		// showPage(5) shows card "0".
		if (index < panels.size()) {
			layout.show(this, Integer.toString(index));
		}
		else {
			layout.first(this);
		}
	}
	
	public static void main(String args[]) {
	}
	
	protected void initPanels(Vector pages) {
		panels = pages;
		layout = new CardLayout();
		setLayout(layout);
		int size = panels.size();
		for (int i = 0; i < size; i++) {
			// The card name is the position as a string, the same key showPage builds from an
			// index.
			add((Component) panels.elementAt(i), Integer.toString(i));
		}
		layout.first(this);
	}

	public CardPanel2(Vector pages) {
		super();
		// Vector.clone makes a shallow copy, so later adds or removes on the caller's vector do
		// not change this list.
		Vector copy = (Vector) pages.clone();
		initPanels(copy);
	}

	public void showPrevious() {
		layout.previous(this);
	}

	public CardPanel2(Component comp1, Component comp2) {
		super();
		Vector pages = new Vector(2, 1);
		pages.addElement(comp1);
		pages.addElement(comp2);
		initPanels(pages);
	}

	/** Creates an default object */
	public CardPanel2() {
		super();
		layout = new CardLayout();
		setLayout(layout);
		panels = new Vector(2, 1);
	}
	
	/** Adds a panel to the manager */
	public void addPanel(JPanel panel) {
		panels.addElement(panel);
		// The name is the new last position, size minus one, and the panel is shown at once.
		add(panel, Integer.toString(panels.size() - 1));
		layout.last(this);
	}

	public void showFirst() {
		layout.first(this);
	}
	
	public int getPanelCount() {
		return panels.size();
	}

}
