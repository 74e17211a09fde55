package org.garlavio.selection;

import java.util.Vector;
import unnamed.StringDecoder;

/**
 * Selector encapsulates the algorithm for choosing
 * an item. A sample implementation, CyclicSelector,
 * returns indices in ascending order, wrapping around
 * at the end of the list.
 * 
 */
public class Selector {
    protected Vector items;
    protected int index;
    protected int size;
    public static final int NONE = -1;
    public static String mode = "";

    public Selector(Vector items) {
	this.items = items;
	size = items.size();
	index = 0;
    }

    public int next() {
	return NONE;
    }

    public static Selector create(Vector lessons, String mode) {
	if (mode.equalsIgnoreCase("Sequential") ||
	    lessons.size() <= Sequencer.maxRepeats) {
	    // Don't blindly shuffle tiny lessons.
	    return new CyclicSelector(lessons);
	} 
	if (mode.equalsIgnoreCase(StringDecoder.xorDecode(""))) {
	    return new RandomSelector(lessons);
	}
	return new CyclicSelector(lessons);
    }
    
    public static  Selector create(Vector lessons) {
	return create(lessons, mode);
    }

}
