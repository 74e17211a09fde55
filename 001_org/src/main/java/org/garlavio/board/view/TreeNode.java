/*
 * Models one node of a drawn tree and mirrors a Node model. Its children and CellLink handles are
 * built recursively in the constructor. Callers set visibility with expandToDepth, then call
 * assignPositions to derive the column width and row height, then layout to set the pixel bounds,
 * then draw. Hit tests such as handleMouse, toggleAt and selectAt walk the tree depth-first, only
 * through visible children, and stop at the first match. The expanded, selected and hovered flags
 * drive both drawing and the selection queries.
 */
package org.garlavio.board.view;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.util.Vector;

import org.garlavio.theme.Palette;
import org.garlavio.tree.Edge;
import org.garlavio.tree.Node;

import unnamed.StringDecoder;

public class TreeNode {

    /**
     * Hit codes used in HitResult and by updateHover: nothing hit, a non-root node hit, or the
     * root itself hit.
     */
    public static final int RESULT_NONE = 0;
    public static final int RESULT_CHILD = 1;
    public static final int RESULT_HIT = 2;

    /**
     * Null for the root; several methods use that to tell the root apart or to stop walking
     * upward.
     */
    protected TreeNode parent = null;
    protected Node model = null;
    /**
     * Inclusive pixel bounds, all -1 until layout runs.
     */
    protected int left = -1, right = -1, top = -1, bottom = -1;
    /**
     * Children and handles are parallel: entry i of handles is the CellLink to entry i of
     * children, because the constructor adds both in the same loop pass.
     */
    protected Vector children;
    protected Vector handles;

    /**
     * Set by assignPositions and read by layout, so assignPositions must run first or every node
     * lands at zero.
     */
    private int columnWidth = 0;
    private int rowHeight = 0;

    protected boolean expanded;
    protected boolean hovered;
    protected boolean drawable;
    private boolean selected;
    private boolean visible;

    private Font font = null;

    public TreeNode(TreeNode theParent, Node theModel)
    {
        parent = theParent;
        model = theModel;
        font = new Font(StringDecoder.xorDecode(""), 
                Font.BOLD, 16);
        children = new Vector(5, 2);
        handles = new Vector(5, 2);

        // New nodes start invisible and are hidden from drawing and hit tests until expandToDepth
        // marks them visible.
        visible = false;
        selected = false;
        drawable = true;
        hovered = false;
        expanded = false;

        // Walks the model's children in index order, pairing child i with edge i of the model.
        int nchildren = model.childCount();
        for(int i = 0; i < nchildren; i++)
        {
            TreeNode child = createNode(this, model.getChild(i));
            children.addElement(child);
            CellLink handle = createHandle(child, model.getEdge(i));
            handles.addElement(handle);
        }
    }

    protected TreeNode createNode(TreeNode parent, Node model) {
        // Factory for child nodes; the base class creates none.
        return null;
    }

    protected CellLink createHandle(TreeNode child, Edge edge) {
        return new CellLink(this, child, edge);
    }

    public void setParent(TreeNode newParent) {
        this.parent = newParent;
    }

    /**
     * Returns the index of the first child whose model name equals ltext, or -1 when none matches.
     * Duplicate names resolve to the lowest index.
     */
    public int indexOfLabel(String ltext) {
        int nchildren = children.size();
        for(int i = 0; i < nchildren; i++) {
            TreeNode child = (TreeNode)children.elementAt(i);
            if (child.model.getName().equals(ltext)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Walks from this node up to the root. Each node gets the selected flag, and the handle to the
     * child named ltext gets it as its highlight. The result marks or clears the whole path to a
     * node.
     */
    private void updateExpansion(String ltext, boolean expanded) {
        this.setSelected(expanded);

        int nchildren = children.size();
        for(int i = 0; i < nchildren; i++) {
            String childText = ((CellLink)handles.elementAt(i)).getEnd().
                model.getName();
            // Only the first handle whose end node has a matching name is changed.
            boolean underline = ltext.equals(childText);
            if (underline) {
                ((CellLink)handles.elementAt(i)).setHighlighted(expanded);
                break;
            }
        }

        // Passes this node's own name so the parent can find the handle that leads here.
        if (parent != null) {
            parent.updateExpansion(model.getName(), expanded);
        }
    }

    /**
     * Returns true when some node's expanded flag changed. Outside its bounds, an expanded node
     * collapses and stops the search. Otherwise the search goes on into visible children. Inside
     * its bounds, a collapsed node expands and collapses its whole subtree.
     */
    public boolean toggleAt(int x, int y)
    {
        if (!this.contains(x,y)) {

            if (expanded) {
                expanded = false;

                return true;
            }
            else {
                int nchildren = children.size();
                for(int i = 0; i < nchildren; i++) {
                    TreeNode child = (TreeNode)children.elementAt(i);
                    if (child.isVisible() && child.toggleAt(x,y)) {
                        return true;
                    }
                }
                return false;
            }
        }
        else {

            if (!expanded) {
                expanded = true;

                int nchildren = children.size();
                for(int i = 0; i < nchildren; i++) {
                    TreeNode child = (TreeNode)children.elementAt(i);
                    // Expanding a node resets every descendant, so at most this node stays open
                    // along its branch.
                    child.setExpandedRecursive(false);
                }

                return true;
            }
            else {
                return false;
            }
        }
    }

    public void setExpanded(boolean x)
    {
        expanded = x;
    }

    /**
     * A node without children counts as one leaf; otherwise it returns the sum over all children,
     * visible or not.
     */
    public int countLeaves()
    {
        int nchildren;
        if ((nchildren=children.size()) == 0) {
            return 1;
        }
        int total = 0;
        for(int i = 0; i < nchildren; i++) {
            TreeNode child = (TreeNode)children.elementAt(i);
            total += child.countLeaves();
        }
        return total;
    }

    public int getChildCount()
    {
        return children.size();
    }

    /**
     * Bounds are inclusive on all four edges. Before layout, only the point (-1,-1) is contained.
     */
    public boolean contains(int x, int y) {
        if (x < left || x > right || y < top || y > bottom) {
            return false;
        }
        return true;
    }

    public TreeNode childAt(int x, int y) {
        return null;
    }

    public void drawExtras(Graphics g) {
    }

    public void setDrawable(boolean theDrawable) {
        drawable = theDrawable;
    }

    /**
     * Draws a filled triangle from the right middle of this node to the midpoints of the lines
     * toward the first and last children. For example, with x1=100, y1=20 and a first child at
     * left 200 with centre y 10, the second corner is (150,15). It is drawn only when the model is
     * expanded and has more than one child.
     */
    private void drawConnector(Graphics g) {
        if (model.isExpanded() && 
                model.childCount() > 1) {

            int x1 = getRight();
            int y1 = (getTop() + getBottom()) / 2;

            TreeNode firstChild = (TreeNode)children.elementAt(0);
            int x2 = firstChild.getLeft();
            int y2 = (firstChild.getTop() + firstChild.getBottom()) / 2;

            TreeNode lastChild = 
                (TreeNode)children.elementAt(children.size() - 1);
            int x3 = lastChild.getLeft();
            int y3 = (lastChild.getTop() + lastChild.getBottom()) / 2;

            int x2prime = x1 + (x2 - x1)/2;
            int y2prime = y1 + (y2 - y1)/2;

            int x3prime = x1 + (x3 - x1)/2;
            int y3prime = y1 + (y3 - y1)/2;

            int[] xPoints = { x1, x2prime, x3prime };
            int[] yPoints = { y1, y2prime, y3prime };

            g.fillPolygon(xPoints, yPoints, 3);
        }
    }

    protected void drawBody(Graphics g, int xPos, int yPos, int width, int height) {
    }

    /**
     * Sets the hover flag on this node and every descendant.
     */
    protected void setHoveredRecursive(boolean hovered) {
        this.hovered = hovered;
        int nchildren = children.size();
        for(int i = 0; i < nchildren; i++) {
            TreeNode child = (TreeNode)children.elementAt(i);
            child.setHoveredRecursive(hovered);
        }
    }

    public static final int SELECT_NONE = 0;
    public static final int SELECT_SINGLE = 1;
    public static final int SELECT_MULTI = 2;

    /**
     * Resolves in order: this node's own bounds, then childAt, then visible children depth-first.
     * A hit on itself sets hovered and returns RESULT_HIT for the root and RESULT_CHILD for any
     * other node, with handled false.
     */
    public HitResult handleMouse(MouseEvent mouseEvent) {
        if (contains(mouseEvent.getX(), mouseEvent.getY())) {
            hovered = true;
            if (parent == null) {
                return new HitResult(RESULT_HIT, false);
            }
            return new HitResult(RESULT_CHILD, false);
        }

        // The base childAt always returns null, so this branch only fires in subclasses that
        // override it.
        if (childAt(mouseEvent.getX(), mouseEvent.getY()) != null) {
            return new HitResult(RESULT_CHILD, true);
        } 

        int nchildren = getChildCount();
        for(int i = 0; i < nchildren; i++) {
            TreeNode child = (TreeNode)children.elementAt(i);
            if (child.isVisible()) {
                HitResult result = child.handleMouse(mouseEvent);
                // A child result with type RESULT_NONE that is still marked handled also ends the
                // search.
                if (result.getType() != RESULT_NONE || result.isHandled()) {
                    return result;
                }
            }
        }

        return new HitResult(RESULT_NONE, false);
    }

    /**
     * Shows or hides every handle of this node only, not of its descendants.
     */
    public void setHandled(boolean val) {
        int nhandles = handles.size();
        for(int i = 0; i < nhandles; i++) {
            ((CellLink)handles.elementAt(i)).setVisible(val);
        }
    }

    public void setHovered(boolean hovered) {
        this.hovered = hovered;
    }

    /**
     * Returns RESULT_HIT or RESULT_CHILD when the point is on this node or on any visible
     * descendant, and RESULT_NONE otherwise.
     */
    public int updateHover(int x, int y) {
        if (contains(x, y)) {
            hovered = false;
            if (parent == null) {
                return RESULT_HIT;
            }
            return RESULT_CHILD;
        }

        int nchildren = children.size();
        for(int i = 0; i < nchildren; i++) {
            TreeNode child = (TreeNode)children.elementAt(i);
            if (child.isVisible() && child.updateHover(x,y) != RESULT_NONE) {
                return RESULT_CHILD;
            }
        }

        return RESULT_NONE;
    }

    /**
     * Pushes the same Font object to the whole subtree.
     */
    public void setFont(Font theFont) {
        font = theFont;

        int nchildren = children.size();
        for(int i = 0; i < nchildren; i++) {
            TreeNode child = (TreeNode)children.elementAt(i);
            child.setFont(font);
        }
    }

    /**
     * Works like toggleAt, except that expanding here leaves descendants alone and collapsing also
     * clears hovered.
     */
    public boolean selectAt(int x, int y) {
        if (!this.contains(x,y)) {

            if (expanded) {
                expanded = false;
                hovered = false;
                return true;
            }
            else {
                int nchildren = getChildCount();
                for(int i = 0; i < nchildren; i++) {
                    TreeNode child = (TreeNode)children.elementAt(i);
                    if (child.isVisible() && 
                            child.selectAt(x,y)) {
                        return true;
                    }
                }
                return false;
            }
        }
        else {
            if (!expanded) {
                expanded = true;
                return true;
            }
            else {
                return false;
            }
        }
    }

    public boolean isVisible() {
        return visible;
    }

    private void setExpandedRecursive(boolean expanded) {
        this.expanded = expanded;

        int nchildren = children.size();
        for(int i = 0; i < nchildren; i++) {
            TreeNode child = (TreeNode)children.elementAt(i);
            child.setExpandedRecursive(expanded);
        }
    }

    /**
     * Sets the selection on this node, then marks or clears the highlighted path up through the
     * ancestors.
     */
    public void setExpandedNotify(boolean expanded) {
        this.setSelected(expanded);

        if (parent != null) {
            parent.updateExpansion(model.getName(), expanded);
        }
    }

    public TreeNode getChild(int n) {
        return (TreeNode)children.elementAt(n);
    }

    public CellLink getHandle(int n) {
        return (CellLink)handles.elementAt(n);
    }

    /**
     * Counts levels including this node: a leaf gives 1, and a root with one leaf child gives 2.
     * Hidden children count too.
     */
    public int getDepth()
    {
        int nchildren;
        if ((nchildren=children.size()) == 0) {
            return 1;
        }
        int maxdepth = 0;
        int thisdepth;
        for(int i = 0; i < nchildren; i++) {
            TreeNode child = (TreeNode)children.elementAt(i);
            if ((thisdepth = child.getDepth()) > maxdepth) {
                maxdepth = thisdepth;
            }
        }
        return maxdepth + 1;
    }

    /**
     * Marks the node visible when n >= 0 and its handles visible when n > 0, then recurses with
     * n-1. For example, expandToDepth(1) shows the root, its handles and its children, but hides
     * the children's handles and all grandchildren.
     */
    public void expandToDepth(int n) 
    {
        if (n >= 0) {
            visible = true;
        }
        else {
            visible = false;
        }

        int nchildren = children.size();
        for(int i = 0; i < nchildren; i++) {
            TreeNode child = (TreeNode)children.elementAt(i);
            CellLink handle = (CellLink)handles.elementAt(i);
            if (n > 0) {
                handle.setVisible(true);
            }
            else {
                handle.setVisible(false);
            }

            child.expandToDepth(n-1);
        }
    }

    public void setSelected(boolean x)
    {
        selected = x;
    }

    public boolean isSelected()
    {
        return selected;
    }

    public Node getModel()
    {
        return model;
    }

    public LabelResult findLabelAt(int x, int y)
    {
        return new LabelResult(false, null);
    }

    /**
     * n is a running slot counter. Each visible child receives the current counter, returns the
     * last slot it used, and the counter then moves past it. The return value is the last slot
     * this subtree used. Tracing a node with two visible leaf children and n=0 gives: the first
     * child returns 0, the counter becomes 1; the second child returns 1, the counter becomes 2;
     * est=(0+2)/2=1; the final decrement returns 1. A leaf returns n unchanged.
     */
    public int assignPositions(int cwidth, int cheight, int depth, int n) {
        int nchildren = children.size();

        int nleft = n;
        boolean noneHidden = true;
        for(int i = 0; i < nchildren; i++) {
            TreeNode child = (TreeNode)children.elementAt(i);
            if (child.isVisible()) {
                nleft = child.assignPositions(cwidth, cheight, depth+1, nleft);
                nleft++;
            }
            else {
                noneHidden = false;
            }
        }
        // Midpoint of the first slot and the advanced counter.
        int est = (n + nleft) / 2;
        columnWidth = cwidth + depth;
        rowHeight = cheight + est;

        // Any hidden child reserves one extra slot.
        if (!noneHidden) {
            nleft++;
        }

        if (nchildren > 0) {
            nleft--;
        }
        return nleft;
    }

    public int getRight()
    {
        return right;
    }

    public int getLeft()
    {
        return left;
    }

    public int getBottom()
    {
        return bottom;
    }

    public int getTop()
    {
        return top;
    }

    public TreeNode getParent()
    {
        return parent;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void layout(int nodeWidth, int nodeHeight, int horizontalPosition, int verticalPosition)
    {
        // Adds a gap of one pixel per four positions. For example, position 8 with a column width
        // of 160 gives left = 1280 + 2 = 1282.
        left = horizontalPosition * columnWidth + horizontalPosition / 4;
        top = verticalPosition * rowHeight + verticalPosition / 4;
        right = left + nodeWidth;
        bottom = top + nodeHeight;

        int nchildren = children.size();
        for(int i = 0; i < nchildren; i++)
        {
            TreeNode child = (TreeNode)children.elementAt(i);
            child.layout(nodeWidth, nodeHeight, horizontalPosition, verticalPosition);
        }
    }

    /**
     * Draws this node when drawable, then always draws its visible children and then their visible
     * handles, so links appear on top of nodes. The graphics font is changed while drawing and
     * then set back to a font of the original size.
     */
    public void draw(Graphics g)
    {
        if (drawable) {
            int nodeWidth = right - left;
            int nodeHeight = bottom - top;

            Color textColor = Palette.whiteAlt;
            Color nodeColor;
            if(isSelected())
            {
                nodeColor = Palette.blueDeep;
            }
            else
            {
                nodeColor = Palette.blueShade;
            }

            FontMetrics metrics = g.getFontMetrics();
            String rawText = model.getName();
            int stringWidth = metrics.stringWidth(rawText);
            int stringHeight = metrics.getHeight();

            // Saved so the size can be restored after the label shrinking below.
            int fontSizeOld = g.getFont().getSize();


            // Shrink the font until the label fits inside the node
            while (nodeWidth < stringWidth || nodeHeight < stringHeight+2) {
                // Each pass rebuilds the font one point smaller and measures again, until the
                // width fits nodeWidth and the height plus 2 fits nodeHeight.
                int fontSizeNow = g.getFont().getSize();
                g.setFont(new Font(StringDecoder.xorDecode(""), 
                            Font.BOLD, fontSizeNow-1));
                metrics = g.getFontMetrics();
                stringWidth = metrics.stringWidth(rawText);
                stringHeight = metrics.getHeight();
            }


            {
                // The outer ring pads the node by 7 pixels, or by a third of its height for nodes
                // under 21 pixels tall. For example, a height of 18 gives 6.
                int sizeOffset = 7;

                if (nodeHeight < 21) {
                    sizeOffset = nodeHeight / 3;
                }

                // The outer ring marks nodes that have at least one handle, which means nodes with
                // children.
                if(!(handles.size()==0))
                {
                    g.setColor(nodeColor);
                    g.drawOval(left-sizeOffset, top-sizeOffset, 
                            nodeWidth+2*sizeOffset, nodeHeight+2*sizeOffset);
                }
            }


            {
                // Outline first, then the fill in the selection colour, then any subclass body
                // drawn on top.
                g.setColor(Palette.blackAlt);
                g.drawOval(left, top, nodeWidth, nodeHeight);
                g.setColor(nodeColor);
                g.fillOval(left, top, nodeWidth, nodeHeight);

                drawBody(g, left, top, nodeWidth, nodeHeight);

                // Hover draws a white inner oval inset by 3 pixels and switches the text to the
                // node colour so the label stays readable.
                if(hovered)
                {
                    textColor = nodeColor;

                    g.setColor(Palette.white);
                    g.fillOval(left+3, top+3, nodeWidth-6, nodeHeight-6);
                }

                // Centres the label horizontally. The baseline sits a third of the text height
                // below the vertical middle.
                int textVertical = top + nodeHeight / 2 + stringHeight / 3;
                int textHorizontal = left + nodeWidth / 2 - stringWidth / 2;

                g.setColor(textColor);

                g.drawString(rawText, textHorizontal, textVertical);

                // Restores the size only after this node's label, so children start from the
                // original size rather than the shrunk one.
                g.setFont(new Font(StringDecoder.xorDecode(""), 
                            Font.BOLD, fontSizeOld));

                if(expanded)
                {
                    drawExtras(g);
                }

                drawConnector(g);
            }
        }
        {
            // Children are drawn even when this node itself is not drawable.
            int nchildren = children.size();
            for(int i = 0; i < nchildren; i++) {
                TreeNode child = (TreeNode)children.elementAt(i);
                if (child.isVisible()) {
                    child.draw(g);
                }
            }

            int nhandles = handles.size();
            for(int i = 0; i < nhandles; i++) {
                CellLink link = (CellLink)handles.elementAt(i);
                if (link.isVisible()) {
                    link.draw(g);
                }
            }
        }
    }

    public boolean isDrawable() {
        return drawable;
    }

    /**
     * Matches path element depth against this node's name, then looks for the rest among all
     * children, visible or not. For example, with the path ["a","b"], a root named "a" moves to
     * depth 1, and its child named "b" returns itself. An empty path returns null.
     */
    private TreeNode findPath(Vector path, int depth) {
        if (depth >= path.size()) {
            return null;
        }
        String thisHeading = (String)path.elementAt(depth);
        if (model.getName().equals(thisHeading)) {
            depth++;
            if (depth >= path.size()) {
                return this;
            }
            else {
                int nchildren = children.size();
                for(int i = 0; i < nchildren; i++) {
                    TreeNode child = (TreeNode)children.elementAt(i);
                    TreeNode result = child.findPath(path, depth);
                    if (result != null) {
                        return result;
                    }
                }
                return null;
            }
        }
        return null;
    }

    public TreeNode findByPath(Vector path) {
        return findPath(path, 0);
    }

    /**
     * Returns the first expanded node in a depth-first walk. The node it is called on is checked
     * even when invisible, but invisible children and their subtrees are skipped. It returns null
     * when none is expanded.
     */
    public TreeNode findSelected() {
        if (this.expanded) {
            return this;
        }
        else {
            int nchildren = getChildCount();
            for(int i = 0; i < nchildren; i++) {
                TreeNode child = (TreeNode)children.elementAt(i);
                if (!child.isVisible()) {
                    continue;
                }
                TreeNode result;
                if ((result = child.findSelected()) != null) {
                    return result;
                }
            }
            return null;
        }
    }

    public static void main(String[] args)
    {
    }

}
