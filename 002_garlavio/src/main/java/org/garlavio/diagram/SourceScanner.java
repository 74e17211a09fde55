package org.garlavio.diagram;

import unnamed.StringDecoder;

/**
 * Scans program source: statements, brackets, words, white space and comments.
 * Positions are indexes into the text; -1 means not found.
 */
public class SourceScanner {
	private String source;
	private int pos;

	public SourceScanner(String text) {
		source = text;
		pos = 0;
	}

	/** Returns the next statement of the source, without comments, or null at the end. */
	public String nextStatement() {
		int last = source.length();
		if (pos < 0 || pos >= last)
			return null;
		int start = pos;
		pos = endOfStatement(source, pos);
		if (pos < 0 || pos >= last)
			return null;
		pos++;
		return stripComments(source.substring(start, pos));
	}

	private static char closingChar(char opening) {
		switch (opening) {
		case '(':
			return ')';
		case '[':
			return ']';
		case '{':
			return '}';
		case '\'':
		case '"':
			return opening;
		}
		return 0;
	}

	// returns the position of the comment's last character
	private static int skipComment(String text, char type, int index) {
		if (type == '/')
			return text.indexOf('\n', index) < 0 ? text.length() - 1 : text.indexOf('\n', index);
		if (type == '*')
			return text.indexOf(StringDecoder.unscramble(""), index) < 0 ? text.length() - 1 : text.indexOf(StringDecoder.unscramble(""), index) + 1;
		return -1;
	}

	/** Returns the position of the last character of the statement that starts at pos. */
	public static int endOfStatement(String text, int pos) {
		String word;
		if ((word = readWord(text, pos)) == null)
			return -1;
		if (word.equals(StringDecoder.unscramble(""))) {
			pos = findStatementEnd(text, pos);
			// an else branch belongs to the same statement
			if ((word = readWord(text, pos + 1)) != null && word.equals("else")) {
				pos = skipWhitespace(text, pos + 1) + 4;
				return endOfStatement(text, pos);
			}
			return pos;
		}
		if (word.equals(StringDecoder.unscramble(""))) {
			pos = findStatementEnd(text, pos) + 1;
			return findStatementEnd(text, pos);
		}
		return findStatementEnd(text, pos);
	}

	private static int skipWord(String text, int pos) {
		try {
			pos = skipWhitespace(text, pos);
			int limit = text.length();
			while (pos >= 0 && pos < limit) {
				char ch = text.charAt(pos);
				if (ch != '_' && ch != '.' && !Character.isLetter(ch) && !Character.isDigit(ch))
					break;
				pos++;
			}
			return pos;
		}
		catch (Exception e) {
			return -1;
		}
	}

	/** Returns the position of the bracket or quote that closes the one found first from pos. */
	public static int findClosing(String text, char open, int pos) {
		if ((pos = indexOfOutside(text, open, pos) + 1) <= 0)
			return pos;
		int limit = text.length();
		char ch;
		if (open == '\'' || open == '"') {
			while (pos >= 0 && pos < limit) {
				ch = text.charAt(pos);
				if (ch == open)
					return pos;
				else if (ch == '\\')
					++pos;
				pos++;
			}
		} else {
			char match = closingChar(open);
			while (pos >= 0 && pos < limit) {
				ch = text.charAt(pos);
				if (ch == match)
					return pos;
				else if (ch == '/') {
					ch = text.charAt(pos + 1);
					if (ch == '/' || ch == '*')
						pos = skipComment(text, ch, pos + 1);
				} else if (ch == '\\')
					++pos;
				else if (ch == open || ch == '(' || ch == '{' || ch == '\'' || ch == '"')
					pos = findClosing(text, ch, pos);
				pos++;
			}
		}
		return -1;
	}

	private static int findStatementEnd(String text, int pos) {
		pos = skipWhitespace(text, pos);
		int limit = text.length();
		while (pos >= 0 && pos < limit) {
			char ch = text.charAt(pos);
			if (ch == ';')
				return pos;
			if (ch == '{')
				return findClosing(text, ch, pos);
			else if (ch == '/') {
				ch = text.charAt(pos + 1);
				if (ch == '/' || ch == '*')
					pos = skipComment(text, ch, pos + 1);
			} else if (ch == '\\')
				++pos;
			else if (ch == '(' || ch == '\'' || ch == '"')
				pos = findClosing(text, ch, pos);
			++pos;
		}
		return -1;
	}

	/** Returns the position of c from pos on, outside brackets, quotes and comments. */
	public static int indexOfOutside(String text, char c, int pos) {
		if ((pos = skipWhitespace(text, pos)) < 0)
			return pos;
		int limit = text.length();
		while (pos >= 0 && pos < limit) {
			char ch = text.charAt(pos);
			if (ch == c)
				return pos;
			else if (ch == '/') {
				ch = text.charAt(pos + 1);
				if (ch == '/' || ch == '*')
					pos = skipComment(text, ch, pos + 1);
			} else if (ch == '\\')
				++pos;
			else if (ch == '(' || ch == '{' || ch == '\'' || ch == '"')
				pos = findClosing(text, ch, pos);
			pos++;
		}
		return -1;
	}

	/** Returns the text without comments, trimmed; null on error. */
	public static String stripComments(String text) {
		try {
			int limit = text.length();
			int k = 0;
			int from = 0;
			StringBuffer buf = new StringBuffer();
			while (k >= 0 && k < limit) {
				char ch = text.charAt(k);
				if (ch == '/') {
					ch = text.charAt(k + 1);
					if (ch == '/' || ch == '*') {
						buf.append(text.substring(from, k));
						k = skipComment(text, ch, k + 1);
						from = k + 1;
					}
				} else if (ch == '(' || ch == '{' || ch == '"' || ch == '\'')
					k = findClosing(text, ch, k);
				else if (ch == '\\')
					++k;
				k++;
			}
			if (k >= limit)
				buf.append(text.substring(from, limit));
			return buf.toString().trim();
		}
		catch (Exception e) {
			return null;
		}
	}

	/** Returns the word (letters, digits, '_' and '.') at pos, after white space; null on error. */
	public static String readWord(String text, int pos) {
		if ((pos = skipWhitespace(text, pos)) < 0)
			return null;
		int last;
		if ((last = skipWord(text, pos)) < 0)
			return null;
		return text.substring(pos, last);
	}

	/** Returns the position of the first character from pos on that is neither white space nor in a comment. */
	public static int skipWhitespace(String text, int pos) {
		int limit = text.length();
		while (pos >= 0 && pos < limit) {
			char ch = text.charAt(pos);
			if (ch == '/') {
				ch = text.charAt(pos + 1);
				if (ch != '/' && ch != '*')
					return pos;
				pos = skipComment(text, ch, pos + 1);
			} else if (!Character.isWhitespace(ch))
				return pos;
			pos++;
		}
		return -1;
	}
}
