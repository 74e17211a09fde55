package org.garlavio.markup;

/**
 * Codes for the available modes.
 */

public interface Modes {
	public static final int MODE_FIRST = 1;

	public static final int MODE_SECOND = 2;

}
