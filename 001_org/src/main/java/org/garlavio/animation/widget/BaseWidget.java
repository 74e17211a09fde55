/*
 * Draws a titled box for a tree node: the node's symbol and text form a caption laid over the
 * box's top edge, and a NavigationBar inside shows the node's value history. Subclasses must
 * assign content in their constructors, since measure and onClick use it without a check. measure
 * lays out the bar first, then paints the caption, and sizes the box from the bar's returned
 * height; clicks go straight to the bar.
 */
package org.garlavio.animation.widget;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

import org.garlavio.codegen.TreeNode;
import org.garlavio.animation4.LayoutElement;
import org.garlavio.animation4.Palette;

import unnamed.StringDecoder;

public abstract class BaseWidget extends LayoutElement {
    protected TreeNode source;
    protected String title;
    protected String text;
    protected NavigationBar content;

    protected final static int INSET = 5;
    protected final static int PADDING = 4;
    protected final static int GAP = 10;


    public BaseWidget(TreeNode source) {
        this.source = source;

        this.text = this.source.getText();
        this.title = this.source.getSymbol();
    }

    public int measure(Graphics g, Font font, FontMetrics metrics,
                              int offsetX, int offsetY, int size) {
        int top, adjust;
        String caption;


        super.measure(g, font, metrics, offsetX, offsetY, size);

        // The bar starts one inset plus a third of the font ascent below the box's top edge.
        top = this.y + INSET + this.ascent/3;

        adjust = this.ascent/3;

        // NavigationBar.measure returns its height (a fixed 25), not a bottom coordinate, so top
        // now holds that height.
        top = this.content.measure(g, font, metrics, this.x + INSET, top,
                this.width - 2 * INSET);

        caption = this.title + StringDecoder.xorDecode("") + this.text;
        int gap = metrics.stringWidth(caption);

        // clear the line behind the caption
        g.setColor(Palette.BACKGROUNDS[0]);
        // The erased stretch runs from PADDING before the caption's start to PADDING past its end,
        // so the border does not strike through the text.
        g.drawLine(this.x + INSET*2 - PADDING, this.y,                   
                this.x + INSET*2 + gap + PADDING, this.y);

        if (this.source.isVisited()) {
            g.setColor(Palette.SELECTED);
        } else {
            g.setColor(Palette.NORMAL);
        }

        // The baseline sits a third of the ascent below the top edge, so the caption straddles the
        // border line.
        g.drawString(caption, this.x + INSET*2, this.y + adjust);


        // With the bar's 25 and an ascent of 12 this gives 2*5 + 25 + 4 = 39.
        this.height = 2 * INSET + top + adjust;

        return this.height;
    }

    public int getBottom() {
        // Returns the vertical middle of the box, not its lower edge: y = 100 and height 39 give
        // 119.
        return this.y + this.height/2;
    }

    public void onClick(int x, int y) {
        content.onClick(x, y);
    }

    // Obtain the binded value rendered by the elements.
    public TreeNode getSource() {
        return this.source;
    }
}
