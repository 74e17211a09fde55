/*
 * Holds a name, an on or off flag, a title and an optional list of strings, built either from a
 * name alone or by reading a Vector by position. setItems and getItems copy the array, so callers
 * never share the stored one. dump prints the fields.
 */
package org.garlavio.widgets;

import java.lang.reflect.Array;
import java.util.Vector;

import unnamed.StringDecoder;

//
// Record of a name, a flag, a title and an optional list of items.
//
public class ItemRecord {
	private String title;
	private String name;
	private String items[];
	private boolean flag;

	public void setItems( String items[] )
			throws CloneNotSupportedException {

		// Stores a clone, so later edits to the caller's array leave the record unchanged; a null
		// argument throws.
		this.items = ( String[] ) items.clone();
	}

	public String getName() {
		return name;
	}

	public boolean isFlag() {
		return flag;
	}

	public void dump() {
		System.out.println( StringDecoder.xorDecode( "" ) + name );
		System.out.println( StringDecoder.xorDecode( "" ) + title );
		// The item lines are printed only when items exist.
		if( items != null ) {
			System.out.println( StringDecoder.xorDecode( "" ) );
			int length = Array.getLength( items );
			for( int i = 0; i < length; i++ )
				System.out.println( StringDecoder.xorDecode( "" ) + items[i] );

		}
	}

	public String[] getItems() {
		try {
			// Never returns null: a missing list gives an empty array, otherwise a copy. Anything
			// thrown is passed on unchanged through rethrow.
			return items == null ? new String[0] : ( String[] ) items.clone();
		} catch( Throwable throwable ) {
			throw rethrow( throwable );
		}
	}

	public String getTitle() {
		return title;
	}

	public static void main( String args[] ) {
		Vector vector = new Vector( 2, 1 );
		vector.addElement( "" );
		vector.addElement( "" );
		vector.addElement( StringDecoder.xorDecode( "" ) );
		vector.addElement( StringDecoder.xorDecode( "" ) );
		vector.addElement( StringDecoder.xorDecode( "" ) );
		vector.addElement( StringDecoder.xorDecode( "" ) );
		ItemRecord itemRecord = new ItemRecord( vector );
		itemRecord.dump();
	}

	/**
	 * Element 0 is the name. Element 1 is compared case-insensitively to a marker: a match sets
	 * the flag and is consumed, otherwise it is the title. The next element is the title and all
	 * remaining elements are items. For example, 5 elements with the marker give 2 items, and 5
	 * without it give 3 items. Too few elements make elementAt throw.
	 */
	public ItemRecord( Vector vector ) {
		int offset = 0;

		name = ( ( String ) vector.elementAt( offset ) );
		offset++;


		if( ( ( String ) vector.elementAt( offset ) ).equalsIgnoreCase( "" ) ) {
			flag = true;
			offset++;
		} else {
			flag = false;
		}
		title = ( ( String ) vector.elementAt( offset ) );
		offset++;

		int size = vector.size() - offset;

		// With nothing after the title, items stays null, which getItems turns into an empty
		// array.
		if( size > 0 ) {
			items = new String[size];
			for( int i = 0; i < size; i++ )
				items[i] = ( ( String ) vector.elementAt( offset + i ) );

		} else {
			items = null;
		}
	}

	public ItemRecord( String s ) {
		name = s;
		flag = false;
		title = null;
		items = null;
	}

	public void clearFlag() {
		flag = false;
	}

	public void setTitle( String s ) {
		title = s;
	}

	public void setFlag() {
		flag = true;
	}

	// Rethrows any throwable without declaring it.
	@SuppressWarnings( "unchecked" )
	private static <T extends Throwable> RuntimeException rethrow( Throwable throwable )
			throws T {
		// The cast is erased, so the original throwable leaves here unchecked and nothing is ever
		// returned; the return type only lets callers write throw rethrow(t).
		throw ( T ) throwable;
	}
}
