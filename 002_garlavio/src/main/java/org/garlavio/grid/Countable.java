/*
 * Lets a caller ask an object for a single int count.
 */
package org.garlavio.grid;

public interface Countable {
   public int getCount();
}
