/*
 * Declares one query that reports whether the implementing object has finished.
 */
package org.garlavio.feedback;

public interface Completable {

    public boolean isComplete();
}
