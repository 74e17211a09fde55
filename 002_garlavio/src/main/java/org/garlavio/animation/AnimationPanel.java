package org.garlavio.animation;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.garlavio.config.TutorSettings;
import org.garlavio.ui2.BasePanel;
import org.garlavio.ui2.CardPanel2;

import unnamed.StringDecoder;

/**
 * Drives an animated content panel. Keeps a scroll viewport for
 * the content panel, so that animations that need to show entire contents
 * can be done.
 * <p>
 * This manages a row of animation buttons, then a card panel holding the
 * side panel and the viewport.
 * <p>
 * The content panel must implement AnimationBounds.
 */

public class AnimationPanel extends BasePanel implements AnimationCommands {

	public static final int scrollUnit = 25;	// unit increment for the vertical scroll bar
	
	protected JButton startButton;
	protected JButton previousButton;
	protected JButton nextButton;
	protected JButton finishButton;
	
	/**
	 * The panel being animated.
	 */
	protected BasePanel content;
	
	protected JScrollPane scrollPane;
	
	protected static final String contentLabel = "Content Panel";

	protected static final String helpLabel = "Help Panel";
	
	protected CardPanel2 splitPane;
	protected JPanel sidePanel;
	
	/**
	 * Receives an object that knows how to animate itself (in the AnimationBounds sense).
	 * @see AnimationBounds
	 */
	public AnimationPanel(BasePanel content,
						  JPanel sidePanel,
						  boolean buttonFirst) {
		this.content = content;
		if (sidePanel != null) {
			this.sidePanel = sidePanel;
		} else {
			this.sidePanel = new JPanel();	// empty panel
			this.sidePanel.setBackground(Color.white);
		}
		
		scrollPane = new JScrollPane(content);
		scrollPane.getVerticalScrollBar().setUnitIncrement(scrollUnit);
		
		JPanel controlButtons = new JPanel();
		controlButtons.setLayout(new GridLayout(1, 4));
		
		startButton = new JButton(StringDecoder.unscramble(""));
		startButton.setActionCommand(START_COMMAND);
		startButton.addActionListener(this); // us
		
		previousButton = new JButton("<");
		previousButton.setActionCommand(PREVIOUS_COMMAND);
		previousButton.addActionListener(this);
		
		nextButton = new JButton(">");
		nextButton.setActionCommand(NEXT_COMMAND);
		nextButton.addActionListener(this);
		
		finishButton = new JButton(StringDecoder.unscramble(""));
		finishButton.setActionCommand(FINISH_COMMAND);
		finishButton.addActionListener(this);
		
		// initial button settings
		setButtonStates(false, false, true, true);
		
		controlButtons.add(startButton);
		controlButtons.add(previousButton);
		controlButtons.add(nextButton);
		controlButtons.add(finishButton);
		
		setLayout(new BorderLayout());
		
		if (buttonFirst) {
			add(controlButtons, StringDecoder.unscramble(""));
		} else {
			add(controlButtons, StringDecoder.unscramble(""));
		}
		
		JPanel contentPanel = new JPanel();
		contentPanel.setLayout(new BorderLayout());
		contentPanel.add(scrollPane, StringDecoder.unscramble(""));

		splitPane = new CardPanel2(this.sidePanel, contentPanel);
		
		add(splitPane, StringDecoder.unscramble(""));
		setPreferredSize(getPreferredSize());
	}
	
	public AnimationPanel(BasePanel content) {
		this(content, null, true);
	}
	
	public AnimationPanel(BasePanel content, boolean buttonFirst) {
		this(content, null, buttonFirst);
	}
	
	
	/**
	 * Adjusts the enabled state of the control buttons, based on the
	 * AnimationBounds result of the underlying panel.
	 */
	protected void setButtonStates(boolean start, boolean previous, boolean next, boolean finish) {
		startButton.setEnabled(start);
		previousButton.setEnabled(previous);
		nextButton.setEnabled(next);
		finishButton.setEnabled(finish);
	}
	
	/**
	 * Triggers animation action
	 */
	public void actionPerformed(ActionEvent ev) {
		if (TutorSettings.debugMode) System.out.println(StringDecoder.unscramble("")+ev.getActionCommand());
		ev.getSource();	// whom
		String command;
		if ((command = ev.getActionCommand()).equals(RESET_COMMAND)) {
			setButtonStates(false, false, false, false);
			scrollPane.getHorizontalScrollBar().setValue(0);
			scrollPane.getVerticalScrollBar().setValue(0);
			content.actionPerformed(ev);
		} else
		if (command.equals(SET_COMMAND)) {
			splitPane.showFirst();
			setButtonStates(false, false, true, true);
			scrollPane.getHorizontalScrollBar().setValue(0);
			scrollPane.getVerticalScrollBar().setValue(0);
			content.actionPerformed(ev);
		} else
		if (command.equals(START_COMMAND)) {
			content.actionPerformed(ev);
			setButtonStates(false, false, true, true);
			scrollPane.getHorizontalScrollBar().setValue(0);
			scrollPane.getVerticalScrollBar().setValue(0);
		} else
		if (command.equals(PREVIOUS_COMMAND)) {
			content.actionPerformed(ev);
			if (((AnimationBounds)content).isAtStart()) {
				setButtonStates(false, false, true, true);
			} else {
				setButtonStates(true, true, true, true);
			}
		} else
		if (command.equals(NEXT_COMMAND)) {
			splitPane.showLast();
			content.actionPerformed(ev);
			if (((AnimationBounds)content).isAtEnd()) {
				setButtonStates(true, true, false, false);
			} else {
				setButtonStates(true, true, true, true);
			}
		} else
		if (command.equals(FINISH_COMMAND)) {
			splitPane.showLast();
			content.actionPerformed(ev);
			setButtonStates(true, true, false, false);
		}
	}


}
