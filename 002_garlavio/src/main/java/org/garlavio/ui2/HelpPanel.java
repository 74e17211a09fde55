package org.garlavio.ui2;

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

import org.garlavio.content.ProblemViewer;
import org.garlavio.config.SessionEvent;
import org.garlavio.config.Settings;
import org.garlavio.config.TutorSettings;
import org.garlavio.syntax.ModelFactory;

import unnamed.StringDecoder;

public class HelpPanel extends BasePanel {

	private static final String[] HELP_KEYS = {"default", "output", "debug",
        StringDecoder.unscramble(""), StringDecoder.unscramble(""),
        StringDecoder.unscramble(""), StringDecoder.unscramble("")};

	private static final long serialVersionUID = 1L;

	private Vector helpPages;

    private Vector answerNames;
    
	private static final String INDEX_FILE = "index.txt";

	/**
     * The panel which switches between viewers for each answer type.
     */
    private CardPanel2 pageView;

    /**
     * The button which ends the current stage, if it is shown.
     */ 
    private JButton endStageButton;

    public void actionPerformed(ActionEvent evt) {
        if (evt.getSource() == this.endStageButton) {
            // End the current stage after the student clicks the
            // end stage button.
            ((ActionListener) this.applet).actionPerformed(new SessionEvent(this, "STAGE ENDED"));
        }
    }

    private JApplet applet;

    private String helpFileFor(String ansName) {
        String helpFile = HelpPanel.INDEX_FILE;
        if (ansName.equals(StringDecoder.unscramble(""))) {
            if (Settings.typeName.equalsIgnoreCase("Logical")) {
                if (TutorSettings.defaultBailout)
                    helpFile = StringDecoder.unscramble("");
            } else if (Settings.typeName.equalsIgnoreCase("Bitwise"))
                helpFile = StringDecoder.unscramble("");
            else if (Settings.typeName.equalsIgnoreCase("Assignment"))
                helpFile = StringDecoder.unscramble("");
        } else if (ansName.equals("output")) {
            // Output-specific help
            helpFile = StringDecoder.unscramble("");
        } else if (ansName.equals("debug")) {
            // Debug-specific help
            helpFile = StringDecoder.unscramble("");
        }
        return helpFile;
    }

    public static void main(String[] args) {}

    /**
     * Creates a help viewer for the specified answer type.
     * @param ansName the answer type, such as "default", "output", or "debug";
     *                the name is case-insensitive.
     * @param progLang the program language code.
     * @param showNow if true, makes the viewer show its latest page
     * @return a viewer for the specified help.
     */
    public ProblemViewer createHelpPage(String ansName, int progLang, boolean showNow) {
        ansName = ansName.toLowerCase().trim();
        ProblemViewer help = new ProblemViewer(this.applet, 
                                               "data/help/" + ansName,
                                               "data/help/" +
                                               this.helpPath(ansName, progLang),
                                               helpFileFor(ansName),
                                               true);
        if (showNow)
            help.showLatest();
        return help;
    }
    
    /**
     * Creates a panel which shows a help page for each answer type.
     * @param parent the containing applet.
     * @param showEndButton if true, show the button which ends the
     *  current stage.
     */ 
    public HelpPanel(JApplet parent, boolean showEndButton) {
        this.applet = parent;
        this.helpPages = new Vector(2, 1);
        this.helpPages.addElement(new ProblemViewer(this.applet,
                                                    "data/help/" +
                                                    HELP_KEYS[0],
                                                    "data/help/" +
                               this.helpPath(HELP_KEYS[0], TutorSettings.defaultProgrammingLanguage),
                                                    helpFileFor(HELP_KEYS[0]),
                                                    true));
        this.answerNames = new Vector(2, 1);
        this.answerNames.addElement(HELP_KEYS[0]);
        this.pageView = new CardPanel2(this.helpPages);
        this.setLayout(new BorderLayout());
        this.add(this.pageView, StringDecoder.unscramble(""));
        if (showEndButton) {
            this.endStageButton = new JButton(StringDecoder.unscramble(""));
            this.endStageButton.setBackground(Color.green.brighter());
            this.endStageButton.addActionListener(this);
            this.endStageButton.setEnabled(true);
            JPanel p = new JPanel();
            p.setLayout(new GridLayout(1, 3));
            JLabel left = new JLabel();
            left.setBackground(Color.white);
            JLabel right = new JLabel();
            right.setBackground(Color.white);
            // Two empty labels put the button into the last column.
            p.add(left);
            p.add(right);
            p.add(this.endStageButton);
            this.add(p, StringDecoder.unscramble(""));
        }
    }

    /**
     * Displays the specified page in the help.
     * @param ansName the name of the answer viewer;
     *                the name is case-insensitive.
     * @param progLang the program language of the help.
     * @param showNow true to make the viewer show its latest page.
     */
    public void showPage(String ansName, int progLang, boolean showNow) {
        ansName = ansName.toLowerCase().trim();
        // Get language-specific path.
        String helpName = this.helpPath(ansName, progLang);
        int n = this.answerNames.size();
        int i = 0;
        ProblemViewer viewer;
        // Check if the answer viewer is already created.
        while (i < n) {
            if (helpName.equals(this.answerNames.elementAt(i))) {
                if (showNow)
                    ((ProblemViewer) this.helpPages.elementAt(i)).showLatest();
                this.pageView.showPage(i);
                return;
            }
            i++;
        }
        viewer = this.createHelpPage(ansName, progLang, showNow);
        this.helpPages.addElement(viewer);
        this.answerNames.addElement(helpName);
        this.pageView.addPanel(viewer);
    }
    
    private String helpPath(String ansName, int progLang) {
        String helpName = ansName;
        if (ansName.equals(StringDecoder.unscramble("")) || (ansName.equals(StringDecoder.unscramble("")))) {
            helpName += ModelFactory.messageFor(progLang);
        } else if (ansName.equals("output")) {
            // Output-specific help
            String symbol = StringDecoder.unscramble("");
            symbol = StringDecoder.unscramble("");
            helpName += symbol + ModelFactory.messageFor(progLang);
        } else if (ansName.equals("debug")) {
            // Debug-specific help
            String symbol = StringDecoder.unscramble("");
            symbol = StringDecoder.unscramble("");
            helpName += symbol + ModelFactory.messageFor(progLang);
        }
        return helpName;
    }
    
    /**
     * Displays the specified page in the help.
     * @param ansName the name of the answer viewer;
     *                the name is case-insensitive.
     * @param progLang the program language of the help.
     */
    public void showPage(String ansName, int progLang) {
        this.showPage(ansName, progLang, false);
    }
}
