package org.garlavio.markup;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;

import javax.swing.JPanel;

import org.garlavio.ui.panels.BasePanel;

/**
 * A panel containing two child panels arranged in one column.
 */
public class SplitPanel extends BasePanel {
	private static final long serialVersionUID = 1L;
	protected GridBagConstraints bottomConstraints;
	protected BasePanel bottomPanel, topPanel;
	protected GridBagConstraints topConstraints;
	protected GridBagLayout gridBagLayout;
	protected JPanel contentPanel;

	private org.garlavio.ui.panels.BasePanel listener;

	/**
	 * Initializes a panel with the given panels as components proportional to
	 * the specified vertical weights.
	 */
	public SplitPanel(org.garlavio.ui.panels.BasePanel listener,
			org.garlavio.ui.panels.BasePanel top,
			org.garlavio.ui.panels.BasePanel bottom, int topWeight,
			int bottomWeight) {
		this.listener = listener;

		contentPanel = new JPanel();
		gridBagLayout = new GridBagLayout();
		contentPanel.setLayout(gridBagLayout);

		topConstraints = new GridBagConstraints();
		topConstraints.gridx = 0;
		topConstraints.gridy = 0;
		topConstraints.gridwidth = GridBagConstraints.REMAINDER;
		topConstraints.gridheight = GridBagConstraints.RELATIVE;
		topConstraints.fill = GridBagConstraints.BOTH;
		topConstraints.weightx = 1.0;
		topConstraints.weighty = topWeight;

		bottomConstraints = new GridBagConstraints();
		bottomConstraints.gridx = 0;
		bottomConstraints.gridy = GridBagConstraints.RELATIVE;
		bottomConstraints.gridwidth = GridBagConstraints.REMAINDER;
		bottomConstraints.gridheight = GridBagConstraints.REMAINDER;
		bottomConstraints.fill = GridBagConstraints.BOTH;
		bottomConstraints.weightx = 1.0;
		bottomConstraints.weighty = bottomWeight;

		layoutPanels(top, bottom);
		setPanels(top, bottom);

		setLayout(new BorderLayout());
		add(contentPanel, unnamed.StringDecoder.xorDecode(""));
	}

	public static void main(String[] args) {
	}

	/**
	 * Initializes a panel with the given panels as components, giving the
	 * bottom panel a vertical weight of one.
	 */
	public SplitPanel(org.garlavio.ui.panels.BasePanel listener,
			org.garlavio.ui.panels.BasePanel top,
			org.garlavio.ui.panels.BasePanel bottom, int topWeight) {
		this(listener, top, bottom, topWeight, 1);
	}

	/**
	 * Assigns the specified panels as components.
	 */
	public void setPanels(org.garlavio.ui.panels.BasePanel top,
			org.garlavio.ui.panels.BasePanel bottom) {
		topPanel = top;
		bottomPanel = bottom;
		gridBagLayout.setConstraints(topPanel, topConstraints);
		contentPanel.add(topPanel);
		gridBagLayout.setConstraints(bottomPanel, bottomConstraints);
		contentPanel.add(bottomPanel);
	}

	/**
	 * Passes events from the child panels to the listener, and all other events
	 * to both child panels.
	 */
	public void actionPerformed(ActionEvent event) {
		Object source = event.getSource();
		String command = event.getActionCommand();
		if ((source == topPanel) || (source == bottomPanel)) {
			listener.actionPerformed(event);
		} else {
			topPanel.actionPerformed(event);
			bottomPanel.actionPerformed(event);
		}
	}

	/**
	 * Hook for subclasses, called before the panels are added; does nothing
	 * here.
	 */
	protected void layoutPanels(org.garlavio.ui.panels.BasePanel top,
			org.garlavio.ui.panels.BasePanel bottom) {
	}
}
