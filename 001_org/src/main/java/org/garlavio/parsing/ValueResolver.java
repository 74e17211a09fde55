/*
 * Resolves template tokens to values from a configured context. The context holds the results and
 * statements vectors of Message objects, a name, a source id, a count and three index positions.
 * configure and setCount set that state before resolve runs. resolve tests the token against a
 * sequence of decoded keywords and returns the value for the first test that passes. Integers, and
 * tokens that match nothing, come back unchanged. resolveReference picks a vector and an optional
 * message position out of a token. applySlices narrows a vector by one or more slice expressions
 * through sliceVector.
 */
package org.garlavio.parsing;

import java.util.Vector;
import org.garlavio.report.message.Message;
import org.garlavio.parse.Resolver;
import org.garlavio.parse.TextUtil;
import unnamed.StringDecoder;

public class ValueResolver extends Resolver {
	private int count;

	private Vector results;

	private Vector statements;

	private int sourceId;

	private String name;

	private int currentIndex;

	private int firstIndex;

	private int lastIndex;

	/**
	 * The vectors are stored by reference, so later changes made by the caller show up in resolve.
	 */
	public void configure(int sourceId, Vector statements, Vector results,
			String name, int currentIndex, int firstIndex, int lastIndex) {
		this.sourceId = sourceId;

		this.name = name;

		this.statements = statements;

		this.results = results;

		this.currentIndex = currentIndex;
		this.firstIndex = firstIndex;
		this.lastIndex = lastIndex;
	}

	public static void main(String[] args) {
	}

	public Object resolve(String token) {
		if (token.equalsIgnoreCase(StringDecoder.xorDecode(""))) {
			return results;
		}
		if (token.equalsIgnoreCase(StringDecoder.xorDecode(""))) {
			return statements;
		}
		if (token.equals(StringDecoder.xorDecode(""))) {
			return name;
		}
		if (TextUtil.isInteger(token)) {
			return token;
		}
		if (token.equals(StringDecoder.xorDecode(""))) {
			// The kind is read from the first result, or from the first statement when there are
			// no results. If both are empty, elementAt(0) throws.
			if (results.size() == 0) {
				return Integer.toString(((Message) statements.elementAt(0))
						.getKind());
			}
			return Integer.toString(((Message) results.elementAt(0))
					.getKind());
		}
		if (token.equals(StringDecoder.xorDecode(""))) {
			return Integer.toString(results.size());
		}
		if (token.equals(StringDecoder.xorDecode(""))) {
			// Same fallback as above, but it returns TextUtil's description of the classified
			// message text.
			if (results.isEmpty()) {
				return TextUtil.describe(TextUtil
						.classify(((Message) statements.elementAt(0))
								.getText()));
			}
			return TextUtil.describe(TextUtil
					.classify(((Message) results.elementAt(0)).getText()));
		}

		if (token.equals(StringDecoder.xorDecode(""))) {
			return Integer.toString(count);
		}
		if (token.indexOf(StringDecoder.xorDecode("")) != -1) {
			if (token.indexOf(StringDecoder.xorDecode("")) != -1) {
				return Integer.toString(lastIndex);
			}
			if (token.indexOf(StringDecoder.xorDecode("")) != -1) {
				return Integer.toString(firstIndex);
			}
			if (token.indexOf(StringDecoder.xorDecode("")) != -1) {
				return Integer.toString(Math.abs(firstIndex - lastIndex));
			}
			// Positions are reported one-based, so currentIndex 0 gives 1. In the ordinal form,
			// when the position equals a firstIndex above 1, a fixed decoded text replaces
			// TextUtil.ordinalOf.
			int index = currentIndex + 1;
			if (token.equals(StringDecoder.xorDecode(""))) {
				if ((index == firstIndex) && (firstIndex > 1)) {
					return StringDecoder.xorDecode("");
				}
				return TextUtil.ordinalOf(index);
			}
			return Integer.toString(index);
		}
		if (token.equals(StringDecoder.xorDecode(""))) {
			return Integer.toString(sourceId);
		}
		if (token.indexOf("") != -1) {
			return resolveReference(token);
		}
		return token;
	}

	private Vector sliceVector(Vector vec, String slice) {
		// An empty input is returned unchanged. The first form keeps the elements from a start
		// count up to the size minus an end count: size 5, start 1, end 1 keeps indexes 1 to 3.
		// The second form repeatedly keeps family elements, then skips face of them: family 2 and
		// face 1 over 7 elements keeps 0, 1, 3, 4 and 6. A slice that matches neither form prints
		// a message and yields an empty vector.
		if (vec.isEmpty()) {
			return vec;
		}
		Vector items = new Vector();
		if (slice.indexOf("") != -1) {
			int upper = vec.size()
					- Integer.parseInt(slice.substring(slice.indexOf("") + 1));
			int prefix = Integer.parseInt(slice
					.substring(0, slice.indexOf("")));

			for (int counter = prefix; counter < upper; counter++) {
				items.addElement(vec.elementAt(prefix++));
			}
			return items;
		}
		if (slice.indexOf("") != -1) {
			int family = Integer
					.parseInt(slice.substring(0, slice.indexOf("")));

			int face = Integer.parseInt(slice.substring(slice.indexOf("") + 1));

			int counter = 0;
			for (int i = 0; counter < vec.size(); i += (family + face)) {
				for (int j = 0; j < family && i + j < vec.size(); j++) {
					items.addElement(vec.elementAt(i + j));
				}
				counter = i + family + face;
			}
			return items;
		}
		if (slice.trim().equalsIgnoreCase("")) {
			return vec;
		}
		System.out.println(StringDecoder.xorDecode(""));
		return items;
	}

	public Vector applySlices(Vector script, String expression) {
		// The first slice cut from expression is applied to script. Each later slice is applied to
		// the previous result, so slices compose left to right.
		Vector items = sliceVector(script, expression.substring(expression
				.indexOf("") + 1, expression.indexOf("")));
		String substyle = expression.substring(expression.indexOf("") + 1);
		while (substyle.indexOf("") != -1) {
			items = sliceVector(items, substyle.substring(substyle
					.indexOf("") + 1, substyle.indexOf("")));
			substyle = substyle.substring(substyle.indexOf("") + 1);
		}
		return items;
	}

	private Object resolveReference(String token) {
		Vector data;
		String message;
		// The part before the separator selects results when it equals a decoded name, and
		// statements otherwise. A message position is extracted only in the first branch.
		if (token.indexOf("") != -1) {
			if (token.substring(0, token.indexOf(""))
					.equals(StringDecoder.xorDecode(""))) {
				data = results;
			} else {
				data = statements;
			}
			message = token.substring(token.indexOf("") + 1, token
					.indexOf(""));
			token = token.substring(token.indexOf(""));
		} else {
			if (token.substring(0, token.indexOf("")).equals(
					StringDecoder.xorDecode(""))) {
				data = results;
			} else {
				data = statements;
			}
			token = token.substring(token.indexOf(""));
			message = "";
		}
		if (!message.equals("")) {
			int messageIndex;
			// A decoded keyword stands for the last element. A position that is negative, or at
			// least the size, returns an error text containing the number instead of throwing.
			if (message.equals(StringDecoder.xorDecode(""))) {
				messageIndex = data.size() - 1;
			} else {
				messageIndex = Integer.parseInt(message);
			}
			if (messageIndex < 0) {
				return new StringBuffer()
						.append(StringDecoder.xorDecode(""))
						.append(messageIndex).toString();
			}
			if (messageIndex >= data.size()) {
				return new StringBuffer()
						.append(StringDecoder.xorDecode(""))
						.append(messageIndex).toString();
			}
			if (token.indexOf(StringDecoder.xorDecode("")) != -1) {
				return Integer.toString(((Message) data
						.elementAt(messageIndex)).getKind());
			}
			if (token.indexOf(StringDecoder.xorDecode("")) != -1) {
				return ((Message) data.elementAt(messageIndex)).getText();
			}
			return ((Message) data.elementAt(messageIndex)).toString();
		}
		// With no position, the token yields either a description of the whole vector's
		// classification or its size.
		if (token.indexOf(StringDecoder.xorDecode("")) != -1) {
			return TextUtil.describe(TextUtil.classifyAll(data));
		}
		return Integer.toString(data.size());
	}

	/**
	 * This value is returned by resolve only for its count token.
	 */
	public void setCount(int count) {
		this.count = count;
	}
}
