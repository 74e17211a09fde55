/*
 * Holds a text paired with the inherited index field, where an empty text or index -1 counts as
 * blank; matches compares the index first and then exact text, while matchesTrimmed ignores
 * surrounding whitespace.
 */
package org.garlavio.checker.symbol;

import org.garlavio.config.TutorSettings;
import org.garlavio.core.answer.Answer;

/**
 * A text with an index.
 *
 */
 public class Symbol extends Answer
 {
  public static final  String EMPTY_TEXT="";
  /**
   * Shared blank instance built with the empty text and index -1, so isBlank returns true for it.
   */
  public static final  Symbol EMPTY = new Symbol(EMPTY_TEXT,-1);



 private String text;

 /**
   * Creates a new <code>Symbol</code> instance.
   *
   * @param text
   * @param subscript
   */

  public Symbol( String text, int subscript )
  {
    this.text=text;
    index=subscript;
  }


   public boolean isBlank()
        {
    // Either condition alone is enough, so a Symbol with text but index -1 is still blank.
    if (text.equals(EMPTY_TEXT) || index==-1) return true;
    return false;
  }

 public Object clone()
 {
   try{
    Symbol x= (Symbol)super.clone();
      return x;
   }
   catch(InternalError err) {
   		System.out.println( err);
   		throw new InternalError( unnamed.StringDecoder.unscramble("") );
   }
 }

 /**
  * getText: returns the string attributed to this instance.
  *@return
  */
  public String getText()
  {
    return text; 
  }

  public Symbol()
  {
    text=EMPTY_TEXT;
    index=-1; 
  }

  public static void main (String [ ] vt)
  {
  }


  public String toString()
  {
    // An index of -1 is left out of the printed form.
    if (-1 == index) return text;
    else return text+unnamed.StringDecoder.unscramble("")+index;
  }




  public boolean matchesTrimmed(Symbol token)
   {
   if (TutorSettings.debugMode) {
     System.out.println(unnamed.StringDecoder.unscramble("")+  toString()+unnamed.StringDecoder.unscramble("")+token.toString());
   }

   if ( index!=token.index) return false;
   // Example: " a " and "a" with the same index match here but not in matches.
   if ( text.trim().equals(token.text.trim()))   return true;
   else return false;
  }

   public void print( )
  {
    System.out.println( text+unnamed.StringDecoder.unscramble("")+index );
  }



  public void setText( String text)
       {
 this.text = text;
 }

  /**
   * Writes the same index field that matches and isBlank compare.
   */
  public void setScore(int score)
  {
    index = score;
  }




  public boolean matches(Symbol token)
 {
   if (TutorSettings.debugMode) {
     System.out.println(unnamed.StringDecoder.unscramble("")+  toString()+unnamed.StringDecoder.unscramble("")+token.toString());
   }

   if (index!=token.index) return false;
   if ( text.equals(token.text))   return true;
   else return false; 
 }

  

 


}
