/*
 * Declares an empty class with no fields, constructors beyond the default, or methods.
 */
package org.garlavio.parse;

public class Stub {
}
