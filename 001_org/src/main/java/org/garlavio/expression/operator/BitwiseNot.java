/*
 * Evaluates the one-operand complement ~ on the right operand and records notes about it. It
 * extends BinaryOperator but has arity 1 and only ever reads right. getLabel stores the result in
 * label, and collectMetrics and addAllTo both branch on that field, so they rely on getLabel
 * having run first. fixSpacing changes this segment's suffix when another ~ follows it.
 */
package org.garlavio.expression.operator;

import java.util.Vector;

import org.garlavio.attribute.Attribute;
import org.garlavio.attribute.Segment;
import org.garlavio.config.SessionSettings;
import org.garlavio.datatype.DataValue;
import org.garlavio.datatype.DecimalValue;
import org.garlavio.datatype.ErrorValue;
import org.garlavio.datatype.IntegerValue;
import org.garlavio.datatype.LogicalValue;
import org.garlavio.ui.render.Note;

import unnamed.StringDecoder;

public class BitwiseNot extends BinaryOperator {
	private static final int precedence = 4;
	private static final int arity = 1;
	public static final String symbol = "~"; //$NON-NLS-2$
	private static final String associativityName = "Right to Left"; //$NON-NLS-2$
@Override
public void collectMetrics(Vector notes) {
	  DataValue metrics;
	// When evaluation failed, the right operand's type decides the note. A decimal operand always
	// adds the type note. A logical operand adds it only when defaultLanguage is 2 or 3. An
	// operand that is already an error adds nothing here.
	if(label instanceof ErrorValue)
	{		
			metrics = right.getMetrics();
			if(!(metrics instanceof ErrorValue))     //   it may have an error
			{	if(metrics instanceof DecimalValue)
					notes.addElement("Incorrect operand type for bitwise operator"); //$NON-NLS-2$
				else if(metrics instanceof LogicalValue)
				{
					 switch(SessionSettings.defaultLanguage){	     case 2: 
						  case 3: if (true){
									notes.addElement("Incorrect operand type for bitwise operator"); //$NON-NLS-2$
					
								}
								break;
						default: break;
					}
				}
			}
	}
	else notes.addElement(StringDecoder.xorDecode("")); //$NON-NLS-2$
}
	@Override
	public void fixSpacing(Vector attributes, int segmentPosition){
		super.fixSpacing(attributes, segmentPosition);
		Segment seg = (Segment)attributes.elementAt(segmentPosition);
		// This bounds check skips the last segment, which has no right neighbour. When the next
		// attribute is another ~, as in ~~x, the suffix is replaced.
		if(segmentPosition+1 < attributes.size()){
			if(((Attribute)attributes.elementAt(
					segmentPosition+1)).getText().equals("~")) //$NON-NLS-2$
					{
						seg.setSuffix(StringDecoder.xorDecode("")); //$NON-NLS-2$
					}
		}
	}
	public BitwiseNot() {
		super(symbol, precedence, associativityName, arity);
	}
	@Override
	public DataValue getLabel() {
		DataValue ret;
		// Only the right operand is read. For example, ~5 stores IntegerValue -6, since ~n equals
		// -n-1.
		if((ret = super.resolveOperand(true)) instanceof LogicalValue){
			DataValue d = (right).getMetrics();
			ret = label = new IntegerValue(~ d.toInt());
		}
		return ret;
	}
	@Override
	public void addAllTo(Vector notes, Vector attributes) {
		super.addAllTo(notes, attributes);
		if(!(label instanceof ErrorValue)){
			String str = StringDecoder.xorDecode(""); //$NON-NLS-2$
			((Note)notes.lastElement()).appendSuffix(str);
		}
	}

}
