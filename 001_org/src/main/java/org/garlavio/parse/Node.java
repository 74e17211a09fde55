/*
 * Splits a list of text lines into three consecutive sections (prefix, suffix and remainder) and
 * stores them for subclasses. The constructor drains pIn from the front, calling parseHead,
 * parseBody and finish in that order once each section is filled. Each hook therefore sees the
 * sections read so far and none of the later ones. Registry.findByKind selects nodes through
 * accepts.
 */
package org.garlavio.parse;

import java.util.Vector;
import unnamed.TextCodec;

public abstract class Node {
    /**
     * The constructor removes lines from pIn, so the caller's vector is empty when it returns. pIn
     * must not be empty, because firstElement would throw. After the first line, some later line
     * must start with the marker, or elementAt(0) throws once the lines run out. The abstract
     * hooks run during this constructor, before any subclass field initializers, so those fields
     * still hold their defaults inside the hooks.
     */
    public Node(Vector pIn, String pName) {
        name=pName;
        String lvNode=prefix;
        // A do-while always takes at least one line into the prefix, even if the first line
        // already starts with the marker. It appends the decoded separator after each line.
        do {
            lvNode = lvNode+(String)pIn.firstElement()+TextCodec.xorDecode("");
            pIn.removeElementAt(0);
        } while ( !((String)pIn.elementAt(0)).startsWith(TextCodec.xorDecode("")) );
        prefix = lvNode;
        // Runs after the prefix is complete but before suffix and remainder are read, so parseHead
        // sees only prefix and name.
        parseHead();
        lvNode=suffix;
        // Unlike the prefix loop, this one also stops when pIn runs out. A node without a second
        // marker line therefore gets every remaining line as its suffix and an empty remainder.
        do {
            lvNode = lvNode+(String)pIn.firstElement()+TextCodec.xorDecode("");
            pIn.removeElementAt(0);
        } while ( !(pIn.isEmpty() || ((String)pIn.elementAt(0)).startsWith(TextCodec.xorDecode("")) ));
        suffix = lvNode;
        parseBody();
        lvNode=remainder;
        // A plain while loop, so the remainder stays empty when nothing is left. Every line after
        // the second marker lands here.
        while( !pIn.isEmpty()) {
            lvNode =
                    lvNode
                    +(String)pIn.firstElement()+TextCodec.xorDecode("");
            pIn.removeElementAt(0);
        }
        remainder = lvNode;
        // Called last, when all three sections and the name are set.
        finish();
    }
    public String getSuffix() { return(suffix); }
    public String getPrefix() { return(prefix); }
    public String getName() { return(name); }
    public String getRemainder() { return(remainder); }
    protected abstract void parseHead();
    protected abstract void parseBody();
    protected abstract void finish();
    /**
     * Used by Registry.findByKind to decide whether this node answers to a kind code.
     */
    protected abstract boolean accepts(int pType);
    public boolean isValid() {
        return(valid);
    };

    public static void main(String args[]) {
    }
    protected String prefix = "";
    protected String suffix = "";
    protected String name;
    protected boolean valid;

    /**
     * remainder: svi ostatki parsirane linije problema
     */
    protected String remainder = "";
}
