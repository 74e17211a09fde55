package org.garlavio.datatype;

/**
 * Data type conversion status.
 */
public class Conversion
{
    /**
     * Code for an error conversion
     */
    public static final int NEGATIVE_TWO_CODE = -2;
    
    /**
     * Code for a failed conversion
     */
    public static final int NEGATIVE_ONE_CODE = -1;

    /**
     * Zero status code
     */
    private static final int ZERO_CODE = 0;

    /**
     * Code for a successful conversion
     */  
    public static final int ONE_CODE = 1;
   
    /**
     * Code for a neutral conversion
     */
    public static final int TWO_CODE = 2;

    /**
     * Note for conversion between binary values and boolean values
     */
    public static final String BOOL_VALUE_NOTE =
        "Boolean value true is treated as 1, false is treated as 0";
    
    /**
     * Note for conversion between binary values and boolean values
     */
    public static final String BOOLEAN_NUMBER_NOTE =
        "0 is treated as false; all other values are treated as true";
        
    /**
     * Note for conversion between character and binary values
     */
    public static final String CHAR_TO_INT_NOTE =
        "ASCII code of the character is treated as the integer";
        
    /**
     * Note for conversion from integer to character value
     */
    public static final String INT_TO_CHAR_NOTE =
        "The integer value is treated as ASCII code of a character";
        
    /**
     * Note for negative assignment to a character
     */
    public static final String NEGATIVE_CHAR_NOTE =
        "Any negative value will result in an undetermined character";

    /**
     * Note for conversion from integer to real number value
     */
    public static final String INT_TO_REAL_NOTE =
        "The integer value is coerced to the equivalent real value";
    
    /**
     * Note for conversion from real number to character value
     */
    public static final String REAL_TO_CHAR_NOTE =
        "The integral value of the real number is treated as the ASCII code of a character";

    /**
     * Note for the unsupported unsigned data type
     */
    public static final String UNSIGNED_UNSUPPORTED =
        "The language does not support unsigned data type";
        
    /**
     * Error for boolean assignment to other types
     */
    public static final String BOOLEAN_INCOMPATIBLE_ERROR =
        "Syntax Error: Boolean value is not compatible with any other type";
         
    /**
     * Error for real number assignment to integer
     */
    public static final String REAL_TO_INT_ERROR =
        "Syntax Error: Converting a real value to an integer results in loss of any fractional value";
    
    /**
     * Error for real to character assignment
     */  
    public static final String REAL_TO_CHAR_ERROR =
        "Real value cannot be treated as a character";
        
    /**
     * Error for compatibility between numbers and character
     */
    public static final String NUMBER_CHAR_ERROR =
        "Number is incompatible with character";
        
    /**
     * Out of bounds error
     */
    public static final String OUT_OF_RANGE_ERROR =
        "Semantic Error: Assigning a value out of the range of signed data type";
        
    /**
     * Negative unsigned error
     */
    public static final String NEGATIVE_UNSIGNED_ERROR =
        "Semantic Error: Assigning a negative value to unsigned data type results in a garbage value";
        
    /**
     * Status indicates direction or success of conversion
     */
    private int status;
    
    /**
     * Text of the note regarding the conversion
     */
    private String text;
    
    /**
     * Creates a new valid conversion
     */
    public static Conversion success (String text)
    {
        return new Conversion(ONE_CODE, text);
    }
    
    /**
     * Creates a new invalid conversion
     */
    public static Conversion failure (String text)
    {
        return new Conversion(NEGATIVE_ONE_CODE, text);
    }
    
    /**
     * Creates a new neutral conversion
     */
    public static Conversion neutral()
    {
        return new Conversion(TWO_CODE);
    }
    
    /**
     * Creates a new neutral conversion with a note
     */
    public static Conversion neutralWithText(String text)
    {
        return new Conversion(TWO_CODE, text);
    }
    
    /**
     * Creates a new error conversion
     */
    public static Conversion error(String text)
    {
        return new Conversion(NEGATIVE_TWO_CODE, text);
    }
    
    /**
     * Constructs a new conversion with no note
     */
    public Conversion(int status)
    {
        this(status, "");
    }
    
    /**
     * Constructs a new conversion with a note
     */
    public Conversion(int status, String text)
    {
        this.status = status;
        this.text = text;
    }
        
    public boolean isValid() {
        return (status >= 0);
    }
    
    public static void main(String[] args) 
    {
        
    }
}
