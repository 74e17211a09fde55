package org.garlavio.util2;

import java.util.Vector;

import org.garlavio.grid.MarkupRenderer;

import unnamed.StringDecoder;

public class Tools {
  public static final MarkupRenderer defaults = new MarkupRenderer();

  // Returns a vector without its first element
  public static Vector withoutFirst(Vector v) {
    Vector result = new Vector(v.size() - 1);
    final int N = v.size();

    for (int i = 1; i < N; i++)
      result.addElement(v.elementAt(i));
    return result;
  }

  public static void main(String[] argv) {
  }

  // Replaces each '<' by a fixed replacement string; all other characters
  // are copied unchanged.
  public static String replaceLessThan(String s) {
    String result = new String();

    for (int i = 0, N = s.length(); i < N; i++)
      switch (s.charAt(i)) {
        case '<':
          result = result.concat(StringDecoder.unscramble(""));
          break;
        default:
          result = result + s.charAt(i);
      }
    return result;
  }

  // True if the last '.' or '+' in s is a '+'.
  public static boolean lastSeparatorIsPlus(String s) {
    boolean result = false;
    char ch;

    for (int i = 0, N = s.length(); i < N; i++)
      if ((ch = s.charAt(i)) == '.')
        result = false;
      else if (ch == '+')
        result = true;

    return result;
  }

  // From a vector v of strings, this method returns a single string,
  // putting dots in between the elements.
  public static String joinWithDots(Vector v) {
    String result = "";
    final int N = v.size();

    for (int i = 0; i < N; i++) {
      result = result + (String) v.elementAt(i);
      if (i != N - 1)
        result = result + ".";
    }
    return result;
  }

  // Splits s at the dots. A '+' is kept only where it ends a segment
  // (before a dot or at the end of s); elsewhere it is dropped.
  public static Vector splitDotted(String s) {
    Vector result = new Vector(10);

    String aux = new String();
    char ch;

    for (int i = 0, N = s.length(); i < N; i++)
      if ((ch = s.charAt(i)) == '.') {
        result.addElement(aux);
        aux = "";
      } else if (ch == '+')
        // 1. Plus sign at end of string
        if (s.length() == i + 1)
          aux = aux + ch;
        else if (s.charAt(i + 1) == '.')
          aux = aux + ch;
        else
          ; // 2. ignore it otherwise
      else
        aux = aux + ch; // otherwise append it to string

    result.addElement(aux);

    return result;
  }

  // Returns a vector without its last element
  // Opposite of withoutFirst.
  public static Vector withoutLast(Vector v) {
    Vector result = new Vector(v.size() - 1);
    final int N = v.size();

    for (int i = 0; i < N - 1; i++)
      result.addElement(v.elementAt(i));
    return result;
  }
}
