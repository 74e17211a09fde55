package org.garlavio.quiz.model;

/**
 * This class defines an option associated with
 * a multiple-choice question. Each such object
 * has a primary value, which may be displayed
 * to the user. It may also have a label,
 * which may provide additional information about
 * the option, and may be used for reporting
 * purposes if the application is "blind" to the
 * value. Finally, each option has a "correct"
 * flag, which is set if the option is the
 * correct answer for the question.
 */
public class Option {

    /**
     * Value of the current option.
     */
    private String value;

    /**
     * Label associated with this Option (e.g., for
     * distractors).
     */
    private String label;

    /**
     * Indicates if this Option is correct
     * (true) or not (false).
     */
    private boolean correct;

    /**
     * Retrieves the label associated with this Option.
     * The label may be useful as a tracking tag for logging
     * purposes. It may also be displayed to the user
     * when the value of the Option may be hidden.
     *
     * @return this Option's label.
     */
    public String getLabel() {
        return label;
    }

    /**
     * Default constructor. Initializes the state of this
     * object.
     *
     * @param value this Option's value.
     * @param label this Option's label.
     * @param correct correctness state of this Option.
     */
    public Option(String value, String label, boolean correct) {
        this.value = value;
        this.label = label;
        this.correct = correct;
    }

    /**
     * Retrieves this Option's value.
     *
     * @return this Option's value.
     */
    public String getValue() {
        return value;
    }

    /**
     * Gets the current state of this Option's "correct" flag.
     *
     * @return true if and only if this Option is considered to be
     * "correct", false otherwise.
     */
    public boolean isCorrect() {
        return correct;
    }
    
    /**
     * Simple tester for class.
     *
     * @param args commandline arguments.
     */
    public static void main(String[] args) {
    }

}//class Option
