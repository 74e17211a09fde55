/*
 * Builds a vertical column of step widgets, one for each question the scope reports as selected,
 * and lays them out inside its own bounds. Clicks and resets are passed on to every step.
 * createStep first asks the owning node view for a matching step and then asks that view's parent.
 * refresh and render are handed to the owning node view.
 */
package org.garlavio.c.c.a.view;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.Vector;

import org.garlavio.core.source.MarkupElement;
import org.garlavio.core.source.Question;
import org.garlavio.core.ui.Scope;
import org.garlavio.ui.widget.Widget;
import org.garlavio.app.ui.widget.tree.node.NodeView;
import org.garlavio.ui.widget.step.ReferenceStep;
import org.garlavio.ui.widget.step.Step;
import org.garlavio.ui.widget.step.TextStep;
import org.garlavio.app.ui.widget.view.link.Connection2;

public class ContainerView extends Widget
{
	private NodeView parent;
	private Scope node;
	private Vector children;
	boolean collapsed, dirty;
		
	private static final int MARGIN = 20;
	private static final int SPACING = 5;
	private static final boolean ENABLED = true;

	/**
	 * The search climbs one level at a time: the owning view is asked first, and its parent only
	 * when that returns null.
	 */
	public Step createStep(Question r)
	{
		Step s = parent.createView(r);
		
		if (s != null)
			return s;
		
		return parent.getParent().createStep(r);
	}

	public ContainerView(Scope node, NodeView parent)
	{
		this.node = node;
		this.parent = parent;
		
		children = new Vector(2, 1);
		
		Vector sub = new Vector(5, 1);
		
		// collectSelected fills sub. Markup elements become ReferenceSteps that keep this
		// container as their back reference, and every other question becomes a plain TextStep.
		node.collectSelected(sub);
		
		for (int a = 0, size2 = sub.size(); a < size2; a++) {
			Question question = (Question)
				sub.elementAt(a);
			
			if (question instanceof MarkupElement)
				children.addElement(new ReferenceStep(
					question, this));
			else
				children.addElement(new TextStep(
					question));
		}
	}

	public void handleClick(int x, int y)
	{
		int s = children.size();
		
		for (int a = 0; a < s; a++) {
			Step node = (Step)
				children.elementAt(a);
				
			node.handleClick(x, y);
		}
	}

	public static void main(String[] args)
	{

	}
	
	public void refresh(Connection2 c)
	{
		parent.refresh(c);
	}

	public void reset()
	{
		for (int a = 0, size = children.size(); a < size; a++) {
			Step step = (Step)
				children.elementAt(a);
			
			step.reset();
		}
	}

	public int layout(Graphics g, Font f, FontMetrics m, int x, int y, int w)
	{
		// Children sit SPACING in from the left with a width 2*SPACING narrower. The first starts
		// SPACING plus two thirds of the ascent below the top, and each later gap adds SPACING
		// plus a third of the ascent. With y=100 and ascent 12, the first child starts at
		// 100+5+8=113; a 20-pixel child moves the next one to 113+20+5+4=142.
		super.layout(g, f, m, x, y, w);

		int size = children.size();
		int spent = 0;
		
		// Layout the inner items
		
		int baseY = this.y + SPACING + 2 * (super.ascent / 3);
		
		for (int a = 0; a < size; a++) {
			Step sub = (Step)
				children.elementAt(a);
				
			spent = sub.layout(g, f, m, this.x + SPACING,
				baseY, super.width - 2 * SPACING);

			baseY += spent + SPACING + super.ascent / 3;
		}

		// The height runs from the top edge to just past the gap after the last child.
		super.height = baseY - this.y;
		
		return super.height;
	}
	
	public void render(Connection2 c)
	{
		parent.render(c);
	
	}
	
	public Step createView(Question item)
	{
		for (int a = 0, s = children.size(); a < s; a++) {
			Step sub = (Step)
				children.elementAt(a);
				
			// Items are matched by identity, not equals. The result is null when no step holds the
			// item.
			if (sub.getItem() == item)
				return sub;
		}
		
		return null;
	}

}
