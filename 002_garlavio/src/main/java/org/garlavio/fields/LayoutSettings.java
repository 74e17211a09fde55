package org.garlavio.fields;

/**
 * General layout settings for fields and widgets
 * 
 * 
 */
public class LayoutSettings {

	/**
	 * If true, the layout used for question objects will be a GridLayout with
	 * 1 row and 2 columns (GridLayout(1,2)). Otherwise, a different layout
	 * manager will be used, which will change the display.
	 */
	public static boolean useGridLayout = true;
}
