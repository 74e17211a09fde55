/*
 * Pairs two vectors and returns them through getters. The constructor replaces both initial empty
 * vectors, so a null argument makes the matching getter return null.
 */
package org.garlavio.parse;

import java.util.Vector;

public class VectorPair {
    public VectorPair(Vector pFirst, Vector pSecond) {
        first = pFirst;
        second = pSecond;
    }
    public Vector getSecond() {
        return(second);
    }
    public Vector getFirst() {
        return (first);
    }
    protected Vector first = new Vector();
    protected Vector second = new Vector();

    public static void main(String args[]) {
    }
}
