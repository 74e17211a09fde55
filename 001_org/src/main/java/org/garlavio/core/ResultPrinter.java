/*
 * Decodes a path, lists its base names through TextUtils.listBaseNames with an empty extension,
 * prints each name on its own line, then prints how many there were.
 */
package org.garlavio.core;

import java.util.Enumeration;
import java.util.Vector;

import unnamed.StringDecoder;

public 
class ResultPrinter
{
	public static void main(String[] args)
	{
		new ResultPrinter();
	}

	public ResultPrinter()
	{
		String path = 
		  StringDecoder.xorDecode("");
		String ext = "";

		Vector baseNames;
		Enumeration e;

		e = (baseNames = 
		       TextUtils.listBaseNames(path, ext)).elements();

		while (e.hasMoreElements())
			System.out.println(e.nextElement());
		// The count comes after the names, so an empty listing prints only 0.
		System.out.println(baseNames.size());
	}
}
