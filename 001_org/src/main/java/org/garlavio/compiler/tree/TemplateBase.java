/*
 * Thin Expander subclass that passes template text straight to the Expander constructor.
 */
package org.garlavio.compiler.tree;

import org.garlavio.expr.node.Expander;

public class TemplateBase extends Expander {
    public TemplateBase(String text) {
        super(text);
    }
    
    public static void main(String[] args) {
    }
}
