package org.garlavio.feedback;

/**
 * Codes for the kinds of statements and their text labels.
 */
public interface StatementKinds {

    public static final int KIND_ROUTINE = 1;

    /** Kinds of decodable statements */
    public static final int KIND_WHILE = 4, KIND_FOR = 2, KIND_DO_WHILE = 5,
            KIND_NONE = 0;
    public static final int KIND_COUNT = 6;

    /** Text labels for the types of different statements */
    public static final String[] KIND_LABELS = {
            unnamed.StringDecoder.unscramble(""),
            unnamed.StringDecoder.unscramble(""),
            unnamed.StringDecoder.unscramble(""),
            unnamed.StringDecoder.unscramble(""),
            unnamed.StringDecoder.unscramble(""),
            unnamed.StringDecoder.unscramble(""), "" };

    public static final int KIND_IF_ELSE = 3;
}
