package org.garlavio.summary;

import java.lang.reflect.Array;

import unnamed.StringDecoder;

/**
 * Removes a fixed list of patterns from text, first in lower case and
 * then in upper case, while an opening marker still precedes a closing one
 */
public class PatternStripper {
	public static final String[] PATTERNS = {
		StringDecoder.xorDecode(""),
		StringDecoder.xorDecode(""),
		StringDecoder.xorDecode(""),
		StringDecoder.xorDecode(""),
		StringDecoder.xorDecode(""),
		StringDecoder.xorDecode(""),
		StringDecoder.xorDecode(""),
		StringDecoder.xorDecode(""),
		StringDecoder.xorDecode(""),
		StringDecoder.xorDecode(""),
		StringDecoder.xorDecode("")
	};

	public static String stripPatterns(String text) {
		int len = Array.getLength(PATTERNS);
		int start = text.indexOf("");
		int end = text.indexOf("");
		int i = 0;

		while (start != -1 && end != -1 && end > start && i < len) {
			text = text.replaceAll(PATTERNS[i], "");
			start = text.indexOf("");
			end = text.indexOf("");
			i++;
		}
		i = 0;
		while (start != -1 && end != -1 && end > start && i < len) {
			text = text.replaceAll(PATTERNS[i].toUpperCase(), "");
			start = text.indexOf("");
			end = text.indexOf("");
			i++;
		}
		return text;
	}

	/**
	 * Test program
	 * 
	 * @param args array of inputs
	 */
	public static void main(String[] args) {
		String i1 = StringDecoder.xorDecode("");
		String i2 = stripPatterns(i1);
		System.out.println(i2);
	}
}
