/*
 * Shows a document's text as a flowchart. The constructor asks the model to render its pages into
 * a vector of lines, joins them with line comments removed, and parses the result into one
 * Sequence at the origin. Painting draws that sequence with the plain 14-point font metrics, and
 * mouse clicks and action events only trigger a repaint. For the animation status, the start is
 * read from state being 0 and the end from the model being empty.
 */
package org.garlavio.flowchart;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import org.garlavio.animation.AnimationStatus;
import org.garlavio.config.SessionSettings;
import org.garlavio.document.Document;
import org.garlavio.ui.panels.BasePanel;

public class DiagramPanel
	extends BasePanel
	implements MouseListener, AnimationStatus
{
	private Sequence layout;

	private ActionListener listener;
	private Document model;
	protected int state;
	protected int width, rowCount;
	protected Vector entries;
	protected Vector items;

	public static final Color BACKGROUND = Color.white;

	private FontMetrics altMetrics;
	private FontMetrics boldMetrics;
	private FontMetrics fontMetrics;
	private Font boldFont;
	private Font font;
	/**
	 * Fonts are created only on the first call, from the session's font name; the constructor
	 * needs them before the Sequence is parsed.
	 */
	private void initFonts()
	{
		if (font == null)
		{
			font = new Font(SessionSettings.fontName, Font.PLAIN, 14);
			fontMetrics = getFontMetrics(font);
			boldFont = new Font(SessionSettings.fontName, Font.BOLD, 14);
			boldMetrics = getFontMetrics(boldFont);
		}
	}

	// Joins the trimmed lines, dropping everything after a "//" on each line.
	private String joinLines(java.util.Vector lines)
	{
		int k, posn;
		int limit = lines.size();
		String str = "";
		for (int k1 = k = 0; k < limit; k = ++k1)
		{
			String pge = lines.elementAt(k1).toString().trim();
			if ((posn = pge.indexOf("//")) != -1)
				pge = pge.substring(0, posn);
			// Lines are concatenated with no separator, so statements are split by semicolons and
			// braces, never by line breaks.
			str = str + pge;
		}
		return str;
	}

	public static void main(String args[])
	{
	}

	public void mouseClicked(MouseEvent e)
	{
		repaint();
	}

	public void paintComponent(Graphics screen)
	{
		super.paintComponent(screen);
		setBackground(BACKGROUND);
		layout.paint(screen, fontMetrics);
	}

	public void mousePressed(MouseEvent e)
	{
	}

	public void mouseReleased(MouseEvent e)
	{
	}

	private void reset()
	{
		state = 0;
	}

	public boolean isAtEnd()
	{
		return model.isEmpty();
	}

	public boolean isAtStart()
	{
		if (state == 0)
			return true;
		return false;
	}

	public void mouseEntered(MouseEvent e)
	{
	}

	public void mouseExited(MouseEvent e)
	{
	}

	public void actionPerformed(ActionEvent e)
	{
		repaint();
	}

	public DiagramPanel(Document model, ActionListener handler, int width, int height)
	{
		this.width = width;
		this.rowCount = height;
		this.listener = handler;
		this.model = model;

		initFonts();
		Vector v = new Vector(2, 1);
		model.renderPages(v);
		String all = joinLines(v);
		layout = new Sequence(0, 0, all,  fontMetrics);
		addMouseListener(this);

		// Preferred height is ten pixels per row of the height argument, so 50 gives 500; the
		// width is used as given.
		int size = rowCount * 10;
		setPreferredSize(new Dimension(this.width, size));
	}
}
