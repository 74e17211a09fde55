/*
 * Declares a single abstract method that turns a string into an object, leaving the result type to
 * subclasses.
 */
package org.garlavio.parse;

public abstract class Resolver {
    public static void main(String args[]) {
    }
    public abstract Object resolve(String pIn);
}
