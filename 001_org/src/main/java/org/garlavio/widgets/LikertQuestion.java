/*
 * Five-point rating question: a wrapped radio-button group built from the shared decoded
 * LIKERT_OPTIONS, on white unless a background is given.
 */
package org.garlavio.widgets;

import java.awt.Color;

import unnamed.StringDecoder;

public class LikertQuestion extends RadioButtonQuestion {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Public and shared by every instance, so a change to an entry shows in all Likert questions
	 * built afterwards.
	 */
	public static final String [] LIKERT_OPTIONS = {
        StringDecoder.xorDecode(""),
        StringDecoder.xorDecode(""),
        StringDecoder.xorDecode(""),
        StringDecoder.xorDecode(""),
		StringDecoder.xorDecode("") };

	public LikertQuestion(String code) {
		super(code, LIKERT_OPTIONS, Color.white, true);
	}
	
	public LikertQuestion(String code, Color bg) {
		super(code, LIKERT_OPTIONS, bg, true);
	}
		
}
