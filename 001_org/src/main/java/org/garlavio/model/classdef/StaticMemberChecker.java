/*
 * Variant of MemberChecker whose error lookup reads its own twelve syntax-error messages and whose
 * class level is 3 instead of 1. The messages are ordered to match the inherited *_INDEX
 * constants. Its getName and getLevel overrides already apply inside the superclass constructor,
 * which calls them virtually, so init parses members at level 3.
 */
package org.garlavio.model.classdef;

import org.garlavio.lookup.ContextNode;
import org.garlavio.lookup.NameRegistry;
import org.garlavio.lookup.WordList;

import unnamed.StringDecoder;

/**
 * Member checker with its own set of syntax error messages.
 */
public class StaticMemberChecker extends MemberChecker {
  public static final String ERR_VAR_NOT_STATIC_IN_STATIC_FUNC = "Syntax Error: The variable is not a static member of the class and cannot be accessed in a static function";
  public static final String ERR_FUNC_STATIC_WITH_OBJECT = "Syntax Error: The function is a static member of the class and cannot be called with respect to an object of the class";
  public static final String ERR_FUNC_PROTECTED = "Syntax Error: The function is protected in the class and cannot be called";
  /**
   * Position i holds the message for index constant i: 0 is variable-not-member, 6 is
   * variable-not-static-in-static-function and 11 is assigning to a class definition. The string
   * constants around it repeat single entries.
   */
  public static final String[] symbols = {
    "Syntax Error: The variable is not a member of the class",
    "Syntax Error: The function is not a member of the class",
    "Syntax Error: The variable is protected in the class and cannot be accessed",
    "Syntax Error: The variable is private in the class and cannot be accessed",
    "Syntax Error: The function is protected in the class and cannot be called",
    "Syntax Error: The function is private in the class and cannot be called",
    "Syntax Error: The variable is not a static member of the class and cannot be accessed in a static function",
    "Syntax Error: The variable is not a static member of the class and cannot be accessed with respect to the class",
    "Syntax Error: The function is not a static member of the class and cannot be called in a static function",
    "Syntax Error: The function is not a static member of the class and cannot be accessed with respect to the class",
    "Syntax Error: The function is a static member of the class and cannot be called with respect to an object of the class",
    "Syntax Error: Cannot assign to a class definition, must declare an object first"
  };
  public static final String ERR_VAR_NOT_MEMBER = "Syntax Error: The variable is not a member of the class";
  public static final String ERR_ASSIGN_CLASS_DEF = "Syntax Error: Cannot assign to a class definition, must declare an object first";
  public static final String ERR_VAR_PRIVATE = "Syntax Error: The variable is private in the class and cannot be accessed";
  public static final String ERR_FUNC_NOT_STATIC_IN_STATIC_FUNC = "Syntax Error: The function is not a static member of the class and cannot be called in a static function";
  public static final String ERR_FUNC_PRIVATE = "Syntax Error: The function is private in the class and cannot be called";
  public static final String ERR_FUNC_NOT_MEMBER = "Syntax Error: The function is not a member of the class";
  public static final String ERR_FUNC_NOT_STATIC_ACCESS_CLASS = "Syntax Error: The function is not a static member of the class and cannot be accessed with respect to the class";
  public static final String ERR_VAR_NOT_STATIC_ACCESS_CLASS = "Syntax Error: The variable is not a static member of the class and cannot be accessed with respect to the class";
  public static final String ERR_VAR_PROTECTED = "Syntax Error: The variable is protected in the class and cannot be accessed";

  protected int getLevel() {
    // Called by MemberChecker's init before this constructor body runs, so it must not depend on
    // instance fields of this class.
    return 3;
  }

  public String title() {
    return StringDecoder.xorDecode("");
  }

  public String[] getBoundX() {
    // Returns this class's table; the inherited getSymbols returns MemberChecker's.
    return symbols;
  }

  public String toDisplayString() {
    return new StringBuffer(StringDecoder.xorDecode("")).append(WordList.indexOfWord(StringDecoder.xorDecode(""), text)).append(">").toString();
  }

  public String getName() {
    return StringDecoder.xorDecode("");
  }

  public String getKind() {
    return StringDecoder.xorDecode("");
  }

  /**
   * Create a static member checker
   *
   * @param text   String
   * @param node   ContextNode
   * @param tracker NameRegistry
   */
  public StaticMemberChecker(String text, ContextNode node, NameRegistry tracker) {
    super(text, node, tracker);
  }

  public String getErrorMessage(int code) {
    // Needed because static fields are hidden, not overridden: without this override the inherited
    // method would read MemberChecker.symbols. Codes outside 0..11 throw
    // ArrayIndexOutOfBoundsException.
    return symbols[code];
  }
}
