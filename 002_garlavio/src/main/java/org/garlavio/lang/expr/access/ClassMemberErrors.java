/*
 * Supplies the fixed syntax-error messages reported for invalid use of class members, as a
 * BoardView whose values are those messages. MESSAGES holds them in a fixed order, reached by
 * index through getMessage or whole through getValues. The named constants repeat the same texts
 * for direct use. The kind, label and description methods give the view its identity, and the
 * description embeds the list index of this view's name.
 */
package org.garlavio.lang.expr.access;

import org.garlavio.core.source.Question;
import org.garlavio.core.ui.Scope;
import org.garlavio.core.ui.ValuePool;
import org.garlavio.core.ui.WordLists;

import unnamed.StringDecoder;

public class ClassMemberErrors extends BoardView {
  
  public static final String PROTECTED_FUNCTION = "Syntax Error: The function is protected in the class and cannot be called";
  /**
   * Index order: 0 variable not a member, 1 function not a member, 2 and 3 protected and private
   * variable, 4 and 5 protected and private function. Then 6 and 7 cover a non-static variable
   * used in a static function and through the class, 8 and 9 the same cases for functions, 10 a
   * static function called on an object, and 11 assignment to a class definition.
   */
  public static final String MESSAGES[] = {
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
  public static final String NOT_MEMBER_FUNCTION = "Syntax Error: The function is not a member of the class";
  public static final String PROTECTED_VARIABLE = "Syntax Error: The variable is protected in the class and cannot be accessed";
  public static final String PRIVATE_VARIABLE = "Syntax Error: The variable is private in the class and cannot be accessed";
  public static final String NON_STATIC_FUNCTION_ON_CLASS = "Syntax Error: The function is not a static member of the class and cannot be accessed with respect to the class";
  public static final String NOT_MEMBER_VARIABLE = "Syntax Error: The variable is not a member of the class";
  public static final String NON_STATIC_VARIABLE_IN_STATIC_FUNCTION = "Syntax Error: The variable is not a static member of the class and cannot be accessed in a static function";
  public static final String STATIC_FUNCTION_ON_OBJECT = "Syntax Error: The function is a static member of the class and cannot be called with respect to an object of the class";
  public static final String NON_STATIC_VARIABLE_ON_CLASS = "Syntax Error: The variable is not a static member of the class and cannot be accessed with respect to the class";
  public static final String PRIVATE_FUNCTION = "Syntax Error: The function is private in the class and cannot be called";
  public static final String ASSIGN_TO_CLASS_DEFINITION = "Syntax Error: Cannot assign to a class definition, must declare an object first";
  public static final String NON_STATIC_FUNCTION_IN_STATIC_FUNCTION = "Syntax Error: The function is not a static member of the class and cannot be called in a static function";

  protected int getBaseLevel() {
    return 3;
  }

  public String getLabel2() {
    return StringDecoder.unscramble("");
  }

  public String getKind2() {
    return StringDecoder.unscramble("");
  }

  public String getKind() {
    return StringDecoder.unscramble("");
  }

  /**
   * n must lie from 0 to 11; any other value throws ArrayIndexOutOfBoundsException.
   */
  public String getMessage(int n) {
    return MESSAGES[n];
  }

  /**
   * Returns the shared array itself, so a caller that writes into it changes the messages for
   * every user.
   */
  public String[] getValues() {
    return MESSAGES;
  }

  /**
   * Appends the result of indexOfInList for this view's name to a prefix, followed by a closing
   * ">".
   */
  public String getDescription() {
    return StringDecoder.unscramble("")+
        WordLists.indexOfInList(StringDecoder.unscramble(""), name)+
        "" +
        ">";
  }

  /**
   * Passes all three arguments straight to BoardView.
   */
  public ClassMemberErrors(String name, Scope scope, ValuePool pool) {
    super(name, scope, pool);
  }

}
