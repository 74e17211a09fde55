/*
 * Maps an item's type name, matched without case, to the panel that renders it, passing the item's
 * title as code and its items as choices; the Label and TextArea types match by prefix, so names
 * such as TextArea/10 or Label* are accepted.
 */
package org.garlavio.widgets;

import java.awt.Color;
import java.lang.reflect.Array;

public class QuestionFactory {

	/**
	 * <Likert> <Boolean> <RadioButton> <CheckBox>
	 * <ComboBox> <Slider>
	 * <TextArea/10> <TextField> <RankedChoice> <DateInput>
	 * <Text> <Title> <Subtitle>
	 * <Label> <Password>
	 * 
	 * Returns null for any other type.
	 */
	public static AnswerPanel createQuestion(ItemRecord item, Color bg) {

		String name = item.getName();
		// The title becomes the question code that prefixes each answer.
		String code = item.getTitle();

		if (name.equalsIgnoreCase("Likert")) {
			return (AnswerPanel) new LikertQuestion(code,bg);
		} else if (name.equalsIgnoreCase("Boolean")) {
			return (AnswerPanel) new BooleanQuestion(code,bg);
		} else if (name.equalsIgnoreCase("RadioButton")) {
			return (AnswerPanel) new RadioButtonQuestion(code, item.getItems(),
					bg, true);
		} else if (name.equalsIgnoreCase("ComboBox")) {
			return (AnswerPanel) new ComboBoxQuestion(code, item.getItems(), bg);
		} else if (name.equalsIgnoreCase("CheckBox")) {
			String[] choices = item.getItems();
			int n = Array.getLength(choices);
			// Groups with more than two choices use the wrapped constructor; one or two choices
			// use the three-argument one.
			if (n > 2)
				return (AnswerPanel) new CheckBoxGroup(code, choices, bg, true);
			else
				return (AnswerPanel) new CheckBoxGroup(code, choices, bg);
		} else if (name.equalsIgnoreCase("Slider")) {
			// String[] items = new String[]{min,max,def,orientation}
			return (AnswerPanel) new SliderQuestion(code, item.getItems(), bg, true);
		} else if (name.toLowerCase().startsWith(
				"TextArea".toLowerCase())) {
			// TextArea/20
			int index = name.indexOf("/");
			// Without a slash the area gets 3 rows; every text area here is 45 columns wide.
			if (index == -1) {
				int rows = 3;
				return (AnswerPanel) new TextAreaQuestion(code, rows, 45, bg);
			} else {
				String value = name.substring(index + 1);
				int rows = 3;
				try {
					// A non-numeric suffix such as TextArea/x falls back to 3 rows; a number is
					// used as given, zero or negative included.
					rows = Integer.parseInt(value);
				} catch (NumberFormatException nfe) {
					rows = 3;
				}
				return new TextAreaQuestion(code, rows, 45, bg);
			}
		} else if (name.equalsIgnoreCase("TextField")) {
			return (AnswerPanel) new TextFieldQuestion(code, bg);
		} else if (name.equalsIgnoreCase("RankedChoice")) {
			return (AnswerPanel) new ExclusionGrid(code, item.getItems(), bg);
		} else if (name.equalsIgnoreCase("DateInput")) {
			return (AnswerPanel) new DatePickerPanel(code, bg);
		} else if ((name.equalsIgnoreCase("Text"))
				|| (name.equalsIgnoreCase("Title"))
				|| (name.equalsIgnoreCase("Subtitle"))) {
			// Text, Title and Subtitle share one display-only panel.
			return (AnswerPanel) new TextQuestion(code, bg);
		} else if (name.toLowerCase().startsWith("Label".toLowerCase())) {
			// Needs at least one item, since its first entry is the label's second argument.
			return new TitledLabel(code, item.getItems()[0], bg);
		} else if (name.equalsIgnoreCase("Password")) {
			return new PasswordQuestion(code, bg);
		} else
			return null;
	}

	public QuestionFactory() {
		super();
	}

	public static void main(String[] args) {

	}

}
