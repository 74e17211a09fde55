package org.garlavio.selection;

import java.util.Vector;
import org.garlavio.summary.IntRingBuffer;
import unnamed.StringDecoder;

/**
 * RandomSelector picks items at random, avoiding the items
 * among the most recently picked ones.
 *
 */
public class RandomSelector extends Selector {
    private IntRingBuffer picked;
    
    public int next() {
	switch (size) {
	case 0:
	    index = NONE;
	    break;
	case 1:
	    // somewhat redundant
	    index = 0;
	    return index;
	default:
	    do {
		index = (int)(Math.random() * size);
	    } while (picked.contains(index));
	    picked.add(index);
	}
	return index;
    }

    public RandomSelector(Vector itemList) {
	super(itemList);
	// Remember recent picks (half the list size) so they are not repeated too soon.
	picked = new IntRingBuffer (size/2, NONE);
    }

    public static void main(String[] args) {
	Vector labels = new Vector (2,1);
	labels.addElement(StringDecoder.xorDecode(""));
	labels.addElement(StringDecoder.xorDecode(""));
	labels.addElement(StringDecoder.xorDecode(""));
	labels.addElement(StringDecoder.xorDecode(""));
	labels.addElement(StringDecoder.xorDecode(""));
	labels.addElement(StringDecoder.xorDecode(""));
	RandomSelector iter = new RandomSelector(labels);
	for (int i = 0; i < 20; i++) {
	    System.out.println((new StringBuffer(String.valueOf(i))).append(StringDecoder.xorDecode(""))
	      .append(iter.next()).toString());
	}
    }
}
