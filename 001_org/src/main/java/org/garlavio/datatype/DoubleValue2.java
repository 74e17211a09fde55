/*
 * Holds a decimal value whose text is rounded to two places when it is built.
 * DataValue.createOfType maps type id 22 here, and DataValue.fromText uses it for text that parses
 * as a double but not as an integer.
 */
package org.garlavio.datatype;

/**
 * Class which represents a decimal data type with two decimal places
 */

public class DoubleValue2 extends DecimalValue implements Cloneable {
	public static final double UPPER_LIMIT = 1000;
	public static final int TYPE_ID = 22;
	public static final String EPSILON_NAME = "DBL_EPSILON";
	public static final double LOWER_LIMIT = -1000;
	public static final int PRECISION = 2;

	@Override
	public Object clone() {
		return (DoubleValue2) super.clone();
	}

	public DoubleValue2(String input) {
		// Rounding replaces the stored text: for "1.23456", roundTo(2) scales by 1000 to get 1234,
		// adds 5 and divides by 10 to get 123, then divides by 100, giving "1.23".
		super(input, 22);
		this.roundTo(PRECISION);
	}

	public static String randomDecimal() {
		return DecimalValue.randomDecimal(LOWER_LIMIT, UPPER_LIMIT, PRECISION);
	}

	public DoubleValue2(double value) {
		super(Double.toString(value), 22);
		this.roundTo(PRECISION);
	}

}
