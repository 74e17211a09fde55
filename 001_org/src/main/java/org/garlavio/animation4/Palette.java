package org.garlavio.animation4;

import java.awt.Color;

/* colours of the animation views: backgrounds, borders by nesting depth, step marks */
public interface Palette {
	public static final Color[] BACKGROUNDS = {Color.white};
	// borders by nesting depth; entry 0 is the background the captions are cleared with
	public static final Color[] COLORS = {Color.white, Color.blue.darker(), Color.green.darker(),
		Color.magenta.darker(), Color.orange.darker(), Color.cyan.darker(), Color.blue,
		Color.green.darker().darker(), Color.magenta, Color.orange};
	public static final Color[] DEPTH_COLORS = {Color.blue.darker(), Color.green.darker(),
		Color.magenta.darker(), Color.orange.darker(), Color.cyan.darker(), Color.blue,
		Color.green.darker().darker(), Color.magenta, Color.orange, Color.cyan};
	public static final Color DEFAULT_COLOR = Color.black;
	public static final Color TEXT_COLOR = Color.black;
	public static final Color SELECTED = Color.black;
	public static final Color NORMAL = Color.gray;
	public static final Color HIGHLIGHT = Color.yellow;
	public static final Color UNDERLINE = Color.blue;
	// links between steps
	public static final Color HIGHLIGHT_COLOR = Color.red;
}
