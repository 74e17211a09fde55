/*
 * Maps a parsed question definition to a Swing widget: the option's type name selects the widget
 * class and its label becomes the question text. Matching ignores case; most types need the exact
 * name, while text areas and labels match by prefix, so a name can carry extra data such as a row
 * count.
 */
package org.garlavio.fields;

import java.awt.Color;
import java.lang.reflect.Array;

/**
 * This class produces question objects, given a question definition.
 * 
 * Default question objects are implemented here.
 * 
 */
public class QuestionFactory {

	public static void main(String[] args) {

	}

	/**
	 * Create a QuestionWidget.
	 * 
	 * @param option
	 *            The Survey Option object
	 * @param background
	 *            The background Color of the new object
	 */
	public static QuestionWidget createWidget(Option option,
			Color background) {
		int length;

		String name = option.getName();
		String question = option.getLabel();

		// Tests run in order, so the first match wins; a name that matches no branch returns null,
		// which callers must handle.
		if (name.equalsIgnoreCase(SurveyLoader.LIKERT)) {
			return new ScaleQuestion(question, background);
		} else if (name.equalsIgnoreCase(SurveyLoader.BOOLEAN)) {
			return new TwoChoiceOption(question, background);
		} else if (name.equalsIgnoreCase(SurveyLoader.RADIO_BUTTON)) {
			return new RadioOption(question, option.getValues(), background,
					true);
		} else if (name.equalsIgnoreCase(SurveyLoader.COMBO_BOX)) {
			return new ComboBoxWidget(question, option.getValues(), background);
		} else if (name.equalsIgnoreCase(SurveyLoader.CHECK_BOX)) {
			length = Array.getLength(option.getValues());
			// More than two choices go in a label row above a flow row; two or fewer use the
			// three-argument constructor, which stacks them vertically.
			if (length > 2) {
				return new CheckBoxGroup(question, option.getValues(),
						background, true);
			} else {
				return new CheckBoxGroup(question, option.getValues(),
						background);
			}
		} else if (name.equalsIgnoreCase(SurveyLoader.SLIDER)) {
			return new SliderOption(question, option.getValues(), background,
					true);
		} else if (name.toLowerCase().startsWith(
				SurveyLoader.TEXT_AREA.toLowerCase())) {
			int index = -1;
			// A name like "TextArea/5" gives 5 rows; with no slash, or when the part after it is
			// not an integer, 3 rows are used, always 45 columns wide.
			index = name.indexOf("/");
			if (index == -1) {
				return new ParagraphQuestion(question, 3, 45, background);
			} else {
				int rows = 3;
				try {
					rows = Integer.parseInt(name.substring(index + 1));
				} catch (NumberFormatException nfe) {
					rows = 3;
				}
				return new ParagraphQuestion(question, rows, 45, background);
			}
		} else if (name.equalsIgnoreCase(SurveyLoader.TEXT_FIELD)) {
			return new TextFieldQuestion(question, background);
		} else if (name.equalsIgnoreCase(SurveyLoader.RANKED_CHOICE)) {
			return new LikertItem(question, option.getValues(), background);
		} else if (name.equalsIgnoreCase(SurveyLoader.DATE_INPUT)) {
			return new DateOption(question, background);
		} else if (name.equalsIgnoreCase(SurveyLoader.TEXT)
				|| name.equalsIgnoreCase(SurveyLoader.TITLE)
				|| name.equalsIgnoreCase(SurveyLoader.SUBTITLE)) {
			return new TextItem(question, background);
		} else if (name.toLowerCase().startsWith(
				SurveyLoader.LABEL.toLowerCase())) {
			// Only the first value becomes the label's fixed text.
			return new LabelWidget(question, option.getValues()[0], background);
		} else if (name.equalsIgnoreCase(SurveyLoader.PASSWORD)) {
			return new PasswordWidget(question, background);
		} else {
			return null;
		}

	}

}
