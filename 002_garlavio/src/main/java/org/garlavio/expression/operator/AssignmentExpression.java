/*
 * Base node for assignment operators: it checks the left operand, converts and stores values, and
 * records each store in a history that callers see as the node's children. getLabelObject checks
 * that the left operand is an assignable variable that is declared and in scope, and passes on any
 * error from the right side. assignValue converts the value through the default model, assigns it,
 * and logs a snapshot of the variable. emitAssignment and concatText build and join Report text.
 * clone and copy give each copy its own empty history.
 */
package org.garlavio.expression.operator;

import java.util.Vector;

import org.garlavio.checker.report.Report;
import org.garlavio.checker.report.Selector;
import org.garlavio.render.node.DocumentNode;
import org.garlavio.layout.node.OperatorNode;
import org.garlavio.syntax.ModelFactory;
import org.garlavio.syntax.TokenizerBase;
import org.garlavio.core.source.Question;
import org.garlavio.core.result.BooleanValue;
import org.garlavio.core.result.ErrorValue;
import org.garlavio.core.result.IntegerValue;
import org.garlavio.core.result.NumericValue;
import org.garlavio.core.result.Value;

import unnamed.StringDecoder;

public class AssignmentExpression extends OperatorNode implements Cloneable {
	
	public static final int PRIORITY = 11;
		
	private static final String NAME = "Assignment";
	
	/**
	 * Holds Selector snapshots from assignValue plus any actions passed to addHistory, in the
	 * order they were added.
	 */
	protected Vector history = new Vector(1,1);

	
	public static final String INVALID_LEFT_OPERAND = "Incorrect left operand for assignment operator";

						
	public Object clone() {
		AssignmentExpression a = (AssignmentExpression)super.clone();		
		// A fresh Vector keeps the clone from appending into the original's history.
		a.history = new Vector(1,1);
		return a;
	}

	public DocumentNode copy() {
		DocumentNode a = super.copy();
		((AssignmentExpression)a).history = new Vector(1,1);
		return a;
	}
	
	
	/**
	 * Adds no report when the variable's declared details are incompatible with the value's type
	 * id, or when the value trims to empty; otherwise it adds one Report at the given level.
	 */
	protected void emitAssignment(Vector messages, Assignable v, Value assignValue, int level) {
	
		
		TokenizerBase t = ModelFactory.defaultModel();
		Question vinfo = v.getVariable();
		
		if (   ! t.isCompatible( vinfo.lookupDetails(), assignValue.getTypeId())) return;

		if( assignValue.equalsTrimmed(""))
			return;
			
		String init =  StringDecoder.unscramble("") + assignValue.getText() + StringDecoder.unscramble("") + vinfo.getKey() + StringDecoder.unscramble("") + vinfo.getText();
		 
		// The two branches exclude each other, so at most one extra suffix is appended.
		if (t.isValidName(vinfo.getKey()) && assignValue instanceof NumericValue)
			init += StringDecoder.unscramble("") + assignValue.getText() + StringDecoder.unscramble("");
			
		else if (t.isSpecial(vinfo.getKey()) && assignValue instanceof IntegerValue ) 
			init += StringDecoder.unscramble("") + assignValue.getText() + StringDecoder.unscramble("");
	
		messages.addElement( new Report(init, level) );
	}

	protected String concatText(Vector myMessages) {
		
		int size = myMessages.size();
		String result = "";
		for(int i=0;i<size;i++) {
			// Every rendered report is followed by the same separator; an empty vector yields "".
			result +=  ((Report)myMessages.elementAt(i)).render() + StringDecoder.unscramble("");
		}
		return result;
	}

	public Vector getChildren() {
		// A shallow copy, so callers can reorder or drop entries without touching the history,
		// though the elements are shared.
		return (Vector)history.clone();
	}
	
	/**
	 * When every check passes, this returns BooleanValue true and assigns nothing itself.
	 */
	public Value getLabelObject () {		
		Value result = new BooleanValue(true);
		
		boolean legal = false;
		
		// The short-circuit means isAssignable is called only on an Assignable instance.
		if(! (left instanceof Assignable) || !( (Assignable) left  ).isAssignable() ) {
			label = new ErrorValue(INVALID_LEFT_OPERAND);
			result =  label;
		}else {
			Question vinfo = ((Assignable)left).getVariable();

			// The declaration check comes before the scope check, so an undeclared variable
			// reports only the declaration error.
			if(! vinfo.isSelected()) {
				label = new ErrorValue("Syntax Error: Accessing variable before declaring it");
				result =  label;
			}else if(! vinfo.isFlagged()) {
				label = new ErrorValue("Syntax Error: Accessing variable out of its scope");
				result =  label;
			}else {
				legal = true;
			}
		}

		Value right_value;

		// The right side is evaluated even after a left error, so an error on the right replaces
		// the left error in the result.
		if((right_value = right.getLabelObject()) instanceof ErrorValue) {
			label = (ErrorValue) right_value.clone();
			result =  label;
			
			//only a legal left operand receives the error value
			if(legal)
				((Assignable)left).assign(label);
		}
			
		return result;
	}
	
	/**
	 * Subclasses supply the symbol, priority, associativity and arity; the node name is always
	 * "Assignment".
	 */
	protected AssignmentExpression( String ops, int priority, String associativity, int arity) {
					super ( NAME, ops, priority, associativity, arity );
	}

	protected Value assignValue(Assignable a, Value v) {
		TokenizerBase t = ModelFactory.defaultModel();
		// The last argument is true only for AssignOperator subclasses, so compound operators can
		// be converted differently from plain assignment.
		Value assignValue = t.convertType(a,v, (this instanceof AssignOperator ));
		a.assign(assignValue);
		// The snapshot is a clone taken after the store, so it records the value as assigned.
		history.addElement( new Selector( (Question)a.getVariable().clone(), true) );
		return assignValue;
	}
		
	//adds the given actions to the history
	public void addHistory(Vector actions) {
		// Actions are appended after the existing entries, in their given order.
		history.addAll(actions);
	}
	
}
