/*
 * Copies selected nodes from a tree of Component2 nodes into a result Vector. filter chooses a
 * subclass by type number, creates it on first use, keeps it in a field for later calls, and
 * passes it the input nodes. Subclasses override accepts, which the recursive filterInto applies
 * to each node's code; RangeFilter also replaces filterInto itself. Types 0 and 1 return an empty
 * result. Any unlisted type uses this class's own accepts, which passes every node.
 */
package org.garlavio.filter;

import java.util.Vector;

import org.garlavio.config.LevelCodes;
import org.garlavio.core.trace.Block;
import org.garlavio.console.program.Component2;
import org.garlavio.core.trace.Instruction;

public class TokenFilter
{

    private SymbolFilter symbolFilter;

    private RangeFilter  rangeFilter;

    private HighCodeFilter highCodeFilter = null;

    private DelimiterFilter delimiterFilter;

    private KeywordFilter keywordFilter;

    private QuestionFilter questionFilter = null;

    private MarkerFilter markerFilter;
    
    private NumberFilter numberFilter;

    public static void main(String[] args)
    {

    }

    // Adds every instruction found below the given nodes to leaves
    protected void collectLeaves(Vector leaves, Vector nodes)
    {
        int i = 0;
        int count = nodes.size();
        for (; i < count; ++i) {
            Component2 comp = (Component2)nodes.elementAt(i);
            if (comp instanceof Instruction)
                leaves.addElement(comp);
            else
                collectLeaves(leaves, ((Block)comp).getChildren());
        }
    }

    /**
     * Every sub-filter starts as null, and filter builds each one the first time its type is
     * requested.
     */
    public TokenFilter()
    {
        symbolFilter = null;
        markerFilter = null;
        rangeFilter = null;
        keywordFilter = null;
        numberFilter = null;
        delimiterFilter = null;
     }

    /**
     * The base test passes every code, so filter's default branch takes every top-level node,
     * expanding blocks into their leaves.
     */
    protected boolean accepts(int code)
    {
        return true;
    }

    // Accepted nodes are added (blocks as their leaves); rejected blocks are searched further
    protected void filterInto(Vector nodes, Vector surrogate)
    {
        int i = 0;
        int count = nodes.size();
        while (i < count) {
            Component2 comp = (Component2)
                nodes.elementAt(i);
            // This tests getCode, whereas RangeFilter tests getTypeCode.
            int code = comp.getCode();
            if (accepts(code)) {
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

    public Vector filter(Vector tokens, int type)
    {
        // The Vector starts with capacity 2 and grows by 1. Callers receive an empty Vector, not
        // null, when nothing matches.
        Vector result =
            new Vector(2, 1);
        switch (type) {
            case LevelCodes.TYPE_ZERO :
            case LevelCodes.TYPE_ONE :
                break;
            case LevelCodes.TYPE_EIGHT :
                if (markerFilter == null)
                    markerFilter = new MarkerFilter();
                markerFilter.filterInto(tokens, result);
                break;
            // Types 4, 6, 7 and 10 have no LevelCodes constant and are written here as literals.
            case 7 :
                if (symbolFilter == null)
                    symbolFilter = new SymbolFilter();
                symbolFilter.filterInto(tokens, result);
                break;
            case LevelCodes.TYPE_FIVE :
                if (questionFilter == null)
                    questionFilter = new QuestionFilter();
                questionFilter.filterInto(tokens, result);
                break;
            case 4 :
                if (highCodeFilter == null)
                    highCodeFilter = new HighCodeFilter();
                highCodeFilter.filterInto(tokens, result);
                break;
            case 6 :
                if (rangeFilter == null)
                    rangeFilter = new RangeFilter();
                rangeFilter.filterInto(tokens, result);
                break;
            case 10 :
                // The body returns on its first pass, so the result is the same as the other cases
                // that break.
                while (true) {
                    if (delimiterFilter == null)
                        delimiterFilter = new DelimiterFilter();
                    delimiterFilter.filterInto(tokens, result);
                    return result;
                }
            case LevelCodes.TYPE_NINE :
                if (keywordFilter == null)
                    keywordFilter = new KeywordFilter();
                keywordFilter.filterInto(tokens, result);
                break;
            case LevelCodes.TYPE_TWO :
                if (numberFilter == null)
                    numberFilter = new NumberFilter();
                numberFilter.filterInto(tokens, result);
                break;
            default :
                // Each filterInto appends to result, so nodes appear in tree order, and a node
                // reached twice would be added twice.
                filterInto(tokens, result);
            }
        return result;
    }
}
