package org.garlavio.datatype;

/** * Bit pattern abstract data type */ public class BitPattern extends BinaryNumber
{    /**     * Package access constructor     */    protected BitPattern(final String text, final int typeId)    {        super(text, typeId);    }        /**     * Returns the bit pattern of the value in human readable form     */    public String toAbsoluteCompact(boolean adjustSize)
    {
        // Convert the value.
        int n = Integer.parseInt(text);
        String text = super.toBinaryString();
        
        // Adjust byte size of bits.
        if (n < 0x100)
            return text.substring(3*9, 4*9 - 1);
        else if (n < 0x10000)
            return text.substring(2*9, 4*9 - 1);
        else if (n < 0x1000000)
            return text.substring(9, 4*9 - 1);
        return text;
    }
}
