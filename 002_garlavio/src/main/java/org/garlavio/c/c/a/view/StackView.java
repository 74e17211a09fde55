/*
 * Mirrors a component stack as a column of node views, leaving out the element at index 0, framed
 * by a 3D rectangle with a title tab. reset compares the stack size with lastCount to notice
 * pushes and pops: it appends a view for the top element or trims views from the end, and then
 * resets every view. createView asks only the last, topmost view. createStep asks the RootView's
 * list view and then its global view.
 */
package org.garlavio.c.c.a.view;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.Vector;

import org.garlavio.engine.exec.FunctionDefinition;
import org.garlavio.core.source.Question;
import org.garlavio.core.ui.ComponentStack;
import org.garlavio.core.ui.Scope;
import org.garlavio.ui.widget.ColorScheme;
import org.garlavio.ui.widget.Node;
import org.garlavio.app.ui.widget.tree.node.MethodView;
import org.garlavio.app.ui.widget.tree.node.NodeView;
import org.garlavio.ui.widget.step.Step;

public class StackView extends Node
{
	private static final int PADDING = 10;
	private final String title = "Stack";
	protected ComponentStack nodes;
	Vector children = null;
	/**
	 * The stack size seen at the last sync.
	 */
	private int lastCount = 0;
	
	public Step createView(Question r)
	{
		if (children.size() == 0)
			return null;
		NodeView v = (NodeView) children.lastElement();
			
		return v.createView(r);
	}
	
	public int layout(Graphics g, Font f, FontMetrics m, int x, int y, int w)
	{
		super.layout(g, f, m, x, y, w);
		
		int baseY = this.y + PADDING
			+ 2 * (super.ascent / 3);
			
		int size = children.size();
		
		int spent = 0;
		
		for (int a = 0; a < size; a++) {
			NodeView view = (NodeView)
				children.elementAt(a);
			
			spent = view.layout(g, f, m, this.x + PADDING,
				baseY, super.width - 20);
				
			// Nested views are separated by a fixed 10-pixel gap.
			baseY += spent + 10;
		}

		g.setColor(ColorScheme.shades[super.depth]);
		
		g.draw3DRect(this.x, this.y, super.width, baseY - this.y,
			true);

	
		int width = g.getFontMetrics().stringWidth(
			title);
			
		g.setColor(ColorScheme.shades[0]);
			
		g.drawLine(this.x + PADDING - 4, this.y,
			this.x + PADDING + width + 4, this.y);
			
		g.setColor(ColorScheme.text);
			
		g.drawString(title, this.x + PADDING,
			this.y + super.ascent / 3);

		// The height adds a third of the ascent below the frame.
		super.height = super.ascent / 3 + baseY - this.y;

		return super.height;
	}

	public void reset()
	{
		int size = nodes.size();
		
		// On growth, only the stack's last element gets a new view in this call, however much the
		// size rose.
		if (lastCount < size) {
			lastCount = size;
			
			Scope itm = (Scope)
				nodes.lastElement();
				
			addNode(itm, children);
		}
		else
		if (lastCount > size && size > 0) {
			// With lastCount 4 and size 2, two views are removed from the end, and after each
			// removal the new last view recomputes its depth.
			for (; lastCount > size; lastCount--) {
				children.removeElementAt(children.size() - 1);
				
				if (children.size() > 0)
					((NodeView) children.lastElement()).computeDepth();
			}
		}

		for (int a = 0; a < children.size(); a++) {
			NodeView view = (NodeView)
				children.elementAt(a);

			view.reset();	
		}
	}

	private void addNode(Scope item, Vector list)
	{
		// Function definitions get a MethodView with this as parent. Any other scope becomes a
		// NodeView chained under the current last view and registered as its child.
		if (item.getContext() instanceof FunctionDefinition)
			list.add(new MethodView(item, this));
		else {
			NodeView last = null;
			
			if (list.size() > 0)
				last = (NodeView) list.lastElement();
			
			NodeView node = new NodeView(item, last);
		
			list.add(node);
			
			if (last != null)
				last.addChild(node);
		}
	}

	public StackView(ComponentStack nodes, RootView parent)
	{
		super(parent);
		
		this.nodes = nodes;
		lastCount  = nodes.size();
		
		children = new Vector(2, 1);
		
		// Starts at index 1, so the bottom stack element never gets a view here.
		for (int a = 1; a < lastCount; a++)
			addNode((Scope) nodes.elementAt(a), children);
	}
	
    public void handleClick(int x, int y)
    {
    	// propagate event
    	
    	for (int a = 0, size = children.size(); a < size; a++) {
    		NodeView n = (NodeView)
    			children.elementAt(a);
    			
    		n.handleClick(x, y);
    	}
    }

	public static void main(String[] args)
	{
		
	}
	
	public Step createStep(Question r)
	{
		Step s =
			((RootView) super.parent).findInList(r);
			
		if (s != null)
			return s;
		
		return ((RootView) super.parent).findInGlobal(r);
	}
}
