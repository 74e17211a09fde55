package org.garlavio.markup;

import java.awt.event.ActionEvent;

import javax.swing.JScrollPane;

/**
 * Split panel whose two panels scroll vertically; on each action every scroll
 * bar is reset to the top or moved near its panel's count, by its mode.
 * 
 */
public class DualScrollPanel extends SplitPanel implements Modes
{

	private int				leftMode		= 1;

	private JScrollPane		leftScroll;

	private JScrollPane		rightScroll;

	private int				rightMode		= 1;

	private static final int	SCROLL_OFFSET	= 100;

	/**
	 * Accepts 1 or 2 for values
	 * 
	 * @param m
	 */
	public void setRightMode(int m)
	{
		if ((m == 1) || (m == 2))
			rightMode = m;
	}

	public DualScrollPanel(org.garlavio.ui.panels.BasePanel left, org.garlavio.ui.panels.BasePanel right, org.garlavio.ui.panels.BasePanel content, int leftRatio)
	{
		this(left, right, content, leftRatio, 1);
	}

	/**
	 * Positions both scroll bars by their modes, then passes the event on
	 * 
	 * @param ev
	 */
	public void actionPerformed(ActionEvent ev)
	{

		if (leftMode == 1)
		{
			leftScroll.getVerticalScrollBar().setValue(0);
		}
		else
		{
			leftScroll.getVerticalScrollBar().setValue(((CountSource) topPanel).getCount() - SCROLL_OFFSET);
		}

		if (rightMode == 1)
			rightScroll.getVerticalScrollBar().setValue(0);
		else
		{
			rightScroll.getVerticalScrollBar().setValue(((CountSource) bottomPanel).getCount() - SCROLL_OFFSET);
		}

		super.actionPerformed(ev);
	}

	/**
	 * Accepts 1 or 2 for values
	 * 
	 * @param m
	 * int
	 */
	public void setLeftMode(int m)
	{
		if ((m == 1) || (m == 2))
			leftMode = m;
	}

	/**
	 * Adds a scroll pane before adding a component
	 */
	protected void layoutPanels(org.garlavio.ui.panels.BasePanel left, org.garlavio.ui.panels.BasePanel right)
	{
		leftScroll = new JScrollPane(left, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		gridBagLayout.setConstraints(leftScroll, topConstraints);
		contentPanel.add(leftScroll);

		rightScroll = new JScrollPane(right, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		gridBagLayout.setConstraints(rightScroll, bottomConstraints);
		contentPanel.add(rightScroll);

	}

	/**
	 * Replaces the panels shown in both scroll panes
	 * 
	 * @param left
	 * @param right
	 */
	public void setPanels(org.garlavio.ui.panels.BasePanel left, org.garlavio.ui.panels.BasePanel right)
	{

		topPanel = left;
		bottomPanel = right;

		leftScroll.setViewportView(topPanel);
		rightScroll.setViewportView(bottomPanel);

	}

	public static void main(String[] args)
	{
	}

	/**
	 * Resets both scroll bars to start positions
	 */
	public void resetScrolls()
	{
		leftScroll.getVerticalScrollBar().setValue(0);
		rightScroll.getVerticalScrollBar().setValue(0);
	}

	public DualScrollPanel(org.garlavio.ui.panels.BasePanel left, org.garlavio.ui.panels.BasePanel right, org.garlavio.ui.panels.BasePanel content, int leftRatio, int rightRatio)
	{
		super(left, right, content, leftRatio, rightRatio);
	}
}
