/*
 * Acts as a two-operand node of an expression tree that works out its own value, checks a
 * student's answer text against an expected expression, and builds report and error entries for
 * feedback. getLabelObject evaluates through the superclass and, on a BooleanValue, assigns the
 * right operand's value to the left one. createEntry runs the superclass check first. If that
 * fails, it finds the operator in the answer with indexOfOperator and then either analyses the
 * whole answer or passes the work to a node parsed from the answer, using collectPairs to pair
 * operator text with sub-expressions. collectErrors, collectEmpty and adjustSpacing read the
 * shared left, right, label, level and operatorText fields.
 */
package org.garlavio.expression.operator;

import java.util.Vector;

import org.garlavio.engine.analysis.Analysis;
import org.garlavio.engine.analysis.AnalysisFactory;
import org.garlavio.engine.analysis.ExactMatch;
import org.garlavio.engine.analysis.ObjectValue;
import org.garlavio.engine.analysis.ReferenceValue;
import org.garlavio.engine.analysis.TextAnalysis;
import org.garlavio.engine.runtime.context.Context;
import org.garlavio.quiz.StringUtils;
import org.garlavio.core.check.CheckResult;
import org.garlavio.core.feedback.ErrorMessage;
import org.garlavio.syntax.ModelFactory;
import org.garlavio.syntax.TokenizerBase;
import org.garlavio.core.ui.Suggester;
import org.garlavio.layout.TextParser;
import org.garlavio.render.node.DocumentNode;
import org.garlavio.core.lang.tree.node.operand.BinaryOperator;
import org.garlavio.core.lang.tree.node.operand.ComparisonOperator;
import org.garlavio.core.lang.tree.node.operand.NameNode;
import org.garlavio.layout.node.OperatorNode;
import org.garlavio.c.d.c.a.a.group.Operand;
import org.garlavio.checker.report.PlainReport;
import org.garlavio.checker.report.Report;
import org.garlavio.core.result.BooleanValue;
import org.garlavio.core.result.ErrorValue;
import org.garlavio.core.result.IntegerValue;
import org.garlavio.core.result.NumericValue;
import org.garlavio.core.result.Value;
import org.garlavio.core.source.Question;
import unnamed.StringDecoder;

public class AdditiveOperator extends AssignmentExpression
{
	 
 
	 
	/**
	 * Passed to the superclass constructor together with ARITY, SYMBOL and GROUP_LABEL; note that
	 * the constructor passes GROUP_LABEL first and SYMBOL third.
	 */
	private static final int PRECEDENCE = 17; 
	
	private static final int ARITY = 2; 

	/* Symbols */

	public static final String SYMBOL = ""; 


	private static final String GROUP_LABEL = ""; 

    
	/* Reflexive methods */

	/**
	 *
	 *  Returns the result value. 
	 *  This makes a call to super.
	 *      
	 */

	public Value getLabelObject()
	{
		// Starts from the superclass result and only replaces it when that result is a
		// BooleanValue.
		Value result;

		if ( ( result = super.getLabelObject() ) instanceof BooleanValue)
		{			
			// An Operand wrapper is unwrapped to its inner expression. Either way the left side
			// must be a ComparisonOperator or the cast throws ClassCastException. The assigned
			// value is also stored in label, which collectEmpty reads later.
			if ( left instanceof Operand )
				result = label = assignValue( (ComparisonOperator) ((Operand) left).getInner().getExpression(), right.getLabelValue()) ;
			else 
				result = label = assignValue( (ComparisonOperator) left, right.getLabelValue()) ;
		}

		return result;
	}

	
	/**
	 * Finds operatorText2 in tokenline but skips any match directly preceded by '+' or '-'. When
	 * orientation equals the compared constant it searches from the end with lastIndexOf,
	 * otherwise from the start with indexOf.
	 */
	protected int indexOfOperator( String tokenline, String operatorText2, String orientation ) 
	{
		int index ;
	
		if ( orientation.equalsIgnoreCase( "" )  ) 
			index =  tokenline.lastIndexOf( operatorText2  );  
		else index =  tokenline.indexOf( operatorText2  );
		
		// No match at all returns -1 unchanged.
		if ( -1 == index ) return index ;
		 
		// A match at index 0 has no preceding character, so it is accepted as is.
		if ( index > 0 )							 			// If its not at the beggining 
		{	
			if ( tokenline.charAt( index - 1 ) == '+' || tokenline.charAt( index - 1 ) == '-' )		// Additive  
			{
				if ( orientation.equalsIgnoreCase( "" ) )
					return indexOfOperator( tokenline.substring(0,index), operatorText2, orientation );   // Look elsewhere beyond backwards
				else
				{
					// Forward search recurses on the text after the rejected match and adds index
					// + 1 back. For example, looking for "=" in "a+=b=c" rejects 2, finds 1 in
					// "b=c", and returns 1 + 2 + 1 = 4.
					int found = indexOfOperator( tokenline.substring(index+1), operatorText2, orientation ); // Look elsewhere forwards
					return ( -1 == found ) ? found : found + index + 1 ;
				}
			}

		return index ;
		}
		else return index;
	}


	
	/**
	 *
	 *  Checks checks the operator.
	 *     
	 */ 

	public CheckResult createEntry( String expression, String text, Context context) 
	{
		// Debug trace to standard output of the operator text, the expected expression and the
		// answer text.
		System.out.println ( StringDecoder.unscramble("") + operatorText + StringDecoder.unscramble("") + StringDecoder.unscramble("") +  expression + StringDecoder.unscramble("") + StringDecoder.unscramble("") + text ) ;
				
		CheckResult result = null ;

		// The superclass check runs first; only a failing result goes on to the operator-specific
		// diagnosis below.
		result = super.createEntry( expression, text, context );

		if ( result.isOk() ) return result ;

		// The name used in messages comes from the first token of the expected expression,
		// resolved by Suggester.
		String errorName = Suggester.resolveToken( StringUtils.takeToken( expression, 0 ) ) ; 

		// The symbol field is passed as the orientation, so it decides whether the answer is
		// searched from its end or its start.
		int index = indexOfOperator( text, operatorText, symbol ) ;

		if (	 index != -1 ) 				// Its the whole line 
		{	
			// The whole answer text is analysed as one unit.
			Analysis analysis = AnalysisFactory.createAnalysis( text ); 

			if ( analysis instanceof ExactMatch ) 
			{
				result.setHeader( StringDecoder.unscramble("") );
				result.addLine( StringDecoder.unscramble("") );
				result.addLine( StringDecoder.unscramble("") + errorName + StringDecoder.unscramble("") );
				return result ; 
			}

			// A non-literal analysis is treated as an ObjectValue. If it is defined, its value is
			// copied into the result and returned; if not, the result gets a not-defined message.
			if (  ! analysis.isLiteral() )
			{
				if ( ( ( ObjectValue) analysis  ).isDefined() )
				{
					result.setValue( analysis.getValue() );
					return result ;				
				}
				else      // Name is not defined
				{
					result.setHeader( StringDecoder.unscramble("") );
					result.addLine( StringDecoder.unscramble("") );
					result.addLine( StringDecoder.unscramble("") + errorName + StringDecoder.unscramble("") );
					return result ;
				}
			}

			// A literal analysis whose name differs from the expected first token is reported as a
			// mismatch.
			if ( ! errorName.equals ( analysis.getName() ) ) // Name does not match  
			{
				result.setHeader( StringDecoder.unscramble("") );
				result.addLine( StringDecoder.unscramble("") );
				result.addLine( StringDecoder.unscramble("") + errorName + StringDecoder.unscramble("") );

				return result ;
			}

			// Check the right side	
			int psition   = findOperatorIndex( expression ) ;
			// Cuts both strings just after the operator and passes the trimmed right-hand parts to
			// the right node with a null context. Its result replaces the failing one.
			String expressionLine = expression.substring ( psition + operatorText.length() ).trim(); 
			String answerLine = text.substring ( index + operatorText.length() ).trim(); 

			result = right.createEntry( expressionLine, answerLine , null ) ;
 		}

		else    	// ERROR is other node down
		{		
			// The operator was not found in the answer, so the expected expression and the answer
			// are parsed into a tree to find which node differs.
			TextParser parser = new TextParser ( expression, text , null );		
			DocumentNode root = parser.getRoot();

			// When the parsed root is a BinaryOperator, the result is set to a message naming
			// errorName and returned without any further search.
			if ( root instanceof BinaryOperator )  
			{
				result.setValue( StringDecoder.unscramble("") );
				result.addLine( StringDecoder.unscramble("") );
				result.addLine( StringDecoder.unscramble("") + errorName );
				return result ;
			}
		
			int index2   = findOperatorIndex( expression ) ;
			String expressionLeft = expression.substring( 0, index2 ).trim();
			String expressionRight = expression.substring ( index2 + operatorText.length() ).trim(); 
			// Splits the expected expression around this operator and collects operator-text and
			// expression pairs from its two sides.
			Vector _splitOperands = collectPairs( expressionLeft, expressionRight );
	
			int _operandCount = _splitOperands.size();

	
			// The vector holds operator text at even indices and its paired expression at the next
			// odd index, so the loop steps by 2.
			for ( int inx = 0; inx < _operandCount; inx += 2 ) 
			{
				String temp = (String) _splitOperands.elementAt( inx );

				// The root is cast to OperatorNode. When its operator text matches a pair,
				// checking is handed to the root with that pair's expression.
				if ( ( (OperatorNode) root ).getOperatorText().equals( temp ) )
				{
					result = root.createEntry( (String) _splitOperands.elementAt( inx + 1 ), text, null );
					return result ; 
				}
			}
		}
				
		// Reached when no pair matched or the right side was checked; it holds either the
		// superclass's failing result or the right node's result.
		return result;
	} 


	
 	/**
	 *
	 *  Splits the text around the operator into pairs of
	 *  operator text and the expression to check with it.
	 *
	 */

	protected Vector collectPairs( String leftHand, String alltext )
	{     
		// Returns an empty vector unless the first part split from alltext equals the trimmed
		// leftHand; otherwise it returns 2 or 6 elements, always an even count as createEntry
		// expects.
		Vector operands = new Vector( 2, 1 );
		String pair[] = StringUtils.splitPair( alltext ) ;

		leftHand = leftHand.trim();

		if ( pair[ 0 ].equals ( leftHand )  )  
		{
			String rightHand = pair[ 1 ] ;
			// The remainder starts after the first occurrence of rightHand in alltext.
			int startpos = alltext.indexOf( rightHand ) + rightHand.length() ;
			String onlyright = alltext.substring( startpos ).trim(); 

			// First pair: rightHand as the operator text, then leftHand, rightHand and the
			// remainder joined into one expression.
			operands.addElement ( rightHand  + "");
			operands.addElement( leftHand + StringDecoder.unscramble("") + rightHand + StringDecoder.unscramble("") + onlyright );

			// When the remainder equals the decoded constant and rightHand matches one of the
			// tested texts, two more pairs built around leftHand are added, giving six elements.
			if (  onlyright.equals ( StringDecoder.unscramble("") ) )
			{
				if ( rightHand.equals ( "" ) ) 
				{
					operands.addElement("");
					operands.addElement( leftHand + "" );
					operands.addElement("");
					operands.addElement( "" + leftHand );
				}
		
				else if ( rightHand.equals ( "" ) )  
				{

					operands.addElement("");
					operands.addElement( leftHand + "" );
					operands.addElement("");
					operands.addElement( "" + leftHand );
				}

			}

		}

		return operands; 
	}



	/**
	 *
	 *  Collects all errors by the sub-nodes.
	 *         
	 */ 
	
	public void collectErrors( Vector collection )
	{
		Value rightValue = right.getLabelValue();

		// An ErrorValue on the right adds nothing here.
		if ( rightValue instanceof ErrorValue) return ;   // Stop getting errors here is formed before
		
		// Only an assignable left side produces messages; any other left adds nothing.
		if (  ( left instanceof Assignable )  &&   ((Assignable) left).isAssignable() )
		{
			Question variable = ((Assignable) left).getVariable();

			// The variable must be both selected and flagged, or no message is added.
			if ( !variable.isSelected() || ! variable.isFlagged() ) return;		

			String assignName = ((Assignable) left).getVariable().getText();
				
			// The message chosen depends on whether the right side's path contains the assigned
			// variable's text, meaning the right side refers to the variable itself.
			if ( right.getPath().indexOf( assignName ) != -1  ) 
				collection.addElement(StringDecoder.unscramble("") );
			else collection.addElement(StringDecoder.unscramble("") );

			rightValue = right.getLabelValue();
			String key = ((Assignable) left).getVariable().getKey();
			TokenizerBase model = ModelFactory.defaultModel();

			// A special key given an IntegerValue adds one message and returns, so the
			// numeric-name check below is skipped.
			if ( model.isSpecial( key )	 && rightValue instanceof IntegerValue	)  
			{
				collection.addElement(StringDecoder.unscramble(""));
				return ; 
			}
			if ( model.isValidName( key ) && rightValue instanceof NumericValue	)  
				collection.addElement(StringDecoder.unscramble(""));
			
			return ;	
		}
	
	} 
	
	/**
	 *
	 *  Collects all errors by the sub-nodes.
	 *         
	 */ 
	
	public void collectEmpty( Vector collection, Vector errors ) 
	{
		// Holds sub-reports that are later joined into the body of this node's own report instead
		// of being added to collection.
		Vector directory = new Vector( 3, 1 );

		// Set to false by any operand error; this node's own report is built only while it stays
		// true.
		boolean noError = true;

		if ( (left instanceof Assignable) 
			&& ((Assignable) left).isAssignable() )
		{
			Question variable = ((Assignable) left).getVariable();

			if ( ! variable.isSelected() || ! variable.isFlagged() ) 
			{
 				// The report this call adds last is moved to this node's level, so
 				// left.collectEmpty must have added a Report.
 				left.collectEmpty( collection, errors );		
				((Report) collection.lastElement()).setPosition( level );
				noError = false;
			} 
		}
		else if ( left instanceof Operand )
			left.collectEmpty( directory, errors );
		else 
		{
			// A left side that is neither assignable nor an Operand gets a plain report and a
			// matching error message.
			collection.addElement( new PlainReport( StringDecoder.unscramble(""), level, "" ) )  ;
			errors.addElement( new ErrorMessage( getOpenMarker(), getOpenMarker(), StringDecoder.unscramble(""), 0) ); 
			noError = false;
		}

		// A right OperatorNode reports straight into collection; an ErrorValue on it suppresses
		// this node's report.
		if ( right instanceof OperatorNode )
		{
			right.collectEmpty( collection, errors );
			if ( right.getLabelValue() instanceof ErrorValue )
				noError = false;	
		}

		if (  ( right instanceof ComparisonOperator )  || ( right instanceof NameNode ) )
		{
			// An erroring comparison or name goes into collection at this level; otherwise its
			// report goes into directory for the body.
			if ( right.getLabelValue() instanceof ErrorValue	)
			{
					right.collectEmpty( collection, errors );
					((Report) collection.lastElement()).setPosition( level );
					noError = false;	
			}
			else 
			{
				right.collectEmpty( directory, errors );
				((Report) directory.lastElement()).setPosition( level );
			}
		}
		

		// This local shadows the inherited operatorText, so the report text built below uses two
		// spaces as the separator.
		String operatorText = "  ";

		if ( noError )
		{
			if ( label instanceof ErrorValue )
			{
				String message = ((ErrorValue) label).getMessage();
				String singleton = "";
				int psos = -1;

				// If the message contains the marker, the text before it becomes singleton and the
				// text from two characters past it becomes the message.
				if ( ! message.equals( "" ) &&  ( ( psos = message.indexOf( "" ) ) != -1 )  )
				{
					singleton = message.substring( 0, psos );
					message = message.substring( psos + 2 );
				}

				collection.addElement( new PlainReport( message, level, singleton ) ) ; 
				String defaultValue = new String ( 
						StringDecoder.unscramble("") + right.getLabelValue().getText() + StringDecoder.unscramble("") + left.getName() + StringDecoder.unscramble("")  );

				((Report) collection.lastElement()).appendBody( defaultValue );
				errors.addElement( new ErrorMessage( getOpenMarker(), getOpenMarker(), singleton + StringDecoder.unscramble("") + message, 0) ); 
			}
			else
			{  	
				// Builds the body first: the label with the left name, then the lines from
				// emitAssignment. It casts left to Assignable. The body is then added under the
				// node's own report.
				directory.addElement( new Report( label.getText() + StringDecoder.unscramble("") + left.getName()  ,
									      	level ) );
				emitAssignment( directory, (Assignable) left, right.getLabelValue()  , level );	
				collection.addElement( new Report( left.getName() + operatorText + "" + operatorText + label.getText()  ,
									level, label.getText() ) );	
				((Report) collection.lastElement()).appendBody( concatText( directory ) );
			}
		}
	} 

	public String getEmptyText()
	{
		return StringDecoder.unscramble("");
	}  
	
      	/**
	 *
	 *  Adds students hints  to the operands in the stack.
	 *
	 */

	public void adjustSpacing( Vector stack, int position  )
	{
		super.adjustSpacing( stack, position  );	

		// The element at position must be a ReferenceValue, and hints are set only on it.
		ReferenceValue tail = (ReferenceValue) stack.elementAt( position );	

		// Hints depend on the element before it, so the first position gets none.
		if ( position >= 1 )
		{
			Analysis last;

			if  	( (last = (Analysis) stack.elementAt( position - 1 )) instanceof ReferenceValue   )
			{
				// Four extra entries are appended to the model's operator list before the lookup.
				Vector operators = ( ModelFactory.defaultModel() ).getOperators();
			
				operators.addElement( "" );
				operators.addElement( "" );
				operators.addElement( "" );
				operators.addElement( ""  );

				// The previous name directly followed by this operator's text is tested as one
				// combined operator; if it is one, a hint naming both spellings is set.
				String doubleOperator = new String (  last.getName() + operatorText );

				if ( operators.contains( doubleOperator ) ) 
				{
					tail.setHint( StringDecoder.unscramble("") + doubleOperator + StringDecoder.unscramble("") + last.getName() + StringDecoder.unscramble("") +  operatorText + StringDecoder.unscramble("") );
				}	
						
			}		
			else if ( last instanceof TextAnalysis )
					tail.setHint(  StringDecoder.unscramble("") );		
		}
	
	} // adjustSpacing
	


	public static void main( String[] args ) { }

	
	public  AdditiveOperator()
	{       
			// GROUP_LABEL goes in the first position and SYMBOL in the third.
			super(  GROUP_LABEL, PRECEDENCE, SYMBOL, ARITY );
	}
		
}
