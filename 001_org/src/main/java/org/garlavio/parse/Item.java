/*
 * Holds one text value, a selection flag and the Node that owns it; text and owner have no
 * setters, so only code in this package or a subclass can assign them.
 */
package org.garlavio.parse;

public class Item {
    protected Node owner;
    protected boolean selected;
    protected String text;
    
    public String getText() { return(text); }
    public boolean isSelected() { return(selected); }
    public void setSelected(boolean b) { selected=b; }
    public Node getOwner() { return(owner); }
}
