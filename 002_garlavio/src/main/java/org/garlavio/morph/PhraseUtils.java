/*
 * Static helpers over vectors of Symbol tokens: building changed copies of a phrase, comparing and
 * aligning two phrases token by token, and classifying token text as integer, decimal or other
 * through classify and maxClass. The copying helpers create new Symbols with the original types
 * and leave the input vector unchanged; only finishAll can modify its argument, by clearing it.
 * Apart from the class-code constants there is no static state, so the methods can be called in
 * any order.
 */
package org.garlavio.morph;

import java.util.StringTokenizer;
import java.util.Vector;

import org.garlavio.checker.symbol.Symbol;
import org.garlavio.blockdiff.Evaluation;

import unnamed.StringDecoder;

public class PhraseUtils {

  /**
   * Class codes returned by classify and maxClass; maxClass relies on their order, treating a
   * higher code as outranking a lower one.
   */
  public static final int TYPE_NONE = 0;
  public static final int TYPE_ONE = 1;
  public static final int TYPE_TWO = 2;

  /**
   * Copies each Symbol with every match of a StringDecoder pattern removed from its text, keeping
   * its type; replaceAll treats that pattern as a regular expression.
   */
  public static Vector stripPunctuation(Vector phraseVector) {
    Vector newVector = new Vector();
    for(int i=0; i<phraseVector.size(); i++) {
      Symbol newSymbol = new Symbol(((Symbol)(phraseVector.elementAt(i))).getText().replaceAll(StringDecoder.unscramble(""),""),
				    ((Symbol)(phraseVector.elementAt(i))).getType());
      newVector.addElement(newSymbol);
    }
    return newVector;
  }
  
  public static Vector toUpperCaseAll(Vector phraseVector) {
    Vector newVector = new Vector();
    for(int i=0; i<phraseVector.size(); i++) {
      Symbol newSymbol = new Symbol(((Symbol)(phraseVector.elementAt(i))).getText().toUpperCase(),
				    ((Symbol)(phraseVector.elementAt(i))).getType());
      newVector.addElement(newSymbol);
    }
    return newVector;
  }

  /**
   * True only when both vectors have the same size and each correct token matches the unknown
   * token at the same position; matches is called on the correct token with the unknown one as
   * argument.
   */
  public static boolean sameTokens(Vector aUnknownVectorVersion, Vector aCorrectVectorVersion) {
    if(aUnknownVectorVersion.size() != aCorrectVectorVersion.size()) return false;
    for(int i=0; i<aCorrectVectorVersion.size(); i++) {
      if(!(((Symbol)(aCorrectVectorVersion.elementAt(i))).matches(((Symbol)(aUnknownVectorVersion.elementAt(i)))))) return false;
    }
    return true;
  }

  /**
   * Returns the number of leading tokens that match, minus aRelativeUnknownIndex, with special
   * cases when either vector is empty or the unknown one starts with Symbol.EMPTY. Example:
   * correct [a,b,c], unknown [a,b,x], index 0: the loop stops at position 2, no special case
   * applies, and the result is 2.
   */
  public static int alignmentShift(Vector anUnknownVectorVersion,
				   Vector aCorrectVectorVersion,
				   int aRelativeUnknownIndex,
				   int aRelativeCorrectIndex,
				   Vector unused) {
    int correctLength = aCorrectVectorVersion.size();
    int unknownLength = anUnknownVectorVersion.size();
    int shortLength = (unknownLength<correctLength)?
      unknownLength:
      correctLength;
    int shiftCount = 0;
    // count the leading tokens that match
    for(int i=0; (i<shortLength) &&
	  (((Symbol)(aCorrectVectorVersion.elementAt(shiftCount))).matches((Symbol)(anUnknownVectorVersion.elementAt(shiftCount))));
	shiftCount++, i++) continue;

    // the report and its code are built here but only the shift is returned
    String report="";

    int tmpCode = -1;
    // Both vectors empty: shiftCount is set to aRelativeUnknownIndex, so the result is 0.
    if(correctLength == 0) {
      if(unknownLength == 0) {
	report = StringDecoder.unscramble("");
	tmpCode = 0;
	shiftCount = aRelativeUnknownIndex;
      } else if(((Symbol)(anUnknownVectorVersion.firstElement())) == Symbol.EMPTY) {
	report = StringDecoder.unscramble("");
	tmpCode = 1;
	shiftCount = 1;
      } else {
	report = StringDecoder.unscramble("");
	shiftCount = aRelativeUnknownIndex;
	tmpCode = 3;
      }
    } else {
      // With correct tokens present, an empty unknown vector or one led by Symbol.EMPTY also gives
      // a result of 0.
      if(unknownLength == 0) {
	report = StringDecoder.unscramble("");
	shiftCount = aRelativeUnknownIndex;
	tmpCode = 0;
      } else if(((Symbol)(anUnknownVectorVersion.firstElement())) == Symbol.EMPTY) {
	report = StringDecoder.unscramble("");
	tmpCode = 3;
	shiftCount = aRelativeUnknownIndex;
      } else {
	// From here on only report and tmpCode change; shiftCount keeps the matched-prefix count.
	if(unknownLength < correctLength) {

	  // difference is how many tokens the unknown vector lacks, for example 5 correct against 3
	  // unknown gives 2; the number appears in the text only when it is above 1.
	  int difference = correctLength - unknownLength;
	  String from = "";
	  if(difference>1) {
	    from = difference+StringDecoder.unscramble("");
	  } else {
	    from = StringDecoder.unscramble("");
	  }

	  // tmpCode is 3 when the very first token differs and 2 when at least one leading token
	  // matched.
	  if(shiftCount < unknownLength) {
	  
	    if(shiftCount == 0) {
	      report = StringDecoder.unscramble("");
	      tmpCode = 3;
	    } else if(shiftCount == 1) {
	      report = StringDecoder.unscramble("");
	      tmpCode = 2;
	    } else {
	      report = StringDecoder.unscramble("")+
		shiftCount+
		StringDecoder.unscramble("");
	      tmpCode = 2;
	    }
	    report = report + 
	      StringDecoder.unscramble("")+
	      from;

	  } else if(unknownLength==1) {
	    report = StringDecoder.unscramble("")+
	      from;
	    tmpCode = 2;
	  }
	  else {
	    report = StringDecoder.unscramble("")+
	      from;
	    tmpCode = 2;
	  }

	} else if (unknownLength == correctLength) {
	  if(shiftCount<unknownLength) {
	    if(shiftCount == 0) {
	      report = StringDecoder.unscramble("");
	      tmpCode = 3;
	    }
	    else if(shiftCount == 1) {
	      report = StringDecoder.unscramble("");
	      tmpCode = 2;
	    }
	    else {
	      report = StringDecoder.unscramble("")+
		shiftCount+
		StringDecoder.unscramble("");
	      tmpCode = 2;
	    }
	  } else {
	    // shiftCount equals the length only when every token matched, which gives tmpCode 1.
	    report = StringDecoder.unscramble("");
	    tmpCode = 1;
	  }
	} else {

	  // Mirrors the shorter case: difference counts the extra unknown tokens.
	  int difference = unknownLength - correctLength;
	  String with = "";

	  if(difference>1) {
	    with = difference+StringDecoder.unscramble("");
	  } else {
	    with = StringDecoder.unscramble("");
	  }

	  if(shiftCount < correctLength) {

	    if(shiftCount == 0) {
	      report = StringDecoder.unscramble("");
	      tmpCode = 3;
	    } else if(shiftCount == 1) {
	      report = StringDecoder.unscramble("")+
		with;
	      tmpCode = 2;
	    } else {
	      report = StringDecoder.unscramble("")+
		shiftCount+
		StringDecoder.unscramble("")+
		StringDecoder.unscramble("")+
		with;
	      tmpCode = 2;
	    }

	  }
	  else {
	    // Every correct token matched the start of the longer unknown vector.
	    report = StringDecoder.unscramble("")+
	      with;
	    tmpCode = 2;
	  }
	}
      }
    }

    return shiftCount-aRelativeUnknownIndex;
  }

  /**
   * Same match count and empty-correct cases as alignmentShift, without building a report; unlike
   * it, a non-empty correct vector never resets shiftCount, so an empty unknown vector returns 0
   * minus aRelativeUnknownIndex instead of 0.
   */
  public static int alignmentShiftBasic(Vector anUnknownVectorVersion,
				   Vector aCorrectVectorVersion,
				   int aRelativeUnknownIndex,
				   int aRelativeCorrectIndex,
				   Vector unused) {
    int correctLength = aCorrectVectorVersion.size();
    int unknownLength = anUnknownVectorVersion.size();
    int shortLength = (unknownLength<correctLength)?
      unknownLength:
      correctLength;
    int shiftCount = 0;
    // count the leading tokens that match
    for(int i=0; (i<shortLength) &&
	  (((Symbol)(aCorrectVectorVersion.elementAt(shiftCount))).matches((Symbol)(anUnknownVectorVersion.elementAt(shiftCount))));
	shiftCount++, i++) continue;

    if(correctLength == 0) {
      if(unknownLength == 0) {
	shiftCount = aRelativeUnknownIndex;
      } else if(((Symbol)(anUnknownVectorVersion.firstElement())) == Symbol.EMPTY) {
	shiftCount = 1;
      } else {
	shiftCount = aRelativeUnknownIndex;
      }
    }
    return shiftCount-aRelativeUnknownIndex;
  }

  public static String ordinalSuffix(int number) {
    int lastTwoDigits = number;
    while(lastTwoDigits>20) {
      lastTwoDigits=lastTwoDigits%10;
    }
    // Exactly 1, 2 and 3 get their own StringDecoder suffix; every other value, including
    // negatives, gets the fourth one.
    if (number == 1) return (Integer.toString(number) +StringDecoder.unscramble(""));
    if (number == 2) return (Integer.toString(number) +StringDecoder.unscramble(""));
    if (number == 3) return (Integer.toString(number) +StringDecoder.unscramble(""));
    return (Integer.toString(number) +StringDecoder.unscramble(""));
  }

  /**
   * Parses value with Integer.parseInt and scales it by a power of 0.1 that grows with the string
   * length; parseInt throws NumberFormatException for empty or non-digit text.
   */
  public static double toFraction(String value) {
    double factor = .1;
    for(int i=0; i<value.length(); i++) {
      factor *= 0.1;
    }
    return factor*Integer.parseInt(value);
  }

  /**
   * True only for a one-character string whose upper-cased form lies strictly between '@' and 'G',
   * that is A to F; an empty string fails the length test first, so chars[0] is never read.
   */
  public static boolean isSingleLetter(String aString) {
    char[] chars = aString.toUpperCase().toCharArray();
    return ((aString.length() == 1) &&
	    ((chars[0] > '@') && (chars[0]<'G')));
  }

  /**
   * Each token text must parse as a double, or parseDouble throws; Math.round rounds halves
   * upward, so 2.5 becomes 3 and -2.5 becomes -2.
   */
  public static Vector roundValues(Vector phraseVector) {
    Vector newVector = new Vector();
    for(int i=0; i<phraseVector.size(); i++) {
      Symbol newSymbol = new Symbol(Long.toString(Math.round(Double.parseDouble(((Symbol)(phraseVector.elementAt(i))).getText()))),
				    ((Symbol)(phraseVector.elementAt(i))).getType());
      newVector.addElement(newSymbol);
    }
    return newVector;
  }

  /**
   * Concatenates every token's text after removing a pattern and splitting on StringDecoder
   * delimiter characters; StringTokenizer drops the delimiters, so none reach the result.
   */
  public static String joinTokens(Vector tokenizedIsh) {
    StringTokenizer tokens;
    String joined = "";
    for(int i=0; i<tokenizedIsh.size(); i++) {
      tokens = new StringTokenizer(((Symbol)(tokenizedIsh.elementAt(i))).getText().replaceAll(StringDecoder.unscramble(""),""),
				   StringDecoder.unscramble(""));
      while(tokens.hasMoreTokens()) {
	joined += tokens.nextToken();
      }
    }
    return joined;
  }  

  /**
   * Rejects text containing a space or tab, then accepts a plain integer or a single point with an
   * integer before it; 3.14 passes, 1.2.3 fails on the second point, and .5 fails because
   * Integer.valueOf("") throws.
   */
  public static boolean isDecimal(String aString) {
    if((aString.indexOf(' ') != -1) ||
       (aString.indexOf('\t') != -1)) {
      return false;
    } else {
      if(aString.indexOf('.') == -1) {
	try {
	  Integer.valueOf(aString);
	} catch (Exception e) {
	  return false;
	}
      } else {
	if(aString.substring(aString.indexOf('.')+1).indexOf('.') != -1)
	  return false;
	try {
	  Integer.valueOf(aString.substring(0,aString.indexOf('.')));
	} catch (Exception e) {
	  return false;
	}
	// The result is discarded; the call only checks the digits after the point, and a non-numeric
	// tail such as the one in 1.x makes parseInt throw NumberFormatException, which is not caught
	// here.
	toFraction(aString.substring(aString.indexOf('.')+1));
      }
      return true;
    }
  }

  /**
   * Every element must be an Evaluation, or the cast throws; the vector is cleared only after all
   * are printed, and only when destroy is true.
   */
  public static void finishAll(Vector aVector, boolean destroy)
  {
    for(int i=0; i<aVector.size(); i++)
      ((Evaluation)(aVector.elementAt(i))).print();
    if(destroy)
      aVector.removeAllElements();
  }

  /**
   * Returns the highest class among the tokens, stopping early at the first TYPE_TWO; an empty
   * vector gives TYPE_NONE. Example: texts 4 and 2.5 give TYPE_ONE.
   */
  public static int maxClass(Vector someToken) {
    int highest = TYPE_NONE;
    int currentClass;
    for(int i=0; i<someToken.size(); i++) {
      currentClass = classify(((Symbol)(someToken.elementAt(i))).getText());
      if(currentClass == TYPE_TWO) return currentClass;
      if(currentClass == TYPE_ONE) highest = currentClass;
    }
    return highest;
  }

  public static boolean isInteger(String aString) {
    try {
      Integer.valueOf(aString);
    } catch (Exception anException) {
      return false;
    }
    return true;
  }

  /**
   * An empty phrase returns false, but a non-empty one with startIndex not below endIndex returns
   * true; endIndex itself is excluded from the check.
   */
  public static boolean noneHaveKind(Vector phrase,
				     int startIndex,
				     int endIndex,
				     int symbolClass) {
    if(phrase.isEmpty()) return false;
    for(int i=startIndex; i<endIndex; i++) {
      if(((Symbol)(phrase.elementAt(i))).getType() == symbolClass) return false;
    }
    return true;
  }

  /**
   * The integer test runs first, so 7 is TYPE_NONE even though isDecimal would also accept it; the
   * text is trimmed before both tests.
   */
  public static int classify(String aString) {
    if(isInteger(aString.trim())) return TYPE_NONE;
    if(isDecimal(aString.trim())) return TYPE_ONE;
    return TYPE_TWO;
  }

  /**
   * Every element must be a Vector, or the cast throws ClassCastException.
   */
  public static int countEmpty(Vector aVector) {
    int emptyCount = 0;
    for(int i=0; i<aVector.size(); i++) {
      if(((Vector)(aVector.elementAt(i))).isEmpty()) emptyCount++;
    }
    return emptyCount;
  }

  /**
   * Each of the three class codes maps to its own StringDecoder string; any other value gives an
   * empty string.
   */
  public static String labelFor(int aClass) {
    switch (aClass) {
      case TYPE_NONE: return StringDecoder.unscramble("");
      case TYPE_ONE: return StringDecoder.unscramble("");
      case TYPE_TWO: for(;;) if(true) return StringDecoder.unscramble("");
    }
    return "";
  }

  
}
