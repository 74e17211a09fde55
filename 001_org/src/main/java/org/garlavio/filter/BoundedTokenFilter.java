/*
 * Filters node trees by an inclusive code window that is chosen again on every filterNodes call
 * from ProgramDefaults.authorName. filterNodes first refreshes the static bounds through
 * updateBounds, then walks the nodes the way TreeFilter does. An accepted container contributes
 * its Instruction2 leaves through collectLeaves, a rejected container is searched recursively, and
 * an accepted leaf is added directly.
 */
package org.garlavio.filter;

import java.util.Vector;

import org.garlavio.config.ProgramDefaults;
import org.garlavio.core.instruction.ContainerNode;
import org.garlavio.core.nodes.Stage;

import unnamed.StringDecoder;

public class BoundedTokenFilter extends TreeFilter {

    /**
     * Both bounds are static, so all instances share one window and the most recent updateBounds
     * call decides it.
     */
    private static int upperBound;
    private static int lowerBound;
    
    public static void main(String[] argv) {
        /* empty */
    }

    /**
     * Both ends are inclusive: with bounds 1000 and 1100, codes 1000 and 1100 pass and 1101 fails.
     */
    protected boolean acceptsCode(int code) {
        return (lowerBound <= code && code <= upperBound) ? true : false;
    }

    // picks the accepted number range from the configured name
    private void updateBounds() {
        String name;

        // The first case-insensitive match wins, and authorName must be non-null or this call
        // throws NullPointerException. Where a branch sets both bounds to the same value, as with
        // 500 here, only that one code is accepted.
        if((name = ProgramDefaults.authorName).equalsIgnoreCase(StringDecoder.xorDecode(""))) {
            upperBound = 500;
            lowerBound = 500;
        } else if(name.equalsIgnoreCase("")) {
            upperBound = 600;
            lowerBound = 600;
        } else if(name.equalsIgnoreCase(StringDecoder.xorDecode(""))) {
            upperBound = 700;
            lowerBound = 700;
        } else if(name.equalsIgnoreCase(StringDecoder.xorDecode("")) ||
                  name.equalsIgnoreCase(StringDecoder.xorDecode(""))) {
            upperBound = 300;
            lowerBound = 300;
        } else if(name.equalsIgnoreCase(StringDecoder.xorDecode(""))) {
            upperBound = 1000;
            lowerBound = 1000;
        } else if(name.equalsIgnoreCase(StringDecoder.xorDecode(""))) {
            upperBound = 1100;
            lowerBound = 1100;
        } else if(name.equalsIgnoreCase("") ||
                  name.equalsIgnoreCase(StringDecoder.xorDecode(""))) {
            upperBound = 1500;
            lowerBound = 1500;
        } else if(name.equalsIgnoreCase(StringDecoder.xorDecode("")) ||
                  name.equalsIgnoreCase(StringDecoder.xorDecode(""))) {
            upperBound = 1600;
            lowerBound = 1600;
        } else if(name.equalsIgnoreCase(StringDecoder.xorDecode("")) ||
                  name.equalsIgnoreCase(StringDecoder.xorDecode(""))) {
            upperBound = 1700;
            lowerBound = 1700;
        } else if(name.equalsIgnoreCase(StringDecoder.xorDecode(""))) {
            // Unlike the branches above, this branch and the next set a span rather than a single
            // code, for example every code from 1500 through 1700.
            lowerBound = 1500;
            upperBound = 1700;
        } else if(name.equalsIgnoreCase("")) {
            lowerBound = 1000;
            upperBound = 1100;
        } else {
            // A name that matches no branch falls back to the wide window of 0 through 5000.
            lowerBound = 0;
            upperBound = 5000;
        }
    }

    protected void filterNodes(Vector vector, Vector result) {
        // The bounds are recomputed before the walk, so a change to authorName takes effect on the
        // next call; each recursive call on a rejected container recomputes them again.
        updateBounds();
        int i = 0;
        int j = vector.size();
        while (i < j) {
            Stage n;
            int code=(n=((Stage) vector.elementAt(i))).getCode();
            if (!acceptsCode(code)) {
                if (n instanceof ContainerNode)
                    filterNodes(((ContainerNode)n).getChildren(), result);
            }
            else {
                if (n instanceof ContainerNode)
                    collectLeaves(result,(((ContainerNode)n).getChildren()));
                else
                    result.addElement(n);
            }
            ++i;
        }
    }
    
}
