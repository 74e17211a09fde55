/*
 * Draws the lines of a template document as a text listing, optionally striped, and holds the
 * shared state that the popup subclass reads. The constructor has the document render its pages
 * into the items vector. It then reports the template number, an optional stage description and
 * the items to the message area, and records the document's root state. reloadItems repeats this
 * after emptying the vector, and it also has the controller create a step for the template.
 * paintComponent draws each item 15 pixels below the previous one and creates fonts and colors on
 * the first paint.
 */
package org.garlavio.sketch;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.util.Vector;

import org.garlavio.ui.log.EventLogger;
import org.garlavio.config.SessionSettings;
import org.garlavio.ui.panels.BasePanel;
import org.garlavio.document.Document;
import org.garlavio.lookup.TreeState;
import org.garlavio.core.instruction.Instruction;
import org.garlavio.feedback.ExerciseRunner;
import org.garlavio.parser.Exercise;
import org.garlavio.parser.Stage;
import org.garlavio.data.ResultsModel;

import unnamed.StringDecoder;

public class TemplatePanel extends BasePanel
    implements ComponentListener {
  protected Document template;
  protected ExerciseRunner controller;
  protected ResultsModel session;
  protected EventLogger messageArea;
  /**
   * Instructions in display order; screen row n is element n-1, filled by the document's
   * renderPages.
   */
  protected Vector items;
  /**
   * metrics and boldMetrics stay null until the first paint, because setupFonts needs a Graphics
   * to get them.
   */
  protected FontMetrics metrics;
  protected FontMetrics boldMetrics;
  protected Font boldFont;
  private Color stripeColor;
  /**
   * Baseline of the first line, in pixels from the top.
   */
  protected final int topOffset = 20;
  public static final int LINE_HEIGHT = 15;
  private static final int MAX_HEIGHT = 4000;
  private static final int DEFAULT_WIDTH = 400;
  protected final int margin = 20;
  /**
   * Baseline of the last line drawn by the latest paint; see paintComponent.
   */
  protected int contentHeight = 0;
  private int panelWidth = DEFAULT_WIDTH;
  protected ActionListener actionListener;
  protected TreeState currentState;
  protected Font normalFont;
  protected Color background;
  protected Color textColor;

  /**
   * Repaint when the size changes
   */

  public void componentResized(ComponentEvent e)
  {
    repaint();
  }

  /*
   * Set up items to be displayed in template panel
   */

  public void reloadItems()
  {
    // Unlike the constructor, a reload empties the vector before rendering and then has the
    // controller create a step from the template.
    items.removeAllElements();
    template.renderPages(items);
    Exercise working = template.getWorking();
    messageArea.addEvent("Using Template # " + working.getScore(),
          11);
    if (working instanceof Stage)
      messageArea.addEvent( ( (Stage)working).describe(),
            11);
    messageArea.appendEvents(items, 11);
    controller.createStep(template);
    // The root state is read after rendering, so currentState matches the newly loaded template.
    currentState = template.getRoot();
  }

  protected void drawItem(Graphics g, Instruction item, int y)
  {
    g.setColor(textColor);
    // The item places its own text horizontally from these arguments; this panel supplies only the
    // baseline y and the color.
    item.drawText(g, 0, topOffset, y);
  }

  private void printItems()
  {
    int i = 0;
    int count = items.size();
    String indentString = "";

    while (i < count) {
      if (((Instruction) items.elementAt(i)).getContent().startsWith(StringDecoder.
          xorDecode("")))
        indentString = indentString.substring(0, indentString.length() - 3);
      System.out.println(indentString +
                         ( (Instruction) items.elementAt(i)).getContent());
      if (((Instruction) items.elementAt(i)).getContent().equals(StringDecoder.
          xorDecode("")))
        indentString += StringDecoder.xorDecode("");
      i++;
    }
  }

  /**
   * componentHidden
   *
   * @param e ComponentEvent
   */
  public void componentHidden(ComponentEvent e)
  {
  }

  public TemplatePanel(Document theDocument, ResultsModel theSession,
                   ExerciseRunner theController, EventLogger theMessageArea,
                   ActionListener theListener)
  {
    template = theDocument;
    session = theSession;
    controller = theController;
    messageArea = theMessageArea;
    actionListener = theListener;
    // Starts with room for 5 items and grows by 2 at a time.
    items = new Vector(5, 2);

    template.renderPages(items);
    Exercise working = template.getWorking();
    messageArea.addEvent("Using Template # " + working.getScore(),
          11);
    if (working instanceof Stage)
      messageArea.addEvent( ( (Stage) working).describe(),
            11);
    messageArea.appendEvents(items, 11);
    currentState = template.getRoot();
    // The preferred height is a fixed 4000 pixels, however many items there are.
    setPreferredSize(new Dimension(DEFAULT_WIDTH, MAX_HEIGHT));
  }

  // standard response
  public void actionPerformed(ActionEvent action)
  {
  }

  /**
   * componentShown
   *
   * @param e ComponentEvent
   */
  public void componentShown(ComponentEvent e)
  {
  }

  /**
   * componentMoved
   *
   * @param e ComponentEvent
   */
  public void componentMoved(ComponentEvent e)
  {
  }

  public void paintComponent(Graphics g)
  {
    super.paintComponent(g);
    setupFonts(g);
    // The width is read on each paint, so stripes span the panel's current width after a resize.
    panelWidth = getWidth();


    boolean stripeOn = true;
    int y = topOffset;
    int i = 0;
    int count = items.size();

    while (i < count) {
      Instruction item = (Instruction) items.elementAt(i);
      drawItem(g, item, y);
      y += LINE_HEIGHT;
      // With striping on, every other line from the first gets a translucent band, drawn after the
      // text and over it. For the first item at baseline 20, y is now 35 and the loop draws rows
      // 35 down to 21, a 15-pixel band.
      if (SessionSettings.codeLinedDefault) {
        if (stripeOn) {
          g.setColor(stripeColor);
          int nextY;
          for (nextY = y; nextY > y - LINE_HEIGHT; nextY--)
            g.drawLine(0, nextY, panelWidth, nextY);
        }
        stripeOn = !stripeOn;
      }
      i++;
    }
    // y has moved one step past the last line, so stepping back gives that line's baseline. Three
    // items at 20, 35 and 50 leave y at 65 and contentHeight at 50; with no items it becomes 5.
    contentHeight = y - LINE_HEIGHT;
  }

  protected void setupFonts(Graphics g)
  {
    // Fonts and colors are built once, on the first paint, because the metrics need a Graphics;
    // later paints only set the font again.
    if (normalFont == null) {
      // Styles 0 and 1 are Font.PLAIN and Font.BOLD, both at 14 points.
      normalFont = new Font(SessionSettings.fontName, 0, 14);
      metrics = g.getFontMetrics(normalFont);
      boldFont = new Font(SessionSettings.fontName, 1, 14);
      boldMetrics = g.getFontMetrics(boldFont);
      background = Color.white;
      setBackground(background);
      textColor = Color.black.darker().darker().darker();
      // An alpha of 120 out of 255 keeps the stripe see-through over the text beneath it.
      stripeColor = new Color(171, 255, 171, 120);
    }
    g.setFont(normalFont);
  }

  public static void main(String[] args)
  {
  }

}
