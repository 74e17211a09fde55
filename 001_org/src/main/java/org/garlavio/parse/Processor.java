/*
 * Runs groups of registered nodes against shared input and output vectors. Concrete processors
 * supply load, evaluate and cleanup. The registry field must be set before applyGroup is called,
 * since it is dereferenced there.
 */
package org.garlavio.parse;

import java.util.Vector;

public abstract class Processor {
    protected Resolver resolver;
    protected Registry registry;
    protected Filter filter;

    public static void main(String args[]) {
    }
    public abstract void cleanup(Vector pOut);
    /**
     * Looks up the group's index list and evaluates each referenced node with the same three
     * vectors. Negative indexes are skipped, and the boolean each evaluate returns is discarded.
     * For example, a group {2, -1, 0} evaluates node 2 and then node 0.
     */
    public void applyGroup(Vector pIn, Vector pBeg, Vector pOut, int pGroup) {
        int[] lvGroup = registry.getGroup(pGroup);
        // A null entry in the groups vector means there is nothing to run. An index outside the
        // vector throws inside getGroup before this check.
        if( lvGroup == null )
            return;
        for(int lvI=0; lvI<lvGroup.length; lvI++) {
            if( lvGroup[lvI] >= 0)
                evaluate(registry.get(lvGroup[lvI]), pIn, pBeg, pOut);
        }
    }
    public abstract boolean evaluate (
        Node pNode, Vector pIn, Vector pBeg, Vector pOut);
    public abstract void load(Vector pIn);
}
