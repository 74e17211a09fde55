/*
 * Supplies one language's rules to the shared tokenizer base: two token tables handed to the base
 * constructor, extra escape and identifier rules, and lookups keyed by integer type ids. The ids
 * group into 1, 5, 11–13, 15–17 and 21–23, and one id set drives createDefault, classify,
 * getTokenName, convertType and compareValues, so a new type must be added to all of them
 * together. classify turns a type word into an id, and 25 means no match. The other methods build
 * output text by joining their arguments with fixed pieces in a StringBuffer.
 */
package org.garlavio.syntax;

import java.util.Vector;

import org.garlavio.engine.exec.ProgramCompiler;
import org.garlavio.engine.exec.Translator;
import org.garlavio.calc.operators.DivisionOperator;
import org.garlavio.calc.operators.IntegerOperation;
import org.garlavio.expression.operator.Assignable;
import org.garlavio.core.source.Question;
import org.garlavio.core.tape.Tape;
import org.garlavio.core.ui.Scope;
import org.garlavio.core.ui.ValuePool;
import org.garlavio.core.ui.WordLists;
import org.garlavio.core.result.BooleanValue;
import org.garlavio.core.result.CharValue;
import org.garlavio.core.result.Diagnostic;
import org.garlavio.core.result.DoubleValue;
import org.garlavio.core.result.ErrorValue;
import org.garlavio.core.result.RealValue;
import org.garlavio.core.result.MediumIntValue;
import org.garlavio.core.result.ShortValue;
import org.garlavio.core.result.SmallIntValue;
import org.garlavio.core.result.IntValue;
import org.garlavio.core.result.WordValue;
import org.garlavio.core.result.TinyValue;
import org.garlavio.core.result.Value;
import org.garlavio.quiz.Item;
import org.garlavio.quiz.StringUtils;

import unnamed.StringDecoder;

public class TokenFormatter extends TokenizerBase
{
	/**
	 * Nine entries, passed to the base constructor as its second argument.
	 */
	private static final String primaryTokens[] = {
		StringDecoder.unscramble(""),
		StringDecoder.unscramble(""),
		StringDecoder.unscramble(""),
		StringDecoder.unscramble(""),
		StringDecoder.unscramble(""),
		StringDecoder.unscramble(""),
		StringDecoder.unscramble(""),
		StringDecoder.unscramble(""),
		StringDecoder.unscramble(""),
	};

	/**
	 * Passed to the base constructor as its first argument; unlike primaryTokens it is not final,
	 * so the static array reference can be reassigned.
	 */
	private static String tokenNames2[] = {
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
		"",
		StringDecoder.unscramble(""),
		"",
		StringDecoder.unscramble(""),
		"",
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
		StringDecoder.unscramble(""),
		StringDecoder.unscramble(""),
		StringDecoder.unscramble(""),
		StringDecoder.unscramble(""),
		StringDecoder.unscramble(""),
		StringDecoder.unscramble(""),
		"",
		StringDecoder.unscramble(""),
		StringDecoder.unscramble("")
	};

	public TokenFormatter()
	{
		// The base class receives the two tables in this order: names first, then the primary
		// tokens.
		super(tokenNames2, primaryTokens);
	}

	/**
	 * The base class's escapes are checked first, so this method only adds to them and never
	 * rejects what the base accepts.
	 */
	public boolean isEscape(String token)
	{
		if (super.isEscape(token))
			return true;

		// The first character is read before the length test, so token must be non-empty; a lone
		// backslash passes the first test and returns false on the length test.
		if (token.charAt(0) != '\\' || token.length() < 2)
			return false;

		switch (token.charAt(1))
		{
			case 'a': // alert
			case 'v': // vertical tab

				// Only the exact two-character form counts, so a backslash followed by 'a' is an
				// escape, but the same pair followed by any more characters returns false.
				if (token.length() == 2)
					return true;
	
				return false;

			default :
				return false;
		}
	}

	/**
	 * A fresh Translator is built on every call from the given scope and pool and from the item's
	 * stripPrefix() text.
	 */
	public ProgramCompiler createSource(Scope scope, ValuePool pool, Item q) {
		return new Translator(scope, pool, q.stripPrefix());
	}

	/**
	 * Appends three entries to the caller's vector without clearing it, so calling it twice adds
	 * them twice.
	 */
	public void reset(Vector expr)
	{
		expr.addElement(StringDecoder.unscramble(""));
		expr.addElement(StringDecoder.unscramble(""));
		expr.addElement(StringDecoder.unscramble(""));
	}

	/**
	 * Ids with no case here get an ErrorValue; this includes 23 and 25, even though convertType
	 * and compareValues do handle 23.
	 */
	protected Value createDefault(int type)
	{
		Value result = new ErrorValue("","");

		switch (type)
		{
			case 1:
				result = new BooleanValue(false);
				break;
			case 5:
				result = new CharValue((char) 0);
				break;
			case 11:
				result = new TinyValue(0);
				break;
			case 12:
				result = new IntValue(0);
				break;
			case 13:
				result = new WordValue(0);
				break;
			case 15:
				result = new SmallIntValue(0);
				break;
			case 16:
				result = new MediumIntValue(0);
				break;
			case 17:
				result = new ShortValue(0);
				break;
			case 21:
				result = new RealValue(0.0F);
				break;
			case 22:
				result = new DoubleValue(0.0);
				break;
		}

		return result;
	}

	/**
	 * The result is the token placed between two fixed pieces.
	 */
	public String prefixWith(String token, String text)
	{
		return new StringBuffer(StringDecoder.unscramble("")).append(token).append(StringDecoder.unscramble("")).toString();
	}

	public static void main(String argv[]) {}

	/**
	 * '@' is accepted as the first character of an identifier; every other character is decided by
	 * the base class.
	 */
	public boolean isIdentStart(char ch)
	{
		if (ch == '@')
			return true;

		return super.isIdentStart(ch);
	}

	/**
	 * The destination type comes from the variable's lookupDetails() and the source type from
	 * getTypeId(); the nested switch sets ok and an error text. Any pair not listed, such as an
	 * unknown id on either side, leaves ok false and the error text empty.
	 */
	public Value convertType(Assignable ident, Value source, boolean forReturn)
	{
		Value result;
		int dest = ident.getVariable().lookupDetails();
		int type = source.getTypeId();
		String error = "";
		boolean ok = false;

		// which source types may be assigned to the destination type
		switch (dest)
		{
			// Destination 1 takes only source 1; every other listed source is rejected.
			case 1:
				switch (type)
				{
					case 1:
						ok = true;
						break;
					case 5:
						ok = false;
						error = "";
						break;
					case 11:
					case 12:
					case 13:
						ok = false;
						error = "";
						break;
					case 15:
					case 16:
					case 17:
						ok = false;
						error = "";
						break;
					case 21:
					case 22:
					case 23:
						ok = false;
						error = "";
						break;
				}
				break;
			// Destination 5 takes only source 5.
			case 5:
				switch (type)
				{
					case 1:
						ok = false;
						error = "";
						break;
					case 5:
						ok = true;
						break;
					case 11:
					case 12:
					case 13:
						ok = false;
						error = "";
						break;
					case 15:
					case 16:
					case 17:
						ok = false;
						error = "";
						break;
					case 21:
					case 22:
					case 23:
						ok = false;
						error = "";
						break;
				}
				break;
			// Destinations 11–13 take 5 and 11–13 without checks, and take 15–17 only when the
			// value is not negative. They reject 1 and 21–23.
			case 11:
			case 12:
			case 13:
				switch (type)
				{
					case 1:
						ok = false;
						error = "";
						break;
					case 5:
						ok = true;
						break;
					case 11:
					case 12:
					case 13:
						ok = true;
						break;
					case 15:
					case 16:
					case 17:
						// Worked case: destination 12 with a source of type 16 whose toInt() is -3
						// is rejected; the same source holding 4 is accepted. The inner break
						// leaves the switch before ok is set to true.
						if (source.toInt() < 0)
						{
							ok = false;
							error = "";
							break;
						}
						ok = true;
						break;
					case 21:
					case 22:
					case 23:
						ok = false;
						error = "";
						break;
				}
				break;
			// Destinations 15–17 take every integer group with no sign check, so the non-negative
			// rule applies in one direction only.
			case 15:
			case 16:
			case 17:
				switch (type)
				{
					case 1:
						ok = false;
						error = "";
						break;
					case 5:
						ok = true;
						break;
					case 11:
					case 12:
					case 13:
						ok = true;
						break;
					case 15:
					case 16:
					case 17:
						ok = true;
						break;
					case 21:
					case 22:
					case 23:
						ok = false;
						error = "";
						break;
				}
				break;
			// Destinations 21–23 accept every source except type 1.
			case 21:
			case 22:
			case 23:
				switch (type)
				{
					case 1:
						ok = false;
						error = "";
						break;
					case 5:
						ok = true;
						break;
					case 11:
					case 12:
					case 13:
						ok = true;
						break;
					case 15:
					case 16:
					case 17:
						ok = true;
						break;
					case 21:
					case 22:
					case 23:
						ok = true;
						break;
				}
				break;
		}
	
		if (ok)
		{
			String variableTypeKey = ident.getVariable().getKey();
			// An accepted value is rebuilt by parsing the source's text under the variable's key,
			// not by reusing the source object, so the result has the destination's type.
			result = Value.parseTyped(source.getText(), variableTypeKey);
		}
		else
		{
			result = new ErrorValue(error);
		}
	
		return result;
	}

	/**
	 * Each call returns a new DivisionOperator.
	 */
	public IntegerOperation getTokenizer()
	{
		return new DivisionOperator();
	}

	/**
	 * An id with no case falls back to getLabel(); id 25, the classify fallback, maps to an empty
	 * name.
	 */
	public String getTokenName(int id)
	{
		String result = getLabel();

		switch (id)
		{
			case 1:
				result = StringDecoder.unscramble("");
				break;
			case 5:
				result = StringDecoder.unscramble("");
				break;
			case 11:
				result = StringDecoder.unscramble("");
				break;
			case 12:
				result = StringDecoder.unscramble("");
				break;
			case 13:
				result = StringDecoder.unscramble("");
				break;
			case 15:
				result = StringDecoder.unscramble("");
				break;
			case 16:
				result = StringDecoder.unscramble("");
				break;
			case 17:
				result = StringDecoder.unscramble("");
				break;
			case 21:
				result = StringDecoder.unscramble("");
				break;
			case 22:
				result = StringDecoder.unscramble("");
				break;
			case 25:
				result = "";
				break;
		}
	
		return result;
	}

	/**
	 * Every result is a Diagnostic, never null. It starts as a plain note, so ids not listed on
	 * either side give a plain note.
	 */
	public Diagnostic compareValues(int left, int right)
	{
		Diagnostic error = Diagnostic.createNote();
	
		switch (left)
		{
			case 1:
				switch (right)
				{
					case 1:
						error = Diagnostic.createNote();
						break;
					case 5:
						error = Diagnostic.createSyntaxError("");
						break;
					case 11: case 12: case 13:
						error = Diagnostic.createSyntaxError("");
						break;
					case 15: case 16: case 17:
						error = Diagnostic.createSyntaxError("");
						break;
					case 21: case 22: case 23:
						error = Diagnostic.createSyntaxError("");
						break;
				}
				break;
			case 5:
				switch (right)
				{
					case 1:
						error = Diagnostic.createSyntaxError("");
						break;
					case 5:
						error = Diagnostic.createNote();
						break;
					case 11: case 12: case 13:
						error = Diagnostic.createSyntaxError("");
						break;
					case 15: case 16: case 17:
						error = Diagnostic.createSyntaxError("");
						break;
					case 21: case 22: case 23:
						error = Diagnostic.createSyntaxError("");
						break;
				}
				break;
			// Mixing 11–13 with 15–17 gives a warning in either order. Here a right side of 5
			// gives a note with text, and 21–23 on the right is a syntax error.
			case 11: case 12: case 13:
				switch (right)
				{
					case 1:
						error = Diagnostic.createSyntaxError("");
						break;
					case 5:
						error = Diagnostic.createNote("");
						break;
					case 11: case 12: case 13:
						error = Diagnostic.createNote();
						break;
					case 15: case 16: case 17:
						error = Diagnostic.createWarning("");
						break;
					case 21: case 22: case 23:
						error = Diagnostic.createSyntaxError("");
						break;
				}
				break;
			case 15: case 16: case 17:
				switch (right)
				{
					case 1:
						error = Diagnostic.createSyntaxError("");
						break;
					case 5:
						error = Diagnostic.createNote("");
						break;
					case 11: case 12: case 13:
						error = Diagnostic.createWarning("");
						break;
					case 15: case 16: case 17:
						error = Diagnostic.createNote();
						break;
					case 21: case 22: case 23:
						error = Diagnostic.createSyntaxError("");
						break;
				}
				break;
			// With 21–23 on the left, every right side except 1 gives a note. Reversed, with 11–13
			// or 15–17 on the left and 21–23 on the right, the result is a syntax error, so
			// swapping the operands can change the outcome.
			case 21: case 22: case 23:
				switch (right)
				{
					case 1:
						error = Diagnostic.createSyntaxError("");
						break;
					case 5:
						error = Diagnostic.createNote(StringDecoder.unscramble(""));
						break;
					case 11: case 12: case 13:
						error = Diagnostic.createNote("");
						break;
					case 15: case 16: case 17:
						error = Diagnostic.createNote("");
						break;
					case 21: case 22: case 23:
						error = Diagnostic.createNote();
						break;
				}
				break;
		}
	
		return error;
	}


	/**
	 * code picks the layout. 0 keeps only raw2 between two pieces, 3 only value and option, 2 adds
	 * raw1 before value, 4 adds raw1 and raw2. Any other code, such as 1 or a negative one, uses
	 * all four with three separators.
	 */
	public String formatSequence(String raw1, String name, String raw2, String value, String option, int code)
	{
		String result;

		switch (code)
		{
			case 0:
				result = new StringBuffer().append(StringDecoder.unscramble("")).append(raw2)
				.append(StringDecoder.unscramble("")).toString();
				break;
			case 2:
				result = new StringBuffer().append(raw1).append(StringDecoder.unscramble(""))
				.append(value).append(option).toString();
				break;
			case 3:
				result = new StringBuffer().append(value).append(option).toString();
				break;
			case 4:
				result = new StringBuffer().append(raw1).append(StringDecoder.unscramble(""))
				.append(raw2).append(StringDecoder.unscramble("")).append(value).append(option).toString();
				break;
			default:
				result = new StringBuffer().append(raw1).append(StringDecoder.unscramble(""))
				.append(StringDecoder.unscramble("")).append(raw2).append(StringDecoder.unscramble(""))
				.append(value).append(option).toString();
				break;
		}

		return result;
	}

	public String joinThree(String raw1, String raw2, String op)
	{
		String result = "";

		// A case-insensitive match on op decides whether raw1 is left out; in both branches raw2
		// sits between fixed pieces.
		if (op.equalsIgnoreCase(StringDecoder.unscramble("")))
		{
			result = new StringBuffer().append(StringDecoder.unscramble("")).append(raw2).append(StringDecoder.unscramble("")).toString();
		}
		else
		{
			result = new StringBuffer().append(raw1).append(StringDecoder.unscramble(""))
			.append(raw2).append(StringDecoder.unscramble("")).toString();
		}

		return result;
	}

	/**
	 * The input is consumed one token at a time from the front; each pass removes the token's
	 * length and trims again, so StringUtils.nextToken must return a non-empty token for non-empty
	 * input or the loop does not advance.
	 */
	public String normalize(String value)
	{
		String result = "";
		boolean first = false;

		value = value.trim();

		while (value.length() > 0)
		{
			String sub = StringUtils.nextToken(value, 0);

			value = value.substring(sub.length()).trim();
		
			// Tokens starting with either prefix are replaced by a WordLists suggestion for their
			// extracted content. The first flag adds a header piece once, before the first such
			// token only.
			if (sub.startsWith(StringDecoder.unscramble("")) || sub.startsWith(StringDecoder.unscramble("")))
			{
				if (first == false)
				{
					first = true;
					result = new StringBuffer().append(result).append(
						StringDecoder.unscramble("")).toString();
				}

				result = new StringBuffer().append(result).append(
					WordLists.getSuggestion(StringDecoder.unscramble(""), StringUtils.extractContent(sub)))
					.append(StringDecoder.unscramble("")).toString();
			}
			else
			{
				// Tokens that are neither prefixed nor blank add nothing to the result.
				if (sub.trim().equals(""))
				{
					result = new StringBuffer().append(result).append(StringDecoder.unscramble("")).toString();
				}
			}
		}

		return result;
	}

	public String getName()
	{
		return "";
	}

	/**
	 * Comparisons are exact and case-sensitive, and the first match wins; text matching none keeps
	 * 25.
	 */
	public int classify(String text)
	{
		int result = 25;

		if (text.equals(StringDecoder.unscramble("")))
			result = 15;
		else
		if (text.equals(StringDecoder.unscramble("")))
			result = 16;
		else
		if (text.equals(StringDecoder.unscramble("")))
			result = 17;
		else
		if (text.equals(StringDecoder.unscramble("")))
			result = 11;
		else
		if (text.equals(StringDecoder.unscramble("")))
			result = 12;
		else
		if (text.equals(StringDecoder.unscramble("")))
			result = 13;
		else
		if (text.equals(StringDecoder.unscramble("")))
			result = 21;
		else
		if (text.equals(StringDecoder.unscramble("")))
			result = 22;
		else
		if (text.equals(StringDecoder.unscramble("")))
			result = 1;
		else
		if (text.equals(StringDecoder.unscramble("")))
			result = 5;

		return result;
	}

	/**
	 * Fixed answer: trailing input is allowed.
	 */
	public boolean isTrailingAllowed()
	{
		return true;
	}

	/**
	 * Fixed answer: trailing input is not the only form allowed.
	 */
	public boolean isTrailingAllowedOnly()
	{
		return false;
	}


	/**
	 * True only for an exact match with one of six fixed words; any other text, including
	 * different letter case, gives false.
	 */
	public boolean isValidName(String text)
	{
		boolean result = false;

		if (text.equals(StringDecoder.unscramble("")) || text.equals(StringDecoder.unscramble("")))
			result = true;
		else
		if (text.equals(StringDecoder.unscramble("")) || text.equals(StringDecoder.unscramble("")))
			result = true;
		else
		if (text.equals(StringDecoder.unscramble("")) || text.equals(StringDecoder.unscramble("")))
			result = true;

		return result;
	}

	/**
	 * True only for an exact match with one of two fixed values.
	 */
	public boolean isSpecial(String value)
	{
		boolean result = false;
	
		if (value.equals(StringDecoder.unscramble("")))
			result = true;
		else
		if (value.equals(StringDecoder.unscramble("")))
			result = true;

		return result;
	}

	/**
	 * replaceAll reads its first argument as a regular expression, while replace matches literally
	 * and puts getName() in its place. The cleaned word is placed between left and right with
	 * fixed separators.
	 */
	private String formatWithOptions(String left, String right, String word, String data, boolean blank)
	{
		String result = left;
		String cleaned = word.replaceAll(StringDecoder.unscramble(""), "");
		cleaned = cleaned.replace(StringDecoder.unscramble(""), getName());
		result = new StringBuffer().append(result).append(StringDecoder.unscramble(""))
			.append(cleaned).append(StringDecoder.unscramble("")).append(right).toString();

		if (blank)
		{
		// With blank set, non-empty data is appended; empty data appends left and the original
		// word, not the cleaned one.
		if (!data.equals(""))
			result = new StringBuffer().append(result).append(StringDecoder.unscramble("")).append(data).toString();
		else
			result = new StringBuffer().append(result).append(StringDecoder.unscramble("")).append(left).append(word).toString();
		}

		result = new StringBuffer().append(result).append("").toString();

		return result;
	}

	public String quote(String left, String right, String word, String data)
	{
		// quote and quoteWithData differ only in the blank flag, so only quoteWithData can add the
		// data or left-plus-word tail.
		return formatWithOptions(left, right, word, data, false);
	}

	public String quoteWithData(String left, String right, String word, String data)
	{
		return formatWithOptions(left, right, word, data, true);
	}

	public void addDelimiters(Vector expr)
	{
		// The base delimiters go in first, so the three added here always follow them in the
		// vector.
		super.addDelimiters(expr);
		expr.addElement(StringDecoder.unscramble(""));
		expr.addElement(StringDecoder.unscramble(""));
		expr.addElement(StringDecoder.unscramble(""));
	}

	public boolean isDefault()
	{
		// Fixed answer: true.
		return true;
	}

	/**
	 * The side's text comes first, followed by its key between two fixed pieces.
	 */
	public String renderOperator(Tape tape, Question side)
	{
		return new StringBuffer().append((side.getText())).append(StringDecoder.unscramble(""))
				.append(side.getKey()).append(StringDecoder.unscramble("")).toString();
	}
}
