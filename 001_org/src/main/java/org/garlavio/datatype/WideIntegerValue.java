/*
 * Holds an integer value as text under type id 17, which DataValue.createOfType maps here. The
 * constructors do not check the text against the -10000 to 10000 limits; only randomValue passes
 * those limits to BinaryNumber.randomInRange.
 */
package org.garlavio.datatype;

/**
 * Class which represents a wide integer data type
 */

public class WideIntegerValue extends SignedNumber implements Cloneable {
	public static final int LOWER_LIMIT = -10000;
	public static final int TYPE_ID = 17;
	public static final int UPPER_LIMIT = 10000;

	public WideIntegerValue(String input) {
		super(input, 17);
	}

	public static String randomValue() {

		return BinaryNumber.randomInRange(LOWER_LIMIT, UPPER_LIMIT);
	}

	@Override
	public Object clone() {
		return (WideIntegerValue) super.clone();
	}

	public WideIntegerValue(int value) {
		super(Integer.toString(value), 17);
	}

}
