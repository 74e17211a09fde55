/*
 * Accepts only nodes whose code is exactly 63; TreeFilter supplies the traversal.
 */
package org.garlavio.filter;

public class ExactTokenFilter extends TreeFilter {

    public static void main(String[] argv) {
        /* empty */
    }

    protected boolean acceptsCode(int code) {
        return (code == 63) ? true : false;
    }

}
