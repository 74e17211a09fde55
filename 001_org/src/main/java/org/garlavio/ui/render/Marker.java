/*
 * Pairs a code-generation tree node with a highlight flag for display, supplying the node's text
 * and the DataValue details that CellRenderer draws. The flag starts false unless passed in and
 * changes only through highlight and clearHighlight. It plays no part in sameAs.
 */
package org.garlavio.ui.render;

import org.garlavio.codegen.TreeNode;
import org.garlavio.datatype.DataValue;

import unnamed.StringDecoder;

public class Marker {

  private TreeNode source;
  private boolean highlighted;

  public Marker(TreeNode dbElement, boolean selectedFlag) {
    super();
    source = dbElement;
    highlighted = selectedFlag;
  }

  public DataValue getDetails() {
    return source.getValue();
  }

  public static void main(String[] args) {
  }

  /**
   * Equal node texts are required first; the values are then compared through
   * DataValue.matchesValue.
   */
  public boolean sameAs(Marker dbMetaInfo) {

    if (source.getText().equals(dbMetaInfo.source.getText())) {
      if (source.getValue().matchesValue(dbMetaInfo.source.getValue())) {
        return true;
      }
    } 
    return false;
  }

  public String toString() {
    return source.getText() + StringDecoder.xorDecode("") + source.getValue();
  }

  public Marker(TreeNode dbElement) {
    this(dbElement, false);
  }

  public String getText() {
    return source.getText();
  }

  public boolean isHighlighted() {
    return highlighted;
  }

  public void clearHighlight() {
    highlighted = false;
  }

  public void highlight() {
    highlighted = true;
  }

}
