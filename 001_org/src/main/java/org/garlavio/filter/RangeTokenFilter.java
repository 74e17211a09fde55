/*
 * Accepts code 30, code 63 and every code of 90 or more.
 */
package org.garlavio.filter;

public class RangeTokenFilter extends TreeFilter {

    public static void main(String[] argv) {

    }

    protected boolean acceptsCode(int code) {
        return (code == 30 || code == 63 || code >= 90) ? true : false;
    }

}
