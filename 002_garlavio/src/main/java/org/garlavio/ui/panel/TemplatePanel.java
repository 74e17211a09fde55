/*
 * Draws a question's answer lines, a vector of CodeNode objects filled by the model's
 * runWithEntries, one row per node, 15 pixels apart. The constructor and reload both fill the
 * vector and log the template number, the staged description if there is one, and the entries.
 * reload also clears the vector first, registers the model with the tutor session and refreshes
 * the node loader. Painting records contentHeight, the y of the last row, which subclasses use for
 * hit testing. paintItem is the hook subclasses override to colour a row.
 */
package org.garlavio.ui.panel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.util.Vector;

import org.garlavio.exam.ExamModel;
import org.garlavio.feedback.TutorSession;
import org.garlavio.quiz.Item;
import org.garlavio.quiz.StagedItem;
import org.garlavio.ui.log.EventLogger;
import org.garlavio.config.TutorSettings;
import org.garlavio.model.ExpressionProcessor;
import org.garlavio.core.ui.NodeTree;
import org.garlavio.tutor.node.CodeNode;
import org.garlavio.ui2.BasePanel;

import unnamed.StringDecoder;

/**
 * It is a base class for panel used for solving questions.  Panels extending
 * this class do not know how questions were built.
 */

public class TemplatePanel extends BasePanel implements ComponentListener
{	protected final int leftMargin = 20, topMargin = 20;		
	protected ActionListener actionListener;
	
	protected Vector items;				// vector of header and code nodes	
	protected ExamModel settings;			// keeps track of examinee's progress
	protected TutorSession helper; 
	protected EventLogger log; 
	protected NodeTree loader;	
	protected Font normalFont, boldFont; 
	protected Color backgroundColor, foregroundColor;	
	protected ExpressionProcessor model; 
	

	private Color highlightColor;
	protected int contentHeight = 0;
	private int width = 400;
    private static final int PREFERRED_WIDTH = 400, PREFERRED_HEIGHT = 4000;
    protected FontMetrics normalMetrics, boldMetrics;
	
	public static final int ROW_HEIGHT = 15;
public void actionPerformed(ActionEvent e){}
	
public void componentShown(ComponentEvent e){}

public void paintComponent(Graphics g) {
	super.paintComponent(g);
	CodeNode node;
	// Fonts and colours are created here on the first paint, so foregroundColor and highlightColor
	// stay null until then.
	initStyles(g);		// initialze styles, fonts, colors
	width = getWidth();

	boolean useGray = true;
	
	// calculate locations for various fields and parameters
	int i = 0, k = topMargin, n = items.size();

				while (i<n) {
					node = (CodeNode) items.elementAt(i);
					paintItem(g, node, k);
					k += TemplatePanel.ROW_HEIGHT;
					if(TutorSettings.defaultCodeLined){
						 // Rows 1, 3, 5 and so on get a band of 15 horizontal lines from the new k
						 // upward. The band is drawn after the node in a translucent colour, so
						 // the text still shows.
						 if (useGray) {	// fill every other row with the highlight color
							 int tmp = k;
								g.setColor(highlightColor);
								while (tmp > (k - TemplatePanel.ROW_HEIGHT)) {
									g.drawLine(0, tmp, width, tmp);
									tmp--;
								}
						 }
						 useGray = !useGray;	
					}
					i++;
				}
			// For example, three items draw at 20, 35 and 50, k ends at 65, and contentHeight
			// becomes 50. With no items, contentHeight is 5.
			contentHeight = k - TemplatePanel.ROW_HEIGHT;
}

public void componentHidden(ComponentEvent e){
	
}
public void componentMoved(ComponentEvent e){
	
}
public void componentResized(ComponentEvent e){
	
	this.repaint();
}

public void reload() {
	// The vector is emptied before the model refills it, so only the current question's entries
	// remain.
	items.removeAllElements();	
	model.runWithEntries(items);	
	Item item = model.getInput();
	log.addEvent(new StringBuffer("Using Template # ").append(
			item.getNumber()).toString(), 11);
	if (item instanceof StagedItem)
		log.addEvent(((StagedItem)item).describe(), 11);	
	log.appendEvents(items, 11);
	// Only reload registers the model with the tutor session; the constructor does not.
	helper.addTutor(model);
	loader = model.getCollector();			
}
public TemplatePanel(ExpressionProcessor model, ExamModel settings, TutorSession helper, EventLogger log, ActionListener actionListener) {
	super();
	this.model = model;
	this.settings = settings;
	this.helper = helper;
	this.log = log;
    this.actionListener = actionListener;
	items = new Vector(0x5, 2);
		
	model.runWithEntries(items);
			
	// log directions
	Item item = model.getInput();
	log.addEvent(new StringBuffer("Using Template # ").append(
	item.getNumber()).toString(), 11);
	if (item instanceof StagedItem)
	log.addEvent(((StagedItem)item).describe(), 11);	
	log.appendEvents(items, 11);
	loader = model.getCollector();
	
	setPreferredSize(new Dimension(PREFERRED_WIDTH, PREFERRED_HEIGHT));
}
protected void initStyles(Graphics g)
{
      // FontMetrics need a Graphics, so styles are built lazily here, once, rather than in the
      // constructor. normalFont being null serves as the not-yet-built flag.
      if (normalFont == null)
      {
    	  normalFont = new Font(TutorSettings.fontName, Font.PLAIN, 14);    	  
          normalMetrics = g.getFontMetrics(normalFont);
          boldFont = new Font(TutorSettings.fontName, Font.BOLD, 14); // must be same   		size
          boldMetrics = g.getFontMetrics(boldFont);
          backgroundColor = Color.white;         
          setBackground(backgroundColor);       
          foregroundColor = Color.black.darker().darker().darker();
          highlightColor = new Color(0xab, 0xff, 0xab, 0x78);
      }
           
    g.setFont(normalFont);
}
public static void main(String[] args) {}

protected void paintItem(Graphics g, CodeNode node, int k) {
	g.setColor(foregroundColor);
	
	node.draw(g, 0, leftMargin, k);
	
}
private void printTree(){
	int i = 0, n = items.size();
	String Tab = "";
	while (i<n) {
		if(((CodeNode)items.elementAt(i)).getText().startsWith(StringDecoder.unscramble("")))
		{
			Tab = Tab.substring(0, Tab.length() - 3);		
		}
		System.out.println(Tab+((CodeNode)items.elementAt(i)).getText());
		if(((CodeNode)items.elementAt(i)).getText().equals(StringDecoder.unscramble("")))
		{
			Tab += StringDecoder.unscramble("");
		}
		i++;
	}
}
}
