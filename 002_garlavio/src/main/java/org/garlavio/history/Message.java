/*
 * Holds one feedback message (text, sender name, kind, flagged flag and timestamp) and renders it
 * as a single report line. History.addMessage creates these with the current time, and toString
 * picks a layout from TutorSettings.defaultFeedbackType first and from kind only after that.
 */
package org.garlavio.history;

import org.garlavio.config.TutorSettings;

import unnamed.StringDecoder;

public class Message {
  private String text;
  private String name;
  private int kind;
  /**
   * History counts only messages of this kind in its single count; KIND_MULTI and any other value
   * fall into the last branch of toString.
   */
  public static final int KIND_SINGLE = 1;
  public static final int KIND_MULTI = 2;
  private boolean flagged;
  /**
   * Milliseconds since the epoch when the message comes from History.addMessage, which passes
   * Date.getTime().
   */
  private long timestamp;

  public String getName() {
    return name;
  }

  public static void main(String[] argv) {
  }

  public String toString() {
    String report = "";
    // Feedback type 2 takes precedence, so in that mode only the flagged flag chooses the layout
    // and kind is ignored.
    if (TutorSettings.defaultFeedbackType == 2) {
      if (flagged) {
        report = name + StringDecoder.unscramble("") + text;
      } else {
        report = name + StringDecoder.unscramble("") + text
            + StringDecoder.unscramble("");
      }
    } else if (kind == KIND_SINGLE) {
      if (flagged) {
        report = name + StringDecoder.unscramble("") + text;
      } else {
        report = name + StringDecoder.unscramble("") + text;
      }
    } else {
      report = name + StringDecoder.unscramble("") + text;
    }
    // Every branch ends here, so the raw long timestamp is appended to every report.
    report = report + StringDecoder.unscramble("") + timestamp;
    return report;
  }

  public boolean isFlagged() {
    return flagged;
  }

  public String getText() {
    return text;
  }

  public Message(String text, String name, int kind, boolean flagged,
      long timestamp) {
    this.text = text;
    this.name = name;
    this.kind = kind;
    this.flagged = flagged;
    this.timestamp = timestamp;
  }

  public int getKind() {
    return kind;
  }

}
