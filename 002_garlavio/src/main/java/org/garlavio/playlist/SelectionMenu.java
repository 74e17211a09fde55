/*
 * Builds a Swing menu of problem-sequence choices: a default entry, a submenu filled from a
 * resource list and a custom entry. All of them share one ButtonGroup and report to both this menu
 * and the event logger. The constructor preselects an entry from
 * TutorSettings.defaultProblemSequence. Any later choice writes its action command back to that
 * setting and forwards it to the listener given at construction.
 */
package org.garlavio.playlist;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;

import org.garlavio.config.TutorSettings;
import org.garlavio.console.ConsoleUtils;
import org.garlavio.ui.log.EventLogger;
import org.garlavio.config.Settings;
import unnamed.StringDecoder;

public class SelectionMenu extends JMenu 
implements ActionListener {

    private static final long serialVersionUID = 1L;

    /**
     * Last chosen action command. It starts as the stored default sequence.
     */
    private String selectedName ;
    private ActionListener listener ;

    private EventLogger handler ;
    
    private JCheckBoxMenuItem customItem ;
    private JCheckBoxMenuItem defaultItem ;
    private JMenu subMenu ;
	
    public SelectionMenu (
                            String text,
                            ActionListener listener,
                            EventLogger handler) {

        super (text) ;
        this.listener = listener ;
        this.handler = handler ;
        this.setMnemonic(KeyEvent.VK_P);
                    
        selectedName = TutorSettings.defaultProblemSequence ;
        ButtonGroup group = new ButtonGroup() ;

        defaultItem 
            = new JCheckBoxMenuItem ("") ;
        defaultItem.setMnemonic(KeyEvent.VK_A);
        defaultItem.setActionCommand ("") ;
        group.add (defaultItem) ;
        this.add (defaultItem) ;
        defaultItem.setEnabled(true);
        defaultItem.addActionListener (this);
        defaultItem.addActionListener (handler);

        subMenu = new JMenu (StringDecoder.unscramble ("")) ;
        subMenu.setMnemonic(KeyEvent.VK_P);
        group.add (subMenu) ;
        subMenu.setEnabled(true);
        subMenu.addActionListener (this);
        subMenu.addActionListener (handler);
        // The submenu is attached only when the resource list yields at least one entry.
        if (addEntries (subMenu, group)) {
            this.add (subMenu) ;
        }

        customItem = new JCheckBoxMenuItem (StringDecoder.unscramble ("")) ;
        customItem.setMnemonic(KeyEvent.VK_C);
        customItem.setActionCommand (StringDecoder.unscramble ("")) ;
        group.add (customItem) ;
        this.add (customItem) ;
        customItem.setEnabled(true);
        customItem.addActionListener (this);
        customItem.addActionListener (handler);

        // Preselection compares case-insensitively. A stored value that matches neither this
        // command nor the custom one leaves both unchecked, and addEntries may already have
        // checked a list entry.
        if (selectedName.equalsIgnoreCase ("")) {
            defaultItem.setSelected (true) ;
        }
        else if (selectedName.equalsIgnoreCase (
                StringDecoder.unscramble(""))) {
            customItem.setSelected (true) ;
        }
    }

    /**
     * Reads entry names from a resource list for the current type name and adds one enabled,
     * grouped checkbox per line, wired to both listeners. It returns false for an empty list
     * without adding anything.
     */
    private boolean addEntries (
                        JMenu pmenu, 
                        ButtonGroup group)
    {
        JCheckBoxMenuItem jmItem ;
        boolean adding = true ;

        String mainName = StringDecoder.unscramble ("") 
                        + Settings.typeName.toLowerCase() 
                        + StringDecoder.unscramble ("") ;
        Vector allNames 
            = ConsoleUtils.readResourceLines (mainName, Playlist.PREFIX_LIST, "") ;
        int n = allNames.size() ;

        if (n <= 0) {
            return false ;
        }

        if (TutorSettings.debugMode) {
            for (int i = 0; i < n; ++ i) {
                System.out.println ((String)allNames.elementAt(i)) ;
            }
        }

        for (int i = 0; i < n; ++ i) {
            jmItem = new JCheckBoxMenuItem ((String) allNames.elementAt (i)) ;
            // When this entry is chosen, actionPerformed stores its prefixed name in
            // TutorSettings.
            jmItem.setActionCommand (
                  StringDecoder.unscramble ("") 
                + (String) allNames.elementAt(i)) ;
            group.add (jmItem) ;
            pmenu.add (jmItem) ;
            jmItem.setEnabled(adding);
            jmItem.addActionListener (this);
            jmItem.addActionListener (handler);

            // The entry is checked if its prefixed name equals the stored sequence, ignoring case.
            if (selectedName.equalsIgnoreCase (
                    StringDecoder.unscramble (
                        "") 
                    + (String) allNames.elementAt(i))
                   ) {
                jmItem.setSelected (true) ;
            }

        }
        
        return true ;
    }
    
    /**
     * Runs for every grouped item. The forwarded ActionEvent names this menu as its source, with
     * id 0 and the chosen command.
     */
    public void actionPerformed(ActionEvent e) {
        Object src = e.getSource();
        String cmd = e.getActionCommand();
 
        // Track current selection and notify listener
        TutorSettings.defaultProblemSequence = cmd ;
        selectedName = cmd ;
        if (TutorSettings.debugMode) {
            System.out.println(
                      StringDecoder.unscramble ("") 
                    + cmd);
        }

        this.listener.actionPerformed (
            new ActionEvent (this, 0, cmd)) ;
    }
}
