/*
 * Declares a single contract: an implementer supplies its display text through getText.
 */
package org.garlavio.codegen;

public interface Labeled {

    public abstract String getText();

}
