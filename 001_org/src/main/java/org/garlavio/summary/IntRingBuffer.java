package org.garlavio.summary;

/**
 * Integer array that supports adding cyclically, overwriting old data.
 */
public class IntRingBuffer {
	private int size;
	private int next;
	private int[] buffer;

	/**
	 * Does the ring contain a number?
	 * 
	 * @param number the number to check
	 * @return true iff number is in the ring
	 */
	public boolean contains(int number) {
		for(int i = 0; i < size; i++) {
			if (number == buffer[i]) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Constructor
	 * 
	 * @param ringSize number of elements in the ring
	 * @param initialValue value to initialize the ring elements
	 */
	public IntRingBuffer(int ringSize, int initialValue) {
		size = ringSize;
		buffer = new int[size];
		for (int i = 0; i < size; i++) {
			buffer[i] = initialValue;
		}
		next = 0;
	}

	/**
	 * Add a number to the ring buffer.
	 * After size items, will wrap around overwriting
	 * previous elements
	 * 
	 * @param number the integer to add
	 */
	public void add(int number) {
		buffer[next] = number;
		next++;
		if (next >= size) {
			next = 0;
		}
	}
}
