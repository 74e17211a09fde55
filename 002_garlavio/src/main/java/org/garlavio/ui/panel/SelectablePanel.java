/*
 * Adds a single highlighted line to the template panel: the node whose index equals selectedIndex
 * is drawn in red when feedback animation is on.
 */
package org.garlavio.ui.panel;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.ActionListener;

import org.garlavio.exam.ExamModel;
import org.garlavio.feedback.TutorSession;
import org.garlavio.ui.log.EventLogger;
import org.garlavio.config.TutorSettings;
import org.garlavio.model.ExpressionProcessor;
import org.garlavio.tutor.node.CodeNode;

public class SelectablePanel extends TemplatePanel
{

	public void setSelectedIndex(int i)
	{
		selectedIndex = i;	
		repaint();
	}
	protected void paintItem(Graphics g, CodeNode node, int k) {
		int j = node.getIndex();
		// Any other node, or every node when the setting is off, uses the normal foreground
		// colour.
		if(TutorSettings.defaultFeedbackAnimation && j == selectedIndex){
			g.setColor(selectedColor);
			
		}
		else
		{
			g.setColor(foregroundColor);	
		}
		node.draw(g, 0, leftMargin, k);
		
	  }
	public SelectablePanel(ExpressionProcessor model, ExamModel settings, TutorSession helper, EventLogger log, ActionListener actionListener) {
		super(model, settings, helper, log, actionListener);
	}
	public static void main(String[] args) {

	}
	public void clearSelectedIndex(){
		// Unlike setSelectedIndex, this does not repaint, so the old highlight stays visible until
		// the next paint.
		selectedIndex = -1;
	}
	protected int selectedIndex;
	protected Color selectedColor = Color.red;
}
