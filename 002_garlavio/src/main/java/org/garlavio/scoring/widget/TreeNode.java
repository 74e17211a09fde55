/*
 * Draws one node of a tree that mirrors a Section, holding one child TreeNode and one Connector
 * per child section, both in the same index order. The constructor builds the children through
 * createNode and createLink. layoutSubtree and layout then assign rectangle bounds, and drawNode
 * paints the node as an oval before recursing into active children and highlighted connectors. The
 * mouse methods (handleClick, collapseAt, hitTestState, handleMouse) test the node's own rectangle
 * first and otherwise pass the point to active children in order, stopping at the first that
 * reacts. expandToLevel decides which children are active, and only active children are drawn or
 * hit-tested.
 */
package org.garlavio.scoring.widget;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.util.Vector;

import org.garlavio.tree.Link;
import org.garlavio.tree.Section;
import org.garlavio.util2.Theme;
import unnamed.StringDecoder;

public class TreeNode {
	/**
	 * Toggled by handleClick and collapseAt; drawNode paints the overlay only while it is set.
	 */
	protected boolean expanded;
	protected Section model = null;
	public static final int HIT_CHILD = 1;
	/**
	 * Filled once in the constructor; index i here matches index i in links.
	 */
	protected Vector children;
	public static final int HIT_ROOT = 2;
	private boolean highlighted;
	/**
	 * HIT_* values are stored in ClickResult codes; the CLICK_* constants carry the same numbers.
	 */
	public static final int HIT_NONE = 0;
	/**
	 * Set by expandToLevel; inactive children are skipped when drawing child nodes and in every
	 * hit test.
	 */
	private boolean active;
	public static final int CLICK_CHILD = 1;
	public static final int CLICK_ROOT = 2;
	public static final int CLICK_NONE = 0;
	protected TreeNode parent = null;
	/**
	 * Bounds stay at -1 until layout runs, so contains is false for any non-negative point before
	 * that.
	 */
	protected int top = -1;
	protected Vector links;
	protected int right = -1;
	/**
	 * Pixel spacing per grid cell, stored by layoutSubtree and read by layout; it is 0 until
	 * layoutSubtree runs.
	 */
	private int spacingX = 0;
	protected int bottom = -1;
	private int spacingY = 0;
	private Font font = null;
	protected int left = -1;
	protected boolean visible;
	protected boolean selected;
	/**
	 * Sets expanded on the whole subtree, inactive nodes included.
	 */
	private void setExpandedAll(boolean flag) {
		expanded = flag;
		int x, xn = children.size();
		TreeNode c;
		for (x = 0; x < xn; ++x) {
			c = (TreeNode) children.elementAt(x);
			c.setExpandedAll(flag);
		}
	}
	/**
	 * Depth-first search: this node is checked before its active children, in index order, and the
	 * first expanded node wins even if its descendants are also expanded. Returns null when no
	 * such node exists.
	 */
	public TreeNode findExpandedNode() {
		if (expanded) return this;
		TreeNode expanded = null;
		TreeNode child;
		int s, sn = getChildCount();
		for (s = 0; s < sn; ++s) {
			child = (TreeNode) children.elementAt(s);
			if (child.isActive()) {
				expanded = child.findExpandedNode();
				if (expanded != null) return expanded;
			}
		}
		return null;
	}
	/**
	 * Returns true when some node's expanded flag changed. A click inside an unexpanded node
	 * expands it and collapses its entire subtree, while a click inside an already expanded node
	 * changes nothing. A click outside an expanded node collapses it without visiting the
	 * children. Only a collapsed node passes the click on to its active children, stopping at the
	 * first that reacts.
	 */
	public boolean handleClick(int x, int y) {
		boolean ret = false;
		if (contains(x, y)) {
			if (!expanded) {
				expanded = true;
				int r, rn = children.size();
				TreeNode root;
				for (r = 0; r < rn; ++r) {
					root = (TreeNode) children.elementAt(r);
					root.setExpandedAll(false);
				}
				ret = true;
			}
		} else {
			if (expanded) {
				ret = true;
				expanded = false;
			} else {
				TreeNode node;
				int i, in = children.size();
				for (i = 0; i < in; ++i) {
					node = (TreeNode) children.elementAt(i);
					if (node.isActive()) {
						ret = node.handleClick(x, y);
						if (ret) break;
					}
				}
			}
		}
		return ret;
	}
	public int getBottom() {
		return bottom;
	}
	public int getTop() {
		return top;
	}
	/**
	 * The base version reports no hit and a null label.
	 */
	public LabelHit getHitInfo(int xi, int yi) {
		return new LabelHit(false, null);
	}
	/**
	 * A point inside this node clears selected and yields HIT_ROOT or HIT_CHILD, depending on
	 * whether the node has a parent. A hit on any active descendant yields HIT_CHILD, so a nested
	 * hit never reports HIT_ROOT.
	 */
	public int hitTestState(int x, int y) {
		int state = HIT_NONE;
		TreeNode node;
		if (contains(x, y)) {
			selected = false;
			if (parent == null) state = HIT_ROOT;
			else state = HIT_CHILD;
		} else {
			int r, rn = children.size();
			for (r = 0; r < rn; ++r) {
				node = (TreeNode) children.elementAt(r);
				if (node.isActive()) {
					int t = node.hitTestState(x, y);
					if (t != HIT_NONE) {
						state = HIT_CHILD;
						break;
					}
				}
			}
		}
		return state;
	}
	public TreeNode getChild(int i) {
		return (TreeNode) children.elementAt(i);
	}
	/**
	 * Converts grid coordinates to pixels using this node's stored spacing plus a quarter of the
	 * coordinate. Example: spacingX 20 and x 8 give left 8*20 + 2 = 162 and right 162 + w.
	 * Children receive the same w, h, x and y and apply their own spacing.
	 */
	public void layout(int w, int h,int x, int y) {
		left = x * spacingX + x / 4;
		top = y * spacingY + y / 4;
		right = left + w;
		bottom = top + h;
		TreeNode node;
		int i, in = children.size();
		for (i = 0; i < in; ++i) {
			node = (TreeNode) children.elementAt(i);
			node.layout(w, h, x, y);
		}
	}
	/**
	 * Overridable factory that the constructor calls once per child section.
	 */
	protected TreeNode createNode(TreeNode parent, Section model) {
		return null;
	}
	/**
	 * Follows the same traversal as handleClick, but expanding on a hit leaves the subtree alone,
	 * and collapsing on a miss also clears selected.
	 */
	public boolean collapseAt(int x, int y) {
		boolean ret = false;
		if (contains(x, y)) {
			if (!expanded) {
				expanded = true;
				ret = true;
			}
		} else {
			if (expanded) {
				expanded = false;
				ret = true;
				selected = false;
			} else {
				TreeNode child;
				int i, in = getChildCount();
				for (i = 0; i < in; ++i) {
					child = (TreeNode) children.elementAt(i);
					if (child.isActive()) {
						ret = child.collapseAt(x, y);
						if (ret) break;
					}
				}
			}
		}
		return ret;
	}
	/**
	 * Connector i leads to child i, because the constructor adds both together.
	 */
	public Connector getLink(int i) {
		return (Connector) links.elementAt(i);
	}
	/**
	 * All four edges are inclusive, so a point exactly on right or bottom counts as inside.
	 */
	public boolean contains(int x, int y) {
		boolean ret = false;
		if (x >= left && x <= right && y >= top && y <= bottom) {
			ret = true;
		}
		return ret;
	}
	public TreeNode getNodeAt(int x, int y) {
		TreeNode targetNode = null;
		return targetNode;
	}
	/**
	 * Stacks active children as rows one column further right. Each child starts one row below the
	 * last row returned by the previous child, and the method returns a row for the parent to
	 * continue from. Example with y 0 and two active leaves: the first leaf returns 0, so nextY
	 * becomes 1; the second returns 1, so nextY becomes 2; the final decrement returns 1.
	 */
	public int layoutSubtree(int maxW, int maxH, int x, int y) {
		int nextY = y;
		boolean isLeaf = true;
		TreeNode node;
		int i, len = children.size();
		for (i = 0; i < len; ++i) {
			node = (TreeNode) children.elementAt(i);
			if (node.isActive()) {
				nextY = 1 + node.layoutSubtree(maxW, maxH, x + 1, nextY);
			} else {
				isLeaf = false;
			}
		}
		// spacing is taken from the row span before the row count is adjusted
		int spaceY = (y + nextY) / 2;
		// Spacing grows with the column and with the middle of the child span; y 0 and nextY 2
		// give spaceY 1, so spacingY is maxH + 1.
		spacingX = (x + maxW);
		spacingY = (spaceY + maxH);
		// Any inactive child adds one row, and any non-empty child list subtracts one. With only
		// inactive children the result is therefore y.
		if (!isLeaf) ++nextY;
		if (len > 0) --nextY;
		return nextY;
	}
	/**
	 * The connector runs from this node to the given child and carries the model's link.
	 */
	protected Connector createLink(TreeNode node, Link link) {
		Connector connector = null;
		connector = new Connector(this, node, link);
		return connector;
	}
	public void setParent(TreeNode node) {
		parent = node;
	}
	public int getRight() {
		return right;
	}
	public void setSelected(boolean flag) {
		selected = flag;
	}
	/**
	 * The path is a Vector of titles whose first element must match this node's own title.
	 */
	public TreeNode findByPath(Vector path) {
		return findByPathFrom(path, 0);
	}
	/**
	 * Inactive nodes are counted too; a childless node counts as 1.
	 */
	public int countLeaves() {
		int leaves = 0;
		int len = children.size();
		if (len == 0) {
			leaves = 1;
		} else {
			TreeNode child;
			int i;
			for (i = 0; i < len; ++i) {
				child = (TreeNode) children.elementAt(i);
				leaves += child.countLeaves();
			}
		}
		return leaves;
	}
	public boolean isExpanded() {
		return expanded;
	}
	public Section getModel() {
		return model;
	}
	/**
	 * Matches path[start] against this node's title. On a match, this node is returned if that was
	 * the last element; otherwise the children are searched in order for the rest of the path. A
	 * mismatch, or a start past the end, returns null. Among siblings with the same title, the
	 * first whose subtree holds the full path wins.
	 */
	private TreeNode findByPathFrom(Vector path, int start) {
		TreeNode result = null;
		if (start >= path.size()) return result;
		String current = (String) path.elementAt(start);
		if (model.getTitle().equals(current)) {
			if (++start >= path.size()) return this;
			TreeNode child;
			int i, len = children.size();
			for (i = 0; i < len; ++i) {
				child = (TreeNode) children.elementAt(i);
				result = child.findByPathFrom(path, start);
				if (result != null) break;
			}
		}
		return result;
	}
	/**
	 * Level 0 activates only this node, level 1 also its children, and a negative level
	 * deactivates. A connector is highlighted exactly when level is positive, which is when its
	 * child becomes active. The recursion covers the whole subtree, so deeper nodes are switched
	 * off.
	 */
	public void expandToLevel(int level) {
		if (level >= 0) {
			active = true;
		} else {
			active = false;
		}
		TreeNode node;
		Connector c;
		int i, in = children.size();
		for (i = 0; i < in; ++i) {
			node = (TreeNode) children.elementAt(i);
			c = (Connector) links.elementAt(i);
			if (level > 0) {
				c.setHighlighted(true);
			} else {
				c.setHighlighted(false);
			}
			node.expandToLevel(level - 1);
		}
	}
	public int getChildCount() {
		return children.size();
	}
	public void setHighlighted(boolean flag) {
		highlighted = flag;
	}
	/**
	 * Sets selected on this node and every descendant.
	 */
	protected void setSelectedAll(boolean flag) {
		selected = flag;
		int x, xn = children.size();
		TreeNode c;
		for (x = 0; x < xn; ++x) {
			c = (TreeNode) children.elementAt(x);
			c.setSelectedAll(flag);
		}
	}
	public boolean isHighlighted() {
		return highlighted;
	}
	/**
	 * Passes the same Font object to every descendant, active or not.
	 */
	public void setFont(Font font) {
		this.font = font;
		int i, len = children.size();
		TreeNode node;
		for (i = 0; i < len; ++i) {
			node = (TreeNode) children.elementAt(i);
			node.setFont(this.font);
		}
	}
	public void setExpanded(boolean flag) {
		expanded = flag;
	}
	/**
	 * Highlighting is what drawNode checks before painting a connector, so this shows or hides all
	 * links to the children.
	 */
	public void setLinksVisible(boolean flag) {
		int i, in = links.size();
		Connector c;
		for (i = 0; i < in; ++i) {
			c = (Connector) links.elementAt(i);
			c.setHighlighted(flag);
		}
	}
	/**
	 * Builds the whole subtree eagerly from the model. createNode and createLink run inside this
	 * constructor, so overrides execute before any subclass constructor body. New nodes start
	 * inactive, unselected, collapsed and unhighlighted but visible. Their children are therefore
	 * neither drawn nor hit-tested until expandToLevel activates them.
	 */
	public TreeNode(TreeNode parent, Section model) {
		this.parent = parent;
		this.model = model;
		font = new Font (
			StringDecoder.unscramble(""), 
			Font.BOLD, 
			16
		);
		// Both vectors start with capacity 5 and grow by 2.
		children = new Vector(5, 2);
		links = new Vector(5, 2);
		active = false;
		highlighted = false;
		visible = true;
		selected = false;
		expanded = false;
		int i, in = model.childCount();
		Section child;
		TreeNode node;
		Link link;
		Connector c;
		for (i = 0; i < in; ++i) {
			child = model.getChild(i);
			node = createNode(this, child);
			children.addElement(node);
			link = model.getLink(i);
			c = createLink(node, link);
			links.addElement(c);
		}
	}
	/**
	 * A childless node has depth 1; otherwise the depth is one more than the deepest child,
	 * inactive children included. A root with one leaf child has depth 2.
	 */
	public int getDepth() {
		int len = children.size();
		int depth = 0;
		if (len == 0) {
			depth = 1;
		} else {
			int d;
			TreeNode child;
			int i;
			for (i = 0; i < len; ++i) {
				child = (TreeNode) children.elementAt(i);
				d = child.getDepth();
				if (d > depth) depth = d;
			}
			++depth;
		}
		return depth;
	}
	public void setVisible(boolean flag) {
		visible = flag;
	}
	/**
	 * Empty hook, called after the fill and before the selection inset, with the oval's position
	 * and size.
	 */
	protected void paintNode(Graphics g, int x, int y, int ow, int oh) {}
	public boolean isVisible() {
		return visible;
	}
	/**
	 * A hit inside this node selects it and returns an unstopped HIT_ROOT or HIT_CHILD. A non-null
	 * getNodeAt result returns a stopped HIT_CHILD. Otherwise active children are asked in order,
	 * and the first result with a code other than HIT_NONE, or with the stop flag set, is returned
	 * unchanged; if none answers, the result is HIT_NONE.
	 */
	public ClickResult handleMouse(MouseEvent evt) {
		ClickResult result;
		if (contains(evt.getX(), evt.getY())) {
			selected = true;
			if (parent == null) { 
				result = new ClickResult(HIT_ROOT, false);
			} else {
				result = new ClickResult(HIT_CHILD, false);
			}
		} else if (getNodeAt(evt.getX(), evt.getY()) != null) {
			result = new ClickResult(HIT_CHILD, true);
		} else {
			TreeNode child;
			int c, cn = getChildCount();
			for (c = 0; c < cn; ++c) {
				child = (TreeNode) children.elementAt(c);
				if (child.isActive()) {
					result = child.handleMouse(evt);
					if ((result.getCode() != HIT_NONE) || result.isStopped()) return result;
				}
			}
			result = new ClickResult(HIT_NONE, false);
		}
		return result;
	}
	public boolean isActive() {
		return active;
	}
	public int getLeft() {
		return left;
	}
	/**
	 * The visible flag hides only this node's own painting; active children and highlighted
	 * connectors are still drawn. Children and links are painted last, so they cover this node's
	 * connector triangle.
	 */
	public void drawNode(Graphics g) {
		if (visible) {
			int w = right - left;
			int h = bottom - top;
			Color fillColor;
			// Selected nodes swap the label color to the fill color, so the text shows on the
			// background-colored inset.
			Color fontColor = Theme.fill;
			if (isHighlighted()) {
				fillColor = Theme.secondary;
			} else {
				fillColor = Theme.border;
			}
			String label = model.getTitle();
			FontMetrics fm = g.getFontMetrics();
			int strWidth = fm.stringWidth(label);
			int strHeight = fm.getHeight();
			int oldSize = g.getFont().getSize();
			int size = oldSize;
			int testW = w;
			int testStr = strWidth;
			// shrink the font until the label fits inside the oval
			while ((testW < testStr) || h < (strHeight + 2)) {
				// Each pass reads the current font size from the Graphics and lowers it by one
				// point. The oval must also be at least 2 pixels taller than the text line for the
				// loop to stop.
				size = g.getFont().getSize() - 1;
				Font f = new Font(
					StringDecoder.unscramble(""),
					Font.BOLD,
					size
				);
				g.setFont(f);
				fm = g.getFontMetrics();
				strWidth = fm.stringWidth(label);
				strHeight = fm.getHeight();
				testW = w;
				testStr = strWidth;
			}
			// Nodes with connectors get a ring 7 pixels outside the oval, narrowed to a third of
			// the height when the oval is under 21 pixels tall; h 15 gives a 5-pixel ring.
			int circumWidth = 7;
			if (links.size() != 0) {
				if (h < 21) {
					circumWidth = h / 3;
				}
				g.setColor(fillColor);
				g.drawOval(
					left - circumWidth,
					top - circumWidth,
					w + 2 * circumWidth,
					h + 2 * circumWidth
				);
			}
			g.setColor(Theme.text);
			g.drawOval(left, top, w, h);
			g.setColor(fillColor);
			g.fillOval(left, top, w, h);
			paintNode(g, left, top, w, h);
			// The inset is 3 pixels inside every edge of the oval.
			if (selected) {
				g.setColor(Theme.background);
				g.fillOval(left + 3, top + 3, w - 6, h - 6);
				fontColor = fillColor;
			}
			// The baseline sits a third of the text height below the vertical center, and leftPad
			// centers the label. Example: top 100, h 30 and text height 18 give a baseline of 100
			// + 15 + 6 = 121.
			int bheight = h / 2;
			int baseline = top + bheight + strHeight / 3;
			int leftPad = w / 2 - strWidth / 2;
			g.setColor(fontColor);
			g.drawString(label, left + leftPad, baseline);
			// Restores the size read before shrinking, so one node's shrink does not carry over to
			// the children and links drawn after it.
			Font restore = new Font(
				StringDecoder.unscramble(""),
				Font.BOLD,
				oldSize
			);
			g.setFont(restore);
			if (expanded) {
				paintOverlay(g);
			}
			drawConnector(g);
		}
		TreeNode child;
		int j, jn = children.size();
		for (j = 0; j < jn; ++j) {
			child = (TreeNode) children.elementAt(j);
			if (child.isActive()) {
				child.drawNode(g);
			}
		}
		Connector link;
		jn = links.size();
		for (j = 0; j < jn; ++j) {
			link = (Connector) links.elementAt(j);
			if (link.isHighlighted()) {
				link.paintLink(g);
			}
		}
	}
	/**
	 * Highlights this node, then walks up through the ancestors. Each ancestor sets its own
	 * highlight and the selected state of its connector toward the child with the given title.
	 */
	public void notifyExpanded(boolean expanded) {
		setHighlighted(expanded);
		if (parent != null) {
			parent.setExpandedByName(model.getTitle(), expanded);
		}
	}
	/**
	 * Only the first connector whose target has the given title is updated. A name with no match
	 * still changes the highlight, and the walk continues upward.
	 */
	private void setExpandedByName(String name, boolean selected) {
		setHighlighted(selected);
		int i, len = children.size();
		for (i = 0; i < len; ++i) {
			if (name.equals(((Connector)links.elementAt(i)).getTarget().model.getTitle())) {
				((Connector)links.elementAt(i)).setSelected(selected);
				break;
			}
		}
		if (parent != null) {
			parent.setExpandedByName(model.getTitle(), selected);
		}
	}
	/**
	 * Returns -1 when no child has the title; among duplicates, the first match wins.
	 */
	public int indexOfChild(String name) {
		int index = -1;
		int n = children.size();
		TreeNode child;
		for (int i = 0; i < n; ++i) {
			child = (TreeNode) children.elementAt(i);
			if (child.model.getTitle().equals(name)) {
				index = i;
				break;
			}
		}
		return index;
	}
	/**
	 * Empty hook; drawNode calls it for expanded nodes, and TreeView calls it once on the last
	 * non-null item root.
	 */
	public void paintOverlay(Graphics g) {}
	public TreeNode getParent() {
		return parent;
	}
	// fills a triangle from this node towards the first and last child
	private void drawConnector(Graphics g) {
		// Drawn only for visited sections with more than one child. The triangle joins the
		// right-middle of this node with the halfway points toward the left-middles of the first
		// and last child.
		if (model.isVisited()) {
			int numChildren = model.childCount();
			if (numChildren > 1) {
				int baseX = this.getRight(),
				baseY = (this.getTop() + this.getBottom()) / 2;
				TreeNode child = (TreeNode) children.elementAt(0);
				int child1X = child.getLeft(),
				child1Y = (child.getTop() + child.getBottom()) / 2;
				child = (TreeNode) children.elementAt(children.size() - 1);
				int child2X = child.getLeft(),
				child2Y = (child.getTop() + child.getBottom()) / 2;
				// Example: base (100,50) and a first child at (200,10) give the point (150,30).
				int midX = baseX + (child1X - baseX) / 2;
				int midY = baseY + (child1Y - baseY) / 2;
				int mid2X = baseX + (child2X - baseX) / 2;
				int mid2Y = baseY + (child2Y - baseY) / 2;
				int[] polyX = new int[3],
				polyY = new int[3];
				polyX[0] = baseX;
				polyX[1] = midX;
				polyX[2] = mid2X;
				polyY[0] = baseY;
				polyY[1] = midY;
				polyY[2] = mid2Y;
				g.fillPolygon(polyX, polyY, 3);
			}
		}
	}
	public static void main(String[] param) {}
}
