/*
 * Supplies a size and an owning ClassDefinition to ContainerNode.lookupDepth.
 */
package org.garlavio.lang.expr.access;

public interface NodeLookup
{
        public int getSize();
        public ClassDefinition getContainer();
}
