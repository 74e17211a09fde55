/*
 * Parses a list of text lines into a tree of sections, each with text, an optional image and child
 * sections one level deeper. Lines up to the first one starting with a colon become the text, and
 * that colon line names the image. If the next line opens a child block, the lines are cut into
 * child blocks with findSectionEnd and each block is parsed recursively. loadImage searches the
 * resource path from rootPath up toward docBase.
 */
package org.garlavio.view;

import java.awt.Image;
import java.util.Vector;

import javax.swing.JApplet;

public  class Section {

    private String text;
    private int depth;
    private Image image;
    private String imageName;
    private Vector children;

    public Image getImage(){
        return image;
    }

    private Image loadImage(JApplet applet, String docBase,
            String rootPath, String imageName){

        String cursor;

        cursor = rootPath;

        // rootPath must equal docBase or lie under it with / separators; otherwise lastIndexOf
        // eventually yields -1 and substring throws. With rootPath a/b/c and docBase a, the search
        // checks a/b/c, then a/b, then falls back to a.
        while (!cursor.equals(docBase)){

            if (Section.class.getResourceAsStream("/"+cursor+"/"+imageName)
                    !=null){

                return applet.getImage(applet.getDocumentBase(),
                        cursor+"/"+imageName);
            }
            cursor = cursor.substring(0,
                    cursor.lastIndexOf("/"));
        }

        return applet.getImage(applet.getDocumentBase(),
                docBase+"/"+imageName);

    }


    public String getText(){
        return text;
    }

    public int getDepth(){
        return depth;
    }

    public Vector getChildren(){
        // Returns a shallow copy: callers cannot change this section's list but do share the child
        // objects.
        return (Vector)children.clone();
    }

    private int findSectionEnd(Vector lines, int start){
        int index, size;
        int depth;
        int temp;

        size = lines.size();
        index = start;
        while ((index<size) && !((String)lines.elementAt(index)).
            startsWith(":")){
            index++;
        }

        index++;
        // When the colon line is the last line, index reaches size and the block ends at that
        // colon line.
        if (index >= size) return size-1;

        if (!((String)lines.elementAt(index)).
            startsWith(unnamed.w.h(""))){
            // Without an opening child block, the section ends at its colon line. For lines a, :,
            // b with start 0, index stops at 1 and the method returns 1.
            return index-1;
        }
        else{
            index++;
            depth = 1;

            temp = index;
            while (temp<size){
                if (((String)lines.elementAt(temp)).
                startsWith(unnamed.w.h(""))) depth++;
                if (((String)lines.elementAt(temp)).
                    startsWith(unnamed.w.h(""))) depth--;

                // Nested blocks are balanced by a counter that the first prefix test raises and
                // the second lowers. The line that brings the counter to zero closes the block and
                // is included in it.
                if (depth==0) return temp;
                temp++;
            }
            System.out.println(unnamed.w.h(""));
            return size-1;
        }




    }


    public Section(JApplet applet, String docBase, Vector texts, int depth){
    }

    public Section(String directoryName, Vector texts, int depth){
        this(null, directoryName, texts, depth);
    }

    public static void main(String argv[]) {}

    public Section(JApplet applet, String docBase,
		    String rootPath, Vector texts, int depth){

        int index, size;
        String line;
        Section child;
        Vector splitText;
        int depthIndex;
        int nextIndex;
        int childStart;
        int temp;

        this.text = "";
        this.depth = depth;
        children = new Vector(2, 1);
        image=null;
        imageName=null;

        size = texts.size();
        index = 0;
        while ((index < size) && !((String)texts.elementAt(index)).
        startsWith(":")){
        	line = ((String)texts.elementAt(index)).trim();
            text += line+unnamed.w.h("");
            index++;
        }


        // Lines with no colon line give a leaf section with text only.
        if (index>=size){
            return;
        }

        line = (String)texts.elementAt(index);
        imageName = line.substring(1).trim();
        // An empty name after the colon means no image, so image stays null.
        if (!imageName.equals("")){
            image = loadImage(applet, docBase, rootPath, imageName);
        }

        index++;

        if (index>=size){
            return;
        }

        line = (String)texts.elementAt(index);

        if (!line.startsWith(unnamed.w.h(""))){
            return;
        }

        index++;

        depthIndex = index;

        while ((depthIndex<size) && !((String)texts.elementAt(depthIndex)).
        startsWith(unnamed.w.h(""))){


            splitText = new Vector(2, 1);

            //find where this child section ends
            nextIndex = findSectionEnd(texts, depthIndex);

            childStart = depthIndex;

            temp = childStart;

            while (temp <= nextIndex){
                splitText.addElement(texts.elementAt(temp));
                temp++;
            }

            // Each child gets a copy of its own lines and the next depth. The loop then resumes
            // after the line returned by findSectionEnd.
            child = new Section(applet, docBase, rootPath,
                    splitText, this.depth+1);

            children.addElement(child);
            depthIndex = nextIndex+1;

        }

    }

}
