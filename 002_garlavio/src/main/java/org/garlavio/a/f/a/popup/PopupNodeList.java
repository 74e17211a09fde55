/*
 * Builds the selectable tree view in which each document of the set becomes one PopupNodeFactory.
 */
package org.garlavio.a.f.a.popup;

import java.util.Vector;

import org.garlavio.tree.DocumentSet;
import org.garlavio.history.History;
import org.garlavio.scoring.widget.TreeView;

/** 
 *A selectable treeview of PopupNodeFactories.
 */
public class PopupNodeList extends TreeView {
    private static final long serialVersionUID = 1L ;
    
    /**
     * Makes one PopupNodeFactory for each index from 0 to _itemCount - 1, in document order; the
     * Vector starts with room for 5 and grows by 5.
     */
    protected Vector createItems(int _itemCount) {
        Vector items = new Vector (5, 5) ;
        for (int i = 0; i < _itemCount; i++) {
            items.addElement( new PopupNodeFactory( model.getDocument(i) ) ) ;
        }
        return items ;
    }
    
    public static void main(String[] args) {
    }
    
    public PopupNodeList (DocumentSet _data, History _widgetHistory) {
        super (_data, _widgetHistory) ;
    }
    
    /**
     * The margin is set from the deepest tree before the base refresh runs, so that refresh sees
     * the new margin.
     */
    protected void refreshItems () {
        margin = getMaxDepth () - 1 ;
        super.refreshItems () ;
    }
}
