/*
 * Describes a diagnostic by category, message and column, and decides whether two describe the
 * same problem. matches ignores case in the two strings and needs equal columns. toKey joins
 * category and message only, so diagnostics at different columns share a key.
 */
package org.garlavio.ui.render;

public class Diagnostic {

  private String category;
  private String message;
  private int column;
  
  public boolean matches(Diagnostic compileMessage) {
    if (!category.equalsIgnoreCase(compileMessage.category)) {
      return false;
    } 
    if (!message.equalsIgnoreCase(compileMessage.message)) {
      return false;
    } 
    if (column != compileMessage.column) {
      return false;
    }
    return true;
  }

  public Diagnostic(String type, String description, int column) {
    this.category = type;
    this.message = description;
    this.column = column;
    // Folds any category starting with Bitwise to plain Bitwise for this operand-type message, so
    // such diagnostics compare equal and share a key whatever the variant.
    if (category.startsWith("Bitwise") && message.equals("Incorrect operand type for bitwise operator")) {
      category = "Bitwise";
    } 
  }

  public String toKey() {
    return category + "." + message;
  }

  public int getColumn() { return column; }
}
