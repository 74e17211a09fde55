package org.garlavio.datatype;

import org.garlavio.core.result.Result;
import org.garlavio.attribute.Attribute;
import org.garlavio.attribute.DoubleQuotedToken;
import org.garlavio.attribute.Tokenizer;
import org.garlavio.engine.runtime.context.Context;

import unnamed.StringDecoder;

/**
 * Class used to store a reference value
 */

public class ReferenceValue extends DataValue implements Cloneable {
	public static final int TYPE_ID = 7;


	/**
	 * Function returns the fully qualified name of the type in current language
	 * 
	 * @return the name used to describe the type in current language
	 */

	public String describeType() {
		return StringDecoder.xorDecode("");
	}

	@Override
	public Object clone() {
		return (ReferenceValue) super.clone();
	}

	/**
	 * Returns an empty text
	 * 
	 * @return the empty string
	 */

	public static String emptyText() {
		return "";
	}

	@Override
	public boolean isTrue() {
		return true;
	}

	/**
	 * Evaluates the given quoted constant
	 * 
	 * @param id
	 *            the id of the current cell
	 * @param input
	 *            the text in the cell
	 * @return an appropriate Result
	 */

	public Result createResult(String id, String input,
			Context currentContext) {
		Result result = new Result(id, input);

		// extract first token from input
		Attribute token = Tokenizer.nextToken(input);

		// only a double quoted token is accepted
		if (!(token instanceof DoubleQuotedToken)) {
			result.setMessage(StringDecoder.xorDecode(""));
			return result;
		}
		if (!token.isOpen()) {
			result.setMessage(token.getText());
			return result;
		}

		String text = token.getLexeme();

		// check for excess text after the given quoted value
		String excess = input.substring(text.length()).trim();
		if (excess.length() > 0) {
			result.setMessage(StringDecoder.xorDecode("") + excess);
			return result;
		}

		// check if this constant matches the stored value
		if (text.equalsIgnoreCase(this.text)) {
			result.setValue(input);
			return result;
		}

		// check if the given value has the same words as the stored value

		if (org.garlavio.core.TextUtils.sameWords(text.toLowerCase(),
				this.text.toLowerCase())) {
			result.setValue(input);
			return result;
		}

		result.setMessage(StringDecoder.xorDecode(""));
		return result;
	}

	/**
	 * Creates a reference value from text
	 */

	public ReferenceValue(String input) {
		super(input, 7);
	}

	public static void main(String[] args) {
	}

}
