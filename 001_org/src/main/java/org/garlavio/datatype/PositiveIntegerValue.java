package org.garlavio.datatype;

/**
 * Class which represents a non-negative integer data type
 */

public class PositiveIntegerValue extends BitPattern implements Cloneable {
	public static final int UPPER_LIMIT = 1000;
	public static final int LOWER_LIMIT = 0;
	public static final int TYPE_ID = 12;

	public static String randomValue() {
		return BinaryNumber.randomInRange(LOWER_LIMIT, UPPER_LIMIT);
	}

	@Override
	public Object clone() {
		return (PositiveIntegerValue) super.clone();
	}

	/**
	 * Creates an integer data value which contains a particular value
	 * 
	 * @param value
	 *            the value
	 */

	public PositiveIntegerValue(int value) {
		super(Integer.toString(value), 12);
	}

	/**
	 * Creates an integer data value which contains the particular text value
	 * 
	 * @param text
	 *            the text of the value
	 */

	public PositiveIntegerValue(String text) {
		super(text, 12);
	}

	public static void main(String[] args) {
	}

}
