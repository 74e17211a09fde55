/*
 * Integer slider question configured from up to four strings: minimum, maximum, default and
 * orientation, where the first three may carry a label after the separator. The answer stays not
 * answered until the slider sends its first change event; after that getCode reports its value.
 */
package org.garlavio.widgets;

import java.awt.Color;
import java.awt.GridLayout;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.garlavio.core.TextUtils;

public class SliderQuestion extends AnswerPanel implements ChangeListener {
	
	public void stateChanged( ChangeEvent e ) {
		if ( e.getSource() != slider ) return;
		touched = true;
		// Once touched, the "Select" marker at the default position is replaced by a blank label
		// in the table the slider was given; a custom default label is kept.
		if ( noneLabel.equals( SELECT ) ) {
			labelTable.put( new Integer( initialValue ), new JLabel("") );
		}
	}

	public static void main( String [] args ) {
		
	}
	
	/**
	 * Text shown at the default position until the slider is first moved.
	 */
	String noneLabel;
	Hashtable labelTable;
	private static final String SELECT = "Select";
	int initialValue;
	private JSlider slider; 
	/**
	 * Set by the first change event; choosing the default value needs a move away and back.
	 */
	private boolean touched;
	
	public SliderQuestion(String code, String[] items, Color bg, boolean wrapped) {
		super(code,bg,wrapped);
		if ( wrapped ) {
			setLayout( new GridLayout(2,1) );
			add( super.label );
		}
		touched = false;
        // min,max,def,orientation
        String value = items[0].trim();
        // An entry like "1" gives value 1 and no label; with the separator, the part before it is
        // the number and the trimmed rest is the label.
        int charPos = value.indexOf( SEPARATOR );

        // min value
        String lowLabel = "";
        int lowValue = ((-1 == charPos) ? 
                        TextUtils.parseIntOrDefault( value ) :
                        TextUtils.parseIntOrDefault( value.substring(0,charPos) ));
        lowLabel = ((-1 == charPos) ? 
                    "" : value.substring(charPos+SEPARATOR.length()).trim());

        // max value
        value = items[1].trim();
        charPos = value.indexOf( SEPARATOR );
        String highLabel = "";
        int highValue = ((-1 == charPos) ? 
                         TextUtils.parseIntOrDefault( value ) :
                         TextUtils.parseIntOrDefault( value.substring(0,charPos) ));
        highLabel = ((-1 == charPos) ? 
                     "" : value.substring(charPos+SEPARATOR.length()).trim());

        // default value
        noneLabel = SELECT;
        // Midpoint by integer division: items {"1","5"} give 3 and {"1","4"} give 2; a third item
        // overrides it.
        initialValue = ((highValue + lowValue)/2);
        if ( items.length > 2 ) {
            value = items[2].trim();
            charPos = value.indexOf( SEPARATOR );
            initialValue = ((-1 == charPos) ? 
                            TextUtils.parseIntOrDefault( value ) :
                            TextUtils.parseIntOrDefault( value.substring(0,charPos) ));
            noneLabel = ((-1 == charPos) ? 
                         SELECT : value.substring(charPos+SEPARATOR.length()).trim());
        }
        // A default at either end gets no marker text.
        if ( initialValue == lowValue || initialValue == highValue ) {
            noneLabel = "";
        }

        // orientation
        int orientation = JSlider.HORIZONTAL;
        if ( items.length > 3 ) {
            value = items[3].trim();
            orientation = TextUtils.parseIntOrDefault( value );
            // Only the JSlider constants 0 (horizontal) and 1 (vertical) are accepted; any other
            // number falls back to horizontal.
            if ( orientation != JSlider.HORIZONTAL 
                 && orientation != JSlider.VERTICAL ) {
                orientation = JSlider.HORIZONTAL;
            }
        }

        slider = new JSlider( orientation, 
                              lowValue, highValue, initialValue );
        slider.setBackground( bg );
        slider.setFont(plainFont);
        slider.addChangeListener(this);
        // Snapping with a tick every 1 keeps the value on whole steps.
        slider.setSnapToTicks(true);
        slider.setMajorTickSpacing(1);
        slider.setPaintTicks(true);
        labelTable = new Hashtable();
        labelTable.put( new Integer( lowValue ), new JLabel( lowLabel ) );
        labelTable.put( new Integer( highValue ), new JLabel( highLabel ) );
        // The default entry is put last, so it wins over an end entry with the same value.
        labelTable.put( new Integer( initialValue ), new JLabel( noneLabel ) );
        slider.setLabelTable( labelTable );
        slider.setPaintLabels( true );
        add( slider );
    }

	public String getCode() {
		// Reports NOT_ANSWERED until touched, even though the slider always holds a value.
		if ( touched )
			return (code + SEPARATOR + slider.getValue() );
		else
			return (code + SEPARATOR + NOT_ANSWERED);
	}
	
}
