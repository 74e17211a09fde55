package org.garlavio.flowchart;

import unnamed.StringDecoder;

public class CodeScanner
{
	private String source;
	private int posn;

	public CodeScanner(String text, int position)
	{
		source = text;
		posn = position;
	}

	public int getPosition()
	{
		return posn;
	}

	public static char closingChar(char opening)
	{
		// Brackets map to their closers and quotes to themselves; any other character gives the
		// char 0.
		switch (opening)
		{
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

	public static int skipComment(String text, char type, int index)
	{
		// For // the result is the next newline, or the last index when none follows, and callers
		// add one to step past it; a type other than '/' or '*' gives -1.
		if (type == '/')
			// End of line comments.
			return text.indexOf('\n', index) < 0 ? text.length() - 1 : text.indexOf('\n', index);

		if (type == '*')
			// Multi-line comments.
			return text.indexOf(StringDecoder.xorDecode(""), index) < 0 ? text.length() - 1 : text.indexOf(StringDecoder.xorDecode(""), index) + 1;

		return -1;
	}

	public String getSource()
	{
		return source;
	}

	public static void main(String args[])
	{
	}

	public CodeScanner(String text)
	{
		this(text, 0);
	}

	public static int skipStatement(String text, int posn)
	{
		String str;
		if ((str = readIdentifier(text, posn)) == null)
			return -1;

		// When the first word matches the compared keyword, the statement ends at its first body.
		// If an else follows, the scan recurses past it so that the whole chain counts as one
		// statement.
		if (str.equals(StringDecoder.xorDecode("")))
		{
			posn = findStatementEnd(text, posn);

			// Are there any more else branches?
			if ((str = readIdentifier(text, posn + 1)) != null
				&& str.equals("else"))
			{
				if (str.equals("else"))
				{
					// Skip past "else".
					posn = CodeScanner.skipWhitespace(text, posn + 1) + 4;
					return skipStatement(text, posn);
				}
				else
				{
					return -1;
				}
			}
			else
				return posn;
		}

		else if (str.equals(""))
		{
			// An empty identifier, as when the text starts with a symbol, consumes two statement
			// ends: its own, and then the one after it.
			posn = findStatementEnd(text, posn) + 1;
			return findStatementEnd(text, posn);
		}

		else
			return findStatementEnd(text, posn);
	}

	public String nextToken()
	{
		String str;
		int last = source.length();
		if (posn < 0
			|| posn >= last)
			return null;

		int start = posn;
		// The token runs from the old cursor through the statement's terminator inclusive, and the
		// cursor then sits just after it; null comes back once no complete statement remains.
		posn = skipStatement(source, posn);
		if (posn < 0
			|| posn >= last)
			return null;

		posn++;
		str = source.substring(start, posn);
		str = stripComments(str);
		return str;
	}

	/**
	 * Letters, digits, underscores and dots all count, so a.b reads as one word. The result is the
	 * first index past the word, or -1 when only whitespace remains or an exception occurs.
	 */
	public static int skipIdentifier(String text, int posn)
	{
		try
		{
			posn = CodeScanner.skipWhitespace(text, posn);
			char symbol = ' ';
			int limit = text.length();
			while (posn >= 0
				&& posn < limit)
			{
				symbol = text.charAt(posn);
				if (symbol != '_'
					&& symbol != '.'
					&& !Character.isLetter(symbol)
					&& !Character.isDigit(symbol))
					break;

				posn++;
			}

			return posn;
		}
		catch (Exception e)
		{
			return -1;
		}
	}

	public static int findClosing(String text, char symbol, int posn)
	{
		if ((posn = indexOfSkipping(text, symbol, posn) + 1) <= 0)
			return posn;

		char symbol2 = ' ';
		int limit = text.length();
		// Inside quotes only the same quote ends the span, and a backslash skips the next
		// character, so an escaped quote is passed over.
		if (symbol == '\'' || symbol == '"')
		{
			while (posn >= 0
				&& posn < limit)
			{
				symbol2 = text.charAt(posn);
				if (symbol2 == symbol)
					return posn;

				else if (symbol2 == '\\')
					++posn;

				posn++;
			}
		}
		else
		{
			// Nested openers, including the same symbol, recurse so that an inner closer is not
			// taken for this one; in "(a(b)c)" the inner ')' at 4 is skipped and 6 is returned.
			char match = closingChar(symbol);
			while (posn >= 0
				&& posn < limit)
			{
				symbol2 = text.charAt(posn);
				if (symbol2 == match)
					return posn;

				else if (symbol2 == '/')
				{
					symbol2 = text.charAt(posn + 1);
					if (symbol2 == '/'
						|| symbol2 == '*')
						posn = CodeScanner.skipComment(text, symbol2, posn + 1);
				}
				else if (symbol2 == '\\')
					++posn;

				else if (symbol2 == symbol
					|| symbol2 == '('
					|| symbol2 == '{'
					|| symbol2 == '\''
					|| symbol2 == '"')
					posn = findClosing(text, symbol2, posn);

				posn++;
			}
		}
		return -1;
	}

	private static int findStatementEnd(String text, int posn)
	{
		// The result is the first top-level ';', or the matching '}' when a '{' comes first, so a
		// block ends a statement without needing a semicolon.
		posn = skipWhitespace(text, posn);
		char symbol = ' ';
		int limit = text.length();
		while (posn >= 0
			&& posn < limit)
		{
			symbol = text.charAt(posn);
			if (symbol == ';')
				return posn;

			if (symbol == '{')
				return findClosing(text, symbol, posn);

			else if (symbol == '/')
			{
				symbol = text.charAt(posn + 1);
				if (symbol == '/'
					|| symbol == '*')
					posn = skipComment(text, symbol, posn + 1);
			}
			else if (symbol == '\\')
				++posn;

			else if (symbol == '('
				|| symbol == '\''
				|| symbol == '"')
				posn = findClosing(text, symbol, posn);

			++posn;
		}
		return -1;
	}

	public static int indexOfSkipping(String text, char b, int posn)
	{
		// The target is tested before openers, so searching for '{' returns the brace itself
		// rather than skipping its block; '[' is not treated as an opener here.
		if ((posn = skipWhitespace(text, posn)) < 0)
			return posn;

		char symbol = ' ';
		int limit = text.length();
		while (posn >= 0 && posn < limit)
		{
			symbol = text.charAt(posn);
			if (symbol == b)
				return posn;

			else if (symbol == '/')
			{
				symbol = text.charAt(posn + 1);
				if (symbol == '/'
					|| symbol == '*')
					posn = skipComment(text, symbol, posn + 1);
			}
			else if (symbol == '\\')
				++posn;

			else if (symbol == '('
				|| symbol == '{'
				|| symbol == '\''
				|| symbol == '"')
				posn = findClosing(text, symbol, posn);

			posn++;
		}
		return -1;
	}

	public static String stripComments(String text)
	{
		try
		{
			char symbol = ' ';
			int limit = text.length();
			// lngth marks where the current uncommented run began; each comment flushes that run
			// into buf. Quoted and bracketed spans are skipped whole, so comment markers inside
			// them survive. An exception yields null.
			int k = 0;
			int lngth = k;
			StringBuffer buf = new StringBuffer();
			String str = null;
			while (k >= 0
				&& k < limit)
			{
				symbol = text.charAt(k);
				if (symbol == '/')
				{
					symbol = text.charAt(k + 1);
					if (symbol == '/'
						|| symbol == '*')
					{
						str = text.substring(lngth, k);
						buf.append(str);

						k = skipComment(text, symbol, k + 1);
						lngth = k + 1;
					}
				}
				else if (symbol == '('
					|| symbol == '{'
					|| symbol == '"'
					|| symbol == '\'')
					k = findClosing(text, symbol, k);

				else if (symbol == '\\')
					++k;

				k++;
			}

			// Once the loop runs off the end, the tail after the last comment is appended.
			if (k >= limit)
				buf.append(text.substring(lngth, limit));

			text = buf.toString();
			return text.trim();
		}
		catch (Exception e)
		{
			return null;
		}
	}

	public static String readIdentifier(String text, int posn)
	{
		if ((posn = skipWhitespace(text, posn)) < 0)
			return null;

		int last;
		if ((last = skipIdentifier(text, posn)) < 0)
			return null;

		return text.substring(posn, last);
	}

	public static int skipWhitespace(String text, int posn)
	{
		// Comments count as whitespace, but a lone '/' is a symbol and its index is returned; the
		// result is -1 when only whitespace and comments remain.
		char symbol = ' ';
		int limit = text.length();
		while (posn >= 0 && posn < limit)
		{
			symbol = text.charAt(posn);
			if (symbol == '/')
			{
				symbol = text.charAt(posn + 1);
				if (symbol != '/'
					&& symbol != '*')
					return posn;

				posn = skipComment(text, symbol, posn + 1);
			}
			else if (!Character.isWhitespace(symbol))
				return posn;

			posn++;
		}

		return -1;
	}
}
