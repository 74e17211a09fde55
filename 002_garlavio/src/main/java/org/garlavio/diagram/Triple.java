/*
 * Holds three public int fields set by the constructor; the no-argument form sets all three to
 * zero.
 */
package org.garlavio.diagram;

public class Triple{
    public int  primary, secondary, tertiary;

    public Triple( int i, int j, int cost){
        primary = i;
        secondary = j;
        tertiary = cost;
    }
    public static void main( String[] args){}

    public Triple()
    {
        this(0,0,0);
    }


}
