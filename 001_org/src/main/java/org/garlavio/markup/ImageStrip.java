package org.garlavio.markup;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.util.Vector;

import javax.swing.JApplet;
import javax.swing.JPanel;

/**
 * Creates a set of images from specified files, and formats and displays them
 * into a block by arranging them across rows of a given width.
 *
 */

public class ImageStrip extends JPanel {
	protected Vector images;
	protected Vector fileNames;
	private String baseDir;
	protected static final int SPACING = 2;
	private static int loadCount = 0;
	private int totalWidth, totalHeight;
	protected int[] rowOffsets;
	protected static final int COLUMNS = 3;
	protected static final int PADDING = 2;

	/**
	 * Initializes a panel to present the named image files in rows of a preset
	 * number of columns.
	 */
	public ImageStrip(JApplet applet, String imageFolder, Vector imageNames) {
		baseDir = imageFolder;
		fileNames = imageNames;
		this.setBackground(Color.white);
		int imageCount = fileNames.size();
		int rows = (imageCount / COLUMNS) + ((imageCount % COLUMNS) == 0 ? 0 : 1);
		this.setLayout(new GridLayout(rows, COLUMNS));

		images = new Vector(imageCount);
		Image image;
		MediaTracker mtk = new MediaTracker(this);
		totalHeight = 0;
		totalWidth = 0;
		int rowHeight = 0;
		int rowWidth = 0;
		int i;
		rowOffsets = new int[rows];
		for (i = 0; i < imageCount; i++) {
			if (applet == null) {
				image = Toolkit.getDefaultToolkit().createImage(
						new StringBuffer(String.valueOf(baseDir)).append("/")
								.append((String) fileNames.elementAt(i))
								.toString());
			} else {
				image = applet.getImage(applet.getDocumentBase(), new StringBuffer(
						String.valueOf(baseDir)).append("/").append(
						(String) fileNames.elementAt(i)).toString());
			}
			loadCount++;
			mtk.addImage(image, loadCount);
			try {
				mtk.waitForID(loadCount);
			} catch (InterruptedException e) {
			}
			images.addElement(image);

			if (i % COLUMNS == 0) {
				if (rowWidth > totalWidth)
					totalWidth = rowWidth;
				totalHeight += rowHeight;
				rowOffsets[i / COLUMNS] = totalHeight;
				rowWidth = image.getWidth(this);
				rowHeight = image.getHeight(this);
			} else {
				rowWidth += image.getWidth(this);
				if (image.getHeight(this) > rowHeight)
					rowHeight = image.getHeight(this);
			}

		}

		if (rowWidth > totalWidth)
			totalWidth = rowWidth;
		totalHeight += rowHeight;
		totalHeight += (rows - 1) * 2;
		totalWidth += 4;
	}

	/**
	 * Returns the total image height in pixels, based on the displayed layout.
	 */
	public int getHeight() {
		return totalHeight;
	}

	/**
	 * Returns the width in pixels of the widest row in the displayed layout.
	 */
	public int getWidth() {
		return totalWidth;
	}

	/**
	 * Overrides the method to draw the set of images.
	 */
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		int count = images.size();
		int x = 0;
		int y = 0;
		for (int i = 0; i < count; i++) {
			Image image = (Image) images.elementAt(i);
			if (i % COLUMNS == 0) {
				x = 0;
				y = rowOffsets[i / COLUMNS] + (2 * (i / COLUMNS));

				g.drawImage(image, x, y, null);
				x = image.getWidth(this) + SPACING;
			} else {
				g.drawImage(image, x, y, null);
				x += image.getWidth(this) + SPACING;
			}
		}
	}
}
