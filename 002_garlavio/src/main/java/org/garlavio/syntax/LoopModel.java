/*
 * Describes one language to the tokenizer and checker. A keyword table and a prefix table go to
 * TokenizerBase. classify maps keyword text to numeric type codes, and createDefault,
 * getTokenName, convertType and compareValues all answer in the same codes. classify yields 1, 5,
 * 15 to 17, 21, 22, or 25 for anything unknown, while the conversion tables also handle 11 to 13
 * and 23. A new type therefore has to be added to each of these switches to behave the same
 * everywhere. The remaining methods build or rewrite code text from fixed strings.
 */
package org.garlavio.syntax;

import java.lang.reflect.Array;
import java.util.Vector;

import org.garlavio.calc.operators.DivisionOperator;
import org.garlavio.calc.operators.IntegerOperation;
import org.garlavio.core.result.BooleanValue;
import org.garlavio.core.result.CharValue;
import org.garlavio.core.result.Diagnostic;
import org.garlavio.core.result.DoubleValue;
import org.garlavio.core.result.ErrorValue;
import org.garlavio.core.result.MediumIntValue;
import org.garlavio.core.result.RealValue;
import org.garlavio.core.result.ShortValue;
import org.garlavio.core.result.SmallIntValue;
import org.garlavio.core.result.Value;
import org.garlavio.core.ui.Scope;
import org.garlavio.core.ui.ValuePool;
import org.garlavio.core.ui.WordLists;
import org.garlavio.engine.exec.ProgramCompiler;
import org.garlavio.expression.operator.Assignable;
import org.garlavio.quiz.Item;
import org.garlavio.quiz.StringUtils;

import unnamed.StringDecoder;

/**
 * Language 2 (see ModelFactory): its keywords, type codes, conversions and
 * code forms.
 */
public class LoopModel extends TokenizerBase {

  /**
   * Second argument of the TokenizerBase constructor; holds six entries.
   */
  private final static String[] prefixes = {
      StringDecoder.unscramble(""),
      StringDecoder.unscramble(""),
      StringDecoder.unscramble(""),
      StringDecoder.unscramble(""),
      StringDecoder.unscramble(""),
      StringDecoder.unscramble("")
  };

  /**
   * Keyword table given to TokenizerBase; its entries are fixed and never changed by this class.
   */
  private static String literals[] = {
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

  public LoopModel() {
    super(literals, prefixes);
  }

  public static void main(String[] args) {}

  /**
   * Together with isIdentStart this lets a name such as "$x1" be read as one identifier: '$' may
   * open it and may also appear later.
   */
  public boolean isIdentPart(char c) {
    // '$' is accepted in addition to what the base accepts
    if (c == '$')
      return true;
    return super.isIdentPart(c);
  }

  public boolean isIdentStart(char c) {
    // identifiers can start with a $ mark
    if (c == '$')
      return true;
    return super.isIdentStart(c);
  }

  /**
   * map a keyword to a type code
   * (1 logical, 5 char, 15/16/17 integers, 21 float, 22 double, 25 error)
   */
  public int classify(String asKeyword) {
    // Matches are case-sensitive and tried in order; any text matching none of the keywords,
    // including a differently cased one, gets 25.
    if (asKeyword.equals(StringDecoder.unscramble("")))
      return 15;
    else if (asKeyword.equals(StringDecoder.unscramble("")))
      return 16;
    else if (asKeyword.equals(StringDecoder.unscramble("")))
      return 17;
    else if (asKeyword.equals(StringDecoder.unscramble("")))
      return 21;
    else if (asKeyword.equals(StringDecoder.unscramble("")))
      return 22;
    else if (asKeyword.equals(StringDecoder.unscramble("")))
      return 1;
    else if (asKeyword.equals(StringDecoder.unscramble("")))
      return 5;
    else
      return 25;
  }

  public String getName() {
    return StringDecoder.unscramble("");
  }

  /** the inherited operators plus an empty entry */
  public Vector getOperators() {
    // The added entry comes after all inherited operators, so it is last in the returned vector.
    Vector modifiers = super.getOperators();
    modifiers.addElement("");
    return modifiers;
  }

  /** apply two fixed replacements to a string */
  public String identity(String test) {
    // String.replaceAll treats the first argument as a regular expression and gives '$' and '\' a
    // special meaning in the replacement; the second replacement runs on the output of the first.
    return test.replaceAll(StringDecoder.unscramble(""), StringDecoder.unscramble("")).
        replaceAll(StringDecoder.unscramble(""), StringDecoder.unscramble(""));
  }

  /** apply two fixed replacements to a string */
  public String passthrough(String blocks) {
    // Same two-step regular-expression rewrite as identity; identityArray applies this one to each
    // element.
    return blocks.replaceAll(StringDecoder.unscramble(""), StringDecoder.unscramble("")).
        replaceAll(StringDecoder.unscramble(""), StringDecoder.unscramble(""));
  }

  public String[] identityArray(String types[]) {
    // Array.getLength here equals types.length; a null array throws, and a null element makes
    // passthrough throw.
    int size = Array.getLength(types);
    for (int i = 0; i < size; i++)
      types[i] = passthrough(types[i]);
    return types;
  }

  /** default value for a type code, an error value for unknown codes */
  protected Value createDefault(int position) {
    // Starting with an error value makes every code not listed below (25, 11 to 13, 23 and any
    // other) return an error value.
    Value error = new ErrorValue("", "");
    switch (position) {
    case 1:
      error = new BooleanValue(false);
      break;
    case 5:
      error = new CharValue((char)0);
      break;
    case 15:
      error = new SmallIntValue(0);
      break;
    case 16:
      error = new MediumIntValue(0);
      break;
    case 17:
      error = new ShortValue(0);
      break;
    case 21:
      error = new RealValue(0.0F);
      break;
    case 22:
      error = new DoubleValue(0.0);
      break;
    }
    return error;
  }

  public ProgramCompiler createSource(Scope scope, ValuePool pool, Item item) {
    // The compiler receives the item's text with its prefix removed, together with the given scope
    // and pool.
    return new ProgramCompiler(scope, pool, item.stripPrefix());
  }

  public boolean isDefault() {
    return true;
  }

  /** check a string against three fixed words */
  public boolean isSpecial(String string) {
    // Comparison is case-sensitive, and a null argument throws because equals is called on it.
    if (string.equals(StringDecoder.unscramble("")) ||
        string.equals(StringDecoder.unscramble("")) ||
        string.equals(StringDecoder.unscramble("")))
      return true;
    else
      return false;
  }

  /** check a string against two fixed words */
  public boolean isValidName(String replacement) {
    if (replacement.equals(StringDecoder.unscramble("")) ||
        replacement.equals(StringDecoder.unscramble("")))
      return true;
    return false;
  }

  /**
   * join type, stripped body and quote; optionally add params, or type and
   * the original body when params are empty
   */
  private String assemble(String type, String quote,
                          String body, String params, boolean params_present) {
    // The result is built in order: type, fixed text, body with every match of a fixed regular
    // expression removed, fixed text, quote.
    String assembled = type;
    String stripped = body.replaceAll(StringDecoder.unscramble(""), "");
    assembled += (StringDecoder.unscramble("") + stripped +
                  StringDecoder.unscramble("") + quote);
    if (params_present) {
      // With parameters present, non-empty params are appended; empty params append the type again
      // followed by the unstripped body.
      if (!params.equals(""))
        assembled += (StringDecoder.unscramble("") + params);
      else
        assembled += (StringDecoder.unscramble("") + type + body);
    }
    assembled += "";
    return assembled;
  }

  public String quote(String beginning, String type, String found,
                          String to_append) {
    // Arguments are shifted into assemble's slots: quote("A","B","C","D") calls assemble with type
    // "A", quote "B", body "C", params "D", and always with params_present true.
    return assemble(beginning, type, found, to_append, true);
  }

  /**
   * convert a value to the type of a variable, or return an error value
   * when the types do not allow it
   */
  public Value convertType(Assignable s, Value value, boolean strict) {
    // The target code comes from the variable and the source code from the value; a code pair not
    // listed leaves convertible false.
    int type = s.getVariable().lookupDetails();
    int val = value.getTypeId();
    boolean convertible = false;
    String error = "";
    switch (type) {
    case 1:
      switch (val) {
      case 1:
        convertible = true;
        break;
      case 5:
        convertible = false;
        error = "";
        break;
      case 11:
      case 12:
      case 13:
        convertible = false;
        break;
      case 15:
      case 16:
      case 17:
        convertible = false;
        error = "";
        break;
      case 21:
      case 22:
      case 23:
        convertible = false;
        error = "";
        break;
      }
      break;
    case 5:
      switch (val) {
      case 1:
        convertible = false;
        error = "";
        break;
      case 5:
        convertible = true;
        break;
      case 11:
      case 12:
      case 13:
        convertible = false;
        break;
      case 15:
      case 16:
      case 17:
        // Integer codes convert to the character type only for non-negative values: toInt() of 65
        // passes, toInt() of -3 yields the error value.
        if (value.toInt() >= 0) {
          convertible = true;
        }
        else {
          convertible = false;
          error = "";
        }
        break;
      case 21:
      case 22:
      case 23:
        // Real codes 21 to 23 convert to the character or integer types only when strict is true;
        // to the real types they always convert.
        if (strict)
          convertible = true;
        else {
          convertible = false;
          error = "";
        }
        break;
      }
      break;
    case 11:
    case 12:
    case 13:
      // A target code of 11 to 13 never accepts any value.
      convertible = false;
      break;
    case 15:
    case 16:
    case 17:
      switch (val) {
      case 1:
        convertible = false;
        error = "";
        break;
      case 5:
        convertible = true;
        break;
      case 11:
      case 12:
      case 13:
        convertible = false;
        break;
      case 15:
      case 16:
      case 17:
        convertible = true;
        break;
      case 21:
      case 22:
      case 23:
        if (strict)
          convertible = true;
        else {
          convertible = false;
          error = "";
        }
        break;
      }
      break;
    case 21:
    case 22:
    case 23:
      switch (val) {
      case 1:
        convertible = false;
        error = "";
        break;
      case 5:
        convertible = true;
        break;
      case 11:
      case 12:
      case 13:
        convertible = false;
        break;
      case 15:
      case 16:
      case 17:
        convertible = true;
        break;
      case 21:
      case 22:
      case 23:
        convertible = true;
        break;
      }
      break;
    }
    if (convertible) {
      // A convertible value is re-parsed from its text using the variable's key; otherwise the
      // ErrorValue carries the message chosen in the switch.
      String sindex = s.getVariable().getKey();
      return Value.parseTyped(value.getText(), sindex);
    }
    else
      return new ErrorValue(error);
  }

  /** build a string from the given parts in one of several forms */
  protected String formatSequence(String level, String value, String depth, String width,
                                String prefix, int stringIndex) {
    // Case 0 ignores all parts; 2 and 4 end with width then prefix; any index not listed, such as
    // 1 or a negative number, takes the default form built from level, depth, width and prefix.
    switch (stringIndex) {
      case 2:
        return (level + StringDecoder.unscramble("")+width + prefix);
      case 3:
        return (level + StringDecoder.unscramble("")+StringDecoder.unscramble(""));
      case 4:
        return (level + StringDecoder.unscramble("")+depth +
                StringDecoder.unscramble(""))  +width + prefix;
      case 0:
        return StringDecoder.unscramble("");
      default:
        return (level + StringDecoder.unscramble(""))+
            (StringDecoder.unscramble(""))
            +depth
            +StringDecoder.unscramble("") +  width + prefix;
    }
  }

  /** name for a type code */
  public String getTokenName(int type) {
    // Starts from getLabel(), so codes not in the switch, such as 11 to 13 and 23, return the
    // label; 25 is listed so that it does not fall back to it.
    String short_name = getLabel();
    switch (type) {
    case 15:
      short_name = StringDecoder.unscramble("");
      break;
    case 16:
      short_name = StringDecoder.unscramble("");
      break;
    case 17:
      short_name = StringDecoder.unscramble("");
      break;
    case 21:
      short_name = StringDecoder.unscramble("");
      break;
    case 22:
      short_name = StringDecoder.unscramble("");
      break;
    case 1:
      short_name = StringDecoder.unscramble("");
      break;
    case 5:
      short_name = StringDecoder.unscramble("");
      break;
    case 25:
      short_name = "";
      break;
    }
    return short_name;
  }

  public IntegerOperation getTokenizer() {
    // Each call returns a new DivisionOperator.
    return new DivisionOperator();
  }

  /** diagnostic for a conversion from one type code to another */
  public Diagnostic compareValues(int self, int matched) {
    // Codes outside the switch get a plain note. Unlike convertType there is no strict flag: a
    // character target warns for integer sources and always errors for real ones.
    Diagnostic compare = Diagnostic.createNote();
    switch (self) {
    case 1:
      switch (matched) {
      case 1:
        compare = Diagnostic.createNote();
        break;
      case 5:
        compare = Diagnostic.createSyntaxError("");
        break;
      case 11:
      case 12:
      case 13:
        compare = Diagnostic.createSyntaxError("");
        break;
      case 15:
      case 16:
      case 17:
        compare = Diagnostic.createSyntaxError("");
        break;
      case 21:
      case 22:
      case 23:
        compare = Diagnostic.createSyntaxError("");
        break;
      }
      break;
    case 5:
      switch (matched) {
      case 1:
        compare = Diagnostic.createSyntaxError("");
        break;
      case 5:
        compare = Diagnostic.createNote();
        break;
      case 11:
      case 12:
      case 13:
        compare = Diagnostic.createSyntaxError("");
        break;
      case 15:
      case 16:
      case 17:
        compare = Diagnostic.createWarning(StringDecoder.unscramble(""));
        break;
      case 21:
      case 22:
      case 23:
        compare = Diagnostic.createSyntaxError("");
        break;
      }
      break;
    case 11:
    case 12:
    case 13:
      compare = Diagnostic.createSyntaxError("");
      break;
    case 15:
    case 16:
    case 17:
      switch (matched) {
      case 1:
        compare = Diagnostic.createSyntaxError("");
        break;
      case 5:
        // An integer target receiving a character gives a note with text, not an error.
        compare = Diagnostic.createNote("");
        break;
      case 11:
      case 12:
      case 13:
        compare = Diagnostic.createSyntaxError("");
        break;
      case 15:
      case 16:
      case 17:
        compare = Diagnostic.createNote();
        break;
      case 21:
      case 22:
      case 23:
        compare = Diagnostic.createSyntaxError("");
        break;
      }
      break;
    case 21:
    case 22:
    case 23:
      switch (matched) {
      case 1:
        compare = Diagnostic.createSyntaxError("");
        break;
      case 5:
        // Real targets accept character and integer sources with a note, and real sources with a
        // plain note.
        compare = Diagnostic.createNote(StringDecoder.unscramble(""));
        break;
      case 11:
      case 12:
      case 13:
        compare = Diagnostic.createSyntaxError("");
        break;
      case 15:
      case 16:
      case 17:
        compare = Diagnostic.createNote("");
        break;
      case 21:
      case 22:
      case 23:
        compare = Diagnostic.createNote();
        break;
      }
      break;
    }
    return compare;
  }

  /** replaces each marked token by the word list entry of its number */
  public String normalize(String q) {
    String result = "";
    q = q.trim();
    boolean did_string = false;
    // Each pass removes the word just read from the front of q, so the loop relies on wordAt
    // returning a non-empty word while q is non-empty.
    while (q.length() > 0) {
      String parse = StringUtils.wordAt(q, 0);
      q = q.substring(parse.length()).trim();
      // Words with either mark are looked up by number; the opening text is added only before the
      // first such word, e.g. two marked words give one opening followed by two entries.
      if (parse.startsWith(StringDecoder.unscramble("")) || parse.startsWith(StringDecoder.unscramble(""))) {
        if (!did_string) {
          result += StringDecoder.unscramble("");
          did_string = true;
        }
        int index = StringUtils.parseIndex(parse);
        // The index comes from parseLeadingInt through StringUtils.parseIndex and selects an entry
        // from one fixed word list.
        String lit = WordLists.getWordAt(StringDecoder.unscramble(""), index);
        result += lit + StringDecoder.unscramble("");
      }
      else if (parse.trim().equals("")) {
        result += StringDecoder.unscramble("");
      }
    }
    return result;
  }

  public String quoteLiteral(String value) {
    // Returns the same fixed text for any argument.
    return StringDecoder.unscramble("");
  }
}
