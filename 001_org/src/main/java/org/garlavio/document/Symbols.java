/*
 * Defines the shared base for document items such as Document and Segment: a table of integer
 * codes and empty strings, an indent, and nameFor, which maps a code to a name through a switch.
 * Subclasses must supply title and getBoundX and may override getRightEdge, as Segment does; clone
 * gives a shallow copy.
 */
package org.garlavio.document;

import org.garlavio.engine.runtime.context.Context;
import org.garlavio.core.result.Result;

import unnamed.StringDecoder;

/**
 * Base class of the document items. Holds the shared codes
 * and the indent.
 */
public abstract class Symbols implements Cloneable {
  /**
   * Five empty-string constants; TOKEN_EMPTY_A is the value nameFor returns when no case matches.
   */
  public static final String TOKEN_EMPTY_A = "";
  public static final String TOKEN_EMPTY_B = "";
  public static final String TOKEN_EMPTY_C = "";
  public static final String TOKEN_EMPTY_D = "";
  public static final String TOKEN_EMPTY_E = "";
  /**
   * TOKEN_15 and TOKEN_15_ALT share one value, as do the 12 and 21 pairs, so only one name of each
   * pair can label a switch case; nameFor uses the names without ALT.
   */
  public static final int TOKEN_15 = 15;
  public static final int TOKEN_15_ALT = 15;
  public static final int TOKEN_12 = 12;
  public static final int TOKEN_12_ALT = 12;
  public static final int TOKEN_45 = 45;
  public static final int TOKEN_33 = 33;
  public static final int TOKEN_1 = 1;
  public static final int TOKEN_63 = 63;
  public static final int TOKEN_60 = 60;
  public static final int TOKEN_23 = 23;
  public static final int TOKEN_24 = 24;
  public static final int TOKEN_30 = 30;
  public static final int TOKEN_42 = 42;
  public static final int TOKEN_7 = 7;
  public static final int TOKEN_48 = 48;
  public static final int TOKEN_18 = 18;
  public static final int TOKEN_M1 = -1;
  public static final int TOKEN_9 = 9;
  public static final int TOKEN_22 = 22;
  public static final int TOKEN_36 = 36;
  public static final int TOKEN_5 = 5;
  public static final int TOKEN_13 = 13;
  public static final int TOKEN_21 = 21;
  public static final int TOKEN_21_ALT = 21;
  public static final int TOKEN_16 = 16;
  public static final int TOKEN_11 = 11;
  public static final int TOKEN_5000 = 5000;
  public static final int TOKEN_39 = 39;
  public static final int TOKEN_99 = 99;
  public static final int TOKEN_29 = 29;
  public static final int TOKEN_3 = 3;
  public static final int TOKEN_87 = 87;
  public static final int TOKEN_27 = 27;
  public static final int TOKEN_75 = 75;
  public static final int TOKEN_51 = 51;
  public static final int TOKEN_90 = 90;
  public static final int TOKEN_0 = 0;
  public static final int TOKEN_25 = 25;
  public static final int TOKEN_17 = 17;
  public static final int TOKEN_96 = 96;
  public static final int TOKEN_93 = 93;
  public static final int TOKEN_1000 = 1000;
  public static final int TOKEN_6 = 6;
  public static final int TOKEN_26 = 26;
  /**
   * Default indent for items whose constructor leaves it alone; Document's constructor sets it to
   * 2500, while Segment keeps 1000.
   */
  protected int indent = 1000;
  public int getIndent() {return indent;}
  public abstract String title();
  public abstract String[] getBoundX();

  /**
   * Returns the name of the item with given code.
   */
  public String nameFor(int ascii) {
    // Starting from the empty token means a code with no case, such as TOKEN_0 or TOKEN_1, yields
    // an empty string rather than null.
    String ret = TOKEN_EMPTY_A;
    switch(ascii) {
      case (TOKEN_15) : ret = StringDecoder.xorDecode(""); break;
      case (TOKEN_12) : ret = StringDecoder.xorDecode(""); break;
      case (TOKEN_45) : ret = StringDecoder.xorDecode(""); break;
      case (TOKEN_33) : ret = StringDecoder.xorDecode(""); break;
      // Codes 63, 60 and 90 map to a plain empty literal instead of a decoded string.
      case (TOKEN_63) : ret = ""; break;
      case (TOKEN_60) : ret = ""; break;
      case (TOKEN_24) : ret = StringDecoder.xorDecode(""); break;
      case (TOKEN_30) : ret = StringDecoder.xorDecode(""); break;
      case (TOKEN_42) : ret = StringDecoder.xorDecode(""); break;
      case (TOKEN_48) : ret = StringDecoder.xorDecode(""); break;
      case (TOKEN_18) : ret = StringDecoder.xorDecode(""); break;
      case (TOKEN_3) : ret = StringDecoder.xorDecode(""); break;
      case (TOKEN_9) : ret = StringDecoder.xorDecode(""); break;
      case (TOKEN_36) : ret = StringDecoder.xorDecode(""); break;
      case (TOKEN_21) : ret = StringDecoder.xorDecode(""); break; 
      case (TOKEN_6) : ret = StringDecoder.xorDecode(""); break;
      case (TOKEN_96) : ret = StringDecoder.xorDecode(""); break;
      case (TOKEN_39) : ret = StringDecoder.xorDecode(""); break;
      case(TOKEN_87) : ret = StringDecoder.xorDecode(""); break; 
      case(TOKEN_27) : ret = StringDecoder.xorDecode(""); break; 
      case(TOKEN_75) : ret = StringDecoder.xorDecode(""); break; 
      case(TOKEN_51) : ret = StringDecoder.xorDecode(""); break; 
      case(TOKEN_99) : ret = StringDecoder.xorDecode(""); break;
      case(TOKEN_90) : ret = ""; break;
      case(TOKEN_93) : ret = StringDecoder.xorDecode(""); break;
    }//end switch
    return ret;
  }//end method nameFor


  /**
   * Default right edge; Segment overrides it to return its own text.
   */
  public String getRightEdge() {
    return StringDecoder.xorDecode("");
  }

  /**
   * Returns a shallow copy of this object.
   */
  public Object clone() {
    try {
      // super.clone copies fields by value, so arrays and objects such as Segment's items are
      // shared between the original and the copy.
      Object obj = super.clone();
      return obj;
    }
    catch (CloneNotSupportedException ce) {
      // The class implements Cloneable, so super.clone cannot throw here; the catch only satisfies
      // the checked exception.
      throw new InternalError();
      //shouldn't happen since we are Cloneable
    }
  }//end clone



  public Result createResult(String sequence, String idx, Context scope) {
    // Builds the Result from the sequence and index only; the scope argument is not passed on.
    return new Result(sequence, idx);
  }//end createResult




}//end class Symbols
