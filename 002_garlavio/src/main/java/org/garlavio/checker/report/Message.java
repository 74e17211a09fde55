package org.garlavio.checker.report;

import org.garlavio.console.program.Component2;

/**
 *Message: a text associated with a position.
 */
public class Message extends Component2
{
protected int    position = -1;
protected String text     = "";

 /**
  * normalize: applies a fixed series of replacements to the text.
  *@param text
  *@return
  */
 public static String normalize(String text)
          {
   text = text.replaceAll(unnamed.StringDecoder.unscramble(""),
                          unnamed.StringDecoder.unscramble(""));
   text = text.replaceAll(unnamed.StringDecoder.unscramble(""),
                          unnamed.StringDecoder.unscramble(""));
   text = text.replaceAll(unnamed.StringDecoder.unscramble(""),
                          unnamed.StringDecoder.unscramble(""));
   text = text.replaceAll(unnamed.StringDecoder.unscramble(""),
                          unnamed.StringDecoder.unscramble(""));
   text = text.replaceAll(unnamed.StringDecoder.unscramble(""),
                          unnamed.StringDecoder.unscramble(""));

              return text;
 }

/**
 * setPosition: sets the position.
 *@param  pos
 */
 public void setPosition(int pos)
 {
   position = pos;
 }


/**
 *getText:retrieves the text in this message.
 *@return
 *@default_post_condition <br>
 * this == \old(this) <br>
 *@concurrency sequential <br>
 **/
 public String getText()
 {
   return new String(text);
 }


 /**
  * Message: default constructor
  *@post_condition
  * position == -1 <br>
  * text == "" <br>
  *@concurrency all <br>
  */
 public Message()
 {
 }


/**
 * Message: creates a Message object initialized to the
 * argument position and text.
 *
 *@param pos
 *@param txt
 *@precondition
 * unspecified
 *@post_condition
 * position = \old(pos) <br>
 * text = \old(txt) <br>
 * kind == 3 <br>
 *@concurrency all <br>
 */
 public Message(int pos,
               String txt)
 {
   position = pos;
   text     = new String (txt);
   kind = 3;
 }


/**
 * setText: Initializes this message to the argument text.
 *
 *@param txt
 *@precondition
 * unspecified
 *@post_condition
 * text = \old(txt) <br>
 *@concurrency sequential <br>
 */
 public void setText(String txt)
 {
   text     = new String (txt);
 }


/**
 * print: writes the position and text to standard output.
 *
 */
public void print( )
{
  System.out.println( unnamed.StringDecoder.unscramble("")+position+unnamed.StringDecoder.unscramble("")+text );
}


/**
 * getPosition: Retrieves the position information associated with this message
 *
 *@return
 *@default_post_condition <br>
 * \result == \old(position) <br>
 *@concurrency sequential <br>
 */
 public int getPosition( )
 {
   return position;
 }


/**
 * toString: returns the text of this message
 *
 *@return
 *@default_post_condition <br>
 * \result == text<br>
 *@concurrency sequential <br>
 */
 public String toString()
 {
   return new String( text );
 }


} // End of Message
