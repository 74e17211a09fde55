package org.garlavio.a.f.a.popup;

import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.garlavio.tree.Section;
import org.garlavio.util2.Theme;
import org.garlavio.scoring.widget.ClickResult;
import org.garlavio.scoring.widget.TreeNode;

import unnamed.StringDecoder;

/**
 * Tree node that offers a popup menu when clicked.
 */
public class PopupNode extends TreeNode implements ActionListener {
	
	private JPopupMenu popupMenu = createPopupMenu (Theme.pending) ;
	
	/**
	 * Hides the popup menu and clears the selection before the hit test.
	 */
	public int hitTestState (int _x, int _y) {
		popupMenu.setVisible (false) ;
		super.selected = false ;
		return super.hitTestState (_x, _y) ;
	}
	
	protected TreeNode createNode( TreeNode parent, Section item) {
		return new PopupNode( parent, item) ;
	}
	
	/**
	 * Paints the node as a pie whose filled part shows the score.
	 */
	protected void paintNode(Graphics _graphics,
			int _x,
			int _y,
			int _visualStateSize,
			int _visualStateOffset) {
		
		_graphics.setColor( Theme.caution ) ;
		_graphics.fillOval( _x,_y, _visualStateSize, _visualStateOffset ) ;
		_graphics.setColor( Theme.accent ) ;
		int angle = (int) ( model.getScore() * 360 ) ;
		_graphics.fillArc(_x,_y, _visualStateSize, _visualStateOffset, 90- angle, angle ) ;
	}
	
	/**
	 * Opens an empty frame for one of the menu entries, then clears the selection.
	 */
	public void actionPerformed(ActionEvent evt) {
		JMenuItem item = (JMenuItem) evt.getSource () ;
		if ( item.getText ()
			.equals(StringDecoder.unscramble(""))) {
			JFrame f = new JFrame () ;
			f.setSize (500,300) ;
			f.setVisible (true) ;
		}
		setSelectedAll (false) ;
	}
	
	public PopupNode( TreeNode parent, Section item ) {
		super( parent, item ) ;
		popupMenu.setVisible (false) ;
	}
	
	/**
	 * @param items Vector of strings.
	 * @return Popup menu
	 */
	public JPopupMenu createPopupMenu ( Vector items ) {
		JPopupMenu popupMenu = null ;
		// create the popup menu
		popupMenu = new JPopupMenu () ;
		int itemCount = items.size () ;
		for (int i = 0 ; i < itemCount;i++ ) {
			String text = (String) items.elementAt (i) ;
			JMenuItem menuItem = new JMenuItem (text) ;
			popupMenu.add (menuItem) ;
			//a node with children keeps only one entry enabled
			if ( (children.size() != 0 )
			&& ( ! text.equals(StringDecoder.unscramble(""))) ){
				menuItem.setEnabled (false);
			} else {
				menuItem.setEnabled (true);
			}
			menuItem.addActionListener (this) ;
		}
		return popupMenu ;
	}
	
	/** Shows the popup menu at the click position when the click hit something.
	 */
	public ClickResult handleMouse (MouseEvent evt) {
		ClickResult cr = super.handleMouse (evt) ;
		if (cr.getCode () != 0) {
			popupMenu.show (evt.getComponent (), evt.getX (), evt.getY ()) ;
		}
		return cr ;
	}
	
	public static void main(String[] args) {
	}
}
