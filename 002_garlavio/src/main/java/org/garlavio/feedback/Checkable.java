package org.garlavio.feedback;

/**
 * Something that can be checked.
 */
public interface Checkable {

    public boolean check();
}
