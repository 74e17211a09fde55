/*
 * Shows one page at a time from a vector of panels inside a vertical scroll pane, with previous,
 * finish and next buttons below it. Button states come from the current page, the wrap and fixed
 * flags and a per-page ProblemState: a page named through setPageName blocks navigation and
 * finishing until an action whose command equals that name marks it done. Finish sends an event to
 * the listener, and any action that matches no pending page is passed to the listener unchanged.
 */
package org.garlavio.ui2;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.garlavio.config.TutorSettings;

import unnamed.StringDecoder;

/**
 * Encapsulates the container for the paged panels.
 */
public class PagedPanel extends BasePanel {
	/**
	 * When set, previous stays disabled, and stepping back from page 0 does not wrap.
	 */
	protected boolean fixed;
	/**
	 * Lets next go from the last page to page 0 and, unless fixed is set, previous go from page 0
	 * to the last.
	 */
	protected boolean wrap;
	protected JScrollPane scrollPane;
	private static final long serialVersionUID = 1;
	
	protected ActionListener listener;
	
	protected int currentPage;
	protected int pageCount;
	protected JPanel currentPanel;
	protected Vector panels;
	
	public static final String EMPTY_TEXT = "";
	
	/**
	 * One slot per page, where a null slot means the page has no pending requirement; the array is
	 * null while there are no pages.
	 */
	protected ProblemState[] pageStates;
	protected JButton prevButton;
	protected JButton finishButton;
	protected JButton nextButton;
	
	protected void setButtonsEnabled(boolean prev, boolean finish, boolean next) {
		prevButton.setEnabled(prev);
		finishButton.setEnabled(finish);
		nextButton.setEnabled(next);
	}
	
	protected void updateButtons() {
		setButtonsEnabled(canGoPrev(), canFinish(), canGoNext());
	}

	private boolean canFinish() {
		boolean isOkay = false;
		
		// Finish needs a non-empty list, the last page and that page not pending; e.g. with 3
		// pages only page 2 can finish.
		if ( !(pageCount == 0) && !(currentPage != (pageCount - 1)) && !isPageInvalid(currentPage)) {
			isOkay = true;
		}
		
		return isOkay;
	}
	
	private boolean canGoNext() {
		boolean isOkay = false;
		
		// Next needs at least two pages, the current page not pending, and either wrap or a page
		// before the last.
		if ((pageCount > 1) &&
			!(!wrap && currentPage == (pageCount - 1)) &&
			!isPageInvalid(currentPage)) {
				isOkay = true;
		}
		
		return isOkay;
	}
	
	private boolean canGoPrev() {
		boolean isOkay = false;
		
		// Previous also needs fixed to be off and, without wrap, a page after page 0.
		if ((pageCount > 1) &&
			!fixed &&
			!(!wrap && currentPage == 0) &&
			!isPageInvalid(currentPage)) {
				isOkay = true;
		}
		
		return isOkay;
	}
	
	protected boolean isPageInvalid(int index) {
		boolean isInvalid = false;
		
		// A page counts as pending only when it has a ProblemState that is not done; a null array
		// or null slot counts as passable.
		if (pageStates != null) {
			if (pageStates[index] != null) {
				if (!pageStates[index].isDone()) {
					isInvalid = true;
				}
			}
		}
		
		return isInvalid;
	}
	
	/** Reloads this panel with a vector of panels */
	public void setPages(Vector pages) {
		// Goes back to page 0 and clears every page state; element 0 is read, so the vector must
		// not be empty.
		panels = pages;
		pageCount = panels.size();
		currentPage = 0;
		currentPanel = (JPanel) panels.elementAt(currentPage);
		scrollPane.setViewportView(currentPanel);
		pageStates = new ProblemState[pageCount];
		updateButtons();
	}
	
	private void init(Vector pages, ActionListener list, boolean wrapFlag, boolean fixFlag) {
		listener = list;
		panels = pages;
		wrap = wrapFlag;
		fixed = fixFlag;
		
		if (panels != null) {
			pageCount = panels.size();
			currentPage = 0;
			currentPanel = (JPanel) panels.elementAt(currentPage);
			scrollPane = new JScrollPane(
				currentPanel,
				JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
				JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
			pageStates = new ProblemState[pageCount];
		}
		else {
			// With no pages the scroll pane has no view and every check fails, so all three
			// buttons stay disabled until setPages.
			pageCount = 0;
			currentPage = 0;
			currentPanel = null;
			scrollPane = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
				JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
			pageStates = null;
		}
		
		// Each button reports to this panel, and a JButton's action command defaults to its text.
		prevButton = new JButton(StringDecoder.unscramble(""));
		prevButton.addActionListener(this);
		finishButton = new JButton(StringDecoder.unscramble(""));
		finishButton.addActionListener(this);
		nextButton = new JButton(StringDecoder.unscramble(""));
		nextButton.addActionListener(this);
		
		updateButtons();
		
		setLayout(new BorderLayout());
		setBackground(Color.white);
		add(scrollPane, StringDecoder.unscramble(""));
		
		JPanel panel = new JPanel();
		panel.setLayout(new GridLayout(1, 3));
		panel.add(prevButton);
		panel.add(finishButton);
		panel.add(nextButton);
		
		add(panel, StringDecoder.unscramble(""));
	}
	
	public void setPageName(JPanel panel, String label) {
		int index = 0;
		// The panel is found by identity; the matching page gets a new ProblemState carrying the
		// label, which a later action with that command clears.
		while (index < pageCount && panels.elementAt(index) != panel) {
			index++;
		}
		
		if (index < pageCount) {
			pageStates[index] = new ProblemState(label);
		}
		if (TutorSettings.debugMode) {
			System.out.println(new StringBuffer(StringDecoder.unscramble(""))
				.append(index)
				.append(StringDecoder.unscramble(""))
				.append(pageStates[index]).toString());
		}
		
		updateButtons();
	}
	
	public void actionPerformed(ActionEvent e) {
		if (TutorSettings.debugMode) {
			System.out.println(new StringBuffer(StringDecoder.unscramble(""))
				.append(e.getActionCommand()).toString());
		}
		
		Object source = e.getSource();
		String action;
		action = e.getActionCommand();
		
		// This test comes before the source tests, so any action with the EMPTY_TEXT command only
		// locks the buttons.
		if (action.equals(PagedPanel.EMPTY_TEXT)) {
			setButtonsEnabled(false, false, false);
		}
		else if (source == finishButton) {
			// The buttons are locked before the listener hears of the finish, so the finish event
			// cannot be sent twice.
			setButtonsEnabled(false, false, false);
			listener.actionPerformed(new ActionEvent(this, 0, PagedPanel.EMPTY_TEXT));
		}
		else if (source == prevButton) {
			// Stepping back from page 0 wraps to the last page only with wrap on and fixed off;
			// otherwise it stays on page 0.
			currentPage--;
			if (currentPage < 0) {
				if (!fixed && wrap) {
					currentPage = pageCount - 1;
				}
				else {
					currentPage = 0;
				}
			}
			currentPanel = (JPanel) panels.elementAt(currentPage);
			scrollPane.setViewportView(currentPanel);
			updateButtons();
		}
		else if (source == nextButton) {
			// Stepping past the last page returns to page 0 with wrap on; otherwise it stays on
			// the last page.
			currentPage++;
			if (currentPage >= pageCount) {
				if (wrap) {
					currentPage = 0;
				}
				else {
					currentPage = pageCount - 1;
				}
			}
			currentPanel = (JPanel) panels.elementAt(currentPage);
			scrollPane.setViewportView(currentPanel);
			updateButtons();
		}
		else {
			if (TutorSettings.debugMode) {
				System.out.println(new StringBuffer(StringDecoder.unscramble(""))
					.append(pageCount)
					.append(StringDecoder.unscramble("")).toString());
				for (int i = 0; i < pageCount; i++) {
					System.out.println(new StringBuffer(StringDecoder.unscramble(""))
						.append(i)
						.append(StringDecoder.unscramble(""))
						.append(pageStates[i]).toString());
				}
			}
			
			// make sure this is valid
			boolean found = false;
			// isPageInvalid being true means the slot is not null, so getText is called only on a
			// pending page; the first pending page whose name equals the command is marked done
			// and its buttons are updated.
			for (int i = 0; i < pageCount; i++) {
				if (!isPageInvalid(i)) continue;
				if (action.equals(pageStates[i].getText())) {
					found = true;
					pageStates[i].markDone();
					updateButtons();
					break;
				}
			}
			
			// Commands that match no pending page go to the listener as they are.
			if (!found) {
				listener.actionPerformed(e);
			}
		}
	}

	/** Creates the panel without any pages */
	public PagedPanel(ActionListener list) {
		super();
		init(null, list, false, false);
	}

	/** Includes the panels, starting with panel #0 */
	public PagedPanel(Vector pages, ActionListener list) {
		super();
		init(pages, list, false, false);
	}

	/** Supports paning options */
	public PagedPanel(ActionListener list, boolean wrap, boolean fixed){
		super();
		init(null, list, wrap, fixed);
	}

	public PagedPanel(Vector pages, ActionListener list, boolean wrap, boolean fixed){
		super();
		init(pages, list, wrap, fixed);
	}

	public static void main(String args[]) {
	}
}
