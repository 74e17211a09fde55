/*
 * Tokenizer scans the head of a source string and wraps what it reads in Attribute subclasses, or
 * in Result objects for name matching. nextToken dispatches on the first character to the quoted,
 * special-prefix, number or fallback readers, which each return the shortest complete token at the
 * start. Reserved words and operators come from the default BaseLexer held by SymbolFactory, and a
 * no-match is reported as a Number built with a message. splitSegments chains extractSuffix and
 * extractDelimited, passing the shrinking remainder from step to step. The quote probes tell
 * whether a character sits inside a literal, and the print methods only run sample inputs through
 * these routines.
 */
package org.garlavio.attribute;

import java.lang.reflect.Array;
import java.util.Vector;
import org.garlavio.core.TextUtils;
import org.garlavio.core.result.Result;
import org.garlavio.format.BaseLexer;
import org.garlavio.format.SymbolFactory;
import org.garlavio.core.language.format.TextFormatter;
import unnamed.StringDecoder;

public class Tokenizer {

    /**
     * Only the first occurrence of c at or after begin is checked. Example: for a "x;y" ; with c
     * ';' the probe is at 4, the pair of quotes at 2 and 6 encloses it, and the result is true.
     */
    public static boolean isCharInDoubleQuotes(String source, char c, int begin) {
        int pos = source.indexOf(c, begin);
        if (pos == -1) {
            return false;
        }
        int close = -1;
        int open;
        // walk the quoted sections until one encloses pos; escaped quotes are skipped
        do {
            // Each pass resumes after the previous closing quote, so the quotes are paired
            // strictly left to right.
            open = source.indexOf('"', close + 1);
            while (open > 0 && isEscaped(source, open)) {
                open = source.indexOf('"', open + 1);
            }
            if (open == -1) {
                return false;
            }
            // Quoted sections are met in order, so once an opening quote lies past pos, no later
            // section can contain it.
            if (pos < open) {
                return false;
            }
            close = source.indexOf('"', open + 1);
            while (close > 0 && isEscaped(source, close)) {
                close = source.indexOf('"', close + 1);
            }
            if (close == -1) {
                return false;
            }
        } while (open >= pos || pos >= close);

        return true;
    }

    public static void main(String args[]) {
        printTokenTypes();
    }

    public static void printTokenTypes() {
        String as[] = {
                StringDecoder.xorDecode(""), StringDecoder.xorDecode(""), StringDecoder.xorDecode(""), StringDecoder.xorDecode("")
        };
        char c = 59;
        for (int i = 0; i < Array.getLength(as); i++) {
            Attribute attribute = readDoubleQuoted(as[i]);
            System.out.println(attribute.getTokenText());
        }
    }

    /**
     * Picks the longest reserved entry that starts s; among entries of equal length the earliest
     * stays. Example: with entries < and <=, input <=1 yields a Segment for <=.
     */
    private static Attribute matchLongestPrefix(String s, Vector vector) {
        int i = vector.size();
        String s1 = "";
        for (int j = 0; j < i; j++) {
            String s2 = (String)vector.elementAt(j);
            if (s.startsWith(s2) && s1.length() < s2.length()) {
                s1 = s2;
            }
        }

        // No entry was a prefix, so a Number carrying a message followed by the whole input is
        // returned instead.
        if (s1.equals("")) {
            return new Number("", StringDecoder.xorDecode("") + s);
        } else {
            return new Segment(s1);
        }
    }

    public static void printPrefixTests() {
        String s = StringDecoder.xorDecode("");
        String as[];
        int i = Array.getLength(as = new String[]{
                    StringDecoder.xorDecode(""), StringDecoder.xorDecode(""), StringDecoder.xorDecode(""), StringDecoder.xorDecode(""), StringDecoder.xorDecode(""), StringDecoder.xorDecode("")
                });
        for (int j = 0; j < i; j++) {
            Vector vector = splitSegments(s, as[j]);
            TextUtils.printSection(StringDecoder.xorDecode(""), vector);
        }

    }

    /**
     * Uses the reserved list of a new TextFormatter, not the default lexer that matchOperator
     * uses.
     */
    public static String firstToken(String s) {
        TextFormatter textformatter = new TextFormatter();
        Vector vector = textformatter.getReservedList();
        Attribute attribute = matchLongestPrefix(s, vector);
        return attribute.getTokenText();
    }

    /**
     * Takes the leading run of digits and dots without checking its shape: 3.14abc gives 3.14,
     * 1.2.3 is kept whole, and a non-digit start gives empty text.
     */
    public static Attribute readNumber(String s) {
        int i = 0;
        for (int j = s.length(); i < j && (Character.isDigit(s.charAt(i)) || s.charAt(i) == '.'); i++) {
            ;
        }
        return new NumberToken(s.substring(0, i));
    }

    /**
     * s must be non-empty, since charAt(0) throws StringIndexOutOfBoundsException otherwise.
     * Quotes are tested before the special prefixes and the digits.
     */
    public static Attribute nextToken(String s) {
        char c;
        if ((c = s.charAt(0)) == '\'') {
            return readSingleQuoted(s);
        }
        if (c == '"') {
            return readDoubleQuoted(s);
        }
        // Either of two fixed prefixes, compared in lower case, routes to readSpecialToken, which
        // tells them apart again.
        if (s.toLowerCase().startsWith(StringDecoder.xorDecode("")) || s.toLowerCase().startsWith(StringDecoder.xorDecode(""))) {
            return readSpecialToken(s);
        }
        if (Character.isDigit(c) || c == '.') {
            return readNumber(s);
        } else {
            return new Number("", StringDecoder.xorDecode("") + s);
        }
    }

    /**
     * Walks the reserved list in order and returns on the first entry equal to s either exactly or
     * ignoring case. An earlier case-insensitive hit therefore wins over a later exact one.
     */
    public static Attribute lookupKeyword(String s) {
        BaseLexer baselexer = SymbolFactory.getDefault();
        Vector vector = baselexer.getReservedList();
        int i = vector.size();
        for (int j = 0; j < i; j++) {
            String s1 = (String)vector.elementAt(j);
            // Entries that do not start with a letter are symbols and cannot match a word.
            if (!Character.isLetter(s1.charAt(0))) {
                continue;
            }
            if (s.equals(s1)) {
                return new Segment(s);
            } else if (s.equalsIgnoreCase(s1)) {
                // A case-only match keeps the caller's spelling and attaches a note as the second
                // argument.
                return new Segment(s, s + StringDecoder.xorDecode(""));
            }
        }

        return new Number("", StringDecoder.xorDecode("") + s);
    }

    public static Attribute matchOperator(String s) {
        BaseLexer baselexer = SymbolFactory.getDefault();
        Vector vector = baselexer.getReservedList();
        return matchLongestPrefix(s, vector);
    }

    /**
     * Trims, then keeps the leading letters only: "  abc1 x" gives abc.
     */
    public static String leadingLetters(String s) {
        s = s.trim();
        int i = s.length();
        int j;
        for (j = 0; j < i && Character.isLetter(s.charAt(j)); j++) {
            ;
        }
        return s.substring(0, j).trim();
    }

    /**
     * A lone quote, or one with no closing marker after index 0, becomes a two-argument token
     * carrying a note. Otherwise the token text runs through the closing marker inclusive.
     */
    private static Attribute readSingleQuoted(String s) {
        if (1 == s.length()) {
            return new SingleQuotedToken(s, StringDecoder.xorDecode(""));
        }
        int i = s.indexOf(StringDecoder.xorDecode(""), 1);
        if (-1 == i) {
            return new SingleQuotedToken(s, StringDecoder.xorDecode(""));
        } else {
            return new SingleQuotedToken(s.substring(0, i + 1));
        }
    }

    /**
     * s4 holds the leading letters of s1 and is compared with s, first exactly and then in looser
     * ways. Equality tests come first, so in the two prefix branches s4 is strictly longer or
     * strictly shorter than s. Example: with s Select and s1 "sel x", s4 is sel, so the
     * s-starts-with-s4 branch is taken, and the case differs, so a suffix is set.
     */
    public static Result makeMatchResult(String s, String s1, String s2) {
        Result result = new Result(s, s1);
        String s4;
        // s1 starts with no letters, so only the left and right texts are filled.
        if ((s4 = leadingLetters(s1)).trim().equals("")) {
            result.setLeft(s1 + StringDecoder.xorDecode("") + s2);
            result.setRight(s1 + StringDecoder.xorDecode("") + s);
        } else if (s4.equals(s)) {
            result.setDelimited(s4);
        } else if (s4.equalsIgnoreCase(s)) {
            result.setValue(s4 + StringDecoder.xorDecode(""));
            // The right-hand text is set only when the default lexer reports itself enabled.
            if (SymbolFactory.getDefault().isEnabled()) {
                result.setRight(s4 + StringDecoder.xorDecode(""));
            }
        } else if (s4.toLowerCase().startsWith(s.toLowerCase())) {
            // s4 extends s; the value uses the part of s4 as long as s.
            result.setValue(StringDecoder.xorDecode("") + s4.substring(0, s.length()));
            // A suffix is added only when the prefix matched just by ignoring case.
            if (!s4.startsWith(s)) {
                result.setSuffix(StringDecoder.xorDecode("") + s4 + StringDecoder.xorDecode(""));
                if (SymbolFactory.getDefault().isEnabled()) {
                    result.setRight(StringDecoder.xorDecode("") + s4 + StringDecoder.xorDecode(""));
                }
            }
        } else if (s.toLowerCase().startsWith(s4.toLowerCase())) {
            result.setValue(s4 + StringDecoder.xorDecode("") + s2 + StringDecoder.xorDecode(""));
            result.setRight(StringDecoder.xorDecode("") + s2 + StringDecoder.xorDecode("") + s);
            if (!s.startsWith(s4)) {
                result.setSuffix(StringDecoder.xorDecode("") + s4 + StringDecoder.xorDecode(""));
                if (SymbolFactory.getDefault().isEnabled()) {
                    result.setRight(StringDecoder.xorDecode("") + s4 + StringDecoder.xorDecode(""));
                }
            }
        } else if (TextUtils.fuzzyMatch(s.toLowerCase(), s4.toLowerCase())) {
            result.setValue(StringDecoder.xorDecode("") + (s2.equals(StringDecoder.xorDecode("")) ? s : s2) + StringDecoder.xorDecode(""));
            result.setRight(StringDecoder.xorDecode("") + s2 + StringDecoder.xorDecode("") + s);
        } else {
            result.setValue(s1 + StringDecoder.xorDecode("") + s2);
            result.setRight(s1 + StringDecoder.xorDecode("") + s2 + s);
        }
        return result;
    }

    /**
     * Counterpart of leadingLetters: keeps the leading run that is not a letter, digit, whitespace
     * or quote, so "  +=a" gives +=.
     */
    public static String leadingSymbols(String s) {
        s = s.trim();
        int i = s.length();
        int j;
        for (j = 0; j < i && !Character.isLetterOrDigit(s.charAt(j)) && !Character.isWhitespace(s.charAt(j)) && s.charAt(j) != '\'' && s.charAt(j) != '"'; j++) {
            ;
        }
        return s.substring(0, j).trim();
    }

    /**
     * Splits s1 at the marker: the trimmed tail goes to result as delimited text and the trimmed
     * head is returned. Without a marker, delimited becomes empty and s1 comes back unchanged.
     */
    private static String extractSuffix(String s, String s1, Result result) {
        int i = s1.indexOf("");
        String s2 = "";
        if (i != -1) {
            s2 = s1.substring(i).trim();
            s1 = s1.substring(0, i).trim();
        }

        result.setDelimited(s2);
        return s1;
    }

    /**
     * Cuts one opening-to-closing marker span out of s1, stores it as delimited text and returns
     * the rest trimmed. The +2 offsets step two characters past each marker position.
     */
    private static String extractDelimited(String s, String s1, Result result) {
        int i = s1.indexOf(StringDecoder.xorDecode(""));
        String s2 = "";
        if (i != -1) {
            int j;
            if ((j = s1.indexOf(StringDecoder.xorDecode(""), i + 2)) != -1) {
                // When the closing marker ends the string, the span is taken to the end instead of
                // slicing past it.
                if (j + 2 < s1.length()) {
                    s2 = s1.substring(i, j + 2);
                    s1 = s1.substring(0, i) + s1.substring(j + 2);
                } else {
                    s2 = s1.substring(i);
                    s1 = s1.substring(0, i);
                }
                s1 = s1.trim();
                result.setDelimited(s2);
            } else {
                // An unclosed span stores a value and leaves s1 as it was.
                result.setValue(StringDecoder.xorDecode(""));
            }
        } else {
            // An empty delimited text here is what ends the loop in splitSegments.
            result.setDelimited(s2);
        }
        return s1;
    }

    public static void printSuffixTests() {
        String as[] = {
                StringDecoder.xorDecode(""), StringDecoder.xorDecode(""), StringDecoder.xorDecode(""), StringDecoder.xorDecode(""), StringDecoder.xorDecode(""),
                StringDecoder.xorDecode(""), StringDecoder.xorDecode(""), StringDecoder.xorDecode(""), StringDecoder.xorDecode(""), StringDecoder.xorDecode("")
        };
        char c = 59;
        for (int i = 0; i < Array.getLength(as); i++) {
            // Prints each sample's result for the fixed character c next to the sample.
            System.out.println(isCharInDoubleQuotes(as[i], c, 0) + "" + as[i]);
        }

    }

    /**
     * Mirrors readSingleQuoted but skips closing candidates preceded by an odd run of backslashes.
     */
    private static Attribute readDoubleQuoted(String s) {
        int i = s.length();
        if (1 == i) {
            return new DoubleQuotedToken(s, StringDecoder.xorDecode(""));
        }
        int j = s.indexOf("", 1);
        // skip closing candidates escaped by a backslash
        while (-1 != j && isEscaped(s, j)) {
            // An escaped candidate in the last position leaves nothing to close the literal, so
            // the literal counts as unterminated.
            if (j == i - 1) {
                j = -1;
                break;
            }
            j = s.indexOf("", j + 1);
        }

        if (-1 == j) {
            return new DoubleQuotedToken(s, StringDecoder.xorDecode(""));
        } else {
            return new DoubleQuotedToken(s.substring(0, j + 1));
        }
    }

    /**
     * Reads one identifier using the lexer's start and part rules. Example: if the lexer accepts
     * a, b and 1 but not +, then ab1+c yields Identifier ab1. Empty input or a bad first character
     * yields a Number with a note.
     */
    public static Attribute readIdentifier(String s) {
        int i = s.length();
        if (i == 0) {
            return new Number("", StringDecoder.xorDecode(""));
        }
        BaseLexer baselexer = SymbolFactory.getDefault();
        if (baselexer.isIdentifierStart(s.charAt(0))) {
            int j = 1;
            while (j < i && baselexer.isIdentifierChar(s.charAt(j))) {
                j++;
            }
            return new Identifier(s.substring(0, j));
        } else {
            return new Number("", StringDecoder.xorDecode(""));
        }
    }

    /**
     * Returns on the first operator in list order, not the longest, that starts the trimmed input
     * ignoring case. The operator must also end the input or be followed by a non-identifier
     * character, so an operator in does not match index.
     */
    public static Attribute matchWordPrefix(String s) {
        BaseLexer baselexer = SymbolFactory.getDefault();
        String as[] = baselexer.getOperators();
        s = s.trim();
        String s1 = s.toLowerCase();
        int i = Array.getLength(as);
        for (int j = 0; j < i; j++) {
            if (!s1.startsWith(as[j].toLowerCase())) {
                continue;
            }
            int k = as[j].length();
            if (s1.length() == k || !baselexer.isIdentifierChar(s1.charAt(k))) {
                // The slice comes from the trimmed original, so the caller's case is kept.
                return new PrefixToken(s.substring(0, k));
            }
        }

        // No operator fitted, so a Number carrying a message and the trimmed input is returned.
        return new Number("", StringDecoder.xorDecode("") + s);
    }

    /**
     * Accepts c only as a one-character literal such as ';' or an escape such as '\n', judged from
     * the quotes nearest to the first occurrence of c. Example: in x = ';' the quotes at 4 and 6
     * are two apart, so the result is true.
     */
    public static boolean isCharInSingleQuotes(String s, char c, int i) {
        int pos = s.indexOf(c, i);
        if (pos == -1) {
            return false;
        }
        // find the previous single quote
        int lsq = s.lastIndexOf('\'', pos);
        if (lsq == -1) {
            return false;
        }
        // single quote escaped
        if (lsq > 0 && s.charAt(lsq - 1) == '\\') {
            return false;
        }
        int nsq = s.indexOf('\'', pos);
        if (nsq == -1) {
            return false;
        }
        // next single quote escaped
        if (s.charAt(nsq - 1) == '\\') {
            return false;
        }
        // space between is too large
        if (nsq - lsq > 3) {
            return false;
        }
        // two characters between the quotes must be an escape sequence
        else if (nsq - lsq == 3 && s.charAt(lsq + 1) != '\\') {
            return false;
        }
        return true;
    }

    public static Result parseMatch(String s, String s1) {
        // Same as makeMatchResult with a fixed third argument.
        return makeMatchResult(s, s1, StringDecoder.xorDecode(""));
    }

    public static void printSingleQuoteTests() {
        String as[] = {
                StringDecoder.xorDecode(""), StringDecoder.xorDecode(""), StringDecoder.xorDecode(""), StringDecoder.xorDecode(""), StringDecoder.xorDecode(""),
                StringDecoder.xorDecode(""), StringDecoder.xorDecode(""), StringDecoder.xorDecode("")
        };
        char c = 59;
        for (int i = 0; i < Array.getLength(as); i++) {
            System.out.println(isCharInSingleQuotes(as[i], c, 0) + "" + as[i]);
        }
    }

    private static Attribute readSpecialToken(String s) {
        String s1 = s.toLowerCase();
        BaseLexer baselexer = SymbolFactory.getDefault();
        // The prefix length is hard-coded: 5 when the first prefix matches, otherwise 4.
        int i = s1.startsWith(StringDecoder.xorDecode("")) ? 5 : 4;
        if (i == s.length()) {
            // Input that is only the prefix becomes a tagged token as a whole.
            return new TaggedAttribute(s);
        }
        int j;
        for (j = i; j < s.length() && baselexer.isIdentifierChar(s.charAt(j));) {
            j++;
        }
        // No identifier characters follow, so only the prefix is tagged; otherwise prefix and name
        // form one Identifier.
        if (i == j) {
            return new TaggedAttribute(s.substring(0, i));
        } else {
            return new Identifier(s.substring(0, j));
        }
    }

    /**
     * The returned vector holds Result objects followed by one String. The first Result comes from
     * extractSuffix, then one per delimited span, and the last element is the unconsumed
     * remainder.
     */
    public static Vector splitSegments(String s, String s1) {
        String s4 = s1.trim();
        Vector vector = new Vector(2, 1);
        Result result = new Result(s, s4);
        s4 = extractSuffix(s, s4, result);
        vector.addElement(result);
        Result result1;
        do {
            result1 = new Result(s, s4);
            s4 = extractDelimited(s, s4, result1);
            vector.addElement(result1);
        } while (result1.hasMore() && !result1.getDelimited().equals(""));
        int i = vector.size();
        for (int j = 0; j < i; j++) {
            Result result2 = (Result)vector.elementAt(j);
            // Drops results that got neither delimited text nor a value; j and i are stepped back
            // so the shifted element is not skipped.
            if (result2.getDelimited().equals("") && result2.getValue().equals("")) {
                vector.removeElementAt(j);
                j--;
                i--;
            }
        }

        vector.addElement(s4);
        return vector;
    }

    /** true when an odd run of backslashes stands just before <code>pos</code> */
    private static boolean isEscaped(String s, int pos) {
        int n = 0;
        // Counts backslashes leftwards from pos-1. Two before a quote give n=2, not escaped; three
        // give n=3, escaped.
        while (pos - 1 - n >= 0 && s.charAt(pos - 1 - n) == '\\') {
            n++;
        }
        return n % 2 == 1;
    }

}
