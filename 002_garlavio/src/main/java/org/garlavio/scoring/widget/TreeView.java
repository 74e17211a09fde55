/*
 * Abstract panel that places AbstractWidget items on a grid of cells. Each item covers a rectangle
 * that starts at its start index and bias and spans its capacity and max value. The constructor
 * builds the items, pushes overlapping items to random cells, and then computeBounds shifts
 * everything so the smallest coordinates become 0 and records the grid size. Each paint derives
 * cell and gap sizes from the panel size and that grid, lays the items out, picks a font from the
 * vertical gap, and paints every item. Mouse and point queries walk the items in order and stop at
 * the first that answers.
 */
package org.garlavio.scoring.widget;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.util.Random;
import java.util.Vector;

import javax.swing.JPanel;

import org.garlavio.history.History;
import org.garlavio.a.f.relation.RelationMatrix;
import org.garlavio.tree.DocumentSet;
import org.garlavio.util2.Theme;
import unnamed.StringDecoder;

public abstract class TreeView extends JPanel {
	/**
	 * Passed to each item's setMode by refreshItems.
	 */
	protected int margin;
	/**
	 * Receives, through addLine, the label of the cell chosen in selectAt.
	 */
	protected History listener;
	/**
	 * Grid size in cells: it starts at 10 by 10, bounds random placement, and divides the panel
	 * size in paintComponent.
	 */
	private int boundsWidth;
	protected MouseController root;
	private int boundsHeight;
	protected DocumentSet model;
	protected Vector items;
	protected RelationMatrix selection;
	public static final int DEFAULT_GAP_X = 10;
	public static final int DEFAULT_GAP_Y = 10;
	protected MouseController createRootNode(
		DocumentSet model, TreeView widget
	) {
		return new MouseController(model, widget);
	}
	/**
	 * Returns the first item result that has a hit code or the stop flag. Otherwise the last
	 * item's result is returned, or HIT_NONE when there are no items.
	 */
	public ClickResult handleMouse(MouseEvent evt) {
		ClickResult result = new ClickResult(TreeNode.HIT_NONE, false);
		int i, len = items.size();
		AbstractWidget item;
		for (i = 0; i < len; ++i) {
			item = (AbstractWidget) items.elementAt(i);
			result = item.handleMouse(evt);
			if ((result.getCode() != TreeNode.HIT_NONE) || result.isStopped()) {
				break;
			}
		}
		return result;
	}
	public boolean containsPoint(int x, int y) {
		boolean ret = false;
		int i, len = items.size();
		AbstractWidget item;
		for (i = 0; i < len; ++i) {
			item = (AbstractWidget) items.elementAt(i);
			ret = item.hasValueAt(x, y);
			if (ret) break;
		}
		return ret;
	}
	/**
	 * Moves every other item to random cells within the current grid until it no longer overlaps
	 * the given widget, then re-resolves all items pairwise.
	 */
	protected void separateItems(AbstractWidget widget) {
		int x, y;
		Random r = new Random();
		int i, len = getItemCount();;
		AbstractWidget item;
		for (i = 0; i < len; ++i) {
			item = (AbstractWidget) items.elementAt(i);
			if (item != widget) {
				while (overlaps(widget, item)) {
					x = r.nextInt(getBoundsWidth());
					y = r.nextInt(getBoundsHeight());
					item.setStartIndex(x);
					item.setBias(y);
				}
			}
		}
		resolveOverlaps();
	}
	// true when the cell ranges of the two items intersect in both directions
	private boolean overlaps(AbstractWidget a, AbstractWidget b) {
		boolean overlaps = false;
		boolean aOverB, bOverA;
		int a1 = a.getStartIndex();
		int a2 = a.getStartIndex() + a.getCapacity() - 1;
		int ah1 = a.getBias();
		int ah2 = a.getBias() + a.getMaxValue() - 1;
		int b1 = b.getStartIndex();
		int b2 = b.getStartIndex() + b.getCapacity() - 1;
		int bh1 = b.getBias();
		int bh2 = b.getBias() + b.getMaxValue() - 1;
		// A product (p - lo) * (p - hi) is zero or negative exactly when p lies between lo and hi
		// inclusive, so this tests whether an end of a falls inside b on both axes. Example: a1 3,
		// b1 2 and b2 5 give 1 * -2 = -2, which is inside.
		if (
				(
					((a1 - b1) * (a1 - b2) <= 0) ||
					((a2 - b1) * (a2 - b2) <= 0)
				) &&
				(
					((ah1 - bh1) * (ah1 - bh2) <= 0) ||
					((ah2 - bh1) * (ah2 - bh2) <= 0)
				)
		) {
			aOverB = true;
		} else {
			aOverB = false;
		}
		// The same test with the roles swapped catches b lying wholly inside a, where neither end
		// of a is inside b.
		if (
				(
					((b1 - a1) * (b1 - a2) <= 0) ||
					((b2 - a1) * (b2 - a2) <= 0)
				) &&
				(
					((bh1 - ah1) * (bh1 - ah2) <= 0) ||
					((bh2 - ah1) * (bh2 - ah2) <= 0)
				)
		) {
			bOverA = true;
		} else {
			bOverA = false;
		}
		if (aOverB || bOverA) {
			overlaps = true;
		} else {
			overlaps = false;
		}
		return overlaps;
	}
	/**
	 * Returns the largest capacity among the items, or 0 when there are none.
	 */
	public int getMaxDepth() {
		int maxW = 0;
		int currentW = 0;
		int i, len = items.size();
		AbstractWidget item;
		for (i = 0; i < len; ++i) {
			item = (AbstractWidget) items.elementAt(i);
			currentW = item.getCapacity();
			if (currentW > maxW) {
				maxW = currentW;
			}
		}
		return maxW;
	}
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		// Reserves a fiftieth of the height, then divides by the grid. Example: an 800 by 600
		// panel on a 10 by 10 grid gives w 80 and h (600 - 12) / 10 = 58.
		int h = getSize().height - (getSize().height / 50);
		int w = getSize().width / boundsWidth;
		h = h / boundsHeight;
		// Continuing the example: gapX is 53 and gapY is 41. The five-sixths cap does not apply
		// because 246 is not above 265, and gapY 41 selects font size 16.
		int gapX = w * DEFAULT_GAP_X / 15;
		int gapY = h * DEFAULT_GAP_Y / 14;
		if ((gapY * 6) > (gapX * 5)) gapY = (gapX * 5) / 6;
		// Items are reset and laid out again on every paint, so their sizes follow the current
		// panel size.
		resetItems();
		layoutItems(gapX, gapY, w, h);
		int fontSize = 0;
		if (gapY < 20) fontSize = 14;
		else if (gapY < 30) fontSize = 15;
		else fontSize = 16;
		Font f = new Font(
			StringDecoder.unscramble(""), 
			Font.BOLD, 
			fontSize
		);
		g.setFont(f);
		applyFont(f);
		setBackground(Theme.frame);
		AbstractWidget item;
		// Keeps the last item root that is not null; its overlay is painted after all items, so it
		// lies on top.
		TreeNode anchor = null;
		TreeNode itemRoot;
		int i, len = getItemCount();
		for (i = 0; i < len; ++i) {
			item = (AbstractWidget) items.elementAt(i);
			itemRoot = item.getRoot();
			if (itemRoot != null) anchor = itemRoot;
			item.paintView(g);
		}
		if (anchor != null) anchor.paintOverlay(g);
	}
	public boolean containsAny(int x, int y) {
		boolean hit = false;
		int i, len = items.size();
		AbstractWidget item;
		for (i = 0; i < len; ++i) {
			item = (AbstractWidget) items.elementAt(i);
			if (item.isVisibleAt(x, y)) {
				hit = true;
				break;
			}
		}
		return hit;
	}	
	/**
	 * Item 0 never moves; each later item is moved to random cells until it overlaps none of the
	 * items before it. After any move, the pass over the earlier items repeats, since a new cell
	 * can collide with an item already checked.
	 */
	private void resolveOverlaps() {
		int i, len = items.size();
		AbstractWidget item;
		int x, y;
		Random r = new Random();
		int j;
		boolean overlaps = true;
		AbstractWidget nextItem;
		for (i = 1; i < len; ++i) {
			overlaps = true;
			item = (AbstractWidget) items.elementAt(i);
			while (overlaps) {
				overlaps = false;
				for (j = 0; j < i; ++j) {
					nextItem = (AbstractWidget) items.elementAt(j);
					while (overlaps(item, nextItem)) {
						x = r.nextInt(getBoundsWidth());
						y = r.nextInt(getBoundsHeight());
						item.setStartIndex(x);
						item.setBias(y);
						overlaps = true;
					}
				}
			}
		}
	}
	protected Vector createItems(int numResults) {
		Vector result = null;
		return result;
	}
	public static void main(String[] param) {}
	public void layoutItems(int gapX, int gapY, int width, int height) {
		AbstractWidget item;
		int i, len = getItemCount();
		for (i = 0; i < len; ++i) {
			item = (AbstractWidget) items.elementAt(i);
			item.setBounds(gapX, gapY, width, height);
		}
	}
	/**
	 * Finds the lowest and highest occupied cells, stores their span as the grid size, and shifts
	 * every item so the minimum becomes 0. Example: items on columns 2..4 and 6..8 give
	 * boundsWidth 7 and move to columns 0..2 and 4..6.
	 */
	protected void computeBounds() {
		int minX = boundsWidth, minY = boundsHeight,
			maxX = 0, maxY = 0;
		AbstractWidget item;
		int temp;
		int i, len = items.size();
		for (i = 0; i < len; ++i) {
			item = (AbstractWidget) items.elementAt(i);
			if ((temp = item.getStartIndex() + item.getCapacity() - 1) >= maxX) {
				maxX = temp;
			}
			if ((temp = item.getStartIndex()) < minX) {
				minX = temp;
			}
			if ((temp = item.getBias() + item.getMaxValue() - 1) >= maxY) {
				maxY = temp;
			}
			if ((temp = item.getBias()) < minY) {
				minY = temp;
			}
		}
		boundsHeight = maxY - minY + 1;
		boundsWidth = maxX - minX + 1;
		for (i = 0; i < len; ++i) {
			item = (AbstractWidget) items.elementAt(i);
			item.setBias(item.getBias() - minY);
			item.setStartIndex(item.getStartIndex() - minX);
		}
	}
	private void resetItems() {
		int i, len = items.size();
		AbstractWidget item;
		for (i = 0; i < len; ++i) {
			item = (AbstractWidget) items.elementAt(i);
			item.applyOffset();
		}
	}
	public boolean hitItemAt(int x, int y) {
		boolean hit = false;
		int i, len = items.size();
		AbstractWidget item;
		for (i = 0; i < len; ++i) {
			item = (AbstractWidget) items.elementAt(i);
			if (item.containsPoint(x, y)) {
				hit = true;
				break;
			}
		}
		return hit;
	}
	public int getBoundsWidth() {
		return boundsWidth;
	}
	public int getItemCount() {
		return items.size();
	}
	private void applyFont(Font f) {
		int i, len = items.size();
		AbstractWidget item;
		for (i = 0; i < len; ++i) {
			item = (AbstractWidget) items.elementAt(i);
			item.setFont(f);
		}
	}
	/**
	 * Sends only the first hit's label to the listener and returns whether any item hit.
	 */
	public boolean selectAt(int x, int y) {
		int i, len = items.size();
		boolean hit = false;
		AbstractWidget item;
		LabelHit result;
		for (i = 0; i < len; ++i) {
			item = (AbstractWidget) items.elementAt(i);
			result = item.getCellAt(x, y);
			if (result.isHit()) {
				hit = true;
				listener.addLine(result.getLabel());
				break;
			}
		}
		return hit;
	}
	public int getBoundsHeight() {
		return boundsHeight;
	}
	/**
	 * Sets the mode of one item per model entry to margin.
	 */
	protected void refreshItems() {
		int i, len = model.size();
		AbstractWidget item;
		for (i = 0; i < len; ++i) {
			item = (AbstractWidget) items.elementAt(i);
			item.setMode(margin);
		}
	}
	/**
	 * The order matters: the items must exist before resolveOverlaps, and overlaps are removed
	 * before computeBounds, so the stored grid and the zero-based shift describe the final
	 * positions.
	 */
	public TreeView(DocumentSet model, History listener) {
		this.model = model;
		this.listener = listener;
		items = new Vector(5, 5);
		boundsHeight = 10;
		boundsWidth = 10;
		root = createRootNode(this.model, this);
		items = createItems(this.model.size());
		resolveOverlaps();
		computeBounds();
		refreshItems();
	}
}
