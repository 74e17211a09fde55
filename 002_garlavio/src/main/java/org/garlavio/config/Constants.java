package org.garlavio.config;

import unnamed.StringDecoder;

/* name tables for the tutor settings: feedback types (by defaultFeedbackType),
 * feedback amounts (by defaultFeedbackAmount) and programming languages (by defaultProgrammingLanguage) */
public class Constants {
	public static final String[] feedbackTypeNames = {
		"Demand Feedback", "Error Flag Feedback", "Immediate Feedback"};

	public static final String[] feedbackAmountNames = {
		"No Feedback", "Minimal Feedback", "Diagnostic Feedback", "Explanatory Feedback",
		"Errors Feedback", "Output Feedback", "Topic Feedback", "Controlflow Feedback",
		"Dataflow Feedback", "Lifetime Feedback"};

	public static final String[] languageNames = {
		StringDecoder.unscramble(""), StringDecoder.unscramble(""), StringDecoder.unscramble(""),
		StringDecoder.unscramble(""), StringDecoder.unscramble(""), StringDecoder.unscramble(""),
		StringDecoder.unscramble("")};
	public static final String[] languages = languageNames;
	public static final String[] LANGUAGE_SHIFT_TEXT = languageNames;
}
