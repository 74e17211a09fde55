/*
 * Defines the integer filter kinds that TreeFilter.applyFilter switches on, plus a shared, mutable
 * currentKind that starts at KIND_ZERO.
 */
package org.garlavio.config;

public class TokenKinds {
	public static final int KIND_TWO = 2;
	public static final int KIND_ONE = 1;
	public static final int KIND_THREE = 3;
	public static final int KIND_ZERO = 0;
	public static final int KIND_FIVE = 5;
	public static final int KIND_NINE = 9;
	public static final int KIND_EIGHT = 8;
	
	public static int currentKind = KIND_ZERO;
}
