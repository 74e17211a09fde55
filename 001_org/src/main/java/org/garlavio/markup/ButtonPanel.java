package org.garlavio.markup;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Contains a panel together with a single button.
 */
public class ButtonPanel extends JPanel {
	private static final long serialVersionUID = 1L;
	private ActionListener listener;
	private JPanel panel;
	private JButton button;
	private String command;

	/**
	 * Initializes a panel using the specified panel as a content item.
	 */
	public ButtonPanel(ActionListener listener, JPanel panel, String command) {
		this.listener = listener;
		this.panel = panel;
		this.command = command;

		setLayout(new BorderLayout());
		setBackground(Color.white);
		add(this.panel, unnamed.StringDecoder.xorDecode(""));
		button = new JButton(unnamed.StringDecoder.xorDecode(""));
		button.addActionListener(this.listener);
		button.setActionCommand(this.command);
		add(button, unnamed.StringDecoder.xorDecode(""));
	}

	public static void main(String[] args) {
	}
}
