/*
 * Abstract base for postfix step operators. getLabelObject checks that the left operand is a
 * ComparisonOperator whose variable is declared, in scope and answered, then returns the old value
 * while assigning the value plus getDelta and logging a snapshot. collectEmpty builds explanatory
 * reports and error messages using the same checks and passes boolean operands to the subclass's
 * emitError. adjustSpacing rewrites the description at the cursor using the entry before it.
 */
package org.garlavio.expression.operator;

import java.util.Vector;

import org.garlavio.checker.report.PlainReport;
import org.garlavio.checker.report.Report;
import org.garlavio.checker.report.Selector;
import org.garlavio.core.lang.tree.node.operand.ComparisonOperator;
import org.garlavio.core.source.Question;
import org.garlavio.core.result.BooleanValue;
import org.garlavio.core.result.ErrorValue;
import org.garlavio.core.result.NumericValue;
import org.garlavio.core.result.Value;
import org.garlavio.core.feedback.ErrorMessage;
import org.garlavio.engine.analysis.Analysis;
import org.garlavio.engine.analysis.ObjectValue;
import org.garlavio.engine.analysis.ReferenceValue;

import unnamed.StringDecoder;

public abstract class PostfixOperator extends AssignmentExpression {

	
	/**
	 * Used inside the message texts that collectEmpty builds.
	 */
	protected abstract String getSymbol2();
	
	
	public static final String EMPTY_TEXT = "";

	
	public static final String EMPTY_SYMBOL = "";


	/**
	 * The amount added to the operand; PostfixDecrement returns -1.
	 */
	protected abstract int getDelta();
	
	public PostfixOperator(String operator, int priority, String associativity,int operandCount){
		super(operator, priority, associativity, operandCount);
	}
	
	
	public void appendCode(Vector newTokens) {
		if (! (label instanceof ErrorValue) )
			newTokens.addElement(StringDecoder.unscramble(""));
	}

	public Value getLabelObject() {

		// The checks run in order (null, type, declared, in scope, answered); the first failure
		// sets the label to an ErrorValue and returns.
		if(left == null) {
			label = new ErrorValue(EMPTY_SYMBOL);
			return label;
		}
		if(!(left instanceof ComparisonOperator)) {
			label = new ErrorValue(EMPTY_SYMBOL);
			return label;
		}
 		Question v = ( (ComparisonOperator)left ).getVariable();
		if(!v.isSelected()) {
			label = new ErrorValue(EMPTY_SYMBOL);
			return label;		
		}
		if(!v.isFlagged()) {
			label = new ErrorValue(EMPTY_SYMBOL);
			return label;		
		}
		if(!v.isAnswered()) {
			label = new ErrorValue(EMPTY_SYMBOL);
			return label;		
		}
		
		Value result;
		// An error read from the operand is cloned into the label, and nothing is assigned.
		if( (result = left.getLabelValue()) instanceof ErrorValue) {	
			label = (ErrorValue) result.clone();			
			return label;
		}
		//do the actual increment and assignment
		Value assignValue = null;
		if(result instanceof NumericValue) {
			double resultd;
			resultd = result.toDouble();
			// For example, a numeric value of 5 with a delta of -1 gives "4.0", which is rebuilt
			// with the original type id.
			String s = Double.toString(resultd + getDelta());
			assignValue = Value.createOfType(s, result.getTypeId());
		}else if (result instanceof BooleanValue) {
			// The variable is still assigned at the end, so it receives the subclass's error
			// value.
			assignValue = createErrorOperand();	
		}else {
			// For other types, a value of 7 with a delta of -1 gives "6".
			int resulti = result.toInt() ;
			String s = Integer.toString(resulti + getDelta() );
			assignValue = Value.createOfType( s, result.getTypeId() );		
		}
		// The label keeps the value read before the change, so the expression yields the old value
		// while the variable holds the new one.
		label = result;
		( (ComparisonOperator)left).assign(assignValue);
		history.addElement( new Selector( (Question)( (ComparisonOperator)left).getVariable().clone(), true) );
		return label;
	}
	
	abstract protected Value createErrorOperand();

	
	public static void main ( String argv []) {
	}
	
	protected abstract void emitError(Vector messages, Vector errors);


	/**
	 * Repeats the getLabelObject checks to explain the result; the boolean and normal branches
	 * read the label, so getLabelObject must have run first.
	 */
	public void collectEmpty(Vector messages, Vector errors) {
		

		if(! (	left instanceof ComparisonOperator ) )  {
			messages.addElement( new PlainReport( ( StringDecoder.unscramble("") + name + StringDecoder.unscramble("") ), level, EMPTY_TEXT ) );
			
			errors.addElement(new ErrorMessage( getOpenMarker(), getOpenMarker() , 
					( StringDecoder.unscramble("") + getSymbol2() + StringDecoder.unscramble("") ), 0 )
				);

			return;
		}		

		
		Question v = ( (ComparisonOperator)left ).getVariable();

		
		
		// When a check fails, the left operand explains itself, and its last report is moved to
		// this node's level; lastElement throws if the vector is still empty.
		if( ! ( v.isSelected() && v.isFlagged() && v.isAnswered() )) {
			left.collectEmpty(messages, errors);  
			//force the level of the report just emitted
			Report r = (Report)messages.lastElement();
			r.setPosition(level);
			return;
		}

		Value result = left.getLabelValue();

		String suffix = "  ";
		
		// The old value was an error, so only one report is added, and it carries the label's
		// error text.
		if(result instanceof ErrorValue) {

			messages.addElement( 	
				new Report( (left.getName() + suffix  + name), level, label.getText() ) 		
		 	);
		
		 	return;
		}
		
		//a boolean operand gets the operator-specific error
		if(result instanceof BooleanValue) {

			emitError(messages,errors);
			return;
		}

		
		// The normal path adds a report, appends the operator text to it, then adds a second
		// report showing the variable's current, already changed value.
		messages.addElement( 
			new Report( (left.getName() + name + suffix ), level, label.getText() ) 
		);
		
		
		String text = StringDecoder.unscramble("") + name + StringDecoder.unscramble("")  + getSymbol2() + StringDecoder.unscramble("");
		
		Report tempr = ((Report)messages.lastElement()); 

		tempr.appendSuffix(text);
		
		
		messages.addElement( 
			new Report( (left.getName() + StringDecoder.unscramble("") + getSymbol2()  + StringDecoder.unscramble("")+ v.getValue().getText()), level )
		);
	}

	public void adjustSpacing(Vector descriptions, int cursor) {
		
		// The superclass runs first, so this only overrides the text of the ReferenceValue at the
		// cursor.
		super.adjustSpacing(descriptions, cursor);
	
		ReferenceValue r = (ReferenceValue)descriptions.elementAt(cursor);
		// The cursor check guards elementAt(cursor - 1); at cursor 0, or when the previous text
		// matches the constant, the else branch applies.
		if ( ( cursor != 0) && ( ! ((Analysis) descriptions.elementAt(cursor-1)).getText().equals(StringDecoder.unscramble("")) ) ) {

			Analysis a = (Analysis)descriptions.elementAt(cursor-1);
			//explain the left operand as well unless it is an ObjectValue
			if(! (a instanceof ObjectValue) ) {

				r.setText( StringDecoder.unscramble("") + operatorText + StringDecoder.unscramble("") 
					+ StringDecoder.unscramble("") + a.getText() + StringDecoder.unscramble("") );
			}
			
		}else {
			
			
			r.setText(   StringDecoder.unscramble("") + operatorText + StringDecoder.unscramble(""));
		}
		
		
	}
}
