/*
 * Switches between the panels for each answer mode of a problem using three nested card layouts:
 * mode cards in a two-row grid under the header bar, that grid on the attempt card, and the
 * attempt card over the submitted card on this panel. The constructor builds every mode panel up
 * front. actionPerformed routes by source and command: events from mode panels become an attempt
 * sent to the answer panel, an attempt goes to the current mode's panel, a submission flips the
 * outer card, and a problem start re-reads the mode and reshows the cards. The mode string is both
 * the mode card key and the dispatch value.
 */
package org.garlavio.ui.panels;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.JPanel;

import org.garlavio.ui.log.EventLogger;
import org.garlavio.data.ResultsModel;
import org.garlavio.data.TestPanel;
import org.garlavio.data.model.StatusModel;
import org.garlavio.config.SessionSettings;
import org.garlavio.answer.view.AnswerListPanel;

/**
 * Outer card layout. The attempt card holds the header bar above the mode
 * cards; the submitted card holds the panel shown after submission.
 */

public class ProblemCardPanel extends BasePanel {

  private BasePanel debugPanel;

  private JPanel modeCards;

  private static final String SUBMITTED_CARD = "UponSubmitted";

  private CardLayout modeLayout;

  private JPanel spacerPanel;

  private StatusModel statusModel;

  private ResultsModel settingsModel;

  private BasePanel submittedPanel;

  private TestPanel summaryPanel;

  private BasePanel outputPanel;

  private CardLayout attemptLayout;

  private HelpPanel headerBar;

  private String mode;

  private static final int ATTEMPT_CODE = 2;

  private BasePanel fallbackPanel;

  private AnimationPanel reviewModel;

  private static final int MODE_CODE = 3;

  private static final int LAYOUT_CODE = 1;

  private CardLayout outerLayout;

  private static final String STARTED_CARD = "UponStarted";

  private JPanel summaryBar;

  private JPanel attemptPanel;

  private static final long serialVersionUID = 1L;

  private AnswerPanel session;

  private static final String ATTEMPTED_CARD = "UponAttempted";

  private static final int STATUS_CODE = 1;

  public static void main(String[] args) {
  }

  /**
   * Handles the notifications of the mode panels and of the answer panel.
   */
  public void actionPerformed(ActionEvent e) {
    Object source = e.getSource();
    String command = e.getActionCommand();
    // Mode panel events are matched by source before any command is compared, so their own
    // commands never reach the branches below.
    if (source == debugPanel || source == outputPanel || source == summaryPanel) {
      // Forward the event to the answer panel as an attempt
      session.actionPerformed(new ActionEvent(this, 0,
          "ANSWER ATTEMPTED"));
    } else if (command.equals("ANSWER ATTEMPTED")) {
      // An attempt goes only to the panel of the current mode, set in the constructor or at the
      // last problem start.
      if (mode.equals("debug")) {
        debugPanel.actionPerformed(e);
      } else if (mode.equals("output")) {
        outputPanel.actionPerformed(e);
      } else {
        mode.equals(unnamed.StringCodec.decode(""));
      }
    } else if (command.equals("ANSWER SUBMITTED")) {
      // Submission hides the attempt card and shows the panel passed in as sub.
      outerLayout.show(this, SUBMITTED_CARD);
    } else if (command.equals("PROBLEM STARTED")) {
      // The mode is re-read because the answer panel may now hold another answer; it must equal a
      // name a mode card was added under, or modeLayout.show leaves the current card in place.
      mode = session.getAnswerName();
      // The status model is refreshed before the mode panels react to the start.
      statusModel.refresh();
      if (mode.equals("debug")) {
        debugPanel.actionPerformed(e);
      } else if (mode.equals(unnamed.StringCodec.decode(""))) {
        fallbackPanel.actionPerformed(e);
      } else if (mode.equals("output")) {
        outputPanel.actionPerformed(e);
      } else if (mode.equals(unnamed.StringCodec.decode(""))) {
        summaryPanel.rebuild();
      }
      // The header bar is switched to the new mode in the default language before the cards
      // change.
      headerBar.showPage(mode, SessionSettings.defaultLanguage, true);

      modeLayout.show(modeCards, mode);
      if (mode.equals(unnamed.StringCodec.decode(""))) {
        attemptLayout.show(attemptPanel, unnamed.StringCodec.decode(""));
      } else {
        attemptLayout.show(attemptPanel, unnamed.StringCodec.decode(""));
      }

      // Always returns to the attempt card, so a start after submission brings the attempt view
      // back.
      outerLayout.show(this, ATTEMPTED_CARD);
    }

    repaint();
  }

  /**
   * Builds the mode cards, the attempt card and the submitted card.
   * 
   * @param session
   * @param sub
   * @param bannerPanel
   * @param model
   * @param log
   */
  public ProblemCardPanel(
      AnswerPanel session,
      BasePanel sub,
      HelpPanel bannerPanel,
      ResultsModel model,
      EventLogger log) {

    // The answer panel is kept for forwarding attempts, and its current answer name becomes the
    // starting mode.
    this.session = session;
    headerBar = bannerPanel;
    settingsModel = model;
    mode = session.getAnswerName();
    if (session.getAnswerName().equalsIgnoreCase("debug")) {
      debugPanel = new AttemptsPanel(this, session.getProblem(), model, log);
    } else {
      debugPanel = new AttemptsPanel(this, session.getProblem(), model, log);
    }

    // Every mode panel is built here over the same problem, model and log, so changing mode later
    // only changes the visible card.
    fallbackPanel = new ProblemPanel(session, session.getProblem(), model, log);
    outputPanel = new AnswerListPanel(session, session.getProblem(), model, log);
    summaryPanel = new TestPanel(this, model, log, session.getProblem());

    if (mode.equals(unnamed.StringCodec.decode(""))) {
      summaryPanel.rebuild();
    }

    submittedPanel = sub;

    // Wraps the same results model and is refreshed on each problem start.
    statusModel = new StatusModel(model);

    modeCards = new JPanel();
    modeLayout = new CardLayout();
    modeCards.setLayout(modeLayout);

    // Each mode panel is registered under the name later passed to modeLayout.show.
    modeCards.add(debugPanel, "debug");

    modeCards.add(fallbackPanel, unnamed.StringCodec.decode(""));

    modeCards.add(outputPanel, "output");
    modeCards.add(summaryPanel, unnamed.StringCodec.decode(""));

    JPanel blankPanel = new JPanel();
    blankPanel.setBackground(Color.white);
    modeCards.add(blankPanel, unnamed.StringCodec.decode(""));

    // Add a second blank card
    JPanel spacer = new JPanel();
    spacer.setBackground(Color.white);
    modeCards.add(spacer, unnamed.StringCodec.decode(""));

    // Grid panel holding the header bar above the mode cards
    JPanel feedbackPanel = new JPanel();
    // Two rows of equal height: the header bar on top, the mode cards below.
    feedbackPanel.setLayout(new GridLayout(2, 1));

    // Add the header bar to the grid panel
    feedbackPanel.add(headerBar);
    // Add the mode cards to the grid panel
    feedbackPanel.add(modeCards);
    attemptPanel = new JPanel();

    attemptLayout = new CardLayout();
    attemptPanel.setLayout(attemptLayout);
    attemptPanel.add(feedbackPanel, unnamed.StringCodec.decode(""));
    attemptPanel.add(fallbackPanel, unnamed.StringCodec.decode(""));

    // Layer the attempt panel over the submitted panel
    outerLayout = new CardLayout();
    // The outer layout belongs to this panel itself, which is why show is called with this.
    this.setLayout(outerLayout);
    add(attemptPanel, ATTEMPTED_CARD);
    add(sub, SUBMITTED_CARD);

    headerBar.showPage(mode, SessionSettings.defaultLanguage, true);
    modeLayout.show(modeCards, mode);
    if (mode.equals(unnamed.StringCodec.decode(""))) {
      attemptLayout.show(attemptPanel, unnamed.StringCodec.decode(""));
    } else {
      attemptLayout.show(attemptPanel, unnamed.StringCodec.decode(""));
    }

    // Starts on the attempt card; the submitted card appears only after the submitted command.
    outerLayout.show(this, ATTEMPTED_CARD);

  }
}
