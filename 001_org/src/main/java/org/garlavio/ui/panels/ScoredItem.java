package org.garlavio.ui.panels;

import java.util.Vector;

/**
 * An item which reports a score, the items that make it up, and a label.
 */
public interface ScoredItem {

    /** Returns the total score for this item */
    public double getScore();

    /** Returns the items contributing to this item
     */
    public Vector getItems();
    
    public String getLabel();
}
