/*
 * Builds the selectable tree view in which each document of the set becomes one NodeFactory.
 */
package org.garlavio.a.f.a.tree;

import java.util.Vector;

import org.garlavio.tree.DocumentSet;
import org.garlavio.history.History;
import org.garlavio.scoring.widget.TreeView;

/** 
 *A selectable treeview of NodeFactories.
 */
public class NodeList extends TreeView {
    
    /**
     * Makes one NodeFactory per document index, in order, in a Vector that grows by 5.
     */
    protected Vector createItems(int itemCount) {
        Vector items = new Vector (5, 5) ;
        for (int i = 0; i < itemCount; i++) {
            items.addElement( new NodeFactory( model.getDocument(i) ) ) ;
        }
        return items ;
    }
    
    public static void main(String[] args) {
    }
    
    public NodeList (DocumentSet data, History widgetHistory) {
        super (data, widgetHistory) ;
    }
    
    /**
     * The zero margin must be set before the base refresh runs.
     */
    protected void refreshItems () {
        margin = 0 ;
        super.refreshItems () ;
    }
    
}
