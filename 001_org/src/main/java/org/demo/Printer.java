/*
 * Holds small standalone console exercises that call nothing else here. main only builds a Values
 * object and shows it. The other static methods print ints, string comparisons and arrays, or read
 * typed values from standard input.
 */
package org.demo;

import java.io.IOException;
import java.lang.reflect.Array;
import java.util.Scanner;

public class Printer {

	public static void main(String[] args) throws IOException {
		Values vs = new Values();
		// This prints 0 from the constructor, then 13 and 0.
		vs.show();
	}
	
	
	public static void printInt(int n) {
		System.out.println(n);
	
	}
	
	public static void increment(Integer n) {
		int m = n;
		m=m+1;
	}
    
    public static void printComparisons() {
        // String.compareTo returns 0 for equal strings, and a negative or positive int when the
        // first string sorts before or after the second.
        System.out.println(unnamed.w.h("").compareTo(unnamed.w.h("")));
        System.out.println(unnamed.w.h("").compareTo(unnamed.w.h("")));
        System.out.println(unnamed.w.h("").compareTo(unnamed.w.h("")));
        System.out.println(unnamed.w.h("").compareTo(unnamed.w.h("")));
        System.out.println(unnamed.w.h("").compareTo(unnamed.w.h("")));
        System.out.println(unnamed.w.h("").compareTo(unnamed.w.h("")));
        System.out.println(unnamed.w.h("").compareTo(unnamed.w.h("")));
        System.out.println(unnamed.w.h("").compareTo(""));
        System.out.println("".compareTo(unnamed.w.h("")));
        
        
    }
    
    
	public static double getFive(){
        // The int 5 widens to the double 5.0 on return.
        return 5;
    }
    
    
    private static void noop() {}
    
	
	public static void printArray(int[] dt) {
        System.out.println(unnamed.w.h(""));
        for(int i = 0; i < Array.getLength(dt); i++) {
                System.out.println(dt[i]);             
        }
        
        // Arrays are passed by reference, so this write changes the caller's array. An empty array
        // throws ArrayIndexOutOfBoundsException here.
        dt[0]=5;
}
	
	public static void readInput() {
		// Tokens are read in this fixed order; a token that does not fit the requested type makes
		// Scanner throw InputMismatchException.
		Scanner src = new Scanner(System.in);
        System.out.println(unnamed.w.h(""));
        int a = src.nextInt();
		System.out.println(new StringBuffer(unnamed.w.h("")).append(a).toString());
        
		System.out.println(unnamed.w.h(""));
		short b = src.nextShort();
		System.out.println(new StringBuffer(unnamed.w.h("")).append(b).toString());
		
		System.out.println(unnamed.w.h(""));
		long c = src.nextLong();
		System.out.println(new StringBuffer(unnamed.w.h("")).append(c).toString());
		
		System.out.println(unnamed.w.h(""));
		float d = src.nextFloat();
		System.out.println(new StringBuffer(unnamed.w.h("")).append(d).toString());
		
		System.out.println(unnamed.w.h(""));
		double e = src.nextDouble();
		System.out.println(new StringBuffer(unnamed.w.h("")).append(e).toString());
		
		System.out.println(unnamed.w.h(""));
		boolean f = src.nextBoolean();
		System.out.println(new StringBuffer(unnamed.w.h("")).append(f).toString());
        
        System.out.println(unnamed.w.h(""));
        // The int is cast to a char, so input 65 prints 'A'.
        char g = (char) src.nextInt();
        System.out.println(new StringBuffer(unnamed.w.h("")).append(g).toString());
	}

}
