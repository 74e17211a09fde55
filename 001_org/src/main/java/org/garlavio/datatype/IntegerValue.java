/*
 * Holds an integer value as text under type id 16, the id DataValue.createOfType maps here.
 * DataValue.fromText also creates it for any text that Integer.parseInt accepts. The constructors
 * store the text without checking it against the limits.
 */
package org.garlavio.datatype;

/**
 * Class which represents an integer data type
 */

public class IntegerValue extends SignedNumber implements Cloneable {
	public static final int UPPER_LIMIT = 1000;
	public static final int LOWER_LIMIT = -1000;
	public static final int TYPE_ID = 16;

	/**
	 * Produces a value in text form through BinaryNumber.randomInRange, bounded by LOWER_LIMIT and
	 * UPPER_LIMIT, -1000 and 1000.
	 */
	public static String randomValue() {

		return BinaryNumber.randomInRange(LOWER_LIMIT, UPPER_LIMIT);
	}

	public IntegerValue(int value) {
		super(Integer.toString(value), 16);
	}

	public static void main(String[] args) {
		System.out.println(NarrowIntegerValue.randomValue());
		System.out.println(IntegerValue.randomValue());
		System.out.println(WideIntegerValue.randomValue());
		System.out.println(CharValue.randomPrintable());
		System.out.println(LogicalValue.randomBooleanText());
		System.out.println(FloatValue.randomFloat());
		System.out.println(DoubleValue2.randomDecimal());
		System.out.println(DoubleValue.randomDouble());

	}

	public IntegerValue(String text) {
		super(text, 16);
	}

	@Override
	public Object clone() {
		return (IntegerValue) super.clone();
	}
}
