/*
 * Concrete TextProcessor subclass that adds no behaviour, so every helper and default is
 * inherited.
 */
package org.garlavio.parse.impl;

import org.garlavio.core.compile.TextProcessor;

public class DefaultTextProcessor extends TextProcessor {

    /**
     * The label passes unchanged through TextProcessor to BaseProcessor.
     */
    public DefaultTextProcessor(final String label) {
        super(label);
    }

    public static void main(String[] argv) {
    }
}
