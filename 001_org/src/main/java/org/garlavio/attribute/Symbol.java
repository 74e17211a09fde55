/*
 * Symbol only forwards both its constructors to Attribute.
 */
package org.garlavio.attribute;

public class Symbol extends Attribute {

    public Symbol(String s, String s1) {
        super(s, s1);
    }

    public Symbol(String s) {
        super(s);
    }

    public static void main(String args[]) {
    }
}
