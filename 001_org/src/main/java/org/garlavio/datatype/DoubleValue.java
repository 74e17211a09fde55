package org.garlavio.datatype;

/**
 * Double value (i.e. a long real number)
 */
public class DoubleValue extends DecimalValue implements Cloneable
{
    /**
     * Name of the C macro for this type
     */
    public static final String NAME = "LDBL_EPSILON";
    
    /**
     * Smallest value
     */
    public static final double LOWER_BOUND = -10000.0;
    
    /**
     * Largest value
     */
    public static final double UPPER_BOUND = 10000.0;
    
    /**
     * Precision in decimal places
     */
    public static final int PRECISION_CODE = 3;

    /**
     * Type identifier
     */
    public static final int TYPE_ID = 23;
    
    /**
     * Constructs a new long real (i.e. double) value
     */
    public DoubleValue(double value)
    {
        super(Double.toString(value), TYPE_ID);
        roundTo(PRECISION_CODE);
    }
        
    /**
     * Constructs a new long real (i.e. double) value
     */
    public DoubleValue(String text)
    {
        super(text, TYPE_ID);
        roundTo(PRECISION_CODE);
    }
    
    public Object clone ()
    {
        return (DoubleValue)super.clone();
    }

    /**
     * Returns a random long real number
     * with three decimal places
     */
    public static String randomDouble () 
    {
        return randomDecimal(LOWER_BOUND, UPPER_BOUND, PRECISION_CODE);
    }
}
