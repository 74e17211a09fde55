package org.garlavio.quiz.model;

import java.util.Vector;

import org.garlavio.config.SessionSettings;
import org.garlavio.core.instruction.Instruction2;

import unnamed.StringDecoder;

/**
 * Defines a fill-in-the-blank question built from a list
 * of instructions. The text of each instruction is combed
 * for marked blanks (which may have possible answer values
 * provided inside the markers). The blanks are then made to
 * match up with occurrences of their respective answers, if any,
 * in the text which follows each blank.
 */
public class BlankQuestion {

    /**
     * Instructions that formulate the question.
     */
    private Vector phrases;

    /**
     * Marks blanks in the text of an instruction.
     */
    public static final String BLANK_MARKER = "?????";
    
    /**
     * Position blanks that can be filled by this question.
     */
    private Vector blanks;
    
    /**
     * Text that will be represented by an empty answer.
     */
    public static final String EMPTY_TEXT = "";

    /**
     * Instructions considered when blanks are processed.
     */
    private Vector sourceItems;
    
    /**
     * Hint text to be placed next to the answer of the current blank.
     */
    public static final String EMPTY_HINT = "";

    /**
     * Retrieves phrases currently active in this question.
     *
     * @return text of current instructions.
     */
    public Vector getPhrases() {
        return phrases;
    }

    /**
     * Simple tester/debugger for class.
     *
     * @param args commandline arguments.
     */
    public static void main(String[] args) {
    }
    
    /**
     * In the instruction of the first active blank, replaces
     * the occurrence of the given target text nearest to the
     * blank marker with the given replacement.
     *
     * @param target text to be replaced.
     * @param replacement replacement value for the target text.
     * @param startFromLeft true to replace the last occurrence before
     * the blank marker, false to replace the first occurrence from
     * the blank marker on.
     */
    private void replaceBlank(String target, String replacement, boolean startFromLeft) {
        //only the instruction of the first active blank is edited
        int i, endPos;
        int blankCount = blanks.size();
        for (i = 0; i < blankCount; i++) {
            Blank blank = (Blank)blanks.elementAt(i);
            if (!blank.isActive()) {
                continue;
            }//if
            
            int j = blank.getItemIndex();
            Instruction2 instruction = (Instruction2)phrases.elementAt(j);
            String itemText = instruction.getText();
            int k = itemText.indexOf(BLANK_MARKER);
            if (startFromLeft) {
                //find the offset of the last occurrence of the target which
                //appears before the blank marker
                endPos = itemText.substring(0, k).toLowerCase().lastIndexOf(target.toLowerCase()) ;
            } else {
                //find the offset of the first occurence of the target which
                //appears from the blank marker on
                endPos = k + itemText.substring(k).toLowerCase().indexOf(target.toLowerCase()) ;
            }//if

            String newText = itemText.substring(0, endPos) + replacement +
                itemText.substring( endPos + target.length() );
            instruction.setText(newText);
            break;
        }//for
    }//replaceBlank

    /**
     * Initializes data members of this object.
     * Blank locations and answers are encoded in markers
     * found in the list of base instruction text values.
     * Each blank consists of a start marker, possibly a space
     * followed by a list of possible answer values for the blank,
     * and the answer text, which ends at the next start marker.
     *
     * @param items a series of instructions w/markers indicating the position
     * and answer values of each blank to be constructed.
     */
    public void loadItems(Vector items) {
        sourceItems = items;

        blanks = new Vector(3, 2);
        
        //define some marker tokens that will be used to locate blanks
        String startMarker = StringDecoder.xorDecode(""), endMarker = StringDecoder.xorDecode("");

        //gather data about each blank from its encoded state
        int i, j;
        int itemCount = sourceItems.size();
        for (i = 0; i < itemCount; i++) {
            Instruction2 instruction = (Instruction2)sourceItems.elementAt(i);
            String text = instruction.getText();
            String workText = text.toLowerCase();
            int l;

            //search iteratively for occurrences of the start marker
            for(j = workText.indexOf(startMarker); j != -1 &&
                (workText.length() > j + startMarker.length() &&
                 ((workText.charAt(j + startMarker.length()) == '>') ||
                    (workText.charAt(j + startMarker.length()) == ' '))); j = workText.indexOf(startMarker, l + startMarker.length() )) {
                //find where the options of the blank end, starting at the
                //position immediately following the start marker
                int k = workText.indexOf("", j + startMarker.length());

                if (-1 == k) {
                    //-- the end wasn't found; move to the next
                    //-- instruction
                    break;
                }//if

                String options = null;
                if (workText.charAt(j + startMarker.length()) == ' ') {
                    //retrieve answer options from specified string
                    options = workText.substring(j + startMarker.length(), k).trim();
                }//if
                
                //retrieve answer string from input
                //in original instruction text, which
                //immediately follows the options
                l = workText.indexOf(startMarker, k + 1);
                if (-1 == l) {
                    //-- no answer text found; move to the next
                    //-- instruction
                    break;
                }//if

                String answer = instruction.getText().substring(k + 1, l).trim();
                blanks.addElement(new Blank(i, j, options, answer));
            }//for
        }//for
        
        int blankCount = blanks.size();
        if (SessionSettings.selfExplnCountDefault < blankCount) {
            //deactivate the first blanks so that only the configured number stay active
            int inactiveCount = blankCount - SessionSettings.selfExplnCountDefault;
            for (i = 0; i < inactiveCount; i++) {
                ((Blank)blanks.elementAt(i)).deactivate();
            }//for
        }//if

        //-- phrases lists the instructions for use by this
        //-- question
        phrases = (Vector)sourceItems.clone();

        //for each remaining blank, replace the matching
        //occurrence of the answer with the blank marker
        for (i = 0; i < blankCount; i++) {
            Blank blank = (Blank)blanks.elementAt(i);
            if (!blank.isActive()) {
                continue;
            }//if

           int index = blank.getItemIndex(); //retrieve index of associated instruction
           int k = blank.getPosition(); //tells us where to start looking for answer
           String answer = blank.getAnswer();

           //work on a copy of the instruction
           Instruction2 instructionCopy = (Instruction2)((Instruction2)phrases.elementAt(index)).clone();

           String text = instructionCopy.getText();
           int startIndex = text.indexOf(answer, k);
           
           //handle repeated blank sequence
           int l = text.lastIndexOf(BlankQuestion.BLANK_MARKER);
           if (-1 != l) {
               //check for an associated end marker
               l = text.indexOf( endMarker, l + BlankQuestion.BLANK_MARKER.length() );
               startIndex = text.indexOf(answer, l);
           }//if

           String newText = text.substring(0, startIndex) +
               BlankQuestion.BLANK_MARKER +
               text.substring(startIndex + answer.length());
           instructionCopy.setText(newText);
           
           phrases.setElementAt(instructionCopy, index);
        }//for

        replaceBlank( StringDecoder.xorDecode(""),
            StringDecoder.xorDecode(""), true );

        replaceBlank( StringDecoder.xorDecode(""),
            StringDecoder.xorDecode(""), false );
    } //loadItems

    /**
     * Fills the next active blank in this question with the
     * given answer. The instruction text of that blank will be
     * updated, and the blank will be deactivated.
     * If more blanks to be filled are left
     * in the current question instance, then this method will
     * return true. Otherwise, it will return false, indicating
     * that all blanks have been successfully filled in.
     *
     * @param answer a String presumed to be the intended answer
     * to the next blank in this question.
     * @return true if there are more blanks to be filled, false
     * if no blanks remain.
     */
    public boolean checkAnswer(String answer) {
        
        replaceBlank( StringDecoder.xorDecode(""),
            StringDecoder.xorDecode(""), true );

        //assume that answer has been validated, simply
        //replace occurrence of blank w/answer
        //then deactivate blank
        replaceBlank(BlankQuestion.BLANK_MARKER, answer, false);
        nextBlank().deactivate();

        if (hasBlanks()) {
           replaceBlank( StringDecoder.xorDecode(""),
               StringDecoder.xorDecode(""), true );

           replaceBlank( StringDecoder.xorDecode(""),
               StringDecoder.xorDecode(""), false );
            return true;
        }//if
        return false;
    } //checkAnswer

    /**
     * Retrieves the next active blank in the
     * pre-generated list of blanks. The result of
     * this method will be null if no such blank
     * can be found.
     *
     * @return the next available valid blank
     * in this question, or null if no valid
     * blank exists.
     */    
    public Blank nextBlank() {
        int blankCount = blanks.size();
        for (int i = 0; i < blankCount; i++) {
            Blank blank = (Blank)blanks.elementAt(i);
            if ( blank.isActive() ) {
                return blank;
            }//if
        }//for
        return null;
    }//nextBlank


    /**
     * Determines if this question still contains
     * at least one empty blank.
     *
     * @return true if and only if there is at least
     * one empty blank in this question.
     */
    public boolean hasBlanks() {
        int blankCount = blanks.size();
        for (int i = 0; i < blankCount; i++) {
            Blank blank = (Blank)blanks.elementAt(i);
            if ( blank.isActive() ) {
                return true;
            }//if
        }//for
        return false;
    }//hasBlanks

}//class BlankQuestion
