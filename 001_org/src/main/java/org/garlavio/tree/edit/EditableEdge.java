/*
 * Edge between editable nodes with an enabled flag that starts true and is set by markEdges and
 * copy.
 */
package org.garlavio.tree.edit;

import org.garlavio.tree.Edge;

public class EditableEdge extends Edge {
    private boolean enabled = true;

    public EditableEdge(EditableNode from, EditableNode to) {
        super(from, to);
    }

    public static void main(String[] args) {

    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
