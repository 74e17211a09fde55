/*
 * Turns a clickable image strip into a matching exercise in which the user must find the images
 * whose file names are in an answer set. Each pick shows a message dialog. Correct picks are
 * struck from a working copy of the answers, and wrong picks are counted.
 */
package org.garlavio.grid;

import java.util.Vector;

import javax.swing.JApplet;
import javax.swing.JOptionPane;

import unnamed.StringDecoder;

public class MatchingPanel extends ClickableImageStrip {
    private Vector answers;
    private Vector remaining;
    private int mistakes;

    /**
     * True once every answer has been picked at least once.
     */
    public boolean isComplete() {
        if (remaining.size() == 0) {
            return true;
        } else {
            return false;
        }
    }

    public void onImageSelected(int row, int col) {
        // Assumes three images per row; for example, row 1, column 2 maps to index 5.
        int position = row*3+col;
        String fname = (String) (fileNames.elementAt(position));
        // Picking an already-found answer again still counts as correct, and removeElement then
        // does nothing.
        if (answers.contains(fname)) {
            JOptionPane.showMessageDialog(this, 
                                          StringDecoder.unscramble(""));
            // the found answer is no longer outstanding
            remaining.removeElement(fname);
        } else {
            JOptionPane.showMessageDialog(this, 
                                          StringDecoder.unscramble(""));
            mistakes++;
            // The extra warning appears once mistakes exceed half the number of non-answer images.
            // With 9 images and 3 answers the limit is 3, so the fourth wrong pick and each one
            // after it show the warning.
            if (mistakes > (fileNames.size()-answers.size())/2) {
                JOptionPane.showMessageDialog(this,
                                              StringDecoder.unscramble(""));
            }
        } // else
    }

    public MatchingPanel(JApplet applet,
                         String baseDir, 
                         Vector fileNames, 
                         Vector answerSet) {
        super(applet, baseDir, fileNames);
        answers = answerSet;
        // The answers are cloned so that removing found ones leaves the original answer list
        // unchanged.
        remaining = (Vector) (answers.clone());
        mistakes = 0;
    }

    public static void main(String argv[]) {
    }
}
