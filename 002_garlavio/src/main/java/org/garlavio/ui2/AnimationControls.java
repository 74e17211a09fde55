package org.garlavio.ui2;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.garlavio.config.LevelCodes;
import org.garlavio.config.TutorSettings;
import org.garlavio.feedback.FeedbackMenu;
import org.garlavio.ui.log.EventLogger;

import unnamed.StringDecoder;

/**
 * This is a class to wrap a view in a scroll pane together with a row of
 * buttons for controlling the animation display.
 */
public class AnimationControls extends BasePanel
{
  /** The number of pixels to advance on each click of the scrollbar */
  public static final int SCROLL_INCREMENT = 25;

  JPanel buttonPanel;
  JScrollPane scrollPane;

  private JButton startButton;
  private JButton previousButton;
  private JButton nextButton;
  private JButton finishButton;

  private EventLogger listener;
  private BasePanel view;

  /**
   * Creates a wrapper for the given object.
   *
   * @param component The view for which animation controls are to be added to.
   * @param listener The listener which will log events cause by user interaction.
   */
  public AnimationControls(BasePanel component,EventLogger listener)
  {
    this.view = component;
    this.listener = listener;

    //Set up our UI elements:
    //1. The scroll pane:
    scrollPane = new JScrollPane(view);
    scrollPane.getVerticalScrollBar().setUnitIncrement(SCROLL_INCREMENT);

    setLayout(new BorderLayout());
    add(scrollPane,StringDecoder.unscramble(""));

    //2. The buttons to control and signal animation:
    buttonPanel = new JPanel();
    buttonPanel.setLayout(new GridLayout(1,4));

    //Start
    startButton = new JButton(StringDecoder.unscramble(""));
    startButton.setActionCommand("Start Animation");
    startButton.addActionListener(this);
    startButton.addActionListener(view);
    startButton.addActionListener(listener);
    startButton.setVisible(false);
    //Previous
    previousButton = new JButton("<");
    previousButton.setActionCommand("Previous Animation");
    previousButton.addActionListener(this);
    previousButton.addActionListener(view);
    previousButton.addActionListener(listener);
    previousButton.setVisible(false);
    //Next
    nextButton = new JButton(">");
    nextButton.setActionCommand("Next Animation");
    nextButton.addActionListener(this);
    nextButton.addActionListener(view);
    nextButton.addActionListener(listener);
    nextButton.setVisible(false);
    //Finish
    finishButton = new JButton(StringDecoder.unscramble(""));
    finishButton.setActionCommand("Finish Animation");
    finishButton.addActionListener(this);
    finishButton.addActionListener(view);
    finishButton.addActionListener(listener);
    finishButton.setVisible(false);

    //Add the buttons to the button panel:
    buttonPanel.add(startButton);
    buttonPanel.add(previousButton);
    buttonPanel.add(nextButton);
    buttonPanel.add(finishButton);

    add(buttonPanel,StringDecoder.unscramble(""));

  }

  private void setButtonsVisible(boolean setting)
  {
    startButton.setVisible(setting);
    previousButton.setVisible(setting);
    nextButton.setVisible(setting);
    finishButton.setVisible(setting);
  }

  /**
   * Receives and processes action events.
   *
   * @param evt The action event to process.
   */
  public void actionPerformed(ActionEvent evt)
  {
    if(TutorSettings.debugMode)
      System.out.println(StringDecoder.unscramble("") + evt.getActionCommand());

    Object source = evt.getSource();
    String command = evt.getActionCommand();

    if (command.equals("PROBLEM STARTED"))
    {
      //Since a new problem has been started, hide the animation controls
      //and scroll back to the top left.
      setButtonsVisible(false);
      scrollPane.getHorizontalScrollBar().setValue(0);
      scrollPane.getVerticalScrollBar().setValue(0);
    }
    else if (command.equals("ANSWER SUBMITTED"))
    {
      //Since answer has been submitted, see if animated display was desired.
      //If so, make the animation controls visible.
      int defaultFeedbackType = TutorSettings.defaultFeedbackType;
      int defaultFeedbackAmount = TutorSettings.defaultFeedbackAmount;

      if ((TutorSettings.defaultFeedbackAnimation == true) &&
          ((defaultFeedbackType == 0) ||
           (1 == defaultFeedbackType)  ) &&
          (defaultFeedbackAmount != 0) &&
          (defaultFeedbackAmount != 1))
      {
        setButtonsVisible(true);
      }
    }
    else if (command.equals("SESSION ENDED")) {
        setButtonsVisible(false);
    }
    else if (command.equals(FeedbackMenu.noneLabel))
    {
      setButtonsVisible(false);
    }
    else if (command.equals(FeedbackMenu.minimalLabel))
    {
      setButtonsVisible(false);
    }
    else if ((command.equals(FeedbackMenu.diagnosticLabel)) ||
             (command.equals(FeedbackMenu.explanatoryLabel)) ||
             (command.equals(FeedbackMenu.errorsLabel)) ||
             (command.equals(FeedbackMenu.outputLabel)) ||
             (command.equals(FeedbackMenu.topicLabel)) ||
             (command.equals(FeedbackMenu.controlflowLabel)) ||
             (command.equals(FeedbackMenu.dataflowLabel)) ||
             (command.equals(FeedbackMenu.lifetimeLabel)))
    {
      //If animation is on and the level counter is 3, show the animation controls:
      if (TutorSettings.defaultFeedbackAnimation == true)
      {
        if(LevelCodes.counter == 3)
          setButtonsVisible(true);
      }
    }
    else if (command.equals(FeedbackMenu.animateLabel))
    {
      //When animation is switched on and the level counter is 3, show the
      //animation controls; when it is switched off, hide them:
      if (((JCheckBoxMenuItem) source).getState() == true)
      {
        if(LevelCodes.counter == 3)
          setButtonsVisible(true);
      }
      else
      {
        setButtonsVisible(false);
      }
    }
    repaint();
  }
}
