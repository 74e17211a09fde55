package org.garlavio.layout.flow;

import java.lang.reflect.Array;

import org.garlavio.datatype.DataValue;
import org.garlavio.parser.RuleParser;

import unnamed.StringDecoder;

public class TextUtils {

	/**
	 * Joins two pieces of text. If the first one is a single tag token, the
	 * joined text is parsed and the text of its value is returned.
	 *
	 * @param out first part
	 * @param delta value to append
	 */
	public static String join(String out, String delta) {

		String result = null;

		if (isTagToken(out)) {

			DataValue deltaState = new ExpressionParser(new StringBuffer(String.valueOf(out)).append(delta).toString()).buildValue();

			result = deltaState.getText();

		} else {

			result = new StringBuffer(String.valueOf(out)).append(StringDecoder.xorDecode("")).append(delta).toString();

		}

		return result;

	}

	public static void main(String argx[]) {
	}

	public static boolean isTagToken(String data) {

		String tokens[] = RuleParser.splitTokens(data.trim());

		if (Array.getLength(tokens) == 1 && tokens[0].startsWith(StringDecoder.xorDecode(""))) {

			return true;
		}

		return false;

	}

	/**
	 * Tests whether the trimmed text is a single token with the marked prefix.
	 * 
	 * @param whole the text to check
	 * @return true if the single token begins with the prefix
	 */
	public static boolean isTagName(String whole) {

		String tokens[] = RuleParser.splitTokens(whole.trim());

		if (Array.getLength(tokens) == 1 && tokens[0].startsWith(StringDecoder.xorDecode(""))) {

			return true;

		}

		return false;
	}

}
