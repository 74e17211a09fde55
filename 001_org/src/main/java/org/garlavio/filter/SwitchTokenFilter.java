/*
 * Accepts only codes 9, 45, 48, 51, 60 and 63 through a switch; every other code falls to the
 * default and is rejected.
 */
package org.garlavio.filter;

public class SwitchTokenFilter extends TreeFilter {

    public static void main(String[] argv) {
        /* empty */
    }

    protected boolean acceptsCode(int code) {
        switch(code) {                    
            case 63: case 60:
            case 51: case 48:
            case 45: case 9:
                return true;
            default:
                return false;
        }
    }

}
