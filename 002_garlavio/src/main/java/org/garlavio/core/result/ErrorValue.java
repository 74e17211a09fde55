/*
 * Value that carries an error token as its text, "error" unless another token is given, plus a
 * separate human-readable message; answers match it by token only, ignoring case and surrounding
 * spaces.
 */
package org.garlavio.core.result;

public class ErrorValue extends Value
   implements Cloneable
{
   public static final int TYPE_CODE = 25;
   public static final String ERROR_TOKEN = "error";
   protected String message;
   public static final String OUT_OF_BOUNDS_TOKEN = ("out of bounds");
   public static final String UNASSIGNED_TOKEN = ("unassigned");

   public Object clone()
   {
      ErrorValue value = (ErrorValue)super.clone();
      return value;
   }

   public String getMessage()
   {
      return message;
   }

   public ErrorValue(String errorMessage)
   {
      super(("error"), 25);
      message = errorMessage;
   }

   public ErrorValue(String token, String errorMessage)
   {
      super(token, 25);
      message = errorMessage;
   }

   public boolean equalsTrimmed(String proposedAnswer)
   {
      // Only the token is compared, so " ERROR " matches a default error whatever its message; a
      // null answer throws on trim.
      String s1 = text.trim();
      String s2 = proposedAnswer.trim();
      if(s1.equalsIgnoreCase(s2))
         return true;
      else
         return false;
   }
}
