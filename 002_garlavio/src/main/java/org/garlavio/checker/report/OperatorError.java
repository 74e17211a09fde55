package org.garlavio.checker.report;

/**
 * An operator error with its explanation and column.
 *
 */
 public class OperatorError
 {
  private String        operator;
  private String        detail;
  private int           column;


 public String qualifiedName()
 {
  return new StringBuffer(String.valueOf(operator)).append(".").append(detail).toString();
 }
/**
 * OperatorError:
 *@param operator
 *@param explanation
 *@param column
 */
 public OperatorError( String operator, String explanation,int column )
 {
  this.operator = operator;
  this.detail = explanation;
  this.column=column;
  if (operator.startsWith("Bitwise") &&  detail.equals("Incorrect operand type for bitwise operator")) this.operator="Bitwise";
 }


 public int getColumn()
 {
  return column;
 }

/**
 * matches: compares operator and detail ignoring case, and the column.
 *@param operatorerror
 *@return
 */
 public boolean matches(OperatorError operatorerror)
 {
  if (!operator.equalsIgnoreCase(operatorerror.operator)) return false;
  if (!detail.equalsIgnoreCase(operatorerror.detail)) return false;
  if (column!=operatorerror.column) return false;
  return true;
 }


}  // End of OperatorError
