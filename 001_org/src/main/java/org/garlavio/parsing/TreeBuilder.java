/*
 * Builds the flat list of blocks that received candidates. buildTree parses the top pair's groups
 * into CodeBlocks, and expand walks them, recursing into nested statements. collectRecords scores
 * a block by regrouping its messages three ways through GroupList and handing each aligned pair of
 * groups to the Matcher. The Matcher finally orders and filters the results.
 */
package org.garlavio.parsing;

import java.util.Vector;

import org.garlavio.parse.TextUtil;
import unnamed.StringDecoder;

public class TreeBuilder {

    private Vector pending;
    private StatementParser store;
    private Matcher matcher;

    public Vector buildTree(GroupList flattop) {
        Vector root = new Vector();
        Vector filtered = store.parse(flattop.getGroups());
        expand(filtered, flattop, root, -1);
        return root;
    }

    /**
     * Each block takes the messages whose kinds occur among its lines, and it is skipped when
     * there are none. When expandChoices does not settle the block, a block with no nested
     * statements is scored directly. Otherwise its nested blocks are expanded one level deeper
     * into the same root, and a KIND_THIRD block is scored as well. A block is added to root only
     * when it collected candidates.
     */
    public void expand(Vector source, GroupList globalDiff, Vector root, int depth) {
        for (int idx2 = 0; idx2 < source.size(); idx2++) {
            Vector accum = new Vector();
            GroupList next = null;
            Vector locals = new Vector();
            Vector localf = new Vector();
            globalDiff.collectMatches((CodeBlock) source.elementAt(idx2), localf, locals);
            if (localf.isEmpty() && locals.isEmpty()) {
                continue;
            }
            if (!matcher.expandChoices(localf, locals, accum)) {
                Vector ls = store.parse(((CodeBlock) source.elementAt(idx2)).getLines());
                next = new GroupList(globalDiff.getDepth(), globalDiff.getGroups(), localf, locals);
                if (ls == null || ls.isEmpty()) {
                    // At the top level there is no outer pair, so the block's own pair serves as
                    // both top and diff.
                    if (depth >= 0)
                        accum.addAll(collectRecords(globalDiff, next, ((CodeBlock) source.elementAt(idx2)).getLevel()));
                    else
                        accum.addAll(collectRecords(next, next, ((CodeBlock) source.elementAt(idx2)).getLevel()));
                } else {
                    expand(ls, globalDiff, root, depth + 1);
                    if (((CodeBlock) source.elementAt(idx2)).getLevel() == Settings.KIND_THIRD) {
                        next = new GroupList(globalDiff.getDepth(), globalDiff
                                .getGroups(), localf, locals);
                        if (depth >= 0)
                            accum
                                    .addAll(collectRecords(
                                            globalDiff,
                                            next,
                                            ((CodeBlock) source.elementAt(idx2))
                                                    .getLevel()));
                        else
                            accum.addAll(collectRecords(next, next,
                                    ((CodeBlock) source.elementAt(idx2))
                                            .getLevel()));
                    }
                }
            }
            if (accum.size() > 0) {
                ((CodeBlock) source.elementAt(idx2)).setChildren(accum);
                root.addElement(source.elementAt(idx2));
            }
        }
    }

    /**
     * Three passes fill one result list: both whole lists as a single group, the lists bucketed by
     * kind, and this pair merged with the top pair. load and cleanup then run once over the
     * combined list.
     */
    public Vector collectRecords(GroupList top, GroupList diff, int level) {
        Vector result = new Vector();
        Vector acf = new Vector();
        Vector acs = new Vector();
        diff.addTo(acf, acs);
        int depth = diff.getDepth();
        scoreLevel(acf, acs, result, depth, "", level);
        acf = new Vector();
        acs = new Vector();
        diff.appendTo(acf, acs);
        scoreLevel(acf, acs, result, depth, StringDecoder.xorDecode(""), level);
        acf = new Vector();
        acs = new Vector();
        diff.mergeInto(top, acf, acs);
        scoreLevel(acf, acs, result, depth, StringDecoder.xorDecode(""), level);
        matcher.load(result);
        matcher.cleanup(result);
        return result;
    }

    /**
     * Pairs groups by index up to the length of the shorter vector. Before each pair is applied,
     * the resolver receives the step index and each side's size less TextUtil.countEmpty of that
     * side.
     */
    private void scoreLevel(Vector vect, Vector sect, Vector result,
                            int depth, String level, int block) {
        for (int idx = 0; idx < vect.size() && idx < sect.size(); idx++) {
            matcher.recordStep(depth, (Vector) sect.elementAt(idx),
                    (Vector) vect.elementAt(idx), level, idx, vect.size()
                    - TextUtil.countEmpty(vect), sect.size()
                    - TextUtil.countEmpty(sect));

            matcher.applyGroup((Vector) vect.elementAt(idx), (Vector) sect
                    .elementAt(idx), result, block);
        }
    }

    public void printList(Vector lhs) {
        System.out.println(StringDecoder.xorDecode(""));
        for (int vdx = 0; vdx < lhs.size(); vdx++) {
            System.out.println(StringDecoder.xorDecode("") + (vdx + 1) + StringDecoder.xorDecode(""));
            ((CodeBlock) lhs.elementAt(vdx)).print();
        }
        System.out.println();
    }

    public static void main(String[] args) {

    }

    /**
     * The Matcher loads its rules here, so a builder is ready to use once constructed.
     */
    public TreeBuilder(String variant, Vector rules) {
        matcher = new Matcher(variant, rules);
        store = new StatementParser();
    }

}
