/*
 * Shows field initialisation order: the constructor prints threshold while it is still 0, then
 * sets it to 13.
 */
package org.demo;

public class Values {
    public int limit;
    public int threshold;
    public Values() {
        
        System.out.println(this.threshold);
        this.threshold = 13;
    }

    
    public void show( ) {
        System.out.println(this.threshold);
        System.out.println(limit);
    }
    
    
}
