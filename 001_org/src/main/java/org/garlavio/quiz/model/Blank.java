package org.garlavio.quiz.model;

import java.util.Random;
import java.util.Vector;

import org.garlavio.core.TextUtils;
import org.garlavio.lookup.WordList;

import unnamed.StringDecoder;

/**
 * An object of this type represents a generic blank,
 * which may be a key feature of a question.
 */
public class Blank {

    /**
     * Number of choices to use with
     * categorical blanks.
     */
    public static final int CHOICE_COUNT = 4;

    /**
     * Text preset for answer choices
     * associated with this blank.
     */
    private Vector baseChoices;

    /**
     * Location (offset) where this blank
     * starts within the associated instruction.
     */
    private int position;

    /**
     * The index of the instruction containing
     * this blank.
     */
    private int itemIndex;

    /**
     * Pseudo-random number generator.
     */
    private Random random;
    
    /**
     * Value expected from the student
     * to fill the current blank.
     */
    private String answer;
    
    /**
     * Answer options given with this blank.
     */
    private String text;

    /**
     * State of this blank. It is considered
     * to be valid if the user is meant to
     * fill it, and invalid otehrwise.
     */
    private boolean active;

    /**
     * Retrieves the active state of this
     * blank. In this application, an active
     * blank is one that a student needs to
     * provide an answer for. An inactive
     * blank has either been completed, or
     * is considered to be a spent, invalid, or
     * redundant blank.
     *
     * @return true if and only if the active state of this blank
     * is considered to be true (valid), false otherwise.
     */
    public boolean isActive() {
        return active;
    }//isActive


    /**
     * Retrieves the index of the instruction
     * within which this blank exists.
     *
     * @return the index of the instruction associated
     * with this blank.
     */
    public int getItemIndex() {
        return itemIndex;
    }

    /**
     * Gets the position within the current
     * instruction where a blank is to be found.
     *
     * @return the start position of the current
     * active blank within its wrapping instruction.
     */
    public int getPosition() {
        return position;
    }//getPosition


    /**
     * Simple driver for testing this class.
     *
     * @param args commandline arguments.
     */
    public static void main(String[] args) {
        Blank b1 = new Blank(1, 1, "", StringDecoder.xorDecode(""));
        TextUtils.printSection(StringDecoder.xorDecode(""), b1.buildChoices(StringDecoder.xorDecode("")));
        
        TextUtils.printSection(StringDecoder.xorDecode(""), b1.buildChoices(StringDecoder.xorDecode("")));
        
        TextUtils.printSection(StringDecoder.xorDecode(""), b1.buildChoices(StringDecoder.xorDecode("")));
        
        TextUtils.printSection(StringDecoder.xorDecode(""), b1.buildChoices(StringDecoder.xorDecode("")));
    }//main


    /**
     * Activates this blank for later use.
     */
    public void activate() {
        active = true;
    }

    /**
     * Creates a new Blank object with the given
     * answer and position within the source instruction,
     * along with a list of possible answer options.
     *
     * @param index index of the instruction containing this blank.
     * @param position character position where blank occurs.
     * @param options String of possible answers separated
     * by spaces.
     * @param answer original answer text.
     */
    public Blank(int index, int position, String options, String answer) {
        this.itemIndex = index;
        this.position = position;
        this.text = options;
        this.answer = answer;
        active = true;
        random = new Random();
        baseChoices = buildChoices(this.answer);
    }


    /**
     * Retrieves the value expected
     * by this blank.
     *
     * @return the answer value associated
     * with this blank.
     */
    public String getAnswer() {
        return answer;
    }


    /**
     * Creates a set of answer choices based on
     * the current settings of this blank.
     *
     * @return a set of options containing
     * one correct answer ("keyed" value), along
     * with the distractors of this blank, preceded
     * by an empty option.
     */
    public Vector getChoices() {
        Vector choices = (Vector)baseChoices.clone();
        choices.addElement( new Option(answer, StringDecoder.xorDecode(""), true) );
        TextUtils.shuffle(choices);

        //put an empty option first
        choices.insertElementAt(new Option("", StringDecoder.xorDecode(""), false), 0);
        return choices;
    }


    /**
     * Deactivates this blank, marking it as
     * no longer to be filled.
     */
    public void deactivate() {
        active = false;
    }//deactivate


    /**
     * Retrieves a list of acceptable, non-correct
     * answers to the blank question being asked.
     * The answer list will either contain numeric values
     * close to the expected answer, or it will contain
     * distractor words obtained from a word list
     * based on the answer string.
     *
     * @param answer actual answer value for this blank.
     * @return a list of candidate values close to the
     * expected answer.
     */
    private Vector buildChoices(String answer) {
        Vector currentChoices = new Vector(CHOICE_COUNT, 1);
        if( answer.equalsIgnoreCase(StringDecoder.xorDecode("") ) ) {
            currentChoices.addElement( new Option(StringDecoder.xorDecode(""), StringDecoder.xorDecode(""), false) );
        } else if ( answer.equalsIgnoreCase(StringDecoder.xorDecode("") ) ) {
            currentChoices.addElement( new Option(StringDecoder.xorDecode(""),
                StringDecoder.xorDecode(""), false) );
        } else {
            //check for valid integer answer
            try {
                int value = Integer.parseInt(answer);
                int offset = random.nextInt(CHOICE_COUNT);
                int min = value - offset;
                if (value >= 0) {
                    if (min < 0) {
                        min = 0;
                    }//if
                } else if (( min + CHOICE_COUNT + 1) >= 0) {
                    min = 0 - CHOICE_COUNT - 1;
                }//if

                for (int i = 0; i <= CHOICE_COUNT; i++, min++) {
                    if (min < value) {
                        currentChoices.addElement( new Option(Integer.toString(min), min + StringDecoder.xorDecode("") , false) );
                    } else if (min > value) {
                        currentChoices.addElement( new Option(Integer.toString(min),  min + StringDecoder.xorDecode(""), false) );
                    }//if
                }//for
                return currentChoices;
            } catch (NumberFormatException nfe) {
                try {
                    //check for valid double answer
                    double value = Double.parseDouble(answer);
                    int offset = random.nextInt(CHOICE_COUNT);
                    double min = value - offset;
                    if (value >= 0) {
                        if (min < 0) {
                            min = value - (int)value;
                        }//if
                    } else if (( min + CHOICE_COUNT + 1) >= 0) {
                        min = -CHOICE_COUNT + value - (int)value;
                    }//if

                    for (int i = 0; i <= CHOICE_COUNT; i++, min++) {
                        if (min < value) {
                            currentChoices.addElement( new Option(Double.toString(min), min + StringDecoder.xorDecode(""), false) );
                        } else if (min > value) {
                             currentChoices.addElement( new Option( Double.toString(min), min + StringDecoder.xorDecode(""), false) );
                        }//if
                    }//for
                    return currentChoices;
                }  catch (NumberFormatException nfe2) {
                    //get a list of candidate words on a random basis
                    currentChoices = WordList.pickWords(answer, CHOICE_COUNT);
                }//try
            }//try
        }//if
        return currentChoices;
    }//buildChoices

}//class Blank
