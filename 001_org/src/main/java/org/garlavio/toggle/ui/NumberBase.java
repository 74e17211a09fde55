package org.garlavio.toggle.ui;

import java.lang.reflect.Array;

import unnamed.StringDecoder;

/**
 * Provides methods for converting and manipulating numeric values.
 * A NumberBase is based on a radix. That is, when translating
 * a number to its textual decimal representation, each digit represents
 * a certain power of the 'radix.' So, for example, Arabic numerals
 * are base 10 -- the radix is 10. Each digit represents a power of
 * 10. For example: 148 = (1 * 100) + (4 * 10) + (8 * 1). In
 * other words, 148 = (1 * 10^2) + (4 * 10^1) + (8 * 10^0). (Remember
 * that a number to the 0th power is always 1.) A decimal number
 * can be spelled out thus: 1 hundred, 4 tens, and 8 ones.
 * Octal uses a radix of 8, so each digit represents a power of 8.
 */
public class NumberBase {

  protected int radix;

  public int getRadix() {
    return radix;
  }

  /**
   * Transform a numeric value into an array of digits.
   */
  public int[] toDigits(int value, int size) {

    int[] result = new int[size];
    // if unsigned...
    if (value >= 0) {
      int quotient = value; // perform divide by radix
      // Least significant digit goes in the rightmost cell.
      // Most significant digit goes in the leftmost cell.
      // So, once we calculate rightmost digit, subsequent digits are to
      // its left.
      for (int i = 1; i <= size; i++) {
        int remainder = quotient % radix;
        result[size - i] = remainder;
        quotient = quotient / radix;
      }
    }
    // if signed...
    else {
      result = toDigits(value * -1, size); // get unsigned digit array
      result = flipBits(result); // flip bits for negative number
      result = addOne(result); // 2's compliment is flipped bit plus 1
    }
    return result;
  }

  public int[] flipBits(int[] exponents) {
    int[] result = new int[exponents.length];
    for (int i = 0; i < exponents.length; i++) {
      result[i] = (exponents[i] + 1) % 2;
    }
    return result;
  }

  //
  // For debugging.
  //
  private void printDigits(int[] exponents) {
    int cellCount = Array.getLength(exponents);
    for (int i = 0; i < cellCount; i++) {
      System.out.print(exponents[i] + StringDecoder.xorDecode(""));
    }
    System.out.println("");
  }

  /**
   * Compare the digits stored in two arrays.
   * @return 1: Digits are same. 3: All digits are different.
   * 2: Digits are partially same.
   */
  public int compareDigits(int[] bitsA, int[] bitsB) {
    int counter = 0;
    int result = 0;
    for (int i = 0; i < bitsA.length; i++) {
      if (bitsA[i] != bitsB[i]) {
        counter++;
      }
    }
    if (counter == 0) {
      result = 1;
    }
    else if (counter == bitsA.length) {
      result = 3;
    }
    else {
      result = 2;
    }
    return result;
  }

  /**
   * Add one to a binary number.
   * 1010 becomes 1011. 1011 becomes 1100. 1 becomes 0.
   */
  private int[] addOne(int[] exponents) {
    int[] result = new int[exponents.length];
    for (int i = 0; i < exponents.length; i++) {
      result[i] = exponents[i];
    }
    boolean isCarry = true;
    int index = exponents.length-1;
    while (index >= 0 && isCarry) {
      if (result[index] == 0) {
        isCarry = false;
        result[index] = 1;
      }
      else {
        result[index] = 0;
      }
      index--;
    }
    if (isCarry) {
      // report the overflow
      System.out.println(StringDecoder.xorDecode(""));
    }
    return result;
  }

  public NumberBase(int radix) {
    this.radix = radix;
  }

  public int power(int exp) {
    int result = 1;
    for (int i = exp; i > 0; i--) {
      result *= radix;
    }
    return result;
  }

  /**
   * Make a number out of an array of digits.
   */
  public int toNumber(int[] digits, boolean isSigned) {
    int[] value = (int[])digits.clone();
    if (isSigned &&
        value[0] == 1) {
      value = flipBits(value);
      value = addOne(value);
    }
    int result = 0;
    int faktor = 1;
    for (int i = value.length-1; i >= 0; i--) {
      result = result + (value[i] * faktor);
      faktor = faktor * radix;
    }
    if (isSigned &&
        digits[0] == 1) {
      result = result * -1;
    }
    return result;
  }
}
