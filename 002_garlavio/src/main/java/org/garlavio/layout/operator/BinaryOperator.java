/*
 * Builds the report entries for a two-operand logical operator node. Its operands may be missing,
 * or their values may be errors, keywords, booleans or other values. collectEmpty first gathers
 * the left operand's own reports, then the right operand's, closes them with this node's summary
 * line, and puts any problems into the shared errors vector as ErrorMessage entries.
 * TutorSettings' bailout flag and language code decide whether the right side's reports are kept
 * and whether a non-boolean left value ends the walk early.
 */
package org.garlavio.layout.operator;

import java.util.Vector;

import org.garlavio.checker.report.Batch;
import org.garlavio.checker.report.PlainReport;
import org.garlavio.checker.report.Report;
import org.garlavio.config.TutorSettings;
import org.garlavio.core.result.BooleanValue;
import org.garlavio.core.result.ErrorValue;
import org.garlavio.core.result.KeywordValue;
import org.garlavio.core.result.Value;
import org.garlavio.core.feedback.ErrorMessage;
import org.garlavio.layout.ExpressionNode;
import org.garlavio.layout.node.OperatorNode;
import org.garlavio.core.lang.tree.node.operand.ComparisonOperator;

import unnamed.StringDecoder;

public class BinaryOperator extends BinaryLogicalOperator
{
	private static final int  WIDTH = 14;

  	private static final int  ARG_COUNT = 2;

	public	static final String SEPARATOR = "";

	private static final String OPEN = "";

	public	static final String CLOSE = "";

	/**
	 * Every return path adds exactly one entry to reports. It is a PlainReport when an operand
	 * node is missing, and otherwise a Batch that groups the gathered operand reports with this
	 * node's own line.
	 */
	public void collectEmpty ( Vector reports, Vector errors )
	{
  		String spacing = "  ";

		// A missing operand yields only a one-line summary and an error, with no recursion into
		// the other side.
		if ( super.left == null )
		{
    			if ( right == null )
	reports.addElement ( new PlainReport ( name, level, label.getText () ) );
    			else
	      	reports.addElement ( new PlainReport ( new StringBuffer ( String.valueOf ( name ) ).append ( spacing ).append ( right.getLabelValue ().getText () ).toString(), level, label.getText () ) );

    			errors.addElement ( new ErrorMessage ( getOpenMarker (), getOpenMarker (), StringDecoder.unscramble ( "" ), 0 ) );

    			return;
		}
		else
		if ( right == null )
    		{

	reports.addElement ( new PlainReport ( new StringBuffer ( String.valueOf ( super.left.getLabelValue ().getText () ) ).append ( spacing ).append ( name ).toString(), level, label.getText () ) );
			errors.addElement ( new ErrorMessage ( getOpenMarker (), getOpenMarker (), StringDecoder.unscramble ( "" ), 0 ) );
    		return;
		}

        			// progress collects the left operand's reports. The right operand's reports go
        			// into a separate vector later, so they can be left out when isMatch(true) is
        			// false.
        			Vector progress = new Vector ( 3,1 );

  		super.left.collectEmpty ( progress, errors );
			// A nested operator's reports are reordered by priority. A comparison operand instead
			// gets this node's level appended to its last report, which requires that its
			// collectEmpty added at least one.
			if ( super.left instanceof OperatorNode )
				ExpressionNode.sortByPriority ( progress );
			else
	  	if ( super.left instanceof ComparisonOperator )
	    	((Report) progress.lastElement () ).appendSuffix ( String.valueOf ( level ) );

		// These locals hold operand values and shadow the node fields, so from here on the operand
		// nodes are reached only as super.left and this.right.
		Value			left = super.left.getLabelValue ();
		Value			right = this.right.getLabelValue ();

		// An error value on the left stops the walk before the right side is collected, and the
		// summary names the right operand by its path rather than its value.
		if ( left instanceof ErrorValue )
		{
    			progress.addElement ( new PlainReport ( new StringBuffer ( String.valueOf ( left.getText () ) ).append ( spacing ).append ( name )
	      		.append ( spacing ).append ( this.right.getPath () ).toString(), level, label.getText () ) );

			reports.addElement ( new Batch ( name, level, label.getText (), progress ) );

			return;
		}
		else
		if ( left instanceof KeywordValue && !(TutorSettings.defaultBailout) )
    		{
      			// With bailout off, a keyword left value still collects a right operator node's
      			// reports, keeps all of them, and closes the batch with a Report of this node's
      			// path.
      			Vector inner = new Vector ( 3,1 );

        			if ( this.right instanceof OperatorNode )
        			{
	    	this.right.collectEmpty ( inner, errors );
	    	ExpressionNode.sortByPriority ( inner );
        			}

        			Vector outer = new Vector ( 3,1 );
				outer.addAll ( progress );
				outer.addAll ( inner );

        			outer.addElement ( new Report ( getPath (), level, label.getText () ) );

        			reports.addElement ( new Batch ( name, level, label.getText (), outer ) );

        			return;

    		}

		// accept becomes false only when a non-boolean left value meets language code 2 or 3 with
		// bailout off. In that case no connector text follows the left reports.
		boolean accept = true;

		if ( !(left instanceof BooleanValue) )
    		{
      	// Codes 0 and 1 note the left value's text and truth on the last left report. Codes 2 and
      	// 3 add a note plus an error. Any other code adds nothing.
      	if ( TutorSettings.defaultProgrammingLanguage != 3 && TutorSettings.defaultProgrammingLanguage != 2 )
    		{
			if ( TutorSettings.defaultProgrammingLanguage == 0 || TutorSettings.defaultProgrammingLanguage == 1 )
			{
				String text = StringDecoder.unscramble ( "" ) + left.getText () +
	  			 StringDecoder.unscramble ( "" ) + left.isBoolean () + "";

				if ( progress.size () == 0 )
      				progress.addElement ( new Report ( text, level ) );
				else
	  				((Report) progress.lastElement () ).appendSuffix ( new StringBuffer ( StringDecoder.unscramble ( "" ) ).append ( text ).toString() );
			}
    		}
    		else
    		{
			String text = StringDecoder.unscramble ( "" );

			if ( progress.size () == 0 )
      				progress.addElement ( new Report ( new StringBuffer ( String.valueOf ( text ) ).append ( StringDecoder.unscramble ( "" ) ).append ( left ).append ( "" ).toString(), level ) );
			else
	  				((Report) progress.lastElement () ).appendSuffix ( new StringBuffer ( StringDecoder.unscramble ( "" ) ).append ( text ).append ( "" ).toString() );

      			errors.addElement ( new ErrorMessage ( getOpenMarker (), getOpenMarker (), StringDecoder.unscramble ( "" ), 0 ) );

      			// With bailout on, the rejected left value ends the walk the same way an error
      			// value does.
      			if ( TutorSettings.defaultBailout )
      			{
	  				progress.addElement ( new PlainReport ( new StringBuffer ( String.valueOf ( left.getText () ) ).append ( spacing ).append ( name )
		  				.append ( spacing ).append ( this.right.getPath () ).toString(), level, label.getText () ) );

	  				reports.addElement ( new Batch ( name, level, label.getText (), progress ) );

	  				return;
      			}

			accept = false;
    		}
    		}

		if ( accept )
		{
			// Whether connector text is added depends only on the right node being an operator or
			// a comparison; the left value's truth never changes that outcome.
			boolean append = true;
			String rhs = "";

				if ( left.isBoolean () ) {
					if ( !(this.right instanceof OperatorNode) && !(this.right instanceof ComparisonOperator) )
						append = false;
					else
						rhs = StringDecoder.unscramble ( "" );
						} else {
							if ( !(this.right instanceof OperatorNode) && !(this.right instanceof ComparisonOperator) )
								append = false;
							else
								rhs = StringDecoder.unscramble ( "" );
      					}

			if ( append )
			{
      			if ( progress.size () == 0 )
        				progress.addElement ( new Report ( rhs, level ) );
      			else
        				((Report) progress.lastElement () ).appendSuffix ( new StringBuffer ( StringDecoder.unscramble ( "" ) ).append ( rhs ).toString() );
			}
		}

  		// A right comparison node is collected only when the left node is not a comparison or uses
  		// a different comparison, so a chain of the same comparison does not repeat its reports. A
  		// right node of any other kind contributes nothing here.
  		Vector rhsProgress = new Vector ( 3,1 );

    		if ( this.right instanceof OperatorNode )
    		{
	this.right.collectEmpty ( rhsProgress,errors );
	ExpressionNode.sortByPriority ( rhsProgress );
    		}
    		else
    	if ( this.right instanceof ComparisonOperator &&
	      	(!(super.left instanceof ComparisonOperator) || ((ComparisonOperator) super.left).getComparison () != ((ComparisonOperator) this.right).getComparison ()) )
    		{
	this.right.collectEmpty ( rhsProgress, errors );
	((Report) rhsProgress.lastElement () ).appendSuffix ( String.valueOf ( level ) );
    		}

  			// An error value on the right keeps its reports whatever isMatch says, and closes the
  			// batch with the right value's text.
  			if ( right instanceof ErrorValue )
      		{
	rhsProgress.addElement ( new PlainReport ( new StringBuffer ( String.valueOf ( left.getText () ) ).append ( spacing ).append ( name ).append ( spacing ).append ( right.getText () ).toString(), level, label.getText () ) );

  			progress.addAll ( rhsProgress );

			reports.addElement ( new Batch ( name, level, label.getText (), progress ) );

			return;
      		}

        	// This mirrors the left-side check for values that are neither boolean nor keyword,
        	// but it never ends the walk early.
        	if ( !(right instanceof BooleanValue) && !(right instanceof KeywordValue) )
          		{
	      		if ( TutorSettings.defaultProgrammingLanguage != 3 && TutorSettings.defaultProgrammingLanguage != 2 )
			{
	  			if ( TutorSettings.defaultProgrammingLanguage == 0 || TutorSettings.defaultProgrammingLanguage == 1 )
	  			{
	    				String rhs = StringDecoder.unscramble ( "" ) + right.getText () +
	    					 StringDecoder.unscramble ( "" ) + right.isBoolean () + "";

      				if ( rhsProgress.size () == 0 )
        					rhsProgress.addElement ( new Report ( rhs, level ) );
				  		else
        					((Report) rhsProgress.lastElement () ).appendSuffix ( new StringBuffer ( StringDecoder.unscramble ( "" ) ).append ( rhs ).toString() );
	  			}
				}
				else
          		{
		String rhs = StringDecoder.unscramble ( "" );

      				if ( rhsProgress.size () == 0 )
        					rhsProgress.addElement ( new Report ( new StringBuffer ( String.valueOf ( rhs ) ).append ( StringDecoder.unscramble ( "" ) ).append ( right ).append ( "" ).toString(), level ) );
				  		else
        					((Report) rhsProgress.lastElement () ).appendSuffix ( new StringBuffer ( StringDecoder.unscramble ( "" ) ).append ( rhs ).append ( "" ).toString() );

		errors.addElement ( new ErrorMessage ( getOpenMarker (), getOpenMarker (), StringDecoder.unscramble ( "" ), 0 ) );
				  	}

				  }

        Vector outer = new Vector ( 3,1 );

  		outer.addAll ( progress );

    			// For example, with bailout on and a left boolean value of false, isMatch(true) is
    			// false, so the right operand's reports are dropped and only the summary follows
    			// the left reports.
    			if ( isMatch ( true ) )
	outer.addAll ( rhsProgress );

  			// The closing line names both operand values. An empty right text falls back to the
  			// right node's path, and an error label makes the line a PlainReport instead of a
  			// Report.
  			if ( label instanceof ErrorValue )
                    	  	{
            		String text = right.getText ();
			if ( text.equals( "" ) )
	      	text = this.right.getPath ();

    			outer.addElement ( new PlainReport ( new StringBuffer ( String.valueOf ( left.getText () ) ).append ( spacing ).append ( name ).append ( spacing ).append ( text ).toString(), level, label.getText () ) );
			}
				  	else
				  	{
            		String text = right.getText ();
			if ( text.equals( "" ) )
	      	  	text = this.right.getPath ();

    			outer.addElement ( new Report ( new StringBuffer ( String.valueOf ( left.getText () ) ).append ( spacing ).append ( name ).append ( spacing ).append ( text ).toString(), level, label.getText () ) );
			  	}

			  reports.addElement ( new Batch ( name, level, label.getText (), outer ) );
	}

  public boolean isSpecial()
  {
    return true;
  }

	public BinaryOperator ()
	{
		super ( OPEN, WIDTH, CLOSE, ARG_COUNT);
	}

  public Value getLabelObject ()
  {
return super.evaluate ( false );
  }

  protected String getErrorText()
  {
    return "";
  }
}
