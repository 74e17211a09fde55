/*
 * Keeps registered Node objects, labels and numbered groups of node indexes. Subclasses fill these
 * and provide tokenize. Processor.applyGroup reads groups through getGroup and nodes through get.
 */
package org.garlavio.parse;

import java.util.Vector;

public abstract class Registry {
    public static void main(String args[]) {
    }
    protected Vector labels;

    // the registered Node entries
    protected Vector nodes;

    // int[] index lists into nodes, one per group
    protected Vector groups;

    public abstract Vector tokenize(String pIn, String pSeparator);
                 
    /**
     * Returns a new vector of the nodes whose accepts returns true for pKind, in registration
     * order. It is empty when none match.
     */
    public Vector findByKind(int pKind) {
        Vector result = new Vector();
        for(int lvI=0; lvI<nodes.size(); lvI++) {
            if( ((Node)nodes.elementAt(lvI)).accepts(pKind) )
                result.add(nodes.elementAt(lvI));
        }
        return(result);
    }
    public int size() {
        return(nodes.size());
    }
    public Node get(int pIndex) {
        return((Node)nodes.elementAt(pIndex));
    }

    /**
     * Compares with equals, so each element's own equals decides the match. A null list counts as
     * not containing anything.
     */
    protected boolean contains(Vector pList, String pIn) {
        if( pList == null )
            return(false);
        for(int lvI=0; lvI<pList.size(); lvI++ ) {
            if( pList.elementAt(lvI).equals(pIn))
                return(true);
        }
        return(false);
    }
    /**
     * Builds an int array of pSize copies of pVal. For example, filledArray(3, -1) gives {-1, -1,
     * -1}, entries that Processor.applyGroup skips.
     */
    protected int[] filledArray(int pSize, int pVal) {
        int[] result = new int[pSize];
        for(int lvI=0; lvI<pSize; lvI++)
            result[lvI] = pVal;
        return(result);
    }
    /**
     * Throws if pGroup is outside the groups vector, or if the stored entry is not an int array.
     */
    public int[] getGroup(int pGroup) {
        return(((int[])groups.elementAt(pGroup)));
    }
}
