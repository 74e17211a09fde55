package org.garlavio.datatype;

import java.lang.reflect.Array;
import org.garlavio.core.result.Result;
import org.garlavio.engine.runtime.context.Context;
import org.garlavio.attribute.Attribute;
import org.garlavio.attribute.Tokenizer;
import org.garlavio.attribute.SingleQuotedToken;
import unnamed.StringDecoder;

/**
 * A character value
 */
public class CharValue extends BinaryNumber implements Cloneable
{

 
    /**
     * Upper bound of the range for printable characters
     */
    public static final int MAX_PRINTABLE_VALUE = 0x7E;
    
    /**
     * Excluded printable characters
     */
    private static final int[] EXCLUDED_CODES = {};
    
    /**
     * Offset of printable characters in the ASCII table
     */
    public static final int MAX_PRINTABLE = 0x20;
    
    /**
     * Type identifier
     */
    public static final int TYPE_ID = 5;

    /**
     * Constructs a new character value
     */
    public CharValue(char c)
    {
        super(StringDecoder.xorDecode("") + c + StringDecoder.xorDecode(""), TYPE_ID);
    }
    
    /**
     * Constructs a new character value
     */
    public CharValue(String text)
    {
        // The text is stored unchecked, but toInt later reads index 1, so a text shorter than two
        // characters makes toInt throw StringIndexOutOfBoundsException.
        super(text, TYPE_ID);
    }
    
    public Object clone ()
    {
        return (CharValue)super.clone();
    }
    
    public int toInt()
    {
        char c = this.text.charAt(1);
        int code;
         {
            // Letters and digits are classified through Character.getType, so non-ASCII letters
            // and digits also reach the first three cases.
            switch (Character.getType(c))
            {
            case Character.UPPERCASE_LETTER:
                // 'A' + c - 'A' reduces to c itself, so 'Q' yields 0x51 and an accented capital
                // yields its Unicode code.
                code = 'A' + c - 'A';
                break;
            case Character.LOWERCASE_LETTER:
                code = 'a' + c - 'a';
                break;
            // Any Unicode decimal digit lands here and yields its own code, so '7' gives 0x37.
            case Character.DECIMAL_DIGIT_NUMBER:
                code = '0' + c - '0';
                break;
            default:
                // Characters of other Unicode categories, such as the space separator or the
                // currency sign '$', are matched one by one against the printable ASCII
                // punctuation.
                switch (c)
                {
                case ' ':
                    code = 0x20;
                    break;
                case '!':
                    code = 0x21;
                    break;
                case '"':
                    code = 0x22;
                    break;
                case '#':
                    code = 0x23;
                    break;
                case '$':
                    code = 0x24;
                    break;
                case '%':
                    code = 0x25;
                    break;
                case '&':
                    code = 0x26;
                    break;
                case '\'':
                    code = 0x27;
                    break;
                case '(':
                    code = 0x28;
                    break;
                case ')':
                    code = 0x29;
                    break;
                case '*':
                    code = 0x2A;
                    break;
                case '+':
                    code = 0x2B;
                    break;
                case ',':
                    code = 0x2C;
                    break;
                case '-':
                    code = 0x2D;
                    break;
                case '.':
                    code = 0x2E;
                    break;
                case '/':
                    code = 0x2F;
                    break;
                case ':':
                    code = 0x3A;
                    break;
                case ';':
                    code = 0x3B;
                    break;
                case '<':
                    code = 0x3C;
                    break;
                case '=':
                    code = 0x3D;
                    break;
                case '>':
                    code = 0x3E;
                    break;
                case '?':
                    code = 0x3F;
                    break;
                case '@':
                    code = 0x40;
                    break;
                case '[':
                    code = 0x5B;
                    break;
                case '\\':
                    code = 0x5C;
                    break;
                case ']':
                    code = 0x5D;
                    break;
                case '^':
                    code = 0x5E;
                    break;
                case '_':
                    code = 0x5F;
                    break;
                case '`':
                    code = 0x60;
                    break;
                case '{':
                    code = 0x7B;
                    break;
                case '|':
                    code = 0x7C;
                    break;
                case '}':
                    code = 0x7D;
                    break;
                case '~':
                    code = MAX_PRINTABLE_VALUE;
                    break;
                default:
                    // Control characters and any unlisted symbol fall through to 0, which isTrue
                    // reports as false.
                    code = 0;
                }
            }
        }
        return code;
    }

 	public boolean isTrue()
    {
        // A character counts as true exactly when toInt gives a nonzero code, so every letter,
        // digit or listed punctuation mark is true.
        int x = toInt();
        if (x != 0)
            return true;
        return false;
    }
 
	public double toDouble()
    {
        return toInt();
    }
 	
 	
 	public String describeType()
 	{
 		return StringDecoder.xorDecode("");
 	}
  
    /**
     * Evaluates a character assignment
     */
    public Result createResult(String variable, String value, Context context)
    {
        Result result = new Result(variable, value);
        Attribute attr;
        
        // STEP: Parse the attribute.
        attr = Tokenizer.nextToken(value);
        // Only the first token of value is examined here; a value that does not start with a
        // single-quoted token is rejected before any comparison.
        if (!(attr instanceof SingleQuotedToken))
        {
            result.setMessage(StringDecoder.xorDecode(""));
            return result;
        }
        
        // When isOpen reports false, the token's own text becomes the message and the value is
        // never compared.
        if (!attr.isOpen())
        {
            result.setMessage(attr.getText());
            return result;
        }

        String s = attr.getToken();
        // Removes as many leading characters from value as the token has and trims what is left;
        // any non-blank remainder is reported below as extraneous.
        String cv = value.substring(s.length()).trim();
        
        // STEP: Check for extraneous tokens.
        if (cv.length() > 0)
        {
            result.setMessage(StringDecoder.xorDecode("") + cv);
            return result;
        }
        
        // STEP: Check if the values agree.
        // Ignore the data type if the value is the same.
        boolean same = s.equals(text);
        // An exact match stores the value with no message, which is the only path that calls
        // setValue.
        if (same)
        {
            result.setValue(value);
            return result;
        }
        
        // STEP: Compare the values again ignoring differences in case.
        same = s.equalsIgnoreCase(text);
        // A token that differs from the stored text only in letter case gets its own message
        // rather than being accepted.
        if (same)
        {
            result.setMessage(StringDecoder.xorDecode(""));
            return result;
        }
        
        // STEP: The values are different.
        result.setMessage(StringDecoder.xorDecode(""));
        return result;
    }
    
        /**
     * Returns a random character as a string
     */
    public static String randomPrintable()
    {
        int n;
        boolean excluded;
        int nExcludedCodes = Array.getLength(EXCLUDED_CODES);
       while (true) 
        {
            // Math.random() lies in [0, 1), so the product ranges over 0 to 94 and n over 0x20 to
            // 0x7E; for example 0.5 gives 32 + 47 = 79.
            n = MAX_PRINTABLE + (int)(Math.random() * (MAX_PRINTABLE_VALUE - MAX_PRINTABLE + 1));        
           excluded = false;
            System.out.println(StringDecoder.xorDecode("") + n);
            // A linear scan of the exclusion table; a hit sends the loop back to draw again, and
            // with the table empty as declared the first draw is always kept.
            for (int j = 0; j < nExcludedCodes; ++j)
                if (n == EXCLUDED_CODES[j])
                {
                    excluded = true;
                    break;
                }
            if (!excluded)
                return StringDecoder.xorDecode("") + (char)n + StringDecoder.xorDecode("");
        }
    }
    
        public static void main(String[] args) 
    {
 		// Prints each value's text alongside the code that toInt gives for it, for the space
 		// character, for a decoded string and for eight random printable characters.
 		CharValue c = new CharValue(' ');
 		System.out.println(c.getText() + StringDecoder.xorDecode("") + c.toInt());
 		c = new CharValue(StringDecoder.xorDecode(""));
 		System.out.println(c.getText() + StringDecoder.xorDecode("") + c.toInt());
        for (int i = 0; i < 8; ++i)
       {
 			c = new CharValue(randomPrintable());
 			System.out.println(c.getText() + StringDecoder.xorDecode("") + c.toInt());
 		}
    }
}
