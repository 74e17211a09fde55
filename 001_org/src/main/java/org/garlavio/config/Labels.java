package org.garlavio.config;

import unnamed.StringDecoder;

/* name tables for the session settings: feedback types (by feedbackTypeDefault),
 * feedback amounts (by feedbackAmountDefault) and programming languages (by defaultLanguage) */
public class Labels {
	public static final String[] FEEDBACK_TYPES = {
		"Demand Feedback", "Error Flag Feedback", "Immediate Feedback"};

	public static final String[] FEEDBACK_AMOUNTS = {
		"No Feedback", "Minimal Feedback", "Diagnostic Feedback", "Explanatory Feedback",
		"Errors Feedback", "Output Feedback", "Topic Feedback", "Controlflow Feedback",
		"Dataflow Feedback", "Lifetime Feedback"};

	public static final String[] PROGRAMMING_LANGUAGES = {
		StringDecoder.xorDecode(""), StringDecoder.xorDecode(""), StringDecoder.xorDecode(""),
		StringDecoder.xorDecode(""), StringDecoder.xorDecode(""), StringDecoder.xorDecode(""),
		StringDecoder.xorDecode("")};
	public static final String[] languageLabels = PROGRAMMING_LANGUAGES;
	public static final String[] names = PROGRAMMING_LANGUAGES;
}
