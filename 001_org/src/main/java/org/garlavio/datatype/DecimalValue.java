package org.garlavio.datatype;

import org.garlavio.core.result.Result;
import org.garlavio.layout.flow.PhraseParser;
import org.garlavio.engine.runtime.context.Context;

import unnamed.StringDecoder;

/**
 * Class used to group real number data types such as double and float
 */

public class DecimalValue extends DataValue {
	protected static double cachedValue = 0;
	protected static double cachedScale = 0;
	protected static int cachedPrecision = 0;

	/**
	 * Creates an instance of the type
	 * 
	 * @param input
	 *            the raw value in text form
	 * @param tId
	 *            the numeric ID of the type
	 */

	protected DecimalValue(String input, int tId) {
		super(input, tId);
	}

	/**
	 * Returns the value of a type as double variable
	 * 
	 * @return the value of this object
	 */

	public double toDouble() {
		return Double.parseDouble(text);
	}

	/**
	 * Converts the stored value to integer data type
	 * 
	 * @return the value as integer
	 */

	public int toInt() {
		double dval = Double.parseDouble(text);
		return (int) dval;
	}

	/**
	 * Evaluates the input of a cell against this value
	 * 
	 * @param id
	 *            the ID of the cell
	 * @param input
	 *            the text in the cell
	 * @return an appropriate Result
	 */

	public Result createResult(String id, String input,
			Context currentContext) {
		Result result = new Result(id, input);
		PhraseParser phParser = new PhraseParser(id, input, null);
		Result pr = phParser.buildCaption();
		if (!pr.isOk()) {
			result.setMessage(pr.getMessage());
			return result;
		}
		if (phParser.isEmpty()) {
			result.setMessage(StringDecoder.xorDecode(""));
			return result;
		}
		DataValue pValue = phParser.getResult();
		if (pValue instanceof ErrorValue) {
			String ptext = ((ErrorValue) pValue).getMessage();
			if (ptext.equals(""))
				result.setMessage(input + StringDecoder.xorDecode(""));
			else
				result.setMessage(input + StringDecoder.xorDecode("") + ptext);
			return result;
		}

		// check if the default values of the proper type
		if (matchesText(pValue.getText())) {
			result.setValue(input);
			if (!phParser.isPlain() && !id.startsWith(""))
				result.addNote(StringDecoder.xorDecode("") + input
						+ StringDecoder.xorDecode("") + text);
		} else {
			// check for a binary number with the same numeric value
			if(pValue instanceof BinaryNumber)
			{
				if(toDouble() == pValue.toDouble())
				{
					if (phParser.isPlain())
						result.setMessage(StringDecoder.xorDecode(""));
					else
					{
						result.setMessage(StringDecoder.xorDecode(""));
					}
					return result;
				}
			}
			if (phParser.isPlain())
				result.setMessage(StringDecoder.xorDecode(""));
			else
			{
				result.setMessage(StringDecoder.xorDecode(""));
				
			}
		}

		return result;
	}

	/**
	 * Returns a code for the kind of two numeric values
	 * 
	 * @param iValue
	 *            the first value
	 * @param oValue
	 *            the second value
	 * @return an appropriate code
	 */

	public static String unifyKind(DataValue iValue, DataValue oValue) {

		if ((iValue instanceof DoubleValue) || (oValue instanceof DoubleValue))
			return "";
		if ((iValue instanceof DoubleValue2) || (oValue instanceof DoubleValue2))
			return "";
		return "";
	}

	/**
	 * Rounds the value of this number to the given number of decimal places
	 * 
	 * @param precision
	 *            the number of decimal places
	 */

	protected void roundTo(int precision) {
		int i = 0;
		long ival;
		int scale = 1;
		int prec = precision;
		double dValue = Double.parseDouble(text);
		if (0.0 == dValue)
			return;
		for (i = 0; i <= prec; i++)
			scale *= 10;
		dValue *= scale;
		ival = (long) dValue;
		// round half away from zero for both signs
		ival += (ival < 0) ? -5 : 5;
		ival /= 10;
		scale /= 10;
		dValue = (double) ival / scale;
		text = Double.toString(dValue);
	}

	/**
	 * Creates a random decimal number lying within a given range and
	 * containing the specified number of decimal places
	 * 
	 * @param lower
	 *            lower limit
	 * @param upper
	 *            upper limit
	 * @param limit
	 *            the number of decimal places allowed
	 * @return the string containing the generated decimal number
	 */

	public static String randomDecimal(double lower, double upper, int limit) {
		double d = Math.random() * (upper - lower) + lower;
		DoubleValue dValue = new DoubleValue(d);
		dValue.roundTo(limit);
		return dValue.getText();
	}


	/**
	 * Checks if the input text denotes the same number as this value
	 */

	public boolean matchesText(String input) {
		String iValue = text.trim();
		String oValue = input.trim();
		if (iValue.equals(oValue))
			return true;
		double dKey, dInput;
		try {
			dKey = Double.parseDouble(iValue);
			dInput = Double.parseDouble(oValue);
			if (dKey == dInput) {

				if (dKey == 0)
					return true;
				if (oValue.indexOf("") == -1)
					return false;
				return true;
			}
			return false;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	public static void main(String[] args) {
		FloatValue value = new FloatValue(1.234f);
		value.roundTo(1);
		System.out.println(value.getText());
		value = new FloatValue(1.2560f);
		value.roundTo(1);
		System.out.println(value.getText());
		value = new FloatValue(1.2780f);
		value.roundTo(1);
		System.out.println(value.getText());
		value = new FloatValue(1.0f);
		value.roundTo(1);
		System.out.println(value.getText());
		value = new FloatValue(123.0f);
		value.roundTo(1);
		System.out.println(value.getText());

		DoubleValue2 value2 = new DoubleValue2(1.234560);
		value2.roundTo(2);
		System.out.println(value2.getText());
		value2 = new DoubleValue2(1.235670);
		value2.roundTo(2);
		System.out.println(value2.getText());
		value2 = new DoubleValue2(1.236780);
		value2.roundTo(2);
		System.out.println(value2.getText());
		value2 = new DoubleValue2(1.2);
		value2.roundTo(2);
		System.out.println(value2.getText());
		value2 = new DoubleValue2(123.0);
		value2.roundTo(2);
		System.out.println(value2.getText());


		DoubleValue val = new DoubleValue(1.234345);
		val.roundTo(3);
		System.out.println(val.getText());
		val = new DoubleValue(1.2345678);
		val.roundTo(3);
		System.out.println(val.getText());
		val = new DoubleValue(1.23467890);
		val.roundTo(3);
		System.out.println(val.getText());
		val = new DoubleValue(1.23);
		val.roundTo(3);
		System.out.println(val.getText());
		val = new DoubleValue(123.0);
		val.roundTo(3);
		System.out.println(val.getText());
	}

	/**
	 * Returns the description of a decimal value type
	 * 
	 * @return the string with type description
	 */

	public String describeType() {
		return StringDecoder.xorDecode("");
	}

	@Override
	public boolean isTrue() {
		double dValue = Double.parseDouble(text);
		if (dValue != 0.0)
			return true;
		else
			return false;
	}

}
