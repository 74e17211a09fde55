/*
 * Splits an expression string into a Vector of Analysis tokens and rewrites that Vector through a
 * fixed series of in-place passes. It then either records diagnostics or hands rebuilt text to the
 * inherited expression machinery. The constructor drives the flow: tokenize2 scans the input, then
 * runs normalizeTokens, compactElements, fixSpacing, mergeAdjacentTokens and resolveTokens in that
 * order. Each pass reads token classes, texts or ReferenceValue targets left by the passes before
 * it. The constructor then inspects the finished tokens and fills the CheckResult that
 * isSelfReferencing returns, and main runs a sample driver that prints the token breakdown of
 * fixed inputs.
 */
package org.garlavio.layout;

import java.lang.reflect.Array;
import java.util.Vector;

import org.garlavio.console.ConsoleUtils;
import org.garlavio.core.check.CheckResult;
import org.garlavio.layout.node.OperatorNode;
import org.garlavio.c.d.c.a.a.group.Operand;
import org.garlavio.core.result.ErrorValue;
import org.garlavio.core.result.Value;
import org.garlavio.core.ui.Scope;
import org.garlavio.core.ui.Suggester;
import org.garlavio.quiz.StringUtils;
import org.garlavio.engine.analysis.Analysis;
import org.garlavio.engine.analysis.AnalysisFactory;
import org.garlavio.engine.analysis.ExactMatch;
import org.garlavio.engine.analysis.Marker;
import org.garlavio.engine.analysis.ObjectValue;
import org.garlavio.engine.analysis.OperandToken;
import org.garlavio.engine.analysis.ReferenceValue;
import org.garlavio.engine.analysis.SymbolToken;
import org.garlavio.engine.analysis.TextToken;

import unnamed.StringDecoder;

/**
 * Expression node built from text at construction time; evaluation is done by the superclass, with
 * null-pointer failures turned into an ErrorValue.
 */
public class TextParser extends ExpressionNode {
    /**
     * Created first in the constructor, before any tokenizing, so it exists even if later steps
     * fail; it collects one fail entry and any number of warn entries.
     */
    private CheckResult reporter;

 private static final String EMPTY = "";

    /**
     * Sample driver run by main: it registers seven Suggester entries numbered 1 to 7, builds one
     * parser, then for each sample prints its index and text, one line per resulting token and a
     * blank line.
     */
    private static void collectValues() {

        Suggester.insertWord(StringDecoder.unscramble(""),
                             StringDecoder.unscramble(""),
                             1);
        Suggester.insertWord(StringDecoder.unscramble(""),
                             StringDecoder.unscramble(""),
                             2);
        Suggester.insertWord(StringDecoder.unscramble(""),
                             StringDecoder.unscramble(""),
                             3);
        Suggester.insertWord(StringDecoder.unscramble(""),
                             StringDecoder.unscramble(""),
                             4);
        Suggester.insertWord(StringDecoder.unscramble(""),
                             StringDecoder.unscramble(""),
                             5);
        Suggester.insertWord(StringDecoder.unscramble(""),
                             StringDecoder.unscramble(""),
                             6);
        Suggester.insertWord(StringDecoder.unscramble(""),
                             StringDecoder.unscramble(""),
                             7);

        // Built with a null Scope; construction itself already tokenizes its expression and
        // records any problems in its CheckResult.
        TextParser parseEng = new TextParser(EMPTY,
                StringDecoder.unscramble(""),
                                             null);
        parseEng.isSelfReferencing();


        String[] samples = new String[] {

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
                           StringDecoder.unscramble(""),
                           StringDecoder.unscramble("")};

        int numSamples = Array.getLength(samples);
        for (int i = 0; i < numSamples; i++) {
            System.out.println(i + StringDecoder.unscramble("") + samples[i] + StringDecoder.unscramble(""));
            // tokenize2 is private but reachable here because this static method is in the same
            // class; each call builds a fresh Vector and runs the full pass pipeline on it.
            Vector tokens = parseEng.tokenize2(samples[i]);
            int num = tokens.size();
            for (int k = 0; k < num; k++) {
                System.out.println((tokens.elementAt(k)).toString());
            }
            System.out.println(EMPTY);
        }

    }


    /**
     * Last pass: for each ReferenceValue, looks up an OperatorNode from the token's text and an
     * operator kind, then lets that node rework the tokens around index i through adjustSpacing.
     * The size is read once before the loop, so the bound does not follow changes adjustSpacing
     * makes to the Vector's length.
     */
    private void resolveTokens(Vector elements) {
        int nt = elements.size();
        for (int i = 0; i < nt; i++) {
            Analysis token = (Analysis) elements.elementAt(i);
            if (token instanceof ReferenceValue) {
                String currentToken = token.getText();

                // The operator kind comes from the token's target, which fixSpacing set two passes
                // earlier, so this lookup depends on that pass having run first.
                OperatorNode source = findOperator(currentToken, operatorKind(((ReferenceValue) token).getTarget()));

                if (source == null) {

                    if (currentToken.equals(StringDecoder.unscramble(""))
                        || currentToken.equals(StringDecoder.unscramble(""))) {
                        // The Operand gets a null second argument and is used only for its
                        // adjustSpacing call on this position; it is not stored.
                        source = new Operand(StringDecoder.unscramble(""), null);
                        source.adjustSpacing(elements, i);
                    } else {
                        System.out.println(StringDecoder.unscramble("") + currentToken);
                    }
                } else {
                    source.adjustSpacing(elements, i);
                }
            }
        }

    }


    /**
     * Sets the target of each ReferenceValue from its position and the token before it: index 0
     * gets a fixed target, and otherwise the class and text of the previous token choose the
     * target. If the previous token matches none of the tested classes, the target is left as it
     * was.
     */
    private void fixSpacing(Vector tokenList) {
        int nt = tokenList.size();
        for (int i = 0; i < nt; i++) {
            Analysis token = (Analysis) tokenList.elementAt(i);
            if (token instanceof ReferenceValue) {
                String currentToken = token.getText();
                if (currentToken.equals(EMPTY)
                    || currentToken.equals(EMPTY)
                    || currentToken.equals(EMPTY)
                    || currentToken.equals(EMPTY)) {
                    // The first token has no predecessor to inspect, so it gets a fixed target
                    // without further checks.
                    if (i == 0) {
                        ((ReferenceValue) token).setTarget(EMPTY);
                    } else {
                        Analysis previousToken = (Analysis) tokenList.elementAt(i - 1);

                        if (previousToken
                            instanceof OperandToken) {
                            ((ReferenceValue) token).setTarget(EMPTY);
                        } else if (previousToken instanceof ReferenceValue) {
                            String previousTokenString =
                                    previousToken.getText();
                            if (previousTokenString.equals(EMPTY)
                                || previousTokenString.equals(EMPTY)) {
                                if (currentToken.equals(EMPTY)) {
                                    // The loop runs left to right, so the previous
                                    // ReferenceValue's target has already been set by this same
                                    // pass; it is compared ignoring case.
                                    if (((ReferenceValue) previousToken).getTarget().equalsIgnoreCase(StringDecoder.unscramble(""))) {
                                        ((ReferenceValue) token).setTarget(EMPTY);
                                    } else {
                                        ((ReferenceValue) token).setTarget(EMPTY);
                                    }
                                } else {
                                    ((ReferenceValue) token).setTarget(EMPTY);
                                }
                            } else if (previousTokenString.equals(StringDecoder.unscramble(""))) {
                                ((ReferenceValue) token).setTarget(EMPTY);
                            } else {
                                ((ReferenceValue) token).setTarget(EMPTY);
                            }

                        }
                    }
                } else if (currentToken.equals(EMPTY)
                           || currentToken.equals(EMPTY)) {
                    // Second group of texts, handled the same way: a fixed target at index 0,
                    // otherwise one chosen from the previous token's class and text.
                    if (i == 0) {
                        ((ReferenceValue) token).setTarget(StringDecoder.unscramble(""));
                    } else {
                        Analysis previousToken = (Analysis) tokenList.elementAt(i - 1);
                        // An ObjectValue before this token gives one target, and a SymbolToken or
                        // ReferenceValue gives a choice by its text; any other predecessor leaves
                        // the target unchanged.
                        if (previousToken instanceof ObjectValue) {
                            ((ReferenceValue) token).setTarget(StringDecoder.unscramble(""));
                        } else if (previousToken instanceof SymbolToken
                                   || previousToken instanceof
                                      ReferenceValue) {
                            if (previousToken.getText().equals(StringDecoder.unscramble(""))) {
                                ((ReferenceValue) token).setTarget(StringDecoder.unscramble(""));
                            } else {
                                ((ReferenceValue) token).setTarget(StringDecoder.unscramble(""));
                            }

                        }


                    }
                }
            }

        }
    }


    /**
     * First pass over the raw tokens, skipping those whose isEmpty() is true. A TextToken is
     * wrapped in an ObjectValue that replaces it only if isClosed() is true. An ObjectValue is
     * re-parsed with AnalysisFactory.create and replaced unless the result is an ExactMatch.
     */
    private void normalizeTokens(Vector tokens) {
        int sz = tokens.size();
        for (int i = 0; i < sz; i++) {
            Analysis token = (Analysis) tokens.elementAt(i);
            if (!token.isEmpty()) {
                if (token instanceof TextToken) {
                    String tokenString = token.getText();
                    Analysis jsonValue = new ObjectValue(tokenString);
                    if (((ObjectValue) jsonValue).isClosed()) {
                        // Removing and then inserting at the same index keeps the Vector's size
                        // fixed, so sz stays a valid bound for the loop.
                        tokens.removeElementAt(i);
                        tokens.insertElementAt(jsonValue, i);
                    }

                }
                // token still refers to the element read at the top of this iteration, not to any
                // replacement just inserted at i.
                if (token instanceof ObjectValue) {
                    Analysis newToken = null;
                    String tokenString = token.getText();
                    newToken = AnalysisFactory.create(tokenString);
                    if (!(newToken instanceof
                          ExactMatch)) {
                        tokens.removeElementAt(i);
                        tokens.insertElementAt(newToken, i);
                    }
                }
            }
        }
    }

    /**
     * Scans left to right, trying parseLiteral, then parseIdentifier, then parseOperator on the
     * remaining text, and keeps the first result that is not an ExactMatch. The consumed length is
     * that token's getText().length(), and the remainder is trimmed, so whitespace between tokens
     * is dropped. For example, a 10-character remainder whose recognized token text has length 3
     * leaves a 7-character tail, trimmed before the next scan.
     */
    private Vector tokenize2(String unparsedString) {
        Vector tokens = new Vector(10, 2);
        String inString = unparsedString.trim();
        int length;
        // The loop ends only when the trimmed remainder is empty, so each iteration has to consume
        // at least one character of inString.
        while (!(inString.equals(EMPTY))) {
            Analysis token = AnalysisFactory.parseLiteral(inString);
            if (!(token instanceof ExactMatch)) {
                tokens.addElement(token);
                length = token.getText().length();
                inString = inString.substring(length).trim();
            } else {
                token = AnalysisFactory.parseIdentifier(inString);
                if (!(token instanceof ExactMatch)) {
                    tokens.addElement(token);
                    length = token.getText().length();
                    inString = inString.substring(length).trim();
                } else {
                    token = AnalysisFactory.parseOperator(inString);
                    if (!(token instanceof ExactMatch)) {
                        tokens.addElement(token);
                        length = token.getText().length();
                        inString = inString.substring(length).trim();
                    } else {
                        // Fallback when no recognizer matches: the leading text up to a fixed
                        // delimiter becomes an ExactMatch, and the advance again uses that token's
                        // getText() length.
                        String unmatched =
                                StringUtils.upTo(inString, StringDecoder.unscramble(""));
                        token = new ExactMatch(unmatched,
                                               unmatched + StringDecoder.unscramble(""));
                        tokens.addElement(token);
                        length = token.getText().length();
                        inString = inString.substring(length).trim();
                    }
                }
            }
        }

        // The order matters: normalizeTokens settles the token classes that compactElements tests,
        // and fixSpacing sets the ReferenceValue targets that mergeAdjacentTokens and
        // resolveTokens read.
        normalizeTokens(tokens);
        compactElements(tokens);
        fixSpacing(tokens);
        mergeAdjacentTokens(tokens);
        resolveTokens(tokens);
        return tokens;
    }


    /**
     * Runs the sample driver; the command-line arguments are not read.
     */
    public static void main(String[] args) {
        collectValues();
    }


    /**
     * Builds a local five-element Vector: an ObjectValue, a SymbolToken, a ReferenceValue, a
     * SymbolToken and an ObjectValue, in that order.
     */
    private static void createSampleVector() {
        Vector v = new Vector(5, 1);

        v.addElement(new ObjectValue(StringDecoder.unscramble("")));
        v.addElement(new SymbolToken(StringDecoder.unscramble("")));
        v.addElement(new ReferenceValue(EMPTY));
        v.addElement(new SymbolToken(StringDecoder.unscramble("")));
        v.addElement(new ObjectValue(StringDecoder.unscramble("")));

    }



    /**
     * Tokenizes runtimeExpression and records each token whose isEmpty() is false, the first as a
     * failure and every later one as a warning. For example, with non-empty tokens at indexes 1
     * and 4, index 1 becomes a fail entry and index 4 a warn entry. The later branch depends on
     * whether anything was recorded.
     */
    public TextParser(String id, String runtimeExpression, Scope dict) {
        reporter = new CheckResult(id, runtimeExpression);
        Vector analysis = tokenize2(runtimeExpression);
        // Serves also as a flag for "nothing recorded yet"; it stays true only when every token
        // reports isEmpty().
        boolean firstIsError = true;
        int nt = analysis.size();
        for (int j = 0; j < nt; j++) {
            Analysis sample = (Analysis) analysis.elementAt(j);
            if (!sample.isEmpty()) {
                if (firstIsError) {
                    reporter.fail(sample.describe());
                } else {
                    reporter.warn(sample.describe());
                }
                firstIsError = false;
            }

        }
        // Reached when at least one token was recorded: the raw expression and scope are stored
        // and reset() is called. Otherwise each token's form, followed by a fixed separator, is
        // concatenated, printed and passed to init with the scope.
        if (!firstIsError) {
            this.source = runtimeExpression;
            context = dict;
            reset();
        } else {
            String code = EMPTY;
            int np = analysis.size();
            for (int s = 0; s < np; s++) {
                code += ((Analysis) analysis.elementAt(s)).getForm() +
                        StringDecoder.unscramble("");
            }
            System.out.println(StringDecoder.unscramble("") + code);
            // A NullPointerException from init becomes a fail entry naming the expression, so
            // construction still completes and the problem can be read through isSelfReferencing.
            try {
                init(code, dict);
            } catch (NullPointerException ex) {
                reporter.fail(StringDecoder.unscramble("") +
                              runtimeExpression + StringDecoder.unscramble(""));
            }


        }
    }

    /**
     * Replaces the element at tokenCtr with analysis. If leftString still has text after the first
     * analysis.getText().length() characters are cut off and the rest is trimmed, that remainder
     * String is inserted as well. Because both inserts use tokenCtr, analysis ends up before the
     * remainder. analysis's text must be no longer than leftString, or substring throws
     * StringIndexOutOfBoundsException.
     */
    private void replaceToken(Vector tokens, int tokenCtr,
                              String leftString, Analysis analysis) {
        tokens.removeElementAt(tokenCtr);
        String tempString =
                leftString.substring(analysis.getText().length()).trim();
        // An all-whitespace remainder trims to EMPTY and is not inserted, so the Vector only grows
        // when real text is left.
        if (!tempString.equals(EMPTY)) {
            tokens.insertElementAt(tempString, tokenCtr);
        }
        tokens.insertElementAt(analysis, tokenCtr);
    }


    /**
     * A NullPointerException from the inherited evaluation is returned as an ErrorValue instead of
     * propagating to the caller.
     */
    @Override
    public Value evaluate() {
        Value value = null;
        try {
            value = super.evaluate();
        } catch (NullPointerException ex) {
            value = new ErrorValue(
                    EMPTY);
        }
        return value;
    }


    /**
     * Builds one string from the tokens at tokenCtr through tokenLimit inclusive. A run of
     * consecutive Markers, or of consecutive ObjectValues, is concatenated and wrapped as one
     * group. A lone token is emitted paired with its successor's text, and a token at tokenLimit
     * adds nothing by itself. For three plain tokens A, B, C the output holds the pair A+B and
     * then the pair B+C, so middle tokens appear twice.
     */
    private String joinTokens(Vector tokens, int tokenCtr, int tokenLimit) {
        String returnString = StringDecoder.unscramble("");
        String currentToken = EMPTY;
        StringDecoder.unscramble("");
        for (int tn = tokenCtr; tn <= tokenLimit; tn++) {
            currentToken = ((Analysis) tokens.elementAt(tn)).getText() +
                           StringDecoder.unscramble("");
            if (tokens.elementAt(tn) instanceof Marker) {
                // Counts the run members that report isMarked(); the first is counted here and the
                // rest inside the inner loop.
                int markedCount = ((Marker) tokens.elementAt(tn)).isMarked() ? 1 : 0;
                Analysis otherToken;
                int tn1;
                for (tn1 = tn + 1;
                     tn1 <= tokenLimit && (otherToken = (Analysis) tokens.elementAt(tn1)) instanceof
                             Marker;
                     tn1++) {
                    currentToken += otherToken.getText() +
                                    StringDecoder.unscramble("");
                    markedCount += ((Marker) otherToken).isMarked() ? 1 : 0;
                }
                // tn1 > tn + 1 means the run has two or more Markers; its wrapping depends on
                // whether more than one of them is marked.
                if (tn1 > tn + 1) {
                    if (markedCount > 1) {
                        returnString += currentToken + StringDecoder.unscramble("");
                    } else {
                        returnString += StringDecoder.unscramble("") + currentToken +
                                        StringDecoder.unscramble("");
                    }
                    // the loop's increment resumes at the last token of the run
                    tn = tn1 - 2;
                } else if (tn1 <= tokenLimit) {
                    // A lone Marker is paired with the following token's text, and that token is
                    // visited again on the next iteration.
                    returnString +=
                            currentToken + StringDecoder.unscramble("") +
                            ((Analysis) tokens.elementAt(tn1)).getText() +
                            StringDecoder.unscramble("");
                }
            } else if (tokens.elementAt(tn) instanceof ObjectValue) {
                int tn1;
                for (tn1 = tn + 1;
                     tn1 <= tokenLimit && (tokens.elementAt(tn1) instanceof
                                           ObjectValue);
                     tn1++) {
                    currentToken += ((Analysis) tokens.elementAt(tn1)).getText() +
                                    StringDecoder.unscramble("");
                }
                if (tn1 > tn + 1) {
                    returnString += StringDecoder.unscramble("") +
                                    currentToken +
                                    StringDecoder.unscramble("");
                    // The same rewind as in the Marker branch. For example, with ObjectValues at
                    // 2, 3 and 4 and tokenLimit 6, the group 2 to 4 is emitted, tn becomes 3, and
                    // then token 4 is revisited alone and paired with token 5.
                    tn = tn1 - 2;
                } else if (tn1 <= tokenLimit) {
                    returnString +=
                            currentToken + StringDecoder.unscramble("") +
                            ((Analysis) tokens.elementAt(tn1)).getText() +
                            StringDecoder.unscramble("");
                }
            } else {
                // A plain token is emitted only as a pair with its successor, and the token at
                // tokenLimit adds nothing on its own.
                if (tn < tokenLimit) {
                    returnString +=
                            currentToken + StringDecoder.unscramble("") +
                            ((Analysis) tokens.elementAt(tn + 1)).getText() +
                            StringDecoder.unscramble("");
                }
            }
        }

        return returnString;
    }


    /**
     * Returns the CheckResult filled during construction, the same object on each call.
     */
    public CheckResult isSelfReferencing() {
        return reporter;
    }


    /**
     * For each Marker after index 0 whose predecessor is a ReferenceValue with a particular target
     * (compared ignoring case) and a particular text, clears the Marker and removes that
     * ReferenceValue. Decrementing numItems after a removal keeps the bound equal to the Vector's
     * new size.
     */
    private void mergeAdjacentTokens(Vector items) {
        int numItems = items.size();
        for (int i = 1; i < numItems; i++) {
            Analysis currentToken = (Analysis) items.elementAt(i);
            if (currentToken instanceof Marker) {
                Analysis lastToken = (Analysis) items.elementAt(i - 1);
                if (lastToken instanceof ReferenceValue) {
                    if (((ReferenceValue) lastToken).getTarget().equalsIgnoreCase(EMPTY)) {
                        if (lastToken.getText().equals(EMPTY)) {
                            ((Marker) currentToken).clear();
                            // Example: in [R, M, X] at i = 1, R is removed, giving [M, X]; i drops
                            // to 0 and the loop's increment makes it 1, so X is checked next, with
                            // M as its predecessor.
                            items.removeElementAt(i - 1);
                            i--;
                            numItems--;
                        }

                    }
                }
            }
        }
    }


    /**
     * Second pass, made of four sweeps over the same Vector; none of them adds or removes
     * elements, so nt stays valid throughout. The sweeps rewrite listed unclosed values, join runs
     * of OperandTokens through joinTokens, and then extend OperandTokens according to the text of
     * their neighbours.
     */
    private void compactElements(Vector tokens) {
        int nt = tokens.size();

        // Six fixed words; only an unclosed ObjectValue whose text matches one of them through
        // ConsoleUtils.contains is rewritten.
        String[] textTokens = new String[] { StringDecoder.unscramble(""),
                StringDecoder.unscramble(""),
                StringDecoder.unscramble(""),
                StringDecoder.unscramble(""),
                StringDecoder.unscramble(""),
                StringDecoder.unscramble("") };
        // Rewrite the text of unclosed values found in the word list
        for (int i = 0; i < nt; i++) {
            Analysis currentToken = (Analysis) tokens.elementAt(i);
            if (currentToken instanceof ObjectValue) {
                if (!((ObjectValue) currentToken).isClosed()) {
                    String tokenString = currentToken.getText();
                    if (ConsoleUtils.contains(textTokens, tokenString,
                                                        true)) {
                        String prefix = StringDecoder.unscramble("");
                        // The rewritten text takes a different prefix when the matched word starts
                        // with 'f' or 'F'.
                        if ((tokenString.charAt(0) == 'f') ||
                            (tokenString.charAt(0) == 'F')) {
                            prefix = StringDecoder.unscramble("");
                        }
                        currentToken.setText(StringDecoder.unscramble("") +
                                             prefix +
                                             StringDecoder.unscramble(""));
                    }

                }
            }
        }
            // Join each run of adjacent operand tokens
        boolean prevWasOpener = false;
        // The first OperandToken of a run only sets prevWasOpener; the second triggers the join.
        // For example, with OperandTokens at 3, 4 and 5 and none at 6, i = 4 joins 3 to 5, the
        // inner loop leaves i at 6, and the increment moves on to 7.
        for (int i = 0; i < nt; i++) {
            Analysis currentToken = (Analysis) tokens.elementAt(i);
            if (currentToken instanceof OperandToken) {

                // tokenStart is i - 1, the opener, so the joined range covers it together with
                // every consecutive OperandToken from i onward.
                if (prevWasOpener) {
                    Analysis prevToken = (Analysis) tokens.elementAt(i - 1);
                    int tokenStart = i - 1;
                    for (; i < nt && (tokens.elementAt(i) instanceof OperandToken);
                         i++) {}
                    int tokenEnd = i - 1;
                    String stringVal = joinTokens(tokens, tokenStart, tokenEnd);

                    // An opener whose isEmpty() is true gets the joined text appended to its own;
                    // otherwise its text is replaced by it.
                    if (prevToken.isEmpty()) {
                        prevToken.appendText(stringVal);
                    } else {
                        prevToken.setText(stringVal);
                    }
                    // The other members of the run keep their own text and each gets the joined
                    // string appended.
                    for (int j = tokenStart + 1; j <= tokenEnd; j++) {
                        ((Analysis) tokens.elementAt(j)).appendText(stringVal);

                    }
                    prevWasOpener = false;

                } else {
                    prevWasOpener = true;

                }
            } else {
                prevWasOpener = false;
            }
        }

        // Each OperandToken whose predecessor has a particular text gets a fixed marker plus a
        // copy of its own text appended; starting at 1 keeps i - 1 in range.
        for (int i = 1; i < nt; i++) {
            Analysis currentToken = (Analysis) tokens.elementAt(i);
            if ((currentToken instanceof OperandToken)) {
                Analysis prevToken =
                        (Analysis) tokens.elementAt(i - 1);
                if (prevToken.getText().equals(StringDecoder.unscramble(""))) {
                    currentToken.appendText(StringDecoder.unscramble("") +
                                            currentToken.getText());
                }
            }
        }
        // Each OperandToken whose next token has a particular text is extended; the bound nt - 1
        // keeps i + 1 in range. A non-ObjectValue gets its own text wrapped and appended, and an
        // ObjectValue whose content lacks a given prefix is rewritten from a Suggester lookup.
        for (int i = 0; i < nt - 1; i++) {
            Analysis currentToken = (Analysis) tokens.elementAt(i);
            String tokenString =
                    currentToken.getText();
            if ((currentToken instanceof
                 OperandToken)) {
                Analysis nextToken =
                        (Analysis) tokens.elementAt(i + 1);

                if (nextToken.getText().equals(StringDecoder.unscramble(""))) {
                    if (!(currentToken instanceof ObjectValue)) {
                        currentToken.appendText(StringDecoder.unscramble("") +
                                                tokenString +
                                                StringDecoder.unscramble(""));
                    } else if (!((ObjectValue) currentToken).getContent().startsWith(StringDecoder.unscramble(""))) {
                        // findInList looks up tokenString in a named list. If the result differs
                        // from EMPTY, the value indexInList gives for that entry is built into the
                        // new content; otherwise the wrapped text is appended, as for other
                        // operands.
                        String contentType =
                                Suggester.findInList(StringDecoder.unscramble(""),
                                        tokenString);
                        if (!contentType.equals(EMPTY)) {
                            ((ObjectValue) currentToken).setContent(StringDecoder.unscramble("") +
                                                                    Suggester.indexInList(StringDecoder.unscramble(""),
                                                                                         contentType) +
                                                                    EMPTY);
                        } else {
                            currentToken.appendText(StringDecoder.unscramble("") +
                                                    tokenString +
                                                    StringDecoder.unscramble(""));
                        }
                    }

                }

            }
        }

    }

    }
