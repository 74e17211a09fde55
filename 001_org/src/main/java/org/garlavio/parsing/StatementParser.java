/*
 * Splits a list of Instruction lines into CodeBlock pieces by statement kind. The constructor
 * fills the static KEYWORDS table, indexed by the KIND_ constants, and classifyLine reads that
 * table, so an instance must exist before classifying. parse finds the kind of the first
 * classifiable line and passes a copy of the list to groupStatements. groupStatements skips past
 * that first statement, then alternates between two things. It collects unclassified lines into
 * blocks tagged with the starting kind. It collects each classified statement, with its nested
 * lines and any following else lines, into a block tagged with that statement's kind.
 */
package org.garlavio.parsing;

import java.util.Vector;
import org.garlavio.core.instruction.Instruction;
import unnamed.StringDecoder;

public class StatementParser {

    public static final int KIND_MAIN = 1;

    public static final int KIND_WHILE = 4;

    public static final int KIND_FOR = 2;

    public static final int KIND_ELSE_IF = 3;

    private static String FOR_TOKEN = "for(";

    public static final int KIND_PLAIN = 0;

    private static String PLAIN_TOKEN;

    /**
     * KIND_COUNT sizes KEYWORDS and the groups vector in ReferenceScanner, giving one slot per
     * KIND_ value from 0 to 8.
     */
    public static int KIND_COUNT;

    private static String OTHER_TOKEN;

    private static String SWITCH_TOKEN;

    public static final int KIND_SWITCH = 7;

    private static String WHILE_TOKEN = "while(";

    private static String MAIN_TOKEN;

    private static String[] KEYWORDS;

    private static String BLANK_TOKEN = "";

    public static final int KIND_ELSE = 6;

    public static final int KIND_BLANK = 5;

    public static final int KIND_OTHER = 8;

    private static String ELSE_TOKEN;

    private static String ELSE_IF_TOKEN;

    static {
        MAIN_TOKEN = "main(";
        PLAIN_TOKEN = "";
        ELSE_IF_TOKEN = "else if(";
        ELSE_TOKEN = "else";
        SWITCH_TOKEN = "switch(";
        OTHER_TOKEN = "";
        KIND_COUNT = 9;
        KEYWORDS = new String[KIND_COUNT];
    }

    /**
     * Counts matches by cutting the text just past each one. For example, "axbxc" with "x" counts
     * 1 on reaching "bxc", counts 2 on reaching "c", then stops when indexOf gives -1. Because
     * each cut is one character past the start of a match, overlapping matches of a longer token
     * are each counted. The flag only delays the first test by one pass.
     */
    private int countOccurrences(String text, String token) {
        int result = 0;
        boolean regromp = true;
        int delta = 0;
        if ((delta = text.indexOf(token)) >= 0) {
            text = text.substring(delta + 1);
            regromp = false;
        }
        do {
            if (!regromp) {
                if (delta == -1) {
                    break;
                }
                result++;
                if ((delta = text.indexOf(token)) >= 0) {
                    text = text.substring(delta + 1);
                    regromp = true;
                }
            }
            regromp = false;
        } while (true);
        return result;
    }

    private int classifyLine(String text) {
        text = text.trim();
        int idx;
        // A line that starts with // returns -1. Otherwise any trailing // comment is cut off
        // before matching.
        if ((idx = text.indexOf("//")) == 0) {
            return -1;
        }
        if (idx != -1) {
            text = text.substring(0, idx);
        }
        // The table is searched from index 0, so an earlier kind wins. A token counts if it starts
        // the line, except the main token, which may appear anywhere.
        for (int i = 0; i < KEYWORDS.length; i++) {
            if ((text.indexOf(KEYWORDS[i]) == 0)
                    || ((text.indexOf(KEYWORDS[i]) != -1) && (KEYWORDS[i].equals(MAIN_TOKEN)))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * KEYWORDS is static, so every instance writes the same entries into one shared table.
     */
    public StatementParser() {
        KEYWORDS[KIND_MAIN] = MAIN_TOKEN;
        KEYWORDS[KIND_BLANK] = BLANK_TOKEN;
        KEYWORDS[KIND_FOR] = FOR_TOKEN;
        KEYWORDS[KIND_PLAIN] = PLAIN_TOKEN;
        KEYWORDS[KIND_ELSE_IF] = ELSE_IF_TOKEN;
        KEYWORDS[KIND_WHILE] = WHILE_TOKEN;
        KEYWORDS[KIND_ELSE] = ELSE_TOKEN;
        KEYWORDS[KIND_SWITCH] = SWITCH_TOKEN;
        KEYWORDS[KIND_OTHER] = OTHER_TOKEN;
    }

    private Vector groupStatements(Vector statements, int parsed) {
        Vector list = new Vector();
        Vector block = new Vector();
        // Drops lines until one contains the token of the starting kind. firstElement throws if
        // the vector runs out first.
        while (((Instruction) statements.firstElement()).getText().indexOf(KEYWORDS[parsed]) == -1) {
            statements.removeElementAt(0);
        }
        // If the header holds the marker, the two marker counts give a net depth. Lines are then
        // dropped until the depth returns to zero, so the whole first statement is discarded.
        // Otherwise only the header line is dropped.
        if (((Instruction) statements.firstElement()).getText().indexOf(StringDecoder.xorDecode("")) != -1) {
            int level = countOccurrences(
                    ((Instruction) statements.firstElement()).getText(),
                    StringDecoder.xorDecode(""));
            level -= countOccurrences(
                    ((Instruction) statements.firstElement()).getText(),
                    StringDecoder.xorDecode(""));
            statements.removeElementAt(0);
            while (level != 0) {
                level += countOccurrences(
                        ((Instruction) statements.firstElement()).getText(),
                        StringDecoder.xorDecode(""));
                level -= countOccurrences(
                        ((Instruction) statements.firstElement()).getText(),
                        StringDecoder.xorDecode(""));
                statements.removeElementAt(0);
            }
        } else {
            statements.removeElementAt(0);
        }
        // A following line that starts with the decoded marker is dropped too.
        if (((Instruction) statements.firstElement()).getText().indexOf(StringDecoder.xorDecode("")) == 0) {
            statements.removeElementAt(0);
        }
        // Unclassified lines build up in block. A classified line first flushes the pending block,
        // tagged with the starting kind, and then gathers its own statement.
        do {
            int local = classifyLine(((Instruction) statements.firstElement())
                    .getText());
            if ((statements.isEmpty()) || (local == -1)) {
                block.addElement(statements.firstElement());
                statements.removeElementAt(0);
            } else {
                if (!block.isEmpty()) {
                    CodeBlock piece = new CodeBlock(block, parsed);
                    list.addElement(piece);
                    block = new Vector();
                }
                // A header that holds the marker is taken together with later lines until the net
                // depth returns to zero. For example, a header netting +1 and a later line netting
                // -1 make one block.
                if (((Instruction) statements.firstElement()).getText()
                        .indexOf(StringDecoder.xorDecode("")) != -1) {
                    int level = countOccurrences(
                            ((Instruction) statements.firstElement()).getText(),
                            StringDecoder.xorDecode(""));
                    level -= countOccurrences(
                            ((Instruction) statements.firstElement()).getText(),
                            StringDecoder.xorDecode(""));
                    block.addElement(statements.firstElement());
                    statements.removeElementAt(0);
                    while (level != 0) {
                        level += countOccurrences(
                                ((Instruction) statements.firstElement())
                                        .getText(),
                                StringDecoder.xorDecode(""));
                        level -= countOccurrences(
                                ((Instruction) statements.firstElement())
                                        .getText(),
                                StringDecoder.xorDecode(""));
                        block.addElement(statements.firstElement());
                        statements.removeElementAt(0);
                    }
                } else {
                    block.addElement(statements.firstElement());
                    statements.removeElementAt(0);
                }
                // At least one more line is always taken. Taking continues while the depth is
                // nonzero or the next line is an else. An else met at depth zero is absorbed and
                // relabels the block as KIND_ELSE_IF, so an else chain joins its statement.
                if (!statements.isEmpty()) {
                    int level = 0;
                    do {
                        if ((level == 0)
                                && (classifyLine(((Instruction) statements
                                        .firstElement()).getText()) == KIND_ELSE)) {
                            block.addElement(statements.firstElement());
                            statements.removeElementAt(0);
                            local = KIND_ELSE_IF;
                        }
                        if ((!statements.isEmpty())
                                && (((Instruction) statements.firstElement())
                                        .getText().indexOf(StringDecoder
                                                .xorDecode("")) != -1)) {
                            level++;
                        } else if ((!statements.isEmpty())
                                && (((Instruction) statements.firstElement())
                                        .getText().indexOf(StringDecoder
                                                .xorDecode("")) != -1)) {
                            level--;
                        }
                        block.addElement(statements.firstElement());
                        statements.removeElementAt(0);
                    } while ((!statements.isEmpty())
                            && ((level != 0) || ((level == 0) && (classifyLine(((Instruction) statements
                                    .firstElement()).getText()) == KIND_ELSE))));
                }
                if (!block.isEmpty()) {
                    CodeBlock block1 = new CodeBlock(block, local);
                    list.addElement(block1);
                    block = new Vector();
                }
            }
        } while (!statements.isEmpty());
        // Trailing plain lines form a final block only when at least one block has already been
        // produced.
        if ((!block.isEmpty()) && (!list.isEmpty())) {
            CodeBlock piece = new CodeBlock(block, parsed);
            list.addElement(piece);
        }
        return list;
    }

    /**
     * Returns the kind of the first line that classifyLine recognises, scanning in order. If none
     * is recognised it returns -1, and parse then returns null.
     */
    private int findFirstKind(Vector instructions) {
        int i = 0;
        for (i = 0; i < instructions.size(); i++) {
            int kind = classifyLine(((Instruction) instructions.elementAt(i))
                    .getText());
            if (kind != -1) {
                return kind;
            }
        }
        return -1;
    }

    /**
     * groupStatements removes elements as it consumes them, so it works on a new Vector and the
     * caller's list keeps its elements.
     */
    public Vector parse(Vector instructions) {
        int kind = 0;
        if ((kind = findFirstKind(instructions)) == -1) {
            return null;
        }
        Vector statements = new Vector();
        statements.addAll(instructions);
        return groupStatements(statements, kind);
    }

    public static void main(String[] args) {
    }
}
