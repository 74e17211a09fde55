/*
 * Shows a function scope as a tree node whose box is always drawn, with a return type and the
 * function name as a label over its top border. The constructor reads the name from the scope's
 * context, which must be a FunctionDefinition. layout lets the node-view layout draw the box
 * first, then paints the label on top and adds to the height.
 */
package org.garlavio.app.ui.widget.tree.node;

import org.garlavio.engine.exec.FunctionDefinition;
import org.garlavio.core.ui.Scope;
import org.garlavio.ui.widget.ColorScheme;
import org.garlavio.ui.widget.Node;

public class MethodView extends NodeView {

  public MethodView(Scope node, Node parent) {
    super(node, parent);
    String identifier =
      ((FunctionDefinition) super.node.getContext()).getFunctionName();
    typeName = identifier;

  }

  protected String returnType = "void";

  protected String typeName;

  protected String buildLabel() {
    return new StringBuffer(String.valueOf(returnType)).append(unnamed.b.l("")).append(typeName).append(unnamed.b.l("")).toString();
  }

  /**
   * Returning true makes the inherited layout draw the box even when the node is collapsed and has
   * no visible children.
   */
  protected boolean isVisible() {
    return true;
  }

  /**
   * lays out the node and draws its label over the top border
   */
  public int layout(
    java.awt.Graphics g,
    java.awt.Font font,
    java.awt.FontMetrics fm,
    int ypos,
    int width,
    int height) {

    int superHeight = super.layout(g, font, fm, ypos, width, height);

    String label = buildLabel();
    // The width is measured with the Graphics' current font, not fm; with x=0 the text starts at
    // 10 and the highlight covers 6 to labelWidth+14, a 4-pixel margin on each side.
    int labelWidth = g.getFontMetrics().stringWidth(label);
    g.setColor(ColorScheme.HIGHLIGHTS[0]);
    g.drawLine(this.x + PADDING + 5 - 4, this.y, this.x + PADDING + 5 + labelWidth + 4, this.y);
    g.fillRect(
      this.x + PADDING + 5 - 4,
      this.y,
      labelWidth + 8,
      5
    );
    g.setColor(ColorScheme.FOREGROUND);
    g.drawString(label, this.x + PADDING + 5, this.y + this.ascent / 3);

    // With an ascent of 12 the baseline sits 4 pixels below the border, so 4 is added to the
    // height.
    this.height = superHeight + this.ascent / 3;
    return this.height;
  }

  public static void main(String[] args) {
  }
}
