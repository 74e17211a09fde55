/*
 * Specialises RadioOption into a vertical pair of choices, taken from a shared static two-entry
 * array unless two choices are passed in. The constructor that takes two choices also writes them
 * into that static array, so instances made afterwards with the shorter constructors show the most
 * recently given pair.
 */
package org.garlavio.fields;

import java.awt.Color;

import unnamed.StringDecoder;

public class TwoChoiceOption extends RadioOption
{
    private static final long   serialVersionUID3 = 1L;
    private static String[] values =
    {
      StringDecoder.unscramble(""), 
      StringDecoder.unscramble("")
    };
    
    public TwoChoiceOption(String key)
    {
      super(key, TwoChoiceOption.values, Color.white, true);
    }
    
    public TwoChoiceOption(String key, Color background)
    {
      super(key, TwoChoiceOption.values, background, true);
    }
    
    public TwoChoiceOption(String key, 
                           String choice1, String choice2, 
                           Color background)
    {
      super(key, new String[] {choice1, choice2}, 
            background, true);
      TwoChoiceOption.values[0] = choice1;
      TwoChoiceOption.values[1] = choice2;
    }
}
