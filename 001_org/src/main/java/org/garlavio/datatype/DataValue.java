package org.garlavio.datatype;

import org.garlavio.document.Symbols;
import org.garlavio.format.BaseLexer;
import org.garlavio.format.SymbolFactory;

import unnamed.StringDecoder;

/**
 * Root class for every mathematical objects which can appear as assignable
 * variables. Implements loader for every kind of data values
 */

public class DataValue extends Symbols {
	public static final int DEFAULT_PRECISION = 100;
	public static final int NO_VALUE = -99999;
	protected String text; // internal representation of value
	public static final String INVALID_TYPE_MESSAGE = "Invalid data type specified";
	private int precision; // type id given at construction
	private int limit;

	/**
	 * Regenerates data value taking text form
	 * 
	 * @return the value in string form
	 */

	public String toString() {
		return text;
	}

	/**
	 * Creates a value (one of numeric types) from text
	 * 
	 * @param input
	 *            the value as string
	 * @return an instance of the DataValue
	 */

	public static DataValue fromText(String input) {
		DataValue data;

		// integer data value
		try {
			Integer.parseInt(input);
			data = new IntegerValue(input);
			return data;
		} catch (NumberFormatException e) {
		}
		// double data value
		try {
			Double.parseDouble(input);
			data = new DoubleValue2(input);
			return data;
		} catch (NumberFormatException e) {
		}
		// other data values
		if ((input.equalsIgnoreCase(StringDecoder.xorDecode("")))
				|| (input.equalsIgnoreCase(StringDecoder.xorDecode(""))))
			data = new LogicalValue(input);
		else if (input.equalsIgnoreCase("error"))
			data = new ErrorValue(input, INVALID_TYPE_MESSAGE);
		else if (input.trim().startsWith(StringDecoder.xorDecode("")))
			data = new CharValue(input);
		else if (input.trim().startsWith(""))
			data = new ReferenceValue(input);
		else if (BooleanValue.isKeyword(input))
			data = new BooleanValue(input);
		else
			data = new DataValue(input);
		return data;
	}

	/**
	 * Returns the value of a type as double variable
	 * 
	 * @return the value of this object
	 */

	public double toDouble() {
		return NO_VALUE;
	}

	/**
	 * Creates a value of a given type
	 * 
	 * @param input
	 *            value
	 * @param type
	 *            the type id
	 * @return an instance of the DataValue
	 */

	public static DataValue createOfType(String input, int type) {
		DataValue rValue = null;
		switch (type) {
		case 1:
			rValue = new LogicalValue(input);
			break;
		case 5:
			rValue = new CharValue(input);
			break;
		case 7:
			rValue = new ReferenceValue(input);
			break;
		case 11:
			rValue = new SmallInteger(input);
			break;
		case 12:
			rValue = new PositiveIntegerValue(input);
			break;
		case 13:
			rValue = new MediumInteger(input);
			break;
		case 15:
			rValue = new NarrowIntegerValue(input);
			break;
		case 16:
			rValue = new IntegerValue(input);
			break;
		case 17:
			rValue = new WideIntegerValue(input);
			break;
		case 21:
			rValue = new FloatValue(input);
			break;
		case 22:
			rValue = new DoubleValue2(input);
			break;
		case 23:
			rValue = new DoubleValue(input);
			break;
		default:
			rValue = new ErrorValue(input, INVALID_TYPE_MESSAGE);
			break;
		}
		return rValue;
	}

	/**
	 * Creates an empty data value of an unspecified type which stores provided
	 * text
	 * 
	 * @param inputText
	 *            the provided text which represents value
	 */

	protected DataValue(String inputText) {
		text = inputText;
		precision = -1;
		limit = DEFAULT_PRECISION;
	}

	/**
	 * Returns the text of the data value
	 * 
	 * @return the stored text
	 */

	public String getText() {
		return text;
	}

	/**
	 * Checks if the input text matches data type represented by this instance
	 * 
	 * @param input
	 *            the text to check
	 * @return true if the trimmed texts are equal
	 */

	public boolean matchesText(String input) {
		String iValue = text.trim();
		String oValue = input.trim();
		if (iValue.equals(oValue))
			return true;
		return false;
	}

	/**
	 * Converts the stored value to integer data type
	 * 
	 * @return the value as integer
	 */

	public int toInt() {
		return NO_VALUE;
	}

	/**
	 * Checks if the value of two items matches
	 * 
	 * @param dvp
	 *            the other value
	 * @return true if the text of the other value matches this one
	 */

	public boolean matchesValue(DataValue dvp) {
		String ptext = dvp.text;
		return this.matchesText(ptext);
	}

	/**
	 * Function returns the fully qualified name of the type in current language
	 * 
	 * @return the type description
	 */

	public String describeType() {
		return "";
	}

	/**
	 * Returns the lowest and the highest valid values for a given type
	 * 
	 * @return the limits for the type, null here
	 */

	public String[] getBoundX() {
		return null;
	}

	/**
	 * Sets the value of the variable in its supporting entity to the given
	 * double value
	 * 
	 * @param d
	 *            the new value to set
	 */

	public void setDouble(double d) {
		text = new String(new StringBuffer().append(d).toString());
	}

	/**
	 * Sets the value of boolean variable to the given boolean literal
	 * 
	 * @param b
	 *            the literal to set the variable to
	 */

	public void setBoolean(boolean b) {
		if (b)
			text = new String(StringDecoder.xorDecode(""));
		else
			text = new String(StringDecoder.xorDecode(""));
	}

	/**
	 * Sets the value of the entity to the given integer
	 * 
	 * @param v
	 *            the integer to set
	 */

	public void setInt(int v) {
		text = new String(new StringBuffer().append(v).toString());
	}

	public final String title() {
		return StringDecoder.xorDecode("");
	}

	/**
	 * Prints the data value to the standard output
	 */

	public void print() {
		System.out.println(text);
	}

	/**
	 * Creates a value of the type classified from the given text
	 * 
	 * @param input
	 *            the value as string
	 * @return an instance of the DataValue
	 */

	public static DataValue createLocalized(String input, String locale) {
		DataValue rValue = null;
		BaseLexer lexer = SymbolFactory.getDefault();
		int type = lexer.classify(locale);
		rValue = createOfType(input, type);
		return rValue;
	}

	public boolean isTrue() {
		return false;
	}

	public int getPrecision() {
		return precision;
	}

	/**
	 * Sets the value of the character variable to the given char value
	 * 
	 * @param c
	 *            the character to set the variable to
	 */

	public void setChar(char c) {
		text = new String(new StringBuffer().append(c).toString());
	}

	/**
	 * Sets the value of text variable to the given string value
	 * 
	 * @param text
	 *            the new value to set
	 */

	public void setText(String text) {
		this.text = new String(text);
	}


	/**
	 * Compares two text representations of some object if they qualify to be
	 * identical
	 * 
	 * @param s1
	 *            the first string
	 * @param s2
	 *            the second string
	 * @return true if the text representations are identical, false otherwise
	 */

	public static boolean equalText(String s1, String s2) {
		if (s1.equals(s2))
			return true;
		return false;
	}

	/**
	 * Constructs a data value with a known text and type id
	 * 
	 * @param input
	 *            the initial text to put in the data value
	 * @param prec
	 *            the type id
	 */

	protected DataValue(String input, int prec) {
		text = input;
		precision = prec;
		limit = DEFAULT_PRECISION;
	}

}
