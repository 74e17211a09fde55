/*
 * Declares the acceptance test that concrete filters implement, deciding on an Item together with
 * an argument, result text and parameter.
 */
package org.garlavio.parse;

public abstract class Filter {
    public static void main(String args[]) {
    }
    public abstract boolean accept(Object pArg, String pRes, Object pParam, Item pItem);
}
