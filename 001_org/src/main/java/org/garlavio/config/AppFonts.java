package org.garlavio.config;

import java.awt.Color;
import java.awt.Font;

/* fonts and colours shared by the panels (implemented by panels that use them unqualified) */
public interface AppFonts {
	// fonts: the program font (SessionSettings.fontName), plain, as the panels build their own
	public static final Font TEXT_FONT = new Font(SessionSettings.fontName, Font.PLAIN, 14);
	public static final Font FONT = TEXT_FONT;
	public static final Font LABEL_FONT = TEXT_FONT;
	public static final Font PANEL_FONT = TEXT_FONT;
	public static final Font labelFont = TEXT_FONT;
	public static final Font defaultFont = TEXT_FONT;
	public static final Font MENU_FONT = new Font(SessionSettings.fontName, Font.PLAIN, 12);

	// backgrounds
	public static final Color BACKGROUND = Color.white;
	public static final Color BACKGROUND_COLOR = BACKGROUND;

	// right / wrong answers (cell and row backgrounds)
	public static final Color CORRECT_COLOR = new Color(204, 255, 204);
	public static final Color correctColor = CORRECT_COLOR;
	public static final Color MATCH_COLOUR = CORRECT_COLOR;
	public static final Color COMPLETE_COLOR = CORRECT_COLOR;
	public static final Color WRONG_COLOR = new Color(255, 204, 204);
	public static final Color INCORRECT_COLOR = WRONG_COLOR;
	public static final Color incorrectColor = WRONG_COLOR;
	public static final Color MISMATCH_COLOUR = WRONG_COLOR;
	public static final Color INCOMPLETE_COLOR = WRONG_COLOR;

	// marks and text
	public static final Color ERROR_COLOR = Color.red;
	public static final Color errorColor = ERROR_COLOR;
	public static final Color normalColor = Color.black;
	public static final Color SELECTED_COLOR = Color.blue;
	public static final Color UNSELECTED_COLOR = Color.black;
	public static final Color DONE_COLOR = Color.green.darker().darker();
	public static final Color PENDING_COLOR = Color.black;
	public static final Color BRACKET_COLOR = Color.black;
	public static final Color ACCENT_COLOR = Color.blue.darker();

	// answer states 1..3 under error-flag feedback: selected, error, complete
	public static final Color STATUS_COLOR_1 = SELECTED_COLOR;
	public static final Color STATUS_COLOR_2 = ERROR_COLOR;
	public static final Color STATUS_COLOR_3 = COMPLETE_COLOR;
}
