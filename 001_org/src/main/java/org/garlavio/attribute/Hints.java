package org.garlavio.attribute;

/**
 * <code>Hints</code> gives the naming note for a name the student chose: where
 * the name is written in another style than the example name (case of its first
 * letter, separators), the note is the example name to follow; else no note.<p>
 */
public class Hints
{
	public static String buildHint(String name, String example)
	{
		if (name == null || example == null)
			return "";
		String n = name.trim(), e = example.trim();
		if (n.length() == 0 || e.length() == 0 || n.equals(e))
			return "";
		boolean sameCase = Character.isUpperCase(n.charAt(0)) == Character.isUpperCase(e.charAt(0));
		boolean sameSeparators = (n.indexOf('_') != -1) == (e.indexOf('_') != -1);
		if (sameCase && sameSeparators)
			return "";
		return e;
	}
}
