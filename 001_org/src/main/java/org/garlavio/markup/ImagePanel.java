package org.garlavio.markup;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;

import javax.swing.JApplet;
import javax.swing.JPanel;

/**
 * Loads and presents an image stored in a given folder.
 */
public class ImagePanel extends JPanel {
	private static final long serialVersionUID = 1L; // UID for Serializable
														// interface
	private String fileName;
	private String folder;
	private static int loadCount = 0;

	private Image image;

	/**
	 * Initializes a panel to draw the specified input image.
	 */
	public ImagePanel(JApplet applet, String imageFolder, String name) {
		loadCount++;
		folder = imageFolder;
		fileName = name;
		setBackground(Color.white);
		if (applet == null) {
			image = Toolkit
					.getDefaultToolkit()
					.createImage(
							new StringBuffer(String.valueOf(folder)).append("/")
									.append(fileName).toString());
		} else {
			image = applet.getImage(applet.getDocumentBase(), new StringBuffer(String
					.valueOf(folder)).append("/").append(fileName).toString());
		}

		MediaTracker mtk = new MediaTracker(this);
		mtk.addImage(image, loadCount);
		try {
			mtk.waitForID(loadCount);
		} catch (InterruptedException e) {
		}
	}

	/**
	 * Returns the width in pixels of the image drawn in this panel.
	 */
	public int getWidth() {
		return image.getWidth(this);
	}

	/**
	 * Draws the currently specified image.
	 */
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		g.drawImage(image, 0, 0, null);
	}

	/**
	 * Returns the height in pixels of the image drawn in this panel.
	 */
	public int getHeight() {
		return image.getHeight(this);
	}
}
