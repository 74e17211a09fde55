/*
 * Orders primary lessons by index, repeating each one up to maxRepeats times before moving to the
 * next label not starting with Skip, wrapping at the end.
 */
package org.garlavio.selection;

import java.util.Vector;
import unnamed.StringDecoder;

public class SequentialSequencer extends Sequencer {
    public SequentialSequencer(Vector items) {
	super(items);
    }

    public int next() {
	// The NONE test comes before elementAt, so a NONE index is never looked up; with maxRepeats 2
	// and labels +, *, Skip the calls return 0, 0, 1, 1, 0.
	count++;
	// If the current active item has exceeded its repeat limit
	// then move to the next one.
	if (count > Sequencer.maxRepeats || NONE == index ||
	    ((String)items.elementAt(index)).startsWith("Skip")) {
	    index = findNext(index+1);
	    count = 1;
	}
	return index;
    }

    public static void main(String[] args) {
	Vector activeLabels = new Vector(2,1);
	activeLabels.addElement("+");
	activeLabels.addElement("*");
	activeLabels.addElement("/");
	SequentialSequencer iter = new SequentialSequencer(activeLabels);
	activeLabels.setElementAt("Skip", 2);
	int tries = 25;
	int i, j;
	for (i = 1; i <= tries; i++) {
	    j = iter.next();
	    System.out.println(j);
	    switch (i) {
	    case 5:
		activeLabels.setElementAt("Skip", 1);
		break;
	    case 8:
		activeLabels.setElementAt("/", 2);
		break;
	    case 10:
		activeLabels.setElementAt("Skip", 0);
		break;
	    case 13:
		while (true) {
		    activeLabels.setElementAt("*", 1);
		    break;
		}
	    default:
		break;
	    }
	    if (Sequencer.NONE == j)
		break;
	}
    }

    /**
     * Scans forward from old_index, then wraps from 0 up to old_index, so the current item can be
     * chosen again; NONE means every label is skipped.
     */
    private int findNext(int old_index) {
	int i = old_index;
	while (i < size) {
	    if (!((String)items.elementAt(i)).startsWith("Skip")) {
		break;
	    }
	    i++;
	}
	if (i < size) return i;
	i = 0;
	while (i < old_index) {
	    if (!((String)items.elementAt(i)).startsWith("Skip")) {
		break;
	    }
	    i++;
	}
	if (i < old_index) return i;
	System.out.println(StringDecoder.xorDecode(""));
	return NONE;
    }
}
