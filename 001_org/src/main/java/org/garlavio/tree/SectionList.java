/*
 * Holds an ordered list of pages, each built from one section of lines. Sections are either passed
 * in or read from a resource through TextUtils and split by splitSections into balanced marker
 * blocks. wrapPages then turns each section into a page through the createPage hook.
 */
package org.garlavio.tree;

import java.util.Vector;

import org.garlavio.core.TextUtils;

import unnamed.StringDecoder;

public class SectionList {
    protected Vector pages;

    /**
     * Splits the lines into sections, each ending where the nesting depth returns to zero after an
     * end marker; lines before a block's first start marker, such as its name, join that section.
     * The input vector is emptied, and lines after the last closed section are dropped.
     */
    private Vector splitSections(Vector lines) {
        // Build separated sections
        int depth = 0;
        Vector sections = new Vector(5, 2);
        boolean done = false;
        Vector currentLines = new Vector(5, 2);

        // The counter only limits the number of passes; each pass reads and removes element 0.
        for (int line = lines.size(); line > 0; line--) {
            if (lines.elementAt(0).equals(StringDecoder.xorDecode(""))) //$NON-NLS-1$
                depth++;
            else if (lines.elementAt(0).equals(StringDecoder.xorDecode(""))) //$NON-NLS-1$
                if (--depth == 0) {
                    done = true;
                }

            currentLines.addElement(lines.remove(0));
            
            if (done) {
                sections.addElement(currentLines);
                done = false;
                currentLines = new Vector(5, 2);
            }
        }

        return sections;
    }

    /**
     * Returns one line vector per page, in page order, each produced by that page's getLines.
     */
    public Vector getPageLines() {
        Vector lines = new Vector();
        for (int lastPage = 0, i = lastPage, size = pages.size(); i < size; lastPage++, i = lastPage) {
            Page page = getPage(lastPage);
            lines.addElement(page.getLines());
        }
        return lines;
    }

    /**
     * Turns each section into a page through createPage, so subclasses choose the page type.
     */
    private Vector wrapPages(Vector sections) {
        Vector result = new Vector(5, 2);
        for (int lastSection = 0, i = lastSection, size = sections.size(); i < size; lastSection++, i = lastSection) {
            result.addElement(createPage((Vector) sections.elementAt(lastSection)));
        }
        return result;
    }

    public Page getPage(int i) {
        return (Page) pages.elementAt(i);
    }

    protected Page createPage(Vector lines) {
        return new Page(lines);
    }

    public int size() {
        return pages.size();
    }

    public SectionList(Vector sections) {
        this.pages = wrapPages(sections);
    }
    
    public static void main(String[] args) {
    }

    public void printAll() {
        for (int lastPage = 0, i = lastPage, size = pages.size(); i < size; lastPage++, i = lastPage) {
            Page page = (Page) pages.elementAt(lastPage);
            page.print();
        }
        System.out.println(""); //$NON-NLS-1$
    }

    public SectionList(String directoryName, String filename) {
        Vector lines = TextUtils.readResourceLines(directoryName, filename, "//");
        Vector sections = splitSections(lines);
        this.pages = wrapPages(sections);

    }

}
