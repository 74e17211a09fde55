/*
 * Selects nodes whose type code lies in an inclusive range chosen from Settings.typeName.
 * filterInto sets that range through configureRange on every call, then walks the nodes the way
 * TokenFilter.filterInto does, but it tests getTypeCode instead of getCode. The bounds are static,
 * so all RangeFilter instances share them, and accepts always sees the range set by the most
 * recent filterInto call.
 */
package org.garlavio.filter;

import java.util.Vector;

import org.garlavio.config.Settings;
import org.garlavio.core.trace.Block;
import org.garlavio.console.program.Component2;

import unnamed.Decoder;

public class RangeFilter
    extends TokenFilter
{
    private static int minCode;

    private static int maxCode;

    public RangeFilter()
    {
    }

    protected boolean accepts(int code)
    {
        // Both ends are inclusive. With a range of 1500 to 1700, the codes 1500, 1600 and 1700
        // pass and 1499 fails.
        return minCode <= code && code <= maxCode;
    }

    public static void main(String[] args)
    {
    }

    protected void filterInto(Vector nodes, Vector surrogate)
    {
        // This runs again on each recursive call for a rejected block, so every level reads
        // Settings.typeName anew.
        configureRange();
        int i = 0;
        int count = nodes.size();
        while (i < count) {
            Component2 comp = (Component2)
                nodes.elementAt(i);
            int code = comp.getTypeCode();
            if (accepts(code)) {
                // An accepted block adds all the instructions below it instead of itself. A
                // rejected block is searched so that accepted nodes deeper in the tree are still
                // found.
                if (comp instanceof Block)
                    collectLeaves(
                        surrogate, ((Block)comp).getChildren());
                else
                    surrogate.addElement(comp);
            } else if (comp instanceof Block)
                filterInto(((Block)comp).getChildren(), surrogate);
            ++i;
        }
    }

    // Sets the accepted code range from the configured type name
    private void configureRange()
    {
        // Names are compared without regard to case and the first matching branch wins.
        // Settings.typeName must be non-null, because equalsIgnoreCase is called on it.
        String value = Settings.typeName;
        if (value.equalsIgnoreCase(
                Decoder.decode(""))) {
            minCode = 500;
            maxCode = 500;
        } else if (value.equalsIgnoreCase(
                "")) {
            minCode = 600;
            maxCode = 600;
        } else if (value.equalsIgnoreCase(
                Decoder.decode(""))) {
            minCode = 700;
            maxCode = 700;
        } else if (value.equalsIgnoreCase(
                Decoder.decode("")) ||
            value.equalsIgnoreCase(
                Decoder.decode(""))) {
            minCode = 300;
            maxCode = 300;
        } else if (value.equalsIgnoreCase(
                Decoder.decode(""))) {
            minCode = 1000;
            maxCode = 1000;
        } else if (value.equalsIgnoreCase(
                Decoder.decode(""))) {
            minCode = 1100;
            maxCode = 1100;
        } else if (value.equalsIgnoreCase(
                "") ||
            value.equalsIgnoreCase(
                Decoder.decode(""))) {
            minCode = 1500;
            maxCode = 1500;
        } else if (value.equalsIgnoreCase(
                Decoder.decode("")) ||
            value.equalsIgnoreCase(
                Decoder.decode(""))) {
            minCode = 1600;
            maxCode = 1600;
        } else if (value.equalsIgnoreCase(
                Decoder.decode("")) ||
            value.equalsIgnoreCase(
                Decoder.decode(""))) {
            minCode = 1700;
            maxCode = 1700;
        } else if (value.equalsIgnoreCase(
                Decoder.decode(""))) {
            // This range covers the single codes 1500, 1600 and 1700 that the branches above
            // select one at a time.
            minCode = 1500;
            maxCode = 1700;
        } else if (value.equalsIgnoreCase(
                "")) {
            minCode = 1000;
            maxCode = 1100;
        } else {
            // Any name that matches no branch gets 0 to 5000, so every code in that span passes.
            minCode = 0;
            maxCode = 5000;
        }
    }

}
