/*
 * Checks a word typed for a given word code against word lists that the class builds up, and
 * returns a Result that carries a match, feedback, messages, hints and notes. analyze sends a code
 * either to analyzeFull, which compares the word's leading keyword with the expanded macro for the
 * code, or to analyzeWord. analyzeWord in turn calls analyzeMatched, which compares the word with
 * the stored entry, or analyzeWithPrefix, which checks a leading name and records it. Four static
 * Vectors (prefixes, suffixes, exceptions and variants) are shared by every call. Accepted words
 * are written into them through StringTable.setOrInsert, and they are read back through
 * lookupByCode, listFor and the search helpers. The static initializer runs at class load, so
 * table and separators reflect SessionSettings.defaultLanguage as it stood then.
 */
package org.garlavio.lookup;

import java.lang.reflect.Array;
import java.util.Vector;
import org.garlavio.core.TextUtils;
import org.garlavio.config.SessionSettings;
import org.garlavio.core.result.Result;
import org.garlavio.format.BaseLexer;
import org.garlavio.format.SymbolFactory;
import org.garlavio.attribute.Attribute;
import org.garlavio.attribute.Hints;
import org.garlavio.attribute.Number;
import org.garlavio.attribute.Tokenizer;
import org.garlavio.engine.runtime.context.Context;
import org.garlavio.parser.RuleParser;
import unnamed.StringDecoder;

/**
 * Holds only static state and static methods, so every caller in the process shares the same four
 * lists.
 */
public class Lookup extends StringTable {

    //note, these are initially empty but will be built up using input
    private static Vector prefixes = new Vector(5);
    /**
     * Accepted names shorter than this get a note in analyzeWithPrefix, and it is also the base of
     * the upper limit there (4 + 8 = 12).
     */
    private final static int MAX_PREFIX_LENGTH = 4;
    /**
     * Filled once from the keywords of the lexer loaded at class init.
     */
    private static String[] separators;
    /**
     * Stored and read by code letter 'f' in lookupByCode, and searched last by the find and index
     * helpers.
     */
    private static Vector exceptions;
    /**
     * Read by code letter 't' in lookupByCode and written by analyzeFull; the find and index
     * helpers do not search it.
     */
    private static Vector variants;
    /**
     * Read by code letter 'v' in lookupByCode and searched first by findContaining,
     * indexIgnoreCase and indexOfExact.
     */
    private static Vector suffixes = new Vector(5);
    /**
     * Lexer for the language current at class load; analyzeFull uses it to split the expected
     * words when the input is empty or has no known prefix.
     */
    private static BaseLexer table;

    static {
        exceptions = new Vector(5);
        variants = new Vector(5);
        // exceptions holds one entry before any input arrives, so its size starts at 1 while the
        // other lists start empty.
        exceptions.addElement(StringDecoder.xorDecode(""));
        // Chosen once, so a later change to defaultLanguage (as printSamples makes) does not
        // replace this lexer, although it does change what SymbolFactory.getDefault and
        // matchPrefix see.
        table = SymbolFactory.getInstance(SessionSettings.defaultLanguage);
        separators = table.getKeywords();
    }

    public static Result analyze(String wordCode, String theWord, Context ctxt) {
        // Logs the word and the code to standard output before any check.
        System.out.println(new StringBuffer(StringDecoder.xorDecode("")).append(theWord).append(StringDecoder.xorDecode("")).append(wordCode).toString());
        Result result = new Result(wordCode, theWord);
        // The code prefixes are tested in order, and a code that passes the first test never
        // reaches the second; analyzeWord is always called with exactMatch true from here.
        if (wordCode.startsWith(StringDecoder.xorDecode("")))
            return analyzeFull(wordCode, theWord, ctxt);
        else if (wordCode.startsWith(StringDecoder.xorDecode("")))
            return analyzeWord(wordCode, theWord, ctxt, true);  //indicate Word has a specific match
        else {
            // An unrecognised code gets an empty match and no feedback.
            result.setMatch("");
            return result;
        }
    }

    //checks the word against the entry stored for the word code
    private static Result analyzeMatched(String wordCode, String theWord, Context ctxt) {
        // Logs the code, the word and the stored entry; the same lookupByCode call is repeated
        // below for the comparison.
        System.out.println(new StringBuffer(StringDecoder.xorDecode("")).append(wordCode).append(StringDecoder.xorDecode("")).append(theWord).append(StringDecoder.xorDecode("")).append(lookupByCode(RuleParser.readKeyword(wordCode, 0))).toString());
        Result result = new Result(wordCode, theWord);
        Attribute a;
        //easy case
        if ((a = Tokenizer.readIdentifier(theWord)) instanceof Number) {
            // A word that reads as a Number never matches: inputs of up to six characters get one
            // message and longer ones another, so "12345" takes the first branch and "1234567" the
            // second.
            if (theWord.length() <= 6)
                result.setMessage(new StringBuffer(StringDecoder.xorDecode("")).append(theWord).toString());
            else
                result.setMessage(new StringBuffer(StringDecoder.xorDecode("")).append(theWord).toString());
            return result;
        } else if (!a.isOpen()) {
            // An attribute that is not open carries its own text as feedback and ends the check
            // without a match.
            result.setFeedback(a.getText());
            return result;
        }
        // Only an identical, case-sensitive value counts as a match; anything else gets a message.
        String input = a.getValue();
        String code = lookupByCode(RuleParser.readKeyword(wordCode, 0));
        if (input.equals(code))
            result.setMatch(code);
        else {
            // A note is added when either string, lowercased, starts with the other or
            // TextUtils.fuzzyMatch accepts them. For example, a stored "Total" and the input "tot"
            // get the note because "total" starts with "tot".
            result.setMessage(new StringBuffer(String.valueOf(input)).append(StringDecoder.xorDecode("")).toString());
            if (input.toLowerCase().startsWith(code.toLowerCase()) ||
                code.toLowerCase().startsWith(input.toLowerCase()) ||
                TextUtils.fuzzyMatch(code, input))
                result.addNote(new StringBuffer(StringDecoder.xorDecode("")).append(input).append(StringDecoder.xorDecode("")).append(code).toString());
        }
        return result;
    }

    // based on wordcode, select the word list; take the leading name of the word and check it against the list
    // an accepted name is stored in the list at the index given by the word code
    private static Result analyzeWithPrefix(String wordCode, String theWord, Context ctxt) {
        // A Result with only feedback and hints means the name was rejected; only the success path
        // calls setMatch and stores the name.
        Result result = new Result(wordCode, theWord);
        Vector okwords = null;
        // Upper length limit for the long-name note, 4 + 8 = 12, so a 13-character name gets that
        // note.
        int maxPrefixLength = MAX_PREFIX_LENGTH + 8;
        // One of the three branches below must set okwords, because the list checks further down
        // call methods on it.
        String defaultFeedback = "";
        //select the word list and feedback text based on the word code
        if (wordCode.startsWith(StringDecoder.xorDecode(""))) {
            defaultFeedback = StringDecoder.xorDecode("");
            okwords = suffixes;
        } else if (wordCode.startsWith(StringDecoder.xorDecode(""))) {
            defaultFeedback = StringDecoder.xorDecode("");
            okwords = prefixes;
        } else if (wordCode.startsWith(StringDecoder.xorDecode(""))) {
            defaultFeedback = StringDecoder.xorDecode("");
            okwords = exceptions;
        }

        // leadingPrefix stops at the first character that is neither an identifier character nor a
        // space, and the trim drops trailing spaces. If letters are identifier characters, "  rate
        // x + 1" becomes "rate x ", then "rate x".
        String theCandidate =
            leadingPrefix(wordCode, theWord);  //skip whitespace & take first word (chars)
        theCandidate = theCandidate.trim();
        // Example text from the context, added to the hints; it stays empty when the context gives
        // none.
        String eg = ctxt.valueOrDefault("");

        //empty
        if (theCandidate.equals("")) {
            // Nothing usable was typed, so a message and two hints are returned; eg gets its
            // lead-in text only when it is not empty.
            result.setMessage(new StringBuffer(String.valueOf(theWord)).append(StringDecoder.xorDecode("")).append(defaultFeedback).append(StringDecoder.xorDecode("")).toString());
            if (!eg.equals(""))
                eg = new StringBuffer(StringDecoder.xorDecode("")).append(eg).toString();
            result.addHint(new StringBuffer(StringDecoder.xorDecode("")).append(defaultFeedback).append(eg).append(StringDecoder.xorDecode("")).append(theWord).toString());
            result.addHint(new StringBuffer(StringDecoder.xorDecode("")).append(defaultFeedback).append(StringDecoder.xorDecode("")).append(defaultFeedback).append(eg).toString());
            return result;
        }

        //a leading digit is rejected
        if (Character.isDigit(theCandidate.charAt(0))) {
            result.setFeedback(new StringBuffer(StringDecoder.xorDecode("")).append(defaultFeedback).append(StringDecoder.xorDecode("")).append(theCandidate).append(StringDecoder.xorDecode("")).toString());
            result.addHint(new StringBuffer(StringDecoder.xorDecode("")).append(theCandidate).append(StringDecoder.xorDecode("")).toString());
            return result;
        }

        // A candidate that contains this text is rejected with feedback and no hint.
        if (theCandidate.indexOf(StringDecoder.xorDecode("")) != -1) {
            result.setFeedback(new StringBuffer(StringDecoder.xorDecode("")).append(defaultFeedback).append(StringDecoder.xorDecode("")).append(theCandidate).append(StringDecoder.xorDecode("")).toString());
            return result;
        }

        // A candidate that the default lexer knows as an operator cannot be used as a name; both
        // feedback strings are set before returning.
        if (SymbolFactory.getDefault().containsOperator(theCandidate)) {
            result.setFeedback(new StringBuffer(String.valueOf(theCandidate)).append(StringDecoder.xorDecode("")).append(defaultFeedback).append("").toString());
            result.setFeedback(new StringBuffer(StringDecoder.xorDecode("")).append(theCandidate).append(StringDecoder.xorDecode("")).append(defaultFeedback).append(eg).append("").toString());
            return result;
        }
        // A name already present in the chosen list is refused, so the same name is never stored
        // twice in one list through this path.
        if (okwords.contains(theCandidate)) {
            result.setFeedback(StringDecoder.xorDecode(""));
            result.addHint(new StringBuffer(StringDecoder.xorDecode("")).append(theCandidate).append(StringDecoder.xorDecode("")).append(defaultFeedback).append(eg).toString());
            return result;
        }

        //case-insensitive match in the list
        int where = TextUtils.indexOfIgnoreCase(okwords, theCandidate);
        if (where != -1) {
            result.setFeedback(new StringBuffer(String.valueOf(theCandidate)).append(StringDecoder.xorDecode("")).append((String) okwords.elementAt(where)).append(StringDecoder.xorDecode("")).toString());
            result.addHint(new StringBuffer(StringDecoder.xorDecode("")).append(theCandidate).append(StringDecoder.xorDecode("")).append(defaultFeedback).append(eg).toString());
            return result;
        }
        //see if something close in lookup table
        where = TextUtils.fuzzyIndexOf(okwords, theCandidate);
        if (where != -1) {
            result.setFeedback(new StringBuffer(String.valueOf(theCandidate)).append(StringDecoder.xorDecode("")).append((String) okwords.elementAt(where)).append(StringDecoder.xorDecode("")).toString());
            result.addHint(new StringBuffer(StringDecoder.xorDecode("")).append(theCandidate).append(StringDecoder.xorDecode("")).append(defaultFeedback).append(eg).toString());
            return result;
        }

        //success
        result.setMatch(theCandidate);
        if (theCandidate.equals(theCandidate.toUpperCase()))
            result.addNote(new StringBuffer(StringDecoder.xorDecode("")).append(defaultFeedback).append(StringDecoder.xorDecode("")).toString());
        if (theCandidate.length() < MAX_PREFIX_LENGTH)
            result.addNote(new StringBuffer(StringDecoder.xorDecode("")).append(defaultFeedback).append(StringDecoder.xorDecode("")).append(theCandidate).toString());
        if (theCandidate.length() > maxPrefixLength)
            result.addNote(new StringBuffer(StringDecoder.xorDecode("")).append(defaultFeedback).toString());
        result.addNote(Hints.buildHint(theCandidate, eg));

        //record the accepted entry at the word code's index
        int count = RuleParser.parseLeadingInt(wordCode);
        StringTable.setOrInsert(okwords, theCandidate, count, true);
        return result;
    }

    private static void printSamples() {
        // Changes the shared language setting for the whole process; 3 is neither 0 nor 1, so
        // matchPrefix skips its extension step in these samples.
        SessionSettings.defaultLanguage = 3;
        String[] examples = {
            StringDecoder.xorDecode(""), StringDecoder.xorDecode(""), StringDecoder.xorDecode(""), StringDecoder.xorDecode(""), StringDecoder.xorDecode(""), StringDecoder.xorDecode(""), StringDecoder.xorDecode(""),
            StringDecoder.xorDecode(""), StringDecoder.xorDecode(""), StringDecoder.xorDecode(""), StringDecoder.xorDecode(""), StringDecoder.xorDecode(""), StringDecoder.xorDecode("")};
        // Same value as examples.length.
        int N = Array.getLength(examples);
        String result;
        for (int i = 0; i < N; i++) {
            // Runs each sample through matchPrefix and prints the sample with the prefix found.
            result = matchPrefix(examples[i], true);
            System.out.println(new StringBuffer(StringDecoder.xorDecode("")).append(examples[i]).append(StringDecoder.xorDecode("")).append(result).toString());
        }
    }

    //return leading characters in expression that might be a __prefix __
    private static String leadingPrefix(String code, String s) {
        // The code argument does not affect the result, and a string that is blank after trimming
        // gives "".
        s = s.trim();
        int len = s.length();
        if (len == 0)
            return "";
        int i = 0;
        char c;
        // This local table hides the static field, so characters are tested with the current
        // default lexer rather than the one loaded at class init.
        BaseLexer table = SymbolFactory.getDefault();
        while (i < len) { //take identifier characters and spaces
            c = s.charAt(i);
            if (table.isIdentifierChar(c))
                i++;
            else if (c == ' ')
                i++;
            else
                break;
        }
        return s.substring(0, i);
    }

    // longest keyword that s starts with
    // if recursive and nothing matches, the lowercase form of s is tried
    private static String longestKnownPrefix(String s, boolean recursive) {
        // Keeps the longest keyword that s starts with. current keeps its last value between
        // rounds, so a later keyword that fails to match cannot shorten ret.
        String ret = "";
        String current = "";
        String[] kd = SymbolFactory.getDefault().getKeywords();
        int N = Array.getLength(kd);
        for (int i = 0; i < N; i++) {
            // With keywords "in", "int" and "if" and s = "integer", ret becomes "in", then "int",
            // and stays "int" when "if" fails.
            if (s.startsWith(kd[i]))
                current = kd[i];
            if (ret.length() < current.length()) {
                ret = current;
            }
        }
        // When nothing matches, the lowercase form is tried once (recursive is false there), and
        // the same number of characters is cut from the original s to keep its case. "INTEGER"
        // gives "int" (3 characters), so "INT" is returned; if that also fails, the length is 0
        // and "" is returned.
        if (ret.equals("") && recursive) {
            current = longestKnownPrefix(s.toLowerCase(), false);
            ret = s.substring(0, current.length());
        }
        return ret;
    }

    //find an entry of the header's list that matches inp exactly, ignoring case, or fuzzily
    public static String findMatch(String header, String inp) {
        // An unknown header gives "" rather than failing.
        Vector v = listFor(header);
        if (v == null)
            return "";
        int size = v.size();
        String s;
        // Entries are tried in list order, and the first that is equal, equal ignoring case or a
        // fuzzy match wins, so an earlier fuzzy hit beats a later exact one.
        for (int i = 0; i < size; i++) {
            s = (String) v.elementAt(i);
            if (inp.equals(s))
                return s;
            if (inp.equalsIgnoreCase(s))
                return s;
            if (TextUtils.fuzzyMatch(s, inp))
                return s;
        }
        return "";
    }

    private static Vector listFor(String header) {
        Vector v = null;
        // The header is compared in lowercase with surrounding spaces removed; an unknown header
        // returns null, which callers must check.
        header = header.toLowerCase().trim();
        if (header.equals(StringDecoder.xorDecode(""))) v = prefixes;
        else if (header.equals("")) v = suffixes;
        else if (header.equals(StringDecoder.xorDecode(""))) v = exceptions;
        else if (header.equals(StringDecoder.xorDecode(""))) v = variants;
        return v;
    }

    //first entry whose lowercase form starts s, or null
    private static String findLeadingEntry(Vector v, String s) {
        // Each entry is lowercased but s is not, so s must already be lowercase to match; null
        // means no entry leads s.
        int size = v.size();
        String entry;
        for (int i = 0; i < size; i++) {
            entry = (String) v.elementAt(i);
            if (s.startsWith(entry.toLowerCase()))
                return entry;
        }
        return null;
    }

    /**
     * Searches suffixes, then prefixes, then exceptions, returning the first fuzzy match behind a
     * label for its list, or "" when none match; variants are not searched.
     */
    public static String findContaining(String s) {
        // find possible suffix contained in s
        Vector v = suffixes;
        int hi = v.size();
        for (int i = 0; i < hi; i++) {
            if (TextUtils.fuzzyMatch((String) v.elementAt(i), s)) {
                return new StringBuffer(StringDecoder.xorDecode("")).append((String) v.elementAt(i)).toString();
            }
        }
        // find possible prefix contained in s
        v = prefixes;
        hi = v.size();
        for (int i = 0; i < hi; i++) {
            if (TextUtils.fuzzyMatch((String) v.elementAt(i), s)) {
                return new StringBuffer(StringDecoder.xorDecode("")).append((String) v.elementAt(i)).toString();
            }
        }
        // find possible exception contained in s
        v = exceptions;
        hi = v.size();
        for (int i = 0; i < hi; i++) {
            if (TextUtils.fuzzyMatch((String) v.elementAt(i), s)) {
                return new StringBuffer(StringDecoder.xorDecode("")).append((String) v.elementAt(i)).toString();
            }
        }
        return "";
    }

    // discover portion of string corresponding to a known prefix
    // for languages 0 and 1 the prefix is extended over a following name
    private static String matchPrefix(String s, boolean complete) {
        String ret = "";
        // For languages other than 0 and 1 the result is just the longest keyword prefix.
        ret = longestKnownPrefix(s, true);
        int kind = SessionSettings.defaultLanguage;
        switch (kind) {
            case 0:
            case 1:
                // The loop body ends in a break, so it runs at most once and serves only to allow
                // the early exits.
                while (!ret.equals("")) {
                    // Extension goes on only when text remains after the prefix and that text
                    // begins with the separator text.
                    String remainder = s.substring(ret.length());
                    if (remainder.trim().equals(""))
                        break;
                    else if (!remainder.startsWith(StringDecoder.xorDecode("")))
                        break;
                    else {
                        // A recursive call finds the keyword that starts the rest. If it uses up
                        // the rest, the whole of s is returned. If a separator follows, the result
                        // ends one character past that keyword, measured from its first occurrence
                        // in s. Otherwise ret is unchanged.
                        String firstChar = matchPrefix(remainder.trim(), true);
                        if (firstChar.equals(""))
                            break;
                        else {
                            remainder = remainder.trim().substring(firstChar.length());
                            if (remainder.equals(""))
                                ret = s;
                            else if (remainder.startsWith(StringDecoder.xorDecode("")))
                                ret = s.substring(0, s.indexOf(firstChar) + firstChar.length() + 1);
                        }
                    }
                    break;
                }
                return ret;
        }
        return ret;
    }

    //search the word lists for a case-insensitive match of the argument
    public static String indexIgnoreCase(String s) {
        // Searches suffixes, then prefixes, then exceptions, ignoring case; the first hit is
        // returned as its list label plus its index, so a word found in suffixes is never reported
        // under prefixes.
        Vector v = suffixes;
        int hi = v.size();
        for (int i = 0; i < hi; i++) {
            if (s.equalsIgnoreCase((String) v.elementAt(i))) {
                return new StringBuffer(StringDecoder.xorDecode("")).append(i).append("").toString();
            }
        }
        v = prefixes;
        hi = v.size();
        for (int i = 0; i < hi; i++) {
            if (s.equalsIgnoreCase((String) v.elementAt(i))) {
                return new StringBuffer(StringDecoder.xorDecode("")).append(i).append("").toString();
            }
        }
        v = exceptions;
        hi = v.size();
        for (int i = 0; i < hi; i++) {
            if (s.equalsIgnoreCase((String) v.elementAt(i))) {
                return new StringBuffer(StringDecoder.xorDecode("")).append(i).append("").toString();
            }
        }
        return "";
    }

    public static Result analyzeWord(String wordCode, String theWord, Context ctxt, boolean exactMatch) {
        // Logs the word and the code before trimming.
        System.out.println(new StringBuffer(StringDecoder.xorDecode("")).append(theWord).append(StringDecoder.xorDecode("")).append(wordCode).toString());
        // This Result keeps the untrimmed word and is returned only for empty input; the delegates
        // build their own from the trimmed word.
        Result result = new Result(wordCode, theWord);
        theWord = theWord.trim();
        if (theWord.length() == 0) {
            result.setMessage(StringDecoder.xorDecode(""));
            return result;
        }

        //try first to see if exact match is possible
        if (exactMatch)
            return analyzeMatched(wordCode, theWord, ctxt);

        //else try to provide prefix guess
        return analyzeWithPrefix(wordCode, theWord, ctxt);
    }

    public static void main(String[] args) {
        printSamples();
    }

    public static String lookupByCode(String s) {
        // The list is chosen by the second character of the trimmed code, ignoring case, so the
        // code needs at least two characters; the slot comes from its leading integer.
        s = s.trim();
        if (s.startsWith("") && s.endsWith("")) {
            // A letter that matches no case leaves this new empty Vector in v. Every path then
            // ends in StringTable.getOrUnknown on the chosen list and slot.
            Vector v = new Vector(1);
            int where = RuleParser.parseLeadingInt(s);
            label1: {
                label2: {
                    label3: {
                        char ch = Character.toLowerCase(s.charAt(1));
                        switch (ch) {
                            // 'p' reads prefixes, 'v' reads suffixes, 't' reads variants and 'f'
                            // reads exceptions.
                            case 'p':
                                v = prefixes;
                                break label3;
                            case 'v':
                                v = suffixes;
                                break label2;
                            case 't':
                                v = variants;
                                break label1;
                            case 'f':
                                v = exceptions;
                        }
                        return StringTable.getOrUnknown(v, where);
                    }

                }

            }
            return StringTable.getOrUnknown(v, where);
        }
        else
            return "";
    }

    private static Result analyzeFull(String wordCode, String theWord, Context ctxt) {
        // Logs the word and the code before any check.
        System.out.println(new StringBuffer(StringDecoder.xorDecode("")).append(theWord).append(StringDecoder.xorDecode("")).append(wordCode).toString());
        Result result = new Result(wordCode, theWord);
        int where;
        // The keyword taken from the code names the expected words, which WordList.expandMacro
        // turns into dest; all later checks compare the input with dest.
        String keyword = RuleParser.readKeyword(wordCode, 0); //take the prefix as keyword
        String dest = WordList.expandMacro(keyword);
        theWord = theWord.trim();
        // Empty input gets a message, an optional hint from the context and a hint listing the
        // expected tokens.
        if (theWord.length() == 0) {
            String chars = ctxt.valueOrDefault("");
            if (!chars.equals(""))
                chars = new StringBuffer(StringDecoder.xorDecode("")).append(chars).toString();
            result.setMessage(new StringBuffer(StringDecoder.xorDecode("")).append(chars).toString());
            chars = ctxt.valueOrDefault("");
            if (!chars.equals(""))
                result.addHint(new StringBuffer(StringDecoder.xorDecode("")).append(chars).append(StringDecoder.xorDecode("")).toString());
            Vector lsList = table.splitTokens(dest);
            // With no tokens no hint is added, one token is shown as it is, and two or more are
            // shown in Vector.toString form, such as "[int, long]".
            switch (lsList.size()) {
                case 0:
                    break;
                case 1: {
                    chars =
                        (String) lsList.firstElement();
                     result.addHint(new StringBuffer(StringDecoder.xorDecode("")).append(chars).toString());
                     break;
                }
                default:
                    chars = lsList.toString();
                    result.addHint(new StringBuffer(StringDecoder.xorDecode("")).append(chars).toString());
                    break;
            }
            return result;
        }
        // No known keyword leads the input, so the same message and token hints are built, this
        // time naming the input.
        String word = matchPrefix(theWord, true);
        if (word.equals("")) {
            String chars = ctxt.valueOrDefault("");
            if (!chars.equals(""))
                chars = new StringBuffer(StringDecoder.xorDecode("")).append(chars).toString();
            result.setMessage(new StringBuffer(StringDecoder.xorDecode("")).append(theWord).append(StringDecoder.xorDecode("")).append(chars).toString());
            chars = ctxt.valueOrDefault("");
            if (!chars.equals(""))
                result.addHint(new StringBuffer(StringDecoder.xorDecode("")).append(chars).append(StringDecoder.xorDecode("")).toString());
            Vector lsList = table.splitTokens(dest);
            switch (lsList.size()) {
                case 0:
                    break;
                case 1: {
                    String s =
                        (String) lsList.firstElement();
                     result.addHint(new StringBuffer(StringDecoder.xorDecode("")).append(s).toString());
                     break;
                }
                default:
                    result.addHint(new StringBuffer(StringDecoder.xorDecode("")).append(lsList.toString()).toString());
                    break;
            }
            return result;
        }

        // The matched prefix must end the input or be followed by whitespace. With the keyword
        // "int", "integer" is rejected here because 'e' follows, while "int x" goes on.
        if ((theWord.length() > word.length()) &&
            !Character.isWhitespace(theWord.charAt(word.length()))) {
            result.setFeedback(StringDecoder.xorDecode(""));
            result.addHint(new StringBuffer(StringDecoder.xorDecode("")).append(word).toString());
            return result;
        }

        //at this point word contains the possible matched prefix
        String existing = lookupByCode(keyword); //get the stored entry for the keyword
        if (!existing.equals("")) {
            if (existing.equals(word)) {
                result.setMatch(word);
                return result;
            }
            if (existing.equalsIgnoreCase(word)) {
                result.setFeedback(new StringBuffer(StringDecoder.xorDecode("")).append(word).append(StringDecoder.xorDecode("")).toString());
                result.addHint(new StringBuffer(StringDecoder.xorDecode("")).append(existing).append(StringDecoder.xorDecode("")).append(word).toString());
                return result;
            }
            result.setFeedback(StringDecoder.xorDecode(""));
            String eg = ctxt.valueOrDefault("");
            if (eg.equals(""))
                eg = StringDecoder.xorDecode("");
            result.addHint(new StringBuffer(StringDecoder.xorDecode("")).append(eg).append(StringDecoder.xorDecode("")).toString());
            result.addHint(new StringBuffer(StringDecoder.xorDecode("")).append(existing).append(StringDecoder.xorDecode("")).append(word).toString());
            return result;
        }

        // try extending variants or legal units here first
        if (TextUtils.sameWords(dest, word)) {
            where = RuleParser.parseLeadingInt(keyword);
            // A word that TextUtils.sameWords equates with the expected words is stored in
            // variants at the keyword's leading integer and matched.
            StringTable.setOrInsert(variants, word, where, false);
            result.setMatch(word);
            return result;
        }
        // existing is empty on this path, because the non-empty case returned above, so this hint
        // carries no stored spelling.
        if (TextUtils.sameWords(dest.toLowerCase(), word.toLowerCase())) {
            result.setFeedback(new StringBuffer(StringDecoder.xorDecode("")).append(word).append(StringDecoder.xorDecode("")).toString());
            result.addHint(new StringBuffer(StringDecoder.xorDecode("")).append(existing).append(StringDecoder.xorDecode("")).append(word).toString());
            return result;
        }

        // Checks here use the current default lexer and not the table loaded at class init.
        BaseLexer sl = SymbolFactory.getDefault();
        // With false, a word that isAssignable accepts is stored and matched exactly as in the
        // sameWords case.
        if (sl.isAssignable(word, dest, false)) {
            where = RuleParser.parseLeadingInt(keyword);
            StringTable.setOrInsert(variants, word, where, false);
            result.setMatch(word);
            return result;
        }

        // A word accepted only with true gives feedback, plus a hint when findIgnoreCase finds a
        // spelling.
        if (sl.isAssignable(word, dest, true)) {
            result.setFeedback(new StringBuffer(StringDecoder.xorDecode("")).append(word).append(StringDecoder.xorDecode("")).toString());
            //get word from upcased table
            String temp = sl.findIgnoreCase(word);
            if (!temp.equals(""))
                result.addHint(new StringBuffer(StringDecoder.xorDecode("")).append(temp).append(StringDecoder.xorDecode("")).append(word).toString());
            return result;
        }
        // Fallback: feedback is used when the word is a keyword or is found ignoring case, and a
        // message otherwise. Then the expected tokens are hinted with the same zero, one or many
        // rule as above.
        String eg = ctxt.valueOrDefault("");
        if (eg.equals(""))
            eg = StringDecoder.xorDecode("");
        if (sl.containsKeyword(word))
            result.setFeedback(new StringBuffer(StringDecoder.xorDecode("")).append(word).append(StringDecoder.xorDecode("")).append(eg).append(StringDecoder.xorDecode("")).toString());
        else {
            String temp = sl.findIgnoreCase(word);
            if (!temp.equals(""))
                result.setFeedback(new StringBuffer(StringDecoder.xorDecode("")).append(word).append(StringDecoder.xorDecode("")).append(eg).append(StringDecoder.xorDecode("")).toString());
            else
                result.setMessage(new StringBuffer(StringDecoder.xorDecode("")).append(word).append(StringDecoder.xorDecode("")).append(eg).append(StringDecoder.xorDecode("")).toString());
        }
        Vector lsList = sl.splitTokens(dest);
        switch (lsList.size()) {
            case 0:
                break;
            case 1: {
                String s =
                    (String) lsList.firstElement();
                 result.addHint(new StringBuffer(StringDecoder.xorDecode("")).append(eg).append(StringDecoder.xorDecode("")).append(s).toString());
                 break;
            }
            default:
                result.addHint(new StringBuffer(StringDecoder.xorDecode("")).append(eg).append(StringDecoder.xorDecode("")).append(lsList.toString()).toString());
                break;
        }
        return result;
    }

    // index of found in the header's list; -1 if the header is unknown
    public static int indexIn(String header, String found) {
        // Returns -1 for an unknown header; otherwise StringTable.indexOfOrAppend supplies the
        // index.
        int where = -1;
        Vector v = listFor(header);
        if (v != null) {
            where = StringTable.indexOfOrAppend(v, found);
        }
        return where;
    }

    // stores found at the given index of the header's list
    public static void insertAt(String header, String found, int where) {
        // An unknown header is only logged, and nothing is stored.
        Vector v = listFor(header);
        if (v == null) {
            System.out.println(new StringBuffer(StringDecoder.xorDecode("")).append(header).toString());
            return;
        }
        StringTable.setOrInsert(v, found, where, false);
    }

    //exact match expected for candidate in string vector
    // returns text with the first matching index, else an empty string
    public static String indexOfExact(String s) {
        // Case-sensitive counterpart of indexIgnoreCase, with the same list order and the same
        // label-plus-index result, or "" when no entry is equal.
        Vector v = suffixes;
        int hi = v.size();
        for (int i = 0; i < hi; i++) {
            if (s.equals((String) v.elementAt(i))) {
                return new StringBuffer(StringDecoder.xorDecode("")).append(i).append("").toString();
            }
        }
        v = prefixes;
        hi = v.size();
        for (int i = 0; i < hi; i++) {
            if (s.equals((String) v.elementAt(i))) {
                return new StringBuffer(StringDecoder.xorDecode("")).append(i).append("").toString();
            }
        }
        v = exceptions;
        hi = v.size();
        for (int i = 0; i < hi; i++) {
            if (s.equals((String) v.elementAt(i))) {
                return new StringBuffer(StringDecoder.xorDecode("")).append(i).append("").toString();
            }
        }
        return "";
    }
}
