/*
 * Holds a text together with an integer kind, where the kind is stored in the inherited
 * ExerciseItem field. Kind -1 and empty text together make up the blank NONE value. Two
 * comparisons exist, and both reject differing kinds first: isSameAs ignores surrounding
 * whitespace in the text, while isEqualTo compares it exactly. toString, print and the debug
 * output in the comparisons format the pair for console display.
 */
package org.garlavio.report.message;

import org.garlavio.config.SessionSettings;
import org.garlavio.core.items.ExerciseItem;

import unnamed.StringDecoder;

/**
 * A message with a text and an integer type.
 */
public class Message extends ExerciseItem {

	/**
	 * The text is kept here, while the kind lives in the superclass field that every method reads
	 * through super.kind.
	 */
	private String text;
	
	/**
	 * Blank message text.
	 */
  public static final String EMPTY="";

	/**
	 * Message with empty text and type -1.
	 */
  public static final Message NONE =
		new Message(EMPTY,-1);
	
	public Message(String newText, int newK) { 
    text = newText;
    super.kind = newK;
  }
  
  /**
   * Either condition alone is enough: text equal to EMPTY with any kind, or kind -1 with any text,
   * counts as blank. NONE and the no-argument constructor produce both.
   */
  public boolean isBlank() { 
    boolean result = false;
    if (text.equals(EMPTY) || super.kind == -1) { 
      result = true;
    } 
    return result;
  }

  public static void main(String[] args) {
  }

  /**
   * Kinds must match before the text is looked at. Texts are then compared after trim, so "Total "
   * and "Total" of kind 2 count as the same, whereas isEqualTo would reject them.
   */
  public boolean isSameAs(Message entry) { 
    boolean result;
    // Trace output only, printed when the session debug flag is set; it does not affect the
    // result.
    if (SessionSettings.debugMode) {
      System.out.println(StringDecoder.xorDecode("") + toString() + StringDecoder.xorDecode("") + entry.toString());
    } 
    if (super.kind != entry.kind) { 
      result = false;
    } else { 
      result = text.trim().equals(entry.text.trim());
    } 
    return result;
  }

  public String toString() {
    String returnValue;
    
    // Kind -1 is shown as the bare text, so NONE prints as EMPTY; any other kind is appended after
    // a separator.
    if (-1 == super.kind) {
      returnValue = text;
    } else {
      returnValue = text + StringDecoder.xorDecode("") + super.kind;
    }
    
    return returnValue;
  }
  
  public String getText() { 
		return text;
  }	
  
  /**
   * Returns the superclass clone cast to Message, with the text reference shared between the copy
   * and the original. An InternalError from that call is printed and replaced by a new one.
   */
  public Object clone() { 
    try { 
			Message rval = (Message)super.clone();
			return(rval);
		} catch (InternalError e) { 
			System.out.println(e);
			throw new InternalError(StringDecoder.xorDecode(""));
		}
  }

  public void print() { 
    System.out.println(text + StringDecoder.xorDecode("") + super.kind);
  }

  /**
   * Gives the same state as NONE, empty text and kind -1, so isBlank returns true.
   */
  public Message() {
		this.text = EMPTY;
    super.kind = -1;
  }

  public void setText(String newText) { 
		text = newText;
  }

  /** The line (page) number the message belongs to. */
  public void setKind(int newK) { 
		super.kind = newK;
  }

  /**
   * Exact counterpart of isSameAs: the same kind is required, then the texts are compared with
   * equals, whitespace included.
   */
  public boolean isEqualTo(Message entry) { 
    boolean result;
    if (SessionSettings.debugMode) {
      System.out.println(StringDecoder.xorDecode("") + 
          toString() + StringDecoder.xorDecode("") + entry.toString());
    } 
    if (super.kind != entry.kind) { 
      result = false;
    } else { 
      result = text.equals(entry.text);
    } 
    return result;
  }
}
