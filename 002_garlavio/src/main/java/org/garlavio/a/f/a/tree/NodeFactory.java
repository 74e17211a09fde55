package org.garlavio.a.f.a.tree;

import org.garlavio.tree.Document;
import org.garlavio.scoring.widget.AbstractWidget;
import org.garlavio.scoring.widget.TreeNode;

/**
 * Widget that shows a document as a tree of choice nodes.
 */
public class NodeFactory extends AbstractWidget {
    
    protected TreeNode createView(Document _content) {
        return new ChoiceNode( null, _content.getRoot() ) ;
    }
    
    public NodeFactory (Document _content ) {
        super( _content) ;
    }
    
    public static void main(String[] args) {
    }
}
