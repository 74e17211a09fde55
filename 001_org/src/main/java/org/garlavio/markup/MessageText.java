package org.garlavio.markup;

import java.lang.reflect.Array;
import java.util.Date;
import java.util.Vector;

import org.garlavio.widgets.AnswerPanel;
import org.garlavio.config.ProgramDefaults;
import org.garlavio.config.SessionSettings;
import org.garlavio.data.ResultsModel;

/**
 * Handles reading and formatting for authored text messages. Message lines are
 * grouped into sections, each headed by one of the known message types, and
 * placeholder tokens in the lines are replaced with their current values.
 */
public class MessageText {
	private static final String[] KNOWN_TYPES = { "Text", "Title",
			"Subtitle", "TextArea", "Label", "Image", "ProgressBar" };
	/**
	 * Item type for regular text.
	 */
	public static final String TYPE_TEXT = "Text";
	/**
	 * Item type for titles.
	 */
	public static final String TYPE_TITLE = "Title";

	public static final String TYPE_SUBTITLE = "Subtitle";

	public static final String TYPE_TEXT_AREA = "TextArea";

	public static final String TYPE_LABEL = "Label";

	public static final String TYPE_IMAGE = "Image";

	public static final String TYPE_PROGRESS_BAR = "ProgressBar";

	private static String applyPlaceholders(String text,
			ResultsModel results) {
		String result = text;
		result = replaceToken(result, unnamed.StringDecoder.xorDecode(""),
					results);
		result = replaceToken(result, unnamed.StringDecoder.xorDecode(""),
					results);
		result = replaceToken(result, unnamed.StringDecoder.xorDecode(""),
					results);
		result = replaceToken(result, unnamed.StringDecoder.xorDecode(""),
					results);
		result = replaceToken(result, unnamed.StringDecoder.xorDecode(""),
					results);
		result = replaceToken(result, unnamed.StringDecoder.xorDecode(""),
					results);
		result = replaceToken(result, unnamed.StringDecoder.xorDecode(""),
				results);
		result = replaceToken(result, unnamed.StringDecoder.xorDecode(""),
				results);
		return result;
	}

	/**
	 * Returns a collection of formatted text items for the named message source.
	 */
	public static Vector loadMessages(String type,
			ResultsModel results) {
		if (SessionSettings.debugMode) {
			System.out.println(new StringBuffer(unnamed.StringDecoder
					.xorDecode("")).append(
					type.toLowerCase()).append(unnamed.StringDecoder
					.xorDecode("")).toString());
		}
		final String sourceFile = new StringBuffer(String.valueOf(type
				.toLowerCase())).append(
				unnamed.StringDecoder.xorDecode(""))
				.toString();
		Vector all = org.garlavio.core.TextUtils.readResourceLines(
				"data/messages", sourceFile, "");
		return parseSections(all, results);
	}

	/**
	 * Returns the form of a line or token used in message text, chosen by its
	 * prefix.
	 */
	private static String normalizeToken(String token) {
		String normalized = "";
		if (token.startsWith(unnamed.StringDecoder.xorDecode(""))) {
			normalized = new StringBuffer(unnamed.StringDecoder
					.xorDecode("")).append(
					token.substring(4)).append(unnamed.StringDecoder
					.xorDecode("")).toString();
		} else if (token.startsWith(unnamed.StringDecoder.xorDecode(""))) {
			normalized = new StringBuffer(unnamed.StringDecoder
					.xorDecode("")).append(
					token.substring(4)).append(unnamed.StringDecoder
					.xorDecode("")).toString();
		} else if (token.equalsIgnoreCase(unnamed.StringDecoder
				.xorDecode(""))) {
			normalized = unnamed.StringDecoder.xorDecode("");
		} else {
			normalized = new StringBuffer(String.valueOf(token))
					.append(unnamed.StringDecoder.xorDecode(""))
					.toString();
		}
		return normalized;
	}

	// FOR DEBUGGING
	public static void main(String[] args) {
		System.out.println(replaceToken(unnamed.StringDecoder.xorDecode(""),
				unnamed.StringDecoder.xorDecode(""), null));
		ProgramDefaults.authorName = org.garlavio.core.TextUtils
				.readConsoleLine(unnamed.StringDecoder.xorDecode(""));
		ProgramDefaults.termLabel = org.garlavio.core.TextUtils
				.readConsoleLine(unnamed.StringDecoder.xorDecode(""));
		System.out.println(replaceToken(unnamed.StringDecoder.xorDecode(""),
				unnamed.StringDecoder.xorDecode(""), null));
	}

	/**
	 * Returns a Boolean value to indicate if the given text represents one of
	 * the formatted message types.
	 */
	private static boolean isKnownType(String type) {
		boolean known = false;
		int length = Array.getLength(KNOWN_TYPES);
		for (int i = 0; i < length; i++) {
			if (type.equalsIgnoreCase(KNOWN_TYPES[i])) {
				known = true;
				break;
			}
		}
		return known;
	}

	/**
	 * Returns formatted text for a collection of lines, divided according to the
	 * included message type declarations.
	 */
	public static Vector parseSections(Vector lines,
			ResultsModel results) {
		Vector sections = new Vector(2, 1);
		int i = 0;
		int count = lines.size();
		while (i < count) {
			Vector section = new Vector(2, 1);
			if (isKnownType((String) lines.elementAt(i))) {
				section.addElement(lines.elementAt(i));
				i++;
				Vector body = new Vector(2, 1);
				while ((i < count)
						&& (!((String) lines.elementAt(i))
								.equals(""))) {
					body.addElement(expandLine(
							(String) lines.elementAt(i), results));
					i++;
				}
				section.addElement(body);
				sections.addElement(section);
			} else {
				while ((i < count)
						&& (!((String) lines.elementAt(i))
								.equals(""))) {
					i++;
				}
				i++;
			}
		}
		return sections;
	}

	/**
	 * Returns a line revised by retrieving the set values for the placeholders
	 * included in its text.
	 */
	private static String expandLine(String line,
			ResultsModel results) {

		line = normalizeToken(line.trim());

		line = applyPlaceholders(line, results);
		return line;
	}

	/**
	 * Returns given text revised by replacing the first occurrence of the token
	 * with its current value.
	 * @param text the input line
	 * @param token substring to be replaced
	 */
	private static String replaceToken(String text, String token, ResultsModel results) {
		String contents;
		int start, end;
		start = text.indexOf(token);
		if (-1 == start) {
			return text; // token not present
		}
		end = start + token.length();
		token = token.substring(1, token.length() - 1).toLowerCase();
		contents = "";
		if (token.equals(unnamed.StringDecoder.xorDecode("")) && (results != null)) {
			contents = results.buildReport(true);
		} else if (token.equals(unnamed.StringDecoder.xorDecode("")) && (results != null)) {
			contents = results.describeAttempts();
		} else if (token.equals(unnamed.StringDecoder.xorDecode("")) && (results != null)) {
			PlateCodeGenerator generator = new PlateCodeGenerator(results);
			contents = new StringBuffer(unnamed.StringDecoder.xorDecode("")).append(generator.createCode()).append("").toString();
		} else if (token.equals(unnamed.StringDecoder.xorDecode(""))) {
			Date now;
			contents = (now = new Date()).toString();
		} else if (token.equals(unnamed.StringDecoder.xorDecode("")))
			contents = SessionSettings.normalizeOption(ProgramDefaults
					.getSetting(unnamed.StringDecoder.xorDecode("")),
					ProgramDefaults.getSetting(unnamed.StringDecoder.xorDecode("")));
		else {
			contents = ProgramDefaults.getSetting(token); // use the token as a
															// named variable
		}
		if (contents.equals(AnswerPanel.NOT_ANSWERED)) {
			contents = ""; // value not set
		}
		return new StringBuffer(String.valueOf(text.substring(0, start)))
				.append(contents).append(text.substring(end)).toString();
	}
}
