package org.garlavio.ui.selection;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.util.Vector;

import org.garlavio.config.Fonts;
import org.garlavio.config.TutorSettings;
import org.garlavio.layout.NodeLayout;
import org.garlavio.checker.report.ErrorPainter;
import org.garlavio.checker.report.Node;
import org.garlavio.ui2.BasePanel;

import unnamed.StringDecoder;

/** Draws the problem view panel.
      Shows the instructions, the lines of the model and the selected steps,
      each step marked by a bracket under its span with its label below.<BR>
*/
public class ProblemPainter extends BasePanel implements Fonts {

	/** The amount of space between rows.
		  */
    public static final int ROW_HEIGHT = 25;


    /** The extent of a 'rounded' section in the parenthesis. */
    private static final int ARC_SIZE = 6;

    // instance variables

    /** The steps drawn below the model. */
    protected Vector items;

    /** Whether the model's lines and the steps are drawn. */
    protected boolean showItems = true;

    /** The model drawn in the panel.
		  */
    protected NodeLayout model;

    /** Whether a grid is printed in the background */
    protected boolean showGrid = false;

    /** The current y position while painting. */
    protected int cursorY;

    /** The set of instructions to be shown.
		  */
    protected Vector messages;

    /** The value returned when the model is drawn.
		  */
    protected int contentBottom;

    /** The location of the left margin, in pixels. */
    protected static final int MARGIN = 20;

    /** The location of the top margin, in pixels. */
    protected static final int TOP_Y = 30;

    /** The maximum height in pixels of the viewpanel */
    protected static final int MAX_HEIGHT = 400;

    /** The standard width of the viewpanel. */
    protected static final int PANEL_WIDTH = 1200;

    /** The pixel color for the grid */
    protected static final Color GRID_COLOR = new Color(25, 25, 25, 20);

    // The standard font and associated metrics.
    private Font f;
    protected FontMetrics fm;
    protected int labelWidth;

    /**
      Draw a bracket bounded by x1 and x2 with the y coordinate the same,
      in the error color.
           * @param g    The graphics object
           * @param x1   The leftmost x-coordinate
           * @param x2   The rightmost x-coordinate
           * @param y    The y-coordinate of the bracket
     */
    public static void drawHighlightedBracket(Graphics g, int x1, int x2, int y) {
		drawBracket(g,ERROR_COLOR,x1,x2,y);
    }

    /** */
    protected ProblemPainter(NodeLayout model, int initHeight) {

        this.model = model;
        resetLists();
        setPreferredSize(new Dimension(1200, initHeight));
    }

    /**	Draws a bracket bounded by x1 and x2 with the y coordinate the same.
      @param g   The graphics object
      @param c   color to be used in drawing bracket (null = black).
      @param x1  leftmost x-coordinate
      @param x2  right x-coordinate
      @param y   y coordinate of bracket
    */
    public static void drawBracket(Graphics g, Color c, int x1, int x2, int y) {
        if (c == null) g.setColor(Color.black);
        else g.setColor(c);
        int arcSize = ARC_SIZE;
        //draw a quarter circle in top left corner
        g.drawArc(x1, y, arcSize, arcSize, 180, 90);

        //draw a quarter circle from center to middle top
        g.drawArc((x1 + x2) / 2 - ARC_SIZE, y + ARC_SIZE, arcSize, arcSize, 90, -90);

        //draw a quarter circle from center to middle top
        g.drawArc((x1 + x2) / 2, y + ARC_SIZE, arcSize, arcSize, 90, 90);

        //draw a quarter circle in top right corner
        g.drawArc(x2 - arcSize, y, arcSize, arcSize, 0, -90);

        if (x2 - x1 > ARC_SIZE * 2) { //if width of start is too small don't print line
            //draw a line from left end to center
            g.drawLine(x1 + ARC_SIZE / 2, y + ARC_SIZE, (x1 + x2 - ARC_SIZE) / 2, y + ARC_SIZE);
            //draw a line from center to right end
            g.drawLine((x1 + x2 + ARC_SIZE) / 2, y + ARC_SIZE, x2 - ARC_SIZE / 2, y + ARC_SIZE);
        }
        g.setColor(Color.black);
    }
        
    /** Called to init the Graphics object.
		      Sets the current font, the label width, background color, and foreground
		      color on the first call.
		  */
    public void initGraphics(Graphics g) {
        if (f == null) {
            // create a font of size 14 points
              f = new Font(TutorSettings.fontName, Font.PLAIN, 14);
            // load the font metrics
            fm = g.getFontMetrics(f);

            // set the background and foreground
            setBackground(Color.white);
            g.setColor(Color.black);

            // set a preferred width for labels (in pixels)
            labelWidth = fm.stringWidth(StringDecoder.unscramble("")) * 6;
        }

        // always set the font to the default settings
        g.setFont(f);
    }

    /** Returns the proper step count.
		      This method, here, returns the total, but subclasses will return a subset.
		  */
    protected int stepCount() { return items.size(); }

    /** Paints the instructions, the model and the selected steps.
		  */
    public void paintComponent(Graphics g) {

        initGraphics(g);

        super.paintComponent(g); // white background

        if (showGrid) {
          int gridHeight = 1000;
          int gridWidth = 1000;
          Color saveColor = g.getColor();
          g.setColor(GRID_COLOR);
          for (int x = 0; x < gridWidth; x += 10) {
            g.drawLine(x, 0, x, gridHeight);
          }
          g.setColor(saveColor);
        }


        // initial location of instructions
        cursorY = TOP_Y;

        // draw instructions
        int numMessages = messages.size();
        for (int i = 0; i < numMessages; i++) {
            g.drawString((String) messages.elementAt(i), MARGIN, cursorY);
            cursorY += ROW_HEIGHT;
        }



        //note - this must follow initial problem string
        contentBottom = model.measureWidth(g, fm, MARGIN, cursorY, labelWidth);

        if (!showItems)
          return;

        Vector equationDisplay = model.getChildNodes();
        int stepCount = equationDisplay.size();
        // draw the model's lines
        for (int i = 0; i < stepCount; i++) {
          g.drawString((String) equationDisplay.elementAt(i), MARGIN, cursorY);
          cursorY += ROW_HEIGHT;
        }

        model.getLayoutRoot().draw(g, cursorY);

        // true until an error is encountered
        boolean canColor = true;

        int size = stepCount();

        // draw the selection
        for (int i = 0; i < size; i++) {

            // get the next item
            Node item = (Node) items.elementAt(i);

            // space down to next row
            cursorY += ROW_HEIGHT/2;

            int x1 = item.getOffset();
            int x2 = item.getCount();

            if (TutorSettings.defaultFeedbackType == 0) {
               // just draw a black bracket
               drawBracket(g, null, x1, x2, cursorY);
            } else {
               // draw it with the appropriate verification color
               canColor = canColor && item.isValid();
               if (canColor)
                 drawSelectedBracket(g, x1, x2, cursorY);
               else
                 drawHighlightedBracket(g, x1, x2, cursorY);
            }

            // space down to next row
            cursorY = cursorY + ROW_HEIGHT;

            // get the string for the nodal item
            String s = item.getLabel();

            if (TutorSettings.defaultFeedbackType == 0) {
                g.drawString(s, (x1 + x2 - fm.stringWidth(s)) / 2, cursorY);

            } else {
                Color saveColor = g.getColor();

                if (item.isComplete())
                  g.setColor(CORRECT_COLOR);
                else
                  g.setColor(ERROR_COLOR);

                g.drawString(s, (x1 + x2 - fm.stringWidth(s)) / 2, cursorY);

                g.setColor(saveColor);
            }

            // draw symbols in each column under the step column
            if (item.hasTokens()) {
                cursorY += ROW_HEIGHT;
                Vector symbolData = item.getSymbol().getWrappers();
                int symLen = symbolData.size();
                int startX = (x1 + x2 - fm.stringWidth(s)) / 2;
                for (int j = 0; j < symLen; j++) {
                       ((ErrorPainter) symbolData.elementAt(j)).paint(g, fm, startX, cursorY, ROW_HEIGHT);
                    cursorY += ROW_HEIGHT;
                }
                cursorY -= ROW_HEIGHT;
            }

        } // for

        cursorY = cursorY + ROW_HEIGHT;

    } // paintComponent

    /** Event handler for problem events.
      Clears all lists when a new problem starts.
    */
    public void actionPerformed(ActionEvent e) {
        Object target = e.getSource();
        String command = e.getActionCommand();
        if (command.equals("PROBLEM STARTED")) { // we have a new problem, clear the history
            resetLists();
        }
    }

    /** Draw a bracket bounded by x1 and x2 with the y coordinate the same,
      in the correct color.
      @param g  Graphics object.
      @param x1 leftmost x -coordiante
      @param x2 rightmost x-coordinate
      @param y  y-coordinate of the bracket
    */
    public static void drawSelectedBracket(Graphics g, int x1, int x2, int y) {
     drawBracket(g,CORRECT_COLOR,x1,x2,y);
    }

    /** Empty all lists.  Used when the problem starts.
		  @see #actionPerformed 
		  */
    private void resetLists() {
      messages = new Vector(2, 1);
      items = new Vector(2, 1);
    }

} // class ProblemPainter
