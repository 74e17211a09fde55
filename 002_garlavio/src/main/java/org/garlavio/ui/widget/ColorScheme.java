/*
 * Aliases Palette's colour arrays and single colours as interface constants, so any implementing
 * class can read them without qualification.
 */
package org.garlavio.ui.widget;

import java.awt.Color;

import org.garlavio.animation4.Palette;

/* colours of the animation widgets: the same values as animation4.Palette, under this part's names */
public interface ColorScheme {
	/**
	 * These arrays are Palette's own array objects, not copies, so setting an element through
	 * either name changes both.
	 */
	public static final Color[] BACKGROUND_COLORS = Palette.BACKGROUNDS;
	public static final Color[] shades = Palette.COLORS;
	public static final Color[] HIGHLIGHTS = Palette.DEPTH_COLORS;
	public static final Color FOREGROUND = Palette.DEFAULT_COLOR;
	public static final Color text = Palette.TEXT_COLOR;
	public static final Color ACTIVE_COLOR = Palette.SELECTED;
	public static final Color INACTIVE_COLOR = Palette.NORMAL;
	public static final Color HIGHLIGHT_COLOR = Palette.HIGHLIGHT;
	public static final Color UNDERLINE_COLOR = Palette.UNDERLINE;
}
