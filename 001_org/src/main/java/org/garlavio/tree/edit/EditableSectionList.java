/*
 * Section list that builds EditablePage objects through createPage, both from given sections and
 * from a resource, and lets callers add or remove pages afterwards.
 */
package org.garlavio.tree.edit;

import java.util.Vector;

import org.garlavio.tree.Page;
import org.garlavio.tree.SectionList;

public class EditableSectionList extends SectionList {
    public void addPage(EditablePage page) {
        pages.addElement(page);  
    }

    protected Page createPage(Vector lines) {    
        return new EditablePage(lines);
    }

    public static void main(String[] args) {

    }

    public EditableSectionList(Vector sections) {
        super(sections);
    }

    /**
     * Removes the first page equal to the argument; nothing changes when it is absent.
     */
    public void removePage(EditablePage page) {
        pages.removeElement(page);
    }

    public EditableSectionList(String rootName, String filename) {
        super(rootName, filename);
    }
}
