/*
 * SourceSyntax extends BaseLexer with one language's lexical and type rules. It hands its literal
 * and reserved-word tables to the base constructor, appends extra entries to vectors the base
 * fills, and answers keyword, escape and validity checks on token text. Type handling uses integer
 * codes: classify turns a type word into a code (1, 5, 11–13, 15–17, 21–23, or 25 when
 * unrecognised), nameOf turns a code back into a name, and convertType, compareVersions and
 * isAssignable decide compatibility between codes. The remaining methods assemble output strings
 * from decoded pieces, with quoteName supplying the double-quoted names used by describeItem and
 * prefixWith.
 */
package org.garlavio.format;

import java.util.Vector;

import org.garlavio.parser.Exercise;
import org.garlavio.parser.RuleParser;
import org.garlavio.core.TextUtils;
import org.garlavio.codegen.node.BreakBox;
import org.garlavio.codegen.node.ProgramParser;
import org.garlavio.datatype.Conversion;
import org.garlavio.datatype.DataValue;
import org.garlavio.datatype.ErrorValue;
import org.garlavio.expression.operators.VariableOperand;
import org.garlavio.tree.format.ModuloOperatorBase;
import org.garlavio.tree.format.ModuloTypeErrorOperator;
import org.garlavio.lookup.ContextNode;
import org.garlavio.lookup.NameRegistry;
import org.garlavio.lookup.WordList;
import org.garlavio.tape.TapeReader;
import org.garlavio.codegen.TreeNode;

import unnamed.StringDecoder;

public class SourceSyntax extends BaseLexer {

    /**
     * Fourteen decoded entries, passed as the second argument of the BaseLexer constructor.
     */
    private static final String[] reservedWords2 = {
        StringDecoder.xorDecode(""), StringDecoder.xorDecode(""), StringDecoder.xorDecode(""), StringDecoder.xorDecode(""), StringDecoder.xorDecode(""), StringDecoder.xorDecode(""), StringDecoder.xorDecode(""), StringDecoder.xorDecode(""), StringDecoder.xorDecode(""), StringDecoder.xorDecode(""), StringDecoder.xorDecode(""), StringDecoder.xorDecode(""), StringDecoder.xorDecode(""), StringDecoder.xorDecode("")
    };

    public static final boolean ESCAPES_ENABLED = true;

    /**
     * Thirty-two entries, passed as the first argument of the BaseLexer constructor; some are
     * plain "" literals rather than decoded values. The array is static and not final, so every
     * instance shares the same array object.
     */
    private static String[] defaultLiterals = {
        StringDecoder.xorDecode(""), StringDecoder.xorDecode(""), StringDecoder.xorDecode(""), StringDecoder.xorDecode(""),
        StringDecoder.xorDecode(""), StringDecoder.xorDecode(""), "", "", StringDecoder.xorDecode(""), "",
        StringDecoder.xorDecode(""), StringDecoder.xorDecode(""), StringDecoder.xorDecode(""), StringDecoder.xorDecode(""), StringDecoder.xorDecode(""),
        StringDecoder.xorDecode(""), StringDecoder.xorDecode(""), StringDecoder.xorDecode(""), StringDecoder.xorDecode(""),
        StringDecoder.xorDecode(""), StringDecoder.xorDecode(""), StringDecoder.xorDecode(""), StringDecoder.xorDecode(""),
        StringDecoder.xorDecode(""), StringDecoder.xorDecode(""), StringDecoder.xorDecode(""), StringDecoder.xorDecode(""),
        StringDecoder.xorDecode(""), StringDecoder.xorDecode(""), "", StringDecoder.xorDecode(""), StringDecoder.xorDecode("")
    };

    /**
     * The target code comes from the operand's value operand (getSymbolIndex) and the source code
     * from the value (getPrecision). A listed pair yields a localized value carrying the target
     * symbol, and anything else yields an ErrorValue. Most listed pairs are accepted outright. The
     * only value-dependent rejection is a source in 15–17 with a negative toInt when the target is
     * 5 or 11–13. A code outside the listed cases on either side leaves OK false. Example: target
     * 11, source 16, toInt -4 gives ErrorValue, while toInt 0 is accepted.
     */
    public DataValue convertType(VariableOperand operand,
        DataValue value,
        boolean strict) {
        int valueType1 = operand.getValueOperand().getSymbolIndex();
        int valueType2 = value.getPrecision();
        boolean OK = false;
        String message = "";
        // The do/while(true) with the labelled break after the switch runs the nested switch
        // exactly once.
        outer: do {

            switch (valueType1) {
                case 1:
                    switch (valueType2) {
                        case 1:
                            OK = true;
                            break;
                        case 5:
                            OK = true;
                            break;
                        case 11:
                        case 12:
                        case 13:
                            OK = true;
                            break;
                        case 15:
                        case 16:
                        case 17:
                            OK = true;
                            break;
                        case 21:
                        case 22:
                        case 23:
                            OK = true;
                            break;
                    }
                    break;
                case 5:
                    switch (valueType2) {
                        case 1:
                            OK = true;
                            break;
                        case 5:
                            OK = true;
                            break;
                        case 11:
                        case 12:
                        case 13:
                            OK = true;
                            break;
                        case 15:
                        case 16:
                        case 17:
                            // This sign check applies only to a target of 5 and a source in 15–17.
                            // The 11–13 target branch below repeats it, and no other pairing
                            // inspects the value.
                            if (value.toInt() < 0) {
                                OK = false;
                                message = "";
                            } else {
                                OK = true;
                            }
                            break;
                        case 21:
                        case 22:
                        case 23:
                            OK = true;
                            break;
                    }
                    break;
                case 11:
                case 12:
                case 13:
                    switch (valueType2) {
                        case 1:
                            OK = true;
                            break;
                        case 5:
                            OK = true;
                            break;
                        case 11:
                        case 12:
                        case 13:
                            OK = true;
                            break;
                        case 15:
                        case 16:
                        case 17:
                            if (value.toInt() < 0) {
                                OK = false;
                                message = "";
                            } else {
                                OK = true;
                            }
                            break;
                        case 21:
                        case 22:
                        case 23:
                            OK = true;
                            break;
                    }
                    break;
                case 15:
                case 16:
                case 17:
                    switch (valueType2) {
                        case 1:
                            OK = true;
                            break;
                        case 5:
                            OK = true;
                            break;
                        case 11:
                        case 12:
                        case 13:
                            OK = true;
                            break;
                        case 15:
                        case 16:
                        case 17:
                            OK = true;
                            break;
                        case 21:
                        case 22:
                        case 23:
                           {
                                OK = true;
                                break;
                            }}
                    break;
                case 21:
                case 22:
                case 23:
                    switch (valueType2) {
                        case 1:
                            OK = true;
                            break;
                        case 5:
                            OK = true;
                            break;
                        case 11:
                        case 12:
                        case 13:
                            OK = true;
                            break;
                        case 15:
                        case 16:
                        case 17:
                            OK = true;
                            break;
                        case 21:
                        case 22:
                        case 23:
                            OK = true;
                            break;
                    }
                    break;
            }
            break outer;
        } while (true);

        if (OK) {
            String symbol = operand.getValueOperand().getSymbol();
            // The converted value keeps the original text and takes the target operand's symbol,
            // not the source's.
            return DataValue.createLocalized(value.getText(), symbol);
        } else {
            return new ErrorValue(message);
        }
    }

    public String getTerminator() {
        // Returns a decoded constant, the same string on every call.
        return StringDecoder.xorDecode("");
    }

    public ModuloOperatorBase createState() {
        // Returns a fresh ModuloTypeErrorOperator on each call, so callers never share state
        // objects.
        return new ModuloTypeErrorOperator();
    }

    public void addTwoDefaults(Vector output) {
        // The base entries are added first, so this class's single extra entry always lands after
        // them.
        super.addTwoDefaults(output);
        output.addElement(StringDecoder.xorDecode(""));
    }

    public SourceSyntax() {
        // Wires the two static tables into BaseLexer. defaultLiterals is the first argument and
        // reservedWords2 the second.
        super(defaultLiterals, reservedWords2);
    }

    /**
     * Maps a pair of type codes to a Conversion, starting from neutral so codes outside the listed
     * cases stay neutral. A pair within the same code group is plain neutral(). A left of 5 or
     * 11–13 against a right of 15–17 succeeds, and a left of 15–17 against a right of 11–13
     * succeeds. A left of 5, 11–13 or 15–17 against a right of 21–23 fails. The result is not
     * symmetric: compareVersions(5, 16) is success but compareVersions(16, 5) is neutralWithText,
     * and compareVersions(12, 22) is failure while compareVersions(22, 12) is neutralWithText.
     */
    public Conversion compareVersions(int left, int right) {
        Conversion result = Conversion.neutral();
        // A single pass through the switch, closed by the labelled break just as in convertType.
        outer: do {

            switch (left) {
                case 1:
                    switch (right) {
                        case 1:
                            result = Conversion.neutral();
                            break;
                        case 5:
                            result = Conversion.neutralWithText(StringDecoder.xorDecode(""));
                            break;
                        case 11:
                        case 12:
                        case 13:
                            result = Conversion.neutralWithText("");
                            break;
                        case 15:
                        case 16:
                        case 17:
                            result = Conversion.neutralWithText("");
                            break;
                        case 21:
                        case 22:
                        case 23:
                            result = Conversion.neutralWithText("");
                            break;
                    }
                    break;
                case 5:
                    switch (right) {
                        case 1:
                            result = Conversion.neutralWithText(StringDecoder.xorDecode(""));
                            break;
                        case 5:
                            result = Conversion.neutral();
                            break;
                        case 11:
                        case 12:
                        case 13:
                            result = Conversion.neutralWithText("");
                            break;
                        case 15:
                        case 16:
                        case 17:
                            // This pairing and the later 11–13 to 15–17 case return success, the
                            // only accepting outcomes besides the matched-group neutral ones.
                            result = Conversion.success(StringDecoder.xorDecode(""));
                            break;
                        case 21:
                        case 22:
                        case 23:
                            // Each of the three failure outcomes has a right-hand code in 21–23.
                            result = Conversion.failure("");
                            break;
                    }
                    break;
                case 11:
                case 12:
                case 13:
                    switch (right) {
                        case 1:
                            result = Conversion.neutralWithText("");
                            break;
                        case 5:
                            result = Conversion.neutralWithText("");
                            break;
                        case 11:
                        case 12:
                        case 13:
                            result = Conversion.neutral();
                            break;
                        case 15:
                        case 16:
                        case 17:
                            result = Conversion.success("");
                            break;
                        case 21:
                        case 22:
                        case 23:
                            result = Conversion.failure("");
                            break;
                    }
                    break;
                case 15:
                case 16:
                case 17:
                    switch (right) {
                        case 1:
                            result = Conversion.neutralWithText("");
                            break;
                        case 5:
                            result = Conversion.neutralWithText("");
                            break;
                        case 11:
                        case 12:
                        case 13:
                            result = Conversion.success("");
                            break;
                        case 15:
                        case 16:
                        case 17:
                            result = Conversion.neutral();
                            break;
                        case 21:
                        case 22:
                        case 23:
                            result = Conversion.failure("");
                            break;
                    }
                    break;
                case 21:
                case 22:
                case 23:
                    switch (right) {
                        case 1:
                            result = Conversion.neutralWithText(StringDecoder.xorDecode(""));
                            break;
                        case 5:
                            result = Conversion.neutralWithText(StringDecoder.xorDecode(""));
                            break;
                        case 11:
                        case 12:
                        case 13:
                            result = Conversion.neutralWithText("");
                            break;
                        case 15:
                        case 16:
                        case 17:
                            result = Conversion.neutralWithText("");
                            break;
                        case 21:
                        case 22:
                        case 23:
                           {
                                result = Conversion.neutral();
                                break;
                            }}
                    break;
            }
            break outer;
        } while (true);

        return result;
    }

    public ProgramParser createEmpty(ContextNode parent,
        NameRegistry context,
        Exercise prob) {
        // The new BreakBox takes the parent and registry unchanged and uses the path the exercise
        // resolves to.
        return new BreakBox(parent, context, prob.resolvePath());
    }

    /**
     * Only maskMode picks the layout; tag never reaches the output. Every layout ends with
     * fontName followed by empty. Mode 0 adds a decoded prefix, modes 2 and 3 add no prefix, and
     * mode 4 prefixes backColor and a decoded separator. Mode 5 wraps backColor between two
     * decoded pieces. Every other mode, including 1 and negative values, takes the default branch,
     * which has the same shape as mode 4.
     */
    public String formatToken(String tag,
        String textColor,
        String backColor,
        String fontName,
        String empty,
        int maskMode) {
        String text;
        switch (maskMode) {
            case 0:
                text = StringDecoder.xorDecode("") + fontName + empty;
                break;

            case 2:
            case 3:
                textColor.equals("");
                text = fontName + empty;
                break;

            case 4:
                textColor.equals("");
                text = backColor + StringDecoder.xorDecode("") + fontName + empty;
                break;

            case 5:
                textColor.equals("");
                text = StringDecoder.xorDecode("") + backColor + StringDecoder.xorDecode("") + fontName + empty;
                break;

            default:
                text = backColor + StringDecoder.xorDecode("") + fontName + empty;
        }

        return text;
    }

    public void addStandardNames(Vector output) {
        // The base names are added first, then three more in this fixed order, so positions after
        // the base entries are stable.
        super.addStandardNames(output);
        output.addElement(StringDecoder.xorDecode(""));
        output.addElement(StringDecoder.xorDecode(""));
        output.addElement(StringDecoder.xorDecode(""));
    }

    /**
     * True only for an exact, case-sensitive match with one of three decoded strings. ch must not
     * be null, because equals is called on it.
     */
    public boolean isValid(String ch) {
        if (ch.equals(StringDecoder.xorDecode(""))
                || ch.equals(StringDecoder.xorDecode(""))
                || ch.equals(StringDecoder.xorDecode("")))
            return true;
        else
            return false;
    }

    /**
     * Compares name against eleven decoded candidates in order and takes the replacement of the
     * first match, or a decoded fallback when none match. The chosen text is then wrapped in
     * double quotes.
     */
    private String quoteName(String name) {
        String result = "";

        if (name.equals(StringDecoder.xorDecode("")))
            result = StringDecoder.xorDecode("");
        else if (name.equals(StringDecoder.xorDecode("")))
            result = StringDecoder.xorDecode("");
        else if (name.equals(StringDecoder.xorDecode("")))
            result = StringDecoder.xorDecode("");
        else if (name.equals(StringDecoder.xorDecode("")))
            result = StringDecoder.xorDecode("");
        else if (name.equals(StringDecoder.xorDecode("")))
            result = StringDecoder.xorDecode("");
        else if (name.equals(StringDecoder.xorDecode("")))
            result = StringDecoder.xorDecode("");
        else if (name.equals(StringDecoder.xorDecode("")))
            result = StringDecoder.xorDecode("");
        else if (name.equals(StringDecoder.xorDecode("")))
            result = StringDecoder.xorDecode("");
        else if (name.equals(StringDecoder.xorDecode("")))
            result = StringDecoder.xorDecode("");
        else if (name.equals(StringDecoder.xorDecode("")))
            result = StringDecoder.xorDecode("");
        else if (name.equals(StringDecoder.xorDecode("")))
            result = StringDecoder.xorDecode("");
        else
            result = StringDecoder.xorDecode("");

        // The char '"' concatenated with a String gives a String, so the result is the mapped text
        // between two quote characters.
        result = '"' + result + '"';
        return result;
    }

    /**
     * The base check runs first, so anything the base accepts stays accepted. The extra rule then
     * accepts exactly two characters: a backslash followed by 'a' or 'v'. text must be non-empty,
     * because charAt(0) is read before the length test. Example: "\a" is accepted, while "\ab" and
     * "\n" are rejected unless the base accepts them.
     */
    public boolean isEscapeSequence(String text) {
        if (super.isEscapeSequence(text))
            return true;

        if (!(text.charAt(0) == '\\') || text.length() < 2)
            return false;

        // The 'a' and 'v' cases have no break. A length other than 2 drops out of the switch to
        // the final return false.
        switch (text.charAt(1)) {
            case 'a':
            case 'v':

                if (text.length() == 2) {
                    return true;
                }
        }

        return false;
    }

    public boolean isKeyword(String text) {
        // Eight decoded words form the keyword set, matched exactly and case-sensitively with no
        // trimming.
        if (text.equals(StringDecoder.xorDecode(""))
                || text.equals(StringDecoder.xorDecode(""))
                || text.equals(StringDecoder.xorDecode(""))
                || text.equals(StringDecoder.xorDecode(""))
                || text.equals(StringDecoder.xorDecode(""))
                || text.equals(StringDecoder.xorDecode(""))
                || text.equals(StringDecoder.xorDecode(""))
                || text.equals(StringDecoder.xorDecode("")))
            return true;
        else
            return false;
    }

    /**
     * Joins left term, operator and right term with decoded separators. A non-empty parenLeft is
     * appended after one more decoded piece; an empty parenLeft adds nothing.
     */
    public String buildTerm(String termLeft,
        String operator,
        String termRight,
        String parenLeft) {
        String result = (termLeft + StringDecoder.xorDecode("")) +
            operator + StringDecoder.xorDecode("") +
            termRight;

        if (!parenLeft.equals(""))
            result += StringDecoder.xorDecode("") +
                parenLeft;

        result += "";

        return result;
    }

    public boolean isAssignable(String word,
        String requestedName,
        boolean eagerErrors) {
        // Only word is lower-cased, and only when eagerErrors is set. requestedName is classified
        // as given, so case handling differs between the two arguments.
        if (eagerErrors) {
            word = word.toLowerCase();
        }

        // Both strings go through the same classify mapping, so an unrecognised word becomes code
        // 25 and falls outside the accepted list below.
        int typeOfWord = classify(word);
        int typeOfRequest = classify(requestedName);
        outer: do {

            // Only a request of code 1 is decided here. Words of code 1, 11–13 or 15–17 are
            // accepted, and 5, 21–23 or 25 are rejected. Example: request code 1 with word code 17
            // gives true, and word code 22 gives false. Every other request goes to the base with
            // the possibly lower-cased word.
            switch (typeOfRequest) {
                case 1:
                    switch (typeOfWord) {
                        case 1:
                        case 11:
                        case 12:
                        case 13:
                        case 15:
                        case 16:
                        case 17:

                            return true;
                    }
                    return false;
                default:
                    return super.isAssignable(word, requestedName, eagerErrors);
            }
        } while (true);

    }

    // Type code of a type word; 25 when the word is not recognised.
    public int classify(String word) {
        // The chain returns at the first match, so order matters. The exact equals tests for 15–17
        // run before the TextUtils.sameWords tests for the same codes. Code 12 is reachable both
        // by an exact match and by a sameWords match, so reordering entries could change which
        // code a word receives.
        if (word.equals(StringDecoder.xorDecode("")))
            return 15;
        else if (word.equals(StringDecoder.xorDecode("")))
            return 16;
        else if (word.equals(StringDecoder.xorDecode("")))
            return 17;
        else if (TextUtils.sameWords(word, StringDecoder.xorDecode("")))
            return 15;
        else if (TextUtils.sameWords(word, StringDecoder.xorDecode("")))
            return 16;
        else if (TextUtils.sameWords(word, StringDecoder.xorDecode("")))
            return 17;
        else if (TextUtils.sameWords(word, StringDecoder.xorDecode("")))
            return 11;
        else if (word.equals(StringDecoder.xorDecode("")))
            return 12;
        else if (TextUtils.sameWords(word, StringDecoder.xorDecode("")))
            return 12;
        else if (TextUtils.sameWords(word, StringDecoder.xorDecode("")))
            return 13;
        else if (word.equals(StringDecoder.xorDecode("")))
            return 21;
        else if (word.equals(StringDecoder.xorDecode("")))
            return 22;
        else if (TextUtils.sameWords(word, StringDecoder.xorDecode("")))
            return 23;
        else if (word.equals(StringDecoder.xorDecode("")))
            return 1;
        else if (word.equals(StringDecoder.xorDecode("")))
            return 5;
        else
            return 25;
    }

    public static void main(String[] args) {
    }

    public String describeItem(TapeReader output, TreeNode node) {
        // The output is built once from the node's symbol passed through quoteName and the node's
        // raw text, between three decoded pieces. The output parameter is not read.
        String result = "";

        result += StringDecoder.xorDecode("") +
            quoteName(node.getSymbol()) +
            StringDecoder.xorDecode("") +
            node.getText() +
            StringDecoder.xorDecode("");

        return result;
    }

    /**
     * Trims the input, then repeatedly reads a keyword at index 0 with RuleParser.readKeyword,
     * removes that many characters and trims again. The loop advances only if readKeyword returns
     * non-empty text for non-empty input. A token starting with any of four decoded prefixes is
     * replaced by a WordList entry, looked up under a decoded type with the token's leading
     * integer as the index. The first such token also gets a one-time decoded header before it.
     * Any other token is copied through with a decoded separator after it.
     */
    public String parseLiteral(String value) {
        String result = "";
        value = value.trim();
        boolean empty = false;

        while (value.length() > 0) {
            String text = RuleParser.readKeyword(value, 0);
            value = value.substring(text.length()).trim();

            if (text.startsWith(StringDecoder.xorDecode(""))
                    || text.startsWith(StringDecoder.xorDecode(""))
                    || text.startsWith(StringDecoder.xorDecode(""))
                    || text.startsWith(StringDecoder.xorDecode(""))) {
                String type = StringDecoder.xorDecode("");

                // The flag is false until the first prefixed token, so the header is added at most
                // once per call no matter how many prefixed tokens follow.
                if (!empty) {
                    result += StringDecoder.xorDecode("");
                    empty = true;
                }

                result += WordList.getWordAt(type, RuleParser.parseLeadingInt(text))
                    + StringDecoder.xorDecode("");
            } else
                result += text + StringDecoder.xorDecode("");
        }

        return result;
    }

    public String nameOf(int typeCode) {
        // getOpening() supplies the result only for codes outside the switch. Example: code 7
        // returns getOpening()'s value, code 25 returns an empty string, and each code classify
        // can return other than 25 gets its own decoded name.
        String result = getOpening();

        switch (typeCode) {
            case 1:
                result = StringDecoder.xorDecode("");
                break;

            case 5:
                result = StringDecoder.xorDecode("");
                break;

            case 11:
                result = StringDecoder.xorDecode("");
                break;

            case 12:
                result = StringDecoder.xorDecode("");
                break;

            case 13:
                result = StringDecoder.xorDecode("");
                break;

            case 15:
                result = StringDecoder.xorDecode("");
                break;

            case 16:
                result = StringDecoder.xorDecode("");
                break;

            case 17:
                result = StringDecoder.xorDecode("");
                break;

            case 21:
                result = StringDecoder.xorDecode("");
                break;

            case 22:
                result = StringDecoder.xorDecode("");
                break;

            case 23:
                result = StringDecoder.xorDecode("");
                break;

            case 25:
                result = "";
        }

        return result;
    }

    public boolean isComplete() {
        // Always true, for every instance and call.
        return true;
    }

    /**
     * Appends three decoded entries in fixed order. Existing contents of operandStack are kept, so
     * the new entries land after whatever it already holds.
     */
    public void reset(Vector operandStack) {
        operandStack.addElement(StringDecoder.xorDecode(""));
        operandStack.addElement(StringDecoder.xorDecode(""));
        operandStack.addElement(StringDecoder.xorDecode(""));
    }

    public String prefixWith(String symbol,
        String name) {
        // Produces a decoded opening, the quoted name from quoteName, a decoded separator, the
        // symbol and a decoded closing, in that order. The name goes through the same mapping that
        // describeItem uses for node symbols.
        return StringDecoder.xorDecode("") +
            quoteName(name) +
            StringDecoder.xorDecode("") +
            symbol +
            StringDecoder.xorDecode("");
    }
}
