/*
 * Draws text that contains angle-bracket tags onto an AWT Graphics, turning each tag into a change
 * of font size, style, face or colour, a decoration, or a layout step, and word-wrapping the plain
 * text between tags. The public drawText scans the string and collects plain characters into a
 * span. When a '<' begins, it draws the pending span through drawWrapped, maps the tag text to a
 * code with parseTag, and then applies a size code, draws a symbol, or dispatches through
 * applyTag. Formatting lives in instance fields and stacks that reset clears at the start of each
 * drawText unless persistent is set. Fonts and their metrics go through two static parallel caches
 * that every instance shares, and the caller's font is put back before drawText returns.
 */
package org.garlavio.markup;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.util.Vector;

import unnamed.StringDecoder;

/**
 * Each instance carries the formatting state of one drawText pass, or of several passes when
 * persistent is set. The font caches and tagNames are static.
 */
public class MarkupRenderer
{
    /**
     * Tag codes. A code's value is the index of its name in tagNames, and parseTag returns it.
     * Some constants share a value with another name.
     */
    public static final int CODE_0 = 0;

    private static final int CODE_0b = 0;

    private static final int CODE_1 = 1;

    private static final int CODE_2 = 2;

    private static final int CODE_3 = 3;

    public static final int CODE_4 = 4;

    private static final int CODE_4b = 4;

    private static final int CODE_5 = 5;

    private static final int CODE_6 = 6;

    private static final int CODE_7 = 7;

    private static final int CODE_8 = 8;

    public static final int CODE_8b = 8;

    private static final int CODE_9 = 9;

    private static final int CODE_10 = 10;

    private static final int CODE_10b = 10;

    private static final int CODE_11 = 11;

    private static final int CODE_12 = 12;

    private static final int CODE_13 = 13;

    private static final int CODE_14 = 14;

    private static final int CODE_15 = 15;

    private static final int CODE_16 = 16;

    private static final int CODE_17 = 17;

    private static final int CODE_18 = 18;

    private static final int CODE_18b = 18;

    private static final int CODE_19 = 19;

    private static final int CODE_20 = 20;

    private static final int CODE_20b = 20;

    private static final int CODE_20c = 20;

    private static final int CODE_21 = 21;

    private static final int CODE_22 = 22;

    private static final int CODE_22b = 22;

    private static final int CODE_23 = 23;

    private static final int CODE_24 = 24;

    private static final int CODE_25 = 25;

    private static final int CODE_26 = 26;

    private static final int CODE_27 = 27;

    private static final int CODE_28 = 28;

    private static final int CODE_29 = 29;

    private static final int CODE_30b = 30;

    public static final int CODE_30 = 30;

    private static final int CODE_31 = 31;

    private static final int CODE_32 = 32;

    private static final int CODE_33 = 33;

    private static final int CODE_34 = 34;

    private static final int CODE_35 = 35;

    private static final int CODE_36 = 36;

    private static final int CODE_37 = 37;

    private static final int CODE_38 = 38;

    private static final int CODE_39 = 39;

    private static final int CODE_40 = 40;

    private static final int CODE_41 = 41;

    private static final int CODE_42 = 42;

    private static final int CODE_43 = 43;

    private static final int CODE_44 = 44;

    private static final int CODE_45 = 45;

    private static final int CODE_46 = 46;

    private static final int CODE_47 = 47;

    private static final int CODE_48 = 48;

    private static final int CODE_49 = 49;

    private static final int CODE_50 = 50;

    private static final int CODE_51 = 51;

    private static final int CODE_52 = 52;

    private static final int CODE_53 = 53;

    private static final int CODE_54 = 54;

    /**
     * parseTag returns codes 98 and 99 for the two symbol tags. drawText draws the matching symbol
     * text for them and does not call applyTag.
     */
    private static final int CODE_98 = 98;

    private static final int CODE_99 = 99;

    /**
     * A size code is 100 plus a font size. drawText treats any code above this value as a size to
     * apply.
     */
    private static final int CODE_100 = 100;

    /**
     * drawText scans for this character to find where a tag starts.
     */
    public static final char TAG_OPEN = '<';

    public static final char TAG_SLASH = '/';

    public static final char TAG_CLOSE = '>';

    public static final char TAG_EQUALS = '=';

    /**
     * Tag names, matched by index to the codes. The constructor copies them into tagNames, and
     * parseTag compares them with the upper-cased tag text.
     */
    public static final String tagName0 = new String(StringDecoder.xorDecode(""));

    public static final String tagName1 = new String(StringDecoder.xorDecode(""));

    public static final String tagName2 = new String(StringDecoder.xorDecode(""));

    public static final String tagName3 = new String(StringDecoder.xorDecode(""));

    public static final String tagName4 = new String(StringDecoder.xorDecode(""));

    public static final String tagName5 = new String(StringDecoder.xorDecode(""));

    public static final String tagName6 = new String(StringDecoder.xorDecode(""));

    public static final String tagName7 = new String(StringDecoder.xorDecode(""));

    public static final String tagName8 = new String(StringDecoder.xorDecode(""));

    public static final String tagName9 = new String(StringDecoder.xorDecode(""));

    public static final String tagName10 = new String(StringDecoder.xorDecode(""));

    public static final String tagName11 = new String(StringDecoder.xorDecode(""));

    public static final String tagName12 = new String(StringDecoder.xorDecode(""));

    public static final String tagName13 = new String(StringDecoder.xorDecode(""));

    public static final String tagName14 = new String(StringDecoder.xorDecode(""));

    public static final String tagName15 = new String(StringDecoder.xorDecode(""));

    public static final String tagName16 = new String(StringDecoder.xorDecode(""));

    public static final String tagName17 = new String(StringDecoder.xorDecode(""));

    public static final String tagName18 = new String(StringDecoder.xorDecode(""));

    public static final String tagName19 = new String(StringDecoder.xorDecode(""));

    public static final String tagName20 = new String(StringDecoder.xorDecode(""));

    public static final String tagName21 = new String(StringDecoder.xorDecode(""));

    public static final String tagName22 = new String(StringDecoder.xorDecode(""));

    public static final String tagName23 = new String(StringDecoder.xorDecode(""));

    public static final String tagName24 = new String(StringDecoder.xorDecode(""));

    public static final String tagName25 = new String(StringDecoder.xorDecode(""));

    public static final String tagName26 = new String(StringDecoder.xorDecode(""));

    public static final String tagName27 = new String(StringDecoder.xorDecode(""));

    public static final String tagName28 = new String(StringDecoder.xorDecode(""));

    public static final String tagName29 = new String(StringDecoder.xorDecode(""));

    public static final String tagName30 = new String(StringDecoder.xorDecode(""));

    public static final String tagName31 = new String(StringDecoder.xorDecode(""));

    public static final String tagName32 = new String(StringDecoder.xorDecode(""));

    public static final String tagName33 = new String(StringDecoder.xorDecode(""));

    public static final String tagName34 = new String(StringDecoder.xorDecode(""));

    public static final String tagName35 = new String(StringDecoder.xorDecode(""));

    public static final String tagName36 = new String(StringDecoder.xorDecode(""));

    public static final String tagName37 = new String(StringDecoder.xorDecode(""));

    public static final String tagName38 = new String(StringDecoder.xorDecode(""));

    public static final String tagName39 = new String(StringDecoder.xorDecode(""));

    public static final String tagName40 = new String(StringDecoder.xorDecode(""));

    public static final String tagName41 = new String(StringDecoder.xorDecode(""));

    public static final String tagName42 = new String(StringDecoder.xorDecode(""));

    public static final String tagName43 = new String(StringDecoder.xorDecode(""));

    public static final String tagName44 = new String(StringDecoder.xorDecode(""));

    public static final String tagName45 = new String(StringDecoder.xorDecode(""));

    public static final String tagName46 = new String(StringDecoder.xorDecode(""));

    public static final String tagName47 = new String(StringDecoder.xorDecode(""));

    public static final String tagName48 = new String(StringDecoder.xorDecode(""));

    public static final String tagName49 = new String(StringDecoder.xorDecode(""));

    public static final String tagName50 = new String(StringDecoder.xorDecode(""));

    public static final String tagName51 = new String(StringDecoder.xorDecode(""));

    public static final String tagName52 = new String(StringDecoder.xorDecode(""));

    public static final String tagName53 = new String(StringDecoder.xorDecode(""));

    /**
     * drawBreakSymbol draws this before moving to a new line. It stands in for any tag that is
     * unknown or not allowed in the current mode.
     */
    private static final String breakSymbol = new String(StringDecoder.xorDecode(""));

    /**
     * applyFontFamily chooses among these family names. toggleFontFace also switches to
     * faceFontName.
     */
    private static final String fontName41 = new String(StringDecoder.xorDecode(""));

    private static final String faceFontName = new String(StringDecoder.xorDecode(""));

    private static final String fontName40 = new String(StringDecoder.xorDecode(""));

    /**
     * parseTag compares firstSymbolTag and secondSymbolTag with the upper-cased tag before any
     * other matching. drawText draws and measures the matching texts.
     */
    private static final String secondSymbolTag = new String("");

    private static final String spareTag = new String("");

    private static final String firstSymbolText = new String("");

    private static final String firstSymbolTag = new String("");

    private static final String secondSymbolText = new String("");

    private static final String spareText = new String("");

    /**
     * drawText draws this in black at the current point when it catches an exception.
     */
    private static final String errorText = new String(StringDecoder.xorDecode(""));

    private boolean forcedBreak;

    /**
     * Font sizes saved by toggleSizeStack, with the most recent last. tagStackDepth counts the
     * entries.
     */
    private Vector stackSizes;

    private Vector spanStack;

    /**
     * Colours saved by setColorStack. Index 0 holds the colour that was replaced most recently.
     */
    private Vector colorStack;

    /**
     * fontCache and metricsCache are parallel: element i of metricsCache holds the metrics of
     * element i of fontCache. getCachedFont appends to both together, and nothing in the shown
     * code removes entries.
     */
    private static Vector fontCache = new Vector(100);

    private static Vector metricsCache = new Vector(100);

    /**
     * Nesting depth of face tags. Only the outermost opening and closing change the font.
     */
    private int fontStackDepth;

    private int boldStackDepth;

    private int italicStackDepth;

    /**
     * Font name in use when the outermost face tag opened. It is restored when that tag closes.
     */
    private String fontNameSaved;

    private boolean strike;

    private int indent;

    /**
     * toggleSizeStack applies headerSize for codes 0 and 24, paragraphSize for 1 and 25, and
     * fallbackSize for 2 and 26.
     */
    private int fallbackSize;

    private int paragraphSize;

    private int tagStackDepth;

    /**
     * drawWrapped adds this to the left margin of every wrapped continuation line.
     */
    private int hangingIndent;

    /**
     * Set by each drawText call to the starting font size plus lineSpacing. getLineHeight returns
     * it.
     */
    private int lineHeight;

    private int lineSpacing;

    private int headerSize;

    /**
     * True between an opening and a closing code 18 or 46. List items drawn in that range get
     * numbers.
     */
    private boolean pendingMarker;

    /**
     * When true, reset keeps all formatting state, so styles carry over from one drawText call to
     * the next.
     */
    private boolean persistent;

    /**
     * True inside code 19 or 47. drawListMarker checks it before the numbering case, so a bullet
     * wins if both flags are set.
     */
    private boolean markerMode;

    /**
     * When true, applyTag honours only codes 0 to 23.
     */
    private boolean styledMode;

    private boolean drawing;

    private boolean underline;

    /**
     * drawWrapped skips text only when hidden is set and drawing is cleared.
     */
    private boolean hidden;

    /**
     * When false, applyTag ignores every tag.
     */
    private boolean enabled;

    /**
     * Set by an opening code 52. drawSegment then fills a box behind each run and draws the text
     * in white.
     */
    private boolean highlight;

    /**
     * Number of the last numbered list item. It is set back to zero when a numbered list opens.
     */
    private int markerCounter;

    /**
     * Static array that every instance shares and each constructor refills. parseTag scans its 54
     * entries in index order.
     */
    private static final String[] tagNames = new String[54];

    /**
     * Sets the default sizes, spacing and flags. It fills tagNames so that index i holds tagName
     * i, because parseTag uses the matching index as the tag code.
     */
    public MarkupRenderer()
    {
        headerSize = 22;
        paragraphSize = 20;
        fallbackSize = 18;
        stackSizes = new Vector(10);
        colorStack = new Vector(20);
        spanStack = new Vector(20);
        boldStackDepth = 0;
        italicStackDepth = 0;
        tagStackDepth = 0;
        fontStackDepth = 0;
        strike = false;
        fontNameSaved = null;
        indent = 25;
        lineHeight = 10;
        lineSpacing = 4;
        hangingIndent = 10;
        markerCounter = 0;
        persistent = false;
        pendingMarker = false;
        markerMode = false;
        styledMode = false;
        drawing = true;
        underline = false;
        strike = false;
        hidden = false;
        forcedBreak = false;
        enabled = true;
        highlight = false;

        tagNames[24] = tagName24;
        tagNames[25] = tagName25;
        tagNames[26] = tagName26;
        tagNames[27] = tagName27;
        tagNames[28] = tagName28;
        tagNames[29] = tagName29;
        tagNames[30] = tagName30;
        tagNames[31] = tagName31;
        tagNames[32] = tagName32;
        tagNames[33] = tagName33;
        tagNames[34] = tagName34;
        tagNames[35] = tagName35;
        tagNames[36] = tagName36;
        tagNames[37] = tagName37;
        tagNames[38] = tagName38;
        tagNames[39] = tagName39;
        tagNames[40] = tagName40;
        tagNames[41] = tagName41;
        tagNames[42] = tagName42;
        tagNames[43] = tagName43;
        tagNames[44] = tagName44;
        tagNames[45] = tagName45;
        tagNames[46] = tagName46;
        tagNames[47] = tagName47;
        tagNames[48] = tagName48;
        tagNames[49] = tagName49;
        tagNames[50] = tagName50;
        tagNames[51] = tagName51;
        tagNames[52] = tagName52;
        tagNames[53] = tagName53;

        tagNames[0] = tagName0;
        tagNames[1] = tagName1;
        tagNames[2] = tagName2;
        tagNames[3] = tagName3;
        tagNames[4] = tagName4;
        tagNames[5] = tagName5;
        tagNames[6] = tagName6;
        tagNames[7] = tagName7;
        tagNames[8] = tagName8;
        tagNames[9] = tagName9;
        tagNames[10] = tagName10;
        tagNames[11] = tagName11;
        tagNames[12] = tagName12;
        tagNames[13] = tagName13;
        tagNames[14] = tagName14;
        tagNames[15] = tagName15;
        tagNames[16] = tagName16;
        tagNames[17] = tagName17;
        tagNames[18] = tagName18;
        tagNames[19] = tagName19;
        tagNames[20] = tagName20;
        tagNames[21] = tagName21;
        tagNames[22] = tagName22;
        tagNames[23] = tagName23;
    }

    public void setLineSpacing(int spacing)
    {
        lineSpacing = spacing;
    }

    public int getLineSpacing()
    {
        return lineSpacing;
    }

    public boolean isForcedBreak()
    {
        return forcedBreak;
    }

    public void setForcedBreak(boolean b)
    {
        forcedBreak = b;
    }

    public void setHangingIndent(int value)
    {
        hangingIndent = value;
    }

    public int getHangingIndent()
    {
        return hangingIndent;
    }

    public void setFallbackSize(int value)
    {
        fallbackSize = value;
    }

    public int getFallbackSize()
    {
        return fallbackSize;
    }

    public void setPersistent(boolean value)
    {
        persistent = value;
    }

    public boolean isPersistent()
    {
        return persistent;
    }

    public void setIndent(int value)
    {
        indent = value;
    }

    public void setHeaderSize(int value)
    {
        headerSize = value;
    }

    public int getHeaderSize()
    {
        return headerSize;
    }

    public void setParagraphSize(int value)
    {
        paragraphSize = value;
    }

    public int getParagraphSize()
    {
        return paragraphSize;
    }

    public int getIndent()
    {
        return indent;
    }

    /**
     * drawText calls this at the start of each pass. Unless persistent is set, it clears the
     * nesting depths, list flags, decorations and the three vectors. It does not touch hidden,
     * markerCounter or fontNameSaved, so those carry over even without persistent.
     */
    private void reset()
    {
        if (!persistent)
        {
            boldStackDepth = 0;
            italicStackDepth = 0;
            tagStackDepth = 0;
            fontStackDepth = 0;
            pendingMarker = false;
            markerMode = false;
            underline = false;
            strike = false;
            highlight = false;
            colorStack.removeAllElements();
            spanStack.removeAllElements();
            stackSizes.removeAllElements();
        }
    }

    public void setDrawing(boolean flag)
    {
        drawing = flag;
    }

    public void setEnabled(boolean flag)
    {
        enabled = flag;
    }

    public void setStyledMode(boolean flag)
    {
        styledMode = flag;
    }

    public boolean isEnabled()
    {
        return enabled;
    }

    public boolean isStyledMode()
    {
        return styledMode;
    }

    public boolean isDrawing()
    {
        return drawing;
    }

    /**
     * Counts nested bold tags. Only the first opening adds bold, and only the closing that takes
     * the depth from 1 to 0 removes it. A closing at depth 0 is ignored. For example, open, open,
     * close, close gives depths 1, 2, 1, 0 and changes the font twice.
     */
    private void toggleBoldStack(Graphics grafPort, boolean closing)
    {
        if (closing)
        {
            if (boldStackDepth != 0)
            {
                if (1 == boldStackDepth)
                {
                    toggleBold(grafPort, false);
                    boldStackDepth = 0;
                }
                else
                    boldStackDepth--;
            }
        }
        else if (boldStackDepth == 0)
        {
            toggleBold(grafPort, true);
            boldStackDepth = 1;
        }
        else
            boldStackDepth++;
    }

    /**
     * Uses the same nesting rule as toggleBoldStack, applied to the italic bit.
     */
    private void toggleItalicStack(Graphics grafPort, boolean closing)
    {
        if (closing)
        {
            if (italicStackDepth != 0)
            {
                if (1 == italicStackDepth)
                {
                    toggleItalic(grafPort, false);
                    italicStackDepth = 0;
                }
                else
                    italicStackDepth--;
            }
        }
        else if (italicStackDepth == 0)
        {
            toggleItalic(grafPort, true);
            italicStackDepth = 1;
        }
        else
            italicStackDepth++;
    }

    // Adds or removes the bold bit (1) of the current font style.
    private void toggleBold(Graphics grafPort, boolean on)
    {
        Font theFont = grafPort.getFont();
        String theFontName = theFont.getName();
        int theFontStyle = theFont.getStyle();
        int theFontSize = theFont.getSize();
        // Style is the Font bitmask (PLAIN 0, BOLD 1, ITALIC 2), so ITALIC 2 plus 1 gives 3, bold
        // italic. toggleBoldStack calls this only at the outermost open and close, so the bit is
        // added once and removed once.
        if (on)
            theFontStyle++;
        else
            theFontStyle--;
        grafPort.setFont(getCachedFont(grafPort, theFontName, theFontSize, theFontStyle));
    }

    // Adds or removes the italic bit (2) of the current font style.
    private void toggleItalic(Graphics grafPort, boolean on)
    {
        Font theFont = grafPort.getFont();
        String theFontName = theFont.getName();
        int theFontStyle = theFont.getStyle();
        int theFontSize = theFont.getSize();
        // PLAIN 0 plus 2 gives ITALIC, and BOLD 1 plus 2 gives 3, bold italic.
        if (on)
            theFontStyle += 2;
        else
            theFontStyle -= 2;
        grafPort.setFont(getCachedFont(grafPort, theFontName, theFontSize, theFontStyle));
    }

    /**
     * Handles nested face tags. The outermost opening saves the current name in fontNameSaved and
     * switches to faceFontName, keeping size and style. The closing that ends the outermost level
     * restores the saved name.
     */
    private void toggleFontFace(Graphics grafPort, boolean closing)
    {
        int theFontSize, theFontStyle;
        String theFontName;

        if (closing)
        {
            if (fontStackDepth != 0)
            {
                if (1 == fontStackDepth)
                {
                    // Size and style come from the current font, so size or bold changes made
                    // inside the face tag survive its closing.
                    theFontName = fontNameSaved;
                    theFontSize = grafPort.getFont().getSize();
                    theFontStyle = grafPort.getFont().getStyle();
                    grafPort.setFont(getCachedFont(grafPort, theFontName, theFontSize, theFontStyle));
                    fontStackDepth = 0;
                }
                else
                    fontStackDepth--;
            }
        }
        else if (fontStackDepth == 0)
        {
            fontNameSaved = grafPort.getFont().getName();
            theFontName = faceFontName;
            theFontSize = grafPort.getFont().getSize();
            theFontStyle = grafPort.getFont().getStyle();
            grafPort.setFont(getCachedFont(grafPort, theFontName, theFontSize, theFontStyle));
            fontStackDepth = 1;
        }
        else
            fontStackDepth++;
    }

    /**
     * An opening pushes the current colour at index 0 and sets the new one. A closing pops index 0
     * back, and is ignored when nothing is saved. For example, from black, open red then open
     * blue: the first close restores red and the second restores black.
     */
    private void setColorStack(Graphics grafPort, Color newColor, boolean closing)
    {
        if (closing)
        {
            if (colorStack.size() != 0)
            {
                grafPort.setColor((Color) colorStack.firstElement());
                colorStack.removeElementAt(0);
            }
        }
        else
        {
            colorStack.insertElementAt(grafPort.getColor(), 0);
            grafPort.setColor(newColor);
        }
    }

    /**
     * Moves down by vDelta and back to the left margin. It changes the given Point and returns
     * that same object.
     */
    private Point advanceLine(Point loc, int left, int vDelta)
    {
        loc.y += vDelta;
        loc.x = left;
        return loc;
    }

    /**
     * Same as advanceLine, but moves two lines down.
     */
    private Point advanceDoubleLine(Point loc, int left, int vDelta)
    {
        loc.y += 2 * vDelta;
        loc.x = left;
        return loc;
    }

    /**
     * Draws breakSymbol at the current point, then moves to the start of the next line. Every tag
     * that cannot be applied ends up here.
     */
    private Point drawBreakSymbol(Graphics grafPort, Point loc, int vDelta, int left)
    {
        grafPort.drawString(breakSymbol, loc.x, loc.y);
        loc.y += vDelta;
        loc.x = left;
        return loc;
    }

    /**
     * An opening starts a bullet list unless a list of either kind is already open; in that case
     * it draws the break symbol instead, so lists do not nest. A closing only clears markerMode.
     */
    private Point toggleMarkerMode(Graphics gp, Point loc, boolean closing, int vDelta, int left)
    {
        if (closing)
        {
            markerMode = false;
            return loc;
        }
        if (pendingMarker || markerMode)
            return drawBreakSymbol(gp, loc, vDelta, left);
        markerMode = true;
        return loc;
    }

    // Starts a new list item: a bullet in marker mode, otherwise the next number.
    private Point drawListMarker(Graphics grafPort, Point loc, int vDelta, int left, boolean closing)
    {
        int bullet;
        String strNumber;
        Integer aNumber;

        // An item tag outside any list draws the break symbol. Inside a list, a closing item tag
        // leaves the point where it is.
        if (!pendingMarker && !markerMode)
            return drawBreakSymbol(grafPort, loc, vDelta, left);
        if (closing)
            return loc;
        // Each item starts on a new line indented 20 past the margin. The item text then starts 18
        // further right.
        loc.y += vDelta;
        loc.x = 20 + left;
        if (markerMode)
        {
            // Places the 5x5 square about a fifth of a line above the baseline. With vDelta 24,
            // bullet is y - 4 and the square spans y - 7 to y - 2.
            bullet = loc.y - vDelta / 5;
            grafPort.fillRect(loc.x, bullet - 3, 5, 5);
            loc.x += 18;
        }
        else
        {
            // Numbers count up within the current numbered list. updateBlockState resets the
            // counter when the list opens, so the first item shows 1.
            markerCounter++;
            aNumber = new Integer(new String(""));
            strNumber = aNumber.toString(markerCounter);
            strNumber = new StringBuffer(String.valueOf(strNumber)).append("").toString();
            grafPort.drawString(strNumber, loc.x, loc.y);
            loc.x += 18;
        }
        return loc;
    }

    /**
     * Draws a horizontal line half a line below the baseline, from left to left + hDelta -
     * rightMost, then moves a full line down to the margin. For example, left 10, hDelta 290 and
     * rightMost 10 give a line from x 10 to x 290.
     */
    private Point drawRule(Graphics grafPort, Point loc, int left, int vDelta, int hDelta, int rightMost)
    {
        loc.y += vDelta / 2;
        grafPort.drawLine(left, loc.y, left + hDelta - rightMost, loc.y);
        loc.y += vDelta;
        loc.x = left;
        return loc;
    }

    /**
     * An opening starts a numbered list and resets markerCounter, unless a list is already open,
     * in which case it draws the break symbol. A closing only clears pendingMarker.
     */
    private Point updateBlockState(Graphics gp, Point loc, boolean closing, int vDelta, int left)
    {
        if (closing)
        {
            pendingMarker = false;
            return loc;
        }
        if (pendingMarker || markerMode)
            return drawBreakSymbol(gp, loc, vDelta, left);
        pendingMarker = true;
        markerCounter = 0;
        return loc;
    }

    /**
     * Replaces only the size of the current font, keeping name and style, through the font cache.
     */
    private void applySize(Graphics grafPort, int theSize)
    {
        Font theFont = grafPort.getFont();
        String theFontName = theFont.getName();
        int theFontSize = theSize;
        int theFontStyle = theFont.getStyle();

        grafPort.setFont(getCachedFont(grafPort, theFontName, theFontSize, theFontStyle));
    }

    /**
     * An opening pushes the current size onto stackSizes and applies the size chosen by theSize. A
     * closing pops the latest saved size and reapplies it. Closings are ignored when tagStackDepth
     * is 0.
     */
    private void toggleSizeStack(Graphics grafPort, int theSize, boolean closing)
    {
        if (closing)
        {
            if (tagStackDepth != 0)
            {
                tagStackDepth--;
                Integer firstElement;
                // The last element is the most recent push, so sizes unwind in the reverse order
                // of opening.
                firstElement = (Integer) stackSizes.lastElement();
                int oldSize = firstElement.intValue();
                applySize(grafPort, oldSize);
                stackSizes.removeElementAt(stackSizes.size() - 1);
            }
            return;
        }
        Integer oldSizeObject;
        oldSizeObject = new Integer(grafPort.getFont().getSize());
        stackSizes.addElement(oldSizeObject);
        // Codes 24 and 25 select headerSize and paragraphSize. Any other value, which is CODE_26
        // from applyTag, selects fallbackSize.
        if (CODE_24 == theSize)
            applySize(grafPort, headerSize);
        else if (CODE_25 == theSize)
            applySize(grafPort, paragraphSize);
        else
            applySize(grafPort, fallbackSize);
        tagStackDepth++;
    }

    /**
     * Returns the index of the first space or NUL after index, or -1 when none is left. The search
     * starts at index + 1, so each call moves forward. For example, on "ab cd ef": index 0 gives
     * 2, index 2 gives 5, and index 5 gives -1.
     */
    private int findWordBoundary(String text, int index)
    {
        for (int j = index + 1; j < text.length(); j++)
            if (text.charAt(j) == ' ' || text.charAt(j) == '\0')
                return j;
        return -1;
    }

    // Turns "+n" or "-n" into a size code (100 + the new font size).
    private int applyRelativeSize(Graphics grafPort, String tagName)
    {
        Integer n;

        // The characters after the sign are parsed with new Integer. Non-numeric text throws
        // NumberFormatException, and drawText's catch then draws errorText.
        String theText = tagName.substring(1, tagName.length());
        n = new Integer(theText);
        int theNumber = n.intValue();
        // For example, current size 12 and tag "+4" give 16, returned as code 116. drawText
        // subtracts 100 and applies size 16.
        int theNewSize = grafPort.getFont().getSize();

        if (tagName.charAt(0) == '+')
            theNewSize += theNumber;
        else
            theNewSize -= theNumber;

        int code = 100;
        code += theNewSize;

        // A numeric size tag discards every saved size, so later size closings have nothing to
        // restore.
        stackSizes.removeAllElements();
        tagStackDepth = 0;
        return code;
    }

    // Turns an absolute size into a size code (100 + the size).
    private int parseSizeCode(String tagName)
    {
        Integer n;
        // For example, tag "14" gives code 114. Only the first character is checked as a digit, so
        // other text after it throws inside drawText's try.
        n = new Integer(tagName);
        int code = 100;
        code += n.intValue();
        tagStackDepth = 0;
        stackSizes.removeAllElements();
        return code;
    }

    /**
     * Returns the metrics stored beside a cached font with the same name, size and style. Names
     * are compared by reference with ==. A font not in the cache gets fresh metrics from the
     * Graphics without being added.
     */
    private FontMetrics getCachedMetrics(Graphics grafPort, Font theFont)
    {
        Font otherFont;
        String theFontName = theFont.getName();
        int theFontSize = theFont.getSize();
        int theFontStyle = theFont.getStyle();

        for (int i = 0; i < fontCache.size(); i++)
        {
            otherFont = (Font) fontCache.elementAt(i);
            if (otherFont.getName() == theFontName && otherFont.getSize() == theFontSize && otherFont.getStyle() == theFontStyle)
            {
                return (FontMetrics) metricsCache.elementAt(i);
            }
        }
        return grafPort.getFontMetrics(theFont);
    }

    /**
     * Searches fontCache in order. On a miss it builds the Font and appends it and its metrics
     * together, which keeps both vectors aligned for getCachedMetrics. Every font change in this
     * class goes through here.
     */
    private Font getCachedFont(Graphics grafPort, String theFontName, int theFontSize, int theFontStyle)
    {
        Font otherFont;

        for (int i = 0; i < fontCache.size(); i++)
        {
            otherFont = (Font) fontCache.elementAt(i);
            if (otherFont.getName() == theFontName && otherFont.getSize() == theFontSize && otherFont.getStyle() == theFontStyle)
            {
                return otherFont;
            }
        }
        Font newFont = new Font(theFontName, theFontStyle, theFontSize);
        fontCache.addElement(newFont);
        FontMetrics mets = grafPort.getFontMetrics(newFont);
        metricsCache.addElement(mets);
        return newFont;
    }

    // Returns the last word boundary that still fits before maxWidth, or -1 when no boundary follows.
    private int measureBreak(FontMetrics mets, int initialWidth, String text, int pos, int maxWidth)
    {
        int width = initialWidth;
        int start = pos;
        int prevPos = pos;
        int nextPos = pos;
        // Grows the candidate one word at a time from start. Each time it measures the whole
        // substring plus initialWidth, the current x, and stops once that reaches maxWidth or the
        // text ends.
        while (pos < text.length() && width < maxWidth)
        {
            prevPos = nextPos;
            nextPos = findWordBoundary(text, nextPos);
            // No space or NUL follows, so -1 tells drawWrapped to draw to the end of the text.
            if (nextPos == -1)
                return -1;
            String str = text.substring(start, nextPos);
            width = initialWidth + mets.stringWidth(str);
            pos = nextPos;
        }
        // The last word went past the width, so this falls back to the boundary before it. For
        // example, at x 0 with maxWidth 100 and measured widths 40 then 110, it returns the first
        // boundary. If the first word already goes past, the result equals pos and the caller sees
        // no progress.
        if (width > maxWidth)
            nextPos = prevPos;
        return nextPos;
    }

    /**
     * Draws one run with its decorations and returns how far to advance. With highlight, the width
     * becomes at least 30 (12 becomes 30), and a box of height vDelta ending 2 below the baseline
     * is filled before the text is drawn in white. The colour is restored afterwards.
     */
    private int drawSegment(Graphics grafPort, Point loc, String str, int width, int vDelta)
    {
        Color color = grafPort.getColor();
        if (highlight)
        {
            width = width < 30 ? 30 : width;
            grafPort.fillRect(loc.x, (loc.y - vDelta) + 2, width, vDelta);
            grafPort.setColor(Color.WHITE);
        }
        grafPort.drawString(str, loc.x, loc.y);
        if (underline)
            grafPort.drawLine(loc.x, loc.y + 2, loc.x + width, loc.y + 2);
        if (strike)
        {
            // The strike line sits a third of the font size above the baseline, so size 12 puts it
            // 4 pixels up.
            int fontSize = grafPort.getFont().getSize();
            int off = fontSize / 3;
            grafPort.drawLine(loc.x, loc.y - off, loc.x + width, loc.y - off);
        }
        grafPort.setColor(color);
        return width;
    }

    private Point drawWrapped(Graphics grafPort, Point loc, int pos, int maxWidth, int vDelta, String text)
    {
        // Hidden text is skipped without moving the point, unless drawing is set.
        if (hidden && !drawing)
            return loc;
        FontMetrics mets = getCachedMetrics(grafPort, grafPort.getFont());
        // maxWidth -1 turns wrapping off and draws the whole text on the current line.
        if (-1 == maxWidth)
        {
            int width = mets.stringWidth(text);
            loc.x += drawSegment(grafPort, loc, text, width, vDelta);
            return loc;
        }
        int nextPos = 0;
        int textLen = text.length();
        boolean nextLine = false;
        boolean lastFailed = false;
        for (int i = nextPos; i < textLen; i = nextPos)
        {
            // Every pass after the first starts a new line at the hanging indent. This includes
            // the retry after a run that did not fit.
            if (nextLine)
            {
                loc.y += vDelta;
                loc.x = pos + hangingIndent;
            }
            nextLine = true;
            int prevPos = nextPos;
            nextPos = measureBreak(mets, loc.x, text, prevPos, maxWidth);
            if (prevPos == nextPos)
            {
                // Nothing fits: retry once on a fresh line, then give up.
                if (lastFailed)
                    return loc;
                nextLine = true;
                lastFailed = true;
            }
            else
            {
                lastFailed = false;
                // -1 means no boundary follows, so the rest of the text is drawn even if it goes
                // past maxWidth. Boundaries are the positions of spaces, so every segment after
                // the first begins with a space.
                if (-1 == nextPos)
                    nextPos = textLen;
                String str = text.substring(prevPos, nextPos);
                int width = mets.stringWidth(str);
                loc.x += drawSegment(grafPort, loc, str, width, vDelta);
            }
        }

        return loc;
    }

    /**
     * Moves only the current point by indent. The margin for later lines stays the same.
     */
    private Point applyIndent(Point loc)
    {
        loc.x += indent;
        return loc;
    }

    /**
     * Switches the font family outright, keeping size and style. Codes 40 and 41 pick their own
     * names, and any other value picks faceFontName. Setting fontStackDepth to 0 means an open
     * face tag will not restore its saved name when it closes.
     */
    private void applyFontFamily(Graphics grafPort, int theType)
    {
        Font theFont = grafPort.getFont();
        fontStackDepth = 0;
        int theFontSize = theFont.getSize();
        int theFontStyle = theFont.getStyle();
        String theFontName;

        if (40 == theType)
            theFontName = fontName40;
        else if (41 == theType)
            theFontName = fontName41;
        else
            theFontName = faceFontName;

        grafPort.setFont(getCachedFont(grafPort, theFontName, theFontSize, theFontStyle));
    }

    /**
     * Sends a tag code to its handler and returns the point, which may have moved. Codes 0 to 14
     * share a handler with code + 24, and codes 15 to 22 with code + 28. Codes 23, 39 to 42, 51
     * and 52 have their own handlers, and any other code does nothing. The line, rule, indent and
     * family codes act the same for opening and closing tags.
     */
    private Point applyTag(Graphics grafPort, int theCode, String[] stringAttrs,
                           boolean closing, Point loc, int vDelta, int pos, int maxWidth, int rightMost)
    {
        if (!enabled)
            return loc;

        // In styled mode only codes 0 to 23 are honoured; any other tag shows the break symbol.
        if (styledMode)
        {
            boolean isStyledCode = false;
            switch (theCode)
            {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                case 14:
                case 15:
                case 16:
                case 17:
                case 18:
                case 19:
                case 20:
                case 21:
                case 22:
                case 23:
                    isStyledCode = true;
                    break;
                default:
                    break;
            }
            if (!isStyledCode)
                return drawBreakSymbol(grafPort, loc, vDelta, pos);
        }

        switch (theCode)
        {
            case 0:
            case 24:
                toggleSizeStack(grafPort, CODE_24, closing);
                break;

            case 1:
            case 25:
                toggleSizeStack(grafPort, CODE_25, closing);
                break;

            case 2:
            case 26:
                toggleSizeStack(grafPort, CODE_26, closing);
                break;

            case 3:
            case 27:
                setColorStack(grafPort, Color.green, closing);
                break;

            case 4:
            case 28:
                setColorStack(grafPort, Color.blue, closing);
                break;

            case 5:
            case 29:
                setColorStack(grafPort, Color.red, closing);
                break;

            case 6:
            case 30:
                setColorStack(grafPort, Color.black, closing);
                break;

            case 7:
            case 31:
                setColorStack(grafPort, Color.gray, closing);
                break;

            case 8:
            case 32:
                setColorStack(grafPort, Color.darkGray, closing);
                break;

            case 9:
            case 33:
                setColorStack(grafPort, Color.pink, closing);
                break;

            case 10:
            case 34:
                setColorStack(grafPort, Color.yellow, closing);
                break;

            case 11:
            case 35:
                setColorStack(grafPort, Color.orange, closing);
                break;

            case 12:
            case 36:
                toggleBoldStack(grafPort, closing);
                break;

            case 13:
            case 37:
                toggleItalicStack(grafPort, closing);
                break;

            case 14:
            case 38:
                loc = advanceLine(loc, pos, vDelta);
                break;

            case 15:
            case 43:
                toggleFontFace(grafPort, closing);
                break;

            case 16:
            case 44:
                loc = advanceDoubleLine(loc, pos, vDelta);
                break;

            case 17:
            case 45:
                // maxWidth has already been reduced by rightMost in drawText, and drawRule
                // subtracts rightMost again.
                loc = drawRule(grafPort, loc, pos, vDelta, maxWidth, rightMost);
                break;

            case 18:
            case 46:
                loc = updateBlockState(grafPort, loc, closing, vDelta, pos);
                break;

            case 19:
            case 47:
                loc = toggleMarkerMode(grafPort, loc, closing, vDelta, pos);
                break;

            case 20:
            case 48:
                loc = drawListMarker(grafPort, loc, vDelta, pos, closing);
                break;

            case 21:
            case 49:
                setUnderlineState(closing);
                break;

            case 22:
            case 50:
                setStrike(closing);
                break;

            case 23:
                // Code 23 only takes effect when closing, where it pops a colour. An opening draws
                // the break symbol.
                loc = drawOrBlack(grafPort, closing, loc, vDelta, pos);
                break;

            case 39:
                loc = applyIndent(loc);
                break;

            case 40:
                // CODE_42 reaches the default branch of applyFontFamily and selects faceFontName.
                applyFontFamily(grafPort, CODE_40);
                break;

            case 41:
                applyFontFamily(grafPort, CODE_41);
                break;

            case 42:
                applyFontFamily(grafPort, CODE_42);
                break;

            case 51:
                setShown(closing);
                break;

            case 52:
                applyColorTag(grafPort, closing, stringAttrs);
                break;

            default:
                break;
        }
        return loc;
    }

    /**
     * Underline does not nest: any closing turns it off, even if another underline tag is still
     * open.
     */
    private void setUnderlineState(boolean closing)
    {
        underline = !closing;
    }

    /**
     * An opening code 51 hides text and a closing shows it again. drawWrapped decides whether
     * hidden text is still drawn.
     */
    private void setShown(boolean closing)
    {
        hidden = !closing;
    }

    /**
     * An opening turns highlight on and pushes a colour read as hex RGB from the first attribute.
     * A missing attribute gives red, and an unparsable one gives 0xff0000. parseTag has
     * upper-cased the attribute, which parseInt with radix 16 accepts: "00FF00" gives green. A
     * closing clears highlight and pops the colour.
     */
    private void applyColorTag(Graphics grafPort, boolean closing, String[] stringAttrs)
    {
        highlight = !closing;
        int value;
        Color theColor = Color.RED;
        if (stringAttrs != null && stringAttrs.length > 0)
        {
            try
            {
                value = Integer.parseInt(stringAttrs[0], 16);
            }
            catch (NumberFormatException exception)
            {
                value = 0xff0000;
            }
            theColor = new Color(value);
        }
        setColorStack(grafPort, theColor, closing);
    }

    /**
     * A closing pops the colour stack. setColorStack ignores the Color.black argument when
     * closing.
     */
    private Point drawOrBlack(Graphics gp, boolean closing, Point loc, int vDelta, int pos)
    {
        if (!closing)
            return drawBreakSymbol(gp, loc, vDelta, pos);
        setColorStack(gp, Color.black, true);
        return loc;
    }

    /**
     * Maps the text between the brackets to a code. It upper-cases the text and checks the two
     * symbol tags first. It then treats a leading digit as an absolute size and a leading sign as
     * a relative size, and finally tries tagNames in index order. It returns code -1 when nothing
     * matches.
     */
    private PageData parseTag(Graphics grafPort, String tag)
    {
        int code = -1;
        tag = tag.toUpperCase();
        if (tag.equals(firstSymbolTag))
        {
            code = CODE_98;
            return new PageData(code, null);
        }
        if (tag.equals(secondSymbolTag))
        {
            code = CODE_99;
            return new PageData(code, null);
        }
        if (tag.charAt(0) >= '0' && tag.charAt(0) <= '9')
            return new PageData(parseSizeCode(tag), null);
        if (tag.charAt(0) == '+' || tag.charAt(0) == '-')
            return new PageData(applyRelativeSize(grafPort, tag), null);

        // The first match in index order wins. The attribute form needs a space right after the
        // name, so a shorter name cannot claim a longer tag word.
        for (int counter = 0; counter < CODE_54; counter++)
            if (tagNames[counter].equals(tag))
            {
                code = counter;
                return new PageData(code, null);
            }
            else if (tag.startsWith(tagNames[counter]) && tag.length() > tagNames[counter].length()
                    && tag.charAt(tagNames[counter].length()) == ' ')
            {
                // The text after the name is trimmed and split by a decoded pattern. The fields
                // reach applyTag as stringAttrs through PageData.
                String theText = tag.substring(tagNames[counter].length()).trim();
                String[] fields = theText.split(StringDecoder.xorDecode(""));
                code = counter;
                return new PageData(code, fields);
            }

        return new PageData(-1, null);
    }

    public int drawText(Graphics grafPort, int left, int vert, int maxWidth, int rightMost, String text)
    {
        // The rightMost argument is not used; the other overload applies a fixed margin.
        return drawText(grafPort, left, vert, maxWidth, text);
    }

    // Draws the marked-up text starting at (pos, loc) and returns the y position below it.
    public int drawText(Graphics grafPort, int pos, int loc, int maxWidth, String initialText)
    {
        int rightMost = 10;
        // If the start lies beyond the width, the call returns at once without drawing or
        // resetting state.
        if (maxWidth > -1 && maxWidth - pos < 0)
            return loc;
        Point currentPoint = new Point(pos, loc);
        int left = currentPoint.x;
        // Keeps ten pixels free on the right, so maxWidth 300 wraps at 290.
        if (-1 != maxWidth)
            maxWidth -= rightMost;

        Font savedFont = grafPort.getFont();
        // Line height is the starting font size plus lineSpacing and stays fixed for the whole
        // call, even when tags change the size. Size 12 with spacing 4 gives 16.
        int lineHeight = grafPort.getFont().getSize();
        lineHeight += lineSpacing;
        this.lineHeight = lineHeight;
        reset();

        try
        {
            String theText = new String();
            theText = initialText;
            // startOfTextSpan and endOfTextSpan bracket plain text collected since the last tag,
            // with -1 when there is none. The run is drawn in one drawWrapped call just before the
            // next tag, or after the loop.
            int startOfTextSpan = -1;
            int endOfTextSpan = -1;

            for (int counter = 0; counter < theText.length(); counter++)
            {
                // This inner loop handles tags that follow each other. Each tag first flushes the
                // pending text, so that text is drawn in the style that applied before the tag.
                while (counter < theText.length() && theText.charAt(counter) == TAG_OPEN)
                {
                    if (-1 != startOfTextSpan)
                    {
                        String theString = theText.substring(startOfTextSpan, endOfTextSpan);
                        currentPoint = drawWrapped(grafPort, currentPoint, left, maxWidth, lineHeight, theString);
                        startOfTextSpan = -1;
                        endOfTextSpan = -1;
                    }

                    // Steps past '<'. If a '/' follows, it stays consumed as the closing marker;
                    // otherwise the step is undone so that only '<' is skipped.
                    counter++;
                    boolean isClosing = theText.charAt(counter) == TAG_SLASH;
                    if (!isClosing)
                        counter--;
                    counter++;
                    int startIndex = counter;
                    while (theText.charAt(counter++) != TAG_CLOSE) ;
                    String theTagName = theText.substring(startIndex, counter - 1);
                    PageData pd = parseTag(grafPort, theTagName);
                    int theCode = pd.getCount();
                    if (-1 != theCode)
                    {
                        if (theCode > CODE_100)
                        {
                            // Size codes carry the font size above 100.
                            int theSize = theCode - CODE_100;
                            applySize(grafPort, theSize);
                        }
                        else if (theCode == CODE_98)
                        {
                            // Symbol text is drawn without wrapping and moves x forward by its
                            // width.
                            grafPort.drawString(firstSymbolText, currentPoint.x, currentPoint.y);
                            currentPoint.x += getCachedMetrics(grafPort, grafPort.getFont()).stringWidth(firstSymbolText);
                        }
                        else if (theCode == CODE_99)
                        {
                            grafPort.drawString(secondSymbolText, currentPoint.x, currentPoint.y);
                            currentPoint.x += getCachedMetrics(grafPort, grafPort.getFont()).stringWidth(secondSymbolText);
                        }
                        else
                            currentPoint = applyTag(grafPort, theCode, pd.getLines(), isClosing, currentPoint,
                                    lineHeight, left, maxWidth, rightMost);
                    }
                    else
                        currentPoint = drawBreakSymbol(grafPort, currentPoint, lineHeight, left);
                }

                if (counter < theText.length())
                {
                    // A span grows by one character per pass with an exclusive end, so "hi"
                    // starting at 5 gives [5, 7).
                    if (-1 == startOfTextSpan)
                    {
                        startOfTextSpan = counter;
                        endOfTextSpan = counter;
                    }
                    endOfTextSpan++;
                }

            }

            // Draws any text that comes after the last tag.
            if (-1 != startOfTextSpan)
            {
                String theString = theText.substring(startOfTextSpan, endOfTextSpan);
                currentPoint = drawWrapped(grafPort, currentPoint, left, maxWidth, lineHeight, theString);
            }
        }
        catch (Exception e)
        {
            // Any failure stops the rest of the drawing, and errorText appears where drawing
            // stopped.
            grafPort.setColor(Color.black);
            grafPort.drawString(errorText, currentPoint.x, currentPoint.y);
        }
        // The returned y is one line below the last baseline, so a caller can pass it as the start
        // of the next block. The font is restored here, but colour changes made by tags are not.
        currentPoint.y += lineHeight;
        grafPort.setFont(savedFont);
        return currentPoint.y;
    }

    private void setStrike(boolean b)
    {
        // An opening sets strike and a closing clears it, with no nesting.
        strike = !b;
    }

    public int getLineHeight()
    {
        // Comes from the latest drawText call that passed the width check, or is 10 before any
        // such call.
        return lineHeight;
    }

    private String escapeAngles(String inputString)
    {
        // Copies the string, replacing each '<' and each '>' with its own decoded string and
        // copying every other character unchanged.
        String triageString = inputString;
        int len = triageString.length();
        StringBuffer outputString = new StringBuffer();
        for (int pos = 0; pos < len; pos++)
        {
            char theChar = triageString.charAt(pos);
            if (theChar == '<')
                outputString.append(StringDecoder.xorDecode(""));
            else if (theChar == '>')
                outputString.append(StringDecoder.xorDecode(""));
            else
                outputString.append(theChar);
        }

        return outputString.toString();
    }
}
