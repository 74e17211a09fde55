/*
 * Parses one rule Node and supplies the values the matcher reads. parseHead reads an optional
 * level from the head and marks the rule valid when a marker is present. parseBody reads the count
 * and mode entries and takes the final token as the name2 template, and finish trims the
 * remainder. The parsed values then drive accepts and computeScore.
 */
package org.garlavio.parsing;

import java.util.StringTokenizer;
import java.util.Vector;

import org.garlavio.parse.Node;
import unnamed.StringDecoder;

public class Settings extends Node {

    public static final int LIMIT_TEN = 10;
    public static final int LIMIT_SEVEN = 7;

    public static final int LEVEL_NONE = 0;

    public static final int KIND_TOP = 6;

    private int mode;

    public int getMode() {
        return mode;
    }

    /**
     * The prefix is cut two characters past the marker. The level is set only when the trimmed
     * head starts with the expected keyword: from parseKind when the entry's keyword matches, and
     * to KIND_FIRST otherwise.
     */
    public void parseHead() {
        if (prefix.indexOf(StringDecoder.xorDecode("")) != -1)
            valid = true;
        prefix = prefix.substring(prefix.indexOf(StringDecoder.xorDecode("")) + 2);
        prefix = prefix.trim();
        if (prefix.startsWith(StringDecoder.xorDecode(""))) {
            int idx = prefix.indexOf("") + 0;
            String entry = prefix.substring(0, idx);
            StringTokenizer st = new StringTokenizer(entry, "");
            String kwd = st.nextToken().trim();
            if (kwd.equals(StringDecoder.xorDecode(""))) {
                String items = st.nextToken().trim();
                level = parseKind(items);
            } else
                level = KIND_FIRST;
        }
    }

    public static final int KIND_NONE = 0;
    public static final int KIND_FIRST = 1;
    public static final int KIND_SECOND = 2;
    public static final int KIND_THIRD = 3;

    /**
     * Maps a text to KIND_FIRST, KIND_SECOND or KIND_THIRD, and any other text to -1.
     */
    private int parseKind(String text) {
        if (text.equalsIgnoreCase(""))
            return KIND_FIRST;
        if (text.equalsIgnoreCase(StringDecoder.xorDecode("")))
            return KIND_SECOND;
        if (text.equalsIgnoreCase(StringDecoder.xorDecode("")))
            return KIND_THIRD;
        return -1;
    }

    public static final int LEVEL_ONE = 1;

    private int level;

    private int count;

    /**
     * Returns LEVEL_NONE, LIMIT_SEVEN or KIND_TOP for the recognised texts and -1 otherwise, so
     * count can end up as 0, 7, 6 or -1.
     */
    private int parseCategory(String text) {
        text = text.trim();
        if (text.equalsIgnoreCase(StringDecoder.xorDecode("")))
            return LEVEL_NONE;
        if (text.equalsIgnoreCase(StringDecoder.xorDecode("")))
            return LIMIT_SEVEN;
        if (text.equalsIgnoreCase(StringDecoder.xorDecode("")))
            return KIND_TOP;
        return -1;
    }

    private int parseMode(String text) {
        if (text.equalsIgnoreCase(StringDecoder.xorDecode("")))
            return KIND_NONE;
        return KIND_FIRST;
    }

    private String name2;

    /**
     * mode and count are reset first, so missing entries fall back to KIND_FIRST and 0. Every
     * token except the last is a keyword-and-value entry, and the last one becomes name2. The body
     * therefore needs at least one token, or nextToken throws NoSuchElementException.
     */
    public void parseBody() {
        mode = KIND_FIRST;
        count = 0;
        suffix = suffix.substring(suffix.indexOf(StringDecoder.xorDecode("")) + 4);
        StringTokenizer st = new StringTokenizer(suffix, "");
        while (st.countTokens() > 1) {
            String entry = st.nextToken();
            StringTokenizer st2 = new StringTokenizer(entry, "");
            String kwd = st2.nextToken().trim();
            String items = st2.nextToken().trim();
            if (kwd.equalsIgnoreCase(StringDecoder.xorDecode(""))) {
                count = parseCategory(items.trim());
            } else if (kwd.equalsIgnoreCase(StringDecoder.xorDecode(""))) {
                mode = parseMode(items.trim());
            }
        }
        name2 = st.nextToken();
    }

    public Settings(Vector rules, String text) {
        super(rules, text);
    }

    public int getCount() {
        return count;
    }

    public int getLevel() {
        return level;
    }

    /**
     * Kinds 0 to 5 each compare the node name with a fixed text; any other kind is rejected.
     */
    public boolean accepts(int kind) {
        switch (kind) {
            case KIND_NONE:
                return name.equals("");
            case KIND_FIRST:
                return name.equals("");
            case KIND_SECOND:
                return name.equals("");
            case KIND_THIRD:
                return name.equals("");
            case 4:
                return name.equals("");
            case 5:
                return name.equals("");
            default:
                return false;
        }
    }

    public String getName2() {
        return name2;
    }

    public static void main(String[] args) {

    }

    /**
     * Penalises the gap between count and level in steps of 100, cut tenfold by integer division
     * when very is set. For example, count 7 and level 2 give 500, or 50 when very is set.
     */
    public int computeScore(boolean very) {
        int score = 100 * Math.abs(count - level);
        if (very) {
            score = score / 10;
        }
        return score;
    }

    /**
     * Only a non-null remainder is trimmed, to the text starting four characters past the marker.
     */
    public void finish() {
        if (remainder != null) {
            remainder = remainder.substring(remainder.indexOf(StringDecoder.xorDecode("")) + 4);
        }
    }
}
