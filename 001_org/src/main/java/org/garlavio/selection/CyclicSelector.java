package org.garlavio.selection;

import java.util.Vector;
import unnamed.StringDecoder;

/**
 * CyclicSelector returns the indices of a list in order,
 * wrapping around to the 0th element after reaching the last one.
 * An empty list yields NONE.
 *
 */
public class CyclicSelector extends Selector {
    public CyclicSelector(Vector itemList) {
	super(itemList);
	index = NONE;
    }
    
    public static void main(String[] args) {
	Vector labels = new Vector (2,1);
	labels.addElement(StringDecoder.xorDecode(""));
	labels.addElement(StringDecoder.xorDecode(""));
	labels.addElement(StringDecoder.xorDecode(""));
	labels.addElement(StringDecoder.xorDecode(""));
	labels.addElement(StringDecoder.xorDecode(""));
	labels.addElement(StringDecoder.xorDecode(""));
	CyclicSelector iter = new CyclicSelector(labels);
	for (int i = 0; i < 10; i++) {
	    System.out.println( iter.next());
 	}
    }
    
    public int next() {
	if (size <= 0) {
	    index = NONE;
	} else {
	    index++;
	    if (index >= size) index = 0;
	}
	return index;
    }
}
