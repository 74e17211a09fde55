/*
 * Holds a label fixed at construction, plus an index and a Handler that start unset (-1 and null)
 * and are filled in later through their setters.
 */
package org.garlavio.parser;

import org.garlavio.expr.node.Handler;

public class Assignment {
    private String label;
    private int index;
    private Handler sheet;

    public String getLabel() {
        return label;
    }

    public Assignment(String label) {
        this.label = label;
	index=-1;
	sheet=null;
    }

    public void setSheet(Handler sheet) {
	this.sheet=sheet;
    }

    public int getIndex() {
	return index;
    }

    public static void main(String[] args) {
    }

    public void setIndex(int index) {
        this.index=index;
    }

    public Handler getSheet() {
	return sheet;
    }

}
