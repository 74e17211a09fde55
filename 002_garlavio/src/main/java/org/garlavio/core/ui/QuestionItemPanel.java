/*
 * Builds one titled row for an EditableItem, holding an optional editor for its sub-item, an
 * editor for the item itself and one button. The constructor stores the listener, logger, item and
 * partner before refresh builds the contents, so all four must be set first. A button press runs
 * actionPerformed, which either marks the item answered or unanswered, or resets it and rebuilds
 * the row. It then always forwards a SessionEvent to the outer listener.
 */
package org.garlavio.core.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Array;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

import org.garlavio.ui.log.EventLogger;
import org.garlavio.config.Fonts;
import org.garlavio.config.SessionEvent;
import org.garlavio.core.source.Question;
import org.garlavio.core.source.QuestionPanel;
import org.garlavio.core.source.TagChecker;
import org.garlavio.core.source.TextInputPanel;
import org.garlavio.markup.tree.CompositeNode;
import org.garlavio.markup.tree.GridEditorPanel;

import unnamed.StringDecoder;

public class QuestionItemPanel
	extends JPanel
	implements ActionListener
{
	/**
	 * Used both as the button title and as the command text tested in actionPerformed.
	 */
	private static final String EMPTY_TEXT = "";
	private static final int ROW_HEIGHT = 70;
	private EditableItem item;
	private ActionListener listener;
	private QuestionPanel answerComponent;
	/**
	 * Used only when a node is a branch, to give its editor a second question of the same kind.
	 */
	private EditableItem partner;
	private EventLogger eventSink;

	/**
	 * Builds the input component for a node; branch nodes are paired with
	 * the partner's value.
	 */
	private QuestionPanel createAnswerComponent(Node node)
	{
		QuestionPanel result = null;
		Node item = node;
		Question question;
		// The editor type follows the question's runtime type; a question that is neither a
		// TagChecker nor a CompositeNode yields null.
		if ((question = item.getValue()) instanceof TagChecker)
		{
			if (item.isBranch())
			{
				// The partner's value is cast to the question's type, so a branch needs a partner
				// holding a question of matching kind.
				result =
					new TextInputPanel(
						this,
						eventSink,
						(TagChecker) question,
						(TagChecker) partner.getValue(),
						new StringBuffer(StringDecoder.unscramble(""))
							.append(item.getLabel())
							.append(StringDecoder.unscramble(""))
							.toString());
			}
			else
			{
				// Non-branch nodes, such as a sub-item, get no partner to compare against.
				result =
					new TextInputPanel(
						this,
						eventSink,
						(TagChecker) question,
						null,
						new StringBuffer(StringDecoder.unscramble(""))
							.append(item.getLabel())
							.append(StringDecoder.unscramble(""))
							.toString());
			}
		}
		else
		{
			if (question instanceof CompositeNode)
			{
				if (item.isBranch())
				{
					result =
						new GridEditorPanel(
							this,
							eventSink,
							(CompositeNode) question,
							(CompositeNode) partner.getValue(),
							new StringBuffer(StringDecoder.unscramble(""))
								.append(item.getLabel())
								.append(StringDecoder.unscramble(""))
								.toString());
				}
				else
				{
					result =
						new GridEditorPanel(
							this,
							eventSink,
							(CompositeNode) question,
							null,
							new StringBuffer(StringDecoder.unscramble(""))
								.append(item.getLabel())
								.append(StringDecoder.unscramble(""))
								.toString());
				}
			}
		}
		return result;
	}

	public static void main(String[] args)
	{
	}

	public QuestionItemPanel(
		ActionListener listener,
		EventLogger eventSink,
		EditableItem item,
		EditableItem partner)
	{
		super();
		this.setBackground(Color.white);
		this.listener = listener;
		this.eventSink = eventSink;
		this.item = item;
		this.partner = partner;
		this.setLayout(new BorderLayout());
		refresh();
	}

	public void actionPerformed(ActionEvent arg0)
	{
		// The button's command starts with its title (see createButton), and the two branches test
		// that command for exact equality or only a prefix match.
		String command = arg0.getActionCommand();
		if (command
			.equals(EMPTY_TEXT))
		{
			// The clone has no sub-item, so init resets its value to the type's default without
			// touching this item.
			EditableItem comparable = (EditableItem) this.item.clone();
			comparable.init();
			// The item counts as answered only when its value differs both from its sub-item and
			// from that default copy.
			if (this.item.sameValueAs(this.item.getSubItem())
				|| this.item.sameValueAs(comparable))
				this.item.setAnswered(false);
			else
				this.item.setAnswered(true);
		}
		else if (command.startsWith(EMPTY_TEXT))
		{
			// A command that starts with EMPTY_TEXT but is not equal to it resets the item and
			// rebuilds the row, so the editors show the reset value.
			this.item.setAnswered(false);
			this.item.init();
			this.refresh();
		}
		// Runs after either branch, and also for a command that matches neither.
		this.listener.actionPerformed(new SessionEvent(this, ""));
	}

	public void refresh()
	{
		// Rebuilds from scratch, so refresh can be called again after the item changes; the border
		// title comes from the question text.
		this.removeAll();
		this.setBackground(Color.white);
		String title = new StringBuffer(StringDecoder.unscramble(""))
			.append(item.getValue().getText()).toString();
		Border panelBorder = BorderFactory.createTitledBorder(title);
		this.setBorder(panelBorder);
		JPanel panel = createPanel();
		this.add(panel, StringDecoder.unscramble(""));
		this.validate();
	}

	private JButton createButton(String title, String command)
	{
		JButton result;
		result = new JButton();
		// The command joins the title and the given text, so it always begins with the title, and
		// the prefix test in actionPerformed depends on that.
		result.setActionCommand(
			new StringBuffer(String.valueOf(title))
				.append(StringDecoder.unscramble(""))
				.append(command)
				.toString());

		// One centred label per line of the title
		String[] text = title.split(StringDecoder.unscramble(""));
		result.setLayout(new BoxLayout(result, BoxLayout.Y_AXIS));
		JLabel label = null;
		int n = Array.getLength(text);
		int i = 0;
		while (i < n)
		{
			label = new JLabel(text[i]);
			label.setFont(Fonts.LABEL_FONT);
			label.setAlignmentX(0.5f);
			result.add(label);
			++i;
		}
		return result;
	}

	private JPanel createPanel()
	{
		JPanel result = new JPanel();
		result.setBackground(Color.white);
		result.setLayout(new BoxLayout(result, BoxLayout.X_AXIS));
		// When a sub-item exists, its editor sits to the left of the item's own editor.
		if (item.getSubItem() != null)
		{
			QuestionPanel positionPanel =
				createAnswerComponent(item.getSubItem());
			result.add(positionPanel);
		}
		// Rebuilt on every refresh, replacing the editor from the previous build.
		answerComponent = createAnswerComponent(item);
		result.add(answerComponent);
		JButton button =
			createButton(
					EMPTY_TEXT,
				item.getValue().getText());
		// Both this panel and the event logger receive every press.
		button.addActionListener(this);
		button.addActionListener(this.eventSink);
		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.Y_AXIS));
		buttonPanel.setAlignmentY(.05f);
		buttonPanel.add(button);
		result.add(buttonPanel);
		return result;
	}
}
