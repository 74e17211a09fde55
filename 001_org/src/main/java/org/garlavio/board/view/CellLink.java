/*
 * Draws a straight link between two TreeNode boxes, from the start node's right edge to the end
 * node's left edge, each at its vertical midpoint. Links start hidden and unhighlighted; draw does
 * nothing until setVisible(true), and the highlight flag chooses the line colour.
 */
package org.garlavio.board.view;

import java.awt.BasicStroke;
import java.awt.Graphics;
import java.awt.Graphics2D;

import org.garlavio.theme.Palette;
import org.garlavio.tree.Edge;

public class CellLink
{
    protected TreeNode end;
    private boolean visible;
    protected TreeNode start = null;
    protected Edge router;
    private boolean highlighted;

    public void setVisible(boolean visible)
    {
        this.visible = visible;
    }

    public void setHighlighted(boolean highlighted)
    {
        this.highlighted = highlighted;
    }

    public TreeNode getStart()
    {
        return this.start;
    }

    public boolean isVisible()
    {
        return this.visible;
    }

    public static void main(String[] args)
    {
    }

    public boolean isHighlighted()
    {
        return this.highlighted;
    }

    /**
     * Casts to Graphics2D, so a plain Graphics throws ClassCastException. The 4-pixel stroke is
     * reset to 1 afterwards so later drawing on the same Graphics keeps a thin line. Example: a
     * start node spanning top 10 to bottom 30 gives y1 = 20.
     */
    public void draw(Graphics g)
    {
        if (this.visible)
        {
            int x1 = this.start.getRight();
            int x2 = this.end.getLeft();
            int y1 = (this.start.getTop() + this.start.getBottom()) / 2;
            int y2 = (this.end.getTop() + this.end.getBottom()) / 2;

            Graphics2D g2d = (Graphics2D) g;

            g2d.setStroke(new BasicStroke((float) 4.0));
            this.applyColor(g2d);
            g2d.drawLine(x1, y1, x2, y2);
            g2d.setStroke(new BasicStroke((float) 1.0));
        }
    }

    public CellLink(TreeNode start, TreeNode end, Edge router)
    {
        this.end = null;
        this.router = null;
        this.start = start;
        this.end = end;
        this.router = router;
        this.highlighted = false;
        this.visible = false;
    }

    public TreeNode getEnd()
    {
        return this.end;
    }

    protected void applyColor(Graphics g)
    {
        if (this.highlighted)
        {
            g.setColor(Palette.blueDark);
        }
        else
        {
            g.setColor(Palette.blackAlt);
        }
    }
}
