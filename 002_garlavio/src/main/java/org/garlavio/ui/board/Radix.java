package org.garlavio.ui.board;

import java.lang.reflect.Array;

import unnamed.StringDecoder;

public class Radix {
  protected int radix;

  public Radix(int radix) {
    this.radix = radix;
  }

  public int[] toDigits(int value, int count) {
    int[] result = new int[count];

    // if the number is positive
    if (value >= 0) {
      int temp = value;
      for (int i = 1; i <= count; i++) {
        result[count - i] = temp % radix;
        temp = temp / radix;
      }
    }
    // if the number is negative
    else {
      result = toDigits(value*(-1),count); 
      result = complement(result);  // Use 1's complement
      result = increment(result); // Add 1 to obtain 2's complement 
    }
    return result;
  }

  public int getRadix() {
    return radix;
  }

  public int toValue(int[] digits, boolean leadingNegative) {
    int[] temp = (int[]) digits.clone();
    if (leadingNegative && temp[0] == 1) {
      temp = complement(temp);
      temp = increment(temp);
    }
    int value = 0;
    int step = 1;
    for (int i = temp.length - 1; i >= 0; i--) {
      value += (temp[i] * step);
      step *= radix;
    }
    if (leadingNegative && digits[0] == 1)
      value *= -1;
    return value;
  }

/* Compares the two digit arrays:
* - if they are the same: 1
* - if every position differs: 3
* - otherwise: 2
*/
  public int countDifferences(int[] first, int[] second) {
    int difference = 0;
    int code = 0;
    for (int i = 0; i < first.length; i++){
      if (first[i] != second[i])
        difference++;
    }
    if (difference == 0)
      code = 1;
    else if (difference == first.length)
      code = 3;
    else
      code = 2;
    return code;
  } 
  
  
  // Prints the digits on one line
  private void printArray(int[] digits) {
 	int len = Array.getLength(digits);
    
 	for (int i = 0; i < len; i++) {
      System.out.print(digits[i] + StringDecoder.itranslate(""));
    }
    System.out.println("");
  }
  
  
  // Adds 1 to bits (used to compute	 2's complement) 
  private int[] increment(int[] digits) {
	int[] result = new int[digits.length]; 
	for (int i=0; i<digits.length; i++) {
	  result[i] = digits[i];
	}
	
    boolean done = true; 
    for (int i = digits.length-1; i>=0 && done; i--){
      if (result[i]==0) {
    	result[i] = 1;
    	done = false;
      }
      else
    	result[i] = 0;
    } 
    if (done)
      System.out.println(StringDecoder.itranslate(""));
    return result;
  }
  
  public int power(int base) {
    int result = 1;
    for (int i=base; i>0; i--)
      result *= radix;
    return result;
  }

// Method to obtain 1's complement
  public int[] complement(int[] digits) {
    int[] result = new int[digits.length];
    for (int i=0; i < digits.length; i++) {
      result[i] = (digits[i]+1)%2;
    }
    return result;
  }
}
