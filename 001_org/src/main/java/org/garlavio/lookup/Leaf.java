/*
 * A Node that only answers false to isBranch, so TreeState and NodePanel treat it as a plain
 * recorded value with the inherited no-op prepare.
 */
package org.garlavio.lookup;

import org.garlavio.codegen.TreeNode;

public class Leaf extends Node implements Cloneable {

    public Leaf(TreeNode item, int level) {
        super(item, level);
    }

    public static void main(String[] args) {
    }

    public boolean isBranch() {
        return false;
    }
}
