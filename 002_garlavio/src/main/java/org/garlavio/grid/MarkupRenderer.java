/*
 * Draws a line of angle-bracket markup onto an AWT Graphics, switching font style, size, colour
 * and list layout at each tag and wrapping plain text at spaces. drawMarkup scans the line and
 * gathers each run of text between tags. For every tag it calls parseTag, which returns a numeric
 * type: an index into TAG_TABLE, a special value, or TAG_100 plus a font size. dispatchTag then
 * applies that type. Text runs go through layoutWords, which uses wrapIndex to choose break points
 * and drawText to paint. Nesting is tracked in instance depth counters and Vector stacks, which
 * resetState clears at the start of each drawMarkup call unless visible is set. Fonts and their
 * metrics are cached in two static parallel vectors that every instance shares.
 */
package org.garlavio.grid;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.util.Vector;

import unnamed.StringDecoder;

/**
* MarkupRenderer - renders a type of simple markup on the Java UI
**/
public class MarkupRenderer
{
	/**
	 * Each tag type is also the TAG_TABLE index that parseTag returns. In dispatchTag most types
	 * from 0 to 22 share a case with a partner from 24 to 50.
	 */
	public static final int   	TAG_0 = 0;
	private static final int    TAG_1 = 1;
	private static final int    TAG_2 = 2;
	private static final int    TAG_3 = 3;
	public static final int     TAG_4 = 4;
	private static final int    TAG_5 = 5;
	private static final int    TAG_6 = 6;
	private static final int    TAG_7 = 7;
	public static final int     TAG_8 = 8;
	private static final int    TAG_9 = 9;
	private static final int    TAG_10 = 10;

	private static final int    TAG_11 = 11;
	private static final int    TAG_12 = 12;
	private static final int    TAG_13 = 13;
	private static final int    TAG_14 = 14;
	private static final int    TAG_15 = 15;
	private static final int    TAG_16 = 16;
	private static final int    TAG_17 = 17;
	private static final int    TAG_18 = 18;
	private static final int    TAG_19 = 19;
	private static final int    TAG_20 = 20;
	private static final int    TAG_21 = 21;
	private static final int    TAG_22 = 22;
	private static final int    TAG_23 = 23;
	private static final int    TAG_24 = 24;
	private static final int    TAG_25 = 25;
	private static final int    TAG_26 = 26;
	private static final int    TAG_27 = 27;
	private static final int 	TAG_28 = 28;
	private static final int    TAG_29 = 29;

	public static final int     TAG_30 = 30;
	private static final int    TAG_31 = 31;
	private static final int    TAG_32 = 32;
	private static final int    TAG_33 = 33;
	private static final int 	TAG_34 = 34;
	private static final int    TAG_35 = 35;
	private static final int    TAG_36 = 36;
	private static final int    TAG_37 = 37;
	private static final int    TAG_38 = 38;
	private static final int    TAG_39 = 39;
	private static final int    TAG_40 = 40;
	private static final int    TAG_41 = 41;
	private static final int    TAG_42 = 42;
	private static final int    TAG_43 = 43;
	private static final int    TAG_44 = 44;
	private static final int    TAG_45 = 45;
	private static final int    TAG_46 = 46;
	private static final int    TAG_47 = 47;
	private static final int    TAG_48 = 48;
	private static final int    TAG_49 = 49;

	private static final int    TAG_50 = 50;
	private static final int    TAG_51 = 51;
	private static final int    TAG_52 = 52;
	private static final int    TAG_53 = 53;
	/**
	 * Used as the length of TAG_TABLE, so table indices run from 0 to 53.
	 */
	private static final int	TAG_54 = 54;
	
	/**
	 * parseTag returns TAG_98 and TAG_99 for NEWLINE_TAG and TAB_TAG. Size tags return TAG_100
	 * plus a point size, and drawMarkup subtracts TAG_100 again. A resulting size of 0 or less
	 * gives a value no greater than TAG_100, so it is never applied as a size.
	 */
	private static final int 	TAG_98 = 98;
	private static final int 	TAG_99 = 99;
	private static final int    TAG_100 = 100;
   
	public static final String TAG_NAME_25 = new String(StringDecoder.unscramble(""));
	public static final String TAG_NAME_26 = new String(StringDecoder.unscramble(""));
   	public static final String TAG_NAME_27 = new String(StringDecoder.unscramble(""));
   	public static final String TAG_NAME_28 = new String(StringDecoder.unscramble(""));
   	public static final String TAG_NAME_29 = new String(StringDecoder.unscramble(""));
   	public static final String TAG_NAME_30 = new String(StringDecoder.unscramble(""));
	public static final String TAG_NAME_31 = new String(StringDecoder.unscramble(""));
	public static final String TAG_NAME_32 = new String(StringDecoder.unscramble(""));
	public static final String TAG_NAME_33 = new String(StringDecoder.unscramble(""));
	public static final String TAG_NAME_34 = new String(StringDecoder.unscramble(""));
	public static final String TAG_NAME_35 = new String(StringDecoder.unscramble(""));
	public static final String TAG_NAME_36 = new String(StringDecoder.unscramble(""));
	public static final String TAG_NAME_37 = new String(StringDecoder.unscramble(""));
	public static final String TAG_NAME_38 = new String(StringDecoder.unscramble(""));
	public static final String TAG_NAME_39 = new String(StringDecoder.unscramble(""));
	public static final String TAG_NAME_40 = new String(StringDecoder.unscramble(""));
	public static final String TAG_NAME_41 = new String(StringDecoder.unscramble(""));
	public static final String TAG_NAME_42 = new String(StringDecoder.unscramble(""));
	public static final String TAG_NAME_43 = new String(StringDecoder.unscramble(""));
	public static final String TAG_NAME_44 = new String(StringDecoder.unscramble(""));
	public static final String TAG_NAME_45 = new String(StringDecoder.unscramble(""));
	public static final String TAG_NAME_46 = new String(StringDecoder.unscramble(""));
	public static final String TAG_NAME_47 = new String(StringDecoder.unscramble(""));
	public static final String TAG_NAME_48 = new String(StringDecoder.unscramble(""));
	public static final String TAG_NAME_49 = new String(StringDecoder.unscramble(""));
	public static final String TAG_NAME_50 = new String(StringDecoder.unscramble(""));
	public static final String TAG_NAME_51 = new String(StringDecoder.unscramble(""));
	public static final String TAG_NAME_52 = new String(StringDecoder.unscramble(""));
	public static final String TAG_NAME_53 = new String(StringDecoder.unscramble(""));
	
	public static final String TAG_NAME_0 = new String(StringDecoder.unscramble(""));
	public static final String TAG_NAME_1 = new String(StringDecoder.unscramble(""));
	public static final String TAG_NAME_2 = new String(StringDecoder.unscramble(""));
	public static final String TAG_NAME_3 = new String(StringDecoder.unscramble(""));
	public static final String TAG_NAME_4 = new String(StringDecoder.unscramble(""));
	public static final String TAG_NAME_5 = new String(StringDecoder.unscramble(""));
	public static final String TAG_NAME_6 = new String(StringDecoder.unscramble(""));
	public static final String TAG_NAME_7 = new String(StringDecoder.unscramble(""));
	public static final String TAG_NAME_8 = new String(StringDecoder.unscramble(""));
	public static final String TAG_NAME_9 = new String(StringDecoder.unscramble(""));
	public static final String TAG_NAME_10 = new String(StringDecoder.unscramble(""));
	public static final String TAG_NAME_11 = new String(StringDecoder.unscramble(""));
	public static final String TAG_NAME_12 = new String(StringDecoder.unscramble(""));
	public static final String TAG_NAME_13 = new String(StringDecoder.unscramble(""));
	public static final String TAG_NAME_14 = new String(StringDecoder.unscramble(""));
	public static final String TAG_NAME_15 = new String(StringDecoder.unscramble(""));
	public static final String TAG_NAME_16 = new String(StringDecoder.unscramble(""));
	public static final String TAG_NAME_17 = new String(StringDecoder.unscramble(""));
	public static final String TAG_NAME_18 = new String(StringDecoder.unscramble(""));
	public static final String TAG_NAME_19 = new String(StringDecoder.unscramble(""));
	public static final String TAG_NAME_20 = new String(StringDecoder.unscramble(""));
	public static final String TAG_NAME_21 = new String(StringDecoder.unscramble(""));
	public static final String TAG_NAME_22 = new String(StringDecoder.unscramble(""));
	public static final String TAG_NAME_23 = new String(StringDecoder.unscramble(""));

	private static final String NEWLINE_TAG = new String("");
	private static final String TAB_TAG = new String("");

	public static final String TAG_NAME_24 = new String(StringDecoder.unscramble(""));
	
	private static final String SPACE_TEXT = new String(StringDecoder.unscramble(""));
	private static final String NEWLINE_TEXT = new String("");
	private static final String TAB_TEXT = new String("");

	private static final String EMPTY_A = new String("");
	private static final String EMPTY_B = new String("");

	private static final String ERROR_TEXT = new String(StringDecoder.unscramble(""));

	public static final char TAG_OPEN = '<';
	public static final char TAG_CLOSE = '>';
	public static final char TAG_END = '/';
	public static final char ATTR_ASSIGN = '=';

	private static final String ALT_FONT = new String(StringDecoder.unscramble(""));
	private static final String FONT_NAME_40 = new String(StringDecoder.unscramble(""));

	private static final String DEFAULT_FONT = new String(StringDecoder.unscramble(""));

	/**
	 * Static and filled by the constructor, so each new instance rewrites the same 54 entries.
	 * parseTag scans every entry in index order.
	 */
	private static final String[] TAG_TABLE = new String[TAG_54];

	/**
	 * baseSize, spacing and width are the three font sizes toggleSize can switch to. TAG_24 uses
	 * width, TAG_25 uses baseSize and TAG_26 uses spacing.
	 */
	private int baseSize = 20;
	private int spacing = 18;
	private static final int DEFAULT_SPACING = 22;

    /**
     * Saved colours are inserted and removed at index 0, so the front of the vector is the top of
     * the stack.
     */
    private Vector colorStack = new Vector(20);
	private Vector fontStack = new Vector(20);
	/**
	 * For bold, italic and font name, only the step from depth 0 to 1 and back changes the font.
	 * Deeper nested tags only move the counter.
	 */
	private int boldDepth = 0;
	private int italicDepth = 0;
	private int fontNameDepth = 0;
	
	/**
	 * Font name in use before the outermost font-name tag opened; it is restored when that depth
	 * falls back to 0.
	 */
	private String savedFontName = null;
	
	/**
	 * shiftX adds posX to the pen x for TAG_39.
	 */
	private int posX = 25;
	/**
	 * Set by drawMarkup to the current font size plus lineHeight, which is the per-line advance it
	 * uses.
	 */
	private int lastY = 10;
	private int sizeDepth = 0;
	/**
	 * Each opening size tag pushes the size it replaces, and the matching end tag pops it.
	 */
	private Vector sizeStack = new Vector(0x0a);
	private int width = DEFAULT_SPACING;
	/**
	 * With DEFAULT_SPACING 22, integer division gives an initial lineHeight of 4.
	 */
	private int lineHeight = DEFAULT_SPACING / 0x05;

	private boolean italic = false;
	private boolean inNumberedList = false;
	private boolean inBulletList = false;
	
	private boolean strike = false;
	
	private boolean tagsEnabled = true;
	private boolean skipStyleTags = false;
	private boolean wrapping = true;
	private boolean skipText = false;
	private boolean underline = false;
	
	/**
	 * When true, resetState keeps all nesting state, so open styles and lists carry over into the
	 * next drawMarkup call.
	 */
	private boolean visible = false;
	/**
	 * Added to the left margin of every wrapped continuation line in layoutWords.
	 */
	private int indent = 10;
	private boolean highlighting = false;
	
	/**
	 * Numbered-list counter. toggleListItem resets it to 0 when it starts a new numbered list.
	 */
	private int itemNumber = 0;

	//caches fonts we have created earlier
	private static Vector fontCache = new Vector(100);
	//caches the equivalent font metrics for fonts created earlier
	private static Vector metricsCache = new Vector(100);

	public int getIndent()
	{
		return indent;
	}

	public int getBaseSize()
	{
		return baseSize;
	}

	/**
	 * An end tag with sizeDepth 0 is ignored. sizeFromTag and parseSizeDelta empty the stack, so
	 * end tags that follow them do nothing.
	 */
	private void toggleSize(Graphics g, int type, boolean endTag)
	{
		if (endTag)
		{
			if (sizeDepth != 0)
			{
				sizeDepth--;
				Integer si = (Integer)sizeStack.lastElement();
				applyFontSize(g, si.intValue());
				sizeStack.removeElementAt(sizeStack.size()-0x01);
			}
		}
		else
		{         	
			Integer si = new Integer(g.getFont().getSize());
			sizeStack.addElement(si);

			if (TAG_24 == type)
			{
				applyFontSize(g, width);
			}
			else if (TAG_25 == type)
			{
				applyFontSize(g, baseSize);
			}
			else
			{
				applyFontSize(g, spacing);
			}
			sizeDepth++;
		}
	}
	
	/**
	 * A miss creates the font and appends it and its metrics at the same index. This keeps
	 * fontCache and metricsCache parallel, which cachedMetrics depends on when it reads metrics by
	 * the font's position.
	 */
	private java.awt.Font cachedFont(Graphics g, String name, int size, int style)
	{
		java.awt.Font font = null;
		
		for (int i=0; i<fontCache.size(); i++)
		{
			font = (java.awt.Font)fontCache.elementAt(i);
			
         //note the use of == instead of equals
			if ((font.getName() == name) &&
			    (font.getSize() == size) &&
			    (font.getStyle() == style))
			{
				return font;
			}
		}
        
        //force it to create one at this point
		font = new java.awt.Font(name, style, size);
		fontCache.addElement(font);
      
		FontMetrics metrics = g.getFontMetrics(font);
		metricsCache.addElement(metrics);
      
		return font;
	}
   
	/**
	 * Draws SPACE_TEXT at the pen, then moves the pen down by y and back to column x. The Point is
	 * changed in place and also returned.
	 */
	private Point newLine(Graphics g, Point point, int y, int x)
	{
		g.drawString(SPACE_TEXT, point.x, point.y);
		point.y+=y;
		point.x = x;
		
		return point;
	}
	
	/**
	 * Passes x, y, width and line straight to drawMarkup and returns its result.
	 */
	public int drawMarkupIndented(Graphics g, int x, int y, int width,
	                              int baseIndent, String line)
	{
		return drawMarkup(g, x, y, width, line);
	}

	public void setVisible(boolean v)
	{
		visible = v;
	}

	/**
	 * Receives the end-tag flag: an opening tag sets skipText and a closing tag clears it.
	 * layoutWords checks skipText only when wrapping is off.
	 */
	private void setUnderlineFlag(boolean why)
	{
		skipText = !why;
	}

	/**
	 * An opening tag turns strike-through on for drawText and a closing tag turns it off.
	 */
	private void setStrikeFlag(boolean why)
	{
		strike = !why;
	}

	public void setX(int v)
	{
		posX = v;
	}

	public int getLineHeight()
	{
		return lineHeight;
	}

	/**
	 * Clears depths, list flags, text decorations and all three stacks. savedFontName and
	 * itemNumber are left unchanged.
	 */
	private void resetState()
	{
		if (!visible)
		{
			boldDepth = 0;
			italicDepth = 0;
			sizeDepth = 0;
			fontNameDepth = 0;
			inNumberedList = false;
			inBulletList = false;
			underline = false;
			strike = false;
			highlighting = false;
			colorStack.removeAllElements();
			fontStack.removeAllElements();
			sizeStack.removeAllElements();
		}
	}
	/**
	 * The first opening tag calls adjustStyleBy2 with true, which adds 2 (Font.ITALIC) to the
	 * style: PLAIN 0 becomes 2, and BOLD 1 becomes 3. The closing tag that brings the depth back
	 * to 0 subtracts 2 again.
	 */
	private void toggleItalic(Graphics g, boolean endTag)
	{
		if (endTag)
		{
			if (italicDepth != 0)
			{
				if (0x01 == italicDepth)
				{
					adjustStyleBy2(g, false);
					italicDepth = 0;
				}
				else
				{
					italicDepth--;
				}
			}
		}
		else
		{
			if (italicDepth == 0)
			{
				adjustStyleBy2(g, true);
				italicDepth = 1;
			}
			else
			{
				italicDepth++;
			}
		}
	}

	public int getX()
	{
		return posX;
	}

	/**
	 * Same counting as toggleItalic, but adjustBoldStyle adds or subtracts 1 (Font.BOLD). For
	 * example, ITALIC 2 becomes 3 on the outermost opening tag.
	 */
	private void toggleBold(Graphics g, boolean endTag)
	{
		if (endTag)
		{
			if (boldDepth != 0)
			{
				if (0x01 == boldDepth)
				{
					adjustBoldStyle(g, false);
					boldDepth = 0;
				}
				else
				{
					boldDepth--;
				}
			}
		}
		else
		{
			if (boldDepth == 0)
			{
				adjustBoldStyle(g, true);
				boldDepth = 1;
			}
			else
			{
				boldDepth++;
			}
		}
	}

	/**
	 * Keeps the current name and style and replaces only the size, taking the font through the
	 * shared cache.
	 */
	private void applyFontSize(Graphics g, int size)
	{
		Font font = g.getFont();
		String name = font.getName();
		int newSize = size;
		int style = font.getStyle();
		
		g.setFont(cachedFont(g, name, newSize, style));		
	}
	
	/**
	 * An opening tag starts a new line. A closing tag pops the colour stack; toggleColor ignores
	 * the colour argument for end tags.
	 */
	private Point lineBreakOrBlack(Graphics g, boolean endTag, Point point,
	                               int y, int x)
	{
		if (!endTag)
		{
			return newLine(g, point, y, x);
		}
		else
		{         	
			toggleColor(g, Color.black, true);
			return point;
		}
	}

	public void setSpacing(int v)
	{
		spacing = v;
	}

	/**
	 * On the outermost opening tag it saves the current name and switches to DEFAULT_FONT, keeping
	 * size and style. The closing tag that brings the depth back to 0 restores the saved name with
	 * whatever size and style are current then.
	 */
	private void toggleFontName(Graphics g, boolean endTag)
	{
		String name;
		int style;
		int size;
		
		if (endTag)
		{
			if (fontNameDepth != 0)
			{
				if (0x01 == fontNameDepth)
				{
					name = savedFontName;
					size = g.getFont().getSize();
					style = g.getFont().getStyle();
					g.setFont(cachedFont(g, name, size, style));
					
					fontNameDepth = 0;
				}
				else
				{
					fontNameDepth--;
				}
			}
		}
		else
		{
			if (fontNameDepth == 0)
			{
				savedFontName = g.getFont().getName();
				name = DEFAULT_FONT;
				size = g.getFont().getSize();
				style = g.getFont().getStyle();
				g.setFont(cachedFont(g, name, size, style));
				
				fontNameDepth = 0x01;
			}
			else
			{
				fontNameDepth++;
			}
		}
	}
	
	/**
	 * A width of -1 means no wrapping: the whole string is drawn at the pen. Otherwise the first
	 * piece continues on the current line, and each later piece starts on a new line at x plus
	 * indent, y lower. The returned Point is the pen after the last piece.
	 */
	private Point layoutWords(Graphics g, Point point, int x, int width,
	                          int y, String words)
	{
		if (skipText && !wrapping)
		{
			return point;
		}
		int startIndex = 0;
		int endIndex;
		Font font = g.getFont();

		FontMetrics fm = cachedMetrics(g,font);

		if (-1 == width)
		{
			int wordWidth = fm.stringWidth(words);
			point.x+=drawText(g, point, words, wordWidth, y);
			return point;
		}
      
		int length = words.length();
		boolean needNewLine = false;
		boolean layoutException = false;
		for (startIndex = 0; startIndex < length;)
		{			
			if (needNewLine)
			{
				point.y+=y;
				point.x = x + indent;
			}
			needNewLine = true;

			int oldStart = startIndex;
			// wrapIndex measures from the current pen x. When the pen is already at or past width
			// it returns startIndex unchanged, which triggers the retry below.
			endIndex = wrapIndex(fm, point.x, words, startIndex, width);
			//no progress: retry once on a fresh line, then give up
			if (oldStart == endIndex)
			{
				if (layoutException)
					return point;

				needNewLine = true;
				layoutException = true;
				continue;
			}
			else
				layoutException = false;
			
			// -1 means no space follows startIndex, so the rest of the string is drawn as one
			// piece, even if it is wider than the line.
			if (-0x01 == endIndex)
				endIndex = length;
			
			startIndex = endIndex;
			String nextPiece = words.substring(oldStart, startIndex);
			int wordWidth = fm.stringWidth(nextPiece);
			point.x+=drawText(g, point, nextPiece, wordWidth, y);
		}

		return point;
	}

	/**
	 * The first character is the sign and the rest must parse as an integer, or a
	 * NumberFormatException reaches drawMarkup's catch. At size 12, "+4" gives 16, returned as
	 * 116. Clearing the stack means earlier size end tags can no longer restore.
	 */
	private int sizeFromTag(Graphics g, String token)
	{
		String percentStr = token.substring(0x01, token.length());
		Integer percent = new Integer(percentStr);
		int currentSize = g.getFont().getSize();
		
		int newSize = currentSize;
		if (token.charAt(0) == '+')
		{
			newSize += percent.intValue();
		}
		else
		{
			newSize -= percent.intValue();
		}
		int sizeTag = TAG_100 + newSize;
		
		sizeDepth = 0; //reset
		sizeStack.removeAllElements();
		
		return sizeTag;
	}

	/**
	 * Moves down two line advances and back to the left margin without drawing.
	 */
	private Point doubleSpaceLine(Point point, int x, int y)
	{
		point.y+=2*y;
		point.x = x;
		return point;
	}
	
	/**
	 * Resets fontNameDepth, so a later closing font-name tag has no effect. Only TAG_41 selects
	 * ALT_FONT; the other types end on DEFAULT_FONT with the current size and style.
	 */
	private void applyFontTag(Graphics g, int type)
	{
		Font font = g.getFont();
		String name = DEFAULT_FONT;
		fontNameDepth = 0x0;
		int size = font.getSize();
		int style = font.getStyle();
		
		if (TAG_40 == type)
		{
			String unusedName = FONT_NAME_40;
		}
      
		if (TAG_41 == type)
		{
			name = ALT_FONT;
		}
		
		g.setFont(cachedFont(g, name, size, style));		
	}
	
	/**
	 * Returns the y just below the drawn text: the final pen y plus one line advance. If a width
	 * other than -1 is given and is less than x, nothing is drawn and y is returned. The font is
	 * restored before returning, but the colour is not.
	 */
	public int drawMarkup(Graphics g, int x, int y, int width, String line)
	{
		int i = 0;
		Point point = new Point(x,y);
		int savedIndent = 10;
		int savedStartIndex = -1;
		int savedEndIndex = -1;
		
		if (width > -0x01)
		{
			if (width-x < 0)
				return y;
		}
		
		int savedX = point.x;
		
		// Takes a 10-pixel right margin off any bounded width; -1 stays as the no-wrap marker.
		if (-1 != width)
			width -= savedIndent;
		
		Font savedFont = g.getFont();
		
		// Line advance for the call: the current font size plus lineHeight. With a 12-point font
		// and lineHeight 4, each line is 16 pixels.
		int savedY = g.getFont().getSize() + lineHeight;
		this.lastY = savedY;
		resetState();
		try
		{
			new String();
			for( i=0; i<line.length(); i++)         	
			{
				//see if there are a number of adjoining tags in a row, not just one
				while (i < line.length() && line.charAt(i) == TAG_OPEN)
				{
					// Text between tags is recorded only as an index range and is drawn here, just
					// before the tag that ends it, so it uses the style in force before that tag.
					if (-1 != savedStartIndex)
					{
						//draw what we have not drawn yet (characters between tags)
						String nonTags = line.substring(savedStartIndex, savedEndIndex);
						point = layoutWords(g, point, savedX, width, savedY, nonTags);
						savedStartIndex = -0x01;
						savedEndIndex = -0x01;
					}

					i++;
					// For "<x>y", i moves to 1 and no '/' is found, so i returns to 0 and then to
					// 1. tagStart is 1, and the scan leaves i at 3, just past '>'. The token is
					// "x". A missing '>' throws StringIndexOutOfBoundsException, which the catch
					// handles.
					boolean endTag = (line.charAt(i) == TAG_END);
					if (!endTag)
						i--;
					i++;
					int tagStart = i;
					while (line.charAt(i++) != TAG_CLOSE);
					
					//found tag token here
					String beforeColon = line.substring(tagStart, i-0x01);
					Section section = parseTag(g, beforeColon);
					int tagVal = section.getType();
					
					// An unrecognised tag acts as a line break.
					if (-0x01 == tagVal)
					{
						point = newLine(g, point, savedY, savedX);
						continue;
					}
					else if (tagVal > TAG_100)
					{
						int newSize = tagVal - TAG_100;
						
						applyFontSize(g, newSize);
						continue;
					}
					else if (tagVal == TAG_98)
					{
						g.drawString(NEWLINE_TEXT, point.x, point.y);
						FontMetrics fm = cachedMetrics(g, g.getFont());
						point.x+=fm.stringWidth(NEWLINE_TEXT);
						continue;
					}
					else if (tagVal == TAG_99)
					{
						g.drawString(TAB_TEXT, point.x, point.y);
						FontMetrics fm = cachedMetrics(g, g.getFont());
						point.x+=fm.stringWidth(TAB_TEXT);
						continue;
					}

					// Text at i is recorded before the for loop's i++, so the first character
					// after a tag is not skipped.
					point = dispatchTag(g, tagVal, section.getLines(),
					                    endTag, point, savedX, savedY,
					                    width, savedIndent);
				}
				
				if (i < line.length()) //could be non-tags
				{
					if (-1 == savedStartIndex)
					{
						savedStartIndex = i;
						savedEndIndex = i;
					}
				
					savedEndIndex++;
				}
			}
			
			if (-1 != savedStartIndex)
			{
				String nonTags = line.substring(savedStartIndex, savedEndIndex);
				point = layoutWords(g, point, savedX, width, savedY, nonTags);
			}
		}
		catch (Exception e)
		{
			g.setColor(Color.black);
			g.drawString(ERROR_TEXT, point.x, point.y);
		}
		point.y+=savedY;
		g.setFont(savedFont);
		
		return point.y;
	}

	/**
	 * Assigns tagsEnabled. When it is false, dispatchTag returns without acting on any tag passed
	 * to it.
	 */
	public void setCentered(boolean v)
	{
		tagsEnabled = v;
	}

	/**
	 * Assigns skipStyleTags. When it is true, dispatchTag acts only on types 0 to 23 and turns
	 * every other type into a line break.
	 */
	public void setUnderlined(boolean v)
	{
		skipStyleTags = v;
	}

	/**
	 * The first argument is read as hexadecimal RGB, so "00FF00" gives green; text that is not hex
	 * falls back to 0xff0000. With no arguments the colour is Color.RED. highlighting is set on
	 * opening and cleared on closing, which makes drawText paint a background.
	 */
	private void toggleColorTag(Graphics g, boolean endTag, String[] lines)
	{
		highlighting = !endTag;
      
		Color color = Color.RED;

		int rgbVal = 0xff0000;
		if (null != lines && lines.length > 0)
		{
			try
			{
				rgbVal = Integer.parseInt(lines[0], 0x10);
			}
			catch (NumberFormatException e)
			{
				rgbVal = 0xff0000;
			}
			color = new Color(rgbVal);
		}
		toggleColor(g, color, endTag);
	}

	public void setWrapping(boolean v)
	{
		wrapping = v;
	}

	/**
	 * When highlighting, it fills a box in the current colour from 2 pixels below the baseline up
	 * to y pixels high, draws the text in white, and restores the colour. The returned advance is
	 * at least 30, so a 12-pixel word moves the pen 30 pixels. Strike-through sits size/3 above
	 * the baseline, which is 4 pixels at size 12.
	 */
	private int drawText(Graphics g, Point point, String text, int wordWidth,
	                     int y)
	{
		Color color = g.getColor();
		if (highlighting)
		{
			if (wordWidth < 30) wordWidth = 30;

			g.fillRect(point.x, point.y - y + 2, wordWidth, y);
			g.setColor(Color.WHITE);
		}

		g.drawString(text, point.x, point.y);
		
		if (underline)
			g.drawLine(point.x, point.y+2, point.x+wordWidth, point.y+2);
		if (strike)
		{
			int offset = g.getFont().getSize() / 3;
			g.drawLine(point.x, point.y - offset, point.x+wordWidth, point.y - offset);
		}
		g.setColor(color);

		return wordWidth;
	}
   
	/**
	 * An end tag restores the most recently saved colour and ignores the color argument. With an
	 * empty stack it does nothing.
	 */
	private void toggleColor(Graphics g, Color color, boolean endTag)
	{
		if (endTag)
		{
			if (colorStack.size() != 0)
			{
				Color c = (Color)colorStack.firstElement();
				g.setColor(c);
				colorStack.removeElementAt(0x0);
			}
		}
		else
		{         	
			colorStack.insertElementAt(g.getColor(), 0x0);
			g.setColor(color);
		}
	}

	public int getWidth()
	{
		return width;
	}
	
	/**
	 * An opening tag inside any active list only breaks the line and keeps the counter. Otherwise
	 * it starts a numbered list from 0. A closing tag clears only the numbered flag.
	 */
	private Point toggleListItem(Graphics g, Point point, boolean endTag,
	                             int y, int x)
	{
		if (endTag)
			inNumberedList = false;
		else
		{
			if (inNumberedList || inBulletList)
				return newLine(g, point, y, x);
			
			inNumberedList = true;
			itemNumber = 0;
		}
		
		return point;
	}
		
	public int getSpacing()
	{
		return spacing;
	}
   
	public void setItalic(boolean v)
	{
		italic = v;
	}

	public void setLineHeight(int newLineHeight)
	{
		lineHeight = newLineHeight;
	}

  	public void setIndent(int newIndent)
	{
		indent = newIndent;
	}

  	public boolean isItalic()
	{
		return italic;
	}

  	public void setWidth(int v)
	{
		width = v;
	}

  	/**
  	 * Returns the index of the next space or NUL strictly after i, or -1 if there is none. Because
  	 * the search starts at i+1, each call moves forward by at least one character, even when i
  	 * itself is a space.
  	 */
  	private int findTagEnd(String line, int i)
	{
		for(int j=i+0x01; j<line.length(); j++)
		{
			if (line.charAt(j) == ' ' || line.charAt(j) == '\0')
				return j;
		}
		return -0x01;
	}
	
  	public boolean isCentered()
	{
		return skipStyleTags;
	}

  	/**
  	 * Copies line, replacing each TAG_OPEN and each TAG_CLOSE with a string from
  	 * StringDecoder.unscramble and keeping every other character.
  	 */
  	private String stripBrackets(String line)
	{
		char ch;
		
		int length = line.length();
		StringBuffer sb = new StringBuffer();
		for (int i=0; i<length; i++)
		{
			if ((ch=line.charAt(i)) == TAG_OPEN)
			{
				sb.append(StringDecoder.unscramble(""));
			}
			else if (ch == TAG_CLOSE)
			{
				sb.append(StringDecoder.unscramble(""));
			}
			else sb.append(ch);
		}
		return sb.toString();
	}
		
  	public boolean isUnderlined()
	{
		return tagsEnabled;
	}

	public boolean isVisible()
	{
		return visible;
	}

  	/**
  	 * The token is uppercased first, so a table entry matches only in its uppercase form. The
  	 * checks run in order: newline and tab tokens, a leading digit (absolute size), a leading sign
  	 * (relative size), then the table. A table entry matches either exactly or when followed by a
  	 * space; the text after that space is trimmed and split into the argument array. The first
  	 * matching index wins, and no match gives -1.
  	 */
  	private Section parseTag(Graphics g, String token)
	{
		int tagVal = -1;

		token = token.toUpperCase(); //uppercase it to make things easier
		if (token.equals(NEWLINE_TAG))
		{
			tagVal = TAG_98;
			return new Section(tagVal, null);
		}
		else if (token.equals(TAB_TAG))
		{
			tagVal = TAG_99;
			return new Section(tagVal, null);
		}
		
		if (token.charAt(0) >= '0' && token.charAt(0) <= '9')
		{
			return new Section(parseSizeDelta(token), null);			
		}

		if (token.charAt(0) == '+' || token.charAt(0) == '-')
		{
			return new Section(sizeFromTag(g, token), null);
		}
		
		//search through the list to find the type they want
		for (int i=0; i<TAG_54; i++)
		{
			//first tries the whole tag, then the tag name followed by
			//a space and its arguments
			if (TAG_TABLE[i].equals(token))
			{
				tagVal = i;
				return new Section(tagVal, null);
			}
			if (token.startsWith(TAG_TABLE[i]) &&
			    token.length() > TAG_TABLE[i].length() &&
			    token.charAt(TAG_TABLE[i].length()) == ' ')
			{
				String tokenLines = token.substring(TAG_TABLE[i].length());
				tokenLines = tokenLines.trim();
				
				String splitter = new String(StringDecoder.unscramble(""));
				String[] lines = tokenLines.split(splitter);
				tagVal = i;
				return new Section(tagVal, lines);				
			}
		}

		//return -0x01 if not found
    	return new Section(-1, null);
	}

    /**
     * Moves half a line down, draws the rule, then moves a full line down to the left margin.
     * drawMarkup has already taken 10 off width and passes 10 as baseIndent, so with x 0 and a
     * requested width of 300 the rule ends at 280.
     */
    private Point drawRule(Graphics g, Point point, int x,
                           int y, int width, int baseIndent)
    {
        point.y+=y / 0x02;
        g.drawLine(x, point.y, x+width-baseIndent, point.y);
        point.y+=y; //don't forget to move down
		point.x = x;
		
        return point;
    }

    /**
     * Grows the candidate one word at a time up to each space found by findTagEnd, measuring text
     * from i with the pen starting at x. If the last word makes the line wider than width, it
     * steps back to the previous boundary. With 10-pixel characters, x 0 and width 45, "aa bb"
     * measures 50, so it returns 2 and the next piece begins with the space. With width 50 it
     * returns 5, because an exact fit is kept. It returns -1 when no space remains.
     */
    private int wrapIndex(FontMetrics fm, int x, String string, int i, int width)
	{
		String line;
		int currWidth = x;
		int prevIndex = i;
		int finalIndex = i;
		
        while(finalIndex < string.length() && currWidth < width)
		{
			prevIndex = finalIndex;
			finalIndex = findTagEnd(string, finalIndex);
			if (finalIndex == -0x01)
        	{
				return -0x01;
        	}
			line = string.substring(i, finalIndex);
			currWidth = x + fm.stringWidth(line);
		}
			
		if (currWidth > width)
		{ //we went too far; preceding word matches
			finalIndex = prevIndex;
		}

		return finalIndex;
	}


    /**
     * A hit returns the metrics stored at the same index in metricsCache. A miss asks the Graphics
     * for metrics without adding them to the cache.
     */
    private FontMetrics cachedMetrics(Graphics g, Font font)
	{
		String name = font.getName();
		int size = font.getSize();
		int style = font.getStyle();
		java.awt.Font cachedFont = null;

		for (int i=0; i<fontCache.size(); i++)
		{
			cachedFont = (java.awt.Font)fontCache.elementAt(i);
         
         //note the use of == instead of equals
			if ((cachedFont.getName() == name) &&
			    (cachedFont.getSize() == size) &&
			    (cachedFont.getStyle() == style))
			{
				return (FontMetrics)metricsCache.elementAt(i);
			}
		}

		//not cached; ask the graphics context
		return g.getFontMetrics(font);
	}
   
  	public boolean isWrapping()
	{
		return wrapping;
	}

		/**
		 * Like toggleListItem, but starts a bullet list and leaves itemNumber unchanged. A closing
		 * tag clears only the bullet flag.
		 */
		private Point toggleBulletItem(Graphics g, Point point, boolean endTag,
	                                int y, int x)
	{
		if (endTag)
			inBulletList = false;
		else
		{
			if (inNumberedList || inBulletList)
				return newLine(g, point, y, x);
			
			inBulletList = true;
		}
		
		return point;
	}

  	/**
  	 * Line advance computed by the most recent drawMarkup call.
  	 */
  	public int getLastY()
  	{
  		return lastY;
  	}
  	
  	/**
  	 * Outside any list this is a plain line break, and a closing tag is ignored. An opening tag
  	 * moves down one line and indents 20 pixels. A bullet is a 5 by 5 square whose top sits y/5
  	 * plus 3 pixels above the baseline, so with y 16 it is 6 pixels up. The pen then moves on 18
  	 * pixels.
  	 */
  	private Point listMarker(Graphics g, Point point, int x, int y, boolean endTag)
  	{
  		if (!inNumberedList && !inBulletList)
  			return newLine(g, point, y, x);
  		
  		if (endTag)
  			return point;
  		point.y+=y;
  		point.x = x + 0x14;
  		if (inBulletList)
  		{  			
  			int yy = point.y - (y/0x05);
  			
  			g.fillRect(point.x, yy - 0x03, 0x05, 0x05);
  			point.x+=0x12;
  		}
  		else
  		{
  			// Numbered items advance the shared counter before drawing.
  			itemNumber++;
  			new Integer(new String(""));
  			String numberText = Integer.toString(itemNumber);
  			numberText = new StringBuffer(numberText).append("").toString();
  			g.drawString(numberText, point.x, point.y);
  			point.x+=0x12;
  		}
  		
  		return point;
  		
  	}
  	
	/**
	 * Most types share a handler with a paired type. Values with no case, such as TAG_53, TAG_100
	 * or a size of 0, fall to the default and do nothing. Handlers that move the pen return the
	 * updated Point; the rest return it unchanged.
	 */
	private Point dispatchTag(Graphics g, int tagVal, String[] lines, boolean endTag,
	                          Point point, int savedX, int savedY, int width, int savedIndent)
	{
		boolean GLOBAL_TAGS_OFF = !tagsEnabled;
		if (GLOBAL_TAGS_OFF) return point;

		//in this mode only tags 0 to 23 are handled; any other tag starts a new line
		if (skipStyleTags && !(tagVal >= TAG_0 && tagVal <= TAG_23))
		{
			return newLine(g, point, savedY, savedX);
		}

		switch (tagVal)
		{
			case TAG_24:
			case TAG_0:
				toggleSize(g, TAG_24, endTag);
				break;

			case TAG_25:
			case TAG_1:
				toggleSize(g, TAG_25, endTag);
				break;

			case TAG_26:
			case TAG_2:
				toggleSize(g, TAG_26, endTag);
				break;

			case TAG_27:
			case TAG_3:
				toggleColor(g, Color.green, endTag);
				break;

			case TAG_28:
			case TAG_4:
				toggleColor(g, Color.blue, endTag);
				break;

			case TAG_29:
			case TAG_5:
				toggleColor(g, Color.red, endTag);
				break;

			case TAG_30:
			case TAG_6:
				toggleColor(g, Color.black, endTag);
				break;

			case TAG_31:
			case TAG_7:
				toggleColor(g, Color.gray, endTag);
				break;

			case TAG_32:
			case TAG_8:
				toggleColor(g, Color.darkGray, endTag);
				break;

			case TAG_33:
			case TAG_9:
				toggleColor(g, Color.pink, endTag);
				break;

			case TAG_34:
			case TAG_10:
				toggleColor(g, Color.yellow, endTag);
				break;

			case TAG_35:
			case TAG_11:
				toggleColor(g, Color.orange, endTag);
				break;

			case TAG_36:
			case TAG_12:
				toggleBold(g, endTag);
				break;

			case TAG_37:
			case TAG_13:
				toggleItalic(g, endTag);
				break;

			case TAG_38:
			case TAG_14:
				point = advanceLine(point, savedX, savedY);
				break;

			case TAG_43:
			case TAG_15:
				toggleFontName(g, endTag);
				break;

			case TAG_44:
			case TAG_16:
				point = doubleSpaceLine(point, savedX, savedY);
				break;

			case TAG_45:
			case TAG_17:
				point = drawRule(g, point, savedX, savedY, width, savedIndent);
				break;

			case TAG_46:
			case TAG_18:
				point = toggleListItem(g, point, endTag, savedY, savedX);
				break;

			case TAG_47:
			case TAG_19:
				point = toggleBulletItem(g, point, endTag, savedY, savedX);
				break;

			case TAG_48:
			case TAG_20:
				point = listMarker(g, point, savedX, savedY, endTag);
				break;

			case TAG_49:
			case TAG_21:
				setBoldFlag(endTag);
				break;

			case TAG_50:
			case TAG_22:
				setStrikeFlag(endTag);
				break;
				
			case TAG_23:
				point = lineBreakOrBlack(g, endTag, point, savedY, savedX);
				break;
		   
			case TAG_39:
				point = shiftX(point);
				break;
      
			case TAG_40:
				applyFontTag(g, TAG_40);
				break;
      
			case TAG_41:
				applyFontTag(g, TAG_41);
				break;
      
			case TAG_42:
				applyFontTag(g, TAG_42);
				break;

			case TAG_51:
				setUnderlineFlag(endTag);
				break;

			case TAG_52:
			{
				toggleColorTag(g, endTag, lines);
			}
			break;

			default:
			break;
		}

		return point;
   }

  	/**
  	 * The whole token is read as an absolute size: "14" gives 114, which drawMarkup applies as
  	 * size 14. Text such as "12A" throws NumberFormatException, which drawMarkup catches. Like
  	 * sizeFromTag, it clears the size stack.
  	 */
  	private int parseSizeDelta(String token)
	{
		Integer percent = new Integer(token);
		int currentSize = percent.intValue();
	
		int sizeTag = TAG_100 + currentSize;
	
		sizeDepth = 0;
		sizeStack.removeAllElements();
	
		return sizeTag;
    }

	private Point shiftX(Point point)
	{
		point.x+=posX;
		return point;
	}

  	/**
  	 * Fills the shared static TAG_TABLE at every index from 0 to 53. parseTag can then compare
  	 * every entry, although the entries are shared by all instances.
  	 */
  	public MarkupRenderer()
	{
      TAG_TABLE[TAG_24] = TAG_NAME_24;
      TAG_TABLE[TAG_25] = TAG_NAME_25;
      TAG_TABLE[TAG_26] = TAG_NAME_26;
      TAG_TABLE[TAG_27] = TAG_NAME_27;
      TAG_TABLE[TAG_28] = TAG_NAME_28;
      TAG_TABLE[TAG_29] = TAG_NAME_29;

      TAG_TABLE[TAG_30] = TAG_NAME_30;
      TAG_TABLE[TAG_31] = TAG_NAME_31;
      TAG_TABLE[TAG_32] = TAG_NAME_32;
      TAG_TABLE[TAG_33] = TAG_NAME_33;
      TAG_TABLE[TAG_34] = TAG_NAME_34;
      TAG_TABLE[TAG_35] = TAG_NAME_35;
      TAG_TABLE[TAG_36] = TAG_NAME_36;
      TAG_TABLE[TAG_37] = TAG_NAME_37;
      TAG_TABLE[TAG_38] = TAG_NAME_38;
      TAG_TABLE[TAG_39] = TAG_NAME_39;
      TAG_TABLE[TAG_40] = TAG_NAME_40;
      TAG_TABLE[TAG_41] = TAG_NAME_41;
      TAG_TABLE[TAG_42] = TAG_NAME_42;
      TAG_TABLE[TAG_43] = TAG_NAME_43;
      TAG_TABLE[TAG_44] = TAG_NAME_44;
      TAG_TABLE[TAG_45] = TAG_NAME_45;
      TAG_TABLE[TAG_46] = TAG_NAME_46;
      TAG_TABLE[TAG_47] = TAG_NAME_47;
      TAG_TABLE[TAG_48] = TAG_NAME_48;
      TAG_TABLE[TAG_49] = TAG_NAME_49;
      TAG_TABLE[TAG_50] = TAG_NAME_50;
      TAG_TABLE[TAG_51] = TAG_NAME_51;
      TAG_TABLE[TAG_52] = TAG_NAME_52; //Color tag
      TAG_TABLE[TAG_53] = TAG_NAME_53;

      TAG_TABLE[TAG_0] = TAG_NAME_0;
      TAG_TABLE[TAG_1] = TAG_NAME_1;
      TAG_TABLE[TAG_2] = TAG_NAME_2;
      TAG_TABLE[TAG_3] = TAG_NAME_3;
      TAG_TABLE[TAG_4] = TAG_NAME_4;
      TAG_TABLE[TAG_5] = TAG_NAME_5;
      TAG_TABLE[TAG_6] = TAG_NAME_6;
      TAG_TABLE[TAG_7] = TAG_NAME_7;
      TAG_TABLE[TAG_8] = TAG_NAME_8;
      TAG_TABLE[TAG_9] = TAG_NAME_9;

      TAG_TABLE[TAG_10] = TAG_NAME_10;
      TAG_TABLE[TAG_11] = TAG_NAME_11;
      TAG_TABLE[TAG_12] = TAG_NAME_12;
      TAG_TABLE[TAG_13] = TAG_NAME_13;
      TAG_TABLE[TAG_14] = TAG_NAME_14;
      TAG_TABLE[TAG_15] = TAG_NAME_15; //switches to DEFAULT_FONT
      TAG_TABLE[TAG_16] = TAG_NAME_16;
      TAG_TABLE[TAG_17] = TAG_NAME_17; //inserts hr
      TAG_TABLE[TAG_18] = TAG_NAME_18;
      TAG_TABLE[TAG_19] = TAG_NAME_19;

      TAG_TABLE[TAG_20] = TAG_NAME_20;
      TAG_TABLE[TAG_21] = TAG_NAME_21;
      TAG_TABLE[TAG_22] = TAG_NAME_22;
      TAG_TABLE[TAG_23] = TAG_NAME_23;
	}
   
	public void setBaseSize(int v)
	{
		baseSize = v;
	}

	/**
	 * A true argument adds 2 (Font.ITALIC) to the style and false subtracts it. toggleItalic
	 * passes true when opening.
	 */
	private void adjustStyleBy2(Graphics g, boolean endTag)
	{
		Font font = g.getFont();
		String name = font.getName();
		int style = font.getStyle();
		int size = font.getSize();

		if (endTag)
			style+=0x02;
		else
			style-=0x02;

		g.setFont(cachedFont(g, name, size, style));
	}
   
	/**
	 * An opening tag turns underline on for drawText and a closing tag turns it off.
	 */
	private void setBoldFlag(boolean why)
	{
		underline = !why;
	}

	/**
	 * Same pen move as newLine, but draws nothing.
	 */
	private Point advanceLine(Point point, int x, int y)
	{
			point.y+=y;
			point.x = x;
			return point;
   }

	/**
	 * A true argument adds 1 (Font.BOLD) to the style and false subtracts it. toggleBold passes
	 * true when opening.
	 */
	private void adjustBoldStyle(Graphics g, boolean endTag)
	{
		Font font = g.getFont();

		String name = font.getName();
		int style = font.getStyle();
		int size = font.getSize();

		if (endTag)
			style++;
		else
			style--;

		g.setFont(cachedFont(g, name, size, style));
	}
}
