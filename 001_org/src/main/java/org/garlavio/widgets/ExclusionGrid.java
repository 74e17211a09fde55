/*
 * Shows an n by n grid of checkboxes, one row per label, with a summary label closing each row,
 * and reports which box was chosen in every row. The constructor builds the rows and appends a
 * numeric legend to the header text. Every box reports clicks to actionPerformed, which finds the
 * clicked box and hides or restores the other boxes in its row and column so that at most one
 * choice per row and column stays visible. getCode walks the rows in label order.
 */
package org.garlavio.widgets;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Array;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import unnamed.StringDecoder;

//
// Grid of exclusive checkboxes.
//

public class ExclusionGrid extends AnswerPanel implements ActionListener {

	/* An n x n grid of checkboxes, one row per label. Selecting a box
	 * hides the other boxes of its row and column and the row's summary
	 * label; clearing it shows them again where their own row or column
	 * has no selection left. */

	private int size;
	/**
	 * Indexed [row][column]; the row matches the labels index and column j shows the number size -
	 * j.
	 */
	private JCheckBox[][] boxes;
	/**
	 * One per row, placed after the row's boxes and hidden while that row has a checked box.
	 */
	JLabel[] summaries;
	private final int limit = 10;
	private String labels[];
	
	private static final long serialVersionUID = 1L;

	public String getCode() {
		String name = new StringBuffer( String.valueOf( super.code ) ).append( StringDecoder.xorDecode( "" ) ).toString();
		// Each row adds its label and SEPARATOR, then only the text of the first selected box; b
		// ends the inner loop at that box.
		for( int k = 0; k < size; k++ ) {
			name = new StringBuffer( String.valueOf( name ) ).append( labels[k] ).append( SEPARATOR ).toString();
			boolean b = false;
			for( int j = 0; j < size && b == false; j++ ) {
				if( boxes[k][j].isSelected() ) {
					name = new StringBuffer( String.valueOf( name ) ).append( boxes[k][j].getText() ).append( StringDecoder.xorDecode( "" ) ).toString();
					b = true;
				}
			}
			// A row with no selection contributes NOT_ANSWERED in place of a box text.
			if( b == false ) {
				name = new StringBuffer( String.valueOf( name ) ).append( NOT_ANSWERED ).append( StringDecoder.xorDecode( "" ) ).toString();
			}
		}

		return name;
	}

	public ExclusionGrid( String code0, String labels0[], Color color0 ) {
		super( code0, color0 );
		labels = labels0;
		size = Array.getLength( labels );
		// One row per label plus one extra row.
		setLayout( new GridLayout( size + 1, 1 ) );
		boxes = new JCheckBox[size][size];
		summaries = new JLabel[size];
		String legend = StringDecoder.xorDecode( "" );
		// Counts down from size to 3; for example, size 5 appends 5, 4 and 3, each followed by a
		// decoded piece, and a size below 3 appends no numbers.
		for( int k = size; k >= 3; k-- )
			legend = new StringBuffer( String.valueOf( legend ) ).append( k ).append( StringDecoder.xorDecode( "" ) ).toString();

		legend = new StringBuffer( String.valueOf( legend ) ).append( StringDecoder.xorDecode( "" ) ).append( size ).append( StringDecoder.xorDecode( "" ) ).toString();
		// The legend is appended to the inherited header text, so the header shows both.
		label.setText( new StringBuffer( String.valueOf( text ) ).append( legend ).toString() );
		for( int i = 0; i < size; i++ ) {
			JPanel rowPanel = new JPanel();
			rowPanel.setLayout( new GridLayout( 1, 2 ) );
			rowPanel.setBackground( color0 );
			JPanel boxPanel = new JPanel();
			boxPanel.setBackground( color0 );
			// size box columns plus a final column for the row's summary label.
			boxPanel.setLayout( new GridLayout( 1, size + 1 ) );
			JLabel labelX = new JLabel( labels[i] );
			labelX.setBackground( color0 );
			labelX.setFont( plainFont );
			rowPanel.add( labelX );

			for( int j = 0; j < size; j++ ) {
				// Columns count down; with size 4, column 0 shows 4 and column 3 shows 1.
				String barrayLabel = new StringBuffer( StringDecoder.xorDecode( "" ) ).append( size - j ).append( StringDecoder.xorDecode( "" ) ).toString();
				JCheckBox box = new JCheckBox( barrayLabel, false );
				box.setBackground( color0 );
				box.setFont( plainFont );
				// All boxes share this one listener, which is why actionPerformed has to search
				// for the source.
				box.addActionListener( this );
				boxes[i][j] = box;
				boxPanel.add( box );
			}

			JLabel l = new JLabel( StringDecoder.xorDecode( "" ) );
			l.setBackground( color0 );
			l.setFont( plainFont );
			boxPanel.add( l );
			summaries[i] = l;
			rowPanel.add( boxPanel );
			add( rowPanel );
		}

	}

	public static void main( String args[] ) {
	}

	public void actionPerformed( ActionEvent event ) {

		/* Change the visibility of the boxes and the summaries
			 * in response to user interaction. */

		Object source = event.getSource();
		int i = 0;
		int j = 0;
		boolean found = false;
		// Identity search over the whole grid that stops at the first match.
		for( int k = 0; k < size && found == false; k++ ) {
			for( int l = 0; l < size && found == false; l++ )
				if( source == boxes[k][l] ) {
					i = k;
					j = l;
					found = true;
				}

		}

		// A source outside the grid only prints a message and changes nothing.
		if( found == false ) {
			System.out.println( StringDecoder.xorDecode( "" ) );
			return;
		}
		// Checking a box hides the rest of its row and its column but leaves the clicked box
		// visible.
		if( boxes[i][j].isSelected() ) {
			for( int k = 0; k < size; k++ ) {
				if( k != j ) {
					boxes[i][k].setVisible( false );
				}
				if( k != i ) {
					boxes[k][j].setVisible( false );
				}
			}

			summaries[i].setVisible( false );
		} else {
			// When a box is cleared, each hidden neighbour returns only if its own line is free.
			// For example, in a 3 by 3 grid, clearing boxes[0][0] while boxes[2][1] is checked
			// leaves boxes[0][1] hidden because column 1 is taken, shows boxes[1][0], and keeps
			// boxes[2][0] hidden because row 2 is taken.
			for( int k = 0; k < size; k++ ) {
				if( k != j ) {
					boolean b = false;
					for( int l = 0; l < size; l++ )
						if( boxes[l][k].isSelected() )
							b = true;

					if( !b )
						boxes[i][k].setVisible( true );
				}
				if( k != i ) {
					boolean b = false;
					for( int l = 0; l < size; l++ )
						if( boxes[k][l].isSelected() )
							b = true;

					if( !b )
						boxes[k][j].setVisible( true );
				}
			}

			// The summary of the cleared row always returns.
			summaries[i].setVisible( true );
		}
	}

}
