package org.garlavio.engine.analysis;

import java.util.Vector;

import org.garlavio.syntax.ModelFactory;
import org.garlavio.syntax.TokenizerBase;

/**
 * <code>AnalysisFactory</code> scans the head of a string into one token: a
 * literal, a name (or reserved word) or an operator of the current language.
 * Where nothing matches it returns an <code>ExactMatch</code> holding the text.<p>
 */
public class AnalysisFactory
{
	/** the token at the head of the text, of whichever kind matches first */
	public static Analysis create(String s)
	{
		Analysis token = parseLiteral(s);
		if (token instanceof ExactMatch)
			token = parseIdentifier(s);
		if (token instanceof ExactMatch)
			token = parseOperator(s);
		return token;
	}

	public static Analysis createAnalysis(String s) { return create(s); }
	public static Analysis analyze(String s) { return create(s); }

	/** a quoted character or text, or a number */
	public static Analysis parseLiteral(String s)
	{
		if (s.length() == 0)
			return new ExactMatch("", s);
		char c = s.charAt(0);
		if (c == '\'' || c == '"') {
			int end = s.indexOf(c, 1);
			while (end > 0 && isEscaped(s, end) && end + 1 < s.length())
				end = s.indexOf(c, end + 1);
			if (c == '\'')
				return end < 0 ? new CharAnalysis(s, s) : new CharAnalysis(s.substring(0, end + 1));
			return end < 0 ? new TextAnalysis(s, s) : new TextAnalysis(s.substring(0, end + 1));
		}
		if (Character.isDigit(c) || c == '.') {
			int i = 0;
			while (i < s.length() && (Character.isDigit(s.charAt(i)) || s.charAt(i) == '.'))
				i++;
			return new Marker(s.substring(0, i));
		}
		return new ExactMatch("", s);
	}

	/** a name, or a reserved word of the language */
	public static Analysis parseIdentifier(String s)
	{
		TokenizerBase model = ModelFactory.defaultModel();
		if (s.length() == 0 || !model.isIdentStart(s.charAt(0)))
			return new ExactMatch("", s);
		int i = 1;
		while (i < s.length() && (Character.isLetterOrDigit(s.charAt(i)) || s.charAt(i) == '_'))
			i++;
		String word = s.substring(0, i);
		if (model.isReserved(word))
			return new NameAnalysis(word);
		return new ObjectValue(word);
	}

	/** the longest operator of the language the text starts with */
	public static Analysis parseOperator(String s)
	{
		Vector operators = ModelFactory.defaultModel().getOperators();
		String found = "";
		for (int i = 0; i < operators.size(); i++) {
			String op = (String) operators.elementAt(i);
			if (s.startsWith(op) && op.length() > found.length())
				found = op;
		}
		if (found.equals(""))
			return new ExactMatch("", s);
		return new ReferenceValue(found);
	}

	/** true when an odd run of backslashes stands just before <code>pos</code> */
	private static boolean isEscaped(String s, int pos)
	{
		int n = 0;
		while (pos - 1 - n >= 0 && s.charAt(pos - 1 - n) == '\\')
			n++;
		return n % 2 == 1;
	}
}
