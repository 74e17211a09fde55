/*
 * Maps color roles onto Palette constants and holds two shared vectors. Every role except frame is
 * a non-final static, so any code can reassign one and change it for all later readers.
 */
package org.garlavio.util2;

import java.awt.Color;
import java.util.Vector;

public class Theme {
  public static Color foreground = Palette.blackAlt;

  public static Color background = Palette.white;
  /**
   * frame is the only role that cannot be reassigned.
   */
  public static final Color frame = Palette.snowWhite;
  public static Color fill = Palette.paleWhite;
  public static Color text = Palette.black;

  public static Color border = Palette.darkBlue;
  public static Color accent = Palette.deepGreenAlt;
  public static Color secondary = Palette.darkBlueAlt;
  public static Color primary = Palette.blueAlt;

  public static Color highlight = Palette.lightRed;
  public static Color success = Palette.deepGreen;
  public static Color alert = Palette.darkRed;
  public static Color ok = Palette.green;
  public static Color warning = Palette.yellow;
  public static Color caution = Palette.darkYellow;

  public static void main(String[] argv) {
  }

  public static Vector pending;
  public static Vector history;
  static {
    pending = new Vector();
    history = new Vector();
  }
}
