/*
 * Chooses primary lessons at random among labels not starting with Skip, keeping each choice for
 * up to maxRepeats calls and moving to a different index when more than one is available.
 */
package org.garlavio.selection;

import java.util.Vector;
import unnamed.StringDecoder;

/**
 * This class is a Sequencer variant which, once the current item
 * has been repeated maxRepeats times or is skipped, switches to
 * a randomly chosen different unskipped item.
 *
 */
public class ShuffleSequencer extends Sequencer {
    public ShuffleSequencer(Vector items) {
	super(items);
    }
    
    public static void main(String[] args) {
	Vector activeLabels = new Vector(2,1);
	activeLabels.addElement("+");
	activeLabels.addElement("*");
	activeLabels.addElement("/");
	activeLabels.addElement("%");
	activeLabels.addElement("-");
	ShuffleSequencer iter = new ShuffleSequencer(activeLabels);
	activeLabels.setElementAt("Skip", 4);
	int tries = 30;
	int i, j;
	for (i = 1; i <= tries; i++) {
	    j = iter.next();
	    System.out.println((new StringBuffer(String.valueOf(i))).append(StringDecoder.xorDecode(""))
	      .append(j).toString());
	    switch (i) {
	    case 10:
		activeLabels.setElementAt("Skip", 1);
		break;
	    case 15:
		activeLabels.setElementAt("-", 4);
		break;
	    case 20:
		do {
		    activeLabels.setElementAt("Skip", 3);
		} while (false);
	    default:
		break;
	    }
	    if (Sequencer.NONE == j)
		break;
	}
    }
    
    public int next() {
	count++;
	if (count > Sequencer.maxRepeats || NONE == index || ((String)
		 items.elementAt(index)).startsWith("Skip")) {
	    int unskipped = countUnskipped();
	    switch (unskipped) {
	    // With nothing unskipped the index becomes NONE and count is not reset, so each later call
	    // rescans until a label is restored.
	    case 0:
		System.out.println(StringDecoder.xorDecode(""));
		index = NONE;
		break;
	    case 1:
		do {
		    // Pick next unskipped
		    index = findUnskipped(0); 
		    count = 1;
		} while (false);
		break;
	    default:
		int old_index = index;
		do {
		    // A random rank below unskipped maps to a list position; with four unskipped labels
		    // and a draw of 0.6 the rank is 2, the third unskipped label. The loop retries until
		    // the position differs from the old one.
		    int old_unskipped = (int)(Math.random() * unskipped);
		    index = findUnskipped(old_unskipped);
		} while (old_index == index);
		count = 1;
	    }
	}
	return index;
    }
    
    /**
     * Returns the position of the offset-th unskipped label, counting from 0, or NONE if fewer
     * exist.
     */
    private int findUnskipped(int offset) {
	for (int i = 0; i < size; i++) {
	    if (!((String)items.elementAt(i)).startsWith("Skip")) {
		if (0 == offset)
		    return i;
		offset--;
	    }
	}
	return NONE;
    }
    
    private int countUnskipped() {
	int total = 0;
	for (int j = 0; j < size; j++) {
	    if (!((String)items.elementAt(j)).startsWith("Skip")) {
		total++;
	    }
	}
	return total;
    }
}
