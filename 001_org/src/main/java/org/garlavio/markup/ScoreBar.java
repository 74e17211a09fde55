package org.garlavio.markup;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JPopupMenu;
import javax.swing.JProgressBar;

/**
 * A progress bar showing a score, with a popup of its name on hover
 * 
 */
public class ScoreBar extends JProgressBar implements MouseListener
{
	// approximate pixel width of one character of the name
	private static final int		CHAR_WIDTH			= 8;

	private int						popupWidth;

	private static final long		SERIAL_VERSION_UID	= 1L;

	// Score record this bar contains
	private ScoreRecord				model;
	// rightmost x position at which the popup is shown
	private int						hoverX;

	// popup used to display only title of score bar
	private JPopupMenu				popup;

	// binds to the score record
	private void bind(ScoreRecord m)
	{

		model = m;
		popupWidth = model.getName().length() * CHAR_WIDTH;

		popup = new JPopupMenu();
		popup.setBackground(Color.white);
		popup.add(model.getName());
		addMouseListener(this);

		super.setStringPainted(true);
		super.setBackground(Color.white);

		super.setValue(model.getScore());
		super.setString(new StringBuffer().append(model.getScore()).toString());
	}

	public void mousePressed(MouseEvent ev)
	{
	}

	public ScoreBar(ScoreRecord r)
	{
		super(HORIZONTAL, 0, 10);
		bind(r);
	}

	public void mouseClicked(MouseEvent e)
	{
	}

	public void mouseExited(MouseEvent ev)
	{
	}

	public void mouseEntered(MouseEvent ev)
	{
		popup.setPopupSize(popupWidth, getHeight());
		hoverX = getWidth() - popupWidth;

		if (hoverX < 0)
			hoverX = 0;
		if (ev.getX() < hoverX)
			popup.show(this, ev.getX(), 0);
		else
			popup.show(this, hoverX, 0);
	}

	public void mouseReleased(MouseEvent ev)
	{
	}

	public static void main(String[] args)
	{
	}

	public ScoreBar(String name, int score)
	{
		super(HORIZONTAL, 0, 10);
		bind(new ScoreRecord(name, score));
	}

	/**
	 * Shows the record's current score
	 */
	public void refreshValue()
	{
		super.setValue(model.getScore());
		super.setString(new StringBuffer().append(model.getScore()).toString());
	}
}
