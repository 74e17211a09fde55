/*
 * Draws a method's frame with a label tab showing its return type and display name; the frame is
 * always drawn, even without links.
 */
package org.garlavio.diagram.block;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

import org.garlavio.animation4.AnimationStep;
import org.garlavio.animation4.Palette;
import org.garlavio.codegen.node.FunctionDefinition;
import org.garlavio.lookup.ContextNode;

import unnamed.StringDecoder;

public class MethodBlock extends ContainerBlock {
    public static void main(String [] p) {
    }


    protected boolean hasVisibleChildren() {
        return true;
    }

    /**
     * Joins returnType and typeName with decoded text; returnType is always void, as set by the
     * constructor.
     */
    protected String getLabel() {
        return new StringBuffer(String.valueOf(returnType)).append(StringDecoder.xorDecode("")).append(typeName).append(StringDecoder.xorDecode("")).toString();
    }

    public int measure(Graphics g, Font f, FontMetrics fm, int x, int y, int w) {
        int h = super.measure(g, f, fm, x, y, w);
        String s = getLabel();
        int lw = g.getFontMetrics().stringWidth(s);

        g.setColor(Palette.DEPTH_COLORS[0]);
        g.drawLine(this.x+10-4,this.y,this.x+10+lw+4,this.y);
        g.fillRect(this.x+10-4,this.y,lw+8,5);
        g.setColor(Palette.DEFAULT_COLOR);

        // The baseline sits ascent/3 below the top edge, so height grows by that amount; an ascent
        // of 12 adds 4.
        g.drawString(s,this.x+10,this.y+ascent/3);
        height = h + ascent/3;

        return height;

    }

    protected String typeName;
    protected String returnType;

    public MethodBlock(ContextNode m, AnimationStep ip) {
        super(m, ip);
        // The model's binding must be a FunctionDefinition, or the cast throws.
        FunctionDefinition fn = (FunctionDefinition) model.getBinding();
        typeName = fn.getDisplayName();
        returnType = "void";
    }
}
