package org.garlavio.datatype;

/**
 * Small integer value
 */
public class SmallInteger extends BitPattern implements Cloneable
{
    /** Minimum integer value */
    public static final int MIN_VALUE = 0;
    
    /** Maximum integer value */
    public static final int MAX_VALUE = 100;
    
    /** Type identifier */
    public final static int TYPE_ID = 11;
    
    /**
     * Constructs a new small integer
     */
    public SmallInteger(final int value)
    {
        super(Integer.toString(value), TYPE_ID);
    }
    
    /**
     * Constructs a new small integer
     */
    public SmallInteger(final String text)
    {
        super(text, TYPE_ID);
    }
     
    public Object clone ()
    {
        return (SmallInteger)super.clone();
    }

    /**
     * Returns a random small integer as a string
     */
    public static String randomBelow100()
    {
        return randomInRange(MIN_VALUE, MAX_VALUE);
    }
}
