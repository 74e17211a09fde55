package org.garlavio.history;

import java.util.Date;
import java.util.Vector;

public class History extends Object {
  private Vector messages; // of Message
  private Vector lines;
  private int flaggedCount; // number of "flagged" feedback messages
  private int singleCount; // number of single feedback messages

  public Vector getMessages() {
    return messages;
  }

  public int getLineCount() {
    return lines.size();
  }

  // number of single feedback messages
  public int getSingleCount() {
    return singleCount;
  }

  public static void main(String[] argv) {
  }

  // for construction, or reset.
  public void reset() {
    flaggedCount = 0;
    singleCount = 0;
    lines = new Vector();
    messages = new Vector();
  }

  public void addLine(String s) {
    lines.addElement(s);
  }

  // number of "flagged" feedback messages
  public int getFlaggedCount() {
    return flaggedCount;
  }

  public Vector getLines() {
    return lines;
  }

  public History() {
    reset();
  }

  public void addMessage(String text, String name, int kind, boolean flagged) {
    messages.addElement(new Message(text, name, kind, flagged,
        (new Date()).getTime()));
    if (kind == Message.KIND_SINGLE) {
      singleCount++;
    }
    if (flagged) {
      flaggedCount++;
    }
  }
}
