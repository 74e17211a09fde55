/*
 * Checks a learner's tape-style entry against the expected text fOut and returns a tree of
 * CheckResult objects, using CodeLexer's rules plus an extra reserved-word list. makeRange drives
 * the check. It first tests the leading word with matchResult, then walks fOut and the entry in
 * step. For each step it checks a marked line with parseLine and the word after it with
 * Suggester.suggest, collecting each child result. The first failing child is returned as it is,
 * so callers see which piece failed. leadingSymbols and leadingLetters are the small scanners
 * behind parseLine and matchResult.
 */
package org.garlavio.syntax;

import java.util.Vector;

import org.garlavio.core.check.CheckResult;
import org.garlavio.core.ui.Scope;
import org.garlavio.core.ui.Suggester;
import org.garlavio.core.ui.ValuePool;
import org.garlavio.engine.exec.ProgramCompiler;
import org.garlavio.engine.runtime.context.Context;
import org.garlavio.quiz.Item;
import org.garlavio.quiz.StringUtils;

import unnamed.StringDecoder;

/**
 * Language 1 (see ModelFactory): the CodeLexer rules, with marked-up
 * tape lines checked into CheckResult objects.
 */
public class TapeModel extends CodeLexer {

    /* Additional words checked by isReserved */
    private static String[] keywords2 = {
        StringDecoder.unscramble(""), StringDecoder.unscramble(""), StringDecoder.unscramble(""), StringDecoder.unscramble(""),
        StringDecoder.unscramble(""), StringDecoder.unscramble(""), StringDecoder.unscramble(""), StringDecoder.unscramble(""),
        StringDecoder.unscramble(""), StringDecoder.unscramble(""), StringDecoder.unscramble(""), StringDecoder.unscramble(""),
        StringDecoder.unscramble(""), StringDecoder.unscramble(""), StringDecoder.unscramble(""), StringDecoder.unscramble(""),
        StringDecoder.unscramble(""), StringDecoder.unscramble(""), StringDecoder.unscramble(""),
        StringDecoder.unscramble(""), StringDecoder.unscramble(""), StringDecoder.unscramble(""), StringDecoder.unscramble(""),
        StringDecoder.unscramble(""), StringDecoder.unscramble(""), StringDecoder.unscramble(""), StringDecoder.unscramble(""),
        StringDecoder.unscramble(""), StringDecoder.unscramble(""), StringDecoder.unscramble("")};

    /**
     * Return true if the given string is an operator or one of the added words
     */
    public boolean isReserved(String theText) {
        // contains and symbols come from CodeLexer; operator symbols are tested before the added
        // words.
        return contains(theText, symbols) || contains(theText, keywords2);
    }

    public ProgramCompiler createSource(Scope theScope, ValuePool theData, Item theExercise) {
        // The ProgramCompiler receives the exercise text with its prefix stripped.
        return new ProgramCompiler(theScope, theData, theExercise.stripPrefix());
    }

    /**
     * Checks a tape entry: the leading marker, then marked lines, each
     * followed by a word checked through the Suggester.
     */
    public CheckResult makeRange(String fOut, String text, Context ctx) {
        // answer keeps the untrimmed fOut and text for its messages. Its value and children are
        // set only when every step passes.
        CheckResult answer = new CheckResult(fOut, text);
        Vector parts = new Vector(2, 1);
        text = text.trim();
        if (text.length() == 0) {
            answer.setError(StringDecoder.unscramble(""));
            answer.addHint(StringDecoder.unscramble(""));
            return answer;
        }
        // The leading word is checked against a fixed expected word. A failing part is returned in
        // place of answer.
        CheckResult part = matchResult(StringDecoder.unscramble(""), text, StringDecoder.unscramble(""));
        if (!part.isValid())
            return part;
        parts.addElement(part);
        // remaining text after the leading match; text itself is kept for the result
        String rest = text.substring(3).trim();
        if (rest.length() == 0) {
            answer.setError(StringDecoder.unscramble(""));
            answer.addHint(StringDecoder.unscramble(""));
            return answer;
        }
        // Each pass consumes a marker and then one word from both strings, which keeps the
        // expected text and the entry aligned.
        while ((fOut.startsWith("")) && (!rest.equals(""))) {
            part = parseLine(fOut, rest, true);
            if (!part.isValid())
                return part;
            parts.addElement(part);
            // Two characters are dropped from rest here and from fOut below, so that both strings
            // then start at the word after the marker.
            rest = rest.substring(2).trim();
            if (rest.length() == 0) {
                answer.setError(StringDecoder.unscramble(""));
                return answer;
            }
            fOut = fOut.substring(2).trim();
            String tok = StringUtils.upTo(fOut, "");
            fOut = fOut.substring(tok.length()).trim();
            String tok2 = StringUtils.upTo(rest, "");
            rest = rest.substring(tok2.length()).trim();
            // The expected word tok and the entered word tok2 are checked through Suggester with
            // the given context.
            part = Suggester.suggest(tok, tok2, ctx, true);
            if (!part.isValid())
                return part;
            parts.addElement(part);
        }
        // Example: when fOut expects two marked lines but the entry has one, the loop ends with
        // rest empty and fOut not empty, which reports a missing part.
        if ((!fOut.equals("")) && (rest.equals(""))) {
            answer.setError(StringDecoder.unscramble(""));
            return answer;
        }
        // When the entry has text left over after fOut is used up, the error message quotes that
        // extra text.
        if ((fOut.equals("")) && (!rest.equals(""))) {
            answer.setError(StringDecoder.unscramble("") + rest);
            return answer;
        }
        answer.setValue(text);
        answer.setChildren(parts);
        return answer;
    }

    /**
     * Checks one marked line; the outcome depends on its leading symbols.
     */
    private CheckResult parseLine(String fout, String line, boolean shift) {
        // Takes the symbols that line starts with. If they equal tabStart, the value is set to
        // tabStart. Otherwise the error depends on the symbols: none at all, a run starting with
        // tabStart (the extra part is quoted), the closing marker (split on whether it repeats), a
        // run starting with tabCont, or anything else, which is quoted back.
        CheckResult answer = new CheckResult(fout, line);
        String tabStart = "";
        String tabCont = "";
        String conv0 = StringDecoder.unscramble("");
        String conv1 = StringDecoder.unscramble("");
        String closing = "";
        String lead = leadingSymbols(line);
        if (!lead.equals(tabStart)) {
            if (lead.equals("")) {
                answer.setError(StringDecoder.unscramble("") + conv0 + StringDecoder.unscramble("") + conv1);
                answer.addHint(StringDecoder.unscramble("") + conv0 + StringDecoder.unscramble("") + tabStart + StringDecoder.unscramble("") + conv1);
                return answer;
            } else if (lead.startsWith(tabStart)) {
                answer.setError(StringDecoder.unscramble("") + conv0 + StringDecoder.unscramble("") + conv1 + StringDecoder.unscramble("")
                        + tabStart + StringDecoder.unscramble("") + lead.substring(2));
            } else if (lead.equals(closing)) {
                // the next non-blank text starts with the closing marker again
                if (line.substring(1).trim().startsWith(closing))
                    answer.setError(StringDecoder.unscramble("") + conv0 + StringDecoder.unscramble("") + tabStart + StringDecoder.unscramble(""));
                else
                    answer.setError(StringDecoder.unscramble("") + conv0 + StringDecoder.unscramble("") + conv1
                            + StringDecoder.unscramble("") + tabStart + StringDecoder.unscramble("") + closing);
            } else if (lead.startsWith(tabCont)) { // continuing
                answer.setError(StringDecoder.unscramble("") + conv1);
                answer.addHint(StringDecoder.unscramble("") + conv1 + StringDecoder.unscramble("") + conv0 + StringDecoder.unscramble("") + tabCont);
                answer.addHint(StringDecoder.unscramble("") + conv1 + StringDecoder.unscramble("") + tabStart + StringDecoder.unscramble("") + tabCont);
                return answer;
            } else {
                answer.setError(lead + StringDecoder.unscramble("") + conv1);
                answer.addHint(StringDecoder.unscramble("") + conv0 + StringDecoder.unscramble("") + lead + StringDecoder.unscramble("") + conv1);
                answer.addHint(StringDecoder.unscramble("") + conv0 + StringDecoder.unscramble("") + tabStart + StringDecoder.unscramble("") + conv1);
                return answer;
            }
        } else { // start an item
            answer.setValue(tabStart);
        }
        return answer;
    }

    /** the symbols (not letters, digits, blanks or quotes) the text starts with */
    private static String leadingSymbols(String s) {
        // Scans from the start while the character is not a letter, digit, whitespace or either
        // quote. Example: "  -> x" trims to "-> x", the scan stops at the space at index 2, and
        // the result is "->".
        s = s.trim();
        int i = s.length();
        int j;
        for (j = 0; j < i && !Character.isLetterOrDigit(s.charAt(j)) && !Character.isWhitespace(s.charAt(j))
                && s.charAt(j) != '\'' && s.charAt(j) != '"'; j++) {
            ;
        }
        return s.substring(0, j).trim();
    }

    /** the letters the text starts with */
    private static String leadingLetters(String s) {
        // Unlike leadingSymbols, digits also stop the scan. Example: "abc1 d" gives "abc".
        s = s.trim();
        int i = 0;
        while (i < s.length() && Character.isLetter(s.charAt(i)))
            i++;
        return s.substring(0, i).trim();
    }

    /**
     * Matches the word the text starts with against the expected word:
     * the value accepted tells how close it came.
     */
    private static CheckResult matchResult(String s, String s1, String s2) {
        // Tries the cases in order, so an exact match is found before a case-insensitive one. A
        // text with no leading letters, or an exact match, leaves the result's value unset.
        // Example with s "abc": "ABC x" takes the case-only branch. "abcd" takes the longer-word
        // branch and quotes "abc". "ab" takes the shorter-word branch and names s2.
        CheckResult result = new CheckResult(s, s1);
        String s4 = leadingLetters(s1);
        if (s4.trim().equals("") || s4.equals(s)) {
            return result;
        } else if (s4.equalsIgnoreCase(s)) {
            result.setValue(s4 + StringDecoder.unscramble(""));
        } else if (s4.toLowerCase().startsWith(s.toLowerCase())) {
            result.setValue(StringDecoder.unscramble("") + s4.substring(0, s.length()));
        } else if (s.toLowerCase().startsWith(s4.toLowerCase())) {
            result.setValue(s4 + StringDecoder.unscramble("") + s2 + StringDecoder.unscramble(""));
        } else if (org.garlavio.console.ConsoleUtils.isSimilar(s.toLowerCase(), s4.toLowerCase())) {
            result.setValue(StringDecoder.unscramble("") + (s2.equals(StringDecoder.unscramble("")) ? s : s2) + StringDecoder.unscramble(""));
        } else {
            result.setValue(s1 + StringDecoder.unscramble("") + s2);
        }
        return result;
    }

}
