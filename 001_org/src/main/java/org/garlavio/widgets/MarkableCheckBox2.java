/*
 * A checkbox that can be locked and overlaid with a green tick or a red cross. The state value
 * decides which call marks it. With state 0, getCode locks the box and marks it if it is selected.
 * With any other state, setResult locks and marks it at once. paintComponent draws the tick or
 * cross over the normal painting according to correct, and initFonts unlocks and unmarks the box.
 */
package org.garlavio.widgets;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JCheckBox;

//
// Markable checkbox.
//
class MarkableCheckBox2 extends JCheckBox {
	
	/**
	 * Chooses tick or cross; only setResult changes it.
	 */
	private boolean correct;
	private boolean marked;
	private int state;

	private static final long serialVersionUID = 1L;

	public void setResult( boolean result ) {
		
		/* The mark is shown at once only when the state is not 0. */
		
		correct = result;
		
		// With state 0 only the result is stored, and marking waits for getCode.
		if( state != 0 ) {
			super.setEnabled( false );
			marked = true;
			repaint();
		}
	}
		
	public void setState( int st ) {
		state = st;
	}
	
	public void paintComponent( Graphics gp ) {
		super.paintComponent( gp );
		if( marked )
			if( correct )
				paintCorrect( gp );
			else
				paintWrong( gp );
	}
	
	private void paintCorrect( Graphics gp ) {
		Color currColor = gp.getColor();
		gp.setColor( Color.green.brighter().brighter().brighter() );
		// The mark is centred on half the clip height; for example, a clip 20 high gives h 10 and
		// a mark from y 2 to y 18. The tick is a short bar down to x 7 to 10, then a long bar up
		// to x 16 to 18.
		int h = gp.getClipBounds().getSize().height/2;
		int h1 = h - 8;
		int h2 = h + 8;
		int xPoints1[] = { 0, 2, 10, 7 };
		int yPoints1[] = { 1+h, h-1, h2-1, 1+h2 };
		gp.fillPolygon(xPoints1, yPoints1, 4);
		int yPoints2[] = { 1+h2, h2-1, 1+h1, h1-1 };
		int xPoints2[] = { 7, 10, 18, 16 };
		gp.fillPolygon(xPoints2, yPoints2, 4);
		gp.setColor( currColor );
	}
	
	private void paintWrong( Graphics gp ) {
		Color currColor = gp.getColor();
		gp.setColor( Color.red );
		int h = gp.getClipBounds().getSize().height/2;
		int h1 = h - 8;
		int h2 = h + 8;
		// The first bar runs from the top left at h1 to the bottom right at h2.
		int xPoints1[] = { 0, 2, 18, 16 };
		int yPoints1[] = { 1+h1, h1-1, h2-1, 1+h2 };
		gp.fillPolygon(xPoints1, yPoints1, 4);
		// The y values are reused so the second bar runs from the top right to the bottom left,
		// crossing the first bar.
		yPoints1[0] = h1 - 1;
		yPoints1[1] = h1 + 1;
		yPoints1[2] = h2 + 1;
		yPoints1[3] = h2 - 1;
		int xPoints2[] = { 16, 18, 2, 0 };
		gp.fillPolygon(xPoints2, yPoints1, 4);
		gp.setColor( currColor );
	}

	//
	// Locks the checkbox while the state is 0,
	//	marking it when it is selected.
	//
	public void getCode() {
		// For any other state this call does nothing.
		if( state == 0 ) {
			/* A selected box gets marked. */
			super.setEnabled( false );
			if( isSelected() )
				marked = true;
			repaint();
		}
	}

	public MarkableCheckBox2( String label, boolean selected ) {
		super( label, selected );
		setForeground( Color.black );
		setBackground( Color.white );
		state = 0;
		marked = false;
		correct = false;
	}
	
	/**
	 * Restores an enabled, unselected and unmarked box; state and correct are kept.
	 */
	public void initFonts() {
		super.setEnabled( true );
		super.setSelected( false );
		marked = false;
		repaint();
	}
	
}
