package org.garlavio.grid;

import java.lang.reflect.Array;
import java.util.Vector;

import org.garlavio.codegen.CodeEmitter;
import org.garlavio.lookup.QuizSession;
import org.garlavio.lookup.TreeState;
import org.garlavio.config.SessionSettings;
import org.garlavio.datatype.DataValue;
import org.garlavio.datatype.ErrorValue;
import org.garlavio.expr.node.Outcome;
import org.garlavio.core.instruction.Instruction2;
import org.garlavio.core.feedback.Diagnostic;

/**
 *	This class represents an error node for array element access.  An
 *	ArrayElementError object is added to a Container tree to represent cases
 *	where there is an error in the attempt to access an array element (such as
 *	when the array's bounds are exceeded, or the element is access without a
 *	subscript).
 *
 */
public class ArrayElementError extends CodeEmitter implements Cloneable {
  // Error message constants
  public static final String SYNTAX_SUBSCRIPT_MISSING = "Syntax Error: Subscript missing when accessing array element";
  public static final String RUNTIME_SUBSCRIPT_ERROR = "Runtime Error: Error in subscript when accessing array element";

  /** The name of the array variable. */
  private String text4;

  /** The different types of messages this object can send */
  protected static final String[] MESSAGES = { "Semantic Error: Referencing variable before initializing its value",
      ArrayElementError.SYNTAX_SUBSCRIPT_MISSING,
      ArrayElementError.RUNTIME_SUBSCRIPT_ERROR };

  /**
   * Return the text of the right hand edge of the node.
   * @return the text of the right hand edge of the node.
   */
  public String getRightEdge() {
    return text4;
  }

  public ArrayElementError(final String text, final String key) {
    super(text, key);

    text4 = text;
  }

  public String getMessage() {
    return text4;
  } // getMessage

  public String getKey() {
    return text;
  } // getKey

  /**
   * Adds the instructions and diagnostics describing this array access error.
   *
   * @param s -
   *            QuizSession object
   * @param v -
   *            state whose instruction and diagnostic lists are filled
   * @param xText -
   *            the String version of the transferred information
   * @param xKind -
   *            kind of operation, selects the prefix of the instruction text
   * @param clearFlag -
   *            flag attached to the generated entries, -1 when there is none
   * @return the Outcome of the access
   */
  @Override
  public Outcome emitOp(final QuizSession s, final TreeState v, final String xText, final int xKind,
      final int clearFlag) {
    if (owner == null) {
      // If there is no owner....
      return super.emitOp(s, v, xText, xKind, clearFlag);
    }

    final Vector instructions = v.getNodes();
    final Vector diagnostics = v.getOpen();

    Outcome res = new Outcome(5, clearFlag);

    // In case we don't have a clearFlag value, we need to clear the string.
    String clrFlg = new String(unnamed.StringDecoder.xorDecode("") + clearFlag
        + unnamed.StringDecoder.xorDecode(""));
    if (clearFlag == -1) {
      clrFlg = "";
    }

    // Prepare the instruction text.
    String vcheck = "";
    if (xKind == 63) {
      vcheck = unnamed.StringDecoder.xorDecode("");
    } else if (xKind == 12) {
      vcheck = unnamed.StringDecoder.xorDecode("");
    } else if (xKind == 9) {
      vcheck = unnamed.StringDecoder.xorDecode("");
    }

    vcheck += getDisplayName() + clrFlg;

    // Check to see if the error is valid
    final String errorState = owner.getText();

    int sigmaOps;

    // Check to see if the error is thrown by the error messages for array
    // bounds.

    if (errorState
        .endsWith(": Accessing an element outside the bounds of the array")) {
      sigmaOps = 96;
      String shiftText = unnamed.StringDecoder.xorDecode("");

      // The operation code and its trailing text depend on the language
      switch (SessionSettings.defaultLanguage) {
      case 2:
      case 3:
        sigmaOps = 99;
        shiftText = unnamed.StringDecoder.xorDecode("");
        break;
      default:
        sigmaOps = 96;
        shiftText = unnamed.StringDecoder.xorDecode("");
      }

      // Add the messages to the system lists
      instructions.addElement(new Instruction2(this, sigmaOps, vcheck, clearFlag));

      vcheck = new String(owner.getDescription()
          + unnamed.StringDecoder.xorDecode("") + getDisplayName()
          + unnamed.StringDecoder.xorDecode("") + unnamed.StringDecoder.xorDecode("") + shiftText);

      instructions
          .addElement(new Instruction2(this, sigmaOps, vcheck, clearFlag));

      diagnostics.addElement(new Diagnostic(title(), getText(),
          Container2.languageText(), clearFlag));

      // Set the value to be returned.
      res = new Outcome(-5, clearFlag, (DataValue) value);
    }

    // Check to see if the error is thrown by the error message for array
    // subscript missing.
    else if (errorState.endsWith(ArrayElementError.SYNTAX_SUBSCRIPT_MISSING)) {
      sigmaOps = 93;

      // Add the messages to the system lists
      instructions.addElement(new Instruction2(this, sigmaOps, vcheck, clearFlag));

      vcheck = new String(unnamed.StringDecoder.xorDecode("") + getText()
          + unnamed.StringDecoder.xorDecode("")
          + unnamed.StringDecoder.xorDecode(""));

      instructions
          .addElement(new Instruction2(this, sigmaOps, vcheck, clearFlag));

      diagnostics.addElement(new Diagnostic(title(), getText(),
          ArrayElementError.SYNTAX_SUBSCRIPT_MISSING, clearFlag));

      // Set the value to be returned.
      res = new Outcome(-5, clearFlag, (DataValue) value);
    }

    // Check to see if the error is thrown by the error message for runtime
    // subscript access.
    else if (errorState.endsWith(ArrayElementError.RUNTIME_SUBSCRIPT_ERROR)) {
      sigmaOps = 99;

      // Add the messages to the system lists
      instructions.addElement(new Instruction2(this, sigmaOps, vcheck, clearFlag));

      vcheck = new String(unnamed.StringDecoder.xorDecode("") + getDisplayName()
          + unnamed.StringDecoder.xorDecode("")
          + unnamed.StringDecoder.xorDecode(""));

      instructions
          .addElement(new Instruction2(this, sigmaOps, vcheck, clearFlag));

      diagnostics
          .addElement(new Diagnostic(title(), getText(),
              ArrayElementError.RUNTIME_SUBSCRIPT_ERROR, clearFlag));

      // Set the value to be returned.
      res = new Outcome(-5, clearFlag, (DataValue) value);
    }
    return res;
  } // emitOp

  public String getText() {
    return text4;
  } // getText

  public ArrayElementError(final String text, final String key, final Diagnostic in) {
    super(text, key);

    text4 = text;
    owner = in;

    // Set the value of the data field
    final String errorState = owner.getText();
    if (errorState.endsWith(": Accessing an element outside the bounds of the array")) {
      value = new ErrorValue("out of bounds", errorState);
    } else if (errorState.endsWith(ArrayElementError.SYNTAX_SUBSCRIPT_MISSING)
        || errorState.endsWith(ArrayElementError.RUNTIME_SUBSCRIPT_ERROR)) {
      value = new ErrorValue(errorState);
    }
  }

  public void setText(final String text) {
    text4 = text;
  } // setText

  public String title() {
    return unnamed.StringDecoder.xorDecode("");
  } // title

  public String[] getBoundX() {
    final int tSize = Array.getLength(MESSAGES);
    final String[] tOut = new String[tSize + 1];

    tOut[0] = Container2.languageText();

    for (int i = 0; i < tSize; i++) {
      tOut[i + 1] = MESSAGES[i];
    }
    return tOut;
  } // getBoundX

  @Override
  public Object clone() {
    return (ArrayElementError) super.clone();
  } // clone

  public static void main(final String argv[]) {}

  public String getDisplayName() {
    if (text4.equals(text)) {
      return text4;
    } else {
      return text4 + unnamed.StringDecoder.xorDecode("") + text + unnamed.StringDecoder.xorDecode("");
    }
  } // getDisplayName
}
