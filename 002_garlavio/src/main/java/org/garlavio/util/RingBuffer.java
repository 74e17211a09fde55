package org.garlavio.util;

/**
 * RingBuffer is a circular array of ints. When an integer is added to it,
 * the oldest entry in the buffer is overwritten.
 */
public class RingBuffer {
    public boolean contains(int i) {
        int pos = 0;
        while (pos < capacity) {
            if (i == slots[pos]) {
                return true;
            }
            pos++;
        }
        return false;
    }

  /**
   * Maximum number of elements in the buffer.
   */
  private int capacity;

  /**
   * Position in the buffer where the next integer will be stored.
   */
  private int nextSlot;

  /**
   * Stores the integers.
   */
  private int slots[];

  /**
   * Constructs a RingBuffer with the specified capacity.  All slots are
   * initialized to iniVal.
   */
  public RingBuffer(int capacity, int iniVal) {
    this.capacity = capacity;
    this.slots = new int[capacity];

    int pos = 0;
    while (pos < capacity) {
      this.slots[pos] = iniVal;
      pos++;
    }
    this.nextSlot = 0;
  }

  /**
   * Adds the given integer to the buffer. If the buffer is full, the oldest
   * element is overwritten with the new one.
   */
  public void add(int i) {
    slots[nextSlot] = i;
    nextSlot++;
    if (nextSlot >= capacity) {
      nextSlot = 0;
    }
  }
}
