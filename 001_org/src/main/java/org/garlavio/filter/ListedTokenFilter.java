/*
 * Accepts only codes 6, 9, 21, 48 and 60, while TreeFilter supplies the tree traversal.
 */
package org.garlavio.filter;

public class ListedTokenFilter extends TreeFilter {

    public static void main(String[] argv) {

    }

    protected boolean acceptsCode(int code) {
        return (code == 6 || code == 9 || code == 21 ||
                code == 48 || code == 60) ? true : false;
    }

}
