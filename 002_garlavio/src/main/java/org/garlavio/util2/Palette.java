/*
 * Named color, number, string and character constants. Several names hold equal values: deepGreen
 * and deepGreenAlt are green darkened twice, darkBlue, darkBlueAlt and blueAlt are blue darkened
 * once, and paleWhite, snowWhite and white are all Color.white.
 */
package org.garlavio.util2;

import java.awt.Color;

public class Palette {
  public static final Color
      blackAlt = Color.black, darkRed = Color.red.darker(), deepGreen = Color.green
          .darker().darker(), deepGreenAlt = Color.green.darker().darker(),
      darkYellow = Color.yellow.darker(), green = Color.green, yellow = Color.yellow,
      lightRed = Color.red.brighter(), paleWhite = Color.white,
      darkBlue = Color.blue.darker(), darkBlueAlt = Color.blue.darker(),
      blueAlt = Color.blue.darker(), snowWhite = Color.white, black = Color.black,
      white = Color.white;

  public static void main(String[] argv) {
  }

  // Constants
  public final static int zero = 0, one = 1;
  public final static String semicolon = ";", dot = ".";
  public static final char openBrace = '{', closeBrace = '}', openParen = '(',
      closeParen = ')', atSign = '@';
}
