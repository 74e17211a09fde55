/*
 * Abstract question widget. layout draws its ListBox inset 5 pixels inside the step's area, then
 * writes a label joining the question's key and text along the top edge, and returns the total
 * height. Clicks go straight to the box, so a subclass has to create box before layout or
 * handleClick is called.
 */
package org.garlavio.ui.widget.step;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

import org.garlavio.ui.widget.ColorScheme;

/**
 * <p> A widget for a question that draws its titled label above a list box. </p>
 */

public abstract class Step extends org.garlavio.ui.widget.Widget {

    protected org.garlavio.core.source.Question item;
    protected ListBox box;
    protected String title, value;


    protected static final int PADDING = 4;
    protected static final int GAP = 10;
    protected static final int SPACING = 5;

    public Step(org.garlavio.core.source.Question question) {
        this.item = question;
        this.value = item.getText();
        this.title = item.getKey();
    }


    /**
     * Uses the y and height from the last layout.
     */
    public int getCenterY() {
        return y + height / 2;
    }

    public void handleClick(int x, int y) {
        box.handleClick(x, y);
    }

    public int layout(Graphics g, Font f, FontMetrics fm, int x, int y, int width) {

        super.layout(g, f, fm, x, y, width);


        // The box starts 5 pixels below the label's baseline offset of ascent/3 and is 10 pixels
        // narrower than the step.
        int innerHeight = box.layout(g, f, fm, this.x + 5, this.y + 5 + ascent / 3, this.width - 10);
        String label = new StringBuffer(String.valueOf(title)).append(unnamed.StringDecoder.unscramble("")).append(value)
                .toString();
        int textWidth = fm.stringWidth(label);

        g.setColor(ColorScheme.BACKGROUND_COLORS[0]);
        // Draws a background-coloured line along the top edge from x+6 to 4 pixels past the
        // label's end, leaving a gap around the label there.
        g.drawLine(this.x + GAP - PADDING, this.y, this.x + GAP + textWidth + PADDING, this.y);


        if (item.isFlagged()) {
            g.setColor(ColorScheme.ACTIVE_COLOR);
        } else {
            g.setColor(ColorScheme.INACTIVE_COLOR);
        }
        g.drawString(label, this.x + GAP, this.y + ascent / 3);

        // For example, a 25-pixel box with ascent 12 gives 25 + 10 + 4 = 39.
        height = innerHeight + GAP + ascent / 3;

        return height;
    }

    public org.garlavio.core.source.Question getItem() {
        return item;
    }
}
