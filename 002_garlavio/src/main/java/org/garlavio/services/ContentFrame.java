/*
 * Provides the window that panels are shown in and swaps its content on request. It records its
 * size in static fields, so later frames and applets open at the last size. Closing goes through a
 * confirmation dialog.
 */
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

import org.garlavio.ui2.Resettable;

import unnamed.StringDecoder;

public class ContentFrame extends JFrame implements ComponentListener,
		WindowListener {

	private JPanel panel;

	private Container contentPane;

	private static final long serialVersionUID = 1L;

	/**
	 * Updated by componentResized and read by this constructor and by the applets' init methods.
	 */
	public static int windowHeight = 700;

	public static int windowWidth = 1000;

	private static final int defaultWidth = 1000;

	private final int xOffset = 0;

	private final int yOffset = 20;

	private static final int defaultHeight = 700;

	public void componentHidden(ComponentEvent event) {
	}

	public void windowOpened(WindowEvent event) {
	}

	/**
	 * Removes all current content before adding the new panel, so only one panel is shown at a
	 * time.
	 */
	public void showPanel(String title, JPanel newPanel) {
		contentPane.removeAll();
		setTitle(title);
		panel = newPanel;
		contentPane.add(panel);
		show();
	}

	public void componentResized(ComponentEvent event) {
		windowWidth = this.getWidth();
		windowHeight = this.getHeight();
	}

	public ContentFrame(String title, JPanel panel) {
		setTitle(title);
		setSize(ContentFrame.windowWidth, ContentFrame.windowHeight);
		setLocation(xOffset, yOffset);
		// Closing does nothing by itself; windowClosing decides what happens after asking the
		// user.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

		// The frame starts maximized; the size set above applies when it is restored.
		setExtendedState(Frame.MAXIMIZED_BOTH);
		this.addComponentListener(this);
		this.addWindowListener(this);

		contentPane = this.getContentPane();
		this.panel = panel;
		contentPane.add(this.panel);
	}

	public void windowActivated(WindowEvent event) {
	}

	public void componentShown(ComponentEvent event) {
	}

	public void windowDeactivated(WindowEvent event) {
	}

	/**
	 * Any answer other than yes leaves the window open. On yes, a Resettable panel is reset before
	 * the frame is disposed.
	 */
	public void windowClosing(WindowEvent event) {
		int result = JOptionPane.showConfirmDialog(this, StringDecoder.unscramble(""));

		if (result != JOptionPane.YES_OPTION) return ;

		if (panel instanceof Resettable)
			((Resettable) panel).reset();

		this.dispose();
	}

	public void windowIconified(WindowEvent event) {
	}

	public void windowDeiconified(WindowEvent event) {
	}

	public void windowClosed(WindowEvent event) {
	}

	public void componentMoved(ComponentEvent event) {
	}

}
