package org.garlavio.animation;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.util.Vector;

import org.garlavio.config.TutorSettings;
import org.garlavio.grid.Countable;
import org.garlavio.grid.MarkupRenderer;
import org.garlavio.ui2.BasePanel;

/**
 * A panel for displaying a set of Vector of text lines. 
 * <p>
 * Lines 
 * can have text formatted via markup rendering. The Vector
 * of lines defines the entire set of lines to show. Items
 * are cast to strings.
 * <p>
 * This panel itself does the data drawings in the paintComponent
 * method.
 * <p>
 * Note, if you want to create a panel subclass that does not
 * draw all your lines, but shows just a few, override getLineCount.
 *
 */
public class LinePanel extends BasePanel implements Countable {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Lines of text to display, each line
	 * has its own set of attributes.
	 */
	protected Vector lines;
	
	/**
	 * Renderer for the lines in the panel
	 */
	protected MarkupRenderer measurer;
	
	/**
	 * Default margin on drawing
	 */
	protected static final int margin = 20;
	
	/**
	 * Default offset on line drawing to make it look sort of indented
	 */
	protected static final int lineIndent = 25;
	
	/**
	 * Font to use for non-bold painting
	 */
	protected Font font;
	
	/**
	 * Font metrics for plain face font
	 */
	protected FontMetrics metrics;
	
	/**
	 * Bold font to use for painting
	 */
	protected Font boldFont;
	
	protected int panelWidth;
	
	/*
	 * Font size
	 */
	protected int fontSize;
	
	/**
	 * Metrics used for bold font to hold reference sizing
	 */
	protected FontMetrics boldMetrics;
	
	/**
	 * Generally a translucent version of a fixed color.
	 */
	protected Color highlightColor;
	
	protected int[] lineBounds;


	public static void main(String[] args) {
	}
	
	/**
	 * Wraps just a non-null Vector of lines (should be strings for now).
	 * @param lines initial set of lines to display in this panel 
	 * May be empty.
	 */
	public LinePanel(Vector lines) {
		this.lines = lines;
		measurer = new MarkupRenderer();
		int windowHeight = 4000;
		setPreferredSize(new Dimension(400, windowHeight));
	}
	
	/**
	 * Starts with an empty set of lines; fonts are prepared when painting.
	 */
	public LinePanel() {
		lines = new Vector(1);
		measurer = new MarkupRenderer();
		int windowHeight = 4000;
		setPreferredSize(new Dimension(400, windowHeight));
	}
	
	public void actionPerformed(ActionEvent event) {
	}
	
	
	/**
	 * Sets the lines to display
	 */
	public void setLines(Vector lines) {
		this.lines = lines;
	}

	public void paintComponent(Graphics a) {
		super.paintComponent(a);
		// just draw the lines
		setBackground(Color.white);
		prepareFonts(a);
		panelWidth = getWidth();
		totalHeight = layoutLines(a, 20);
	}
	
	/**
	 * Answers the number of lines to lay out. Subclasses that paint only a
	 * partial set of lines (i.e. animators) return fewer than all lines.
	 */
	protected int getLineCount() {
		return lines.size();	// all lines
	}
	
	protected void dumpLines() {
		int limit = lines.size();
		for (int i = 0; i < limit; i++) {
			Object o = lines.elementAt(i);
			System.out.println(o.toString());
		}
	}
	
	/**
	 * Total height of the laid out lines.
	 */
	private int totalHeight;
	
	/**
	 * @see org.garlavio.grid.Countable#getCount()
	 */
	public int getCount() {
		return totalHeight;
	}

	protected int lineIndexAt(int y) {
		for (int i = 0; i < lineBounds.length; i++) {
			if (y < lineBounds[i]) return i;
		}
		return -1;	// no line found
	}
	
	public int layoutLines(Graphics a, int yPos) {
		if (TutorSettings.defaultFeedbackFormatted) {
			measurer.setCentered(true);
		} else {
			measurer.setCentered(false);
		}
		
		int max = getLineCount();
		lineBounds = new int[max];
		boolean shaded = false;
		for (int i = 0; i < max; i++) {
			String line = lines.elementAt(i).toString();
				
			int next = measurer.drawMarkupIndented(a, lineIndent, yPos, panelWidth, 0, line);
			if (TutorSettings.defaultFeedbackLined) {
				if (shaded) {
					// shade behind the line, then paint the line again on top
					a.setColor(highlightColor);
					a.fillRect(0, yPos-fontSize, panelWidth, next-yPos);
					a.setColor(Color.black.darker().darker().darker()); // restore color
					next = measurer.drawMarkupIndented(a, lineIndent, yPos, panelWidth, 0, line);
				}
				shaded = !shaded;
			}
			yPos = next;
			lineBounds[i] = next-fontSize;	// heights of each line
		}
		
		return yPos;
	}

	/**
	 * If you extend this class, you may want to prepare your fonts at your own time.
	 * If you do, skip the call to prepareFonts and just set the instance
	 * variables as follows:
	 * font = your font;
	 * metrics = your metrics, constructed using the above Graphics context with this font;
	 * boldFont = your bold font;
	 * boldMetrics = bold font metrics constructed like above.
	 */
	protected void prepareFonts(Graphics a) {
		if (font == null) {
			font = new Font(TutorSettings.fontName, Font.PLAIN, 14);
			metrics = a.getFontMetrics(font);
			boldFont = new Font(TutorSettings.fontName, Font.BOLD, 14);
			boldMetrics = a.getFontMetrics(boldFont);
			highlightColor = new Color(210, 240, 240, 160);
		    fontSize = font.getSize();
		}
		a.setFont(font);
	}

}
