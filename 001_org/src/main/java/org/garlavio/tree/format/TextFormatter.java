/*
 * Adds explanatory output to a binary expression: suffixes on the last Note of a vector, hint
 * strings and Diagnostic messages. getLabel can replace a logical result with an ErrorValue, and
 * addAllTo branches on that label field. The error branch adds an error note and a diagnostic; the
 * other branch adds notes about binary-decimal mixes and logical operands. createOperand picks the
 * result value type from the operands' precision codes. formatRun annotates a segment that repeats
 * the name of the one before it.
 */
package org.garlavio.tree.format;

import java.util.Vector;

import org.garlavio.config.SessionSettings;
import org.garlavio.core.feedback.Diagnostic;
import org.garlavio.datatype.BinaryNumber;
import org.garlavio.datatype.DataValue;
import org.garlavio.datatype.DecimalValue;
import org.garlavio.datatype.DoubleValue;
import org.garlavio.datatype.DoubleValue2;
import org.garlavio.datatype.ErrorValue;
import org.garlavio.datatype.FloatValue;
import org.garlavio.datatype.IntegerValue;
import org.garlavio.datatype.LogicalValue;
import org.garlavio.datatype.MediumInteger;
import org.garlavio.datatype.PositiveIntegerValue;
import org.garlavio.datatype.WideIntegerValue;
import org.garlavio.ui.render.Note;
import org.garlavio.layout.tree.box.DelimitedTerm;
import org.garlavio.attribute.Attribute;
import org.garlavio.attribute.Identifier;
import org.garlavio.attribute.Segment;

import unnamed.StringDecoder;

/**
 * Binary expression node that adds explanatory notes about its operands
 * when its text form is shown.
 */
public class TextFormatter extends DelimitedTerm {
	public static final int MAX_DEPTH = 5;
	public static final String EMPTY_TEXT = "";
	private static final String EMPTY_LABEL = "";

	// In mode 2 adds a hint, and a second one when a decimal and a binary operand are mixed
	public void addHints( Vector hints ) {
		if ( ! ( label instanceof ErrorValue ) && 2 == mode ) {
			hints.addElement( StringDecoder.xorDecode("") );
			// Both operands are read without null checks, so left and right must be set here.
			DataValue lft = left.getMetrics();
			DataValue rgt = right.getMetrics();
			if ( ( lft instanceof DecimalValue && rgt instanceof BinaryNumber ) ||
				 ( lft instanceof BinaryNumber && rgt instanceof DecimalValue ) )
				hints.addElement( StringDecoder.xorDecode("") );
		}
	}

	protected TextFormatter( String lbl, int subformulaCount, String separator, int expression ) {
		super( EMPTY_LABEL, lbl, subformulaCount, separator, expression );
	}
	
	/**
	 * Writes only when exactly one operand is binary and the other decimal, in either order, and
	 * the binary operand's double value is not 0. It appends to the last element of messages,
	 * which must then be a Note.
	 */
	protected  void addBinaryNote( DataValue left, DataValue right, Vector messages ) {
		String msg = "";
		if ( (left instanceof BinaryNumber && right instanceof DecimalValue) ||
			 (left instanceof DecimalValue && right instanceof BinaryNumber) ) {
			String  decimal = "";
			if ( left instanceof DecimalValue )
				decimal = left.getText();
			else
				decimal = right.getText();
			String binval = "";
			double value = 0;
			if ( left instanceof BinaryNumber ) {
				binval = left.getText();
				value = left.toDouble();
			}
			else {
				binval = right.getText();
				value = right.toDouble();
			}
			if ( value != 0 ) {
				msg = new StringBuffer( StringDecoder.xorDecode("") ).
					append( decimal ).
					append( StringDecoder.xorDecode("") ).
					append( binval ).
					append( StringDecoder.xorDecode("") ).
					append( value ).
					append( StringDecoder.xorDecode("") ).
					toString();
				Note dataNode = (Note) messages.lastElement();
				dataNode.appendSuffix( msg );
			}
		}
	}
	// Adds text to a segment that repeats the name of the segment before it
	protected  void formatRun( Vector items, int i ) {
		// Index 0 has no predecessor; the item at i must be a Segment or the cast fails.
		if ( i == 0 )
			return;
		Segment thisSeg = (Segment) items.elementAt( i );
		Attribute prevItem = null;
		if ( ! ( ( prevItem = (Attribute) items.elementAt( i - 1 ) ) instanceof Segment ) )
			return; 
		String label = thisSeg.getName();
		String prevLabel = prevItem.getName();
		if ( ! prevLabel.equals( label ) )
			return;

		// The items two back and one ahead are each classed as Segment or Identifier; any other
		// type leaves both flags false.
		boolean firstSeg = ( 1 == i );
		boolean prevIsSeg = false;
		boolean prevIsId = false;

		if ( i > 1 ) {
			Attribute prevprevItem = null;
			if ( ( prevprevItem = (Attribute) items.elementAt( i - 2 ) ) instanceof Segment )
				prevIsSeg = true;
			else
				if ( prevprevItem instanceof Identifier )
					prevIsId = true;
		}
		int count = items.size();
		boolean lastSeg = ( i == count - 1 ); // true if this is the last item
		boolean nextIsSeg = false;
		boolean nextIsId = false;
		if ( i + 1 < count ) {
			Attribute nextItem = null;
			if ( ( nextItem = (Attribute) items.elementAt( i + 1 ) ) instanceof Segment )
				nextIsSeg = true;
			else
				if ( nextItem instanceof Identifier )
					nextIsId = true;
		}

		// labelLabel is the name written twice; a name ab gives abab.
		String labelLabel = new StringBuffer( String.valueOf( label ) ).append( label ).toString();
		
		// addValue handles a repeated pair that starts the list or follows a Segment and is
		// followed by an Identifier, or one that follows an Identifier and is followed by a
		// Segment. restart handles a pair after an Identifier at the end of the list. For example,
		// Identifier, Segment x, Segment x, Identifier at i 2 matches neither.
		if ( ( ( firstSeg || prevIsSeg ) && nextIsId ) ||
			 ( prevIsId && nextIsSeg ) ) {
			String text = new StringBuffer( StringDecoder.xorDecode("") ).
				append( labelLabel ).
				append( StringDecoder.xorDecode("") ).
				append( StringDecoder.xorDecode("") ).
				append( label ).
				append( StringDecoder.xorDecode("") ).
				append( label ).
				append( StringDecoder.xorDecode("") ).
				append( StringDecoder.xorDecode("") ).
				toString();
			thisSeg.addValue( text );
		}
		else
			if ( prevIsId && ( lastSeg || nextIsSeg ) ) {
				String text1 = new StringBuffer( StringDecoder.xorDecode("") ).
					append( labelLabel ).
					append( StringDecoder.xorDecode("") ).
					append( StringDecoder.xorDecode("") ).
					append( label ).
					append( StringDecoder.xorDecode("") ).
					append( label ).
					append( StringDecoder.xorDecode("") ).
					toString();
				thisSeg.restart( text1 );
			}
	}
	/**
	 * Codes are checked in the fixed order 23, 22, 21, 13, 17, 12, and a match on either side
	 * decides the type; any other pair gives IntegerValue. For example, codes 12 and 21 give
	 * FloatValue because 21 is checked first.
	 */
	public DataValue createOperand( DataValue left, DataValue right, String text ) {
		int leftType = left.getPrecision();
		int rightType = right.getPrecision();
		
		if ( ( 23 == leftType ) || ( 23 == rightType ) ) {
			return new DoubleValue( text );
		}
		else
			if ( ( 22 == leftType ) || ( 22 == rightType ) )
				return new DoubleValue2( text );
			else
				if ( ( 21 == leftType ) || ( 21 == rightType ) )
					return new FloatValue( text );
				else
					if ( ( 13 == leftType ) || ( 13 == rightType ) )
						return new MediumInteger( text );
					else
						if ( ( 17 == leftType ) || ( 17 == rightType ) )
							return new WideIntegerValue( text );
						else
							if ( ( 12 == leftType ) || ( 12 == rightType ) )
								return new PositiveIntegerValue( text );
		return new IntegerValue( text );
	}
	public DataValue getLabel() {
		DataValue lbl = super.getLabel();
		// Only with session language 2 or 3 is a logical result with a logical left or right
		// operand replaced. The ErrorValue is also stored in the label field, so addAllTo later
		// sees it.
		if ( lbl instanceof LogicalValue && ( 3 == SessionSettings.defaultLanguage || 2 == SessionSettings.defaultLanguage ) ) {
			if ( left != null )
				if ( left.getMetrics() instanceof LogicalValue ) {
					lbl = label = new ErrorValue( EMPTY_TEXT );
				}
			if ( right != null )
				if ( right.getMetrics() instanceof LogicalValue ) {
					lbl = label = new ErrorValue( EMPTY_TEXT );
				}
		}
		return lbl;
	}
	public  void addAllTo( Vector data, Vector messages ) {
		super.addAllTo( data, messages );
		if ( label instanceof ErrorValue ) {
			// This repeats getLabel's language and logical-operand test, so it reacts only to that
			// kind of error. It appends to the last Note in data and adds a Diagnostic from
			// getPrev() to getPrev() with 0.
			if ( ( 3 == SessionSettings.defaultLanguage ||
				   2 == SessionSettings.defaultLanguage ) &&
				 ( ( left != null && left.getMetrics() instanceof LogicalValue ) ||
				   ( right != null && right.getMetrics() instanceof LogicalValue ) ) ) {
				String info = StringDecoder.xorDecode("");
				Note dataNode = (Note) data.lastElement();
				dataNode.appendSuffix( info );
				messages.addElement( new Diagnostic( getPrev(), getPrev(), StringDecoder.xorDecode(""), 0 ) );
			}
		}
		else {
			String message = "";
			// In mode 2 the binary-decimal note from addBinaryNote goes onto the last Note in
			// data, and both operands are read without null checks.
			if ( ! label.equals( EMPTY_TEXT ) && 2 == mode ) {
				DataValue lft = left.getMetrics();
				DataValue rgt = right.getMetrics();
				addBinaryNote( lft, rgt, data );
			}
			// Each logical operand adds its text and its toInt value to the last Note, left first,
			// so both can land on the same Note.
			if ( left != null && left.getMetrics() instanceof LogicalValue ) {
				message = new StringBuffer( StringDecoder.xorDecode("") ).
					append( left.getMetrics().getText() ).
					append( StringDecoder.xorDecode("") ).
					append( left.getMetrics().toInt() ).
					toString();
				
				Note dataNode = (Note) data.lastElement();
				dataNode.appendSuffix( message );
			}
			if ( right != null && right.getMetrics() instanceof LogicalValue ) {
				message = new StringBuffer( StringDecoder.xorDecode("") ).
					append( right.getMetrics().getText() ).
					append( StringDecoder.xorDecode("") ).
					append( right.getMetrics().toInt() ).
					toString();
				( (Note) data.lastElement() ).appendSuffix( message );
			}
		}
	}
	/**
	 * The label is appended with StringBuffer.append(Object), so a null label gives the text null.
	 */
	public String getLabel3() {
		return new StringBuffer( StringDecoder.xorDecode("") ).
			append( label ).
			toString();
	}
}
