/*
 * Checked exception that carries only a message string.
 */
package org.garlavio.errors;

public class ValidationException extends Exception
{
  public ValidationException( String s )
  {
    super( s );
  }
  public static void main(String[] args) {
	  }
}
