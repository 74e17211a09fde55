/*
 * Draws a rounded box that shows one value from a growing history of strings, with triangle arrows
 * for moving index through that history. addItem appends a value that differs from the newest one
 * and jumps to it. layout draws the box and decides which arrows are enabled. handleClick moves
 * index using the flags from the last layout, so clicks work only after a layout in the active
 * state. When the current text is too wide, a repeated short form is drawn instead.
 */
package org.garlavio.ui.widget.step;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.Vector;

import org.garlavio.ui.widget.ColorScheme;

/**
 * <p> A box with arrows that lets the user step through a list of values. </p>
 */
public class ListBox extends org.garlavio.ui.widget.Widget {
    /**
     * items starts with the initial string and only grows; index always points into it.
     */
    private Vector items;
    private boolean active, highlighted;

    private static final int ARROW_INSET = 6;
    private static final int ROW_HEIGHT = 25;
    private static final int ARROW_SIZE = 25;
    protected boolean canGoLeft, canGoRight;


    protected int index;

    private static final Color ARROW_COLOR = Color.black;
    private static final Color DISABLED_COLOR = Color.lightGray;


    public ListBox(String initial) {
        this.items = new Vector(2, 1);

        items.addElement(initial);
        this.index = 0;
        this.active = false;
        this.highlighted = false;
        this.canGoLeft = false;
        this.canGoRight = false;
    }


    public void addItem(String alternative) {
        // Compared case-insensitively with the newest entry only, so "a" after "A" is not added,
        // but a value seen earlier can be added again.
        if (!alternative.equalsIgnoreCase((String) items.lastElement())) { 
            items.addElement(alternative);
            index = items.size() - 1;
            highlighted = true;
        } else {				
            highlighted = false;
        }
    }

    public static void main(String args[]) {
    }


    /**
     * The arrows are ARROW_SIZE squares at the box's left and right ends, with exclusive bounds.
     * Each one moves index by one, and only if the last layout enabled it, which keeps index
     * between 0 and size-1.
     */
    public void handleClick(int x, int y) {
        if (canGoLeft && x > this.x && x < this.x + ARROW_SIZE &&
                y > this.y && y < this.y + ARROW_SIZE) {
            index--;
        }

        if (canGoRight && x > this.x + width - ARROW_SIZE && x < this.x + width &&
                y > this.y && y < this.y + ARROW_SIZE) {
            index++;
        }
    }


    public void setActive(boolean active) {
        this.active = active;
    }


    private void drawArrows(Graphics g) {
        int xPoints[] = new int[3];
        int yPoints[] = new int[3];


        // Left triangle: tip at (x+6, y+13), base at x+16 running from y+7 to y+19.
        xPoints[0] = this.x + ARROW_INSET;
        yPoints[0] = 1 + this.y + ARROW_SIZE / 2;

        xPoints[1] = this.x + 16;
        yPoints[1] = 1 + this.y + ARROW_INSET;

        xPoints[2] = this.x + 16;
        yPoints[2] = 1 + this.y + ARROW_SIZE / 2 + ARROW_INSET;


        if (canGoLeft) {
            g.setColor(ARROW_COLOR);
        } else {
            g.setColor(DISABLED_COLOR);
        }
        g.fillPolygon(xPoints, yPoints, 3);


        // The right triangle mirrors the left about the box's right edge and reuses the same y
        // values.
        xPoints[0] = this.x + width - ARROW_INSET;
        xPoints[1] = this.x + width - 16;
        xPoints[2] = this.x + width - 16;

        if (canGoRight) {
            g.setColor(ARROW_COLOR);
        } else {
            g.setColor(DISABLED_COLOR);
        }
        g.fillPolygon(xPoints, yPoints, 3);
    }


    protected int layout(Graphics g, Font f, FontMetrics fm, int x, int y, int width) {
        super.layout(g, f, fm, x, y, width);

        int textWidth = fm.stringWidth((String) items.elementAt(index));
        boolean flagDrawArrows, mayDisplayMirage;
        String shortForm;
        canGoLeft = false;
        canGoRight = false;


        // Text fits only when it is narrower than the width minus both arrow areas and insets.
        // With width 200 the room is 200-50-12 = 138, so a 140-pixel string falls back to the
        // short form. The arrows still draw when the width is at least 62.
        if (this.width - 2 * ARROW_SIZE - 2 * ARROW_INSET < textWidth) {
            // text can't be displayed
            mayDisplayMirage = false;
            shortForm = ".";

            if (this.width < 2 * ARROW_SIZE + 2 * ARROW_INSET) {
                flagDrawArrows = false;
            } else {
                flagDrawArrows = true;
            }
        } else {
            flagDrawArrows = true;
            mayDisplayMirage = true;
            shortForm = (String) items.elementAt(index);
        }


        // This colour is overridden before anything is drawn, by the highlight fill or by the
        // border colour below.
        if (active) {
            g.setColor(ColorScheme.ACTIVE_COLOR);
        } else {
            g.setColor(ColorScheme.INACTIVE_COLOR);
        }

        if (highlighted) {
            g.setColor(ColorScheme.HIGHLIGHT_COLOR);
            g.fillRoundRect(this.x, this.y,
                    this.width, ROW_HEIGHT,
                    10, 10);
        }


        if (active) {
            g.setColor(ColorScheme.ACTIVE_COLOR);
        } else {
            g.setColor(ColorScheme.INACTIVE_COLOR);
        }
        g.drawRoundRect(this.x, this.y,
                this.width, ROW_HEIGHT,
                10, 10);


        if (flagDrawArrows) {

            //			NAVIGATION ARROWS
            if (index < items.size() - 1) {

                if (active) {
                    canGoRight = true;
                } else {
                    canGoRight = false;
                }
            }

            if (index > 0) {

                if (active) {
                    canGoLeft = true;
                } else {
                    canGoLeft = false;
                }
            }

            g.drawLine(this.x + ARROW_SIZE, this.y,
                    this.x + ARROW_SIZE, this.y + ROW_HEIGHT);
            g.drawLine(this.x + this.width - ARROW_SIZE, this.y,
                    this.x + this.width - ARROW_SIZE, this.y + ROW_HEIGHT);

            drawArrows(g);
        }


        if (!mayDisplayMirage) {

            // text too wide: repeat the short form outward from the center
            g.setColor(ColorScheme.ACTIVE_COLOR);

            // Copies of the short form spread from the centre, at center ± pixelGap, with pixelGap
            // growing by the text width plus 6. They stop once center + pixelGap reaches the inner
            // edge of the right arrow, or the box edge when there are no arrows. For example, a
            // text width of 4, a centre of 100 and a boundary of 150 give offsets 0, 10, 20, 30
            // and 40. With arrows, the first pass only sets start and flag.
            int pixelGap = 0,
                    center = this.x + this.width / 2,
                    boundary, start = 0;
            String mirage = shortForm;
            int mirageWidth = fm.stringWidth(mirage);
            boolean flag;

            if (flagDrawArrows) {
                boundary = this.x + this.width - ARROW_SIZE - ARROW_INSET;
                flag = false;
            } else {
                boundary = this.x + this.width;
                start = center;
                flag = true;
            }

            while (true) {
                if (flag) {
                    if (start + pixelGap < boundary) {
                        g.drawString(mirage,
                                center + pixelGap,
                                this.y + ROW_HEIGHT / 2 + (int) (ascent * .48));

                        g.drawString(mirage,
                                center - pixelGap,
                                this.y + ROW_HEIGHT / 2 + (int) (ascent * .48));

                        pixelGap = pixelGap + mirageWidth + ARROW_INSET;
                    } else {
                        break;
                    }
                } else {

                    start = center;
                    flag = true;
                }
            }

        } else {

            if (active) {

                // The newest item is drawn in the active colour. An older item is drawn inactive
                // with a 1-pixel line across it at the box's vertical middle.
                if (index == items.size() - 1) { 

                    g.setColor(ColorScheme.ACTIVE_COLOR);

                    g.drawString(shortForm,
                            this.x + this.width / 2 - textWidth / 2,
                            this.y + ROW_HEIGHT / 2 + (int) (ascent * .48));

                } else { 

                    g.setColor(ColorScheme.INACTIVE_COLOR);

                    g.drawString(shortForm,
                            this.x + this.width / 2 - textWidth / 2,
                            this.y + ROW_HEIGHT / 2 + (int) (ascent * .48));


                    g.setColor(ColorScheme.UNDERLINE_COLOR);

                    g.fillRect(this.x + this.width / 2 - textWidth / 2,
                            this.y + ROW_HEIGHT / 2,
                            textWidth, 1);


                    g.setColor(ColorScheme.ACTIVE_COLOR);
                }
            } else {

                // An inactive box shows the newest item whatever index is.
                shortForm = (String) items.elementAt(items.size() - 1); 


                g.setColor(ColorScheme.INACTIVE_COLOR);
                g.drawString(shortForm,
                        this.x + this.width / 2 - textWidth / 2,
                        this.y + ROW_HEIGHT / 2 + (int) (ascent * .48));

            }
        }

        // Height is fixed at ROW_HEIGHT. The text baseline sits at y + 12 + 0.48·ascent, so an
        // ascent of 13 gives y+18.
        this.height = ROW_HEIGHT;

        return height;
    }


}
