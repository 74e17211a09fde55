/*
 * Pairs a boolean flag with a text label; both are set in the constructor and only read
 * afterwards.
 */
package org.garlavio.model;

public class FlaggedText{
    private boolean active;
    private String text;
    public FlaggedText(boolean flag, String label)
    {
        active = flag;
        text = label;
    }
    public String getText(){ return text; }

    public boolean isActive(){return active;   }
    public static void main( String[] args){}
}
