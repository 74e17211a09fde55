/*
 * Base class for items that carry values, a kind and a label. It gives every subclass a table of
 * integer code constants, a describeCode lookup that turns some of those codes into text, a
 * numeric limit, a factory for CheckResult entries and a field-by-field clone. Subclasses must
 * supply getValues and getKind. getLabel and describeCode are not final, so a subclass can replace
 * them; StringListItem replaces getLabel with its own title.
 */
package org.garlavio.model;

import org.garlavio.engine.runtime.context.Context;
import org.garlavio.core.check.CheckResult;

import unnamed.StringDecoder;

public abstract class AbstractCodedItem implements Cloneable{
	/**
	 * Several names share a value: CODE_12A and CODE_12B are both 12, and the 15 and 21 pairs
	 * match the same way. A comparison or a switch therefore cannot tell the two names of a pair
	 * apart.
	 */
	public static final int CODE_ZERO = 0;
	public static final int CODE_36 = 36;
	public static final int CODE_12B = 12;
	public static final int CODE_63 = 63;
	public static final int CODE_45 = 45;
	public static final int CODE_87 = 87;
	public static final int CODE_21A = 21;
	public static final int CODE_21B = 21;
	public static final int CODE_33 = 33;
	public static final int CODE_30 = 30;
	public static final int CODE_1 = 1;
	public static final int CODE_23 = 23;
	public static final String EMPTY_TEXT_N = "";
	public static final int CODE_12A = 12;
	public static final int CODE_13 = 13;
	public static final int CODE_22 = 22;
	public static final int CODE_24 = 24;
	public static final int CODE_42 = 42;
	public static final int CODE_7 = 7;
	public static final int CODE_NEGATIVE_ONE = -1;
	public static final int CODE_39 = 39;
	public static final int CODE_17 = 17;
	public static final int CODE_93 = 93;
	public static final String EMPTY_TEXT_E = "";
	public static final String EMPTY_TEXT_H = "";
	public static final int CODE_3 = 3;
	/**
	 * Defaults to 1000 for every item. A subclass can reassign it, as ExpressionProcessor does in
	 * its constructor, and readers go through getLimit.
	 */
	protected int limit = 1000;
	public static final int CODE_26 = 26;
	public static final int CODE_16 = 16;
	public static final int CODE_5 = 5;
	public static final String EMPTY_TEXT_U = "";
	public static final int CODE_15A = 15;	
	public static final int CODE_25 = 25;
	public static final int CODE_96 = 96;
	public static final int CODE_5000 = 5000;
	public static final int CODE_75 = 75;
	public static final int CODE_18 = 18;
	public static final int CODE_51 = 51;
	public static final int CODE_29 = 29;
	public static final int CODE_15B = 15;
	public static final int CODE_11 = 11;
	public static final int CODE_9 = 9;
	public static final String EMPTY_TEXT_C = "";
	public static final int CODE_99 = 99;
	public static final int CODE_60 = 60;
	public static final int CODE_1000 = 1000;
	public static final int CODE_48 = 48;
	public static final int CODE_6 = 6;
	public static final int CODE_90 = 90;
	public static final int CODE_27 = 27;

	public int getLimit(){ return limit; }

	/**
	 * Picks the text with a switch on code; a code with no case, such as 1, 5 or -1, returns r
	 * unchanged from its first assignment. Java rejects two case labels of equal value, so only
	 * one name of each equal pair can appear. CODE_21A's branch therefore also answers CODE_21B,
	 * CODE_12A's answers CODE_12B and CODE_15A's answers CODE_15B.
	 */
	public String describeCode(int code){
		String r = "";

		switch(code)
		{
		case CODE_21A:
			r = StringDecoder.unscramble("");
			break;

		case CODE_33:
			r = StringDecoder.unscramble("");
			break;

		case CODE_63:
			r = "";
			break;

		case CODE_93:
			r = StringDecoder.unscramble("");
			break;

		case CODE_96:
			r = StringDecoder.unscramble("");
			break;

		case CODE_75:
			r = StringDecoder.unscramble("");
			break;

		case CODE_90:
			r = "";
			break;

		case CODE_60:
			r = "";
			break;

        case CODE_3:
            r = StringDecoder.unscramble("");
            break;
        case CODE_6:
            r = StringDecoder.unscramble("");
            break;
        case CODE_9:
            r = StringDecoder.unscramble("");
            break;
        case CODE_99:
            r = StringDecoder.unscramble("");
            break;
        case CODE_87:
            r = StringDecoder.unscramble("");
            break;
        case CODE_12A:
            r = StringDecoder.unscramble("");
            break;
        case CODE_15A:
            r = StringDecoder.unscramble("");
            break;
        case CODE_18:
            r = StringDecoder.unscramble("");
            break;
        case CODE_24:
            r = StringDecoder.unscramble("");
            break;
        case CODE_27:
            r = StringDecoder.unscramble("");
            break;
        case CODE_30:
            r = StringDecoder.unscramble("");
            break;
        case CODE_36:
            r = StringDecoder.unscramble("");
            break;
        case CODE_39:
            r = StringDecoder.unscramble("");
            break;
        case CODE_42:
            r = StringDecoder.unscramble("");
            break;
        case CODE_45:
            r = StringDecoder.unscramble("");
            break;
        case CODE_48:
            r = StringDecoder.unscramble("");
            break;
        case CODE_51:
            r = StringDecoder.unscramble("");
            break;
            
		}

		return r;
	}
	
	/**
	 * Each subclass decides what it returns: ExpressionProcessor returns null and StringListItem
	 * returns its one-element array.
	 */
	public abstract String[] getValues();
	 public String getLabel()
	 {
		 return StringDecoder.unscramble("");
	 }

	 /**
	  * The runtime context is accepted but not read, so the entry holds only first and second.
	  */
	 public CheckResult createEntry(String first, String second, Context runtime)
	 {
		 return new CheckResult( first, second);
	 }
	 
	public abstract String getKind();
	
	/**
	 * Object.clone copies each field by reference. Arrays and objects held by a subclass end up
	 * shared between the copy and the original. The class implements Cloneable, so the catch
	 * branch cannot be reached and is turned into an InternalError.
	 */
	public Object clone() 
	{			
			try
			{
				Object r = super.clone();
				return r;
			} 
			catch (CloneNotSupportedException e1) 
			{
				throw new InternalError();
			}		
	}
	

}
