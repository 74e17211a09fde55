/*
 * Two-option radio-button question whose labels default to a shared pair of decoded strings; every
 * constructor lays the choices out wrapped, with the label above them.
 */
package org.garlavio.widgets;

import java.awt.Color;

import unnamed.StringDecoder;

public class BooleanQuestion extends RadioButtonQuestion {
	
	private static final long serialVersionUID = 1L;
	
	private static String[] options = new String[] { 
		StringDecoder.xorDecode(""),
		StringDecoder.xorDecode("") };
	
	public BooleanQuestion(String code) {
		super(code, options, Color.white, true);
	}

	public BooleanQuestion(String code, String optionOne, String optionTwo, Color bg) {
		super(code, new String []{optionOne, optionTwo}, bg, true);
		// Writes into the shared static array, so later instances built without explicit labels
		// show these two labels instead.
		options[0] = optionOne;
		options[1] = optionTwo;
	}
	
	public BooleanQuestion(String code, Color bg) {
		super(code,options,bg,true);
	}
	
}
