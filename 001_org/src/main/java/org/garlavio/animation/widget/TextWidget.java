/*
 * Shows a tree node's value as text: the constructor seeds the bar with the current value, and
 * update appends the latest value and mirrors the visited flag as selection.
 */
package org.garlavio.animation.widget;

import org.garlavio.codegen.TreeNode;

public class TextWidget extends BaseWidget {
    public TextWidget(TreeNode source) {
        super(source);

        String value = source.getValue().toString();
        this.content = new NavigationBar(value);
    }

    public void update() {
        String value = source.getValue().toString();
        this.content.addEntry(value);
        this.content.setSelected(source.isVisited());
    }

    public static void main(String[] args) {
    }
}
