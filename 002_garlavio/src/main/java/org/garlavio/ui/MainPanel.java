/*
 * Builds the main tutoring panel: an event logger bound to the dispatcher, a countdown timer with
 * its display, and a VariationPanel over two document sets that shares this panel's History. reset
 * turns the session into logged events: each recorded message, the single and flagged counts, the
 * feedback settings and the elapsed time, and then sends the report. actionPerformed can run reset
 * and then forward a SessionEvent to the outer listener, but only while BasePanel.dialogOpen is
 * set.
 */
package org.garlavio.ui;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

import org.garlavio.net.ProbletDispatcher;
import org.garlavio.ui.log.EventLogger;
import org.garlavio.ui.timer.CountdownTimer;
import org.garlavio.ui.timer.TimerPanel;
import org.garlavio.history.History;
import org.garlavio.history.Message;
import org.garlavio.tree.DocumentSet;
import org.garlavio.tree.match.MatchDocumentSet;
import org.garlavio.ui.tree.VariationPanel;
import org.garlavio.config.SessionEvent;
import org.garlavio.config.TutorSettings;
import org.garlavio.ui2.BasePanel;
import org.garlavio.ui2.Resettable;

import unnamed.StringDecoder;

public class MainPanel extends BasePanel implements Resettable {
  private EventLogger model;
  private VariationPanel view;
  private History history;
  private CountdownTimer timer;

  private ActionListener listener;

  public MainPanel(ActionListener listener, String directory, String title,
      String resultTitle, ProbletDispatcher instructor) {
    this.listener = listener;

    this.model = new EventLogger(instructor);
    // The timer gets this panel and its limit from TutorSettings.defaultTimeLimit, read once at
    // construction.
    this.timer = new CountdownTimer(this, TutorSettings.defaultTimeLimit);
    TimerPanel tp = new TimerPanel(this.timer);

    DocumentSet set1 = new DocumentSet(directory, title
        + StringDecoder.unscramble(""));
    MatchDocumentSet set2 = new MatchDocumentSet(directory, resultTitle
        + StringDecoder.unscramble(""));

    // The same History instance goes to the view, so the messages the view records are the ones
    // reset reports.
    this.history = new History();
    this.view = new VariationPanel(this, set1, set2, this.history);

    setLayout(new BorderLayout());

    add(this.view, StringDecoder.unscramble(""));
    JLabel label = new JLabel(StringDecoder.unscramble(""));
    label.setHorizontalAlignment(SwingConstants.CENTER);
    add(label, StringDecoder.unscramble(""));
    add(tp, StringDecoder.unscramble(""));

    // The timer starts at construction, so the elapsed time that reset logs runs from panel
    // creation.
    this.timer.start();
  }

  public void actionPerformed(ActionEvent e) {
    Object source = e.getSource();
    String what = e.getActionCommand();
    if (what.equals("")) {
      return;
    } else if (what.equals("") && BasePanel.dialogOpen) {
      this.reset();
      listener.actionPerformed(new SessionEvent(this, ""));
    }
  }

  public static void main(String[] argv) {
  }

  public void reset() {
    Vector m = this.history.getMessages();
    // Messages are numbered from 1 in the logged text.
    for (int i = 0, N = m.size(); i < N; i++) {
      this.model.addEvent(
          (i + 1) + StringDecoder.unscramble("") + ((Message) m.elementAt(i)).toString(), 12);
    }
    // The counts must be read here, before history.reset() below sets them back to zero.
    this.model.addEvent(StringDecoder.unscramble("") + this.history.getSingleCount()
        + StringDecoder.unscramble("") + this.history.getFlaggedCount(), 4);
    // This replaces the history's vectors, so the view starts collecting into fresh ones after a
    // reset.
    this.history.reset();

    this.model.addEvent(StringDecoder.unscramble("") + TutorSettings.defaultFeedbackType
        + StringDecoder.unscramble("") + TutorSettings.defaultFeedbackAmount, 4);

    // Timer-related code
    //---------------------------------------
    int seconds = this.timer.stopAndGetElapsed();
    // Elapsed seconds are split into whole minutes and leftover seconds; for example 125 seconds
    // gives 2 and 5.
    this.model.addEvent("" + (seconds / 60) + "" + (seconds % 60), 4);
    // Sent only after every event above has been added.
    this.model.sendReport();
  }
}
