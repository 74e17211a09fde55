package org.garlavio.datatype;

/**
 * Signed binary number
 */
public class SignedNumber extends BinaryNumber
{
    /**
     * Package access constructor
     */
    protected SignedNumber(final String text, final int typeId)
    {
        super(text, typeId);
    }
}
