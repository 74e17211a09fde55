package org.garlavio.lookup;

import java.util.Vector;

import unnamed.StringDecoder;

/**
* Generic parent class for tables populated with strings.
* The class offers functionality for setting and
* retrieving values to and from such tables by index.
*/
public class StringTable
{
	/**
	 * the unknown value
	 */
	public static final String UNKNOWN_VALUE = "Unknown!";
	/**
	 * the space reservation
	 */
	protected static final int INITIAL_SIZE = 5;
	/**
	 * invalid index
	 */
	public static final int NOT_FOUND = -1;
	
	/**
	 * Search for the given element in disp.
	 * If it is not present, then insert it.
	 * Return its index.
	 * @param disp the vector.
	 * @param elem the element.
	 * @return an int value.
	 */
	protected static int indexOfOrAppend(Vector disp, String elem)
	{
		int adsj, dim;
		
		for (adsj = 0, dim = adsj; adsj < disp.size(); dim++, adsj = dim) {
			if (((String)disp.elementAt(dim)).
							equals(elem))
				return dim;
		}
		setOrInsert(disp, elem, dim, false);
		return dim;
	}
	
	/**
	 * Get the string from disp at index.
	 * If index lies past the end of disp,
	 * then return the unknown value.
	 * @param disp the vector.
	 * @param index the index.
	 * @return a String.
	 */
	protected static String getOrUnknown(Vector disp, int index)
	{
		String s;
		 
		if (index < disp.size())
			s = (String)(disp.
				elementAt(index));
		else
			s = UNKNOWN_VALUE;
		return s;
	}
	
	/**
	 * Testing method.
	 * @param args command-line arguments.
	 */
	public static void main(String[] args)
	{ }
	
	/**
	 * Ensure that insertion at INDEX of NAME
	 * is legal.  If INDEX exceeds DISP's size,
	 * then append UNKNOWN_VALUE until they are the same.
	 * If the UNKNOWN_VALUE token is found at
	 * DISP[INDEX], then set DISP[INDEX]
	 * to NAME; otherwise only do so if force is set.
	 * @param disp the vector.
	 * @param name the name to insert.
	 * @param index the index at which to insert.
	 * @param force whether to overwrite a known value
	 */
	protected static void setOrInsert(Vector disp, String name,
			int index, boolean force)
	{
		int adsj;
		
		if (index >= disp.size()) {
			adsj = disp.size();
			while (index > adsj) {
				disp.addElement(StringTable.UNKNOWN_VALUE);
				adsj = disp.size();
			}
			disp.insertElementAt(name, index);
		}
		else if (((String)disp.elementAt(index)).
									equals(UNKNOWN_VALUE))
				disp.setElementAt(name, index);
		else if (force)
				disp.setElementAt(name, index);
		else System.out.println(StringDecoder.xorDecode("")+
				disp.elementAt(index)+StringDecoder.xorDecode("")+name);
	}
}
