package org.garlavio.flowchart;

import java.awt.FontMetrics;

import unnamed.StringDecoder;

/**
 * A factory for constructing AST boxes of the correct subclass based upon
 * the type of flowchart statement.
 */
public class ElementFactory {
    public static void main(String[] args) {
    }
    
    /**
     * Create an AST box of the correct subclass based upon
     * the flowchart statement.
     * @param text the source code of the statement.
     * @param fm the FontMetrics context of the environment.
     * @returns the new AST subclass instance for the specified element.  Returns
     *  <I>null</I> if the character sequence does not represent a valid AST-building concept.
     */
    public static Box2 create(String text, FontMetrics fm) {
        try {
            String firstWord;
            
            if ((firstWord = CodeScanner.readIdentifier(text, 0)).equals(StringDecoder.xorDecode(""))) {
                int pos = CodeScanner.skipWhitespace(text, 0) + 2;
                pos = CodeScanner.skipStatement(text, pos) + 1;
                firstWord = CodeScanner.readIdentifier(text, pos);
                
                if (firstWord == null) {
                    return new Branch(0, 0, text, fm);
                }
                if (firstWord.equals("")) {
                    return new LoopBranch(0, 0, text, fm);
                }
                return null;
            }
            if (firstWord.equals(StringDecoder.xorDecode(""))) {
                return new ForStatement(0, 0, text, fm);
            }
            if (firstWord.equals(StringDecoder.xorDecode(""))) {
                return new IfStatement(0, 0, text, fm);
            }
            if (firstWord.equals("")) {
                return new TryCatch(0, 0, text, fm);
            }
            if (firstWord.equals(StringDecoder.xorDecode(""))) {
                return new BlockNode(0, 0, text, fm);
            }
            if (firstWord.equals(StringDecoder.xorDecode(""))) {
                return new SimpleNode(0, 0, text, fm);
            }
            if (firstWord.equals(StringDecoder.xorDecode(""))) {
                return new Terminal(0, 0, text, fm);
            }
            if (firstWord.equals(StringDecoder.xorDecode(""))) {
                return new StartBox(0, 0, text, fm);
            }
            if (firstWord.equals(StringDecoder.xorDecode(""))) {
                return new EndBox(0, 0, text, fm);
            }
            if (CodeScanner.indexOfSkipping(text, '{', 0) >= 0) {
                return new LoopNode(0, 0, text, fm);
            }
            return new ProcessBox(0, 0, text, fm);
        }
        catch (Exception ex) {
            return null;
        }
    }
}
