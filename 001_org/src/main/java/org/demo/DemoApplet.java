/*
 * Runs as an applet that shows one animation panel. The frames are nine strings passed to an
 * AnimationView, which reports its actions through an ActionPrinter. A help page in the default
 * session language is paired with the view in an AnimationPanel.
 */
package org.demo;

import java.util.Vector;

import javax.swing.JApplet;
import javax.swing.JPanel;

import org.garlavio.animation.AnimationPanel;
import org.garlavio.animation.AnimationView;
import org.garlavio.config.SessionSettings;
import org.garlavio.ui.panels.HelpPanel;

public class DemoApplet extends JApplet {
	// Initialize the applet
	public void init() {
		// The height of 8000 gives the content room to grow far below one screen.
		this.setSize(800, 8000);
		getContentPane().add(createPanel());
	}

	/**
	 * Creates an animation panel that shows a help page.
	 */
	private JPanel createPanel() {
		
		// This Vector starts with room for two elements and grows by one for each further element,
		// so the nine additions below resize it several times.
		Vector<String> frames = new Vector<String>(2, 1);
		frames.addElement(unnamed.w.h(""));
		frames.addElement(unnamed.w.h(""));
		frames.addElement(unnamed.w.h(""));
		frames.addElement(unnamed.w.h(""));
		frames.addElement(unnamed.w.h(""));
		frames.addElement(unnamed.w.h(""));
		frames.addElement(unnamed.w.h(""));
		frames.addElement(unnamed.w.h(""));
                frames.addElement(unnamed.w.h(""));
                AnimationView av = new AnimationView(new ActionPrinter(), frames);
                HelpPanel hp = new HelpPanel(this, false);
                return new AnimationPanel(av,hp.createPage(unnamed.w.h(""), SessionSettings.defaultLanguage, true), false);
	}

	/**
	 * Does nothing.
	 * @param args ignored
	 */
	public static void main(String[] args) {
		
	}
}
