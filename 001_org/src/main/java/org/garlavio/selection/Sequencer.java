package org.garlavio.selection;

import java.util.Vector;
import unnamed.StringDecoder;

/**
 * Sequencer encapsulates the algorithm for ordering
 * the primary lessons of a quiz. Subclasses return an
 * integer index into a Vector of items; items with the
 * Skip prefix are ignored.
 *
 */

public class Sequencer {
    protected Vector items;
    protected int index;
    protected int size;
    // count is the number of consecutive times the current
    // item has been chosen since the last switch.
    protected int count;
    public static int maxRepeats = 2;
    public static final int NONE = -1;
    public static String type = "Sequential";

    public Sequencer(Vector items) {
	this.items = items;
	size = items.size();
	index = 0;
	count = 0;
    }

    public int next() {
	return NONE;
    }

    public static Sequencer create(Vector activeLabels) {
	if (type.equalsIgnoreCase("Sequential")) {
	    return new SequentialSequencer(activeLabels);
	} else if (type.equalsIgnoreCase(StringDecoder.xorDecode(""))) {
	    return new ShuffleSequencer(activeLabels);
	}
	return new SequentialSequencer(activeLabels);
    }

}
