/*
 * Shows the value bound to a tree node, which the code casts to AssemblyEmitter, so only such
 * nodes can be passed. A DataValue is shown as text; a TreeNode value also gets a Link from this
 * widget to the widget the VerticalGroup finds for that node, styled through the group. Null and
 * other values produce fixed strings, and other values also print a console message. update
 * repeats this classification, replaces the link only when the bound object changed, and appends
 * the text to the bar.
 */
package org.garlavio.animation.widget;

import org.garlavio.config.SessionSettings;
import org.garlavio.codegen.AssemblyEmitter;
import org.garlavio.codegen.TreeNode;
import org.garlavio.datatype.DataValue;
import org.garlavio.render.panel.VerticalGroup;
import org.garlavio.diagram.link.Link;

import unnamed.StringDecoder;

public class ValueWidget extends BaseWidget {
    /**
     * Link to the referenced node's widget; null until a TreeNode value has been seen.
     */
    private Link currentBinding;
    private VerticalGroup binder;
    /**
     * Compared by identity in update, so a different object holding the same node data still
     * counts as a change.
     */
    private Object lastValue;

    public ValueWidget(TreeNode source, VerticalGroup binder) {
        super(source);

        this.binder = binder;

        currentBinding = null;


        String value = "";

        lastValue =  ((AssemblyEmitter) this.source).getBoundValue();

        if (lastValue == null) {
            value = StringDecoder.xorDecode("");
        } else if (lastValue instanceof DataValue) {
            value = ((DataValue) lastValue).toString();
        } else if (lastValue instanceof TreeNode) {
            value = StringDecoder.xorDecode("") + ((TreeNode) lastValue).getText();

            BaseWidget tag = this.binder.findView((TreeNode) lastValue);

            // create binding link
            currentBinding = new Link(this, tag);
            this.binder.applyStyle(currentBinding);

            if (SessionSettings.debugMode) {
                System.out.println(StringDecoder.xorDecode("") + this.text +
                        StringDecoder.xorDecode("") +
                        ((TreeNode) lastValue).getText());
            }

        } else {
            System.out.println(StringDecoder.xorDecode("") + this.text +
                    StringDecoder.xorDecode(""));
        }

        this.content = new NavigationBar(value);
    }

    public void update() {
        String value = "";
        Object avalue;

        if ((avalue =  ((AssemblyEmitter) this.source).getBoundValue()) == null) {
            value = StringDecoder.xorDecode("");
        } else if (avalue instanceof DataValue) {
            // The constructor formats a DataValue with toString while this uses getText, so the
            // first entry and later ones may come from different methods.
            value = ((DataValue) avalue).getText();
        } else if (avalue instanceof TreeNode) {
            value = StringDecoder.xorDecode("") + ((TreeNode) avalue).getText();

            // The same node object as last time keeps the existing link; otherwise the old link
            // goes back to the group through attachStyle before a new one is made.
            if (lastValue != avalue) {
                if (currentBinding != null) {
                    this.binder.attachStyle(currentBinding);
                }

                BaseWidget tag = this.binder.findView((TreeNode) avalue);

                // create binding link
                currentBinding = new Link(this, tag);
                this.binder.applyStyle(currentBinding);

                if (SessionSettings.debugMode) {
                    System.out.println(StringDecoder.xorDecode("") + this.text + StringDecoder.xorDecode("") +
                            ((TreeNode) avalue).getText());
                }
            }
        } else {
            System.out.println(StringDecoder.xorDecode("") + this.text +
                    StringDecoder.xorDecode(""));
        }

        // Recorded for every kind of value, so a node that returns after a plain value gets a
        // fresh link.
        lastValue = avalue;

        // The bar ignores this value if it equals the last entry, ignoring case.
        this.content.addEntry(value);
        this.content.setSelected(source.isVisited());
    }

    public static void main(String[] args) {
    }
}
