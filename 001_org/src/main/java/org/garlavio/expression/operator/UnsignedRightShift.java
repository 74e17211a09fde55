/*
 * Evaluates the unsigned right shift x >>> y and builds explanation notes for it. getLabel
 * computes a value only when SessionSettings.defaultLanguage is 2; otherwise it stores an
 * ErrorValue, and addAllTo then appends a note naming the current language. For computed results,
 * addAllTo re-reads both operands and label, casts them to BinaryNumber to show their binary
 * forms, and picks its notes by the sign and size of y.
 */
package org.garlavio.expression.operator;

import java.util.Vector;

import org.garlavio.config.Labels;
import org.garlavio.config.SessionSettings;
import org.garlavio.datatype.BinaryNumber;
import org.garlavio.datatype.DataValue;
import org.garlavio.datatype.ErrorValue;
import org.garlavio.datatype.IntegerValue;
import org.garlavio.datatype.LogicalValue;
import org.garlavio.ui.render.Note;

import unnamed.StringDecoder;

public class UnsignedRightShift extends BinaryOperator{
	private static final String emptyLabel = "";
	public static final String associativityName = "";
	private static final int precedence = 8;
	private static final int arity = 2;
	public static final String symbol = ""; //$NON-NLS-2$
	public UnsignedRightShift(){
		super(emptyLabel, precedence, associativityName, arity);
	}
	@Override
	public void addAllTo(Vector notes, Vector attributes) {
		super.addAllTo(notes, attributes);
		// Non-error labels get the shift notes; error labels fall through to the language check at
		// the end.
		if(!(label instanceof ErrorValue)){
			DataValue leftData = left.getMetrics();
			DataValue rightData = right.getMetrics();
			int x = leftData.toInt();
			int y = rightData.toInt();
			String str = ""; //$NON-NLS-2$
			// This note is added for any nonzero x with a non-negative count, so counts above 32
			// also get the next note. For example, 20 >>> 2 shows 20, 10100, 2, 101 and 5.
			if(x != 0 && y >= 0){
				str= new StringBuffer(StringDecoder.xorDecode("")).append(x).append(StringDecoder.xorDecode("")).append(((BinaryNumber)leftData).toAbsoluteCompact(true)).append(StringDecoder.xorDecode("")).append(y).append(StringDecoder.xorDecode("")).append(StringDecoder.xorDecode("")).append(((BinaryNumber)label).toAbsoluteCompact(true)).append(StringDecoder.xorDecode("")).append(label.toInt()).append(StringDecoder.xorDecode("")).toString();
				((Note)notes.lastElement()).appendSuffix(str);
			}
			// Counts above 32 are explained as y%32, matching getLabel; even x 0 gets this note.
			if(y > 32){
				str = new StringBuffer(StringDecoder.xorDecode("")).append(y).append(StringDecoder.xorDecode("")).append(32).append(StringDecoder.xorDecode("")).append(x).append(StringDecoder.xorDecode("")).append(((BinaryNumber)leftData).toAbsoluteCompact(true)).append(StringDecoder.xorDecode("")).append(y).append(StringDecoder.xorDecode("")).append(32).append(StringDecoder.xorDecode("")).append(y%32).append(StringDecoder.xorDecode("")).toString(); //$NON-NLS-2$
				
				// The division remark needs x > 0, because for negative x the operator >>> fills
				// with zeros and does not divide: -8 >>> 1 is 2147483644, while -8/2 is -4. For
				// positive x, truncating division matches: 21 >>> 2 = 5 = 21/4.
				if(x > 0 && x/(int)Math.pow(2, y%32) == label.toInt())
				{	str = new StringBuffer(str).append(StringDecoder.xorDecode("")).append(x).append(StringDecoder.xorDecode("")).append(formatCount(y%32)).toString(); //$NON-NLS-2$ //$NON-NLS-3$
				}
				str = new StringBuffer(str).append(StringDecoder.xorDecode("")).toString();
				((Note)notes.lastElement()).appendSuffix(str);
			}
			else
			{	if(y > 0){         // positive shift
					// This covers counts 1 to 32. A count of 0 matches no branch and keeps only
					// the first note.
					if(x > 0 && x/(int)Math.pow(2, y) == label.toInt()){
						str = new StringBuffer(StringDecoder.xorDecode("")).append(x).append(StringDecoder.xorDecode("")).append(formatCount(y)).append(StringDecoder.xorDecode("")).toString(); //$NON-NLS-2$
						((Note)notes.lastElement()).appendSuffix(str);
					}
				}
				else
				{if(y < 0 && x != 0){          //  negative shift
					// The note shows the effective count y%32+32, so y -3 appears as 29, since >>>
					// uses only the low five bits of the count.
					str = StringDecoder.xorDecode("");
				str = new StringBuffer(str).append(StringDecoder.xorDecode("")).append(x). //$NON-NLS-2$
				append(StringDecoder.xorDecode("")).append(((BinaryNumber)leftData). //$NON-NLS-2$
				toAbsoluteCompact(true)).append(StringDecoder.xorDecode("")). //$NON-NLS-2$
				append(StringDecoder.xorDecode("")).append(y).append(StringDecoder.xorDecode(""))
				.append(StringDecoder.xorDecode("")).append(x).append(StringDecoder.xorDecode("")).append(StringDecoder.xorDecode("")).append(y).append(StringDecoder.xorDecode(""))
				.append(32).append(StringDecoder.xorDecode("")).append(32).append(StringDecoder.xorDecode("")).append(y % 32 + 32).append(StringDecoder.xorDecode(""))
				.append(StringDecoder.xorDecode("")).
				append(((BinaryNumber)label).toAbsoluteCompact(true)).append(StringDecoder.xorDecode("")).append(label.toInt()).append(StringDecoder.xorDecode("")).toString();
				((Note)notes.lastElement()).appendSuffix(str);
				}}
			}
		}
		else if(((ErrorValue)label).getMessage().equals("")) //$NON-NLS-2$
		{  	String str = new StringBuffer(StringDecoder.xorDecode("")).append(Labels.languageLabels[SessionSettings.defaultLanguage]).append(StringDecoder.xorDecode("")).toString(); //$NON-NLS-2$ //$NON-NLS-3$
			((Note)notes.lastElement()).appendSuffix(str);
		}
	}
	@Override
	public DataValue getLabel() 
	{  DataValue ret = super.getLabel(); 
	
		// Other languages never compute a value here; the fixed error message ends evaluation.
		if(ret instanceof LogicalValue)
		{ if(SessionSettings.defaultLanguage != 2)
			ret = label = new ErrorValue(""); //$NON-NLS-2$
		else
		{ 	DataValue leftData = left.getMetrics();
	
			DataValue rightData = right.getMetrics();
			int y = rightData.toInt();
			
			// Counts above 32 are reduced modulo 32, so 64 >>> 35 stores 64 >>> 3 = 8. Smaller
			// counts use Java's five-bit masking, so 32 acts as 0.
			if(y > 32)
				ret = label = new IntegerValue(leftData.toInt() >>> y%32);
			else ret = label = new IntegerValue(leftData.toInt() >>> y);
		}
		}
		return ret;
	}

}
