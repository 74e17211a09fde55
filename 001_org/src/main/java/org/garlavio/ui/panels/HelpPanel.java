/*
 * Shows help pages one at a time in a deck, optionally with a button that ends the stage. The
 * constructor opens the first key's page. showPage then either switches to a page already opened
 * or builds one with createPage and appends it. The pages vector, the pageNames vector and the
 * deck grow together, so one index means the same page in all three.
 */
package org.garlavio.ui.panels;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.garlavio.view.InstructionsApplet;
import org.garlavio.config.ProgramDefaults;
import org.garlavio.config.SessionEvent;
import org.garlavio.config.SessionSettings;
import org.garlavio.format.SymbolFactory;

import unnamed.StringDecoder;

public class HelpPanel extends BasePanel {

    /**
     * Starts from INDEX_FILE_NAME and replaces it only when a branch matches. Author names are
     * compared ignoring case, but page keys are compared exactly, so callers lower-case keys
     * first. For the "Logical" author the name changes only while SessionSettings.bailoutDefault
     * is set.
     */
    private String pageFileName(String page) {
        String name = INDEX_FILE_NAME;

        if (page.equals(StringDecoder.xorDecode(""))) {
            if (ProgramDefaults.authorName.equalsIgnoreCase("Logical")) {
                if (SessionSettings.bailoutDefault) name = StringDecoder.xorDecode("");
            }
            
            else if (ProgramDefaults.authorName.equalsIgnoreCase("Bitwise"))
                name = StringDecoder.xorDecode("");

    	    else if (ProgramDefaults.authorName.equalsIgnoreCase("Assignment"))
                name = StringDecoder.xorDecode("");
        } 

        else if (page.equals("output")) name = StringDecoder.xorDecode("");
        else if (page.equals("debug")) name = StringDecoder.xorDecode("");

        return name;
    }

    public void actionPerformed(ActionEvent e) {
        // While nextButton was never built it is null, so no source matches it. The applet must
        // implement ActionListener, or this cast throws.
        if (e.getSource() == nextButton) ((ActionListener) applet).actionPerformed(new SessionEvent(this, "STAGE ENDED"));
    }

    /**
     * Appends SymbolFactory.nameOf(type) to the key, with a description in between for "output"
     * and "debug". A key that matches no branch comes back unchanged.
     */
    private String pageFileName(String page, int type) {
        String name = page;

        // Append the name of the type to the page path
        if (page.equals(StringDecoder.xorDecode("")) ||
            page.equals(StringDecoder.xorDecode(""))) name += SymbolFactory.nameOf(type);

        else if (page.equals("output")) {
    	    String description = StringDecoder.xorDecode("");
            description = StringDecoder.xorDecode("");
            name += description + SymbolFactory.nameOf(type);
        }

        else if (page.equals("debug")) {
            String description = StringDecoder.xorDecode("");
            description = StringDecoder.xorDecode("");
            name += description + SymbolFactory.nameOf(type);
        }
 
        return name;
    }

    public void openPage(String page, int type) {
        showPage(page, type, false);
    }

    /**
     * Opened pages and the names they are found by, kept at matching indexes. The first entry is
     * named by its bare key rather than by pageFileName.
     */
    private Vector pages;
    private Vector pageNames;

    // Holds all the pages for the instructions
    private CardDeckPanel pageList;

    public static void main(String[] args) {
    }

    public HelpPanel(JApplet applet1, boolean selectInitialExpansion) {
        applet = applet1;
        pages = new Vector(2, 1);

        pages.addElement(new InstructionsApplet(applet, "data/help/" + pageKeys[0], "data/help/" + pageFileName(pageKeys[0], SessionSettings.defaultLanguage), pageFileName(pageKeys[0]), true));
        pageNames = new Vector(2, 1);
        pageNames.addElement(pageKeys[0]);

        pageList = new CardDeckPanel(pages);

        setLayout(new BorderLayout());
        add(pageList, StringDecoder.xorDecode(""));

        // Without this flag nextButton stays null and no button row is added.
        if (selectInitialExpansion) {
            nextButton = new JButton(StringDecoder.xorDecode(""));
            nextButton.setBackground(Color.green.brighter());
            nextButton.addActionListener(this);
            nextButton.setEnabled(true);

            JPanel buttonPanel = new JPanel();
            buttonPanel.setLayout(new GridLayout(1, 3));

            // The two blank labels take the first two cells of the one-row grid, which pushes the
            // button into the right-hand third.
            JLabel leftLabel = new JLabel();
            leftLabel.setBackground(Color.white);
            JLabel rightLabel = new JLabel();
            rightLabel.setBackground(Color.white);

            // Display exercise advance panel
            buttonPanel.add(leftLabel);
            buttonPanel.add(rightLabel);
            buttonPanel.add(nextButton);
            add(buttonPanel, StringDecoder.xorDecode(""));
        }
    }

    public void showPage(String page, int type, boolean selectInitialExpansion) {
        // Lower-casing and trimming makes " Output " reach the same page as "output", and suits
        // the exact checks in pageFileName.
        page = page.toLowerCase().trim();

        String pageName = pageFileName(page, type);
        int size = pageNames.size();

        // Check if this page is already open, in which case just switch to
        // this page
        for (int i = 0; i < size; ++i) {
            // The first matching name wins, and returning here keeps a page from being opened
            // twice. Its index goes straight to the deck.
            if (pageName.equals(pageNames.elementAt(i))) {
                if (selectInitialExpansion) ((InstructionsApplet) pages.elementAt(i)).expandAll();
                pageList.showPanel(i);
                return;
            }
        }

        // If we got here, the page is not already open, so we must open it.
        InstructionsApplet applet = createPage(page, type, selectInitialExpansion);
        // Appending to all three together keeps their indexes in step, which the lookup above
        // depends on.
        pages.addElement(applet);
        pageNames.addElement(pageName);
        pageList.addPanel(applet);
    }

    public InstructionsApplet createPage(String page, int type, boolean selectInitialExpansion) {
        page = page.toLowerCase().trim();

        // this.applet reaches the field hidden by the local variable of the same name. Nothing is
        // recorded in pages or pageNames here; only showPage does that.
        InstructionsApplet applet = new InstructionsApplet(this.applet, "data/help/" + page, "data/help/" + pageFileName(page, type), pageFileName(page), true);
        if (selectInitialExpansion) applet.expandAll();

        return applet;
    }

    // The applet which is told when the stage ends
    private JApplet applet;

    // The default page file name
    private static final String INDEX_FILE_NAME = "index.txt";

    // The keys of the main pages which may be viewed
    private static final String[] pageKeys = { "default", "output", "debug", StringDecoder.xorDecode(""), StringDecoder.xorDecode(""), StringDecoder.xorDecode(""), StringDecoder.xorDecode("") }; 

    // The button which ends the stage
    private JButton nextButton;

    private static final long serialVersionUID = 1;
}
