/*
 * Accepts every code of 90 or more; TreeFilter supplies the traversal.
 */
package org.garlavio.filter;

public class HighTokenFilter extends TreeFilter {

    public static void main(String[] argv) {
        /* empty */
    }

    protected boolean acceptsCode(int code) {
        return (code >= 90) ? true : false;
    }

}
