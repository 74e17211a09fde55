package org.garlavio.cache.match;

import java.awt.Color;
import java.awt.Graphics;

import org.garlavio.config.Fonts;
import org.garlavio.config.TutorSettings;

public class ClickTarget implements Fonts
{
    private SourceEntry item;

    private int right;

    private static final int MIN_WIDTH = 20;

    private int left;

    public ClickTarget(SourceEntry item)
    {
        this.item = item;
        right = -1;
        left = -1;
    }

    public static void main(String[] args)
    {
    }

    /**
 * This method is used to determine quickly if the point clicked is within
 * the horizontal boundaries of the blank as last drawn.
 *
 * @param x the x-coordinate of the click
 * @return true if the click falls within the x-coordinates of the blank,
 * otherwise false
 */
    public boolean containsX(int x)
    {
        if (left <= x && x <= right)
            return true;
        return false;
    }

    /**
     * Paints the blank on the graphics context at the given coordinates.
     * Without an answer the label is drawn on a filled box; otherwise the
     * answer is drawn, colored by completeness when the feedback type is 1.
     *
     * @param g Graphics
     * @param x left edge
     * @param y baseline
     * @return int the right edge of the drawn blank.
     */
    public int drawItem(Graphics g, int x, int y)
    {
        left = x;

        // Display the label if no answer has been entered.

        if (!item.hasResult())
        {
            String s = item.getLabel();
            int W = g.getFontMetrics().stringWidth(s);

            // Scale width to MIN. This gives blank line a bit of length

            if (W < MIN_WIDTH)
                W = MIN_WIDTH;

            right = left + W;

            Color saved = g.getColor();

            g.fillRoundRect(left, y - 15 + 2, W, 14, 5, 5);
            g.setColor(Color.white);
            g.drawString(s, left, y);
            g.setColor(saved);
        }
        else
        {
            String msg = item.currentValue();
            int W = g.getFontMetrics().stringWidth(msg);

            // Scale width to MIN. This gives blank line a bit of length

            if (W < MIN_WIDTH)
                W = MIN_WIDTH;

            right = left + W;

            if (1 == TutorSettings.defaultFeedbackType)
            {
                Color saved = g.getColor();

                if (item.isLastComplete())
                {
                    g.setColor(Fonts.COMPLETE_COLOR);
                }
                else
                {
                    g.setColor(Fonts.INCOMPLETE_COLOR);
                }

                g.drawString(msg, left, y);
                g.setColor(saved);
            }
            else
            {
                g.drawString(msg, left, y);
            }
        }

        return right;
    }

    public void update()
    {
        item.printDebug();
    }

    public SourceEntry getItem()
    {
        return item;
    }

}
