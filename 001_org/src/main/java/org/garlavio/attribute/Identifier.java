/*
 * Identifier resolves a name through three lookups in turn: exact, then case-insensitive, then
 * containment. It keeps the matched label and records a note through addValue whenever the exact
 * lookup fails. isValid then reports whether the name was found exactly or by one of the fallback
 * lookups.
 */
package org.garlavio.attribute;

import org.garlavio.lookup.Lookup;
import unnamed.StringDecoder;

public class Identifier extends Symbol {

    private String label;
    private boolean resolved = true;

    public String getLabel() {
        return label;
    }

    public Identifier(String s) {
        super(s);
        // An empty lookup result means no match and moves on to the next, looser lookup; an exact
        // hit leaves the inherited open flag untouched and adds no note.
        label = Lookup.indexOfExact(name);
        if (label.equals("")) {
            // Any non-exact outcome clears the inherited open flag, so isValid afterwards depends
            // only on resolved.
            open = false;
            label = Lookup.indexIgnoreCase(name);
            if (!label.equals("")) {
                addValue(name + StringDecoder.xorDecode(""));
            } else {
                label = Lookup.findContaining(name);
                if (!label.equals("")) {
                    addValue(name + StringDecoder.xorDecode("") + label + StringDecoder.xorDecode(""));
                } else {
                    // All three lookups failed; label stays at the empty containment result.
                    resolved = false;
                    addValue(name + StringDecoder.xorDecode(""));
                }
            }
        }
    }

    public void setText(String s) {
        label = s;
    }

    public static void main(String args[]) {
    }

    /**
     * False only when the exact lookup failed and neither fallback found a label.
     */
    public boolean isValid() {
        if (open || resolved) {
            return true;
        } else {
            return false;
        }
    }
}
