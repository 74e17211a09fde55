/*
 * Records, for one name, the expected related name (otherValue) and the actual one (value), and
 * decides whether they agree.
 */
package org.garlavio.a.f.relation;

import unnamed.StringDecoder;

public class ValuePair {
    private String name = null ;
    private String value = null ;
    private String otherValue = null ;
    /**
     * @param _value
     */
    public void setValue(String _value) {
        value = _value ;
    }
    /**
     * The argument order is name, expected, actual, which differs from the field order.
     */
    public ValuePair( String _name, String _otherValue, String _value ) {
        name = _name ;
        otherValue = _otherValue ;
        value = _value ;
    }
    
    public static void main(String[] args) {
    }
    
    
    public String getName() {
        return name;
    }
    
    public String getValue() {
        return value;
    }
    
    public String getOtherValue() {
        return otherValue ;
    }
    
    
    private String describe() {
        String relation = null ;
        if (value == null && otherValue != null) {
            relation = StringDecoder.unscramble("") + name + StringDecoder.unscramble("") + otherValue + "" ;
        } else if (value != null && otherValue == null) {
            relation = StringDecoder.unscramble("") + name + StringDecoder.unscramble("") + value + StringDecoder.unscramble("") ;
        } else if (value == null || value.equals (otherValue)) {
            	/* blank is OK */
        } else {
            relation = StringDecoder.unscramble("") + name + StringDecoder.unscramble("") + value + StringDecoder.unscramble("") + otherValue + "" ;
        }
        return relation ;
    }
    
    /**
     * @return true if value and other value are equal or both missing
     */
    public boolean isMatched() {
        // Both values null counts as matched, and a null actual value with an expected value
        // counts as unmatched. Otherwise equals decides, so an actual value with a null expected
        // value is unmatched. Replacing the value through setValue changes the result of later
        // calls.
        if (value == null) {
            if (otherValue == null) {
                return true ;
            } else {
                return false ;
            }
        } else {
            return value.equals(otherValue) ;
        }
    }
    
}
