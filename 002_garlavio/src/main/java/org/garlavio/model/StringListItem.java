/*
 * Item with a title, a weight and a single string kept in a one-element values array. getLabel
 * returns the title, and getKind returns the same decoded label for every instance.
 */
package org.garlavio.model;

import unnamed.StringDecoder;

public class StringListItem extends AbstractCodedItem{
    private String title;
    private String [] values;
    private int weight;

    /**
     * Returns the array itself, so a caller that writes into it changes this item's value.
     */
    public String[] getValues(){ return values; }
    public static final String defaultKind()
    {
    	return StringDecoder.unscramble("");
    }
    public StringListItem(String symbol, String info, int v)
    {
        title = symbol;
        values = new String[1];
        values[0] = info;
        weight = v;
    }
    public static void main( String[] args){		}
    public String getKind(){ return StringListItem.defaultKind(); }
    public String getLabel(){ return title; }
}
