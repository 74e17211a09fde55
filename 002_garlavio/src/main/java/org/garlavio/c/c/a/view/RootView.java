/*
 * Top-level node that builds the global, stack and list views from an expression processor's state
 * and stacks them vertically with 10-pixel gaps. computeDepth creates those views along with the
 * link list and link panel, so it must run before reset, handleClick, the find methods or layout,
 * which also uses the panel. The find methods expose each child's createView, so siblings can look
 * up steps held by one another. refresh and render add connections to and remove them from the
 * shared link list.
 */
package org.garlavio.c.c.a.view;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.Vector;

import org.garlavio.model.ExpressionProcessor;
import org.garlavio.core.source.Question;
import org.garlavio.core.ui.ComponentStack;
import org.garlavio.core.ui.InterpreterContext;
import org.garlavio.core.ui.Scope;
import org.garlavio.ui.widget.Node;
import org.garlavio.ui.widget.step.Step;
import org.garlavio.app.ui.widget.view.link.Connection2;
import org.garlavio.app.ui.widget.view.link.LinkList;
import org.garlavio.app.ui.widget.view.link.LinkPanel;

public class RootView extends Node
{
	private static final boolean DEBUG = false;
	private GlobalView globalView;
	private StackView stackView;
	private ListView listView;
	private ExpressionProcessor model;
	private LinkPanel renderer;
	private LinkList dispatcher;
		
	public Step findInStack(Question r)
	{
		return stackView.createView(r);
	}
	
	public void render(Connection2 c)
	{
		dispatcher.remove(c);
	}
	
	public int measure(Graphics g, Font f, FontMetrics m, int x, int y, int w)
	{
		// Reserves 30 pixels of width, so with w=400 the layout runs at 370.
		int minSpace = 30;
		
		return layout(g, f, m, x, y, w - minSpace);
	}

	public RootView(ExpressionProcessor model)
	{
		super(null);
		
		this.model = model;
	}
	
	public Step findInGlobal(Question r)
	{
		return globalView.createView(r);
	}
	
	/**
	 * As the root it holds no steps of its own, so lookups that reach it end with null.
	 */
	public Step createView(Question r)
	{
		return null;
	}
	
	public void refresh(Connection2 c)
	{
		dispatcher.add(c);
	}

	public Step findInList(Question r)
	{
		return listView.createView(r);
	}

	public void reset()
	{
		listView.reset();
		globalView.reset();
		stackView.reset();
	}

	public void dispose()
	{
		globalView = null;
		stackView = null;
		listView = null;
		dispatcher = null;
		renderer = null;
	}

	public static void main(String[] args)
	{

	}
	
	public void computeDepth()
	{
		InterpreterContext context = model.getState();
		
		ComponentStack nodes = context.getComponents();

		stackView = new StackView(nodes, this);
	
		Vector global = nodes.getCompositeChildren();
		
		// The first composite child of the component stack is taken as the global scope.
		globalView = new GlobalView((Scope)
			global.firstElement(), this);
			
		listView = new ListView(context.getLookup(), this);

		dispatcher = new LinkList();
		
		renderer = new LinkPanel(dispatcher);
	}
	
	public Step createStep(Question r)
	{
		return null;
	}
	
	protected int layout(Graphics g, Font f, FontMetrics m, int x, int y, int w)
	{
		super.layout(g, f, m, x, y, w);

		int globalHeight = 0, stackHeight = 0, listHeight = 0; 

		if (globalView != null)
			globalHeight =
				globalView.layout(g, f, m, super.x, super.y, super.width);
		
		if (stackView != null)
			stackHeight = stackView.layout(g, f, m, super.x, super.y + globalHeight + 10, super.width);

		if (listView != null)
			listHeight =
			listView.layout(g, f, m, super.x, super.y + globalHeight + 10 + stackHeight + 10, super.width);

		// Once the children are placed, the link panel refreshes and paints its links over the
		// same region.
		renderer.refresh();
			
		renderer.paint(g, f, m, super.x, super.y, super.width);

		// With heights of 50 for global, 80 for stack and 40 for list, the result is
		// 50+10+80+10+40+10=200.
		super.height = globalHeight + 10 + stackHeight + 10 + listHeight + 10;
		
		return super.height;
	}
	
    public void handleClick(int x, int y)
    {
    	// propagate event
    	
    	globalView.handleClick(x, y);
    	stackView.handleClick(x, y);
    	listView.handleClick(x, y);
    }
    
}
