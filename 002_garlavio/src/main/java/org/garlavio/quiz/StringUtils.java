/*
 * Static text-scanning helpers that keep no state, so they can be called in any order. Most
 * methods forward to a RuleParser scanner, with several names often mapping to one scanner. skip,
 * substringFrom, leadingText, unwrap and isEmpty scan the text themselves. toAttempts turns
 * RuleParser declarations into Attempt objects.
 */
package org.garlavio.quiz;

import java.util.Vector;

import org.garlavio.parser.RuleParser;

/* static text-scanning helpers for this part's callers: the scanners of parser.RuleParser
 * under the names the callers use */
public class StringUtils {

	// ---- tokens and words
	public static String tokenAt(String text, int start) { return RuleParser.readSelectorToken(text, start); }
	/**
	 * Same scanner as tokenAt; the one-argument overload below uses readToken instead, so the two
	 * overloads can return different results.
	 */
	public static String firstToken(String text, int start) { return RuleParser.readSelectorToken(text, start); }
	public static String firstToken(String text) { return RuleParser.readToken(text); }
	public static String readPlaceholder(String text) { return RuleParser.readToken(text); }
	/**
	 * This and the next five methods all delegate to readKeyword with the same arguments, so they
	 * are interchangeable.
	 */
	public static String wordAt(String text, int start) { return RuleParser.readKeyword(text, start); }
	public static String nextToken(String text, int start) { return RuleParser.readKeyword(text, start); }
	public static String nextWord(String text, int start) { return RuleParser.readKeyword(text, start); }
	public static String token(String text, int start) { return RuleParser.readKeyword(text, start); }
	public static String takeToken(String text, int start) { return RuleParser.readKeyword(text, start); }
	public static String leadingToken(String text, int start) { return RuleParser.readKeyword(text, start); }
	/**
	 * Scans from position 0 of the untrimmed text.
	 */
	public static String firstWord(String text) { return RuleParser.readKeyword(text, 0); }
	/**
	 * Both this and firstBracketed delegate to readBracketed.
	 */
	public static String tokenOf(String text, int start) { return RuleParser.readBracketed(text, start); }
	public static String firstBracketed(String text, int start) { return RuleParser.readBracketed(text, start); }
	public static String tagOf(String text) { return RuleParser.normalizeHeader(text); }
	public static String upTo(String text, String end) { return RuleParser.substringBefore(text, end); }
	public static String extractSource(String text) { return RuleParser.extractValue(text); }
	/**
	 * splitWords and splitPair share splitTokens; splitPair does not limit the result to two
	 * entries.
	 */
	public static String[] splitWords(String text) { return RuleParser.splitTokens(text); }
	public static String[] splitPair(String text) { return RuleParser.splitTokens(text); }

	/* the text after the first count words */
	public static String skip(String text, int count) {
		// The text is trimmed first, so leading spaces are not counted as a word; e.g. skip("  a b
		// c ", 1) moves past "a" and returns "b  c".
		String rest = text.trim();
		// A count of 0 returns the trimmed text; a count larger than the number of words ends with
		// "" because each further pass finds nothing to drop.
		for (int i = 0; i < count; i++) {
			int pos = 0;
			while (pos < rest.length() && !Character.isWhitespace(rest.charAt(pos))) pos++;
			// Trimming after each cut means runs of whitespace between words count as one gap.
			rest = rest.substring(pos).trim();
		}
		return rest;
	}

	/* the text from start on, trimmed; "" past the end */
	public static String substringFrom(String text, int start) {
		// A negative start is treated as 0 rather than throwing.
		if (start < 0) start = 0;
		if (start >= text.length()) return "";
		// start indexes the untrimmed text; only the result is trimmed, e.g. ("abc  ", 1) gives
		// "bc".
		return text.substring(start).trim();
	}

	/* the name at the start of the text: letters, digits and '_' */
	public static String leadingText(String text) {
		String t = text.trim();
		int pos = 0;
		while (pos < t.length() && (Character.isLetterOrDigit(t.charAt(pos)) || t.charAt(pos) == '_')) pos++;
		return t.substring(0, pos);
	}

	/* the token without the bracket pair around it */
	public static String unwrap(String token) {
		String t = token.trim();
		// Only one matching outer pair is removed, e.g. "((x))" gives "(x)"; mismatched ends such
		// as "(x]" and one-character tokens come back only trimmed.
		if (t.length() >= 2) {
			char open = t.charAt(0), close = t.charAt(t.length() - 1);
			if ((open == '<' && close == '>') || (open == '(' && close == ')')
				|| (open == '[' && close == ']') || (open == '{' && close == '}'))
				return t.substring(1, t.length() - 1).trim();
		}
		return t;
	}
	public static String extractContent(String token) { return unwrap(token); }
	public static String getWords(String token) { return unwrap(token); }

	/**
	 * Unlike the other helpers, this one accepts null and treats it as empty.
	 */
	public static boolean isEmpty(String text) { return text == null || text.trim().length() == 0; }
	public static boolean endsStatement(String text) { return RuleParser.endsStatement(text); }

	// ---- statements and blocks
	public static String nextSegment(String text, int start) { return RuleParser.readStatement(text, start); }
	/**
	 * Despite its name, this delegates to readStatement, the same as nextSegment, not to
	 * RuleParser.readToken.
	 */
	public static String readToken(String text, int start) { return RuleParser.readStatement(text, start); }
	public static boolean hasPrefixAt(String text, int start) { return RuleParser.isAtRuleStart(text, start); }
	public static String readPrefixAt(String text, int start) { return RuleParser.extractBlockFrom(text, start); }
	public static boolean hasStatementAt(String text, int start) { return RuleParser.isImportRule(text, start); }
	public static String readStatementAt(String text, int start) { return RuleParser.extractPrefixBlock(text, start); }
	/**
	 * Only splitLines uses parseLeadingDeclarations; listLines and parseAttempts both use
	 * parseDeclarations.
	 */
	public static Vector splitLines(String text) { return toAttempts(RuleParser.parseLeadingDeclarations(text)); }
	public static Vector listLines(String text) { return toAttempts(RuleParser.parseDeclarations(text)); }
	public static Vector parseAttempts(String text) { return toAttempts(RuleParser.parseDeclarations(text)); }

	/* the parsed declarations as this part's Attempt objects */
	private static Vector toAttempts(Vector decls) {
		Vector attempts = new Vector(decls.size());
		// Each element must be a parser Assignment, or the cast throws ClassCastException; the
		// Attempts keep the declarations' order.
		for (int i = 0; i < decls.size(); i++)
			attempts.addElement(new Attempt(((org.garlavio.parser.Assignment) decls.elementAt(i)).getLabel()));
		return attempts;
	}

	/* position of the bracket that closes the one at start */
	public static int findClosingParen(String text, int start) { return RuleParser.findBlockEnd(text, start); }
	/**
	 * All six bracket finders delegate to findBlockEnd, whatever bracket kind their names suggest.
	 */
	public static int findClosing(String text, int start) { return RuleParser.findBlockEnd(text, start); }
	public static int findClosingBrace(String text, int start) { return RuleParser.findBlockEnd(text, start); }
	public static int matchBrace(String text, int start) { return RuleParser.findBlockEnd(text, start); }
	public static int matchingClose(String text, int start) { return RuleParser.findBlockEnd(text, start); }
	public static int findTokenEnd(String text, int start) { return RuleParser.findBlockEnd(text, start); }

	// ---- numbers
	public static int toInt(String text) { return RuleParser.parseLeadingInt(text); }
	/**
	 * toInt, parseIndex, extractNumber, tokenIndex and cleanName all return parseLeadingInt's
	 * result.
	 */
	public static int parseIndex(String text) { return RuleParser.parseLeadingInt(text); }
	public static int extractNumber(String text) { return RuleParser.parseLeadingInt(text); }
	public static int tokenIndex(String text) { return RuleParser.parseLeadingInt(text); }
	public static int cleanName(String text) { return RuleParser.parseLeadingInt(text); }
	/**
	 * count is passed straight to parseVersionParts.
	 */
	public static int[] parseInts(String text, int count) { return RuleParser.parseVersionParts(text, count); }

	// ---- kinds of declaration
	public static boolean isClassDecl(String text, int start) { return RuleParser.isAtRuleStart(text, start); }
	public static boolean isSectionDecl(String text, int start) { return RuleParser.isBareKeyword(text, start); }
	/**
	 * isFunctionDecl, isPositive and hasStatementAt share isImportRule.
	 */
	public static boolean isFunctionDecl(String text, int start) { return RuleParser.isImportRule(text, start); }
	public static boolean isPositive(String text, int start) { return RuleParser.isImportRule(text, start); }
	public static boolean refersToOwner(String text) { return RuleParser.isVersionZeroZero(text); }
	public static boolean refersToQuotedOwner(String text) { return RuleParser.isVersionOneOne(text); }
}
