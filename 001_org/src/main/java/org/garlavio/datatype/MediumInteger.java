package org.garlavio.datatype;

/**
 * Medium integer value
 */
public class MediumInteger extends BitPattern implements Cloneable
{
    /** Minimum integer value */
    public static final int MIN_VALUE = 0;
    
    /** Maximum integer value */
    public static final int MAX_VALUE = 10000;
    
    /** Type identifier */
    public final static int TYPE_ID = 13;
    
    /**
     * Constructs a new medium integer value
     */
    public MediumInteger(final int value)
    {
        super(Integer.toString(value), TYPE_ID);
    }

    /**
     * Constructs a new medium integer value
     */
    public MediumInteger(final String text)
    {
        super(text, TYPE_ID);
    }
    
    public Object clone ()
    {
        return (MediumInteger)super.clone();
    }
    
    /**
     * Returns a random medium integer as a string
     */
    public static String randomBelow10000()
    {
        return randomInRange(MIN_VALUE, MAX_VALUE);
    }
}
