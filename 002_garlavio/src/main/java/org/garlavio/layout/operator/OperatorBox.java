/*
 * Lays out a labeled node between its neighbours and collects their report items into one Batch
 * ending with this box's Node. Positions come from prev on the left and next on the right, after
 * each neighbour's own collectNothing has run. The right neighbour's items are kept only when the
 * content operator's isMatch(true) holds.
 */
package org.garlavio.layout.operator;

import java.util.Vector;

import org.garlavio.checker.report.Batch;
import org.garlavio.checker.report.Node;
import org.garlavio.config.TutorSettings;
import org.garlavio.layout.ExpressionNode;
import org.garlavio.layout.node.LabeledNode;
import org.garlavio.render.node.DocumentNode;

import unnamed.StringDecoder;

public class OperatorBox extends LabeledNode
{
	public OperatorBox ( DocumentNode c )
	{
		super ( c );
	}

	public void collectNothing ( Vector out )
	{
		Vector leftItems = new Vector ( 3,1 );

		// prev's collectNothing runs before its positions are read, so the values read below are
		// the ones it computed during that call.
		if ( prev != null )
        prev.collectNothing ( leftItems );

    		if ( prev != null )
    	{
      	if ( prev instanceof LabeledNode )
        	{
       	startX		= prev.getStartX ();
       	contentStart		= prev.getTextEnd ();
       	// Integer division truncates: origin 4, text right 30 and text width 11 give 23/2 = 11.
       	origin		= (prev.getOrigin () + prev.getTextRight () - prev.getTextWidth ()) / 2;
        			ExpressionNode.sortByPriority ( leftItems );
        	}
      	else
        	{
        		startX		= prev.getStartX ();
        		// A neighbour that is not labeled gives a single start point, so origin and
        		// contentStart both take its line end.
        		origin		= contentStart 	= prev.getLineEnd ();
      	}
    	}

  		Vector rightItems = new Vector ( 3,1 );

    		if ( next != null )
      	next.collectNothing ( rightItems );

      	if ( next != null )
    	{
      	if ( next instanceof LabeledNode )
        	{
        		textEnd	   = next.getLineEnd ();
       	rightEdge	   = next.getRightEdge ();
       	if ( TutorSettings.defaultBailout )
	        		textRight		   = next.getTextRight ();
       	else
        			textRight		   = (next.getOrigin () + next.getTextRight () + next.getTextWidth ()) / 2;
        			ExpressionNode.sortByPriority ( rightItems );
        	}
      	else
        	{
        		textEnd	   = next.getTextEnd ();
        		rightEdge	 = next.getRightEdge ();
        		// A right neighbour that is not labeled collapses textRight onto textEnd.
        		textRight	   = textEnd;
      	}
    	}

      	// content must be a LogicalOperator. With bailout on and a left boolean value of false,
      	// isMatch(true) is false, so the right items are dropped.
      	if ( ((LogicalOperator) content).isMatch ( true ) )
      		leftItems.addAll ( rightItems );

  		// The width is measured from the content's current label text, so it follows whatever
  		// value getLabelValue returns at this point.
  		textWidth = metrics.stringWidth ( content.getLabelValue ().getText () );

    		if ( TutorSettings.debugMode )
 		System. out . println ( StringDecoder.unscramble ( "" ) + startX + "" + contentStart + "" + origin
				  				  + StringDecoder.unscramble ( "" ) + textEnd + "" + rightEdge + "" + textRight
				  				  + StringDecoder.unscramble ( "" ) + textWidth + StringDecoder.unscramble ( "" ) + content.getLabelValue ().getText () );

    	leftItems.addElement ( new Node ( this ) );

    	out.addElement ( new Batch ( content.getName (), content.getIndex (), content.getLabelValue ().getText (), leftItems ) );
	}
}
