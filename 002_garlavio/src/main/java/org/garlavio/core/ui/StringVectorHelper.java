/*
 * Static helpers that treat a Vector of strings as a sparse table, with UNKNOWN_TEXT marking empty
 * slots. indexOrAppend finds a string or adds it at the end. getStringAt returns UNKNOWN_TEXT past
 * the end. setStringAt pads any gap so a string can be written beyond the current size.
 */
package org.garlavio.core.ui;

import java.util.Vector;

import unnamed.StringDecoder;

public class StringVectorHelper {
	protected static final int DEFAULT_SIZE = 5;
	public static final int NONE = -1;
	public static final String UNKNOWN_TEXT = "Unknown!";

	/**
	 * An index at or past the end gives UNKNOWN_TEXT instead of throwing.
	 */
	protected static String getStringAt(Vector vector, int index) {
		int size = vector.size();
		String result = null;
		if (index < size)
			result = (String) vector.elementAt(index);
		else
			result = UNKNOWN_TEXT;
		return result;
	}

	/**
	 * A linear search with equals, so every element must be a non-null string. When the text is
	 * absent it goes in at index size, which is returned: for [a, b] and c the result is 2.
	 */
	protected static int indexOrAppend(Vector vector, String text) {
		int size = vector.size();
		int n = vector.size();
		int i = 0;
		while (i < n) {
			String string = (String) vector.elementAt(i);
			if (string.equals(text))
				return i;
			++i;
		}
		setStringAt(vector, text, size, false);
		return size;
	}

	public static void main(String[] args) {
	}

	/**
	 * Stores text at index, padding with UNKNOWN_TEXT when the vector is too
	 * short; an existing known entry is replaced only when overwrite is set.
	 */
	protected static void setStringAt(
			Vector vector,
			String text,
			int index,
			boolean overwrite) {
				int count = vector.size();
				if (index < count) {
					if (((String) vector.elementAt(index)).equals(UNKNOWN_TEXT))
						vector.setElementAt(text, index);
					else {
						// Without overwrite, a clash only prints the old and new values and keeps
						// the old one.
						if (overwrite)
							vector.setElementAt(text, index);
						else
							System.out.println(
								new StringBuffer(StringDecoder.unscramble(""))
										.append(vector.elementAt(index))
										.append(StringDecoder.unscramble(""))
										.append(text)
										.toString());
					}
					return;
				}
				// Pads up to index first: with size 2 and index 4, UNKNOWN_TEXT fills slots 2 and
				// 3, then the text goes in at 4.
				while (index>count) {
					vector.addElement(StringVectorHelper.UNKNOWN_TEXT);
					count = vector.size();
				}
				vector.insertElementAt(text, index);
			}
}
