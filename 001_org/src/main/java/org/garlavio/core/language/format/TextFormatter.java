package org.garlavio.core.language.format;

import java.lang.reflect.Array;
import java.util.Vector;

import org.garlavio.format.BaseLexer;
import org.garlavio.codegen.node.ProgramParser;
import org.garlavio.datatype.CharValue;
import org.garlavio.datatype.Conversion;
import org.garlavio.datatype.DataValue;
import org.garlavio.datatype.DoubleValue2;
import org.garlavio.datatype.ErrorValue;
import org.garlavio.datatype.FloatValue;
import org.garlavio.datatype.IntegerValue;
import org.garlavio.datatype.LogicalValue;
import org.garlavio.datatype.NarrowIntegerValue;
import org.garlavio.datatype.WideIntegerValue;
import org.garlavio.lookup.ContextNode;
import org.garlavio.lookup.NameRegistry;
import org.garlavio.lookup.WordList;
import org.garlavio.codegen.TreeNode;
import org.garlavio.tape.TapeReader;
import org.garlavio.tree.format.ModuloOperatorBase;
import org.garlavio.tree.format.RealModuloOperator;
import org.garlavio.expression.operators.VariableOperand;
import org.garlavio.parser.Exercise;
import org.garlavio.parser.RuleParser;

import unnamed.StringDecoder;

public class TextFormatter extends BaseLexer {

  private final static String[] prefixes = {
      StringDecoder.xorDecode(""),
      StringDecoder.xorDecode(""),
      StringDecoder.xorDecode(""),
      StringDecoder.xorDecode(""),
      StringDecoder.xorDecode(""),
      StringDecoder.xorDecode("")
  };

  private static String literals[] = {
      StringDecoder.xorDecode(""),
      StringDecoder.xorDecode(""),
      StringDecoder.xorDecode(""),
      StringDecoder.xorDecode(""),
      StringDecoder.xorDecode(""),
      StringDecoder.xorDecode(""),
      StringDecoder.xorDecode(""),
      StringDecoder.xorDecode(""),
      StringDecoder.xorDecode(""),
      StringDecoder.xorDecode(""),
      StringDecoder.xorDecode(""),
      "",
      "",
      StringDecoder.xorDecode(""),
      "",
      StringDecoder.xorDecode(""),
      StringDecoder.xorDecode(""),
      StringDecoder.xorDecode(""),
      StringDecoder.xorDecode(""),
      StringDecoder.xorDecode(""),
      StringDecoder.xorDecode(""),
      StringDecoder.xorDecode(""),
      StringDecoder.xorDecode(""),
      StringDecoder.xorDecode(""),
      StringDecoder.xorDecode(""),
      StringDecoder.xorDecode(""),
      StringDecoder.xorDecode(""),
      StringDecoder.xorDecode(""),
      StringDecoder.xorDecode(""),
      StringDecoder.xorDecode(""),
      StringDecoder.xorDecode(""),
      StringDecoder.xorDecode(""),
      StringDecoder.xorDecode(""),
      StringDecoder.xorDecode(""),
      StringDecoder.xorDecode(""),
      StringDecoder.xorDecode(""),
      StringDecoder.xorDecode(""),
      StringDecoder.xorDecode(""),
      StringDecoder.xorDecode(""),
      StringDecoder.xorDecode(""),
      StringDecoder.xorDecode(""),
      StringDecoder.xorDecode(""),
      StringDecoder.xorDecode(""),
      StringDecoder.xorDecode(""),
      StringDecoder.xorDecode(""),
      StringDecoder.xorDecode(""),
      "",
      StringDecoder.xorDecode(""),
      StringDecoder.xorDecode("")
  };
  public static final boolean DEBUG = false;

  /**
   * isIdentifierChar
   * @param c char
   * @return boolean
   */
  public boolean isIdentifierChar(char c) {
    // '$' is accepted in addition to what the base lexer accepts
    if (c == '$')
      return true;
    return super.isIdentifierChar(c);
  }

  /**
   * classify
   * map a keyword to a type code
   * (1 logical, 5 char, 15/16/17 integers, 21 float, 22 double, 25 error)
   * @param asKeyword String
   * @return int
   */
  public int classify(String asKeyword) {
    if (asKeyword.equals(StringDecoder.xorDecode("")))
      return 15;
    else if (asKeyword.equals(StringDecoder.xorDecode("")))
      return 16;
    else if (asKeyword.equals(StringDecoder.xorDecode("")))
      return 17;
    else if (asKeyword.equals(StringDecoder.xorDecode("")))
      return 21;
    else if (asKeyword.equals(StringDecoder.xorDecode("")))
      return 22;
    else if (asKeyword.equals(StringDecoder.xorDecode("")))
      return 1;
    else if (asKeyword.equals(StringDecoder.xorDecode("")))
      return 5;
    else
      return 25;
  }

  /**
   * getTerminator
   * @return String
   */
  public String getTerminator() {
    return StringDecoder.xorDecode("");
  }

  /**
   * getModifiers
   * the inherited modifiers plus an empty entry
   * @return Vector
   */
  public Vector getModifiers() {
    Vector modifiers = super.getModifiers();
    modifiers.addElement("");
    return modifiers;
  }

  /**
   * normalize
   * apply two fixed replacements to a string
   * @param test String
   * @return String
   */
  public String normalize(String test) {
    return test.replaceAll(StringDecoder.xorDecode(""), StringDecoder.xorDecode("")).
        replaceAll(StringDecoder.xorDecode(""), StringDecoder.xorDecode(""));
  }

  /**
   * isOk
   * @return boolean always false
   */
  public boolean isOk() {
    return false;
  }

  /**
   * createError
   * default value for a type code, an error value for unknown codes
   * @param position int
   * @return DataValue
   */
  protected DataValue createError(int position) {
    DataValue error = new ErrorValue("", "");
    switch (position) {
    case 1:
      error = new LogicalValue(false);
      break;
    case 5:
      error = new CharValue((char)0);
      break;
    case 15:
      error = new NarrowIntegerValue(0);
      break;
    case 16:
      error = new IntegerValue(0);
      break;
    case 17:
      error = new WideIntegerValue(0);
      break;
    case 21:
      error = new FloatValue(0.0F);
      break;
    case 22:
      error = new DoubleValue2(0.0);
      break;
    }
    return error;
  }

  /**
   * createEmpty
   * create a program block for an exercise
   * @param parser ContextNode
   * @param registry NameRegistry
   * @param file Exercise
   * @return ProgramParser
   */
  public ProgramParser createEmpty(ContextNode parser, NameRegistry
                                   registry, Exercise file) {
    return new ProgramParser(parser, registry, file.resolvePath());
  }

  /**
   * prefixWith
   * put fixed text around the first string; the second is not used
   * @param front String
   * @param quoted String
   * @return String
   */
  public String prefixWith(String front, String quoted) {
    StringBuffer with = new StringBuffer(StringDecoder.xorDecode(""));
    with.append(front).append(StringDecoder.xorDecode(""));
    return with.toString();
  }

  /**
   * describeItem
   * describe a node together with its source, depending on the node's type code
   * @param source TapeReader
   * @param node TreeNode
   * @return String
   */
  public String describeItem(TapeReader source, TreeNode node) {
    String already = node.getText() + StringDecoder.xorDecode("");
    String with = "";
    switch (node.getSymbolIndex()) {
    case 1:
      with = (already + StringDecoder.xorDecode("")
              + source.getSource() + StringDecoder.xorDecode(""));
      break;
    case 11:
    case 15:
      with = (already + StringDecoder.xorDecode("")
              + source.getSource() + StringDecoder.xorDecode(""));
      break;
    case 12:
    case 16:
      with = (already + StringDecoder.xorDecode("")
              + source.getSource() + StringDecoder.xorDecode(""));
      break;
    case 13:
    case 17:
      with = (already + StringDecoder.xorDecode("")
              + source.getSource() + StringDecoder.xorDecode(""));
      break;
    case 21:
      with = (already + StringDecoder.xorDecode("")
              + source.getSource() + StringDecoder.xorDecode(""));
      break;
    case 22:
    case 23:
      with = (already + StringDecoder.xorDecode("")
              + source.getSource() + StringDecoder.xorDecode(""));
      break;
    default:
      with = (already + StringDecoder.xorDecode("")
              + source.getSource() + StringDecoder.xorDecode(""));
      break;
    }
    return with;
  }

  /**
   * getReservedList
   * the inherited reserved list plus two empty entries
   * @return Vector
   */
  public Vector getReservedList() {
    Vector reserved = super.getReservedList();
    reserved.addElement("");
    reserved.addElement("");
    return reserved;
  }

  /**
   * hasError
   * @return boolean always true
   */
  public boolean hasError() {
    return true;
  }

  /**
   * isKeyword
   * check a string against three fixed words
   * @param string String
   * @return boolean
   */
  public boolean isKeyword(String string) {
    if (string.equals(StringDecoder.xorDecode("")) ||
        string.equals(StringDecoder.xorDecode("")) ||
        string.equals(StringDecoder.xorDecode("")))
      return true;
    else
      return false;
  }

  /**
   * assemble
   * join type, stripped body and quote; optionally add params, or type and
   * the original body when params are empty
   * @param type String
   * @param quote String
   * @param body String
   * @param params String
   * @param params_present boolean
   * @return String
   */
  private String assemble(String type, String quote,
                          String body, String params, boolean params_present) {
    String assembled = type;
    String stripped = body.replaceAll(StringDecoder.xorDecode(""), "");
    assembled += (StringDecoder.xorDecode("") + stripped +
                  StringDecoder.xorDecode("") + quote);
    if (params_present) {
      if (!params.equals(""))
        assembled += (StringDecoder.xorDecode("") + params);
      else
        assembled += (StringDecoder.xorDecode("") + type + body);
    }
    assembled += "";
    return assembled;
  }

  /**
   * addStandardNames
   * add two fixed names to a list
   * @param to Vector
   */
  public void addStandardNames(Vector to) {
    to.addElement(StringDecoder.xorDecode(""));
    to.addElement(StringDecoder.xorDecode(""));
  }

  /**
   * resolve
   * apply two fixed replacements to a string
   * @param blocks String
   * @return String
   */
  public String resolve(String blocks) {
    return blocks.replaceAll(StringDecoder.xorDecode(""), StringDecoder.xorDecode("")).
        replaceAll(StringDecoder.xorDecode(""), StringDecoder.xorDecode(""));
  }

  /**
   * isValid
   * check a string against two fixed words
   * @param replacement String
   * @return boolean
   */
  public boolean isValid(String replacement) {
    if (replacement.equals(StringDecoder.xorDecode("")) ||
        replacement.equals(StringDecoder.xorDecode("")))
      return true;
    return false;
  }

  /**
   * convertType
   * convert a value to the type of a variable, or return an error value
   * when the types do not allow it
   * @param s VariableOperand
   * @param value DataValue
   * @param strict boolean
   * @return DataValue
   */
  public DataValue convertType(VariableOperand s, DataValue value, boolean
                               strict) {
    int type = s.getValueOperand().getSymbolIndex();
    int val = value.getPrecision();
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
      String sindex = s.getValueOperand().getSymbol();
      return DataValue.createLocalized(value.getText(),
                                       sindex);
    }
    else
      return new ErrorValue(error);
  }

  /**
   * formatToken
   * build a string from the given parts in one of several forms
   * @param level String
   * @param value String
   * @param depth String
   * @param width String
   * @param prefix String
   * @param stringIndex int
   * @return String
   */
  public String formatToken(String level, String value, String depth, String width,
                                String prefix, int stringIndex) {
    switch (stringIndex) {
      case 2:
        return (level + StringDecoder.xorDecode("")+width + prefix);
      case 3:
        return (level + StringDecoder.xorDecode("")+StringDecoder.xorDecode(""));
      case 4:
        return (level + StringDecoder.xorDecode("")+depth +
                StringDecoder.xorDecode(""))  +width + prefix;
      case 0:
        return StringDecoder.xorDecode("");
      default:
        return (level + StringDecoder.xorDecode(""))+
            (StringDecoder.xorDecode(""))
            +depth
            +StringDecoder.xorDecode("") +  width + prefix;
    }
  }

  /**
   * nameOf
   * name for a type code
   * @param type int
   * @return String
   */
  public String nameOf(int type) {
    String short_name = getOpening();
    switch (type) {
    case 15:
      short_name = StringDecoder.xorDecode("");
      break;
    case 16:
      short_name = StringDecoder.xorDecode("");
      break;
    case 17:
      short_name = StringDecoder.xorDecode("");
      break;
    case 21:
      short_name = StringDecoder.xorDecode("");
      break;
    case 22:
      short_name = StringDecoder.xorDecode("");
      break;
    case 1:
      short_name = StringDecoder.xorDecode("");
      break;
    case 5:
      short_name = StringDecoder.xorDecode("");
      break;
    case 25:
      short_name = "";
      break;
    }
    return short_name;
  }

  /**
   * buildBareTerm
   * like buildTerm, but without the params part
   * @param beginning String
   * @param type String
   * @param found String
   * @param to_append String
   * @return String
   */
  public String buildBareTerm(String beginning, String type, String found,
                              String to_append) {
    return assemble(beginning, type, found, to_append, false);
  }

  public static void main(String[] args) {}


  /**
   * createState
   * @return ModuloOperatorBase
   */
  public ModuloOperatorBase createState() {
    return new RealModuloOperator();
  }

  /**
   * compareVersions
   * conversion result from one type code to another
   * @param self int
   * @param matched int
   * @return Conversion
   */
  public Conversion compareVersions(int self, int matched) {
    Conversion compare = Conversion.neutral();
    switch (self) {
    case 1:
      switch (matched) {
      case 1:
        compare = Conversion.neutral();
        break;
      case 5:
        compare = Conversion.error("");
        break;
      case 11:
      case 12:
      case 13:
        compare = Conversion.error("");
        break;
      case 15:
      case 16:
      case 17:
        compare = Conversion.error("");
        break;
      case 21:
      case 22:
      case 23:
        compare = Conversion.error("");
        break;
      }
      break;
    case 5:
      switch (matched) {
      case 1:
        compare = Conversion.error("");
        break;
      case 5:
        compare = Conversion.neutral();
        break;
      case 11:
      case 12:
      case 13:
        compare = Conversion.error("");
        break;
      case 15:
      case 16:
      case 17:
        compare = Conversion.success(StringDecoder.xorDecode(""));
        break;
      case 21:
      case 22:
      case 23:
        compare = Conversion.error("");
        break;
      }
      break;
    case 11:
    case 12:
    case 13:
      compare = Conversion.error("");
      break;
    case 15:
    case 16:
    case 17:
      switch (matched) {
      case 1:
        compare = Conversion.error("");
        break;
      case 5:
        compare = Conversion.neutralWithText("");
        break;
      case 11:
      case 12:
      case 13:
        compare = Conversion.error("");
        break;
      case 15:
      case 16:
      case 17:
        compare = Conversion.
            neutral();
        break;
      case 21:
      case 22:
      case 23:
        compare = Conversion.error("");
        break;
      }
      break;
    case 21:
    case 22:
    case 23:
      switch (matched) {
      case 1:
        compare = Conversion.error("");
        break;
      case 5:
        compare = Conversion.neutralWithText(StringDecoder.xorDecode(""));
        break;
      case 11:
      case 12:
      case 13:
        compare = Conversion.error("");
        break;
      case 15:
      case 16:
      case 17:
        compare = Conversion.neutralWithText("");
        break;
      case 21:
      case 22:
      case 23:
        compare = Conversion.neutral();
        break;
      }
      break;
    }
    return compare;
  }

  public String parseLiteral(String q) {
    String result = "";
    q = q.trim();
    boolean did_string = false;
    while (q.length() > 0) {
      String parse = RuleParser.readKeyword(q, 0);
      q = q.substring(parse.length()).trim();
      if (parse.startsWith(StringDecoder.xorDecode("")) || parse.startsWith(StringDecoder.xorDecode(""))) {
        if (!did_string) {
          result += StringDecoder.xorDecode("");
          did_string = true;
        }
        int
            index = RuleParser.parseLeadingInt(parse);
        String lit = WordList.getWordAt(StringDecoder.xorDecode(""), index);
        result += lit + StringDecoder.xorDecode("");
      }
      else if (parse.trim().equals("")) {
        result += StringDecoder.xorDecode("");
      }
    }
    return result;

  }

  public String buildTerm(String beginning, String type, String found,
                          String to_append) {
    return assemble(beginning, type, found, to_append, true);
  }

  /**
   * wrapText
   * @param value String
   * @return String
   */
  public String wrapText(String value) {
    return StringDecoder.xorDecode("");
  }

  public String[] normalizeAll(String types[]) {
    int size = Array.getLength(types);
    for (int i = 0; i < size; i++)
      types[i] = resolve(types[i]);
    return types;
  }

  /**
   * isIdentifierStart
   * @param c char
   * @return boolean
   */
  public boolean isIdentifierStart(char c) {
    // identifiers can start with a $ mark
    if (c == '$')
      return true;
    return super.isIdentifierStart(c);
  }

  public TextFormatter() {
    super(literals, prefixes);
  }

  public String joinThree(String type,
                            String to_append, String quote) {
   String result = type;
   if (quote.equalsIgnoreCase(StringDecoder.xorDecode(""))) {
     result = (StringDecoder.xorDecode("") + to_append + StringDecoder.xorDecode(""));
   } else {
     result += StringDecoder.xorDecode("") + to_append + StringDecoder.xorDecode("");
   }
   return result;
 }


}
