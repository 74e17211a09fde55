package org.garlavio.datatype;

import org.garlavio.core.result.Result;
import org.garlavio.layout.flow.PhraseParser;
import org.garlavio.engine.runtime.context.Context;
import unnamed.StringDecoder;

/** * Abstract data type underlying all binary numbers */ public class BinaryNumber extends DataValue
{
    /**
     * Package access constructor
     */
    protected BinaryNumber(String text, int typeId)
    {
        super(text, typeId);
        
        // Cut the value off at the marker.
        int n = this.text.indexOf("");
        if (n != -1)
        {
            this.text = this.text.substring(0, n);
            if (this.text.equals(""))
                this.text = "";
        }
    }
    
    /**
     * Returns the bit pattern of the value as a human readable string
     */
    public String toBinaryString()
    {
        int value = Integer.parseInt(text);
        int selector = 0x80000000;
        StringBuffer s = new StringBuffer(36);
        for (int i = 1; i <= 32; ++i)
        {            
            s.append( ((value & selector) != 0 ? '1' : '0') );
            value <<= 1;
            if (i % 8 == 0)
                s.append(' ');
        }
        return s.toString();
    }
    
    /**
     * Returns the bit pattern of the value in human readable form
     */
    public String toAbsoluteCompact(boolean adjustSize)
    {
        // Convert the value.
        int n = Math.abs(Integer.parseInt(text));
        String text = toBinaryString();
        
        // Adjust byte size of bits.
        if (n < 0x80)
            return text.substring(27, 35);
        else if (n < 0x8000)
            return text.substring(18, 35);
        else if (n < 0x800000)
            return text.substring(9, 35);
        return text;
    }
    
    /**
     * Compares a string argument with this data value
     * ignoring the tags that identify the data type.
     * The integer values of the arguments are compared.
     * @param   s   String to be compared with this data value
     */
    public boolean matchesText(String s)
    {
        String s1 = text.trim();
        String s2 = s.trim();
        if (s1.equals(s2))
            return true;
        try {
            int i1 = Integer.parseInt(s1);
            int i2 = Integer.parseInt(s2);
            if (i1 == i2)
                return true;
        } catch(NumberFormatException e) {
            return false;
        }
        return false;
    }
    
    /**
     * Returns the value as a primitive integer
     */
    public int toInt()
    {       
       return Integer.parseInt(text);
    }
    
    /**
     * Returns a random integer in a specified range (inclusive)
     */
    public static String randomInRange(int minimum, int maximum)
    {
        return Integer.toString( (int)(Math.random() * (maximum - minimum + 1)) + minimum);
    }
    
    public boolean isTrue()
    {
        int x = Integer.parseInt(text);
        if (x != 0)
            return true;
        return false;
    }
    
    public String describeType() 
    {
        return StringDecoder.xorDecode("");
    }
    
    /**
     * Evaluates the assignment of a value to a variable and
     * returns the result, with a message if the value does not match.
     */
    public Result createResult(String variable, String value, Context context)
    {
        Result result = new Result(variable, value);
        PhraseParser s;           
        Result r3;

        s = new PhraseParser(variable, value, null);
        if (!(r3 = s.buildCaption()).isSuccess())
            return r3;
        if (s.hasSubnodes())
        {
            result.setMessage( StringDecoder.xorDecode(""));
            return result;
        }

        DataValue mv = s.getResult();
        if (mv instanceof ErrorValue)
        {
            String t = ((ErrorValue)mv).getMessage();
            if (t.equals(""))
                result.setMessage(value + StringDecoder.xorDecode(""));
            else
                result.setMessage(value + StringDecoder.xorDecode("") + t);
            return result;
        }

        // Check if the values agree.
        // Ignore the data type if the value is the same.
        if (matchesText(mv.getText()))
        {
            result.setValue(value);
            if (s.isConstant() || variable.startsWith(""))
                ;
            else
                result.setDetail(StringDecoder.xorDecode("") + value + StringDecoder.xorDecode("") +
                    text);
            return result;
        }

        // Check if a decimal value has the same numeric value.
        if (mv instanceof DecimalValue && toDouble() == mv.toDouble())
        {
            if (s.isConstant())
                result.setMessage(StringDecoder.xorDecode(""));
            else
                result.setMessage(StringDecoder.xorDecode(""));
        }
        else
        {
            if (s.isConstant())
                result.setMessage(StringDecoder.xorDecode(""));
            else
                result.setMessage(StringDecoder.xorDecode(""));
        }
        return result;
        
    }
    
    /**
     * Returns the bit pattern of the value in human readable form
     */
    public String bitsOfSize(int size)
    {
        String text = toBinaryString();
        {  
            switch (size)
            {
            case 1:
                text = text.substring(3*9, 4*9 - 1);
                break;
            case 2:
                text = text.substring(2*9, 4*9 - 1);
                break;
            case 3:
                text = text.substring(9, 4*9 - 1);
                break;
            default:
                break;
            }
        }
        return text;
    }
    
    /**
     * Returns the value as a primitive double floating point number
     */
    public double toDouble()
    {       
       return Integer.parseInt(text);
    }
}
