/*
 * Represents a value that names a variable. Its text is the expected name. createEntry accepts a
 * user's entry only if AnalysisFactory classifies it as a valid name with nothing after it, and
 * the name matches the stored text ignoring case, either directly or after ConsoleUtils
 * normalisation. isBoolean always reports true, and toLiteral returns one fixed decoded string.
 */
package org.garlavio.core.result;

import org.garlavio.console.ConsoleUtils;
import org.garlavio.core.check.CheckResult;
import org.garlavio.engine.analysis.Analysis;
import org.garlavio.engine.analysis.AnalysisFactory;
import org.garlavio.engine.analysis.NameAnalysis;
import org.garlavio.engine.runtime.context.Context;
import unnamed.StringDecoder;

public
class NullValue
    extends Value
    implements Cloneable {
  public NullValue(java.lang.String value) {
    super(value, TYPE_CODE);
  }


  /**
   * Returns the empty string as the text for an empty value.
   */
  public static java.lang.String emptyValue() {
    final java.lang.String NULL_TEXT = "";
    return NULL_TEXT;
  }


  public boolean isBoolean() {
    // Always true, whatever the stored text.
    return true;
  }


  public java.lang.String toLiteral() {
    return StringDecoder.unscramble("");
  }


  public CheckResult createEntry(java.lang.String variable,
                                 java.lang.String data,
                                 Context context) {
    CheckResult validateResult = new CheckResult(variable, data);
    // Entries that are not a NameAnalysis, are invalid, or have text after the name are each
    // rejected with their own message.
    Analysis analysis = AnalysisFactory.create(data);

    if (!(analysis instanceof NameAnalysis)) {
      // variable is not there; invalid argument
      validateResult.reject(StringDecoder.unscramble(""));
    }
    else {
      if (!analysis.isValid()) {
        validateResult.reject(analysis.getMessage());
      }
      else {
        java.lang.String value = analysis.getToken();

        // Takes the text after the token, which assumes the token begins data.
        java.lang.String remain = data.substring(value.length()).trim();
        if (remain.length() > 0) {
          validateResult.reject(StringDecoder.unscramble("") + remain);
        }
        else { // variable is proper

          // A case-insensitive match is accepted directly. Failing that, both names are lowercased
          // and compared with ConsoleUtils.sameNormalized before a mismatch is rejected.
          if (value.equalsIgnoreCase(text)) { // valid argument
            validateResult.accept(data);
          }
          else if
              (ConsoleUtils.sameNormalized(
              value.toLowerCase(),
              text.toLowerCase())) {
            validateResult.accept(data);
          }
          else { // variable is a different one than requested
            validateResult.reject(StringDecoder.unscramble(""));
          }

        }

      }

    }

    return validateResult;
  } // createEntry()


  public java.lang.Object clone() {
    return (NullValue) super.clone();
  }


  public static void main(java.lang.String[] args) {

  }


  public final static int TYPE_CODE = 7;


}
