/*
 * Shared integer codes for classifying an attempt, plus a seven-entry LABELS array whose positions
 * line up with codes 0 through 6.
 */
package org.garlavio.feedback;

public interface StageConstants {

    public int TYPE_FOUR = 4;
    public int TYPE_NONE = 0;
    public int TYPE_ONE = 1;
    public int TYPE_TWO = 2;
    public int TYPE_THREE = 3;
    public int TYPE_FIVE = 5;
    public int TYPE_SIX = 6;
    public String[] LABELS = {unnamed.StringDecoder.xorDecode(""), unnamed.StringDecoder.xorDecode(""), unnamed.StringDecoder.xorDecode(""), unnamed.StringDecoder.xorDecode(""), unnamed.StringDecoder.xorDecode(""), unnamed.StringDecoder.xorDecode(""), ""};
}
