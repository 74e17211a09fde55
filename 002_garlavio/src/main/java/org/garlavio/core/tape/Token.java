package org.garlavio.core.tape;

import org.garlavio.core.result.ErrorValue;
import org.garlavio.core.result.Value;

/**
 * Provides a structure for storing a single string of characters,
 * together with an identifier indicating the kind of value the string
 * represents.  The class further provides methods for converting the string
 * to a Value object of the appropriate type.
 *
 * @see Value
 */


public class Token {

    /// CLASS DATA

    /** Status of a token holding a valid value */
    private static final int VALID = 0;

    /// INSTANCE DATA

    /** Indicates the type of value the text of this token represents */
    private int kind;

    /** The text recognized as a single unit of information by the language parser
     * that read in the token */
    private String text;

    /**
     * Indicates whether the text of this token represents a valid value.  This
     * field is used to indicate empty tapes and incompatible casts during reads
     */
    private int status;

    // ACCESSORS

    /**
     * Returns the flag indicating whether the data in this token is a valid
     * representation of its kind
     * @return The status of the token
     */
    public int getStatus() {
        return status;
    }

    /**
     * Adds the chars in the given string before the text
     * of this token
     * @param prefix The string of characters to prepend
     */
    public void prependText(String prefix) {
        text = new StringBuffer(String.valueOf(prefix)).append(text).toString();
    }

    public static void main(String[] args) {
    }

    /**
     * Constructs a token with the given string, value kind and status
     * @param text The Unicode String to use for the token text
     * @param kind The kind of token to construct
     * @param status The status of the token
     */
    public Token(String text, int kind, int status) {
        this.text = text;
        this.kind = kind;
        this.status = status;
    }

    public Token(String text, int kind) {
        this(text, kind, VALID);
    }

    // ACCESSORS

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    /**
     * Creates and returns an object of type Value from the state of this object
     * @return The result from reading in a token from a file
     */
    public Value toResult() {
        Value value;

        switch (getStatus()) {
            case Tape.INCOMPATIBLE:
                value = new ErrorValue("Runtime Error: Data type of next item in input stream incompatible with variable in input statement");
                break;

            case Tape.END_OF_TAPE:
                value = new ErrorValue("Runtime Error: Input stream is empty");
                break;

            default:
                value = Value.createOfType(getText(), kind);
        }

        return value;
    }

}
