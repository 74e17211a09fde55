/*
 * Computes the bitwise AND of two operand values and adds explanation text for it. getLabel stores
 * the result in the inherited label field, and addAllTo later reads that field, so the label has
 * to be computed first. fixSpacing adjusts the operator segment's prefix based on the segment to
 * its left.
 */
package org.garlavio.expression.operator;

import java.util.Vector;

import org.garlavio.attribute.Attribute;
import org.garlavio.attribute.Segment;
import org.garlavio.datatype.DataValue;
import org.garlavio.datatype.ErrorValue;
import org.garlavio.datatype.IntegerValue;
import org.garlavio.datatype.LogicalValue;
import org.garlavio.ui.render.Note;

import unnamed.StringDecoder;

public class BitwiseAnd extends BinaryOperator{
	private static final int precedence = 11;
	public static final String symbol = ""; //$NON-NLS-2$
	private static final String associativityName = "Left to Right"; //$NON-NLS-2$
	private static final int arity = 2;
	@Override
	public boolean allowsSwap() {
		return true;
	}
	@Override
	public DataValue getLabel() {
		DataValue ret;
		// A result is computed only when the superclass gives a LogicalValue; any other value,
		// such as an error, is returned unchanged. For example, 12 & 10 stores IntegerValue 8.
		if((ret = super.getLabel()) instanceof LogicalValue){
			DataValue l = left.getMetrics();

			DataValue r = right.getMetrics();
 
			
			ret = label = new IntegerValue(l.toInt() & r.toInt());
		}
		return ret;
	}
	@Override
	public void fixSpacing(Vector attributes, int segmentPosition){
		super.fixSpacing(attributes, segmentPosition);
		Segment seg = (Segment)attributes.elementAt(segmentPosition);
		Attribute att;
		// The first segment has no left neighbour, so the check is skipped for it.
		if(segmentPosition - 1>= 0){
			if((att = (Attribute)attributes.elementAt(segmentPosition - 1)) instanceof Segment){
				if(att.getText().equals("")) //$NON-NLS-2$
					{
						seg.setPrefix(StringDecoder.xorDecode("")); //$NON-NLS-2$
					}
			}
		}
	}
	public BitwiseAnd() {
		super(symbol, precedence, associativityName, arity);
	}
	@Override
	public void addAllTo(Vector notes, Vector attributes) {
		super.addAllTo(notes, attributes);
		// A failed evaluation gets no suffix.
		if(!(label instanceof ErrorValue)){
			String str = StringDecoder.xorDecode(""); //$NON-NLS-2$
			((Note)notes.lastElement()).appendSuffix(str);
		}
	}

}
