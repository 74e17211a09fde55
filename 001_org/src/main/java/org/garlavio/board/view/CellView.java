/*
 * Wraps a Page and the root TreeNode drawn for it, and places that tree on the board grid at x, y
 * with a size of depth columns by leaf-count rows. Drawing, layout and mouse calls are forwarded
 * to the tree; the view keeps only grid position and size, and its setters ignore negative values.
 * Path lookups split a string with PathUtil, check the root's name against the first element and
 * let the tree resolve the path.
 */
package org.garlavio.board.view;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.util.Vector;

import org.garlavio.theme.PathUtil;
import org.garlavio.tree.Page;

public abstract class CellView
{
    protected Page model;
    private int width;
    protected TreeNode node;
    private int y;
    private int height;
    private int x;

    public void setPadding(int depth)
    {
        this.node.expandToDepth(depth);
    }

    public boolean isHit(int x, int y)
    {
        return this.node.toggleAt(x, y);
    }

    protected TreeNode createNode(Page model)
    {
        return this.node;
    }

    public TreeNode getRootNode()
    {
        return this.node;
    }

    public int getX()
    {
        return this.x;
    }

    /**
     * Selects the node the path resolves to; returns false, changing nothing, when findNode gives
     * null.
     */
    public boolean markPath(Vector path, boolean select)
    {
        boolean found = false;
        TreeNode tree = null;
        
        if ((tree = this.findNode(path)) != null)
        {
            tree.setSelected(select);
            found = true;
        }
        return found;
    }

    public void paint(Graphics g)
    {
        this.node.draw(g);
    }

    public int getY()
    {
        return this.y;
    }

    public LabelResult locateAt(int mouseX, int mouseY)
    {
        return this.node.findLabelAt(mouseX, mouseY);
    }

    public int getHeight()
    {
        return this.height;
    }

    public void setFont(Font font)
    {
        this.node.setFont(font);
    }

    public void setBounds(int width, int height, int leafWidth, int leafHeight)
    {
        this.node.layout(width, height, leafWidth, leafHeight);
    }

    /**
     * Height counts the tree's leaves and width its depth, and BoardPanel's overlap and
     * bounding-box logic read these values as the cell's grid footprint.
     */
    public void refreshSize()
    {
        this.height = this.node.countLeaves();
        this.width = this.node.getDepth();
    }

    public boolean markPath(String path, boolean select)
    {
        Vector vct = PathUtil.splitPath(path);
        return this.markPath(vct, select);
    }

    /**
     * createNode receives the model before refreshSize reads the tree, so it must return a
     * non-null node.
     */
    public CellView(Page model)
    {
        this.model = model;
        this.node = this.createNode(this.getModel());
        this.x = 0;
        this.y = 0;
        this.refreshSize();
    }

    /**
     * Negative values are ignored and the old position is kept.
     */
    public void setY(int y)
    {
        if (y >= 0)
        {
            this.y = y;
        }
    }

    public boolean highlightPath(String path, boolean select)
    {
        Vector vct = PathUtil.splitPath(path);
        return this.highlightPath(vct, select);
    }

    /**
     * Returns null when there is no tree or the first path element differs from the root model's
     * name; otherwise the whole path, root name included, goes to findByPath. An empty Vector
     * makes firstElement throw NoSuchElementException.
     */
    public TreeNode findNode(Vector path)
    {
        if (this.node == null)
        {
            return null;
        }
        if (this.node.getModel().getName().equals(path.firstElement()))
        {
            return this.node.findByPath(path);
        }
        return null;
    }

    /**
     * Unlike markPath, this sets the node's expanded state through setExpandedNotify, not its
     * selection.
     */
    public boolean highlightPath(Vector path, boolean highlight)
    {
        boolean highlighted = false;
        TreeNode tree = null;
        
        if ((tree = this.findNode(path)) != null)
        {
            tree.setExpandedNotify(highlight);
            highlighted = true; 
        }
        return highlighted;
    }

    public int getWidth()
    {
        return this.width;
    }

    public void setX(int x)
    {
        if (x >= 0)
        {
            this.x = x;
        }
    }

    /**
     * Any nonzero value from updateHover counts as hovering.
     */
    public boolean isOver(int x, int y)
    {
        if (this.node.updateHover(x, y) != 0)
        {
            return true;
        }
        return false;
    }

    public HitResult handleMouse(MouseEvent e)
    {
        return this.node.handleMouse(e);
    }

    /**
     * Returns the tree's selected node, not the root; getRootNode gives the root.
     */
    public TreeNode getNode()
    {
        return this.node.findSelected();
    }

    public boolean containsPoint(int mouseX, int mouseY)
    {
        return this.node.selectAt(mouseX, mouseY);
    }

    /**
     * Passes grid coordinates with zero offsets; BoardPanel calls this on each repaint before
     * setBounds.
     */
    public void updatePosition()
    {
        this.node.assignPositions(this.x, this.y, 0, 0);
    }

    public Page getModel()
    {
        return this.model;
    }

    public void setHeight(int height)
    {
        if (height >= 0)
        {
            this.height = height;
        }
    }

    public static void main(String[] args)
    {
    }

    public void setWidth(int width)
    {
        if (width >= 0)
        {
            this.width = width;
        }
    }
}
