/*
 * Shared int constants for two modes, with the values 1 and 2.
 */
package org.garlavio.grid;

public interface ModeConstants {
   static final int MODE_ONE = 1;
   static final int MODE_TWO = 2;
}
