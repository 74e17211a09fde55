/*
 * Integer type codes, several of which TokenFilter.filter switches on; counter is the only
 * mutable, shared static field.
 */
package org.garlavio.config;

public class LevelCodes {

    public static final int TYPE_ZERO = 0;

    public static final int TYPE_ONE = 1;

    public static final int TYPE_TWO = 2;

    public static final int TYPE_THREE = 3;

    public static int counter = 0;

    public static final int TYPE_FIVE = 5;

    public static final int TYPE_EIGHT = 8;

    public static final int TYPE_NINE = 9;

}
