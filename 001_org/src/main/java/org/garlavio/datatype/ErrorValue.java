package org.garlavio.datatype;

/**
 * A value indicating an error
 */
public class ErrorValue extends DataValue implements Cloneable
{
    /**
     * Error message
     */
    protected String message;
    
    /**
     * Text label
     */
    public static final String ERROR_LABEL = "error";
    
    /**
     * Out of bounds text
     */
    public static final String OUT_OF_BOUNDS_TEXT = "out of bounds";
    
    /** Unassigned text */
    public static final String UNASSIGNED_TEXT = "unassigned";
    
    /**
     * Type identifier
     */
    public final static int TYPE_ID = 25;
    
    /**
     * Constructs a new error value
     */
    public ErrorValue(String message)
    {
        super(ERROR_LABEL, TYPE_ID);
        this.message = message;
    }

    /**
     * Constructs a new error value
     */
    public ErrorValue(String text, String message)
    {
        super(text, TYPE_ID);
        this.message = message;
    }
    
    public Object clone ()
    {
        return (ErrorValue)super.clone();
    }

    /**
     * Compares another string to this value ignoring differences in case
     * and surrounding whitespace
     * @return   true if the two strings match
     */
    public boolean matchesText(String s)
    {
        String s1 = text.trim();
        String s2 = s.trim();
        if (s1.equalsIgnoreCase(s2))
            return true;
        return false;
    }
    
    public String getMessage()
    {
        return message;
    }
}
