/*
 * Keeps one answer panel per question title in a CardLayout and shows the one matching the model's
 * current input, creating it the first time that title appears. panels and panelNames are parallel
 * vectors, so index j in one names the panel at j in the other. Action events and selection
 * changes are forwarded only to the current panel, and only when it is of a type that handles
 * them.
 */
package org.garlavio.ui.panel;

import java.awt.CardLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import org.garlavio.exam.ExamModel;
import org.garlavio.feedback.TutorSession;
import org.garlavio.ui.log.EventLogger;
import org.garlavio.model.ExpressionProcessor;
import org.garlavio.ui2.BasePanel;
import org.garlavio.cache.match.ItemSelector;

import unnamed.StringDecoder;

public class PanelSwitcher extends BasePanel 
{	private Vector panels, panelNames; 	
	private EventLogger logger;
	private CardLayout cardLayout;
	private TemplatePanel currentPanel;
	private ActionListener listener;
	private ExamModel settings;
	private ExpressionProcessor model;
	private TutorSession helper;
	
	public void actionPerformed(ActionEvent e) {
		// Only SelectionPanel subclasses react to the undo and clear commands, so other panel
		// types ignore the event.
		if (currentPanel instanceof SelectionPanel)
			currentPanel.actionPerformed(e);
	}
	
	public static void main(String[] args) { } 
	
	public PanelSwitcher(ExpressionProcessor model, ExamModel settings, TutorSession helper, EventLogger logger, ActionListener listener) {
		super();		
		this.model = model;
		this.settings = settings;
		this.helper = helper;
		this.logger = logger;
		this.listener = listener;
		panels = new Vector(2, 1);
		panelNames = new Vector(2, 1);
		cardLayout = new CardLayout();
		setLayout(cardLayout);
		// Shows a panel straight away, so currentPanel is set once construction ends if the title
		// is recognised.
		showPanel();
	}
	
	public void showPanel() {
		String name = model.getInput().getTitle();
		boolean found = false;
		// search matching panel
		int n = panelNames.size(), j = 0;
		// The title comparison here ignores case, while the creation chain below uses exact
		// equals.
		while (j<n) {
			if (name.equalsIgnoreCase((String)panelNames.elementAt(j))) {
				found = true;
				break;
			}
			j++;
		}
		// create panel if needed
		if (j >= n) {				
			TemplatePanel panel = null;
			if (name.equals("")) {
				panel = new LineNumberPanel(model, settings, helper, logger, listener);
			} 
			else if (name.equals(StringDecoder.unscramble(""))) {
				panel = new LineNumberPanel(model, settings, helper, logger, listener);
			} 
			else if (name.equals("")) {
				panel = new LineNumberPanel(model, settings, helper, logger, listener);
			} 
			else if (name.equals(StringDecoder.unscramble(""))) {
				panel = new LineNumberPanel(model, settings, helper, logger, listener);
			} 
			else if (name.equals(StringDecoder.unscramble(""))) {
				panel = new ItemSelector(model, settings, helper, logger, listener);
			} 
			else if (name.equals(StringDecoder.unscramble(""))) {
				panel = new ItemSelector(model, settings, helper, logger, listener);
			} 
			else if (name.equals(StringDecoder.unscramble(""))) {
				panel = new ShiftPanel(model, settings, helper, logger, listener);
			} 
			else if (name.equals(StringDecoder.unscramble(""))) {
				panel = new ReorderPanel(model, settings, helper, logger, listener);
			}
			else if (name.equals(StringDecoder.unscramble(""))) {
				panel = new DeletablePanel(model, settings, helper, logger, listener);
			}
			else 
				System.out.println(StringDecoder.unscramble("")+ name);
			// A new panel is appended at index n, which equals j after the failed search, so the
			// shared lookup below picks it up. An unknown title leaves found false and the current
			// card unchanged.
			if (panel != null) {
				found = true;
				panels.addElement(panel);			
				panelNames.addElement(name);
				add(panel, name);
			}
		}		
		if (found) {
			currentPanel = (TemplatePanel)panels.elementAt(j);
			// A freshly created panel is reloaded right after its constructor filled its items.
			// reload clears them first, so nothing doubles.
			currentPanel.reload();		
			cardLayout.show(this, name);
		}
	}

	public void clearCurrentSelection() {
		if (currentPanel instanceof SelectablePanel)
			((SelectablePanel)currentPanel).clearSelectedIndex();
	}	
	
	public void setCurrentSelectedIndex(int i) {
		if (currentPanel instanceof SelectablePanel)
			((SelectablePanel)currentPanel).setSelectedIndex(i);
	}
}
