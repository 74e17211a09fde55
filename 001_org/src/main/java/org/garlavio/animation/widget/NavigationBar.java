/*
 * Draws a rounded one-row bar that shows one string from a growing list of values, with arrow
 * cells for stepping to older or newer entries. addEntry appends a value and jumps to it; measure
 * both lays out and paints, and on each call recomputes which arrows are enabled. onClick relies
 * on those flags and on the bounds saved by the last measure, so clicks only work after the bar
 * has been painted. Arrows are enabled only while the bar is selected.
 */
package org.garlavio.animation.widget;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.Vector;

import org.garlavio.animation4.LayoutElement;
import org.garlavio.animation4.Palette;

public class NavigationBar extends LayoutElement {
    /**
     * Recomputed in every measure call and read by drawArrows and onClick.
     */
    protected boolean leftEnabled, rightEnabled;
    /**
     * Position in entries of the shown value; the constructor sets 0 and each accepted addEntry
     * moves it to the newest entry.
     */
    protected int index;

    private static final int BAR_HEIGHT = 25;
    private static final int ROW_HEIGHT = 25;
    private static final Color ARROW_COLOR = Color.black;
    private static final Color DISABLED_ARROW_COLOR = Color.lightGray;
    private static final int ARROW_INSET = 6;

    /**
     * Always holds at least the root value from the constructor, so lastElement in addEntry has an
     * element to return.
     */
    private Vector entries = new Vector(2,1);
    private boolean selected;
    /**
     * True when the latest addEntry appended a value; measure then fills the row with the
     * highlight colour.
     */
    private boolean changed;


    public void addEntry(String value) {
        // Only the last entry is compared, ignoring case: "a" after "A" is dropped, but "a", "b",
        // "a" keeps all three. value must not be null, since it is the receiver of the call.
        if (!value.equalsIgnoreCase((String) this.entries.lastElement())) {
            this.entries.addElement(value);
            this.index = this.entries.size() - 1;
            this.changed = true;
        } else {
            this.changed = false;
        }
    }

    /**
     * The left triangle has its tip at x+6 and its base at x+16; with ROW_HEIGHT 25 its y values
     * are y+13, y+7 and y+19. The right one mirrors the x values and reuses the same y array.
     */
    private void drawArrows(Graphics g) {
        int x[] = new int[3];
        int y[] = new int[3];

        x[0] = this.x + ARROW_INSET;
        y[0] = 1 + this.y + ROW_HEIGHT/2;
        x[1] = this.x + 16;
        y[1] = 1 + this.y + ROW_HEIGHT/4;
        x[2] = this.x + 16;
        y[2] = 1 + this.y + ROW_HEIGHT/4 + ROW_HEIGHT/2;

        if (leftEnabled) {
            g.setColor(ARROW_COLOR);
        }
        else {
            g.setColor(DISABLED_ARROW_COLOR);
        }

        g.fillPolygon(x, y, 3);

        x[0] = this.x + this.width - ARROW_INSET;
        x[1] = this.x + this.width - 16;
        x[2] = this.x + this.width - 16;

        if (rightEnabled) {
            g.setColor(ARROW_COLOR);
        }
        else {
            g.setColor(DISABLED_ARROW_COLOR);
        }

        g.fillPolygon(x, y, 3);
    }

    /**
     * Lays out at the given offset, paints the bar, and always reports BAR_HEIGHT whatever the
     * text.
     */
    protected int measure(Graphics g, Font font, FontMetrics metrics,
                          int offsetX, int offsetY, int size)
    {
        int sup;
        int length;
        String value;
        boolean ellipse, arrows;


        super.measure(g, font, metrics, offsetX, offsetY, size);

        value = (String) this.entries.elementAt(this.index);

        length = metrics.stringWidth(value);

        leftEnabled = false;
        rightEnabled = false;

        // a few pixels inside the surrounding widget
        sup = this.width - 50 - ARROW_INSET * 2;


        // sup is the width minus 62, the room left between the arrow cells; at width 200 an entry
        // wider than 138 pixels is replaced by a repeated "." pattern. Arrows stay only if the bar
        // is at least 62 wide.
        if (sup < length) {
            if (this.width < 2*ARROW_INSET+50) {
                arrows = false;
            } else {
                arrows = true;
            }

            // ellipse false selects the dot fill below instead of drawing the entry text.
            ellipse = false;
            value = ".";
        }
        else {
            arrows = true;
            ellipse = true;
            value = (String) this.entries.elementAt(this.index);
        }

        // set default line colour
        if (selected) {
            g.setColor(Palette.SELECTED);
        } else {
            g.setColor(Palette.NORMAL);
        }


        // The fill changes the colour, which is why the line colour chosen above is set again
        // before the outline.
        if (changed) {
            // draw the row background
            g.setColor(Palette.HIGHLIGHT);
            g.fillRoundRect(this.x, this.y, this.width, ROW_HEIGHT, 10, 10);
        }


        // set default line colour
        if (selected) {
            g.setColor(Palette.SELECTED);
        } else {
            g.setColor(Palette.NORMAL);
        }

        // draw a round rectangle
        g.drawRoundRect(this.x, this.y, this.width, ROW_HEIGHT, 10, 10);


        // An arrow is enabled only if the bar is selected and there is an entry in that direction;
        // the two dividers mark 25-pixel arrow cells at each end.
        if (arrows) {
            if (this.index < (this.entries.size() - 1)) {
                rightEnabled = selected ? true : false;
            }

            if (this.index > 0) {
                leftEnabled = selected ? true : false;
            }

            // draw only one vertical line
            g.drawLine(this.x+25, this.y, this.x+25, this.y+ROW_HEIGHT);


            // draw only one vertical line
            g.drawLine(this.x+this.width-25, this.y, this.x+this.width-25, this.y+ROW_HEIGHT);

            drawArrows(g);
        }


        // Copies are drawn in pairs at center+width and center-width, width growing by the text
        // width plus 6, until center+width reaches edge. With arrows, edge is the inner side of
        // the right arrow cell. Example without arrows: x 0, width 40, dot 4 wide gives center 20
        // and edge 40; copies land at 20 (twice), then 30 and 10, then 20+20 >= 40 stops.
        if (!ellipse) {
            g.setColor(Palette.SELECTED);

            int width = 0;
            int center = this.x + this.width/2;
            int gap = metrics.stringWidth(value);
            int left = 0;

            int edge;
            int draw = 1;
            if (arrows) {
                edge = this.x + this.width - 25 - ARROW_INSET;
                draw = 0;
            }
            else {
                edge = this.x + this.width;
                left = center;
                draw = 1;
            }

            // fill feasible area symmetrically from the center
            while (true) {
                if (draw != 0) {
                    if (left + width >= edge) {
                        break;
                    }

                    g.drawString(value, center+width,
                            this.y + ROW_HEIGHT/2 + (int) (this.ascent*0.48));
                    g.drawString(value, center-width,
                            this.y + ROW_HEIGHT/2 + (int) (this.ascent*0.48));

                    width += gap + ARROW_INSET;
                    draw = 0;
                }
                else {
                    left = center;
                    draw = 1;
                }
            }
        }

        // text fits: draw it centred
        else if (selected) {
            // Selected: the newest entry is drawn in the selected colour; an older one in the
            // normal colour with a one-pixel line at the row's vertical middle.
            if (this.index == this.entries.size() - 1) {
                g.setColor(Palette.SELECTED);
                g.drawString(value, this.x + this.width/2 - length/2,
                        this.y + ROW_HEIGHT/2 + (int) (this.ascent*0.48));
            }
            else {
                g.setColor(Palette.NORMAL);
                g.drawString(value, this.x + this.width/2 - length/2,
                        this.y + ROW_HEIGHT/2 + (int) (this.ascent*0.48));

                g.setColor(Palette.UNDERLINE);
                g.fillRect(this.x + this.width/2 - length/2,
                        this.y + ROW_HEIGHT/2, length, 1);

                g.setColor(Palette.SELECTED);
            }
        }
        else {
            // Unselected bars always show the newest entry, centred with length, which was
            // measured from the entry at index.
            value = (String) this.entries.elementAt(this.entries.size() - 1);

            g.setColor(Palette.NORMAL);

            g.drawString(value, this.x + this.width/2 - length/2,
                    this.y + ROW_HEIGHT/2 + (int) (this.ascent*0.48));
        }


        this.height = BAR_HEIGHT;

        return this.height;
    }

    /**
     * The root value becomes the only entry, shown unselected and without arrows.
     */
    public NavigationBar(String root) {
        this.entries.addElement(root);

        this.index = 0;
        selected = false;
        changed = false;
        leftEnabled = false;
        rightEnabled = false;
    }

    public void setSelected(boolean flag) {
        this.selected = flag;
    }

    /**
     * The hit boxes are the first and last 25 pixels of the row, matching the dividers; strict
     * comparisons leave the border pixels out.
     */
    public void onClick(int x, int y) {
        // saved at the last measure()
        if (leftEnabled && x > this.x && x < this.x + ROW_HEIGHT && 
                y > this.y && y < this.y + ROW_HEIGHT) 
        {
            // leftEnabled was only set when index was above 0 at the last measure.
            this.index--;
        }

        // saved at the last measure()
        if (rightEnabled && x > this.x + this.width - ROW_HEIGHT 
                && x < this.x + this.width && y > this.y && y < this.y + ROW_HEIGHT) 
        {
            this.index++;
        }
    }

    public static void main(String[] args) {
    }
}
