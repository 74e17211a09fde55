/*
 * Holds one scored result. It is an Item whose inherited text is extended by a score, a rank, a
 * column and an index. The constructors fill these fields and, when an owner Node is given, copy
 * its validity into the inherited selected flag. After that the text can be grown at either end,
 * and toString returns it as is.
 */
package org.garlavio.parsing;

import org.garlavio.parse.Item;
import org.garlavio.parse.Node;
import unnamed.StringDecoder;

public class Candidate extends Item {

    private double score;
    private int rank;

    private int column;
    private int index;

    public double getScore() {
        return score;
    }

    public void printSummary() {
        // The score is shown as a truncated whole percentage, so 0.456 prints as 45.
        System.out.println(StringDecoder.xorDecode("") + column + StringDecoder.xorDecode("") + index + StringDecoder.xorDecode("") + ((int) (score * 100)) + StringDecoder.xorDecode("") + rank + StringDecoder.xorDecode("") + text);
    }

    public void prependText(String pfx) {
        text = pfx + text;
    }

    public Candidate(Node owner, int level, int count) {
        this(owner, level, count, 0.0, 0, "");
    }

    /**
     * Note the crossover: level is stored as index and count as column. With a null owner,
     * selected keeps its inherited value.
     */
    public Candidate(Node owner, int level, int count, double score, int rank, String pfx) {
        this.owner = owner;
        index = level;
        column = count;
        text = pfx;
        this.score = score;
        this.rank = rank;
        if (owner != null)
            this.selected = owner.isValid();
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public static void main(String[] args) {

    }

    public int getRank() {
        return rank;
    }

    public int getColumn() {
        return column;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public int getIndex() {
        return index;
    }

    public void appendText(String tail) {
        text = text + tail;
    }

    public String toString() {
        return text;
    }

    public Candidate(int level, int count, double score, int rank, String pfx) {
        this(null, level, count, score, rank, pfx);
    }

}
