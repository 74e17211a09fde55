package org.garlavio.diagram;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.util.Vector;

// Class for miscellaneous collections of functions/definitions.

public class NodeGroup extends LeafBox {
        private CodeNode[] children;

        public NodeGroup(int left, int top, String s, FontMetrics m) {
                super(left, top, s, m);
        }

        public static void main(String[] args) {

        }

        //Skips whitespace and then the name backwards from index.
        //
        //returns the position where the name starts,
        //0 if none is left, or -1 on error
        private int findNameStart(String s, int index) {
                try {
                     while (index >= 0 && 
                                Character.isWhitespace(s.charAt(index)))
                                index--;

                     char ch = ' ';
                     int i = index;

                     while (i >= 0 && (Character.isLetter(ch = s.charAt(i)) 
                                        || Character.isDigit(ch) 
                                        || ch == '.' 
                                        || ch == '_')) {
                        i = --index;
                     }

                     if (i < 0)
                        return 0;
                }
                catch (Exception e) {
                      return -1;
                }
                return index + 1;
        }

        public void prepare() {
// These should all be reset and then re-calculated.

                try {
                        for (int i = 0; i < children.length; i++)
                                children[i].finishLayout();
                }
                catch(Exception e) {}
        }

        public void measure(FontMetrics m) {
                try {
                     for (int i = 0; i < children.length; i++)
                        children[i].measure(m);
                }
                catch (Exception e) {}            
        }

// The next block stacks the children of this node one below the
// other so that they do not overlap.

        public void placeIn(Triple triple) {

                int secondary; 

                if (children != null) {

                        triple.tertiary = -20;
                        Point anchor = new Point();

                        for(int i = 0; i < children.length; i++) {

// Adjust it to the drawing is in the correct position.

                                children[i].locate(0,anchor);
                                triple.tertiary += 20;

                                if (anchor.x != 0 || anchor.y != triple.tertiary)
                                        children[i].translate(
                                                -anchor.x, 
                                                triple.tertiary-anchor.y);

                                triple.tertiary = children[i].getBottom();
                                secondary = children[i].getX();

                                if (secondary < triple.primary)
                                        triple.primary = secondary; 
                                secondary = children[i].getRight();

// Determine where the next operation will go.

                                if (secondary > triple.secondary)
                                        triple.secondary = secondary;
                        }
                }
        }

        public void paintChildren(Graphics g, FontMetrics m) { 
// Draw all the children.

                try {
                        for (int i = 0; i < children.length; i++)
                                children[i].paintContent(g,m);
                }
                catch (Exception e) {}
        }

        public CodeNode findChild(String condition) {
                String sub;
                try {
                        for (int i = 0; i < children.length; i++) {
                                sub = children[i].getCondition();

                                if (sub.equals(condition))
                                        return children[i];
                        }
                }
                catch (Exception e) {
                    return null;
                }
                return null;
        }

// parse the block's body so that the next operation can be placed correctly.

        public int parse(String source, FontMetrics m) {
                int openingBrace, result = 0;
                Vector workspace = new Vector(2, 1);

// Strip out all the comments
                source = SourceScanner.stripComments(source);

                try {
                        while ((result = SourceScanner.indexOfOutside(
                                source,'(',result)) > 0) {

// Find where the definition starts
                                result = findNameStart(source,result - 1);
// Find the body (i.e. parameters and operations) of the given nested function.
                                openingBrace = 
                                        SourceScanner.findClosing(source,
                                        '{',result)+1;

// Add the current child node to the workspace
                                String block = source.substring(result,
                                        openingBrace);
                                workspace.addElement(
                                        new CodeNode(0,0,block,m));
                                result = openingBrace;
                        }
                }
                catch (Exception e) {}
                int count = workspace.size();
                if (count > 0) {

// Create an array to hold the body of children nodes.

                        children = new CodeNode[count];
                        workspace.copyInto(children);
                }
                else
                        children = null;

                return result;
        }
}
