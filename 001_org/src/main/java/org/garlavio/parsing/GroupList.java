/*
 * Pairs two parallel lists of Message objects, the inherited first and second, and regroups them
 * into matching sublists for scoring. Each regrouping method writes into vectors the caller
 * supplies, and these stay index-aligned, so group i of the firsts belongs with group i of the
 * seconds. addTo makes one group of each whole list, appendTo buckets them by message kind, and
 * mergeInto regroups another pair through reduce and keeps only messages also present here.
 */
package org.garlavio.parsing;

import java.util.Vector;

import org.garlavio.report.message.Message;
import org.garlavio.parse.TextUtil;
import org.garlavio.parse.VectorPair;
import unnamed.StringDecoder;

public class GroupList extends VectorPair {

    private Vector groups = new Vector();

    /**
     * The parameters shadow the inherited lists. Each message of this pair whose kind equals the
     * kind of any line of the block is appended to the matching output vector, in order, and only
     * once because of the break.
     */
    public void collectMatches(CodeBlock node, Vector first, Vector second) {
        for (int idx = 0; idx < this.first.size(); idx++) {
            for (int idx2 = 0; idx2 < node.lineCount(); idx2++) {
                if (((Message) this.first.elementAt(idx)).getKind() == node.getLine(idx2).getKind()) {
                    first.addElement(this.first.elementAt(idx));
                    break;
                }
            }
        }
        for (int idx = 0; idx < this.second.size(); idx++) {
            for (int idx2 = 0; idx2 < node.lineCount(); idx2++) {
                if (((Message) this.second.elementAt(idx)).getKind() == node.getLine(idx2).getKind()) {
                    second.addElement(this.second.elementAt(idx));
                    break;
                }
            }
        }
    }

    public static void main(String[] args) {

    }

    /**
     * Order matters here. rhs.reduce first fills the targets with rhs's grouped messages. Each
     * group then loses the messages that have no isEqualTo match in this pair. Finally, positions
     * where both groups became empty are dropped together, so the two vectors stay aligned.
     */
    public void mergeInto(GroupList rhs, Vector tfirst, Vector tsecond) {
        rhs.reduce(tfirst, tsecond);
        removeIncompatible(tfirst, first);
        removeIncompatible(tsecond, second);
        for (int idx = 0; idx < tfirst.size(); idx++) {
            if (((Vector) tfirst.elementAt(idx)).isEmpty() && ((Vector) tsecond.elementAt(idx)).isEmpty()) {
                tfirst.removeElementAt(idx);
                tsecond.removeElementAt(idx);
                idx--;
            }
        }
    }

    private int depth;

    /**
     * Buckets messages by kind into a vector indexed from 0 to the largest kind. For example,
     * kinds 1, 3, 1 give four buckets: [], [m0, m2], [], [m1]. When no kind exceeds zero, an empty
     * source is returned itself, and any other source is wrapped as the single bucket without
     * copying.
     */
    public Vector splitByLevel(Vector src) {
        Vector level;
        int maxlevel = 0;
        for (int idx = 0; idx < src.size(); idx++) {
            if (((Message) src.elementAt(idx)).getKind() > maxlevel)
                maxlevel = ((Message) src.elementAt(idx)).getKind();
        }
        if (maxlevel == 0) {
            if (src.isEmpty())
                return src;
            level = new Vector();
            level.addElement(src);
            return level;
        }
        Vector splits = new Vector(maxlevel + 1);
        for (int idx2 = 0; idx2 < maxlevel + 1; idx2++) {
            splits.addElement(new Vector());
        }
        for (int idx = 0; idx < src.size(); idx++) {
            ((Vector) splits.elementAt(((Message) src.elementAt(idx)).getKind())).addElement(src.elementAt(idx));
        }
        return splits;
    }

    /**
     * Copies the elements from beg inclusive to end exclusive into a new vector; beg equal to end
     * gives an empty one.
     */
    public Vector sublist(Vector list, int beg, int end) {
        Vector result = new Vector();
        for (int idx = beg; idx < end; idx++) {
            result.addElement(list.elementAt(idx));
        }
        return result;
    }

    /**
     * Both lists are bucketed independently, so their bucket counts can differ. balance then evens
     * the two lengths and drops kinds absent from both.
     */
    public void appendTo(Vector firsts, Vector seconds) {
        firsts.addAll(splitByLevel(first));
        seconds.addAll(splitByLevel(second));
        balance(firsts, seconds);
    }

    public void printAll() {
        printGroups();
        System.out.println(StringDecoder.xorDecode(""));
        for (int idx = 0; idx < first.size(); idx++) {
            System.out.println(((Message) first.elementAt(idx)).toString());
        }
        System.out.println(StringDecoder.xorDecode(""));
        for (int idx = 0; idx < second.size(); idx++) {
            System.out.println(((Message) second.elementAt(idx)).toString());
        }
    }

    public int getDepth() {
        return depth;
    }

    /**
     * Pads the shorter vector with empty groups until both lengths match. It then removes every
     * position where both entries are empty or both are null. For example, firsts [[a], []] with
     * seconds [[], []] ends as [[a]] and [[]].
     */
    public void balance(Vector firsts, Vector seconds) {
        if (seconds.size() < firsts.size()) {
            while (seconds.size() < firsts.size()) {
                seconds.addElement(new Vector());
            }
        } else if (seconds.size() > firsts.size()) {
            while (seconds.size() > firsts.size()) {
                firsts.addElement(new Vector());
            }
        }
        for (int idx = 0; idx < seconds.size(); idx++) {
            if ((seconds.elementAt(idx) == null && firsts.elementAt(idx) == null) || ((((Vector) seconds.elementAt(idx)).isEmpty()) && ((Vector) firsts.elementAt(idx)).isEmpty())) {
                firsts.removeElementAt(idx);
                seconds.removeElementAt(idx);
                idx--;
            } else if (seconds.elementAt(idx) == null) {
                firsts.insertElementAt(new Vector(), idx);
            } else if (firsts.elementAt(idx) == null) {
                seconds.insertElementAt(new Vector(), idx);
            }
        }
    }

    public GroupList(int level, Vector groups, Vector left, Vector right) {
        super(left, right);
        depth = level;
        this.groups = groups;
    }

    public void addTo(Vector firsts, Vector seconds) {
        firsts.addElement(first);
        seconds.addElement(second);
    }

    public Vector getGroups() {
        return groups;
    }

    public void printGroups() {
        for (int index = 0; index < groups.size(); index++) {
            System.out.println(groups.elementAt(index));
        }
    }

    /**
     * Appends this pair's messages to the targets, may leave out an edge message, then clears the
     * targets and refills them with aligned groups. A group runs from a first-list message of the
     * first kept message's kind up to the next such message. Each first-list message pulls the
     * earliest second-list message of equal kind. For example, first kinds 1,2,2,1,2 with second
     * kinds 2,1 give ([1,2,2],[1,2]) and ([1,2],[]).
     */
    public void reduce(Vector tfirst, Vector tsecond) {
        tfirst.addAll(first);
        tsecond.addAll(second);
        Vector trail1 = new Vector();
        Vector trail2 = new Vector();
        // This applies only with more than two messages. When TextUtil.isKindAbsent holds for the
        // last message's kind over the positions before it, that message is left out, and so is
        // the second list's last message if its kind is the same. The next branch does the same
        // for the first message.
        if (tfirst.size() > 2 && TextUtil.isKindAbsent(tfirst, 0, tfirst.size() - 1, ((Message) tfirst.elementAt(tfirst.size() - 1)).getKind())) {
            if (((Message) tsecond.elementAt(tsecond.size() - 1)).getKind() == ((Message) tfirst.elementAt(tfirst.size() - 1)).getKind()) {
                trail1 = sublist(tfirst, 0, tfirst.size() - 1);
                trail2 = sublist(tsecond, 0, tsecond.size() - 1);
            } else {
                trail1 = sublist(tfirst, 0, tfirst.size() - 1);
                trail2.addAll(tsecond);
            }
        } else if (tfirst.size() > 2 && TextUtil.isKindAbsent(tfirst, 1, tfirst.size(), ((Message) tfirst.elementAt(0)).getKind())) {
            if (((Message) tsecond.elementAt(0)).getKind() == ((Message) tfirst.elementAt(0)).getKind()) {
                trail1 = sublist(tfirst, 1, tfirst.size());
                trail2 = sublist(tsecond, 1, tsecond.size());
            } else {
                trail1 = sublist(tfirst, 1, tfirst.size());
                trail2.addAll(tsecond);
            }
        } else {
            trail1.addAll(tfirst);
            trail2.addAll(tsecond);
        }
        tfirst.removeAllElements();
        tsecond.removeAllElements();
        if (trail1.isEmpty())
            return;
        int level = ((Message) trail1.elementAt(0)).getKind();
        boolean more = trail1.isEmpty();
        // The loop ends only once the first list is used up and the second is empty. Second-list
        // messages still left after the first list runs out form groups of their own, split at
        // messages of the first level.
        while (!more || !trail2.isEmpty()) {
            Vector group1 = new Vector();
            Vector group2 = new Vector();
            while (true) {
                if (trail1.isEmpty()) {
                    group2.addElement(trail2.firstElement());
                    trail2.removeElementAt(0);
                } else if (!trail2.isEmpty()) {
                    int k;
                    for (k = 0; k < trail2.size(); k++) {
                        if (((Message) trail2.elementAt(k)).getKind() == ((Message) trail1.firstElement()).getKind()) {
                            group2.addElement(trail2.elementAt(k));
                            trail2.removeElementAt(k);
                            break;
                        }
                    }
                    group1.addElement(trail1.firstElement());
                    trail1.removeElementAt(0);
                } else {
                    group1.addElement(trail1.firstElement());
                    trail1.removeElementAt(0);
                }
                // a group ends where the next remaining message starts a new one at the first level
                if ((trail1.isEmpty() || ((Message) trail1.firstElement()).getKind() == level) && (!trail1.isEmpty() || trail2.isEmpty() || ((Message) trail2.firstElement()).getKind() == level)) {
                    tfirst.addElement(group1);
                    tsecond.addElement(group2);
                    more = trail1.isEmpty();
                    break;
                }
            }

        }
    }

    /**
     * Removes from each group every message that has no isEqualTo match in basis. The index steps
     * back after a removal so the next message is not skipped.
     */
    public void removeIncompatible(Vector candidate, Vector basis) {
        for (int idx = 0; idx < candidate.size(); idx++) {
            for (int idx2 = 0; idx2 < ((Vector) candidate.elementAt(idx)).size(); idx2++) {
                int pos = 0;
                while (pos < basis.size() && !((Message) ((Vector) candidate.elementAt(idx)).elementAt(idx2)).isEqualTo((Message) basis.elementAt(pos)))
                    pos++;
                if (pos == basis.size()) {
                    ((Vector) candidate.elementAt(idx)).removeElementAt(idx2);
                    idx2--;
                }
            }
        }
    }

}
