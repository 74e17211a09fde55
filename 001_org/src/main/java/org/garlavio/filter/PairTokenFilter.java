/*
 * Accepts only codes 45 and 51; TreeFilter supplies the traversal.
 */
package org.garlavio.filter;

public class PairTokenFilter extends TreeFilter {

    public static void main(String[] argv) {

    }

    protected boolean acceptsCode(int code) {
        return (code == 45 || code == 51) ? true : false;
    }

}
