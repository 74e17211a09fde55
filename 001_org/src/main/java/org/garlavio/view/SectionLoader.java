/*
 * Reads the lines of the resource named by path under docBase through TextUtils and parses them
 * into the root Section at depth 0, which getRoot returns.
 */
package org.garlavio.view;

import java.util.Vector;

import javax.swing.JApplet;

import org.garlavio.core.TextUtils;

public class SectionLoader {

    private Section root;

    public static void main(String argv[]) {}


    public SectionLoader(JApplet applet, String transBase,
    String path){
    	// transBase is used as both the document base and the root path.
    	this(applet, transBase, transBase, path);
    }
    
    public SectionLoader(JApplet applet, String docBase, String rootPath, String path){

        Vector lines;

        lines = TextUtils.readResourceLines(docBase, path,
            "//");

            root = new Section(applet, docBase, rootPath, lines, 0);
    }

    public Section getRoot(){
        return root;
    }

}
