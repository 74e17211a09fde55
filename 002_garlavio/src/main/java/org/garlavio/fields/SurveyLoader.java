/*
 * Reads a survey definition as lines and splits it into question blocks separated by lines holding
 * only "#". A block becomes an Option only when its first line names a known type, by exact match
 * or prefix ignoring case, and it has at least two lines. loadSurvey locates the resource for the
 * current type and level through ConsoleUtils, while parseSurvey reads from a given base; both
 * feed parseBlocks.
 */
package org.garlavio.fields;

import java.lang.reflect.Array;
import java.util.Vector;

import org.garlavio.console.ConsoleUtils;
import org.garlavio.config.Settings;
import org.garlavio.config.TutorSettings;
import org.garlavio.syntax.ModelFactory;

import unnamed.StringDecoder;

/**
 * This class parses a Survey definition and generates the respective
 * question options.
 * 
 * 
 */
public class SurveyLoader {

	public static final String REQUIRED = "Required";

	public static final String CHECK_BOX = "CheckBox";

	public static final String RADIO_BUTTON = "RadioButton";

	public static final String BOOLEAN = "Boolean";

	public static final String LIKERT = "Likert";

	public static final String TEXT_FIELD = "TextField";

	public static final String PASSWORD = "Password";

	public static final String LABEL = "Label";

	public static final String TEXT = "Text";

	public static final String TEXT_AREA = "TextArea";

	public static final String TITLE = "Title";

	public static final String SUBTITLE = "Subtitle";

	public static final String COMBO_BOX = "ComboBox";

	public static final String RANKED_CHOICE = "RankedChoice";

	public static final String DATE_INPUT = "DateInput";

	public static final String SLIDER = "Slider";

	private static String[] delimiters = new String[] { StringDecoder.unscramble(""),
			StringDecoder.unscramble("") };

	/**
	 * Prefix matching accepts names such as "TextArea/4", and because "Text" is listed, any name
	 * starting with "text" passes.
	 */
	private final static String[] KNOWN_TYPES = { RADIO_BUTTON, LIKERT,
			BOOLEAN, TEXT_FIELD, TEXT_AREA, COMBO_BOX, CHECK_BOX, TITLE,
			SUBTITLE, TEXT, RANKED_CHOICE, DATE_INPUT, LABEL, PASSWORD, SLIDER };

	private static Vector parseBlocks(Vector lines) {
		Vector questions = new Vector(2, 1);
		Vector block;

		int start = 0; // pointer to the beginning of a block.
		int pos = 0; // pointer to the current line
		int size = 0; // size of the lines vector
		boolean inBlock = false;

		size = lines.size();
		if (size >= 1) {
			if (((String) lines.firstElement()).equals("#")) {
				start = ++pos;
				inBlock = true;
			}
		}

		// Each pass either reads one block or, when outside a block, marks the current position as
		// its start; the loop ends once start reaches the end of the lines.
		while (true) {
			if (inBlock) {
				if (start >= size) {
					break;
				}
				block = new Vector(2, 1);
				pos = start;
				while (pos < size) {
					if (((String) lines.elementAt(pos)).equals("#")) {
						break;
					}
					block.addElement(lines.elementAt(pos));
					pos++;
				}
				// Step over the closing "#" so the next block begins right after it.
				pos++;
				start = pos;
				inBlock = false;

				// keep only blocks of known question types

				if (isKnownType((String) block.firstElement())) {
					// Blocks holding only the type line are dropped.
					if (block.size() >= 2) {
						Option qo = new Option(block);
						questions.addElement(qo);
					}

				}
			} else {
				start = pos;
				inBlock = true;
			}
		}
		if (TutorSettings.debugMode) {
			printQuestions(questions);
		}
		return questions;
	}

	public static void main(String[] args) {
		// Debug mode makes parseBlocks print the questions as well, so they appear twice.
		TutorSettings.debugMode= true;
		Vector questions = loadSurvey("Registration");
		printQuestions(questions);
	}

	public static void printQuestions(Vector questions) {
		int qCount = questions.size();
		for (int i = 0; i < qCount; i++) {
			System.out.println(StringDecoder.unscramble("") + (i + 1));
			((Option) questions.elementAt(i)).show();
			System.out.println(StringDecoder.unscramble(""));
		}
	}

	public static Vector loadSurvey(String name) {
		String resource = null;
		String resourceBase = null;
		Vector lines = null;

		name = name.toLowerCase() + StringDecoder.unscramble("");
		resourceBase = StringDecoder.unscramble("");
		resourceBase = resourceBase + (Settings.typeName).toLowerCase()
				+ StringDecoder.unscramble("");
		resource = resourceBase + ModelFactory.messageFor(Settings.defaultLevel);
		// resourceBase is replaced by what findResourceBase returns for the base, the level
		// resource and the file name.
		resourceBase = ConsoleUtils.findResourceBase(resourceBase, resource, name);

		if (TutorSettings.debugMode) {
			System.out.println(StringDecoder.unscramble("") + resourceBase + "/" + name);
		}
		lines = ConsoleUtils.readResourceLines(resourceBase, name, "//");
		return parseBlocks(lines);
	}

	public static Vector parseSurvey(String base, String name) {
		return parseBlocks(ConsoleUtils.readResourceLines(base, name
				.toLowerCase() + StringDecoder.unscramble(""), "//"));
	}

	private static boolean isKnownType(String type) {
		int size = Array.getLength(KNOWN_TYPES);
		boolean result = false;

		// Stops at the first match; the type string must not be null.
		for (int i = 0; i < size; i++) {
			if (type.equalsIgnoreCase(KNOWN_TYPES[i])
					|| type.toLowerCase().startsWith(
							KNOWN_TYPES[i].toLowerCase())) {
				result = true;
				break;
			}
		}
		return result;
	}

}
