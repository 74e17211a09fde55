package org.garlavio.datatype;

import java.lang.reflect.Array;
import unnamed.StringDecoder;

/**
 * A boolean value
 */
public class BooleanValue extends DataValue implements Cloneable
{
  
    /** Label text for a short-circuit junction */
    public static final String SHORT_CIRCUIT_KEYWORD = ("Short Circuit"); //$NON-NLS-1$
    
    /**
     * Text label for skipping
     */
    public static final String SKIP_KEYWORD = ("Skip"); //$NON-NLS-1$
    
    /**
     * Words that indicate short-circuit
     */
    private static String[] SHORT_CIRCUIT_WORDS = {
        StringDecoder.xorDecode(""),
        StringDecoder.xorDecode(""),
        StringDecoder.xorDecode(""),
        StringDecoder.xorDecode(""),
        StringDecoder.xorDecode(""),
        StringDecoder.xorDecode(""),
        StringDecoder.xorDecode("")
    };
    
    /**
     * Words that indicate skip
     */
    private static String[] SKIP_WORDS = {
        StringDecoder.xorDecode(""),
        StringDecoder.xorDecode(""),
        StringDecoder.xorDecode(""),
        StringDecoder.xorDecode(""),
        StringDecoder.xorDecode("")
    };
    
    /**
     * Type identifier
     */
    public final static int TYPE_ID = 26;

    /**
     * Constructs a new boolean value
     */
    public BooleanValue(String text)
    {
        super(text, TYPE_ID);
        
        // Remove any surrounding whitespace
        this.text = this.text.trim();
    }

    public Object clone ()
    {
        return (BooleanValue)super.clone();
    }
    
    /**
     * Compares another string to this value ignoring differences
     * in case and surrounding whitespace.
     * @return   true if the two strings match
     */
    public boolean matchesText(String s)
    {
        String text1 = this.text;
        String text2 = s.trim();
        
        // Ignore differences in case and surrounding white space.
        if (text1.equalsIgnoreCase(text2))
            return true;
        
        // Check for short-circuit tag.
        if (text1.equals(SHORT_CIRCUIT_KEYWORD))
            return containsWord(text2, SHORT_CIRCUIT_WORDS);
        
        // Check for skip tag.
        else if (text1.equals(SKIP_KEYWORD))
            return containsWord(text2, SKIP_WORDS);
            
        // The text do not match.
        return false;
    }
        
    /**
     * Compares a string with a list of words indicating
     * an equivalent meaning to it.
     * @param   word    Word to look for
     * @param   words   List of words that contain the desired meaning
     */
    private static boolean containsWord(String word, String[] words)
    {
        word = word.toLowerCase().trim();
        int n = Array.getLength(words);
        for (int i = 0; i < n; ++i)
            if (word.equals(words[i]))
                return true;
        return false;
    }
    
    /**
     * Checks if the string is a boolean value
     * @return  True if value is compatible
     */
    public static boolean isKeyword(String test)
    {   
        if ((test.equalsIgnoreCase(BooleanValue.SHORT_CIRCUIT_KEYWORD)) ||
            (test.equalsIgnoreCase(BooleanValue.SKIP_KEYWORD)))
            return true;
        
        // Convert to lowercase and remove surrounding whitespace.
        test = test.toLowerCase().trim();
                
        // Check if the value is a short-circuit tag.
        if (BooleanValue.containsWord(test, BooleanValue.SHORT_CIRCUIT_WORDS))
            return true;
                
        // Check if the value is a skip tag.
        else if (BooleanValue.containsWord(test, BooleanValue.SKIP_WORDS))
            return true;
            
        // The value is not a boolean value.
        return false;
    }
     
    public boolean isTrue()
    {
        String text1 = this.text;
        if (text1.equalsIgnoreCase(BooleanValue.SHORT_CIRCUIT_KEYWORD))
            return true;
        return false;
    }

}
