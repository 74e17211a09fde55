/*
 * Computes horizontal layout coordinates for a box from its neighbouring boxes and packs the
 * collected metrics into a Section. collectMetrics recurses into prev and then next, copying or
 * averaging their coordinates. It merges the right-hand metrics into the left-hand list only when
 * the node's shouldShortCircuit(true) is true, and finally appends a Candidate for this box.
 */
package org.garlavio.formula.render;

import java.util.Vector;

import org.garlavio.layout.flow.ExpressionParser;
import org.garlavio.ui.render.Candidate;
import org.garlavio.ui.render.Section;
import org.garlavio.layout.tree.TreeNode;
import org.garlavio.layout.tree.box.TextBox;
import org.garlavio.config.SessionSettings;

import unnamed.StringDecoder;

public class FormulaLayout extends TextBox {

    public FormulaLayout(TreeNode source) {
        super(source);
    }

    public void collectMetrics(Vector metrics) {

        Vector leftMetrics = new Vector(3, 1);
        if (this.prev != null) {
            this.prev.collectMetrics(leftMetrics);
        }

        // A TextBox neighbour gives its end position as this box's start, and centerX becomes the
        // average of its centerX and midX, less its text width. For example, 100, 60 and 20 give
        // (100 + 60 - 20) / 2 = 70. Other neighbours pass their start through unchanged.
        if (this.prev != null) {
            if (this.prev instanceof TextBox) {
                this.leftX = this.prev.getLeftX();
                this.startX = this.prev.getEndX();

                this.centerX = (this.prev.getCenterX() + this.prev.getMidX() - this.prev.getTextWidth()) / 2;
                ExpressionParser.sortNodes(leftMetrics);
            } else {
                this.leftX = this.prev.getLeftX();
                this.startX = this.prev.getStartX();
                this.centerX = this.startX;
            }
        }

        Vector rightMetrics = new Vector(3, 1);
        if (this.next != null) {
            this.next.collectMetrics(rightMetrics);
        }

        if (this.next != null) {
            if (this.next instanceof TextBox) {
                this.endX = this.next.getStartX();
                this.boundX = this.next.getBoundX();

                // With bailoutDefault on, midX is copied from next. Otherwise it averages next's
                // centerX and midX, plus its text width: for example, (100 + 60 + 20) / 2 = 90.
                if (SessionSettings.bailoutDefault) {
                    this.midX = this.next.getMidX();
                } else {
                    this.midX = (this.next.getCenterX() + this.next.getMidX() + this.next.getTextWidth()) / 2;
                }
                ExpressionParser.sortNodes(rightMetrics);
            } else {
                this.endX = this.next.getEndX();
                this.boundX = this.next.getBoundX();
                this.midX = this.endX;
            }
        }
        // The cast requires node to be a LogicalExpression; any other type throws
        // ClassCastException.
        if (((LogicalExpression) this.node).shouldShortCircuit(true)) {
            leftMetrics.addAll(rightMetrics);
        }

        this.textWidth = this.metrics.stringWidth(this.node.getMetrics().getText());

        if (SessionSettings.debugMode) {
            System.out.println(new StringBuffer(StringDecoder.xorDecode("")).append(this.leftX).append("")
                    .append(this.startX).append("").append(this.centerX).append(StringDecoder.xorDecode(""))
                    .append(this.endX).append("").append(this.boundX).append("").append(this.midX)
                    .append(StringDecoder.xorDecode("")).append(this.textWidth).append(StringDecoder.xorDecode(""))
                    .append(this.node.getMetrics().getText()).toString());
        }
        // The Candidate for this box goes in last, after all neighbour metrics.
        leftMetrics.addElement(new Candidate(this));
        metrics.addElement(new Section(this.node.getNode(), this.node.getLabelText(), this.node.getMetrics().getText(), leftMetrics));
    }
}
