/*
 * Builds the layout metrics for a logical expression node's text box from its neighbouring boxes
 * prev and next. collectMetrics first has prev collect its items into a left list and copies
 * horizontal positions from prev. It then does the same with next into a right list. The right
 * list joins the left one only when the node's shouldShortCircuit(false) holds. Finally it
 * measures the node text, appends a Candidate for itself and wraps the list in one Section added
 * to the caller's items.
 */
package org.garlavio.formula.render;

import java.util.Vector;

import org.garlavio.layout.flow.ExpressionParser;
import org.garlavio.ui.render.Candidate;
import org.garlavio.ui.render.Section;
import org.garlavio.layout.tree.TreeNode;
import org.garlavio.layout.tree.box.TextBox;
import org.garlavio.config.SessionSettings;

import unnamed.StringDecoder;

/**
 * Text box of a logical expression node.
 */

public class GroupLayout
    extends TextBox
    {

    public GroupLayout (TreeNode tn)
        {
        super (tn);
        } // end GroupLayout

    /**
     * Collects the items of both operands and of this box into one section,
     * and computes the box positions from the operands.
     */

    public void collectMetrics (Vector items)
        {
        // Capacity 3, growing by 1. Holds prev's items, and also next's when they are merged
        // below.
        Vector leftNodes = new Vector (3, 1);

        if (prev != null)
            prev.collectMetrics (leftNodes);

        // Each neighbour is collected before its positions are read. A null neighbour leaves the
        // matching positions unchanged.
        if (prev != null)
            if (prev instanceof TextBox)
                {
                // A TextBox neighbour supplies this box's left edge, its end becomes this box's
                // start, and the centre is averaged from its centre and mid minus its text width;
                // e.g. centre 40, mid 60, width 20 gives (40+60-20)/2 = 40.
                this.leftX = prev.getLeftX();
                this.startX = prev.getEndX();
                this.centerX = (prev.getCenterX() + prev.getMidX() - prev.getTextWidth()) / 2;
    
                ExpressionParser.sortNodes (leftNodes);
                } // end if
            else
                {
                // Any other prev box passes on its own start, and the centre is placed at that
                // start.
                this.leftX = prev.getLeftX();
                this.startX = prev.getStartX();
                this.centerX = startX;
                } // end else
    
        Vector rightNodes = new Vector (3, 1);
    
        if (next != null)
            next.collectMetrics (rightNodes);
    
        if (next != null)
            if (next instanceof TextBox)
                {
                // Mirror of the prev case: the end is next's start and the bound is next's bound.
                this.endX = next.getStartX();
                this.boundX = next.getBoundX();

                // With bailoutDefault on, mid is copied from next; otherwise it is averaged from
                // next's centre and mid plus its text width, e.g. (40+60+20)/2 = 60.
                if (SessionSettings.bailoutDefault)
                    midX = next.getMidX();
                else
                    midX = (next.getCenterX() + next.getMidX() + next.getTextWidth()) / 2;
    
                ExpressionParser.sortNodes (rightNodes);
                } // end if
            else
                {
                this.endX = next.getEndX();
                this.boundX = next.getBoundX();
                this.midX = endX;
                } // end else
    
	// next's items join this section only when shouldShortCircuit(false) is true. The cast throws
	// ClassCastException if node is not a LogicalExpression.
	if(((LogicalExpression)node).shouldShortCircuit(false))
		leftNodes.addAll (rightNodes);

        textWidth = metrics.stringWidth (node.getMetrics().getText());
    
        if (SessionSettings.debugMode)
            System.out.println (new StringBuffer (StringDecoder.xorDecode("")).append (leftX).append ("").append (startX)
                                .append ("").append (centerX).append (StringDecoder.xorDecode("")).append (endX)
                                .append ("").append (boundX).append ("").append (midX)
                                .append (StringDecoder.xorDecode("")).append (textWidth)
                                .append (StringDecoder.xorDecode("")).append (node.getMetrics().getText()).toString());
    
        // The Candidate for this box comes last, after both operands' items.
        leftNodes.addElement (new Candidate (this));
        items.addElement (new Section (node.getNode(), node.getLabelText(),
                                       node.getMetrics().getText(),
                                       leftNodes));
        } // end collectMetrics
    } // end class GroupLayout
