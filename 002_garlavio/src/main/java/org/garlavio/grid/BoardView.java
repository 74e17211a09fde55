/*
 * Packs author and version initials, a module key, the current date and time, and a correctness
 * count and score total from an exam model into fixed character positions, and turns such a string
 * back into readable text. Numbers become two base-24 digits (high then low) through encodePair
 * and are read back by decodePair, each digit being an index into a 34-symbol alphabet. Three
 * positions hold check characters from reduceToDigit, which decodeLocator recomputes and compares.
 * The module key comes from codeTable, searched by name in findCodeByPrefix and by key in
 * expandKey. main fills Settings from the console, then either builds or decodes.
 */
package org.garlavio.grid;

import java.util.Calendar;

import org.garlavio.config.Settings;
import org.garlavio.concepttree.ConceptTree;
import org.garlavio.console.ConsoleUtils;
import org.garlavio.exam.ExamModel;

import unnamed.StringDecoder;

/**
 * BoardView class
 * Builds and decodes locator strings that carry initials, a module code, the date and time,
 * and the score taken from an exam model.
 */
public class BoardView {
  // Constants
  private static final int                    decimalLimit  = 10;
  private static final boolean                isTest        = false;

  private static final int                    zeroIndex     = 0;
  private static final String                 suffix        = "";

  private static final int                    sixIndex      = 6;

  private static final int                	checkIndex    = 13;
  private static final int                	threeIndex    = 3;
  private static final int                	twelveIndex   = 12;
  private static final int                	eightIndex    			= 8;
  private static final int              			radix         		= 24;
  private static final int                	oneIndex      			= 1;
  /**
   * Entries come in pairs: each even slot is a key matched by expandKey and the next odd slot is
   * the name that findCodeByPrefix matches by prefix, so the length must stay even because
   * expandKey reads counter + 1.
   */
  private static final String[] 	codeTable = { 
		StringDecoder.unscramble(""), "", StringDecoder.unscramble(""), 
		"", StringDecoder.unscramble(""), "", StringDecoder.unscramble(""), 
		"", StringDecoder.unscramble(""), "", StringDecoder.unscramble(""), 
		StringDecoder.unscramble(""), StringDecoder.unscramble(""), "", 
		StringDecoder.unscramble(""), StringDecoder.unscramble(""), 
		StringDecoder.unscramble(""), "", StringDecoder.unscramble(""), 
		StringDecoder.unscramble(""), StringDecoder.unscramble(""), 
		StringDecoder.unscramble(""), StringDecoder.unscramble(""), 
		StringDecoder.unscramble(""), StringDecoder.unscramble(""), 
		StringDecoder.unscramble(""), StringDecoder.unscramble(""), 
		StringDecoder.unscramble(""), StringDecoder.unscramble(""), 
		StringDecoder.unscramble(""), StringDecoder.unscramble(""), 
		StringDecoder.unscramble(""), StringDecoder.unscramble(""), 
		StringDecoder.unscramble("") };

  private static final String                 alphabet      = "ABCDEFGHJKLMNPQRSTUVWXYZ0123456789";
  private static final int                    fiveIndex     = 5;
  private static final int                    twoIndex      = 2;

  private ExamModel                probe;
  private static final int                    fifteenIndex  = 15;
  private static final int                    sevenIndex    = 7;

  /**
   * Only odd slots are tested, and the key just before the first matching name is returned; no
   * match gives an empty string, and an empty prefix matches the first name.
   */
  public String findCodeByPrefix(String prefix) {
    for (int counter = 1, limit = codeTable.length; counter < limit; counter += 2) 
    	if (codeTable[counter].startsWith(prefix))
    		return codeTable[counter - 1];
    return ("");
  }

  /**
   * Settings.typeName must be set before the ConceptTree and exam model are built from it; a yes
   * answer leads to building a locator, a no answer to decoding one that is typed in.
   */
  public static void main(String[] args) {
    Settings.typeName = ConsoleUtils.readInput(StringDecoder.unscramble(""));
    ConceptTree tree = new ConceptTree(suffix, Settings.typeName, null);
    BoardView grader = new BoardView(new ExamModel(tree));
    if (ConsoleUtils.confirmFromStdin(StringDecoder.unscramble(""))) {
      Settings.authorName = ConsoleUtils.readInput(StringDecoder.unscramble(""));
      Settings.versionName = ConsoleUtils.readInput(StringDecoder.unscramble(""));
      Settings.sessionId = ConsoleUtils.readInput(StringDecoder.unscramble(""));
      // An answer equal to this unscrambled text is replaced by suffix, which buildLocator treats
      // as no session.
      if (Settings.sessionId.equals(StringDecoder.unscramble(""))) Settings.sessionId = suffix;
      System.out.println(grader.buildLocator());
    } else {
      String input = ConsoleUtils.readInput(StringDecoder.unscramble(""));
      System.out.println(grader.decodeLocator(input));
    }
  }

  /**
   * Positions used: 0 and 1 initials, 2 check of correctness, 3 check of whole plus hundredths, 5
   * day, 6 month, 7 hour, 8 half the minute, 10 and 11 correctness, 12 module key, 13 check of
   * day, 15 and 16 whole total, 17 and 18 hundredths.
   */
  public String buildLocator() {
    StringBuffer locator = new StringBuffer("");
    /* Set author firstname; version name; module name */
    locator.setCharAt(zeroIndex,  firstLetter(Settings.authorName));
    locator.setCharAt(oneIndex,   firstLetter(Settings.versionName));
    String type = Settings.typeName;
    // With a session the name looked up is type, suffix and session id joined, so findCodeByPrefix
    // matches against the combined text.
    if ((Settings.sessionId != null) && (!Settings.sessionId.equals(suffix)))
      type = type + suffix + Settings.sessionId;
    locator.setCharAt(twelveIndex, findCodeByPrefix(type).charAt(zeroIndex));

    /* Set current date and time */
    Calendar time = Calendar.getInstance();
    locator.setCharAt(fiveIndex, alphabetChar(time.get(Calendar.DATE)));
    locator.setCharAt(checkIndex, alphabetChar(reduceToDigit(time.get(Calendar.DATE))));
    // Calendar months start at 0, so adding 1 stores 1 to 12.
    locator.setCharAt(sixIndex, alphabetChar(time.get(Calendar.MONTH) + 1));
    locator.setCharAt(sevenIndex, alphabetChar(time.get(Calendar.HOUR_OF_DAY)));
    // Halving keeps minutes within 0 to 29; 37 becomes 18 ('U') and decodes back as 36.
    locator.setCharAt(eightIndex, alphabetChar(time.get(Calendar.MINUTE) / 2));

    /* Initialize total and counts */
    int[] counts = new int[sixIndex];
    // computeTotal fills the six count slots as well as returning the total; counts[0] minus
    // counts[5] becomes the correctness value.
    double total = probe.computeTotal(counts);
    /* Compute correctness from the first and the last count */
    int correctness = counts[zeroIndex] - counts[fiveIndex];
    String item = encodePair(correctness, false);
    locator.setCharAt(10, item.charAt(0));
    locator.setCharAt(11, item.charAt(1));
    locator.setCharAt(twoIndex, alphabetChar(reduceToDigit(correctness)));
    /* Encode the total as whole part and hundredths */
    int whole = (int)total;
    // Hundredths are truncated, not rounded: 87.456 gives whole 87 and fraction 45, and the check
    // at position 3 uses 87 + 45 = 132.
    int fraction = (int)((total - whole) * 100d);
    item = encodePair(whole, false);
    locator.setCharAt(15, item.charAt(0));
    locator.setCharAt(16, item.charAt(1));
    item = encodePair(fraction, false);
    locator.setCharAt(17, item.charAt(0));
    locator.setCharAt(18, item.charAt(1));
    locator.setCharAt(threeIndex, alphabetChar(reduceToDigit(whole + fraction)));
    return locator.toString();
  }

  /* Reduces the number to a single check digit; zero stays zero */
  private int reduceToDigit(int number) {
    // Digit sum modulo 9 kept in 1 to 9: 132 gives 132 % 9 = 6 ('G'), 18 gives 9, and a negative
    // input stays negative, which alphabetChar maps to '*'.
    return (number == 0) ? number : ((number % (radix - 15)) == 0) ? (radix - 15) : (number % (radix - 15));
  }

  private String encodePair(int number, boolean low) {
    // Values from 0 to 815 fit, since high must stay at most 33: 130 gives high 5 and lower 10,
    // written "FL"; 816 or more pushes high past the alphabet and a negative value makes lower
    // negative, both giving '*'.
    int high = number / radix, lower = number % radix;
    return (low) ? 
    		(new StringBuffer().append(alphabetChar(lower)).append(alphabetChar(high)).toString()) :
    			(new StringBuffer().append(alphabetChar(high)).append(alphabetChar(lower)).toString());
  }
  
  public BoardView(ExamModel model) {
    probe = model;
  }

  /**
   * Inverse of encodePair: "FL" gives 5 * 24 + 10 = 130; a character outside the alphabet, such as
   * '*', makes the result -1.
   */
  private int decodePair(String input, boolean low) {
    int high = indexOfChar(input.charAt(zeroIndex));
    int lower = indexOfChar(input.charAt(oneIndex));
    if ((-oneIndex == high) || (-oneIndex == lower)) return -oneIndex;
    return (low) ? (high + lower * radix) : (high * radix + lower);
  }

	public int indexOfChar(char character) {
		return alphabet.indexOf(character);
	}

	/**
	 * Out-of-range indexes give '*', which is not in the alphabet, so indexOfChar turns it back
	 * into -1.
	 */
	public char alphabetChar(int index) {
		return ((index < zeroIndex) || (index >= alphabet.length())) ? '*' : alphabet.charAt(index);
	}

	/**
	 * A null, blank or non-letter start gives '*'; otherwise the first character is upper-cased,
	 * so " ann" gives 'A'.
	 */
	public char firstLetter(String text) {
		if (null == text) return '*';
		text = text.trim();
		if (text.equals(suffix)) return '*';
		char result = text.toUpperCase().charAt(zeroIndex);
		return (Character.isLetter(result) ? result : '*');
	}

  /**
   * Searches even slots for the one-character key and returns the name after it; with no match an
   * unscrambled default is returned.
   */
  public String expandKey(char item) {
    String key = new StringBuffer().append(item).toString();
    /* Find result for the first key */
    for (int counter = zeroIndex, limit = codeTable.length; counter < limit; counter+=2) 
    	if (codeTable[counter].equals(key))
    			return codeTable[counter + oneIndex];
    return StringDecoder.unscramble("");
  }

	/**
	 * Reads the same positions buildLocator writes, so the input needs at least 19 characters; the
	 * minute is doubled back and day and month come straight from alphabet positions.
	 */
	public String decodeLocator(String locator) {
		String item = 
			new StringBuffer().append(locator.charAt(10)).append(locator.charAt(11)).toString();
		int correct = decodePair(item, false);
		item = 
			new StringBuffer().append(locator.charAt(15)).append(locator.charAt(16)).toString();
		int percentage = decodePair(item, false);
		item = new StringBuffer().append(locator.charAt(17)).append(locator.charAt(18)).toString();
		int hundreds = decodePair(item, false);
		double total = percentage + hundreds / 100.0;
		int day = indexOfChar(locator.charAt(fiveIndex));

		String output = new StringBuffer()
		.append(locator.charAt(0))
		.append(locator.charAt(oneIndex))
		.append(StringDecoder.unscramble(""))
	    .append(correct).append(StringDecoder.unscramble(""))
	    .append(total).append(StringDecoder.unscramble(""))
	    .append(expandKey(locator.charAt(twelveIndex)))
	    .append(StringDecoder.unscramble(""))
	    .append(indexOfChar(locator.charAt(sixIndex)))
	    .append("")
	    .append(day).append(StringDecoder.unscramble(""))
	    .append(indexOfChar(locator.charAt(sevenIndex)))
	    .append("")
	    .append(twoIndex * indexOfChar(locator.charAt(eightIndex)))
	    .append(StringDecoder.unscramble("")).toString();
		// Each check is recomputed from decoded values and, on mismatch, an extra note is
		// appended; a pair that decoded to -1 yields '*' here.
		if (alphabetChar(reduceToDigit(correct)) != locator.charAt(twoIndex)) 
			output += StringDecoder.unscramble("");
		if (alphabetChar(reduceToDigit(percentage + hundreds)) != locator.charAt(threeIndex))
			output += StringDecoder.unscramble("");
	    if (alphabetChar(reduceToDigit(day)) != locator.charAt(checkIndex)) 
	    	output += StringDecoder.unscramble("");
	    return output;
	}
}
