/*
 * Shows the flagged choice questions of a value pool as text steps inside a rounded frame in the
 * depth's shade, with a label tab on the top edge. computeDepth keeps the step list in step with
 * the pool: it drops steps whose question is no longer flagged and adds steps for flagged pool
 * questions that have none yet. reset runs that sync before resetting each step. Lookups for
 * questions not held here go through the RootView parent, stack first and then global.
 */
package org.garlavio.c.c.a.view;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.Vector;

import org.garlavio.core.source.ChoiceQuestion;
import org.garlavio.core.source.Question;
import org.garlavio.core.ui.ValuePool;
import org.garlavio.ui.widget.ColorScheme;
import org.garlavio.ui.widget.Node;
import org.garlavio.ui.widget.step.Step;
import org.garlavio.ui.widget.step.TextStep;
import unnamed.StringDecoder;

public class ListView extends Node
{
	private static final int PADDING = 5;
	private ValuePool node;
	private Vector items;
	
	public int layout(Graphics g, Font f, FontMetrics m, int x, int y, int w)
	{
		super.layout(g, f, m, x, y, w);
		
		int size = items.size(), spent = 0;
		
		int baseY = this.y + PADDING + 2 * (super.ascent / 3);
		
		// Steps are laid out from last to first, so the most recently added step appears at the
		// top.
		for (int a = size - 1; a >= 0; a--) {
			TextStep sub = (TextStep)
				items.elementAt(a);
				
			spent = sub.layout(g, f, m, this.x + PADDING,
				baseY, super.width - 10);

			baseY += spent + PADDING + super.ascent / 3;
		}

		g.setColor(ColorScheme.shades[super.depth]);
		
		g.drawRoundRect(this.x, this.y, super.width, baseY - this.y, 10, 10);
		
		// Four filled 5-pixel strips along the edges thicken the rounded outline.
		g.fillRoundRect(this.x, this.y, 5, baseY - this.y, 10, 10);
		g.fillRoundRect(this.x + super.width - 5, this.y, 5, baseY - this.y, 10, 10);
		g.fillRoundRect(this.x, this.y, super.width, 5, 10, 10);
		g.fillRoundRect(this.x, baseY - 5, super.width, 5, 10, 10);
		
		String label = StringDecoder.unscramble("");
		
		int width = g.getFontMetrics().stringWidth(
			label);
			
		g.setColor(ColorScheme.shades[0]);
			
		// The background-shade line and strip clear the border behind the label, with 4 pixels of
		// margin on each side.
		g.drawLine(this.x + 10 - 4, this.y,
			this.x + 10 + width + 4, this.y);
			
		g.fillRect(this.x + 10 - 4, this.y, width + 8, 5);
			
		g.setColor(ColorScheme.text);	
			
		g.drawString(label, this.x + 10,
			this.y + super.ascent / 3);

		super.height = baseY - this.y;
		
		return super.height;
	}
	
	public ListView(ValuePool node, RootView parent)
	{
		super(parent);
		
		this.node = node;
		
		items = new Vector(2, 1);
			
		computeDepth();
	}
	
	public static void main(String[] args)
	{
		
	}
	
	private void computeDepth()
	{
		// The sync works on a clone, so removing matched questions does not change the pool's own
		// vector.
		Vector q = (Vector) node.getItems().clone();
		
		int a = 0, size = items.size();
		
		// Each existing step's question is struck from q whether it stays or goes, so afterwards q
		// holds only questions that have no step. With items [A,B], pool [A,B,C], B unflagged and
		// C flagged, B's step is dropped, q becomes [C], and a step for C is added, giving [A,C].
		while (a < size) {
			Question itm =
				((TextStep) items.elementAt(a)).getItem();
			
			if (itm.isFlagged() == false) {
				items.removeElementAt(a);
				
				size--;
			}
			else
				a++;
			
			q.removeElement(itm);
		}
		
		size = q.size();
		
		for (a = 0; a < size; a++) {
			// Every pool item left in q is cast to ChoiceQuestion.
			Question itm = (ChoiceQuestion)
				q.elementAt(a);
				
			if (itm.isFlagged() == true)
				items.addElement(new TextStep(itm));
		}
	}
	
	public Step createView(Question r)
	{
		int size = items.size();
		
		for (int a = 0; a < size; a++) {
			Step s = (Step) items.elementAt(a);
			
			// Matched by identity; the result is null when no step holds the question.
			if (s.getItem() == r)
				return s;
		}
		
		return null;
	}

	public void reset()
	{
		computeDepth();
		
		for (int a = 0, s = items.size(); a < s; a++)
			((TextStep) items.elementAt(a)).reset();
	}

	public Step createStep(Question r)
	{
		Step s = ((RootView) super.parent).findInStack(r);
		
		if (s != null)
			return s;
		
		return ((RootView) super.parent).findInGlobal(r);
	}
	
    public void handleClick(int x, int y)
    {
    	// propagate event
    	
    	for (int a = 0, size = items.size(); a < size; a++) {
    		TextStep n = (TextStep)
    			items.elementAt(a);
    			
    		n.handleClick(x, y);
    	}
    }
}
