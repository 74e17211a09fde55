/*
 * Builds a five-choice scale question by handing the shared OPTIONS array to the RadioOption
 * parent as its choices. The two constructors differ only in background colour, and both pass true
 * as the parent's last argument, so every scale question gets the same layout setting.
 */
package org.garlavio.fields;

import java.awt.Color;

import unnamed.StringDecoder;

/**
 * 
 * Class: ScaleQuestion.java
 * Description: Component holding a scaling survey question with five options.
 *              Extends parent RadioOption class.
 *
 */

public class ScaleQuestion extends RadioOption {
	/************************************************************************************
	 * class data
	 ***********************************************************************************/

	public final static String[] OPTIONS =
	{
		StringDecoder.CObfuscatorString(""), 
		StringDecoder.CObfuscatorString(""), 
		StringDecoder.CObfuscatorString(""), 
		StringDecoder.CObfuscatorString(""), 
		StringDecoder.CObfuscatorString("")
	};
	

	private static final long serialVersionUID2 = 1L;

	/************************************************************************************
	 * class methods
	 ***********************************************************************************/

	public ScaleQuestion(String label) {
		// With no colour given, the background falls back to white.
		super(label, OPTIONS, Color.white, true);
	}

	public ScaleQuestion(String label, Color bgColor) {
		super(label, OPTIONS, bgColor, true);
	}
}
