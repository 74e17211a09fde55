/*
 * Holds a single global switch, verbose, which starts true.
 */
package org.garlavio.widgets;

public class Options {

	public static boolean verbose = true;

}
