/*
 * Carries an integer status code and a message for the result of an operation. Codes at or above
 * zero count as valid, so notes (2) and warnings (1) pass while errors (-1) and syntax errors (-2)
 * do not. Static factory methods create each kind with its code, and the public message constants
 * give standard texts for type conversions and range problems.
 */
package org.garlavio.core.result;

/**
 * Keeps result of operations; can be subclassed to provide different
 * variations of operation results. If the code is equal to or greater than 0
 * then its a VALID operation;
 *
 */

public
class Diagnostic {

  /**
   * Creates a result with an empty message
   */
  public
  Diagnostic(int code) {
    // Delegates with an empty string, so the message is never null on this path.
    this(code,"");
  }

  public
  Diagnostic(int code, String msg) {
    this.code = code;
    message = msg;
  }

  /**
   * Shows whether the code is valid
   */
  public boolean isValid() {
    // For example, WARNING_CODE 1 and NOTE_CODE 2 are valid, while ERROR_CODE -1 and
    // SYNTAX_ERROR_CODE -2 are not.
    if (code >= VALID_CODE ) return true;
    else return false;
  }

  /**
   * Each factory method fixes only the code; the caller supplies the message, except in the
   * no-argument createNote.
   */
  static public Diagnostic createSyntaxError(String msg) {
    return new Diagnostic(SYNTAX_ERROR_CODE, msg);
  }

  static public Diagnostic createNote() {
    return new Diagnostic(NOTE_CODE);
  }

  static public Diagnostic createNote(String msg) {
    return new Diagnostic(NOTE_CODE, msg);
  }


  static public Diagnostic createError(String msg) {
    return new Diagnostic(ERROR_CODE, msg);
  }

  static public Diagnostic createWarning(String msg) {
    return new Diagnostic(WARNING_CODE, msg);
  }

  static public void main(String[] params) {

  }

  /**
   * The threshold is private, so callers learn validity only through isValid.
   */
  private static final int VALID_CODE = 0;
  public static final int NOTE_CODE = 2;
  public static final int ERROR_CODE = -1;
  public static final int SYNTAX_ERROR_CODE = -2;
  public static final int WARNING_CODE = 1;

  /**
   * Standard message texts for type compatibility, coercion, unsigned types and range problems.
   */
  public static final String BOOLEAN_SYNTAX_MSG = "Syntax Error: Boolean value is not compatible with any other type";
  public static final String REAL_TO_INT_SYNTAX_MSG = "Syntax Error: Converting a real value to an integer results in loss of any fractional value";

  public static final String INT_TO_REAL_MSG = "The integer value is coerced to the equivalent real value";
  public static final String INT_AS_ASCII_MSG = "The integer value is treated as ASCII code of a character";
  public static final String REAL_TO_CHAR_MSG = "The integral value of the real number is treated as the ASCII code of a character";
  public static final String REAL_AS_CHAR_MSG = "Real value cannot be treated as a character";
  public static final String UNSIGNED_UNSUPPORTED_MSG = "The language does not support unsigned data type";
  public static final String UNSIGNED_NEGATIVE_MSG = "Semantic Error: Assigning a negative value to unsigned data type results in a garbage value";
  public static final String SEMANTIC_RANGE_MSG = "Semantic Error: Assigning a value out of the range of signed data type";
  public static final String BOOLEAN_MSG = "Boolean value true is treated as 1, false is treated as 0";
  public static final String NUMBER_CHAR_MSG = "Number is incompatible with character";
  public static final String NEGATIVE_CHAR_MSG = "Any negative value will result in an undetermined character";
  public static final String ASCII_CODE_MSG    = "ASCII code of the character is treated as the integer";
  public static final String ZERO_BOOLEAN_MSG = "0 is treated as false; all other values are treated as true";

  private int code;
  private String message;

}
