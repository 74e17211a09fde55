/*
 * Swing panel that paints the contents of a TapeReader as a grid of rounded boxes, one row per
 * tape line, with each character coloured by whether it has been consumed. paintComponent calls
 * drawTape from the top-left corner. drawTape first draws the empty grid sized by
 * TapeReader.getSize, then walks the cells in order to place the characters. readValueAt passes
 * its argument to readByType as a type code and repaints, so the colours follow the read. Fonts
 * are made on the first paint because FontMetrics needs a live Graphics.
 */
package org.garlavio.tape;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

import javax.swing.JPanel;

import org.garlavio.config.SessionSettings;

import unnamed.StringCodec;

public class TapePanel extends JPanel
{
	protected TapeReader tape;
	protected final int gap = 20;
	public static final String TITLE = "";
	protected final int startIndex = 0;
	protected FontMetrics metrics;
	private static final int PANEL_WIDTH = 400;
	protected Font boldFont;
	protected final Color pendingColor;
	protected final int margin = 2;
	protected Font plainFont;
	protected final Color consumedColor;
	protected final Color background = Color.white;
	protected final int cellSize = 20;
	protected final int offset = 0;
	protected final Color textColor = Color.black;
	private static final int PANEL_HEIGHT = 250;

	public void setTape(TapeReader reader)
	{
		tape = reader;
	}

	/**
	 * Both fonts are built once, keyed on plainFont being null, but every call still resets the
	 * current font to plain.
	 */
	public void initFonts(Graphics g)
	{
		if (plainFont == null)
		{
			plainFont = new Font(SessionSettings.fontName, Font.PLAIN, 14);
			metrics = g.getFontMetrics(plainFont);
			boldFont = new Font(SessionSettings.fontName, Font.BOLD, 14);
		}
		g.setFont(plainFont);
	}

	public TapePanel(TapeReader reader)
	{
		consumedColor = Color.gray;
		pendingColor = Color.blue.darker();
		setTape(reader);
		setPreferredSize(new Dimension(PANEL_WIDTH, PANEL_HEIGHT));
	}

	public Object readValueAt(int index)
	{
		Object value = tape.readByType(index);
		repaint();
		return value;
	}

	/**
	 * Returns the y coordinate below everything drawn. Example: a 3-wide, 2-high tape drawn at
	 * (0,0) puts box rows at y 26 and 48 (cellSize 20 plus margin 2), text baselines at 41 and 63,
	 * and returns 107.
	 */
	public int drawTape(Graphics g, int x, int y)
	{
		initFonts(g);
		g.setColor(textColor);
		y += cellSize;
		g.setFont(boldFont);
		g.drawString(StringCodec.decode(""), x + margin, y);
		g.setFont(plainFont);
		y += 6;
		int top = y;
		Dimension size = tape.getSize();
		int height = (int) size.getHeight();
		int width = (int) size.getWidth();
        int i, j;
		for (i = 0; i < height; i++)
		{
            int xPos = x + margin;
			for (j = 0; j < width; j++)
			{
				g.drawRoundRect(
				xPos, y, cellSize, cellSize, 3, 3);
				xPos += cellSize + margin;
			}
			y += cellSize + margin;
		}
		// Baselines sit 15 pixels below each box top so that characters land inside the boxes.
		y = top + 15;
		// index runs over the flat cell list across rows. It also advances on the cell that ends a
		// row, so the next row starts at the cell after a newline, and cellAt's END_CHAR cell past
		// the end stops a short last row.
		int index = 0;
		for (i = 0; i < height; i++)
		{
			int gridX = x + margin + 6;
			for (j = 0; j < width; j++)
			{
				Cell cell = tape.cellAt(index); 
				char ch = cell.getValue();
				index++;
				if (cell.isConsumed())
                    g.setColor(consumedColor);
				else g.setColor(pendingColor);
				if ((char)10 == ch) 
				{	
                String line = new String();
					g.drawString(line, gridX, y+margin);
					break;
				}
				if (TapeReader.END_CHAR == ch) break;
                // Concatenating with the String constant turns the char into text.
                String line = new String(ch + TapeReader.DEFAULT_TEXT);
				g.drawString(line, gridX, y);
				gridX += cellSize + margin + offset;
			}
			y += cellSize + margin;
		}
		g.setColor(textColor);
		g.drawString(StringCodec.decode(""), x + margin, y);
		y += cellSize + margin;
		return y;
	}

	public void paintComponent(Graphics g) 
	{
		super.paintComponent(g);
 		setBackground(background);
		drawTape(g, 0, 0);
	}
}
