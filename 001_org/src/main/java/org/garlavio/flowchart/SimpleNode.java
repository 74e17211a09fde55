/*
 * A ProcessBox that always reports itself as an end element and as not visible.
 */
package org.garlavio.flowchart;

import java.awt.FontMetrics;

public class SimpleNode
	extends ProcessBox
{
	public SimpleNode(int x, int y, String text, FontMetrics fontInfo)
	{
		super(x, y, text, fontInfo);
	}

	public boolean isEnd()
	{
		return true;
	}

	public boolean isVisible()
	{
		return false;
	}


	public static void main(String args[])
	{
	}

}
