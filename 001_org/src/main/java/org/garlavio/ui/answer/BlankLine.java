package org.garlavio.ui.answer;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.Vector;

import org.garlavio.document.Symbols;
import org.garlavio.core.instruction.Instruction;
import org.garlavio.engine.runtime.context.Context;

import unnamed.StringDecoder;

/**
 * A line of text with fill in the blank answers embedded in it.
 * The line is kept as a vector of text segments and answer renderers.
 */

public class BlankLine extends Instruction {

  private Vector blanks;
  private Vector segments; // text segments and answer renderers
  private Context source;
  private String sourceText;

  // return the blank whose range includes the given x position
  public Answer findBlankAt(int x)
  {
    int segmentCount = segments.size();
    int position = 0;

    while (position < segmentCount) {
      if (!(segments.elementAt(position) instanceof String)) {
        AnswerRenderer saw = (AnswerRenderer) segments.elementAt(position);
        if (saw.containsX(x))
          return saw.getAnswer();
      }
      position++;
    }
    return null;
  }

  public boolean isComplete()
  {
    int count = blanks.size();

    for (int i = 0; i < count; i++) {
      Answer itemBlank = (Answer) blanks.elementAt(i);
      if (!itemBlank.hasResponses())
        return false; // some blank is not responded to
    }
    return true;
  }

  public BlankLine(String lineText, String theTitle, int tab, Symbols source,
                   int theSpacing, Context theImage)
  {
    super(lineText, theTitle, tab, source);
    lineSpacing = theSpacing;
    this.source = theImage;
    sourceText = this.source.getText();
    segments = new Vector(3, 2);
    blanks = new Vector(3, 1);
    int position = 0;
    int markerAt, innerAt;
    int next;
    Answer current;
    int lineLength = lineText.length();

    while (position < lineLength) { // parse the line for occurrences of the markup tokens
      // first, locate the markup segments that indicate a blank
      markerAt = lineText.indexOf("", position);
      if ( -1 == markerAt) { //												no more markers found
        String segment = lineText.substring(position);
        segments.addElement(segment);
        position = lineLength;
      }
      else {
        if (position < markerAt) {
          String segment = lineText.substring(position, markerAt);
          segments.addElement(segment);
          position = markerAt;
        }
        next = markerAt;
        markerAt = lineText.indexOf("", next + 1);
        innerAt = lineText.indexOf("", markerAt + 1);
        markerAt = lineText.indexOf("", innerAt + 1);
        // parse the components of the blank markup
        current = new Answer(lineText.substring(position, markerAt + 1),
                             kind, source, this.source);
        blanks.addElement(current);
        segments.addElement(new AnswerRenderer(current)); //			Connect to blank
        position = markerAt + 1;
      }
    }
  }

  public static void main(String args[])
  {
  }

  public Vector getBlankValues()
  {
    Vector results = new Vector(2, 2);
    Answer entry;
    int numBlanks = blanks.size();
    int response = 0;

    while (response < numBlanks) {
      entry = (Answer) blanks.elementAt(response);
      results.addElement(entry.toDisplay());
      response++;
    }
    return results;
  }

  public void printSegments()
  {
    super.printSegments();
    System.out.println(StringDecoder.xorDecode("") + segments.size());
  }

  // the smallest label among the blanks that have no response yet
  public String smallestLabel()
  {
    int lbls = blanks.size();
    int chsn = 0;
    Answer blnk;
    String bLbl;
    String result = null;

    while (chsn < lbls) {
      blnk = (Answer) blanks.elementAt(chsn);
      if (!blnk.hasResponses()) {
        bLbl = blnk.getNormalized();
        if (result == null || result.compareTo(bLbl) > 0)
          result = bLbl;
      }
      chsn++;
    }
    return result == null ? "" : result;
  }

  /**
   * Draw its text contents to a given context.
   * @param g Graphics
   * @param x int
   * @param alignment int
   * @param y int
   */
  public void drawText(Graphics g, int x, int alignment, int y)
  {
    int segmentCount = segments.size();
    int position = 0;
    String segment;
    AnswerRenderer saw;

    FontMetrics metrics = g.getFontMetrics();
    x += alignment * lineSpacing;

    while (position < segmentCount) { // write the node's line
      if (segments.elementAt(position) instanceof AnswerRenderer) {
        saw = (AnswerRenderer) segments.elementAt(position);
        x = saw.drawAnswer(g, x, y);
      }
      else {
        segment = (String) segments.elementAt(position);
        g.drawString(segment, x, y);
        x += metrics.stringWidth(segment);

      }
      position++;
    }
  }


}
