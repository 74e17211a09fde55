/*
 * Holds fixed AWT colors and punctuation constants for the theme. The chars, strings and ints are
 * compile-time constants, while most colors are blank finals that the static block assigns once
 * when the class is first initialized.
 */
package org.garlavio.theme;

import java.awt.Color;

/**
 * Constants class containing colors and separator characters.
 * 
 */
public class Colors
{
    public static final Color softWhite;
    public static final Color blackPlain;
    public static final Color redDeep;
    public static final Color altBlack = Color.black;
    public static final Color redBright;
    public static final Color navy = Color.blue.darker();
    public static final Color deepBlue;
    public static final Color greenDeeper;
    public static final Color darkYellow;
    /**
     * The brace, paren and at-sign chars and the SEMICOLON and DOT strings are compile-time
     * constants, so callers compile their values in without triggering this class's
     * initialization.
     */
    public static final char OPEN_BRACE = '{';
    public static final Color blueShade;
    public static final String SEMICOLON = ";";
    public static final Color greenDeep;
    public static final Color whiteWarm;
    public static final char CLOSE_BRACE = '}';
    public static final Color pureGreen;
    public static final Color pureYellow;
    public static final int ONE = 1;
    public static final char CLOSE_PAREN = ')';
    public static final Color altWhite;
    public static final String DOT = ".";
    public static final int ZERO = 0;
    public static final char OPEN_PAREN = '(';
    public static final char AT_SIGN = '@';

    /**
     * Java requires each blank final color above to be assigned exactly once here.
     */
    static
    {
	redBright = Color.red.brighter();
	pureGreen = Color.green;
	blueShade = Color.blue.darker();
	// darker() returns a new Color each call, so navy, blueShade and deepBlue have equal RGB but
	// are distinct objects; compare them with equals, not ==.
	deepBlue = Color.blue.darker();
	whiteWarm = Color.white;
	redDeep = Color.red.darker();
	greenDeep = Color.green.darker().darker();
	greenDeeper = Color.green.darker().darker();
	darkYellow = Color.yellow.darker();
	pureYellow = Color.yellow;
	blackPlain = Color.black;
	altWhite = Color.white;
	softWhite = Color.white;
    }

    public static void main(String[] args)
    {
    }
}
