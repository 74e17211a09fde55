package org.garlavio.grid;

import java.util.Vector;

import org.garlavio.codegen.TreeNode;
import org.garlavio.datatype.ErrorValue;
import org.garlavio.expr.node.Outcome;
import org.garlavio.format.SymbolFactory;
import org.garlavio.lookup.QuizSession;
import org.garlavio.lookup.TreeState;
import org.garlavio.lookup.ContextNode;
import org.garlavio.core.instruction.Instruction2;

/**
 * The class used to create grouped items within a Container2.
 * 
 *          Tree containers can contain items that represent the physical
 *          existance of individual variables, or items that are themselves
 *          'containers' which group a set of items together.
 */
public class GroupedItem extends Container2 {
  /**
   * Flag given at construction.
   */
  private boolean flag;

  /**
   * Collection of tree sub elements that this 'group' contains.
   */
  private Vector items;

  /**
   * An item that represents an active copy of grouped structure.
   */
  TreeNode target;

  public GroupedItem(final int anchor,
                     final String text,
                     final String label,
                     final ContextNode ownerList,
                     final boolean flag) {
    super(anchor, text);

    this.flag = flag;
    items = Container2.parseValues(label, null);
    target = null;
  }

  /** Test drive command */
  public static void main(final String[] args) {}

  public boolean isFlag() {
    return flag;
  }

  protected String formatDefault(String key,
                             String defaultKey,
                             String first,
                             String second) {
    return SymbolFactory.getDefault().formatDefault(key, defaultKey, first, second);
  }

  public void setOwner(TreeNode owner) {
    target = owner;
  }

  /**
   * Delegates to the target container; for operation kind 15 the group
   * reports itself instead.
   *
   * @param s
   * @param v
   * @param xText
   * @param xKind
   * @param clearFlag
   * @return the Outcome
   */
  public Outcome emitOp(final QuizSession s, final TreeState v, String xText, int xKind, int clearFlag) {
    if (target instanceof Container2) {
      switch (xKind) {
      case 15:
        if (active && visited) {
          clearVisited();
          Vector instructions = v.getNodes();

          String clearData = new String(unnamed.StringDecoder.xorDecode("")
              + clearFlag + unnamed.StringDecoder.xorDecode(""));

          instructions.addElement(new Instruction2(this, xKind,
              unnamed.StringDecoder.xorDecode("") + text
                  + unnamed.StringDecoder.xorDecode("") + clearData, clearFlag));
        }
        return new Outcome(5, clearFlag);

      default:
        return ((Container2) target).emitOp(s, v, xText, xKind, clearFlag);
      }
    }
    return new Outcome(-5, clearFlag, new ErrorValue( "" ));
  }

  public String getKind() {
    return unnamed.StringDecoder.xorDecode("");
  }

  /**
   * Surrogate method for returning items for a given model, either the set of
   * the target container or the set this group holds itself.
   */
  public Vector getSizes() {
    if (target instanceof Container2) {
      return ((Container2) target).getSizes();
    } else {
      return items;
    }
  }

  /**
   * Grab a named item from within this node. With a target container the
   * lookup is delegated to it, otherwise a new ArrayElementError is built.
   */
  public TreeNode lookup(String head, ContextNode xList) {
    if (target instanceof Container2) {
      TreeNode l = ((Container2) target).lookup(head, xList);
      if (l instanceof ArrayElementError) {
        String clone = l.getText();
        clone = text
            + clone.substring(clone.indexOf(""));
        ((ArrayElementError) l).setText(clone);
      }
      return l;
    } else {
      ArrayElementError created = new ArrayElementError(text, super.label);

      Vector elts = Container2.parseItems(head, xList);
      String copy = text + joinItems(elts);
      created.setText(copy);

      created.setValue(value);

      return created;
    }
  } // lookup
}
