/*
 * Extends Message with an integer progress state that starts at 0 in both constructors. markDone
 * sets it to 1 and markFailed sets it to 3. isDone is true only for 1, so a failed item is not
 * done.
 */
package org.garlavio.report.message;

import unnamed.StringDecoder;

public class Progress extends Message {
	
	private int state;

	public Progress() { 
    super();
    state = 0;
	}

	public Progress(String aText, int aK) { 
    super(aText,aK);
    state = 0;
	}

	public void markDone() { state = 1; } 

	public void markFailed() { state = 3; } 

	public int getState() { return state; } 

	public static void main(String[] args) {
	}

  /**
   * Casts the inherited clone to Progress; an InternalError is handled as in Message.clone.
   */
  public Object clone() { 
    try { 
			Progress rval = (Progress)super.clone();
			return(rval);
		} catch (InternalError e) { 
			System.out.println(e);
			throw new InternalError(StringDecoder.xorDecode(""));
		}
  }

	public boolean isDone() { 
    boolean result = false;
    if (1 == state) { 
      result = true;
    } 
    return result;
	}
}
