/*
 * Represents a loop statement whose header is laid out as a single display line. It extends the
 * three-part parsing in Statement2 by deriving extra pieces. A numbered word from the condition
 * part becomes the indent, the rest of the condition becomes the marker, and the trailing text of
 * the step part becomes the tail. The superclass constructor calls the overridden parseSpec, so
 * these fields are filled before this class's constructor body builds expressions from marker and
 * tail. visit then writes one combined header instruction, the delegate body as a group and a
 * closing instruction.
 */
package org.garlavio.layout.label;

import java.util.Vector;

import org.garlavio.core.instruction.Instruction;
import org.garlavio.layout.flow.ExpressionParser;
import org.garlavio.codegen.node.RootFunction;
import org.garlavio.lookup.ContextNode;
import org.garlavio.lookup.NameRegistry;
import org.garlavio.lookup.QuizSession;
import org.garlavio.lookup.WordList;
import org.garlavio.parser.RuleParser;

import unnamed.StringDecoder;

public class Section extends Statement2 {
    /**
     * Step-part text left after parseSpec; empty when the step part fails its checks, which makes
     * the constructor leave rightValue null.
     */
    private java.lang.String tail;

    private ExpressionParser rightValue;

    private java.lang.String marker;

    /**
     * Built from marker against parentScope or the constructor's scope, and only when marker is
     * non-empty.
     */
    private ExpressionParser leftValue;

    /**
     * Declared as a String, so it hides the inherited indent; the int assignment in Statement2's
     * constructor goes to the superclass field, not to this one.
     */
    private java.lang.String indent;

    /**
     * Returns depth unchanged, so the condition instructions in Statement2.evaluate sit at nDepth
     * here instead of nDepth + 1.
     */
    protected int adjustIndex(int depth) {
        return depth;
    }

    public static void main(String[] args) {
    }

    /**
     * Runs from inside the Statement2 constructor through dynamic dispatch, after super.parseSpec
     * has split separator, filter and key. The fields have no initializers, so the values set here
     * survive the rest of construction. Each failed check on the key prints a message and returns
     * early, which leaves tail empty.
     */
    public void parseSpec(java.lang.String specification) {
        super.parseSpec(specification);
        {
            java.lang.String rest = filter;
            java.lang.String token;
            // Reset before any check so the constructor's equals calls always see non-null
            // strings, even after an early return.
            indent = "";
            marker = "";
            tail = "";
            if (!(token = RuleParser.readSelectorToken(rest, 0)).equals("") &&
                token.startsWith(StringDecoder.xorDecode(""))) {
                // The number read from the leading selector token is the index passed to
                // WordList.getWordAt.
                int n = RuleParser.parseLeadingInt(token);
                indent = WordList.getWordAt(StringDecoder.xorDecode(""), n);
                // indexOf finds the first occurrence of the token, so the cut falls after its
                // first appearance in rest.
                rest = rest.substring(rest.indexOf(token) + token.length()).trim();
            }
            if (rest.startsWith("") || rest.startsWith("")) {
                // Drops a two-character prefix, and the next line also drops the last character;
                // for example "i < n;" after the prefix gives marker "i < n".
                rest = rest.substring(2).trim();
                marker = rest.substring(0, rest.length() - 1).trim();
            }
            else System.out.println(StringDecoder.xorDecode("") + filter);
            // Parsing now moves to the step part, and its first selector token is skipped
            // unchecked.
            rest = key;
            if (!(token = RuleParser.readSelectorToken(rest, 0)).equals("")) {
                rest = rest.substring(rest.indexOf(token) + token.length()).trim();
            }
            // The empty then-branch means only a mismatching or missing second token acts, by
            // reporting and returning.
            if (!(token = RuleParser.readSelectorToken(rest, 0)).equals("") &&
                token.equals("")) ;
            else {
                System.out.println(StringDecoder.xorDecode("") + key);
                return;
            }
            rest = rest.substring(rest.indexOf(token) + token.length()).trim();
            if ((token = RuleParser.readSelectorToken(rest, 0)).equals("")) {
                System.out.println(StringDecoder.xorDecode("") + key);
                return;
            }
            rest = rest.substring(rest.indexOf(token) + token.length()).trim();
            if (rest.equals("") || (!rest.startsWith("") && !rest.startsWith(""))) {
                System.out.println(StringDecoder.xorDecode("") + key);
                return;
            }
            // When the one-character prefix is present it is removed before trimming, so tail
            // holds only the text after it.
            if (rest.startsWith("")) {
                rest = rest.substring(1);
            }
            tail = rest.trim();
        }
    }

    public Section(ContextNode iScope, NameRegistry nameTable, java.lang.String specification, int depth) {
        super(iScope, nameTable, specification, depth);
        {
            // Expressions bind to the separator handler's scope when one exists, matching how
            // Statement2 binds the condition.
            ContextNode node = parentScope != null? parentScope : iScope;
            leftValue = null;
            if (!marker.equals("")) {
                leftValue = new ExpressionParser(marker, node);
            }
            rightValue = null;
            if (!tail.equals("")) {
                rightValue = new ExpressionParser(tail, node);
            }
        }
    }

    protected int adjust(int depth) {
        return depth;
    }

    /**
     * Width handed to resolveBody in Statement2.evaluate; it is depth + 1 here against depth + 3
     * in the superclass.
     */
    protected int computeWidth(int depth) {
        return depth + 1;
    }

    /**
     * Stores the entry count in mode before adding anything, and at the end turns it into the
     * number of entries this call appended. The parts of all three clauses go into one Instruction
     * rather than the three separate lines Statement2.visit writes.
     */
    public void visit(Vector v, QuizSession quiz) {
        int v_level = v.size();
        mode = v_level;
        depth = v_level + 1;
        java.lang.String indetText = "";
        java.lang.String markerText = "";
        int indetWidth = 0;
        int markerWidth = 0;
        int level = depth;
        java.lang.String text = "";
        // Gathers the parts to attach to the single header instruction, in the order the clauses
        // are read.
        Vector list = new Vector(2, 1);
        if (separator != null) {
            if (separator.startsWith(StringDecoder.xorDecode(""))) {
                Vector v2 = new Vector(2, 1);
                ((RootFunction)nextHandler).collectLinesAt(v2, quiz, depth);
                // The handler's first collected line supplies the text, and the next line drops
                // its last character.
                text = ((Instruction)v2.firstElement()).getText();
                text = text.substring(0, text.length() - 1);
            } else {
                text = subRef.getText().trim();
            }
            text = StringDecoder.xorDecode("") + text;
            list.addElement(subRef.getAllNodes());
            if (!separator.startsWith(StringDecoder.xorDecode(""))) {
                list.addElement(subRef);
            }
        } else {
            text = StringDecoder.xorDecode("");
        }
        java.lang.String markerText2 = "";
        if (filter != null) {
            if (filter.startsWith(StringDecoder.xorDecode(""))) {
                Vector v2 = new Vector(2, 1);
                ((RootFunction)previousHandler).collectLinesAt(v2, quiz, level + 1);
                markerText2 = StringDecoder.xorDecode("") + ((Instruction)v2.firstElement()).getText();
                markerText2 = markerText2.substring(0, markerText2.length() - 1);
                list.addElement(context.getAllNodes());
            } else if (leftValue != null) {
                markerText2 = StringDecoder.xorDecode("") + leftValue.getText().trim();
                list.addElement(context.getAllNodes());
            }
        }
        java.lang.String listText = "";
        if (key != null && rightValue != null) {
            listText = StringDecoder.xorDecode("") + rightValue.getText();
            list.addElement(argList.firstElement());
        }
        // String concatenation turns any null clause into the text "null" inside the source
        // string.
        Instruction e = new Instruction(text + markerText2 + listText, "" + separator + filter + key, level, this);
        for (int i = 0, max = list.size(); i < max; i++) {
            e.addPart(list.elementAt(i));
        }
        v.addElement(e);
        Instruction.beginGroup();
        delegate.visit(v, quiz);
        Instruction.endGroup();
        // The level is computed after the delegate has appended its lines, so it follows the
        // body's entries.
        v.addElement(new Instruction(StringDecoder.xorDecode("") + indent + StringDecoder.xorDecode("") + depth,
                StringDecoder.xorDecode(""), v.size() + 1, this));
        mode = v.size() - mode;
    }
}
