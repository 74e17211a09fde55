package org.garlavio.data;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;

import org.garlavio.config.SessionSettings;
import org.garlavio.ui.log.EventLogger;

import unnamed.StringDecoder;

/**
 * A menu of three mutually exclusive options; the chosen option
 * is stored in the session settings.
 *
 */ 
public class SelectionMenu extends JMenu implements ActionListener
{
    private static final long serialVersionUID = 1L;
    JCheckBoxMenuItem firstOption;
    JCheckBoxMenuItem secondOption;
    JCheckBoxMenuItem thirdOption;
    EventLogger owner;
    
    /**	
     * Constructor of the SelectionMenu class
     * @param name      the title of the menu
     * @param container also receives the events of the menu items
     */
    public SelectionMenu( String name, EventLogger container)
    {
	super( name );		// get set up using super constructor
	owner = container; 	// put it in this class
	setMnemonic('S');	// give menu mnemonic of 'S'
	
	// create three menu items
	ButtonGroup animationMenu = new ButtonGroup();
	
	firstOption = new JCheckBoxMenuItem( "" );
	firstOption.setMnemonic('N');	
	firstOption.setActionCommand(StringDecoder.decode(""));
        animationMenu.add(firstOption);
	add( firstOption );
	firstOption.setEnabled(true);
	firstOption.addActionListener(this); 	// check for option item events
        firstOption.addActionListener(owner);

	// second menu item
	secondOption= new JCheckBoxMenuItem( StringDecoder.decode("") );
	secondOption.setMnemonic('S');
	secondOption.setActionCommand(StringDecoder.decode(""));
        animationMenu.add(secondOption);
        add(secondOption);
	secondOption.setEnabled(true);
	secondOption.addActionListener(this);
        secondOption.addActionListener(owner);

	// third menu item
	thirdOption= new JCheckBoxMenuItem( StringDecoder.decode(""));
	thirdOption.setMnemonic('D');
	thirdOption.setActionCommand(StringDecoder.decode(""));
        animationMenu.add(thirdOption);
        add(thirdOption);
	thirdOption.setEnabled(true);
	thirdOption.addActionListener(this);
        thirdOption.addActionListener(owner);
        
	switch(SessionSettings.statisticsDefault)
        {
            case 0:
                firstOption.setSelected(true);
                break;
            case 1:
                secondOption.setSelected(true);
                break;
            case 2:
                thirdOption.setSelected(true);
        }

    }
    
    /**
     * This function handles all the actions that are generated
     * from this user interface.
     * @param e the instance of the ActionEvent class for this handleEvent
     */
    public void actionPerformed(ActionEvent e)
    {
	Object source = e.getSource();
	// take appropriate action
	if( source == firstOption)
		SessionSettings.statisticsDefault = 0;
	else if( source == secondOption )
		SessionSettings.statisticsDefault = 1;
	else if( source == thirdOption )
		SessionSettings.statisticsDefault = 2;
	repaint();
   }
}
