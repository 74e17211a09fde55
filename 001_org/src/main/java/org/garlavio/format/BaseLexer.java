/*
 * Abstract base for a language's lexical rules. It holds the keyword and operator arrays handed to
 * the constructor, caches the keyword count, and answers membership, identifier-character and
 * escape-sequence questions. Subclasses supply classify, formatToken, buildTerm, nameOf and the
 * other abstract hooks. The integer kinds that classify returns are grouped as 1, 5, 7, 11–13,
 * 15–17 and 21–23, and those groups drive isAssignable, isCompatible and splitTokens. main runs a
 * SourceSyntax instance over sample strings to print isEscapeSequence results.
 */
package org.garlavio.format;

import java.lang.reflect.Array;
import java.util.Vector;

import org.garlavio.core.result.Result;
import org.garlavio.codegen.TreeNode;
import org.garlavio.codegen.node.ProgramParser;
import org.garlavio.core.TextUtils;
import org.garlavio.datatype.Conversion;
import org.garlavio.datatype.DataValue;
import org.garlavio.datatype.ErrorValue;
import org.garlavio.engine.runtime.context.Context;
import org.garlavio.expression.operators.PostfixParser;
import org.garlavio.expression.operators.VariableOperand;
import org.garlavio.layout.label.Statement2;
import org.garlavio.lookup.ContextNode;
import org.garlavio.lookup.NameRegistry;
import org.garlavio.lookup.WordList;
import org.garlavio.model.classdef.MemberChecker;
import org.garlavio.model.classdef.StaticMemberChecker;
import org.garlavio.parser.Exercise;
import org.garlavio.relational.Equal;
import org.garlavio.relational.NotEqual;
import org.garlavio.tape.TapeReader;
import org.garlavio.tree.format.ModuloOperatorBase;

import unnamed.StringDecoder;

public abstract class BaseLexer {

	protected String[] keywords;

	protected String[] operators;

	protected static final String emptyMarker = "";

	protected static final String prefixText = "";

	public static final int KIND_ZERO = 0;

	protected static final String endText = "";

	public static final int KIND_FIRST = 1;

	public static final int KIND_SECOND = 2;

	/**
	 * Set once in the constructor from the length of keywords; containsKeyword loops only up to
	 * this count, so replacing keywords without updating it changes which entries are searched.
	 */
	protected int keywordCount;

	public static final int KIND_THIRD = 3;

	public static final int KIND_FOURTH = 4;

	protected static final String suffixText = "";

	/**
	 * Indexed by kind in formatWithKeyword; with four entries only kinds 0 to 3 are valid there,
	 * and KIND_FOURTH or KIND_FIFTH would throw ArrayIndexOutOfBoundsException.
	 */
	public static final String[] defaultNames = {
			StringDecoder.xorDecode(""),
			StringDecoder.xorDecode(""),
			StringDecoder.xorDecode(""),
			StringDecoder.xorDecode("") };

	public static final int KIND_FIFTH = 5;

	protected static final String separatorText = "";

	protected static final String thirdText = "";

	/**
	 * Exposed to callers only as a Vector through getReservedList.
	 */
	protected static final String[] reservedWords = {
			"",
			"",
			"",
			"",
			"",
			"",
			"",
			"",
			"",
			"",
			"",
			"",
			"",
			"",
			"",
			"",
			"",
			"",
			"",
			"",
			"",
			"",
			"",
			"",
			"",
			"",
			"",
			"",
			"",
			"",
			"",
			"",
			"",
			"",
			StringDecoder.xorDecode(""),
			StringDecoder.xorDecode(""),
			StringDecoder.xorDecode(""),
			"" };

	protected static final String infixText = "";

	protected static final String EMPTY_STRING = "";

	public boolean isEnabled() {
		return true;
	}

	public String normalize(String str) {
		return str;
	}

	public String[] normalizeAll(String[] arr) {
		return arr;
	}

	public String prefixWith(String selectedName, String name) {
		StringBuffer result = new StringBuffer(StringDecoder.xorDecode(""));

		result.append(selectedName);

		return result.toString();
	}

	public NotEqual createBuilder() {
		return new NotEqual();
	}

	/**
	 * The match is exact and case-sensitive; findIgnoreCase is the case-insensitive lookup over
	 * the same array.
	 */
	public boolean containsKeyword(String item) {
		int len = keywordCount;

		for (int i = 0; i < len; i++) {

			if (keywords[i].equals(item))
				return true;
		}

		return false;
	}

	public abstract ModuloOperatorBase createState();

	public final String[] getOperators() {
		return operators;
	}

	public Result createSpan(String name, String text, Context ctx) {
		return new Result(name, text);
	}

	protected abstract String formatToken(String declaredType, String name,
			String op, String value, String decorations, int refCount);

	public Statement2 createNode(ContextNode contextNode, NameRegistry environment,
			String className, int actualZero) {
		return new Statement2(contextNode, environment, className, actualZero);
	}

	/**
	 * Ids below 100 are equal only when identical, and mixing one id below 100 with one at or
	 * above it is always an error. When both are 100 or more, each is reduced modulo 100 and the
	 * two slots fetched from WordList are compared with isSameAs; for example 105 and 312 look up
	 * slots 5 and 12.
	 */
	public Conversion compareVersions(int id1, int id2) {
		int versionCodeOffset = 100;

		if ((id1 < versionCodeOffset) && (id2 < versionCodeOffset)) {

			if (id1 == id2) {
				return Conversion.neutral();
			}

			return Conversion.error(StringDecoder.xorDecode(""));
		}

		if ((id1 < versionCodeOffset) || (id2 < versionCodeOffset)) {
			return Conversion.error(StringDecoder.xorDecode(""));
		}

		// ids of 100 and above are looked up by their remainder
		MemberChecker s1 = WordList.getSlot(StringDecoder.xorDecode(""), id1
				% versionCodeOffset);

		MemberChecker s2 = WordList.getSlot(StringDecoder.xorDecode(""), id2
				% versionCodeOffset);

		if (s1.isSameAs(s2)) {
			return Conversion.neutral();
		}
		return Conversion.error(StringDecoder.xorDecode(""));
	}

	/**
	 * Character.isLetter and isDigit accept Unicode letters and digits, not only ASCII; unlike
	 * isIdentifierStart, digits are allowed here.
	 */
	public boolean isIdentifierChar(char ch) {

		if (Character.isLetter(ch))
			return true;

		if (Character.isDigit(ch))
			return true;

		if (ch == '_')
			return true;

		return false;
	}

	public void addDefaults(Vector tokens) {
		tokens.addElement(StringDecoder.xorDecode(""));
		tokens.addElement(StringDecoder.xorDecode(""));
		tokens.addElement(StringDecoder.xorDecode(""));
	}

	public String wrapValue(String value) {

		StringBuffer result = new StringBuffer(StringDecoder
				.xorDecode(""));

		result.append(value);
		result.append("");

		return result.toString();
	}

	/**
	 * The first character must equal getEscapeChar, so a subclass that overrides it changes what
	 * counts as an escape. Single-letter escapes need exactly two characters, so "\n" is true but
	 * "\nx" is false. For u or U, everything after the first two characters is trimmed and checked
	 * with TextUtils.isHexString; if that fails, control falls through to default and returns
	 * false.
	 */
	public boolean isEscapeSequence(String text) {

		if (text.length() < 2)
			return false;

		if (text.charAt(0) != getEscapeChar())
			return false;

		switch (text.charAt(1)) {

			case 'b':
			case 't':
			case 'n':
			case 'f':
			case 'r':
			case '"':
			case '\'':
			case '\\':
			case '0':
				return (text.length() == 2);

			case 'u':
			case 'U':

				if (TextUtils.isHexString(text.substring(2).trim()))
					return true;

			default:
				return false;
		}
	}

	public abstract int classify(String term);

	public ProgramParser createEmpty(ContextNode node, NameRegistry env,
			Exercise ex) {
		return null;
	}

	public String wrapInQuotes(String content) {

		StringBuffer str = new StringBuffer(StringDecoder
				.xorDecode(""));

		str.append(content);
		str.append(StringDecoder.xorDecode(""));

		return str.toString();
	}

	public void addStandardNames(Vector tokens) {
		tokens.addElement(StringDecoder.xorDecode(""));
		tokens.addElement(StringDecoder.xorDecode(""));
		tokens.addElement(StringDecoder.xorDecode(""));
	}

	/**
	 * Subclass constructors must pass a non-null keyword array, because Array.getLength is applied
	 * to it immediately to fill keywordCount.
	 */
	protected BaseLexer(String[] operatorList, String[] keywordList) {
		operators = operatorList;
		keywords = keywordList;
		keywordCount = Array.getLength(keywords);
	}

	public String getPrefix() {
		return EMPTY_STRING;
	}

	public String getSuffix() {
		return StringDecoder.xorDecode("");
	}

	public String getLabel() {
		return EMPTY_STRING;
	}

	/**
	 * With checkCase, name is first replaced by the keyword whose spelling matches ignoring case,
	 * when one exists. Both strings are then classified, and type's kind decides which of name's
	 * kinds are accepted. For example, name of kind 16 and type of kind 12 gives true, because the
	 * 11–13 group also accepts 15–17. The reverse, name 12 and type 16, gives false.
	 */
	public boolean isAssignable(String name, String type, boolean checkCase) {
		String lastToken;

		if (checkCase) {
			lastToken = findIgnoreCase(name);

			if (!lastToken.equals(EMPTY_STRING))
				name = lastToken;
		}

		int k1 = classify(name);
		int k2 = classify(type);

		switch (k2) {

			case 1:

				switch (k1) {
					case 1:
						return true;
					default:
						return false;
				}

			case 5:

				switch (k1) {
					case 5:
						return true;
					default:
						return false;
				}

			case 7:

				switch (k1) {
					case 7:
						return true;
					default:
						return false;
				}

			case 11:

			case 12:

			case 13:

				switch (k1) {
					case 11:
					case 12:
					case 13:
					case 15:
					case 16:
					case 17:
						return true;
					default:
						return false;
				}

			case 15:

			case 16:

			case 17:

				switch (k1) {
					case 15:
					case 16:
					case 17:
						return true;
					default:
						return false;
				}

			case 21:

			case 22:

			case 23:

				switch (k1) {
					case 21:
					case 22:
					case 23:
						return true;
					default:
						return false;
				}

			default:
				return false;
		}

	}

	public String wrapName(String label) {

		StringBuffer text = new StringBuffer(StringDecoder
				.xorDecode(""));

		text.append(label);
		text.append(StringDecoder.xorDecode(""));

		return text.toString();
	}

	public String getDescription() {
		return EMPTY_STRING;
	}

	public final String[] getKeywords() {
		return keywords;
	}

	/**
	 * Two ids from the same group are never compatible, and ids outside the listed groups always
	 * give false. The table is not symmetric: (11, 15) returns true while (15, 11) returns false,
	 * so argument order matters.
	 */
	public boolean isCompatible(int id1, int id2) {

		switch (id1) {

			case 1:

				switch (id2) {
					case 1:
						return false;
					case 5:
						return true;
					case 11:
					case 12:
					case 13:
						return true;
					case 15:
					case 16:
					case 17:
						return true;
					case 21:
					case 22:
					case 23:
						return true;
					default:
						return false;
				}

			case 5:

				switch (id2) {
					case 1:
						return true;
					case 5:
						return false;
					case 11:
					case 12:
					case 13:
						return false;
					case 15:
					case 16:
					case 17:
						return true;
					case 21:
					case 22:
					case 23:
						return true;
					default:
						return false;
				}

			case 11:

			case 12:

			case 13:

				switch (id2) {
					case 1:
						return true;
					case 5:
						return false;
					case 11:
					case 12:
					case 13:
						return false;
					case 15:
					case 16:
					case 17:
						return true;
					case 21:
					case 22:
					case 23:
						return true;
					default:
						return false;
				}

			case 15:

			case 16:

			case 17:

				switch (id2) {
					case 1:
						return true;
					case 5:
						return true;
					case 11:
					case 12:
					case 13:
						return false;
					case 15:
					case 16:
					case 17:
						return false;
					case 21:
					case 22:
					case 23:
						return true;
					default:
						return false;
				}

			case 21:

			case 22:

			case 23:

				switch (id2) {
					case 1:
						return true;
					case 5:
						return true;
					case 11:
					case 12:
					case 13:
						return true;
					case 15:
					case 16:
					case 17:
						return true;
					case 21:
					case 22:
					case 23:
						return false;
					default:
						return false;
				}

			default:
				return false;
		}
	}

	public String getName() {
		return EMPTY_STRING;
	}

	public abstract String buildTerm(String name, String type, String value,
			String desc);

	public int getKeywordCount() {
		return keywordCount;
	}

	public abstract boolean isValid(String term);

	/**
	 * Calls equals on item, so a null item throws NullPointerException while null entries in list
	 * are tolerated.
	 */
	protected boolean containsAny(String item, String[] list) {

		int len = Array.getLength(list);

		for (int i = 0; i < len; i++) {
			if (item.equals(list[i]))
				return true;
		}

		return false;
	}

	public String getSeparator() {
		return StringDecoder.xorDecode("");
	}

	public abstract String getTerminator();

	public static void main(String[] args) {
		printTokenizations();
	}

	public String resolve(String modifier) {
		return modifier;
	}

	public boolean hasError() {
		return false;
	}

	/**
	 * A null argument fails the instanceof test and gets the second label.
	 */
	public String describe(MemberChecker s) {

		if (s instanceof StaticMemberChecker)
			return StringDecoder.xorDecode("");

		return StringDecoder.xorDecode("");
	}

	/**
	 * The target's kind is the symbol index of the variable's value operand, compared with the
	 * value's precision. When they match, the result keeps the value's text and takes the
	 * operand's symbol; any mismatch yields an ErrorValue.
	 */
	public DataValue convertType(VariableOperand var, DataValue val,
			boolean forceConv) {

		int newKind = var.getValueOperand().getSymbolIndex();
		int oldKind = val.getPrecision();

		if (newKind == oldKind) {

			String newValue = var.getValueOperand().getSymbol();

			return DataValue.createLocalized(val.getText(), newValue);

		}

		return new ErrorValue(EMPTY_STRING);
	}

	public void addTwoDefaults(Vector tokens) {
		tokens.addElement(StringDecoder.xorDecode(""));
		tokens.addElement(StringDecoder.xorDecode(""));
	}

	/**
	 * The kind is passed to createError so subclasses can vary the result by kind; the base
	 * createError builds the same ErrorValue for every kind.
	 */
	public DataValue typeOf(String name) {

		int kind = classify(name);

		return createError(kind);
	}

	public void reset(Vector names) {

	}

	public Vector getModifiers() {

		String[] mods = PostfixParser.EMPTY_TOKENS;

		return TextUtils.toVector(mods);
	}

	protected DataValue createError(int kind) {
		return new ErrorValue(EMPTY_STRING, EMPTY_STRING);
	}

	public boolean isIdentifierStart(char ch) {

		if (Character.isLetter(ch))
			return true;

		if (ch == '_')
			return true;

		return false;
	}

	/**
	 * Scans the whole array from getKeywords, not just keywordCount entries, and returns the first
	 * keyword in array order that matches, in its stored spelling. EMPTY_STRING signals no match,
	 * which isAssignable relies on.
	 */
	public final String findIgnoreCase(String keyword) {

		String[] list = getKeywords();

		int leng = Array.getLength(list);

		for (int i = 0; i < leng; i++) {

			if (list[i].equalsIgnoreCase(keyword)) {
				return list[i];
			}

		}

		return EMPTY_STRING;
	}

	/**
	 * The kind selects the label passed to formatToken as declaredType. When text equals the
	 * decoded marker, spacing is forced to 0 before formatting.
	 */
	public String formatWithKeyword(int kind, String badge, String tag,
			String text, String check, int spacing) {

		String label = defaultNames[kind];
		String errorMarker = StringDecoder.xorDecode("");

		if (text.equals(errorMarker))
			spacing = 0;

		return formatToken(label, badge, tag, text, check, spacing);
	}

	public String describeItem(TapeReader array, TreeNode node) {

		StringBuffer out = new StringBuffer(StringDecoder
				.xorDecode(""));

		out.append(node.getText());
		out.append("");

		return out.toString();
	}

	public Result createRangeFor(String name, String text, Context ctx) {
		return new Result(name, text);
	}

	/**
	 * Each sample is checked through a SourceSyntax instance, and one line is printed per sample
	 * with the sample, a message and the boolean result.
	 */
	private static void printTokenizations() {

		String[] array = {
				StringDecoder.xorDecode(""),
				StringDecoder.xorDecode(""),
				StringDecoder.xorDecode(""),
				StringDecoder.xorDecode(""),
				StringDecoder.xorDecode(""),
				StringDecoder.xorDecode(""),
				StringDecoder.xorDecode(""),
				StringDecoder.xorDecode(""),
				StringDecoder.xorDecode("") };

		BaseLexer spec = new SourceSyntax();
		int len = Array.getLength(array);

		for (int i = 0; i < len; i++) {
			String msg = StringDecoder.xorDecode("");
			System.out.println(array[i] + msg + spec.isEscapeSequence(array[i]));
		}

	}

	public boolean isOk() {
		return true;
	}

	public String getSeparatorString() {
		return EMPTY_STRING;
	}

	public abstract String parseLiteral(String content);

	public abstract String nameOf(int groupId);

	/**
	 * Kinds 1, 5 and 7 give a single element from nameOf(kind). Kinds 11–13 and 15–17 give the
	 * three entries from addDefaults, and 21–23 give the two entries from addTwoDefaults. Any
	 * other kind returns an empty Vector. The initial capacity of 2 grows by 1 per resize.
	 */
	public Vector splitTokens(String term) {

		int kind = classify(term);
		Vector tokens = new Vector(2, 1);

		switch (kind) {
			case 1:

			case 5:

			case 7:
				tokens.addElement(nameOf(kind));
				break;
			case 11:

			case 12:

			case 13:

			case 15:

			case 16:

			case 17:
				addDefaults(tokens);
				break;
			case 21:

			case 22:

			case 23:
				addTwoDefaults(tokens);
				break;
			default:
				break;
		}

		return tokens;
	}

	/**
	 * String.valueOf turns a null text1 into "null" rather than throwing. A null text2 skips both
	 * the second separator and the text.
	 */
	public String joinParts(String text1, String op, String text2) {
		StringBuffer str = new StringBuffer(String.valueOf(text1));

		str.append(StringDecoder.xorDecode(""));
		str.append(op);

		if (text2 != null) {
			str.append(StringDecoder.xorDecode(""));
			str.append(text2);
		}

		str.append("");

		return str.toString();
	}

	public String getEmptyValue() {
		return endText;
	}

	public Equal createIndex() {
		return new Equal();
	}

	public boolean isComplete() {
		return false;
	}

	/**
	 * Arguments are forwarded by position: value, name and operator become buildTerm's name, type
	 * and value, and desc is fixed to EMPTY_STRING.
	 */
	public String formatDefault(String value, String name, String operator,
			String end) {
		return buildTerm(value, name, operator, EMPTY_STRING);
	}

	public String getOpening() {
		return StringDecoder.xorDecode("");
	}

	public boolean containsOperator(String symbol) {
		return containsAny(symbol, operators);
	}

	public String wrapText(String content) {
		return infixText + content + endText;
	}

	public char getEscapeChar() {
		return '\\';
	}

	public abstract boolean isKeyword(String term);

	/**
	 * As in joinParts, a null text1 is rendered as "null" through String.valueOf.
	 */
	public String joinThree(String text1, String text2, String text3) {

		StringBuffer result = new StringBuffer(String.valueOf(text1));

		result.append(StringDecoder.xorDecode(""));
		result.append(text2);
		result.append(StringDecoder.xorDecode(""));

		return result.toString();
	}

	public String wrapOptional(String value) {

		StringBuffer buff = new StringBuffer(StringDecoder
				.xorDecode(""));

		buff.append(value);
		buff.append(StringDecoder.xorDecode(""));

		return buff.toString();
	}

	/**
	 * Converted from the static reservedWords array through TextUtils.toVector on each call.
	 */
	public Vector getReservedList() {
		return TextUtils.toVector(reservedWords);
	}
}
