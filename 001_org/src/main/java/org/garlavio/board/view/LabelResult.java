/*
 * Immutable pair of a label text and an expandable flag; TreeNode.findLabelAt returns one with
 * expandable false and null text.
 */
package org.garlavio.board.view;

/**
 * <p>Result for one set of labels</p>
 */
public class LabelResult {

    private boolean expandable = false;
    private String text = "";

    public LabelResult(boolean expandable, String text) {
        this.expandable = expandable;
        this.text = text;
    }

    public boolean isExpandable() {
        return expandable;
    }


    public String getText() {
        return text;
    }


    public static void main(String[] args)
    {
    }

}
