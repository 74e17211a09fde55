/*
 * Builds a panel of checkboxes, one per label string, and reports the answer as the panel code
 * followed by the labels of the selected boxes. The constructor picks a horizontal or vertical
 * layout, creates the boxes in label order and adds them to an inner panel. getCode later reads
 * the boxes' selection in that same order.
 */
package org.garlavio.widgets;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.lang.reflect.Array;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

//
// Group of checkboxes whose selected labels make up the answer code.
//
public class CheckBoxGroup extends AnswerPanel {
	public static final String separator = " & ";
	
	private final int limit = 10;
	
	protected int count;
	protected JCheckBox[] boxes;
	
	private void setVerticalLayout(JPanel panel)
	{
	  // One column with one row per box plus one spare row; for example, 3 labels give a 4 by 1
	  // grid.
	  GridLayout layout = new GridLayout(count + 1, 1);
	  panel.setLayout(layout);
	}

	/**
	 * Only clears every box's selection; no font is touched.
	 */
	public void initFonts() {
		for( int ii = 0; ii < count; ii++ )
			boxes[ii].setSelected( false );
	}
	
	//
	// Interface for setting up the checkboxes.
	//
	protected JCheckBox[] createBoxes( int count, String[] strings, Color clr ) {
		// Each box starts unselected; strings must hold at least count entries or indexing throws.
		JCheckBox cb[] = new JCheckBox[count];
		for( int ii = 0; ii < count; ii++ ) {
			cb[ii] = new JCheckBox( strings[ii], false );
			cb[ii].setBackground( clr );
			cb[ii].setFont( plainFont );
		}
		return cb;
	}
	

	public CheckBoxGroup(String code0, String[] counts, Color color0) {
		this( code0, counts, color0, false );
	}
	
	public CheckBoxGroup( String s, String stringbox[], Color color0,
			boolean horizontalList ) {
		super( s, color0, horizontalList );
		count = Array.getLength( stringbox );
		JPanel panel = new JPanel();
		panel.setBackground( color0 );
		// The horizontal path also switches this panel to two rows and adds the inherited label
		// above the boxes.
		if( horizontalList )
			setHorizontalLayout( panel );
		else
			setVerticalLayout( panel );
		boxes = createBoxes(count, stringbox, color0);
		for( int i = 0; i < count; i++ )
			panel.add( boxes[i] );

		add( panel );
	}

	public String getCode() {
		String s1 = null;
		for( int i = 0; i < count; i++ )
			if( boxes[i].isSelected() ) {
				// The first selected label starts the list and later ones are joined with
				// separator; for example, with A, B and C where A and C are selected, s1 becomes
				// "A & C".
				if( s1 == null )
					s1 = boxes[i].getText();
				else
					s1 = new StringBuffer( String.valueOf( s1 ) ).append( separator ).append( boxes[i].getText() ).toString();
			}

		String s2;
		// No selected box yields the code plus SEPARATOR plus NOT_ANSWERED instead of an empty
		// list.
		if( s1 == null )
			s2 = new StringBuffer( String.valueOf( code ) ).append( SEPARATOR ).append( NOT_ANSWERED ).toString();
		else
			s2 = new StringBuffer( String.valueOf( code ) ).append( SEPARATOR ).append( s1 ).toString();
		return s2;
	}

	private void setHorizontalLayout(JPanel panel )
	{
		FlowLayout layout = new FlowLayout();
		layout.setHgap( 10 );
		panel.setLayout( layout );
		// Two rows: the label added next, then the box panel that the constructor adds last.
		setLayout( new GridLayout( 2, 1 ) );
		add( label );
	}
	
}
