package org.garlavio.datatype;

/**
 * Float value (i.e. a real number)
 */
public class FloatValue extends DecimalValue implements Cloneable
{
    /**
     * Name of the C macro for this type
     */
    public static final String NAME = "FLT_EPSILON";
    
    /**
     * Smallest value
     */
    public static final double LOWER_BOUND = -100.0;
    
    /**
     * Largest value
     */
    public static final double UPPER_BOUND = 100.0;
    
    /**
     * Precision in decimal places
     */
    public static final int PRECISION_CODE = 1;
    
    /**
     * Type identifier
     */
    public final static int TYPE_ID = 21;
    
    /**
     * Constructs a new floating point value from a number
     */
    public FloatValue(float value)
    {
        super(Float.toString(value), TYPE_ID);
        roundTo(PRECISION_CODE);
    }
    
    /**
     * Constructs a new floating point value from a string
     */
    public FloatValue(String text)
    {
        super(text, TYPE_ID);
        roundTo(PRECISION_CODE);
    }
    
    public Object clone ()
    {
        return (FloatValue)super.clone();
    }

    /**
     * Generates a random floating point number
     * with only one decimal place.
     * 
     * @return   the number as a string
     */
    public static String randomFloat ()
    {
        return randomDecimal(LOWER_BOUND, UPPER_BOUND, PRECISION_CODE);
    }
}
