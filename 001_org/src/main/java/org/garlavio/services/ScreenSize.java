package org.garlavio.services;

import java.awt.Container;
import java.awt.Frame;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import org.garlavio.ui.panels.Refreshable;
import unnamed.StringDecoder;

/**
 * 
 * Maximized frame that shows the current page panel and asks for confirmation before closing.
 * */
public class ScreenSize extends JFrame implements ComponentListener, WindowListener {
	
	private final int topOffset = 20;
	private static final int DEFAULT_HEIGHT = 700;
	// closing is handled in windowClosing
	private final int defaultCloseOp = JFrame.DO_NOTHING_ON_CLOSE;
	private static final int DEFAULT_WIDTH  = 1000;
	// last known frame size, shared by all frames
	public static int width = DEFAULT_WIDTH;
	// panel currently shown
	private JPanel content;
	private static final long serialVersionUID = 1L;
	public static int height = DEFAULT_HEIGHT;
	private Container contentPane;
	
    public void windowDeiconified(WindowEvent e) {}	

	public void componentShown(ComponentEvent e) {}

	public void componentHidden(ComponentEvent e) {}

	// remember the size for the next frame
	public void componentResized(ComponentEvent e) {
    	ScreenSize.width = this.getWidth();
    	ScreenSize.height = this.getHeight();
	}
	
	// constructors
	/**
	 * 
	 * @param title
	 * @param component
	 * */
	public ScreenSize(String title, JPanel component){
		this.setTitle(title);
		this.setSize(ScreenSize.width, ScreenSize.height);
		this.setLocation(0, topOffset);
		this.setDefaultCloseOperation(this.defaultCloseOp);
		this.setExtendedState(Frame.MAXIMIZED_BOTH);
		this.addComponentListener(this);
		this.addWindowListener(this);
	    this.contentPane = this.getContentPane();
		this.content = component;
		this.contentPane.add(this.content);
	}
	

	public void componentMoved(ComponentEvent e) {}
		
	public void replaceContent(String title, JPanel component){
		this.contentPane.removeAll();
		this.setTitle(title);
		this.content = component;
		this.contentPane.add(this.content);
		this.show();
	}
	
		
    public void windowClosing(WindowEvent event) {    			
		// anything but the first option keeps the frame open
		if (JOptionPane.showConfirmDialog(this, 
				StringDecoder.xorDecode("")) != 0){
			return;
		}
		if (this.content instanceof Refreshable){
			((Refreshable) this.content).refresh();
		}
	    this.dispose();
	}

	public void windowOpened(WindowEvent e) {}

	public void windowIconified(WindowEvent e) {}

	public void windowActivated(WindowEvent e) {}

	public void windowClosed(WindowEvent e) {}

	public void windowDeactivated(WindowEvent e) {}

}
