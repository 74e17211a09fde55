package org.garlavio.markup;

/**
 * Specifies a single method for objects that report item counts.
 */

public interface CountSource {
	/**
	 * Returns an integer value corresponding to a total number of items in the
	 * implementation's underlying data.
	 */
	public int getCount();
}
