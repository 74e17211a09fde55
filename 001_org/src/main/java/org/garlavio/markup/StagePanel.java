/*
 * Builds a white panel for one stage: a one-column grid of entries made from message sections,
 * with an end button added by the same constructor. Each item is a vector whose first element is a
 * type name and whose second is its vector of lines. TextArea items become TextPanel entries;
 * Text, Title and Subtitle items become TextFieldPanel entries; items of other types add nothing.
 * Pressing the end button disables it and passes a "STAGE ENDED" SessionEvent to the listener
 * given at construction.
 */
package org.garlavio.markup;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;

import org.garlavio.core.TextUtils;
import org.garlavio.ui.panels.BasePanel;
import org.garlavio.config.SessionEvent;
import org.garlavio.services.ScreenSize;

/**
 * Presents the title and information lines for a selected stage.
 */
public class StagePanel extends BasePanel {
	public static final int ROW_HEIGHT = 25;
	private SizedPanel[] entries;
	private JButton endButton;
	private ActionListener listener;
	private int itemCount = 0;
	private Vector items;
	private static Color stripeColor = Color.lightGray;

	public static void main(String[] args) {
	}

	public void actionPerformed(ActionEvent event) {
		Object source = event.getSource();
		String label = "";
		if (source == endButton) {
			// Disabled before notifying, so a second click cannot send another stage-ended event.
			endButton.setEnabled(false);
			listener
					.actionPerformed(new SessionEvent(this, "STAGE ENDED"));
		}
	}

	public StagePanel(ActionListener listener, Vector items) {
		this.listener = listener;
		this.items = items;
		itemCount = this.items.size();
		// Running total of the entry heights, used as the preferred height.
		int v;
		v = 0;
		int i;
		Vector item;
		String type;
		Color background;
		boolean striped = false;
		setLayout(new BorderLayout());
		setBackground(Color.white);
		JPanel stack = new JPanel();
		stack.setLayout(new GridLayout(itemCount, 1));
		stack.setBackground(Color.white);
		entries = new SizedPanel[itemCount];
		for (i = 0; i < itemCount; i++) {
			if (striped) {
				background = StagePanel.stripeColor;
			} else {
				background = Color.white;
			}
			// The stripe flag flips for every item, whatever its type, so shading follows item
			// position: item 0 white, item 1 light gray.
			striped = !striped;
			item = (Vector) items.elementAt(i);
			type = (String) item.firstElement();
			if (type.equalsIgnoreCase(MessageText.TYPE_TEXT_AREA)) {
				entries[i] = new TextPanel((Vector) item.elementAt(1), 32);
				stack.add(entries[i]);
				v += entries[i].getHeight();
			} else if (type.equalsIgnoreCase(MessageText.TYPE_TEXT)
					|| type.equalsIgnoreCase(MessageText.TYPE_TITLE)
					|| type.equalsIgnoreCase(MessageText.TYPE_SUBTITLE)) {
				// The section's lines are joined into one string for a single-line entry drawn on
				// the stripe colour.
				entries[i] = new TextFieldPanel(TextUtils
						.joinAll((Vector) item.elementAt(1)), 14, background);
				stack.add(entries[i]);
				v += entries[i].getHeight();
			}
		}
		add(stack, unnamed.StringDecoder.xorDecode(""));
		endButton = new JButton(unnamed.StringDecoder.xorDecode(""));
		endButton.setActionCommand(unnamed.StringDecoder.xorDecode(""));
		endButton.addActionListener(this);
		add(endButton, unnamed.StringDecoder.xorDecode(""));
		// Width leaves 100 pixels of the screen width unused; for entries 20 and 40 pixels high
		// the height is 60.
		setPreferredSize(new Dimension(ScreenSize.width - 100, v));
	}
}
