/*
 * An indented node with no inner block: measure() returns null, so a caller asking it for its
 * block gets nothing.
 */
package org.garlavio.diagram;

import java.awt.FontMetrics;

public class EmptyBox extends IndentedBox {
        
   public EmptyBox(int left, int top, String s, FontMetrics m) {
      super(left, top, s, m);
   }
 
   public CallBlock measure() {
      return null;
   }
 
   public static void main(String[] args){

   }
}
