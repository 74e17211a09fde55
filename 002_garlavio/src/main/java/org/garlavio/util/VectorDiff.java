package org.garlavio.util;

import java.util.Vector;

/**
 * Compares two vectors of Strings and collects the elements that are common
 * to both, as well as the elements found in only one of them.
 */
public class VectorDiff {
    private static void removeCommon(Vector v1, Vector v2,
                                     Vector only1, Vector common,
                                     Vector only2) {
        v1 = (Vector) (v1.clone());
        v2 = (Vector) (v2.clone());

        int size1 = v1.size();
        int size2 = v2.size();
        int pos2 = 0;
        while (pos2 < size2) {
            int pos1 = 0;
            while (pos1 < size1) {
                String s2 = (String) (v2.elementAt(pos2));
                Object s1 = v1.elementAt(pos1);
                if (s2.equals(s1)) {
                    common.addElement(v2.elementAt(pos2));
                    v2.removeElementAt(pos2);
                    pos2--;
                    size2--;
                    v1.removeElementAt(pos1);
                    pos1--;
                    size1--;
                    break;
                } // if
                pos1++;
            } // while
            pos2++;
        } // while

        only2.addAll(v2);
        only1.addAll(v1);
    }

    public static void main(String[] argv) {
    }
}
