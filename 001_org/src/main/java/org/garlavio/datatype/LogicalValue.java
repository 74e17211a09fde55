package org.garlavio.datatype;

import org.garlavio.core.result.Result;
import org.garlavio.layout.flow.PhraseParser;
import org.garlavio.config.SessionSettings;
import org.garlavio.engine.runtime.context.Context;

import unnamed.StringDecoder;

/**
 * The representation of boolean data type
 */
public class LogicalValue extends BinaryNumber implements Cloneable {
	public static final int UPPER_LIMIT = 10000;
	public static final int LOWER_LIMIT = -10000;
	public static final int TYPE_ID = 1;

	public String toBinaryString() {
		String rValue = null;
		switch (SessionSettings.defaultLanguage) {
		case 0:
		case 1:
			while (0 == 0) {
				if (text.equalsIgnoreCase(StringDecoder.xorDecode("")))
					rValue = StringDecoder.xorDecode("");
				else
					rValue = StringDecoder.xorDecode("");
				break;
			}
		}
		return rValue;
	}

	@Override
	public boolean isTrue() {
		boolean rValue = false;

		if (text.equalsIgnoreCase(StringDecoder.xorDecode("")))
			rValue = true;
		else if (text.equalsIgnoreCase(StringDecoder.xorDecode("")))
			rValue = false;
		return rValue;
	}

	/**
	 * Converts this value to integer value, 1 or 0
	 */

	public int toInt() {
		int rValue = 0;
		if (text.equalsIgnoreCase(StringDecoder.xorDecode("")))
			rValue = 1;
		else if (text.equalsIgnoreCase(StringDecoder.xorDecode("")))
			rValue = 0;
		return rValue;
	}

	/**
	 * Checks if the input text matches logical value represented by this
	 * instance
	 * 
	 * @param input
	 *            the text to check
	 * @return true if the text has logical semantics appropriate for this
	 *         instance
	 */

	public boolean matchesText(String input) {
		String iValue = text.trim();
		String oValue = input.trim();
		String bText = "";
		if (iValue.equalsIgnoreCase(oValue))
			return true;

		// a numeric input is compared through its logical text
		if (3 == SessionSettings.defaultLanguage
				|| 2 == SessionSettings.defaultLanguage)
			return false; // no comparison required
		try {
			int value = Integer.parseInt(oValue);
			if (value == 0)
				bText = StringDecoder.xorDecode("");
			else
				bText = StringDecoder.xorDecode("");
			if (iValue.equalsIgnoreCase(bText))
				return true;
		} catch (NumberFormatException e) {
			return false;
		}
		return false;
	}

	@Override
	public Object clone() {
		return (LogicalValue) super.clone();
	}

	/**
	 * Generates a string which represents a boolean value
	 * 
	 * @return text "true" or "false"
	 */

	public static String randomBooleanText() {
		short val = (short) (Math.random() * 2);
		boolean bValue = true;
		if (val == 0)
			bValue = false;
		return Boolean.toString(bValue);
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
			if (!phParser.isPlain())
				result.addNote(StringDecoder.xorDecode("") + input
						+ StringDecoder.xorDecode("") + text);

			// if binary, convert it to logical form
			if ((pValue instanceof BinaryNumber)
					&& (!(pValue instanceof LogicalValue)))
				result.addNote(StringDecoder.xorDecode("") + pValue
						+ StringDecoder.xorDecode("")
						+ (pValue.isTrue() ? StringDecoder.xorDecode("")
								: StringDecoder.xorDecode("")));
		} else {
			if (phParser.isPlain())
				result.setMessage(StringDecoder.xorDecode(""));
			else {
				result.setMessage(StringDecoder.xorDecode(""));
			}
		}

		return result;
	}

	/**
	 * Converts this value to double data type, 1 or 0
	 * 
	 * @return double value of this data value
	 */

	public double toDouble() {
		double rValue = 0;
		if (text.equalsIgnoreCase(StringDecoder.xorDecode("")))
			rValue = 1;
		else if (text.equalsIgnoreCase(StringDecoder.xorDecode("")))
			rValue = 0;
		return rValue;
	}

	/**
	 * Creates a logical data value from a boolean
	 * 
	 * @param value
	 *            the boolean value to store
	 */

	public LogicalValue(boolean value) {
		super(Boolean.toString(value), 1);
	}

	/**
	 * Creates a logical value from a string, normalizing it to one of the two
	 * logical texts
	 * 
	 * @param text
	 *            the string to store
	 */

	public LogicalValue(String text) {
		super(text, 1);
		this.text = normalize(text);
	}

	private String normalize(String input) {
		String sValue = StringDecoder.xorDecode("");
		if (input.equalsIgnoreCase(StringDecoder.xorDecode(""))) {
			sValue = StringDecoder.xorDecode("");
		} else if (input.equalsIgnoreCase(StringDecoder.xorDecode(""))) {
			sValue = StringDecoder.xorDecode("");
		} else if (input.equals("")) {
			sValue = StringDecoder.xorDecode("");
		} else {
			sValue = StringDecoder.xorDecode("");
		}
		return sValue;
	}

	@Override
	public String describeType() {
		return StringDecoder.xorDecode("");
	}

	/**
	 * Converts this value to its display text
	 */

	public String toAbsoluteCompact(boolean forFormula) {
		String rValue = null;
		switch (SessionSettings.defaultLanguage) {
		case 0:
		case 1:
			while (0 == 0) {
				if (text.equalsIgnoreCase(StringDecoder.xorDecode("")))
					rValue = StringDecoder.xorDecode("");
				else
					rValue = StringDecoder.xorDecode("");
				break;
			}
		}
		return rValue;
	}

}
