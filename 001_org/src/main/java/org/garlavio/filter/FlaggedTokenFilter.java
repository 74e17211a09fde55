/*
 * Accepts only codes 3, 6, 15, 18, 21 and 24; TreeFilter supplies the tree traversal.
 */
package org.garlavio.filter;

public class FlaggedTokenFilter extends TreeFilter {

    public static void main(String[] argv) {

    }

    protected boolean acceptsCode(int code) {
        return (code == 6 || code == 3 ||
                code == 15 || code == 21 || code == 24 || code == 18) ? true : false;
    }

}
