/*
 * Gathers the panels' fonts and colours under extra names, each read from an AppFonts field when
 * this interface is first initialized; a class that implements it can use the names unqualified.
 */
package org.garlavio.config;

import java.awt.Color;
import java.awt.Font;

/* fonts and colours shared by the panels: the same values as AppFonts, under this part's names */
public interface Fonts {
	public static final Font LABEL_FONT = AppFonts.LABEL_FONT;
	public static final Font MENU_FONT = AppFonts.MENU_FONT;
	public static final Font DEFAULT_FONT = AppFonts.defaultFont;
	public static final Font font = AppFonts.PANEL_FONT;
	/**
	 * label and labelFont both read AppFonts.labelFont.
	 */
	public static final Font label = AppFonts.labelFont;
	public static final Font labelFont = AppFonts.labelFont;

	public static final Color backgroundColor = AppFonts.BACKGROUND;
	public static final Color CORRECT_COLOR = AppFonts.CORRECT_COLOR;
	/**
	 * Names do not match one to one: RIGHT_COLOR reads AppFonts.correctColor while correctColor
	 * reads AppFonts.MATCH_COLOUR, so check the right-hand field before using one name in place of
	 * another.
	 */
	public static final Color RIGHT_COLOR = AppFonts.correctColor;
	public static final Color correctColor = AppFonts.MATCH_COLOUR;
	public static final Color COMPLETE_COLOR = AppFonts.COMPLETE_COLOR;
	/**
	 * CHECKED_COLOR and CHANGED_COLOR share COMPLETE_COLOR's AppFonts field, so pointing that
	 * field elsewhere recolours all three.
	 */
	public static final Color CHECKED_COLOR = AppFonts.COMPLETE_COLOR;
	public static final Color CHANGED_COLOR = AppFonts.COMPLETE_COLOR;
	public static final Color INCORRECT_COLOR = AppFonts.INCORRECT_COLOR;
	public static final Color WRONG_COLOR = AppFonts.incorrectColor;
	public static final Color incorrectColor = AppFonts.WRONG_COLOR;
	public static final Color wrongColor = AppFonts.MISMATCH_COLOUR;
	public static final Color UNCHECKED_COLOR = AppFonts.INCOMPLETE_COLOR;
	/* a row in state 2, as part 001 colours it with AppFonts.STATUS_COLOR_2 */
	public static final Color INCOMPLETE_COLOR = AppFonts.ERROR_COLOR;
	/**
	 * Same AppFonts field as INCOMPLETE_COLOR above.
	 */
	public static final Color ERROR_COLOR = AppFonts.ERROR_COLOR;
	public static final Color SELECTED_COLOR = AppFonts.SELECTED_COLOR;
	/**
	 * UNCHANGED_COLOR shares SELECTED_COLOR's AppFonts field.
	 */
	public static final Color UNCHANGED_COLOR = AppFonts.SELECTED_COLOR;
	public static final Color NORMAL_COLOR = AppFonts.UNSELECTED_COLOR;
	public static final Color HINT_COLOR = AppFonts.ACCENT_COLOR;
	public static final Color markedColor = AppFonts.DONE_COLOR;
	public static final Color unmarkedColor = AppFonts.PENDING_COLOR;
}
