package org.garlavio.core.source;

/**
 * Something that shows itself by a text: the scopes members are looked up in.
 */
public interface Labelled {

    public abstract String getText();

}
