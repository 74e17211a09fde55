/*
 * Holds an integer value as text under type id 15, which DataValue.createOfType maps here. The
 * constructors do not check the text against the -100 to 100 limits; only randomValue passes those
 * limits to BinaryNumber.randomInRange.
 */
package org.garlavio.datatype;

/**
 * Class which represents a narrow integer data type
 */

public class NarrowIntegerValue extends SignedNumber implements Cloneable {
	public static final int UPPER_LIMIT = 100;
	public static final int LOWER_LIMIT = -100;
	public static final int TYPE_ID = 15;

	public NarrowIntegerValue(String input) {
		super(input, 15);
	}

	public static String randomValue() {
		return BinaryNumber.randomInRange(LOWER_LIMIT, UPPER_LIMIT);
	}

	@Override
	public Object clone() {
		return (NarrowIntegerValue) super.clone();
	}

	public NarrowIntegerValue(int value) {
		super(Integer.toString(value), 15);
	}
}
