/*
 * Holds a list of instructions for undo: the Vector constructor stores a clone of each element in
 * a new Vector, while the single-instruction constructor stores the given instruction itself.
 */
package org.garlavio.sketch;

import java.util.Vector;

import org.garlavio.core.instruction.Instruction;

public class Snapshot {

  private Vector items;

  public Snapshot(Vector v)
  {
    int n = v.size();
    items = new Vector(n);

    for (int i = 0; i < n; i++) {
      Instruction ins = (Instruction) v.get(i);
      items.add(ins.clone());
    }
  }

  public Snapshot(Instruction ins)
  {
    items = new Vector();
    items.add(ins);
  }

  public Vector getItems()
  { return items; }
}
