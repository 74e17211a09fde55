/*
 * Static helpers for classifying text as integer, decimal or other, and for comparing and
 * transforming vectors of Message objects. The vector methods cast their elements to Message,
 * except countEmpty, which expects nested Vectors, and releaseAll, which expects Candidate
 * objects. The transforming methods return new vectors of new Message objects, carrying each
 * original's kind and leaving the input vectors unchanged.
 */
package org.garlavio.parse;

import java.util.StringTokenizer;
import java.util.Vector;
import org.garlavio.parsing.Candidate;
import org.garlavio.report.message.Message;
import unnamed.TextCodec;

public class TextUtil {
    /**
     * The numeric codes do not follow declaration order. classifyAll tests kinds by equality, not
     * by size.
     */
    public static final int KIND_INTEGER = 0;
    public static final int KIND_TEXT = 2;
    public static final int KIND_DECIMAL = 1;

    /**
     * Trims before both tests. Integers are checked first because isDecimal also accepts plain
     * integers. For example, " 42 " gives KIND_INTEGER, "4.5" gives KIND_DECIMAL and "4.5.6" gives
     * KIND_TEXT.
     */
    public static int classify(String pIn) {
        if (isInteger(pIn.trim()))
            return(KIND_INTEGER);
        else if (isDecimal(pIn.trim()))
            return(KIND_DECIMAL);
        else
            return(KIND_TEXT);
    }
    /**
     * Any code other than the three kinds returns an empty string.
     */
    public static String describe(int pKind) {
        switch(pKind) {
            case KIND_DECIMAL:
                return(TextCodec.xorDecode(""));
            case KIND_TEXT:
                return(TextCodec.xorDecode(""));
            case KIND_INTEGER:
                return(TextCodec.xorDecode(""));
        }
        return("");
    }
    /**
     * Starts at KIND_INTEGER and raises it to KIND_DECIMAL when any decimal appears. It returns
     * KIND_TEXT at the first text element without reading further. For example, texts
     * {"1","2.5","3"} give KIND_DECIMAL, and an empty vector gives KIND_INTEGER.
     */
    public static int classifyAll(Vector pIn) {
        int result = KIND_INTEGER;
        for(int lvI=0; lvI<pIn.size(); lvI++) {
            int lvKind = classify(((Message)pIn.elementAt(lvI)).getText());
            if( lvKind == KIND_TEXT )
                return(KIND_TEXT);
            else if( lvKind == KIND_DECIMAL )
                result = KIND_DECIMAL;
        }
        return(result);
    }
    public static boolean isDecimal(String pIn) {
        // Rejects embedded blanks and tabs before any parsing.
        if( pIn.indexOf(' ') != -1 || pIn.indexOf('\t') != -1 )
            return(false);
        // Without a dot, the whole string must parse as an int.
        if( pIn.indexOf('.') == -1 ) {
            try {
                Integer.valueOf(pIn);
            } catch(Exception ex) {
                return(false);
            }
        } else {
            // A second dot after the first makes the string non-decimal, so "1.2.3" is false.
            if( pIn.substring(pIn.indexOf('.')+1).indexOf('.') != -1 )
                return(false);

            try {
                // The part before the dot must parse on its own. An empty integer part, as in
                // ".5", throws and returns false.
                Integer.valueOf(pIn.substring(0,pIn.indexOf('.')));
            } catch(Exception ex) {
                return(false);
            }
            // the fractional part must be made of digits as well
            try {
                // scaleDecimal parses the fraction with Integer.parseInt, so an empty fraction as
                // in "3." fails. So does one too long for an int.
                scaleDecimal(pIn.substring(pIn.indexOf('.')+1));
            } catch(Exception ex) {
                return(false);
            }
        }
        return(true);
    }
    public static String ordinalOf(int pIn) {
        int lvI = pIn;
        while( lvI > 20 ) {
            lvI = lvI%10;
        }
        // The suffix is picked only by whether pIn equals 1, 2 or 3. Every other value, including
        // 21, gets the fourth suffix.
        if( pIn == 1 )
            return(Integer.toString(pIn)+TextCodec.xorDecode(""));
        else if( pIn == 2 )
            return(Integer.toString(pIn)+TextCodec.xorDecode(""));
        else if( pIn == 3 )
            return(Integer.toString(pIn)+TextCodec.xorDecode(""));
        else
            return(Integer.toString(pIn)+TextCodec.xorDecode(""));

    }
    /**
     * Counts the leading positions where pIn2's element isEqualTo pIn1's, up to the shorter
     * length, and returns that count minus pMin. For example, {a,b,c} and {a,b,x} with pMin 1 give
     * 2 - 1 = 1.
     */
    public static int matchPrefixCount(Vector pIn1, Vector pIn2, int pMin, int pLevel, Vector pResult) {
        int lvCount2 = pIn2.size();
        int lvCount1 = pIn1.size();
        int lvMin = (lvCount1 < lvCount2?lvCount1:lvCount2);
        int lvI = 0;

        while( lvI < lvMin &&
                ((Message)pIn2.elementAt(lvI)).isEqualTo(
                        (Message)pIn1.elementAt(lvI)) ) {
            lvI++;
        }
        // The result is overridden only when pIn2 is empty. Two empty vectors give 0. A pIn1 whose
        // first element is the very Message.NONE object gives 1 - pMin. Any other pIn1 gives 0.
        if( lvCount2 == 0 ) {
            if( lvCount1 == 0 ) {
                lvI = pMin;
            } else if( ((Message)pIn1.firstElement()) == Message.NONE ) {
                lvI = 1;
            } else {
                lvI = pMin;
            }
        }
        return(lvI-pMin);
    }
    /**
     * Calls printSummary on every element in order, then empties the vector only when pClear is
     * true.
     */
    public static void releaseAll(Vector pIn, boolean pClear) {
        for(int lvI=0; lvI<pIn.size(); lvI++) {
            ((Candidate)pIn.elementAt(lvI)).printSummary();
        }
        if( pClear )
            pIn.removeAllElements();
    }
    /**
     * Returns the same matched-prefix count minus pMin as matchPrefixCount. Meanwhile it chooses a
     * message and a status from 0 to 3 by comparing the two sizes and how far the prefix matched.
     * Only the returned count leaves the method.
     */
    public static int compareSequences(Vector pIn1, Vector pIn2, int pMin, int pLevel, Vector pResult) {
        int lvCount2 = pIn2.size();
        int lvCount1 = pIn1.size();
        int lvMin = (lvCount1 < lvCount2?lvCount1:lvCount2);
        int lvI = 0;
        int lvStatus = 0;
        String lvMsg = "";

        while( lvI < lvMin &&
                ((Message)pIn2.elementAt(lvI)).isEqualTo(
                        (Message)pIn1.elementAt(lvI)) ) {
            lvI++;
        }
        // An empty pIn2 is handled exactly as in matchPrefixCount, so both methods agree here.
        if( lvCount2 == 0 ) {
            if( lvCount1 == 0 ) {
                lvMsg = TextCodec.xorDecode("");
                lvI = pMin;
                lvStatus = 0;
            } else if( ((Message)pIn1.firstElement()) == Message.NONE ) {
                lvMsg = TextCodec.xorDecode("");
                lvI = 1;
                lvStatus = 1;
            } else {
                lvMsg = TextCodec.xorDecode("");
                lvI = pMin;
                lvStatus = 3;
            }
        } else if( lvCount1 == 0 ) {
            lvMsg = TextCodec.xorDecode("");
            lvI = pMin;
            lvStatus = 0;
        } else if( ((Message)pIn1.firstElement()) == Message.NONE ) {
            lvMsg = TextCodec.xorDecode("");
            lvI = pMin;
            lvStatus = 3;
        } else if( lvCount1 < lvCount2) {
            lvCount2 = lvCount2-lvCount1;
            String lvCount = "";
            if( lvCount2 > 1 ) {
                lvCount = Integer.toString(lvCount2)
                        +TextCodec.xorDecode("");
            } else
                lvCount = TextCodec.xorDecode("");
            if( lvI < lvCount1 ) {
                if( lvI == 0 ) {
                    lvMsg = TextCodec.xorDecode("");
                    lvStatus = 3;
                } else if( lvI == 1 ) {
                    lvMsg = TextCodec.xorDecode("");
                    lvStatus = 2;
                } else {
                    lvMsg = TextCodec.xorDecode("")
                            +lvI
                            +TextCodec.xorDecode("");
                    lvStatus = 2;
                }
                lvMsg += TextCodec.xorDecode("")
                        + lvCount;
            } else {
                if( lvCount1 == 1 ) {
                    lvMsg = TextCodec.xorDecode("")
                            + lvCount;
                    lvStatus = 2;
                } else {
                    lvMsg = TextCodec.xorDecode("")
                            + lvCount;
                    lvStatus = 2;
                }
            }
        } else if( lvCount1 == lvCount2 ) {
            if( lvI < lvCount1 ) {
                if( lvI == 0 ) {
                    lvMsg = TextCodec.xorDecode("");
                    lvStatus = 3;
                } else if( lvI == 1 ) {
                    lvMsg = TextCodec.xorDecode("");
                    lvStatus = 2;
                } else {
                    lvMsg = TextCodec.xorDecode("")
                            +lvI
                            +TextCodec.xorDecode("");
                    lvStatus = 2;
                }
            } else {
                lvMsg = TextCodec.xorDecode("");
                lvStatus = 1;
            }
        } else {
            lvCount1 = lvCount1-lvCount2;
            String lvCount = "";
            if( lvCount1 > 1 ) {
                lvCount = Integer.toString(lvCount1)
                        +TextCodec.xorDecode("");
            } else
                lvCount = TextCodec.xorDecode("");
            if( lvI < lvCount2 ) {
                if( lvI == 0 ) {
                    lvMsg = TextCodec.xorDecode("");
                    lvStatus = 3;
                } else if( lvI == 1 ) {
                    lvMsg = TextCodec.xorDecode("")
                            + lvCount;
                    lvStatus = 2;
                } else {
                    lvMsg = TextCodec.xorDecode("")
                            +lvI
                            +TextCodec.xorDecode("")
                            +TextCodec.xorDecode("")
                            + lvCount;
                    lvStatus = 2;
                }
            } else {
                lvMsg = TextCodec.xorDecode("")
                        + lvCount;
                lvStatus = 2;
            }
        }
        return(lvI-pMin);
    }
    // true for a single letter from A to F, in either case
    public static boolean isSingleLetter(String pIn) {
        char[] lvArray = pIn.toUpperCase().toCharArray();
        // Checks the length first, so an empty string returns false through short-circuiting
        // without reading lvArray[0].
        return(pIn.length() == 1 && (lvArray[0] > '@' && lvArray[0] < 'G'));
    }
    /**
     * Parses each text as a double and rounds with Math.round, which rounds halves upward. For
     * example, "2.5" becomes "3" and "-2.5" becomes "-2". Any text that is not a number throws
     * NumberFormatException.
     */
    public static Vector roundAll(Vector pIn) {
        Vector result = new Vector();

        for(int lvI=0; lvI<pIn.size(); lvI++) {
            Message lvI1 = new Message(
                    Long.toString(
                            Math.round(Double.parseDouble(
                                    ((Message)pIn.elementAt(lvI)).getText()))),
                    ((Message)pIn.elementAt(lvI)).getKind());
            result.addElement(lvI1);
        }
        return(result);
    }
    /**
     * isDecimal calls this only for its exception: Integer.parseInt throws on empty or non-integer
     * text.
     */
    public static double scaleDecimal(String pIn) {
        double lvScale = .1;
        for(int lvI=0; lvI<pIn.length(); lvI++) {
            lvScale *= .1;
        }
        return(Integer.parseInt(pIn)*lvScale);
    }
    /**
     * toUpperCase uses the default locale.
     */
    public static Vector upperCaseAll(Vector pIn) {
        Vector result = new Vector();

        for(int lvI=0; lvI<pIn.size(); lvI++) {
            Message lvI1 = new Message(
                    ((Message)pIn.elementAt(lvI)).getText()
                            .toUpperCase(),
                    ((Message)pIn.elementAt(lvI)).getKind());
            result.addElement(lvI1);            
        }
        return(result);
    }
    /**
     * For each text, first deletes every match of the decoded regular expression. It then splits
     * on the decoded delimiter characters and concatenates the tokens, so the delimiters
     * themselves never reach the result.
     */
    public static String joinTokens(Vector pIn) {
        String result = "";
        for(int lvI=0; lvI<pIn.size(); lvI++) {
            StringTokenizer lvTok =
                    new StringTokenizer(((Message)pIn.elementAt(lvI)).getText()
                            .replaceAll(TextCodec.xorDecode(""),""),
                            TextCodec.xorDecode(""));
            while( lvTok.hasMoreTokens() ) {
                result += lvTok.nextToken();
            }
        }
        return(result);
    }
    /**
     * The range is half-open, from lvBegin up to but not including lvEnd, and lvEnd must not
     * exceed the size. An empty vector returns false rather than true. For example, kinds {0,1,2}
     * with range 0 to 2 and pKind 2 give true.
     */
    public static boolean isKindAbsent(
            Vector pIn, int lvBegin, int lvEnd, int pKind) {
        if( pIn.isEmpty() )
            return(false);
        for(int lvI=lvBegin; lvI<lvEnd; lvI++) {
            if( ((Message)pIn.elementAt(lvI)).getKind() == pKind )
                return(false);
        }
        return(true);
    }
    /**
     * Each element must itself be a Vector, or the cast throws.
     */
    public static int countEmpty(Vector pIn) {
        int lvCount = 0;
        for(int lvI=0; lvI<pIn.size(); lvI++) {
            if( ((Vector)pIn.elementAt(lvI)).isEmpty() )
                lvCount++;
        }
        return(lvCount);
    }
    /**
     * Two empty vectors count as matching. isEqualTo is called on pArr's element with pIn's
     * element as the argument, so that order matters if isEqualTo is not symmetric.
     */
    public static boolean matchesAll(Vector pIn, Vector pArr) {
        if( pIn.size() != pArr.size() )
            return(false);
        for(int lvI=0; lvI<pArr.size(); lvI++ ) {
            if( !((Message)pArr.elementAt(lvI)).isEqualTo(
                    (Message)pIn.elementAt(lvI)) )
                return(false);
        }
        return(true);
    }
    /**
     * Deletes every match of the decoded regular expression from each text.
     */
    public static Vector stripAll(Vector pIn) {
        Vector result = new Vector();
        for(int lvI=0; lvI<pIn.size(); lvI++) {
            Message lvI1 = new Message(
                    ((Message)pIn.elementAt(lvI)).getText()
                            .replaceAll(TextCodec.xorDecode(""),""),
                            ((Message)pIn.elementAt(lvI)).getKind());
            result.addElement(lvI1);
        }
        return(result);
    }
    /**
     * Integer.valueOf accepts an optional sign but no blanks or values beyond the int range.
     * "2147483648" is false here, and it also fails isDecimal, so classify reports it as
     * KIND_TEXT.
     */
    public static boolean isInteger(String pIn) {
        try {
            Integer.valueOf(pIn);
        } catch(Exception ex) {
            return(false);
        }
        return(true);
    }
}
