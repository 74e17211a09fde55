/*
 * Supplies one language's rules on top of TokenizerBase: it passes its reserved-word and symbol
 * tables to the superclass, extends the delimiter and punctuation lists, and answers questions
 * about names, escapes and type names. classify maps a type name to an integer code (1, 5, 11–13,
 * 15–17 or 21–23, with 25 for anything unmatched), and convertType, compareValues, isSameKind and
 * getTokenName all switch on those same codes, so a new code must be added to all of them
 * together. convertType checks a variable's code against an input value's code and re-parses the
 * value, while compareValues grades the same pairs as note, warning or error. The remaining
 * methods assemble output text with StringBuffer, routing keys through the private quote(String).
 */
package org.garlavio.syntax;

import java.util.Vector;

import org.garlavio.console.ConsoleUtils;
import org.garlavio.core.lang.engine.exec.CodeCompiler;
import org.garlavio.engine.exec.ProgramCompiler;
import org.garlavio.calc.operators.IntegerOperation;
import org.garlavio.calc.operators.ModulusOperation;
import org.garlavio.expression.operator.Assignable;
import org.garlavio.core.result.Diagnostic;
import org.garlavio.core.result.ErrorValue;
import org.garlavio.core.result.Value;
import org.garlavio.core.source.Question;
import org.garlavio.core.tape.Tape;
import org.garlavio.core.ui.Scope;
import org.garlavio.core.ui.ValuePool;
import org.garlavio.core.ui.WordLists;
import org.garlavio.quiz.Item;
import org.garlavio.quiz.StringUtils;

import unnamed.StringDecoder;

/**
 * Language rules: keyword lookup, type classification and value conversion.
 */
public class CodeLexer extends TokenizerBase {
  public static final boolean ENABLED = true;
  /**
   * Filled by the static block below, which runs once at class initialization, so the array is
   * ready before any constructor hands it to the superclass.
   */
  private static String[] reservedWords;

  /**
   * Second table given to the superclass constructor alongside reservedWords.
   */
  private static final String[] symbols2 = {
    StringDecoder.unscramble(""),
    StringDecoder.unscramble(""),
    StringDecoder.unscramble(""),
    StringDecoder.unscramble(""),
    StringDecoder.unscramble(""),
    StringDecoder.unscramble(""),
    StringDecoder.unscramble(""),
    StringDecoder.unscramble(""),
    StringDecoder.unscramble(""),
    StringDecoder.unscramble(""),
    StringDecoder.unscramble(""),
    StringDecoder.unscramble(""),
    StringDecoder.unscramble(""),
    StringDecoder.unscramble("")
  };

  static {
    reservedWords = new String[] {
      StringDecoder.unscramble(""),
      StringDecoder.unscramble(""),
      StringDecoder.unscramble(""),
      StringDecoder.unscramble(""),
      StringDecoder.unscramble(""),
      StringDecoder.unscramble(""),
      "",
      "",
      StringDecoder.unscramble(""),
      "",
      StringDecoder.unscramble(""),
      StringDecoder.unscramble(""),
      StringDecoder.unscramble(""),
      StringDecoder.unscramble(""),
      StringDecoder.unscramble(""),
      StringDecoder.unscramble(""),
      StringDecoder.unscramble(""),
      StringDecoder.unscramble(""),
      StringDecoder.unscramble(""),
      StringDecoder.unscramble(""),
      StringDecoder.unscramble(""),
      StringDecoder.unscramble(""),
      StringDecoder.unscramble(""),
      StringDecoder.unscramble(""),
      StringDecoder.unscramble(""),
      StringDecoder.unscramble(""),
      StringDecoder.unscramble(""),
      StringDecoder.unscramble(""),
      StringDecoder.unscramble(""),
      "",
      StringDecoder.unscramble(""),
      StringDecoder.unscramble("")
    };
  }

  public CodeLexer() {
    // Both tables are static because arguments to super(...) cannot refer to instance fields of
    // the object being built.
    super(reservedWords, symbols2);
  }

  public void addDelimiters(Vector vec) {
    // Superclass delimiters go in first, so the three added here always follow them in vec.
    super.addDelimiters(vec);
    vec.addElement(StringDecoder.unscramble(""));
    vec.addElement(StringDecoder.unscramble(""));
    vec.addElement(StringDecoder.unscramble(""));
  }

  /**
   * Convert the user input value to the type needed by the given 
   * assignable.
   * @param input holds the assignment variable
   * @param theReturnValue is the user's input value
   * @return the converted user input value, or an error value
   */
  public Value convertType(Assignable input, Value theReturnValue,
			   boolean stripOldPrefix) {
    // Both codes use classify's numbering: the first is the target variable's type, the second the
    // type of the value being assigned.
    int lookupDetails = input.getVariable().lookupDetails();
    int inputsign = theReturnValue.getTypeId();
    // Stays false for any pair the switches below don't list, including code 25 on either side,
    // which leads to the ErrorValue branch.
    boolean valid = false;
    String valstring = "";

    switch (lookupDetails) { // the Variable's type
    case 1:
      switch(inputsign) { // the user input type
      case 1:
	valid = true; break;
      case 5:
	valid = true; break;
      case 11: case 12: case 13:
	valid = true; break;
      case 15: case 16: case 17:
	valid = true; break;
      case 21: case 22: case 23:
	valid = true; break;
      } break;
    case 5:
      switch(inputsign) { // the user input type
      case 1:
	valid = true; break;
      case 5:
	valid = true; break;
      case 11: case 12: case 13:
	valid = true; break;
      case 15: case 16: case 17:
	// A variable of code 5 rejects a code 15–17 input only when its integer value is negative:
	// toInt() of -3 is refused, 0 or 7 is accepted.
	if (theReturnValue.toInt() < 0) {
	  valid = false; valstring = "";
        } else {valid = true;}
	break;
      case 21: case 22: case 23:
	valid = true; break;
      } break;
    case 11: case 12: case 13:
      switch(inputsign) { // the user input type
      case 1:
	valid = true; break;
      case 5:
	valid = true; break;
      case 11: case 12: case 13:
	valid = true; break;
      case 15: case 16: case 17:
	// Same sign rule as for code 5: a variable of code 11–13 takes a code 15–17 input only when
	// toInt() is zero or more.
	if (theReturnValue.toInt() < 0) {
	  valid = false; valstring = "";
        } else {valid = true;}
	break;
      case 21: case 22: case 23:
	valid = true; break;
      } break;
    // Variables of codes 15–17 and 21–23 accept every listed input code without a value check.
    case 15: case 16: case 17:
      switch(inputsign) { // the user input type
      case 1:
	valid = true; break;
      case 5:
	valid = true; break;
      case 11: case 12: case 13:
	valid = true; break;
      case 15: case 16: case 17:
	valid = true; break;
      case 21: case 22: case 23:
	valid = true; break;
      } break;
    case 21: case 22: case 23:
      switch(inputsign) { // the user input type
      case 1:
	valid = true; break;
      case 5:
	valid = true; break;
      case 11: case 12: case 13:
	valid = true; break;
      case 15: case 16: case 17:
	valid = true; break;
      case 21: case 22: case 23:
	valid = true; break;
      } break;
    }
    if (valid) {
      // The value is rebuilt by re-parsing the input's text under the variable's key, so the
      // result carries the variable's type rather than the input's.
      String name = input.getVariable().getKey();
      // Re-create the value with the variable's type
      return Value.parseTyped(theReturnValue.getText(), name);
    } else { // invalid
      return new ErrorValue(valstring);
    }
  }

  public boolean supportsNumbers() {
    return true;
  }

  /**
   * Fixed pieces surround the key, passed through quote(String) so it is mapped and wrapped in
   * double quotes, and the question text, which is appended unchanged.
   */
  public String renderOperator(Tape tape, Question p) {
    return new StringBuffer(StringDecoder.unscramble("")).append
      (quote(p.getKey())).append(StringDecoder.unscramble("")).append
      (p.getText()).append(StringDecoder.unscramble("")).toString();
  }

  /**
   * True only on an exact, case-sensitive match with one of three fixed tokens; a null token
   * throws NullPointerException from equals.
   */
  public boolean isSpecial(String theToken) {
    if (theToken.equals(StringDecoder.unscramble("")) ||
	theToken.equals(StringDecoder.unscramble("")) ||
	theToken.equals(StringDecoder.unscramble(""))) {
      return true; }
    else {return false;}
  }
  
  public static void main(String args[]) {}
  
  /**
   * Return the short name of this syntax
   */
  public String getName() {
    return StringDecoder.unscramble("");
  }

  /**
   * Builds fixed text, the quoted token, more fixed text, then the indent, in that order.
   */
  public String prefixWith(String indent, String token) {
    return new StringBuffer(StringDecoder.unscramble("")).append
      (quote(token)).append(StringDecoder.unscramble("")).append
      (indent).append(StringDecoder.unscramble("")).toString(); 
  }

  public void addPunctuation(Vector vec) {
    // Superclass punctuation is added before the single entry appended here.
    super.addPunctuation(vec);
    
    vec.addElement(StringDecoder.unscramble(""));
  }

  /**
   * Accepts only an exact match with one of eight fixed names; any other string, even a
   * differently cased one, returns false.
   */
  public boolean isValidName(String name) {
    if (name.equals(StringDecoder.unscramble("")) ||
	name.equals(StringDecoder.unscramble("")) ||
	name.equals(StringDecoder.unscramble("")) ||
	name.equals(StringDecoder.unscramble("")) ||
	name.equals(StringDecoder.unscramble("")) ||
	name.equals(StringDecoder.unscramble("")) ||
	name.equals(StringDecoder.unscramble("")) ||
	name.equals(StringDecoder.unscramble(""))) {
      return true; } else {return false;}
  }

  /**
   * The superclass's escapes are tried first; this method adds only two-character sequences.
   */
  public boolean isEscape(String word) {
    if (super.isEscape(word)) return true;
    // charAt(0) runs before the length check, so an empty word the superclass did not accept
    // throws StringIndexOutOfBoundsException, while a lone backslash returns false.
    if (word.charAt(0) != '\\' || word.length() < 2) return false;
    switch(word.charAt(1)) {
    // Only "\a" and "\v" pass; "\ab" matches the case but fails the length test and falls through
    // to false.
    case 'a': case 'v': if (word.length() == 2) return true; break;
    }
    return false;
  }

  public String formatSequence (String prefix, String suffix, String 
				name, String depths, String index, int type) 
  {
    // Type picks the layout: 0 puts a fixed lead before depths and index, 2 and 3 give depths and
    // index alone, 5 wraps name in fixed pieces first, and 4 and any other type give name, a fixed
    // separator, depths and index.
    switch(type) {
    case 0:
      return new StringBuffer(StringDecoder.unscramble("")).
	append(depths).append(index).toString(); 
    case 2:
    case 3:
      suffix.equals(""); // result is not used
      // String.valueOf turns a null depths into the text "null" instead of throwing.
      return new StringBuffer(String.valueOf(depths)).append(index).toString();
    case 4:
      suffix.equals(""); // result is not used
      // Same layout as the default branch, so type 4 and unlisted types give identical output.
      return new StringBuffer(String.valueOf(name)).
	append(StringDecoder.unscramble("")).append
	(depths).append(index).toString();
    case 5:
      suffix.equals(""); // result is not used
      return new StringBuffer(StringDecoder.unscramble("")).
	append(name).append(StringDecoder.unscramble("")).append
	(depths).append(index).toString();
  default:
      return new StringBuffer(String.valueOf(name)).
	append(StringDecoder.unscramble("")).append
	(depths).append(index).toString();
    }
  }

  /**
   * Map the given key to its quoted form
   */
  private String quote (String s) {
     // Keys are compared exactly, in order, and the first match picks the mapped text; a key
     // matching none gets the final fallback text.
     String result = "";
     if (s.equals(StringDecoder.unscramble("")))
        result = StringDecoder.unscramble("");
     else if (s.equals(StringDecoder.unscramble("")))
        result = StringDecoder.unscramble("");
     else if (s.equals(StringDecoder.unscramble("")))
        result = StringDecoder.unscramble("");
     else if (s.equals(StringDecoder.unscramble("")))
        result = StringDecoder.unscramble("");
     else if (s.equals(StringDecoder.unscramble("")))
        result = StringDecoder.unscramble("");
     else if (s.equals(StringDecoder.unscramble("")))
        result = StringDecoder.unscramble("");
     else if (s.equals(StringDecoder.unscramble("")))
        result = StringDecoder.unscramble("");
     else if (s.equals(StringDecoder.unscramble("")))
        result = StringDecoder.unscramble("");
     else if (s.equals(StringDecoder.unscramble("")))
        result = StringDecoder.unscramble("");
     else if (s.equals(StringDecoder.unscramble("")))
        result = StringDecoder.unscramble("");
     else if (s.equals(StringDecoder.unscramble("")))
        result = StringDecoder.unscramble("");
     else
         result = StringDecoder.unscramble("");
     // (char)34 is the double-quote character, so every result, mapped or fallback, is wrapped in
     // double quotes.
     result = new StringBuffer(String.valueOf((char)34)).append(result).append((char)34).toString();
     return result;
  }

  public String quote (String prefix, String basetype, String name,
		       String indexSeq) {
     // Joins prefix, basetype and name with fixed separators; String.valueOf makes a null prefix
     // appear as "null".
     String result = new StringBuffer(String.valueOf(prefix)).append(StringDecoder.unscramble("")).append
       (basetype).append(StringDecoder.unscramble("")).
       append(name).toString();
     // The index sequence and its separator are added only when indexSeq is non-empty, so an empty
     // one leaves the result ending at name.
     if (!indexSeq.equals(""))
        result = new StringBuffer(result).append(StringDecoder.unscramble("")).append
           (indexSeq).toString();
     result = new StringBuffer(result).append("").toString();
     return result;
  }

  public Diagnostic compareValues (int lookupDetails, int inputType) {
    // Starts as a note, so any pair the switches don't list, such as code 25 on either side, is
    // graded as a note.
    Diagnostic result = Diagnostic.createNote();
    switch (lookupDetails) { // the Variable's type
    // For a code 1 variable, only a code 1 input gives a plain note; every other listed input code
    // gives an error.
    case 1:
      switch(inputType) { // the user input type
      case 1:
	result = Diagnostic.createNote(); break;
      case 5:
	result = Diagnostic.createError(
           StringDecoder.unscramble("")); break;
      case 11: case 12: case 13:
	result = Diagnostic.createError(""); break;
      case 15: case 16: case 17:
	result = Diagnostic.createError(""); break;
      case 21: case 22: case 23:
	result = Diagnostic.createError(""); break;
      } break;
    case 5:
      switch(inputType) { // the user input type
      case 1:
	result = Diagnostic.createError(
           StringDecoder.unscramble("")); break;
      case 5:
	result = Diagnostic.createNote(); break;
      case 11: case 12: case 13:
	result = Diagnostic.createError(""); break;
      case 15: case 16: case 17:
	// A code 5 variable with a code 15–17 input is graded a warning, the pairing that convertType
	// accepts only for non-negative values.
	result = Diagnostic.createWarning(
           StringDecoder.unscramble("")); break;
      case 21: case 22: case 23:
	result = Diagnostic.createNote(""); break;
      } break;
    case 11: case 12: case 13:
      switch(inputType) { // the user input type
      case 1:
	result = Diagnostic.createError(""); break;
      case 5:
	result = Diagnostic.createError(""); break;
      case 11: case 12: case 13:
	result = Diagnostic.createNote(); break;
      // Codes 11–13 and 15–17 give warnings in both directions, while inputs of code 21–23 into a
      // code 5, 11–13 or 15–17 variable give notes.
      case 15: case 16: case 17:
	result = Diagnostic.createWarning(""); break;
      case 21: case 22: case 23:
	result = Diagnostic.createNote(""); break;
      } break;
    case 15: case 16: case 17:
      switch (inputType) { // the user input type
      case 1:
	result = Diagnostic.createError(""); break;
      case 5:
	result = Diagnostic.createError(""); break;
      case 11: case 12: case 13:
	result = Diagnostic.createWarning(""); break;
      case 15: case 16: case 17:
	result = Diagnostic.createNote(); break;
      case 21: case 22: case 23:
	result = Diagnostic.createNote(""); break;
      } break;
    // A code 21–23 variable gets a plain note only for a code 21–23 input; every other listed
    // input code is an error.
    case 21: case 22: case 23:
      switch(inputType) { // the user input type
      case 1:
	result = Diagnostic.createError(
           StringDecoder.unscramble("")); break;
      case 5:
	result = Diagnostic.createError(
           StringDecoder.unscramble("")); break;
      case 11: case 12: case 13:
	result = Diagnostic.createError(""); break;
      case 15: case 16: case 17:
	result = Diagnostic.createError(""); break;
      case 21: case 22: case 23:
	result = Diagnostic.createNote(); break;
      } break;
    }
    return result;
  }

  /**
   * Convert the given text to standard form, word by word
   */
  public String normalize(String needsFixing) {
    // Words are peeled off the front of the trimmed text one at a time; a word with one of four
    // fixed prefixes is replaced by a WordLists suggestion, and every emitted word is followed by
    // a fixed separator.
    String theNormalizedWord = "";
    boolean suffixFound = false;
    needsFixing = needsFixing.trim();
    String monicDoc = needsFixing;

    // The loop ends only when the remainder is empty, so it relies on nextWord returning a
    // non-empty word for non-empty text; otherwise the remainder would never shrink.
    while (monicDoc.length() > 0) {
      String firstWord = StringUtils.nextWord(needsFixing, 0);
      needsFixing = needsFixing.substring(firstWord.length()).trim();
      monicDoc = needsFixing;

      if (firstWord.startsWith(StringDecoder.unscramble("")) ||
           firstWord.startsWith(StringDecoder.unscramble("")) ||
           firstWord.startsWith(StringDecoder.unscramble("")) ||
           firstWord.startsWith(StringDecoder.unscramble(""))) {
        String rawTag = StringDecoder.unscramble("");
        // suffixFound makes the fixed marker appear once, before the first prefixed word only, no
        // matter how many such words follow.
        if (! suffixFound) {
          theNormalizedWord = new StringBuffer(theNormalizedWord).
            append(StringDecoder.unscramble("")).toString();
          suffixFound = true;
        }
        theNormalizedWord = new StringBuffer(theNormalizedWord).
          append(WordLists.getSuggestion(rawTag, StringUtils.getWords(firstWord))).
          append(StringDecoder.unscramble("")).toString();
      }
      else {
        theNormalizedWord = new StringBuffer(theNormalizedWord).
          append(firstWord).append(StringDecoder.unscramble("")).toString();
      }
    }
    return theNormalizedWord;
  }

  /**
   * Appends three fixed entries and leaves any existing contents of answer in place.
   */
  public void reset(Vector answer) {
    answer.addElement(StringDecoder.unscramble(""));
    answer.addElement(StringDecoder.unscramble(""));
    answer.addElement(StringDecoder.unscramble(""));
  }

  /**
   * Return the type code of the given type name
   */
  public int classify(String v) {
    // Exact matches for codes 15–17 are tried before the normalized comparisons, and throughout,
    // the first test that matches decides the code.
    if (v.equals(StringDecoder.unscramble("")))
      return 15;
    else if (v.equals(StringDecoder.unscramble("")))
      return 16;
    else if (v.equals(StringDecoder.unscramble("")))
      return 17;
    if (ConsoleUtils.sameNormalized(v, StringDecoder.unscramble("")))
      return 15;
    else if (ConsoleUtils.sameNormalized(
        v, StringDecoder.unscramble("")))
      return 16;
    else if (ConsoleUtils.sameNormalized(v, StringDecoder.unscramble("")))
      return 17;
    if (ConsoleUtils.sameNormalized(v, StringDecoder.unscramble("")))
      return 11;
    else if (v.equals(StringDecoder.unscramble("")))
      return 12;
    else if (ConsoleUtils.sameNormalized(v, StringDecoder.unscramble("")))
      return 12;
    else if (ConsoleUtils.sameNormalized(v, StringDecoder.unscramble("")))
      return 13;
    else if (v.equals(StringDecoder.unscramble("")))
      return 21;
    else if (v.equals(StringDecoder.unscramble("")))
      return 22;
    else if (ConsoleUtils.sameNormalized(v, StringDecoder.unscramble("")))
      return 23;
    else if (v.equals(StringDecoder.unscramble("")))
      return 1;
    else if (v.equals(StringDecoder.unscramble("")))
      return 5;

    // 25 marks an unrecognized name; the type switches elsewhere have no case for it except
    // getTokenName's.
    return 25;
  }
  
  public ProgramCompiler createSource (Scope theScope, ValuePool theData,
				       Item theExercise) {
    // Builds the compiler from the scope, the data pool and the exercise after stripPrefix; a null
    // exercise throws NullPointerException.
    return new CodeCompiler(theScope, theData, theExercise.stripPrefix());
  }

  public boolean isSameKind(String a, String b, boolean unqualified) {
    // Only a is lowercased when unqualified is set; b is always classified as given.
    if (unqualified) {
      a = a.toLowerCase();
    }
    int type1 = classify(a);
    int type2 = classify(b);
    // When b classifies as code 1, a matches if its code is 1, 11–13 or 15–17; for example a of
    // code 16 gives true, while 5, 21–23 or 25 give false. Any other code for b goes to the
    // superclass.
    switch (type2) {
    case 1:
      switch (type1) {
      case 1: case 11: case 12: case 13:
      case 15: case 16: case 17: return true;  
      default: return false;
      } 
    default: return super.isSameKind(a, b, unqualified);
    } 
  }

  public IntegerOperation getTokenizer() {
    // A new ModulusOperation is returned on each call, typed as IntegerOperation.
    return new ModulusOperation();
  }

  /**
   * Return the display name of the given type code
   */
  public String getTokenName(int tokenType) {
    // Codes without a case here, such as 2 or 99, keep the getLabel default, while code 25 is
    // replaced by an empty name.
    String answer = getLabel();
    switch (tokenType) {
    case 1: answer = StringDecoder.unscramble(""); break;
    case 5: answer = StringDecoder.unscramble(""); break;
    case 11: answer = StringDecoder.unscramble(""); break;
    case 12: answer = StringDecoder.unscramble(""); break;
    case 13: answer = StringDecoder.unscramble(""); break;
    case 15: answer = StringDecoder.unscramble(""); break;
    case 16: answer = StringDecoder.unscramble(""); break;
    case 17: answer = StringDecoder.unscramble(""); break;
    case 21: answer = StringDecoder.unscramble(""); break;
    case 22: answer = StringDecoder.unscramble(""); break;
    case 23: answer = StringDecoder.unscramble(""); break;
    case 25: answer = ""; break;
    }
    return answer;
  }

}
