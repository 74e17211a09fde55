/*
 * Immutable pair returned by hit testing: the type holds one of the TreeNode RESULT_ codes, and
 * handled marks a hit that a child lookup consumed.
 */
package org.garlavio.board.view;

/**
 * <p>Result of one particular hit to tree board</p>
 */
public class HitResult {

    private int type = 0;
    private boolean handled = false;

    public HitResult(int type, boolean handled) {
        this.type = type;
        this.handled = handled;
    }


    public boolean isHandled() {
        return handled;
    }


    public int getType() {
        return type;
    }

    public static void main(String[] args)
    {
    }

}
