package org.garlavio.summary;

import java.util.Vector;

/**
 * Splits a common collection off two vectors
 */
public class CommonItemSplitter {
	
	/**
	 * Test wrapper
	 * 
	 * @param args array of inputs
	 */
	public static void main(String[] args) {
	}

	/**
      * Extracts the common sets of vectors v1 and v2 into vector com
      * r1 and r2 are the remaining items from v1 and v2 respectively.
	 * 
	 * @param v1 the first vector to process
	 * @param v2 the second vector to process
	 * @param com vector holding the common items extracted from v1, and v2
	 * @param r1   is v1 with items in v2 removed
	 * @param r2 is v2 with items in v1 removed
	 */
	private static void partitionCommon(Vector v1, Vector v2, Vector r1, Vector com, Vector r2) {

	    Vector c2 = (Vector)v1.clone();
	    Vector c1 = (Vector)v2.clone();

	    int c1size = c1.size();
	    int c2size = c2.size();

	    for (int i = 0; i < c1size; i++) {
	        int j = 0;
	        for (j = 0; j < c2size; j++) {
	            String seek = (String)(c1.elementAt(i));
	            if (!seek.equals(c2.elementAt(j))) {
	               continue;
	            }
	            com.addElement(c1.elementAt(i));
	            c1.removeElementAt(i);
	            i--;
	            c1size--;
	            c2.removeElementAt(j);
	            j--;
	            c2size--;
	            break;
	        }
	    }
	    r2.addAll(c1);
	    r1.addAll(c2);
	}
}
