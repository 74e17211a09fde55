/*
 * Builds a record holding a label, two derived entry strings and three fixed values, and gives it
 * a clone that copies the label, the entries vector and the values array while nextRecord stays
 * shared. main shows the effect: changing the original's first value after cloning leaves the
 * clone's values at 10 and 20.
 */
package org.garlavio.concepttree;

import java.util.Vector;

public class Prototype implements Cloneable {
    public String label;
    public Vector entries;
    public int[] values;
    public Prototype nextRecord;

    public Prototype(String label) {
        this.label = new String(label);
        entries = new Vector(2, 1);
        entries.addElement(new String(this.label + unnamed.b.l("")));
        entries.addElement(new String(this.label + unnamed.b.l("")));
        values = new int[3];
        values[0] = 10;
        values[1] = 20;
        values[2] = 30;
    }

    public static void main(String[] args) {
        Prototype p = new Prototype(unnamed.b.l(""));
        Prototype p2;
        p2 = (Prototype) p.clone();
        p.values[0] = 25;
        System.out.println(p2.values[0] + "" + p2.values[1]);
    }

    public Object clone() {
        try {
            Prototype o = (Prototype) super.clone();
            o.label = new String(o.label);
            // Vector.clone copies only the list, so the clone has its own vector holding the same
            // string objects.
            o.entries = (Vector) o.entries.clone();
            o.values = (int[]) values.clone();
            // nextRecord is left shared.
            return o;
        }
        catch (CloneNotSupportedException e) {
            throw new InternalError();
        }
    }
}
