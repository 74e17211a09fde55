/*
 * Supplies the notation-specific rules that BaseLexer needs: fixed word tables, token and
 * declaration formatting, escape and identifier checks, and a scheme of integer type codes.
 * classify turns a type name into a code, giving 25 when it does not know the name. nameOf turns a
 * code back into a name, and createError builds a zero or false value for it. convertType and
 * compareVersions decide whether a value of one code may go to another. The codes fall into groups
 * 11–13, 15–17 and 21–23, plus the single codes 1 and 5, and the switches treat each group as one
 * type.
 */
package org.garlavio.format;

import java.util.Vector;

import org.garlavio.codegen.TreeNode;
import org.garlavio.codegen.node.MarkupBox;
import org.garlavio.codegen.node.ProgramParser;
import org.garlavio.datatype.CharValue;
import org.garlavio.datatype.Conversion;
import org.garlavio.datatype.DataValue;
import org.garlavio.datatype.DoubleValue2;
import org.garlavio.datatype.ErrorValue;
import org.garlavio.datatype.FloatValue;
import org.garlavio.datatype.IntegerValue;
import org.garlavio.datatype.LogicalValue;
import org.garlavio.datatype.MediumInteger;
import org.garlavio.datatype.NarrowIntegerValue;
import org.garlavio.datatype.PositiveIntegerValue;
import org.garlavio.datatype.SmallInteger;
import org.garlavio.datatype.WideIntegerValue;
import org.garlavio.expression.operators.VariableOperand;
import org.garlavio.lookup.ContextNode;
import org.garlavio.lookup.NameRegistry;
import org.garlavio.lookup.WordList;
import org.garlavio.parser.Exercise;
import org.garlavio.parser.RuleParser;
import org.garlavio.tape.TapeReader;
import org.garlavio.tree.format.ModuloOperatorBase;
import org.garlavio.tree.format.RealModuloOperator;

import unnamed.StringDecoder;

public class TexSymbols extends BaseLexer
{
    /**
     * Nine fixed strings, handed to BaseLexer as its second table.
     */
    private static final String[] shortTable;
    /**
     * Larger table, handed to BaseLexer as its first table. A few slots hold literal strings
     * rather than decoded ones.
     */
    private static String[] longTable;

    static {
        shortTable = new String[] { StringDecoder.xorDecode(""), StringDecoder.xorDecode(""), StringDecoder.xorDecode(""), StringDecoder.xorDecode(""), StringDecoder.xorDecode(""), StringDecoder.xorDecode(""), StringDecoder.xorDecode(""), StringDecoder.xorDecode(""), StringDecoder.xorDecode("") };
        TexSymbols.longTable = new String[] {
            StringDecoder.xorDecode(""), StringDecoder.xorDecode(""), StringDecoder.xorDecode(""), StringDecoder.xorDecode(""),
            StringDecoder.xorDecode(""), StringDecoder.xorDecode(""), StringDecoder.xorDecode(""), StringDecoder.xorDecode(""), StringDecoder.xorDecode(""),
            StringDecoder.xorDecode(""), StringDecoder.xorDecode(""), StringDecoder.xorDecode(""), StringDecoder.xorDecode(""),
            StringDecoder.xorDecode(""), "", StringDecoder.xorDecode(""), "", StringDecoder.xorDecode(""), "",
            StringDecoder.xorDecode(""), StringDecoder.xorDecode(""), StringDecoder.xorDecode(""), StringDecoder.xorDecode(""),
            StringDecoder.xorDecode(""), StringDecoder.xorDecode(""), StringDecoder.xorDecode(""), StringDecoder.xorDecode(""),
            StringDecoder.xorDecode(""), StringDecoder.xorDecode(""), StringDecoder.xorDecode(""), StringDecoder.xorDecode(""), StringDecoder.xorDecode(""),
            StringDecoder.xorDecode(""), StringDecoder.xorDecode(""), StringDecoder.xorDecode(""), StringDecoder.xorDecode(""),
            StringDecoder.xorDecode(""), StringDecoder.xorDecode(""), StringDecoder.xorDecode(""), StringDecoder.xorDecode(""), StringDecoder.xorDecode(""),
            StringDecoder.xorDecode(""), StringDecoder.xorDecode(""), StringDecoder.xorDecode(""), StringDecoder.xorDecode(""),
            StringDecoder.xorDecode(""), StringDecoder.xorDecode(""), StringDecoder.xorDecode(""), StringDecoder.xorDecode(""),
            StringDecoder.xorDecode(""), StringDecoder.xorDecode(""), StringDecoder.xorDecode(""), StringDecoder.xorDecode(""),
            StringDecoder.xorDecode(""), StringDecoder.xorDecode(""), StringDecoder.xorDecode(""), StringDecoder.xorDecode(""),
            StringDecoder.xorDecode(""), StringDecoder.xorDecode(""), StringDecoder.xorDecode(""), StringDecoder.xorDecode(""),
            StringDecoder.xorDecode(""), StringDecoder.xorDecode(""), StringDecoder.xorDecode(""), StringDecoder.xorDecode(""),
            StringDecoder.xorDecode(""), StringDecoder.xorDecode(""), StringDecoder.xorDecode(""), StringDecoder.xorDecode(""),
            StringDecoder.xorDecode(""), StringDecoder.xorDecode(""), StringDecoder.xorDecode(""), StringDecoder.xorDecode(""),
            StringDecoder.xorDecode(""), "", StringDecoder.xorDecode(""), StringDecoder.xorDecode("") };
    }
    
    public TexSymbols() {
        // Order matters here: longTable is the first constructor argument and shortTable the
        // second.
        super(TexSymbols.longTable, TexSymbols.shortTable);
    }
    
    /**
     * Starts from getOpening() and replaces that value only for the codes classify can return. Any
     * other code, such as 23, keeps the getOpening() value.
     */
    public String nameOf(final int x) {
        String ret = getOpening();
        switch (x) {
            case 1: {
                ret = StringDecoder.xorDecode("");
                break;
            }
            case 5: {
                ret = StringDecoder.xorDecode("");
                break;
            }
            case 11: {
                ret = StringDecoder.xorDecode("");
                break;
            }
            case 12: {
                ret = StringDecoder.xorDecode("");
                break;
            }
            case 13: {
                ret = StringDecoder.xorDecode("");
                break;
            }
            case 15: {
                ret = StringDecoder.xorDecode("");
                break;
            }
            case 16: {
                ret = StringDecoder.xorDecode("");
                break;
            }
            case 17: {
                ret = StringDecoder.xorDecode("");
                break;
            }
            case 21: {
                ret = StringDecoder.xorDecode("");
                break;
            }
            case 22: {
                ret = StringDecoder.xorDecode("");
                break;
            }
            case 25: {
                ret = "";
                break;
            }
        }
        return ret;
    }
    
    /**
     * Returns a zero or false value of the datatype class for code x. For example, 16 gives
     * IntegerValue(0) and 21 gives FloatValue(0.0f). Codes without a case, including 23 and 25,
     * get the ErrorValue built first.
     */
    protected DataValue createError(final int x) {
        DataValue ex = new ErrorValue("", "");
        switch (x) {
            case 1: {
                ex = new LogicalValue(false);
                break;
            }
            case 5: {
                ex = new CharValue('\0');
                break;
            }
            case 11: {
                ex = new SmallInteger(0);
                break;
            }
            case 12: {
                ex = new PositiveIntegerValue(0);
                break;
            }
            case 13: {
                ex = new MediumInteger(0);
                break;
            }
            case 15: {
                ex = new NarrowIntegerValue(0);
                break;
            }
            case 16: {
                ex = new IntegerValue(0);
                break;
            }
            case 17: {
                ex = new WideIntegerValue(0);
                break;
            }
            case 21: {
                ex = new FloatValue(0.0f);
                break;
            }
            case 22: {
                ex = new DoubleValue2(0.0);
                break;
            }
        }
        return ex;
    }
    
    /**
     * formatWith puts this in place of one fixed token, so changing it changes every declaration
     * built by formatDefault and buildTerm.
     */
    public String getTerminator() {
        return "";
    }
    
    /**
     * Splits x into keywords from the front and rebuilds it. Tokens that start with either of two
     * prefixes become words looked up in WordList by their leading integer. Blank tokens add a
     * separator, and every other token is dropped.
     */
    public String parseLiteral(String x) {
        String ret = "";
        boolean head = false;
        // Trims x before the copy, so the loop test on str sees the same text that x is cut from.
        x = x.trim();
        String str = x;
        while (str.length() > 0) {
            // Each pass reads from position 0 of the remaining text, and x advances only by the
            // length of the token just read.
            final String s = RuleParser.readKeyword(x, 0);
            x = x.substring(s.length()).trim();
            if (s.startsWith(StringDecoder.xorDecode("")) || s.startsWith(StringDecoder.xorDecode(""))) {
                // head makes the opening text appear once, just before the first looked-up word.
                // It does not appear at all when no token matches a prefix.
                if (!head) {
                    ret = String.valueOf(ret) + StringDecoder.xorDecode("");
                    head = true;
                }
                ret = String.valueOf(ret) + WordList.getWordAt(StringDecoder.xorDecode(""), RuleParser.parseLeadingInt(s)) + StringDecoder.xorDecode("");
            }
            else if (s.trim().equals("")) {
                ret = String.valueOf(ret) + StringDecoder.xorDecode("");
            }
            // str follows what is left of x, so the loop ends once x has been used up.
            str = x;
        }
        return ret;
    }
    
    /**
     * When after matches a fixed word, ignoring case, before is dropped and only body is wrapped.
     * Otherwise before, a fixed piece, body and a closing piece are joined.
     */
    public String joinThree(final String before, final String body, final String after) {
        if (after.equalsIgnoreCase(StringDecoder.xorDecode(""))) {
            return String.valueOf(StringDecoder.xorDecode("")) + body + StringDecoder.xorDecode("");
        }
        return String.valueOf(before) + StringDecoder.xorDecode("") + body + StringDecoder.xorDecode("");
    }
    
    public static void main(final String[] arg) {
    }
    
    /**
     * Appends three fixed entries after whatever o already holds. It does not clear o, so a second
     * call adds the same entries again.
     */
    public void reset(final Vector o) {
        o.addElement(StringDecoder.xorDecode(""));
        o.addElement(StringDecoder.xorDecode(""));
        o.addElement(StringDecoder.xorDecode(""));
    }
    
    /**
     * Accepts whatever BaseLexer accepts, plus exactly the two-character sequences backslash-v and
     * backslash-a. For example, backslash-a passes, but backslash-a-b fails the length check.
     */
    public boolean isEscapeSequence(final String x) {
        if (super.isEscapeSequence(x)) {
            return true;
        }
        // An empty x throws StringIndexOutOfBoundsException here unless the base check has already
        // returned true, because charAt(0) is read before the length test.
        if (x.charAt(0) != '\\' || x.length() < 2) {
            return false;
        }
        switch (x.charAt(1)) {
            case 'v':
            case 'a': {
                return x.length() == 2;
            }
            default: {
                return false;
            }
        }
    }
    
    public void addStandardNames(final Vector v) {
        // The base names come first, then three notation-specific ones are appended to v.
        super.addStandardNames(v);
        v.addElement(StringDecoder.xorDecode(""));
        v.addElement(StringDecoder.xorDecode(""));
        v.addElement(StringDecoder.xorDecode(""));
    }
    
    /**
     * flags picks the layout. 0 wraps text alone. 2 keeps whiteSpace and symbol but drops text. 3
     * keeps only symbol and postBuf. 4 keeps whiteSpace, text and symbol. Any other value,
     * including 1, uses the default form, which puts two fixed pieces before text. postBuf ends
     * every form except 0.
     */
    public String formatToken(final String whiteSpace, final String body, final String text, final String symbol, final String postBuf, final int flags) {
        switch (flags) {
            default: {
                return String.valueOf(whiteSpace) + StringDecoder.xorDecode("") + StringDecoder.xorDecode("") + text + StringDecoder.xorDecode("") + symbol + postBuf;
            }
            case 0: {
                return String.valueOf(StringDecoder.xorDecode("")) + text + StringDecoder.xorDecode("");
            }
            case 2: {
                return String.valueOf(whiteSpace) + StringDecoder.xorDecode("") + symbol + postBuf;
            }
            case 3: {
                return String.valueOf(symbol) + postBuf;
            }
            case 4: {
                return String.valueOf(whiteSpace) + StringDecoder.xorDecode("") + text + StringDecoder.xorDecode("") + symbol + postBuf;
            }
        }
    }
    
    // Decides whether a value of the source type may be assigned to the destination type.
    public DataValue convertType(final VariableOperand p, final DataValue src, final boolean warn) {
        // destType is the variable's symbol index and srcType is the value's precision; both are
        // compared against the type codes that classify produces.
        final int destType = p.getValueOperand().getSymbolIndex();
        final int srcType = src.getPrecision();
        boolean okay = false;
        String msg = "";
        // What a destination accepts widens with its group. 1 and 5 take only their own code.
        // 11–13 take 5, 11–13, and 15–17 when the value is not negative. 15–17 take 5 and 11–17.
        // 21–23 take 5 and every numeric code. An unknown code on either side fails.
        switch (destType) {
            case 1: {
                switch (srcType) {
                    case 1: {
                        okay = true;
                        break;
                    }
                    case 5: {
                        okay = false;
                        msg = "";
                        break;
                    }
                    case 11:
                    case 12:
                    case 13: {
                        okay = false;
                        msg = "";
                        break;
                    }
                    case 15:
                    case 16:
                    case 17: {
                        okay = false;
                        msg = "";
                        break;
                    }
                    case 21:
                    case 22:
                    case 23: {
                        okay = false;
                        msg = "";
                        break;
                    }
                    default: {
                        okay = false;
                        msg = "";
                        break;
                    }
                }
                break;
            }
            case 5: {
                switch (srcType) {
                    case 1: {
                        okay = false;
                        msg = "";
                        break;
                    }
                    case 5: {
                        okay = true;
                        break;
                    }
                    case 11:
                    case 12:
                    case 13: {
                        okay = false;
                        msg = "";
                        break;
                    }
                    case 15:
                    case 16:
                    case 17: {
                        okay = false;
                        msg = "";
                        break;
                    }
                    case 21:
                    case 22:
                    case 23: {
                        okay = false;
                        msg = "";
                        break;
                    }
                    default: {
                        okay = false;
                        msg = "";
                        break;
                    }
                }
                break;
            }
            case 11:
            case 12:
            case 13: {
                switch (srcType) {
                    case 1: {
                        okay = false;
                        msg = "";
                        break;
                    }
                    case 5: {
                        okay = true;
                        break;
                    }
                    case 11:
                    case 12:
                    case 13: {
                        okay = true;
                        break;
                    }
                    case 15:
                    case 16:
                    case 17: {
                        // Example: destination 12 with a source of code 16 holding -3 fails here,
                        // while the same source holding 7 is accepted.
                        if (src.toInt() < 0) {
                            okay = false;
                            msg = "";
                            break;
                        }
                        okay = true;
                        break;
                    }
                    case 21:
                    case 22:
                    case 23: {
                        okay = false;
                        msg = "";
                        break;
                    }
                    default: {
                        okay = false;
                        msg = "";
                        break;
                    }
                }
                break;
            }
            case 15:
            case 16:
            case 17: {
                switch (srcType) {
                    case 1: {
                        okay = false;
                        msg = "";
                        break;
                    }
                    case 5: {
                        okay = true;
                        break;
                    }
                    case 11:
                    case 12:
                    case 13: {
                        okay = true;
                        break;
                    }
                    case 15:
                    case 16:
                    case 17: {
                        okay = true;
                        break;
                    }
                    case 21:
                    case 22:
                    case 23: {
                        okay = false;
                        msg = "";
                        break;
                    }
                    default: {
                        okay = false;
                        msg = "";
                        break;
                    }
                }
                break;
            }
            case 21:
            case 22:
            case 23: {
                switch (srcType) {
                    case 1: {
                        okay = false;
                        msg = "";
                        break;
                    }
                    case 5: {
                        okay = true;
                        break;
                    }
                    case 11:
                    case 12:
                    case 13: {
                        okay = true;
                        break;
                    }
                    case 15:
                    case 16:
                    case 17: {
                        okay = true;
                        break;
                    }
                    case 21:
                    case 22:
                    case 23: {
                        okay = true;
                        break;
                    }
                    default: {
                        okay = false;
                        msg = "";
                        break;
                    }
                }
                break;
            }
            default: {
                okay = false;
                msg = "";
                break;
            }
        }
        // On success the value is rebuilt from its text under the destination's symbol, so the
        // result carries the destination type. On failure an ErrorValue built from msg is returned
        // instead of an exception being thrown.
        if (okay) {
            final String newType = p.getValueOperand().getSymbol();
            return DataValue.createLocalized(src.getText(), newType);
        }
        return new ErrorValue(msg);
    }
    
    public boolean isComplete() {
        return true;
    }
    
    /**
     * Compares type against ten fixed names in order and returns the code of the first match. No
     * match gives 25, a code that nameOf treats separately.
     */
    public int classify(final String type) {
        if (type.equals(StringDecoder.xorDecode(""))) {
            return 15;
        }
        if (type.equals(StringDecoder.xorDecode(""))) {
            return 16;
        }
        if (type.equals(StringDecoder.xorDecode(""))) {
            return 17;
        }
        if (type.equals(StringDecoder.xorDecode(""))) {
            return 11;
        }
        if (type.equals(StringDecoder.xorDecode(""))) {
            return 12;
        }
        if (type.equals(StringDecoder.xorDecode(""))) {
            return 13;
        }
        if (type.equals(StringDecoder.xorDecode(""))) {
            return 21;
        }
        if (type.equals(StringDecoder.xorDecode(""))) {
            return 22;
        }
        if (type.equals(StringDecoder.xorDecode(""))) {
            return 1;
        }
        if (type.equals(StringDecoder.xorDecode(""))) {
            return 5;
        }
        return 25;
    }
    
    /**
     * True only for an exact, case-sensitive match with one of two fixed strings.
     */
    public boolean isValid(final String x) {
        return x.equals(StringDecoder.xorDecode("")) || x.equals(StringDecoder.xorDecode(""));
    }
    
    /**
     * Builds a new MarkupBox on each call from the exercise's resolved path; w and n are passed
     * through unchanged.
     */
    public ProgramParser createEmpty(final ContextNode w, final NameRegistry n, final Exercise x) {
        return new MarkupBox(w, n, x.resolvePath());
    }
    
    public boolean isOk() {
        return false;
    }
    
    public String formatDefault(final String type, final String name, final String label, final String indent) {
        // The arguments take new positions in formatWith: type becomes whiteSpace, name becomes
        // body, label becomes type and indent becomes name. init is false, so nothing is added
        // after body.
        return formatWith(type, name, label, indent, false);
    }
    
    public String buildTerm(final String type, final String name, final String label, final String indent) {
        // Same mapping as formatDefault but with init true. A non-empty indent is appended after a
        // fixed piece; otherwise a fixed piece, type and label are appended.
        return formatWith(type, name, label, indent, true);
    }
    
    public boolean hasError() {
        return true;
    }
    
    public ModuloOperatorBase createState() {
        // Returns a new RealModuloOperator on each call; nothing is cached.
        return new RealModuloOperator();
    }
    
    public String describeItem(final TapeReader x, final TreeNode scope) {
        // Built from the scope node alone: its text, a fixed piece, its symbol and a closing
        // piece.
        return new StringBuffer(String.valueOf(scope.getText())).append(StringDecoder.xorDecode("")).append(scope.getSymbol()).append(StringDecoder.xorDecode("")).toString();
    }
    
    public boolean isKeyword(final String x) {
        // Exact, case-sensitive match against six fixed words.
        return x.equals(StringDecoder.xorDecode("")) || x.equals(StringDecoder.xorDecode("")) || x.equals(StringDecoder.xorDecode("")) || x.equals(StringDecoder.xorDecode("")) || x.equals(StringDecoder.xorDecode("")) || x.equals(StringDecoder.xorDecode(""));
    }
    
    public boolean isIdentifierStart(final char c) {
        // '@' is accepted as a first character in addition to whatever BaseLexer allows.
        if (c == '@') {
            return true;
        }
        return super.isIdentifierStart(c);
    }
    
    /**
     * Uses the same grouping as convertType but returns a Conversion. It is neutral within a
     * group. It is an error between 1 or 5 and any other group, except that a numeric newer code
     * with older code 5 gets neutralWithText. It is a success between 11–13 and 15–17 in either
     * direction. It is an error from a real older code into an integer newer code, and
     * neutralWithText from any integer older code into 21–23.
     */
    public Conversion compareVersions(final int newer, final int older) {
        // An unknown code on either side falls through to a default branch and keeps this neutral
        // result.
        Conversion ret = Conversion.neutral();
        switch (newer) {
            case 1: {
                switch (older) {
                    case 1: {
                        ret = Conversion.neutral();
                        break;
                    }
                    case 5: {
                        ret = Conversion.error("");
                        break;
                    }
                    case 11:
                    case 12:
                    case 13: {
                        ret = Conversion.error("");
                        break;
                    }
                    case 15:
                    case 16:
                    case 17: {
                        ret = Conversion.error("");
                        break;
                    }
                    case 21:
                    case 22:
                    case 23: {
                        ret = Conversion.error("");
                        break;
                    }
                    default: {
                        break;
                    }
                }
                break;
            }
            case 5: {
                switch (older) {
                    case 1: {
                        ret = Conversion.error("");
                        break;
                    }
                    case 5: {
                        ret = Conversion.neutral();
                        break;
                    }
                    case 11:
                    case 12:
                    case 13: {
                        ret = Conversion.error("");
                        break;
                    }
                    case 15:
                    case 16:
                    case 17: {
                        ret = Conversion.error("");
                        break;
                    }
                    case 21:
                    case 22:
                    case 23: {
                        ret = Conversion.error("");
                        break;
                    }
                    default: {
                        break;
                    }
                }
                break;
            }
            case 11:
            case 12:
            case 13: {
                switch (older) {
                    case 1: {
                        ret = Conversion.error("");
                        break;
                    }
                    case 5: {
                        ret = Conversion.neutralWithText("");
                        break;
                    }
                    case 11:
                    case 12:
                    case 13: {
                        ret = Conversion.neutral();
                        break;
                    }
                    case 15:
                    case 16:
                    case 17: {
                        // Example: newer 12 with older 16 lands here and yields success, and newer
                        // 16 with older 12 does the same in the next group.
                        ret = Conversion.success("");
                        break;
                    }
                    case 21:
                    case 22:
                    case 23: {
                        ret = Conversion.error("");
                        break;
                    }
                    default: {
                        break;
                    }
                }
                break;
            }
            case 15:
            case 16:
            case 17: {
                switch (older) {
                    case 1: {
                        ret = Conversion.error("");
                        break;
                    }
                    case 5: {
                        ret = Conversion.neutralWithText("");
                        break;
                    }
                    case 11:
                    case 12:
                    case 13: {
                        ret = Conversion.success("");
                        break;
                    }
                    case 15:
                    case 16:
                    case 17: {
                        ret = Conversion.neutral();
                        break;
                    }
                    case 21:
                    case 22:
                    case 23: {
                        ret = Conversion.error("");
                        break;
                    }
                    default: {
                        break;
                    }
                }
                break;
            }
            case 21:
            case 22:
            case 23: {
                switch (older) {
                    case 1: {
                        ret = Conversion.error("");
                        break;
                    }
                    case 5: {
                        ret = Conversion.neutralWithText(StringDecoder.xorDecode(""));
                        break;
                    }
                    case 11:
                    case 12:
                    case 13: {
                        ret = Conversion.neutralWithText("");
                        break;
                    }
                    case 15:
                    case 16:
                    case 17: {
                        ret = Conversion.neutralWithText("");
                        break;
                    }
                    case 21:
                    case 22:
                    case 23: {
                        ret = Conversion.neutral();
                        break;
                    }
                    default: {
                        break;
                    }
                }
                break;
            }
            default: {
                break;
            }
        }
        return ret;
    }
    
    /**
     * The result is whiteSpace, a fixed piece, the cleaned type, another fixed piece, then body.
     * With init set, name is appended after a fixed piece. When name is empty, whiteSpace and the
     * unclean type are appended instead.
     */
    private String formatWith(final String whiteSpace, final String body, final String type, final String name, final boolean init) {
        String result = whiteSpace;
        String sub = type;
        // replaceAll reads its first argument as a regular expression, while replace on the next
        // line matches its text literally. The removal runs first, so the terminator substitution
        // sees only what is left.
        sub = sub.replaceAll(StringDecoder.xorDecode(""), "");
        sub = sub.replace(StringDecoder.xorDecode(""), this.getTerminator());
        result = String.valueOf(result) + StringDecoder.xorDecode("") + sub + StringDecoder.xorDecode("") + body;
        if (init) {
            if (!name.equals("")) {
                result = String.valueOf(result) + StringDecoder.xorDecode("") + name;
            }
            else {
                result = String.valueOf(result) + StringDecoder.xorDecode("") + whiteSpace + type;
            }
        }
        result = String.valueOf(result) + "";
        return result;
    }
    
    public String prefixWith(final String whiteSpace, final String name) {
        // Only whiteSpace is used, placed between two fixed pieces.
        return String.valueOf(StringDecoder.xorDecode("")) + whiteSpace + StringDecoder.xorDecode("");
    }
}
