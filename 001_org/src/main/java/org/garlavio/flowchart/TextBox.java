/*
 * TextBox holds a piece of program text, sizes itself to that text in the given font metrics and
 * draws it centered, either as one line or as several lines split at newline characters. The
 * constructor calls measure, so width and height are set as soon as the box exists. countLines
 * decides whether measure and paint2 take the multi-line path. Its ports sit at the midpoints of
 * its edges.
 */
package org.garlavio.flowchart;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;

public class TextBox extends Box2 {
	
	/** The program source text inside the box. */
	private String text;

    public void paint2(Graphics g, FontMetrics fm) {
    	int lines;
        if ((lines = countLines()) != DEFAULT_LINES) {
            // Handle multi-line box case:
            int lineHeight = fm.getHeight();
            // The baseline is the top plus the line height minus the descent, moved down by half
            // the leftover height; for example, height 60 with three 16-pixel lines adds 6.
            int s = getTop() + (lineHeight - fm.getDescent()) + (getHeight() - lines * lineHeight) / 2;
            int center = getLeft();
            int width = getWidth();
            String line;
            int lineX = center;
            int p = 0;
            int kk = 0;
            
            for (TextBox tb = this; (kk = CodeScanner.indexOfSkipping(tb.text, '\n', p)) > 0; tb = this) {
                line = text.substring(p, kk);
                // Each line is centered on its own, so a 60-pixel line in a 100-pixel box starts
                // 20 pixels right of the left edge.
                lineX = center + (width - fm.stringWidth(line)) / 2;
                g.drawString(line, lineX, s);
                p = kk + 1;
                s += lineHeight;
            }
            // The text after the last newline is drawn after the loop, one line height below the
            // previous line.
            line = text.substring(p, text.length());
            lineX = center + (width - fm.stringWidth(line)) / 2;
            g.drawString(line, lineX, s);
        }
        else {
            // Handle single-line text box:
            int lineHeight = fm.getHeight();
            int offset = fm.stringWidth(text);
            int center = getLeft() + (getWidth() - offset) / 2;
            int s = getTop() + (lineHeight - fm.getDescent()) + (getHeight() - lineHeight) / 2;
            g.drawString(text, center, s);
        }
    }
    
    public TextBox(int left, int top, String txt, FontMetrics fm) {
        super(left, top);
        text = txt;
        measure(fm);
    }
	
	/** Return the contents of this box. */
	public String getText() {
		return text;
    }
    
    /** Draw the program text inside this box. */
    public void paint(Graphics g, FontMetrics fm) {        
        paint2(g, fm);
    }

    /**
     * Top and bottom ports are centered horizontally and left and side ports vertically; with left
     * 10, width 80, top 0 and height 20 they are (50,0), (50,20), (10,10) and (90,10). Other port
     * numbers give null.
     */
    public Point getPoint(int port) {
        switch (port) {
            case TOP_PORT:
                return new Point(getLeft() + getWidth() / 2, getTop());
            case 1:
                // Bottom port.
                return new Point(getLeft() + getWidth() / 2, getBottom());
            case LEFT_PORT:
                return new Point(getLeft(), getTop() + getHeight() / 2);
            case SIDE_PORT:
                return new Point(getRight(), getTop() + getHeight() / 2);
        }
        return null;
    }
    
    /** Returns the number of lines of text. */
    public int countLines() {
    	int lines = DEFAULT_LINES;
        int pos = 0;
        TextBox tb = this;
    	// Each newline found adds one line and the search resumes just after it, so text with two
    	// newlines counts 3; the loop ends when the search result plus one is not positive.
    	while ((pos = CodeScanner.indexOfSkipping(tb.text, '\n', pos) + 1) > 0) {
            lines++;
            tb = this;
        }
        return lines;
    }
    
    /** Measures the text string and sets the space needed to display it
     * (height and width) in the current font of the display context. */
    public void measure(FontMetrics fm) {
        int lines;
        
        if ((lines = countLines()) != DEFAULT_LINES) {
            // Handle multi-line box case:
            int p = 0;
            int kk = 0;
            String line = null;
            // wide keeps the widest line seen so far, so the box is as wide as its widest line
            // with no margin added; for example, lines of 40, 70 and 55 pixels give width 70.
            int ww, wide = 0;
            TextBox tb = this;
            
            while ((kk = CodeScanner.indexOfSkipping(tb.text, '\n', p)) > 0) {
                line = text.substring(p, kk);
                if ((ww = fm.stringWidth(line)) > wide) {
                    wide = ww;
                }
                p = kk + 1;
                tb = this;
            }
            line = text.substring(p, text.length());
            if ((ww = fm.stringWidth(line)) > wide) {
                wide = ww;
            }
            setWidth(wide);
            // The height is one font line height for each line of text.
            setHeight(lines * fm.getHeight());
        }
        else {
            // Handle single-line text box:
            setWidth(fm.stringWidth(text));
            setHeight(fm.getHeight());
        }
    }
    
    public static void main(String[] args) {
    }

    /**
     * Uses the same positions as getPoint but writes them into pt, and returns false for any other
     * port number.
     */
    public boolean locatePort(int whichPort, Point pt) {
        switch (whichPort) {
          case TOP_PORT:
              pt.x = getLeft() + getWidth() / 2;
              pt.y = getTop();
              return true;
          case 1:
              // Bottom port.
              pt.x = getLeft() + getWidth() / 2;
              pt.y = getBottom();
              return true;
          case LEFT_PORT:
              pt.x = getLeft();
              pt.y = getTop() + getHeight() / 2;
              return true;
          case SIDE_PORT:
              pt.x = getRight();
              pt.y = getTop() + getHeight() / 2;
              return true;
          }
          return false;
    }
}
