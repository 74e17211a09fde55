/*
 * Builds the method block for the global context, labelled "Global" with an empty return type, and
 * when it looks up another widget it tries the stack panel first and then the bordered panel.
 */
package org.garlavio.render.panel;

import org.garlavio.codegen.TreeNode;
import org.garlavio.lookup.ContextNode;
import org.garlavio.animation4.AnimationStep;
import org.garlavio.diagram.block.MethodBlock;
import org.garlavio.animation.widget.BaseWidget;

public class GlobalPanel extends MethodBlock {
    public BaseWidget buildWidget(TreeNode source) {
        BaseWidget model;

        if ((model = ((RootPanel) parent).findStackView(source)) != null)
            return model;

        return ((RootPanel) parent).findBorderedView(source);
    }


    protected String getLabel() {
        return typeName;
    }

    public GlobalPanel(ContextNode globals, AnimationStep parent) {
        super(globals, parent);
        super.typeName = "Global";
        super.returnType = "";
    }

    public static void main(String args[]) {
    }
}
