/*
 * Checks a student's typed name or type against four shared static name lists and a language
 * model, and builds a CheckResult holding errors, warnings, hints, notes or an accepted value. The
 * public entry points suggestWord and suggest route input, by the answer token's leading text or a
 * boolean flag, to suggestCompletion, buildCandidates or suggestFromAnalysis. The lists phrases,
 * words, entries and irregulars are shared across calls: buildCandidates and suggestCompletion
 * store newly accepted names at the answer token's index, and resolveToken and the find and index
 * methods read them back. The lexicon model is fixed when the class loads, so the language setting
 * must be in place before first use.
 */
package org.garlavio.core.ui;

import java.lang.reflect.Array;
import java.util.Vector;

import org.garlavio.engine.analysis.Analysis;
import org.garlavio.engine.analysis.AnalysisFactory;
import org.garlavio.engine.analysis.ExactMatch;
import org.garlavio.attribute.Hints;
import org.garlavio.engine.runtime.context.Context;
import org.garlavio.quiz.StringUtils;
import org.garlavio.console.ConsoleUtils;
import org.garlavio.config.TutorSettings;
import org.garlavio.core.check.CheckResult;
import org.garlavio.syntax.ModelFactory;
import org.garlavio.syntax.TokenizerBase;

import unnamed.StringDecoder;

/**
 * Extends StringVectorHelper, whose getStringAt, setStringAt and indexOrAppend read and write the
 * shared lists below.
 */
public class Suggester
extends StringVectorHelper {
    /**
     * Shared by every call and indexed by the number parsed from a tagged token, so positions
     * carry meaning and stored names persist between checks; resolveToken selects this list for
     * kind letter p.
     */
    private static Vector phrases = new Vector(5);
    /**
     * Selected by resolveToken for kind letter v, and searched first by indexOfIgnoreCase,
     * findIndex and findMatch.
     */
    private static Vector words = new Vector(5);
    /**
     * Selected by resolveToken for kind letter f; the static block seeds its element 0, so stored
     * entries start after that position.
     */
    private static Vector entries = new Vector(5);
    /**
     * Selected by resolveToken for kind letter t; suggestCompletion records accepted type names
     * here, but the three find methods do not search it.
     */
    private static Vector irregulars = new Vector(5);

    /**
     * Names taken from lexicon once in the static block.
     */
    private static String[] prefixes;
    /**
     * Model for the language set at class load; later changes to
     * TutorSettings.defaultProgrammingLanguage do not replace it, although expandToken reads the
     * setting on every call.
     */
    private static TokenizerBase lexicon;

    /**
     * Prefixes shorter than this, so at most 3 characters, get the abbreviation note in
     * buildCandidates.
     */
    private static final int MAX_LENGTH = 4;

    static {
        // first item is always blank
        entries.addElement(StringDecoder.unscramble(""));
        // Built after the entries seed, using whatever language setting is current when the class
        // loads.
        lexicon = ModelFactory.modelFor(TutorSettings.defaultProgrammingLanguage);
        prefixes = lexicon.getNames();
    }

    //----------------------------------------------------------------
    // resolves a tagged token to the name stored at its index in the
    // list selected by the token's second character

    public static String resolveToken(String token) {
        // The token is trimmed first, and the lookup runs only when its start and end checks pass;
        // otherwise the empty string is returned.
        if ((token=token.trim()).startsWith("") && token.endsWith("")) {
            // Position within the chosen list, parsed from the token by StringUtils.tokenIndex.
            int index=StringUtils.tokenIndex(token);
            // The second character picks the list and is lower-cased first, so for example a token
            // whose second character is P selects phrases just as p does.
            char kind=Character.toLowerCase(token.charAt(1));
            // Fresh empty list used when the kind letter is not f, p, t or v, so an unknown kind
            // never reads one of the shared lists.
            Vector vct=new Vector(1);
            switch (kind) {
            case 'f':
                vct=entries;
                break;
            case 'p':
                vct=phrases;
                break;
            case 't':
                vct=irregulars;
                break;
            case 'v':
                vct=words;
                break;
            default:
                break;
            }
            // Reads the name at that index through StringVectorHelper.getStringAt.
            return StringVectorHelper.getStringAt(vct, index);
        }
        return "";
    }

    //----------------------------------------------------------------

    private static CheckResult buildCandidates(String word, String text, Context ctx) {

        // Validates a name typed for a new identifier. The answer token word selects the list and
        // a kind label, and the leading name characters of text then pass through ordered checks:
        // digit start, the decoded character test, reserved word, exact, case-insensitive and
        // loose list matches. Each check reports and stops the chain, so an exact duplicate is
        // reported as such rather than as a loose match. Only a name passing all checks is
        // accepted and stored.
        CheckResult ret=new CheckResult(word, text);
        // Length above which an accepted name gets the descriptive-identifier note; a 13-character
        // name triggers it, a 12-character one does not.
        int maxLength=12;

        //----------------------------------------------------------------
        // pick the identifier list by the word's prefix

        String s1="";
        Vector vct=null;

        // s1 holds the label for the chosen kind and is spliced into every message below.
        if (word.startsWith(StringDecoder.unscramble(""))) {
            // variable
            s1=StringDecoder.unscramble("");
            vct=words;

        } else if (word.startsWith(StringDecoder.unscramble(""))) {
            // phrase
            s1=StringDecoder.unscramble("");
            vct=phrases;

        } else if (word.startsWith(StringDecoder.unscramble(""))) {
            // user defined entry
            s1=StringDecoder.unscramble("");
            vct=entries;
        }

        //----------------------------------------------------------------
        // leading name characters of the typed text

        String prefix=commonPrefix(word, text).trim();
        // User name from the student context, appended to hints; the empty-input branch adds
        // decoded text before it only when it is non-empty.
        String username=ctx.getValue("");
        // prefix is the commonPrefix result trimmed, so it is empty when text is blank or starts
        // with a character that is neither a model name character nor a space; that case takes the
        // error branch at the end.
        if (! prefix.equals("")) {

            // anything interesting in first character?
            char c=prefix.charAt(0);

            // A leading digit is reported before any list lookup, with a warning and a hint that
            // quote the prefix.
            if (Character.isDigit(c)) {
                ret.addWarning(new StringBuffer(StringDecoder.unscramble("")).append(s1).
                                      append(StringDecoder.unscramble("")).append(prefix).
                                      append(StringDecoder.unscramble("")).toString());
                ret.addHint(new StringBuffer(StringDecoder.unscramble("")).append(prefix).
                                        append(StringDecoder.unscramble("")).toString());

            } else if (prefix.indexOf(StringDecoder.unscramble(""))!=-1) {
                // Reached when the prefix contains the decoded sequence tested above; this branch
                // adds only a warning, no hint.
                ret.addWarning(new StringBuffer(StringDecoder.unscramble("")).append(s1).
                                      append(StringDecoder.unscramble("")).append(prefix).
                                      append(StringDecoder.unscramble("")).toString());

                // is it an exact match for a reserved word?
            } else if (ModelFactory.defaultModel().isReserved(prefix)) {
                // Reserved words are judged by the default model rather than lexicon; this branch
                // adds two warnings and no hint.
                ret.addWarning(new StringBuffer(String.valueOf(prefix)).
                                      append(StringDecoder.unscramble("")).append(s1).
                                      append("").toString());
                ret.addWarning(new StringBuffer(StringDecoder.unscramble("")).append(prefix).
                                      append(StringDecoder.unscramble("")).
                                      append(s1).
                                      append(username).
                                      append("").toString());

                // already in the list?
            } else if (vct.contains(prefix)) {
                // The exact name is already stored in the selected list.
                ret.addWarning(StringDecoder.unscramble(""));
                ret.addHint(new StringBuffer(StringDecoder.unscramble("")).append(prefix).
                                        append(StringDecoder.unscramble("")).
                                        append(s1).
                                        append(username).
                                        toString());
                // maybe same ignoring case?
            } else {
                // k receives the matching position so the warning can quote the stored spelling.
                int k=0;
                if ((k=ConsoleUtils.indexOfIgnoreCase(vct, prefix))!=-1) {
                    // Quotes the stored name at k, so typing count when Count is stored shows
                    // Count back to the student.
                    ret.addWarning(new StringBuffer(String.valueOf(prefix)).
                                          append(StringDecoder.unscramble("")).
                                          append((String)vct.elementAt(k)).
                                          append(StringDecoder.unscramble("")).toString());
                    ret.addHint(new StringBuffer(StringDecoder.unscramble("")).append(prefix).
                                            append(StringDecoder.unscramble("")).
                                            append(s1).
                                            append(username).
                                            toString());
                    // maybe a looser match?
                } else if ((k=ConsoleUtils.indexOfMatch(vct, prefix))!=-1) {
                    // Looser match by ConsoleUtils.indexOfMatch, tried only after the
                    // case-insensitive search fails.
                    ret.addWarning(new StringBuffer(String.valueOf(prefix)).
                                          append(StringDecoder.unscramble("")).
                                          append((String)vct.elementAt(k)).
                                          append(StringDecoder.unscramble("")).toString());
                    ret.addHint(new StringBuffer(StringDecoder.unscramble("")).append(prefix).
                                            append(StringDecoder.unscramble("")).
                                            append(s1).
                                            append(username).
                                            toString());

                    // new name: accept it and remember it
                } else {
                    // Accepted before the notes are added; the notes only advise and do not undo
                    // the acceptance.
                    ret.setAccepted(prefix);

                    // so all upper case may be abbreviation
                    if (prefix.equals(prefix.toUpperCase())) {
                        // Fires when the prefix equals its own upper-case form, as for MAX, and
                        // also for prefixes with no letters at all.
                        ret.addNote(new StringBuffer(StringDecoder.unscramble("")).append(s1).
                                                  append(StringDecoder.unscramble("")).toString());
                    }

                    // maybe they seem to want a user defined abbreviation?
                    if (prefix.length()<MAX_LENGTH) {
                        // With MAX_LENGTH 4, a 3-letter name such as abc gets this note and abcd
                        // does not.
                        ret.addNote(new StringBuffer(StringDecoder.unscramble("")).append(s1).
                                                  append(StringDecoder.unscramble("")).append(prefix).
                                                  toString());
                    }

                    // maybe they want a user entry which is a descriptive identifier?
                    if (prefix.length()>maxLength) {
                        // Compared with the local maxLength of 12.
                        ret.addNote(new StringBuffer(StringDecoder.unscramble("")).append(s1).
                                                  toString());
                    }

                    // General hint from Hints.buildHint for the accepted prefix and user name.
                    ret.addNote(Hints.buildHint(prefix, username));

                    // The answer token's index decides where the new name is stored, so a later
                    // resolveToken call for a token with the same kind and index returns it.
                    int j=StringUtils.tokenIndex(word);
                    // Stores with the flag true, whereas insertWord and suggestCompletion pass
                    // false.
                    StringVectorHelper.setStringAt(vct, prefix, j, true);
                }
            }

        } else {

            // nothing usable was typed
            ret.addError(new StringBuffer(String.valueOf(text)).append(StringDecoder.unscramble("")).
                                        append(s1).
                                        append(StringDecoder.unscramble("")).toString());

            // Decorated only when present, so an empty user name leaves both hints without it.
            if (!username.equals(""))
                username=new StringBuffer(StringDecoder.unscramble("")).append(username).toString();

            // Two hints follow: one repeating the raw text, and one that contains the kind label
            // s1 twice.
            ret.addHint(new StringBuffer(StringDecoder.unscramble("")).
                                    append(s1).
                                    append(username).
                                    append(StringDecoder.unscramble("")).
                                    append(text).
                                    toString());

            ret.addHint(new StringBuffer(StringDecoder.unscramble("")).
                                    append(s1).
                                    append(StringDecoder.unscramble("")).
                                    append(s1).
                                    append(username).
                                    toString());
        }

        //----------------------------------------------------------------

        return (ret);
    }

    //****************************************************************

    private static CheckResult suggestCompletion(String word, String text, Context ctx) {
        // Checks text typed for a type or completion against the name expected for the answer
        // token word. Blank or unmatched input gets an error and the expected type. Input still
        // being typed gets a completion hint. Otherwise the expanded name is compared with any
        // stored name, then with the expected name exactly, ignoring case, and by the default
        // model's strict and loose kind tests. Each stage returns once it reports, so later stages
        // see only input the earlier ones let through. The trace goes to standard output.
        System.out.println(new StringBuffer(StringDecoder.unscramble("")).append(text).
                           append(StringDecoder.unscramble("")).append(word).toString());

        CheckResult ret=new CheckResult(word, text);

        //----------------------------------------------------------------
        // this is the identifier name

        String tname1=StringUtils.wordAt(word, 0);
        // Expected name for the first word of the answer token, resolved through WordLists rather
        // than through this class's lists.
        String checkName=WordLists.resolveToken(tname1);

        //----------------------------------------------------------------
        // nothing has been entered

        if ((text=text.trim()).length()==0) {
            // The context value is decorated with decoded text only when non-empty, so an empty
            // value adds nothing to the error.
            String u=ctx.getValue("");
            if (!u.equals(""))
                u=new StringBuffer(StringDecoder.unscramble("")).append(u).toString();
            ret.addError(new StringBuffer(StringDecoder.unscramble("")).append(u).toString());

            // Optional rule text from the context; it adds a hint only when present.
            String rule0=ctx.getValue("");
            if (!rule0.equals("")) {
                ret.addHint(new StringBuffer(StringDecoder.unscramble("")).append(rule0).
                                        append(StringDecoder.unscramble("")).toString());
            }

            //----------------------------------------------------------------
            // suggest the type for the entry

            Vector vector=lexicon.splitTokens(checkName);
            // lexicon splits the expected name into tokens: none adds no hint, one is quoted
            // alone, and several are listed through Vector.toString, for example [int, long].
            switch(vector.size()) {
            case 0:
                // ignore
                break;
            case 1:
                ret.addHint(new StringBuffer(StringDecoder.unscramble("")).
                                        append((String)vector.firstElement()).toString());
                return (ret);
            default:
                ret.addHint(new StringBuffer(StringDecoder.unscramble("")).
                                        append(vector.toString()).toString());
                break;
            }

            return (ret);
        }

        //----------------------------------------------------------------
        // entered text must match, partially or entirely, an existing name

        String tname2=expandToken(text, true);

        //----------------------------------------------------------------
        // student started to enter something,
        // but what has been entered doesn't match

        if (tname2.equals("")) {
            // Same reporting as for blank input, except that the error also quotes what was typed.
            String u=ctx.getValue("");
            if (!u.equals(""))
                u=new StringBuffer(StringDecoder.unscramble("")).append(u).toString();
            ret.addError(new StringBuffer(StringDecoder.unscramble("")).append(text).
                                        append(StringDecoder.unscramble("")).
                                        append(u).toString());

            String rule0=ctx.getValue("");
            if (!rule0.equals("")) {
                ret.addHint(new StringBuffer(StringDecoder.unscramble("")).append(rule0).
                                        append(StringDecoder.unscramble("")).toString());
            }

            //----------------------------------------------------------------
            // suggest the type for the entry

            Vector vector=lexicon.splitTokens(checkName);
            // Same expected-type hint as for blank input, again built from lexicon.
            switch(vector.size()) {
            case 0:
                // ignore
                break;
            case 1:
                ret.addHint(new StringBuffer(StringDecoder.unscramble("")).
                                        append((String)vector.firstElement()).toString());
                return (ret);
            default:
                ret.addHint(new StringBuffer(StringDecoder.unscramble("")).
                                        append(vector.toString()).toString());
                break;
            }

            return (ret);
        }

        //----------------------------------------------------------------
        // student is still typing something

        if ((text.length()>tname2.length()) &&
            (!Character.isWhitespace(text.charAt(tname2.length())))) {

            // Reached when the text runs past the expanded name with no whitespace right after it.
            // For example, text intx with expansion int leaves x directly after the name, so the
            // student is taken to be mid-word, while int x goes on to the checks below.
            ret.addWarning(StringDecoder.unscramble(""));
            ret.addHint(new StringBuffer(StringDecoder.unscramble("")).
                                        append(tname2).toString());
            return (ret);
        }

        //----------------------------------------------------------------
        // is a name already stored for this identifier?

        String idx0=resolveToken(tname1);

        // idx0 comes from this class's resolveToken, so a name stored earlier for the same token
        // is checked before checkName is consulted.
        if (! idx0.equals("")) {

            // Exact equality with the stored name accepts without changing any list.
            if (idx0.equals(tname2)) {
                ret.setAccepted(tname2);
                return (ret);
            }

            // Case-only difference from the stored name gives a warning and a hint naming both
            // spellings.
            if (idx0.equalsIgnoreCase(tname2)) {
                // match only when ignoring case
                ret.addWarning(new StringBuffer(StringDecoder.unscramble("")).append(tname2).
                                      append(StringDecoder.unscramble("")).toString());
                ret.addHint(new StringBuffer(StringDecoder.unscramble("")).append(idx0).
                                        append(StringDecoder.unscramble("")).append(tname2).toString());

            } else {
                // Neither exact nor case-insensitive: a warning and two hints, the second naming
                // the stored and typed names.
                ret.addWarning(StringDecoder.unscramble(""));

                // Falls back to decoded default text when the context has no value.
                String s1=ctx.getValue("");
                if (s1.equals("")) {
                    s1=StringDecoder.unscramble("");
                }
                ret.addHint(new StringBuffer(StringDecoder.unscramble("")).append(s1)
                                        .append(StringDecoder.unscramble("")).toString());
                ret.addHint(new StringBuffer(StringDecoder.unscramble("")).append(idx0).
                                        append(StringDecoder.unscramble("")).append(tname2).toString());
            }

            return (ret);
        }

        //----------------------------------------------------------------
        // no stored name: compare with the expected type

        if (ConsoleUtils.sameNormalized(checkName, tname2)) {
            // remember
            StringVectorHelper.setStringAt(irregulars, tname2, StringUtils.
                    tokenIndex(tname1), false);
            // Accepted after tname2 is recorded in irregulars at the answer token's index, so
            // resolveToken can return it for a t-kind token with that index.
            ret.setAccepted(tname2);
            return (ret);
        }

        // is it same when both are lower case?
        if (ConsoleUtils.sameNormalized(checkName.
                                        toLowerCase(), tname2.toLowerCase())) {
            // Differs from checkName only by case under ConsoleUtils.sameNormalized, so it is
            // warned about but not accepted or stored.
            ret.addWarning(new StringBuffer(StringDecoder.unscramble("")).append(tname2).
                                  append(StringDecoder.unscramble("")).toString());
            ret.addHint(new StringBuffer(StringDecoder.unscramble("")).append(idx0).
                                    append(StringDecoder.unscramble("")).append(tname2).toString());
            return (ret);
        }

        // From here on the default model is used rather than lexicon.
        TokenizerBase defModel=ModelFactory.defaultModel();

        // Strict kind test (false); passing input is stored and accepted in the same way as a
        // normalized match.
        if (defModel.isSameKind(tname2, checkName, false)) {
            // remember
            StringVectorHelper.setStringAt(irregulars, tname2, StringUtils.
                    tokenIndex(tname1), false);
            ret.setAccepted(tname2);
            return (ret);
        }

        // at least it's the same kind when compared loosely
        if (defModel.isSameKind(tname2, checkName, true)) {
            // Loose kind test (true) only warns, and adds a hint when the default model can name
            // the kind of tname2.
            ret.addWarning(new StringBuffer(StringDecoder.unscramble("")).append(tname2).
                                  append(StringDecoder.unscramble("")).toString());
            String type1;
            if (! (type1=defModel.findName(tname2)).equals("")) {
                ret.addHint(new StringBuffer(StringDecoder.unscramble("")).append(type1).
                                        append(StringDecoder.unscramble("")).append(tname2).toString());
            }
            return (ret);
        }

        //----------------------------------------------------------------
        // input does not match the expected type

        String u=ctx.getValue("");
        // u falls back to decoded default text so the messages below have a name to show.
        if (u.equals(""))
            u=StringDecoder.unscramble("");

        // Severity depends on the default model: a name it contains, or one for which findName
        // returns text, gets a warning; anything else gets an error.
        if (defModel.containsName(tname2)) {
            ret.addWarning(new StringBuffer(StringDecoder.unscramble("")).append(tname2).
                                  append(StringDecoder.unscramble("")).
                                  append(u).
                                  append(StringDecoder.unscramble("")).toString());

        } else if (! defModel.findName(tname2).equals("")) {
            ret.addWarning(new StringBuffer(StringDecoder.unscramble("")).append(tname2).
                                  append(StringDecoder.unscramble("")).
                                  append(u).
                                  append(StringDecoder.unscramble("")).toString());

        } else {
            ret.addError(new StringBuffer(StringDecoder.unscramble("")).append(tname2).
                                        append(StringDecoder.unscramble("")).
                                        append(u).
                                        append(StringDecoder.unscramble("")).toString());
        }

        //----------------------------------------------------------------
        // show the expected type

        Vector vector=defModel.splitTokens(checkName);
        // Expected type from the default model; a single token returns right away, while zero or
        // several fall through to the final return with the same result.
        switch (vector.size()) {
        case 0:
            // ignore
            break;

        case 1:
            ret.addHint(new StringBuffer(StringDecoder.unscramble("")).
                                    append(u).
                                    append(StringDecoder.unscramble("")).
                                    append((String)vector.firstElement()).
                                    toString());
            return (ret);

        default:
            ret.addHint(new StringBuffer(StringDecoder.unscramble("")).
                                    append(u).
                                    append(StringDecoder.unscramble("")).
                                    append(vector.toString()).toString());
            break;
        }

        //----------------------------------------------------------------

        return (ret);
    }

    //****************************************************************
    // expand longest prefix to token

    private static String expandToken(String tname, boolean ignoreCase) {
        // Finds the longest known name at the start of tname. For language settings 0 and 1 only,
        // it extends that name across a following token that starts with decoded text and itself
        // expands through a recursive call. The setting is read on each call, unlike lexicon.
        // longestPrefix is called with ignoreCase true.
        String retResult = "";

        // find maximal prefix name, if any
        String pfx = longestPrefix(tname, true);
        retResult = pfx;

        switch (TutorSettings.defaultProgrammingLanguage) {
        case 0:
        case 1:
            String rest, inner;
            // the text after the prefix may continue with another token
            if (!pfx.equals("")
                && !(rest = tname.substring(retResult.length())).trim().equals("")
                && rest.startsWith(StringDecoder.unscramble(""))
                && !(inner = expandToken(rest.trim(), true)).equals("")) {
                // If the inner expansion uses all of the trimmed rest, the whole tname becomes the
                // expansion.
                if ((rest = rest.trim().substring(inner.length())).equals("")) {
                    retResult = tname;
                } else if (rest.startsWith(StringDecoder.unscramble(""))) {
                    // Otherwise tname is kept up to the first occurrence of inner plus one
                    // following character; for example, tname A B C with inner B at index 2 gives
                    // substring(0, 4), which is A B followed by a space.
                    retResult = tname.substring(0, tname.indexOf(inner) + inner.length() + 1);
                }
            }
            break;

        default:
            break;

        }

        return (retResult);
    }

    //----------------------------------------------------------------

    // returns longest known name that word starts with, or "" if none found

    private static String longestPrefix(String word, boolean ignoreCase) {
        // Scans every default-model name. pfx keeps the last name that word starts with, and
        // retResult takes it only if it is longer, so the longest match wins whatever the order:
        // names int and integer with word integerX give integer.
        String retResult = "";
        String[] names = ModelFactory.defaultModel().getNames();
        int N = Array.getLength(names);
        String pfx = "";

        for (int i = 0; i < N; i++) {
            // match by complete prefix
            if (word.startsWith(names[i])) {
                pfx = names[i];
            }

            if (retResult.length() < pfx.length()) {
                retResult = pfx;
            }
        }

        // do prefixes match when ignoring case?
        if (retResult.equals("") && ignoreCase) {
            // The case-insensitive retry lowercases word and disables a further retry, then
            // returns the original-case characters of the same length. For example, INTEGER
            // against a stored integer gives INTEGER, and an empty retry result gives the empty
            // string.
            String s = longestPrefix(word.toLowerCase(), false);
            retResult = word.substring(0, s.length());
        }

        return (retResult);
    }

    //----------------------------------------------------------------
    // leading run of name characters and spaces in text

    private static String commonPrefix(String word, String text) {
        // Returns the trimmed text up to the first character the default model does not treat as a
        // name part, keeping spaces. With a model that rejects '=', my var = 3 gives my var plus a
        // trailing space, which buildCandidates trims away.
        int n;
        if ((n=(text=text.trim()).length())==0) {
            return "";
        }

        int i=0;
        TokenizerBase model=ModelFactory.defaultModel();
        for (; i<n; i++) {
            char c=text.charAt(i);
            // Spaces are kept so that multi-word names survive; the scan stops at the first other
            // character.
            if (!model.isIdentPart(c) && c!=' ') {
                break;
            }
        }
        return text.substring(0, i);
    }

    //----------------------------------------------------------------

    // param ti identifier list name
    // param index index into list

    public static void insertWord(String ti, String word, int index) {
        // Resolves the list by name through listFor; an unknown name prints a message and leaves
        // all lists unchanged.
        Vector vct=listFor(ti);
        if (vct==null) {
            System.out.println(new StringBuffer(StringDecoder.unscramble("")).
                               append(ti).toString());
            return;
        }

        // Stores word at index with the flag false.
        StringVectorHelper.setStringAt(vct, word, index, false);
    }

    // param ti identifier list name
    // returns -1 if there is no such list

    public static int indexInList(String ti, String word) {
        // Stays -1 only when listFor finds no list; otherwise it is the position reported by
        // StringVectorHelper.indexOrAppend.
        Vector vct=listFor(ti);
        int index=-1;

        if (vct!=null) {
            index=StringVectorHelper.indexOrAppend(vct, word);
        }

        return (index);
    }

    // param ti identifier list name
    // returns the matching name in the list or ""

    public static String findInList(String ti, String word) {
        // Returns the first stored name that equals word, equals it ignoring case, or is similar
        // by ConsoleUtils.isSimilar. The three tests run on each element in turn, so a loose match
        // on an earlier element beats an exact match on a later one.
        String retResult="";

        Vector vct=listFor(ti);
        String s="";

        int i=0, N=vct.size();
        for (int j=i; j<N; j++) {
            // for each name in list
            s=(String)vct.elementAt(j);

            if (word.equals(s)) {
                retResult=s;
                break;
            }

            // well, do they match when ignoring case?
            if (word.equalsIgnoreCase(s)) {
                retResult=s;
                break;
            }

            // looser compare
            if (ConsoleUtils.isSimilar(s, word)) {
                retResult=s;
                break;
            }
        }

        return (retResult);
    }

    // first name in the list that word starts with, compared in lower case

    private static String findPrefixEntry(Vector vct, String word) {
        for (int q=0, N=vct.size(); q<N; q++) {
            String s=(String)vct.elementAt(q);
            if (word.startsWith(s.toLowerCase())) {
                return s;
            }
        }
        return null;
    }

    private static Vector listFor(String ti) {
        // Maps a list name, lower-cased and trimmed, to one of the four shared lists, or to null
        // when none matches.
        Vector ret=null;

        ti=ti.toLowerCase().trim();

        if (ti.equals(StringDecoder.unscramble(""))) {
            ret=phrases;

        } else if (ti.equals("")) {
            ret=words;

        } else if (ti.equals(StringDecoder.unscramble(""))) {
            ret=entries;

        } else if (ti.equals(StringDecoder.unscramble(""))) {
            ret=irregulars;
        }

        return (ret);
    }

    /**
     * Runs the self-test, which prints expandToken results.
     */
    public static void main(String[] argv) {
        runSelfTest();
    }

    private static void runSelfTest() {
        // Set after the class has loaded, so lexicon keeps the earlier language while expandToken
        // sees 3, takes its default branch and returns only the longestPrefix result.
        TutorSettings.defaultProgrammingLanguage = 3;

        String expansion;
        String[] names;
        names=new String[] {
                StringDecoder.unscramble(""),
                StringDecoder.unscramble(""),
                StringDecoder.unscramble(""),
                StringDecoder.unscramble(""),
                StringDecoder.unscramble(""),
                StringDecoder.unscramble(""),
                StringDecoder.unscramble(""),
                StringDecoder.unscramble(""),
                StringDecoder.unscramble(""),
                StringDecoder.unscramble(""),
                StringDecoder.unscramble(""),
                StringDecoder.unscramble(""),
                StringDecoder.unscramble("") };

        for (int i=0, N=Array.getLength(names);
             i<N; i++) {
            // Each sample is expanded with ignoreCase true and printed beside its input.
            expansion=expandToken(names[i], true);
            System.out.println(new StringBuffer(StringDecoder.unscramble("")).
                                             append(names[i]).
                                             append(StringDecoder.unscramble("")).
                                             append(expansion).toString());
        }
    }

    /**
     * 
     * @param target
     *            String user response required target token
     * @param word
     *            String user input
     * @param ctx
     *            Context student context
     * @param b
     *            boolean true to analyze the input as a whole, false to
     *            match it against the identifier lists
     * 
     */

    public static CheckResult suggest(String target, 
    	      String word, 
    	        Context ctx, boolean b) {
        // Debug trace of the input and target on standard output.
        System.out.println(new StringBuffer(StringDecoder.unscramble("")).append(word).
                           append(StringDecoder.unscramble("")).append(target).toString());
        // This result is returned only for blank input; both paths below build their own.
        CheckResult ret=new CheckResult(target, word);
        // Trimmed before the emptiness test, so input of only whitespace counts as empty.
        word=word.trim();
        
        if (word.length()==0) {
            ret.addError(StringDecoder.unscramble(""));
            return (ret);
        }

      // b true sends the input to AnalysisFactory; false treats it as a new name for the
      // identifier lists.
      if (b) {
        ret=suggestFromAnalysis(target, word, ctx);
      } else {
          ret=buildCandidates(target, word, ctx);
      }

        return (ret);
    }

    /**
     * analyzes the input and compares it with the name expected for the answer
     * @param a answer
     * @param word
     * @param ctx
     */
    private static CheckResult suggestFromAnalysis(String a, String word, Context ctx) {
	// The trace also shows the name expected for the answer token's first word.
	System.out.println(new StringBuffer(StringDecoder.unscramble("")).append(a).
		      append(StringDecoder.unscramble("")).
		      append(word).
		      append(StringDecoder.unscramble("")).
		      append(resolveToken(StringUtils.wordAt(a, 0))).
		      toString());
	
	CheckResult ret=new CheckResult(a, word);

	// AnalysisFactory.analyze classifies the input; an ExactMatch result is reported as an error
	// and ends the check.
	Analysis tanal=AnalysisFactory.analyze(word);

	//----------------------------------------------------------------

	if (tanal instanceof ExactMatch) {

            // Inputs of 6 characters or fewer get one message and longer inputs another.
            if (word.length()<=6) {
                ret.
                    addError(new StringBuffer(StringDecoder.unscramble("")).
                                    append(word).toString());
            } else {
                ret.
                    addError(new StringBuffer(StringDecoder.unscramble("")).append(word).
                                    toString());
            }

            return (ret);
        }

        //----------------------------------------------------------------

        if (tanal.isValid()) {
            // old is the analysed text and exp the name stored for the answer token's first word;
            // equality accepts exp.
            String old=tanal.getText();
            String exp=resolveToken(StringUtils.wordAt(a, 0));
            if (old.equals(exp)) {
                ret.setAccepted(exp);
                return (ret);
            }

            ret.addError(new StringBuffer(String.valueOf(old)).append(StringDecoder.unscramble("")).toString());

            //----------------------------------------------------------------
            // if one is a prefix of the other or they are similar, say so

            if ((old.toLowerCase().startsWith(exp.toLowerCase())) ||
                (exp.toLowerCase().startsWith(old.toLowerCase()))||
                
                ConsoleUtils.isSimilar(exp, old)) {

                // Added when one name starts the other ignoring case, or when they are similar;
                // for example, old coun and exp count share the prefix coun.
                ret.addNote(new StringBuffer(StringDecoder.unscramble("")).
                                          append(old).
                                          append(StringDecoder.unscramble("")).
                                          append(exp).toString());
            }

        } else {
            // An invalid analysis passes its own message on as a warning.
            ret.addWarning(tanal.getMessage());
        }

        return (ret);
    }

    //----------------------------------------------------------------------------
    // access to lists

    public static String indexOfIgnoreCase(String w) {
        // Searches words, then phrases, then entries, ignoring case, and returns decoded text
        // followed by the first matching index; the empty string means no list holds the name.
        Vector vct=null;

        // first look in variables
        vct=words;
        for (int q=0, k=vct.size(); q<k; q++) {
            if (w.equalsIgnoreCase((String)vct.elementAt(q))) {
                return new StringBuffer(StringDecoder.unscramble("")).append(q).append("").toString();
            }
        }

        // next look in phrases
        vct=phrases;
        for (int q=0, k=vct.size(); q<k; q++) {
            if (w.equalsIgnoreCase((String)vct.elementAt(q))) {
                return new StringBuffer(StringDecoder.unscramble("")).append(q).append("").toString();
            }
        }

        // last, entries
        vct=entries;
        for (int q=0, k=vct.size(); q<k; q++) {
            if (w.equalsIgnoreCase((String)vct.elementAt(q))) {
                return new StringBuffer(StringDecoder.unscramble("")).append(q).append("").toString();
            }
        }

        return "";
    }

    //----------------------------------------------------------------------------

    public static String findIndex(String w) {
        // Exact-case counterpart of indexOfIgnoreCase, searching the same three lists in the same
        // order.
        Vector vct=words;

        for (int q=0, k=vct.size(); q<k;
             q++) {
            if (w.equals((String)vct.elementAt(q))) {
                return new StringBuffer(StringDecoder.unscramble("")).append(q).append("").toString();
            }
        }
        vct=phrases;
        for (int q=0, k=vct.size(); q<k;
             q++) {
            if (w.equals((String)vct.elementAt(q))) {
                return new StringBuffer(StringDecoder.unscramble("")).append(q).append("").toString();
            }
        }
        vct=entries;
        for (int q=0, k=vct.size(); q<k;
             q++) {
            if (w.equals((String)vct.elementAt(q))) {
                return new StringBuffer(StringDecoder.unscramble("")).append(q).append("").toString();
            }
        }

        return "";
    }

    //----------------------------------------------------------------------------

    public static String findMatch(String w) {
        // Returns decoded text plus the first stored name that ConsoleUtils.isSimilar matches with
        // w, checking words, phrases and entries in that order, or the empty string.
        Vector vct=words;

        for (int k=0, r=vct.size(); k<r; k++) {
            if (ConsoleUtils.isSimilar((String)vct.elementAt(k),
                                                           w)) {
                return new StringBuffer(StringDecoder.unscramble("")).append((String)vct.elementAt(k)).toString();
            }
        }
        vct=phrases;
        for (int k=0, r=vct.size(); k<r; k++) {
            if (ConsoleUtils.isSimilar((String)vct.elementAt(k),
                                                           w)) {
                return new StringBuffer(StringDecoder.unscramble("")).append((String)vct.elementAt(k)).toString();
            }
        }
        vct=entries;
        for (int k=0, r=vct.size(); k<r; k++) {
            if (ConsoleUtils.isSimilar((String)vct.elementAt(k),
                                                           w)) {
                return new StringBuffer(StringDecoder.unscramble("")).append((String)vct.elementAt(k)).toString();
            }
        }
        return "";
    }

    //----------------------------------------------------------------------------
    // suggestions for the input, chosen by the kind of the answer token

    public static CheckResult suggestWord(String a, String word, Context ctx) {
        // Routes by the answer token's leading text: one kind goes to suggestCompletion, another
        // to analysis through suggest with b true, and any other token is accepted with an empty
        // value.
        System.out.println(new StringBuffer(StringDecoder.unscramble("")).append(word).
                           append(StringDecoder.unscramble("")).append(a).toString());
        CheckResult ret=new CheckResult(a, word);

        if (a.startsWith(StringDecoder.unscramble(""))) {
            return suggestCompletion(a, word, ctx);

        } else if (a.startsWith(StringDecoder.unscramble(""))) {
            return suggest(a, word, ctx, true);

        } else {
            ret.setAccepted("");
        }

        return (ret);
    }
}
