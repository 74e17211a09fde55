/*
 * Republishes the Colors values under other names as public mutable statics and creates two shared
 * empty Vectors. Reading a Colors color here first runs Colors' static initializer, so Palette
 * copies assigned values.
 */
package org.garlavio.theme;

import java.awt.Color;
import java.util.Vector;

/**
 * Shared colors and lists used by interface components.
 * 
 */
public class Palette
{
    public static Color blueDark;
    public static Color yellow;
    public static Vector groupsList;
    public static Color blueMid;
    public static Color yellowDark;
    public static Color redDark;

    public static void main(String[] args)
    {}

	public static Color blackAlt = Colors.altBlack;
    public static Color whiteSoft;
    public static Color black;
    public static Color redLight;
    public static Color greenDark;
    /**
     * whiteAlt is the only final field here, so the static block must assign it exactly once; any
     * class may reassign the others.
     */
    public static final Color whiteAlt;
    public static Color white;
    public static Color blueShade;
    public static Color green;
    public static Vector itemsList;
    public static Color blueDeep;

    static
    {
	blueDark = Colors.navy;
	redLight = Colors.redBright;
	green = Colors.pureGreen;
	blueShade = Colors.blueShade;
	blueDeep = Colors.deepBlue;
	white = Colors.whiteWarm;
	redDark = Colors.redDeep;
	greenDark = Colors.greenDeep;
	blueMid = Colors.greenDeeper;
	yellowDark = Colors.darkYellow;
	yellow = Colors.pureYellow;
	black = Colors.blackPlain;
	whiteAlt = Colors.altWhite;
	whiteSoft = Colors.softWhite;
	// Both lists start empty and are shared by every user of Palette.
	itemsList = new Vector();
	groupsList = new Vector();

    }

}
