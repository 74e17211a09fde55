/*
 * Produces a DataValue term for a type keyword, either wrapping given text or generating a random
 * value from a question string. typeTable, from SymbolFactory for a language, classifies the key
 * into a numeric type id that picks the DataValue subclass in each switch. The question
 * constructor splits a section of the question into items that set the key or a range description.
 * It then calls createTermFor without a range or createRangeTerm with one, which reads bounds and
 * draws a value between them. Non-numeric bound texts go through normalizeRefs and
 * ExpressionParser, and unrecognised keys end in an ErrorValue.
 */
package org.garlavio.lookup;

import org.garlavio.config.SessionSettings;
import org.garlavio.datatype.BinaryNumber;
import org.garlavio.datatype.CharValue;
import org.garlavio.datatype.DataValue;
import org.garlavio.datatype.DecimalValue;
import org.garlavio.datatype.DoubleValue;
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
import org.garlavio.layout.flow.ExpressionParser;
import org.garlavio.format.BaseLexer;
import org.garlavio.format.SymbolFactory;
import org.garlavio.parser.RuleParser;

import unnamed.StringDecoder;

public class QuestionFactory {
    private DataValue term;
    private String key;
    /**
     * Shared by all methods here; classify maps a keyword to the numeric type id every switch
     * branches on, and the instance depends on the language given to the constructor.
     */
    private BaseLexer typeTable;

    /**
     * Returns a random value of the key's type inside the bounds read from question, which here is
     * the range description; term starts as an ErrorValue, so a type id no branch handles returns
     * that.
     */
    private DataValue createRangeTerm(String defaultKey, String delimiter,
                                   String question) {
        DataValue term;
        String aboveText;
        String belowText;
        int above;
        int below;
        int within;
        int end;
        int toIndex;
        int from;
        int typeId;
        int position;
        boolean isFloor;
        boolean isCeiled;
        boolean isDynamic;
        String key;

        key = defaultKey;
        term = new ErrorValue(StringDecoder.xorDecode("") + key);

        // determine above-below
        position = 0;
        toIndex = question.length();
        aboveText = "";
        belowText = "";
        isFloor = false;
        isCeiled = false;
        within = question.indexOf(delimiter, position);
        from = question.indexOf("", position);
        // Text before the split point becomes aboveText, which later sets the lower bound below;
        // an '=' as the character after that point makes the lower bound inclusive.
        if (-1 != from && from < within) {
            aboveText = question.substring(0, from);
            if ('=' == question.charAt(from + 1))
                isFloor = true;
            from = question.indexOf("", within + 1);
        }

        // Text after a split point lying past within becomes belowText, which sets the upper bound
        // above; an '=' there makes the upper bound inclusive and is skipped so it is not part of
        // the text.
        if (-1 != from && from > within) {
            if ('=' == question.charAt(from + 1)) {
                isCeiled = true;
                from += 1;
            }
            belowText = question.substring(from + 1);
        }

        // check range definition
        isDynamic = true;
        // With neither bound text found, the text past within is normalized, evaluated as one
        // expression and used for both bounds, both inclusive: a result of 7 gives the range 7 to
        // 7.
        if (aboveText.equals("") && belowText.equals("")) {

            // assuming equality
            end = question.indexOf("", within);
            String branchName = question.substring(end + 1);
            branchName = normalizeRefs(branchName);
            ExpressionParser parser = new ExpressionParser(branchName);
            DataValue branchValue = parser.evaluate();
            aboveText = belowText = branchValue.toString();

            isCeiled = true;
            isFloor = true;

            isDynamic = false;
        }

        // debug
        if (SessionSettings.debugMode)
            System.out.println(StringDecoder.xorDecode("") + aboveText
                    + StringDecoder.xorDecode("") + belowText);

        // check classification and go further
        typeId = typeTable.classify(key);

        // These integer-type ids each get a fixed default range in the switch below, e.g. id 15
        // gives -100 to 100 and id 5 gives 32 to 126; given bound texts then replace the defaults.
        if (15 == typeId
                || 16 == typeId
                || 17 == typeId
                || 11 == typeId
                || 12 == typeId
                || 13 == typeId
                || 5 == typeId) {

            // Preset before the switch; every listed id has its own case, and id 16 sets the same
            // values again.
            below = -1000;
            above = 1000;
            switch (typeId) {
            // setup range

            case 16:
                below = -1000;
                above = 1000;
                break;

            case 17:
                below = -10000;
                above = 10000;
                break;

            case 15:
                below = -100;
                above = 100;
                break;

            case 11:
                below = 0;
                above = 100;
                break;

            case 12:
                below = 0;
                above = 1000;
                break;

            case 13:
                below = 0;
                above = 10000;
                break;

            case 5:
                below = 32;
                above = 126;
                break;
            }

            // normalization
            if (!aboveText.equals("")) {

                // try to get from floating point value
                try {
                    // A numeric text is truncated toward zero by the cast, so "3.9" gives 3,
                    // "-3.9" gives -3 and "1e2" gives 100.
                    below = (int) Double.parseDouble(aboveText);
                } catch (NumberFormatException e) {

                    // otherwise, assume it is reference and evaluate it
                    aboveText = normalizeRefs(aboveText);
                    ExpressionParser parser = new ExpressionParser(aboveText);
                    DataValue aboveValue = parser.evaluate();
                    below = aboveValue.toInt();
                }
                // An exclusive lower bound is raised by one: aboveText "5" without '=' gives below
                // 6.
                if (!isFloor)
                    below++;
            }
            if (!belowText.equals("")) {

                // try to get from floating point value
                try {
                    above = (int) Double.parseDouble(belowText);
                } catch (NumberFormatException e) {

                    // otherwise, assume it is reference and evaluate it
                    belowText = normalizeRefs(belowText);
                    ExpressionParser parser = new ExpressionParser(belowText);
                    DataValue belowValue = parser.evaluate();
                    above = belowValue.toInt();
                }
                // Likewise an exclusive upper bound is lowered by one, so "10" without '=' gives
                // above 9.
                if (!isCeiled)
                    above--;
            }

            // debug
            if (SessionSettings.debugMode)
                System.out.println(StringDecoder.xorDecode("") + below
                        + StringDecoder.xorDecode("") + above);

            // The random value comes back as text and createOfType turns it into the value class
            // for typeId.
            String randomText = BinaryNumber.randomInRange(below, above);
            term = DataValue.createOfType(randomText, typeId);
        } else if (21 == typeId
                || 22 == typeId
                || 23 == typeId) {
            // Decimal ids get -100 to 100 with 1 digit for 21, -1000 to 1000 with 2 for 22 and
            // -10000 to 10000 with 3 for 23.
            double below2 = -1000;
            double above2 = 1000;
            double step2 = 1;
            int digits = 2;

            // setup
            if (21 == typeId) {
                below2 = -100;
                above2 = 100;
                digits = 1;
            } else if (22 == typeId) {
                below2 = -1000;
                above2 = 1000;
                digits = 2;
            } else if (23 == typeId) {
                below2 = -10000;
                above2 = 10000;
                digits = 3;
            }

            // setup step
            position = 0;
            // step2 ends as 10 to the minus digits, e.g. 2 digits give 1 / 10 / 10 = 0.01, the
            // smallest change at that precision.
            while (position < digits) {
                step2 /= 10.0;
                position++;
            }

            // normalize
            if (!aboveText.equals("")) {

                // try to get from floating point value
                try {
                    below2 = (double) Double.parseDouble(aboveText);
                } catch (NumberFormatException e) {

                    // otherwise, assume it is reference and evaluate it
                    aboveText = normalizeRefs(aboveText);
                    ExpressionParser parser = new ExpressionParser(aboveText);
                    DataValue aboveValue = parser.evaluate();
                    below2 = aboveValue.toDouble();
                }

                // Exclusive decimal bounds move inward by one step: lower text "1" without '=' and
                // 2 digits give about 1.01, as the sum is floating point.
                if (!isFloor)
                    below2 += step2;
                if (aboveText.indexOf("") != -1)
                    isDynamic = false;
            }

            if (!belowText.equals("")) {
                try {
                    above2 = (double) Double.parseDouble(belowText);
                } catch (NumberFormatException e) {

                    // otherwise, assume it is reference and evaluate it
                    belowText = normalizeRefs(belowText);
                    ExpressionParser parser = new ExpressionParser(belowText);
                    DataValue belowValue = parser.evaluate();
                    above2 = belowValue.toDouble();
                }
                // The upper bound moves down by step2 the same way, e.g. "5" becomes about 4.99
                // with 2 digits.
                if (!isCeiled)
                    above2 -= step2;
                if (belowText.indexOf("") != -1)
                    isDynamic = false;
            }

            // debug
            if (SessionSettings.debugMode)
                System.out.println(StringDecoder.xorDecode("") + below2
                        + StringDecoder.xorDecode("") + above2);

            // randomDecimal gets the bounds and digit count and returns text that createOfType
            // converts for typeId.
            String decimal = DecimalValue.randomDecimal(below2, above2, digits);
            if (isDynamic) {
                toIndex = decimal.indexOf("");
                if (-1 != toIndex)
                    decimal = decimal.substring(0, toIndex);
            }
            term = DataValue.createOfType(decimal, typeId);
        } else if (1 == typeId) {
            term = new LogicalValue(LogicalValue.randomBooleanText());
        }

        // otherwise default is fine
        return term;
    }

    /**
     * Copies expression character by character, wrapping each uppercase R and the digits after it
     * in angle brackets: "R12+3" becomes "<R12>+3", a lone R becomes "<R>", and a lowercase r is
     * copied as is. ExpressionParser receives this form.
     */
    private String normalizeRefs(String expression) {
        char chr;
        int position;
        int toIndex;
        int end;
        String result;

        // split symbols and wrap references (R followed by digits) in angle brackets
        position = 0;
        toIndex = expression.length();
        result = "";
        while (position < toIndex) {
            chr = expression.charAt(position);
            if ('R' == chr) {
                result += '<';
                end = position + 1;
                while (end < toIndex
                        && Character.isDigit(expression.charAt(end)))
                    end++;
                result += expression.substring(position, end) + '>';
                position = end;
            } else {
                result += chr;
                position += 1;
            }
        }
        return result.toString();
    }

    /**
     * Wraps value in the DataValue subclass chosen by the key's type id, leaving parsing of value
     * to that class; ids with no case here, 25 included, give an ErrorValue holding value.
     */
    public QuestionFactory(String key, String value, int language) {
        int type;

        // keep stuff and check string
        this.key = key;
        typeTable = SymbolFactory.getInstance(language);
        type = typeTable.classify(this.key);

        // setup term with given value
        switch (type) {
        case 1:
            term = new LogicalValue(value);
            break;
        case 21:
            term = new FloatValue(value);
            break;
        case 16:
            term = new IntegerValue(value);
            break;
        case 15:
            term = new NarrowIntegerValue(value);
            break;
        case 17:
            term = new WideIntegerValue(value);
            break;
        case 5:
            term = new CharValue(value);
            break;
        case 23:
            term = new DoubleValue(value);
            break;
        case 22:
            term = new DoubleValue2(value);
            break;
	    case 11:
	        term = new SmallInteger(value);
	        break;
	    case 13:
	        term = new MediumInteger(value);
	        break;
	    case 12:
	        term = new PositiveIntegerValue(value);
	        break;
        default:
            term = new ErrorValue(value);
            break;
        }
    }

    public DataValue getTerm() {
        return term;
    }

    /**
     * Reads key and range from question and generates term with them; the default language's
     * typeTable classifies every key here.
     */
    public QuestionFactory(String question, String defaultKey) {
        int toIndex;
        int from;
        int itemCount;
        int position;
        int value;
        String item;
        String rangeText;
        String rangeDesc;
        String unknownTerm;

        // setup
        typeTable  = SymbolFactory.getInstance(SessionSettings.defaultLanguage);
        // unknownTerm keeps the opening keyword as the fallback key for both branches below.
        unknownTerm = typeTable.getOpening();
        key = unknownTerm;

        // init arguments
        if ((from = question.indexOf("", 0)) != -1) {

            // find the end of the range definition
            if ((toIndex = question.indexOf("", from + 1)) == -1)
                toIndex = question.length() - 1;

            // extract the inner range definition
            rangeText = question.substring(from + 1, toIndex);

            // debug
            if (SessionSettings.debugMode)
                System.out.println(StringDecoder.xorDecode("") + rangeText);

            // split type and range definition
            position = 0;
            itemCount = rangeText.length();
            rangeDesc = "";
            // defaultKey counts only when non-null and known to typeTable; otherwise the opening
            // keyword is used, and items below may still override it.
            if (null != defaultKey && typeTable.containsKeyword(defaultKey))
                key = defaultKey;
            else
                key = typeTable.getOpening();
            // Each pass slices one item up to the next split point or the end; a keyword item sets
            // key, a flagged item sets a key built from its leading integer, and anything else
            // becomes rangeDesc, so only the last such item is kept.
            while (position < itemCount) {
                toIndex = rangeText.indexOf("", position + 1);
                if (-1 == toIndex)
                    toIndex = itemCount;

                // "slices" and then check for flags
                item = rangeText.substring(position, toIndex);

                // debug
                if (SessionSettings.debugMode)
                    System.out.println(StringDecoder.xorDecode("") + item);

                // for flags, extract values and setup parameters
                if (typeTable.containsKeyword(item))
                    key = item;
                else if (item.startsWith(StringDecoder.xorDecode(""))) {
                    value = RuleParser.parseLeadingInt(item);
                    key = String.format(StringDecoder.xorDecode(""), value);
                } else
                    rangeDesc = item;

                // jumps to the end of the current parameter
                position += item.length() + 1;
            }

            // now, we have key and range parameters
            if (rangeDesc.equals(""))
                term = createTermFor(key);
            else {

                // parses the range parameters to obtain values
                value = RuleParser.parseLeadingInt(question);
                // The integer read from the start of the whole question, not from the item, is
                // appended to decoded text and passed as the delimiter whose position
                // createRangeTerm uses.
                term = createRangeTerm(key, StringDecoder.xorDecode("")
                        + value, rangeDesc);
            }
        } else {

            // if nothing specified, default will do
            // checks whether there is some default or not
            if (null != defaultKey && typeTable.containsKeyword(defaultKey))
                key = defaultKey;
            else
                key = unknownTerm;
            // Without a section in question, term is a random value of the chosen key's type with
            // no range.
            term = createTermFor(key);
        }
    }

    public String getKey() {
        return key;
    }

    public static void main(String[] args) {
    }

    /**
     * Draws a random value with each type's own generator; id 25 breaks out early and keeps the
     * initial ErrorValue naming the key, the same result as an unknown id.
     */
    private DataValue createTermFor(String key) {
        DataValue term;

        // fallback for unknown data types
        term = new ErrorValue(StringDecoder.xorDecode("") + key);

        // setup term with a random value of the classified type
        switch (typeTable.classify(key)) {
        case 1:
            term = new LogicalValue(LogicalValue.randomBooleanText());
            break;
        case 21:
            term = new FloatValue(FloatValue.randomFloat());
            break;
        case 16:
            term = new IntegerValue(IntegerValue.randomValue());
            break;
        case 15:
            term = new NarrowIntegerValue(NarrowIntegerValue.randomValue());
            break;
        case 17:
            term = new WideIntegerValue(WideIntegerValue.randomValue());
            break;
        case 5:
            term = new CharValue(CharValue.randomPrintable());
            break;
        case 23:
            term = new DoubleValue(DoubleValue.randomDouble());
            break;
        case 22:
            term = new DoubleValue2(DoubleValue2.randomDecimal());
            break;
	    case 25:
	        break;
	    case 11:
	        term = new SmallInteger(SmallInteger.randomBelow100());
	        break;
	    case 13:
	        term = new MediumInteger(MediumInteger.randomBelow10000());
	        break;
	    case 12:
	        term = new PositiveIntegerValue(PositiveIntegerValue.randomValue());
	        break;
        default:
            term = new ErrorValue(StringDecoder.xorDecode("") + key);
            break;
        }
        return term;
    }
}
