/*
 * Pairs a type name (the key) with a Value of that type. The constructor taking a key, a value and
 * a language classifies the key through that language's model and wraps the given text in the
 * matching Value class. The constructor taking question text reads an optional delimited section,
 * which can give a type name, an indexed key and a range description. It then draws a random value
 * through createTermFor, or through createRangeTerm when a range is given. Every switch relies on
 * the numeric type codes returned by typeTable.classify, and normalizeRefs rewrites references
 * before a bound is evaluated as an expression.
 */
package org.garlavio.core.ui;

import org.garlavio.config.TutorSettings;
import org.garlavio.core.result.BooleanValue;
import org.garlavio.core.result.CharValue;
import org.garlavio.core.result.DoubleValue;
import org.garlavio.core.result.ErrorValue;
import org.garlavio.core.result.IntValue;
import org.garlavio.core.result.IntegerValue;
import org.garlavio.core.result.LongDoubleValue;
import org.garlavio.core.result.MediumIntValue;
import org.garlavio.core.result.NumericValue;
import org.garlavio.core.result.RealValue;
import org.garlavio.core.result.ShortValue;
import org.garlavio.core.result.SmallIntValue;
import org.garlavio.core.result.TinyValue;
import org.garlavio.core.result.Value;
import org.garlavio.core.result.WordValue;
import org.garlavio.layout.ExpressionNode;
import org.garlavio.quiz.StringUtils;
import org.garlavio.syntax.ModelFactory;
import org.garlavio.syntax.TokenizerBase;

import unnamed.StringDecoder;

/**
 * <code>WordEntry</code> is one entry of the word lists: a type name (its
 * name) and a value of that type (its code), given or drawn at random within
 * the range the entry's text defines.
 */
public class WordEntry {
    /**
     * term is the entry's value and key its type name. typeTable is set first in both
     * constructors, because every classify call depends on it.
     */
    private Value term;
    private String key;
    private TokenizerBase typeTable;

    /**
     * The delimiter position splits the range text into a lower-bound part before it and an
     * upper-bound part after it. The ErrorValue set below stays the result for any type code that
     * none of the branches handles.
     */
    private Value createRangeTerm(String defaultKey, String delimiter,
                                   String question) {
        Value term;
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
        term = new ErrorValue(StringDecoder.unscramble("") + key);

        // determine above-below
        position = 0;
        toIndex = question.length();
        aboveText = "";
        belowText = "";
        isFloor = false;
        isCeiled = false;
        // A marker before the delimiter ends the lower-bound text, and an '=' right after it makes
        // the lower bound inclusive. The search then starts again after the delimiter to find the
        // upper bound.
        within = question.indexOf(delimiter, position);
        from = question.indexOf("", position);
        if (-1 != from && from < within) {
            aboveText = question.substring(0, from);
            if ('=' == question.charAt(from + 1))
                isFloor = true;
            from = question.indexOf("", within + 1);
        }

        // A marker after the delimiter starts the upper-bound text, and a following '=' makes that
        // bound inclusive and is skipped. If the first search already landed after the delimiter,
        // the text has no lower part and only the upper bound is set.
        if (-1 != from && from > within) {
            if ('=' == question.charAt(from + 1)) {
                isCeiled = true;
                from += 1;
            }
            belowText = question.substring(from + 1);
        }

        // check range definition
        isDynamic = true;
        // With no bounds, the text after the delimiter is an exact value. It is evaluated and used
        // as both inclusive bounds, and isDynamic is cleared so a decimal result is kept whole.
        if (aboveText.equals("") && belowText.equals("")) {

            // assuming equality
            end = question.indexOf("", within);
            String branchName = question.substring(end + 1);
            branchName = normalizeRefs(branchName);
            ExpressionNode parser = new ExpressionNode(branchName);
            Value branchValue = parser.evaluate();
            aboveText = belowText = branchValue.toString();

            isCeiled = true;
            isFloor = true;

            isDynamic = false;
        }

        // debug
        if (TutorSettings.debugMode)
            System.out.println(StringDecoder.unscramble("") + aboveText
                    + StringDecoder.unscramble("") + belowText);

        // check classification and go further
        typeId = typeTable.classify(key);

        // Integer-like codes share the integer branch. For example, code 15 gives a default range
        // of -100..100 unless the text overrides it.
        if (15 == typeId
                || 16 == typeId
                || 17 == typeId
                || 11 == typeId
                || 12 == typeId
                || 13 == typeId
                || 5 == typeId) {

            // These defaults also serve code 16.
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

            // Code 5, which the constructor maps to CharValue, is bounded to 32..126.
            case 5:
                below = 32;
                above = 126;
                break;
            }

            // normalization
            if (!aboveText.equals("")) {

                // try to get from floating point value
                try {
                    // Numeric text is tried first, and the cast truncates toward zero, so "2.7"
                    // gives 2 and "-2.7" gives -2. Any other text is evaluated as an expression.
                    // An exclusive bound of 3 becomes 4.
                    below = (int) Double.parseDouble(aboveText);
                } catch (NumberFormatException e) {

                    // otherwise, assume it is reference and evaluate it
                    aboveText = normalizeRefs(aboveText);
                    ExpressionNode parser = new ExpressionNode(aboveText);
                    Value aboveValue = parser.evaluate();
                    below = aboveValue.toInt();
                }
                if (!isFloor)
                    below++;
            }
            if (!belowText.equals("")) {

                // try to get from floating point value
                try {
                    // Works like the lower bound; an exclusive upper bound of 10 becomes 9.
                    above = (int) Double.parseDouble(belowText);
                } catch (NumberFormatException e) {

                    // otherwise, assume it is reference and evaluate it
                    belowText = normalizeRefs(belowText);
                    ExpressionNode parser = new ExpressionNode(belowText);
                    Value belowValue = parser.evaluate();
                    above = belowValue.toInt();
                }
                if (!isCeiled)
                    above--;
            }

            // debug
            if (TutorSettings.debugMode)
                System.out.println(StringDecoder.unscramble("") + below
                        + StringDecoder.unscramble("") + above);

            // The drawn text is turned into a value of the same type code.
            String randomText = IntegerValue.randomValue(below, above);
            term = Value.createOfType(randomText, typeId);
        } else if (21 == typeId
                || 22 == typeId
                || 23 == typeId) {
            // Real-valued codes 21, 22 and 23 have default ranges of ±100, ±1000 and ±10000, with
            // 1, 2 and 3 digits.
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
            // step2 becomes 10^-digits, so 2 digits give 0.01; this is how far an exclusive bound
            // moves inward.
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
                    ExpressionNode parser = new ExpressionNode(aboveText);
                    Value aboveValue = parser.evaluate();
                    below2 = aboveValue.toDouble();
                }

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
                    ExpressionNode parser = new ExpressionNode(belowText);
                    Value belowValue = parser.evaluate();
                    above2 = belowValue.toDouble();
                }
                if (!isCeiled)
                    above2 -= step2;
                if (belowText.indexOf("") != -1)
                    isDynamic = false;
            }

            // debug
            if (TutorSettings.debugMode)
                System.out.println(StringDecoder.unscramble("") + below2
                        + StringDecoder.unscramble("") + above2);

            // When isDynamic is still set, the drawn text is cut at the first match of the marker,
            // keeping only the part before it.
            String decimal = NumericValue.randomRounded(below2, above2, digits);
            if (isDynamic) {
                toIndex = decimal.indexOf("");
                if (-1 != toIndex)
                    decimal = decimal.substring(0, toIndex);
            }
            term = Value.createOfType(decimal, typeId);
        } else if (1 == typeId) {
            // Booleans ignore any bounds that were given.
            term = new BooleanValue(BooleanValue.randomBoolean());
        }

        // otherwise default is fine
        return term;
    }

    /**
     * Wraps each 'R' and the digits after it in angle brackets and copies every other character.
     * For example, "R12+3" becomes "<R12>+3", and an 'R' with no digits becomes "<R>".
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

    public WordEntry(String key, String value, int language) {
        int type;

        // keep stuff and check string
        this.key = key;
        // The model has to exist before classify is called on the key.
        typeTable = ModelFactory.modelFor(language);
        type = typeTable.classify(this.key);

        // setup term with given value
        switch (type) {
        case 1:
            term = new BooleanValue(value);
            break;
        case 21:
            term = new RealValue(value);
            break;
        case 16:
            term = new MediumIntValue(value);
            break;
        case 15:
            term = new SmallIntValue(value);
            break;
        case 17:
            term = new ShortValue(value);
            break;
        case 5:
            term = new CharValue(value);
            break;
        case 23:
            term = new LongDoubleValue(value);
            break;
        case 22:
            term = new DoubleValue(value);
            break;
	    case 11:
	        term = new TinyValue(value);
	        break;
	    case 13:
	        term = new WordValue(value);
	        break;
	    case 12:
	        term = new IntValue(value);
	        break;
        // A key the model does not classify gives an ErrorValue that carries the given text.
        default:
            term = new ErrorValue(value);
            break;
        }
    }

    public Value getCode() {
        return term;
    }

    /** the text of the entry's value */
    public String getWord() {
        // Returns the text of the stored value.
        return term.getText();
    }

    public WordEntry(String question, String defaultKey) {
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
        typeTable  = ModelFactory.modelFor(TutorSettings.defaultProgrammingLanguage);
        // The model's label is the fallback key when no type name is found.
        unknownTerm = typeTable.getLabel();
        key = unknownTerm;

        // init arguments
        if ((from = question.indexOf("", 0)) != -1) {

            // find the end of the range definition
            if ((toIndex = question.indexOf("", from + 1)) == -1)
                toIndex = question.length() - 1;

            // extract the inner range definition
            rangeText = question.substring(from + 1, toIndex);

            // debug
            if (TutorSettings.debugMode)
                System.out.println(StringDecoder.unscramble("") + rangeText);

            // split type and range definition
            position = 0;
            // Walks the range text item by item; adding each item's length plus one skips the
            // separator. If no further separator is found, the item runs to the end of the text.
            itemCount = rangeText.length();
            rangeDesc = "";
            // defaultKey is used only when the model knows it.
            if (null != defaultKey && typeTable.containsName(defaultKey))
                key = defaultKey;
            else
                key = typeTable.getLabel();
            while (position < itemCount) {
                toIndex = rangeText.indexOf("", position + 1);
                if (-1 == toIndex)
                    toIndex = itemCount;

                // "slices" and then check for flags
                item = rangeText.substring(position, toIndex);

                // debug
                if (TutorSettings.debugMode)
                    System.out.println(StringDecoder.unscramble("") + item);

                // for flags, extract values and setup parameters
                if (typeTable.containsName(item))
                    key = item;
                else if (item.startsWith(StringDecoder.unscramble(""))) {
                    // An item with the prefix gives an index that is formatted into the key. An
                    // item that is neither a type name nor prefixed becomes the range description,
                    // and a later one replaces an earlier one.
                    value = StringUtils.parseIndex(item);
                    key = String.format(StringDecoder.unscramble(""), value);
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
                value = StringUtils.parseIndex(question);
                // The delimiter passed on is a prefix followed by the index parsed from the whole
                // question.
                term = createRangeTerm(key, StringDecoder.unscramble("")
                        + value, rangeDesc);
            }
        } else {

            // if nothing specified, default will do
            // checks whether there is some default or not
            if (null != defaultKey && typeTable.containsName(defaultKey))
                key = defaultKey;
            else
                key = unknownTerm;
            // Without a section, the entry gets a random value of the default type or of the label
            // type.
            term = createTermFor(key);
        }
    }

    public String getName() {
        return key;
    }

    /**
     * Draws a random value with the type's own generator. A code that no case assigns leaves an
     * ErrorValue naming the key.
     */
    private Value createTermFor(String key) {
        Value term;

        // fallback for unknown data types
        term = new ErrorValue(StringDecoder.unscramble("") + key);

        // setup term with a random value of the classified type
        switch (typeTable.classify(key)) {
        case 1:
            term = new BooleanValue(BooleanValue.randomBoolean());
            break;
        case 21:
            term = new RealValue(RealValue.randomReal());
            break;
        case 16:
            term = new MediumIntValue(MediumIntValue.randomValue());
            break;
        case 15:
            term = new SmallIntValue(SmallIntValue.randomValue());
            break;
        case 17:
            term = new ShortValue(ShortValue.randomShort());
            break;
        case 5:
            term = new CharValue(CharValue.randomChar());
            break;
        case 23:
            term = new LongDoubleValue(LongDoubleValue.randomValue());
            break;
        case 22:
            term = new DoubleValue(DoubleValue.randomValue());
            break;
	    // Code 25 keeps the fallback ErrorValue set above.
	    case 25:
	        break;
	    case 11:
	        term = new TinyValue(TinyValue.randomValue());
	        break;
	    case 13:
	        term = new WordValue(WordValue.randomWord());
	        break;
	    case 12:
	        term = new IntValue(IntValue.randomUnsignedInt());
	        break;
        default:
            term = new ErrorValue(StringDecoder.unscramble("") + key);
            break;
        }
        return term;
    }
}
